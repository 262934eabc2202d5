/*
 * Covers screens reached only through particular routes: the home's category and tag tabs, coupons
 * from a search card, the deals' no-data page, and "check price" on search and product rows. Each
 * test starts the main activity, reaches the screen through the UI, and checks what the adapters
 * bind and what the server stores afterwards. The @Before method resets static flags that steer
 * back navigation and the coupon query, since they outlive a test. The helpers below pick a home
 * tab, tap a list row from any view inside it, fetch a laid-out row, read every row's bound text
 * including off-screen ones, and read the server's stored data back over HTTP.
 */
package com.lanlatra.lanlatra.jobs;

import static com.lanlatra.lanlatra.jobs.SearchAndProductTestBase.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFragment2;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.alldeal.NoDataFragment;
import com.lanlatra.lanlatra.category.SearchFragment;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.coupon.CouponListFragment;
import com.lanlatra.lanlatra.coupon.CouponSuggestionFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappmfragments.CategoryDealsFragment;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screens that no other class reaches: the home's category tabs (CategoryDealsFragment), the coupons of a
 * search suggestion (CouponSuggestionFragment), the deals' no-result page (NoDataFragment), and "check price" on a
 * search row whose price the store has not shown (from a list).
 */
public class ScreensJobsTest extends AppTestBase {

    /**
     * Deal titles as the Electronics tab lists them, in that order; HP and SAMSUNG are also the
     * two that carry the featured tag.
     */
    static final String HP = "HP 15s Ryzen 5 laptop lowest price Rs 42,990", SAMSUNG = "Samsung Galaxy M14 5G at Rs 12,490 on Amazon",
            BOAT = "boAt Rockerz 450 headphones for Rs 1,199";

    @Before
    public void freshSearchState() {
        // Set while a coupon list opened from a search card is shown, and cleared by back; a
        // leftover true would change where back leads in the next test.
        CouponSuggestionFragment.backToSearch = false;
        CouponListFragment.queryUrl = null;
        // Another static that changes navigation when it stays set from an earlier test.
        AllDealFragment2.fromDealsSuggestion = false;
        LanlaTraBaseAction.priceDropFragment = null;   // once Price drop has been open, back from these screens leads there
    }

    @Test
    public void categoryTabAndFeaturedTagTabShowTheirDeals() {
        LanlaTraBaseAction main = startMain();
        View electronics = homeTab(main, "Electronics");
        RecyclerView grid = waitForRows("the category's deals", electronics, R.id.recycler_view1, 3);
        // boundTexts binds every adapter position, so this checks the whole list in order and not
        // only the rows on screen.
        assertEquals(Arrays.asList(HP, SAMSUNG, BOAT), boundTexts(grid, R.id.itemTitle));
        assertEquals(Arrays.asList("Flipkart", "Amazon", "Amazon"), boundTexts(grid, R.id.vendor_title));
        // Once the deals arrive, both the no-data text and the loading spinner are hidden.
        assertEquals(View.GONE, electronics.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, electronics.findViewById(R.id.main_progress).getVisibility());

        // the featured tag's tab (no category of that name): the deals that carry the tag
        View superDeals = homeTab(main, "Super Deals");
        // A tab with no category of that name lists the deals carrying the tag, here two of the
        // three.
        assertEquals(Arrays.asList(HP, SAMSUNG), boundTexts(waitForRows("the tag's deals", superDeals, R.id.recycler_view1, 2), R.id.itemTitle));
    }

    @Test
    public void couponSuggestionListsTheQuerysCouponsAndBackReturnsToSearch() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "fligts");   // the card offers the coupons of "flights", the word it shows
        waitFor("the coupon card", () -> findByText(results, "In Coupons") != null);
        // The card's text view is not clickable itself, so tapRow climbs to its row and taps that.
        tapRow(findByText(results, "In Coupons"));
        waitFor("the coupon list", () -> shownFragment(main) instanceof CouponSuggestionFragment && shownFragment(main).getView() != null);
        View coupons = shownFragment(main).getView();
        RecyclerView list = waitForRows("the query's coupons", coupons, R.id.recycler_view, 1);
        waitFor("the coupon row", () -> boundTexts(list, R.id.tv_Title).contains("Up to Rs 1500 off on domestic flights"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Rs 1500 OFF"), boundTexts(list, R.id.tv_discount));
        // Opening the list from the search card sets the flag that makes back return to search.
        assertTrue(CouponSuggestionFragment.backToSearch);

        main.onBackPressed();
        // Idled so the back transaction runs before the screen is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the search screen again", () -> shownFragment(main) instanceof SearchFragment && shownFragment(main).getView() != null);
        // Back clears the flag again on its way to the search screen.
        assertEquals(false, CouponSuggestionFragment.backToSearch);
        View again = shownFragment(main).getView();
        // The restored search screen shows the hint again for the misspelt query, with the
        // corrected word.
        waitFor("the did-you-mean hint", () -> again.findViewById(R.id.tvDidMeans).getVisibility() == View.VISIBLE);
        assertEquals("Did you mean flights?", text(again, R.id.tvDidMeans));
    }

    @Test
    public void dealsCardOfAMisspeltSearchListsTheShownWordsDealsAndExpiredOnlyShowsTheNoDataPage() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "samsng");   // the server offers deals for "samsung", the word the card shows
        waitFor("the deals card", () -> findByText(results, "In Deals") != null);
        tapRow(findByText(results, "In Deals"));
        waitFor("the deals of samsung", () -> shownFragment(main) instanceof AllDealFragment2 && shownFragment(main).getView() != null
                && boundTexts((RecyclerView) shownFragment(main).getView().findViewById(R.id.recycler_view1), R.id.itemTitle).equals(Arrays.asList(SAMSUNG)));
        // Ticking expired-only leaves no matching deal, so the list is replaced by the no-data
        // fragment.
        shownFragment(main).getView().findViewById(R.id.checkBoxExpire).performClick();   // no Samsung deal has expired
        waitFor("the no-data page", () -> shownFragment(main) instanceof NoDataFragment && shownFragment(main).getView() != null);
        // The no-data page is added under this tag.
        assertEquals("noDataAlldeal", shownFragment(main).getTag());
        assertEquals("No data available", text(shownFragment(main).getView(), R.id.tvno_data));
        assertTrue(shownFragment(main).getView().findViewById(R.id.tvno_data).isShown());

        main.onBackPressed();
        // Back from the no-data page leads to the full deals list with its title and six rows, not
        // to the narrowed list.
        waitFor("all deals", () -> shownFragment(main) instanceof AllDealFragment3 && shownFragment(main).getView() != null);
        assertEquals("All Deals", LanlaTraBaseAction.titleText.getText().toString());
        waitForRows("all deals", shownFragment(main).getView(), R.id.recycler_view1, 6);
    }

    @Test
    public void checkPriceOnARowWithoutAPriceAsksTheStore() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "fryer");
        // This product has no price from its store, so its row shows the check-price control
        // instead of a price and buy button.
        RecyclerView grid = waitForRows("the product", results, R.id.recycler_view_grid, 1);
        View row = row(grid, 0);
        assertEquals("Philips HD9200 Air Fryer", text(row, R.id.itemTitle));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_CheckPrice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_sellPrice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_buy).getVisibility());

        row.findViewById(R.id.ll_CheckPrice).performClick();
        // The row is fetched again on every poll instead of kept, since the rebind after the price
        // arrives may lay out a different view.
        waitFor("the store's price", () -> "6999".equals(text(row(grid, 0), R.id.sPrice))
                && row(grid, 0).findViewById(R.id.ll_CheckPrice).getVisibility() == View.GONE);
        View priced = row(grid, 0);
        assertEquals("9995", text(priced, R.id.cPrice));
        assertEquals("29% OFF", text(priced, R.id.badge_tv_dis));
        assertEquals(View.VISIBLE, priced.findViewById(R.id.ll_buy).getVisibility());
        assertEquals(View.GONE, priced.findViewById(R.id.tvPriceNot).getVisibility());
        // The price the store gave is also saved on the server's product, so a later load shows it
        // without asking again.
        String stored = serverGet("/api/products/detail?id=1009");
        assertTrue(stored, stored.contains("\"selling_price\":\"6999\""));
    }

    @Test
    public void checkPriceOnTheProductPagesStoreRow() {
        LanlaTraBaseAction main = startMain();
        View results = search(main, "fryer");
        // Tapping the image, not the row, opens the product page.
        row(waitForRows("the product", results, R.id.recycler_view_grid, 1), 0).findViewById(R.id.itemImage).performClick();
        waitFor("the product page", () -> shownFragment(main) instanceof SearchProductFragment && shownFragment(main).getView() != null);
        View page = shownFragment(main).getView();
        // The page's content is hidden until the product arrives, so its visibility is polled
        // before reading the title.
        waitFor("the product", () -> page.findViewById(R.id.search_product_page).getVisibility() == View.VISIBLE);
        assertEquals("Philips HD9200 Air Fryer", text(page, R.id.pdTitle));
        RecyclerView stores = waitForRows("the store rows", page, R.id.recycler_view, 1);
        View store = row(stores, 0);
        assertEquals(View.VISIBLE, store.findViewById(R.id.ll_CheckPrice).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.ll_priceSell).getVisibility());

        store.findViewById(R.id.ll_CheckPrice).performClick();
        // Again the store row is fetched fresh in each poll, since its view may change when the
        // rebind happens.
        waitFor("the store's price", () -> "6999".equals(text(row(stores, 0), R.id.tvSellingPrice)));
        View priced = row(stores, 0);
        assertEquals(View.VISIBLE, priced.findViewById(R.id.ll_priceSell).getVisibility());
        assertEquals(View.GONE, priced.findViewById(R.id.ll_CheckPrice).getVisibility());
        assertEquals(View.GONE, priced.findViewById(R.id.tvPriceNot).getVisibility());
        // Splitting on the key gives one more piece than there are keys, so length - 1 counts
        // them: a text with two keys splits into three pieces.
        assertEquals(2, serverGet("/api/products/detail?id=1009").split("\"selling_price\"").length - 1);
    }

    // ---------------------------------------------------------------- helpers

    /** Selects the home tab with the title and returns its page's view. */
    static View homeTab(LanlaTraBaseAction main, String title) {
        TabLayout tabs = main.findViewById(R.id.tabs_testhome);
        List<String> titles = new ArrayList<>();
        // Tabs come from a server reply, so the titles are rebuilt on each poll; clearing first
        // keeps repeats out of the list.
        waitFor("the home tab " + title, () -> {
            titles.clear();
            for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            return titles.contains(title);
        });
        tabs.getTabAt(titles.indexOf(title)).select();
        ViewPager pager = main.findViewById(R.id.viepagertesthome);
        // The test waits on this object's own view, so it relies on getItem returning the page the
        // pager shows.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(titles.indexOf(title));
        assertTrue(page instanceof CategoryDealsFragment);
        // isShown becomes true only once the selected page is laid out and visible, not just
        // created.
        waitFor("the tab's page", () -> page.getView() != null && page.getView().isShown());
        return page.getView();
    }

    /** Taps the list row that holds the view. */
    static void tapRow(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
        // Idles the main looper so whatever the click posts, such as a fragment change, has run
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // A holder exists only for laid-out positions, so the list is scrolled there and polled
        // until the holder for that position appears.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text each row of the list shows in the view with the given id, as the adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> boundTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, away from the list's own
            // layout, so off-screen rows are included.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(id);
            // Rows whose layout lacks the id are skipped, so the result can be shorter than the
            // adapter's count.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** What the stand-in server holds now (read-back of stored state). */
    static String serverGet(String path) {
        // Reads the body from the local server as UTF-8 text.
        try (InputStream in = new URL("http://127.0.0.1:8808" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure to read becomes an AssertionError, so the test fails with that cause
            // rather than a checked exception it cannot throw.
            throw new AssertionError(e);
        }
    }
}
