/*
 * Shared setup and user steps for the search and product job tests. Before each test, it clears
 * three preference files and resets static fields of ProductDetailFragment and FilterFragment, so
 * no login, open compare dialog or store and brand filter carries over between tests. The helpers
 * drive the UI in order: search waits for earlier answers and then submits a query, openDeal and
 * openProduct pick a result and wait until its screen has loaded, and row scrolls a list until the
 * wanted holder is bound. count and serverGet read the server's stored state back over HTTP for
 * before-and-after checks.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.FilterFragment;
import com.lanlatra.lanlatra.category.SearchFragment;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the search and product job tests share: a logged-out start, and the steps a user takes to reach the screens. */
public abstract class SearchAndProductTestBase extends AppTestBase {

    /**
     * Loopback address and port that serverGet reads from; the rules test builds its refresh URL
     * on it too.
     */
    static final String SERVER = "http://127.0.0.1:8808";

    @Before
    public void loggedOutAndNoOpenDialogs() {
        for (String name : new String[]{"Login", "CookieLogin", "WebCookie"}) {
            // commit() writes synchronously, so the preferences are empty before the test body
            // runs.
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // Static fields outlive a single test in the same process, so they are reset here by hand.
        ProductDetailFragment.compareDialog = null;
        FilterFragment.selectedStoreKeys = new ArrayList<>();
        FilterFragment.selectedBrandKeys = new ArrayList<>();
    }

    // ---------------------------------------------------------------- helpers

    /** The search screen that the last step opened; its view. */
    static View searchScreen(LanlaTraBaseAction main) {
        waitFor("the search screen", () -> shownFragment(main) instanceof SearchFragment && shownFragment(main).getView() != null);
        return shownFragment(main).getView();
    }

    /**
     * Types the query in the toolbar's search box and submits it, once the last screen's answers are in: the search
     * screens share their result list, which a late answer to an earlier search would refill.
     */
    static View search(LanlaTraBaseAction main, String query) {
        waitFor("the last screen's answers", AppTestBase::allAnswered);
        // Submitted inside beforeReplies so that the query's requests are in place before any
        // reply comes back.
        beforeReplies(() -> LanlaTraBaseAction.searchView.setQuery(query, true));
        return searchScreen(main);
    }

    static View openDeal(LanlaTraBaseAction main, String query, String title) {
        View results = search(main, query);
        waitForRows("deals", results, R.id.recycler_view_horizontal, 1);
        View card = row(results, R.id.recycler_view_horizontal, 0);
        // The first deal's title must match before the click, so a search that returns the wrong
        // deal fails here and not on the detail screen.
        assertEquals(title, ((TextView) card.findViewById(R.id.itemTitle)).getText().toString());
        card.performClick();
        waitFor("the deal detail", () -> shownFragment(main) instanceof ProductDetailFragment && shownFragment(main).getView() != null);
        View detail = shownFragment(main).getView();
        // The detail view exists before its data arrives, so the title is the sign that the deal
        // has loaded.
        waitFor("the deal", () -> title.equals(text(detail, R.id.tv_deal_detail_title)));
        return detail;
    }

    static View openProduct(LanlaTraBaseAction main, String query, int position) {
        View results = search(main, query);
        waitForRows("products", results, R.id.recycler_view_grid, position + 1);
        // The click goes to the row's image, the part of the row that opens the product page.
        row(results, R.id.recycler_view_grid, position).findViewById(R.id.itemImage).performClick();
        waitFor("the product page", () -> shownFragment(main) instanceof SearchProductFragment && shownFragment(main).getView() != null);
        View page = shownFragment(main).getView();
        // The page container stays hidden until the product has loaded, as the unknown-product
        // test shows, so its being visible means it has loaded.
        waitFor("the product", () -> page.findViewById(R.id.search_product_page).getVisibility() == View.VISIBLE);
        return page;
    }

    static View row(View root, int listId, int position) {
        return row((RecyclerView) root.findViewById(listId), position);
    }

    static View row(RecyclerView list, int position) {
        // A holder exists only for laid-out rows, so the list is scrolled first and the lookup
        // retried until that row is bound.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(View root, int listId) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = root.findViewById(listId);
        // Only children that are currently attached are read, so rows scrolled off screen are
        // missing; children without an itemTitle are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    static List<String> prices(View results) {
        List<String> prices = new ArrayList<>();
        ViewGroup list = results.findViewById(R.id.recycler_view_grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView price = list.getChildAt(i).findViewById(R.id.sPrice);
            if (price != null) prices.add(price.getText().toString());
        }
        return prices;
    }

    /** The HTML a comment row's web view shows. */
    static String commentHtml(RecyclerView comments, int position) {
        WebView web = findWebView(row(comments, position));
        // The web view shadow records the last loadDataWithBaseURL call, and its data field is the
        // HTML the row passed in.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Depth-first search that returns the first WebView found under the view, or null if there is
     * none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static int count(String text, String part) {
        int n = 0;
        // The next search starts one character after the last match, so overlaps count:
        // count("aaa", "aa") finds index 0, then index 1, and returns 2.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
        return n;
    }

    /** What the stand-in server holds now (read-back of stored state). */
    static String serverGet(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            // For codes of 400 and above, the error stream is read, so a 404 body is returned as
            // text instead of making getInputStream throw.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any I/O failure becomes an AssertionError, so the test fails and callers need not
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }
}
