/*
 * Checks the All deals screen by driving its widgets, then comparing the rows shown with the URL
 * of the last deals request the app got an answer to. Before each test, a listener on the app's
 * static request queue adds every finished request's URL to a synchronized list. dealsRequests
 * keeps the URLs containing "/api/deals?", and lastDealsRequest takes the newest of them. Opening
 * the screen and waiting for a given list of titles come from helpers in HomeAndDealsJobsTest.
 */
package com.lanlatra.lanlatra.jobs;

import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.ALL;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.BOAT;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.GOA;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.HP;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.MIXER;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.PUMA;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.SAMSUNG;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.openAllDeals;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.rowTexts;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.waitForList;
import static com.lanlatra.lanlatra.jobs.HomeAndDealsJobsTest.waitForShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.alldeal.FilterFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules under All deals: paging by the loaded count, sort, expired-only, text search, range filters. */
public class AllDealsRulesTest extends AppTestBase {

    /** The URLs of the requests the app sent and got an answer to, in order. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * A fresh main activity for each test, started before the listener is attached.
     */
    private LanlaTraBaseAction main;

    @Before
    public void openMain() {
        main = startMain();
        // Only requests that finish after startMain returns are recorded. Requests answered during
        // start-up never reach the list.
        LanlaTraBaseAction.requestQueue.addRequestFinishedListener(request -> requests.add(request.getUrl()));
    }

    @Test
    public void scrollingToTheEndAsksFromTheLoadedCountAndRepeatsNoDeal() {
        RecyclerView list = openAllDeals(main).findViewById(R.id.recycler_view1);
        // The first page asks with size=0: size carries the number of deals already loaded.
        assertTrue(lastDealsRequest(), lastDealsRequest().endsWith("&size=0&deals=true"));
        // Emptying the log makes the wait below end only on a request sent because of the scroll.
        requests.clear();
        // A scroll far past any row height reaches the end of the list, which triggers the next
        // page.
        list.scrollBy(0, 10000);
        waitFor("the next page", () -> !dealsRequests().isEmpty());
        // The next request carries the loaded count (7) as size, so the server starts after the
        // rows already held.
        assertTrue(lastDealsRequest(), lastDealsRequest().endsWith("categories=category&sort=relevance&size=7"));
        // The list still equals ALL after the next page, so no deal was added twice.
        assertEquals(ALL, rowTexts(list, R.id.itemTitle));
    }

    @Test
    public void aTagListsTheDealsThatCarryIt() {
        // Opens the screen straight from a query string; the tag is passed on as a request
        // parameter.
        LanlaTraBaseAction.showAllDealsFragment("tag=super-deals", 0);
        waitForList(main, AllDealFragment3.class, HP, SAMSUNG);
        assertTrue(lastDealsRequest(), lastDealsRequest().contains("&tag=super-deals"));
    }

    @Test
    public void hottestSortOrdersByHotnessAndRelevanceRestoresTheOrder() {
        View all = openAllDeals(main);
        Spinner sort = all.findViewById(R.id.spinnerSort);
        // Position 1 of the sort spinner is the one labelled Hottest, as the assertion below
        // confirms.
        sort.setSelection(1);
        waitForList(main, AllDealFragment3.class, HP, MIXER, SAMSUNG, BOAT, PUMA, GOA);
        assertTrue(lastDealsRequest(), lastDealsRequest().contains("categories=category&sort=hotness&size=0"));
        assertEquals("Hottest", ((TextView) sort.getSelectedView()).getText().toString());
        sort.setSelection(0);
        // Position 0 brings back relevance order and the full list. waitForList takes varargs,
        // hence the array.
        waitForList(main, AllDealFragment3.class, ALL.toArray(new String[0]));
        assertTrue(lastDealsRequest(), lastDealsRequest().contains("sort=relevance"));
    }

    @Test
    public void expiredOnlyListsTheExpiredDeals() {
        View all = openAllDeals(main);
        all.findViewById(R.id.checkBoxExpire).performClick();
        View expired = waitForList(main, AllDealFragment3.class, PUMA);
        // Checking the box adds expired=true at the end of the request.
        assertTrue(lastDealsRequest(), lastDealsRequest().endsWith("&expired=true"));
        // The single row's get-deal button reads EXPIRED instead of its usual text.
        assertEquals(Arrays.asList("EXPIRED"), rowTexts((RecyclerView) expired.findViewById(R.id.recycler_view1), R.id.tvgetdeal));
        expired.findViewById(R.id.checkBoxExpire).performClick();
        waitForList(main, AllDealFragment3.class, ALL.toArray(new String[0]));
        // Unchecking the box drops the parameter entirely; it is not sent as false.
        assertTrue(lastDealsRequest(), !lastDealsRequest().contains("expired"));
    }

    @Test
    public void textSearchNarrowsTheDealsAndNoMatchShowsNoData() {
        View all = openAllDeals(main);
        SearchView search = all.findViewById(R.id.search_view);
        // Passing false means the query is not submitted, yet typing alone sends a search.
        search.setQuery("samsung", false);
        waitForList(main, AllDealFragment3.class, SAMSUNG);
        assertTrue(lastDealsRequest(), lastDealsRequest().contains("categories=category&query=samsung&deals=true"));
        search.setQuery("boat", true);   // typed, then submitted: the search is sent twice, the deal listed once
        // The wait lets both answers arrive, so the check below sees the list after the later one
        // and finds the deal only once.
        waitFor("both answers", AppTestBase::allAnswered);
        waitForList(main, AllDealFragment3.class, BOAT);

        search.setQuery("zzzz", false);
        // A query with no match hides the list and shows the no-data text.
        waitFor("the no-data view", () -> all.findViewById(R.id.tvNoData).isShown());
        assertEquals(View.GONE, all.findViewById(R.id.recycler_view1).getVisibility());
        assertEquals("No data available", ((TextView) all.findViewById(R.id.tvNoData)).getText().toString());

        // An empty query sends the unfiltered request again and shows the list once more.
        search.setQuery("", false);
        waitForList(main, AllDealFragment3.class, ALL.toArray(new String[0]));
        assertTrue(all.findViewById(R.id.recycler_view1).isShown());
    }

    @Test
    public void priceAndDiscountFiltersNarrowTheDealsAndAReversedRangeIsRefused() {
        openAllDeals(main).findViewById(R.id.rl_priceRange).performClick();
        View price = waitForShown(main, FilterFragment.class).getView();
        // A minimum above the maximum is refused before any request is sent.
        assertPriceRangeRefused(price, "3000", "1000", "Minimum price can not be greater than Maximum price..");
        // A maximum over the screen's limit is refused even when the minimum is valid.
        assertPriceRangeRefused(price, "5", "2000000", "Price can not be greater than 10 lakh");

        ((EditText) price.findViewById(R.id.tv_lowPrice)).setText("1000");
        ((EditText) price.findViewById(R.id.tv_highPrice)).setText("3000");
        price.findViewById(R.id.btnApply).performClick();
        View byPrice = waitForList(main, AllDealFragment3.class, BOAT, MIXER, PUMA, GOA);
        // Both bounds go out as minRange and maxRange.
        assertTrue(lastDealsRequest(), lastDealsRequest().contains("&minRange=1000&maxRange=3000"));
        // The header shows the range as "low-high".
        assertEquals("1000-3000", ((TextView) byPrice.findViewById(R.id.tv_selected_priceList)).getText().toString());

        byPrice.findViewById(R.id.rl_discountRange).performClick();
        View discount = waitForShown(main, FilterFragment.class).getView();
        ((EditText) discount.findViewById(R.id.tv_discount_lowPrice)).setText("60");
        discount.findViewById(R.id.btnApply).performClick();
        View byDiscount = waitForList(main, AllDealFragment3.class, BOAT, PUMA);
        // The price range set earlier is still sent beside the new discount bounds.
        assertTrue(lastDealsRequest(), lastDealsRequest().contains("&minRange=1000&maxRange=3000&minDisc=60&maxDisc=100"));
        assertEquals("60-100", ((TextView) byDiscount.findViewById(R.id.tv_selected_discount)).getText().toString());
    }

    /** Applying the range shows the message in a dialog and stays on the filter screen. */
    private void assertPriceRangeRefused(View price, String low, String high, String message) {
        ((EditText) price.findViewById(R.id.tv_lowPrice)).setText(low);
        ((EditText) price.findViewById(R.id.tv_highPrice)).setText(high);
        price.findViewById(R.id.btnApply).performClick();
        // The dialog opened by this click is the newest one Robolectric saw.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(refused.getWindow().getDecorView()).toString(),
                visibleTexts(refused.getWindow().getDecorView()).contains(message));
        refused.dismiss();
        // A refused range keeps the filter screen shown; it does not return to the list.
        assertTrue(shownFragment(main) instanceof FilterFragment);
    }

    private List<String> dealsRequests() {
        List<String> deals = new ArrayList<>();
        // Iterating a synchronized list must hold its lock, because the queue's listener may add
        // URLs at the same time.
        synchronized (requests) {
            for (String url : requests) {
                if (url.contains("/api/deals?")) {
                    deals.add(url);
                }
            }
        }
        return deals;
    }

    private String lastDealsRequest() {
        List<String> deals = dealsRequests();
        // The "(none)" placeholder keeps endsWith/contains checks and their failure messages free
        // of a null.
        return deals.isEmpty() ? "(none)" : deals.get(deals.size() - 1);
    }
}
