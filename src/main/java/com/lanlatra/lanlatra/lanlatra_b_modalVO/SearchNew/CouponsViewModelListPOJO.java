/*
 * Wraps a list of SearchHit so it can be passed around as AppBeanData.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class CouponsViewModelListPOJO implements AppBeanData {

    public CouponsViewModelListPOJO(){}

    /**
     * The field is package-private and has no Gson annotations. It is null until
     * setCouponsViewModels is called, and the getter hands back this same list.
     */
    ArrayList<SearchHit> couponsViewModels;


    public ArrayList<SearchHit> getCouponsViewModels() {
        return couponsViewModels;
    }

    public void setCouponsViewModels(ArrayList<SearchHit> couponsViewModels) {
        this.couponsViewModels = couponsViewModels;
    }
}
