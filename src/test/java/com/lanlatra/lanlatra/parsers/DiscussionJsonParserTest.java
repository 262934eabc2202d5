/*
 * Feeds hand-built JSON documents, each with a "data" resource and an "included" array, to
 * DiscussionJsonParser and checks the deal and comment models it fills. parse wraps the fixed DEAL
 * discussion with whatever included array a test passes. post and user build the included
 * resources, so a test can change their order or drop a field. The parser adds to a caller-owned
 * list, and the tests check how many entries were added.
 */
package com.lanlatra.lanlatra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.DiscussionJsonParser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.PostsComments;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDeatilViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The native deal detail's hand parser (1029 discussion, 1030 posted comment); it logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionJsonParserTest {

    /**
     * Discussion 3, by user 1, with posts 5 and 6 and tags 11 and 42, and with no upvotes
     * relationship.
     */
    static final String DEAL = "{\"type\":\"discussions\",\"id\":\"3\",\"attributes\":{\"title\":\"HP laptop\",\"currentPrice\":\"42990\","
            + "\"couponcode\":\"HPDEAL500\",\"canRename\":true,\"isExpired\":false},\"relationships\":{\"user\":{\"data\":{\"type\":\"users\",\"id\":\"1\"}},"
            + "\"posts\":{\"data\":[{\"type\":\"posts\",\"id\":\"5\"},{\"type\":\"posts\",\"id\":\"6\"}]},"
            + "\"tags\":{\"data\":[{\"type\":\"tags\",\"id\":\"11\"},{\"type\":\"tags\",\"id\":\"42\"}]}}}";
    /**
     * Post 5 is by user 1 and liked by user 40; post 6 is by user 40 with no likes.
     */
    static final String POST5 = post("5", "1", "<p>Use code HPDEAL500.</p>", "[{\"type\":\"users\",\"id\":\"40\"}]");
    static final String POST6 = post("6", "40", "<p>Bank offer too.</p>", "[]");
    static final String USERS = user("1", "asha") + "," + user("40", "demo");
    /**
     * Two tag resources; the store assertions below expect the name and slug of tag 42.
     */
    static final String TAGS = "{\"type\":\"tags\",\"id\":\"11\",\"attributes\":{\"name\":\"Electronics\",\"slug\":\"electronics\",\"parentID\":\"10\"}},"
            + "{\"type\":\"tags\",\"id\":\"42\",\"attributes\":{\"name\":\"Flipkart\",\"slug\":\"flipkart\",\"parentID\":\"4\",\"imagePath\":\"f.png\"}}";

    @Test
    public void discussionGivesTheDealItsStoreAndItsPostsWithAuthorsAndLikes() throws Exception {
        ProductDeatilViewModel deal = parse("[" + POST5 + "," + POST6 + "," + USERS + "," + TAGS + "]");
        assertEquals("HP laptop", deal.getTitle());
        assertEquals("42990", deal.getCurrentPrice());
        assertEquals("HPDEAL500", deal.getCouponcode());
        // The boolean canRename comes back as the string "true".
        assertEquals("true", deal.getCanRename());
        assertEquals("Flipkart", deal.getVendorName());
        assertEquals("flipkart", deal.getVendorSlug());
        assertEquals("asha", deal.getUsername());
        ArrayList<PostsComments> posts = deal.getPostsIncludedArrayList();
        assertEquals(2, posts.size());
        assertEquals("asha", posts.get(0).getUsername());
        assertEquals("<p>Use code HPDEAL500.</p>", posts.get(0).getContentHtml());
        // The like's user name is resolved by id 40 against the included users.
        assertEquals("demo", posts.get(0).getLikeAllDataArraylist().get(0).getLikeUserName());
        assertEquals("demo", posts.get(1).getUsername());
        // the tag ids are the deal's tags, not its upvotes
        assertEquals("42", deal.getDataTagsArrayList().get(1).getDataId());
        // DEAL has no upvotes relationship, so the list is left null rather than empty.
        assertNull(deal.getDataUpvotesDArrayList());
    }

    /** The scan of "included" goes on past the store tag, so posts placed after it are read too. */
    @Test
    public void postsAfterTheStoreTagAreReadToo() throws Exception {
        // The same resources in a different order, with the tags placed before the posts.
        ProductDeatilViewModel deal = parse("[" + USERS + "," + TAGS + "," + POST5 + "," + POST6 + "]");
        assertEquals("Flipkart", deal.getVendorName());
        assertEquals(2, deal.getPostsIncludedArrayList().size());
    }

    @Test
    public void postedCommentNeedsItsHiddenFlagAndASingleDataObject() throws Exception {
        ArrayList<PostsComments> comments = new ArrayList<>();
        // A single data object whose isHidden is present is added, and its author is resolved from
        // the included users.
        DiscussionJsonParser.parseComment(new JSONObject("{\"data\":" + post("9", "1", "<p>Still live</p>", "[]") + ",\"included\":[" + USERS + "]}"), comments);
        assertEquals(1, comments.size());
        assertEquals("9", comments.get(0).getPostsid());
        assertEquals("asha", comments.get(0).getUsername());
        assertEquals("3", comments.get(0).getDiscussionid());
        assertEquals("<p>Still live</p>", comments.get(0).getContentHtml());

        // The same post with its isHidden field removed is not added.
        DiscussionJsonParser.parseComment(new JSONObject("{\"data\":" + post("10", "1", "x", "[]").replace(",\"isHidden\":false", "") + ",\"included\":[]}"), comments);
        // A data array instead of a single object is not added either.
        DiscussionJsonParser.parseComment(new JSONObject("{\"data\":[" + post("11", "1", "x", "[]") + "],\"included\":[]}"), comments);
        assertEquals(1, comments.size());
    }

    static ProductDeatilViewModel parse(String included) throws Exception {
        ArrayList<ProductDeatilViewModel> list = new ArrayList<>();
        // Exactly one model is expected per parsed discussion document.
        DiscussionJsonParser.parseDiscussion(new JSONObject("{\"data\":" + DEAL + ",\"included\":" + included + "}"), list);
        assertEquals(1, list.size());
        return list.get(0);
    }

    static String post(String id, String user, String html, String likes) {
        // isHidden is written as the exact text ",\"isHidden\":false" so that a test can strip it
        // with String.replace. The discussion relationship always points to id 3.
        return "{\"type\":\"posts\",\"id\":\"" + id + "\",\"attributes\":{\"id\":\"" + id + "\",\"contentHtml\":\"" + html + "\",\"isHidden\":false},"
                + "\"relationships\":{\"user\":{\"data\":{\"type\":\"users\",\"id\":\"" + user + "\"}},\"discussion\":{\"data\":{\"type\":\"discussions\",\"id\":\"3\"}},"
                + "\"likes\":{\"data\":" + likes + "}}}";
    }

    static String user(String id, String name) {
        // The avatar URL is left empty; only the id and username matter to the tests.
        return "{\"type\":\"users\",\"id\":\"" + id + "\",\"attributes\":{\"username\":\"" + name + "\",\"avatarUrl\":\"\"}}";
    }
}
