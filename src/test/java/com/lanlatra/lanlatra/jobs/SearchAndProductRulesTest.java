/*
 * Checks the edge rules and failure paths behind search, the deal detail and the product page.
 * Each test opens the main screen, drives the app through the helpers of SearchAndProductTestBase,
 * and then reads back both the views and the server's stored state. Most tests wait on
 * asynchronous answers with waitFor rather than fixed delays. The suggestion-parser test runs its
 * own local HTTP server, so the parser gets exact JSON bodies instead of the shared server's data.
 * The wish-list test stops StubServer partway through to cause a connection failure.
 */
package com.lanlatra.lanlatra.jobs;

import static com.lanlatra.lanlatra.jobs.SearchAndProductTestBase.count;
import static com.lanlatra.lanlatra.jobs.SearchAndProductTestBase.openDeal;
import static com.lanlatra.lanlatra.jobs.SearchAndProductTestBase.openProduct;
import static com.lanlatra.lanlatra.jobs.SearchAndProductTestBase.serverGet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchMainModel;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappmfragments.SuggestionFragment;
import com.lanlatra.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The rules and error paths that search, the deal detail and the product page rest on. */
public class SearchAndProductRulesTest extends SearchAndProductTestBase {

    @Test
    public void emptyOrOneLetterSearchOpensNothing() {
        // No screen change is expected, so the fragment shown before the query counts as the home
        // screen for the identity checks below.
        LanlaTraBaseAction main = startMain();
        Fragment home = shownFragment(main);
        LanlaTraBaseAction.searchView.setQuery("", true);
        // Idling the main looper runs the posted query callbacks and fragment transactions, so the
        // identity check sees any screen change they cause.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) == home);
        // The query is typed but not submitted, so only text-change handling runs; one letter must
        // still leave the home screen in place.
        LanlaTraBaseAction.searchView.setQuery("s", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) == home);
        // Also not submitted: two letters are enough to open the suggestion screen from typing
        // alone.
        LanlaTraBaseAction.searchView.setQuery("sa", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof SuggestionFragment);
    }

    /** ApiClient's own parser of the suggestion answer (1063): every key may be missing, present arrays replace the defaults. */
    @Test
    public void suggestionParserKeepsDefaultsForMissingKeys() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // The category array mixes a string and a number, and the assertions show the number read
        // back as the string "5". The second option is an empty object, so it must come back with
        // an empty text. The category suggestion has no subheading, so it must read as "".
        answers.put("full", "{\"category\":[\"Electronics\",5],\"coupon_suggestion\":[\"amz\"],\"deal_suggestion\":[],"
                + "\"category_suggestion\":[{\"category\":\"Electronics>Audio\",\"heading\":\"Audio\"}],"
                + "\"suggestion\":{\"simple_phrase\":[{\"text\":\"hedphones\",\"offset\":0,\"length\":9,"
                + "\"options\":[{\"text\":\"headphones\",\"highlightedText\":\"<em>headphones</em>\",\"score\":0.8},{}]}]}}");
        answers.put("sparse", "{\"suggestion\":{}}");
        answers.put("empty", "{}");
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is built.
        HttpServer fixture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixture.createContext("/", exchange -> {
            // The query string alone picks the body, so "full", "sparse" and "empty" each select
            // one of the three answers whatever the path is.
            byte[] body = answers.get(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The real body length is sent as the content length, so the client reads exactly
            // these bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixture.start();
        try {
            // The context "/" matches any path, so "/suggest" is arbitrary and only the text after
            // "?" matters.
            String base = "http://127.0.0.1:" + fixture.getAddress().getPort() + "/suggest?";

            SearchMainModel full = suggestions(base + "full");
            assertEquals(2, full.getCategory().size());
            assertEquals("5", full.getCategory().get(1));
            assertEquals("amz", full.getCoupon_suggestion().get(0));
            assertTrue(full.getDeal_suggestion().isEmpty());
            assertEquals("Audio", full.getCategory_suggestion().get(0).getHeading());
            assertEquals("", full.getCategory_suggestion().get(0).getSubheading());
            assertEquals("hedphones", full.getSuggestion().getEntries().get(0).getText());
            assertEquals("headphones", full.getSuggestion().getEntries().get(0).getOptions().get(0).getText());
            assertEquals("", full.getSuggestion().getEntries().get(0).getOptions().get(1).getText());

            SearchMainModel sparse = suggestions(base + "sparse");
            // A suggestion object with no keys still yields an empty entry list rather than null.
            assertTrue(sparse.getSuggestion().getEntries().isEmpty());
            assertTrue(sparse.getCategory().isEmpty() && sparse.getCoupon_suggestion().isEmpty() && sparse.getCategory_suggestion().isEmpty());

            SearchMainModel empty = suggestions(base + "empty");
            assertTrue(empty.getSuggestion().getEntries().isEmpty() && empty.getDeal_suggestion().isEmpty());
        } finally {
            // Run in finally so the port is released even when an assertion above fails; a delay
            // of 0 stops it at once.
            fixture.stop(0);
        }
    }

    @Test
    public void unknownDealShowsNothingAndItsButtonsWait() {
        LanlaTraBaseAction main = startMain();
        // Taken before the detail screen opens, so the wait below covers the request that opening
        // sends for id 999.
        BooleanSupplier answered = answered("/api/discussions/999");
        Bundle args = new Bundle();
        args.putString("productID", "999");
        LanlaTraBaseAction.showProductDetail(args);
        waitFor("the detail screen", () -> shownFragment(main) instanceof ProductDetailFragment && shownFragment(main).getView() != null);
        View detail = shownFragment(main).getView();
        // Checking only after the 404 makes sure the empty title and the still-visible spinner are
        // the final state, not a moment before the answer.
        waitFor("the server's 404", answered);
        assertEquals("", text(detail, R.id.tv_deal_detail_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pb_deal_detail).getVisibility());
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_deal_detail_comments)).getAdapter().getItemCount());
        // With no deal loaded, the compare button must not open the compare dialog, so no fragment
        // with that tag exists after the click.
        detail.findViewById(R.id.btn_deal_detail_compare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("compareDialog"));
    }

    @Test
    public void expiredDealWithoutCouponAndAnEmptyComment() {
        LanlaTraBaseAction main = startMain();
        // The first deal for this query is one the server marks as expired and without a coupon.
        View detail = openDeal(main, "puma", "Puma running shoes flat 60% off");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_deal_detail_expired).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_deal_detail_coupon).getVisibility());
        // The rename button stays hidden because the base class clears the login preferences
        // before each test.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_deal_detail_rename).getVisibility());
        assertEquals("Myntra", text(detail, R.id.tv_deal_detail_store));
        // Posting an empty comment must stop at the toast; starting no activity shows it neither
        // sends the user anywhere nor goes on.
        detail.findViewById(R.id.btn_deal_comment_post).performClick();
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unknownProductKeepsThePageHidden() {
        LanlaTraBaseAction main = startMain();
        // Taken before the page is created, so the 404 for id 9999 is not missed.
        BooleanSupplier answered = answered("/api/products/detail?id=9999");
        Bundle args = new Bundle();
        args.putString("productID", "9999");
        args.putString("slug", "gone-");
        args.putString("maxPrice", "100");
        args.putBoolean("fromSearchFragment", true);
        SearchProductFragment page = new SearchProductFragment();
        page.setArguments(args);
        // The page is put in place directly with the arguments a search would pass, because no
        // search result exists for an unknown id.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, page, "searchProductFragment").commit();
        waitFor("the server's 404", answered);
        // The error arrives as a custom toast view, so its text is read from R.id.toast_error and
        // not from the toast's own text.
        waitFor("the compare list's error", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The server is currently unavailable. Please try again after some time!!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.search_product_page).getVisibility());
        // The shared toolbar spinner must also stop after the failure, not only the page stay
        // hidden.
        waitFor("the spinner to stop", () -> LanlaTraBaseAction.progressBar.getVisibility() == View.GONE);
        assertEquals("", text(page.getView(), R.id.pdTitle));
    }

    @Test
    public void priceOlderThanTwoDaysIsRefreshedWhenThePageOpens() {
        LanlaTraBaseAction main = startMain();
        // Each refresh adds one more "selling_price" entry to the stored product, so counting
        // entries before and after shows whether a refresh was sent.
        int before = count(serverGet("/api/products/detail?id=1008"), "selling_price");
        Locale english = Locale.getDefault();
        // With German month and day names, the page must still work out that the price is old
        // enough; the default is restored in finally so other tests keep English.
        Locale.setDefault(Locale.GERMANY);   // a device whose day and month names are not English
        View page;
        try {
            page = openProduct(main, "iphone", 0);   // its price is 100 hours old
            // 100 hours is past the two-day limit, so opening the page alone must add exactly one
            // price entry on the server.
            waitFor("the refreshed price", () -> count(serverGet("/api/products/detail?id=1008"), "selling_price") == before + 1);
        } finally {
            Locale.setDefault(english);
        }
        // The locale is already restored here; only the page's reaction to the refresh answer is
        // left to check.
        waitFor("the page's answer", () -> page.findViewById(R.id.refreshLoader).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.tvRefreshPrice).getVisibility());
        assertTrue(text(page, R.id.tvRefresh).startsWith("as of "));
        // After the refresh the page shows the price from the server's answer and hides the manual
        // refresh control.
        assertEquals("49999", text(page, R.id.tvLowestPrice));
    }

    /** Two price refreshes queued before either is sent each send their own product. */
    @Test
    public void refreshesQueuedTogetherEachSendTheirOwnProduct() {
        startMain();
        int phone = count(serverGet("/api/products/detail?id=1002"), "selling_price");
        int laptop = count(serverGet("/api/products/detail?id=1005"), "selling_price");
        String url = SERVER + "/api/products/refresh";
        // A one-element array serves as the counter because the listener's methods can only use
        // effectively final locals.
        int[] answers = new int[1];
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(int requestId, AppBeanData data) {
                // Errors count as answers too, so the wait ends even if one refresh fails, and the
                // per-product checks below then report which one.
                answers[0]++;
            }

            @Override
            public void onError(VolleyError error) {
                answers[0]++;
            }
        };
        // Both requests are queued inside beforeReplies with the same listener and request id
        // 1033, so only the body tells the two requests apart.
        beforeReplies(() -> {
            ApiClient.getInstance().postRefreshRequest(RuntimeEnvironment.getApplication(), 1033, url, listener, "[{\"id\":\"1002\",\"tid\":\"T1002\"}]");
            ApiClient.getInstance().postRefreshRequest(RuntimeEnvironment.getApplication(), 1033, url, listener, "[{\"id\":\"1005\",\"tid\":\"T1005\"}]");
        });
        waitFor("both answers", () -> answers[0] == 2);
        // Each product gains exactly one price entry; if both sends used one body, one product
        // would gain two and the other none.
        assertEquals(phone + 1, count(serverGet("/api/products/detail?id=1002"), "selling_price"));
        assertEquals(laptop + 1, count(serverGet("/api/products/detail?id=1005"), "selling_price"));
    }

    @Test
    public void wishListWithoutConnectionSaysSoAndGivesTheButtonBack() {
        LanlaTraBaseAction main = startMain();
        View page = openProduct(main, "samsung", 0);
        // Stopped only after the page has loaded, so the click below is the first request that
        // cannot connect.
        StubServer.stop();
        page.findViewById(R.id.tv_wishList).performClick();
        // The button is hidden at once on the click, before any answer.
        assertEquals(View.GONE, page.findViewById(R.id.tv_wishList).getVisibility());
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Cannot connect to Internet...Please check your connection!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error)).getText().toString());
        // Once the connection error is shown, the button must be back and the page's spinner gone,
        // so the user can try again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_wishList).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    static SearchMainModel suggestions(String url) {
        // Carries the parsed model out of the callback. onError ignores failures, so an error
        // answer leaves this null and the wait does not end on it.
        SearchMainModel[] got = new SearchMainModel[1];
        ApiClient.getInstance().getSearchSuggestions(RuntimeEnvironment.getApplication(), 1063, url, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, AppBeanData data) {
                got[0] = (SearchMainModel) data;
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        waitFor("the suggestions of " + url, () -> got[0] != null);
        return got[0];
    }
}
