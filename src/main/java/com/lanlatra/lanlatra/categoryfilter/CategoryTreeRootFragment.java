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
    private String[] categoryPathSplit;
    private String dealsSuggestion;
    private static boolean fromDealsSuggestion;
    private ImageView greaterThanView;
    private Button applyButton, resetButton;
    private Bundle b;
    private String minPrice, maxPrice, minDiscount, maxDiscount, storeValue;
    private static ArrayList<String> storeValues;
    private String keyword;
    private static boolean hasTagName;
    private String tagName;
    private static boolean hottestClick;
    /**
     * Static, like the other static flags here, so its value is shared by every instance and
     * survives between them.
     */
    private static boolean fromDynamicCatTab;
    private ProgressBar progressBar;

    public CategoryTreeRootFragment() {
    }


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
        // For the split {"A","B","C"}, this shows "B".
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


    private void loadCategoryTree() {
        if (levelBack) {
            // Cleared after one use, because the static flag would otherwise leak into the next
            // load by any instance.
            levelBack = false;
            // Only the first two segments are kept. {"A","B","C"} requests "A>B", one level below
            // the top.
            String appendCategoryKey = categoryPathSplit[0] + ">" + categoryPathSplit[1];
            encodedPath = Uri.encode(appendCategoryKey);
        } else {
            if (categoryPath != null) {
                encodedPath = Uri.encode(categoryPath);
            }
        }
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }


    @Override
    public void onSuccess(int responseType, AppBeanData data) {
        // Hidden first, so the spinner also stops for null data or other request codes.
        progressBar.setVisibility(View.GONE);
        if (data != null) {
            if (responseType == 1028) {
                CategoryTree categoryTree = (CategoryTree) data;
                // The tree must carry a non-null list here, since ArrayList.addAll throws on null.
                categoryList.addAll(categoryTree.getCategoryListArrayList());
                progressBar.setVisibility(View.GONE);
                adapter = new CategoryAdapter(context, categoryList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // This is set on every non-null response, outside the request-code check, so adapter
            // must already exist when it runs.
            adapter.setItemClickListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                // Navigation to the next level happens only here. onTabSelected does nothing.
                @Override
                public void onTabUnselected(int position) {

                    // position indexes categoryList, the same list given to the adapter, so rows
                    // and entries line up.
                    CategoryArrayList categoryListArrayList = categoryList.get(position);
                    categoryPath = categoryListArrayList.getPath();
                    categoryName = categoryListArrayList.getName();
                    // These writes go into the arguments bundle itself. Keys not set here, such as
                    // categoryPathSplit and fromDealsSuggestion, pass through unchanged.
                    b.putString("categoryPath", categoryPath);
                    b.putString("categoryName", categoryName);
                    // false makes the next fragment use categoryPath rather than a split array.
                    b.putBoolean("booleanLevelBack", false);
                    b.putBoolean("filterFromAllDeal", allDealFilter);
                    b.putString("deals_suggesion", dealsSuggestion);
                    b.putString("MinPriceValue", minPrice);
                    b.putString("MaxPriceValue", maxPrice);
                    b.putString("MinDiscountValue", minDiscount);
                    b.putString("MaxDiscountValue", maxDiscount);
                    b.putString("storeValue", storeValue);
                    b.putString("Key", keyword);
                    b.putSerializable("storeValues", storeValues);
                    b.putBoolean("booleanTagName", hasTagName);
                    b.putString("tagName", tagName);
                    b.putBoolean("hottestClick", hottestClick);
                    b.putBoolean("fromDynamicCatTab", fromDynamicCatTab);
                    Fragment fragment = new CategoryKeyFilterFragment();
                    fragment.setArguments(b);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    transaction.replace(R.id.mainContainer, fragment, "categoryTreeThirdLevelFragment");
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
        // The application context outlives the activity, so this field stays usable after detach.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_greater_than:
                Fragment fragment;
                levelBack = true;
                // A split received on the way back is reused. Otherwise categoryPath must be
                // non-null so it can be split.
                if (categoryPathSplit != null) {
                    b.putStringArray("categoryPathSplit", categoryPathSplit);
                } else {
                    String[] items = categoryPath.split(">");
                    b.putStringArray("categoryPathSplit", items);
                }
                b.putBoolean("booleanLevelBack", levelBack);
                b.putString("categoryName", categoryName);
                b.putBoolean("hottestClick", hottestClick);
                b.putBoolean("filterFromAllDeal", allDealFilter);
                b.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                b.putString("deals_suggesion", dealsSuggestion);
                b.putBoolean("booleanTagName", hasTagName);
                b.putString("tagName", tagName);
                b.putBoolean("fromDynamicCatTab", fromDynamicCatTab);
                // Going up leads to CategoryFilterFragment, tagged as the first level.
                fragment = new CategoryFilterFragment();
                fragment.setArguments(b);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                ft.replace(R.id.mainContainer, fragment, "categoryTreeFirstLevelFragment");
                ft.commitAllowingStateLoss();
                break;
            case R.id.btnApply:
                b.putBoolean("categoryTreeKeyBool", true);
                // With a split, Apply uses its first two segments: {"A","B","C"} gives path "A>B"
                // and name "B".
                if (categoryPathSplit != null) {
                    String levelBackCategoryPath = categoryPathSplit[0] + ">" + categoryPathSplit[1];
                    b.putString("categoryPath", levelBackCategoryPath);
                    b.putString("categoryName", categoryPathSplit[1]);
                } else {
                    b.putString("categoryPath", categoryPath);
                    b.putString("categoryName", categoryName);
                }
                Fragment fmt;
                String tag;
                FragmentTransaction t = getFragmentManager().beginTransaction();
                b.putString("MinPriceValue", minPrice);
                b.putString("MaxPriceValue", maxPrice);
                b.putString("MinDiscountValue", minDiscount);
                b.putString("MaxDiscountValue", maxDiscount);
                b.putString("storeValue", storeValue);
                b.putSerializable("storeValues", storeValues);
                b.putBoolean("booleanTagName", hasTagName);
                b.putString("tagName", tagName);
                b.putBoolean("fromDynamicCatTab", fromDynamicCatTab);

                // allDealFilter takes precedence over fromDealsSuggestion. With neither flag set,
                // Apply opens the price-drop list.
                if (allDealFilter) {
                    fmt = new AllDealFragment();
                    fmt.setArguments(b);
                    t.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "allDealFragment";
                } else if (fromDealsSuggestion) {
                    b.putString("deals_suggesion", dealsSuggestion);
                    fmt = new AllDealFragment2();
                    fmt.setArguments(b);
                    t.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "dealsFragmentForSearch";
                } else {
                    // This branch handles its own transaction and then breaks, so the shared code
                    // below the if-chain is skipped for it.
                    fmt = new PriceDropFragment();
                    t.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    t.replace(R.id.frameContainer, fmt, "PriceDropFilterFragment");
                    fmt.setArguments(b);
                    t.commitAllowingStateLoss();
                    break;
                }
                t.replace(R.id.frameContainer, fmt, tag);
                t.commitAllowingStateLoss();
                break;
            case R.id.btnReset:
                // keyword must parse as an int. Null or non-numeric text throws, the exception is
                // printed, and reset does nothing. Reset also does nothing when
                // fromDealsSuggestion is set and allDealFilter is clear.
                try {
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
        // b is the arguments bundle, later mutated and handed on to the next fragment.
        b = getArguments();
        if (b != null) {
            categoryName = b.getString("categoryName");
            categoryPath = b.getString("categoryPath");
            categoryPathSplit = b.getStringArray("categoryPathSplit");
            allDealFilter = b.getBoolean("filterFromAllDeal");
            // booleanLevelBack is true when returning from a deeper level. categoryPathSplit must
            // then hold at least two segments.
            levelBack = b.getBoolean("booleanLevelBack");
            // Defaults to the current static value. When the key is absent, the flag from an
            // earlier instance carries over.
            fromDealsSuggestion = b.getBoolean("fromDealsSuggestion", fromDealsSuggestion);
            dealsSuggestion = b.getString("deals_suggesion");
            minPrice = b.getString("MinPriceValue");
            maxPrice = b.getString("MaxPriceValue");
            minDiscount = b.getString("MinDiscountValue");
            maxDiscount = b.getString("MaxDiscountValue");
            storeValue = b.getString("storeValue");
            keyword = b.getString("Key");
            hasTagName = b.getBoolean("booleanTagName");
            tagName = b.getString("tagName");
            storeValues = (ArrayList<String>) b.getSerializable("storeValues");
            hottestClick = b.getBoolean("hottestClick");
            fromDynamicCatTab = b.getBoolean("fromDynamicCatTab");
        }
        // Reuse the already inflated view when the fragment is shown again
        if (rootView != null) {
            // A view can have only one parent, so the cached view is detached before it is reused.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // The request is sent only on the first inflation. A reused view keeps its loaded
            // list.
            try {
                rootView = inflater.inflate(R.layout.category_key_filter_fragment_layout, container, false);
                // initViews reads levelBack before loadCategoryTree clears it. Swapping them would
                // show categoryName instead of the second path segment.
                initViews();
                loadCategoryTree();
            } catch (InflateException e) {
            }
        }
        return rootView;
    }
}
