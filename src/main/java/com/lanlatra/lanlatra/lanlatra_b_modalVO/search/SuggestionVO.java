package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Autocomplete response. The array is null when "suggestions" is absent.
 */
public class SuggestionVO implements AppBeanData {
    @SerializedName("suggestions")
    @Expose
    private Suggestions[] suggestions;

    public Suggestions[] getSuggestions() {
        return suggestions;
    }
}
