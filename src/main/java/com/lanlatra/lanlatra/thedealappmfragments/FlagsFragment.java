/*
 * Holds two static flags shared across the whole process; the fragment itself defines no behavior.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import androidx.fragment.app.Fragment;

public class FlagsFragment extends Fragment {

    public static boolean refreshNeeded;
    public static boolean dataLoaded;
}
