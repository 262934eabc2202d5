/*
 * Represents one hit from a product search result, decoded by Gson from the keys "_id", "_index",
 * "_score", "_type" and "_source", with the product details inside a Source object. Besides those
 * decoded fields it carries two booleans with no @Expose annotation, which the app sets itself
 * through the setters to track display and price-check state per product.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.compareProduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Source;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class CompareProductVO implements AppBeanData {

    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("_source")
    private Source _source;
    @Expose
    @SerializedName("_index")
    private String _index;
    /**
     * The score arrives as a string here, so ranking by it needs a numeric parse.
     */
    @Expose
    @SerializedName("_score")
    private String _score;
    @Expose
    @SerializedName("_type")
    private String _type;
    /**
     * Not part of the JSON mapping; it starts false and changes only through setVisible.
     */
    private boolean isVisible;
    /**
     * Local flag set only through setCheckPrice; the explicit false matches the Java default, so a
     * new or decoded object starts unchecked.
     */
    private boolean checkPrice = false;

    public String get_id() {
        return _id;
    }

    public String get_index() {
        return _index;
    }

    public String get_score() {
        return _score;
    }

    public Source get_source() {
        return _source;
    }

    public String get_type() {
        return _type;
    }

    public boolean isCheckPrice() {
        return checkPrice;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setCheckPrice(boolean checkPrice) {
        this.checkPrice = checkPrice;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_index(String _index) {
        this._index = _index;
    }

    public void set_score(String _score) {
        this._score = _score;
    }

    public void set_source(Source _source) {
        this._source = _source;
    }

    public void set_type(String _type) {
        this._type = _type;
    }
}
