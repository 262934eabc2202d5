// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition pos) { position = pos; }

    public XAxisPosition getPosition() { return position; }

    /** When set, the first and last labels are kept inside the chart instead of centred on their points. */
    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }

    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }
}
