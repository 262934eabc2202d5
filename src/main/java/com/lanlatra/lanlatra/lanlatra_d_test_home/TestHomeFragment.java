/*
 * Builds a tabbed home screen on a ViewPager: two fixed tabs (top deals and just-in), an optional
 * price-drop tab controlled by store suffix settings, and one CategoryDealsFragment tab per
 * ordered category name. The first onCreateView inflates the layout and calls setupTabs. That
 * creates the adapter and fixed tabs, then starts loadHotDealSearch, whose Volley response feeds
 * the top-deals fragment and, while fewer than four tabs exist, calls loadHomeData to add category
 * tabs from cached filters. A filter-tag response reaching onSuccess rebuilds orderedNames through
 * applyFilterTags and appends category tabs. The instance is retained across configuration changes
 * and reuses rootView, so this setup runs once per instance.
 */
package com.lanlatra.lanlatra.lanlatra_d_test_home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.OrderedNameVo;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.CategoryDealsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for requests started from dealsFragment, so filter-tag results come
 * back through onSuccess.
 */
public class TestHomeFragment extends Fragment implements ResponseListener {

    private Context context;
    public ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * Static, so every instance of this fragment shares one list; each hot-deal response clears
     * and refills it, and the same list object is handed to dealsFragment.
     */
    private static ArrayList<AllDealHits> allDealHits = new ArrayList<>();

    /**
     * Set in setupViewPager, then replaced by cached filters in loadHomeData or cleared and
     * refilled in applyFilterTags.
     */
    public ArrayList<DataFilter> dataFilters;
    public ArrayList<OrderedNameVo> orderedNames;
    /**
     * Passed to each category fragment through addFilters; applyFilterTags appends to it without
     * clearing, so entries from earlier calls remain.
     */
    private ArrayList<DataFilter> filterList = new ArrayList<>();

    /**
     * Replaced on every loadTopPriceDrop call, even when no tab is added for it.
     */
    PriceDropsFragment topPriceDropFragment;
    TestHomeSubFragment1 dealsFragment;
    AllDealFragment justInFragment;

    /**
     * Kept across view re-creation because the instance is retained; onCreateView returns this
     * same view instead of inflating again.
     */
    private View rootView;

    /**
     * Runs only when onCreateView inflates a new view; any exception thrown here is caught there
     * and falls back to LanlaTraBaseAction.showHomeFragment.
     */
    private void setupTabs() {

        LanlaTraBaseAction.progressBar.setVisibility(View.GONE);


        // Must come first because it creates pagerAdapter, which the addFragment calls below and
        // loadTopPriceDrop need.
        setupViewPager();

        dealsFragment = new TestHomeSubFragment1();
        justInFragment = new AllDealFragment();

        // Tab order is fixed here: Top Deals at index 0 and Just In at index 1, which is why a
        // price-drop tab inserted later goes to index 2.
        pagerAdapter.addFragment(dealsFragment, ViewUtils.getStringForLocale(context, R.string.top_deals));
        pagerAdapter.addFragment(justInFragment, "Just In");
        loadTopPriceDrop(false);
        // Needs dealsFragment to exist, since loadLatestDeals calls into it directly.
        loadLatestDeals();

        // Enables the navigation menu item with ID 103 only after the tabs exist; the null check
        // covers the case where the shared navigation view is not set.
        if (LanlaTraBaseAction.navigationView != null) {
            LanlaTraBaseAction.navigationView.getMenu().findItem(103).setEnabled(true);
        }
    }

    private void setupViewPager() {


        RelativeLayout rlMainLayout = rootView.findViewById(R.id.rl_mainLayout);

        ProgressBar progressBar = rootView.findViewById(R.id._progressbarTestHome);


        tabLayout = rootView.findViewById(R.id.tabs_testhome);
        // Tab strip height is one twenty-fifth of the display height, using integer division; a
        // 1920 px tall display gives 76 px.
        ViewGroup.LayoutParams param = tabLayout.getLayoutParams();
        param.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 25;
        tabLayout.setLayoutParams(param);

        viewPager = rootView.findViewById(R.id.viepagertesthome);
        // Uses getFragmentManager(), so tab fragments are managed by the same manager as this
        // fragment.
        pagerAdapter = new HomePagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The true argument makes the TabLayout rebuild its tabs whenever the adapter reports a
        // data change, which is why every add or insert calls notifyDataSetChanged.
        tabLayout.setupWithViewPager(viewPager, true);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });


        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        // Creating these here is required: applyFilterTags clears them and addCategoryFragments
        // reads orderedNames.size(), which would throw if they were still null.
        dataFilters = new ArrayList<>();
        orderedNames = new ArrayList<>();
    }

    /**
     * loadHotDealSearch only queues an asynchronous request, so getRequestLatestDeals runs before
     * the hot-deal response arrives.
     */
    public void loadLatestDeals() {
            loadHotDealSearch();
        dealsFragment.getRequestLatestDeals(this);
    }

    /**
     * A new PriceDropsFragment is created on every call, but a tab is added only when the
     * "toppricedrop" suffix is present and true. On a language change it is inserted at index 2,
     * right after Top Deals and Just In, unless a price-drop tab is there already; otherwise it is
     * appended. Nothing is added while pagerAdapter is null.
     */
    public void loadTopPriceDrop(boolean isChangeLanguage) {
        topPriceDropFragment = new PriceDropsFragment();
        if (ViewUtils.storeSuffixes.containsKey("toppricedrop") && Boolean.valueOf(ViewUtils.storeSuffixes.get("toppricedrop"))) {
            String fragmentName = "";
            if (ViewUtils.storeSuffixes.containsKey("toppricedropname")) {
                fragmentName = String.valueOf(ViewUtils.storeSuffixes.get("toppricedropname"));
            } else {
                fragmentName = ViewUtils.getStringForLocale(context, R.string.top_price_drop);
            }
            if (pagerAdapter != null) {
                if (isChangeLanguage) {
                    // The count check short-circuits first, so getItem(2) is only called when
                    // index 2 exists; with just the two fixed tabs (count 2), the price-drop tab
                    // is inserted at index 2.
                    if (pagerAdapter.getCount() < 3 || !(pagerAdapter.getItem(2) instanceof PriceDropsFragment)) {
                        pagerAdapter.insertFragment(2, topPriceDropFragment, fragmentName);
                    }
                } else {
                    pagerAdapter.addFragment(topPriceDropFragment, fragmentName);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps two parallel lists in which index i of fragments and titles describe the same tab, so
     * every add or insert must update both at the same position.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ArrayList<String> titles = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
            notifyDataSetChanged();
        }

        /**
         * pos must be between 0 and the current count, or ArrayList.add throws
         * IndexOutOfBoundsException.
         */
        public void insertFragment(int pos, Fragment fragment, String title) {
            fragments.add(pos, fragment);
            titles.add(pos, title);
            notifyDataSetChanged();
        }

        /**
         * The base implementation is not called: a fragment is removed only when its position is
         * no longer below the page count, so pages scrolled off screen stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final int pageCount = getCount();

            if (position >= pageCount) {
                Fragment fragment = (Fragment) object;
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returns null, so the adapter saves no page state and pages are not restored from it.
         */
        @Override
        public Parcelable saveState() {
            Bundle bundle = null;
            return bundle;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    /**
     * Code 1013 is treated as a FilterTag response. With data, applyFilterTags turns its tags into
     * tabs; addCategoryFragments runs for any other response. Any exception, including a failed
     * cast, is printed and dropped.
     */
    @Override
    public void onSuccess(int webServiceCode, AppBeanData response) {
        try {
            if (webServiceCode == 1013) {
                FilterTag filter = (FilterTag) response;
                if (filter.getData() != null) {
                    applyFilterTags(filter.getData());
                    return;
                }
            }
            addCategoryFragments();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Category tabs come from cached ordered names, each CategoryDealsFragment receiving its
     * OrderedNameVo in a Bundle under "nameArrayListobject"; the cached filters replace
     * dataFilters and filterList only when non-empty.
     */
    public void loadHomeData(){
        if (ViewUtils.getFilters(context) != null && ViewUtils.getFilters(context).size() != 0) {
            dataFilters = ViewUtils.getFilters(context);

            filterList = ViewUtils.getFilters(context);
        }
        if (ViewUtils.getOrderedNames(context) != null && ViewUtils.getOrderedNames(context).size() != 0) {
            orderedNames = ViewUtils.getOrderedNames(context);
            // Tabs are added only when the first cached entry is non-null; the size check below is
            // already true at this point.
            if(orderedNames.get(0) != null)
            if(orderedNames.size() != 0) {
                for (OrderedNameVo body : orderedNames) {

                        Bundle nameArrayListBundleObject = new Bundle();
                        nameArrayListBundleObject.putSerializable("nameArrayListobject", body);
                        Fragment categoryDealsFragment = new CategoryDealsFragment();
                        categoryDealsFragment.setArguments(nameArrayListBundleObject);

                        // The title is built by string concatenation, so a null name shows as the
                        // text "null".
                        pagerAdapter.addFragment(categoryDealsFragment, "" + body.getName());
                        pagerAdapter.notifyDataSetChanged();
                    }

            }
        }
    }

    /**
     * Appends one tab per entry of orderedNames in its current order and does not remove existing
     * category tabs, so each call adds tabs again.
     */
    private void addCategoryFragments(){
        if (orderedNames.size() != 0) {
            if(orderedNames.get(0) != null) {
                for (OrderedNameVo body : orderedNames) {
                    Bundle nameArrayListBundleObject = new Bundle();
                    nameArrayListBundleObject.putSerializable("nameArrayListobject", body);
                    CategoryDealsFragment fragment = new CategoryDealsFragment();
                    fragment.setArguments(nameArrayListBundleObject);

                    pagerAdapter.addFragment(fragment, "" + body.getName());
                    pagerAdapter.notifyDataSetChanged();
                    // Filters are passed after the fragment is added to the adapter, using the
                    // shared filterList.
                    fragment.addFilters(filterList);

                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {

    }


    /**
     * context is taken from the activity here and used by every loader below, so these must not
     * run before attachment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();

        Typeface tf = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/fontawesome-webfont.ttf");


    }

    /**
     * Retaining the instance keeps rootView, pagerAdapter and the tab fragments alive across
     * configuration changes, which the view reuse in onCreateView relies on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained view may still belong to its previous parent; it is detached first because a
        // view with a parent cannot be added to a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(R.layout.test_home, container, false);
                setupTabs();
            } catch (Exception exception) {
                LanlaTraBaseAction.showHomeFragment();
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.putFragment(outState, "testHomeFragment", this);
        }
    }

    /**
     * Detaching and re-attaching in one transaction re-runs the view lifecycle;
     * commitAllowingStateLoss lets this commit even after state has been saved.
     */
    public void applyTransaction(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.detach(this);
        fragmentTransaction.attach(this);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilds orderedNames from the given filters, sorts it, then calls addCategoryFragments,
     * which adds one tab per remaining entry.
     */
    public void applyFilterTags(ArrayList<DataFilter> dataFilterArrayList) {
        dataFilters.clear();
        orderedNames.clear();
        dataFilters.addAll(dataFilterArrayList);
        filterList.addAll(dataFilterArrayList);

        for (int Index = 0; Index < dataFilters.size(); Index++) {

            String parentId = dataFilters.get(Index).getAttributes().getParentID();

            if (parentId != null) {
                // Only filters whose parent ID is one of these two values, that are flagged for
                // the home page and have a name, become category tabs.
                if (parentId.equals("10") || parentId.equals("116")) {
                    // equals(true) compares with Boolean.TRUE; a null flag throws
                    // NullPointerException here, which onSuccess catches and prints, so no tabs
                    // are added.
                    if (dataFilters.get(Index).getAttributes().getShowonHomePage().equals(true)) {
                        if (dataFilters.get(Index).getAttributes().getName() != null) {
                            OrderedNameVo orderedNameVo = new OrderedNameVo();
                            orderedNameVo.setName(dataFilters.get(Index).getAttributes().getName());
                            orderedNameVo.setDisplayOrder(dataFilters.get(Index).getAttributes().getDisplayOrder());
                            orderedNameVo.setParentID(dataFilters.get(Index).getAttributes().getParentID());
                            orderedNameVo.setDescription(dataFilters.get(Index).getAttributes().getDescription());
                            orderedNameVo.setDescriptionColor(dataFilters.get(Index).getAttributes().getColor());
                            orderedNames.add(orderedNameVo);
                        }
                    }
                }
            }
        }

        // Sorts by display order ascending using subtraction; orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(orderedNames, new Comparator<OrderedNameVo>() {
            @Override
            public int compare(OrderedNameVo m1, OrderedNameVo m2) {
                return m1.getDisplayOrder() - m2.getDisplayOrder();
            }
        });

        if (!orderedNames.isEmpty()) {
            pagerAdapter.notifyDataSetChanged();
        }
        addCategoryFragments();

    }

    /**
     * The request runs only when the localized hot-deal URL passes ViewUtils.isValidUrl; otherwise
     * nothing is loaded and the progress bar stays as setupTabs left it.
     */
    public void loadHotDealSearch() {
        try {
            if (ViewUtils.isValidUrl(ViewUtils.getLocalizedString(context, R.string.HOT_DEAL_SEARCH_URL))) {
                JsonObjectRequest hotDealRequest = new JsonObjectRequest(Request.Method.GET, ViewUtils.getLocalizedString(context, R.string.HOT_DEAL_SEARCH_URL), null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // A response without a "result" object throws JSONException,
                                    // which is caught and printed; an empty "{}" result is skipped
                                    // with no UI change.
                                    JSONObject jsonObject = response.getJSONObject("result");
                                    if (!jsonObject.toString().equals("{}")) {
                                        Gson gson = new Gson();
                                        // The whole response, not just the "result" object, is
                                        // parsed into AllDealVO.
                                        AllDealVO hotDealsResult = gson.fromJson(response.toString(), AllDealVO.class);


                                        if (hotDealsResult != null) {
                                            // The shared list is cleared before refilling so
                                            // repeated responses do not duplicate hits; when hits
                                            // are null it stays empty but is still passed on.
                                            if (allDealHits != null) {
                                                allDealHits.clear();
                                            }
                                            if (hotDealsResult.getResult().getHits() != null) {
                                                allDealHits.addAll(hotDealsResult.getResult().getHits().getHitsArrayList());
                                            }
                                            dealsFragment.addbundledata(allDealHits, context, TestHomeFragment.this);
                                            LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
                                            if (TestHomeSubFragment1.rlmainfragment != null) {
                                                TestHomeSubFragment1.rlmainfragment.setVisibility(View.VISIBLE);
                                            }
                                            dealsFragment.getRequestBanner(pagerAdapter);
                                            // With the two fixed tabs plus an optional price-drop
                                            // tab the count is 2 or 3, so category tabs are loaded
                                            // only while none have been added yet.
                                            if (pagerAdapter.getCount() < 4) {
                                                loadHomeData();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    // Maps the Volley error class to a toast message; for error types not listed
                    // here, errorMsg stays null and is passed to showToast as is.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        String errorMsg = null;

                        try {
                            if (volleyError instanceof NetworkError) {
                                errorMsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof ServerError) {
                                errorMsg = "The server is currently unavailable. Please try again after some time!!";
                            } else if (volleyError instanceof AuthFailureError) {
                                errorMsg = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof ParseError) {
                                errorMsg = "Something went wrong. Please try again after sometime";
                            } else if (volleyError instanceof NoConnectionError) {
                                errorMsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (volleyError instanceof TimeoutError) {
                                errorMsg = "Connection seems to be slow.. Please wait..";
                            }
                            ViewUtils.showToast(context, errorMsg);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String, String> headers = LanlaTraBaseAction.getSessionHeaders(context);
                        return headers;
                    }

                    // A 503 response with a body shows the maintenance toast and returns the
                    // original error; any other response with a body is replaced by a VolleyError
                    // whose message is the body text.
                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        if (error.networkResponse != null) {
                            if ((error.networkResponse.data != null)) {
                                if (error.networkResponse.statusCode == 503) {
                                    ViewUtils.showLongToastOnMainThread(context, ViewUtils.getStringForLocale(context, R.string.tda_under_maintainace));

                                } else {
                                    error = new VolleyError(new String(error.networkResponse.data));
                                }
                            }
                        }
                        return error;
                    }
                };
                // 15 s initial timeout with 3 retries; with Volley's default multiplier of 1, each
                // retry doubles the timeout, giving 15 s, 30 s, 60 s and 120 s.
                int socketTimeout = 15 * 1000;
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                        socketTimeout, 3,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                hotDealRequest.setRetryPolicy(retryPolicy);
                // Add the request to the RequestQueue.
                LanlaTraBaseAction.addToRequestQueue(hotDealRequest);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }



    /**
     * pagerAdapter is created only in setupViewPager, so calling this before the view is created
     * throws NullPointerException.
     */
    public int getPageCount(){
        return pagerAdapter.getCount();
    }


}
