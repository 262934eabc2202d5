/*
 * Wraps one SubscribeViewModel so it can be passed where an AppBeanData is expected; the field is
 * null until the setter runs.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class SubscribeViewModelListPojo implements AppBeanData {
    SubscribeViewModel subscribeViewModels;

    public SubscribeViewModel getSubscribeViewModels() {
        return subscribeViewModels;
    }

    public void setSubscribeViewModels(SubscribeViewModel subscribeViewModels) {
        this.subscribeViewModels = subscribeViewModels;
    }
}
