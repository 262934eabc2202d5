/*
 * Holds the text of one suggested phrase. Its two legacy setters ignore their arguments, so only
 * setText or Gson changes the text.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuggestionOption {
    @Expose
    @SerializedName("text")
    private String text = "";

    public SuggestionOption() {
    }

    public String getText() {
        return this.text;
    }

    /**
     * Does nothing.
     */
    public void setLegacyText(String phrase) {
    }

    /**
     * Does nothing.
     */
    public void setLegacyWeight(Double phraseScore) {
    }

    public void setText(String text) {
        this.text = text;
    }
}
