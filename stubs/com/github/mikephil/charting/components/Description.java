// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served by any registry): only the members this app calls. The app only turns it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
