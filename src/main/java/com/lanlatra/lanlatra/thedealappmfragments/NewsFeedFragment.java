/*
 * Shows a two-column grid of deal hits downloaded from the URL in the NEWS_FEED_URL string
 * resource. The platform calls onAttach before onCreateView, and onAttach must come first: it
 * stores the host activity, takes the application context from the Facebook SDK and builds the two
 * date formatters that initRecyclerView later hands to AllDealAdapter2. onCreateView then calls
 * initRecyclerView, which wires up the grid and queues a request tagged 1067. ApiClient answers
 * through onSuccess, which refills dealHits and passes the list to the adapter.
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
import com.lanlatra.lanlatra.adapters.AllDealAdapter2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NewsFeedFragment extends Fragment implements ResponseListener {

    private View rootView;
    private RecyclerView recyclerView;
    private Context context;
    private Activity activity;
    /**
     * Static, so every instance shares one reference; each initRecyclerView call replaces it with
     * a fresh two-span manager for its own grid.
     */
    private static GridLayoutManager layoutManager;
    public ArrayList<AllDealHits> dealHits;
    private AllDealAdapter2 adapter;
    /**
     * Both use the same pattern with milliseconds. The trailing 'Z' is matched as literal text,
     * not parsed as an offset, so times are read in the formatter's own time zone, which is the
     * default one for the instances built here.
     */
    private SimpleDateFormat dateFormat, timestampFormat;

    private FragmentManager fragmentManager;

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(true);
        fragmentManager = getFragmentManager();
        layoutManager = new GridLayoutManager(context, 2);

        dealHits= new ArrayList<>();
        recyclerView.setLayoutManager(layoutManager);
        dealHits.clear();
        // The adapter starts empty; rows arrive only after onSuccess calls addHits.
        adapter = new AllDealAdapter2(context, timestampFormat, dateFormat, fragmentManager, activity);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

            String recommendeddealURL = ViewUtils.getLocalizedString(context, R.string.NEWS_FEED_URL);

            // 1067 is the request code that onSuccess checks to recognise this reply before
            // casting it to AllDealVO.
            ApiClient.getInstance().getVersionedData(context, 1067, recommendeddealURL, this);

    }

    @Override
    public void onSuccess(int i, AppBeanData appBeanData) {
        if (appBeanData != null) {
            if (i == 1067) {
                AllDealVO allDealVO = ((AllDealVO) appBeanData);
                dealHits.clear();
                recyclerView.setVisibility(View.VISIBLE);
                // If the result is missing, the grid is made visible but the adapter is not
                // updated. If only the hits are missing, the adapter receives the just-cleared,
                // empty list.
                if (allDealVO.getResult() != null) {
                    if (allDealVO.getResult().getHits() != null) {
                        dealHits.clear();
                        dealHits.addAll(allDealVO.getResult().getHits().getHitsArrayList());
                    }
                    adapter.addHits(dealHits);
                    adapter.notifyDataSetChanged();

                }
            }
        }

    }

    /**
     * Failures change nothing on screen, so the grid keeps whatever it last showed.
     */
    @Override
    public void onError(VolleyError volleyError) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        context = com.facebook.FacebookSdk.getApplicationContext();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a later call the cached view is first detached from its old parent, because a View
        // can have only one parent. initRecyclerView still runs every time, so each call builds a
        // new adapter and sends a new request.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.test_news_feed, container, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initRecyclerView();

        return rootView;
    }
}
