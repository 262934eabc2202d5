package com.lanlatra.lanlatra.thdealappejavaclasses;

/**
 * Click listener of the coupon store list: the item-click listener under the name StoreListAdapter uses.
 */
public interface TabClickListener extends OnItemClickListener {
}
