/*
 * Shows one level of a category tree as a list and lets the user open a child category, go up a
 * level, apply the chosen category to a deal listing, or reset the filter. onCreateView copies the
 * incoming arguments bundle into fields. On first inflation, initViews wires the views and
 * loadCategoryTree requests the children of the current path with request type 1028; onSuccess
 * then fills the list and installs a row click handler. Each navigation writes the filter state
 * back into that same bundle and hands it to the next fragment in mainContainer or frameContainer.
 * Several flags are static, so every instance of this class shares their values.
 */
package com.lanlatra.lanlatra.categoryfilter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter;
import com.lanlatra.lanlatra.alldeal.AllDealFragment;
import com.lanlatra.lanlatra.alldeal.AllDealFragment2;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

import java.util.ArrayList;

public class CategoryTreeRootFragment extends Fragment implements ResponseListener, View.OnClickListener {

    private View rootView;
    /**
     * Static, so a value set by onClick in one instance is seen by the next one; when true, the
     * header and request path come from categoryPathSplit rather than categoryName and
     * categoryPath.
     */
    private static boolean levelBack;
    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private String categoryPath;
    private String categoryName;
    private ArrayList<CategoryArrayList> categoryList;
    private String encodedPath;
    private static boolean allDealFilter;
    private TextView selectedCategoryView;
    /**
     * Path segments received as an argument; on a level-back pass only the first two are read, so
     * the array must then hold at least two entries.
     */
    private String[] categoryPathSplit;
    private String dealsSuggestion;
    private static boolean fromDealsSuggestion;
    private ImageView greaterThanView;
    private Button applyButton, resetButton;
    private Bundle arguments;
    private String minPrice, maxPrice, minDiscount, maxDiscount, storeValue;
    /**
     * Static list of selected stores, read from and written back to the bundle under "storeValues"
     * and shared by all instances.
     */
    private static ArrayList<String> storeValues;
    private String keyword;
    private static boolean hasTagName;
    private String tagName;
    private static boolean hottestClick;
    private static boolean fromDynamicCatTab;
    private ProgressBar progressBar;

    public CategoryTreeRootFragment() {
    }


    /**
     * Looks up views inside rootView, so it must run after inflation. The progress bar stays
     * visible until onSuccess or onError hides it. The header shows the second path segment when
     * coming back up a level, otherwise categoryName, and keeps the layout's default text when
     * neither applies.
     */
    private void initViews() {
        categoryList = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView = rootView.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        greaterThanView = rootView.findViewById(R.id.iv_greater_than);
        applyButton = rootView.findViewById(R.id.btnApply);
        resetButton = rootView.findViewById(R.id.btnReset);
        selectedCategoryView = rootView.findViewById(R.id.tv_selected_category_key);
        if (levelBack) {
            // Coming back from a deeper level: show the second path segment
            selectedCategoryView.setText(categoryPathSplit[1]);
        } else {
            if (categoryName != null) {
                selectedCategoryView.setText(categoryName);
            }
        }
        greaterThanView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

    }


    /**
     * Builds the request path and starts the fetch with type 1028, the value onSuccess checks. On
     * a level-back pass the first two segments are joined, so {"Home","Kitchen","Cookware"} gives
     * "Home>Kitchen", sent as "Home%3EKitchen" after Uri.encode. levelBack is cleared here, so a
     * later load goes by categoryPath again.
     */
    private void loadCategoryTree() {
        if (levelBack) {
            levelBack = false;
            String appendCategoryKey = categoryPathSplit[0] + ">" + categoryPathSplit[1];
            encodedPath = Uri.encode(appendCategoryKey);
        } else {
            if (categoryPath != null) {
                encodedPath = Uri.encode(categoryPath);
            }
        }
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }


    /**
     * Appends the fetched children to categoryList and shows them through a new adapter;
     * categoryList is created only in initViews, so every response adds to the same list.
     */
    @Override
    public void onSuccess(int responseType, AppBeanData data) {
        progressBar.setVisibility(View.GONE);
        if (data != null) {
            if (responseType == 1028) {
                CategoryTree categoryTree = (CategoryTree) data;
                categoryList.addAll(categoryTree.getCategoryListArrayList());
                progressBar.setVisibility(View.GONE);
                adapter = new CategoryAdapter(context, categoryList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            adapter.setItemClickListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {

                    // The row at position supplies the new path and name, which overwrite both the
                    // fields and the bundle. booleanLevelBack is set to false so the next fragment
                    // goes by that path, and every other filter value is copied through unchanged.
                    CategoryArrayList categoryListArrayList = categoryList.get(position);
                    categoryPath = categoryListArrayList.getPath();
                    categoryName = categoryListArrayList.getName();
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                    arguments.putBoolean("booleanLevelBack", false);
                    arguments.putBoolean("filterFromAllDeal", allDealFilter);
                    arguments.putString("deals_suggesion", dealsSuggestion);
                    arguments.putString("MinPriceValue", minPrice);
                    arguments.putString("MaxPriceValue", maxPrice);
                    arguments.putString("MinDiscountValue", minDiscount);
                    arguments.putString("MaxDiscountValue", maxDiscount);
                    arguments.putString("storeValue", storeValue);
                    arguments.putString("Key", keyword);
                    arguments.putSerializable("storeValues", storeValues);
                    arguments.putBoolean("booleanTagName", hasTagName);
                    arguments.putString("tagName", tagName);
                    arguments.putBoolean("hottestClick", hottestClick);
                    arguments.putBoolean("fromDynamicCatTab", fromDynamicCatTab);
                    Fragment fragment = new CategoryKeyFilterFragment();
                    fragment.setArguments(arguments);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    transaction.replace(R.id.mainContainer, fragment, "categoryTreeThirdLevelFragment");
                    // commitAllowingStateLoss commits even after the activity has saved its state,
                    // at the cost of losing this transaction if that state is later restored.
                    transaction.commitAllowingStateLoss();


                }
            });

        }
    }

    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the application context rather than the activity, for the layout manager, adapter
        // and request.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_greater_than:
                Fragment fragment;
                // Going up a level sets the static levelBack and passes the path segments: a
                // received split is reused, otherwise categoryPath is split on ">", so
                // "Home>Kitchen>Cookware" gives three segments. CategoryFilterFragment then
                // replaces this fragment in mainContainer.
                levelBack = true;
                if (categoryPathSplit != null) {
                    arguments.putStringArray("categoryPathSplit", categoryPathSplit);
                } else {
                    String[] items = categoryPath.split(">");
                    arguments.putStringArray("categoryPathSplit", items);
                }
                arguments.putBoolean("booleanLevelBack", levelBack);
                arguments.putString("categoryName", categoryName);
                arguments.putBoolean("hottestClick", hottestClick);
                arguments.putBoolean("filterFromAllDeal", allDealFilter);
                arguments.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                arguments.putString("deals_suggesion", dealsSuggestion);
                arguments.putBoolean("booleanTagName", hasTagName);
                arguments.putString("tagName", tagName);
                arguments.putBoolean("fromDynamicCatTab", fromDynamicCatTab);
                fragment = new CategoryFilterFragment();
                fragment.setArguments(arguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.mainContainer, fragment, "categoryTreeFirstLevelFragment");
                ft.commitAllowingStateLoss();
                break;
            case R.id.btnApply:
                arguments.putBoolean("categoryTreeKeyBool", true);
                // With a received split, the path sent is its first two segments and the name is
                // the second, so {"Home","Kitchen"} gives "Home>Kitchen" and "Kitchen"; otherwise
                // the current fields are sent.
                if (categoryPathSplit != null) {
                    String levelBackCategoryPath = categoryPathSplit[0] + ">" + categoryPathSplit[1];
                    arguments.putString("categoryPath", levelBackCategoryPath);
                    arguments.putString("categoryName", categoryPathSplit[1]);
                } else {
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                }
                Fragment resultFragment;
                String tag;
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                arguments.putString("MinPriceValue", minPrice);
                arguments.putString("MaxPriceValue", maxPrice);
                arguments.putString("MinDiscountValue", minDiscount);
                arguments.putString("MaxDiscountValue", maxDiscount);
                arguments.putString("storeValue", storeValue);
                arguments.putSerializable("storeValues", storeValues);
                arguments.putBoolean("booleanTagName", hasTagName);
                arguments.putString("tagName", tagName);
                arguments.putBoolean("fromDynamicCatTab", fromDynamicCatTab);

                // The target depends on flag order: allDealFilter wins over fromDealsSuggestion,
                // and with neither set PriceDropFragment is used. Only the suggestion branch
                // writes deals_suggesion again.
                if (allDealFilter) {
                    resultFragment = new AllDealFragment();
                    resultFragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "allDealFragment";
                } else if (fromDealsSuggestion) {
                    arguments.putString("deals_suggesion", dealsSuggestion);
                    resultFragment = new AllDealFragment2();
                    resultFragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "dealsFragmentForSearch";
                } else {
                    // This branch replaces and commits on its own and then breaks, so the shared
                    // replace below runs only for the first two branches.
                    resultFragment = new PriceDropFragment();
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, resultFragment, "PriceDropFilterFragment");
                    resultFragment.setArguments(arguments);
                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                }
                fragmentTransaction.replace(R.id.frameContainer, resultFragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.btnReset:
                try {
                    // Reset goes through LanlaTraBaseAction. The all-deals call parses keyword as
                    // an int, so a null or non-numeric keyword throws a NumberFormatException,
                    // which the catch only logs. When only fromDealsSuggestion is set, nothing
                    // happens.
                    if (allDealFilter) {
                        LanlaTraBaseAction.showAllDealsFragment("", Integer.parseInt(keyword));
                    } else if (!fromDealsSuggestion) {
                        LanlaTraBaseAction.showPriceDrop("", categoryName, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle is kept, later mutated and handed on to the next fragment.
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");
            allDealFilter = arguments.getBoolean("filterFromAllDeal");
            levelBack = arguments.getBoolean("booleanLevelBack");
            // The current static value is the default, so when the key is missing the flag left by
            // an earlier instance carries over.
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion", fromDealsSuggestion);
            dealsSuggestion = arguments.getString("deals_suggesion");
            minPrice = arguments.getString("MinPriceValue");
            maxPrice = arguments.getString("MaxPriceValue");
            minDiscount = arguments.getString("MinDiscountValue");
            maxDiscount = arguments.getString("MaxDiscountValue");
            storeValue = arguments.getString("storeValue");
            keyword = arguments.getString("Key");
            hasTagName = arguments.getBoolean("booleanTagName");
            tagName = arguments.getString("tagName");
            storeValues = (ArrayList<String>) arguments.getSerializable("storeValues");
            hottestClick = arguments.getBoolean("hottestClick");
            fromDynamicCatTab = arguments.getBoolean("fromDynamicCatTab");
        }
        // Reuse the already inflated view when the fragment is shown again
        if (rootView != null) {
            // A kept view may still be attached to its old parent; detaching it lets the new
            // container add it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // Only the first creation inflates and fetches data. If inflation throws, the
            // exception is swallowed and a null rootView is returned.
            try {
                rootView = inflater.inflate(R.layout.category_key_filter_fragment_layout, container, false);
                initViews();
                loadCategoryTree();
            } catch (InflateException e) {
            }
        }
        return rootView;
    }
}
