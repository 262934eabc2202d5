/*
 * Carries a list of untyped items with no JSON binding. Callers set it directly and must cast each
 * element back to its real type when reading.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDropModel;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class PriceDropViewModelListPOJO implements AppBeanData {

    ArrayList<Object> priceDropViewModels;

    public ArrayList<Object> getPriceDropViewModels() {
        return priceDropViewModels;
    }

    public void setPriceDropViewModels(ArrayList<Object> priceDropViewModels) {
        this.priceDropViewModels = priceDropViewModels;
    }
}
