/*
 * Shows a one-column list of deal hits through WishListAdapter. The platform calls onAttach before
 * onCreateView; onAttach stores the activity and the Facebook SDK application context.
 * onCreateView then calls initRecyclerView, which wires up the list and queues a request tagged
 * 1067 to the URL in the NEWS_FEED_URL string resource. ApiClient answers through onSuccess, which
 * refills wishes and passes them to the adapter's addDeals.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.WishListAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class WishListFragment extends Fragment implements ResponseListener {

    private View rootView;
    private RecyclerView recyclerView;
    private Context context;
    private Activity activity;
    /**
     * Static and shared by every instance; each initRecyclerView call replaces it with a new
     * single-span GridLayoutManager, which lays items out as a vertical list.
     */
    private static GridLayoutManager layoutManager;

    private WishListAdapter adapter;
    public ArrayList<AllDealHits> wishes;

    private FragmentManager fragmentManager;

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_wish_list);
        recyclerView.setHasFixedSize(true);
        fragmentManager = getFragmentManager();
        layoutManager = new GridLayoutManager(context, 1);

        wishes= new ArrayList<>();
        recyclerView.setLayoutManager(layoutManager);
        wishes.clear();
        adapter = new WishListAdapter(context, fragmentManager, activity);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

            String recommendeddealURL = ViewUtils.getLocalizedString(context, R.string.NEWS_FEED_URL);

            // 1067 is the code that onSuccess checks before casting the reply to AllDealVO.
            ApiClient.getInstance().getVersionedData(context, 1067, recommendeddealURL, this);

    }

    @Override
    public void onSuccess(int i, AppBeanData appBeanData) {
        if (appBeanData != null) {
            if (i == 1067) {
                AllDealVO allDealVO = ((AllDealVO) appBeanData);
                wishes.clear();
                recyclerView.setVisibility(View.VISIBLE);
                // Without a result, the list is made visible but its contents stay the same.
                // Without hits, addDeals receives the freshly cleared, empty list.
                if (allDealVO.getResult() != null) {
                    if (allDealVO.getResult().getHits() != null) {
                        wishes.clear();
                        wishes.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                    }
                    adapter.addDeals(wishes);
                    adapter.notifyDataSetChanged();

                }
            }
        }

    }

    /**
     * Errors are ignored, and the list keeps its previous contents.
     */
    @Override
    public void onError(VolleyError volleyError) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = com.facebook.FacebookSdk.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view is detached from its old parent before reuse, since a View may have only
        // one parent. initRecyclerView still runs each time, so every call builds a new adapter
        // and sends a new request.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.wish_list_dialog, container, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initRecyclerView();

        return rootView;
    }
}
