// Stand-in for MPAndroidChart's LineData (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private float valueTextSize = 9f;

    public LineData(LineDataSet... dataSets) { this.dataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public void addDataSet(LineDataSet set) { dataSets.add(set); }

    public List<LineDataSet> getDataSets() { return dataSets; }

    /** Size in sp of the value labels drawn above the points. */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }
}
