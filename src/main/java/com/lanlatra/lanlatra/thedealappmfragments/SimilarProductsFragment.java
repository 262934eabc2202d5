/*
 * Loads products similar to the one named by the productID and slug arguments through service 1027
 * and shows them in a horizontally scrolling single row. Each item offers two actions: the buy
 * action builds a store link, logs an event and opens the link, while the other action replaces
 * the screen with SearchProductFragment for that product and forwards five origin flags. When the
 * response holds an empty hits list, the similar-products section on the detail screen is hidden
 * instead. The layout and the request happen only on the first onCreateView; later calls reuse the
 * view.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.SimilarProductAdapter;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Hits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.SearchVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class SimilarProductsFragment extends Fragment implements ResponseListener {
    /**
     * Static, so every instance shares these flags and they hold the values from the most recent
     * onCreateView that had arguments.
     */
    private static boolean fromHomePriceDrops, fromSearchFragment, booleanFromPDFilter, fromBrandSpecific, fromDetailDialog;
    private RecyclerView recyclerView;
    private ArrayList<Hits> hitsList;
    private GridLayoutManager layoutManager;
    private SimilarProductAdapter adapter;
    private String productId, slug;
    private Context context;
    private Bundle arguments;
    private ProgressBar progressBar;
    private View rootView;
    private Hits selectedHit;
    private SearchProductFragment detailFragment;
    private FragmentTransaction transaction;


    public void setupViews() {
        progressBar = rootView.findViewById(R.id.progressbar1);
        hitsList = new ArrayList<>();
        getActivity().getSupportFragmentManager();

        recyclerView = rootView.findViewById(R.id.horizontal_rv);
        // A span count of 1 with HORIZONTAL orientation gives one row that scrolls sideways.
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void fetchSimilarProducts() {
        // The list is emptied first because onSuccess appends results with addAll rather than
        // replacing them.
        hitsList.clear();
        // Hyphens in the slug become encoded spaces, so "blue-running-shoes" is sent as
        // "blue%20running%20shoes"; a null slug sends an empty title.
        String keyword = slug != null ? slug.replaceAll("-", "%20") : "";
        // With productId "123" and the slug above, the URL ends in
        // 123&title=blue%20running%20shoes after the resource string.
        String similarProductURL = ViewUtils.getLocalizedString(context, R.string.SIMI_PRODUCTS_URL) + productId + "&title=" + keyword;
        ApiClient.getInstance().getJsonData(context, 1027, similarProductURL, SimilarProductsFragment.this);
    }

    @Override
    public void onSuccess(int serviceId, AppBeanData responseData) {

        switch (serviceId) {
            case 1027:
                // A null response is ignored, so the progress bar stays visible.
                if (null != responseData) {
                    SearchVO response = (SearchVO) responseData;
                    // getResult() must be non-null here; only getHits() is checked.
                    if (response.getResult().getHits() != null) {
                        hitsList.addAll(response.getResult().getHits().getHitsArrayList());
                        // The list is shown and the progress bar hidden only when at least one hit
                        // arrived.
                        if (hitsList.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // A new adapter is built on every successful response and receives
                            // hitsList itself, so adapter positions index the same list the
                            // listener reads.
                            adapter = new SimilarProductAdapter(context, hitsList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            adapter.setItemActionListener(new OnTabSelectListener() {
                                @Override
                                public void onTabSelected(int position) {

                                    selectedHit = hitsList.get(position);

                                    String productLink = selectedHit.getSource().getLinkid();
                                    // The network token is refreshed before building the link.
                                    LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                                    // The link is BUY_NOW_PRE_URL, then the hit's link id, then
                                    // BUY_NOW_POST_URL, then the store parameter for the merchant
                                    // name, then LanlaTraBaseAction.emptyString.
                                    String finalString = ViewUtils.getLocalizedString(context, R.string.BUY_NOW_PRE_URL) + productLink +
                                            ViewUtils.getLocalizedString(context, R.string.BUY_NOW_POST_URL) + ViewUtils.storeParam(selectedHit.getSource().getMerchantName()) + LanlaTraBaseAction.emptyString;
                                    ViewUtils.logSelectEvent("11", "SimilarProductItem_Buy_Now_Tapped", "BUY_NOW_TAP");
                                    ViewUtils.openUrl(context,finalString, selectedHit.getSource().getMerchantName());
                                }

                                @Override
                                public void onTabUnselected(int position) {

                                    // This callback serves as the open-details action for an item.
                                    detailFragment = new SearchProductFragment();
                                    selectedHit = hitsList.get(position);
                                    String productId = selectedHit.getSource().getTid();
                                    String slug = selectedHit.getSource().getSlug();
                                    Bundle arguments = new Bundle();
                                    // The hit's slug must be non-null here because it is
                                    // lowercased before it is stored.
                                    arguments.putString("slug", slug.toLowerCase());
                                    arguments.putString("productID", productId);
                                    arguments.putBoolean("fromHomePriceDrops", fromHomePriceDrops);
                                    arguments.putBoolean("fromSearchFragment", fromSearchFragment);
                                    arguments.putBoolean("booleanFromPDFilter", booleanFromPDFilter);
                                    arguments.putBoolean("fromBrandSpecific", fromBrandSpecific);
                                    arguments.putBoolean("fromDetailDialog", fromDetailDialog);
                                    // The search bar, its layout and the bottom navigation are
                                    // hidden before the detail screen replaces this one.
                                    LanlaTraBaseAction.searchView.clearFocus();
                                    LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                                    LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
                                    LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);

                                    detailFragment.setArguments(arguments);
                                    // The detail screen replaces the container content with no
                                    // back-stack entry.
                                    transaction = getFragmentManager().beginTransaction();
                                    transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                                    transaction.replace(R.id.frameContainer, detailFragment, "searchProductFragment");
                                    transaction.commit();
                                }
                            });

                        } else {
                            // Reached only when the hits list came back empty; relies on the
                            // static section view of SearchProductFragment existing. A null hits
                            // object skips this too and leaves the screen unchanged.
                            SearchProductFragment.similarProductLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onError(VolleyError volleyError) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept because it outlives the host activity.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read on every call, so productId, slug and the static flags update even
        // when the view is reused, yet the request below runs only on first inflation.
        arguments = getArguments();
        if (null != arguments) {
            productId = arguments.getString("productID");
            slug = arguments.getString("slug");
            fromHomePriceDrops = arguments.getBoolean("fromHomePriceDrops");
            fromSearchFragment = arguments.getBoolean("fromSearchFragment");
            booleanFromPDFilter = arguments.getBoolean("booleanFromPDFilter");
            fromBrandSpecific = arguments.getBoolean("fromBrandSpecific");
            fromDetailDialog = arguments.getBoolean("fromDetailDialog");
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.simi_product_layout, container, false);
                setupViews();
                // Fetched only when the view is first inflated, after setupViews has created
                // hitsList and the views the response handler uses.
                fetchSimilarProducts();
            } catch (InflateException e) {
                /* keep the current view if inflation fails */
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
