// Stand-in for MPAndroidChart's LineDataSet (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255), circleColor = color;
    private float lineWidth = 1f, circleRadius = 4f;
    private boolean drawValues = true, drawCircles = true;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }

    public String getLabel() { return label; }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setCircleColor(int color) { circleColor = color; }

    public int getCircleColor() { return circleColor; }

    /** Width in dp; 0 draws a hairline. */
    public void setLineWidth(float width) { lineWidth = Math.max(0f, Math.min(width, 10f)); }

    public float getLineWidth() { return lineWidth; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    /** Accepted and not used: this stand-in bends HORIZONTAL_BEZIER lines at the midpoints, as that mode does. */
    public void setCubicIntensity(float intensity) {
    }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }
}
