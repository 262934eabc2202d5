/*
 * Runs the app's search and product flows under Robolectric: autocomplete, results with sort and
 * store filter, a misspelt query's hint, the deal detail with comments, votes and compare, the
 * product page with price refresh and share, buy links, and the wish list. Every test starts the
 * main activity, reaches its screen through SearchAndProductTestBase's helpers (search, openDeal,
 * openProduct, row, titles, prices, visibleTexts), and polls with waitFor until the server's
 * replies are shown. Several checks read state back from the server with serverGet, so they assert
 * what was stored as well as what the screen shows. Dialogs are reached through static references
 * and fragment tags, and activities that the app starts are taken from Robolectric's shadows
 * rather than launched.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.FilterFragment;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappmfragments.CompareDialog;
import com.lanlatra.lanlatra.thedealappmfragments.LoginActivity;
import com.lanlatra.lanlatra.thedealappmfragments.SuggestionFragment;
import com.lanlatra.lanlatra.thedealappmfragments.WishListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search, the native deal detail, the product page, live price, buy now, the wish list. */
public class SearchAndProductJobsTest extends SearchAndProductTestBase {

    // ---------------------------------------------------------------- search

    @Test
    public void typingShowsAutocompleteAndATapSearchesForIt() {
        LanlaTraBaseAction main = startMain();
        // Setting the query without submitting is enough to bring up the suggestion screen with
        // autocomplete rows.
        LanlaTraBaseAction.searchView.setQuery("galaxy", false);
        waitFor("the suggestion screen", () -> shownFragment(main) instanceof SuggestionFragment);
        View suggestions = shownFragment(main).getView();
        RecyclerView list = waitForRows("autocomplete rows", suggestions, R.id.suggestion_recycle, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // visibleTexts collects the texts across the shown rows: a product title, a category and a
        // deal.
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).containsAll(List.of("Samsung Galaxy M14 5G (Blue, 128 GB)", "Smartphones",
                "Samsung Galaxy M14 5G at Rs 12,490 on Amazon")));

        View suggestion = row(suggestions, R.id.suggestion_recycle, 0).findViewById(R.id.main_suggRl);
        // Tapping a suggestion puts its title into the search box and opens results for it.
        beforeReplies(suggestion::performClick);
        View results = searchScreen(main);
        assertEquals("Samsung Galaxy M14 5G (Blue, 128 GB)", LanlaTraBaseAction.searchView.getQuery().toString());
        waitForRows("products", results, R.id.recycler_view_grid, 2);
        // Both product rows share the title: the same phone from two stores.
        assertEquals(List.of("Samsung Galaxy M14 5G (Blue, 128 GB)", "Samsung Galaxy M14 5G (Blue, 128 GB)"), titles(results, R.id.recycler_view_grid));
    }

    @Test
    public void searchShowsDealsProductsAndSuggestionStrip() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "samsung");
        waitForRows("deals", results, R.id.recycler_view_horizontal, 1);
        waitForRows("products", results, R.id.recycler_view_grid, 2);
        assertEquals(List.of("Samsung Galaxy M14 5G at Rs 12,490 on Amazon"), titles(results, R.id.recycler_view_horizontal));
        List<String> products = visibleTexts(results.findViewById(R.id.recycler_view_grid));
        // Row texts include the lowest price 12490, the other prices 13499 and 17999, and the
        // badge: 12490 against 17999 is 30.6% off, shown as 31%.
        assertTrue(products.toString(), products.containsAll(List.of("Samsung Galaxy M14 5G (Blue, 128 GB)", "12490", "13499", "17999", "31% OFF")));
        waitFor("the suggestion strip", () -> visibleTexts(results.findViewById(R.id.horizontalRecyclerviewSuggestion)).contains("Smartphones"));
        assertTrue(visibleTexts(results.findViewById(R.id.horizontalRecyclerviewSuggestion)).contains("In Electronics>Mobiles"));
        // A correctly spelt query leaves the did-you-mean hint hidden.
        assertEquals(View.GONE, results.findViewById(R.id.tvDidMeans).getVisibility());
    }

    @Test
    public void misspeltSearchFindsNothingAndOffersDidYouMean() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "samsng");
        TextView hint = results.findViewById(R.id.tvDidMeans);
        waitFor("the did-you-mean hint", () -> hint.getVisibility() == View.VISIBLE);
        assertEquals("Did you mean samsung?", hint.getText().toString());
        // A misspelt query leaves both the product grid and the deal strip empty.
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.recycler_view_grid)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.recycler_view_horizontal)).getAdapter().getItemCount());

        androidx.fragment.app.Fragment misspelt = shownFragment(main);
        // Waits for every answer to the misspelt query first, so none is still pending when the
        // corrected search starts.
        waitFor("the misspelt search's answers", () -> allAnswered());
        beforeReplies(hint::performClick);
        // The corrected search shows a new results fragment, so the test waits for the shown
        // fragment to change.
        waitFor("the corrected search", () -> shownFragment(main) != misspelt);
        View corrected = searchScreen(main);
        assertEquals("samsung", LanlaTraBaseAction.searchView.getQuery().toString());
        waitForRows("products", corrected, R.id.recycler_view_grid, 2);
        waitForRows("deals", corrected, R.id.recycler_view_horizontal, 1);
    }

    @Test
    public void sortByPriceOrdersTheProducts() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "phone");
        waitForRows("products", results, R.id.recycler_view_grid, 5);
        Spinner sort = results.findViewById(R.id.spinner1);
        // Positions 2 and 3 sort by price low-to-high and high-to-low; each choice sends a new
        // request, so the order is polled.
        sort.setSelection(2);
        waitFor("prices low to high", () -> prices(results).equals(List.of("1199", "1599", "12490", "13499", "49999")));
        assertEquals("Price Low-To-High", sort.getSelectedItem());
        sort.setSelection(3);
        waitFor("prices high to low", () -> prices(results).equals(List.of("49999", "13499", "12490", "1599", "1199")));
    }

    @Test
    public void storeFilterNarrowsTheResults() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "phone");
        waitForRows("products", results, R.id.recycler_view_grid, 5);
        results.findViewById(R.id.rl_storeList).performClick();
        waitFor("the filter screen", () -> shownFragment(main) instanceof FilterFragment);
        View filter = shownFragment(main).getView();
        waitFor("the store list", () -> findByText(filter, "Croma") != null);
        assertNotNull(findByText(filter, "Amazon"));
        // Ticks the store by its label; Apply returns to a results screen narrowed to that store.
        findByText(filter, "Croma").performClick();
        beforeReplies(filter.findViewById(R.id.btnApply)::performClick);
        View filtered = searchScreen(main);
        waitFor("one product of Croma", () -> titles(filtered, R.id.recycler_view_grid).equals(List.of("boAt Rockerz 450 Bluetooth Headphones")));
        // The heading shows the chosen store in capitals.
        assertEquals("CROMA", ((TextView) filtered.findViewById(R.id.tv_selected_storeList)).getText().toString());
        assertEquals(List.of("1599"), prices(filtered));
    }

    // ---------------------------------------------------------------- deal detail

    @Test
    public void dealFromSearchOpensItsDetailWithCommentsAndCompare() {
        LanlaTraBaseAction main = startMain();
        View detail = openDeal(main, "laptop", "HP 15s Ryzen 5 laptop lowest price Rs 42,990");
        // The detail prefixes the price with the currency code.
        assertEquals("INR 42990", text(detail, R.id.tv_deal_detail_price));
        assertEquals("62000", text(detail, R.id.tv_deal_detail_max_price));
        // 42990 against the max price 62000 is 30.7% off, shown as 31%.
        assertEquals("31% OFF", text(detail, R.id.tv_deal_detail_discount));
        assertEquals("Flipkart", text(detail, R.id.tv_deal_detail_store));
        assertEquals("Coupon code: HPDEAL500", text(detail, R.id.tv_deal_detail_coupon));
        RecyclerView comments = waitForRows("comments", detail, R.id.rv_deal_detail_comments, 2);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertTrue(commentHtml(comments, 0).contains("Use code HPDEAL500 at checkout."));
        assertTrue(commentHtml(comments, 1).contains("Bank offer gives another 1500 off."));
        // The second comment's row shows its author's name.
        assertTrue(visibleTexts(row(detail, R.id.rv_deal_detail_comments, 1)).contains("demo"));

        detail.findViewById(R.id.btn_deal_detail_compare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The compare dialog is added under this tag; the test reaches its tabs and root view
        // through the static field that holds it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("compareDialog") instanceof CompareDialog);
        CompareDialog compare = ProductDetailFragment.compareDialog;
        waitFor("the compare tabs", () -> compare.tabLayout.getTabCount() >= 2);
        assertEquals("Compare", compare.tabLayout.getTabAt(0).getText().toString());
        RecyclerView stores = waitForRows("the compared stores", compare.rootView, R.id.recyclerViewCompairPd, 1);
        assertTrue(visibleTexts(stores).toString(), visibleTexts(stores).contains("HP 15s Ryzen 5 Laptop (16 GB/512 GB SSD)"));
    }

    @Test
    public void comparePriceTrendDrawsALineForEachStore() {
        LanlaTraBaseAction main = startMain();
        View detail = openDeal(main, "samsung", "Samsung Galaxy M14 5G at Rs 12,490 on Amazon");
        detail.findViewById(R.id.btn_deal_detail_compare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CompareDialog compare = ProductDetailFragment.compareDialog;
        // The tabs fill in after the dialog opens, so the second tab's title is polled.
        waitFor("the price trend tab", () -> compare.tabLayout.getTabCount() >= 2 && "Price Trend".equals(compare.tabLayout.getTabAt(1).getText().toString()));
        // The chart is drawn from server replies, so every request must be answered before its
        // data is read.
        waitFor("the graph's answers", () -> allAnswered());
        LineChart chart = compare.rootView.findViewById(R.id.linechart);
        assertEquals(2, chart.getData().getDataSets().size());   // Amazon and Flipkart
    }

    @Test
    public void postingACommentAsksForLoginThenAddsIt() {
        LanlaTraBaseAction main = startMain();
        View detail = openDeal(main, "laptop", "HP 15s Ryzen 5 laptop lowest price Rs 42,990");
        waitForRows("comments", detail, R.id.rv_deal_detail_comments, 2);
        ((EditText) detail.findViewById(R.id.et_deal_comment)).setText("Still live at 42,990");
        detail.findViewById(R.id.btn_deal_comment_post).performClick();
        // With no stored login the post is refused with this toast, and LoginActivity is started
        // instead.
        assertEquals("You are not logged in. Please log in.", ShadowToast.getTextOfLatestToast());
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // Robolectric only records started activities, so the login screen is built by hand from
        // the captured intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("asha");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("asha123");
        login.findViewById(R.id.btn_login_main).performClick();
        // Login is done once the screen finishes and a non-empty token is saved in the "Login"
        // preferences.
        waitFor("the login", () -> login.isFinishing() && !RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).getString("Token", "").isEmpty());

        // the login leads home; the user opens the deal again
        View again = openDeal(main, "laptop", "HP 15s Ryzen 5 laptop lowest price Rs 42,990");
        ((EditText) again.findViewById(R.id.et_deal_comment)).setText("Still live at 42,990");
        again.findViewById(R.id.btn_deal_comment_post).performClick();
        // The posted comment becomes the third row, and the input box is emptied.
        RecyclerView comments = waitForRows("the new comment", again, R.id.rv_deal_detail_comments, 3);
        assertEquals("", ((EditText) again.findViewById(R.id.et_deal_comment)).getText().toString());
        assertTrue(commentHtml(comments, 2).contains("<p>Still live at 42,990</p>"));
        assertTrue(visibleTexts(row(comments, 2)).contains("asha"));
        // The server keeps the new comment on the deal's discussion.
        assertTrue(serverGet("/api/discussions/3").contains("Still live at 42,990"));

        // votes on the deal, one a member: up, then down instead
        assertEquals("21 votes", text(again, R.id.tv_deal_detail_votes));
        // An up vote lifts 21 to 22; a down vote afterwards replaces it, so the count goes to 20
        // (21 - 1), not 21.
        row(comments, 0).findViewById(R.id.iv_voteup).performClick();
        waitFor("the up vote", () -> "22 votes".equals(text(again, R.id.tv_deal_detail_votes)));
        row(comments, 0).findViewById(R.id.iv_vote_down).performClick();
        waitFor("the down vote instead", () -> "20 votes".equals(text(again, R.id.tv_deal_detail_votes)));

        // a comment that two other members like offers asha a like, not an unlike
        View phone = openDeal(main, "galaxy", "Samsung Galaxy M14 5G at Rs 12,490 on Amazon");
        View liked = row(waitForRows("comments", phone, R.id.rv_deal_detail_comments, 3), 0);
        // The text names the first member who liked the comment and counts the others; Like rather
        // than Unlike shows the test user is not among them.
        assertEquals("ravi and 1 more like this.", text(liked, R.id.txtLikeComment));
        assertEquals("Like", text(liked, R.id.txt_Like));
    }

    // ---------------------------------------------------------------- product page, live price, buy

    @Test
    public void productFromSearchShowsPricesCompareSimilarAndShare() {
        LanlaTraBaseAction main = startMain();
        View page = openProduct(main, "samsung", 0);
        assertEquals("Samsung Galaxy M14 5G (Blue, 128 GB)", text(page, R.id.pdTitle));
        // Lowest, listed and average prices each come from the product reply.
        assertEquals("12490", text(page, R.id.tvLowestPrice));
        assertEquals("14999", text(page, R.id.tvListedPrice));
        assertEquals("13829", text(page, R.id.tvAveragePrice));
        assertEquals("Amazon", text(page, R.id.mainVender));
        assertEquals("Smartphones", text(page, R.id.tv_by_category_name));
        assertEquals("Samsung", text(page, R.id.tv_by_brand_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.chart).getVisibility());
        RecyclerView compare = waitForRows("store comparison", page, R.id.recycler_view, 2);
        assertTrue(visibleTexts(compare).toString(), visibleTexts(compare).containsAll(List.of("12490", "13499")));
        waitForRows("similar products", page, R.id.horizontal_rv, 1);
        assertTrue(titles(page, R.id.horizontal_rv).contains("Apple iPhone 13 (128 GB) Midnight"));

        page.findViewById(R.id.ll_shareProduct).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share opens a chooser that wraps an ACTION_SEND intent carrying the product's URL, built
        // from its id and a slug of its title.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(SERVER + "/p/1001-samsung-galaxy-m14-5g-blue-128-gb-", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshingAStalePriceAsksTheStoreAgain() {
        LanlaTraBaseAction main = startMain();
        View page = openProduct(main, "samsung", 1);   // Flipkart's price is 30 hours old
        TextView refresh = page.findViewById(R.id.tvRefreshPrice);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("Refresh price", refresh.getText().toString());
        // Counts the stored prices first, so the assertion below can show the refresh added
        // exactly one.
        int before = count(serverGet("/api/products/detail?id=1002"), "selling_price");
        refresh.performClick();
        // Done when both the refresh link and its loader are hidden; the time label then starts
        // with "as of ".
        waitFor("the refreshed price", () -> refresh.getVisibility() == View.GONE && page.findViewById(R.id.refreshLoader).getVisibility() == View.GONE);
        assertTrue(text(page, R.id.tvRefresh).startsWith("as of "));
        assertEquals("13499", text(page, R.id.tvLowestPrice));
        assertEquals(before + 1, count(serverGet("/api/products/detail?id=1002"), "selling_price"));
        // the chart plots the refreshed price at the refresh, the third date after the two of the history
        List<Entry> line = ((LineChart) page.findViewById(R.id.linechart)).getData().getDataSets().get(0).getValues();
        assertEquals(3, line.size());
        assertEquals(2, line.get(2).getX(), 0);
        assertEquals(13499, line.get(2).getY(), 0);
    }

    @Test
    public void buyNowOpensTheStoreLinkInTheAppOrTheBrowser() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "samsung");
        waitForRows("products", results, R.id.recycler_view_grid, 2);
        row(results, R.id.recycler_view_grid, 0).findViewById(R.id.ll_buy).performClick();
        // This store's link loads in the app's own web view, which becomes visible.
        assertEquals(View.VISIBLE, LanlaTraBaseAction.webView.getVisibility());
        assertEquals(SERVER + "/go?linkid=lnk1001&src=app&aff=bh-amazon", shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());

        // Myntra is a store whose links open in the browser
        View shoes = search(main, "puma");
        waitForRows("products", shoes, R.id.recycler_view_grid, 1);
        row(shoes, R.id.recycler_view_grid, 0).findViewById(R.id.ll_buy).performClick();
        // The browser intent is read from the application, where that launch is recorded, not from
        // the activity.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SERVER + "/go?linkid=lnk1006&src=app&aff=bh-myntra", browser.getDataString());

        // so are MakeMyTrip's, whose deals name the store by its tag slug "make-my-trip"
        View flights = search(main, "goa flights");
        waitForRows("deals", flights, R.id.recycler_view_horizontal, 1);
        row(flights, R.id.recycler_view_horizontal, 0).findViewById(R.id.ll_buy).performClick();
        // A deal's link carries the deal id instead of a link id.
        assertEquals(SERVER + "/go?deal=6&aff=bh-mmt", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // the product page's own buy button
        View page = openProduct(main, "samsung", 1);
        // The page's own buy button uses the link of the store row it was opened for, the second
        // one here.
        page.findViewById(R.id.rlBuyNowMain).performClick();
        assertEquals(SERVER + "/go?linkid=lnk1002&src=app&aff=bh-flipkart", shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- wish list

    @Test
    public void wishListButtonOnTheProductPageStoresTheProduct() {
        LanlaTraBaseAction main = startMain();
        View page = openProduct(main, "samsung", 0);
        TextView heart = page.findViewById(R.id.tv_wishList);
        heart.performClick();
        // The server's "Inserted" reply is shown as a toast, and the heart turns red.
        waitFor("the server's answer", () -> "Inserted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, heart.getVisibility());
        assertEquals(main.getResources().getColor(R.color.text_red), heart.getCurrentTextColor());
        String stored = serverGet("/api/wishlist?userId=40");
        // The stored entry keeps the product id and its earlier price.
        assertTrue(stored, stored.contains("\"tid\":\"1001\"") && stored.contains("\"OldPrice\":\"13999\""));

        heart.performClick();
        // A second tap for the same product and user is refused, and the server still holds a
        // single entry.
        waitFor("the second answer", () -> "Already in your wish list".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(serverGet("/api/wishlist?userId=40"), "\"tid\""));

        // commit writes at once, so the next tap already sends user id 1 and the product is stored
        // again under that user.
        main.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("User_id", "1").commit();   // a member signed in
        heart.performClick();
        waitFor("the member's answer", () -> "Inserted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverGet("/api/wishlist?userId=1").contains("\"tid\":\"1001\""));
    }

    @Test
    public void addToWishListDialogFromASearchRow() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "headphones");
        waitForRows("products", results, R.id.recycler_view_grid, 2);
        // This row control opens a dialog asking whether to save the product to the wish list with
        // a price alert.
        row(results, R.id.recycler_view_grid, 0).findViewById(R.id.tv_add_to_compare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Current price: 3990\nAlert me when the price drops?", shadowOf(dialog).getMessage().toString());
        assertEquals("boAt Rockerz 450 Bluetooth Headphones", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the server's answer", () -> "Inserted".equals(ShadowToast.getTextOfLatestToast()));
        String stored = serverGet("/api/wishlist?userId=40");
        // Confirming stores the entry with the price alert switched on.
        assertTrue(stored, stored.contains("\"tid\":\"T1003\"") && stored.contains("\"Alertproduct\":\"Yes\""));
    }

    @Test
    public void wishListScreenFromTheDrawerListsTheFeed() {
        LanlaTraBaseAction main = startMain();
        tapDrawerItem(8);
        waitFor("the wish-list screen", () -> shownFragment(main) instanceof WishListFragment);
        assertEquals("WISHLIST", LanlaTraBaseAction.titleText.getText().toString());
        View screen = shownFragment(main).getView();
        // The wish-list screen reads its rows from the server's feed, five of them here.
        RecyclerView list = waitForRows("wish-list rows", screen, R.id.rv_wish_list, 5);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("HP 15s Ryzen 5 laptop lowest price Rs 42,990"));
    }
}
