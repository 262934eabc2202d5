/*
 * Wraps a list of DealViewModel so it can be passed around as AppBeanData.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class DealsViewModelListPOJO implements AppBeanData {

    public  DealsViewModelListPOJO(){
    }

    /**
     * The field is package-private and has no Gson annotations. It is null until
     * setDealsViewModels is called, and the getter hands back this same list.
     */
    ArrayList<DealViewModel> dealsViewModels;

    public ArrayList<DealViewModel> getDealsViewModels() {
        return dealsViewModels;
    }

    public void setDealsViewModels(ArrayList<DealViewModel> dealsViewModels) {
        this.dealsViewModels = dealsViewModels;
    }
}
