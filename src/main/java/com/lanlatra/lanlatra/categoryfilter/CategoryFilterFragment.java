/*
 * Shows one level of a category tree fetched from the server and carries the active deal filters
 * between screens. onCreateView copies the incoming bundle into fields, several of them static and
 * so shared by every instance. On first inflation it calls setupViews and then loadCategoryTree,
 * which issues request 1028; onSuccess fills the adapter and wires row taps to open
 * CategoryTreeRootFragment with the filter state and the tapped category. The arrow opens
 * CategoryTreeFragment in level-back mode, Apply opens AllDealFragment, AllDealFragment2 or
 * PriceDropFragment according to the flags, and Reset delegates to LanlaTraBaseAction. setupViews
 * must run before the request, since onSuccess uses the progress bar, list and RecyclerView it
 * creates.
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
import android.widget.Toast;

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
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * To display results according to category selected
 *
 */
public class CategoryFilterFragment extends Fragment implements ResponseListener, View.OnClickListener {

    private CategoryAdapter adapter; //Object of category adapter class
    private Context context; //Object of context class
    private RecyclerView recyclerView; //Object of recycler view class
    private LinearLayoutManager layoutManager; //Object of linear layout manager class
    private ProgressBar progressBar; //Object of ProgressBar class
    /**
     * Filled by onSuccess; row taps look up the tapped category here by adapter position.
     */
    private ArrayList<CategoryArrayList> categoryList;
    private String categoryPath, categoryName, tagName;
    private ImageView arrowView;
    /**
     * Only element 0 is ever read; when set, it stands for the current category path.
     */
    private String[] categoryPathSplit;
    /**
     * Static flags are shared across all instances and overwritten from the arguments of whichever
     * instance last ran onCreateView.
     */
    private static boolean allDealFlag = false;
    private static boolean fromDealsSuggestionFlag =false;
    private static boolean tagNameFlag = false;
    /**
     * Set from arguments or by the arrow click, and reset to false in loadCategoryTree once used.
     */
    private static boolean levelBackFlag = false;
    private Button applyButton, resetButton;
    /**
     * Keeps its previous value when loadCategoryTree finds neither a level-back path nor
     * categoryPath.
     */
    private String encodedPath;
    private String minPrice, maxPrice, minDiscount, maxDiscount, storeValue;
    private String key;
    private String dealsSuggestion;
    private TextView selectedCategoryView;
    private static boolean hottestClickFlag =false;
    private static ArrayList<String> storeValues;
    private static boolean fromDynamicCatTabFlag =false;
    private View rootView;
    /**
     * The very Bundle returned by getArguments; onClick writes into it and passes the same object
     * to the next fragment.
     */
    private Bundle arguments;

    /**
     * Initializes the views and their click listeners.
     */
    private void setupViews() {
        // A fresh list per call, so onSuccess appends to an empty list.
        categoryList = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(
                context, RecyclerView.VERTICAL, false);
        recyclerView = rootView
                .findViewById(R.id.common_recycler_view);

        recyclerView.setLayoutManager(layoutManager);
        arrowView = rootView.findViewById(R.id.iv_greater_than);
        applyButton = rootView.findViewById(R.id.btnApply);
        resetButton = rootView.findViewById(R.id.btnReset);

        selectedCategoryView = rootView.findViewById(R.id.tv_selected_category_key);
        // In level-back mode the label shows the first path element; otherwise it shows
        // categoryName if present, else the layout's own text stays.
        if(levelBackFlag) {

            selectedCategoryView.setText(categoryPathSplit[0]);

        }

        else if(categoryName != null)
            selectedCategoryView.setText(categoryName);

        // All three clicks go to this fragment's onClick, which switches on the view id.
        arrowView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * Method for loading category from server
     */
    private void loadCategoryTree() {
        // The level-back flag is cleared here so only the first load after a back step uses
        // categoryPathSplit[0].
        if (levelBackFlag) {
            levelBackFlag = false;
            encodedPath = Uri.encode(categoryPathSplit[0]);
        } else if (categoryPath != null) {
            // Uri.encode escapes spaces and reserved characters so the path can be appended to the
            // URL: "Home & Garden" becomes "Home%20%26%20Garden".
            encodedPath = Uri.encode(categoryPath);
        }
        // Request code 1028 is what onSuccess checks to treat the response as a CategoryTree. If
        // encodedPath is still null, string concatenation appends the text "null".
        ApiClient.getInstance().getJsonData(context,
                1028,
                ViewUtils.getLocalizedString(
                        context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }

    @Override
    public void onSuccess(int requestCode, AppBeanData response) {
        // Hidden for any response, including null, so the spinner never stays up after a reply.
        progressBar.setVisibility(View.GONE);
        if (response != null) {

            if (requestCode == 1028) {
                CategoryTree tree = (CategoryTree) response;
                ArrayList<CategoryArrayList> categoryListArrayList = tree.getCategoryListArrayList();

                // Appends rather than replaces, so a second 1028 response would add its rows after
                // the first.
                categoryList.addAll(categoryListArrayList);

                progressBar.setVisibility(View.GONE);
                // A new adapter is built over categoryList on each response.
                adapter = new CategoryAdapter(context, categoryList);


                recyclerView.setAdapter(adapter);


                adapter.notifyDataSetChanged();
            }



            // The adapter reports a row tap through onTabUnselected; onTabSelected does nothing.
            adapter.setItemClickListener(new OnTabSelectListener() {

                @Override
                public void onTabSelected(int position) {
                }

                @Override
                public void onTabUnselected(int position) {

                    // Builds a new bundle rather than reusing arguments: the tapped row's path and
                    // name plus every filter value this fragment holds, with booleanLevelBack
                    // false so the next screen loads that category directly. Key strings must
                    // match the ones the receiving fragment reads, including "deals_suggesion".
                    Bundle catFilterBundle = new Bundle();
                    // position indexes categoryList, the same list the adapter was built on.
                    CategoryArrayList categoryInformation = categoryList.get(position);
                    categoryPath = categoryInformation.getPath();
                    categoryName = categoryInformation.getName();

                    catFilterBundle.putString("categoryPath", categoryPath);
                    catFilterBundle.putString("categoryName", categoryName);
                    catFilterBundle.putBoolean("booleanLevelBack", false);
                    catFilterBundle.putBoolean("filterFromAllDeal",allDealFlag);
                    catFilterBundle.putString("deals_suggesion", dealsSuggestion);
                    catFilterBundle.putString("MinPriceValue",minPrice);
                    catFilterBundle.putString("MaxPriceValue", maxPrice);
                    catFilterBundle.putString("MinDiscountValue", minDiscount);
                    catFilterBundle.putString("MaxDiscountValue", maxDiscount);
                    catFilterBundle.putString("storeValue", storeValue);
                    catFilterBundle.putBoolean("booleanTagName", tagNameFlag);
                    catFilterBundle.putString("tagName", tagName);
                    catFilterBundle.putSerializable("storeValues", storeValues);
                    catFilterBundle.putBoolean("hottestClick",hottestClickFlag);
                    catFilterBundle.putString("Key",key);
                    catFilterBundle.putBoolean("fromDynamicCatTab",fromDynamicCatTabFlag);



                    CategoryTreeRootFragment cagegoryTreeSecondLevelFragment = new CategoryTreeRootFragment();
                    cagegoryTreeSecondLevelFragment.setArguments(catFilterBundle);
                    androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    // Replaces the content of mainContainer, the area the filter screens occupy,
                    // with slide animations.
                    fragmentTransaction.replace(R.id.mainContainer,
                            cagegoryTreeSecondLevelFragment,
                            "categoryTreeSecondLevelFragment");
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });

        }

    }

    @Override
    public void onError(VolleyError error) {
        // Any network or parse failure ends the spinner and shows a short toast; the list stays
        // empty.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(context, "Unable to load categories", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Application context is enough for the toast, the API call, the adapter and string
        // lookups here.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_greater_than:


                Fragment catFilterZeroLevelFragment;
                String catFlagZeroLevel = "categoryTreeZeroLevelFragment";
                // Setting the static flag before passing it on means CategoryTreeFragment receives
                // booleanLevelBack true together with categoryPathSplit.
                levelBackFlag = true;
                arguments.putStringArray("categoryPathSplit", categoryPathSplit);
                arguments.putBoolean("booleanLevelBack", levelBackFlag);
                arguments.putBoolean("filterFromAllDeal",allDealFlag);
                arguments.putBoolean("fromDealsSuggestion",fromDealsSuggestionFlag);
                arguments.putString("deals_suggesion", dealsSuggestion);
                arguments.putBoolean("booleanTagName", tagNameFlag);
                arguments.putBoolean("hottestClick",hottestClickFlag);
                arguments.putString("tagName", tagName);
                arguments.putString("categoryName", categoryName);
                arguments.putBoolean("fromDynamicCatTab",fromDynamicCatTabFlag);



                catFilterZeroLevelFragment = new CategoryTreeFragment();
                catFilterZeroLevelFragment.setArguments(arguments);

                androidx.fragment.app.FragmentManager fragmentManagerZeroLevel = getFragmentManager();
                FragmentTransaction fragmentTransactionZeroLevel = fragmentManagerZeroLevel
                        .beginTransaction();
                fragmentTransactionZeroLevel.setCustomAnimations(R.anim.right_enter,
                        R.anim.left_out);

                fragmentTransactionZeroLevel.replace(R.id.mainContainer, catFilterZeroLevelFragment, catFlagZeroLevel);
                fragmentTransactionZeroLevel.commitAllowingStateLoss();
                break;

            case R.id.btnApply:


                // Marks the result as coming from the category tree filter.
                arguments.putBoolean("categoryTreeKeyBool", true);

                // When a path split exists, its first element serves as both path and name;
                // otherwise the values this fragment received are passed through unchanged.
                if (categoryPathSplit != null) {
                    arguments.putString("categoryPath", categoryPathSplit[0]);
                    arguments.putString("categoryName", categoryPathSplit[0]);

                } else {
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                }
                arguments.putString("MinPriceValue", minPrice);
                arguments.putString("MaxPriceValue", maxPrice);
                arguments.putString("MinDiscountValue", minDiscount);
                arguments.putString("MaxDiscountValue", maxDiscount);
                arguments.putString("storeValue", storeValue);
                arguments.putSerializable("storeValues", storeValues);
                arguments.putBoolean("booleanTagName", tagNameFlag);
                arguments.putString("tagName", tagName);
                arguments.putBoolean("hottestClick",hottestClickFlag);
                arguments.putBoolean("fromDynamicCatTab",fromDynamicCatTabFlag);


                Fragment fragment;
                String tag;
                androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


                // Checked in order: allDealFlag wins over fromDealsSuggestionFlag, and
                // PriceDropFragment is the fallback when neither is set.
                if (allDealFlag) {
                    fragment = new AllDealFragment();
                    fragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "allDealFragment";
                } else if(fromDealsSuggestionFlag)
                {
                    arguments.putString("deals_suggesion", dealsSuggestion);
                    fragment = new AllDealFragment2();
                    fragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "dealsFragmentForSearch";

                } else {
                    fragment = new PriceDropFragment();
                    fragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    tag = "PriceDropFilterFragment";


                }
                // Unlike the tree-level transitions, this replaces frameContainer, so the result
                // screen takes the place of the whole filter flow rather than one tree level.
                fragmentTransaction.replace(R.id.frameContainer, fragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case R.id.btnReset:
                try {
                    // key is parsed as an int; a null or non-numeric key throws
                    // NumberFormatException, which the catch prints. When only
                    // fromDealsSuggestionFlag is set, neither branch runs and Reset does nothing.
                    if(allDealFlag) {
                        LanlaTraBaseAction.showAllDealsFragment("",Integer.parseInt(key));
                    }
                    else if(!fromDealsSuggestionFlag)
                    {
                        LanlaTraBaseAction.showPriceDrop("",categoryName,0);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Read on every call, even when the cached view is reused; missing booleans come back
        // false and missing strings null.
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");
            allDealFlag = arguments.getBoolean("filterFromAllDeal");
            levelBackFlag = arguments.getBoolean("booleanLevelBack");
            boolean checkboxValue = arguments.getBoolean("checkBoxState");
            fromDealsSuggestionFlag = arguments.getBoolean("fromDealsSuggestion");
            dealsSuggestion = arguments.getString("deals_suggesion");
            minPrice = arguments.getString("MinPriceValue");
            maxPrice = arguments.getString("MaxPriceValue");
            minDiscount = arguments.getString("MinDiscountValue");
            maxDiscount = arguments.getString("MaxDiscountValue");
            storeValue = arguments.getString("storeValue");
            tagNameFlag = arguments.getBoolean("booleanTagName");
            fromDynamicCatTabFlag = arguments.getBoolean("fromDynamicCatTab");
            tagName = arguments.getString("tagName");
            key = arguments.getString("Key");
            // The unchecked cast assumes the "storeValues" entry is an ArrayList of strings or
            // absent.
            storeValues = (ArrayList<String>) arguments.getSerializable("storeValues");
            hottestClickFlag = arguments.getBoolean("hottestClick");
        }

        // A reused rootView is detached from its old parent and returned without calling
        // setupViews or loadCategoryTree again, so it keeps its list and label from the first
        // load.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(
                        R.layout.category_key_filter_fragment_layout, container, false);

                setupViews();
                loadCategoryTree();
            } catch (InflateException e) {

            }

        }
        // If inflation throws InflateException, rootView stays null and null is returned.
        return rootView;
    }
}
