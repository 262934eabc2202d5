/*
 * Shows the children of one category path as a list, with three buttons: go up to
 * CategoryKeyFilterFragment with the path split into segments, apply the category to a deal
 * listing, or reset. onCreateView reads the arguments bundle into fields. On first inflation,
 * initViews wires the views and loadCategoryTree requests the tree with type 1028; onSuccess or
 * onError then hides the progress bar. This class sets no row click listener on its adapter. The
 * same bundle object is mutated and passed on, and several flags are static and shared across
 * instances.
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

import java.util.ArrayList;

public class CategoryTreeSecondLevelFragment extends Fragment implements ResponseListener, View.OnClickListener {

    private View rootView;
    private static boolean levelBack;
    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private String categoryPath;
    private String categoryName;
    private ArrayList<CategoryArrayList> categoryList;
    /**
     * Public and static, so it refers to the bar of whichever instance last ran initViews and can
     * be reached from other classes. This class itself hides the bar through fresh lookups in
     * rootView.
     */
    public static ProgressBar progressBar;
    private String encodedPath;
    private static boolean allDealFilter;
    private TextView selectedCategoryView;
    private String dealsSuggestion;
    private static boolean fromDealsSuggestion;
    private ImageView greaterThanView;
    private Button applyButton, resetButton;
    private Bundle arguments;
    private String minPrice, maxPrice, minDiscount, maxDiscount, storeValue;
    private static ArrayList<String> storeValues;
    private static boolean hasTagName, hottestClick;
    private String keyword;
    private String tagName;
    private static boolean fromDynamicCatTab;


    public CategoryTreeSecondLevelFragment() {
    }


    /**
     * Runs after inflation because it searches rootView. The header shows categoryName only when
     * one was passed in; otherwise the layout's default text stays.
     */
    private void initViews() {
        categoryList = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        greaterThanView = rootView.findViewById(R.id.iv_greater_than);
        applyButton = rootView.findViewById(R.id.btnApply);
        resetButton = rootView.findViewById(R.id.btnReset);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView = rootView.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        selectedCategoryView = rootView.findViewById(R.id.tv_selected_category_key);
        if (categoryName != null) {
            selectedCategoryView.setText(categoryName);
        }
        greaterThanView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);


    }


    /**
     * Percent-encodes the path before appending it to the localized base URL, so "Home>Kitchen" is
     * sent as "Home%3EKitchen". The type 1028 lets onSuccess recognise the reply.
     */
    private void loadCategoryTree() {
        if (categoryPath != null) {
            encodedPath = Uri.encode(categoryPath);
        }
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }


    /**
     * A tree without a child list leaves the screen empty with no adapter set. Otherwise the
     * children are appended to categoryList, which initViews created, and shown through a new
     * adapter.
     */
    @Override
    public void onSuccess(int responseType, AppBeanData data) {
        rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
        if (data != null) {
            if (responseType == 1028) {
                CategoryTree categoryTree = (CategoryTree) data;
                if (categoryTree.getCategoryListArrayList() != null) {
                    categoryList.addAll(categoryTree.getCategoryListArrayList());
                    rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
                    adapter = new CategoryAdapter(context, categoryList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public void onError(VolleyError error) {
        rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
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
                // Going up splits categoryPath on ">", so "Home>Kitchen" becomes
                // {"Home","Kitchen"}. The bundle gets these segments with booleanLevelBack true,
                // while categoryName and categoryPath are set to null, leaving the segments as the
                // category data passed on.
                String[] items = categoryPath.split(">");
                Fragment fragment;
                levelBack = true;
                fragment = new CategoryKeyFilterFragment();
                arguments.putStringArray("categoryPathSplit", items);
                arguments.putString("categoryName", null);
                arguments.putString("categoryPath", null);
                arguments.putBoolean("booleanLevelBack", levelBack);
                arguments.putString("deals_suggesion", dealsSuggestion);
                arguments.putBoolean("booleanTagName", hasTagName);
                arguments.putString("tagName", tagName);
                arguments.putBoolean("hottestClick", hottestClick);
                arguments.putBoolean("fromDynamicCatTab", fromDynamicCatTab);

                fragment.setArguments(arguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.mainContainer, fragment, "categoryTreeThirdLevelFragment");
                ft.commitAllowingStateLoss();
                break;
            case R.id.btnApply:
                // Apply sends this level's path and name unchanged, together with the price,
                // discount, store and tag filters.
                arguments.putBoolean("categoryTreeKeyBool", true);
                arguments.putString("categoryPath", categoryPath);
                arguments.putString("categoryName", categoryName);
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
                arguments.putBoolean("hottestClick", hottestClick);
                arguments.putBoolean("fromDynamicCatTab", fromDynamicCatTab);

                // The target depends on flag order: allDealFilter wins over fromDealsSuggestion,
                // and with neither set PriceDropFragment is used. All three branches share the
                // replace and commit below.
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
                    resultFragment = new PriceDropFragment();
                    resultFragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "PriceDropFilterFragment";
                }
                fragmentTransaction.replace(R.id.frameContainer, resultFragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.btnReset:
                try {
                    // The all-deals reset parses keyword as an int, so a null or non-numeric
                    // keyword throws a NumberFormatException, which the catch only logs. When only
                    // fromDealsSuggestion is set, reset does nothing.
                    if (allDealFilter)
                        LanlaTraBaseAction.showAllDealsFragment("", Integer.parseInt(keyword));
                    else if (!fromDealsSuggestion)
                        LanlaTraBaseAction.showPriceDrop("", categoryName, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle itself is kept. onClick writes into it and hands the same object to
        // the next fragment, so any key not overwritten there passes on unchanged.
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            allDealFilter = arguments.getBoolean("filterFromAllDeal");
            dealsSuggestion = arguments.getString("deals_suggesion");
            // No default is given, so a missing key sets the static flag to false for every
            // instance.
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion");
            minPrice = arguments.getString("MinPriceValue");
            maxPrice = arguments.getString("MaxPriceValue");
            minDiscount = arguments.getString("MinDiscountValue");
            maxDiscount = arguments.getString("MaxDiscountValue");
            storeValue = arguments.getString("storeValue");
            storeValues = (ArrayList<String>) arguments.getSerializable("storeValues");
            hasTagName = arguments.getBoolean("booleanTagName");
            tagName = arguments.getString("tagName");
            keyword = arguments.getString("Key");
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
            // Only the first creation inflates and fetches. If inflation throws, the exception is
            // swallowed and a null rootView is returned.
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
