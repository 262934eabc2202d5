// Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
