/*
 * Tests DiscussionParser.parseDiscussions on forum JSON fetched over HTTP from a StubServer that
 * runs locally, started before each test and stopped after it. Each test parses a response into a
 * list it supplies; the parser appends one Discussion2 per discussion, with author, tag and
 * deal-flag fields joined in from the included data. The second test logs in, posts enough
 * discussions to overflow one page, then follows the next link to show paging. That test also
 * shows that a second parse into the same list appends rather than replaces.
 */
package com.lanlatra.lanlatra.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.DiscussionParser;
import com.lanlatra.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** DiscussionParser (the forum list) on the stand-in server's forum pages. */
public class DiscussionParserTest {

    private String base;

    @Before
    public void startServer() throws Exception {
        // The port that start returns builds every URL the test uses, so the base URL always
        // matches wherever the server is listening.
        base = "http://127.0.0.1:" + StubServer.start(0) + "/";
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when a test fails, so the server is stopped before the next
        // @Before starts it again.
        StubServer.stop();
    }

    /**
     * Checks the fixture page, which holds eight discussions and only one page, so no item gets a
     * next link.
     */
    @Test
    public void forumPageBecomesOneItemPerDiscussionWithItsAuthorStoreAndFlags() throws Exception {
        // parseDiscussions returns nothing and fills the list it is given.
        ArrayList<Discussion2> list = new ArrayList<>();
        DiscussionParser.parseDiscussions(get(base + "api/discussions?include=user,tags"), list);

        assertEquals(8, list.size());
        Discussion2 sticky = list.get(0);
        assertEquals("Share your best festive sale finds", sticky.getTitle());
        assertEquals("true", sticky.getIsSticky());
        assertEquals("g", sticky.getType());
        assertEquals("1", sticky.getCommentCount());
        assertEquals("asha", sticky.getUsername());
        assertEquals(base + "img/avatars/asha.png", sticky.getAvatarUrl());
        assertEquals("Fashion", sticky.getName());   // its single tag names the category
        assertEquals("", sticky.getImagePath());

        Discussion2 deal = find(list, "boAt Rockerz 450 headphones for Rs 1,199");
        assertEquals("d", deal.getType());
        assertEquals("ravi", deal.getUsername());
        assertEquals("true", deal.getIsHotDeal());
        assertEquals("true", deal.getIsApproveDeal());
        assertEquals("false", deal.getIsExpired());
        assertEquals("", deal.getIsSticky());
        assertEquals("Electronics", deal.getName());
        assertEquals(base + "img/store-amazon.png", deal.getImagePath());   // the tag under Stores (parentID 4)
        // Only checks that a time was parsed, since its exact text depends on when the test runs.
        assertFalse(deal.getLastTime().isEmpty());
        assertEquals("true", find(list, "Puma running shoes flat 60% off").getIsExpired());
        for (Discussion2 d : list) {
            assertEquals("", d.getNext());   // one page only
        }
    }

    @Test
    public void everyItemOfAFullPageCarriesTheNextLinkThatGivesTheRest() throws Exception {
        String cookie = login("asha", "asha123");
        // 15 new posts plus the 8 fixture discussions make 23, more than the first page's 20
        // items, so a next link appears.
        for (int i = 1; i <= 15; i++) {
            post(base + "api/discussions", "{\"data\":{\"type\":\"discussions\",\"attributes\":{\"title\":\"Question " + i
                    + "\",\"content\":\"Tips?\"}}}", cookie);
        }
        ArrayList<Discussion2> first = new ArrayList<>();
        // Newest first, so the last post is at index 0 and the oldest fixture discussion ends up
        // at index 22 of the combined list.
        DiscussionParser.parseDiscussions(get(base + "api/discussions?include=user,tags&sort=-createdAt"), first);
        assertEquals(20, first.size());
        assertEquals("Question 15", first.get(0).getTitle());
        String next = first.get(0).getNext();
        // The first argument is the failure message, so a wrong link is printed; the link must
        // keep the sort order and move the offset past the 20 items already read.
        assertTrue(next, next.contains("offset=20") && next.contains("sort=-createdAt"));
        assertEquals(next, first.get(19).getNext());

        // The copy already holds the first 20, so 3 appended items give 23.
        ArrayList<Discussion2> rest = new ArrayList<>(first);
        DiscussionParser.parseDiscussions(get(next), rest);   // appended to the same list
        assertEquals(23, rest.size());
        assertEquals("Share your best festive sale finds", rest.get(22).getTitle());
        assertEquals("", rest.get(22).getNext());
    }

    /**
     * Scans in order, returns the first title match, and fails the test by naming the missing
     * title.
     */
    private static Discussion2 find(List<Discussion2> list, String title) {
        for (Discussion2 d : list) {
            if (title.equals(d.getTitle())) {
                return d;
            }
        }
        throw new AssertionError(title + " not parsed");
    }

    private static JSONObject get(String url) throws Exception {
        // A GET on the connection's default method; read throws on an error status, so a failed
        // fetch fails the test.
        return new JSONObject(read((HttpURLConnection) new URL(url).openConnection()));
    }

    /** Logs in and gives the flarum_remember cookie. */
    private String login(String user, String password) throws Exception {
        // No cookie is sent, because the login itself creates the session.
        HttpURLConnection c = post(base + "api/login", "{\"identification\":\"" + user + "\",\"password\":\"" + password + "\"}", null);
        assertEquals(200, c.getResponseCode());
        // Header names are compared ignoring case. The null key HttpURLConnection uses for the
        // status line simply fails equalsIgnoreCase.
        for (String name : c.getHeaderFields().keySet()) {
            if ("Set-Cookie".equalsIgnoreCase(name)) {
                for (String cookie : c.getHeaderFields().get(name)) {
                    // Keeps only name=value, dropping attributes such as Path, so the result can
                    // go straight into a Cookie request header.
                    if (cookie.startsWith("flarum_remember=")) return cookie.split(";")[0];
                }
            }
        }
        throw new AssertionError("no flarum_remember cookie");
    }

    private static HttpURLConnection post(String url, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code sends the request and waits for the reply, so each post has
        // finished before the next starts or the caller reads headers.
        c.getResponseCode();
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        // getInputStream throws IOException on a 4xx or 5xx status, so the body is read only from
        // successful replies.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
