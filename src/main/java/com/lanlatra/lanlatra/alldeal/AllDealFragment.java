/*
 * Shows a two-column, paged grid of deals loaded from a remote API. The user can narrow it by text
 * search, category or tag, stores, price range, discount range, an expired-deals switch and a
 * relevance or hotness sort. Filter choices arrive in the fragment's argument Bundle and are
 * copied into static fields, so they outlive any single instance. loadDeals turns them into a
 * query string, appends it to a base URL and sends it through ApiClient with request type 1014,
 * and the reply returns through onSuccess, which replaces the grid for a first page or appends to
 * it when the scroll listener asked for more. Tapping a filter row refills the same static Bundle
 * with the current choices and hands it to a filter screen that replaces this fragment.
 */
package com.lanlatra.lanlatra.alldeal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.AllDealAdapter3;
import com.lanlatra.lanlatra.adapters.CategoryFilterAdapter;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Keeps its filter and paging flags mostly in static fields, so a new instance starts with
 * whatever the previous one left unless its arguments overwrite them. It receives network results
 * itself as the ResponseListener and handles taps on the four filter rows as the click listener.
 */
public class AllDealFragment extends Fragment implements ResponseListener, View.OnClickListener {

    public Activity activity;
    /**
     * Latest search text. The search view sets it, opening any filter screen resets it to empty,
     * and loadDeals reads it only while isSearching is true.
     */
    public static String searchQuery;
    /**
     * Argument Bundle of the current instance, held statically. openFilter clears and refills this
     * same object and passes it on as the filter screen's arguments, onPause stores the grid
     * scroll position in it, and an initial-load request clears it.
     */
    public static Bundle listArguments;
    /**
     * Query part of the last request, without the base URL, expired flag or size. The scroll
     * listener reuses it for the next slice, and the sort spinner checks it for the sort that was
     * last sent.
     */
    private static String requestUrl;
    private TextView selectedCategoryText, selectedStoreText, selectedPriceText,
            selectedDiscountText, noDataText;
    private RecyclerView recyclerView;
    private static String storeNames;
    private static String categoryPath;
    private static String categoryName;
    /**
     * Static counter raised by one on each successful extra page. onSuccess compares it with
     * pageIndex to decide whether the loading footer stays.
     */
    private static int pageNumber = 1;
    /**
     * True while the next response is a fresh first page that replaces the grid. loadDeals sets it
     * and loadMoreItems clears it.
     */
    private static boolean isFirstPage = true;
    private AllDealAdapter3 dealAdapter;
    /**
     * Scratch list that holds only the hits of the latest response before they are handed to the
     * adapter. It is emptied at the start of each response and before each next-page request.
     */
    public ArrayList<AllDealHits> deals;
    private static GridLayoutManager gridLayoutManager;
    private Context context;
    public static Boolean isDynamicCategory = false;
    private static String tagName;


    private FragmentManager fragmentManager;
    private int refreshCount = 0;
    private static boolean isTagSearch;
    //flags for get data from OnScrollListener
    private boolean isLoading = false;
    /**
     * Starts false for each instance and is only ever set to true, by onSuccess.
     */
    private boolean isLastPage = false;
    /**
     * Number of extra pages this instance has asked for. It is raised before each next-page
     * request and lowered again in onError if that request fails.
     */
    private int pageIndex = 0;
    /**
     * Hits received since the last fresh load. loadDeals resets it to 0, each response adds its
     * hit count, and the next-page URL sends it plus one as size, so after a first page of 20 hits
     * the next request carries size=21.
     */
    private static int loadedCount;
    private View rootView;
    public CoordinatorLayout contentLayout;
    private RelativeLayout categoryLayout, storeLayout, priceLayout, discountLayout;
    /**
     * filterList holds all filters from ViewUtils.getFilters. storeFilterList holds the subset
     * whose parent ID is 4, sorted by name, and is filled once when the view is first inflated.
     */
    private ArrayList<DataFilter> filterList = new ArrayList<>(), storeFilterList = new ArrayList<>();
    /**
     * Filter-type keys passed as Key to the filter screens. As numbers they are the same values
     * getViewIdForType maps back to rows.
     */
    private String keyCategory = "1";
    private String keyStore = "2";
    private String keyPrice = "5";
    private String keyDiscount = "6";
    private static boolean isInitialLoad;
    private static ArrayList<String> storeValues;
    private static boolean isSearching;
    private static boolean isLoadingMore;

    private String minPrice;
    private String maxPrice;
    /**
     * Extra query parameter placed after requestUrl on every request: "&expired=true" when the
     * expired box is ticked, empty otherwise.
     */
    String expiredParam = "";
    public static CheckBox expiredCheckBox;
    private static boolean isExpiredChecked;
    public Spinner sortSpinner;
    ArrayAdapter<String> sortAdapter;
    /**
     * Chosen sort order, kept static so it survives a new instance. While hotness is on, loadDeals
     * adds sort=hotness to filtered queries.
     */
    private static boolean isSortedByHotness;
    private static boolean isSortedByRelevance;
    String[] sortOptions = {"Relevance", "Hottest"};
    /**
     * Two formatters with the same pattern, ending in a literal Z. They are created in onAttach
     * and passed to the adapter.
     */
    private SimpleDateFormat isoDateFormat;
    private SimpleDateFormat utcDateFormat;
    private String minDiscount;
    private String maxDiscount;
    /**
     * Set from the "back" argument. When true, the view is shown without a new request unless it
     * came from the dynamic category tab.
     */
    private static boolean isBackNavigation;
    /**
     * Filter type taken from the arguments. A non-zero value that maps to a row reopens that
     * filter screen as soon as the view is built.
     */
    private int resetKey;
    private SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    private static boolean isFromDynamicCatTab;
    private SearchView searchView;

    /**
     * Maps a filter-type number to its clickable row, matching the keys 1, 2, 5 and 6 sent to the
     * filter screens. Any other number gives 0, which onCreateView treats as no row. For example,
     * 5 gives the price-range row, so openFilter opens the price screen.
     */
    private int getViewIdForType(int type) {
        switch (type) {
            case 1:
                return R.id.rl_categoryList;
            case 2:
                return R.id.rl_storeList;
            case 5:
                return R.id.rl_priceRange;
            case 6:
                return R.id.rl_discountRange;
        }
        return 0;
    }

    /**
     * Empty public constructor, which the framework needs when it recreates the fragment.
     */
    public AllDealFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the activity for the adapter and creates both date formatters before onCreateView
     * needs them. It also takes an application context from the Facebook SDK, used for the adapter
     * and first lookups until onCreateView swaps in the activity's application context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = com.facebook.FacebookSdk.getApplicationContext();
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        ViewUtils.getLocalizedString(context, R.string.TAG_URL);
    }

    /**
     * Every filter row uses this fragment as its click listener, so the tapped view's ID selects
     * the screen in openFilter.
     */
    @Override
    public void onClick(View view) {
        openFilter(view.getId());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so rootView, across configuration changes. onCreateView relies
        // on that to reuse the built view instead of inflating again.
        setRetainInstance(true);
    }

    /**
     * Copies the arguments into the filter fields, reuses or builds the view, wires the sort
     * spinner, shows the current filter labels and, unless this is a back navigation, starts a
     * fresh request. It depends on setupViews having run once for this instance, since deals,
     * dealAdapter and progressBar are created there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing key reads back as null or false, so any filter absent from non-null arguments
        // is cleared even though its field is static. Only fromDynamicCatTab falls back to its
        // previous value.
        listArguments = getArguments();

        if (listArguments != null) {
            categoryName = listArguments.getString("categoryName");
            categoryPath = listArguments.getString("categoryPath");
            minPrice =
                    listArguments.getString("MinPriceValue");
            maxPrice = listArguments.getString("MaxPriceValue");

            minDiscount =
                    listArguments.getString("MinDiscountValue");
            maxDiscount = listArguments.getString("MaxDiscountValue");

            storeNames =
                    listArguments.getString("storeValue");
            // If the stored value is not an ArrayList the cast fails, the error is printed and
            // storeValues keeps its previous value.
            try {
                storeValues =
                        (ArrayList<String>) listArguments.getSerializable("storeValues");
            } catch (Exception e) {
                e.printStackTrace();
            }
            isInitialLoad =
                    listArguments.getBoolean("loadForFirst");
            isDynamicCategory =
                    listArguments.getBoolean("booleanDynamicCategory");
            listArguments.getString("deals_suggesion");
            listArguments.getBoolean("fromDealsSuggestion");
            resetKey = listArguments.getInt("resetKey", 0);
            isTagSearch = listArguments.getBoolean("booleanTagName");
            tagName = listArguments.getString("tagName");
            isBackNavigation = listArguments.getBoolean("back");
            isFromDynamicCatTab = listArguments.getBoolean("fromDynamicCatTab", isFromDynamicCatTab);
        }

        // Check if rootView is null
        if (rootView != null) {
            // Remove rootView from current parent container
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A retained view can still be attached to the container of an earlier hierarchy. It
            // has to be detached first, because adding a view that already has a parent throws.
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflate the layout
            try {
                // Inflating, setting up views and filling filterList happen only on the first call
                // for this retained instance, so filterList and storeFilterList are filled only
                // once.
                rootView = inflater.inflate(R.layout.native_alldeal_fragment, container, false);
                setupViews(); // Set up views and components
                // A null or empty filter list leaves both filter lists empty.
                if (ViewUtils.getFilters(context) != null && ViewUtils.getFilters(context).size() != 0) {
                    filterList.addAll(ViewUtils.getFilters(context));
                    sortFilters();
                }
            } catch (InflateException e) {
                // Ignore exception
            }
        }


        // These fields are looked up again from this rootView.
        selectedCategoryText =
                rootView.findViewById(R.id.tv_selected_categoryList);
        selectedStoreText =
                rootView.findViewById(R.id.tv_selected_storeList);
        selectedPriceText =
                rootView.findViewById(R.id.tv_selected_priceList);
        selectedDiscountText =
                rootView.findViewById(R.id.tv_selected_discount);


        // A new adapter is attached each time the view is created. The listener below reacts to
        // position 0 (Relevance) or 1 (Hottest).
        sortSpinner = rootView.findViewById(R.id.spinnerSort);
        sortAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, sortOptions);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        sortSpinner.setAdapter(sortAdapter);

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Relevance reloads only if the last query asked for hotness; otherwise it just
                // records the choice. Hottest always clears the grid and reloads, with hotness now
                // set for loadDeals to read.
                switch (position) {
                    case 0:
                        // requestUrl is static, so this reads the query of the last request made
                        // by any instance.
                        if (requestUrl.contains("sort=hotness")) {
                            isSortedByHotness = false;
                            isSortedByRelevance = true;
                            dealAdapter.clearDeals();
                            progressBar.setVisibility(View.VISIBLE);
                            loadDeals();
                        } else {
                            isSortedByRelevance = true;
                            sortSpinner.setSelection(0);
                        }

                        break;
                    case 1:
                        if (requestUrl.contains("sort=relevance")) {
                            isSortedByRelevance = false;
                        }
                        isSortedByHotness = true;
                        // Emptying both the scratch list and the adapter before loadDeals makes
                        // the hottest result replace the grid instead of adding to it.
                        deals.clear();
                        dealAdapter.clearDeals();
                        progressBar.setVisibility(View.VISIBLE);
                        loadDeals();
                        sortSpinner.setSelection(1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (categoryName != null) {
            selectedCategoryText.setText(categoryName.toUpperCase());
        }

        if (storeValues != null) {
            if (storeValues.size() != 0) {
                // Joins the store names with commas and no spaces: ["a", "b"] gives "a,b", shown
                // as "A,B". The same join runs again in setupViews and loadDeals.
                StringBuilder storeNameCommaSeparated = new StringBuilder();
                for (int i = 0; i < storeValues.size(); i++) {
                    storeNameCommaSeparated.append(storeValues.get(i));
                    if (i != storeValues.size() - 1) {
                        // Check if it's not the last element
                        storeNameCommaSeparated.append(",");
                    }
                }
                storeNames = String.valueOf(storeNameCommaSeparated);
                selectedStoreText.setText(storeNames.toUpperCase());
            }
        }

        // The price label needs both bounds non-null and non-empty, while the discount label below
        // only needs both non-null.
        if (minPrice != null && maxPrice != null) {
            if (!minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {

                selectedPriceText.setText(minPrice + "-" + maxPrice);


            }

        }
        if (minDiscount != null && maxDiscount != null) {
            selectedDiscountText.setText(minDiscount + "-" + maxDiscount);

        }

        recyclerView =
                rootView.findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(true);

        // The grid starts empty on each view creation, and the request below refills it.
        deals.clear();
        dealAdapter.notifyDataSetChanged();

        recyclerView.setAdapter(dealAdapter);
        dealAdapter.notifyDataSetChanged();

        // The host activity's shared progress bar is hidden and its fragment container shown,
        // through static fields of LanlaTraBaseAction.
        LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
        LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);
        // From here on, the activity's application context replaces the one taken in onAttach for
        // requests and resource strings.
        context = getActivity().getApplicationContext();

        // A view rebuilt by back navigation keeps its retained grid without a new request. Coming
        // from the dynamic category tab forces a reload anyway.
        if (!isBackNavigation || isFromDynamicCatTab) {
            loadDeals();
        }

        // A non-zero resetKey that maps to a row reopens that filter screen straight away; for
        // example, 2 reopens the store list.
        if (resetKey != 0 &&
                getViewIdForType(resetKey) != 0) {
            openFilter(getViewIdForType(resetKey));
        }
        return rootView;
    }

    /**
     * Runs once per retained instance, right after the first inflate. It creates the list, adapter
     * and layout manager, hooks up the search view, expired box, filter rows, endless scrolling
     * and pull-to-refresh, and shows the saved filter labels. The expired box is set from the
     * saved flag before its listener is attached, so restoring it does not start a request.
     */
    @SuppressLint("SetTextI18n")
    private void setupViews() {
        // If the previous instance was in the middle of paging, start over at the first page;
        // otherwise an initial load defaults the sort to relevance.
        if (isLoadingMore) {
            isLoadingMore = false;
            isFirstPage = true;
        } else if (isInitialLoad) {
            isSortedByRelevance = true;
            isSortedByHotness = false;
        }
        selectedCategoryText =
                rootView.findViewById(R.id.tv_selected_categoryList);
        selectedStoreText =
                rootView.findViewById(R.id.tv_selected_storeList);
        selectedPriceText =
                rootView.findViewById(R.id.tv_selected_priceList);
        noDataText =
                rootView.findViewById(R.id.tvNoData);
        selectedDiscountText =
                rootView.findViewById(R.id.tv_selected_discount);

        deals = new ArrayList<>();

        fragmentManager = getFragmentManager();
        getActivity().getSupportFragmentManager();
        swipeRefreshLayout = rootView.findViewById(R.id.swipetorefresh__alldeal);
        // The adapter gets the context taken in onAttach, the two formatters, the fragment manager
        // and the activity.
        dealAdapter = new AllDealAdapter3(context, utcDateFormat, isoDateFormat, fragmentManager, activity);

        contentLayout =
                rootView.findViewById(R.id.cl_main_layout);
        // The content stays hidden behind the progress bar until the first successful response
        // makes it visible.
        contentLayout.setVisibility(View.GONE);

        progressBar =
                rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);

        deals.clear();
        expiredCheckBox = rootView.findViewById(R.id.checkBoxExpire);

        // Two-column grid. The same manager is given to the scroll listener below.
        gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerView =
                rootView.findViewById(R.id.recycler_view1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(dealAdapter);
        dealAdapter.notifyDataSetChanged();
        searchView =
                rootView.findViewById(R.id.search_view);
        // Starts with an empty, unfocused query so no old search text carries over.
        searchView.setQuery("", false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public boolean onQueryTextChange(String newText) {

                // Any typing ends the initial-load state first; the empty-text branch below turns
                // it back on.
                isInitialLoad = false;
                searchQuery = newText;
                // More than one non-blank character starts a search, an empty field returns to the
                // default initial load, and anything else returns without a request. For example,
                // "s" or a field of only spaces sends nothing, while "sh" sends a search.
                if (newText.trim().length() > 1) {
                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();
                    deals.clear();
                    isSearching = true;
                } else if (newText.equals("")) {

                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();

                    isSearching = false;
                    deals.clear();
                    // Treating an empty query as an initial load makes loadDeals rebuild the
                    // default category query with the saved sort.
                    isInitialLoad = true;
                } else {
                    return false;
                }

                loadDeals();


                return false;
            }

            @SuppressLint("SuspiciousIndentation")
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query needs at least two characters; shorter ones are ignored.
                // Returning false leaves the search view's own submit handling in place.
                if (query != null && !query.isEmpty() && query.length() > 1) {
                    searchQuery = query;
                    noDataText.setVisibility(View.GONE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();
                    deals.clear();
                    isSearching = true;
                    loadDeals();
                }
                return false;
            }


        });
        if (categoryName != null) {
            selectedCategoryText.setText(categoryName.toUpperCase());
        }
        if (storeValues != null) {
            if (storeValues.size() != 0) {
                StringBuilder storeNameCommaSeparated = new StringBuilder();
                for (int i = 0; i < storeValues.size(); i++) {
                    storeNameCommaSeparated.append(storeValues.get(i));
                    if (i != storeValues.size() - 1) {
                        // Check if it's not the last element
                        storeNameCommaSeparated.append(",");
                    }
                }
                storeNames = String.valueOf(storeNameCommaSeparated);
                selectedStoreText.setText(storeNames.toUpperCase());
            }
        }

        if (minPrice != null && maxPrice != null) {
            if (!minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {

                selectedPriceText.setText(minPrice + "-" + maxPrice);


            }

        }
        if (minDiscount != null && maxDiscount != null) {
            selectedDiscountText.setText(minDiscount + "-" + maxDiscount);

        }


        // Restores the expired state from the static flag and sets the matching query parameter.
        // This happens before the listener is attached below, so it does not reload.
        if (isExpiredChecked) {
            expiredCheckBox.setChecked(true);
            expiredParam = "&expired=true";
        } else {
            expiredCheckBox.setChecked(false);
            expiredParam = "";
        }

        // Initialize UI components
        categoryLayout = rootView.findViewById(R.id.rl_categoryList);
        storeLayout = rootView.findViewById(R.id.rl_storeList);
        priceLayout = rootView.findViewById(R.id.rl_priceRange);
        discountLayout = rootView.findViewById(R.id.rl_discountRange);

        // Set click listeners for the main layout elements
        categoryLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);

        // Handle the "Expired" checkbox state change
        expiredCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Either way the grid is cleared, the spinner shown and a fresh first-page request
                // made with the new expiredParam. Setting the box to the state it already has does
                // not call this listener again, because the check state does not change.
                if (isChecked) {
                    expiredCheckBox.setChecked(expiredCheckBox.isChecked());
                    isExpiredChecked = true;

                    progressBar.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();


                    expiredParam = "&expired=true";

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();
                    isExpiredChecked = false;
                    expiredParam = "";

                }
                deals.clear();
                loadDeals();
            }
        });
        // Set up pagination and load more functionality
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public int getTotalItemCount() {
                return pageNumber;
            }

            @Override
            public boolean isLoading() {
                return isLastPage;
            }

            @Override
            public boolean isLastPage() {
                return isLoading;
            }

            // Asks for the next slice using the query of the last fresh load and the current
            // expired flag. size is the number of hits loaded so far plus one; for example,
            // size=21 after 20 hits. isFirstPage false and isLoadingMore true send the response to
            // the append branch of onSuccess, and isLoading lets onError undo the pageIndex step
            // if the request fails.
            @Override
            protected void loadMoreItems() {


                // The scratch list is emptied so that the append branch adds only this response's
                // hits to the adapter.
                deals.clear();
                isLoading = true;
                pageIndex += 1;
                isFirstPage = false;
                isLoadingMore = true;
                String url = ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL) + requestUrl + expiredParam + "&" + "size=" + (loadedCount + 1);
                // Fetch more items using the new URL and handle the response
                ApiClient.getInstance().getVersionedData(context, 1014, url, AllDealFragment.this);
            }
        });

        // Set up swipe-to-refresh functionality
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDeals(); // Handle the refresh action
            }
        });

        // On an initial load, the shared category selection held by CategoryFilterAdapter is
        // emptied, so a filter screen opened later starts with no categories selected.
        if (isInitialLoad) {
            if (CategoryFilterAdapter.selectedNames != null) {
                CategoryFilterAdapter.selectedNames.clear();
            }
            for (int i = 0; i < storeFilterList.size(); i++) {
                storeFilterList.get(i).setChecked(false);
            }
        }
    }

    /**
     * Builds requestUrl from the static filter state and sends a fresh first-page request whose
     * response replaces the grid. Tag search is applied first and a dynamic category overrides it.
     * Otherwise search text or the default category is used; an initial load then swaps in a
     * sort-specific default, while a later load replaces or extends the query with category,
     * stores, price and discount.
     */
    private void loadDeals() {

        // A tag search starts from the tag alone and is never an initial load. Later branches may
        // replace or extend this string.
        if (isTagSearch) {
            isInitialLoad = false;
            requestUrl = "tag=" + Uri.encode(tagName);
        }

        // A dynamic category also turns on tag search, so later requests take the tag-related
        // branches. If categoryPath is null, the query built above is kept.
        if (isDynamicCategory) {
            isDynamicCategory = true;
            isTagSearch = true;
            if (categoryPath != null) {
                selectedCategoryText.setText(categoryPath.toUpperCase());
                // The static categoryPath is left as it is, so every call takes the same
                // branch. Each hyphen becomes a percent-encoded " & ":
                // "Home-Garden" turns into "Home%20%26%20Garden". The rest of the path is not
                // passed through Uri.encode.
                if (categoryPath.contains("-")) {
                    requestUrl = "categories=" + categoryPath.replace("-", "%20%26%20");

                } else {
                    // Without a hyphen, the encoded path is sent as both category and tag: "Shoes"
                    // gives "categories=Shoes&tag=Shoes".
                    requestUrl = "categories=" + Uri.encode(categoryPath) + "&tag=" + Uri.encode(categoryPath);
                }
            }
        } else {
            // A search sends the encoded text, so "red shoes" becomes
            // "categories=category&query=red%20shoes&deals=true". Without a search or a tag, the
            // query is just the default category.
            if (isSearching) {
                requestUrl = "categories=category&query=" + Uri.encode(searchQuery) + "&deals=true";
            } else if (!isTagSearch) {
                requestUrl = "categories=category";
            }

            // An initial load drops all passed-in arguments and sends only the default category
            // with the saved sort, moving the spinner to match. Any query built above is replaced.
            if (isInitialLoad) {
                if (listArguments != null) {
                    listArguments.clear();
                }

                if (isSortedByHotness) {
                    sortSpinner.setSelection(1);
                    requestUrl = "categories=category&sort=hotness";
                } else if (isSortedByRelevance) {
                    requestUrl = "categories=category&sort=relevance";
                    sortSpinner.setSelection(0);
                } else {
                    requestUrl = "categories=category";
                }
            } else {
                // With a category set, the query is rebuilt from it, plus the tag when tag search
                // is on; tag "sale" and path "Home" give "tag=sale&categories=Home". Without a
                // category, the query from above is kept and only extended below.
                if (categoryName != null && !isSortedByHotness) {
                    if (isTagSearch) {
                        selectedCategoryText.setText(categoryName.toUpperCase());
                        requestUrl = "tag=" + Uri.encode(tagName) + "&categories=";
                        requestUrl += Uri.encode(categoryPath);
                    } else {
                        selectedCategoryText.setText(categoryName.toUpperCase());
                        requestUrl = "categories=" + Uri.encode(categoryPath);
                    }
                } else if (categoryName != null && isSortedByHotness) {
                    sortSpinner.setSelection(1);
                    if (isTagSearch) {
                        selectedCategoryText.setText(categoryName.toUpperCase());
                        requestUrl = "tag=" + Uri.encode(tagName) + "&categories=";
                        requestUrl += Uri.encode(categoryPath) + "&sort=hotness";
                    } else {
                        selectedCategoryText.setText(categoryName.toUpperCase());
                        requestUrl = "categories=" + Uri.encode(categoryPath) + "&sort=hotness";
                    }

                }

                // Selected stores are joined with commas and encoded, so ["A", "B"] adds
                // "&stores=A%2CB". Both tag branches add the same text.
                if (storeValues != null && !isSortedByHotness) {
                    if (storeValues.size() != 0) {
                        StringBuilder storeNameCommaSeparated = new StringBuilder();
                        for (int i = 0; i < storeValues.size(); i++) {
                            storeNameCommaSeparated.append(storeValues.get(i));
                            if (i != storeValues.size() - 1) {
                                // Check if it's not the last element
                                storeNameCommaSeparated.append(",");
                            }
                        }
                        if (isTagSearch) {
                            storeNames = String.valueOf(storeNameCommaSeparated);
                            requestUrl += "&stores=" + Uri.encode(storeNames);
                            selectedStoreText.setText(storeNames.toUpperCase());
                        } else {
                            storeNames = String.valueOf(storeNameCommaSeparated);
                            requestUrl += "&stores=" + Uri.encode(storeNames);
                            selectedStoreText.setText(storeNames.toUpperCase());
                        }
                    }
                } else if (storeValues != null && isSortedByHotness) {
                    sortSpinner.setSelection(1);
                    if (storeValues.size() != 0) {
                        StringBuilder storeNameCommaSeparated = new StringBuilder();
                        for (int i = 0; i < storeValues.size(); i++) {
                            storeNameCommaSeparated.append(storeValues.get(i));
                            if (i != storeValues.size() - 1) {
                                // Check if it's not the last element
                                storeNameCommaSeparated.append(",");
                            }
                        }
                        if (isTagSearch) {
                            storeNames = String.valueOf(storeNameCommaSeparated);
                            requestUrl += "&stores=" + Uri.encode(storeNames) + "&sort=hotness";
                            selectedStoreText.setText(storeNames.toUpperCase());
                        } else {
                            storeNames = String.valueOf(storeNameCommaSeparated);
                            requestUrl += "&stores=" + Uri.encode(storeNames) + "&sort=hotness";
                            selectedStoreText.setText(storeNames.toUpperCase());
                        }
                    }
                }

                // Handle storeNames if not null
                if (storeNames != null) {
                    if (storeValues == null && categoryName != null) {
                        requestUrl += "&stores=" + Uri.encode(storeNames);
                    }


                    selectedStoreText.setText(storeNames.toUpperCase());
                }


                // Price bounds are appended as given, without encoding, and only when both are
                // non-empty: 10 and 50 add "&minRange=10&maxRange=50".
                if (minPrice != null && maxPrice != null && !isSortedByHotness) {
                    if (!minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {

                        if (isTagSearch) {

                            selectedPriceText.setText(minPrice + "-" + maxPrice);
                            requestUrl += "&minRange=" + minPrice + "&maxRange=" + maxPrice;
                        } else {
                            selectedPriceText.setText(minPrice + "-" + maxPrice);
                            requestUrl += "&minRange=" + minPrice + "&maxRange=" + maxPrice;

                        }
                    }
                } else if (minPrice != null && maxPrice != null && isSortedByHotness) {
                    if (!minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {

                        if (isTagSearch) {

                            selectedPriceText.setText(minPrice + "-" + maxPrice);
                            requestUrl += "&minRange=" + minPrice + "&maxRange=" + maxPrice + "&sort=hotness";
                        } else {
                            selectedPriceText.setText(minPrice + "-" + maxPrice);
                            requestUrl += "&minRange=" + minPrice + "&maxRange=" + maxPrice + "&sort=hotness";
                        }
                    }
                }

                // Unlike price, discount bounds are sent whenever both are non-null, even if
                // empty.
                if (minDiscount != null && maxDiscount != null && !isSortedByHotness) {
                    if (isTagSearch) {

                        selectedDiscountText.setText(minDiscount + "-" + maxDiscount);
                        requestUrl += "&minDisc=" + minDiscount + "&maxDisc=" + maxDiscount;
                    } else {
                        selectedDiscountText.setText(minDiscount + "-" + maxDiscount);
                        requestUrl += "&minDisc=" + minDiscount + "&maxDisc=" + maxDiscount;
                    }

                } else if (minDiscount != null && maxDiscount != null && isSortedByHotness) {
                    sortSpinner.setSelection(1);
                    if (isTagSearch) {

                        selectedDiscountText.setText(minDiscount + "-" + maxDiscount);
                        requestUrl += "&minDisc=" + minDiscount + "&maxDisc=" + maxDiscount + "&sort=hotness";
                    } else {
                        selectedDiscountText.setText(minDiscount + "-" + maxDiscount);
                        requestUrl += "&minDisc=" + minDiscount + "&maxDisc=" + maxDiscount + "&sort=hotness";
                    }

                }

                // Ensures hotness order reaches the server when no filter group above added the
                // sort parameter, for example with no category, store, price or discount set.
                if (isSortedByHotness && !requestUrl.contains("sort=hotness")) {
                    requestUrl += "&sort=hotness";
                }
            }
        }
        // Every call is a fresh first page. The loaded count restarts at 0, the response goes to
        // the first-page branch of onSuccess, and the URL is base URL + query + expired flag +
        // "&size=0".
        loadedCount = 0;
        isLoadingMore = false;
        isFirstPage = true;
        String url = ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL) + requestUrl + expiredParam + "&size=" + 0;

        ApiClient.getInstance().getVersionedData(context, 1014, url, AllDealFragment.this);
    }

    /**
     * Copies into storeFilterList every filter whose parent ID is "4", skipping those with no
     * parent ID. It sorts the list by name, ignoring case, after each addition, so the list stays
     * in name order. It runs only on the first inflate, right after filterList is filled.
     */
    private void sortFilters() {
        if (filterList != null) {
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getAttributes().getParentID() != null &&
                        filterList.get(i).getAttributes().getParentID().equals("4")) {
                    storeFilterList.add(filterList.get(i));
                    Collections.sort(storeFilterList, new Comparator<DataFilter>() {
                        @Override
                        public int compare(DataFilter item1, DataFilter item2) {
                            return item1.getAttributes().getName().compareToIgnoreCase(item2.getAttributes().getName());
                        }
                    });
                }

            }
        }
    }

    /**
     * Pull-to-refresh clears the adapter's static list, hides the grid and sends a fresh
     * first-page request with the current filters. The refresh indicator stops at once, not on
     * response, and onSuccess shows the grid again.
     */
    private void refreshDeals() {

        isFirstPage = true;
        isLoadingMore = false;
        AllDealAdapter3.deals.clear();
        recyclerView.setVisibility(View.GONE);
        loadDeals();

        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Opens the filter screen for a tapped row, replacing this fragment in the activity's frame
     * container with a slide animation. Each case clears the search text, then clears and refills
     * the static listArguments with the current filters plus Key, the filter type. It hands that
     * same Bundle over, so this fragment's own arguments change too. Unknown IDs return before any
     * transaction is begun.
     */
    private void openFilter(int filterTagId) {
        Fragment fragment;
        FragmentTransaction ft;
        switch (filterTagId) {
            // The category screen receives the full state, including the store list from
            // storeValues.
            case R.id.rl_categoryList:
                searchView.setQuery("", false);
                searchView.clearFocus();
                ft = getFragmentManager().beginTransaction();
                fragment = new FilterFragment();
                searchQuery = "";
                listArguments.clear();

                listArguments.putString("tagName", tagName);
                listArguments.putBoolean("booleanTagName", isTagSearch);
                listArguments.putString("Key", keyCategory);
                listArguments.putSerializable("storeArrayListTag", storeFilterList);
                listArguments.putString("categoryName",
                        categoryName);
                listArguments.putString("categoryPath", categoryPath);
                listArguments.putString("storeValue",
                        storeNames);
                listArguments.putSerializable("storeValues",
                        storeValues);
                listArguments.putBoolean("loadForFirst",
                        false);
                listArguments.putSerializable("MinPriceValue", minPrice);
                listArguments.putSerializable("MaxPriceValue", maxPrice);
                listArguments.putSerializable("MinDiscountValue", minDiscount);
                listArguments.putSerializable("MaxDiscountValue", maxDiscount);
                listArguments.putBoolean("checkBoxState", isExpiredChecked);
                listArguments.putBoolean("filterFromAllDeal", true);
                fragment.setArguments(listArguments);
                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.frameContainer, fragment, "newCommonFilterFragment");
                break;
            // The price screen gets everything except the selected store list; only the joined
            // store names are passed.
            case R.id.rl_priceRange:
                searchView.setQuery("", false);
                searchView.clearFocus();
                ft = getFragmentManager().beginTransaction();
                fragment = new AllDealFilterFragment();
                searchQuery = "";
                listArguments.clear();


                listArguments.putBoolean("booleanTagName", isTagSearch);
                listArguments.putString("tagName", tagName);
                listArguments.putString("Key", keyPrice);
                listArguments.putSerializable("storeArrayListTag", storeFilterList);
                listArguments.putString("categoryName",
                        categoryName);
                listArguments.putString("categoryPath", categoryPath);
                listArguments.putString("storeValue",
                        storeNames);
                listArguments.putBoolean("loadForFirst",
                        false);
                listArguments.putSerializable("MinPriceValue", minPrice);
                listArguments.putSerializable("MaxPriceValue", maxPrice);
                listArguments.putSerializable("MinDiscountValue", minDiscount);
                listArguments.putSerializable("MaxDiscountValue", maxDiscount);
                listArguments.putBoolean("checkBoxState", isExpiredChecked);
                listArguments.putBoolean("filterFromAllDeal", true);
                fragment.setArguments(listArguments);
                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.frameContainer, fragment, "allDealFilterFragment");


                break;
            case R.id.rl_discountRange:
                searchView.setQuery("", false);
                searchView.clearFocus();
                ft = getFragmentManager().beginTransaction();
                fragment = new AllDealFilterFragment();
                searchQuery = "";
                listArguments.clear();


                listArguments.putString("tagName", tagName);
                listArguments.putBoolean("booleanTagName", isTagSearch);
                listArguments.putString("Key", keyDiscount);
                listArguments.putSerializable("storeArrayListTag", storeFilterList);
                listArguments.putString("categoryName",
                        categoryName);
                listArguments.putString("categoryPath", categoryPath);
                listArguments.putString("storeValue",
                        storeNames);
                listArguments.putBoolean("loadForFirst",
                        false);
                listArguments.putSerializable("MinPriceValue", minPrice);
                listArguments.putSerializable("MaxPriceValue", maxPrice);
                listArguments.putSerializable("MinDiscountValue", minDiscount);
                listArguments.putSerializable("MaxDiscountValue", maxDiscount);
                listArguments.putBoolean("checkBoxState", isExpiredChecked);
                listArguments.putBoolean("filterFromAllDeal", true);
                fragment.setArguments(listArguments);

                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.frameContainer, fragment, "allDealFilterFragment");

                break;
            // The store screen takes its selected stores from CategoryFilterAdapter.selectedNames
            // instead of storeValues, and gets no joined store names.
            case R.id.rl_storeList:
                searchView.setQuery("", false);
                searchView.clearFocus();
                ft = getFragmentManager().beginTransaction();
                fragment = new FilterFragment();
                searchQuery = "";
                listArguments.clear();


                listArguments.putBoolean("booleanTagName", isTagSearch);
                listArguments.putString("tagName", tagName);
                listArguments.putSerializable("storeArrayListTag", storeFilterList);
                listArguments.putString("Key", keyStore);
                listArguments.putString("categoryName",
                        categoryName);
                listArguments.putString("categoryPath", categoryPath);
                listArguments.putBoolean("loadForFirst",
                        false);
                listArguments.putSerializable("MinPriceValue", minPrice);
                listArguments.putSerializable("MaxPriceValue", maxPrice);
                listArguments.putSerializable("storeValues",
                        CategoryFilterAdapter.selectedNames);
                listArguments.putSerializable("MinDiscountValue", minDiscount);
                listArguments.putSerializable("MaxDiscountValue", maxDiscount);
                listArguments.putBoolean("checkBoxState", isExpiredChecked);
                listArguments.putBoolean("filterFromAllDeal", true);
                fragment.setArguments(listArguments);

                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.frameContainer, fragment, "newCommonFilterFragment");


                break;
            default:
                return;
        }
        ft.commit();
    }


    @Override
    public void onSuccess(int requestType, @Nullable AppBeanData appBeanHome) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // Emptying the scratch list first means it only ever holds hits from this response.
            deals.clear();
            progressBar.setVisibility(View.GONE);
            if (appBeanHome != null && requestType == 1014) {
                if (isFirstPage) {
                    AllDealVO dealModel = (AllDealVO) appBeanHome;
                    // When AllDealFilterFragment has set its dismissed flag, the adapter is
                    // emptied once and the flag reset before the new hits are added.
                    if (AllDealFilterFragment.dismissed) {
                        AllDealFilterFragment.dismissed = false;
                        dealAdapter.clearDeals();
                    }
                    deals.clear();
                    contentLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (dealModel.getResult() != null) {
                        if (dealModel.getResult().getHits() != null) {
                            deals.clear();
                            deals.addAll(dealModel.getResult().getHits().getHitsArrayList());
                            // Adds this page's hit count to the 0 set in loadDeals, for use as
                            // size in the next-page request.
                            loadedCount += deals.size();
                            //Load data or show message of No Data
                            if (deals.size() != 0) {
                                noDataText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                noDataText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // addHits is called even with no hits, so the adapter is still notified.
                    dealAdapter.addHits(deals);
                    dealAdapter.notifyDataSetChanged();

                    // The footer stays while pageIndex has not passed pageNumber. Either way,
                    // fewer than 20 hits on this page hides it, for example a page of 12 hits.
                    if (pageIndex <= pageNumber) {
                        dealAdapter.enableLoadingFooter(); // Show "Loading" text
                    } else {
                        isLastPage = true;
                        dealAdapter.disableLoadingFooter(); // Hide "Loading" text
                    }
                    if (deals.size() < 20) {
                        dealAdapter.disableLoadingFooter();
                    }
                } else if (isLoadingMore) {
                    // Each appended page raises the static pageNumber before the comparison below.
                    // After the first extra page, pageIndex is 1 and pageNumber goes from 1 to 2,
                    // so the footer stays unless that page has fewer than 20 hits.
                    pageNumber++;
                    AllDealVO dealModel = (AllDealVO) appBeanHome;
                    if (dealModel.getResult() != null && dealModel.getResult().getHits() != null) {
                        deals.addAll(dealModel.getResult().getHits().getHitsArrayList());
                        loadedCount += deals.size();
                        dealAdapter.notifyDataSetChanged();
                    }
                    dealAdapter.addHits(deals);
                    dealAdapter.notifyDataSetChanged();
                    // Clearing isLoading lets a later scroll ask for another page.
                    isLoading = false;
                    if (pageIndex == pageNumber) {
                        isLastPage = true;
                        dealAdapter.disableLoadingFooter(); // Hide "Loading" text
                    } else {
                        dealAdapter.enableLoadingFooter(); // Show "Loading" text
                    }
                    if (deals.size() < 20) {
                        dealAdapter.disableLoadingFooter();
                    }

                    dealAdapter.notifyDataSetChanged();
                }
            }
            dealAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Hides the spinner after a failed request; the grid keeps what it already shows.
     */
    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // A failed next page is asked for again on the next scroll.
        if (isLoading) {
            pageIndex -= 1;
        }
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
        Parcelable mRecyclerViewState;
        // Saves the grid's scroll position into the static argument Bundle. The layout manager
        // exists because setupViews set it, and if the Bundle is null nothing is saved.
        mRecyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();

        if (listArguments != null) {
            listArguments.putParcelable("recycler_state", mRecyclerViewState);
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // Restores the scroll position saved in onPause, if the argument Bundle is still there.
        if (listArguments != null) {
            Parcelable mRecyclerViewState = listArguments.getParcelable("recycler_state");
            recyclerView.getLayoutManager().onRestoreInstanceState(mRecyclerViewState);
        }


    }

    /**
     * Reads the filter state from a nested "list" Bundle in the saved state, using the same keys
     * as the arguments. It runs after onCreateView has already sent its request, so restored
     * values only shape later requests. Back navigation and the dynamic-tab flag are not restored
     * here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        if (savedInstanceState != null) {
            Bundle listInstanceState = savedInstanceState.getBundle("list");
            if (listInstanceState != null) {
                // The scratch list is emptied before the restored filters take effect.
                deals.clear();

                categoryName =
                        listInstanceState.getString("categoryName");
                categoryPath =
                        listInstanceState.getString("categoryPath");
                minPrice =
                        listInstanceState.getString("MinPriceValue");
                maxPrice = listInstanceState.getString("MaxPriceValue");

                minDiscount =
                        listInstanceState.getString("MinDiscountValue");
                maxDiscount = listInstanceState.getString("MaxDiscountValue");

                storeNames =
                        listInstanceState.getString("storeValue");
                try {
                    storeValues =
                            (ArrayList<String>) listInstanceState.getSerializable("storeValues");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isInitialLoad =
                        listInstanceState.getBoolean("loadForFirst");
                isDynamicCategory =
                        listInstanceState.getBoolean("booleanDynamicCategory");
                listInstanceState.getString("deals_suggesion");
                listInstanceState.getBoolean("fromDealsSuggestion");
                resetKey = listInstanceState.getInt("resetKey", 0);
                isTagSearch = listInstanceState.getBoolean("booleanTagName");
                tagName = listInstanceState.getString("tagName");
            }
        }
    }

}
