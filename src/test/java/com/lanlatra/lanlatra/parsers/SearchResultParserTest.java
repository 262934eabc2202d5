/*
 * Checks that SearchResultParser.parseHits reads result.hits.hits and appends one SearchHit per
 * entry to the given list. Any field missing from _source, or an entry with no _source at all,
 * becomes an empty string.
 */
package com.lanlatra.lanlatra.parsers;

import static org.junit.Assert.assertEquals;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchHit;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchResultParser;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

public class SearchResultParserTest {

    @Test
    public void hitsAreAppendedWithEmptyFieldsWhereSourceLacksThem() throws Exception {
        JSONObject json = new JSONObject("{\"result\":{\"hits\":{\"hits\":["
                + "{\"_id\":\"x\",\"_source\":{\"id\":\"7\",\"title\":\"Phone\",\"merchantname\":\"Amazon\",\"imagepath\":\"i.png\"}},"
                + "{\"_id\":\"y\"}]}}}");
        ArrayList<SearchHit> hits = new ArrayList<>();
        // An item already in the list shows that parsing appends: 1 existing plus 2 hits gives 3,
        // with the parsed ones at indexes 1 and 2.
        hits.add(new SearchHit());

        SearchResultParser.parseHits(json, hits);

        assertEquals(3, hits.size());
        assertEquals("7", hits.get(1).getId());
        assertEquals("Phone", hits.get(1).getTitle());
        assertEquals("Amazon", hits.get(1).getMerchantName());
        assertEquals("", hits.get(1).getBadgeText());
        // The second hit has no _source at all yet still yields an item, with empty fields.
        assertEquals("", hits.get(2).getTitle());
    }
}
