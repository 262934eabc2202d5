/*
 * Shows a two-column grid of price-drop deals fetched from a server, and lets the user narrow them
 * by price, average price, discount, stores, category, sort order and time window. Filter values
 * arrive in the fragment arguments and are copied into static fields. They are then folded into
 * the static query string requestUrl, which requestPriceDrops and the spinner listeners rewrite
 * before each ApiClient request under ID 1026. Replies reach onSuccess, which uses
 * firstLoadPending and secondLoadPending to tell a fresh first page from a scroll-triggered extra
 * page before feeding PriceDropAdapter. Tapping a filter row replaces this fragment with
 * PriceDropCommonFilterFragment, passing every current filter and a key naming the filter in a
 * Bundle.
 */
package com.lanlatra.lanlatra.pricedrops;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.adapters.PriceDropAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * Serves as its own ResponseListener for every ApiClient call and as the click listener for the
 * five filter rows, so replies and taps both come back to this instance.
 */
public class PriceDropFragment extends Fragment implements ResponseListener, View.OnClickListener {
    /**
     * Last reply received; being static, it outlives this instance.
     */
    public static PriceDropsVO priceDropsResponse;
    public static boolean filterFromPriceDrop;
    public static boolean openedFromPriceDrop;
    /**
     * Running count of deals received so far. Each scroll request sends it plus one as the size
     * parameter, e.g. 20 loaded gives "&size=21".
     */
    private static int loadedItemCount;
    /**
     * Initial value copied into pageCount when an instance is created; refreshData sets it back to
     * 0.
     */
    private static int startOffset;
    /**
     * Pages received, starting at 1 for the first page. onSuccess raises it on each extra page and
     * compares it with pageCount to decide whether the loader row stays.
     */
    private static int currentPage = 1;
    private TextView priceRangeText;
    private TextView noDataText;
    private TextView storesText;
    private TextView categoryText;
    public static Bundle arguments;
    /**
     * Query string appended to the localized base URL for every request. Being static, the filters
     * built into it carry over to later instances of this fragment.
     */
    public static String requestUrl;
    private GridLayoutManager gridLayoutManager;
    private static String minPrice;
    private static String maxPrice;
    private static String minAvgPrice;
    private static String maxAvgPrice;
    private static String minDiscount;
    private static String maxDiscount;
    /**
     * Each last field holds the value last written into requestUrl for its parameter, so a later
     * pass can find the old "&name=value" text and swap in the new value.
     */
    private static String lastMinPrice;
    private static String lastMaxPrice;
    private static String lastMinAvgPrice;
    private static String lastMaxAvgPrice;
    private static String lastMinDiscount;
    private static String lastMaxDiscount;
    private static String categoryPath;
    private static String categoryName;
    private static ArrayList<String> storeNames;
    public static Boolean filterFromZeroCategory = false;
    /**
     * firstLoadPending marks the next reply as a fresh first page and secondLoadPending as an
     * extra page from scrolling; onSuccess and onError branch on them.
     */
    private static Boolean firstLoadPending = false;
    private static Boolean secondLoadPending = false;
    Activity activity;
    public ArrayList<PriceDropsData> priceDrops = new ArrayList<>();
    /**
     * Spinner positions map to requests: sort 0 and 1 to pricedropsort latest and hottest, and
     * time 0 to 3 to the &time values 1, 6, 12 and 24.
     */
    private final static String[] sortOptions = {"Latest", "Hottest"};
    private final static String[] timeOptions = {"1 Hr", "6 Hr", "12 Hr", "24 Hr"};
    /**
     * loadSeekBar enables appendPriceFilters and stops the time spinner's position 0 from
     * rewriting the URL; loadForFirst without loadSeekBar makes requestPriceDrops send an empty
     * query.
     */
    private static boolean loadSeekBar = false;
    private static boolean loadForFirst = false;
    /**
     * hottestSort picks the pricedropsort value in requestPriceDrops; fromCategoryTree stops the
     * time spinner's position 0 from fetching and chooses the scroll log tag.
     */
    private static boolean hottestSort = false;
    private static boolean fromCategoryTree = false;
    public static boolean reloadPending = false;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private PriceDropAdapter adapter;
    private View rootView;
    private Context appContext;
    private FragmentManager fragmentManager;
    public RelativeLayout priceDropLayout;
    public RelativeLayout avgPriceLayout;
    public RelativeLayout discountLayout;
    public RelativeLayout storesLayout;
    public RelativeLayout categoryLayout;
    private Spinner sortSpinner;
    private Spinner timeSpinner;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Filter key from the arguments whose filter screen should open at once; 0, the default, means
     * none.
     */
    private int resetKey;
    /**
     * isLoading is set while a scroll request is in flight and cleared by onSuccess or onError;
     * reachedEnd is set once no further page should be shown.
     */
    private boolean isLoading = false;
    private boolean reachedEnd = false;
    /**
     * Pages requested so far. It starts from the static startOffset, goes up with each scroll, and
     * goes down again when a scroll request fails.
     */
    private int pageCount = startOffset;
    /**
     * Sent as "Key" to PriceDropCommonFilterFragment to name the filter to show: 1 price drop, 2
     * average price, 3 discount, 4 stores, 5 category.
     */
    private String priceDropKey = "1";
    private String avgPriceKey = "2";
    private String discountKey = "3";
    private String storesKey = "4";
    private String categoryKey = "5";

    public PriceDropFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        // Each filter row passes its own view ID, which openFilterForKey switches on.
        openFilterForKey(view.getId());
    }

    /**
     * Translates a resetKey from the arguments into a filter row ID. Only keys 1, 4 and 5 map to a
     * row, so 2, 3 or any other key yields 0 and no filter opens.
     */
    private int getLayoutIdForKey(int key) {
        switch (key) {
            case 1:
                return R.id.rl_priceDrop;
            case 4:
                return R.id.rl_stores;
            case 5:
                return R.id.rl_category;
            default:
                return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps rootView and the adapter across configuration changes, which
        // is what lets onCreateView reuse the view below.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Whenever arguments are present, their values overwrite the static filter fields each
        // time the view is created, so a filter screen can hand new values back through them.
        arguments = getArguments();
        if (arguments != null) {
            minPrice = arguments.getString("minPrice");
            maxPrice = arguments.getString("maxPrice");
            minAvgPrice = arguments.getString("minAvg");
            maxAvgPrice = arguments.getString("maxAvg");
            minDiscount = arguments.getString("minDisc");
            maxDiscount = arguments.getString("maxDisc");
            arguments.getBoolean("fromHomePriceDrops");
            filterFromPriceDrop = arguments.getBoolean("filterfrompricedrop");
            filterFromZeroCategory = arguments.getBoolean("filterfromPricedropZeroCat");
            // getSerializable returns null when the key is absent, leaving storeNames null and the
            // store filter out of the URL.
            storeNames = (ArrayList<String>) arguments.getSerializable("storeNameArray");
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            fromCategoryTree = arguments.getBoolean("categoryTreeKeyBool");
            loadSeekBar = arguments.getBoolean("loadSeekBar");
            loadForFirst = arguments.getBoolean("loadForFirst");
            resetKey = arguments.getInt("resetKey", 0);
        }
        // A view kept from an earlier pass is reused, but it must first leave its old parent,
        // since Android refuses to add a view that already has one.
        if (rootView != null) {
            LanlaTraBaseAction.bottomNavigation.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Only a first inflation wires the views and makes the first request; on the reuse
            // path the earlier views, listeners and URL are kept.
            try {
                rootView = inflater.inflate(R.layout.price_drop_filter_layout, container, false);
                initViews();
                requestPriceDrops();
            } catch (InflateException e) {
            }
        }
        if (filterFromZeroCategory) {
            filterFromZeroCategory = false;
            openCategoryFilter();
        }
        // A key that maps to no row is skipped, so only keys 1, 4 and 5 open a filter screen
        // straight away.
        if (resetKey != 0 && getLayoutIdForKey(resetKey) != 0) {
            openFilterForKey(getLayoutIdForKey(resetKey));
        }
        // Looked up again because the reuse path skips initViews; the list is emptied and the same
        // adapter attached again.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        priceDrops.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        appContext = getActivity().getApplicationContext();
        return rootView;
    }


    /**
     * Binds every view, builds the adapter and both spinners, registers all listeners, and folds
     * the store, category and price filters into requestUrl. onCreateView runs it once, right
     * before the first requestPriceDrops, so that request already carries these filters.
     */
    private void initViews() {
        // A first load always starts with the latest sort.
        if (loadForFirst) {
            hottestSort = false;
        }
        priceRangeText = rootView.findViewById(R.id.tvSelectPriceDrop);
        TextView avgPriceText = rootView.findViewById(R.id.tvSelectAvgPrice);
        TextView discountText = rootView.findViewById(R.id.tvSelectDiscount);
        storesText = rootView.findViewById(R.id.tvSelectStores);
        categoryText = rootView.findViewById(R.id.tvSelectCategory);
        noDataText = rootView.findViewById(R.id.tvNoData);
        priceDrops = new ArrayList<>();
        LanlaTraBaseAction.bottomNavigation.setVisibility(View.VISIBLE);
        progressBar = rootView.findViewById(R.id.progressbar1);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefresh = rootView.findViewById(R.id.swipetorefresh__priceDrops);
        fragmentManager = getFragmentManager();
        // The adapter receives the application context, the fragment manager and the activity.
        adapter = new PriceDropAdapter(appContext, true, fragmentManager, activity);
        getActivity().getSupportFragmentManager();
        priceDrops.clear();
        adapter.notifyDataSetChanged();
        categoryLayout = rootView.findViewById(R.id.rl_category);
        priceDropLayout = rootView.findViewById(R.id.rl_priceDrop);
        avgPriceLayout = rootView.findViewById(R.id.rl_avgPriceDrop);
        discountLayout = rootView.findViewById(R.id.rl_totalDiscount);
        storesLayout = rootView.findViewById(R.id.rl_stores);
        categoryLayout.setOnClickListener(this);
        priceDropLayout.setOnClickListener(this);
        avgPriceLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        storesLayout.setOnClickListener(this);
        // Two columns; the same manager is handed to EndlessScrollListener below.
        gridLayoutManager = new GridLayoutManager(appContext, 2);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        sortSpinner = rootView.findViewById(R.id.spinner1);
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(appContext, R.layout.spinner_item_layout, sortOptions);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        sortSpinner.setAdapter(sortAdapter);
        timeSpinner = rootView.findViewById(R.id.spinnerInLast);
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(appContext, R.layout.spinner_item_layout, timeOptions);
        sortAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        timeSpinner.setAdapter(timeAdapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is latest. The adapter is cleared either way, but a new request is
                // made only when the URL currently asks for hottest; otherwise the spinner is kept
                // at 0 without a request.
                switch (position) {
                    case 0:
                        progressBar.setVisibility(View.VISIBLE);
                        adapter.clearDeals();
                        adapter.notifyDataSetChanged();
                        if (requestUrl.contains("&pricedropsort=hottest")) {
                            hottestSort = false;
                            progressBar.setVisibility(View.VISIBLE);
                            adapter.clearDeals();
                            adapter.notifyDataSetChanged();
                            requestPriceDrops();
                        } else {
                            sortSpinner.setSelection(0);
                        }
                        break;
                    case 1:
                        if (requestUrl.contains("&pricedropsort=latest")) {
                        }
                        // The flag is set first because requestPriceDrops reads it when choosing
                        // the pricedropsort value.
                        hottestSort = true;
                        priceDrops.clear();
                        adapter.clearDeals();
                        progressBar.setVisibility(View.VISIBLE);
                        requestPriceDrops();
                        sortSpinner.setSelection(1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        progressBar.setVisibility(View.VISIBLE);
                        adapter.clearDeals();
                        // Unless loadSeekBar is set, an existing &time value is rewritten to 1.
                        // With no time parameter but a categories filter, the query is rebuilt to
                        // just the category, plus the hottest sort when chosen.
                        if (!loadSeekBar) {
                            if (requestUrl.contains("&time=6")) {
                                requestUrl = requestUrl.replace("&time=6", "&time=1");
                            } else if (requestUrl.contains("&time=12")) {
                                requestUrl = requestUrl.replace("&time=12", "&time=1");
                            } else if (requestUrl.contains("&time=24")) {
                                requestUrl = requestUrl.replace("&time=24", "&time=1");
                            } else if (requestUrl.contains("categories")) {
                                if (categoryPath  != null && !hottestSort){
                                    requestUrl = "categories="+Uri.encode(categoryPath);
                                }else if (categoryPath  != null && hottestSort){
                                    requestUrl = "categories="+Uri.encode(categoryPath)+"&pricedropsort=hottest";
                                }
                            }
                        }
                        // While loadForFirst is set, position 0 makes no request. The flag is then
                        // cleared, so a later pick of position 0 does fetch unless
                        // fromCategoryTree is set.
                        if (!loadForFirst) {
                            recyclerView.setVisibility(View.GONE);
                            if (!fromCategoryTree) {
                                requestPriceDrops();
                            }
                        }
                        loadForFirst = false;
                        timeSpinner.setSelection(0);
                        recyclerView.setVisibility(View.GONE);
                        break;
                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        adapter.clearDeals();
                        // &time=12 and &time=24 are tested before &time=1 because "&time=1" is a
                        // prefix of "&time=12"; testing it first would turn "&time=12" into
                        // "&time=62".
                        if (requestUrl.contains("&time=12")) {
                            requestUrl = requestUrl.replace("&time=12", "&time=6");
                        } else if (requestUrl.contains("&time=24")) {
                            requestUrl = requestUrl.replace("&time=24", "&time=6");
                        } else if (requestUrl.contains("&time=1")) {
                            requestUrl = requestUrl.replace("&time=1", "&time=6");
                        } else if (!requestUrl.contains("&time=6")) {
                            requestUrl = "&time=6";
                        }
                        recyclerView.setVisibility(View.GONE);
                        requestPriceDrops();
                        timeSpinner.setSelection(1);
                        break;
                    case 2:
                        progressBar.setVisibility(View.VISIBLE);
                        adapter.clearDeals();
                        // The extra check leaves out "&time=12", which also contains "&time=1";
                        // without it a URL already at 12 would become "&time=122".
                        if (requestUrl.contains("&time=1") && !requestUrl.contains("&time=12")) {
                            requestUrl = requestUrl.replace("&time=1", "&time=12");
                        } else if (requestUrl.contains("&time=6")) {
                            requestUrl = requestUrl.replace("&time=6", "&time=12");
                        } else if (requestUrl.contains("&time=24")) {
                            requestUrl = requestUrl.replace("&time=24", "&time=12");
                        } else if (!requestUrl.contains("&time=12")) {
                            requestUrl = "&time=12";
                        }
                        recyclerView.setVisibility(View.GONE);
                        requestPriceDrops();
                        timeSpinner.setSelection(2);
                        break;
                    case 3:
                        progressBar.setVisibility(View.VISIBLE);
                        adapter.clearDeals();
                        // &time=12 is tested before &time=1 for the same reason; otherwise
                        // "&time=12" would become "&time=242".
                        if (requestUrl.contains("&time=12")) {
                            requestUrl = requestUrl.replace("&time=12", "&time=24");
                        } else if (requestUrl.contains("&time=6")) {
                            requestUrl = requestUrl.replace("&time=6", "&time=24");
                        } else if (requestUrl.contains("&time=1")) {
                            requestUrl = requestUrl.replace("&time=1", "&time=24");
                        } else if (!requestUrl.contains("&time=24")) {
                            requestUrl = "&time=24";
                        }
                        recyclerView.setVisibility(View.GONE);
                        requestPriceDrops();
                        timeSpinner.setSelection(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Store names are joined with commas and URL-encoded as one value, e.g. [A, B] gives
        // "&stores=A%2CB". The hottest branch also adds the sort after the stores. An empty list
        // adds nothing.
        StringBuilder stringBuilder = new StringBuilder();
        if (storeNames != null && !hottestSort) {
            if (storeNames.size() != 0) {
                for (int i = 0; i < storeNames.size(); i++) {
                    String storeName = storeNames.get(i);
                    stringBuilder.append(storeName);
                    if (i != storeNames.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                requestUrl = (requestUrl == null ? "" : requestUrl) + "&stores=" + Uri.encode(stringBuilder.toString());
                storesText.setText(stringBuilder.toString());
            }

        } else if (storeNames != null && hottestSort) {
            if (storeNames.size() != 0) {
                for (int i = 0; i < storeNames.size(); i++) {
                    String storeName = storeNames.get(i);
                    stringBuilder.append(storeName);
                    if (i != storeNames.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                requestUrl = (requestUrl == null ? "" : requestUrl) + "&stores=" + Uri.encode(stringBuilder.toString()) + "&pricedropsort=hottest";
                storesText.setText(stringBuilder.toString());
            }
        }
        // The category label is shown only when the filter came from the category tree.
        if (fromCategoryTree) {
            if (categoryName != null) {
                categoryText.setText(categoryName);
            }
        }

        // Both bounds must be non-empty, giving text such as "10-50".
        if (minPrice != null && maxPrice != null) {
            if (!minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {
                priceRangeText.setText(minPrice + "-" + maxPrice);
            }
        }
        // Writes the price filters into requestUrl only when loadSeekBar is set; requestPriceDrops
        // repeats the same step on every request.
        appendPriceFilters();

        // Pages after the first are requested with the count already loaded plus one as size.
        // priceDrops is emptied first because onSuccess hands the whole list to addDeals, so it
        // must hold only the new page. Both branches send the same request and differ only in log
        // tag.
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (fromCategoryTree) {
                    priceDrops.clear();
                    adapter.notifyDataSetChanged();
                    isLoading = true;
                    // The page count goes up and the flags switch so that onSuccess appends the
                    // reply instead of replacing the list.
                    pageCount += 1;
                    firstLoadPending = false;
                    secondLoadPending = true;
                    ApiClient.getInstance().getJsonData(appContext, 1026,
                            ViewUtils.getStringForLocale(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + requestUrl + "&size=" + (loadedItemCount + 1), PriceDropFragment.this);
                    Log.d("CategoryTreeScrollURL", ViewUtils.getStringForLocale(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + (loadedItemCount + 1) + requestUrl);
                } else {
                    priceDrops.clear();
                    adapter.notifyDataSetChanged();
                    isLoading = true;
                    pageCount += 1;
                    firstLoadPending = false;
                    secondLoadPending = true;
                    ApiClient.getInstance().getJsonData(appContext, 1026,
                            ViewUtils.getStringForLocale(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + requestUrl + "&size=" + (loadedItemCount + 1), PriceDropFragment.this);
                    Log.d("ScrollURL", ViewUtils.getStringForLocale(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + (loadedItemCount + 1) + requestUrl);
                }
            }

            @Override
            public boolean isLastPage() {
                return isLoading;

            }

            @Override
            public boolean isLoading() {
                return reachedEnd;
            }

            @Override
            public int getTotalItemCount() {
                return currentPage;
            }
        });
        // Pull-to-refresh starts over from the first page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Each set pair overwrites the same text view, so when several are set the discount text,
        // written last, is the one shown.
        if (minPrice != null && maxPrice != null) {
            priceRangeText.setText("Min Prize=" + minPrice + "Max Price" + maxPrice);
        }
        if (minAvgPrice != null && maxAvgPrice != null) {
            priceRangeText.setText("Min Avg Prize=" + minAvgPrice + "Max Avg Price" + maxAvgPrice);
        }
        if (minDiscount != null && maxDiscount != null) {
            priceRangeText.setText("Min Discount=" + minDiscount + "Max Discount" + maxDiscount);
        }
        // Moves the spinners to match the restored URL. 24 and 12 are tested before 1 because
        // "&time=1" is also found inside "&time=12".
        if(requestUrl!=null){
            if (requestUrl.contains("&time=24")) {
                timeSpinner.setSelection(3);
            } else if (requestUrl.contains("&time=12")) {
                timeSpinner.setSelection(2);
            } else if (requestUrl.contains("&time=6")) {
                timeSpinner.setSelection(1);
            } else if (requestUrl.contains("&time=1")) {
                timeSpinner.setSelection(0);
            }
            if (requestUrl.contains("&pricedropsort=hottest")) {
                sortSpinner.setSelection(1);
            }
        }
    }

    /**
     * Rebuilds requestUrl and sends the first-page request with "&size=0". Sort and category
     * parameters are stripped and added again on each call so repeated calls do not pile up
     * copies. The six price filters are then rewritten in place or appended. The request goes out
     * with firstLoadPending set, so onSuccess treats the reply as a fresh list.
     */
    private void requestPriceDrops() {
        if(requestUrl==null){
            requestUrl = "";
        }
        // Removes any earlier sort, e.g. "&time=6&pricedropsort=latest" becomes "&time=6", before
        // the current one is appended below.
        requestUrl = requestUrl.replaceAll("&pricedropsort=[^&]*", "");
        if (categoryPath != null) {
            // The leading & is optional, so a category written at the start without one, as the
            // time spinner writes it, is also removed: "categories=x&time=1" becomes "&time=1".
            requestUrl = requestUrl.replaceAll("&?categories=[^&]*", "");
        }
        if (categoryPath != null && !hottestSort) {
            requestUrl = requestUrl + "&categories=" + Uri.encode(categoryPath);
        } else if (categoryPath != null && hottestSort) {
            requestUrl = requestUrl + "&categories=" + Uri.encode(categoryPath) + "&pricedropsort=hottest";
        }
        if (hottestSort) {
            requestUrl = requestUrl + "&pricedropsort=hottest";
        } else {
            requestUrl = requestUrl + "&pricedropsort=latest";
        }
        // Each filter is either appended as a new parameter or rewritten in place. When the
        // parameter name is already in requestUrl, the previous value (kept in the matching last
        // field) is replaced with the new one. For example, "&minPrice=10" with lastMinPrice "10"
        // and minPrice "15" becomes "&minPrice=15". Only this parameter's name and value text is
        // substituted.
        if (minPrice != null) {
            if (requestUrl.contains("&minPrice")) {
                requestUrl = requestUrl.replace("&minPrice=" + lastMinPrice, "&minPrice=" + minPrice);
                lastMinPrice = null;
            } else {
                requestUrl = requestUrl + "&minPrice=" + minPrice;
            }

            lastMinPrice = minPrice;
        }

        if (maxPrice != null) {
            if (requestUrl.contains("&maxPrice")) {
                requestUrl = requestUrl.replace("&maxPrice=" + lastMaxPrice, "&maxPrice=" + maxPrice);
                lastMaxPrice = null;
            } else {
                requestUrl = requestUrl + "&maxPrice=" + maxPrice;
            }
            lastMaxPrice = maxPrice;
        }

        if (minAvgPrice != null) {
            if (requestUrl.contains("&minAvg")) {
                requestUrl = requestUrl.replace("&minAvg=" + lastMinAvgPrice, "&minAvg=" + minAvgPrice);
                lastMinAvgPrice = null;
            } else {
                requestUrl = requestUrl + "&minAvg=" + minAvgPrice;
            }
            lastMinAvgPrice = minAvgPrice;
        }
        if (maxAvgPrice != null) {
            if (requestUrl.contains("&maxAvg")) {
                requestUrl = requestUrl.replace("&maxAvg=" + lastMaxAvgPrice, "&maxAvg=" + maxAvgPrice);
                lastMaxAvgPrice = null;
            } else {
                requestUrl = requestUrl + "&maxAvg=" + maxAvgPrice;
            }
            lastMaxAvgPrice = maxAvgPrice;
        }
        if (minDiscount != null) {
            if (requestUrl.contains("&minDisc")) {
                requestUrl = requestUrl.replace("&minDisc=" + lastMinDiscount, "&minDisc=" + minDiscount);
                lastMinDiscount = null;
            } else {
                requestUrl = requestUrl + "&minDisc=" + minDiscount;
            }
            lastMinDiscount = minDiscount;
        }

        if (maxDiscount != null) {
            if (requestUrl.contains("&maxDisc")) {
                requestUrl = requestUrl.replace("&maxDisc=" + lastMaxDiscount, "&maxDisc=" + maxDiscount);
                lastMaxDiscount = null;
            } else {
                requestUrl = requestUrl + "&maxDisc=" + maxDiscount;
            }
            lastMaxDiscount = maxDiscount;
        }
        // Without the seek bar, the first load discards the built query, so only "&size=0" follows
        // the base URL.
        if (!loadSeekBar && loadForFirst) {
            requestUrl = "";
        }
        if (fromCategoryTree) {
            firstLoadPending = true;
            ApiClient.getInstance().getJsonData(appContext, 1026,
                    ViewUtils.getLocalizedString(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + requestUrl + "&size=0", PriceDropFragment.this);
            Log.d("CategoryTreeURL", ViewUtils.getStringForLocale(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + requestUrl);
        } else {
            firstLoadPending = true;
            // On a first load &time=1 is dropped, but not when the URL holds &time=12, since
            // removing "&time=1" from it would leave a stray "2".
            if (loadForFirst && !requestUrl.contains("&time=12")) {
                requestUrl = requestUrl.replace("&time=1", "");
            }
            ApiClient.getInstance().getJsonData(appContext, 1026,
                    ViewUtils.getLocalizedString(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + requestUrl + "&size=0", PriceDropFragment.this);
            Log.d("URL", ViewUtils.getLocalizedString(appContext, R.string.PRICE_DROP_BOTTOM_MENU_URL_Temp) + requestUrl);
        }
    }

    /**
     * Resets every paging counter to the first page, leaves category-tree mode, and clears the
     * loaded list before making a fresh first-page request. The swipe indicator is stopped at
     * once, and progressBar shows the load instead.
     */
    private void refreshData() {
        startOffset = 0;
        isLoading = false;
        reachedEnd = false;
        currentPage = 1;
        fromCategoryTree = false;
        pageCount = 0;
        loadedItemCount = 0;
        secondLoadPending = false;
        priceDrops.clear();
        adapter.clearDeals();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        requestPriceDrops();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Opens the filter screen with key 5, passing every current filter. Category name and path,
     * with the category-tree flag, are added only when a non-empty path is set.
     * commitAllowingStateLoss lets the replacement run even after the activity has saved its
     * state.
     */
    private void openCategoryFilter() {
        Bundle bundle = new Bundle();
        bundle.putString("Key", categoryKey);
        bundle.putSerializable("storeNameArray", storeNames);
        bundle.putSerializable("minPrice", minPrice);
        bundle.putSerializable("maxPrice", maxPrice);
        bundle.putSerializable("minAvg", minAvgPrice);
        bundle.putSerializable("maxAvg", maxAvgPrice);
        bundle.putSerializable("minDisc", minDiscount);
        bundle.putSerializable("maxDisc", maxDiscount);
        bundle.putBoolean("filterfrompricedrop", filterFromPriceDrop);
        if (categoryPath != null && categoryPath.length() > 0) {
            bundle.putString("categoryName", categoryName);
            bundle.putString("categoryPath", categoryPath);
            bundle.putBoolean("categoryTreeKeyBool", true);
        }
        Fragment fragment = new PriceDropCommonFilterFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, fragment, "priceDropCommonFilterFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds arguments for the tapped row's filter screen and replaces this fragment with it.
     * Price drop and store rows get a fresh bundle holding every filter and the category-tree
     * flag. The category row hands off to openCategoryFilter. Any other ID returns before the
     * commit, where transaction would still be null.
     */
    private void openFilterForKey(int key) {
        Fragment fragment = null;
        FragmentTransaction transaction = null;
        Bundle bundle = null;
        switch (key) {
            case R.id.rl_priceDrop:
                bundle = new Bundle();
                bundle.putString("Key", priceDropKey);
                if (storeNames != null) {
                    bundle.putSerializable("storeNameArray", storeNames);
                }

                bundle.putSerializable("minPrice", minPrice);
                bundle.putSerializable("maxPrice", maxPrice);
                bundle.putSerializable("minAvg", minAvgPrice);
                bundle.putSerializable("maxAvg", maxAvgPrice);
                bundle.putSerializable("minDisc", minDiscount);
                bundle.putSerializable("maxDisc", maxDiscount);
                bundle.putBoolean("categoryTreeKeyBool", true);
                bundle.putString("categoryPath", categoryPath);
                bundle.putString("categoryName", categoryName);
                bundle.putBoolean("filterfrompricedrop", true);
                fragment = new PriceDropCommonFilterFragment();
                fragment.setArguments(bundle);
                transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                break;
            case R.id.rl_avgPriceDrop:
                // arguments is the bundle this fragment was created with, so these two rows pass
                // on whatever it holds, with Key overwritten.
                arguments.putString("Key", avgPriceKey);
                fragment = new PriceDropCommonFilterFragment();
                fragment.setArguments(arguments);
                transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                break;
            case R.id.rl_totalDiscount:
                arguments.putString("Key", discountKey);
                fragment = new PriceDropCommonFilterFragment();
                fragment.setArguments(arguments);
                transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                break;
            case R.id.rl_stores:
                bundle = new Bundle();
                bundle.putString("Key", storesKey);
                bundle.putSerializable("storeNameArray", storeNames);
                bundle.putSerializable("minPrice", minPrice);
                bundle.putSerializable("maxPrice", maxPrice);
                bundle.putSerializable("minAvg", minAvgPrice);
                bundle.putSerializable("maxAvg", maxAvgPrice);
                bundle.putSerializable("minDisc", minDiscount);
                bundle.putSerializable("maxDisc", maxDiscount);
                bundle.putBoolean("categoryTreeKeyBool", true);
                bundle.putString("categoryPath", categoryPath);
                bundle.putString("categoryName", categoryName);
                bundle.putBoolean("filterfrompricedrop", true);
                fragment = new PriceDropCommonFilterFragment();
                fragment.setArguments(bundle);
                transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                break;

            case R.id.rl_category:
                openCategoryFilter();
                return;
            default:
                return;
        }
        transaction.replace(R.id.frameContainer, fragment, "priceDropCommonFilterFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same in-place-or-append step as in requestPriceDrops, run from initViews. It does nothing
     * unless loadSeekBar is set and requestUrl exists.
     */
    public void appendPriceFilters() {
        if (loadSeekBar && requestUrl != null) {
            if (minPrice != null) {
                if (requestUrl.contains("&minPrice")) {
                    requestUrl = requestUrl.replace("&minPrice=" + lastMinPrice, "&minPrice=" + minPrice);
                    lastMinPrice = null;
                } else {
                    requestUrl = requestUrl + "&minPrice=" + minPrice;
                }
                lastMinPrice = minPrice;
            }
            if (maxPrice != null) {
                if (requestUrl.contains("&maxPrice")) {
                    requestUrl = requestUrl.replace("&maxPrice=" + lastMaxPrice, "&maxPrice=" + maxPrice);
                    lastMaxPrice = null;
                } else {
                    requestUrl = requestUrl + "&maxPrice=" + maxPrice;
                }
                lastMaxPrice = maxPrice;
            }
            if (minAvgPrice != null) {
                if (requestUrl.contains("&minAvg")) {
                    requestUrl = requestUrl.replace("&minAvg=" + lastMinAvgPrice, "&minAvg=" + minAvgPrice);
                    lastMinAvgPrice = null;
                } else {
                    requestUrl = requestUrl + "&minAvg=" + minAvgPrice;
                }
                lastMinAvgPrice = minAvgPrice;
            }
            if (maxAvgPrice != null) {
                if (requestUrl.contains("&maxAvg")) {
                    requestUrl = requestUrl.replace("&maxAvg=" + lastMaxAvgPrice, "&maxAvg=" + maxAvgPrice);
                    lastMaxAvgPrice = null;
                } else {
                    requestUrl = requestUrl + "&maxAvg=" + maxAvgPrice;
                }
                lastMaxAvgPrice = maxAvgPrice;
            }
            if (minDiscount != null) {
                if (requestUrl.contains("&minDisc")) {
                    requestUrl = requestUrl.replace("&minDisc=" + lastMinDiscount, "&minDisc=" + minDiscount);
                    lastMinDiscount = null;
                } else {
                    requestUrl = requestUrl + "&minDisc=" + minDiscount;
                }
                lastMinDiscount = minDiscount;
            }
            if (maxDiscount != null) {
                if (requestUrl.contains("&maxDisc")) {
                    requestUrl = requestUrl.replace("&maxDisc=" + lastMaxDiscount, "&maxDisc=" + maxDiscount);
                    lastMaxDiscount = null;
                } else {
                    requestUrl = requestUrl + "&maxDisc=" + maxDiscount;
                }
                lastMaxDiscount = maxDiscount;
            }
        }
    }

    @Override
    public void onSuccess(int requestId, AppBeanData bean) {
        progressBar.setVisibility(View.GONE);
        if (requestId == 1026 && bean != null) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // priceDrops holds only the items of this response. They are passed to the adapter
            // through addDeals. A first page sets loadedItemCount, and later pages add to it.
            priceDrops.clear();
            adapter.notifyDataSetChanged();
            priceDropsResponse = (PriceDropsVO) bean;
            // On a first page, an empty data list shows the no-data text. Otherwise the adapter is
            // cleared and given this page. After a refresh, pageCount 0 is not above currentPage
            // 1, so the loader row is shown, then hidden again if fewer than 20 deals came back.
            if (firstLoadPending) {
                if (priceDropsResponse.getData().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    priceDropsResponse = (PriceDropsVO) bean;
                    if (priceDropsResponse != null) {
                        priceDrops.addAll(((PriceDropsVO) bean).getData());
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        loadedItemCount = priceDrops.size();
                        Log.d("loadFirst ListSize : ", "" + loadedItemCount);
                        adapter.clearDeals();
                        adapter.addDeals(priceDrops);
                        if (pageCount > currentPage) {
                            reachedEnd = true;
                        } else {
                            adapter.showLoader();
                        }
                        if (priceDrops.size() < 20) {
                            adapter.hideLoader();
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (secondLoadPending) {
                // currentPage goes up before the comparison. After one scroll, pageCount 1 and
                // currentPage 2 differ, so the loader stays unless fewer than 20 deals arrived.
                // loadedItemCount grows by this page's size, e.g. 20 plus 20 gives 40.
                currentPage++;
                priceDrops.addAll(priceDropsResponse.getData());
                adapter.addDeals(priceDrops);
                loadedItemCount += priceDrops.size();
                Log.d("loadSecond ListSize : ", "" + loadedItemCount);
                isLoading = false;
                if (pageCount != currentPage) {
                    adapter.showLoader();
                } else {
                    reachedEnd = true;
                }
                if (priceDrops.size() < 20) {
                    adapter.hideLoader();
                }
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        isLoading = false;
        if (firstLoadPending) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            // The failed page is asked for again on the next scroll.
            pageCount -= 1;
            adapter.hideLoader();
        }
    }


}
