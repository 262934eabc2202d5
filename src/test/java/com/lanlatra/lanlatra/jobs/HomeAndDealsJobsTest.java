/*
 * Robolectric tests drive the app's main activity through drawer items and home tabs, then check
 * what the lists, banners, filters and labels of the resulting fragments show once the stub
 * server's data has arrived. Each test calls startMain, navigates, and uses waitForShown or
 * waitForList to poll until the expected fragment is visible before asserting. rowTexts reads list
 * content by binding every adapter position into a fresh holder, so rows that were never laid out
 * are read too. tapText and selectHomeTab idle the main looper after a tap, so queued fragment
 * transactions run before the next wait.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.DealListAdapter;
import com.lanlatra.lanlatra.adapters.DealsAdapter;
import com.lanlatra.lanlatra.adapters.PriceDropAdapter;
import com.lanlatra.lanlatra.adapters.PriceDropsAdapter;
import com.lanlatra.lanlatra.adapters.SimilarDealAdapter;
import com.lanlatra.lanlatra.alldeal.AllDealFragment2;
import com.lanlatra.lanlatra.alldeal.AllDealFilterFragment;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.alldeal.FilterFragment;
import com.lanlatra.lanlatra.banner.BaseBannerAdapter;
import com.lanlatra.lanlatra.category.CategoryListFragment;
import com.lanlatra.lanlatra.category.SearchFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryFilterFragment;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsData;
import com.lanlatra.lanlatra.lanlatra_d_test_home.AllDealFragment;
import com.lanlatra.lanlatra.lanlatra_d_test_home.PriceDropsFragment;
import com.lanlatra.lanlatra.lanlatra_d_test_home.TestHomeSubFragment1;
import com.lanlatra.lanlatra.pricedrops.PriceDropCommonFilterFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tabs, all deals, the deal filters, deals for a search suggestion, the categories grid. */
public class HomeAndDealsJobsTest extends AppTestBase {

    /**
     * Deal titles in the order the stub server's deal lists are expected to return them; ALL fixes
     * that order for every exact-list comparison below.
     */
    static final String HP = "HP 15s Ryzen 5 laptop lowest price Rs 42,990", SAMSUNG = "Samsung Galaxy M14 5G at Rs 12,490 on Amazon",
            BOAT = "boAt Rockerz 450 headphones for Rs 1,199", MIXER = "Prestige mixer grinder Rs 2,599 plus bank offer",
            PUMA = "Puma running shoes flat 60% off", GOA = "Goa flights from Rs 1,999 one way";
    static final List<String> ALL = Arrays.asList(HP, SAMSUNG, BOAT, MIXER, PUMA, GOA);

    @Test
    public void homeTopDealsShowsBannerSuperDealsLatestGridNoticeAndChips() {
        LanlaTraBaseAction main = startMain();
        // a category the user subscribed to, as the deal-alerts screens store it
        ConfigEntity chip = new ConfigEntity();
        // The name is the chip's label on the home screen; the value is also the key used to
        // delete the row again in the finally block.
        chip.setName("Smartphones");
        chip.setValue("Electronics>Mobiles>Smartphones");
        chip.setKey("svd");
        ViewUtils.database.getNotificationDao().insert(chip);
        // The notification table is shared through ViewUtils.database, so the finally block
        // removes the chip even when an assertion fails, keeping it out of later tests.
        try {
            tapDrawerItem(103); // the home again, now that the server's config (notice, top price drops) is in
            View v = waitForShown(main, TestHomeSubFragment1.class).getView();
            // Super deals must show exactly the first three of the six latest deals, in the same
            // order.
            assertEquals(Arrays.asList(HP, SAMSUNG, BOAT), rowTexts(waitForRows("super deals", v, R.id.recycler_view_super, 3), R.id.itemTitle));
            assertTrue(v.findViewById(R.id.recycler_view_super).isShown());
            assertEquals(ALL, rowTexts(waitForRows("latest deals", v, R.id.recycler_view_latestDeals, 6), R.id.itemTitle));
            // The banner's adapter is set only after its data arrives, so it is polled for before
            // being cast and counted.
            waitFor("the banner", () -> ((ViewPager) v.findViewById(R.id.recyclerviewbanner)).getAdapter() != null);
            // The real count of 2 is what the banner adapter itself reports for its pages; the
            // next assertion expects a visible page to show the Samsung title upper-cased.
            assertEquals(2, ((BaseBannerAdapter<?>) ((ViewPager) v.findViewById(R.id.recyclerviewbanner)).getAdapter()).getRealCount());
            assertTrue(visibleTexts(v.findViewById(R.id.recyclerviewbanner)).contains(SAMSUNG.toUpperCase()));
            assertEquals("Festive sale week: prices are checked every hour", ((TextView) v.findViewById(R.id.tvNotice)).getText().toString());
            assertTrue(v.findViewById(R.id.rl_notice).isShown());
            // Map.put returns the previous notice, which is put back right after setNotice runs,
            // before the assertion, so a failure cannot leave an empty notice for later tests.
            String notice = ViewUtils.storeSuffixes.put("notice", "");   // a config whose notice is empty leaves the bar
            waitForShown(main, TestHomeSubFragment1.class).setNotice();
            ViewUtils.storeSuffixes.put("notice", notice);
            assertTrue(v.findViewById(R.id.rl_notice).isShown());
            List<String> chips = visibleTexts(v.findViewById(R.id.rvNoti));
            // The chip list is passed as the failure message so a mismatch shows what was actually
            // displayed.
            assertTrue(chips.toString(), chips.containsAll(Arrays.asList("Smartphones", "In Electronics")));
            assertEquals(View.GONE, v.findViewById(R.id.tvSubCatFirst).getVisibility());
            // Tab order is part of the check: selectHomeTab looks tabs up by title, but this pins
            // their positions.
            assertEquals(Arrays.asList("Top Deals", "Just In", "Top Price Drops", "Electronics", "Fashion", "Super Deals"), tabTitles(main));

            // The view-all link of the top deals section is expected to open the all-deals screen.
            v.findViewById(R.id.ll_viewall_topdeals).performClick();
            waitForShown(main, AllDealFragment3.class);
        } finally {
            ViewUtils.database.getNotificationDao().deleteByValue("Electronics>Mobiles>Smartphones");
        }
    }

    @Test
    public void justInTabListsTheLatestDeals() {
        LanlaTraBaseAction main = startMain();
        selectHomeTab(main, "Just In");
        AllDealFragment justIn = waitForShown(main, AllDealFragment.class);
        RecyclerView list = waitForRows("just in", justIn.getView(), R.id.recycler_view1, 6);
        assertEquals(ALL, rowTexts(list, R.id.itemTitle));
        // Prices are compared as the bound text, plain digits with no currency sign or grouping.
        assertEquals(Arrays.asList("42990", "12490", "1199", "2599", "2399", "1999"), rowTexts(list, R.id.sPrice));
        assertTrue(list.isShown());
    }

    /** A list screen built while another is still shown leaves the other's rows alone. */
    @Test
    public void eachListAdapterKeepsItsOwnRows() {
        // Each step below adds one row to an adapter and then builds a second adapter of the same
        // class; a count other than 1 means building the second one changed the first one's rows.
        LanlaTraBaseAction main = startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        DealListAdapter searchDeals = new DealListAdapter(main, fm, false);
        searchDeals.addDeal(new AllDealHits());
        new DealListAdapter(main, fm, false);
        SimilarDealAdapter justIn = new SimilarDealAdapter(main, new Bundle(), fm);
        justIn.addDeal(new AllDealHits());
        new SimilarDealAdapter(main, new Bundle(), fm);
        PriceDropAdapter drops = new PriceDropAdapter(main, true, fm, main);
        drops.addDeal(new PriceDropsData());
        new PriceDropAdapter(main, true, fm, main);
        PriceDropsAdapter topDrops = new PriceDropsAdapter(main, false, fm);
        topDrops.addItem(new PriceDropsData());
        new PriceDropsAdapter(main, false, fm);
        DealsAdapter categoryDeals = new DealsAdapter(main, null, null, fm, main);
        categoryDeals.addDeal(new AllDealHits());
        new DealsAdapter(main, null, null, fm, main);
        // All five counts are compared as one list so a failure shows every adapter's count at
        // once.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), Arrays.asList(searchDeals.getItemCount(), justIn.getItemCount(), drops.getItemCount(), topDrops.getItemCount(), categoryDeals.getItemCount()));
    }

    @Test
    public void topPriceDropTabListsTheHottestDrops() {
        LanlaTraBaseAction main = startMain();
        // Per its own note, the home is reopened so that the tab list is built after the config
        // arrived.
        tapDrawerItem(103); // the tab comes with a home built after the server's config ("toppricedrop") arrived
        selectHomeTab(main, "Top Price Drops");
        PriceDropsFragment drops = waitForShown(main, PriceDropsFragment.class);
        RecyclerView list = waitForRows("price drops", drops.getView(), R.id.recycler_view_priceDrops, 6);
        // The Samsung title appears twice with different prices, so rows are compared by position,
        // not as a set.
        assertEquals(Arrays.asList("Apple iPhone 13 (128 GB) Midnight", "HP 15s Ryzen 5 Laptop (16 GB/512 GB SSD)", "Samsung Galaxy M14 5G (Blue, 128 GB)",
                "boAt Rockerz 450 Bluetooth Headphones", "Samsung Galaxy M14 5G (Blue, 128 GB)", "Puma Men Running Shoes"), rowTexts(list, R.id.itemTitle));
        assertEquals(Arrays.asList("49999", "42990", "12490", "1199", "13499", "2399"), rowTexts(list, R.id.sPrice));
        assertEquals(Arrays.asList("52999", "47990", "14999", "1499", "14499", "2999"), rowTexts(list, R.id.cPrice));
        assertEquals(Arrays.asList("6%", "7%", "11%", "8%", "7%", "20%"), rowTexts(list, R.id.tvpercentDrop));   // 10.8% shows 11%

        // The floating filter button opens the common price-drop filter.
        drops.getView().findViewById(R.id.fabfilter).performClick();
        waitForShown(main, PriceDropCommonFilterFragment.class);
    }

    @Test
    public void allDealsFromTheDrawerListsTheServersDeals() {
        LanlaTraBaseAction main = startMain();
        View all = openAllDeals(main);
        RecyclerView list = all.findViewById(R.id.recycler_view1);
        assertEquals(ALL, rowTexts(list, R.id.itemTitle));
        // Vendor names are shown in mixed case here, while the store filter lists them
        // upper-cased.
        assertEquals(Arrays.asList("Flipkart", "Amazon", "Amazon", "Amazon", "Myntra", "MakeMyTrip"), rowTexts(list, R.id.vendor_title));
        // The fifth deal is the only one labelled EXPIRED; the others offer GET DEAL.
        assertEquals(Arrays.asList("GET DEAL", "GET DEAL", "GET DEAL", "GET DEAL", "EXPIRED", "GET DEAL"), rowTexts(list, R.id.tvgetdeal));
        // getChildAt reads a laid-out row, unlike rowTexts, so this checks the real first row's
        // buy area.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_buy).isEnabled());   // an active deal can be bought
        // titleText is a static field on the activity, read directly for the screen title.
        assertEquals("All Deals", LanlaTraBaseAction.titleText.getText().toString());
    }

    @Test
    public void filterByStoreNarrowsAllDeals() {
        LanlaTraBaseAction main = startMain();
        openAllDeals(main).findViewById(R.id.rl_storeList).performClick();
        View filter = waitForShown(main, FilterFragment.class).getView();
        // Five stores are listed, including CROMA, which has no deal among the six; labels are
        // upper-case and alphabetical.
        RecyclerView stores = waitForRows("stores", filter, R.id.recycle_view_common, 5);
        assertEquals(Arrays.asList("AMAZON", "CROMA", "FLIPKART", "MAKEMYTRIP", "MYNTRA"), rowTexts(stores, R.id.category1));
        tapText(filter, "AMAZON");
        filter.findViewById(R.id.btnApply).performClick();
        // After applying AMAZON, only the three Amazon deals remain, in their original relative
        // order.
        View all = waitForList(main, AllDealFragment3.class, SAMSUNG, BOAT, MIXER);
        assertEquals("AMAZON", ((TextView) all.findViewById(R.id.tv_selected_storeList)).getText().toString());
        assertEquals(Arrays.asList("Amazon", "Amazon", "Amazon"), rowTexts((RecyclerView) all.findViewById(R.id.recycler_view1), R.id.vendor_title));
    }

    @Test
    public void dealsForASearchSuggestionFilteredThroughTheCategoryTree() {
        LanlaTraBaseAction main = startMain();
        // Submitting the query (second argument true) is what brings up the search screen.
        LanlaTraBaseAction.searchView.setQuery("samsung", true);
        View search = waitForShown(main, SearchFragment.class).getView();
        // The suggestion strip fills in later, so the "In Deals" entry is polled for before it is
        // tapped.
        waitFor("the suggestion strip", () -> findByText(search, "In Deals") != null);
        tapText(search, "In Deals");
        View deals = waitForList(main, AllDealFragment2.class, SAMSUNG);

        deals.findViewById(R.id.rl_categoryList).performClick();
        View filter = waitForShown(main, AllDealFilterFragment.class).getView();
        waitFor("the category tree", () -> findByText(filter, "Electronics") != null);
        assertTrue(visibleTexts(filter).containsAll(Arrays.asList("Electronics", "Fashion", "Home & Kitchen", "Travel & Hotels")));
        tapText(filter, "Electronics");
        View level1 = waitForShown(main, CategoryFilterFragment.class).getView();
        waitFor("the second level", () -> findByText(level1, "Mobiles") != null);
        // The second level lists its parent first, then the children, then the Reset and Apply
        // buttons, in that order.
        assertEquals(Arrays.asList("Electronics", "Audio", "Computers", "Mobiles", "Reset", "Apply"), visibleTexts(level1));
        level1.findViewById(R.id.btnApply).performClick();
        // Applying Electronics leaves exactly the three electronics deals out of the six.
        View electronics = waitForList(main, AllDealFragment2.class, HP, SAMSUNG, BOAT);
        assertEquals("ELECTRONICS", ((TextView) electronics.findViewById(R.id.tv_selected_categoryList)).getText().toString());

        tapDrawerItem(109);   // then Price drop's category filter: its Apply leads back to the price drops
        // The price-drop screen's category row opens the same category tree through its own filter
        // fragment.
        waitForShown(main, PriceDropFragment.class).getView().findViewById(R.id.rl_category).performClick();
        View drops = waitForShown(main, PriceDropCommonFilterFragment.class).getView();
        waitFor("the categories", () -> findByText(drops, "Electronics") != null);
        tapText(drops, "Electronics");
        waitForShown(main, CategoryFilterFragment.class).getView().findViewById(R.id.btnApply).performClick();
        // Apply from the tree must return to the price-drop screen, not the deal list reached
        // earlier.
        waitForShown(main, PriceDropFragment.class);
    }

    @Test
    public void categoriesFromTheDrawerOpenTheirDeals() {
        LanlaTraBaseAction main = startMain();
        tapDrawerItem(112);
        View categories = waitForShown(main, CategoryListFragment.class).getView();
        // The grid is polled for its four categories before they are read.
        RecyclerView grid = waitForRows("categories", categories, R.id.recycler_view, 4);
        assertEquals(Arrays.asList("Electronics", "Fashion", "Home & Kitchen", "Travel & Hotels"), rowTexts(grid, R.id.category1));
        tapText(categories, "Travel & Hotels");
        View travel = waitForList(main, AllDealFragment3.class, GOA);
        // The selected-category label is upper-cased and has no spaces around the ampersand.
        assertEquals("TRAVEL&HOTELS", ((TextView) travel.findViewById(R.id.tv_selected_categoryList)).getText().toString());
        // Per its note, the tick triggers a fresh request for the category, so the test waits
        // until the base class reports every request answered.
        travel.findViewById(R.id.checkBoxExpire).performClick();   // each tick asks for the category again
        waitFor("the expired-only answer", AppTestBase::allAnswered);
        travel.findViewById(R.id.checkBoxExpire).performClick();
        // Unticking must bring the single travel deal back, with the category label unchanged.
        waitForList(main, AllDealFragment3.class, GOA);
        assertEquals("TRAVEL&HOTELS", ((TextView) travel.findViewById(R.id.tv_selected_categoryList)).getText().toString());

        tapDrawerItem(112);
        // Unlike Travel & Hotels, tapping Electronics leads to the search screen, with the
        // category name as the title.
        tapText(waitForRows("categories", waitForShown(main, CategoryListFragment.class).getView(), R.id.recycler_view, 4), "Electronics");
        waitForShown(main, SearchFragment.class);
        assertEquals("Electronics", LanlaTraBaseAction.titleText.getText().toString());

        // without a connection the categories screen stops its spinner and says so
        StubServer.stop();
        tapDrawerItem(112);
        View offline = waitForShown(main, CategoryListFragment.class).getView();
        waitFor("the spinner to stop", () -> offline.findViewById(R.id.loadmore_progress).getVisibility() == View.GONE);
        assertTrue(ShadowToast.showedToast("Unable to load categories"));
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until a fragment of the class is shown, and returns it. */
    static <T extends Fragment> T waitForShown(LanlaTraBaseAction main, Class<T> type) {
        // A one-element holder, because the lambda cannot assign a local; it holds the first
        // matching fragment found.
        List<T> found = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment only counts if it is visible and its view is actually on screen, so a
                // hidden fragment of the same class does not match; the first match in the
                // fragment manager's order wins.
                if (type.isInstance(f) && f.isVisible() && f.getView() != null && f.getView().isShown()) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** Opens All deals from the drawer and waits for its six deals (unticking "Expired only" if an earlier visit left it ticked). */
    static View openAllDeals(LanlaTraBaseAction main) {
        tapDrawerItem(104);
        waitForShown(main, AllDealFragment3.class);
        // expireCheckBox is static, so its ticked state survives from an earlier visit or test and
        // would otherwise filter the list.
        if (AllDealFragment3.expireCheckBox.isChecked()) {
            AllDealFragment3.expireCheckBox.performClick();
        }
        return waitForList(main, AllDealFragment3.class, ALL.toArray(new String[0]));
    }

    /** Waits until the shown fragment of the class lists exactly these deal titles, and returns its view. */
    static View waitForList(LanlaTraBaseAction main, Class<? extends Fragment> type, String... titles) {
        // An array so the lambda can publish the view from its last poll.
        View[] view = new View[1];
        waitFor(type.getSimpleName() + " listing " + Arrays.toString(titles), () -> {
            // The check goes through shownFragment, so the screen on top must be of the given
            // class, and its list must equal the titles exactly, in order.
            Fragment shown = shownFragment(main);
            view[0] = shown == null ? null : shown.getView();
            return type.isInstance(shown) && view[0] != null
                    && rowTexts((RecyclerView) view[0].findViewById(R.id.recycler_view1), R.id.itemTitle).equals(Arrays.asList(titles));
        });
        return view[0];
    }

    /** The text each row of the list shows in the view with the given id, as the adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding each position into a new holder reads every row, including ones never laid out;
        // an empty adapter gives an empty list, and the list must already have an adapter set.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(id);
            // null marks a row whose layout has no view with that id, so the list stays aligned
            // with the positions.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** Taps the shown text, or the list row that holds it. */
    static void tapText(View root, String text) {
        View view = findByText(root, text);
        assertNotNull(text, view);
        View row = view;
        // Climbs to the direct child of a RecyclerView, which is the row that carries the item
        // click.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The row is clicked only when the matched view itself has no click handler and it sits
        // inside a list.
        if (!view.performClick() && row.getParent() instanceof RecyclerView) {
            row.performClick();
        }
        // Idling the main looper lets the click's fragment transactions run before the caller's
        // next wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> tabTitles(LanlaTraBaseAction main) {
        TabLayout tabs = main.findViewById(R.id.tabs_testhome);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" instead of failing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    static void selectHomeTab(LanlaTraBaseAction main, String title) {
        // Tabs can be added after the server's config arrives, so the title is waited for before
        // its index is looked up.
        waitFor("the home tab " + title, () -> tabTitles(main).contains(title));
        ((TabLayout) main.findViewById(R.id.tabs_testhome)).getTabAt(tabTitles(main).indexOf(title)).select();
        // Idling here runs the tab switch's pending work before the caller waits for the tab's
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
