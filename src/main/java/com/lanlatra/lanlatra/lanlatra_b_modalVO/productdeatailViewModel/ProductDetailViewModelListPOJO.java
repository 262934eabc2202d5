/*
 * Bundles three lists: PostsComments entries, ProductDeatilViewModel entries and Data id/type
 * pairs.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class ProductDetailViewModelListPOJO implements AppBeanData {
    /**
     * These fields are package-private and never initialised, so the getters return null until
     * set, and code in the same package can reach the fields directly.
     */
    ArrayList<PostsComments> commentPostedData;
    ArrayList<ProductDeatilViewModel> productdetailViewModels;
    ArrayList<Data> updatedData;

    public ArrayList<PostsComments> getCommentPostedData() {
        return commentPostedData;
    }

    public ArrayList<ProductDeatilViewModel> getProductdetailViewModels() {
        return productdetailViewModels;
    }

    public ArrayList<Data> getUpdatedData() {
        return updatedData;
    }

    /**
     * Alias for getProductdetailViewModels; the vote and detail accessors share one field, so
     * setting either one replaces what both return.
     */
    public ArrayList<ProductDeatilViewModel> getVoteViewModels() {
        return productdetailViewModels;
    }

    public void setCommentPostedData(ArrayList<PostsComments> commentPostedData) {
        this.commentPostedData = commentPostedData;
    }

    public void setProductdetailViewModels(ArrayList<ProductDeatilViewModel> productdetailViewModels) {
        this.productdetailViewModels = productdetailViewModels;
    }

    public void setUpdatedData(ArrayList<Data> updatedData) {
        this.updatedData = updatedData;
    }

    public void setVoteViewModels(ArrayList<ProductDeatilViewModel> productdetailViewModels) {
        this.productdetailViewModels = productdetailViewModels;
    }
}
