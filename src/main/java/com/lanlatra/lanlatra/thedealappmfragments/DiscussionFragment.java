/*
 * Shows discussion items in a single-column RecyclerView through a ForumAdapter. setItems stores
 * every batch in a retained list and passes only the new batch to the current adapter.
 * initRecycler always builds a fresh adapter on the new view and loads the whole retained list
 * into it. setRetainInstance keeps the fragment, and so the list, across activity recreation, and
 * onAttach supplies the activity the adapter needs.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.ForumAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;

import java.util.ArrayList;

public class DiscussionFragment extends Fragment {

    public RecyclerView recyclerView;
    public Bundle arguments;
    public View rootView;
    public Context context;
    ArrayList<Discussion2> items = new ArrayList<>();
    private ForumAdapter adapter;
    /**
     * Kept from onAttach and passed as both of ForumAdapter's first two arguments.
     */
    private Activity activity;

    private void initRecycler() {

        recyclerView = rootView.findViewById(R.id.recyclerViewCompairPd);

        // One column makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Always new, replacing any adapter that setItems made before the view existed.
        adapter = new ForumAdapter(activity, activity, getFragmentManager());
        recyclerView.setAdapter(adapter);
        // items that arrived before the view existed
        adapter.addItems(items);
    }

    /**
     * The retained list keeps every batch, but the adapter receives only the new batch. A null
     * argument throws at addAll, and the catch absorbs it. If this runs before onCreateView,
     * initRecycler makes a new adapter from the retained list.
     */
    public void setItems(ArrayList<Discussion2> items) {

        try {
            this.items.addAll(items);
            if (items != null) {
                if (adapter == null) {
                    adapter = new ForumAdapter(activity, activity, getFragmentManager());
                }

                adapter.addItems(items);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, items survive recreation and are reloaded by the next
        // initRecycler.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view on each call, so initRecycler binds a new adapter every time.
        rootView = inflater.inflate(R.layout.tab_compare_pd_layout, container, false);

        arguments = getArguments();
        if (arguments != null) {
            String productID = arguments.getString("encryptProductID");
            String maxPrice = arguments.getString("maxPrice");
        }
        initRecycler();

        return rootView;
    }

}
