/*
 * Builds the coupon-store grid once and keeps it for the fragment's lifetime. The first
 * onCreateView inflates the layout, wires a three-column StoreListAdapter and sends request 1064;
 * later calls only reattach the kept view. A successful response fills the adapter and updates the
 * progress bar and the empty-state text, while an error only settles those two views.
 */
package com.lanlatra.lanlatra.coupon;

import android.app.Activity;
import android.content.Context;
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

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.StoreListAdapter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.couponStore.CouponStore;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.couponStore.CouponStoreList;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * Stores that have coupons, opened by the store button of CouponListFragment. Request 1064 gives
 * the CouponStore list; StoreListAdapter shows each store and opens its coupons on a tap.
 */
public class CouponStoreFragment extends Fragment implements ResponseListener {

    private View rootView;
    private Context context;
    private ProgressBar progressBar;
    private TextView noDataView;
    private ArrayList<CouponStoreList> stores = new ArrayList<>();
    private StoreListAdapter storeAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context outlives this fragment, so the adapter and the request can keep
        // it.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A view can have only one parent, so the kept view is detached from its old container
            // before it is returned for the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // If inflation throws, rootView stays null, null is returned and no request is
                // sent.
                rootView = inflater.inflate(R.layout.coupon_store_layout, container, false);
                progressBar = rootView.findViewById(R.id.progressBar);
                noDataView = rootView.findViewById(R.id.tvNoData);
                RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                storeAdapter = new StoreListAdapter(context, stores, getActivity().getSupportFragmentManager());
                recyclerView.setAdapter(storeAdapter);
                // Sent only on the first inflation, so returning to the fragment reuses the loaded
                // list without a new request.
                ApiClient.getInstance().getJsonData(context, 1064, ViewUtils.getLocalizedString(context, R.string.COUPON_STORE_URL), this);
            } catch (InflateException e) {
            }
        }
        return rootView;
    }

    @Override
    public void onSuccess(int requestId, AppBeanData data) {
        // Responses to other request ids are ignored.
        if (requestId != 1064) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        CouponStore couponStore = (CouponStore) data;
        stores.clear();
        if (couponStore.getCouponStoreLists() != null) {
            storeAdapter.addStores(couponStore.getCouponStoreLists());
        }
        storeAdapter.notifyDataSetChanged();
        // The empty-state text shows whenever stores ends up empty after the update.
        noDataView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // A failure keeps any stores already shown, and shows the empty text only when there are
        // none.
        noDataView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
