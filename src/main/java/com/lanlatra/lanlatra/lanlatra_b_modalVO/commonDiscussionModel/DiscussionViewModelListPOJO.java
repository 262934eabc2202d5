/*
 * Pairs a list of parsed Discussion2 entries with an untyped list of objects; both start null, and
 * the getters return the stored lists themselves.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class DiscussionViewModelListPOJO implements AppBeanData {

    ArrayList<Discussion2> discussionViewModels;
    /**
     * Typed as Object, so callers must cast each element to whatever they stored.
     */
    ArrayList<Object> userDetailModels;

    public ArrayList<Discussion2> getDiscussionViewModels() {
        return discussionViewModels;
    }

    public ArrayList<Object> getUserDetailModels() {
        return userDetailModels;
    }

    public void setDiscussionViewModels(ArrayList<Discussion2> discussionViewModels) {
        this.discussionViewModels = discussionViewModels;
    }

    public void setUserDetailModels(ArrayList<Object> userDetailModels) {
        this.userDetailModels = userDetailModels;
    }
}
