/*
 * Shows deal hits in a horizontal list through a SimilarDealAdapter. Deals from setDeals are kept
 * in a list that outlives the adapter, so onCreateView can build a new adapter that already holds
 * them. setDeals either feeds the current adapter or creates one. The inflated view is kept and
 * reused on later onCreateView calls. Both paths give the adapter the application context stored
 * in onAttach.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.SimilarDealAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class AllDealFragment extends Fragment {

    /**
     * Built once and kept across onCreateView calls; it stays null if inflation fails.
     */
    private View rootView;
    private Context context;
    private Bundle arguments;
    private ArrayList<DataFilter> filters = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    SimilarDealAdapter adapter;

    private ArrayList<AllDealHits> deals = new ArrayList<>();

    private void initRecycler() {
        String TAG_URL = ViewUtils.getLocalizedString(context, R.string.TAG_URL);

        // Horizontal and not reversed, so deals scroll sideways in the order the adapter holds
        // them.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView = rootView.findViewById(R.id.recyclerViewCompairPd);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call appends to the kept deals and hands the new batch to the adapter. If this runs
     * before onCreateView, the adapter made here is replaced when the view is first created, and
     * the kept deals are passed to the new one.
     */
    public void setDeals(ArrayList<AllDealHits> deals) {
        this.deals.addAll(deals);
        // The check is on the kept list, so the toast shows only while no call has brought any
        // deal; an empty batch after a non-empty one still reaches the adapter.
        if (!this.deals.isEmpty()) {
            if (adapter == null) {
                adapter = new SimilarDealAdapter(context, arguments, getFragmentManager());
            }
            adapter.addDeals(deals);
            adapter.notifyDataSetChanged();

        } else {
            Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        arguments = getArguments();
        if (arguments != null) {
            String productID = arguments.getString("productID");
        }

        // A view can have only one parent, so the kept view is detached from its old container
        // before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // Made before inflating, so an InflateException leaves an adapter holding the kept
                // deals but no view, and null is returned.
                adapter = new SimilarDealAdapter(context, arguments, getFragmentManager());
                adapter.addDeals(deals);
                rootView = inflater.inflate(R.layout.tab_compare_pd_layout, container, false);
                initRecycler();
                // Filters are copied only when the stored list is non-null and non-empty; each
                // check calls getFilters again.
                if (ViewUtils.getFilters(context) != null) {
                    if (ViewUtils.getFilters(context).size() == 0) {

                    } else {
                        filters.addAll(ViewUtils.getFilters(context));
                    }
                }
            } catch (InflateException ignored) {
            }

        }

        return rootView;

    }

}
