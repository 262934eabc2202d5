/*
 * Mutable holder with a setter for every field, so value and allowSubscribe can be set when the
 * hit is filled and add can be toggled later by the screen.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One category-search hit, filled by hand from {value, allowSubscribe}; add is the screen's own
 * state.
 */
public class SearchCategoryTree implements AppBeanData {
    private String value;
    /**
     * False unless setAllowSubscribe is called.
     */
    private boolean allowSubscribe;
    /**
     * Starts false and changes only through setAdd.
     */
    private boolean add;

    public String getValue() {
        return value;
    }

    public boolean isAllowSubscribe() {
        return allowSubscribe;
    }

    public boolean isAdd() {
        return add;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAllowSubscribe(boolean allowSubscribe) {
        this.allowSubscribe = allowSubscribe;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
