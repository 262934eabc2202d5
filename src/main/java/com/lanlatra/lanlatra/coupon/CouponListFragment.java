/*
 * Lists coupons from a search endpoint, with a featured banner, a search box and a button that
 * switches to the store list. onCreateView copies the fragment arguments into fields, inflates the
 * layout once and runs initViews, which sends the first search (1050) and featured (1054) requests
 * and, one second later, either a 1007 request or a second search. onSuccess dispatches on the
 * request id: firstLoad makes a 1050 response replace the list, and loadingMore makes it append a
 * page fetched by the endless scroll listener. Many fields are static, so args, the query, the
 * page number and the load flags are shared by every instance and outlive a single view.
 */
package com.lanlatra.lanlatra.coupon;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CouponAdapter;
import com.lanlatra.lanlatra.adapters.CouponAdapter2;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.banner.BannerLayout;
import com.lanlatra.lanlatra.icon.IconDrawable;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchHit;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.CouponsViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class CouponListFragment extends Fragment implements ResponseListener {

    private CouponAdapter2 featuredAdapter;
    private CouponAdapter couponAdapter;
    private static GridLayoutManager gridLayoutManager;
    /**
     * Number of coupons loaded so far; sent as the size parameter, 0 for a fresh search and
     * couponOffset + 1 when scrolling.
     */
    private static int couponOffset;
    private boolean loading;
    /**
     * Same Bundle as getArguments, so putString here updates the arguments read back in
     * onCreateView.
     */
    public static Bundle args;
    public static String queryUrl;
    public static String currentQuery = "";
    /**
     * Starts at 1, grows by one per load-more response, and is what the scroll listener reports as
     * its total item count.
     */
    private static int pageNumber = 1;
    public static FragmentManager fragmentManager;
    /**
     * True after loadCoupons and false after loadMoreItems; picks replace or append in onSuccess.
     */
    private static boolean firstLoad = true;
    private boolean endReached = false;
    private static boolean loadingMore;
    /**
     * When true, the first search uses the query "coupon" instead of queryUrl.
     */
    private static boolean loadForFirst = false;
    public static SearchView searchView;
    private FloatingActionButton storeFab;
    private BannerLayout featuredBanner;
    private CouponsViewModelListPOJO listResponse;
    private ArrayList<SearchHit> featuredCoupons;
    private ArrayList<SearchHit> coupons;
    private View rootView;
    private Context context;
    private CoordinatorLayout mainContainer;
    private RelativeLayout featuredLayout, mainLayout;
    private RecyclerView recyclerView;
    private TextView noDataView;
    /**
     * True from loadMoreItems until a load-more response or an error, and reported to the scroll
     * listener as isLoading so only one page is requested at a time.
     */
    private boolean scrolling = false;
    /**
     * Load-more requests made; compared with pageNumber to decide whether more pages may follow.
     */
    private int pageCount = 0;
    private String lastQuery = "";
    private ProgressBar progressBar;
    private String storeTitle;
    public Boolean reloadFlag;
    private Handler handler;


    void setupSearchListeners() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();

                // Empty or null submissions are ignored; the query is also stored in args so a
                // rebuilt view searches it again.
                if (query != null && !query.isEmpty()) {
                    loadForFirst = false;
                    queryUrl = query;
                    if (args != null)
                        args.putString("queryUrl", queryUrl);
                    loadCoupons(queryUrl);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                loadForFirst = false;

                queryUrl = newText;
                // The banner hides on every text change and only comes back when the text is
                // cleared.
                featuredLayout.setVisibility(View.GONE);

                // Two or more characters start a new search, an empty box reloads the default
                // "coupon" list, and a single character such as "p" only hides the banner.
                if (queryUrl.length() > 1) {
                    couponAdapter.clearItems();
                    couponAdapter.notifyDataSetChanged();
                    coupons.clear();
                    if (args != null)
                        args.putString("queryUrl", queryUrl);
                    loadCoupons(queryUrl);


                } else if (newText.equals("")) {
                    featuredLayout.setVisibility(View.VISIBLE);
                    couponAdapter.clearItems();
                    couponAdapter.notifyDataSetChanged();
                    coupons.clear();
                    loadCoupons("coupon");

                }

                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

    }

    private void initViews() {

        // Lists are created before any request so onSuccess can add to them.
        coupons = new ArrayList<>();
        featuredCoupons = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        mainContainer = rootView.findViewById(R.id.cl_main_layout);
        // The content stays hidden behind the spinner until a 1050 or 1054 response arrives.
        mainContainer.setVisibility(View.GONE);


        storeFab = rootView.findViewById(R.id.fab_store);


        fragmentManager = getActivity().getSupportFragmentManager();
        // Grid with one column, so coupons show as a single vertical list.
        gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        searchView = rootView.findViewById(R.id.search_view);
        noDataView = rootView.findViewById(R.id.tvNoData);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);


        IconDrawable storeIcon = new IconDrawable(context, R.string.fa_store, true, false);
        storeIcon.setIconSize(20);
        storeIcon.setIconColor(ContextCompat.getColor(context, R.color.dark_gray));
        storeFab.setImageDrawable(storeIcon);


        featuredBanner = rootView.findViewById(R.id.recyclerCoupon);
        featuredLayout = rootView.findViewById(R.id.rlFeaturedMain);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);

        mainLayout = rootView.findViewById(R.id.rlmainCou);


        // With loadForFirst false and no query yet, queryUrl is null and loadCoupons falls back to
        // "coupon".
        currentQuery = (loadForFirst) ? "coupon" : queryUrl;
        loadCoupons(currentQuery);
        loadFeaturedCoupons();

        coupons.clear();

        // The adapter receives queryUrl as it stands here, before any search text is typed.
        couponAdapter = new CouponAdapter(context, getFragmentManager(), queryUrl);
        recyclerView.setAdapter(couponAdapter);

        handler = new Handler();
        // After 1000 ms, if arguments are present the 1007 request is sent; otherwise the current
        // search is sent again with reloadFlag set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (args != null) {
                    loading = true;
                    reloadFlag = false;

                    refreshUserData();
                } else {

                    reloadFlag = true;
                    loading = true;
                    loadCoupons(currentQuery);
                }

            }
        }, 1000);


        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public int getTotalItemCount() {
                // Reports the page counter, not the number of items in the list.
                return pageNumber;
            }

            @Override
            public boolean isLastPage() {
                return endReached;
            }

            @Override
            public boolean isLoading() {
                return scrolling;
            }

            @Override
            protected void loadMoreItems() {
                // These flags send the next 1050 response down the append branch of onSuccess.
                scrolling = true;
                pageCount++;
                firstLoad = false;
                loadingMore = true;
                loading = false;

                // Cleared so coupons holds only the next page, which onSuccess appends to the
                // adapter and adds to couponOffset.
                coupons.clear();
                if (storeTitle != null) {
                    // Asks for size = couponOffset + 1, e.g. 21 after a first page of 20, and adds
                    // the store filter when storeTitle is set.
                    ApiClient.getInstance().getJsonData(context, 1050, ViewUtils.getLocalizedString(context, R.string.COUPONS_URL_SEARCH) + Uri.encode(currentQuery) + "&stores=" + Uri.encode(storeTitle) + "&size=" + (couponOffset + 1) + "&src=search", CouponListFragment.this);
                } else {
                    ApiClient.getInstance().getJsonData(context, 1050, ViewUtils.getLocalizedString(context, R.string.COUPONS_URL_SEARCH) + Uri.encode(currentQuery) + "&src=search&size=" + (couponOffset + 1), CouponListFragment.this);

                }


            }


        });

        storeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                // Replaces this fragment in frameContainer with the store list, using the static
                // fragmentManager taken in initViews.
                transaction.replace(R.id.frameContainer, new CouponStoreFragment(), "couponStoreFragment");
                transaction.commit();
            }
        });

        setupSearchListeners();
    }

    private void loadFeaturedCoupons() {
        // request server; 1054 identifies the featured coupons response
        ApiClient.getInstance().getJsonData(context, 1054, ViewUtils.getLocalizedString(context, R.string.FEATURED_COUPON), CouponListFragment.this);
    }

    private void loadCoupons(String queryUrl) {

        // Resetting these makes the response replace the list instead of appending to it.
        couponOffset = 0;
        firstLoad = true;

        // The parameter hides the static field of the same name, so this fallback changes only the
        // local value and currentQuery.
        if (queryUrl == null || queryUrl.equals(""))
            queryUrl = "coupon";

        currentQuery = queryUrl;
        // 1050 identifies the coupon search response
        if (storeTitle != null) {
            // A store filter hides the featured banner; the store name is URL-encoded like the
            // query.
            featuredLayout.setVisibility(View.GONE);
            ApiClient.getInstance().getJsonData(context, 1050, ViewUtils.getLocalizedString(context, R.string.COUPONS_URL_SEARCH) + Uri.encode(currentQuery) + "&stores=" + Uri.encode(storeTitle) + "&size=" + couponOffset + "&src=search", this);

        } else {
            ApiClient.getInstance().getJsonData(context, 1050, ViewUtils.getLocalizedString(context, R.string.COUPONS_URL_SEARCH) + Uri.encode(currentQuery) + "&size=" + couponOffset + "&src=search", this);
        }

    }


    public void refreshUserData() {
        // request server
        ApiClient.getInstance().getStringData(context, 1007, lastQuery, ViewUtils.getSessionCookies(), this);
    }


    @Override
    public void onSuccess(int id, AppBeanData appBeanData) {
        try {
            // Any accepted search response shows the list and hides the spinner and the no-data
            // text before the code decides between replace and append.
            if (appBeanData != null && id == 1050) {
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);

                if (firstLoad) {
                    coupons.clear();
                    couponAdapter.clearItems();
                    listResponse = (CouponsViewModelListPOJO) appBeanData;
                    // An empty or missing result shows the no-data text and hides the list.
                    if (listResponse.getCouponsViewModels() == null || listResponse.getCouponsViewModels().size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                    } else
                        coupons.addAll(listResponse.getCouponsViewModels());

                    couponAdapter.addItems(coupons);
                    couponAdapter.notifyDataSetChanged();
                    // The offset becomes the count loaded, and the next scroll asks for one more
                    // than this.
                    couponOffset = coupons.size();

                    // On a fresh list pageCount 0 is at most pageNumber 1, so the loading footer
                    // shows; endReached is set only once pageCount has passed pageNumber.
                    if (pageCount <= pageNumber)
                        couponAdapter.showProgress();
                    else {
                        endReached = true;
                    }

                    // A page under 20 coupons, e.g. 12, is taken as the last one and the footer is
                    // hidden.
                    if (coupons.size() < 20)
                        couponAdapter.hideProgress();

                } else if (loadingMore) {
                    pageNumber = pageNumber + 1;
                    listResponse = (CouponsViewModelListPOJO) appBeanData;
                    if (listResponse.getCouponsViewModels() != null) {
                        coupons.addAll(listResponse.getCouponsViewModels());
                        // coupons holds only this page, so a page of 20 after an offset of 20
                        // gives 40.
                        couponOffset = couponOffset + coupons.size();
                    }
                    couponAdapter.addItems(coupons);
                    couponAdapter.notifyDataSetChanged();

                    scrolling = false;

                    // Starting from pageNumber 1, the first load more leaves pageCount 1 and
                    // pageNumber 2, so the footer shows again.
                    if (pageCount != pageNumber) {
                        couponAdapter.showProgress();
                    } else {
                        endReached = true;
                    }

                    if (coupons.size() < 20)
                        couponAdapter.hideProgress();

                }

                couponAdapter.notifyDataSetChanged();

            } else if (appBeanData != null && id == 1054) {
                mainContainer.setVisibility(View.VISIBLE);
                listResponse = (CouponsViewModelListPOJO) appBeanData;
                if (listResponse.getCouponsViewModels() == null || listResponse.getCouponsViewModels().size() == 0)
                {
                    featuredLayout.setVisibility(View.GONE);
                    return;
                }
                else {

                        // Results are appended, so each 1054 response adds to the earlier ones,
                        // and a new adapter is set on the banner every time.
                        featuredCoupons.addAll(listResponse.getCouponsViewModels());
                        featuredAdapter = new CouponAdapter2(context, featuredCoupons, getFragmentManager());
                        featuredBanner.setAdapter(featuredAdapter);

                }

                featuredAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // A wrong response type or missing data lands here and is only logged, and the views
            // keep their current state.
            e.printStackTrace();
        }
    }


    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // Clearing scrolling lets the scroll listener request the page again.
        scrolling = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept because it outlives this fragment; it is used for
        // requests, adapters and localized strings.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stored in a static field, so every search listener writes to the arguments of the last
        // created instance.
        args = getArguments();

        if (args != null) {
            storeTitle = args.getString("storeTitle");
            loadForFirst = args.getBoolean("loadForFirst");
            // Without a saved query, the current static value is kept.
            queryUrl = args.getString("queryUrl", queryUrl);
        }

        // A reused view is first detached from its old parent, because Android lets a view have
        // only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.coupon_list, container,
                        false);
                initViews();
            } catch (InflateException e) { }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels the delayed reload or refresh if the fragment is destroyed within the first
        // second.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume empties the search box without submitting and drops its focus.
        searchView.setQuery("", false);
        searchView.clearFocus();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (savedInstanceState != null) {
            // State saved under "list" restores the store filter, the loadForFirst flag and the
            // query, but only after initViews has already sent its requests.
            Bundle listBundle = savedInstanceState.getBundle("list");
            if (listBundle != null) {
                coupons.clear();
                storeTitle = listBundle.getString("storeTitle");
                loadForFirst = listBundle.getBoolean("loadForFirst");
                queryUrl = listBundle.getString("queryUrl", queryUrl);
            }
        }
    }
}
