/*
 * Shows one level of the category tree below a chosen category path and lets the user drill down,
 * step back or apply it as a deal filter. onCreateView copies the incoming arguments into fields
 * and inflates the view once. initViews then labels the selection, and loadCategoryTree requests
 * the children of the path. onSuccess fills the list and wires item taps. Taps and buttons write
 * the carried filter values back into that same arguments bundle and hand it to the next fragment
 * through a replace transaction. Several flags are static, so all instances share them and the
 * last onCreateView to run sets them.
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

public class CategoryKeyFilterFragment extends Fragment implements ResponseListener,View.OnClickListener {

    private View rootView;
    private Bundle arguments;
    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private String categoryPath,categoryName, encodedPath,searchKey,minPriceValue,maxPriceValue,minDiscountValue,maxDiscountValue,storeValue,tagName,dealsSuggestion;
    private String[] categoryPathSplit;
    private ArrayList<CategoryArrayList> categories;
    /**
     * Static, so these flags outlive the instance and are shared with any other instance of this
     * class. onCreateView overwrites them from each new arguments bundle, and loadCategoryTree
     * clears levelBack after one use.
     */
    private static boolean filterFromAllDeal,levelBack,hasTagName,fromDealsSuggestion,fromDynamicCatTab,hottestClick;
    private Button applyButton,resetButton;
    private TextView selectedCategoryLabel;
    private ImageView greaterThanIcon;
    /**
     * Public and static, so the bar reachable from outside belongs to the last instance that ran
     * initViews. onSuccess and onError hide the view by id instead of through this field.
     */
    public static ProgressBar progressBar;
    /**
     * Static list of chosen stores, passed on unchanged under "storeValues" in the outgoing
     * bundles.
     */
    private static ArrayList<String> selectedStores;

    /**
     * Builds the request path and starts the tree call; the reply comes back through onSuccess or
     * onError on this fragment.
     */
    private void loadCategoryTree(){
        // A level-back entry asks for the node three segments deep. The flag is cleared here,
        // after initViews has already read it for the label, so the order initViews then
        // loadCategoryTree in onCreateView matters.
        if(levelBack){
            levelBack = false;
            // Needs at least three segments. For the split "A","B","C","D" this asks for "A>B>C",
            // which Uri.encode turns into "A%3EB%3EC" so the separators survive in the URL.
            String levelBackPath = categoryPathSplit[0]+">"+categoryPathSplit[1]+">"+categoryPathSplit[2];
            encodedPath = Uri.encode(levelBackPath);
        }
        else{
            // When categoryPath is null, encodedPath keeps whatever value it already had.
            if (categoryPath != null)
                encodedPath = Uri.encode(categoryPath);
        }
        // 1028 is the request code of the category tree call
        ApiClient.getInstance().getJsonData(context,1028,
                ViewUtils.getLocalizedString(context,R.string.CATEGORYTREE_BASE_URL)+ encodedPath, this);
    }

    /**
     * Must run after onCreateView has read the arguments, since the label depends on levelBack,
     * categoryPathSplit and categoryName.
     */
    private void initViews(){
        categories = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.main_progress);
        // Stays visible until a reply arrives; onSuccess or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        recyclerView = rootView.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        greaterThanIcon = rootView.findViewById(R.id.iv_greater_than);
        applyButton = rootView.findViewById(R.id.btnApply);
        resetButton = rootView.findViewById(R.id.btnReset);
        selectedCategoryLabel = rootView.findViewById(R.id.tv_selected_category_key);
        if(levelBack){
            // With levelBack the label shows the third path segment, matching the node
            // loadCategoryTree requests.
            selectedCategoryLabel.setText(categoryPathSplit[2]);
        }
        else{
            if (categoryName != null) {
                selectedCategoryLabel.setText(categoryName);
            }
        }
        greaterThanIcon.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int formCode, AppBeanData appBeanData) {
        // Hidden first so the spinner goes away for any reply, including a null body or another
        // request code.
        rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
        if(appBeanData != null) {
            // 1028 matches the request code sent in loadCategoryTree; other codes skip list
            // building.
            if (formCode == 1028) {
                CategoryTree categoryTree = (CategoryTree) appBeanData;
                if (categoryTree.getCategoryListArrayList() != null){
                    // Appends to the list created in initViews; a fresh adapter is built over it
                    // and attached.
                    categories.addAll(categoryTree.getCategoryListArrayList());
                    rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
                    adapter = new CategoryAdapter(context, categories);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else{
                    rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
                }
            }
            // The listener is set only once an adapter exists. onTabUnselected is the callback
            // used for item taps here, and onTabSelected is left empty.
            if (adapter != null) adapter.setItemClickListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {
                    // position indexes the same list the adapter shows.
                    CategoryArrayList categoryArrayList = categories.get(position);
                    categoryPath = categoryArrayList.getPath();
                    categoryName = categoryArrayList.getName();
                    // Writes into the bundle read in onCreateView, so this fragment's own
                    // arguments change too. The same object, with every carried filter value, is
                    // handed to the next level.
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                    // Marks a forward step, so the next fragment does not treat it as a level
                    // back.
                    arguments.putBoolean("booleanLevelBack", false);
                    arguments.putBoolean("filterFromAllDeal",filterFromAllDeal);
                    arguments.putBoolean("fromDealsSuggestion",fromDealsSuggestion);
                    arguments.putString("deals_suggesion",dealsSuggestion);
                    arguments.putString("MinPriceValue",minPriceValue);
                    arguments.putString("MaxPriceValue",maxPriceValue);
                    arguments.putString("MinDiscountValue",minDiscountValue);
                    arguments.putString("MaxDiscountValue",maxDiscountValue);
                    arguments.putString("storeValue",storeValue);
                    arguments.putSerializable("storeValues",selectedStores);
                    arguments.putString("Key",searchKey);
                    arguments.putBoolean("booleanTagName",hasTagName);
                    arguments.putString("tagName",tagName);
                    arguments.putBoolean("hottestClick",hottestClick);
                    arguments.putBoolean("fromDynamicCatTab",fromDynamicCatTab);
                    Fragment fragment = new CategoryTreeSecondLevelFragment();
                    fragment.setArguments(arguments);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.mainContainer,fragment,"categoryTreeFourthLevelFragment");
                    // commitAllowingStateLoss lets the swap run even after the activity saved its
                    // state, but the change is lost if that saved state is restored.
                    fragmentTransaction.commitAllowingStateLoss();

                }
            });
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Only hides the spinner; the list stays empty.
        rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept so the adapter and API client do not hold the activity;
        // getActivity is set by the time onAttach runs.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnApply:
                // Flags the bundle as coming from this category-key screen for the results
                // fragment.
                arguments.putBoolean("categoryTreeKeyBool",true);
                arguments.putString("categoryPath", categoryPath);
                arguments.putString("categoryName", categoryName);
                arguments.putString("MinPriceValue",minPriceValue);
                arguments.putString("MaxPriceValue",maxPriceValue);
                arguments.putString("MinDiscountValue",minDiscountValue);
                arguments.putString("MaxDiscountValue",maxDiscountValue);
                arguments.putString("storeValue",storeValue);
                arguments.putSerializable("storeValues",selectedStores);
                arguments.putBoolean("booleanTagName",hasTagName);
                arguments.putString("tagName",tagName);
                arguments.putBoolean("hottestClick",hottestClick);
                arguments.putBoolean("fromDynamicCatTab",fromDynamicCatTab);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Destination priority is all-deals first, then deal suggestions, otherwise the
                // price-drop list; each one replaces frameContainer.
                if (filterFromAllDeal) {
                    AllDealFragment allDealFragment = new AllDealFragment();
                    allDealFragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, allDealFragment, "allDealFragment");
                }
                else if(fromDealsSuggestion){
                    // The suggestion text is added only on this branch.
                    arguments.putString("deals_suggesion",dealsSuggestion);
                    AllDealFragment2 dealsFragment = new AllDealFragment2();
                    dealsFragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, dealsFragment, "dealsFragmentForSearch");
                }
                else {
                    PriceDropFragment priceDropFragment = new PriceDropFragment();
                    priceDropFragment.setArguments(arguments);
                    fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    fragmentTransaction.replace(R.id.frameContainer, priceDropFragment, "PriceDropFilterFragment");
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.btnReset:
                try {
                    if (filterFromAllDeal) {
                        // searchKey must parse as an int. Null or non-numeric text throws
                        // NumberFormatException, which the catch prints, and nothing navigates.
                        LanlaTraBaseAction.showAllDealsFragment("",Integer.parseInt(searchKey));

                    } else if(!fromDealsSuggestion){
                        LanlaTraBaseAction.showPriceDrop("",categoryName,0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
               break;
            case R.id.iv_greater_than:
                // Set before the bundle is written so the root fragment receives booleanLevelBack
                // true.
                levelBack = true;
                if(categoryPathSplit != null)
                    arguments.putStringArray("categoryPathSplit",categoryPathSplit);
                else {
                    // Without a stored split, the current path is split on ">", so categoryPath
                    // must be non-null here; "A>B>C" gives three parts.
                    String[] pathParts = categoryPath.split(">");
                    arguments.putStringArray("categoryPathSplit",pathParts);
                }
                arguments.putBoolean("booleanLevelBack",levelBack);
                arguments.putString("categoryName", categoryName);
                arguments.putBoolean("filterFromAllDeal",filterFromAllDeal);
                arguments.putBoolean("fromDealsSuggestion",fromDealsSuggestion);
                arguments.putString("deals_suggesion",dealsSuggestion);
                arguments.putBoolean("booleanTagName",hasTagName);
                arguments.putString("tagName",tagName);
                arguments.putBoolean("hottestClick",hottestClick);
                arguments.putBoolean("fromDynamicCatTab",fromDynamicCatTab);
                Fragment fragment = new CategoryTreeRootFragment();
                fragment.setArguments(arguments);
                FragmentManager manager = getFragmentManager();
                FragmentTransaction levelBackTransaction = manager.beginTransaction();
                levelBackTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                levelBackTransaction.replace(R.id.mainContainer,fragment,"categoryTreeSecondLevelFragment");
                levelBackTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments returns the fragment's own bundle, which later handlers modify and pass on.
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");
            filterFromAllDeal = arguments.getBoolean("filterFromAllDeal");
            levelBack = arguments.getBoolean("booleanLevelBack");
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion");
            dealsSuggestion = arguments.getString("deals_suggesion");
            minPriceValue = arguments.getString("MinPriceValue");
            maxPriceValue = arguments.getString("MaxPriceValue");
            minDiscountValue = arguments.getString("MinDiscountValue");
            maxDiscountValue = arguments.getString("MaxDiscountValue");
            storeValue = arguments.getString("storeValue");
            selectedStores = (ArrayList<String>) arguments.getSerializable("storeValues");
            searchKey = arguments.getString("Key");
            hasTagName = arguments.getBoolean("booleanTagName");
            tagName = arguments.getString("tagName");
            hottestClick = arguments.getBoolean("hottestClick");
            fromDynamicCatTab = arguments.getBoolean("fromDynamicCatTab");
        }
        // On a return from the back stack, the existing view is detached from its old parent and
        // returned. initViews and loadCategoryTree therefore run only on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // An InflateException is caught and ignored, leaving rootView null for this call.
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
