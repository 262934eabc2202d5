/*
 * Fetches forum discussions through ApiClient under endpoint code 1019 and shows them in a
 * RecyclerView backed by ForumAdapter2, alongside a sort spinner, a tag filter sheet, a slide-in
 * panel and buttons that open post composers. Every request, whether from the spinner,
 * swipe-to-refresh, an opening tag filter or the scroll listener, returns through onSuccess or
 * onError, since the fragment is its own ResponseListener. The flags loading and sortChanged
 * decide whether a response replaces the list or appends a page, while pageNumber, the static page
 * and allLoaded track paging. Views and listeners are built once in initViews, guarded by rootView
 * being null, and the instance is retained across configuration changes.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.adapters.ForumAdapter2;
import com.lanlatra.lanlatra.icons.FontAwesomeDrawable;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.DiscussionViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Forum screen listing discussions with sorting, tag filters and new post actions.
 */
public class ForumFragment extends Fragment implements ResponseListener {
    /**
     * Static, so all instances share it; it is reassigned in initViews and on every onCreateView,
     * and openNewPost uses it to swap in the composer.
     */
    public static FragmentManager fragmentManager;
    /**
     * Static, so its value is shared by every instance of this fragment and survives it. It grows
     * in the append branch of onResponse and is reset to 1 by applySort.
     */
    private static int page = 1;
    /**
     * Positions match the cases of applySort: 0 and 4 send the url with no sort parameter, 1 sorts
     * by comment count descending, 2 by creation date descending and 3 by creation date ascending.
     */
    private static final String[] sortOptions = {"Latest", "Top", "Newest", "Oldest", "Trending"};

    Typeface iconTypeface;
    View rootView;
    CoordinatorLayout mainLayout;
    RecyclerView recyclerView;
    Context context;
    TextView noDataText;
    public RelativeLayout hiddenPanel;
    TextView filterLabel;
    TextView filterToggle;
    ForumAdapter2 discussionAdapter;
    private ArrayList<Discussion2> discussions;
    private Bundle arguments;
    /**
     * Read from the CookieLogin preferences and empty when absent; openNewPost treats the empty
     * string as not logged in.
     */
    public String rememberToken;
    private SharedPreferences tagsPrefs;
    private SharedPreferences.Editor tagsPrefsEditor;
    /**
     * applySort sets loading and it is cleared just before a next-page request, so in onSuccess
     * true means replace the list and false means append. sortChanged lets the first response
     * after a sort clear the adapter. endReached guards the append branch.
     */
    private Boolean endReached = false, loading = false, sortChanged = false;
    /**
     * Counts next-page requests since the last applySort; loadMoreItems raises it, onError lowers
     * it after a failed next page, and it is compared with page to decide whether a loading row
     * stays.
     */
    private int pageNumber = 0;
    private Spinner sortSpinner;
    public ProgressBar progressBar;
    public RelativeLayout allDiscussionLayout;
    /**
     * allLoaded turns true once the paging counters say no further page is expected and is reset
     * by applySort; loadingMore is true while a next-page request is pending.
     */
    private boolean allLoaded = false, loadingMore = false;
    /**
     * Keys are top-level filter ids as strings; each value holds the filters whose parent id
     * matches that key.
     */
    public HashMap<String, ArrayList<DataFilter>> filtersByParent;
    public ArrayList<DataFilter> allFilters = new ArrayList<>();
    public ArrayList<DataFilter> topLevelFilters = new ArrayList<>();
    /**
     * Base url carrying the chosen tag filter plus a trailing ampersand; while empty, the spinner
     * and refresh use the latest-discussions url instead.
     */
    private String sortUrl = "";
    private FilterBottomSheet chooseTagsSheet;
    private FloatingActionButton newDiscussionButton;
    private FloatingActionButton newCouponButton;
    private FloatingActionButton newDealButton;
    /**
     * Taken from the fragment arguments in onCreateView; a non-empty filterText makes initViews
     * load the filtered list straight away.
     */
    public String filterText = "";
    public String filterName = "";
    /**
     * Most recent parsed response; loadMoreItems reads the next page link from its first view
     * model.
     */
    private DiscussionViewModelListPOJO discussionList;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Requests under endpoint code 1019 with this fragment as listener, so the result lands in
     * onSuccess or onError. Within this class it is called only from loadMoreItems, and it leaves
     * the paging flags unchanged.
     */
    private void loadDiscussions(String url) {
        ApiClient.getInstance().getDiscussionData(context, 1019, url, this);
    }

    /**
     * Filters with no parent id become top-level, then each top-level filter is given the list of
     * filters whose parent id equals its id, ignoring case. For example, with A id 5, B parent 5
     * and C parent 7, the map is {"5": [B]}, and C is in no list because no top-level filter has
     * id 7. topLevelFilters is appended to and never cleared, so a second call would add its
     * entries again; initViews calls it once.
     */
    private void buildFilterTree() {
        for (DataFilter filter : allFilters) {
            if (filter.getAttributes().getParentID() == null) {
                topLevelFilters.add(filter);
            }
        }

        filtersByParent = new HashMap<>();

        for (int i = 0; i < topLevelFilters.size(); i++) {
            ArrayList<DataFilter> filtersWithParent = new ArrayList<>();

            for (DataFilter filter : allFilters) {
                // The null check comes first, so filters without a parent are skipped before
                // equalsIgnoreCase is reached.
                if (filter.getAttributes().getParentID() != null && filter.getAttributes().getParentID().equalsIgnoreCase(topLevelFilters.get(i).getId()))
                    filtersWithParent.add(filter);
            }

            filtersByParent.put("" + topLevelFilters.get(i).getId(), filtersWithParent);
        }
    }

    /**
     * this method is used to initialize the views
     */
    private void initViews() {
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");

        fragmentManager = getFragmentManager();

        SharedPreferences rememberTokenPref = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
        rememberToken = rememberTokenPref.getString("flarum_remember", "");

        arguments = getArguments();

        discussions = new ArrayList<>();

        mainLayout = rootView.findViewById(R.id.cl_main_layout);
        // Stays hidden until a response arrives; onSuccess, onError and onDiscussionsLoaded reveal
        // it and hide the progress bar.
        mainLayout.setVisibility(View.GONE);
        // One column; the same manager instance is handed to EndlessScrollListener below.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        filterToggle = rootView.findViewById(R.id.tv_all_discussion);
        RelativeLayout forumRecyclerLayout = rootView.findViewById(R.id.forum_recycler_layout);
        hiddenPanel = rootView.findViewById(R.id.hidden_panel);
        sortSpinner = rootView.findViewById(R.id.spin_latest);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_torefresh_layout_forum);

        ExpandableListView allDiscussionRecycler = rootView.findViewById(R.id.recycler_viewalldetails);

        filterToggle.setTypeface(iconTypeface);

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        noDataText = rootView.findViewById(R.id.tvNoData);

        recyclerView.setLayoutManager(mLayoutManager);

        allDiscussionLayout = rootView.findViewById(R.id.rl_allDiscussion);
        filterLabel = rootView.findViewById(R.id.tv_allDisc);
        // These locals share names with the fab fields, which is why the fabs below are reached
        // through this.
        RelativeLayout newDiscussionButton = rootView.findViewById(R.id.rl_newDiscussion);
        TextView newDiscussion = rootView.findViewById(R.id.tv_newDisc);
        RelativeLayout newCouponButton = rootView.findViewById(R.id.rl_newCoupon);

        this.newDealButton = rootView.findViewById(R.id.fab_newDeal);
        this.newCouponButton = rootView.findViewById(R.id.fab_newCoupon);
        this.newDiscussionButton = rootView.findViewById(R.id.fab_newDiscussion);

        // Each fab gets a white 22-size FontAwesome icon: tags for coupons, edit for discussions
        // and gift for deals.
        FontAwesomeDrawable tagsDrawable = new FontAwesomeDrawable(context, R.string.fa_tags, true, false);
        tagsDrawable.setIconColor(ContextCompat.getColor(context, R.color.whiteColor));
        tagsDrawable.setIconSize(22f);
        this.newCouponButton.setImageDrawable(tagsDrawable);

        FontAwesomeDrawable editDrawable = new FontAwesomeDrawable(context, R.string.fa_edit, true, false);
        editDrawable.setIconColor(ContextCompat.getColor(context, R.color.whiteColor));
        editDrawable.setIconSize(22f);
        this.newDiscussionButton.setImageDrawable(editDrawable);

        FontAwesomeDrawable giftDrawable = new FontAwesomeDrawable(context, R.string.fa_gift, true, false);
        giftDrawable.setIconColor(ContextCompat.getColor(context, R.color.whiteColor));
        giftDrawable.setIconSize(22f);
        this.newDealButton.setImageDrawable(giftDrawable);

        if (filterText != null && !filterText.equals("")) {
            // The url is the expanded forum url, then filterText, then "&", and applySort adds the
            // sort on top; with filterText "deals" and position 2 it ends in
            // "deals&&&sort=-createdAt&".
            sortUrl = ViewUtils.getLocalizedString(context, R.string.FORUM_EXPANDED_URL) + filterText + "&";
            // The spinner has no adapter yet at this point, so the position read here comes from a
            // spinner with no items.
            applySort(sortSpinner.getSelectedItemPosition(), sortUrl);
            filterLabel.setText("" + filterName);
        }

        tagsPrefs = context.getSharedPreferences("tagsDate", Context.MODE_PRIVATE);

        // Cached filters are used only when present and non-empty; the tree is then built and
        // today's date is stored under tagsDateString in the tagsDate preferences.
        if (ViewUtils.getFilters(context) != null && ViewUtils.getFilters(context).size() != 0) {
            allFilters.addAll(ViewUtils.getFilters(context));
            buildFilterTree();

            tagsPrefsEditor = tagsPrefs.edit();
            tagsPrefsEditor.putString("tagsDateString", getTodayDate());
            // commit writes synchronously on this thread, and its boolean result is ignored.
            tagsPrefsEditor.commit();
        }

        // A pull to refresh reruns the current spinner position through applySort, so the counters
        // are reset and the response replaces the list instead of appending to it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String url = ViewUtils.getLocalizedString(context, R.string.FORUM_LATEST_BASEURL);

                if (!sortUrl.equalsIgnoreCase(""))
                    url = sortUrl;

                applySort(sortSpinner.getSelectedItemPosition(), url);
            }
        });

        // Created here so the RecyclerView has an adapter before any response; onSuccess adds rows
        // to this same instance.
        discussionAdapter = new ForumAdapter2(context, getFragmentManager());

        recyclerView.setAdapter(discussionAdapter);

        ArrayAdapter sortOptionsAdapter = new ArrayAdapter(context, R.layout.spinner_item_forum, sortOptions);
        sortOptionsAdapter.setDropDownViewResource(R.layout.spinner_item_forum);
        sortSpinner.setAdapter(sortOptionsAdapter);
        // Each selection goes through applySort against sortUrl when a tag filter is set,
        // otherwise against the latest-discussions base url.
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String url = ViewUtils.getLocalizedString(context, R.string.FORUM_LATEST_BASEURL);

                if (!sortUrl.equalsIgnoreCase("")) {
                    url = sortUrl;
                }

                applySort(position, url);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Opens FilterBottomSheet through the activity's support fragment manager, with
        // fromChooseTags set to false.
        allDiscussionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                chooseTagsSheet = new FilterBottomSheet();
                Bundle args = new Bundle();
                args.putBoolean("fromChooseTags", false);
                chooseTagsSheet.setArguments(args);
                chooseTagsSheet.show(fragmentManager, "BottomSheetFragment");
            }
        });

        // Toggles the hidden panel with the matching animation and shows the swipe-refresh list
        // only while the panel is gone, so the two never show together.
        filterToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hiddenPanel.getVisibility() != View.VISIBLE) {
                    Animation bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
                    hiddenPanel.startAnimation(bottomUp);
                    hiddenPanel.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    Animation bottomDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
                    hiddenPanel.startAnimation(bottomDown);
                    hiddenPanel.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // The coupon and deal buttons both pass their composer url to openNewPost, which checks
        // login first.
        this.newCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ViewUtils.getLocalizedString(context, R.string.NEW_COUPON_POST_URL);

                openNewPost(url);
            }
        });
        // Unlike the coupon and deal buttons, this replaces frameContainer with
        // NewDiscussionFragment without checking rememberToken.
        this.newDiscussionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewDiscussionFragment newDiscussionFragment = new NewDiscussionFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frameContainer, newDiscussionFragment, "newDiscussionForumFragment");
                fragmentTransaction.commit();
            }
        });

        this.newDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ViewUtils.getLocalizedString(context, R.string.NEWDEAL_COMPOSER_WITHOUT_HTTP);


                openNewPost(url);
            }
        });

        // The overrides feed the listener from fragment fields: page as the total item count,
        // allLoaded as isLoading and loadingMore as isLastPage.
        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public int getTotalItemCount() {
                return page;
            }

            @Override
            public boolean isLoading() {
                return allLoaded;
            }

            @Override
            public boolean isLastPage() {
                return loadingMore;
            }

            @Override
            protected void loadMoreItems() {
                // Marks a next page as pending and counts it before the delayed request, so
                // onError can undo the count if the request fails.
                loadingMore = true;
                pageNumber++;
                // The request goes out after 1000 ms through a Handler bound to the thread that
                // created it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next link comes from the first view model of the last response; when
                        // it is null no request is sent.
                        if (discussionList.getDiscussionViewModels().get(0).getNext() != null) {
                            // Clearing loading sends the coming response down the append branch of
                            // onSuccess.
                            loading = false;
                            loadDiscussions(discussionList.getDiscussionViewModels().get(0).getNext());
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Resets the paging counters, appends the sort for the given position and sets sortChanged and
     * loading, so the response clears and replaces the list. For example, position 3 with url U
     * requests U + "&&sort=createdAt&", while positions 0 and 4 request U unchanged.
     */
    private void applySort(int position,String url) {
        allLoaded = false;
        pageNumber = 0;
        page = 1;
        switch (position) {
            case 1:
                url += "&&sort=-commentCount&";
                sortChanged = true;
                loading = true;
                ApiClient.getInstance().getDiscussionData(context, 1019, url, this);
                break;
            case 2:
                url += "&&sort=-createdAt&";
                sortChanged = true;
                loading = true;
                ApiClient.getInstance().getDiscussionData(context, 1019, url, this);
                break;
            case 3:
                url += "&&sort=createdAt&";
                sortChanged = true;
                loading = true;
                ApiClient.getInstance().getDiscussionData(context, 1019, url, this);
                break;
            case 4:
                sortChanged = true;
                loading = true;
                ApiClient.getInstance().getDiscussionData(context, 1019, url, this);
                break;
            default:
                sortChanged = true;
                loading = true;
                ApiClient.getInstance().getDiscussionData(context, 1019, url, this);
                break;
        }
    }

    /**
     * An empty rememberToken opens the login screen; otherwise ProductDetailFragment replaces
     * frameContainer, carrying fromForumClick true and the url under resultUrl.
     */
    private void openNewPost(String url) {
        if (rememberToken.equals("")) {
            ViewUtils.openLogin(context);
        } else {
            Fragment fragment = new ProductDetailFragment();

            Bundle args = new Bundle();
            args.putBoolean("fromForumClick", true);
            args.putSerializable("resultUrl", url);

            fragment.setArguments(args);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameContainer, fragment, "newDealFragment");
            transaction.commit();

            // Hides the static container held by LanlaTraBaseAction once the composer has been
            // committed.
            LanlaTraBaseAction.fragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the current time as a two-digit day, abbreviated month name and four-digit year
     * joined by hyphens, in the default locale and time zone.
     */
    private String getTodayDate() {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = dateFormatter.format(today);

        return currentDate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context outlives the activity, and it serves preferences, assets,
        // adapters and requests throughout this fragment.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps every field, rootView included, across recreation, so
        // onCreateView hands back the same view and initViews does not run again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on every call, but sortUrl is built only in the first initViews, so
        // later filter values do not change the request url.
        arguments = getArguments();
        fragmentManager = getFragmentManager();

        if (arguments != null) {
            filterText = arguments.getString("filterText");
            filterName = arguments.getString("filterName");
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_forum, container, false);

            initViews();
        }

        return rootView;
    }

    /**
     * Unlike onSuccess, this keeps loading true, accumulates every page into discussions and
     * passes the whole accumulated list to addItems. The loading row follows the same counter
     * rule, but it is dropped when the accumulated total is below 20.
     */
    public void onDiscussionsLoaded(AppBeanData bean) {
        loading = true;
        discussionList = (DiscussionViewModelListPOJO) bean;

        if (discussionList.getDiscussionViewModels().size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else if (null != discussionList.getDiscussionViewModels()) {
            if (null == discussions) {
                discussions = new ArrayList<>();
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            discussions.addAll(discussionList.getDiscussionViewModels());

        }

        if (discussionAdapter == null) {
            discussionAdapter = new ForumAdapter2(context, getFragmentManager());
        }
        discussionAdapter.addItems(discussions);
        discussionAdapter.notifyDataSetChanged();
        // Right after applySort, pageNumber 0 is not above page 1, so a loading row is added.
        if (pageNumber <= page) {
            discussionAdapter.addProgress();
        } else {
            allLoaded = true;
        }

        if (discussions.size() < 20) {
            discussionAdapter.removeProgress();
        }

        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(int urlEndpoint, AppBeanData bean) {
        // A sort, refresh or filter change sets sortChanged and loading, so the old rows are
        // cleared before each replacing response adds its rows. This keeps one sort order from
        // appending to another.
        if (sortChanged || loading) {
            discussionAdapter.items.clear();
            sortChanged = false;
        }
        // Replace path: after a sort, pageNumber 0 is not above page 1, so a loading row is added
        // and then removed if fewer than 20 rows arrived; 12 rows leave no row, 20 rows keep it.
        if (loading) {
            ArrayList<Discussion2> newDiscussions = new ArrayList<>();

            switch (urlEndpoint) {
                case 1019:
                    if (null != bean) {
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        discussionList = (DiscussionViewModelListPOJO) bean;

                        if (discussionList.getDiscussionViewModels().size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                        } else if (null != discussionList.getDiscussionViewModels()) {
                            newDiscussions.addAll(discussionList.getDiscussionViewModels());
                        }

                    }
                    break;
                default:
                    break;
            }
            discussionAdapter.addItems(newDiscussions);
            discussionAdapter.notifyDataSetChanged();
            if (pageNumber <= page) {
                discussionAdapter.addProgress();
            } else {
                allLoaded = true;
            }

            if (newDiscussions.size() < 20) {
                discussionAdapter.removeProgress();
            }
        } else if (!endReached) {
            ArrayList<Discussion2> loadedDiscussions = new ArrayList<>();

            switch (urlEndpoint) {
                case 1019:
                    if (null != bean) {
                        discussionList = (DiscussionViewModelListPOJO) bean;

                        if (discussionList != null && null != discussionList.getDiscussionViewModels() && discussionList.getDiscussionViewModels().size() != 0) {
                            if (discussionList.getDiscussionViewModels().get(0).getNext() != null) {
                                // page grows only when the response links a further page, so it
                                // tracks how far paging can still reach.
                                page++;
                            }

                            loadedDiscussions.addAll(discussionList.getDiscussionViewModels());
                            discussions.addAll(discussionList.getDiscussionViewModels());
                        }
                    }
                    break;
                default:
                    break;
            }
            // The previous loading row is removed before the new rows are added, so it does not
            // end up in the middle of the list.
            discussionAdapter.removeProgress();
            loadingMore = false;
            discussionAdapter.addItems(loadedDiscussions);

            // Worked example: after one scroll pageNumber is 1; a response with a next link makes
            // page 2, and since 1 differs from 2 a loading row is added. With no next link page
            // stays 1, the two match and allLoaded turns true.
            if (pageNumber != page) {
                discussionAdapter.addProgress();
            } else {
                allLoaded = true;
            }

            // With fragment arguments the row is dropped at 20 rows or fewer, so a full 20-row
            // page drops it as well; without arguments it is dropped only below 20.
            if (null != arguments) {
                int expandedUrlItems = 20;
                if (loadedDiscussions.size() <= expandedUrlItems) {
                    discussionAdapter.removeProgress();
                }
            } else {
                if (loadedDiscussions.size() < 20) {
                    discussionAdapter.removeProgress();
                }
            }

            discussionAdapter.notifyDataSetChanged();
        }
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A failed next page is asked for again on the next scroll.
        if (loadingMore) {
            pageNumber--;
        }
        // Clearing loadingMore and hiding the progress views leaves the list on screen and the
        // next scroll free to request again.
        loadingMore = false;
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
