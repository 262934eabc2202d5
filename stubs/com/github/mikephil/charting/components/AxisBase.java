// Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter formatter = new ValueFormatter() {};
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true, granularityEnabled;
    private float axisMinimum = Float.NaN;

    public void setValueFormatter(ValueFormatter f) { formatter = f; }

    public ValueFormatter getValueFormatter() { return formatter; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    /** Labels only at whole steps when set. */
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void resetAxisMinimum() { axisMinimum = Float.NaN; }

    /** The minimum set by setAxisMinimum, or NaN when the data decides. */
    public float getAxisMinimum() { return axisMinimum; }
}
