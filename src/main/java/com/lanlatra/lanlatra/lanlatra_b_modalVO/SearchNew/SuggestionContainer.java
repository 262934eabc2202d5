/*
 * Wraps the simple_phrase array of SuggestionGroup. getSimplePhrase and getEntries return the same
 * list object, so a change made through one shows through the other.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SuggestionContainer {
    @Expose
    @SerializedName("simple_phrase")
    private ArrayList<SuggestionGroup> simplePhrase;

    public SuggestionContainer() {
        // The list starts empty, so a response without simple_phrase gives an empty list rather
        // than null.
        this.simplePhrase = new ArrayList();
    }

    public ArrayList<SuggestionGroup> getSimplePhrase() {
        return this.simplePhrase;
    }

    // SearchFragment reads the same list under this name.
    public ArrayList<SuggestionGroup> getEntries() {
        return this.simplePhrase;
    }

    public void setSimplePhrase(ArrayList<SuggestionGroup> simplePhrase) {
        this.simplePhrase = simplePhrase;
    }

}
