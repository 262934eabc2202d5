// Stand-in for MPAndroidChart's MPPointF (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
