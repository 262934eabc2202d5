package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser {
    public SearchResultParser() {
    }

    /**
     * Reads result.hits.hits from the response and appends one SearchHit per entry to the given list.
     */
    public static ArrayList<SearchHit> parseHits(JSONObject j, ArrayList<SearchHit> searchHit) throws JSONException {
        // Both j and searchHit must be non-null. Without a result key, the list comes back
        // untouched.
        if (j.has("result"))
            try {
                JSONObject result = (JSONObject) j.get("result");
                // The hits levels are type-checked, so a hits value of another type is skipped
                // rather than cast. Only JSONException is caught below.
                if (result.has("hits") && result.get("hits") instanceof JSONObject) {
                    JSONObject hits2 = (JSONObject) result.get("hits");
                    if (hits2.has("hits") && hits2.get("hits") instanceof JSONArray) {
                        JSONArray hits = (JSONArray) hits2.get("hits");
                        for (int i = 0; i < hits.length(); i++) {
                            SearchHit searchHiti = new SearchHit();
                            // Each field is reset to an empty string, so a hit lacking a key never
                            // carries null.
                            searchHiti.setId("");
                            searchHiti.setBadgeText("");
                            searchHiti.setImageUrlSm("");
                            searchHiti.setMerchantName("");
                            searchHiti.setTitle("");
                            JSONObject object = (JSONObject) hits.get(i);
                            // An entry without _source is still added, with every field empty.
                            if (object.has("_source")) {
                                JSONObject obj2 = (JSONObject) object.get("_source");
                                if (obj2.has("badgetext") && obj2.getString("badgetext") != null)
                                    searchHiti.setBadgeText(obj2.getString("badgetext"));
                                // The imagepath key fills imageUrlSm, and the id comes from
                                // _source rather than the hit's own _id.
                                if (obj2.has("imagepath") && obj2.getString("imagepath") != null)
                                    searchHiti.setImageUrlSm(obj2.getString("imagepath"));
                                if (obj2.has("title") && obj2.getString("title") != null)
                                    searchHiti.setTitle(obj2.getString("title"));
                                if (obj2.has("id") && obj2.getString("id") != null)
                                    searchHiti.setId(obj2.getString("id"));
                                if (obj2.has("merchantname") && obj2.getString("merchantname") != null)
                                    searchHiti.setMerchantName(obj2.getString("merchantname"));
                            }
                            searchHit.add(searchHiti);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, and hits appended before it stay in the list.
                e.printStackTrace();
            }

        // This is the same list that was passed in, now with new hits appended after any existing
        // entries.
        return searchHit;
    }
}
