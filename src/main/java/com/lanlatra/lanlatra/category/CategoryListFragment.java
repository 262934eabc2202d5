/*
 * Shows categories from a remote tag list in a three-column grid and, on a tap, opens either a
 * deal list or a search view for that category. onCreateView inflates the layout once per instance
 * and then calls initViews followed by loadCategories. initViews must run first, because the
 * response handler appends to filters and uses recyclerView and loadMoreProgress. onSuccess keeps
 * the matching names and slugs, builds the adapter and attaches the tap listener. Each tap changes
 * the static header views on LanlaTraBaseAction and writes the static selectedCategory and
 * fromDrawer fields, which every instance shares.
 */
package com.lanlatra.lanlatra.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter2;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CategoryListFragment extends Fragment implements ResponseListener {

    private View rootView;
    private ProgressBar loadMoreProgress;
    private FilterTag filterTag;
    private GridLayoutManager layoutManager;
    /**
     * Receives every DataFilter from each response. It is reset only in initViews, so a second
     * response is appended to the first and the loop scans both.
     */
    public ArrayList<DataFilter> filters;
    private DataFilter currentFilter;
    private RecyclerView recyclerView;
    private CategoryAdapter2 adapter;
    /**
     * Static, so it holds the last tapped category name across instances; some branches store it
     * with its spaces removed.
     */
    private static String selectedCategory;
    /**
     * Set to true when a tap falls through to the search branch; nothing in this class sets it
     * back.
     */
    public static boolean fromDrawer;
    public static boolean filterToggled;
    public AllDealFragment3 allDealsFragment;
    /**
     * Names and slugs are kept in case-insensitive alphabetical order, and the adapter receives
     * both lists. The tap position indexes categoryNames.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<String> categorySlugs = new ArrayList<>();

    public CategoryListFragment() {
    }



    @SuppressLint("ResourceType")
    private void initViews() {
        filters = new ArrayList<>();
        new ArrayList<>();
        loadMoreProgress = rootView.findViewById(R.id.loadmore_progress);
        // Three columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        SearchFragment searchFragment = new SearchFragment();

    }

    private void loadCategories() {
        // Request code 1013 is what onSuccess checks to recognise this reply. The URL comes from a
        // localized string resource, and the fragment passes itself as the listener.
        ApiClient.getInstance().getJsonData(this.getActivity(), 1013, ViewUtils.getLocalizedString(this.getContext(), R.string.TAG_URL), this);
    }

    @Override
    public void onSuccess(int requestCode, AppBeanData appBeanData) {
        // Other request codes or null data skip parsing but still reach the adapter rebuild below,
        // so the grid is rebound with whatever names were already collected.
        if (requestCode == 1013 && appBeanData != null) {
            // The cast assumes a 1013 reply always carries a FilterTag.
            filterTag = (FilterTag) appBeanData;
            if (filterTag != null ) {
                filters.addAll(filterTag.getData());
                for (int i = 0; i < filters.size(); i++) {
                    currentFilter = filters.get(i);
                    if((currentFilter.getAttributes().getParentID()) != null) {
                        // The progress bar is hidden as soon as any entry has a parent id, whether
                        // or not it matches; if no entry has one, the bar stays visible.
                        loadMoreProgress.setVisibility(View.GONE);
                        // Only entries whose parent id is exactly "10" are kept.
                        if((currentFilter.getAttributes().getParentID()).equals("10")){
                            String categoryName = (currentFilter.getAttributes().getName());
                            categoryNames.add(categoryName);

                            // The whole list is re-sorted after each insert, ignoring case. Adding
                            // "banks" to ["Apparel", "Cars"] gives ["Apparel", "banks", "Cars"].
                            Collections.sort(categoryNames, new Comparator<String>() {
                                @Override
                                public int compare(String s1, String s2) {
                                    return s1.compareToIgnoreCase(s2);
                                }
                            });

                            String categorySlug = (currentFilter.getAttributes().getSlug());
                            categorySlugs.add(categorySlug);

                            // Slugs get the same case-insensitive re-sort after each insert.
                            Collections.sort(categorySlugs, new Comparator<String>() {
                                @Override
                                public int compare(String s1, String s2) {
                                    return s1.compareToIgnoreCase(s2);
                                }
                            });
                        }
                    }
                }
            }
        }
        // A new adapter is created on each onSuccess call and replaces the previous one on the
        // grid.
        adapter = new CategoryAdapter2(getActivity(), categoryNames, categorySlugs);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                Bundle bundle = new Bundle();
                // The position is an index into the sorted name list, not into filters.
                selectedCategory = categoryNames.get(position);
                // The branches match by substring and the first match wins, so a name containing
                // two of these phrases takes the earlier branch.
                if(selectedCategory.contains("Food & Restaurants")){
                    // Spaces are removed before the name is passed on, so "Food & Restaurants"
                    // becomes "Food&Restaurants".
                    selectedCategory = selectedCategory.replace(" ", "");
                    bundle.putString("categories", selectedCategory);
                    bundle.putBoolean("booleanDynamicCategory", true);
                    allDealsFragment = new AllDealFragment3();
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setText(R.string.alldeals);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    // The deal list replaces whatever is in frameContainer, with a slide-in
                    // animation; this branch uses the tag "newAllDealFragment".
                    ft.replace(R.id.frameContainer, allDealsFragment, "newAllDealFragment");
                    ft.commit();
                    allDealsFragment.setArguments(bundle);
                }else if(selectedCategory.contains("Recharge")){
                    selectedCategory = selectedCategory.replace(" ", "");
                    bundle.putString("categories", selectedCategory);
                    bundle.putBoolean("booleanDynamicCategory", true);
                    allDealsFragment = new AllDealFragment3();
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setText(R.string.alldeals);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    // Only the Recharge branch uses the tag "categoryAllDealFragment"; a lookup by
                    // the other tag will not find this fragment.
                    ft.replace(R.id.frameContainer, allDealsFragment, "categoryAllDealFragment");
                    ft.commit();
                    allDealsFragment.setArguments(bundle);
                }else if(selectedCategory.contains("Miscelleneous")){
                    // Unlike the other deal branches, this one passes the name with its spaces
                    // intact.
                    bundle.putString("categories", selectedCategory);
                    bundle.putBoolean("booleanDynamicCategory", true);
                    allDealsFragment = new AllDealFragment3();
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setText(R.string.alldeals);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    ft.replace(R.id.frameContainer, allDealsFragment, "newAllDealFragment");
                    ft.commit();
                    allDealsFragment.setArguments(bundle);
                }else if(selectedCategory.contains("Travel & Hotels")){
                    selectedCategory = selectedCategory.replace(" ", "");
                    bundle.putString("categories", selectedCategory);
                    bundle.putBoolean("booleanDynamicCategory", true);
                    allDealsFragment = new AllDealFragment3();
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setText(R.string.alldeals);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    ft.replace(R.id.frameContainer, allDealsFragment, "newAllDealFragment");
                    ft.commit();
                    allDealsFragment.setArguments(bundle);
                }else if(selectedCategory.contains("Toys & Entertainment")){
                    selectedCategory = selectedCategory.replace(" ", "");
                    bundle.putString("categories", selectedCategory);
                    bundle.putBoolean("booleanDynamicCategory", true);
                    allDealsFragment = new AllDealFragment3();
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.titleText.setText(R.string.alldeals);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    ft.replace(R.id.frameContainer, allDealsFragment, "newAllDealFragment");
                    ft.commit();
                    allDealsFragment.setArguments(bundle);
                }else{
                    // Any other category opens search results instead of a deal list. The bundle
                    // flags tell showSearchResults where the request came from, and the header
                    // shows the category name while the cart and search views are hidden.
                    bundle.putBoolean("fromDrawerCategory", true);
                    bundle.putString("categories", selectedCategory);
                    bundle.putBoolean("loadForFirst", true);
                    bundle.putBoolean("fromCategoryListDrawerFragment", true);
                    fromDrawer = true;
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                    LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
                    LanlaTraBaseAction.titleText.setText(selectedCategory);
                    LanlaTraBaseAction.showSearchResults(bundle);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
    }

    @Override
    public void onError(VolleyError error) {
        // Both checks let an error that arrives before the views exist, or after the fragment is
        // detached (when getContext() is null), pass without a crash.
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.GONE);
        }
        if (getContext() != null) {
            Toast.makeText(getContext(), "Unable to load categories", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // A kept view must be removed from its old parent before it is returned, because a view
        // can have only one parent and the container adds it again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                // attachToRoot is false because the fragment framework attaches the returned view
                // itself.
                rootView = layoutInflater.inflate(R.layout.natvie_category_list_fragment, container,
                        false);
                initViews();
                // Categories load only on the first inflation, so returning to this fragment
                // reuses the existing grid without a new request.
                loadCategories();
            } catch (InflateException e) {
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
