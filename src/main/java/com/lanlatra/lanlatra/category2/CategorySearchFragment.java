/*
 * Shows a category tree and a category search screen. On creation it requests the full tree
 * through ApiClient, and as the user types it requests matching categories with Volley to fill a
 * second list. The two RecyclerViews share one screen and are swapped by visibility, so a search
 * hides the tree and shows the results. Search state sits in fields shared by the query listener,
 * the endless-scroll listener and the response handler. resultOffset goes into each URL's size
 * parameter, searchGeneration drops replies to superseded queries, and isSearching or
 * isLoadingNextPage decides whether a reply starts the list or extends it.
 */
package com.lanlatra.lanlatra.category2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter4;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.adapters.SubscribeCategoryAdapter;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.SearchCategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tree reply arrives through the ResponseListener methods onSuccess and onError, while search
 * replies go through the Volley listeners built in fetchSearchResults.
 */
public class CategorySearchFragment extends Fragment implements ResponseListener
{
    private FrameLayout mainContainer;
    private Context context;
    private View rootView;
    public SearchView searchView;
    private RecyclerView categoryRecyclerView;
    private RecyclerView searchRecyclerView;
    /**
     * Static, so one reference is shared by every instance and points at the bar of whichever
     * instance last ran setupViews.
     */
    public static ProgressBar progressBar;
    private CategoryAdapter4 categoryAdapter;
    private SubscribeCategoryAdapter searchAdapter;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Static list holding only the latest batch: it is cleared before each request and again at
     * the start of a first-page reply, so it never holds more than one page.
     */
    private static ArrayList<SearchCategoryTree> searchResults = new ArrayList<>();
    private ArrayList<CategoryArrayList> categories;

    private Bundle arguments = new Bundle();

    public boolean loadLast = false, searchPending;
    private String initialQuery, selectedPath, selectedName, searchUrl, currentQuery;
    private Button submitButton;
    private FragmentTransaction transaction;

    /**
     * Count of results received so far for the current query, sent as the size parameter; a new
     * query resets it to 0 and each reply adds its batch size, so two replies of 20 give 40.
     * Static, so it survives re-creation of the fragment.
     */
    private static int resultOffset = 0;

    /**
     * currentPage starts at 1 and rises with each next-page reply, requestCount rises with each
     * scroll-triggered load; comparing them after a reply decides whether the footer is shown.
     */
    private int currentPage = 1, requestCount = 0;

    private boolean isLoadingMore = false, hasMoreResults = false, isSearching = false, isLoadingNextPage = false;

    private boolean allowSubscribe = false;

    private RequestQueue requestQueue;

    /**
     * Raised by each new query; a reply whose captured value differs is ignored, so late replies
     * to an older query cannot mix into the current list.
     */
    private int searchGeneration = 0;

    private SharedPreferences prefs;
    /**
     * Filled from the notification DAO on every search reply and not cleared here, so it can hold
     * the same entries more than once; the matching below only needs one hit per value.
     */
    ArrayList<ConfigEntity> selectedCategories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The findCat argument, when present and non-empty, becomes a query that setupViews
        // searches at once.
        arguments = getArguments();
        if (arguments != null) {
            initialQuery = arguments.getString("findCat");
        }

        // On a later call with the same instance the view already exists, so it is detached from
        // its old parent, since a View can have only one parent; setupViews and loadCategoryTree
        // then run again on it.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(R.layout.notification_category_tree_zero, container, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // setupViews must run first: it creates the categories list and the search adapter that
        // the replies fill.
        setupViews();
        loadCategoryTree();

        return rootView;
    }

    @SuppressLint("WrongConstant")
    private void setupViews() {
        categoryRecyclerView = rootView.findViewById(R.id.recycler_view_zero);
        categories = new ArrayList<>();
        // context is the application context set in onAttach, which the fragment lifecycle runs
        // before onCreateView.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        mainContainer = rootView.findViewById(R.id.mainContainer);

        searchRecyclerView = rootView.findViewById(R.id.recycler_view_search);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The tree list stays hidden and the spinner visible until the tree reply reaches
        // onSuccess.
        progressBar.setVisibility(View.VISIBLE);

        categoryRecyclerView.setVisibility(View.GONE);

        // A grid with a single span lays the results out as one column.
        gridLayoutManager = new GridLayoutManager(context, 1);
        searchRecyclerView.setLayoutManager(gridLayoutManager);
        searchAdapter = new SubscribeCategoryAdapter(getActivity(), activity, getFragmentManager());
        searchRecyclerView.setAdapter(searchAdapter);

        prefs = context.getSharedPreferences("notification_list", Context.MODE_PRIVATE);

        prefs.edit();

        // Loads the next page of search results while scrolling
        searchRecyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public int getTotalItemCount() {
                // The scroll listener is given currentPage as its total item count rather than an
                // adapter count.
                return currentPage;
            }

            @Override
            public boolean isLoading() {
                // While hasMoreResults is true the listener treats a load as in progress; only the
                // response branches below set it, and only to true.
                return hasMoreResults;
            }

            @Override
            public boolean isLastPage() {
                // isLoadingMore serves as the last-page flag: it is set true in loadMoreItems and
                // cleared by a next-page reply or by any request error.
                return isLoadingMore;
            }

            @Override
            protected void loadMoreItems() {
                // Switches the response handler to its append branch without raising
                // searchGeneration, so the reply is accepted unless a new query starts first.
                // Example: after a first reply of 20 items resultOffset is 20, the URL ends with
                // size=20 and requestCount becomes 1.
                isLoadingMore = true;
                requestCount += 1;
                isSearching = false;
                isLoadingNextPage = true;
                searchResults.clear();

                // currentQuery holds the latest typed text, so the next page follows whatever is
                // in the search box now.
                searchUrl = ViewUtils.getLocalizedString(context, R.string.CATEGORY_SEARCH_URL) + Uri.encode(currentQuery) + "&size=" + resultOffset + "&allowSubscribe=true";
                fetchSearchResults(searchUrl);
            }
        });

        submitButton = rootView.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commitAllowingStateLoss lets the replacement go through even after state is
                // saved, at the cost of the transaction being lost if that state is later
                // restored.
                CategoryNotificationFragment fragment = new CategoryNotificationFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                transaction.replace(R.id.frameContainer, fragment, "notificationFragment");
                transaction.commitAllowingStateLoss();
            }
        });

        searchView = rootView.findViewById(R.id.category_search_view);
        // The query listener is installed only after this block, so the submit flag here reaches
        // no listener and search is called directly instead.
        if (initialQuery != null && !initialQuery.equals("")) {
            searchView.setQuery(initialQuery, true);
            search(initialQuery);
            currentQuery = initialQuery;
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView carry out its own default submit handling.
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                currentQuery = initialQuery;
                currentQuery = newText;

                // Searches start at three characters: "ab" only hides the results list, while
                // "abc" resets the offset, adapter and generation and requests the first page, as
                // search does.
                if (newText.length() > 2) {
                    categoryRecyclerView.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);

                    isSearching = true;

                    searchResults.clear();
                    resultOffset = 0;
                    searchAdapter.clearCategories();
                    searchGeneration++;
                    searchUrl = ViewUtils.getLocalizedString(context, R.string.CATEGORY_SEARCH_URL) + Uri.encode(newText) + "&size=" + resultOffset + "&allowSubscribe=true";
                    fetchSearchResults(searchUrl);
                }
                else {
                    // Below three characters the results list is hidden but the tree list is not
                    // shown again; only closing the SearchView brings it back.
                    searchRecyclerView.setVisibility(View.GONE);
                    if (newText.length() > 1) {
                        searchPending = false;
                    }
                }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView clear and collapse in its usual way after the
                // tree list is shown.
                categoryRecyclerView.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    private void loadCategoryTree() {
        // Request id 1028 is what onSuccess checks to route the reply, which comes back through
        // this fragment's ResponseListener methods.
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL), this);
    }

    private void fetchSearchResults(String searchUrl) {
        try {
            // One request queue is created on first use and reused. Method 0 is GET, and failures
            // reach the error listener.
            if (requestQueue == null) {
                // The queue uses the application context, and onDestroy stops it and sets it back
                // to null.
                requestQueue = Volley.newRequestQueue(context);
            }
            // The generation at send time is captured so it can be compared with the one current
            // when the reply arrives.
            final int generation = searchGeneration;
            requestQueue
            .add(
            new JsonArrayRequest(JsonArrayRequest.Method.GET, searchUrl, null, new Response.Listener<JSONArray>()
            {
                @Override
                public void onResponse(JSONArray jsonArray)
                {
                    // A reply to a superseded query is dropped without touching any state,
                    // isLoadingMore included.
                    if (generation != searchGeneration) {
                        return;
                    }
                    try {
                        // isSearching marks a first-page reply, which replaces the batch.
                        // Otherwise isLoadingNextPage, set by a scroll load, marks a reply that is
                        // appended. With neither set, the reply only refreshes the adapter.
                        if (isSearching) {
                            SearchCategoryTree searchCategoryTree;
                            searchResults.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                searchCategoryTree = new SearchCategoryTree();

                                // value defaults to empty and add to true. In org.json, getString
                                // and get throw JSONException for a missing key, so one element
                                // without value or allowSubscribe ends handling of the whole reply
                                // in the catch below, before the adapter is updated.
                                searchCategoryTree.setValue("");
                                searchCategoryTree.setAdd(true);
                                if (jsonObject.getString("value") != null) {
                                    searchCategoryTree.setValue(jsonObject.getString("value"));
                                }

                                if (jsonObject.get("allowSubscribe") != null) {
                                    searchCategoryTree.setAllowSubscribe(jsonObject.getBoolean("allowSubscribe"));
                                }

                                searchResults.add(searchCategoryTree);
                            }

                            // Example: a first page of 20 results moves resultOffset from 0 to 20,
                            // the size sent with the next page request.
                            resultOffset += searchResults.size();

                            selectedCategories.addAll(ViewUtils.database.getNotificationDao().getAll());


                            // A result stays addable unless some stored entry's value equals it
                            // ignoring case, so "Phones" and "phones" count as one.
                            for (SearchCategoryTree categoryTree : searchResults) {
                                categoryTree.setAdd(true);
                                for (ConfigEntity selectedCategory : selectedCategories) {
                                    if (selectedCategory.getValue().equalsIgnoreCase(categoryTree.getValue())) {
                                        categoryTree.setAdd(false);
                                    }
                                }
                            }

                            searchAdapter.addCategories(searchResults);
                            searchAdapter.notifyDataSetChanged();

                            // On a first page requestCount is normally 0 and currentPage 1, so the
                            // footer is shown; the next check hides it again when the batch is
                            // short.
                            if (requestCount <= currentPage) {
                                searchAdapter.showFooter();
                            }
                            else {
                                hasMoreResults = true;
                            }

                            // A batch of fewer than 20 hides the footer: 7 results hide it, 20
                            // leave it as set above.
                            if (searchResults.size() < 20){
                                searchAdapter.hideFooter();
                            }
                        }
                        else if (isLoadingNextPage) {
                            // currentPage rises before the comparison below. Example: the first
                            // scroll load makes requestCount 1 and currentPage 2, so they differ
                            // and the footer is shown.
                            currentPage++;

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SearchCategoryTree categoryTree = new SearchCategoryTree();

                                categoryTree.setValue("");
                                categoryTree.setAdd(true);
                                if (jsonObject.getString("value") != null) {
                                    categoryTree.setValue(jsonObject.getString("value"));
                                }

                                if (jsonObject.get("allowSubscribe") != null) {
                                    categoryTree.setAllowSubscribe(jsonObject.getBoolean("allowSubscribe"));
                                }

                                searchResults.add(categoryTree);
                            }

                            // searchResults was cleared in loadMoreItems, so it holds only this
                            // page and the offset grows by this page's size alone.
                            resultOffset += searchResults.size();

                            selectedCategories.addAll(ViewUtils.database.getNotificationDao().getAll());

                            for (SearchCategoryTree searchResult : searchResults) {
                                searchResult.setAdd(true);
                                for (ConfigEntity selectedCategory : selectedCategories) {
                                    if (selectedCategory.getValue().equalsIgnoreCase(searchResult.getValue())) {
                                        searchResult.setAdd(false);
                                    }
                                }
                            }

                            searchAdapter.addCategories(searchResults);
                            searchAdapter.notifyDataSetChanged();

                            // Clearing isLoadingMore lets the scroll listener ask for another
                            // page.
                            isLoadingMore = false;
                            if (requestCount != currentPage) {
                                searchAdapter.showFooter();
                            }
                            else {
                                hasMoreResults = true;
                            }

                            if (searchResults.size() < 20){
                                searchAdapter.hideFooter();
                            }
                        }

                        searchAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request only isLoadingMore is cleared so scrolling can try
                    // again; the list and the other flags stay as they were.
                    isLoadingMore = false;
                }
            }));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called for the argument query and on submit. It shows the results list even for an empty
     * query but sends no request then.
     */
    private void search(String query) {
        categoryRecyclerView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        // false sets the text without submitting it again.
        searchView.setQuery(query, false);

        if (query == null || query.isEmpty()) {
            return;
        }
        searchResults.clear();
        searchAdapter.clearCategories();

        isSearching = true;
        searchGeneration++;

        resultOffset = 0;

        searchUrl = ViewUtils.getLocalizedString(context, R.string.CATEGORY_SEARCH_URL) + Uri.encode(query) + "&size=" + resultOffset + "&allowSubscribe=true";
        fetchSearchResults(searchUrl);
    }

    @Override
    public void onSuccess(int id, AppBeanData appBeanData)
    {
        // A failed cast to CategoryTree, or any other exception in this block, is logged and ends
        // the handling of the reply.
        if (appBeanData != null) {
            if (id == 1028) {
                try {
                    CategoryTree categoryTree = (CategoryTree) appBeanData;
                    categories.addAll(categoryTree.getCategoryListArrayList());
                    // Every top-level category starts addable; unlike the search replies, these
                    // are not checked against the DAO.
                    for (CategoryArrayList categoryArrayList : categories) {
                        categoryArrayList.setAdd(true);
                    }

                    // An adapter is built only for a non-empty tree. With an empty tree and no
                    // earlier adapter, the spinner is hidden and the tree list stays hidden.
                    if (categories!=null && categories.size()!=0) {
                        progressBar.setVisibility(View.GONE);
                        categoryRecyclerView.setVisibility(View.VISIBLE);

                        categoryAdapter = new CategoryAdapter4(getActivity(), categories, loadLast, allowSubscribe, activity, getFragmentManager());
                    }
                    if (categoryAdapter == null) {
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    categoryRecyclerView.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();

                    categoryAdapter.setListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelected(int position) {
                        }

                        @Override
                        public void onTabUnselected(int position)
                        {
                            // Selecting a category hides the tree list and opens its first level
                            // in mainContainer, passing its path and name with loadLast false in a
                            // fresh bundle.
                            CategoryArrayList categoryArrayList = categories.get(position);
                            selectedPath = categoryArrayList.getPath();
                            selectedName = categoryArrayList.getName();

                            arguments = new Bundle();
                            arguments.putString("categoryPath", selectedPath);
                            arguments.putString("categoryName", selectedName);
                            arguments.putBoolean("loadLast", false);

                            categoryRecyclerView.setVisibility(View.GONE);
                            mainContainer.setVisibility(View.VISIBLE);

                            CategoryTreeFirstLevelFragment fragment = new CategoryTreeFirstLevelFragment();
                            fragment.setArguments(arguments);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            transaction.replace(R.id.mainContainer, fragment, "categoryTreeFirstLevelFragment");
                            transaction.commitAllowingStateLoss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(VolleyError volleyError){
        // A failed tree request only hides the spinner; the tree list stays hidden.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the queue is stopped and dropped, a later fetchSearchResults would build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = this.getActivity().getApplicationContext();
    }
}
