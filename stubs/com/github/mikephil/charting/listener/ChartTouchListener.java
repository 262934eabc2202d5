// Stand-in for MPAndroidChart's ChartTouchListener (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, SINGLE_TAP }
}
