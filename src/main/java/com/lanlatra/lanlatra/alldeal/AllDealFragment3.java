/*
 * Shows a two-column, paged grid of deals fetched from the server. The user can narrow it by
 * search text, sort order and an expired-only box, and by category, store, brand, price and
 * discount filters chosen in a separate FilterFragment. fetchDeals turns the current filter state
 * into a query string in queryUrl and asks ApiClient for it with request id 1014, with this
 * fragment as listener; onSuccess then fills AllDealAdapter3 with the reply. Scrolling asks for
 * further pages through loadMoreItems, and fetchGeneration drops page replies that belong to an
 * earlier listing. Many filter flags are static, so they outlive an instance and carry into the
 * next one, while bundleArgs carries filters to and from FilterFragment.
 */
package com.lanlatra.lanlatra.alldeal;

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

import androidx.annotation.NonNull;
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
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements ResponseListener so that fresh fetches report straight to onSuccess and onError. It
 * implements OnClickListener for the five filter rows, which all route to openFilter.
 */
public class AllDealFragment3 extends Fragment implements ResponseListener, View.OnClickListener {
    public Activity activity;
    private SimpleDateFormat dateFormatUtc, dateFormatLocal;
    private SwipeRefreshLayout swipeRefresh;
    private Context context;
    private View rootView;
    /**
     * Static, like querying, pageCount, the sort and filter flags, searchQuery and bundleArgs
     * below. These keep their values across instances, so a new instance starts from whatever the
     * previous one left. freshLoad and loadingMore choose which branch onSuccess takes.
     */
    private static boolean freshLoad = true;
    /**
     * True while a next-page request from loadMoreItems is pending. The scroll listener reads it
     * through isLoading, and onError uses it to tell that a page request failed.
     */
    private boolean loadInProgress = false;
    private static boolean querying;
    /**
     * Counts pages requested by scrolling and is compared with pageCount in onSuccess to decide
     * the loading footer. The request URL pages by dealCount instead, so this value never reaches
     * the server.
     */
    private int pageIndex = 0;
    /**
     * Starts at 1 and grows by one for each load-more reply. It is also handed to the scroll
     * listener as the total item count.
     */
    private static int pageCount = 1;
    /**
     * Set when a reply is short or the page counters meet, read through isLastPage, and reset by
     * every fetchDeals.
     */
    private boolean reachedEnd = false;
    private RecyclerView recyclerView;
    private AllDealAdapter3 dealAdapter;
    ArrayAdapter<String> sortAdapter;
    public ProgressBar progressBar;
    /**
     * Holds only the deals of the latest reply and is cleared before each use; the adapter keeps
     * the accumulated list.
     */
    public ArrayList<AllDealHits> hits;
    public String[] categoryPath;
    private String maxDiscount, minDiscount;
    private String category;
    private String brandFilter;
    private String maxRange;
    private String minRange;
    private String tagName;
    private TextView discountText;
    private TextView storeText;
    private TextView categoryText;
    private TextView priceText;
    private TextView brandText;
    private RelativeLayout categoryLayout, storeLayout, priceLayout, discountLayout, brandLayout;
    /**
     * defaultFilter selects the unfiltered listing in fetchDeals. expiredOnly decides expiredParam
     * and the checkbox state on every fetch.
     */
    private static boolean defaultFilter, expiredOnly;
    public static Boolean dynamicCategory = false;
    public static String searchQuery;
    private static boolean hotnessSort, relevanceSort;
    public Spinner sortSpinner;
    private static boolean backPressed;
    private int loadCount = 0;
    private TextView noDataText;
    private static boolean loadingMore;
    private static boolean fromDynamicCategory;
    private FragmentManager fragmentManager;
    private GridLayoutManager layoutManager;
    public ArrayList<String> selectedStores = new ArrayList<>();
    public ArrayList<String> selectedBrands = new ArrayList<>();
    private SearchView searchView;
    /**
     * Sent to FilterFragment under "Key" to say which filter it shows. resolveFilterViewId maps
     * the same numbers back (1, 2, 5 and 6) when a reset key arrives.
     */
    private String categoryKey = "1";
    private String storeKey = "2";
    private String brandKey = "3";
    private String priceKey = "5";
    private String discountKey = "6";
    private static boolean tagFilter;
    /**
     * Static, so onDestroy only clears it when it still points at this fragment's own box.
     */
    public static CheckBox expireCheckBox;
    public CoordinatorLayout mainLayout;
    /**
     * When non-zero, onCreateView reopens the matching filter screen straight away.
     */
    private int resetKey;
    /**
     * Either empty or "&expired=true", and appended to every request URL.
     */
    String expiredParam = "";
    /**
     * Holds the same Bundle object that getArguments returns, so writes here change this
     * fragment's arguments. openFilter reuses this bundle as FilterFragment's arguments.
     */
    public static Bundle bundleArgs;
   /**
    * The query part after the base URL. fetchDeals rebuilds it; loadMoreItems reuses it unchanged,
    * and the sort spinner inspects it for its "sort=" value.
    */
   private String queryUrl = "";
    /**
     * Number of deals received since the last fetchDeals, which resets it to 0. loadMoreItems
     * sends dealCount + 1 as the size parameter.
     */
    private int dealCount = 0;
    /**
     * Incremented by each fetchDeals so that page replies captured under an older value can be
     * told apart.
     */
    private int fetchGeneration = 0;
    /**
     * Positions 0 and 1 match the spinner listener's switch and the setSelection calls in
     * fetchDeals.
     */
    String[] sortOptions = {"Relevance", "Hottest"};

    @Override
    public void onPause() {
        super.onPause();
        // Stores the grid's scroll position in bundleArgs so onResume can put the grid back where
        // it was. Nothing is saved when the fragment has no arguments.
        Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
        if (bundleArgs != null) {
            bundleArgs.putParcelable("recycler_state", state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bundleArgs != null) {
            Parcelable state = bundleArgs.getParcelable("recycler_state");
            recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("list");
            if (bundle != null) {
                // Relies on hits having been created by initViews when onCreateView first inflated
                // the view.
                hits.clear();
                category = bundle.getString("categories");
                selectedStores = bundle.getStringArrayList("stores");
                selectedBrands = bundle.getStringArrayList("brands");
                minDiscount = bundle.getString("minDisc");
                maxDiscount = bundle.getString("maxDisc");
                minRange = bundle.getString("minRange");
                maxRange = bundle.getString("maxRange");
                defaultFilter = bundle.getBoolean("loadForFirst");
                dynamicCategory = bundle.getBoolean("booleanDynamicCategory");
                String isSuggestion = bundle.getString("deals_suggesion");
                boolean fromDealsSuggestion = bundle.getBoolean("fromDealsSuggestion");
                resetKey = bundle.getInt("resetKey", 0);
                tagFilter = bundle.getBoolean("booleanTagName");
                tagName = bundle.getString("tagName");
                backPressed = bundle.getBoolean("back");
                fromDynamicCategory = bundle.getBoolean("fromDynamicCatTab", fromDynamicCategory);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance and its fields, including rootView, across activity recreation, which
        // is what lets onCreateView reuse the inflated view.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Takes the Facebook SDK's application context, which initViews uses for the adapter and
        // layout manager. onCreateView later replaces it with the activity's application context.
        context = com.facebook.FacebookSdk.getApplicationContext();
        // Two formatters with the same pattern and locale are handed to the adapter, one as the
        // local and one as the UTC format.
        dateFormatUtc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        dateFormatLocal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        ViewUtils.getLocalizedString(context, R.string.TAG_URL);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares with this fragment's own checkbox so that a newer instance's box, already
        // stored in the static field, is not dropped.
        if (rootView != null && expireCheckBox == rootView.findViewById(R.id.checkBoxExpire)) {
            expireCheckBox = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Re-reads the arguments every time the view is created, so filters written into the
        // shared bundle by FilterFragment take effect when the user returns here.
        bundleArgs = this.getArguments();
        if (bundleArgs != null) {

                category = bundleArgs.getString("categories");
                selectedStores = bundleArgs.getStringArrayList("stores");
                selectedBrands = bundleArgs.getStringArrayList("brands");
                minDiscount = bundleArgs.getString("minDisc");
                maxDiscount = bundleArgs.getString("maxDisc");
                minRange = bundleArgs.getString("minRange");
                maxRange = bundleArgs.getString("maxRange");
                defaultFilter = bundleArgs.getBoolean("loadForFirst");
                dynamicCategory = bundleArgs.getBoolean("booleanDynamicCategory");
                String isSuggestion = bundleArgs.getString("deals_suggesion");
                boolean fromDealsSuggestion = bundleArgs.getBoolean("fromDealsSuggestion");
                resetKey = bundleArgs.getInt("resetKey", 0);
                tagFilter = bundleArgs.getBoolean("booleanTagName");
                tagName = bundleArgs.getString("tagName");
                backPressed = bundleArgs.getBoolean("back");
                fromDynamicCategory = bundleArgs.getBoolean("fromDynamicCatTab", fromDynamicCategory);

        }
        // A retained view still attached to its old parent cannot be added to a new container, so
        // it is detached first. Views and listeners are set up only on the first inflate.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.native_alldeal_fragment, container, false);
                // initViews runs once per instance and before the lookups below. It creates hits
                // and dealAdapter, which the rest of this method uses.
                initViews();
            } catch (InflateException e) {
            }
        }
        // These lookups repeat initViews's own so that the label fields are set when the view is
        // reused as well.
        categoryText = rootView.findViewById(R.id.tv_selected_categoryList);
        storeText = rootView.findViewById(R.id.tv_selected_storeList);
        priceText = rootView.findViewById(R.id.tv_selected_priceList);
        discountText = rootView.findViewById(R.id.tv_selected_discount);
        brandText = rootView.findViewById(R.id.tv_selected_brandList);
        expireCheckBox = rootView.findViewById(R.id.checkBoxExpire);
        sortSpinner = rootView.findViewById(R.id.spinnerSort);
        // The sort adapter is rebuilt on every view creation from sortOptions, with the same
        // layout for the closed spinner and its drop-down.
        sortAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout, sortOptions);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 fetches again only when the current query is sorted by hotness;
                // otherwise it just sets the relevance flags. Position 1 always clears and
                // fetches. Example: queryUrl "categories=category&sort=hotness" and the user picks
                // Relevance, so relevanceSort becomes true, the list is cleared, and the new
                // queryUrl ends in "&sort=relevance".
                switch (position) {
                    case 0:
                        if (queryUrl.contains("sort=hotness")) {
                            hotnessSort = false;
                            relevanceSort = true;
                           dealAdapter.clearDeals();
                            progressBar.setVisibility(View.VISIBLE);
                            fetchDeals();
                        } else {
                            relevanceSort = true;
                            hotnessSort = false;
                            sortSpinner.setSelection(0);
                        }
                        break;
                    case 1:
                        if (queryUrl.contains("sort=relevance")) {
                            relevanceSort = false;
                        }
                        hotnessSort = true;
                        hits.clear();
                        dealAdapter.clearDeals();
                        progressBar.setVisibility(View.VISIBLE);
                        fetchDeals();
                        sortSpinner.setSelection(1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A null value shows the "select" string. An empty store or brand list leaves its label
        // unchanged.
        if (category != null) {
            categoryText.setText(category.toUpperCase());
        } else {
            categoryText.setText(context.getResources().getString(R.string.select));
        }
        // Joins the stores with commas in upper case; for example ["abc","xyz"] becomes "ABC,XYZ".
        if (selectedStores != null) {
            if (selectedStores.size() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedStores.size(); i++) {
                    stringBuilder.append(selectedStores.get(i));
                    if (i != selectedStores.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                storeText.setText(stringBuilder.toString().toUpperCase());
            }
        } else {
            storeText.setText(context.getResources().getString(R.string.select));
        }
        if (selectedBrands != null) {
            if (selectedBrands.size() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedBrands.size(); i++) {
                    stringBuilder.append(selectedBrands.get(i));
                    if (i != selectedBrands.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                brandText.setText(stringBuilder.toString().toUpperCase());
            }
        } else {
            brandText.setText(context.getResources().getString(R.string.select));
        }
        // The price label is only filled when both bounds are non-empty. If either bound is null
        // the label shows "select"; two empty strings leave the label as it was.
        if (minRange != null && maxRange != null) {
            if (!minRange.equalsIgnoreCase("") && !maxRange.equalsIgnoreCase("")) {
                priceText.setText(minRange + "-" + maxRange);
            }
        } else {
            priceText.setText(context.getResources().getString(R.string.select));
        }
        // The discount label shows "min-max" whenever both values are non-null, even when they are
        // empty.
        if (minDiscount != null && maxDiscount != null) {
            discountText.setText(minDiscount + "-" + maxDiscount);
        } else {
            discountText.setText(context.getResources().getString(R.string.select));
        }
        recyclerView = rootView.findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(true);
        // Reattaches the adapter to the recycler view found again on rootView; the adapter's own
        // deals are not cleared here.
        hits.clear();
        dealAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(dealAdapter);
        dealAdapter.notifyDataSetChanged();
        // Hides the progress bar held statically by LanlaTraBaseAction and shows its fragment
        // container.
        LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
        LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);
        context = this.getActivity().getApplicationContext();
        // Skips the request when returning by back navigation, unless the arguments mark an
        // arrival from the dynamic category tab. Example: back=true with fromDynamicCatTab=false
        // sends no request, and the grid shows whatever the adapter still holds.
        if (!backPressed || fromDynamicCategory) {
            fetchDeals();
        }
        // Reopens the filter named by resetKey. The brand key 3 maps to 0 and opens nothing.
        if (resetKey != 0) {
            int id = resolveFilterViewId(resetKey);
            if (id != 0) {
                openFilter(resolveFilterViewId(resetKey));
            }
        }
        return rootView;
    }


    private void initViews() {
        // A loadingMore flag left true by an earlier instance is reset, so onSuccess treats the
        // next reply as a fresh load.
        if (loadingMore) {
            loadingMore = false;
            freshLoad = true;
            querying = false;

        } else {
                // With the default listing, sorting falls back to relevance.
                if (defaultFilter) {
                    relevanceSort = true;
                    hotnessSort = false;
               querying = false;
            }
        }
        categoryText = rootView.findViewById(R.id.tv_selected_categoryList);
        storeText = rootView.findViewById(R.id.tv_selected_storeList);
        priceText = rootView.findViewById(R.id.tv_selected_priceList);
        brandText = rootView.findViewById(R.id.tv_selected_brandList);
        noDataText = rootView.findViewById(R.id.tvNoData);
        discountText = rootView.findViewById(R.id.tv_selected_discount);
        hits = new ArrayList<>();
        fragmentManager = getFragmentManager();
        getActivity().getSupportFragmentManager();
        swipeRefresh = rootView.findViewById(R.id.swipetorefresh__alldeal);
        dealAdapter = new AllDealAdapter3(context, dateFormatLocal, dateFormatUtc, fragmentManager,activity);
        mainLayout = rootView.findViewById(R.id.cl_main_layout);
        // The main layout stays hidden and the progress bar stays visible until the first reply or
        // error.
        mainLayout.setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);

        hits.clear();
        expireCheckBox = rootView.findViewById(R.id.checkBoxExpire);
        // Two-column grid; the same layoutManager is handed to EndlessScrollListener below.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView = rootView.findViewById(R.id.recycler_view1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(dealAdapter);
        dealAdapter.notifyDataSetChanged();
        searchView = rootView.findViewById(R.id.search_view);
        searchView.setQuery("", false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                defaultFilter = false;
                searchQuery = query;
                if (query.trim().length() > 1) {
                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();
                   hits.clear();
                    querying = true;
                    defaultFilter = false;
                } else {
                    // A single character, or non-empty text of spaces only, returns without
                    // fetching.
                    if (!query.equals("")) {
                        return false;
                    }
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                       dealAdapter.clearDeals();
                        dealAdapter.notifyDataSetChanged();
                        querying = false;
                        hits.clear();
                        defaultFilter = true;
                }
                fetchDeals();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitted text of at most one character is ignored; otherwise this does the same
                // as a long enough text change.
                if (query == null || query.isEmpty() || query.length() <= 1) return false;
                searchQuery = query;
                noDataText.setVisibility(View.GONE);
                dealAdapter.clearDeals();
                dealAdapter.notifyDataSetChanged();
             hits.clear();
                querying = true;
                defaultFilter = false;
                fetchDeals();
                return false;
            }
        });
        categoryLayout = rootView.findViewById(R.id.rl_categoryList);
        storeLayout = rootView.findViewById(R.id.rl_storeList);
        priceLayout = rootView.findViewById(R.id.rl_priceRange);
        discountLayout = rootView.findViewById(R.id.rl_discountRange);
        brandLayout = rootView.findViewById(R.id.rl_brandList);
        categoryLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        expireCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change clears the list and fetches again with the new expiredParam.
                // fetchDeals then sets the box to expiredOnly, which is the same value, and
                // CompoundButton only notifies on a real change, so no second fetch follows.
                if (isChecked) {
                    expireCheckBox.setChecked(expireCheckBox.isChecked());
                    expiredOnly = true;
                    progressBar.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();
                    expiredParam = "&expired=true";
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    dealAdapter.clearDeals();
                    dealAdapter.notifyDataSetChanged();
                    expiredOnly = false;
                    expiredParam = "";
                }
                hits.clear();
                fetchDeals();
            }
        });
        // The overrides hand this fragment's paging state to EndlessScrollListener, which decides
        // when loadMoreItems runs.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getTotalItemCount() {
                return pageCount;
            }

            @Override
            public boolean isLastPage() {
                return reachedEnd;
            }

            @Override
            public boolean isLoading() {
                return loadInProgress;
            }

            @Override
            protected void loadMoreItems() {
                // Sets the flags that send the next reply down onSuccess's append branch.
                hits.clear();
                loadInProgress = true;
                pageIndex++;
                freshLoad = false;
                loadingMore = true;
                String filterUrl = (ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL)) + queryUrl;
                // Example: with 20 deals received and expired-only on, the URL is the base URL +
                // queryUrl + "&expired=true&size=21".
                String extension_url = filterUrl + expiredParam + "&size=" + (dealCount + 1);
                // Captures the generation at request time so the listener below can compare it
                // when the reply arrives.
                final int generation = fetchGeneration;
                ApiClient.getInstance().getVersionedData(context, 1014, extension_url, new ResponseListener() {
                    @Override
                    public void onSuccess(int What, AppBeanData mAppBeanData) {
                        // A reply to a page requested before the listing was fetched again is dropped.
                        if (generation == fetchGeneration) {
                            AllDealFragment3.this.onSuccess(What, mAppBeanData);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (generation == fetchGeneration) {
                            AllDealFragment3.this.onError(error);
                        }
                    }
                });
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                    // Reloads the listing from scratch on a pull-down.
                    refreshDeals();

            }
        });
    }

    /**
     * Builds queryUrl in a fixed order: the tag first, then exactly one of the default,
     * dynamic-category or explicit-filter branches. A search then overrides all of that, and the
     * expired flag is synced last. It then resets the paging state and sends the first page. It
     * also refreshes the filter labels on the way.
     */
    private void fetchDeals() {
        String filter;
        String extension_url;
        // Counts the new listing from zero; this value is also sent as size=0.
        dealCount = 0;
        // The tag query set here survives when dynamicCategory is true and category is null, and
        // the final else branch adds a named tag back. The default branch always reassigns queryUrl.
        if(tagFilter){
            defaultFilter = false;
            queryUrl = "tag="+Uri.encode(tagName);
        }
        // The default listing ignores the filters and tag, and only the sort choice shapes the
        // query and the spinner position.
        if (defaultFilter) {
            dealCount = 0;
            tagFilter = false;
            if (hotnessSort) {
                sortSpinner.setSelection(1);
                filter = "categories=category" + "&sort=hotness";
                queryUrl = filter;
            } else if (relevanceSort) {
                filter = "categories=category";
              queryUrl =  filter + "&sort=relevance";
                sortSpinner.setSelection(0);
            } else {
                filter = "categories=category";
            queryUrl =    filter;
            }
        } else if (dynamicCategory) {
            dynamicCategory = true;
            tagFilter = true;
            if (category != null) {
                categoryText.setText(category.toUpperCase());
                if (category.contains("&")) {
                    // the category is sent with its ampersand already escaped
                    String escapedCategory = category.replace("&", "%20%26%20");
                     queryUrl = "categories=" + escapedCategory;
                } else {
                 queryUrl = "categories=" + Uri.encode(category)
                         + "&tag=" + Uri.encode(category);
                }
            }
        } else {
            // Example: hotnessSort true, category "Men>Shoes" and stores ["A","B"] give
            // "categories=category&sort=hotness&categories=Men%3EShoes&stores=A%2CB", and the
            // category label shows "SHOES".
            if (hotnessSort) {
                sortSpinner.setSelection(1);
                filter = "categories=category" + "&sort=hotness";
                queryUrl = filter;
            } else if (relevanceSort) {
                filter = "categories=category";
                queryUrl = filter + "&sort=relevance";
                sortSpinner.setSelection(0);
            } else {
                filter = "categories=category";
                queryUrl = filter;
            }
            if (tagFilter && tagName != null) {   // a dynamic category sets tagFilter without a name
                queryUrl = queryUrl + "&tag=" + Uri.encode(tagName);
            }
            if (category != null) {
                // A category without '>' splits into one element, so the label then shows the
                // whole category.
                categoryPath = category.split(">");
                categoryText.setText(categoryPath[categoryPath.length - 1].toUpperCase());
                queryUrl =  queryUrl + "&categories=" + Uri.encode(category);
            }
            if (selectedStores != null) {
                if (selectedStores.size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < selectedStores.size(); i++) {
                        stringBuilder.append(selectedStores.get(i));
                        if (i != selectedStores.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    storeText.setText(stringBuilder.toString().toUpperCase());
                    queryUrl = queryUrl + "&stores=" + Uri.encode(stringBuilder.toString());
                }
            }
            if (selectedBrands != null) {
                if (selectedBrands.size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < selectedBrands.size(); i++) {
                        stringBuilder.append(selectedBrands.get(i));
                        if (i != selectedBrands.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    brandText.setText(stringBuilder.toString().toUpperCase());
                    queryUrl = queryUrl + "&brands=" + Uri.encode(stringBuilder.toString());
                }
            }
            // A null bound leaves its parameter out, while an empty string is sent as an empty
            // value.
            if (minRange != null) {

                queryUrl = queryUrl + "&minRange=" + Uri.encode(minRange);
            }
            if (maxRange != null) {
                queryUrl = queryUrl+ "&maxRange=" + Uri.encode(maxRange);
            }
            if (minDiscount != null) {
                queryUrl =  queryUrl + "&minDisc=" + Uri.encode(minDiscount);

            }
            if (maxDiscount != null) {
                queryUrl = queryUrl + "&maxDisc=" + Uri.encode(maxDiscount);
            }
            if (minRange != null && maxRange != null) {
                if (!minRange.equalsIgnoreCase("") && !maxRange.equalsIgnoreCase("")) {
                    priceText.setText(minRange + "-" + maxRange);
                }
            }
            if (minDiscount != null && maxDiscount != null) {
                discountText.setText(minDiscount + "-" + maxDiscount);
            }
        }
        // A search replaces everything built above, so filters and tag are dropped for it.
        // Example: "red shoes" gives "categories=category&query=red%20shoes&deals=true".
        if (querying) {
            queryUrl = "categories=category" + "&query=" + Uri.encode(searchQuery) + "&deals=" + true;
        }
        if (expiredOnly) {
            expireCheckBox.setChecked(true);
            expiredParam = "&expired=true";
        } else {
            expireCheckBox.setChecked(false);
            expiredParam = "";
        }
        // freshLoad makes the reply replace the list. Bumping fetchGeneration makes pending page
        // replies be dropped, and the paging flags start over.
        freshLoad = true;
        loadingMore = false;
        fetchGeneration++;
        loadInProgress = false;
        reachedEnd = false;
        String filterUrl = (ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL)) + queryUrl;
        // Example: queryUrl "categories=category&sort=relevance" with expired-only on gives the
        // base URL + "categories=category&sort=relevance&size=0&deals=true&expired=true".
        extension_url = filterUrl + "&size=" + dealCount +"&deals="+true+expiredParam;
        // Fresh replies come straight to this fragment without a generation check.
        ApiClient.getInstance().getVersionedData(context, 1014, extension_url, this);
    }

    // Maps a reset key passed in the arguments to the filter row it reopens.
    private int resolveFilterViewId(int type) {
        // Any key other than these four returns 0, which onCreateView treats as nothing to open.
        switch (type) {
            case 1:
                return R.id.rl_categoryList;
            case 2:
                return R.id.rl_storeList;
            case 5:
                return R.id.rl_priceRange;
            case 6:
                return R.id.rl_discountRange;
            default:
                return 0;
        }
    }

    /**
     * Clears the adapter's static deals list directly and hides the grid until onSuccess shows it.
     * The swipe indicator stops as soon as the request is sent, not when the reply arrives.
     */
    private void refreshDeals() {
        freshLoad = true;
        loadingMore = false;
        dealCount = 0;
        AllDealAdapter3.deals.clear();
        recyclerView.setVisibility(View.GONE);
        fetchDeals();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The list is kept as it was; the layout and grid are shown again so the user can keep
     * scrolling or refresh.
     */
    @Override
    public void onError(VolleyError error) {
        // A failed next page is asked for again on the next scroll.
        if (loadInProgress) {
            pageIndex--;
        }
        loadInProgress = false;
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // All five filter rows share this handler, and openFilter switches on the clicked view's
        // id.
        openFilter(v.getId());
    }

    /**
     * For a known row, clears the search, wipes bundleArgs and writes the current filters plus a
     * "Key" naming the filter to show. It then replaces the frame with a new FilterFragment. The
     * price row sets its arguments inline and returns, while the other four fall through to a
     * shared tail that adds the price and discount bounds. An unknown id does nothing.
     */
    private void openFilter(int value) {
        Fragment filterFragment = null;
        FragmentTransaction fragmentTransaction = null;
        switch (value) {
            case R.id.rl_categoryList:
                searchView.setQuery("", false);
                searchView.clearFocus();
                fragmentTransaction = getFragmentManager().beginTransaction();
                filterFragment = new FilterFragment();
                searchQuery="";
                // Clearing drops every earlier entry, including "recycler_state" and the original
                // arguments.
                bundleArgs.clear();
                bundleArgs.putBoolean("booleanTagName",tagFilter);
                bundleArgs.putString("tagName",tagName);
                bundleArgs.putString("Key", categoryKey);
                bundleArgs.putBoolean("loadForFirst", false);
                bundleArgs.putBoolean("checkBoxState", expiredOnly);
                bundleArgs.putBoolean("filterFromAllDeal", true);
                bundleArgs.putString("categories", category);
                bundleArgs.putSerializable("stores", selectedStores);
                bundleArgs.putSerializable("brands", selectedBrands);
                break;
            case R.id.rl_brandList:
                searchView.setQuery("", false);
                searchView.clearFocus();
                 fragmentTransaction = getFragmentManager().beginTransaction();
                 filterFragment = new FilterFragment();
                 searchQuery = "";
                 bundleArgs.clear();
                 bundleArgs.putBoolean("booleanTagName", tagFilter);
                 bundleArgs.putString("tagName", tagName);
                 bundleArgs.putBoolean("loadForFirst", false);
                 bundleArgs.putBoolean("checkBoxState", expiredOnly);
                 bundleArgs.putBoolean("filterFromAllDeal", true);
                 bundleArgs.putString("Key", brandKey);
                 bundleArgs.putString("categories", category);
                 bundleArgs.putSerializable("stores", selectedStores);
                 bundleArgs.putSerializable("brands", selectedBrands);
                break;
            case R.id.rl_storeList:
                searchView.setQuery("", false);
                searchView.clearFocus();
                fragmentTransaction = getFragmentManager().beginTransaction();
                filterFragment = new FilterFragment();
                searchQuery="";
                bundleArgs.clear();
                bundleArgs.putBoolean("booleanTagName",tagFilter);
                bundleArgs.putString("tagName",tagName);
                bundleArgs.putBoolean("loadForFirst", false);
                bundleArgs.putBoolean("checkBoxState", expiredOnly);
                bundleArgs.putBoolean("filterFromAllDeal", true);
                bundleArgs.putString("Key", storeKey);
                bundleArgs.putString("categories", category);
                bundleArgs.putSerializable("stores", selectedStores);
                bundleArgs.putSerializable("brands", selectedBrands);
                break;
            case R.id.rl_discountRange:
                searchView.setQuery("", false);
                searchView.clearFocus();
                 fragmentTransaction = getFragmentManager().beginTransaction();
                 filterFragment = new FilterFragment();
                 searchQuery = "";
                 bundleArgs.clear();
                 bundleArgs.putString("tagName", tagName);
                 bundleArgs.putBoolean("booleanTagName", tagFilter);
                 bundleArgs.putString("Key", discountKey);
                 bundleArgs.putBoolean("loadForFirst", false);
                 bundleArgs.putBoolean("checkBoxState", expiredOnly);
                 bundleArgs.putBoolean("filterFromAllDeal", true);
                 bundleArgs.putString("categories", category);
                 bundleArgs.putSerializable("stores", selectedStores);
                 bundleArgs.putSerializable("brands", selectedBrands);
                 bundleArgs.putSerializable("stores", selectedStores);
                break;
            case R.id.rl_priceRange:
                searchView.setQuery("", false);
                searchView.clearFocus();
                fragmentTransaction = getFragmentManager().beginTransaction();
                filterFragment = new FilterFragment();
                searchQuery="";
                bundleArgs.clear();
                bundleArgs.putBoolean("booleanTagName",tagFilter);
                bundleArgs.putString("tagName",tagName);
                bundleArgs.putString("Key", priceKey);
                bundleArgs.putString("minDisc", minDiscount);
                bundleArgs.putString("maxDisc", maxDiscount);
                bundleArgs.putString("minRange", minRange);
                bundleArgs.putString("maxRange", maxRange);
                bundleArgs.putBoolean("loadForFirst", false);
                bundleArgs.putString("categories", category);
                bundleArgs.putSerializable("stores", selectedStores);
                bundleArgs.putSerializable("brands", selectedBrands);
                bundleArgs.putSerializable("stores", selectedStores);
                bundleArgs.putBoolean("checkBoxState", expiredOnly);
                bundleArgs.putBoolean("filterFromAllDeal", true);
                filterFragment.setArguments(bundleArgs);
                fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                fragmentTransaction.replace(R.id.frameContainer, filterFragment, "newCommonFilterFragment");
                fragmentTransaction.commit();
                return;
            default:
                return;
        }
        // Shared tail for the category, brand, store and discount rows, which all need the price
        // and discount bounds as well.
        bundleArgs.putString("minDisc", minDiscount);
        bundleArgs.putString("maxDisc", maxDiscount);
        bundleArgs.putString("minRange", minRange);
        bundleArgs.putString("maxRange", maxRange);
        filterFragment.setArguments(bundleArgs);
        fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        fragmentTransaction.replace(R.id.frameContainer, filterFragment, "newCommonFilterFragment");
        fragmentTransaction.commit();
    }


    @Override
    public void onSuccess(int What, AppBeanData mAppBeanData) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            hits.clear();
            progressBar.setVisibility(View.GONE);
            AllDealVO allDealVO;
            if (mAppBeanData != null && What == 1014) {
                // A fresh load replaces the adapter's list; otherwise, when loadingMore is set,
                // the reply is appended.
                if (freshLoad) {
                    allDealVO = (AllDealVO) mAppBeanData;
                    // A fresh load starts from an empty list, so a search sent twice (typed, then
                    // submitted) lists its deals once. The filter screen's flag is reset here.
                    AllDealFilterFragment.dismissed = false;
                    dealAdapter.clearDeals();
                    hits.clear();
                    mainLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (allDealVO.getResult() != null) {
                        if (allDealVO.getResult().getHits() != null) {
                           hits.clear();
                           hits.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                            // dealCount grows by this page's size, which sets the size of the next
                            // page request.
                            dealCount += hits.size();
                            if (hits.size() != 0) {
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
                    dealAdapter.addHits(hits);
                    dealAdapter.notifyDataSetChanged();
                    // Example: on the first load pageIndex is 0 and pageCount is 1, so the footer
                    // is turned on; a reply of 12 deals then turns it off again below. The fresh
                    // path never sets reachedEnd through the short-page check.
                    if (pageIndex <= pageCount) {
                        dealAdapter.enableLoadingFooter();
                    } else {
                        reachedEnd = true;
                        dealAdapter.disableLoadingFooter();
                    }
                    if (hits.size() < 20) {
                        dealAdapter.disableLoadingFooter();
                    }
                } else if (loadingMore) {
                    // pageCount is raised before the comparison. Example: pageIndex 0 and
                    // pageCount 1, a scroll makes pageIndex 1, and the reply makes pageCount 2;
                    // since 1 != 2 the footer stays on unless the page is short.
                    pageCount++;
                    allDealVO = (AllDealVO) mAppBeanData;
                    if (allDealVO.getResult() != null && allDealVO.getResult().getHits() != null) {
                        hits.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                        dealCount += hits.size();
                        dealAdapter.notifyDataSetChanged();
                    }
                    dealAdapter.addHits(hits);
                    dealAdapter.notifyDataSetChanged();
                    loadInProgress = false;
                    if (pageIndex != pageCount) {
                        dealAdapter.enableLoadingFooter();
                    } else {
                        reachedEnd = true;
                        dealAdapter.disableLoadingFooter();
                    }
                    // A page of fewer than 20 deals ends paging, so the scroll listener stops
                    // asking for more.
                    if (hits.size() < 20) {
                        reachedEnd = true;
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

}
