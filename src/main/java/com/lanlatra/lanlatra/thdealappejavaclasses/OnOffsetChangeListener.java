/*
 * Callback that receives an app bar offset and its total space.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

public interface OnOffsetChangeListener {
    void onOffsetChanged(int appbarOffset, int appbarTotalSpace);
}
