/*
 * One class serves both levels of the hits section. The outer object uses total, max_score and the
 * nested hits list, while each element of that list uses the per-document fields _index, _type,
 * _id, _score and _source. Result holds the outer instance; callers walk getHitsArrayList and read
 * each element's Source for product data. Fields absent at a given level stay null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class Hits implements AppBeanData {

    @SerializedName ("_index")
    @Expose
    private String _index;
    @SerializedName ("_type")
    @Expose
    private String _type;
    @SerializedName ("_id")
    @Expose
    private String _id;
    @SerializedName ("_score")
    @Expose
    private String _score;
    @SerializedName ("_source")
    @Expose
    private Source _source;
    /**
     * Elements are Hits themselves, and any element whose JSON lacks a "hits" key has null here.
     */
    @SerializedName ("hits")
    @Expose
    private ArrayList<Hits> hitsArrayList;
    @SerializedName ("max_score")
    @Expose
    private String max_score;
    @SerializedName ("total")
    @Expose
    private String total;
    /**
     * Not annotated and false by default; it is per-instance state changed through setCheckPrice,
     * not a value Gson is told to map from the response.
     */
    boolean checkPrice = false;

    public ArrayList<Hits> getHitsArrayList() {
        return hitsArrayList;
    }

    public void setHitsArrayList(ArrayList<Hits> hitsArrayList) {
        this.hitsArrayList = hitsArrayList;
    }

    public String getMax_score() {
        return max_score;
    }

    /**
     * getSource and get_source read the same field, as do setSource and set_source, so either pair
     * may be used.
     */
    public Source getSource() {
        return _source;
    }

    public String getTotal() {
        return total;
    }

    public void setMax_score(String max_score) {
        this.max_score = max_score;
    }

    public void setSource(Source source) {
        this._source = source;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String get_index() {
        return _index;
    }

    public String get_type() {
        return _type;
    }

    public String get_id() {
        return _id;
    }

    public String get_score() {
        return _score;
    }

    public Source get_source() {
        return _source;
    }

    public void set_index(String _index) {
        this._index = _index;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_score(String _score) {
        this._score = _score;
    }

    public void set_source(Source _source) {
        this._source = _source;
    }

    public boolean isCheckPrice() {
        return checkPrice;
    }

    public void setCheckPrice(boolean checkPrice) {
        this.checkPrice = checkPrice;
    }
}
