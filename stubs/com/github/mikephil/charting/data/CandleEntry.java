// Stand-in for MPAndroidChart's CandleEntry (MPAndroidChart is not served by any registry): only the members this app calls. Its y is the close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, close);
        this.high = high;
    }

    public float getHigh() { return high; }
}
