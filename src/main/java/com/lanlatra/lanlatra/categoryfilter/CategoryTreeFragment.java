/*
 * Shows the top level of the category tree and routes a chosen category, or the Apply and Reset
 * buttons, to the next screen. onCreateView reads the flags from the arguments and inflates once.
 * initViews sets up the list and bottom panel and wires the buttons, and loadCategoryTree requests
 * the root tree, whose reply fills the list in onSuccess. Tapping a category writes its path and
 * name into the received arguments bundle and opens CategoryFilterFragment. Apply sends a new
 * bundle to a results fragment chosen by the static flags.
 */
package com.lanlatra.lanlatra.categoryfilter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter;
import com.lanlatra.lanlatra.alldeal.AllDealFragment;
import com.lanlatra.lanlatra.alldeal.AllDealFragment2;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class CategoryTreeFragment extends Fragment implements ResponseListener,View.OnClickListener {

    private View rootView;
    private Bundle arguments;
    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private String categoryPath,categoryName,dealsSuggestion,searchKey;
    private ArrayList<CategoryArrayList> categories;
    /**
     * Static, shared by all instances and overwritten from each arguments bundle in onCreateView;
     * the apply listener and resetFilter read them at click time.
     */
    private  static boolean filterFromAllDeal,showBottomPanel,checkBoxChecked,fromDealsSuggestion,hasTagName;
    private ProgressBar progressBar;
    private RelativeLayout selectedCategoryLayout;
    private Button applyButton;
    private LinearLayout bottomPanel;

    /**
     * Package-visible reader of the static flag, used when choosing the apply destination and when
     * writing the tap bundle.
     */
    static boolean isFilterFromAllDeal() {
        return filterFromAllDeal;
    }

    private void initViews(){
        categories = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        recyclerView = rootView.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        selectedCategoryLayout = rootView.findViewById(R.id.rl_selected_category);
        // The selected-category row is hidden because nothing is selected at the root.
        selectedCategoryLayout.setVisibility(View.GONE);
        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        applyButton = rootView.findViewById(R.id.btnApply);
        Button resetButton = rootView.findViewById(R.id.btnReset);
        resetButton.setOnClickListener(this);
        // Hidden by default and shown only when the arguments carried booleanLevelBack true.
        bottomPanel.setVisibility(View.GONE);
        if(showBottomPanel){
            bottomPanel.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
        }
        else {
            ViewGroup.MarginLayoutParams recyclerViewmarginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // Without the panel the list gets fixed margins of 85 at the top and 150 at the
            // bottom, in pixels, since setMargins takes pixels.
            recyclerViewmarginParams.setMargins(0, 85, 0, 150);
            recyclerView.setLayoutParams(recyclerViewmarginParams);
        }
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bundle, so only loadForFirst, the tag flag and, for suggestions, the
                // suggestion text reach the results fragment. The category and other filter values
                // are not passed here.
                Bundle bundle = new Bundle();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                bundle.putBoolean("loadForFirst", true);
                bundle.putBoolean("booleanTagName",hasTagName);
                // Same priority as the category-key screen: all-deals, then suggestions, then
                // price drops, each replacing frameContainer.
                if (isFilterFromAllDeal()) {
                    AllDealFragment allDealFragment = new AllDealFragment();
                    allDealFragment.setArguments(bundle);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, allDealFragment, "allDealFragment");
                }
                else if(fromDealsSuggestion){
                    bundle.putString("deals_suggesion",dealsSuggestion);
                    AllDealFragment2 dealsFragment = new AllDealFragment2();
                    dealsFragment.setArguments(bundle);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, dealsFragment, "dealsFragmentForSearch");
                }

                else {
                    PriceDropFragment priceDropFragment = new PriceDropFragment();
                    priceDropFragment.setArguments(bundle);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, priceDropFragment, "PriceDropFilterFragment");
                }
                // commitAllowingStateLoss avoids an exception when state is already saved, but the
                // swap can be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Requests the base URL with no path, so the reply is the root of the tree.
     */
    private void loadCategoryTree(){
        // 1028 is the request code of the category tree call
        ApiClient.getInstance().getJsonData(context,1028,
                ViewUtils.getLocalizedString(context,R.string.CATEGORYTREE_BASE_URL), this);
    }

    /**
     * alldeal_search is the "Key" argument and must parse as an int for the all-deals branch. Any
     * exception, such as NumberFormatException on null or text, is caught and nothing is shown.
     * When only fromDealsSuggestion is set, nothing happens either.
     */
    private void resetFilter(String alldeal_search) {
        try {
            if (filterFromAllDeal) {
                LanlaTraBaseAction.showAllDealsFragment(categoryName,Integer.parseInt(alldeal_search));

            } else if (!fromDealsSuggestion) {
                LanlaTraBaseAction.showPriceDrop("",categoryName,0);

            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onSuccess(int formCode, AppBeanData appBeanData) {
        if(appBeanData != null) {
            if (formCode == 1028) {
                CategoryTree categoryTree = (CategoryTree) appBeanData;
                // The reply's list is appended to the one created in initViews, and a new adapter
                // is attached over it.
                categories.addAll(categoryTree.getCategoryListArrayList());
                progressBar.setVisibility(View.GONE);
                adapter = new CategoryAdapter(context, categories);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        // Without an adapter there is nothing to wire, for example after a null reply.
        if (adapter == null) return;
        // onTabUnselected serves as the item-tap callback; onTabSelected does nothing.
        adapter.setItemClickListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {
                try{
                CategoryArrayList categoryArrayList = categories.get(position);
                Fragment fragment = new CategoryFilterFragment();
                categoryPath = categoryArrayList.getPath();
                categoryName = categoryArrayList.getName();
                // The path string is also stored under "categoryPathSplit".
                arguments.putString("categoryPathSplit", categoryPath);
                // These keys go into the bundle read in onCreateView, so this fragment's arguments
                // change too, and the same object is given to CategoryFilterFragment.
                arguments.putString("categoryPath", categoryPath);
                arguments.putString("categoryName", categoryName);
                // Marks a forward step, not a level back.
                arguments.putBoolean("booleanLevelBack", false);
                arguments.putBoolean("checkBoxState",checkBoxChecked);
                arguments.putBoolean("booleanTagName",hasTagName);
                arguments.putBoolean("fromDealsSuggestion",fromDealsSuggestion);
                arguments.putBoolean("filterFromAllDeal",isFilterFromAllDeal());
                arguments.putString("Key",searchKey);
                fragment.setArguments(arguments);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                fragmentTransaction.replace(R.id.mainContainer,fragment,"categoryTreeFirstLevelFragment");
                fragmentTransaction.commitAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The error is not handled, so the progress bar stays visible and the list stays empty.
     */
    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Application context, so the list and API client do not hold the activity.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        // Only the reset button is routed here; Apply has its own listener set in initViews.
        switch (view.getId()){
            case R.id.btnReset:
                resetFilter(searchKey);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            filterFromAllDeal = arguments.getBoolean("filterFromAllDeal");
            checkBoxChecked = arguments.getBoolean("checkBoxState");
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion");
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion");
            // The level-back flag decides whether the bottom panel with Apply is shown.
            showBottomPanel = arguments.getBoolean("booleanLevelBack");
            hasTagName = arguments.getBoolean("booleanTagName");
            searchKey = arguments.getString("Key");
            // When the key is absent, the current field value is kept as the default.
            dealsSuggestion = arguments.getString("deals_suggesion",dealsSuggestion);
        }
        // Reuses the view from an earlier creation, detaching it from its old parent, so the list
        // is built and loaded only on first inflation. An InflateException is ignored and leaves
        // rootView null.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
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
