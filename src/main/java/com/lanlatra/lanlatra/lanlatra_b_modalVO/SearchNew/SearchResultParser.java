/*
 * Turns a raw search response into SearchHit objects using org.json rather than Gson. It walks
 * result, then hits, then hits, and copies five keys from each entry's "_source" into a new
 * SearchHit. It appends to a list the caller supplies and returns that same list.
 */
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
    public static ArrayList<SearchHit> parseHits(JSONObject response, ArrayList<SearchHit> hitList) throws JSONException {
        // Both response and hitList must be non-null. Without a result key, the list comes back
        // untouched.
        if (response.has("result"))
            try {
                // A "result" value that is not a JSON object makes this cast throw
                // ClassCastException, which the catch below does not handle.
                JSONObject result = (JSONObject) response.get("result");
                // The instanceof checks mean a wrong shape at either hits level skips parsing and
                // adds nothing.
                if (result.has("hits") && result.get("hits") instanceof JSONObject) {
                    JSONObject hitsObject = (JSONObject) result.get("hits");
                    if (hitsObject.has("hits") && hitsObject.get("hits") instanceof JSONArray) {
                        JSONArray hits = (JSONArray) hitsObject.get("hits");
                        for (int i = 0; i < hits.length(); i++) {
                            SearchHit hit = new SearchHit();
                            // Any key missing from "_source" leaves its field as "". For example,
                            // [{"_source":{"title":"A"}},{}] appends two hits: the first titled
                            // "A" with the other fields empty, and the second entirely empty.
                            hit.setId("");
                            hit.setBadgeText("");
                            hit.setImageUrlSm("");
                            hit.setMerchantName("");
                            hit.setTitle("");
                            JSONObject object = (JSONObject) hits.get(i);
                            if (object.has("_source")) {
                                JSONObject source = (JSONObject) object.get("_source");
                                if (source.has("badgetext") && source.getString("badgetext") != null)
                                    hit.setBadgeText(source.getString("badgetext"));
                                if (source.has("imagepath") && source.getString("imagepath") != null)
                                    hit.setImageUrlSm(source.getString("imagepath"));
                                if (source.has("title") && source.getString("title") != null)
                                    hit.setTitle(source.getString("title"));
                                if (source.has("id") && source.getString("id") != null)
                                    hit.setId(source.getString("id"));
                                if (source.has("merchantname") && source.getString("merchantname") != null)
                                    hit.setMerchantName(source.getString("merchantname"));
                            }
                            // An entry is added even without "_source". If a JSONException occurs,
                            // hits added before it stay in the list and the later ones are
                            // skipped.
                            hitList.add(hit);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return hitList;
    }
}
