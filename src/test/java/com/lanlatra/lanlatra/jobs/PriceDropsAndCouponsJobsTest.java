/*
 * Drives the app's main activity under Robolectric through the price-drop and coupon screens, then
 * checks rows, counts, texts and navigation against what the local test server answers. Each test
 * starts the activity with startMain, opens a screen from the drawer, waits on AppTestBase's
 * polling helpers until the list holds the expected rows, and only then reads or taps views.
 * Price-drop query, chosen stores and coupon query live in static fields that carry over between
 * tests, so the @Before method clears them first. Taps that move between fragments are followed by
 * idling the main looper, so the fragment change has run before shownFragment is checked.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.PriceFilterAdapter;
import com.lanlatra.lanlatra.coupon.CouponListFragment;
import com.lanlatra.lanlatra.coupon.CouponStoreFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropCommonFilterFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Price drops (sort, time window, store filter), coupons (list, featured, search, stores) and a coupon's detail. */
public class PriceDropsAndCouponsJobsTest extends AppTestBase {

    /**
     * Titles of the two most recent drops in the server's data; several tests compare row titles
     * against them.
     */
    private static final String LAPTOP = "HP 15s Ryzen 5 Laptop (16 GB/512 GB SSD)";
    private static final String PHONE = "Samsung Galaxy M14 5G (Blue, 128 GB)";

    /** The price-drop query and the store choices are statics that outlive a screen (and a test). */
    @Before
    public void forgetEarlierFilters() {
        // A leftover requestUrl from an earlier test would start this screen with that test's sort
        // or time window, and counts such as seven rows would no longer hold.
        PriceDropFragment.requestUrl = null;
        // Store boxes ticked in an earlier test stay in this shared collection, so without
        // clearing it the list would open already narrowed to those stores.
        PriceFilterAdapter.selectedFilters.clear();
        // Cleared as well, so the coupon list builds its first request fresh instead of reusing an
        // earlier search or store.
        CouponListFragment.queryUrl = null;
    }

    @Test
    public void priceDropListsTheLatestDropsAndSortsThemByHotness() {
        LanlaTraBaseAction main = startMain();
        View root = openPriceDrops(main);
        // The screen lays out before its first reply arrives, so rows are read only after the list
        // has filled to seven.
        RecyclerView list = waitForRows("drop rows", root, R.id.recycler_view, 7);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(List.of(LAPTOP, PHONE), shownRowTexts(list, R.id.itemTitle).subList(0, 2));   // latest drop first
        View laptop = list.getChildAt(0);
        assertEquals("42990", text(laptop, R.id.sPrice));
        assertEquals("47990", text(laptop, R.id.cPrice));
        // The drop percentage comes from the earlier price, not from cPrice: 3000 off 45990 is
        // 6.5%, shown as the whole number 7%.
        assertEquals("7%", text(laptop, R.id.tvpercentDrop));   // 45990 -> 42990
        // The badge is a separate figure from the drop percentage just above.
        assertEquals("31% OFF", text(laptop, R.id.badge_tv_dis));
        assertEquals("11%", text(list.getChildAt(1), R.id.tvpercentDrop));   // 13999 -> 12490 is 10.8%

        ((Spinner) root.findViewById(R.id.spinner1)).setSelection(1);   // Hottest
        // firstRow gives an empty string while the list is empty during the refill, so the check
        // can be polled without throwing.
        waitFor("the hottest first", () -> firstRow(list).equals("Apple iPhone 13 (128 GB) Midnight"));
        assertEquals(LAPTOP, shownRowTexts(list, R.id.itemTitle).get(1));
        // Still seven rows: changing the sort only reorders the drops and removes none.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void timeWindowKeepsTheDropsOfTheLastHours() {
        LanlaTraBaseAction main = startMain();
        View root = openPriceDrops(main);
        RecyclerView list = waitForRows("drop rows", root, R.id.recycler_view, 7);
        // Spinner positions 1, 2 and 3 are 6, 12 and 24 hours; the counts 3, 4 and 5 follow from
        // drops at 0.5, 3, 5, 10 and 20 hours ago, so two of the seven are older than a day.
        Spinner window = root.findViewById(R.id.spinnerInLast);
        window.setSelection(1);   // 6 Hr: dropped 0.5, 3 and 5 hours ago
        waitFor("the last 6 hours", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of(LAPTOP, PHONE), shownRowTexts(list, R.id.itemTitle).subList(0, 2));
        window.setSelection(2);   // 12 Hr: also 10 hours ago
        waitFor("the last 12 hours", () -> list.getAdapter().getItemCount() == 4);
        window.setSelection(3);   // 24 Hr: also 20 hours ago
        // Also waits for every request to be answered, so the spinner check below reads a screen
        // that has stopped changing.
        waitFor("the last 24 hours", () -> allAnswered() && list.getAdapter().getItemCount() == 5);
        assertEquals("24 Hr", window.getSelectedItem());
        // Narrowing the window again must shrink the list, which shows each choice replaces the
        // earlier result and does not add to it.
        window.setSelection(2);
        waitFor("the last 12 hours again", () -> list.getAdapter().getItemCount() == 4);
        window.setSelection(1);
        waitFor("the last 6 hours again", () -> allAnswered() && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void storeFilterKeepsOneStoresDrops() {
        LanlaTraBaseAction main = startMain();
        View root = openPriceDrops(main);
        waitForRows("drop rows", root, R.id.recycler_view, 7);
        // Opens the store filter screen; idling the looper lets the fragment change finish before
        // shownFragment is read.
        root.findViewById(R.id.rl_stores).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof PriceDropCommonFilterFragment);
        View filter = shownFragment(main).getView();
        RecyclerView stores = waitForRows("store rows", filter, R.id.rv_StoreList, 5);
        // The rows can be counted before they are laid out, so the test waits for the store label
        // itself before looking it up.
        waitFor("store rows shown", () -> shownRowTexts(stores, R.id.category1).contains("AMAZON"));
        // The row is found by its label's position among the shown rows, so the test does not
        // depend on the order the stores arrive in.
        stores.getChildAt(shownRowTexts(stores, R.id.category1).indexOf("AMAZON")).findViewById(R.id.check_box).performClick();
        // Apply leaves the filter screen and sends the narrowed request; the check right after
        // expects the price-drop screen back.
        beforeReplies(() -> filter.findViewById(R.id.btnApply).performClick());

        assertTrue(shownFragment(main) instanceof PriceDropFragment);
        View filtered = shownFragment(main).getView();
        // Of the seven drops, four belong to the chosen store.
        RecyclerView list = waitForRows("Amazon's drops", filtered, R.id.recycler_view, 4);
        waitFor("Amazon's drops shown", () -> shownRowTexts(list, R.id.itemTitle).contains(PHONE));
        assertEquals(4, list.getAdapter().getItemCount());   // phone, headphones, mixer, iPhone
        assertEquals(List.of(PHONE, "boAt Rockerz 450 Bluetooth Headphones"), shownRowTexts(list, R.id.itemTitle).subList(0, 2));
        // The filter list shows the store in capitals, while the heading of the filtered screen
        // shows it in title case.
        assertEquals("Amazon", text(filtered, R.id.tvSelectStores));
    }

    @Test
    public void aStoreFilterKeepsTheChosenTimeWindow() {
        LanlaTraBaseAction main = startMain();
        View root = openPriceDrops(main);
        RecyclerView all = waitForRows("drop rows", root, R.id.recycler_view, 7);
        ((Spinner) root.findViewById(R.id.spinnerInLast)).setSelection(1);   // 6 Hr
        // The window must be settled on 6 hours before the filter is opened, so that the returning
        // screen has a choice to keep.
        waitFor("the last 6 hours", () -> allAnswered() && all.getAdapter().getItemCount() == 3);
        root.findViewById(R.id.rl_stores).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View filter = shownFragment(main).getView();
        RecyclerView stores = waitForRows("store rows", filter, R.id.rv_StoreList, 5);
        waitFor("store rows shown", () -> shownRowTexts(stores, R.id.category1).contains("AMAZON"));
        stores.getChildAt(shownRowTexts(stores, R.id.category1).indexOf("AMAZON")).findViewById(R.id.check_box).performClick();
        beforeReplies(() -> filter.findViewById(R.id.btnApply).performClick());

        View filtered = shownFragment(main).getView();
        // The 6-hour choice survives the trip through the filter screen, and the new request
        // combines it with the store.
        assertEquals("6 Hr", ((Spinner) filtered.findViewById(R.id.spinnerInLast)).getSelectedItem());
        RecyclerView list = filtered.findViewById(R.id.recycler_view);
        waitFor("Amazon's drops of the last 6 hours", () -> allAnswered() && !shownRowTexts(list, R.id.itemTitle).isEmpty());
        // Amazon's only drop of the last 6 hours (3 hours ago); the laptop (0.5) and the shoes (5) are other stores'
        assertEquals(List.of(PHONE), shownRowTexts(list, R.id.itemTitle));
    }

    @Test
    public void couponsListFeaturedCouponsAndTheStoresWithCoupons() {
        LanlaTraBaseAction main = startMain();
        View root = openCoupons(main);
        // openCoupons has already waited for all answers, so the count can be read without
        // polling.
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        // The adapter holds five coupons before their rows are laid out, so the titles are polled.
        waitFor("coupon rows shown", () -> shownRowTexts(list, R.id.tv_Title).size() >= 2);
        assertEquals(List.of("Up to Rs 1500 off on domestic flights", "Extra 10% off on electronics"), shownRowTexts(list, R.id.tv_Title).subList(0, 2));
        assertEquals("Rs 1500 OFF", text(list.getChildAt(0), R.id.tv_discount));
        RecyclerView featured = waitForRows("featured coupons", root, R.id.recyclerCoupon, 3);
        assertEquals(3, featured.getAdapter().getItemCount());
        // Made before the scroll, so the check covers the page request that the scroll sets off,
        // whose URL contains this fragment.
        BooleanSupplier nextPage = answered("&src=search&size=");
        list.scrollBy(0, 10000);   // the end of the list: the next page starts after the 5 loaded
        waitFor("the next page", nextPage);
        // After the reply for the next page the count is still five, so that page adds nothing.
        assertEquals(5, list.getAdapter().getItemCount());

        // The store button opens the grid of stores that have coupons.
        root.findViewById(R.id.fab_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof CouponStoreFragment);
        RecyclerView stores = waitForRows("coupon stores", shownFragment(main).getView(), R.id.recycler_view, 5);
        waitFor("store logos shown", () -> stores.getChildCount() >= 2);
        // The second store's logo is tapped, which opens the coupon list narrowed to that store.
        stores.getChildAt(1).findViewById(R.id.storeImg).performClick();   // Flipkart, after Amazon
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownFragment(main) instanceof CouponListFragment);
        RecyclerView flipkart = waitForRows("Flipkart's coupons", shownFragment(main).getView(), R.id.recycler_view, 1);
        waitFor("Flipkart's coupon shown", () -> shownRowTexts(flipkart, R.id.tv_Title).size() == 1);
        assertEquals(List.of("Flat Rs 200 off on your first order"), shownRowTexts(flipkart, R.id.tv_Title));
        // The featured strip is hidden in a single store's coupon list.
        assertEquals(View.GONE, shownFragment(main).getView().findViewById(R.id.rlFeaturedMain).getVisibility());
    }

    @Test
    public void couponSearchNarrowsTheListAndAnEmptyResultSaysSo() {
        LanlaTraBaseAction main = startMain();
        View root = openCoupons(main);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        SearchView search = root.findViewById(R.id.search_view);
        // Passing false changes the query without submitting, and the list still narrows, so
        // typing alone triggers the search.
        search.setQuery("flights", false);
        waitFor("the flight coupon alone", () -> allAnswered() && shownRowTexts(list, R.id.tv_Title).size() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Up to Rs 1500 off on domestic flights", shownRowTexts(list, R.id.tv_Title).get(0));
        // While a search is shown, the featured strip is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.rlFeaturedMain).getVisibility());

        // Submitting a query that matches nothing empties the adapter and shows the no-data view.
        search.setQuery("zzzz", true);
        waitFor("no coupons", () -> root.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void couponDetailCopiesTheCodeAndGoesToTheStore() {
        LanlaTraBaseAction main = startMain();
        RecyclerView list = openCoupons(main).findViewById(R.id.recycler_view);
        waitFor("coupon rows shown", () -> shownRowTexts(list, R.id.tv_Title).size() >= 2);
        // Get Coupon on the second row opens the detail dialog under the fragment tag "coupon".
        list.getChildAt(1).findViewById(R.id.tv_getCoupon).performClick();   // Amazon's coupon
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("coupon")).getView();
        // The dialog opens before its coupon arrives, so the code text is polled until the reply
        // fills it.
        waitFor("the coupon's detail", () -> text(dialog, R.id.tv_couponsCode).equals("AMZ10"));
        assertEquals("Extra 10% off on electronics", text(dialog, R.id.tv_title));
        assertEquals("10% OFF", text(dialog, R.id.tv_discount));
        // Trimmed, so whitespace around the description text does not affect the comparison.
        assertEquals("Valid on selected phones and audio.", text(dialog, R.id.tv_coupon_desc).trim());

        // One tap on copy puts the code on the clipboard, shows a toast naming it, and loads the
        // store link, all checked below.
        dialog.findViewById(R.id.tv_copyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AMZ10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("AMZ10"));
        // The store link is BASE_URL followed by the go path with the coupon id and the store's
        // aff value.
        String store = main.getString(R.string.BASE_URL) + "go?coupon=101&aff=bh-amazon";
        assertEquals(store, shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());   // Amazon opens inside the app
        assertEquals(View.VISIBLE, LanlaTraBaseAction.webView.getVisibility());
    }

    @Test
    public void storesThatWantTheBrowserOpenTheCouponThere() {
        LanlaTraBaseAction main = startMain();
        RecyclerView list = openCoupons(main).findViewById(R.id.recycler_view);
        waitFor("coupon rows shown", () -> shownRowTexts(list, R.id.tv_Title).size() >= 1);
        list.getChildAt(0).findViewById(R.id.tv_getCoupon).performClick();   // MakeMyTrip's coupon
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("coupon")).getView();
        // The dialog's coupon has not arrived yet, so Go has no link and no activity is started.
        dialog.findViewById(R.id.tvGo).performClick();   // before the coupon has come: nothing opens yet
        assertNull(shadowOf(main).getNextStartedActivity());
        waitFor("the coupon's detail", () -> text(dialog, R.id.tv_couponsCode).equals("MMTFLY"));
        dialog.findViewById(R.id.tvGo).performClick();
        // Once the coupon is loaded, Go for this store starts an ACTION_VIEW intent instead of
        // loading the in-app web view.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.BASE_URL) + "go?coupon=105&aff=bh-mmt", browser.getDataString());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens Coupons from the drawer and waits until the server has answered all it asked (the list asks twice). */
    private static View openCoupons(LanlaTraBaseAction main) {
        tapDrawerItem(106);
        assertTrue(shownFragment(main) instanceof CouponListFragment);
        // The coupon list sends two requests, so waiting for every answer makes sure both its
        // lists are filled when the view is returned.
        waitFor("the coupons' answers", AppTestBase::allAnswered);
        return shownFragment(main).getView();
    }

    /** Opens Price drop from the drawer (the screen lays out before the first reply, as on a device). */
    private static View openPriceDrops(LanlaTraBaseAction main) {
        // Returns without waiting for replies; each caller waits on the rows it needs.
        tapDrawerItem(109);
        assertTrue(shownFragment(main) instanceof PriceDropFragment);
        return shownFragment(main).getView();
    }

    private static String firstRow(RecyclerView list) {
        List<String> titles = shownRowTexts(list, R.id.itemTitle);
        // An empty string rather than get(0) on an empty list, so polling during a refill compares
        // false instead of throwing.
        return titles.isEmpty() ? "" : titles.get(0);
    }
}
