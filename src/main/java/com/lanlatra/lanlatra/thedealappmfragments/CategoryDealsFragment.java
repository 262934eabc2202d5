/*
 * Shows one category's deals as a grid that grows as the user scrolls and starts over on a pull to
 * refresh. onCreateView builds the view once and reuses it on later calls, then loadDeals sends
 * the first request. EndlessScrollListener calls loadDeals again through loadMoreItems while
 * loading and lastPage are both false. A reply reaches onSuccess or onError only if
 * refreshGeneration has not moved since its request went out, so a page asked for before a refresh
 * never lands in the new adapter. onSuccess adds the page to the adapter and raises loadedCount,
 * which both the next URL and the scroll listener read.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.AllDealAdapter;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.OrderedNameVo;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * A home tab of TestHomeFragment: a two-column grid of the deals of the category named by the
 * OrderedNameVo under "nameArrayListobject", asked for as category and tag like AllDealFragment3's
 * dynamic categories. The tags handed over by addFilters let AllDealAdapter show store logos.
 * Request 1037; each page adds "&size=" with the number of deals loaded so far.
 */
public class CategoryDealsFragment extends Fragment implements ResponseListener {

    private View rootView;
    private Context context;
    private ProgressBar progressBar;
    private TextView noDataView;
    private SwipeRefreshLayout swipeRefresh;
    private AllDealAdapter adapter;
    /**
     * Handed to the adapter with every page, so a page that arrives before addFilters is called
     * gets the list as it stands then.
     */
    private ArrayList<DataFilter> filters = new ArrayList<>();
    /**
     * Stays empty when no OrderedNameVo is passed; the category and tag parameters then go out
     * empty.
     */
    private String categoryName = "";
    /**
     * Deals received since the last refresh. It is the offset sent in the next URL and the total
     * the scroll listener sees; e.g. after two pages of 20 it is 40, and the third request asks
     * from 40.
     */
    private int loadedCount = 0;
    /**
     * loading blocks a second request while one is out; lastPage stops paging once a short page
     * comes back.
     */
    private boolean loading = false, lastPage = false;
    /**
     * Raised on each refresh; a request keeps the value it was sent under, and its reply is
     * dropped if the two differ.
     */
    private int refreshGeneration = 0;

    public void addFilters(ArrayList<DataFilter> filterList) {
        // Appends, so calling it twice keeps the tags of both lists, duplicates included.
        filters.addAll(filterList);
    }

    private void loadDeals() {
        // Set before sending so the scroll listener does not ask for the same offset again
        // meanwhile; onSuccess and onError clear it.
        loading = true;
        // Uri.encode keeps a name holding spaces or '&' from splitting the query; the same name
        // goes in as both category and tag.
        String url = ViewUtils.getLocalizedString(context, R.string.ALLDEAL_BASE_URL) + "categories=" + Uri.encode(categoryName)
                + "&tag=" + Uri.encode(categoryName) + "&size=" + loadedCount + "&deals=true";
        // Copied into a final local so the callbacks can compare the generation at send time with
        // the current one.
        final int generation = refreshGeneration;
        ApiClient.getInstance().getJsonData(context, 1037, url, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, AppBeanData data) {
                // A mismatch means the user refreshed after this request went out; its page
                // belongs to the dropped adapter and is ignored.
                if (generation == refreshGeneration)
                    CategoryDealsFragment.this.onSuccess(requestId, data);
            }

            @Override
            public void onError(VolleyError error) {
                // A stale failure is ignored too, so it cannot clear loading while the newer
                // request is still out.
                if (generation == refreshGeneration)
                    CategoryDealsFragment.this.onError(error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Coming back from the back stack, the built view is reused with its loaded pages. It is
        // first detached from its old parent, since a view with a parent cannot be added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
            return rootView;
        }
        context = getActivity();
        if (getArguments() != null && getArguments().getSerializable("nameArrayListobject") != null) {
            categoryName = ((OrderedNameVo) getArguments().getSerializable("nameArrayListobject")).getName();
        }
        try {
            rootView = inflater.inflate(R.layout.just_in_layout, container, false);
        } catch (InflateException e) {
            // The fragment then has no view and sends no request; rootView stays null, so the next
            // onCreateView tries again.
            return null;
        }
        progressBar = rootView.findViewById(R.id.main_progress);
        noDataView = rootView.findViewById(R.id.tvNoData);
        swipeRefresh = rootView.findViewById(R.id.swipetorefresh__alldeal);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view1);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AllDealAdapter(context, context, getFragmentManager());
        recyclerView.setAdapter(adapter);
        // The listener reads loadedCount, loading and lastPage through these overrides, so paging
        // stops once a short page arrives.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                loadDeals();
            }

            @Override
            public int getTotalItemCount() {
                return loadedCount;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }
        });
        swipeRefresh.setOnRefreshListener(() -> {
            // A fresh adapter drops the loaded pages; the first page is asked for again.
            refreshGeneration++;
            loadedCount = 0;
            lastPage = false;
            adapter = new AllDealAdapter(context, context, getFragmentManager());
            recyclerView.setAdapter(adapter);
            loadDeals();
            // The refresh spinner is hidden right away, not when the reply comes.
            swipeRefresh.setRefreshing(false);
        });
        loadDeals();
        return rootView;
    }

    @Override
    public void onSuccess(int requestId, AppBeanData data) {
        // Only request 1037 is handled; a null rootView means the view was never built.
        if (requestId != 1037 || rootView == null) {
            return;
        }
        loading = false;
        progressBar.setVisibility(View.GONE);
        AllDealVO allDealVO = (AllDealVO) data;
        ArrayList<AllDealHits> hits = new ArrayList<>();
        if (allDealVO.getResult() != null && allDealVO.getResult().getHits() != null) {
            hits.addAll(allDealVO.getResult().getHits().getHitsArrayList());
        }
        // A page of fewer than 20 deals is the last one.
        lastPage = hits.size() < 20;
        // e.g. a page of 20 after 20 makes this 40 and paging goes on; a page of 7 makes it 47 and
        // ends paging.
        loadedCount += hits.size();
        adapter.addHits(hits, filters);
        // The notice shows only when nothing at all has loaded since the last refresh, not when a
        // later page comes back empty.
        noDataView.setVisibility(loadedCount == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(VolleyError error) {
        if (rootView == null) {
            return;
        }
        // Clearing loading lets the next scroll retry the same offset, since loadedCount did not
        // move.
        loading = false;
        progressBar.setVisibility(View.GONE);
    }
}
