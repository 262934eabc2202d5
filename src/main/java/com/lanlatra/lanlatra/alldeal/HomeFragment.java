/*
 * A fragment whose onSuccess and onError ignore every response; its static sharedFragment field
 * holds one PlaceholderFragment reference shared by all instances and callers.
 */
package com.lanlatra.lanlatra.alldeal;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappmfragments.PlaceholderFragment;

public class HomeFragment extends Fragment implements ResponseListener {
    public static PlaceholderFragment sharedFragment;
    @Override
    public void onSuccess(int requestCode, AppBeanData response) {

    }

    @Override
    public void onError(VolleyError error) {

    }
}
