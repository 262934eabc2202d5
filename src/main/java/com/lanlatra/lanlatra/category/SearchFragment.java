/*
 * Shows a search or category listing as two stacked grids inside one nested scroll view. Deals
 * from the all-deals endpoint sit on top and products from the search endpoint sit below, with a
 * row of suggestion chips, a did-you-mean link, filter rows and a sort spinner. onCreateView
 * copies the navigation Bundle into fields, inflates the layout once, then runs initViews,
 * buildSearchUrl and fetchLatestSearches in that order; buildSearchUrl ends by calling
 * loadAllDeals. Replies reach onSuccess keyed by request code: 1024 for deals, 1010 for products
 * and 1063 for suggestions. A finished or empty deal stream calls loadSearchPage to start the
 * product stream. Much of the state is static, including the isNewSearch and isLoadMore flags that
 * onSuccess reads when a reply arrives, the running resultCount and the shared arguments Bundle.
 */
package com.lanlatra.lanlatra.category;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategorySuggestionAdapter;
import com.lanlatra.lanlatra.adapters.DealListAdapter;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.adapters.SearchResultsAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.CategorySuggestion;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchMainModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.BrandList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.CategoryList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Hits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.SearchVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * Acts as its own listener for network replies, sort spinner selection and filter-row clicks, so
 * the same instance is passed as the callback for all three.
 */
public class SearchFragment extends Fragment
        implements ResponseListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Public and not assigned in this class. When it is non-null, paged product requests switch
     * from src=search to src=cat with a categories parameter, and sort requests add it as the
     * categories parameter.
     */
    public static String categoryFilter;
    /**
     * Last all-deals URL built by loadAllDeals. It always carries the token &size=0, which the
     * deal paging listener swaps for the running offset just before sending.
     */
    public static String allDealUrl;
    /**
     * Taken from the first option of a 1063 suggestion reply. The did-you-mean link submits it
     * back into the activity's search view.
     */
    public static String didYouMeanTerm;
    /**
     * Filter summary labels. They are static, so initViews and onCreateView look them up again in
     * the current rootView before writing to them.
     */
    private static TextView selectedCategoryText;
    private static TextView selectedBrandText;
    private static TextView selectedStoreText;
    private static TextView selectedPriceText;
    private static TextView didYouMeanView;
    private static TextView selectedDiscountText;
    /**
     * Running count of hits received, used as an offset. Paging requests send it plus one as size.
     * For example, loadSearchPage resets it to 0, a first product page of 20 raises it to 20, and
     * the next product request then sends size=21.
     */
    private static int resultCount;
    /**
     * Static page counter that starts at 1 and rises with each load-more reply. It is compared
     * with pageCount to choose between showing a loading footer and marking the last page. The
     * grid's paging listener also reports it as the total item count.
     */
    private static int pageNumber = 1;
    /**
     * While paging, this holds only the latest reply's products, because each load-more trigger
     * clears it before it sends the next request.
     */
    private static ArrayList<Hits> hitsList;
    /**
     * Category facets from the latest first-page product reply. The filter rows prefer
     * cachedCategoryList when it is non-null, and that list can also be restored from the Bundle
     * key CategoryList.
     */
    private static ArrayList<CategoryList> categoryList;
    private static ArrayList<CategoryList> cachedCategoryList;
    /**
     * Filter selections that arrive through the Bundle from the filter screen and are handed back
     * on the next filter click. clearState empties them together with their joined string forms.
     */
    private static ArrayList<String> brandValues;
    private static ArrayList<String> storeValues;
    private static ArrayList<BrandList> selectedBrandList;
    /**
     * Product grid adapter, created in initViews with the search text. Its items list is
     * class-level, so clearState and onSuccess clear it directly through the class.
     */
    private static SearchResultsAdapter searchAdapter;
    /**
     * Search text sent as the query parameter. initViews overwrites it with categoryTitle or
     * queryUrl when either is present, so every later URL uses the same text.
     */
    private static String query;
    private static String queryUrl;
    /**
     * Raw filter strings read from the Bundle and echoed back to the brand and price filter
     * screens unchanged.
     */
    private static String categoryValue;
    private static String brandValue;
    private static String storeValue;
    private static String minPriceValue;
    private static String maxPriceValue;
    private static String sortValue;
    private static String sortLabel;
    private static Boolean booleanBrandFilter = false;
    private static Boolean booleanPriceFilter = false;
    private static Boolean booleanFromDrawerCategory = false;
    /**
     * loadAllDeals and loadSearchPage set this true, so the next 1024 or 1010 reply replaces
     * content. Paging triggers set it false and isLoadMore true so replies are appended. Sort
     * picks clear both flags, which selects the sort branch of onSuccess.
     */
    private static Boolean isNewSearch = false;
    private static Boolean isLoadMore = false;
    /**
     * Entry-point flags read from the Bundle. fromDrawerCategory and fromHomeSubscribeCategory
     * hide the search bar and suggestion row and choose which all-deals URL form loadAllDeals
     * builds.
     */
    public static boolean fromCategoryListDrawer = false;
    public static boolean fromHomePriceDrops = false;
    public static boolean fromHomeSubscribeCategory = false;
    public static boolean fromDrawerCategory = false;
    public static boolean fromSearchFragment = false;
    public static boolean fromProductFragment = false;
    public static boolean fromDealDetailFragment = false;
    public static boolean backToHome, backToHomeSetup;
    /**
     * Static Bundle shared by every instance. onCreateView sets it to getArguments, or to a fresh
     * Bundle when there is none. Filter clicks then fill it and pass it to FilterFragment, and
     * onPause and onResume use it to keep scroll positions.
     */
    public static Bundle arguments;
    /**
     * Spinner labels. onItemSelected maps positions 0 to 4 to no sort, salesAsc, priceAsc,
     * priceDesc and discDesc.
     */
    private static final String[] sortOptions = {"Relevance", "Popularity", "Price Low-To-High", "Price High-To-Low", "Discount High-To-Low"};
    /**
     * Category reported by a sort reply. loadAllDeals encodes it as the categories parameter and
     * falls back to the literal text category while it is null.
     */
    public String selectedCategory;
    /**
     * Read from the Bundle. While it is true, the spinner's first Relevance callback skips the
     * deal reload, because buildSearchUrl has already requested deals. That callback then sets it
     * false.
     */
    private boolean loadForFirst;
    /**
     * Cleared at the start of every 1024 reply, so addDeals only ever receives the deals from that
     * one reply.
     */
    private ArrayList<AllDealHits> allDealHits;
    public DealListAdapter dealAdapter;
    private CategorySuggestionAdapter suggestionAdapter;
    private String categoryTitle;
    private String categories;
    private String brands;
    private String minRange;
    private String maxRange;
    private String minDisc;
    private String maxDisc;
    /**
     * The categories path split on the > character. The last element labels the category row.
     */
    private String[] categoryPath;
    /**
     * Kept across onCreateView calls, which setRetainInstance allows. The layout is therefore
     * inflated, initialised and loaded only once per instance; later calls reattach it.
     */
    private View rootView;
    private Spinner sortSpinner;
    public Context context;
    private RecyclerView gridRecycler;
    private RecyclerView horizontalRecycler;
    private RecyclerView suggestionRecycler;
    private ProgressBar progressBar;
    public GridLayoutManager gridLayoutManager;
    public GridLayoutManager gridLayoutManager2;
    public LinearLayoutManager linearLayoutManager;
    private NestedScrollView scrollView;
    private FragmentTransaction transaction;
    /**
     * Count of paging triggers, starting at 0 and raised each time the grid or a scroll listener
     * asks for more. It is compared against pageNumber to decide whether more pages are expected.
     */
    private int pageCount = 0;
    /**
     * Read from the Bundle key position and handed to the suggestion adapter when it is built.
     */
    private int position;
    public RelativeLayout categoryLayout;
    public RelativeLayout brandLayout;
    public RelativeLayout storeLayout;
    public RelativeLayout priceLayout;
    public RelativeLayout listLayout;
    public RelativeLayout discountLayout;
    /**
     * Values written under the Bundle key Key so FilterFragment knows which filter to show. In
     * order they are category 1, store 2, brand 3, price 4, extra 5 and discount 6.
     */
    public String keyCategory = "1";
    public String keyStore = "2";
    public String keyBrand = "3";
    public String keyPrice = "4";
    public String keyExtra = "5";
    public String keyDiscount = "6";
    /**
     * Paging flags read by the grid's paging listener and the deal scroll listener. Load-more
     * replies set isLoading back to false, and a short page sets isLastPage true.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Suggestion chips. Each 1063 reply adds a blank-category entry first, then the coupon, deal
     * and category suggestions from that reply.
     */
    private ArrayList<CategorySuggestion> suggestions = new ArrayList<>();
    /**
     * onCreateView replaces these with the Bundle's stores and brands lists, so they are null when
     * the Bundle lacks them. The label code shows the select string in that case.
     */
    public ArrayList<String> selectedStores = new ArrayList<>();
    public ArrayList<String> selectedBrands = new ArrayList<>();
    /**
     * Filter and sort query string. Each parameter starts with &, and the string is appended to
     * the search and all-deals base URLs. buildSearchUrl rebuilds it from scratch, and
     * onItemSelected edits its sort token in place.
     */
    private String searchUrlParams = "";
    /**
     * Kept so that each reload removes the previous scroll listener before adding its own. Without
     * that, listeners would pile up on the scroll view's observer, and one bottom-of-scroll event
     * would send several requests.
     */
    private ViewTreeObserver.OnScrollChangedListener dealScrollListener;
    private ViewTreeObserver.OnScrollChangedListener productScrollListener;

    /**
     * Empties static search state left by an earlier visit, so a category opened from the drawer
     * or a first load starts with no stale hits, sort, price or brand and store filters.
     * onCreateView calls it before any view is built. Any exception is printed and the remaining
     * resets are skipped.
     */
    private void clearState() {
        try {
            // Resetting to an empty string, not null, keeps the later string appends and contains
            // checks working. buildSearchUrl fills it again.
            if (this.searchUrlParams != null) {
                this.searchUrlParams = "";
            }
            if (hitsList != null) {
                hitsList.clear();
            }
            // The adapter's items list is class-level, so it still holds the previous search's
            // products until it is cleared here.
            if (SearchResultsAdapter.items != null) {
                SearchResultsAdapter.items.clear();
            }
            if (minPriceValue != null || this.maxPriceValue != null) {
                minPriceValue = "";
                this.maxPriceValue = "";
            }
            if (sortValue != null) {
                sortValue = "";
            }
            if (sortLabel != null) {
                sortLabel = "";
            }
            if (selectedBrandList != null && selectedBrandList.size() > 0) {
                selectedBrandList.clear();
            }
            // Stores and brands clear both the list and its joined value together, so the two
            // never disagree.
            if (storeValues != null && storeValues.size() > 0) {
                storeValues.clear();
                storeValue = "";
            }
            if (brandValues != null && brandValues.size() > 0) {
                brandValues.clear();
                brandValue = "";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets up lists, views, adapters and listeners. It must run after rootView is inflated and
     * before buildSearchUrl, which writes into the label views and, through loadAllDeals, attaches
     * to scrollView.
     */
    private void initViews() {
        ViewUtils.getLocalizedString(this.context, R.string.TAG_URL);
        // Fresh lists on each initialisation. hitsList and categoryList are static, so this drops
        // whatever an earlier instance left in them.
        hitsList = new ArrayList<>();
        categoryList = new ArrayList<>();
        cachedCategoryList = new ArrayList<>();
        this.allDealHits = new ArrayList<>();
        // Hides the soft keyboard only when both the context and the inflated view exist.
        if (this.context != null && this.rootView != null) {
            ViewUtils.hideKeyboardSafe(this.context, this.rootView);
        }
        selectedCategoryText = this.rootView.findViewById(R.id.tv_selected_categoryList);
        selectedBrandText = this.rootView.findViewById(R.id.tv_selected_brandList);
        selectedStoreText = this.rootView.findViewById(R.id.tv_selected_storeList);
        selectedPriceText = this.rootView.findViewById(R.id.tv_selected_priceList);
        selectedDiscountText = this.rootView.findViewById(R.id.tv_selected_discount);
        this.categoryLayout = this.rootView.findViewById(R.id.rl_categoryList);
        this.brandLayout = this.rootView.findViewById(R.id.rl_brandList);
        this.storeLayout = this.rootView.findViewById(R.id.rl_storeList);
        this.priceLayout = this.rootView.findViewById(R.id.rl_priceRange);
        this.discountLayout = this.rootView.findViewById(R.id.rl_discountRange);
        this.listLayout = this.rootView.findViewById(R.id.rl_lin_list);
        // Search text precedence is categoryTitle first, then queryUrl, then the query already
        // read from the Bundle. query is overwritten to match, so the adapter and the URLs agree.
        if (this.categoryTitle != null) {
            query = this.categoryTitle;
            searchAdapter = new SearchResultsAdapter(this.context, this.categoryTitle, getFragmentManager(), true);
        } else if (queryUrl == null) {
            searchAdapter = new SearchResultsAdapter(this.context, query, getFragmentManager(), true);
        } else {
            query = queryUrl;
            searchAdapter = new SearchResultsAdapter(this.context, queryUrl, getFragmentManager(), true);
        }
        this.scrollView = this.rootView.findViewById(R.id.nestedScroll);
        this.progressBar = this.rootView.findViewById(R.id.main_progress);
        this.gridRecycler = this.rootView.findViewById(R.id.recycler_view_grid);
        // Nested scrolling is off so the grid moves with the outer NestedScrollView, whose scroll
        // listeners drive deal and product paging.
        this.gridRecycler.setNestedScrollingEnabled(false);
        this.gridRecycler.setHasFixedSize(true);
        this.horizontalRecycler = this.rootView.findViewById(R.id.recycler_view_horizontal);
        this.dealAdapter = new DealListAdapter(this.context, getFragmentManager(), true);
        // Each grid gets its own two-column manager, because a RecyclerView layout manager can be
        // attached to only one RecyclerView.
        this.gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.gridRecycler.setLayoutManager(this.gridLayoutManager);
        this.gridLayoutManager2 = new GridLayoutManager(this.context, 2);
        this.horizontalRecycler.setHasFixedSize(true);
        this.horizontalRecycler.setLayoutManager(this.gridLayoutManager2);
        this.horizontalRecycler.setNestedScrollingEnabled(false);
        searchAdapter.notifyDataSetChanged();
        this.gridRecycler.setAdapter(searchAdapter);
        this.sortSpinner = this.rootView.findViewById(R.id.spinner1);
        didYouMeanView = this.rootView.findViewById(R.id.tvDidMeans);
        // The link submits didYouMeanTerm through the activity's search view with submit set to
        // true, but only when the term is not blank.
        didYouMeanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SearchFragment.didYouMeanTerm.equalsIgnoreCase("")) {
                    LanlaTraBaseAction.searchView.setQuery(SearchFragment.didYouMeanTerm, true);
                }
            }
        });
        // The same item layout is used for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this.context, R.layout.spinner_item_layout, sortOptions);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        this.sortSpinner.setAdapter(sortAdapter);
        this.suggestionRecycler = this.rootView.findViewById(R.id.horizontalRecyclerviewSuggestion);
        // Suggestions are hidden for drawer and subscribed-category entries, which have no typed
        // search text.
        if (!fromDrawerCategory && !fromHomeSubscribeCategory) {
            this.suggestionRecycler.setVisibility(View.VISIBLE);
        } else {
            this.suggestionRecycler.setVisibility(View.GONE);
        }
        this.linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        this.suggestionRecycler.setLayoutManager(this.linearLayoutManager);
        // The suggestion adapter starts with the current query, categories path and position;
        // onSuccess later hands it the list.
        this.suggestionAdapter = new CategorySuggestionAdapter(this.context, getFragmentManager(), query, this.categories, this.position);
        this.suggestionRecycler.setAdapter(this.suggestionAdapter);
        // A Spinner reports its initial position 0 once it is laid out. Attaching the listener
        // here means that first Relevance callback reaches onItemSelected, which loadForFirst
        // gates.
        this.sortSpinner.setOnItemSelectedListener(this);
        this.categoryLayout.setOnClickListener(this);
        this.brandLayout.setOnClickListener(this);
        this.storeLayout.setOnClickListener(this);
        this.priceLayout.setOnClickListener(this);
        this.discountLayout.setOnClickListener(this);
        // This handles paging for the grid. loadMoreItems marks a load in progress, advances
        // pageCount and switches onSuccess into append mode.
        this.gridRecycler.addOnScrollListener(new EndlessScrollListener(this.gridLayoutManager) {
            @Override
            public int getTotalItemCount() {
                // Reports the static pageNumber, not a row count, as the total item count.
                return SearchFragment.pageNumber;
            }

            @Override
            public boolean isLastPage() {
                return SearchFragment.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return SearchFragment.this.isLoading;
            }

            @Override
            protected void loadMoreItems() {
                SearchFragment.this.isLoading = true;
                SearchFragment.this.pageCount++;
                SearchFragment.isNewSearch = false;
                SearchFragment.isLoadMore = true;
                // hitsList is cleared before the request so the load-more branch of onSuccess
                // gives the adapter only the new page.
                SearchFragment.hitsList.clear();
                // Example: with resultCount 20 the URL ends &size=21&src=search, or &size=21
                // followed by the encoded categoryFilter and src=cat when a category filter is
                // set.
                if (SearchFragment.categoryFilter == null) {
                    ApiClient.getInstance().getJsonData(SearchFragment.this.context, 1010, ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.SEARCH_BASE_URL) + SearchFragment.this.searchUrlParams + "&size=" + (SearchFragment.resultCount + 1) + "&src=search", SearchFragment.this);
                    return;
                }
                ApiClient.getInstance().getJsonData(SearchFragment.this.context, 1010, ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.SEARCH_BASE_URL) + SearchFragment.this.searchUrlParams + "&size=" + (SearchFragment.resultCount + 1) + "&categories=" + Uri.encode(SearchFragment.categoryFilter) + "&src=cat", SearchFragment.this);
            }
        });
    }

    /**
     * Rebuilds searchUrlParams from the filter fields, writes each active filter into its label,
     * then starts the deal request. Example: query red shoes with stores A and B gives
     * &query=red%20shoes&src=search&stores=A%2CB, and the store label shows A,B.
     */
    private void buildSearchUrl() {
        this.searchUrlParams = "";
        if (query != null) {
            this.searchUrlParams += "&query=" + Uri.encode(query) + "&src=search";
        } else if (fromHomeSubscribeCategory || fromCategoryListDrawer) {
            this.searchUrlParams += "&flag=true&src=cat";
        }
        if (categories != null) {
            // categories is a path joined by >. The full path is sent, but only its last segment
            // labels the row: Electronics>Mobiles shows MOBILES.
            String[] split = categories.split(">");
            this.categoryPath = split;
            selectedCategoryText.setText(split[split.length - 1].toUpperCase());
            this.searchUrlParams += "&categories=" + Uri.encode(categories);
        }
        if (this.selectedStores != null && this.selectedStores.size() != 0) {
            // Stores are joined with commas and no trailing comma; Uri.encode then turns each
            // comma into %2C in the URL.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.selectedStores.size(); i++) {
                sb.append(this.selectedStores.get(i));
                if (i != this.selectedStores.size() - 1) {
                    sb.append(",");
                }
            }
            selectedStoreText.setText(sb.toString().toUpperCase());
            this.searchUrlParams += "&stores=" + Uri.encode(sb.toString());
        }
        if (this.selectedBrands != null && this.selectedBrands.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.selectedBrands.size(); i++) {
                sb.append(this.selectedBrands.get(i));
                if (i != this.selectedBrands.size() - 1) {
                    sb.append(",");
                }
            }
            selectedBrandText.setText(sb.toString().toUpperCase());
            this.searchUrlParams += "&brands=" + Uri.encode(sb.toString());
        }
        // Each price or discount bound is sent whenever it is non-null, even when empty. The
        // labels below need both bounds, and the price label also needs them non-empty.
        if (this.minRange != null) {
            this.searchUrlParams += "&minRange=" + Uri.encode(this.minRange);
        }
        if (this.maxRange != null) {
            this.searchUrlParams += "&maxRange=" + Uri.encode(this.maxRange);
        }
        if (this.minDisc != null) {
            this.searchUrlParams += "&minDisc=" + Uri.encode(this.minDisc);
        }
        if (this.maxDisc != null) {
            this.searchUrlParams += "&maxDisc=" + Uri.encode(this.maxDisc);
        }
        if (!(this.minRange == null || this.maxRange == null || this.minRange.equalsIgnoreCase("") || this.maxRange.equalsIgnoreCase(""))) {
            selectedPriceText.setText(this.minRange + "-" + this.maxRange);
        }
        if (!(this.minDisc == null || this.maxDisc == null)) {
            selectedDiscountText.setText(this.minDisc + "-" + this.maxDisc);
        }
        // Deals are requested first; products follow only once onSuccess decides the deal stream
        // is finished.
        loadAllDeals();
    }

    /**
     * Starts the product stream from the top. isNewSearch makes onSuccess replace the grid, and
     * resultCount is reset to 0, so this request sends size=0 and later product pages offset from
     * the product count.
     */
    private void loadSearchPage() {
        isNewSearch = true;
        resultCount = 0;
        ApiClient.getInstance().getJsonData(this.context, 1010, ViewUtils.getLocalizedString(this.context, R.string.SEARCH_BASE_URL) + this.searchUrlParams + "&size=" + resultCount + "&src=search", this);
        // Removes the listener from an earlier call before adding a new one, so one scroll event
        // sends at most one product request from this listener.
        if (this.productScrollListener != null) {
            this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.productScrollListener);
        }
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this.productScrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override // android.view.ViewTreeObserver.OnScrollChangedListener
            public void onScrollChanged() {
                // Bottom test: the last child's bottom minus the visible bottom edge is 0 only
                // when the view is fully scrolled. For example, a bottom of 3000 with height 1200
                // and scrollY 1800 gives 0.
                if ((SearchFragment.this.scrollView.getChildAt(SearchFragment.this.scrollView.getChildCount() - 1).getBottom() - (SearchFragment.this.scrollView.getHeight() + SearchFragment.this.scrollView.getScrollY())) == 0 && SearchFragment.this.isLastPage) {
                    SearchFragment.this.isLoading = true;
                    SearchFragment.this.pageCount++;
                    SearchFragment.isNewSearch = false;
                    SearchFragment.isLoadMore = true;
                    SearchFragment.hitsList.clear();
                    if (SearchFragment.categoryFilter == null) {
                        ApiClient.getInstance().getJsonData(SearchFragment.this.context, 1010, ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.SEARCH_BASE_URL) + SearchFragment.this.searchUrlParams + "&size=" + (SearchFragment.resultCount + 1) + "&src=search", SearchFragment.this);
                        return;
                    }
                    ApiClient.getInstance().getJsonData(SearchFragment.this.context, 1010, ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.SEARCH_BASE_URL) + SearchFragment.this.searchUrlParams + "&size=" + (SearchFragment.resultCount + 1) + "&categories=" + Uri.encode(SearchFragment.categoryFilter) + "&src=cat", SearchFragment.this);
                }
            }
        });
    }

    /**
     * Requests suggestions for the search text under code 1063. onSuccess turns the reply into the
     * did-you-mean link and the suggestion row.
     */
    private void fetchLatestSearches(String searchText) {
        ApiClient.getInstance().getSearchSuggestions(this.context, 1063, ViewUtils.getLocalizedString(this.context, R.string.LATEST_SEARCH_URL) + Uri.encode(searchText), this);
    }

    /**
     * Dispatches on the request code. A null bean shows the activity's no-data screen. Any
     * exception, such as a failed cast or a missing field in the reply, is printed, and the rest
     * of that reply's handling is skipped.
     */
    @Override
    public void onSuccess(int requestCode, AppBeanData appBeanData) {
        try {
            if (appBeanData != null) {
                // Any non-null reply, including deals and suggestions, makes the list area and the
                // product grid visible.
                this.listLayout.setVisibility(View.VISIBLE);
                this.gridRecycler.setVisibility(View.VISIBLE);
                if (requestCode == 1010) {
                    SearchVO searchVO = (SearchVO) appBeanData;
                    // First page of a new product stream: hitsList and the adapter's items are
                    // cleared, then refilled from this reply alone.
                    if (isNewSearch) {
                        hitsList.clear();
                        SearchResultsAdapter.items.clear();
                        if (searchVO.getResult().getHits() != null) {
                            hitsList.addAll(searchVO.getResult().getHits().getHitsArrayList());
                            // A copy of the reply's facet list replaces categoryList. An empty
                            // facet list leaves the earlier cached list in place for the filter
                            // screens.
                            categoryList = new ArrayList<>(searchVO.getCategoryListArrayList());
                            if (categoryList.size() != 0) {
                                // This assigns the reference, not a copy. Afterwards
                                // cachedCategoryList and categoryList are the same list until the
                                // next first-page response replaces categoryList.
                                cachedCategoryList = categoryList;
                            }
                            // loadSearchPage set resultCount to 0, so after this line it equals
                            // the first page's size.
                            resultCount += hitsList.size();
                            if (searchVO.getResult().equals("no product matches")) {
                                searchAdapter.disableLoadingFooter();
                                this.progressBar.setVisibility(View.GONE);
                            } else {
                                this.progressBar.setVisibility(View.GONE);
                                searchAdapter.notifyDataSetChanged();
                                searchAdapter.addItems(hitsList);
                                // A full page is 20 hits, and any other count marks the last page.
                                // For example, 13 hits ends paging. With 20 hits, the loading
                                // footer shows while pageCount has not passed pageNumber; on a
                                // first load that is 0 against 1.
                                if (hitsList.size() != 20) {
                                    this.isLastPage = true;
                                } else if (this.pageCount <= pageNumber) {
                                    searchAdapter.enableLoadingFooter();
                                }
                            }
                        }
                    } else if (!isLoadMore) {
                        SearchResultsAdapter.items.clear();
                        if (searchVO.getResult().getHits() != null) {
                            hitsList.addAll(searchVO.getResult().getHits().getHitsArrayList());
                            resultCount = hitsList.size();
                            this.progressBar.setVisibility(View.GONE);
                            searchAdapter.addItems(hitsList);
                            if (this.pageCount <= pageNumber) {
                                searchAdapter.enableLoadingFooter();
                            } else {
                                this.isLastPage = true;
                            }
                            searchAdapter.disableLoadingFooter();
                            searchAdapter.notifyDataSetChanged();
                            this.selectedCategory = searchVO.getSelectedCat();
                            // loadAllDeals sets isNewSearch again, so the deal reply that follows
                            // can restart the product stream through loadSearchPage.
                            loadAllDeals();
                        }
                    } else {
                        // Load-more reply: pageNumber advances. Because the trigger cleared
                        // hitsList, only this page is appended, counted and passed to the adapter.
                        pageNumber++;
                        if (!(searchVO == null || searchVO.getResult().getHits() == null || searchVO.getResult().getHits() == null)) {
                            hitsList.addAll(searchVO.getResult().getHits().getHitsArrayList());
                            resultCount += hitsList.size();
                            searchAdapter.addItems(hitsList);
                            searchAdapter.disableLoadingFooter();
                            this.isLoading = false;
                            if (hitsList.size() != 20) {
                                this.isLastPage = true;
                            } else if (this.pageCount <= pageNumber) {
                                searchAdapter.enableLoadingFooter();
                            }
                        }
                    }
                    // After any product reply, both progress indicators are hidden and the
                    // activity's fragment container is shown.
                    searchAdapter.notifyDataSetChanged();
                    this.progressBar.setVisibility(View.GONE);
                    LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
                    LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);
                } else if (requestCode == 1024 && appBeanData != null) {
                    this.progressBar.setVisibility(View.GONE);
                    LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
                    LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);
                    // Clearing here, before either branch, means each deal reply is handled on its
                    // own.
                    this.allDealHits.clear();
                    // First deal page: a null result, or a hit list with no entries, starts the
                    // product stream at once.
                    if (isNewSearch) {
                        AllDealVO allDealVO = (AllDealVO) appBeanData;
                        this.allDealHits.clear();
                        if (allDealVO.getResult() != null) {
                            if (allDealVO.getResult().getHits() != null) {
                                this.allDealHits.clear();
                                this.allDealHits.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                                resultCount += this.allDealHits.size();
                                if (this.allDealHits.size() == 0) {
                                    loadSearchPage();
                                }
                            }
                        } else {
                            loadSearchPage();
                        }
                        this.dealAdapter.notifyDataSetChanged();
                        this.dealAdapter.addDeals(this.allDealHits);
                        this.dealAdapter.notifyDataSetChanged();
                        // pageCount starts at 0 and pageNumber at 1, so a first load shows the
                        // deal loading row. Once pageCount passes pageNumber, the deals are
                        // treated as finished and products are requested.
                        if (this.pageCount <= pageNumber) {
                            this.dealAdapter.showLoading();
                        } else {
                            this.isLastPage = true;
                            this.dealAdapter.hideLoading();
                            loadSearchPage();
                        }
                        // A short deal page of fewer than 20 also ends the deal stream. The guard
                        // on loadSearchPage leaves out the null-result and empty-list cases
                        // already handled above, so while pageCount has not passed pageNumber, a
                        // page such as 12 deals, or a result with no hit list, requests products
                        // exactly once.
                        if (this.allDealHits.size() < 20) {
                            this.dealAdapter.hideLoading();
                            if (this.pageCount <= pageNumber && allDealVO.getResult() != null && (allDealVO.getResult().getHits() == null || this.allDealHits.size() > 0)) {
                                loadSearchPage();
                            }
                        }
                    } else if (isLoadMore) {
                        pageNumber++;
                        AllDealVO allDealVO = (AllDealVO) appBeanData;
                        if (allDealVO.getResult().getHits() != null) {
                            this.allDealHits.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                            resultCount += this.allDealHits.size();
                            this.dealAdapter.notifyDataSetChanged();
                        } else {
                            loadSearchPage();
                        }
                        this.dealAdapter.addDeals(this.allDealHits);
                        this.dealAdapter.notifyDataSetChanged();
                        this.isLoading = false;
                        // Here paging stops when pageCount equals pageNumber exactly, where the
                        // first-page branch tests with <=.
                        if (this.pageCount != pageNumber) {
                            this.dealAdapter.showLoading();
                        } else {
                            this.isLastPage = true;
                            this.dealAdapter.hideLoading();
                            loadSearchPage();
                        }
                        if (this.allDealHits.size() < 20) {
                            this.dealAdapter.hideLoading();
                            loadSearchPage();
                        }
                        this.dealAdapter.notifyDataSetChanged();
                    }
                    this.dealAdapter.notifyDataSetChanged();
                } else if (requestCode == 1063) {
                    SearchMainModel searchMainModel = (SearchMainModel) appBeanData;
                    // The link appears only when the first entry has at least one option and that
                    // option's text differs, ignoring case, from the entry's own text. For
                    // example, an entry iphon with the option iphone shows the link.
                    if (searchMainModel.getSuggestion() != null && searchMainModel.getSuggestion().getEntries().size() > 0 && searchMainModel.getSuggestion().getEntries().get(0).getOptions().size() > 0 && !searchMainModel.getSuggestion().getEntries().get(0).getOptions().get(0).getText().equalsIgnoreCase(searchMainModel.getSuggestion().getEntries().get(0).getText())) {
                        // The option is wrapped in bold, coloured font tags. Html.fromHtml renders
                        // it after the did_you_mean string and before a question mark.
                        String highlightedOption = "<b><font color='#FF5733'>" + searchMainModel.getSuggestion().getEntries().get(0).getOptions().get(0).getText() + "</font></b>";
                        String highlightedText = "<b><font color='#FF5733'>" + searchMainModel.getSuggestion().getEntries().get(0).getText() + "</font></b>";
                        didYouMeanTerm = "" + searchMainModel.getSuggestion().getEntries().get(0).getOptions().get(0).getText();
                        didYouMeanView.setVisibility(View.VISIBLE);
                        didYouMeanView.setText(Html.fromHtml(this.context.getResources().getString(R.string.did_you_mean) + " " + highlightedOption + "?"));
                    }
                    // A blank-category entry always goes first, so the list holds one more item
                    // than the reply supplied.
                    CategorySuggestion categorySuggestion = new CategorySuggestion();
                    categorySuggestion.setCategory("");
                    this.suggestions.add(categorySuggestion);
                    if (searchMainModel.getCoupon_suggestion().size() > 0) {
                        for (int i = 0; i < searchMainModel.getCoupon_suggestion().size(); i++) {
                            CategorySuggestion suggestion = new CategorySuggestion();
                            suggestion.setCategory(searchMainModel.getCoupon_suggestion().get(i));
                            suggestion.setHeading(searchMainModel.getCoupon_suggestion().get(i));
                            suggestion.setSubheading("Coupons");
                            this.suggestions.add(suggestion);
                        }
                    }
                    if (searchMainModel.getDeal_suggestion().size() > 0) {
                        for (int i = 0; i < searchMainModel.getDeal_suggestion().size(); i++) {
                            CategorySuggestion suggestion = new CategorySuggestion();
                            suggestion.setCategory(searchMainModel.getDeal_suggestion().get(i));
                            suggestion.setHeading(searchMainModel.getDeal_suggestion().get(i));
                            suggestion.setSubheading("Deals");
                            this.suggestions.add(suggestion);
                        }
                    }
                    if (searchMainModel.getCategory().size() > 0) {
                        for (int i = 0; i < searchMainModel.getCategory_suggestion().size(); i++) {
                            CategorySuggestion suggestion = new CategorySuggestion();
                            suggestion.setCategory(searchMainModel.getCategory_suggestion().get(i).getCategory());
                            suggestion.setHeading(searchMainModel.getCategory_suggestion().get(i).getHeading());
                            suggestion.setSubheading(searchMainModel.getCategory_suggestion().get(i).getSubheading());
                            this.suggestions.add(suggestion);
                        }
                    }
                    // More than two entries means at least two real suggestions, so the row is
                    // shown and the adapter receives the full list.
                    if (this.suggestions.size() > 2) {
                        this.suggestionRecycler.setVisibility(View.VISIBLE);
                        this.suggestionAdapter.setSuggestions(this.suggestions);
                        return;
                    }
                    // Otherwise entry 1 is taken as the one real suggestion. The last segment of
                    // its > path becomes the category label, and the row is hidden.
                    String[] split = this.suggestions.get(1).getCategory().split(">");
                    this.categoryPath = split;
                    selectedCategoryText.setText(split[split.length - 1].toUpperCase());
                    this.suggestionRecycler.setVisibility(View.GONE);
                }
            } else {
                LanlaTraBaseAction.showNoSearchData();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * On a request failure the progress indicator is hidden and the grid is shown again.
     */
    @Override
    public void onError(VolleyError volleyError) {
        this.progressBar.setVisibility(View.GONE);
        this.gridRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            this.horizontalRecycler.getLayoutManager().onRestoreInstanceState(bundle.getParcelable("1"));
            this.gridRecycler.getLayoutManager().onRestoreInstanceState(bundle.getParcelable("2"));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = FacebookSdk.getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        Fragment filterFragment;
        switch (view.getId()) {
            case R.id.rl_brandList:
                Fragment brandFilterFragment = new FilterFragment();
                // The cached facet list is passed when it is non-null; otherwise categoryList is
                // passed.
                if (cachedCategoryList == null) {
                    arguments.putSerializable("CategoryList", categoryList);
                } else {
                    arguments.putSerializable("CategoryList", cachedCategoryList);
                }
                arguments.putString("Key", this.keyBrand);
                arguments.putString("QueryUrl", query);
                arguments.putString("categoryValue", categoryValue);
                arguments.putString("brandValue", brandValue);
                arguments.putString("storeValue", storeValue);
                arguments.putBoolean("listClear", false);
                arguments.putBoolean("fromSearchFragment", fromSearchFragment);
                arguments.putBoolean("fromCategoryListDrawerFragment", fromCategoryListDrawer);
                arguments.putBoolean("booleanKeyBrandFilter", booleanBrandFilter);
                arguments.putBoolean("fromHomeSubscribeCategory", fromHomeSubscribeCategory);
                brandFilterFragment.setArguments(arguments);
                this.transaction = getFragmentManager().beginTransaction();
                this.transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                this.transaction.replace(R.id.frameContainer, brandFilterFragment, "newSearchFilterFragment");
                // commitAllowingStateLoss lets the replacement go through even after state has
                // been saved, at the cost of losing it if the activity is later restored.
                this.transaction.commitAllowingStateLoss();
                return;
            // The category row passes the raw categories, brands, price and discount strings, and
            // writes loadForFirst as false. A SearchFragment created from this Bundle would then
            // skip clearState.
            case R.id.rl_categoryList:
                arguments.putString("Key", this.keyCategory);
                arguments.putString("query", query);
                arguments.putBoolean("listClear", false);
                arguments.putBoolean("fromSearchFragment", fromSearchFragment);
                arguments.putBoolean("booleanFromDrawerCategory", booleanFromDrawerCategory);
                arguments.putBoolean("fromDrawerCategory", fromDrawerCategory);
                arguments.putBoolean("fromHomeSubscribeCategory", fromHomeSubscribeCategory);
                arguments.putBoolean("fromCategoryListDrawerFragment", fromCategoryListDrawer);
                arguments.putBoolean("loadForFirst", false);
                arguments.putString("categories", this.categories);
                arguments.putString("brands", this.brands);
                arguments.putString("minDisc", this.minDisc);
                arguments.putString("maxDisc", this.maxDisc);
                arguments.putString("minRange", this.minRange);
                arguments.putString("maxRange", this.maxRange);
                filterFragment = new FilterFragment();
                filterFragment.setArguments(arguments);
                break;
            // The discount row flags filterFromAllDeal and passes the brand selection as a list,
            // where the category row passes the joined brands string.
            case R.id.rl_discountRange:
                arguments.putString("Key", this.keyDiscount);
                arguments.putBoolean("loadForFirst", false);
                arguments.putBoolean("filterFromAllDeal", true);
                arguments.putString("categories", this.categories);
                arguments.putSerializable("", this.selectedStores);
                arguments.putSerializable("brands", this.selectedBrands);
                arguments.putSerializable("", this.selectedStores);
                arguments.putString("minDisc", this.minDisc);
                arguments.putString("maxDisc", this.maxDisc);
                arguments.putString("minRange", this.minRange);
                arguments.putString("maxRange", this.maxRange);
                filterFragment = new FilterFragment();
                filterFragment.setArguments(arguments);
                if (cachedCategoryList == null) {
                    arguments.putSerializable("CategoryList", categoryList);
                    break;
                }
                arguments.putSerializable("CategoryList", cachedCategoryList);
                break;
            // The price row also passes the storeValues list received from the Bundle.
            case R.id.rl_priceRange:
                arguments.putSerializable("CategoryList", categoryList);
                arguments.putString("Key", this.keyPrice);
                arguments.putString("QueryUrl", query);
                arguments.putString("Key", this.keyExtra);
                arguments.putString("categoryValue", categoryValue);
                arguments.putString("brandValue", brandValue);
                arguments.putString("storeValue", storeValue);
                arguments.putSerializable("storeValues", storeValues);
                arguments.putBoolean("fromHomeSubscribeCategory", fromHomeSubscribeCategory);
                arguments.putBoolean("listClear", false);
                arguments.putBoolean("fromCategoryListDrawerFragment", fromCategoryListDrawer);
                arguments.putBoolean("fromSearchFragment", fromSearchFragment);
                if (cachedCategoryList == null) {
                    arguments.putSerializable("CategoryList", categoryList);
                } else {
                    arguments.putSerializable("CategoryList", cachedCategoryList);
                }
                booleanPriceFilter.booleanValue();
                filterFragment = new FilterFragment();
                filterFragment.setArguments(arguments);
                break;
            // The store row commits with commit, which throws IllegalStateException after state
            // has been saved. The catch prints the exception and returns with nothing shown.
            case R.id.rl_storeList:
                try {
                    arguments.putBoolean("loadForFirst", false);
                    arguments.putBoolean("filterFromAllDeal", true);
                    arguments.putString("Key", this.keyStore);
                    arguments.putString("categories", this.categories);
                    arguments.putSerializable("", this.selectedStores);
                    arguments.putString("brands", this.brands);
                    arguments.putString("minDisc", this.minDisc);
                    arguments.putString("maxDisc", this.maxDisc);
                    arguments.putString("minRange", this.minRange);
                    arguments.putString("maxRange", this.maxRange);
                    FragmentTransaction storeTransaction = getFragmentManager().beginTransaction();
                    Fragment storeFilterFragment = new FilterFragment();
                    storeFilterFragment.setArguments(arguments);
                    storeTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    storeTransaction.replace(R.id.frameContainer, storeFilterFragment, "newSearchFilterFragment");
                    storeTransaction.commit();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
        // Shared commit for the category, discount and price rows, which fall out of the switch
        // with filterFragment set.
        this.transaction = getFragmentManager().beginTransaction();
        this.transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        this.transaction.replace(R.id.frameContainer, filterFragment, "newSearchFilterFragment");
        this.transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            LanlaTraBaseAction.drawerNeedsReset = Boolean.TRUE;
            arguments = getArguments();
            if (arguments != null) {
                // The query is read through getSerializable, which also returns a String stored
                // with putString.
                query = (String) arguments.getSerializable("query");
                this.categories = arguments.getString("categories");
                // getStringArrayList returns null when the key is absent. The label code below
                // shows the select string for a null list.
                this.selectedStores = arguments.getStringArrayList("stores");
                this.selectedBrands = arguments.getStringArrayList("brands");
                this.minDisc = arguments.getString("minDisc");
                this.maxDisc = arguments.getString("maxDisc");
                this.minRange = arguments.getString("minRange");
                this.maxRange = arguments.getString("maxRange");
                fromHomeSubscribeCategory = arguments.getBoolean("fromHomeSubscribeCategory");
                fromCategoryListDrawer = arguments.getBoolean("fromCategoryListDrawerFragment");
                this.loadForFirst = arguments.getBoolean("loadForFirst");
                fromProductFragment = arguments.getBoolean("fromProductFragment");
                fromDealDetailFragment = arguments.getBoolean("fromDealDetailFragment");
                arguments.getString("productID");
                arguments.getString("slug");
                arguments.getBoolean("booleanKeyCategoryFilter");
                arguments.getBoolean("booleanKeyStoreFilter");
                booleanBrandFilter = Boolean.valueOf(arguments.getBoolean("booleanKeyBrandFilter"));
                booleanPriceFilter = Boolean.valueOf(arguments.getBoolean("booleanKeyPriceFilter"));
                arguments.getString("categoryKey");
                categoryValue = arguments.getString("categoryValue");
                storeValue = arguments.getString("storeValue");
                brandValue = arguments.getString("brandValue");
                // getString returns null for an absent key. So categoryTitle stays null when
                // "CategoryTitle" is absent, and initViews then takes the search text from its
                // other sources.
                this.categoryTitle = arguments.getString("CategoryTitle");
                selectedBrandList = (ArrayList) arguments.getSerializable("selectedBrandList");
                arguments.getBoolean("brandSelected");
                queryUrl = (String) arguments.getSerializable("QueryUrl");
                brandValues = (ArrayList) arguments.getSerializable("brandValues");
                storeValues = (ArrayList) arguments.getSerializable("storeValues");
                cachedCategoryList = (ArrayList) arguments.getSerializable("CategoryList");
                arguments.getBoolean("listClear");
                booleanFromDrawerCategory = Boolean.valueOf(arguments.getBoolean("booleanFromDrawerCategory"));
                fromDrawerCategory = arguments.getBoolean("fromDrawerCategory");
                fromHomePriceDrops = arguments.getBoolean("fromHomePriceDrops");
                arguments.getBoolean("booleanFromPDFilter");
                LanlaTraBaseAction.searchView.clearFocus();
                arguments.getBoolean("back");
                this.position = arguments.getInt("position");
                // Arriving from the category list drawer, or with loadForFirst set, clears earlier
                // static state. The flag is then written back as false, so a later onCreateView
                // with this Bundle does not clear again.
                if (arguments.getBoolean("fromCategoryListDrawerFragment")) {
                    clearState();
                    arguments.putBoolean("fromCategoryListDrawerFragment", false);
                } else if (this.loadForFirst) {
                    clearState();
                    arguments.putBoolean("loadForFirst", false);
                }
            } else {
                // With no arguments, a fresh Bundle is used so filter clicks and onPause can still
                // write into it.
                arguments = new Bundle();
            }
            // A retained rootView may still be attached to the previous container. It is detached
            // first because a View can have only one parent. No new requests are sent on this
            // path.
            if (this.rootView != null) {
                ViewGroup parent = (ViewGroup) this.rootView.getParent();
                if (parent != null) {
                    parent.removeView(this.rootView);
                }
            } else {
                try {
                    // First creation: inflate, then initViews, buildSearchUrl and
                    // fetchLatestSearches in that order, since each later step uses views or
                    // fields set up by the one before.
                    this.rootView = layoutInflater.inflate(R.layout.search_fragment_layout, viewGroup, false);
                    initViews();
                    buildSearchUrl();
                    // Suggestions are fetched only for typed search text, not for the drawer
                    // category list or subscribed-category entries.
                    if (query != null && !fromCategoryListDrawer && !fromHomeSubscribeCategory) {
                        fetchLatestSearches(query);
                    }
                } catch (InflateException e) {
                }
            }
            this.transaction = getFragmentManager().beginTransaction();
            LanlaTraBaseAction.bottomNavigation.setVisibility(View.VISIBLE);
            // The labels are looked up again because the static fields may still point at views
            // belonging to another instance.
            selectedCategoryText = this.rootView.findViewById(R.id.tv_selected_categoryList);
            selectedBrandText = this.rootView.findViewById(R.id.tv_selected_brandList);
            selectedStoreText = this.rootView.findViewById(R.id.tv_selected_storeList);
            selectedPriceText = this.rootView.findViewById(R.id.tv_selected_priceList);
            selectedDiscountText = this.rootView.findViewById(R.id.tv_selected_discount);
            // A null list shows the select string. An empty list leaves whatever label text is
            // already there.
            if (this.selectedStores == null) {
                selectedStoreText.setText(this.context.getResources().getString(R.string.select));
            } else if (this.selectedStores.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < this.selectedStores.size(); i++) {
                    sb.append(this.selectedStores.get(i));
                    if (i != this.selectedStores.size() - 1) {
                        sb.append(",");
                    }
                }
                selectedStoreText.setText(sb.toString().toUpperCase());
            }
            if (this.selectedBrands == null) {
                selectedBrandText.setText(this.context.getResources().getString(R.string.select));
            } else if (this.selectedBrands.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < this.selectedBrands.size(); i++) {
                    sb.append(this.selectedBrands.get(i));
                    if (i != this.selectedBrands.size() - 1) {
                        sb.append(",");
                    }
                }
                selectedBrandText.setText(sb.toString().toUpperCase());
            }
            // The price label needs both bounds. Empty strings leave the label unchanged rather
            // than showing a lone dash.
            if (this.minRange == null || this.maxRange == null) {
                selectedPriceText.setText(this.context.getResources().getString(R.string.select));
            } else if (!this.minRange.equalsIgnoreCase("") && !this.maxRange.equalsIgnoreCase("")) {
                selectedPriceText.setText(this.minRange + "-" + this.maxRange);
            }
            if (this.minDisc == null || this.maxDisc == null) {
                selectedDiscountText.setText(this.context.getResources().getString(R.string.select));
            } else {
                selectedDiscountText.setText(this.minDisc + "-" + this.maxDisc);
            }
            // Adapters are reattached on every call, including the retained-view path where
            // initViews did not run. The deal adapter is attached only here.
            this.gridRecycler = this.rootView.findViewById(R.id.recycler_view_grid);
            this.horizontalRecycler = this.rootView.findViewById(R.id.recycler_view_horizontal);
            this.horizontalRecycler.setAdapter(this.dealAdapter);
            this.dealAdapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            this.gridRecycler.setNestedScrollingEnabled(false);
            this.gridRecycler.setAdapter(searchAdapter);
            LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
            LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);
            LanlaTraBaseAction.notificationBadgeLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override  // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (i) {
            case 0:
                // Relevance drops the sort token and reloads from the deals first, instead of
                // querying products directly.
                SearchResultsAdapter.clearItems();
                this.dealAdapter.clearDeals();
                hitsList.clear();
                if (this.searchUrlParams.contains("&sort=priceAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceAsc", "");
                } else if (this.searchUrlParams.contains("&sort=priceDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceDesc", "");
                } else if (this.searchUrlParams.contains("&sort=salesAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=salesAsc", "");
                } else if (this.searchUrlParams.contains("&sort=discDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=discDesc", "");
                }
                // Skipped while loadForFirst is set, so the spinner's initial callback does not
                // repeat the deal request buildSearchUrl already sent.
                if (!this.loadForFirst) {
                    this.gridRecycler.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    loadAllDeals();
                }
                this.loadForFirst = false;
                this.sortSpinner.setSelection(0);
                return;
            case 1:
                SearchResultsAdapter.clearItems();
                this.dealAdapter.clearDeals();
                this.gridRecycler.setVisibility(View.GONE);
                hitsList.clear();
                isLoadMore = false;
                isNewSearch = false;
                this.progressBar.setVisibility(View.VISIBLE);
                if (this.searchUrlParams.contains("&sort=priceAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceAsc", "");
                } else if (this.searchUrlParams.contains("&sort=priceDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceDesc", "");
                } else if (this.searchUrlParams.contains("&sort=salesAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=salesAsc", "");
                } else if (this.searchUrlParams.contains("&sort=discDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=discDesc", "");
                }
                // Example: &query=tv&src=search&sort=priceAsc becomes
                // &query=tv&src=search&sort=salesAsc when Popularity is picked.
                this.searchUrlParams += "&sort=salesAsc";
                // categoryFilter is added only when no categories parameter is already present.
                if (categoryFilter != null && !this.searchUrlParams.contains("&categories=")) {
                    this.searchUrlParams += "&categories=" + Uri.encode(categoryFilter);
                }
                this.sortSpinner.setSelection(1);
                // Sort requests send no size parameter and leave isNewSearch and isLoadMore false,
                // so onSuccess takes the branch that replaces the grid rather than appending to
                // it.
                ApiClient.getInstance().getJsonData(this.context, 1010, ViewUtils.getLocalizedString(this.context, R.string.SEARCH_BASE_URL) + this.searchUrlParams, this);
                return;
            case 2:
                SearchResultsAdapter.clearItems();
                this.dealAdapter.clearDeals();
                this.gridRecycler.setVisibility(View.GONE);
                hitsList.clear();
                isLoadMore = false;
                isNewSearch = false;
                this.progressBar.setVisibility(View.VISIBLE);
                if (this.searchUrlParams.contains("&sort=priceAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceAsc", "");
                } else if (this.searchUrlParams.contains("&sort=priceDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceDesc", "");
                } else if (this.searchUrlParams.contains("&sort=salesAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=salesAsc", "");
                } else if (this.searchUrlParams.contains("&sort=discDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=discDesc", "");
                }
                // Price Low-To-High maps to the priceAsc token.
                this.searchUrlParams += "&sort=priceAsc";
                if (categoryFilter != null && !this.searchUrlParams.contains("&categories=")) {
                    this.searchUrlParams += "&categories=" + Uri.encode(categoryFilter);
                }
                this.sortSpinner.setSelection(2);
                ApiClient.getInstance().getJsonData(this.context, 1010, ViewUtils.getLocalizedString(this.context, R.string.SEARCH_BASE_URL) + this.searchUrlParams, this);
                return;
            case 3:
                SearchResultsAdapter.clearItems();
                this.dealAdapter.clearDeals();
                this.gridRecycler.setVisibility(View.GONE);
                hitsList.clear();
                isLoadMore = false;
                isNewSearch = false;
                this.progressBar.setVisibility(View.VISIBLE);
                if (this.searchUrlParams.contains("&sort=priceAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceAsc", "");
                } else if (this.searchUrlParams.contains("&sort=priceDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceDesc", "");
                } else if (this.searchUrlParams.contains("&sort=salesAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=salesAsc", "");
                } else if (this.searchUrlParams.contains("&sort=discDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=discDesc", "");
                }
                // Price High-To-Low maps to the priceDesc token.
                this.searchUrlParams += "&sort=priceDesc";
                if (categoryFilter != null) {
                    this.searchUrlParams += "&categories=" + Uri.encode(categoryFilter);
                }
                this.sortSpinner.setSelection(3);
                ApiClient.getInstance().getJsonData(this.context, 1010, ViewUtils.getLocalizedString(this.context, R.string.SEARCH_BASE_URL) + this.searchUrlParams, this);
                return;
            case 4:
                SearchResultsAdapter.clearItems();
                this.dealAdapter.clearDeals();
                this.gridRecycler.setVisibility(View.GONE);
                hitsList.clear();
                isLoadMore = false;
                isNewSearch = false;
                this.progressBar.setVisibility(View.VISIBLE);
                if (this.searchUrlParams.contains("&sort=priceAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceAsc", "");
                } else if (this.searchUrlParams.contains("&sort=priceDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=priceDesc", "");
                } else if (this.searchUrlParams.contains("&sort=salesAsc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=salesAsc", "");
                } else if (this.searchUrlParams.contains("&sort=discDesc")) {
                    this.searchUrlParams = this.searchUrlParams.replace("&sort=discDesc", "");
                }
                // Discount High-To-Low maps to the discDesc token.
                this.searchUrlParams += "&sort=discDesc";
                if (categoryFilter != null && !this.searchUrlParams.contains("&categories=")) {
                    this.searchUrlParams += "&categories=" + Uri.encode(categoryFilter);
                }
                this.sortSpinner.setSelection(4);
                ApiClient.getInstance().getJsonData(this.context, 1010, ViewUtils.getLocalizedString(this.context, R.string.SEARCH_BASE_URL) + this.searchUrlParams, this);
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arguments != null) {
            Parcelable gridState = this.gridRecycler.getLayoutManager().onSaveInstanceState();
            Parcelable horizontalState = this.horizontalRecycler.getLayoutManager().onSaveInstanceState();
            arguments.putParcelable("recycler_state", gridState);
            arguments.putParcelable("recycler_state1", horizontalState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (arguments != null) {
            Parcelable gridState = arguments.getParcelable("recycler_state");
            Parcelable horizontalState = arguments.getParcelable("recycler_state1");
            this.gridRecycler.getLayoutManager().onRestoreInstanceState(gridState);
            this.horizontalRecycler.getLayoutManager().onRestoreInstanceState(horizontalState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("1", this.horizontalRecycler.getLayoutManager().onSaveInstanceState());
        bundle.putParcelable("2", this.gridRecycler.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            if (arguments != null) {
                query = (String) arguments.getSerializable("query");
                arguments.getBoolean("booleanKeyCategoryFilter");
                arguments.getBoolean("booleanKeyStoreFilter");
                booleanBrandFilter = Boolean.valueOf(arguments.getBoolean("booleanKeyBrandFilter"));
                booleanPriceFilter = Boolean.valueOf(arguments.getBoolean("booleanKeyPriceFilter"));
                arguments.getString("categoryKey");
                categoryValue = arguments.getString("categoryValue");
                storeValue = arguments.getString("storeValue");
                brandValue = arguments.getString("brandValue");
                this.categoryTitle = arguments.getString("CategoryTitle");
                selectedBrandList = (ArrayList) arguments.getSerializable("selectedBrandList");
                arguments.getBoolean("brandSelected");
                queryUrl = (String) arguments.getSerializable("QueryUrl");
                brandValues = (ArrayList) arguments.getSerializable("brandValues");
                storeValues = (ArrayList) arguments.getSerializable("storeValues");
                cachedCategoryList = (ArrayList) arguments.getSerializable("CategoryList");
                this.loadForFirst = arguments.getBoolean("loadForFirst");
                arguments.getBoolean("listClear");
                booleanFromDrawerCategory = Boolean.valueOf(arguments.getBoolean("booleanFromDrawerCategory"));
                fromDrawerCategory = arguments.getBoolean("fromDrawerCategory");
                fromHomePriceDrops = arguments.getBoolean("fromHomePriceDrops");
                arguments.getBoolean("booleanFromPDFilter");
                LanlaTraBaseAction.searchView.clearFocus();
                fromHomeSubscribeCategory = arguments.getBoolean("fromHomeSubscribeCategory");
                fromCategoryListDrawer = arguments.getBoolean("fromCategoryListDrawerFragment");
                arguments.getBoolean("back");
                if (arguments.getBoolean("fromCategoryListDrawerFragment")) {
                    clearState();
                    arguments.putBoolean("fromCategoryListDrawerFragment", false);
                }
            } else {
                arguments = new Bundle();
            }
        }
    }

    /**
     * Builds the all-deals URL for the current entry point and sends it under code 1024 with
     * size=0. It sets isNewSearch so onSuccess treats the reply as a first page, then installs a
     * fresh bottom-of-scroll listener for the next deal page. buildSearchUrl, sort replies and
     * Relevance picks call it.
     */
    public void loadAllDeals() {
        String categoryParam;
        StringBuilder sb;
        try {
            // The search bar is hidden for drawer and subscribed-category entries, and shown for
            // everything else.
            if (fromDrawerCategory) {
                LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
            } else if (fromHomeSubscribeCategory) {
                LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
            } else {
                LanlaTraBaseAction.searchView.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.searchViewLayout.setVisibility(View.VISIBLE);
            }
            // The category reported by a sort reply is used when it is present; otherwise the
            // literal text category is sent.
            if (this.selectedCategory != null) {
                categoryParam = Uri.encode(this.selectedCategory);
            } else {
                categoryParam = "category";
            }
            // Drawer categories send the text as category= with src=cat and allcat=0. Typed
            // searches send it as query= with src=search and allcat=1. Both forms append
            // searchUrlParams. The subscribed-category form carries only size=0, and
            // searchUrlParams is added when it is sent.
            if (fromDrawerCategory) {
                sb = new StringBuilder();
                sb.append(ViewUtils.getLocalizedString(this.context, R.string.ALLDEAL_BASE_URL));
                sb.append("category=");
                sb.append(Uri.encode(query));
                sb.append("&size=0&src=cat&categories=");
                sb.append(categoryParam);
                sb.append("&allcat=0");
                sb.append(this.searchUrlParams);
            } else if (fromHomeSubscribeCategory) {
                sb = new StringBuilder();
                sb.append(ViewUtils.getLocalizedString(this.context, R.string.ALLDEAL_BASE_URL));
                sb.append("&size=0");
            } else {
                sb = new StringBuilder();
                sb.append(ViewUtils.getLocalizedString(this.context, R.string.ALLDEAL_BASE_URL));
                sb.append("query=");
                sb.append(Uri.encode(query));
                sb.append("&size=0&src=search&categories=");
                sb.append(categoryParam);
                sb.append("&allcat=1");
                sb.append(this.searchUrlParams);
            }
            allDealUrl = sb.toString();
            // Set only after the URL is built and before the request, so the 1024 reply takes the
            // first-page branch.
            isNewSearch = true;
            ApiClient.getInstance().getVersionedData(this.context, 1024, allDealUrl + (fromHomeSubscribeCategory ? this.searchUrlParams : ""), this);
            // Replaces any earlier deal listener, so one scroll event sends at most one deal
            // request from this listener.
            if (this.dealScrollListener != null) {
                this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.dealScrollListener);
            }
            this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this.dealScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    StringBuilder sb;
                    String url;
                    // Fires when the view is scrolled fully to the bottom and isLastPage is not
                    // set. The load-more flags are set before sending, so the reply is appended.
                    if ((SearchFragment.this.scrollView.getChildAt(SearchFragment.this.scrollView.getChildCount() - 1).getBottom() - (SearchFragment.this.scrollView.getHeight() + SearchFragment.this.scrollView.getScrollY())) == 0 && !SearchFragment.this.isLastPage) {
                        SearchFragment.this.isLoading = true;
                        SearchFragment.this.pageCount++;
                        SearchFragment.isNewSearch = false;
                        SearchFragment.isLoadMore = true;
                        SearchFragment.hitsList.clear();
                        // The category parameter is rebuilt on each trigger, because a sort reply
                        // may have changed selectedCategory since the listener was installed.
                        String categoryParam = "category";
                        if (SearchFragment.this.selectedCategory != null) {
                            categoryParam = Uri.encode(SearchFragment.this.selectedCategory);
                        }
                        if (SearchFragment.fromDrawerCategory) {
                            sb = new StringBuilder();
                            sb.append(ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.ALLDEAL_BASE_URL));
                            sb.append("category=");
                            sb.append(Uri.encode(SearchFragment.query));
                            sb.append("&size=0&src=cat&categories=");
                            sb.append(categoryParam);
                            sb.append("&allcat=0");
                            sb.append(SearchFragment.this.searchUrlParams);
                            url = sb.toString();
                        } else if (SearchFragment.fromHomeSubscribeCategory) {
                            sb = new StringBuilder();
                            sb.append(ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.ALLDEAL_BASE_URL));
                            sb.append("&size=0");
                            url = sb.toString();
                        } else {
                            sb = new StringBuilder();
                            sb.append(ViewUtils.getLocalizedString(SearchFragment.this.context, R.string.ALLDEAL_BASE_URL));
                            sb.append("query=");
                            sb.append(Uri.encode(SearchFragment.query));
                            sb.append("&size=0&src=search&categories=");
                            sb.append(categoryParam);
                            sb.append("&allcat=1");
                            sb.append(SearchFragment.this.searchUrlParams);
                            url = sb.toString();
                        }
                        SearchFragment.allDealUrl = url;
                        // Example: with resultCount 40, the &size=0 in the rebuilt URL becomes
                        // &size=41. For the subscribed-category form, searchUrlParams is appended
                        // after the swap.
                        ApiClient.getInstance().getVersionedData(SearchFragment.this.context, 1024, SearchFragment.allDealUrl.replace("&size=0", "&size=" + (SearchFragment.resultCount + 1)) + (SearchFragment.fromHomeSubscribeCategory ? SearchFragment.this.searchUrlParams : ""), SearchFragment.this);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
