/*
 * Loads a two-column grid of price-drop deals from a paged web request and extends it as the user
 * scrolls. onCreateView inflates the layout once, setupRecyclerView builds the lists, adapter,
 * endless scroll listener and pull-to-refresh hook, and requestPriceDrops sends the first request
 * with request id 1026. onSuccess tells the first page from later pages by the static
 * isInitialLoad and isPaging flags, hands each new batch to the adapter and decides whether more
 * pages remain, while onError undoes a failed page step. Several counters are static, so every
 * instance shares and resets them.
 */
package com.lanlatra.lanlatra.pricedrops;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.adapters.PriceDropAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class PriceDropsFragment extends Fragment implements ResponseListener,AdapterView.OnItemSelectedListener, View.OnClickListener {

    Activity activity;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private PriceDropAdapter adapter;
    private View rootView;
    private Context context;
    private GridLayoutManager layoutManager;
    public PriceDropsVO priceDrops;
    public static Boolean isDataLoaded = false;
    public static boolean backToHome;
    /**
     * Static state shared by all instances: itemCount sums the items received since the last reset
     * and sizes paging requests, loadedPage counts the pages the grid holds, and the two flags
     * select the onSuccess branch.
     */
    private static int itemCount = 0;
    private static int startPage = 0;
    private static int loadedPage = 1;
    private static Boolean isInitialLoad = false;
    private static Boolean isPaging = false;
    public ArrayList<PriceDropsData> currentItems;
    public ArrayList<PriceDropsData> allItems;

    public ArrayList<DataFilter> filters;
    private FragmentManager fragmentManager;
    private SwipeRefreshLayout swipeRefresh ;

    private boolean isLoadingMore =false ;
    private boolean isLastPage = false ;
    /**
     * Starts from the static startPage as it stands when the instance is built; it rises by one
     * per scroll request and falls back by one when that request fails.
     */
    private int requestedPage = startPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup and the first request run only when the view is first inflated; a returned cached
        // view is detached from its old parent and keeps its loaded items.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }else {
            //inflate layout
            try {
                rootView = inflater.inflate(R.layout.price_drops_fragment,container,false);
                setupRecyclerView();
                requestPriceDrops();
            } catch (InflateException e) {
            }
        }

        return rootView;
    }

    private void setupRecyclerView() {

        // Also called again from refreshContent, so it rebuilds the lists and adapter from
        // scratch; filters copies the stored filters only when some exist and otherwise stays
        // empty.
        filters = new ArrayList<DataFilter>();

        if(ViewUtils.getFilters(context)!=null && ViewUtils.getFilters(context).size() != 0)
        {
            filters.addAll(ViewUtils.getFilters(context));
        }

        currentItems = new ArrayList<>();
        allItems = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.progressbar1);
        progressBar.setVisibility(View.VISIBLE);

        fragmentManager = getFragmentManager();

        adapter = new PriceDropAdapter(context, true, fragmentManager, activity);
        getActivity().getSupportFragmentManager();


        swipeRefresh = rootView.findViewById(R.id.swipeContainer);

        layoutManager = new GridLayoutManager(context, 2);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Clearing first keeps a rebuild from stacking a second listener that would fire duplicate
        // page requests.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getTotalItemCount() {
                return loadedPage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }

            @Override
            protected void loadMoreItems() {
                currentItems.clear();
                adapter.notifyDataSetChanged();

                // isLoadingMore stays true until onSuccess or onError, and the size parameter asks
                // for one more item than already received; after a first page of 20 items
                // itemCount is 20, so the request carries size=21.
                isLoadingMore = true;
                requestedPage = requestedPage +1;
                isInitialLoad = false;
                isPaging = true;
                ApiClient.getInstance().getJsonData(context, 1026,
                        ViewUtils.getStringForLocale(context, R.string.PRE_PRICE_DROPS_URL) + LanlaTraBaseAction.userId + "&minihotness=50" + ViewUtils.getStringForLocale(context, R.string.POST_PRICE_DROPS_URL) + "&size=" + (itemCount +1)  , PriceDropsFragment.this);

            }

        });

        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshContent();
            }

        });

    }

    private void requestPriceDrops() {
        // Resets the shared counters before a first-page request; isPaging is not cleared here,
        // but onSuccess checks isInitialLoad first, so the first-page branch is taken.
        itemCount = 0;
        loadedPage = 1;
        isInitialLoad = true;
        ApiClient.getInstance().getJsonData(context, 1026,
                ViewUtils.getStringForLocale(context, R.string.PRE_PRICE_DROPS_URL) + LanlaTraBaseAction.userId + "&minihotness=50" + ViewUtils.getStringForLocale(context, R.string.POST_PRICE_DROPS_URL)  , PriceDropsFragment.this);

    }

    /**
     * Pull-to-refresh resets the paging state, empties both lists and the adapter, then rebuilds
     * the view setup and requests the first page again; the refresh spinner is stopped at once and
     * the fragment's own progress bar shows until the response arrives.
     */
    private void refreshContent(){

        startPage = 0;
        isLoadingMore =false ;
        isLastPage = false ;
        loadedPage = 1;
        requestedPage = 0;
        itemCount = 0;

        currentItems.clear();
        adapter.notifyDataSetChanged();
        allItems.clear();
        adapter.notifyDataSetChanged();
        adapter.hideLoader();
        adapter.notifyDataSetChanged();

        Log.d("RefreshContent", "RefreshContent cde is executed");

        progressBar.setVisibility(View.VISIBLE);

        setupRecyclerView();
        requestPriceDrops();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int requestID, AppBeanData responseInfo) {

        if(requestID == 1026  && responseInfo != null){
            priceDrops = (PriceDropsVO) responseInfo;

            if(priceDrops != null && LanlaTraBaseAction.progressBar.getVisibility() == View.VISIBLE) {
                LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
            }

            // currentItems is emptied on each response so it holds only the batch just received,
            // which is what addDeals and the itemCount sum get, while allItems keeps the running
            // total.
            currentItems.clear();
            adapter.notifyDataSetChanged();

            if(isInitialLoad){
                allItems.clear();
                adapter.notifyDataSetChanged();

                currentItems.addAll(priceDrops.getData());
                allItems.addAll(priceDrops.getData());

                progressBar.setVisibility(View.GONE);

                itemCount = itemCount + currentItems.size();

                adapter.addDeals(currentItems);
                adapter.notifyDataSetChanged();

                LanlaTraBaseAction.progressBar.setVisibility(View.GONE);

                // After a refresh requestedPage is 0 and loadedPage is 1, so this test is false
                // and the loader is shown, leaving more pages open.
                if (requestedPage > loadedPage) {
                    isLastPage = true;
                } else {
                    adapter.showLoader();
                }
            }
            else if(isPaging){
                // Each successful page advances loadedPage by one, so requestedPage stays one
                // below it while requests and responses pair up: 0 against 1 at first, then 1
                // against 2.
                loadedPage = loadedPage + 1;
                currentItems.addAll(priceDrops.getData());
                allItems.addAll(priceDrops.getData());

                adapter.addDeals(currentItems);
                itemCount = itemCount + currentItems.size();
                adapter.notifyDataSetChanged();
                isLoadingMore = false;

                // A page that brings no items is the last one.
                if (currentItems.isEmpty()) {
                    isLastPage = true;
                } else {
                    adapter.showLoader();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Only a failed paging request rolls requestedPage back, so the next scroll asks for the
        // same step again; both progress bars and the adapter's loader are hidden either way.
        if (isLoadingMore) {
            requestedPage = requestedPage - 1;
        }
        isLoadingMore = false;
        progressBar.setVisibility(View.GONE);
        LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
        adapter.hideLoader();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The application context is set here, before onCreateView runs, and it is the one the
        // adapter, the filter lookup and every request use.
        context = getActivity().getApplicationContext();

    }

    @Override
    public void onClick(View v) {

    }

}
