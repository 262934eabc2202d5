/*
 * Builds the filter screen for a product search and turns the user's choices into the query for a
 * filter request and later for a search screen. The filters are category, store, brand, price
 * range and discount range. onAttach stores the context and onCreate copies the fragment arguments
 * into fields. onCreateView inflates the layout once and calls initViews to arrange it for the
 * starting mode. In category, store and brand modes it then calls buildFilterQuery, which calls
 * requestFilters. The filter response reaches onSuccess, which fills the category, store and brand
 * arrays, re-marks entries whose keys are in the static selection lists, and puts them in a
 * FilterAdapter2. Taps on that list change the selection and send a new request. Apply checks the
 * price and discount text, writes every filter into the arguments Bundle and replaces the
 * container with a SearchFragment that receives that Bundle.
 */
package com.lanlatra.lanlatra.category;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.FilterAdapter2;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.BrandList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.CategoryList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.GetFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.StoreList;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as its own ResponseListener for the filter request, so results arrive in onSuccess and
 * onError. It is also the single click listener for all nine clickable views, which are routed by
 * id in onClick.
 */
public class FilterFragment extends Fragment implements ResponseListener, View.OnClickListener {

    /**
     * Mode tab buttons. In each mode switch the chosen tab gets setSelected(true) and white text,
     * and the other four get setSelected(false) and black text.
     */
    private Button applyButton, resetButton, categoryButton, storeButton,
            priceButton, discountButton, brandButton;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    private View rootView;
    public ImageView greaterThanIcon;
    public LinearLayout bottomPanel;
    public EditText minPriceEdit, maxPriceEdit, minDiscountEdit, maxDiscountEdit;
    public FrameLayout mainContainer;
    private TextView selectedCategoryText, dismissText;
    public RelativeLayout selectedCategoryLayout, priceSeekBarLayout, discountSeekBarLayout, searchLayout;
    private RangeSeekBar priceRangeBar, discountRangeBar;
    private LinearLayoutManager layoutManager;
    private FilterAdapter2 adapter;
    /**
     * currentMode holds one of the mode codes below, copied from the "Key" argument in onCreate.
     * initViews, onClick and the list listeners compare it with equals, so it must be set before
     * onCreateView runs.
     */
    private String currentMode,tagName;
    private Context context;
    /**
     * Static, so the value is shared by every instance and outlives this fragment. onCreate
     * overwrites it from the "booleanTagName" argument, and getBoolean gives false when the key is
     * absent.
     */
    public static boolean isTagged = false;
    public static boolean fromDynamicCategoryTab = false;
    /**
     * Static list of the store keys the user has checked. buildFilterQuery joins it with commas
     * into the stores parameter, and onSuccess uses it to re-check entries in each new response.
     * onCreate replaces it with the "stores" argument, which may be null, and initViews then turns
     * null into an empty list.
     */
    public static ArrayList<String> selectedStoreKeys = new ArrayList<>();
    /**
     * Brand counterpart of selectedStoreKeys. It is filled from the "brands" argument, sent as the
     * brands parameter and re-applied to brandLists in onSuccess.
     */
    public static ArrayList<String> selectedBrandKeys;
    /**
     * The Bundle returned by getArguments. The onClick cases write tag values and, on Apply, every
     * filter into it, and Apply hands this same Bundle to the new SearchFragment. The search
     * screen therefore also receives every other argument this fragment was started with.
     */
    private Bundle arguments;
    public static boolean fromHomeSubscribe = false;
    public static boolean fromCategoryListDrawer = false;
    /**
     * Arrays from the most recent filter response. onSuccess replaces them all on every response,
     * and list positions from the adapter index into them.
     */
    public StoreList[] storeLists;
    public CategoryList[] categoryLists;
    public BrandList[] brandLists;
    /**
     * Category path with segments separated by '>', for example "Men>Shoes". The last segment is
     * what the label shows, and null means no category filter.
     */
    private String categoryPath;
    /**
     * Filter values kept as text, where null means the filter is not set. buildFilterQuery sends
     * only the non-null ones, and Apply turns empty text into null or into a default.
     */
    private String minRange, maxRange, minDiscount, maxDiscount, query;
    private SearchView searchView;
    // Mode codes, compared against the "Key" argument
    private String categoryMode = "1";
    private String storeMode = "2";
    private String brandMode = "3";
    private String priceMode = "5";
    private String discountMode = "6";
    /**
     * Results of the latest prefix search in setupSearchView. While a search adapter is shown,
     * list positions index these arrays rather than storeLists or brandLists.
     */
    public StoreList[] filteredStoreLists = new StoreList[0];
    public BrandList[] filteredBrandLists = new BrandList[0];
    /**
     * Query suffix rebuilt from empty on each buildFilterQuery call. Every parameter starts with
     * '&' so the suffix can be appended directly to the base URL.
     */
    private String filterQuery = "";

    /**
     * Re-reads categoryPath and shows the whole path as the label when it has one segment, or the
     * last segment when it has two to four. For example, "Men>Shoes>Sports" gives the label
     * "Sports". A path with five or more segments matches no branch and leaves the label as it
     * was. The method always ends by calling buildFilterQuery, so each call sends a request.
     */
    private void updateSelectedCategoryLabel() {
        if (categoryPath != null) {
            // String.split drops trailing empty strings. A path made only of separators, such as
            // ">", therefore splits to zero segments, while "" gives one empty segment.
            String categories[] = categoryPath.split(">");
            if (categories.length == 0) {
                // Clearing categoryPath here drops the category parameter from the request that
                // buildFilterQuery sends below.
                categories = null;
                categoryPath = null;
                selectedCategoryLayout.setVisibility(View.GONE);
            } else if (categories.length == 1) {
                selectedCategoryLayout.setVisibility(View.VISIBLE);
                selectedCategoryText.setText(categoryPath);
            } else if (categories.length == 2) {
                // Rejoining the segments drops trailing separators, so "Men>Shoes>" is stored as
                // "Men>Shoes" before it is sent.
                categoryPath = categories[0] + ">" + categories[1];
                selectedCategoryText.setText(categories[1]);
                bottomPanel.setVisibility(View.VISIBLE);
            } else if (categories.length == 3) {
                categoryPath = categories[0] + ">" + categories[1] + ">" + categories[2];
                selectedCategoryText.setText(categories[2]);
                bottomPanel.setVisibility(View.VISIBLE);
            } else if (categories.length == 4) {
                categoryPath = categories[0] + ">" + categories[1] + ">" + categories[2] + ">" + categories[3];
                selectedCategoryText.setText(categories[3]);
                bottomPanel.setVisibility(View.VISIBLE);
            }
        } else {
            // No category chosen, so the label row is hidden.
            selectedCategoryLayout.setVisibility(View.GONE);
        }

        // Runs for every path shape, including null, so the request always matches the current
        // categoryPath.
        buildFilterQuery();
    }

    /**
     * Looks up every view, copies the restored price and discount text into the edit fields,
     * registers this fragment as click listener, then shows the panels for currentMode. It needs
     * context from onAttach and rootView from onCreateView, so it runs only after both. A mode
     * that matches none of the five codes leaves the layout as inflated.
     */
    private void initViews() {

        // onCreate may have set the static lists to null from missing arguments. Both are replaced
        // by empty lists so that the list listeners and buildFilterQuery can use them.
        if (selectedStoreKeys==null) {

            selectedStoreKeys = new ArrayList<>();
        }

        if (selectedBrandKeys==null) {

            selectedBrandKeys = new ArrayList<>();
        }

        // The typeface loaded from the assets is applied only to the dismiss text below.
        Typeface fonts = null;
            fonts = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");


        applyButton = rootView.findViewById(R.id.btnApply);
        resetButton = rootView.findViewById(R.id.btnReset);
        categoryButton = rootView.findViewById(R.id.btn_category);
        storeButton = rootView.findViewById(R.id.btn_store);
        priceButton = rootView.findViewById(R.id.btn_price);
        discountButton = rootView.findViewById(R.id.btn_discount);
        brandButton = rootView.findViewById(R.id.btn_brand);


        // A LinearLayoutManager built with just a context lays items out vertically. The adapter
        // is attached later in onSuccess or in the search listener.
        recyclerView = rootView.findViewById(R.id.recycle_view_common);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        selectedCategoryLayout = rootView.findViewById(R.id.rl_selected_category);
        priceSeekBarLayout = rootView.findViewById(R.id.rl_seekBar);
        discountSeekBarLayout = rootView.findViewById(R.id.rl_discount_seekBar);
        mainContainer = rootView.findViewById(R.id.mainContainer);
        greaterThanIcon = rootView.findViewById(R.id.iv_greater_than);
        selectedCategoryText = rootView.findViewById(R.id.tv_selected_category_key);


        priceRangeBar = rootView.findViewById(R.id.simpleSeekBar);
        discountRangeBar = rootView.findViewById(R.id.simpleDiscountSeekBar);
        progressBar = rootView.findViewById(R.id.main_progress);

        minPriceEdit = rootView.findViewById(R.id.tv_lowPrice);
        maxPriceEdit = rootView.findViewById(R.id.tv_highPrice);
        minDiscountEdit = rootView.findViewById(R.id.tv_discount_lowPrice);
        maxDiscountEdit = rootView.findViewById(R.id.tv_discount_highPrice);

        searchLayout = rootView.findViewById(R.id.rl_Search);
        searchView = rootView.findViewById(R.id.store_search_view);

        dismissText = rootView.findViewById(R.id.btn_dismiss);
        dismissText.setTypeface(fonts);

        TextView noStoreText= rootView.findViewById(R.id.tvNoStore);

        // Restores price and discount text carried in from the arguments, so a screen reopened
        // from search shows the earlier values.
        if (minRange != null) {
            minPriceEdit.setText(minRange);
        }
        if (maxRange != null) {
            maxPriceEdit.setText(maxRange);
        }

        if (minDiscount != null) {
            minDiscountEdit.setText(minDiscount);
        }
        if (maxDiscount != null) {
            maxDiscountEdit.setText(maxDiscount);
        }

        // All nine clickable views share this fragment's onClick, which tells them apart by view
        // id.
        categoryButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        brandButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        dismissText.setOnClickListener(this);
        greaterThanIcon.setOnClickListener(this);
        // Category mode shows the spinner at once because onCreateView sends the filter request
        // right after initViews returns.
        if (currentMode.equals(categoryMode)) {
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            categoryButton.setSelected(true);
            categoryButton.setTextColor(Color.parseColor("#FFFFFF"));
            // When opened from a dynamic category tab the full path is shown first. The
            // updateSelectedCategoryLabel call in onCreateView then replaces it with the last
            // segment.
            if (fromDynamicCategoryTab) {
                selectedCategoryLayout.setVisibility(View.VISIBLE);
                selectedCategoryText.setText(categoryPath);
                bottomPanel.setVisibility(View.VISIBLE);
            }
        } else if (currentMode.equals(storeMode)) {

            // Store mode shows the search box and hides the category label. setupSearchView
            // installs the listener that filters storeLists as the user types.
            storeButton.setSelected(true);
            storeButton.setTextColor(Color.parseColor("#FFFFFF"));
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            selectedCategoryLayout.setVisibility(View.GONE);
            selectedCategoryText.setVisibility(View.GONE);
            // The hint text comes from string resources through the stored application context.
            searchView.setQueryHint(context.getResources().getString(R.string.store_search));
            setupSearchView();

        } else if (currentMode.equals(brandMode)) {
            brandButton.setSelected(true);
            brandButton.setTextColor(Color.parseColor("#FFFFFF"));
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            selectedCategoryLayout.setVisibility(View.GONE);
            selectedCategoryText.setVisibility(View.GONE);
            searchView.setQueryHint(context.getResources().getString(R.string.search_brand));
            setupSearchView();

        } else if (currentMode.equals(priceMode)) {
            // Price mode hides both the list and the spinner. onCreateView sends no request for
            // this mode, so only the seek bar and the edit fields are visible.
            searchLayout.setVisibility(View.GONE);
            selectedCategoryLayout.setVisibility(View.GONE);
            priceSeekBarLayout.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            priceButton.setSelected(true);
            priceButton.setTextColor(Color.parseColor("#FFFFFF"));

            setupPriceSeekBar();

        } else if (currentMode.equals(discountMode)) {
            // Discount mode matches price mode but shows the discount seek bar instead.
            searchLayout.setVisibility(View.GONE);
            selectedCategoryLayout.setVisibility(View.GONE);
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            discountButton.setSelected(true);
            discountButton.setTextColor(Color.parseColor("#FFFFFF"));
            setupDiscountSeekBar();
        }
    }

    /**
     * Shows the spinner and hides the list until onSuccess for id 1066 swaps them back. The
     * params are appended unchanged to the localized base URL.
     */
    private void requestFilters(String filterParams) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Request id 1066 is the case onSuccess handles. The response arrives through this
        // fragment as ResponseListener.
        ApiClient.getInstance().getJsonData(context, 1066, ViewUtils.getLocalizedString(context, R.string.GET_FILTER_URL) + filterParams, this);
    }

    /**
     * Collects every active filter into filterQuery and sends it. Each part is written as "&name="
     * plus Uri.encode(value), which percent-encodes '>', ',' and spaces. For example, path
     * "Men>Shoes", stores ["s1","s2"] and minRange "100" give
     * "&categories=Men%3EShoes&stores=s1%2Cs2&minRange=100". Empty or null selections add nothing.
     */
    private void buildFilterQuery() {

        filterQuery = "";

        if (categoryPath != null) {
            // "%20%26%20" is the URL encoding of " & ". It is replaced by a bare "&" and
            // categoryPath itself keeps the change, so "Home%20%26%20Garden" becomes "Home&Garden"
            // and is sent as "Home%26Garden".
            if (categoryPath.contains("%20%26%20")) {

                categoryPath = categoryPath.replace("%20%26%20", "&");
                filterQuery = filterQuery + "&categories=" + Uri.encode(categoryPath);
            } else {
                String categories[] = categoryPath.split(">");

                filterQuery = filterQuery + "&categories=" + Uri.encode(categoryPath);

            }

        }


        // Keys are joined with commas and no trailing comma, for example ["a","b","c"] gives
        // "a,b,c". An empty list adds no stores parameter.
        if (selectedStoreKeys != null && selectedStoreKeys.size() != 0) {
            String storeKeys = "";
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedStoreKeys.size(); i++) {
                stringBuilder.append(selectedStoreKeys.get(i));
                if (i != selectedStoreKeys.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            storeKeys = stringBuilder.toString();

            filterQuery = filterQuery + "&stores=" + Uri.encode(storeKeys);
        }

        if (selectedBrandKeys != null && selectedBrandKeys.size() != 0) {
            String brandKeys = "";
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedBrandKeys.size(); i++) {
                stringBuilder.append(selectedBrandKeys.get(i));
                if (i != selectedBrandKeys.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            brandKeys = stringBuilder.toString();

            filterQuery = filterQuery + "&brands=" + Uri.encode(brandKeys);
        }
        // Price, discount and the search query are each sent only when non-null. Apply sets empty
        // price and discount text to null, so those filters drop out of the query.
        if (minRange != null) {
            filterQuery = filterQuery + "&minRange=" + Uri.encode(minRange);
        }
        if (maxRange != null) {
            filterQuery = filterQuery + "&maxRange=" + Uri.encode(maxRange);
        }
        if (minDiscount != null) {
            filterQuery = filterQuery + "&minDisc=" + Uri.encode(minDiscount);
        }
        if (maxDiscount != null) {
            filterQuery = filterQuery + "&maxDisc=" + Uri.encode(maxDiscount);
        }
        if (query != null) {
            filterQuery = filterQuery + "&query=" + Uri.encode(query);
        }

        // No check is made against the last request, so every call sends a new one.
        requestFilters(filterQuery);
    }

    /**
     * Unchecks every entry in storeLists, then opens search results through
     * LanlaTraBaseAction.showSearchResults. The bundle carries only the category path when the
     * screen came from the category drawer or home subscribe, and only the search query otherwise.
     * The static key lists keep their contents here.
     */
    private void resetFilters(String mode) {
        try {

                // storeLists is null until the first onSuccess, and the loop is skipped in that
                // case.
                if (storeLists != null) {
                    for (int j = 0; j < storeLists.length; j++) {

                        storeLists[j].setChecked(false);

                    }

                }


                // Price, discount, store and brand filters are not placed in this bundle, so the
                // results it opens carry none of them.
                Bundle bundle = new Bundle();
                if (fromCategoryListDrawer||fromHomeSubscribe) {
                    bundle.putString("categories", categoryPath);
                } else{

                    bundle.putString("query", query);

                }

            LanlaTraBaseAction.showSearchResults(bundle);


        } catch (Exception e) {

            e.toString();
        }

    }

    /**
     * Restores both discount thumbs only when both saved values are non-empty, then limits the bar
     * to 1–100. The listener copies each change into the edit fields and the fields used by Apply
     * and buildFilterQuery.
     */
    private void setupDiscountSeekBar() {

        if (minDiscount != null && maxDiscount != null && !minDiscount.equals("") && !maxDiscount.equals("")) {
            discountRangeBar.setSelectedMinValue(Integer.parseInt(minDiscount));
            discountRangeBar.setSelectedMaxValue((Integer.parseInt(maxDiscount)));
        }

        // Discount is bounded to 1–100, which matches the 100 cap checked on Apply.
        discountRangeBar.setRangeValues(1, 100);
        discountRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                minDiscountEdit.setText(String.valueOf(minValue));
                maxDiscountEdit.setText(String.valueOf(maxValue));
                minDiscount = String.valueOf(minValue);
                maxDiscount = String.valueOf(maxValue);
            }
        });
        // The defaults are set only when a value is unset, and they go into the fields only. The
        // edit texts stay as they were until the bar moves.
        if (minDiscount == null) {
            minDiscount = "1";

        }
        if (maxDiscount == null) {
            maxDiscount = "100";

        }
        discountRangeBar.setNotifyWhileDragging(true);
    }

    /**
     * Limits the price bar to 1–100000 and mirrors each change into the edit fields and into
     * minRange and maxRange. Each saved bound restores its own thumb, and a missing bound becomes
     * the matching limit as text.
     */
    private void setupPriceSeekBar() {
        priceRangeBar.setRangeValues(1, 100000);

        // Values arrive as Integers and are stored as decimal strings, for example 250 is stored
        // as "250".
        priceRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                minPriceEdit.setText(String.valueOf(minValue));
                maxPriceEdit.setText(String.valueOf(maxValue));
                minRange = String.valueOf(minValue);
                maxRange = String.valueOf(maxValue);
            }
        });
        // A saved bound that is not a number, such as "", makes parseInt throw
        // NumberFormatException. The throw skips the rest of the block, including the maxRange
        // handling, and the catch only prints it.
        try {
            if (minRange == null) {
                minRange = "1";

            } else

                priceRangeBar.setSelectedMinValue(Integer.parseInt(minRange));

            if (maxRange == null) {
                maxRange = "100000";

            } else {
                priceRangeBar.setSelectedMaxValue((Integer.parseInt(maxRange)));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // With notify-while-dragging on, the listener fires on every move, not only on release.
        priceRangeBar.setNotifyWhileDragging(true);

    }

    /**
     * Installs the search box listeners for the current mode. Each keystroke builds a fresh
     * FilterAdapter2 over the keys that start with the typed text, ignoring case. Each tab switch
     * calls this again, and each call replaces the listeners set before.
     */
    public void setupSearchView() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextChange(String newText) {

                // Keeps the search row visible while the user types.
                searchLayout.setVisibility(View.VISIBLE);

                // Store mode filters storeLists. Every other mode falls to the else branch, which
                // filters brandLists.
                if (currentMode.equals(storeMode)) {
                    // Before the first response storeLists is null, so typing does nothing and the
                    // shown list stays as it was.
                    if (storeLists == null || storeLists.length == 0) {
                        return false;
                    } else {

                        // The new list is copied from the previous results and cleared at once, so
                        // it always starts empty. filteredStoreLists is also reset to an empty
                        // array before matching starts.
                        ArrayList<StoreList> searchStoreList = new ArrayList<>(Arrays.asList(filteredStoreLists));
                        if (searchStoreList!=null) {

                            searchStoreList.clear();
                        }

                        filteredStoreLists = new StoreList[]{};
                        for (StoreList storeList : storeLists) {

                            // Keys are compared by upper-case prefix, so "al" matches "Alpha" and
                            // "ALTO" but not "Beta". Empty text matches every entry, which brings
                            // back the full list as a filtered copy.
                            if (storeList.getKey().toUpperCase().startsWith(newText.toUpperCase())) {
                                searchStoreList.add(storeList);
                                // The array passed in is one shorter than the list each time, so
                                // toArray returns a new array. After the loop filteredStoreLists
                                // holds exactly the matches, in storeLists order.
                                filteredStoreLists = searchStoreList.toArray(filteredStoreLists);
                            }
                        }

                        // The adapter is given the filtered store array, while the category and
                        // brand arrays are passed through unchanged.
                        adapter = new FilterAdapter2(context, storeMode, categoryLists, filteredStoreLists, brandLists);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // A new listener is attached with each adapter, so taps while searching
                        // use the one below rather than the one set in onSuccess.
                        adapter.setClickListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelected(int position) {

                            }

                            @Override
                            public void onTabUnselected(int position) {
                                try {
                                    if (currentMode.equals(storeMode)) {
                                        // Here position indexes filteredStoreLists, the array this
                                        // search adapter was built from, not storeLists. The flag
                                        // is set on the same StoreList object that storeLists
                                        // holds, so the mark is still there when the full list is
                                        // shown again. Unlike the listener in onSuccess, this one
                                        // never calls buildFilterQuery, so taps made while
                                        // searching send no request.
                                        if (!filteredStoreLists[position].isChecked()) {
                                            // The key-list check keeps each key at most once. If
                                            // the key is already listed while its flag is clear,
                                            // the tap changes nothing.
                                            if (selectedStoreKeys != null) {
                                                if (selectedStoreKeys.contains(filteredStoreLists[position].getKey())) {
                                                    return;
                                                }
                                                filteredStoreLists[position].setChecked(true);
                                                selectedStoreKeys.add(filteredStoreLists[position].getKey());
                                            } else {
                                                filteredStoreLists[position].setChecked(true);
                                                selectedStoreKeys.add(filteredStoreLists[position].getKey());
                                            }
                                        } else {
                                            if (selectedStoreKeys != null) {
                                                if (!selectedStoreKeys.contains(filteredStoreLists[position].getKey())) {
                                                    return;
                                                }
                                                filteredStoreLists[position].setChecked(false);
                                                selectedStoreKeys.remove(filteredStoreLists[position].getKey());
                                            } else {
                                                filteredStoreLists[position].setChecked(false);
                                                selectedStoreKeys.remove(filteredStoreLists[position].getKey());

                                            }
                                        }


                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }


                            }
                        });

                    }
                } else {

                    // Brand branch. It mirrors the store branch over brandLists and
                    // filteredBrandLists, and returns early until the first response has filled
                    // brandLists.
                    if (brandLists == null || brandLists.length == 0) {
                        return false;
                    } else {

                        ArrayList<BrandList> searchBrandList = new ArrayList<>(Arrays.asList(filteredBrandLists));
                        if (searchBrandList!=null) {

                            searchBrandList.clear();
                        }

                        filteredBrandLists = new BrandList[]{};
                        for (BrandList brandList : brandLists) {

                            if (brandList.getKey().toUpperCase().startsWith(newText.toUpperCase())) {
                                searchBrandList.add(brandList);
                                filteredBrandLists = searchBrandList.toArray(filteredBrandLists);
                            }
                        }

                        // Built in brandMode with the filtered brand array. The full storeLists is
                        // passed through.
                        adapter = new FilterAdapter2(context, brandMode, categoryLists, storeLists, filteredBrandLists);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setClickListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelected(int position) {

                            }

                            @Override
                            public void onTabUnselected(int position) {
                                try {
                                    if (currentMode.equals(brandMode)) {
                                        // Positions index filteredBrandLists. The tap flips the
                                        // brand's flag and updates selectedBrandKeys. No request
                                        // is sent, so the server list refreshes only on the next
                                        // tab change or category tap.
                                        if (!filteredBrandLists[position].isChecked()) {
                                            if (selectedBrandKeys != null) {
                                                if (selectedBrandKeys.contains(filteredBrandLists[position].getKey())) {
                                                    return;
                                                }
                                                filteredBrandLists[position].setChecked(true);
                                                selectedBrandKeys.add(filteredBrandLists[position].getKey());
                                            } else {
                                                filteredBrandLists[position].setChecked(true);
                                                selectedBrandKeys.add(filteredBrandLists[position].getKey());
                                            }
                                        } else {
                                            if (selectedBrandKeys != null) {
                                                if (!selectedBrandKeys.contains(filteredBrandLists[position].getKey())) {
                                                    return;
                                                }
                                                filteredBrandLists[position].setChecked(false);
                                                selectedBrandKeys.remove(filteredBrandLists[position].getKey());
                                            } else {
                                                filteredBrandLists[position].setChecked(false);
                                                selectedBrandKeys.remove(filteredBrandLists[position].getKey());

                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }


                            }
                        });

                    }
                }


                // Returning false leaves the SearchView to perform its own default handling of the
                // text change.
                return false;
            }


            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false lets SearchView carry out its default submit action. Filtering
                // already happens on each text change.
                return false;
            }
        });

        // Returning false from onClose keeps SearchView's default close behaviour, which clears
        // the text and dismisses the box.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {


                return false;
            }
        });


    }


    /**
     * Handles the filter response with id 1066. It hides the spinner, replaces the three arrays,
     * re-checks entries whose keys are in the static selection lists and builds an adapter for
     * currentMode. The tap listener is then attached to whatever adapter is current, outside the
     * switch. For any other id the arrays stay unchanged.
     */
    @Override
    public void onSuccess(int requestId, AppBeanData response) {
        try {
            if (response != null) {
                switch (requestId) {
                    case 1066:
                        // The response object for id 1066 is expected to be a GetFilter, and the
                        // cast relies on that.
                        GetFilter filters = (GetFilter) response;
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        categoryLists = filters.getCategoryList();
                        storeLists = filters.getStoreList();
                        brandLists = filters.getBrandList();

                        // Every selected key is compared with every store in the new response, so
                        // checks made earlier survive each reload. A selected key missing from the
                        // response marks nothing but stays in the list and is still sent.
                        if (selectedStoreKeys != null) {
                            for (int j = 0; j < selectedStoreKeys.size(); j++) {
                                for (int i = 0; i < storeLists.length; i++) {
                                    if (storeLists[i].getKey().equals(selectedStoreKeys.get(j))) {
                                        storeLists[i].setChecked(true);
                                    }
                                }
                            }
                        }
                        // The same re-marking pass for brands, over brandLists and
                        // selectedBrandKeys.
                        if (selectedBrandKeys != null) {
                            for (int j = 0; j < selectedBrandKeys.size(); j++) {
                                for (int i = 0; i < brandLists.length; i++) {
                                    if (brandLists[i].getKey().equals(selectedBrandKeys.get(j))) {
                                        brandLists[i].setChecked(true);
                                    }
                                }
                            }
                        }

                        // This adapter holds the full arrays, so positions in the listener below
                        // index categoryLists, storeLists and brandLists directly.
                        adapter = new FilterAdapter2(context, currentMode, categoryLists, storeLists, brandLists);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
            // The tap listener handles the category, store and brand modes. The store and brand
            // cases end with buildFilterQuery, so every toggle reloads the list with the new
            // filter.
            adapter.setClickListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {
                    try {
                        // A category tap sets categoryPath to the tapped entry's key and requests
                        // the filters for that category at once, before the label is updated.
                        if (currentMode.equals(categoryMode)) {
                            categoryPath = categoryLists[position].getKey();
                            buildFilterQuery();
                            if (categoryPath == null) {
                                return;
                            }
                            // The key is split on '>' like a path, and the last segment becomes
                            // the label. For example, "Men>Shoes" gives the label "Shoes".
                            String[] categories = categoryPath.split(">");

                            selectedCategoryLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.GONE);
                            bottomPanel.setVisibility(View.VISIBLE);
                            selectedCategoryText.setText(categories[categories.length - 1]);

                        } else if (currentMode.equals(storeMode)) {
                            // Toggles the tapped store. If its flag is clear, the flag is set and
                            // the key added unless already listed. If its flag is set, the flag is
                            // cleared and the key removed if listed. The lines after the branches
                            // then send a request.
                            if (!storeLists[position].isChecked()) {
                                if (selectedStoreKeys != null) {
                                    if (!selectedStoreKeys.contains(storeLists[position].getKey())) {
                                        storeLists[position].setChecked(true);
                                        selectedStoreKeys.add(storeLists[position].getKey());
                                    }
                                } else {
                                    storeLists[position].setChecked(true);
                                    selectedStoreKeys.add(storeLists[position].getKey());
                                }
                            } else {
                                if (selectedStoreKeys != null) {
                                    if (selectedStoreKeys.contains(storeLists[position].getKey())) {
                                        storeLists[position].setChecked(false);
                                        selectedStoreKeys.remove(storeLists[position].getKey());
                                    }
                                } else {
                                    storeLists[position].setChecked(false);
                                    selectedStoreKeys.remove(storeLists[position].getKey());
                                }

                            }
                        } else if (currentMode.equals(brandMode)) {
                            // Brand version of the same toggle, over brandLists and
                            // selectedBrandKeys.
                            if (!brandLists[position].isChecked()) {
                                if (selectedBrandKeys != null) {
                                    if (!selectedBrandKeys.contains(brandLists[position].getKey())) {
                                        brandLists[position].setChecked(true);
                                        selectedBrandKeys.add(brandLists[position].getKey());
                                    }
                                } else {
                                    brandLists[position].setChecked(true);
                                    selectedBrandKeys.add(brandLists[position].getKey());
                                }
                            } else {
                                if (selectedBrandKeys != null) {
                                    if (selectedBrandKeys.contains(brandLists[position].getKey())) {
                                        brandLists[position].setChecked(false);
                                        selectedBrandKeys.remove(brandLists[position].getKey());
                                    }
                                } else {
                                    brandLists[position].setChecked(false);
                                    selectedBrandKeys.remove(brandLists[position].getKey());
                                }

                            }
                        } else {
                            // Any mode other than category, store and brand returns here and sends
                            // no request.
                            return;
                        }


                        // The new response rebuilds the adapter, and the re-marking pass above
                        // restores the checks.
                        buildFilterQuery();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();

        }


    }


    /**
     * After a failed request, the spinner from requestFilters is hidden, the list is shown again
     * and the user is told.
     */
    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // getActivity returns null once the fragment is detached, and in that case no dialog is
        // shown.
        if (getActivity() != null) {
            ViewUtils.showInfoDialog(getActivity(), "", "Could not load filters. Please try again.", "&#xf071;");
        }
    }


    /**
     * Stores the application context, which is used for assets, resources, adapters and requests.
     * Because it is not the Activity, the field does not keep the Activity alive. This runs before
     * onCreate and onCreateView, which is why initViews can use context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {

        // The category, store, brand and back-arrow cases end with break and fall through to
        // buildFilterQuery at the end of the method. The price, discount, dismiss, reset and apply
        // cases return, so they send no request.
        switch (v.getId()) {

            // Switches to category mode. The label row is shown only when a path is set, and
            // updateSelectedCategoryLabel then refreshes the label for the current path.
            case R.id.btn_category:
                currentMode = categoryMode;
                searchLayout.setVisibility(View.GONE);
                categoryButton.setSelected(true);
                categoryButton.setTextColor(Color.parseColor("#FFFFFF"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                // The tag values are written back into arguments so that Apply hands them on to
                // the search screen.
                arguments.putBoolean("booleanTagName", isTagged);
                arguments.putString("tagName", tagName);
                if (categoryPath != null) {
                    selectedCategoryLayout.setVisibility(View.VISIBLE);
                    selectedCategoryText.setVisibility(View.VISIBLE);
                } else {
                    selectedCategoryLayout.setVisibility(View.GONE);
                    selectedCategoryText.setVisibility(View.GONE);

                }
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekBarLayout.setVisibility(View.GONE);
                discountSeekBarLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                updateSelectedCategoryLabel();
                break;


            // Switches to store mode. The search box and a fresh search listener are set up, and
            // the request sent after the switch returns the list that onSuccess shows in store
            // mode.
            case R.id.btn_store:
                currentMode = storeMode;
                storeButton.setSelected(true);
                storeButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));

                arguments.putBoolean("booleanTagName", isTagged);
                arguments.putString("tagName", tagName);


                selectedCategoryLayout.setVisibility(View.GONE);
                selectedCategoryText.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekBarLayout.setVisibility(View.GONE);
                discountSeekBarLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchView.setQueryHint(context.getResources().getString(R.string.store_search));
                mainContainer.setVisibility(View.GONE);
                // Replaces the previous search listener, so typing now filters stores.
                setupSearchView();

                break;


            // Switches to price mode. The list is hidden and the seek bar restored from minRange
            // and maxRange. The return below skips buildFilterQuery.
            case R.id.btn_price:
                currentMode = priceMode;
                priceButton.setSelected(true);
                priceButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));

                arguments.putBoolean("booleanTagName", isTagged);
                arguments.putString("tagName", tagName);
                searchLayout.setVisibility(View.GONE);
                selectedCategoryLayout.setVisibility(View.GONE);
                priceSeekBarLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                discountSeekBarLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setupPriceSeekBar();
                // Price changes are sent only through Apply, not by a filter request.
                return;

            case R.id.btn_discount:
                currentMode = discountMode;
                discountButton.setSelected(true);
                discountButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));

                arguments.putBoolean("booleanTagName", isTagged);
                arguments.putString("tagName", tagName);
                searchLayout.setVisibility(View.GONE);
                selectedCategoryLayout.setVisibility(View.GONE);
                priceSeekBarLayout.setVisibility(View.GONE);
                discountSeekBarLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setupDiscountSeekBar();
                return;

            // Switches to brand mode, the same as the store case but over brands and with the
            // brand search hint.
            case R.id.btn_brand:
                currentMode = brandMode;
                brandButton.setSelected(true);
                brandButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                arguments.putBoolean("booleanTagName", isTagged);
                arguments.putString("tagName", tagName);


                selectedCategoryLayout.setVisibility(View.GONE);
                selectedCategoryText.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekBarLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchView.setQueryHint(context.getResources().getString(R.string.search_brand));
                discountSeekBarLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                setupSearchView();
                // clearFocus takes focus off the search box.
                searchView.clearFocus();
                break;


            // Closes the screen by forwarding a back press to the hosting Activity.
            case R.id.btn_dismiss:
                getActivity().onBackPressed();
                return;

            // Moves the category up one level by dropping the last segment and showing the new
            // last one. For example, "Men>Shoes>Sports" becomes "Men>Shoes" with the label
            // "Shoes". A single segment such as "Men" is cleared to null, and
            // updateSelectedCategoryLabel then hides the label row.
            case R.id.iv_greater_than:

                // With no category set there is nothing to go up from, so the label row is hidden.
                if (categoryPath != null) {
                    String[] categories = categoryPath.split(">");
                    if (categories.length == 1) {
                        selectedCategoryLayout.setVisibility(View.VISIBLE);
                        selectedCategoryText.setText(categoryPath);
                        categoryPath = null;
                    } else if (categories.length == 2) {
                        categoryPath = categories[0];
                        selectedCategoryText.setText(categories[0]);
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else if (categories.length == 3) {
                        categoryPath = categories[0] + ">" + categories[1];
                        selectedCategoryText.setText(categories[1]);
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else if (categories.length == 4) {
                        categoryPath = categories[0] + ">" + categories[1] + ">" + categories[2];
                        selectedCategoryText.setText(categories[2]);
                        bottomPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    selectedCategoryLayout.setVisibility(View.GONE);
                }
                // Refreshes the label and sends a request for the shorter path.
                updateSelectedCategoryLabel();

                break;
            // Reset leaves currentMode as it is and returns, so buildFilterQuery is not called
            // after resetFilters.
            case R.id.btnReset:
                resetFilters(currentMode);
                return;

            case R.id.btnApply:
                // getText().toString() never returns null here, so the checks below only have to
                // deal with empty text.
                minRange = minPriceEdit.getText().toString();
                maxRange = maxPriceEdit.getText().toString();
                minDiscount = minDiscountEdit.getText().toString();
                maxDiscount = maxDiscountEdit.getText().toString();
                try {
                    // The checks run in order, and the first failure shows its dialog and stops.
                    // The price limit trips when either bound reaches 1000000 (10 lakh). The
                    // discount limit trips when either exceeds 100. Text that is not a number,
                    // or is outside int range, throws NumberFormatException, which is caught
                    // below, so nothing is applied.
                    if ((!minRange.equals("") && Integer.parseInt(minRange) >= 1000000)
                            || (!maxRange.equals("") && Integer.parseInt(maxRange) >= 1000000)) {
                        ViewUtils.showInfoDialog(getActivity(), "", "Price can not be greater than 10 lakh", "&#xf071;");


                    } else if (!minRange.equals("") && !maxRange.equals("") && Integer.parseInt(minRange) > Integer.parseInt(maxRange)) {
                        ViewUtils.showInfoDialog(getActivity(), "", "Minimum price can not be greater than Maximum price..", "&#xf071;");

                    } else if ((!minDiscount.equals("") && Integer.parseInt(minDiscount) > 100) || (!maxDiscount.equals("") && Integer.parseInt(maxDiscount) > 100)) {
                        ViewUtils.showInfoDialog(getActivity(), "", "Please Enter numbers less than 100", "&#xf071;");

                    } else {
                        // Only one leading zero is removed. "007" becomes "07", and "0" becomes
                        // "", which the next steps treat as unset.
                        if (minRange != null && minRange.startsWith("0")) {
                            minRange = minRange.substring(1, minRange.length());
                        }
                        if (maxRange != null && maxRange.startsWith("0")) {
                            maxRange = maxRange.substring(1, maxRange.length());
                        }
                        if (minDiscount != null && minDiscount.startsWith("0")) {
                            minDiscount = minDiscount.substring(1, minDiscount.length());
                        }
                        if (maxDiscount != null && maxDiscount.startsWith("0")) {
                            maxDiscount = maxDiscount.substring(1, maxDiscount.length());
                        }

                        // Price bounds. A minimum without a maximum gets maxRange "100000". An
                        // empty minimum becomes null, and null values are still put into the
                        // Bundle so they replace older entries.
                        if (!minRange.equals("")) {
                            arguments.putSerializable("minRange", minRange);
                            if (maxRange.equalsIgnoreCase("")) {
                                maxRange = "100000";
                                arguments.putSerializable("maxRange", maxRange);
                            }

                        } else {

                            // From here minRange may be null, so the later checks on minRange test
                            // for null first.
                            minRange = null;
                            arguments.putSerializable("minRange", minRange);


                        }


                        // A maximum without a minimum keeps minRange null. For example, min "" and
                        // max "500" put minRange null and maxRange "500".
                        if (!maxRange.equalsIgnoreCase("")) {
                            arguments.putSerializable("maxRange", maxRange);
                            if (minRange == null || minRange.equalsIgnoreCase("")) {
                                arguments.putSerializable("minRange", minRange);
                            }

                        } else {
                            maxRange = null;
                            arguments.putSerializable("maxRange", maxRange);


                        }
                        // When both price bounds are set they are written together. Written
                        // together, the Bundle holds exactly the final pair.
                        if (minRange != null && maxRange != null) {
                            arguments.putSerializable("minRange", minRange);
                            arguments.putSerializable("maxRange", maxRange);
                        }

                        // Discount bounds. A maximum without a minimum gets minDisc "0", and an
                        // empty maximum becomes null for the moment.
                        if (!maxDiscount.equalsIgnoreCase("")) {
                            arguments.putSerializable("maxDisc", maxDiscount);
                            if (minDiscount.equalsIgnoreCase("")) {
                                minDiscount = "0";
                                arguments.putSerializable("minDisc", minDiscount);
                            }

                        } else {
                            maxDiscount = null;
                            arguments.putSerializable("maxDisc", maxDiscount);


                        }


                        // A minimum without a maximum gets maxDisc "100". For example, min "10"
                        // and max "" give "10" and "100", and both empty give null for both.
                        if (!minDiscount.equalsIgnoreCase("")) {
                            arguments.putSerializable("minDisc", minDiscount);
                            if (maxDiscount == null) {
                                maxDiscount = "100";
                                arguments.putSerializable("maxDisc", maxDiscount);
                            }

                        } else {
                            minDiscount = null;
                            arguments.putSerializable("minDisc", minDiscount);


                        }

                        if (minDiscount != null && maxDiscount != null) {
                            arguments.putSerializable("minDisc", minDiscount);
                            arguments.putSerializable("maxDisc", maxDiscount);
                        }


                        // The static key lists themselves are put into the Bundle, together with
                        // the tag values and the current categoryPath.
                        arguments.putSerializable("stores", selectedStoreKeys);
                        arguments.putSerializable("brands", selectedBrandKeys);
                        arguments.putBoolean("booleanTagName", isTagged);
                        arguments.putString("tagName", tagName);
                        // This flag is set to true on every Apply that passes the checks.
                        arguments.putBoolean("categoryTreeKeyBool", true);
                        arguments.putString("categories", categoryPath);
                        // The new SearchFragment gets the Bundle with all filter values and
                        // replaces whatever is in R.id.frameContainer. It uses the slide
                        // animations and the tag given below.
                        Fragment fragment = new SearchFragment();
                        fragment.setArguments(arguments);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        fragmentTransaction.replace(R.id.frameContainer, fragment, "newSearchFragment_for_suggesion");
                        fragmentTransaction.commit();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;

            default:
                return;
        }
        buildFilterQuery();

    }

    /**
     * Copies the arguments into fields. "Key" picks the mode, and the static flags and selection
     * lists are overwritten for every new instance. Price and discount strings are read here, and
     * those fields end up holding the argument values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            currentMode = arguments.getString("Key");
            if (minRange == null) {
                minRange = arguments.getString("minRange");
            }
            if (maxRange == null) {
                maxRange = arguments.getString("maxRange");
            }
            if (minDiscount == null) {
                minDiscount = arguments.getString("minDisc");
            }
            if (maxDiscount == null) {
                maxDiscount = arguments.getString("maxDisc");
            }
            // getBoolean gives false for a missing key, so the static flag is reset whenever the
            // argument is absent.
            fromDynamicCategoryTab = arguments.getBoolean("fromDynamicCatTab");

            ArrayList<String> storeValues = (ArrayList<String>) arguments.getSerializable("storeValues");


            isTagged = arguments.getBoolean("booleanTagName");
            tagName = arguments.getString("tagName");
            boolean fromSearch = arguments.getBoolean("loadForFirst");

            // categoryPath may hold the "%20%26%20" form, which buildFilterQuery rewrites before
            // sending.
            categoryPath = arguments.getString("categories");
            // getStringArrayList may return null when the key is absent. initViews replaces null
            // with an empty list.
            selectedStoreKeys = arguments.getStringArrayList("stores");
            selectedBrandKeys = arguments.getStringArrayList("brands");
            minDiscount = arguments.getString("minDisc");
            maxDiscount = arguments.getString("maxDisc");
            minRange = arguments.getString("minRange");
            maxRange = arguments.getString("maxRange");
            query = arguments.getString("query");
            boolean fromSearchFragment = arguments.getBoolean("fromSearchFragment");
            boolean booleanFromDrawerCategory = arguments.getBoolean("booleanFromDrawerCategory");
            boolean fromDrawer = arguments.getBoolean("fromDrawerCategory");
            fromHomeSubscribe = arguments.getBoolean("fromHomeSubscribeCategory");
            fromCategoryListDrawer = arguments.getBoolean("fromCategoryListDrawerFragment");

        }

    }


    /**
     * Creates the view once and keeps it in rootView. On later calls the same view is detached
     * from its old parent and returned without running initViews or a request again. On the first
     * call, category, store and brand modes also send the filter request and set the label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached view is removed from its old container first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // attachToRoot is false, so the fragment system adds the view to the container
                // later.
                rootView = inflater.inflate(R.layout.new_common_filter_layout,
                        container, false);
                initViews();
                // Price and discount modes load no list, so they send no request here.
                if (currentMode.equals(categoryMode) || currentMode.equals(storeMode) || currentMode.equals(brandMode)) {
                    buildFilterQuery();
                    updateSelectedCategoryLabel();
                }

            } catch (InflateException e) {
            }
        }

        return rootView;
    }


}
