/*
 * Shows the latest deals in a two-column grid and pages by raising the size query value. onAttach
 * runs first and sets the context and date formats. The first onCreateView then inflates the
 * layout and calls setupViews and loadDeals, and later requests come from the endless-scroll
 * listener and from pull-to-refresh. Every request uses code 1047 and reports to onSuccess, which
 * reads the static isFirstPage and isLoadingMore flags, set before sending, to decide whether a
 * reply fills the first page or is appended. Several fields are static, among them currentPage,
 * layoutManager, noDataView and both flags, so every instance shares their values.
 */
package com.lanlatra.lanlatra.lanlatra_d_test_home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.AllDealAdapter4;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AllDealFragment extends Fragment implements ResponseListener, View.OnClickListener
{

    public CoordinatorLayout contentLayout;
    /**
     * Serves as a per-reply buffer: it is cleared and refilled for each reply, then handed to
     * adapter.addDeals.
     */
    public ArrayList<AllDealHits> deals;
    public ProgressBar progressBar;
    /**
     * The value that refreshDeals puts back into requestedPage.
     */
    private int startPage = 0;
    private View rootView;
    private RecyclerView recyclerView;
    private AllDealAdapter4 adapter;
    private Context context;
    private static GridLayoutManager layoutManager;
    private boolean isLoading = false;
    private boolean isEndReached = false;
    /**
     * Static and starting at 1; only the load-more branch of onSuccess changes it, adding one per
     * reply it handles, and refreshDeals leaves it as it is.
     */
    private static int currentPage = 1;
    /**
     * Counts the load-more requests sent since the last refresh; onSuccess compares it with
     * currentPage to decide whether the footer loader stays.
     */
    private int requestedPage = 0;
    private SimpleDateFormat dateFormat,fallbackDateFormat;
    private static TextView noDataView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Running total of hits received since the last first-page load. The next load-more asks for
     * loadedCount + 1, so after a first page of 20 hits it sends size=21.
     */
    private int loadedCount = 0;
    /**
     * isFirstPage sends a 1047 reply into the first-page branch, and isLoadingMore sends it into
     * the append branch. loadDeals and loadMoreItems set both flags before their request goes out.
     */
    private static boolean isFirstPage = true,isLoadingMore=false;


    /**
     * Needs rootView inflated and context set. It hides the content layout and shows the progress
     * bar until the first reply arrives, then wires the grid, the adapter, scroll paging and
     * pull-to-refresh.
     */
    private void setupViews() {
        deals = new ArrayList<>();
        FragmentManager fragmentManager=getFragmentManager();
        getActivity().getSupportFragmentManager();
        // The adapter receives both date formats built in onAttach, so onAttach has to run before
        // this line.
        adapter=new AllDealAdapter4(context,fallbackDateFormat,dateFormat,fragmentManager);
        contentLayout=rootView.findViewById(R.id.cl_main_layout);
        contentLayout.setVisibility(View.GONE);
        progressBar=rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        deals.clear();
        // Two columns per row; the same manager is handed to the scroll listener for paging.
        layoutManager = new GridLayoutManager(context,2);
        recyclerView = rootView.findViewById(R.id.recycler_view1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        swipeRefresh = rootView.findViewById(R.id.swipetorefresh__alldeal);
        noDataView = rootView.findViewById(R.id.tvNoData);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getTotalItemCount() {
                return currentPage;
            }

            @Override
            public boolean isLoading() {
                return isEndReached;
            }

            @Override
            public boolean isLastPage() {
                return isLoading;
            }

            // Each call clears the buffer, adds one to requestedPage and switches the static flags
            // to append mode, so the reply takes the isLoadingMore branch of onSuccess.
            @Override
            protected void loadMoreItems() {
                deals.clear();
                isLoading = true;
                requestedPage+=1;
                isFirstPage = false;
                isLoadingMore = true;
                // 1047: latest deals request
                ApiClient.getInstance().getVersionedData(context, 1047, ViewUtils.getLocalizedString(context, R.string.LATEST_DEAL_SEARCH_URL) + "&size=" + (loadedCount + 1), AllDealFragment.this);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDeals();
            }
        });

    }
    /**
     * Resets the count and puts the static flags in first-page mode before sending. Because
     * loadedCount has just been zeroed, this URL always ends in &size=0.
     */
    private void loadDeals() {
        loadedCount =0;
        isFirstPage = true;
        isLoadingMore = false;
        ApiClient.getInstance().getVersionedData(context, 1047, ViewUtils.getLocalizedString(context, R.string.LATEST_DEAL_SEARCH_URL) + "&size=" + loadedCount, this);
    }

    /**
     * Clears the paging state and the adapter's deals list, then reloads from the first
     * page with requestedPage back at startPage. The refresh spinner stops once the request is
     * queued, not when the reply arrives.
     */
    private void refreshDeals() {
        isFirstPage = true;
        isLoading = false;
        isEndReached = false;
        requestedPage = startPage;
        loadedCount = 0;
        isLoadingMore = false;
        // Empties the adapter's own list so the grid is blank before the reload fills it again.
        adapter.deals.clear();
        adapter.notifyDataSetChanged();
        loadDeals();
        swipeRefresh.setRefreshing(false);
    }
    /**
     * Acts only on code 1047 with a non-null reply; any other reply just hides the progress bar
     * and shows the list. In both branches the footer loader is hidden once a reply brings fewer
     * than 20 hits. Every exception, such as a failed cast to AllDealVO, is printed and swallowed.
     */
    @Override
    public void onSuccess(int requestCode, AppBeanData response)
    {
        try
        {
            recyclerView.setVisibility(View.VISIBLE);
            deals.clear();
            progressBar.setVisibility(View.GONE);
            if (response != null)
            {

                if (requestCode == 1047)
                {
                    // A null result, null hits or zero hits all show the no-data view, and
                    // adapter.addDeals still runs with the empty buffer.
                    if (isFirstPage)
                    {
                        AllDealVO allDealVO = (AllDealVO) response;
                        deals.clear();
                        contentLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        if (allDealVO.getResult() != null) {
                            if (allDealVO.getResult().getHits() != null) {
                                deals.clear();
                                deals.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                                // Starts the running total from zero, so a first page of 20 hits
                                // sets loadedCount to 20.
                                loadedCount += deals.size();
                                if (deals.size() != 0)
                                {
                                    noDataView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else
                                {
                                    noDataView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                noDataView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        adapter.addDeals(deals);
                        adapter.notifyDataSetChanged();
                        // After a refresh requestedPage is 0 and currentPage at least 1, so the
                        // loader shows. Below, a page under 20 hits hides it again whatever this
                        // check chose.
                        if(requestedPage <= currentPage)
                        {
                            adapter.showLoading();
                        }
                        else
                        {
                            isEndReached = true;
                            adapter.hideLoading();
                        }
                        if(deals.size()<20)
                        {
                            adapter.hideLoading();
                        }
                    }
                    else if(isLoadingMore)
                    {
                        // currentPage advances before the reply is read, so it also counts a reply
                        // whose hits are null.
                        currentPage++;
                        AllDealVO allDealVO = (AllDealVO) response;
                        if (allDealVO.getResult().getHits() != null)
                        {
                            deals.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                            loadedCount += deals.size();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.addDeals(deals);
                        adapter.notifyDataSetChanged();
                        // Clearing isLoading marks the load-more request as finished.
                        isLoading=false;
                        // The loader stays while requestedPage differs from currentPage. Once they
                        // match, isEndReached is set and the loader hides.
                        if(requestedPage != currentPage)
                        {
                            adapter.showLoading();
                        } else
                        {
                            isEndReached = true;
                            adapter.hideLoading();
                        }
                        if(deals.size() < 20)
                        {
                            adapter.hideLoading();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts with the application context from the SDK, which onCreateView later replaces with
        // the activity's application context. Both formats read timestamps in the shown pattern,
        // with a literal T, milliseconds and a literal Z.
        context = FacebookSdk.getApplicationContext();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        fallbackDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        ViewUtils.getLocalizedString(context, R.string.TAG_URL);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, its rootView and its paging fields across configuration changes.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A kept rootView is detached from its old parent and returned without rerunning setup or
        // reloading. Only the first successful inflation wires the views and sends the first
        // request. After an InflateException rootView stays null, so null is returned and the next
        // call tries again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.just_in_layout, container,
                        false);
                setupViews();
                loadDeals();
            } catch (InflateException e) {
            }
        }
        // Runs on every call, so the requests sent afterwards use the activity's application
        // context.
        context = getActivity().getApplicationContext();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
