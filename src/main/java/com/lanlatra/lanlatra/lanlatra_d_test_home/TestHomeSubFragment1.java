/*
 * Shows the home tab's deal sections: a looping banner pager, a horizontal strip of super deals, a
 * two-column grid of latest deals, a config-driven notice bar and a row of subscribed notification
 * categories. Data comes from Volley GET requests, started by outside callers (getRequestBanner,
 * getRequestLatestDeals, addbundledata) or by a swipe refresh. Each response is parsed with Gson
 * into AllDealVO and copied into static hit lists and adapters. A response can arrive before
 * onCreateView, so the banner callback may inflate the root view v itself and onCreateView then
 * reuses it, and most callbacks null-check views for that reason. Responses that first reveal
 * content also call TestHomeFragment.loadHomeData while its page count is below 4.
 */
package com.lanlatra.lanlatra.lanlatra_d_test_home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.AllDealAdapter4;
import com.lanlatra.lanlatra.adapters.BannerAdapter;
import com.lanlatra.lanlatra.adapters.SubCategoryAdapter;
import com.lanlatra.lanlatra.adapters.SuperDealAdapter;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.banner.LoopingViewPager;
import com.lanlatra.lanlatra.category2.CategoryNotificationFragment;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo.Notice;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Data;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Included;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Hits;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The instance is retained across configuration changes (setRetainInstance in onCreate), so its
 * fields, including the inflated root view v, outlive a single view lifecycle.
 */
public class TestHomeSubFragment1 extends Fragment implements  Serializable{

    /**
     * These are static, so every instance shares them and they point at whichever views initviews
     * or the banner callback looked up last.
     */
    public static RelativeLayout rlmainfragment, rl_super,rl_latestDeals,rl_hor_List,bannerlisttitlelay,rl_notice;
    /**
     * Static lists shared by all instances; each is cleared and refilled only by its own response
     * handler: super by the swipe refresh, latest by getRequestLatestDeals, banner by
     * getRequestBanner.
     */
    private static ArrayList<AllDealHits> hitsArrayListSuper = new ArrayList<>();
    private static ArrayList<AllDealHits> hitsArrayListLatest = new ArrayList<>();
    private static ArrayList<AllDealHits> hitsArrayListBanner = new ArrayList<>();
    /**
     * Last indicator progress reported by the banner pager's listener; written from the listener
     * in getRequestBanner.
     */
    public static int loopingpositionbanner = 0;
    public static TextView tvAddFaNoti,tvNotificationFa;
    public Hits hits;
    public SwipeRefreshLayout swipeRefreshLayoutTestHome;
    public ArrayList<Data> dataArrayList = new ArrayList<>();
    public ArrayList<Included> includedArrayList = new ArrayList<>();

    private LinearLayout rl_mainContent;
    /**
     * The most recent parsed response for each section, kept after the hits are copied into the
     * static lists.
     */
    private AllDealVO superDealData, latestDealData, bannerDealData;
    private Context mContext;
    private TextView tvlatestDeals,tvBannerTitle,tvNotice;
    private AllDealFragment3 newAllDealFragment;
    private RecyclerView recycler_view_super, recycler_view_latestDeals,rvNoti;
    private Typeface fontAwsome1;
    /**
     * Both are created in initviews with the same pattern and handed to the deal adapters; they
     * stay null until initviews runs.
     */
    private SimpleDateFormat output, sdf;
    private AllDealAdapter4 latestDealAdapterNew;
    private SuperDealAdapter superDealsAdapterNew;
    private BannerAdapter bannerAdapterNew;
    SubCategoryAdapter homeNotiAdapter;
    private GridLayoutManager mLayoutManagerLatestDeals;
    private LinearLayoutManager mLayoutManagerSuperDeals;
    private LinearLayout ll_mydeal,ll_viewall_topdeals;
    /**
     * Container passed to the first onCreateView; the banner callback inflates against it, and a
     * non-null value tells onCreateView that initviews has already run.
     */
    private ViewGroup containerinflate;
    /**
     * Root view, inflated either by onCreateView or by the banner callback, and kept across view
     * recreations because the instance is retained.
     */
    private View v;
    private TextView tvRushZone, tvSubCatFirst, tv_viewall;
    /**
     * Set by addbundledata; the swipe refresh and banner callbacks pass it on so they can ask the
     * home fragment to load more pages. Null until addbundledata is called.
     */
    TestHomeFragment lanlaTra_homeFragmentinstance;
    LayoutInflater layoutInflatertesthome;
    private LoopingViewPager viewPagerbanner;
    /**
     * Subscribed notification categories read from the Room notification DAO; it decides whether
     * the category row or the first-subscription prompt is shown.
     */
    private ArrayList<ConfigEntity> subscribeNotiList;
    FloatingActionButton fabfilter;
    Button btnCrash;

    public TestHomeSubFragment1() {
    }


    /**
     * Binds every view from v, sets visibility from config and the database, builds the adapters
     * and attaches the click and refresh listeners. It needs v already inflated, and mContext and
     * fontAwsome1 set by onAttach. onCreateView calls it only on the path where the fragment has
     * no container yet, so it runs at most once per retained instance in that flow.
     */
    private void initviews() {


        fabfilter=v.findViewById(R.id.fabfilter);

        rlmainfragment = v.findViewById(R.id.rlmainfragment);
        // Kept hidden until a banner or latest-deals response, or onCreateView after an earlier
        // banner, makes it visible.
        rlmainfragment.setVisibility(View.GONE);
        rl_super = v.findViewById(R.id.rl_super);
        rl_latestDeals = v.findViewById(R.id.rl_latestDeals);
        ll_viewall_topdeals = v.findViewById(R.id.ll_viewall_topdeals);
        rl_hor_List=v.findViewById(R.id.rl_hor_list1);
        bannerlisttitlelay = v.findViewById(R.id.bannerlisttitlelay);
        ll_mydeal = v.findViewById(R.id.ll_mydeal);
        rl_notice=v.findViewById(R.id.rl_notice);
        tvNotice=v.findViewById(R.id.tvNotice);

        // My Deals is shown only when enabled in the config
        if(ViewUtils.storeSuffixes.containsKey("myDeals")) {
            String value = ViewUtils.storeSuffixes.get("myDeals");
            // Boolean.valueOf is true only for the text "true" in any letter case, so "TRUE" shows
            // My Deals while "yes", "1" or a null value hide it.
            if(Boolean.valueOf(value)) {
                ll_mydeal.setVisibility(View.VISIBLE);
            } else {
                ll_mydeal.setVisibility(View.GONE);
            }
        } else {
            ll_mydeal.setVisibility(View.GONE);
        }

        // setNotice uses rl_notice and tvNotice, so it must stay after the two lookups above.
        setNotice();

        swipeRefreshLayoutTestHome = v.findViewById(R.id.swipe_torefresh_layout_testhome);
        tv_viewall = v.findViewById(R.id.viewallimage);
        tvBannerTitle = v.findViewById(R.id.bannerlisttitle);
        tvlatestDeals = v.findViewById(R.id.tv_latestDeals);
        recycler_view_super = v.findViewById(R.id.recycler_view_super);
        recycler_view_latestDeals = v.findViewById(R.id.recycler_view_latestDeals);
        viewPagerbanner = v.findViewById(R.id.recyclerviewbanner);
        tvNotificationFa = v.findViewById(R.id.tvNotificationFa);
        tvNotificationFa.setTypeface(fontAwsome1);
        tvAddFaNoti = v.findViewById(R.id.tvAddFaNoti);
        tvAddFaNoti.setTypeface(fontAwsome1);
        rvNoti = v.findViewById(R.id.rvNoti);
        tvSubCatFirst = v.findViewById(R.id.tvSubCatFirst);
        subscribeNotiList = new ArrayList<>();
        AppDatabase database = ViewUtils.database;
        // With no database the list stays empty, so the first-subscription prompt is shown instead
        // of the category row.
        if(database!=null)
        {
            subscribeNotiList.addAll(database.getNotificationDao().getAll());
        }

            if (subscribeNotiList.size() != 0) {
                rvNoti.setVisibility(View.VISIBLE);
                tvSubCatFirst.setVisibility(View.GONE);
            } else {
                rvNoti.setVisibility(View.GONE);
                tvSubCatFirst.setVisibility(View.VISIBLE);
            }

        // Test button that forces a crash
        btnCrash = new Button(mContext);
        btnCrash.setText("Crash!");
        btnCrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new RuntimeException("Test Crash"); // Force a crash
            }
        });

        // Code to show notification icons
        homeNotiAdapter = new SubCategoryAdapter(mContext, subscribeNotiList, getFragmentManager());
        // The category row scrolls sideways, left to right (reverseLayout false).
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvNoti.setLayoutManager(mLayoutManager);
        rvNoti.setItemAnimator(new DefaultItemAnimator());
        rvNoti.setAdapter(homeNotiAdapter);

        mLayoutManagerSuperDeals = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Latest deals use two columns that fill downward.
        mLayoutManagerLatestDeals = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        recycler_view_super.setLayoutManager(mLayoutManagerSuperDeals);
        recycler_view_latestDeals.setLayoutManager(mLayoutManagerLatestDeals);

        try {
            // The 'T' and 'Z' are quoted literals, so the trailing Z is matched as plain text
            // rather than read as a zone; with no zone set, both formats use the device's default
            // time zone.
            output = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Deals that arrived before this view (addbundledata, getRequestLatestDeals) go into the new adapters.
        ArrayList<AllDealHits> earlySuperHits = superDealsAdapterNew == null ? new ArrayList<AllDealHits>() : SuperDealAdapter.deals;
        // The adapter is rebuilt here so it gets the date formats created above; one made by
        // addbundledata received them while they were still null.
        superDealsAdapterNew = new SuperDealAdapter(mContext, sdf, output, getFragmentManager());
        superDealsAdapterNew.addHits(earlySuperHits);
        latestDealAdapterNew = new AllDealAdapter4(mContext, sdf, output, getFragmentManager());
        // hitsArrayListLatest may already hold hits if getRequestLatestDeals answered before the
        // view existed.
        latestDealAdapterNew.addDeals(hitsArrayListLatest);

        recycler_view_latestDeals.setAdapter(latestDealAdapterNew);
        recycler_view_super.setAdapter(superDealsAdapterNew);

        tvRushZone = v.findViewById(R.id.tvRushZone);
        // Alpha goes from 1 to 0 over 1000 ms and reverses on each repeat, so the label fades out
        // for one second and back in for the next, without end.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        tvRushZone.startAnimation(anim);

        // The grid does not take part in nested scrolling, so its parent scrolls it along with the
        // other sections.
        recycler_view_latestDeals.setNestedScrollingEnabled(false);

        tv_viewall.setTypeface(fontAwsome1);
        tvBannerTitle.setTypeface(fontAwsome1);
        tvlatestDeals.setTypeface(fontAwsome1);
        viewPagerbanner.setSaveEnabled(true);
        viewPagerbanner.setClipToPadding(false);
        viewPagerbanner.setOffscreenPageLimit(15);
        // Passes the home fragment reference set by addbundledata; if that was never called it is
        // null and the refresh skips the page-count check.
        swipeRefreshLayoutTestHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swiperefreshTestHomeSubFragment1(lanlaTra_homeFragmentinstance);
            }
        });

        // The add icon, the first-subscription prompt and the filter button all open the same
        // CategoryNotificationFragment through LanlaTraBaseAction.
        tvAddFaNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanlaTraBaseAction.showNotifications(new CategoryNotificationFragment());
            }
        });

        tvSubCatFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanlaTraBaseAction.showNotifications(new CategoryNotificationFragment());
            }
        });

        fabfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanlaTraBaseAction.showNotifications(new CategoryNotificationFragment());
            }
        });

        // Sets the toolbar for the all deals screen before swapping frameContainer to
        // AllDealFragment3 with loadForFirst set to true. The allDealsReturnHome flag is set too.
        ll_viewall_topdeals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.titleText.setText(R.string.alldeals);
                LanlaTraBaseAction.notificationBadgeLayout.setVisibility(View.GONE);

                // Opens New Fragment
                Bundle ab = new Bundle();
                ab.putBoolean("loadForFirst", true);
                newAllDealFragment = new AllDealFragment3();
                LanlaTraBaseAction.allDealsReturnHome = true;
                newAllDealFragment.setArguments(ab);
                // commitAllowingStateLoss lets the replace go ahead even after the activity has
                // saved its state; in that case the change can be lost if the state is restored.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frameContainer, newAllDealFragment, "newAllDealFragment");
                ft.commitAllowingStateLoss();
            }
        });

        tvNotificationFa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the child fragment manager, so the dialog belongs to this fragment rather
                // than to the activity.
                ViewUtils.showTroubleshootDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * Receives super-deal hits from the home fragment and may run before the view exists. It keeps
     * the first context it sees and always replaces the home fragment reference. If no adapter
     * exists yet, it creates one and gives it the hits; initviews later moves them to its own
     * adapter. An empty list changes nothing beyond the context and the reference.
     */
    public void addbundledata(ArrayList<AllDealHits> superDealHitsArrayList, Context mContext, TestHomeFragment lanlaTra_homeFragmentinstance) {

        if (this.mContext == null) {
            this.mContext = mContext;
        }

        this.lanlaTra_homeFragmentinstance = lanlaTra_homeFragmentinstance;


        if (superDealsAdapterNew == null) {
            // Before initviews, sdf and output are still null when they are passed here.
            superDealsAdapterNew = new SuperDealAdapter(this.mContext, sdf, output, getFragmentManager());
        }

        if (superDealHitsArrayList.size() > 0) {
            superDealsAdapterNew.addHits(superDealHitsArrayList);
            superDealsAdapterNew.notifyDataSetChanged();

            // recycler_view_super is null until initviews or the banner callback has looked it up,
            // so visibility is only changed once the views are bound.
            if (recycler_view_super != null) {
                recycler_view_super.setVisibility(View.VISIBLE);
                rl_hor_List.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests banner deals from the localized BANNER_SEARCH_URL with secure headers. On success
     * it replaces the banner hits, builds a new BannerAdapter and binds it to the pager, starts
     * auto scroll and shows the main layout. If the given pager adapter has fewer than 4 pages, it
     * asks the stored home fragment to load home data.
     */
    public void getRequestBanner(final TestHomeFragment.HomePagerAdapter pagerAdapter) {
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, ViewUtils.getStringForLocale(mContext, R.string.BANNER_SEARCH_URL), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            AppBeanData vo = null;
                            Gson gson = new Gson();

                            // The first parse only tests for a null result; the second produces
                            // the object that is used.
                            if (gson.fromJson(response.toString(), AllDealVO.class) != null) {
                                vo = gson.fromJson(response.toString(), AllDealVO.class);
                                bannerDealData = (AllDealVO) vo;

                                if (bannerDealData != null) {
                                    if (bannerDealData.getResult().getHits() != null) {

                                        // Clearing before addAll replaces the banner hits, so
                                        // repeated calls do not pile up duplicates.
                                        if (hitsArrayListBanner != null) {
                                            hitsArrayListBanner.clear();
                                        }
                                        hitsArrayListBanner.addAll((bannerDealData.getResult().getHits()).getHitsArrayList());

                                        bannerAdapterNew = new BannerAdapter(mContext, hitsArrayListBanner, true);
                                        try {

                                            // If the banner response arrives before onCreateView,
                                            // the layout is inflated here. onCreateView then keeps
                                            // this view and runs initviews on it.
                                            if (v == null) {
                                                // Inflates without running initviews; only the views
                                                // this callback needs are looked up below. When
                                                // onCreateView has not run yet, containerinflate is
                                                // null and no parent layout params are applied.
                                                v = ((LayoutInflater) mContext
                                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                                        R.layout.fragment_test_home_sub_fragment1, containerinflate, false);
                                            }
                                            // Looked up again each time because v may have just
                                            // been inflated; this also overwrites the static
                                            // rlmainfragment.
                                            viewPagerbanner = v.findViewById(R.id.recyclerviewbanner);
                                            rlmainfragment = v.findViewById(R.id.rlmainfragment);
                                            recycler_view_super = v.findViewById(R.id.recycler_view_super);

                                            viewPagerbanner.setAdapter(bannerAdapterNew);
                                            viewPagerbanner.setBackgroundColor(Color.WHITE);
                                            viewPagerbanner.startAutoScroll();

                                            viewPagerbanner.setIndicatorPageChangeListener(new LoopingViewPager.OnIndicatorChangeListener() {
                                                @Override
                                                public void onIndicatorPositionChanged(int progress) {

                                                    // Stores the indicator progress statically and
                                                    // re-lays out the pager so the new page is measured.
                                                    loopingpositionbanner = progress;
                                                    viewPagerbanner.requestLayout();
                                                }

                                                @Override
                                                public void onIndicatorScrolled(int position, float positionOffset) {
                                                }
                                            });

                                            rlmainfragment.setVisibility(View.VISIBLE);

                                            if (pagerAdapter != null) {
                                                // For example, with 3 pages the home fragment loads
                                                // more data; with 4 or more nothing is requested.
                                                if (pagerAdapter.getCount() < 4) {
                                                    if (lanlaTra_homeFragmentinstance != null) {
                                                        lanlaTra_homeFragmentinstance.loadHomeData();
                                                    }
                                                }
                                            }

                                            // This lookup comes from initviews; every step in this
                                            // block is covered by the catch below, so any
                                            // exception here is only logged.
                                            bannerlisttitlelay.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        String toastMsg = null;

                        // Volley's NoConnectionError extends NetworkError, so it is caught by this
                        // first branch, which shows the same message. Error types not listed leave
                        // toastMsg null, and it is passed to showToast as is.
                        if (error instanceof NetworkError) {
                            toastMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            toastMsg = "The server is currently unavailable. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            toastMsg = "Something went wrong. Please try again after sometime";
                        } else if (error instanceof ParseError) {
                            toastMsg = "Something went wrong. Please try again after sometime";
                        } else if (error instanceof NoConnectionError) {
                            toastMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            toastMsg = "Connection seems to be slow.. Please wait..";
                        }

                        if (mContext == null) {
                            // Falls back to the activity's base context when no context was stored
                            // yet.
                            mContext = getActivity().getBaseContext();
                        }

                        ViewUtils.showToast(mContext, toastMsg);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }) {
                // Resolves a context first from the stored field, then the activity, then the
                // parent fragment, since the secure headers are built from it.
                public Map<String, String> getHeaders() {

                    if (mContext == null) {
                        mContext = getActivity();
                        if (mContext == null) {
                            mContext = getParentFragment().getContext();
                        }
                    }
                    return LanlaTraBaseAction.getSecureHeaders(mContext);
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError error) {
                    VolleyError returnError = error;
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        switch (response.statusCode) {
                            case 503:
                                ViewUtils.showLongToastOnMainThread(mContext, ViewUtils.getStringForLocale(mContext, R.string.tda_under_maintainace));
                                break;

                            default:
                                returnError = new VolleyError(new String(error.networkResponse.data));
                                break;
                        }
                    }
                    return returnError;
                }

            };

            // Adding request to request queue
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
            LanlaTraBaseAction.addToRequestQueue(jsonObjReq);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests latest deals from ALLDEAL_BASE_URL with "&size=0&deals=true" appended, using
     * session headers instead of the secure headers the other two requests use. On success it
     * clears and refills the static latest list and the grid adapter, and shows the section and
     * the view-all link. The first time the main layout goes from hidden to visible, it may also
     * ask the home fragment for more pages.
     */
    public void getRequestLatestDeals(final TestHomeFragment testHomeFragment) {
        try {

            // The URL is built the same way twice; if it is not valid, nothing is sent and no
            // callback runs.
            if(ViewUtils.isValidUrl(ViewUtils.getLocalizedString(mContext, R.string.ALLDEAL_BASE_URL)+"&size=0&deals=true")) {
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, (ViewUtils.getLocalizedString(mContext, R.string.ALLDEAL_BASE_URL)+"&size=0&deals=true"), null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {


                                AppBeanData vo = null;
                                Gson gson = new Gson();
                                if (gson.fromJson(response.toString(), AllDealVO.class) != null) {
                                    vo = gson.fromJson(response.toString(), AllDealVO.class);

                                    latestDealData = (AllDealVO) vo;
                                    if (latestDealData != null) {
                                        // The list is cleared even when the response has no hits,
                                        // which leaves the grid empty.
                                        hitsArrayListLatest.clear();

                                        if (latestDealAdapterNew != null) {
                                            latestDealAdapterNew.clearDeals();
                                        }

                                        if (latestDealData.getResult().getHits() != null) {
                                            hitsArrayListLatest.addAll((latestDealData.getResult().getHits()).getHitsArrayList());
                                            if (rl_latestDeals != null) {
                                                rl_latestDeals.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        if (hitsArrayListLatest != null) {
                                            try {
                                                // If this answers before initviews,
                                                // latestDealAdapterNew is still null; the exception
                                                // is caught, and initviews later passes
                                                // hitsArrayListLatest to the adapter it builds.
                                                latestDealAdapterNew.addDeals(hitsArrayListLatest);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (ll_viewall_topdeals != null) {
                                            if (ll_viewall_topdeals.getVisibility() == View.GONE) {
                                                ll_viewall_topdeals.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        if (recycler_view_latestDeals != null) {
                                            recycler_view_latestDeals.setVisibility(View.VISIBLE);
                                        }


                                        // Only the first response that reveals the hidden main
                                        // layout takes this branch; later responses leave the home
                                        // fragment alone.
                                        if (rlmainfragment != null) {
                                            if (rlmainfragment.getVisibility() == View.GONE) {
                                                rlmainfragment.setVisibility(View.VISIBLE);

                                                if (testHomeFragment != null) {
                                                    // For example, a page count of 0 or 4 does nothing,
                                                    // while 2 calls loadHomeData. The swipe refresh
                                                    // passes null, so this check is skipped.
                                                    if (testHomeFragment.getPageCount() == 0) {
                                                    } else {
                                                        if (testHomeFragment.getPageCount() < 4) {
                                                            if (testHomeFragment != null) {
                                                                testHomeFragment.loadHomeData();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {

                            String toastMsg = null;
                            if (error instanceof NetworkError) {
                                toastMsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                toastMsg = "The server is currently unavailable. Please try again after some time!!";
                            } else if (error instanceof AuthFailureError) {
                                toastMsg = "Something went wrong. Please try again after sometime";
                            } else if (error instanceof ParseError) {
                                toastMsg = "Something went wrong. Please try again after sometime";
                            } else if (error instanceof NoConnectionError) {
                                toastMsg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                toastMsg = "Connection seems to be slow.. Please wait..";
                            }


                            ViewUtils.showToast(mContext, toastMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ){
                    public Map<String, String> getHeaders() {

                        // Session headers here, unlike the secure headers used by the banner and
                        // hot-deal requests.
                        return LanlaTraBaseAction.getSessionHeaders(mContext);
                    }

                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {
                        VolleyError returnError = error;
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                case 503:
                                    ViewUtils.showLongToastOnMainThread(mContext, ViewUtils.getStringForLocale(mContext, R.string.tda_under_maintainace));
                                    break;

                                default:
                                    returnError = new VolleyError(new String(error.networkResponse.data));
                                    break;
                            }
                        }
                        return returnError;
                    }

                };
                // Adding request to request queue
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
                LanlaTraBaseAction.addToRequestQueue(jsonObjReq);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The font loaded below is needed by initviews, which applies it to several icon labels,
        // so this must run before the view is created.
        this.mContext = context;
        if (mContext == null) {
            mContext = getActivity().getBaseContext();
        }

        fontAwsome1 = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the attach context with the activity. setRetainInstance keeps this object, with
        // v and the adapters, across configuration changes.
        mContext = getActivity();
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (v != null && containerinflate != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            // A view can have only one parent, and returning a view that is still attached would
            // fail when the framework adds it again.
            if (parent != null)
                parent.removeView(v);
        } else {
            try {
                if (v == null)
                    v = inflater.inflate(R.layout.fragment_test_home_sub_fragment1, container, false);
                containerinflate = container;
                layoutInflatertesthome = inflater;

                initviews();
                // A banner that came before this view has shown the main layout already.
                if (bannerAdapterNew != null)
                    rlmainfragment.setVisibility(View.VISIBLE);
            } catch (InflateException e) {
                // the view stays null when inflation fails
            }
        }
        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll started by the banner callback is paused while the fragment is not in the
        // foreground and resumed in onResume.
        viewPagerbanner.pauseAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
       viewPagerbanner.resumeAutoScroll();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);


    }

    /**
     * Reads a JSON array of notices from the "notice" config entry. Every entry either shows or
     * hides the bar, so the last entry in the array decides. For example, an active TopDeals
     * notice at position "1" followed by any other entry ends with the bar hidden. Malformed JSON,
     * or an empty entry that Gson reads as null, leaves the bar unchanged.
     */
    public void setNotice() {
        // Notice set here:
        if (ViewUtils.storeSuffixes.containsKey("notice")) {
            String json = ViewUtils.storeSuffixes.get("notice");
            Gson gson = new Gson();
            // Starting from an empty array means a JSON syntax error leaves the bar as it was.
            Notice[] noticeArray = {};

            try {
                noticeArray = gson.fromJson(json, Notice[].class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (noticeArray != null && noticeArray.length > 0) {
                try {
                    for (int i = 0; i < noticeArray.length; i++) {
                        String noticeText = noticeArray[i].noticeText;
                        boolean isActive = noticeArray[i].isActive;
                        String textColor = noticeArray[i].textColor;
                        String backgroundColor = noticeArray[i].backgroundColor;
                        String position = noticeArray[i].position;
                        String screenName = noticeArray[i].screenName;

                        // A notice is shown only if it is active, at position "1" and for the
                        // "TopDeals" screen.
                        if (isActive && position.equals("1") && (screenName.equals("TopDeals") )) {
                            rl_notice.setVisibility(View.VISIBLE);
                            tvNotice.setText(noticeText);
                            try {
                                // Color.parseColor throws IllegalArgumentException for an unknown
                                // color string; the text then falls back to black.
                                tvNotice.setTextColor(Color.parseColor(textColor));
                            } catch (IllegalArgumentException iae) {
                                tvNotice.setTextColor(Color.parseColor("#000000"));
                            }
                            // A new background is set for each matching notice, then cast to
                            // GradientDrawable so its fill can be tinted; this relies on
                            // notice_background being a shape drawable.
                            rl_notice.setBackground(mContext.getResources().getDrawable(R.drawable.notice_background));
                            GradientDrawable bgShape = (GradientDrawable) rl_notice.getBackground();
                            try {
                                bgShape.setColor(Color.parseColor(backgroundColor));
                            } catch (IllegalArgumentException iae) {
                                // An unknown background color falls back to white.
                                bgShape.setColor(Color.parseColor("#ffffff"));
                            }
                        }

                        else
                        {
                            rl_notice.setVisibility(View.GONE);
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Swipe-refresh handler. It stops the spinner at once, requests hot deals from
     * HOT_DEAL_SEARCH_URL and replaces the super-deal hits, shows the super section, may ask the
     * home fragment for more pages, then chains getRequestLatestDeals(null) so latest deals
     * refresh after super deals.
     */
    public void swiperefreshTestHomeSubFragment1(final TestHomeFragment testHomeFragment) {


        // The spinner is stopped before the request is sent, so it is not shown while the data
        // loads; the later call in the callback only repeats this.
        swipeRefreshLayoutTestHome.setRefreshing(false);

        String url = ViewUtils.getStringForLocale(mContext, R.string.HOT_DEAL_SEARCH_URL);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        AppBeanData vo = null;
                        Gson gson = new Gson();
                        // convert json to java bean superDealData object
                        vo = gson.fromJson(response.toString(), AllDealVO.class);

                        superDealData = (AllDealVO) vo;

                        if (superDealData != null) {
                            hitsArrayListSuper.clear();
                            // The refresh listener is set only in initviews, which always creates
                            // superDealsAdapterNew first, so the adapter exists when this runs.
                            superDealsAdapterNew.clearHits();

                            if (superDealData.getResult().getHits() != null) {
                                hitsArrayListSuper.addAll((superDealData.getResult().getHits()).getHitsArrayList());
                            }

                            superDealsAdapterNew.addHits(hitsArrayListSuper);

                            //Refresh Super Deals View
                            superDealsAdapterNew.notifyDataSetChanged();

                            swipeRefreshLayoutTestHome.setRefreshing(false);

                            // Falls back to a fresh lookup in v if the static reference is not
                            // set.
                            if(rl_super==null) {
                                rl_super = v.findViewById(R.id.rl_super);
                            }

                            rl_super.setVisibility(View.VISIBLE);

                            if (testHomeFragment != null) {

                                if (testHomeFragment.getPageCount() == 0) {
                                } else {
                                    if (testHomeFragment.getPageCount() < 4) {
                                        if (testHomeFragment != null) {
                                            testHomeFragment.loadHomeData();
                                        }
                                    }
                                }
                            }

                            //Load Latest Deals Here
                            getRequestLatestDeals(null);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse errorResponse = error.networkResponse;
                // The super section is shown even when the refresh fails, so it keeps its earlier
                // hits instead of staying hidden.
                rl_super.setVisibility(View.VISIBLE);

                try {
                    String toastMsg = null;
                    if (error instanceof NetworkError) {
                        toastMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        toastMsg = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        toastMsg = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        toastMsg = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        toastMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        toastMsg = "Connection seems to be slow.. Please wait..";
                    }
                    ViewUtils.showToast(mContext, toastMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            // Declares a JSON body type; this GET request sends no body.
            public String getBodyContentType() {
                return "application/json";
            }


            public Map<String, String> getHeaders() {

                // Same secure headers as the banner request, built from the stored context.
                return LanlaTraBaseAction.getSecureHeaders(mContext);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                VolleyError returnError = error;
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 503:
                            ViewUtils.showLongToastOnMainThread(mContext, ViewUtils.getStringForLocale(mContext, R.string.tda_under_maintainace));
                            break;

                        default:
                            returnError = new VolleyError(new String(error.networkResponse.data));
                            break;
                    }
                }
                return returnError;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
        LanlaTraBaseAction.addToRequestQueue(jsonObjReq);

    }


    public void stopprogresstesthome(String obj, int position) {
    }
}
