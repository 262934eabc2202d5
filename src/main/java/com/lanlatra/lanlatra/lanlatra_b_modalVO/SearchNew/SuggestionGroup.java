/*
 * Holds one phrase suggestion group: the typed text and its list of SuggestionOption. Both start
 * non-null, as "" and an empty list. The two legacy setters accept values but store nothing.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SuggestionGroup {

    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("options")
    private ArrayList<SuggestionOption> options;

    /**
     * Gson uses this constructor, so a group missing "text" or "options" keeps these empty
     * defaults.
     */
    public SuggestionGroup() {
        this.text = "";
        this.options = new ArrayList();
    }

    /**
     * The getter returns the stored ArrayList itself, typed as List, so callers can still modify
     * it.
     */
    public List<SuggestionOption> getOptions() {
        return this.options;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Does nothing.
     */
    public void setLegacyCount(Integer legacyCount) {
    }

    /**
     * Does nothing.
     */
    public void setLegacyIndex(Integer legacyIndex) {
    }

    public void setOptions(ArrayList<SuggestionOption> options) {
        this.options = options;
    }

    public void setText(String text) {
        this.text = text;
    }
}
