/*
 * Shows a two-column grid of deals from the all-deal endpoint (request code 1014) and lets the
 * user narrow it by category, store, price, discount, expired state and sort order. onCreateView
 * copies filter values from the fragment arguments into mostly static fields. On the first call it
 * inflates the layout, runs initViews and then loadDeals, which builds a query string and sends
 * the request. onSuccess adds the returned hits to the adapter, taking the first-load or load-more
 * branch according to the static firstLoad and loadingMore flags. The filter rows pass the current
 * state to AllDealFilterFragment through the static arguments bundle, which also holds the list
 * scroll position across pause and resume.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryFilterAdapter;
import com.lanlatra.lanlatra.adapters.DealsAdapter;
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
import java.util.Locale;

public class AllDealFragment2 extends Fragment implements ResponseListener, View.OnClickListener {

    /**
     * Static, like most filter fields here, so its value outlives this instance until the next
     * onCreateView or onViewCreated overwrites it.
     */
    public static Boolean fromDealsSuggestion = false;
    /**
     * Reset to 0 by loadDeals and raised by each batch size in onSuccess; loadMoreItems asks for
     * totalCount + 1 items.
     */
    private static int totalCount;
    public static Boolean booleanDynamicCategory = false;
    /**
     * When true on the non-dynamic path, loadDeals clears the shared arguments bundle before
     * building the query.
     */
    private static boolean loadForFirst = false;
    private int pageStart = 0;
    private boolean isLoading = false;
    private boolean hasMore = false;
    /**
     * The same Bundle object that getArguments returned; onClick clears and refills it for the
     * filter screen, and onPause stores the scroll state in it.
     */
    public static Bundle arguments;
    /**
     * Starts at 1 and grows by one for each successful load-more response; compared with pageCount
     * to decide whether to show the loading footer.
     */
    private int currentPage = 1;
    private Context context;
    /**
     * firstLoad and loadingMore pick the branch in onSuccess: loadMoreItems sets firstLoad false
     * and loadingMore true, and refreshDeals sets them back.
     */
    private static boolean firstLoad = true;
    private static boolean loadingMore = false;
    /**
     * Selected store names; they are joined with commas into storeValue, e.g. ["A","B"] becomes
     * "A,B".
     */
    private static ArrayList<String> storeValues;
    public Spinner sortSpinner;
    ArrayAdapter<String> sortAdapter;
    /**
     * Static copy of the expired checkbox, restored in initViews before its listener is attached.
     */
    private static boolean checkBoxState = false;
    private View rootView;
    public static CheckBox expireCheckBox;
    private GridLayoutManager layoutManager;
    /**
     * Scratch list for one response batch; it is cleared before each fill and then handed to
     * adapter.addDeals.
     */
    private static ArrayList<AllDealHits> hits;
    private RecyclerView recyclerView;
    private DealsAdapter adapter;
    private int pageCount = 0;
    public ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Both use the same pattern, with a literal 'Z' and Locale.ENGLISH, and are passed to
     * DealsAdapter for start and end dates.
     */
    private SimpleDateFormat startDateFormat, endDateFormat;
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout categoryLayout, storeLayout, priceLayout, discountLayout;
    private TextView categoryText;
    private TextView storeText;
    private TextView priceText, discountText;
    private static String categoryName;
    private static String categoryPath;
    /**
     * Built by loadDeals and reused unchanged by loadMoreItems; the sort spinner checks it for
     * "sort=hotness" to learn the current sort.
     */
    private static String requestQuery;
    private String minPrice;
    private String maxPrice;
    private String minDiscount;
    private String maxDiscount;
    private static String storeValue;
    private static String dealsSuggestion;

    /**
     * filters holds every filter from ViewUtils.getFilters; storeFilters is the subset passed to
     * the filter screen under "storeArrayListTag".
     */
    private ArrayList<DataFilter> filters = new ArrayList<>();
    private ArrayList<DataFilter> storeFilters = new ArrayList<>();

    /**
     * Sent under "Key" so AllDealFilterFragment can tell which row was tapped: category "1", store
     * "2", price "5", discount "6".
     */
    private String sizeKey = "1";
    private String storeKey = "2";
    private String priceKey = "5";
    private String discountKey = "6";


    /**
     * Copies each filter whose attribute parent ID is "4" into storeFilters and skips null parent
     * IDs; e.g. parent IDs "4","1","4" add two entries. It appends without clearing, so a second
     * call would add duplicates; onCreateView calls it only when it first inflates the view.
     */
    private void collectStoreFilters() {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getAttributes().getParentID() != null && filters.get(i).getAttributes().getParentID().equals("4")) {
                    storeFilters.add(filters.get(i));
                }

            }
        }
    }

    public Activity activity;

    /**
     * Runs before onCreateView, so context, activity and both date formats exist before initViews
     * builds DealsAdapter with them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is the application context, used for requests, resources and the layout manager;
        // the Activity is kept separately in activity for the adapter.
        context = getActivity().getApplicationContext();
        this.activity = activity;
        startDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        endDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        ViewUtils.getLocalizedString(context, R.string.TAG_URL);
    }


    /**
     * Either "&expired=true" or "", and it is appended after requestQuery in every request,
     * including load-more.
     */
    String sortQuery = "";

    /**
     * True while the Hottest sort option is selected; loadDeals then adds "&sort=hotness".
     */
    private boolean sortHottest = false;

    /**
     * Requires rootView to be inflated; it must run before loadDeals, which writes into the
     * TextViews found here. It also creates hits, adapter and layoutManager, which onCreateView
     * reuses on later calls.
     */
    private void initViews() {

        categoryText = rootView.findViewById(R.id.tv_selected_categoryList);
        storeText = rootView.findViewById(R.id.tv_selected_storeList);
        priceText = rootView.findViewById(R.id.tv_selected_priceList);
        discountText = rootView.findViewById(R.id.tv_selected_discount);
        if (categoryName != null) {
            categoryText.setText(categoryName.toUpperCase());
        }

        // Rebuilds storeValue from the list, overwriting any single value read from arguments;
        // e.g. ["A","B","C"] gives "A,B,C".
        if (storeValues != null && storeValues.size() != 0) {

            StringBuilder stores = new StringBuilder();
            for (int i = 0; i < storeValues.size(); i++) {
                stores.append(storeValues.get(i));
                if (i != storeValues.size() - 1) {
                    stores.append(",");
                }
            }
            storeValue = (String.valueOf(stores));
            storeText.setText(storeValue.toUpperCase());
        }


        // The price label needs both bounds non-null and non-empty; the discount label below needs
        // only both non-null.
        if (minPrice != null && maxPrice != null && !minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {
            priceText.setText(minPrice + "-" + maxPrice);
        }
        if (minDiscount != null && maxDiscount != null) {
            discountText.setText(minDiscount + "-" + maxDiscount);
        }

        hits = new ArrayList<>();
        refreshLayout = rootView.findViewById(R.id.swipetorefresh__alldeal);
        adapter = new DealsAdapter(context, endDateFormat, startDateFormat, getFragmentManager(), activity);


        coordinatorLayout = rootView.findViewById(R.id.cl_main_layout);
        // Content stays hidden and the spinner shows until onSuccess or onError reverses both.
        coordinatorLayout.setVisibility(View.GONE);

        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);

        expireCheckBox = rootView.findViewById(R.id.checkBoxExpire);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView = rootView.findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        hits.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // The saved state is applied before the listener is attached at the next step, so this
        // setChecked does not start a reload.
        if (checkBoxState) {
            expireCheckBox.setChecked(true);
            sortQuery = "&expired=true";
        } else {
            expireCheckBox.setChecked(false);
            sortQuery = "";
        }
        categoryLayout = rootView.findViewById(R.id.rl_categoryList);
        storeLayout = rootView.findViewById(R.id.rl_storeList);
        priceLayout = rootView.findViewById(R.id.rl_priceRange);
        discountLayout = rootView.findViewById(R.id.rl_discountRange);
        categoryLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);

        // Each toggle empties the adapter, switches sortQuery and reloads from scratch through
        // loadDeals with the current filters.
        expireCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    expireCheckBox.setChecked(expireCheckBox.isChecked());
                    checkBoxState = true;
                    progressBar.setVisibility(View.VISIBLE);
                    adapter.clearDeals();
                    adapter.notifyDataSetChanged();
                    sortQuery = "&expired=true";
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    adapter.clearDeals();
                    adapter.notifyDataSetChanged();
                    checkBoxState = false;
                    sortQuery = "";
                }
                hits.clear();
                loadDeals();
            }
        });

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public int getTotalItemCount() {
                return currentPage;
            }

            @Override
            public boolean isLoading() {
                return hasMore;
            }

            @Override
            public boolean isLastPage() {
                return isLoading;
            }

            // Marks a load in progress, counts a page, switches onSuccess to the load-more branch
            // and reuses the last requestQuery. The size grows with what is already loaded; e.g.
            // totalCount 20 sends "&size=21".
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                pageCount++;
                firstLoad = false;
                loadingMore = true;
                hits.clear();
                ApiClient.getInstance().getVersionedData(context, 1014, ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL) + requestQuery + sortQuery + "&size=" + (totalCount + 1), AllDealFragment2.this);
            }

        });

        // Pull-to-refresh reloads with the current filters; see refreshDeals.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDeals();
            }
        });
    }


    /**
     * Builds requestQuery either from the dynamic category path or from the filter fields, adds
     * the hottest sort if selected, resets totalCount and sends the request with size 0. The
     * TextViews from initViews must already be bound.
     */
    private void loadDeals() {

        if (booleanDynamicCategory) {
            booleanDynamicCategory = true;
            if (categoryPath != null) {
                categoryText.setText(categoryPath.toUpperCase());
                // A path with hyphens becomes an encoded " & " list, e.g. "Home-Garden" gives
                // "categories=Home%20%26%20Garden"; otherwise the encoded path is sent as both
                // category and tag. If categoryPath is null, requestQuery keeps its previous
                // value.
                if (categoryPath.contains("-")) {
                    requestQuery = "categories=" + categoryPath.replace("-", "%20%26%20");
                } else {
                    requestQuery = "categories=" + Uri.encode(categoryPath) + "&tag=" + Uri.encode(categoryPath);
                }
            }
        } else {
            if (loadForFirst && arguments != null) {
                arguments.clear();
            }

            // Default is the suggestion term, or empty, with the fixed category "category". Once
            // categoryName is set, this is replaced by the encoded categoryPath alone and the
            // query term is dropped; both fromDealsSuggestion branches do the same.
            requestQuery = "query=" + Uri.encode(dealsSuggestion != null ? dealsSuggestion : "") + "&categories=" + "category";
            if (categoryName != null) {
                if (fromDealsSuggestion) {
                    categoryText.setText(categoryName.toUpperCase());
                    requestQuery = "";
                    requestQuery = requestQuery + "categories=" + Uri.encode(categoryPath);
                } else {
                    categoryText.setText(categoryName.toUpperCase());
                    requestQuery = "";
                    requestQuery = requestQuery + "categories=" + Uri.encode(categoryPath);
                }
            }

            // Uri.encode also encodes the joining commas, so "A,B" is sent as "A%2CB".
            if (storeValues != null && storeValues.size() != 0) {

                StringBuilder stores = new StringBuilder();
                for (int i = 0; i < storeValues.size(); i++) {
                    stores.append(storeValues.get(i));
                    if (i != storeValues.size() - 1) {
                        stores.append(",");
                    }
                }
                storeValue = (String.valueOf(stores));
                requestQuery = requestQuery + "&stores=" + Uri.encode(storeValue);
                storeText.setText(storeValue.toUpperCase());
            }
            // A single storeValue is added to the query only when there is no store list and a
            // category is set; otherwise it is just shown.
            if (storeValue != null) {
                if (storeValues == null && categoryName != null) {
                    requestQuery = requestQuery + "&stores=" + Uri.encode(storeValue);
                }
                storeText.setText(storeValue.toUpperCase());
            }
            // The price and discount bounds are appended as they are, without URL encoding.
            if (minPrice != null && maxPrice != null && !minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {
                priceText.setText(minPrice + "-" + maxPrice);
                requestQuery = requestQuery + "&minRange=" + minPrice + "&maxRange=" + maxPrice;
            }
            if (minDiscount != null && maxDiscount != null) {
                discountText.setText(minDiscount + "-" + maxDiscount);
                requestQuery = requestQuery + "&minDisc=" + minDiscount + "&maxDisc=" + maxDiscount;
            }
        }

        // The contains check stops a second "&sort=hotness" when requestQuery was not rebuilt,
        // e.g. a dynamic category with a null path.
        if (sortHottest && !requestQuery.contains("sort=hotness")) {
            requestQuery = requestQuery + "&sort=hotness";
        }
        // Reset so that the first-load branch in onSuccess counts from zero.
        totalCount = 0;
        ApiClient.getInstance().getVersionedData(context, 1014, ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL) + requestQuery + sortQuery + "&size=" + 0, this);
    }

    /**
     * The adapter's deals are cleared directly. The refresh spinner stops as soon as
     * loadDeals returns, not in onResponse.
     */
    private void refreshDeals() {
        firstLoad = true;
        loadingMore = false;
        adapter.deals.clear();
        recyclerView.setVisibility(View.GONE);
        loadDeals();
        refreshLayout.setRefreshing(false);
    }


    /**
     * Handles only a non-null response for request code 1014 and casts it to AllDealVO. Any
     * exception, such as a bad cast or a null result, is printed and leaves the views as they were
     * already set.
     */
    @Override
    public void onSuccess(int requestCode, AppBeanData response) {
        try {
            if (response != null && requestCode == 1014) {
                coordinatorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // A first load replaces the batch; when the result has no hits object,
                // NoDataFragment replaces this screen in frameContainer.
                if (firstLoad) {
                    AllDealVO firstLoadResponse = (AllDealVO) response;
                    hits.clear();
                    if (firstLoadResponse.getResult().getHits() != null) {
                        hits.addAll(firstLoadResponse.getResult().getHits().getHitsArrayList());
                        totalCount = totalCount + hits.size();
                    } else {
                        FragmentTransaction TRANSACTION = getFragmentManager().beginTransaction();
                        NoDataFragment fragment = new NoDataFragment();
                        TRANSACTION.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        TRANSACTION.replace(R.id.frameContainer, fragment, "noDataAlldeal");
                        TRANSACTION.commit();
                    }

                    adapter.addDeals(hits);
                    adapter.notifyDataSetChanged();
                    // While pageCount has not passed currentPage the loading footer shows;
                    // otherwise hasMore is set.
                    if (pageCount <= currentPage) {
                        adapter.showLoadingFooter();
                    } else {
                        hasMore = true;
                    }
                    // A batch of fewer than 20 is taken as the end, so the footer is hidden; e.g.
                    // 12 hits hides it.
                    if (hits.size() < 20) {
                        adapter.hideLoadingFooter();
                    }
                } else if (loadingMore) {
                    currentPage++;
                    AllDealVO moreLoadRsponse = (AllDealVO) response;
                    if (moreLoadRsponse.getResult().getHits() != null) {
                        // hits was cleared in loadMoreItems, so it holds only this response before
                        // being appended to the adapter.
                        hits.addAll(moreLoadRsponse.getResult().getHits().getHitsArrayList());
                        totalCount = totalCount + hits.size();
                    }

                    adapter.addDeals(hits);
                    adapter.notifyDataSetChanged();
                    isLoading = false;

                    if (pageCount != currentPage) {
                        adapter.showLoadingFooter();
                    } else {
                        hasMore = true;
                    }
                    if (hits.size() < 20) {
                        adapter.hideLoadingFooter();
                    }
                }
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // A failed next page is asked for again on the next scroll.
        if (isLoading) {
            pageCount--;
        }
        // Clearing the flag lets the scroll listener start another load after a failure.
        isLoading = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Each row opens AllDealFilterFragment in frameContainer with the full filter state. The
     * shared bundle is cleared and refilled first. The key "deals_suggesion" is spelled this way;
     * readers must use the same string.
     */
    @Override
    public void onClick(View view) {
        FragmentTransaction TRANS;
        Fragment fragment;
        switch (view.getId()) {
            case R.id.rl_categoryList:
                TRANS = getFragmentManager().beginTransaction();
                fragment = new AllDealFilterFragment();
                arguments.clear();
                arguments.putString("Key", sizeKey);
                arguments.putSerializable("storeArrayListTag", storeFilters);
                arguments.putString("categoryName", categoryName);
                arguments.putString("categoryPath", categoryPath);
                arguments.putString("storeValue", storeValue);
                arguments.putBoolean("loadForFirst", false);
                arguments.putSerializable("MinPriceValue", minPrice);
                arguments.putSerializable("MaxPriceValue", maxPrice);
                arguments.putSerializable("MinDiscountValue", minDiscount);
                arguments.putSerializable("MaxDiscountValue", maxDiscount);
                arguments.putBoolean("checkBoxState", checkBoxState);
                arguments.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                arguments.putString("deals_suggesion", dealsSuggestion);
                // The same Bundle object goes to the new fragment, so this fragment and the filter
                // screen share it.
                fragment.setArguments(arguments);
                TRANS.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                TRANS.replace(R.id.frameContainer, fragment, "allDealFilterFragment");
                TRANS.commit();
                break;
            case R.id.rl_storeList:
                TRANS = getFragmentManager().beginTransaction();
                fragment = new AllDealFilterFragment();
                arguments.clear();
                arguments.putSerializable("storeArrayListTag", storeFilters);
                arguments.putString("Key", storeKey);
                arguments.putString("categoryName", categoryName);
                arguments.putString("categoryPath", categoryPath);
                arguments.putSerializable("MinPriceValue", minPrice);
                arguments.putSerializable("MaxPriceValue", maxPrice);
                // The store row sends the static CategoryFilterAdapter.selectedNames as the store
                // list instead of the joined storeValue.
                arguments.putSerializable("storeValues", CategoryFilterAdapter.selectedNames);
                arguments.putSerializable("MinDiscountValue", minDiscount);
                arguments.putSerializable("MaxDiscountValue", maxDiscount);
                arguments.putBoolean("checkBoxState", checkBoxState);
                arguments.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                arguments.putString("deals_suggesion", dealsSuggestion);
                fragment.setArguments(arguments);
                TRANS.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                TRANS.replace(R.id.frameContainer, fragment, "allDealFilterFragment");
                TRANS.commit();
                break;
            case R.id.rl_priceRange:
                TRANS = getFragmentManager().beginTransaction();
                fragment = new AllDealFilterFragment();
                arguments.clear();
                arguments.putString("Key", priceKey);
                arguments.putSerializable("storeArrayListTag", storeFilters);
                arguments.putString("categoryName", categoryName);
                arguments.putString("categoryPath", categoryPath);
                arguments.putString("storeValue", storeValue);
                arguments.putSerializable("MinPriceValue", minPrice);
                arguments.putSerializable("MaxPriceValue", maxPrice);
                arguments.putSerializable("MinDiscountValue", minDiscount);
                arguments.putSerializable("MaxDiscountValue", maxDiscount);
                arguments.putBoolean("checkBoxState", checkBoxState);
                arguments.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                arguments.putString("deals_suggesion", dealsSuggestion);
                fragment.setArguments(arguments);
                TRANS.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                TRANS.replace(R.id.frameContainer, fragment, "allDealFilterFragment");
                TRANS.commit();
                break;
            case R.id.rl_discountRange:
                TRANS = getFragmentManager().beginTransaction();
                fragment = new AllDealFilterFragment();
                arguments.clear();
                arguments.putString("Key", discountKey);
                arguments.putSerializable("storeArrayListTag", storeFilters);
                arguments.putString("categoryName", categoryName);
                arguments.putString("categoryPath", categoryPath);
                arguments.putString("storeValue", storeValue);
                arguments.putSerializable("MinPriceValue", minPrice);
                arguments.putSerializable("MaxPriceValue", maxPrice);
                arguments.putSerializable("MinDiscountValue", minDiscount);
                arguments.putSerializable("MaxDiscountValue", maxDiscount);
                arguments.putBoolean("checkBoxState", checkBoxState);
                arguments.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                arguments.putString("deals_suggesion", dealsSuggestion);
                fragment.setArguments(arguments);
                TRANS.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                TRANS.replace(R.id.frameContainer, fragment, "allDealFilterFragment");
                TRANS.commit();
                break;
        }
    }

    /**
     * Positions 0 and 1 match the cases in the spinner's onItemSelected switch.
     */
    String[] sortOptions = {"Relevance", "Hottest"};

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Filter fields are overwritten from the arguments on every call, even when the existing
        // view is reused.
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            minPrice = arguments.getString("MinPriceValue");
            maxPrice = arguments.getString("MaxPriceValue");
            minDiscount = arguments.getString("MinDiscountValue");
            maxDiscount = arguments.getString("MaxDiscountValue");
            storeValue = arguments.getString("storeValue");
            try {
                // The unchecked cast is wrapped in try so a bad value leaves storeValues as it
                // was.
                storeValues = (ArrayList<String>) arguments.getSerializable("storeValues");
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadForFirst = arguments.getBoolean("loadForFirst");
            booleanDynamicCategory = arguments.getBoolean("booleanDynamicCategory");
            dealsSuggestion = arguments.getString("deals_suggesion");
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion");
            LanlaTraBaseAction.searchView.clearFocus();
        }

        // A reused rootView must be removed from its old parent before it is returned; otherwise
        // adding it to the new container throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // Only on the first call: load stored filters, pick out store filters, build views and
            // send the first request.
            try {
                rootView = inflater.inflate(R.layout.native_alldeal_fragment, container, false);
                if (ViewUtils.getFilters(context) != null && ViewUtils.getFilters(context).size() != 0) {
                    filters.addAll(ViewUtils.getFilters(context));
                    collectStoreFilters();
                }
                initViews();
                loadDeals();
            } catch (InflateException e) {
            }
        }
        // The labels are refreshed on every call so that reused views show the arguments that were
        // just read.
        categoryText = rootView.findViewById(R.id.tv_selected_categoryList);
        storeText = rootView.findViewById(R.id.tv_selected_storeList);
        priceText = rootView.findViewById(R.id.tv_selected_priceList);
        discountText = rootView.findViewById(R.id.tv_selected_discount);

        if (categoryName != null) {
            categoryText.setText(categoryName.toUpperCase());
        }

        if (storeValues != null && storeValues.size() != 0) {

            StringBuilder stores = new StringBuilder();
            for (int i = 0; i < storeValues.size(); i++) {
                stores.append(storeValues.get(i));
                if (i != storeValues.size() - 1) {
                    stores.append(",");
                }
            }
            storeValue = (String.valueOf(stores));
            storeText.setText(storeValue.toUpperCase());
        }


        if (minPrice != null && maxPrice != null && !minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {
            priceText.setText(minPrice + "-" + maxPrice);
        }
        if (minDiscount != null && maxDiscount != null) {
            discountText.setText(minDiscount + "-" + maxDiscount);
        }

        // Reattaches the recycler to the layoutManager and adapter created in initViews, so
        // initViews must have run at least once.
        recyclerView = rootView.findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        hits.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Hides the host's progress bar and shows its fragment container now that this screen has
        // a view.
        LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
        LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);

        sortSpinner = rootView.findViewById(R.id.spinnerSort);
        sortAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_item_layout, sortOptions);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        sortSpinner.setAdapter(sortAdapter);
        // A Spinner reports position 0 when it is first laid out; case 0 reloads only if the
        // current query is sorted by hotness, so that first callback sends no duplicate request.
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0: // Relevance
                        if (requestQuery.contains("sort=hotness")) {
                            sortHottest = false;
                            adapter.clearDeals();
                            progressBar.setVisibility(View.VISIBLE);
                            loadDeals();
                        } else {
                            sortSpinner.setSelection(0);
                        }
                        break;
                    // Hottest always empties the list and reloads; loadDeals appends
                    // "&sort=hotness" because sortHottest is now true.
                    case 1: // Hottest
                        sortHottest = true;
                        hits.clear();
                        adapter.clearDeals();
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

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the grid's scroll state into the shared arguments bundle, which outlives the view
     * while this fragment is replaced.
     */
    @Override
    public void onPause() {
        super.onPause();
        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
        if(arguments != null) {
            arguments.putParcelable("recycler_state", listState);
        }
    }

    /**
     * Restores the scroll state saved by onPause whenever an arguments bundle exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(arguments != null) {
            Parcelable listState = arguments.getParcelable("recycler_state");
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    /**
     * Reads filter values from a nested "list" bundle in the saved state. This runs after
     * onCreateView has already sent its request, so the values take effect only on the next
     * loadDeals.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            Bundle innerState = savedInstanceState.getBundle("list");
            if (innerState != null) {
                hits.clear();
                categoryName = innerState.getString("categoryName");
                categoryPath = innerState.getString("categoryPath");
                minPrice = innerState.getString("MinPriceValue");
                maxPrice = innerState.getString("MaxPriceValue");
                minDiscount = innerState.getString("MinDiscountValue");
                maxDiscount = innerState.getString("MaxDiscountValue");
                storeValue = innerState.getString("storeValue");
                storeValues = (ArrayList<String>) innerState.getSerializable("storeValues");
                loadForFirst = innerState.getBoolean("loadForFirst");
                booleanDynamicCategory = innerState.getBoolean("booleanDynamicCategory");
                dealsSuggestion = innerState.getString("deals_suggesion");
                fromDealsSuggestion = innerState.getBoolean("fromDealsSuggestion");
            }
        }
    }// end of onViewCreated()

}//end of class AllDealFragment2
