/*
 * Pair of callbacks giving the position of a tab as it is selected or unselected.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

public interface OnTabSelectListener {

    void onTabSelected(int position);

    void onTabUnselected(int position);

}
