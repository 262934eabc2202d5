package com.lanlatra.lanlatra.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;

import java.util.ArrayList;

/**
 * Converts a filter-tag list to and from the JSON text kept in one column (and in preferences).
 */
public class DataFilterJson {

    public static String toJson(ArrayList<DataFilter> filters) {
        return filters == null ? null : new Gson().toJson(filters);
    }

    public static ArrayList<DataFilter> fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<DataFilter>>() {
        }.getType());
    }
}
