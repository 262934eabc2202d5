/*
 * Shows a bottom sheet whose tabs, Compare, Price Trend and More, are filled from network calls.
 * initviews sets up an empty pager and starts a chain. For an expired deal only the
 * similar-products request runs. Otherwise the compare response starts the graph request, and a
 * graph success with a body or a graph error starts the similar-products request. Each tab is
 * added only when its data arrives, so tab order follows the chain; onSuccess tells responses
 * apart by the code passed to ApiClient, and similarProductsRequested decides what onError does.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.CompareGraphData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.CompareGraphVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareProduct.CompareProductVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CompareDialog extends BottomSheetDialogFragment implements ResponseListener {

    public View rootView;
    public String productId, maxPrice;
    public Bundle arguments;
    public CompareGraphVO graphVO;
    public Context context;
    public TabLayout tabLayout;
    /**
     * Read from the fromExpireDeal argument; when true only similar products are loaded, and an
     * empty result closes the dialog.
     */
    public Boolean fromExpireDeal = false;
    private String encryptedProductId;
    private CompareGraphData graphData;
    private ViewPager viewPager;
    private ArrayList<CompareProductVO> compareProducts = new ArrayList<>();
    private ArrayList<CompareGraphData> graphDataList;
    private CompareProductFragment compareFragment;
    private PriceTrendFragment priceTrendFragment;
    private AllDealFragment allDealFragment;
    /**
     * Static, so all instances share one list; each initviews replaces it with a new empty list.
     */
    private static ArrayList<AllDealHits> allDealHits;
    private ProgressBar progressBar;
    private TextView noDataView;
    private ComparePagerAdapter pagerAdapter;
    /**
     * Set by loadSimilarProducts before its request goes out, so onError can tell a graph-stage
     * error from a similar-products error.
     */
    private boolean similarProductsRequested = false;

    private void initviews() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        progressBar = rootView.findViewById(R.id.topricedrop_progress);
        noDataView = rootView.findViewById(R.id.nodata_viewpagerdialog);
        // The application context is used for URL strings, requests, headers and toasts.
        context = getActivity().getApplicationContext();
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetDialogFragment();
        viewPager = rootView.findViewById(R.id.viewPager);
        pagerAdapter = new ComparePagerAdapter(getChildFragmentManager());
        // Three pages kept on each side of the current one covers every tab this dialog adds, so
        // none is torn down while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The true flag rebuilds the tabs whenever the adapter reports a change, which is how tabs
        // appear as responses arrive.
        tabLayout.setupWithViewPager(viewPager, true);

        graphDataList = new ArrayList<>();
        allDealHits = new ArrayList<>();

        // The tab fragments exist before their tabs are added, so response handlers can hand them
        // data at once.
        compareFragment = new CompareProductFragment();
        priceTrendFragment = new PriceTrendFragment();
        allDealFragment = new AllDealFragment();

        if (fromExpireDeal) {
            loadSimilarProducts();
        } else {
            loadCompareProducts();
        }
    }

    private void loadCompareProducts() {

        // The encrypted id is percent-encoded with Uri.encode; maxPrice is appended as it stands.
        // The response is parsed as a JSON array of CompareProductVO.
        String COMPARE_DEAL_URL = ViewUtils.getLocalizedString(context, R.string.COMPARE_DEAL) +
                "PID=" +
                Uri.encode(encryptedProductId) +
                "&" +
                "mrp=" +
                maxPrice+
                "&" +
                "e=true" +
                "&" +
                "size=0";

        StringRequest dealRequest = new StringRequest(StringRequest.Method.GET, COMPARE_DEAL_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    CompareProductVO[] compairProductListsRespo = new Gson()
                            .fromJson(response, CompareProductVO[].class);

                    // A null parse result skips the Compare tab but still starts the graph
                    // request, as a JSON syntax error does in the catch below.
                    if (compairProductListsRespo != null) {

                        loadGraph();

                        compareProducts.addAll(Arrays.asList(compairProductListsRespo));

                        // For an empty array, e.g. "[]", no Compare tab is added and only the
                        // no-data message shows.
                        if (compareProducts.isEmpty()) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            pagerAdapter.addFragment(compareFragment, "Compare");
                            pagerAdapter.notifyDataSetChanged();

                            if (compareFragment != null) {
                                // The fragment keeps the products itself, so they reach its list
                                // even if its view is created later.
                                compareFragment.setProducts(compareProducts);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        loadGraph();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    loadGraph();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a message is shown; unlike the success path, loadGraph is not called, so a
                // failed compare request ends the chain. Error types not listed leave msg null,
                // which is passed to showToast as is.
                try {
                    String msg = null;
                    if (error instanceof NetworkError) {
                        msg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        msg = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        msg = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        msg = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        msg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        msg = "Connection seems to be slow.. Please wait..";
                    }

                    ViewUtils.showToast(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {

                // Every call of this compare request sends the headers built by getSecureHeaders.
                return LanlaTraBaseAction.getSecureHeaders(context);
            }

        };

        //add request to volley
        LanlaTraBaseAction.addToRequestQueue(dealRequest);
    }

    private void loadGraph() {

        String COMPARE_GRAPH_URL = ViewUtils.getLocalizedString(context, R.string.COMPARE_GRAPH_URL) + Uri.encode(encryptedProductId) + "&enc=1";
        // 1044 is the code onSuccess matches to treat this response as graph data.
        ApiClient.getInstance().getJsonData(context, 1044, COMPARE_GRAPH_URL, this);
    }

    private void loadSimilarProducts() {

        similarProductsRequested = true;
        // productId is appended without encoding; 1014 is the code onSuccess matches for this
        // response.
        String SIMILAR_PRODUCT_URL = ViewUtils.getLocalizedString(context, R.string.SIMILAR_PRODUCT_URL) + productId;
        ApiClient.getInstance().getJsonData(context, 1014, SIMILAR_PRODUCT_URL, this);

    }

    @Override
    public void onSuccess(int mController, AppBeanData appBeanVO) {

        if (mController == 1044) {

            if (appBeanVO != null) {
                try {
                    // Started before the cast and parsing below, so the More tab is still
                    // requested if they throw.
                    loadSimilarProducts();
                    // A response of another type throws ClassCastException here, which the catch
                    // below absorbs.
                    graphVO = (CompareGraphVO) appBeanVO;
                    if (graphVO != null) {
                        noDataView.setVisibility(View.GONE);
                        graphData = graphVO.getCompareGraphData();
                        // The single graph object is wrapped in a one-element list, the form
                        // showGraph takes.
                        graphDataList.addAll(Arrays.asList(graphData));
                        if (!graphDataList.isEmpty()) {
                            // The Price Trend tab is added only when the first attribute has at
                            // least two price points: two trackers give a tab, one gives none. An
                            // empty attribute array throws, and the catch absorbs it.
                            if (graphDataList != null && graphDataList.size()>0 && graphData.getCompareGraphAttributes()[0].getComapreGraphPriceTrackers().size()>1 ){
                                pagerAdapter.addFragment(priceTrendFragment, "Price Trend");
                                pagerAdapter.notifyDataSetChanged();
                                // showGraph needs PriceTrendFragment's view to exist already,
                                // since its lists are made in initChart; otherwise it throws and
                                // the catch below absorbs it.
                                priceTrendFragment.showGraph(graphDataList);
                            }
                        }
                    }
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (appBeanVO != null) {
            if (mController == 1014) {
                try {

                    // Hidden as soon as this last stage answers, whatever the hit list holds.
                    progressBar.setVisibility(View.GONE);
                    // This counts the tabs already added to the adapter.
                    if (pagerAdapter.getCount() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    }

                    AllDealVO allDealVO = (AllDealVO) appBeanVO;
                    // A null hits object or hit list adds no tab; a null result throws
                    // NullPointerException into the catch.
                    if ((allDealVO.getResult().getHits() != null) && (allDealVO.getResult().getHits().getHitsArrayList() != null)) {

                        // An empty hit list adds no More tab. For an expired deal it calls dismiss()
                        // instead.
                        if (allDealVO.getResult().getHits().getHitsArrayList().size() != 0) {
                            // Hits go into the shared static list, which is then passed whole to
                            // the fragment.
                            allDealHits.addAll(allDealVO.getResult().getHits().getHitsArrayList());

                            // The dialog's own arguments go to AllDealFragment, which passes them
                            // to its adapter.
                            allDealFragment.setArguments(arguments);
                            pagerAdapter.addFragment(allDealFragment, "More");
                            pagerAdapter.notifyDataSetChanged();
                            noDataView.setVisibility(View.GONE);

                            if (allDealFragment != null) {
                                allDealFragment.setDeals(allDealHits);

                            }
                        } else if (fromExpireDeal) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A graph error still requests similar products; a similar-products error hides the progress bar.
     */
    @Override
    public void onError(VolleyError volleyError) {
        if (!similarProductsRequested) {
            loadSimilarProducts();
        } else if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read on every call: productID feeds the similar-products URL, while
        // encryptProductID and maxPrice feed the compare and graph URLs.
        arguments = getArguments();
        if (arguments != null) {
            productId = arguments.getString("productID");
            encryptedProductId = arguments.getString("encryptProductID");
            maxPrice = arguments.getString("maxPrice");
            boolean fromCompareAlldeal = arguments.getBoolean("fromCompareAlldeal");
            boolean fromCompareHome = arguments.getBoolean("fromCompareHome");
            boolean fromCompareForum = arguments.getBoolean("fromCompareForum");
            boolean fromCompareSearch = arguments.getBoolean("fromCompareSearch");
            fromExpireDeal = arguments.getBoolean("fromExpireDeal");

        }

        // The kept view is reused after detaching it, so initviews and the request chain run only
        // for the first view made.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // An InflateException leaves rootView null, so null is returned and initviews does
                // not run.
                rootView = inflater.inflate(R.layout.dialog_tab_layout, container, false);
                initviews();
            } catch (InflateException ignored) {
            }

        }

        return rootView;

    }

    /**
     * Holds tab fragments and titles in two parallel lists where index i of each belongs to the
     * same tab; tabs are only appended.
     */
    class ComparePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {


        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        private ArrayList<String> titles = new ArrayList<String>();


        public ComparePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the same fragment instance every time, so a recreated page shows the
            // fragment that already holds the data.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Returning null means this pager saves no fragment states to restore later.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
            // Notifies the pager itself, so a tab appears even without a separate call by the
            // caller.
            notifyDataSetChanged();
        }


    }
}
