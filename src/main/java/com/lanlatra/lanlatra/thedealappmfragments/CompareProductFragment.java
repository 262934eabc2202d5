/*
 * Shows compare products in a single-column RecyclerView through CompareProductAdapter2. Products
 * from setProducts build up in a list on the fragment. setRetainInstance keeps the fragment across
 * activity recreation, so that list and the adapter survive. setProducts may run before or after
 * the view exists: initRecycler reuses an adapter made earlier, and fills one it makes itself from
 * the kept list.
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
import com.lanlatra.lanlatra.adapters.CompareProductAdapter2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareProduct.CompareProductVO;

import java.util.ArrayList;

public class CompareProductFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Grows with each setProducts call and is not cleared anywhere in this class.
     */
    public ArrayList<CompareProductVO> compairProductLists = new ArrayList<>();
    public Context applicationContext;
    private GridLayoutManager layoutManager;
    private CompareProductAdapter2 compairProductAdapter;
    public View rootView;
    public Bundle arguments;

    private void initRecycler() {

        recyclerView = rootView.findViewById(R.id.recyclerViewCompairPd);

        // One column makes the grid a plain vertical list.
        layoutManager = new GridLayoutManager(applicationContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        // An adapter made by setProducts already holds the products, so only a new one is filled
        // here.
        if (compairProductAdapter == null) {
            compairProductAdapter = new CompareProductAdapter2(applicationContext);
            compairProductAdapter.addItems(compairProductLists);
        }
        recyclerView.setAdapter(compairProductAdapter);

        compairProductAdapter.notifyDataSetChanged();
    }

    /**
     * Each call appends to the retained list and hands the whole accumulated list to the adapter.
     * A null argument throws at addAll, and the catch absorbs it.
     */
    public void setProducts(ArrayList<CompareProductVO> compairList) {

        try {
            compairProductLists.addAll(compairList);
            if (compairProductLists != null) {
                if (compairProductAdapter == null) {
                    compairProductAdapter = new CompareProductAdapter2(applicationContext);
                }

                compairProductAdapter.addItems(compairProductLists);
                compairProductAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter gets this context, so it is needed before setProducts or initRecycler builds
        // one.
        applicationContext = getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its list and adapter, when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated anew on each call; initRecycler then binds the kept adapter to the new list
        // view.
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
