/*
 * Builds a filter panel with category, store, price and discount tabs, and on Apply replaces the
 * deals list with a new fragment that carries the chosen filters as arguments. onAttach stores the
 * application context, onCreate copies the fragment's arguments into fields, and onCreateView
 * inflates the layout once, loads and sorts the stored store filters, then calls initViews, which
 * opens the tab named by filterKey. The category tab either requests the category tree through
 * ApiClient, whose answer arrives in onSuccess or onError, or, when a category path was passed in,
 * pushes a child fragment chosen by the path's depth into mainContainer. Many views and flags are
 * public static fields, so they are reachable from other classes and always point at the instance
 * that assigned them last. The arguments Bundle is written in place and handed on as the arguments
 * of every fragment opened from here, so keys written earlier travel with later navigations.
 */
package com.lanlatra.lanlatra.alldeal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter;
import com.lanlatra.lanlatra.adapters.CategoryFilterAdapter;
import com.lanlatra.lanlatra.categoryfilter.CategoryFilterFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryKeyFilterFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryTreeFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryTreeRootFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryTreeSecondLevelFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One onClick switch handles every button and icon in the panel, and the ResponseListener
 * callbacks receive the category tree requests started in initViews.
 */
public class AllDealFilterFragment extends Fragment implements ResponseListener,View.OnClickListener {

    /**
     * The fragment's own arguments, taken in onCreate and later written into and passed on as the
     * arguments of child and deals fragments. The later writes assume the fragment was created
     * with arguments, because nothing replaces a null Bundle here.
     */
    private Bundle bundle;

    /**
     * Static, so the flag outlives this instance; only the dismiss button sets it, and it is set
     * to true.
     */
    public static boolean dismissed;
    /**
     * Read from the arguments in onCreate and copied into every Bundle this fragment hands on.
     */
    public static boolean booleanTagName;
    /**
     * Set to true only when the category tab opens with a stored path; the category button writes
     * false into the Bundle but leaves this field unchanged.
     */
    public static boolean booleanLevelBack;

    private String categoryName;
    /**
     * The four bound fields hold text rather than numbers: null means no bound was given, and
     * Apply may turn an empty bound into a default or null.
     */
    private String minPriceValue;
    private String maxPriceValue;
    private String minDiscountValue;
    private String maxDiscountValue;
    /**
     * Compared with categoryKey, storeKey, priceKey and discountKey to decide which tab initViews
     * opens, and replaced by each tab button.
     */
    private String filterKey;
    private String tagName;
    /**
     * Static list read from the arguments and forwarded only when a category is tapped in
     * onSuccess.
     */
    private static ArrayList<String> storeValues;

    private Button applyButton;
    private Button resetButton;
    private Button categoryButton;
    private Button storeButton;
    private Button priceButton;
    private Button discountButton;
    /**
     * Shown by the store search when no slug matches the typed text.
     */
    public static TextView noStoreText;
    private TextView selectedCategoryLabel;
    /**
     * Visible while the category tree request is pending; hidden again in onSuccess and onError.
     */
    public static ProgressBar progressBar;
    private static boolean filterFromAllDeal;
    public static boolean fromDynamicCatTab;

    /**
     * These static view references are reassigned in initViews, so with several instances they
     * refer to the views of the one inflated last.
     */
    public static RecyclerView storeRecyclerView;
    public static RecyclerView categoryRecyclerView;
    public static RecyclerView categoryTreeRecyclerView;

    public static LinearLayout bottomPanel;
    /**
     * Hosts the child category fragments that initViews, onSuccess and the category button put in
     * with replace.
     */
    public static FrameLayout mainContainer;
    public static RelativeLayout selectedCategoryLayout;
    public static RelativeLayout priceSeekBarLayout;
    public static RelativeLayout discountSeekBarLayout;
    public static RelativeLayout storeSearchLayout;
    private TextView dismissButton;

    private String categoryPath;

    /**
     * Category path already split into levels, taken from the arguments; when present, initViews
     * reuses it instead of splitting categoryPath.
     */
    private String[] categoryPathSplit;
    private String dealsSuggestion;
    private static boolean fromDealsSuggestion;
    private static boolean checkBoxState;
    public static boolean brandSelected;
    private Context context;

    /**
     * Clicks on this icon reach onClick, but no case of its switch matches its id, so the click
     * has no effect.
     */
    public ImageView greaterThanIcon;
    /**
     * Filled by the seek bar listeners and read back on Apply, so text the user types here
     * overrides the slider.
     */
    public EditText lowPriceEdit;
    public EditText highPriceEdit;
    public EditText discountLowPriceEdit;
    public EditText discountHighPriceEdit;

    private String storeValue;

    /**
     * Raw RangeSeekBar; its listeners are declared with Integer values, which is what the bounds
     * above are parsed to and from.
     */
    private RangeSeekBar priceSeekBar;
    private RangeSeekBar discountSeekBar;

    private View rootView;

    private LinearLayoutManager categoryLayoutManager;
    private LinearLayoutManager storeLayoutManager;
    private LinearLayoutManager categoryTreeLayoutManager;

    /**
     * Grows by addAll in onSuccess; tap positions from categoryAdapter index into this list, so
     * the adapter and the list must stay the same object.
     */
    private ArrayList<CategoryArrayList> categoryList;

    /**
     * Comes from the arguments and is replaced by the sorted list when sortStoreFilters finds a
     * match; the store adapter, the search and Reset all read it.
     */
    private ArrayList<DataFilter> storeFilterList;
    private ArrayList<DataFilter> sortedStoreList;
    /**
     * Filled only on the first inflate, from ViewUtils.getFilters, as the input of
     * sortStoreFilters.
     */
    private ArrayList<DataFilter> allStores=new ArrayList<DataFilter>();

    private SearchView storeSearchView;

    private CategoryAdapter categoryAdapter;
    private CategoryFilterAdapter storeAdapter;

    /**
     * Kept as numeric strings: initViews compares them with filterKey by equals, and resetFilters
     * parses filterKey with Integer.parseInt.
     */
    private String categoryKey="1";
    private String storeKey="2";
    private String priceKey="5";
    private String discountKey="6";


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * input arrives through the arguments read in onCreate.
     */
    public AllDealFilterFragment() {

    }

    /**
     * Needs rootView inflated and context set before it runs, and filterKey must be non-null
     * because its equals is called to pick the tab. A filterKey matching none of the four keys
     * leaves every button unselected and no tab set up.
     */
    private void initViews() {

        categoryList = new ArrayList<>();

        // The font is loaded from the app's assets and applied only to the dismiss button's text.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                ("fonts/fontawesome-webfont.ttf"));

        applyButton=rootView.findViewById(R.id.btnApply);
        resetButton=rootView.findViewById(R.id.btnReset);
        categoryButton=rootView.findViewById(R.id.btn_category);
        storeButton=rootView.findViewById(R.id.btn_store);
        priceButton=rootView.findViewById(R.id.btn_price);
        discountButton=rootView.findViewById(R.id.btn_discount);

        categoryRecyclerView=rootView.findViewById(R.id.recycler_view);
        storeRecyclerView=rootView.findViewById(R.id.recycler_view_store);
        categoryTreeRecyclerView=rootView.findViewById(R.id.recycler_view_withCat);

        categoryLayoutManager = new LinearLayoutManager(context);
        storeLayoutManager = new LinearLayoutManager(context);
        categoryTreeLayoutManager = new LinearLayoutManager(context);

        categoryTreeRecyclerView.setLayoutManager(categoryTreeLayoutManager);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        storeRecyclerView.setLayoutManager(storeLayoutManager);
        bottomPanel=rootView.findViewById(R.id.bottom_panel);
        selectedCategoryLayout=rootView.findViewById(R.id.rl_selected_category);
        priceSeekBarLayout=rootView.findViewById(R.id.rl_seekBar);
        discountSeekBarLayout=rootView.findViewById(R.id.rl_discount_seekBar);
        mainContainer=rootView.findViewById(R.id.mainContainer);
        greaterThanIcon=rootView.findViewById(R.id.iv_greater_than);
        selectedCategoryLabel=rootView.findViewById(R.id.tv_selected_category_key);
        priceSeekBar=rootView.findViewById(R.id.simpleSeekBar);
        discountSeekBar=rootView.findViewById(R.id.simpleDiscountSeekBar);
        progressBar=rootView.findViewById(R.id.main_progress);
        selectedCategoryLayout = rootView.findViewById(R.id.rl_selected_category);
        lowPriceEdit=rootView.findViewById(R.id.tv_lowPrice);
        highPriceEdit=rootView.findViewById(R.id.tv_highPrice);
        discountLowPriceEdit=rootView.findViewById(R.id.tv_discount_lowPrice);
        discountHighPriceEdit=rootView.findViewById(R.id.tv_discount_highPrice);
        storeSearchLayout=rootView.findViewById(R.id.rl_storeSearch);
        storeSearchView=rootView.findViewById(R.id.store_search_view);

        dismissButton=rootView.findViewById(R.id.btn_dismiss);
        dismissButton.setTypeface(tf);

        noStoreText=rootView.findViewById(R.id.tvNoStore);

        // Pre-fill the text fields with bounds passed in the arguments so a reopened panel shows
        // the previous choice.
        if(minPriceValue!=null)
            lowPriceEdit.setText(minPriceValue);

        if(maxPriceValue!=null)
            highPriceEdit.setText(maxPriceValue);

        if(minDiscountValue!=null)
            discountLowPriceEdit.setText(minDiscountValue);

        if(maxDiscountValue!=null)
            discountHighPriceEdit.setText(maxDiscountValue);

        // Built here so the store button can attach it later even when the panel opened on another
        // tab.
        storeAdapter=new CategoryFilterAdapter(context,storeKey,storeFilterList);

        categoryButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        greaterThanIcon.setOnClickListener(this);

        // Category tab: the progress bar shows first and stays until onSuccess or onError, unless
        // a stored path below opens a child fragment at once.
        if(filterKey.equals(categoryKey)){
            setupSearchListeners();

            categoryRecyclerView.setVisibility(View.GONE);
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            categoryButton.setSelected(true);
            categoryButton.setTextColor(Color.parseColor("#FFFFFF"));
            selectedCategoryLayout.setVisibility(View.GONE);

            // A stored path skips the network request and jumps straight to the matching level of
            // the tree.
            if(categoryPath!=null) {

                selectedCategoryLayout.setVisibility(View.VISIBLE);
                storeSearchLayout.setVisibility(View.GONE);
                selectedCategoryLabel.setText(categoryName);
                booleanLevelBack=true;
                categoryRecyclerView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                categoryTreeRecyclerView.setVisibility(View.GONE);

                // When a split array came in, only the arguments are refreshed in this branch; the
                // child fragments are committed in the other branch.
                if (categoryPathSplit != null) {

                    bundle.putString("Key", categoryKey);
                    bundle.putString("categoryPath", categoryPath);
                    bundle.putBoolean("booleanTagName", booleanTagName);
                    bundle.putString("tagName", tagName);
                    bundle.putBoolean("filterFromAllDeal", filterFromAllDeal);
                    bundle.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                    bundle.putStringArray("categoryPathSplit", categoryPathSplit);
                    bundle.putBoolean("booleanLevelBack", booleanLevelBack);
                    bundle.putString("deals_suggesion", dealsSuggestion);
                    bundle.putString("categoryName", categoryName);
                } else {
                    bundle.putString("Key", categoryKey);
                    bundle.putString("categoryPath", categoryPath);
                    bundle.putString("categoryName", categoryName);
                    bundle.putBoolean("filterFromAllDeal", filterFromAllDeal);
                    bundle.putBoolean("booleanTagName", booleanTagName);
                    bundle.putString("tagName", tagName);
                    bundle.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                    bundle.putString("deals_suggesion", dealsSuggestion);
                    // Example: a path with three segments joined by ">" yields length 3 and opens
                    // CategoryKeyFilterFragment. String.split drops trailing empty strings, so a
                    // path ending in ">" counts one level fewer.
                    String[] path = categoryPath.split(">");
                    bundle.putStringArray("categoryPathSplit", path);
                    bundle.putBoolean("booleanLevelBack", booleanLevelBack);
                    bundle.putBoolean("fromDynamicCatTab", fromDynamicCatTab);

                    // Depth picks the child: 1 gives CategoryFilterFragment, 2
                    // CategoryTreeRootFragment, 3 CategoryKeyFilterFragment and 4
                    // CategoryTreeSecondLevelFragment; five or more segments commit no fragment.
                    if (path.length == 1) {

                        bundle.putString("Key", categoryKey);
                        bundle.putString("MinPriceValue", minPriceValue);
                        bundle.putString("MaxPriceValue", maxPriceValue);
                        bundle.putBoolean("booleanTagName", booleanTagName);
                        bundle.putString("tagName", tagName);
                        bundle.putString("MinDiscountValue", minDiscountValue);
                        bundle.putString("MaxDiscountValue", maxDiscountValue);
                        bundle.putString("storeValue", storeValue);
                        mainContainer.setVisibility(View.VISIBLE);

                        Fragment categoryTreeFirstLevelfragment = new CategoryFilterFragment();
                        categoryTreeFirstLevelfragment.setArguments(bundle);
                        // The same Bundle object becomes the child's arguments, so everything
                        // written into it above, including the price, discount and store values,
                        // reaches the child.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        // The tag names the level so the fragment can be found later with
                        // findFragmentByTag.
                        transaction.replace(R.id.mainContainer, categoryTreeFirstLevelfragment, "categoryTreeFirstLevelFragment");
                        transaction.commit();
                    } else if (path.length == 2) {
                        bundle.putString("Key", categoryKey);
                        mainContainer.setVisibility(View.VISIBLE);
                        bundle.putBoolean("booleanTagName", booleanTagName);
                        bundle.putString("tagName", tagName);
                        bundle.putString("MinPriceValue", minPriceValue);
                        bundle.putString("MaxPriceValue", maxPriceValue);
                        bundle.putString("MinDiscountValue", minDiscountValue);
                        bundle.putString("MaxDiscountValue", maxDiscountValue);
                        bundle.putString("storeValue", storeValue);

                        Fragment categoryTreeSecondLevelFragment = new CategoryTreeRootFragment();
                        categoryTreeSecondLevelFragment.setArguments(bundle);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.mainContainer, categoryTreeSecondLevelFragment, "categoryTreeSecondLevelFragment");
                        transaction.commit();
                    } else if (path.length == 3) {

                        bundle.putString("Key", categoryKey);
                        mainContainer.setVisibility(View.VISIBLE);
                        bundle.putBoolean("booleanTagName", booleanTagName);
                        bundle.putString("tagName", tagName);
                        bundle.putString("MinPriceValue", minPriceValue);
                        bundle.putString("MaxPriceValue", maxPriceValue);
                        bundle.putString("MinDiscountValue", minDiscountValue);
                        bundle.putString("MaxDiscountValue", maxDiscountValue);
                        bundle.putString("storeValue", storeValue);
                        Fragment categoryTreeThirdLevelFragment = new CategoryKeyFilterFragment();
                        categoryTreeThirdLevelFragment.setArguments(bundle);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.mainContainer, categoryTreeThirdLevelFragment, "categoryTreeThirdLevelFragment");
                        transaction.commit();

                    } else if (path.length == 4) {

                        bundle.putString("Key", categoryKey);
                        mainContainer.setVisibility(View.VISIBLE);
                        bundle.putBoolean("booleanTagName", booleanTagName);
                        bundle.putString("tagName", tagName);
                        bundle.putString("MinPriceValue", minPriceValue);
                        bundle.putString("MaxPriceValue", maxPriceValue);
                        bundle.putString("MinDiscountValue", minDiscountValue);
                        bundle.putString("MaxDiscountValue", maxDiscountValue);
                        bundle.putString("storeValue", storeValue);
                        Fragment categoryTreeFourthLevelFragment = new CategoryTreeSecondLevelFragment();
                        categoryTreeFourthLevelFragment.setArguments(bundle);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.mainContainer, categoryTreeFourthLevelFragment, "categoryTreeFourthLevelFragment");
                        transaction.commit();

                    }
                }
            } else {
                // No stored path, so the full tree is requested as request 1028; the answer comes
                // back to this fragment's onSuccess or onError.
                ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL)
                        ,this);
            }
        }
        else if(filterKey.equals(storeKey)){
            categoryRecyclerView.setVisibility(View.GONE);
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            storeButton.setSelected(true);
            storeButton.setTextColor(Color.parseColor("#FFFFFF"));
            bottomPanel.setVisibility(View.VISIBLE);
            storeRecyclerView.setVisibility(View.VISIBLE);
            // Replaces the adapter created above with one over the same storeFilterList, which
            // stays null when neither the arguments nor the stored filters supplied stores.
            storeAdapter = new CategoryFilterAdapter(context, storeKey, storeFilterList);
            storeRecyclerView.setAdapter(storeAdapter);
            storeAdapter.notifyDataSetChanged();
            storeSearchLayout.setVisibility(View.VISIBLE);
            selectedCategoryLayout.setVisibility(View.GONE);
            selectedCategoryLabel.setVisibility(View.GONE);
            // Each tab calls this; SearchView keeps one query listener and one close listener, so
            // each call replaces the previous ones.
            setupSearchListeners();
        }
        else if(filterKey.equals(priceKey)){

            categoryRecyclerView.setVisibility(View.GONE);
            priceSeekBarLayout.setVisibility(View.VISIBLE);
            discountSeekBarLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            priceButton.setSelected(true);
            priceButton.setTextColor(Color.parseColor("#FFFFFF"));
            // Sets up the slider with the current bounds and installs the search listeners, which
            // setupSearchListeners then installs a second time.
            setupPriceSeekBar();
            setupSearchListeners();

        }
        else if(filterKey.equals(discountKey)){

            categoryRecyclerView.setVisibility(View.GONE);
            priceSeekBarLayout.setVisibility(View.GONE);
            discountSeekBarLayout.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            discountButton.setSelected(true);
            discountButton.setTextColor(Color.parseColor("#FFFFFF"));
            setupDiscountSeekBar();
            setupSearchListeners();

        }

    }

    /**
     * Keeps only the entries of allStores whose parent ID equals "4" and orders them by name,
     * ignoring case. Example: names "b", "A", "c" end up as "A", "b", "c". The list is re-sorted
     * after each match, which gives the same order as one sort at the end. When nothing matches,
     * storeFilterList keeps the list from the arguments.
     */
    private void sortStoreFilters(){

        sortedStoreList = new ArrayList<DataFilter>();

            if (allStores != null) {
                for (int i = 0; i <allStores.size(); i++) {

                    // Entries with a null parent ID are skipped, so they never reach the store
                    // list.
                    if(allStores.get(i).getAttributes().getParentID()!=null) {

                        if (allStores.get(i).getAttributes().getParentID().equals("4")) {
                            sortedStoreList.add(allStores.get(i));
                            // storeFilterList now refers to the same list object as
                            // sortedStoreList, so both see every later add.
                            storeFilterList=sortedStoreList;
                            Collections.sort(storeFilterList, new Comparator<DataFilter>(){
                                public int compare(DataFilter s1, DataFilter s2) {
                                    return s1.getAttributes().getName().
                                            compareToIgnoreCase(s2.getAttributes().getName());
                                }
                            });
                        }
                    }
                }
            }
    }

    /**
     * Clears every store selection and asks LanlaTraBaseAction to show the deals screen again with
     * an empty string and the current tab key as an int. Any exception, such as a null
     * storeFilterList or a non-numeric key, is caught and discarded, and when it occurs before the
     * last call no navigation happens.
     */
    private void resetFilters(String filterKey) {

        try {

            // selectedNames is static on CategoryFilterAdapter, so clearing it drops selections
            // made in any adapter instance.
            if (CategoryFilterAdapter.selectedNames != null) {
                CategoryFilterAdapter.selectedNames.clear();
            }

            // The checked flag lives on the DataFilter objects the store adapter shows, so
            // clearing it here removes the ticks from the list.
            for (int i = 0; i < storeFilterList.size(); i++) {
                storeFilterList.get(i).setChecked(false);
            }

            LanlaTraBaseAction.
                        showAllDealsFragment("",Integer.parseInt(filterKey));

        } catch (Exception e){

        e.toString();
    }
}

    /**
     * Restores the discount slider only when both bounds are non-empty; both must then be numeric
     * text, because no catch surrounds these parses. Defaults of "1" and "100" are set only after
     * the restore, so they change the fields but not the slider.
     */
    private void setupDiscountSeekBar(){

        if(minDiscountValue!=null && maxDiscountValue!=null &&
                !minDiscountValue.equals("") && !maxDiscountValue.equals("")){
            discountSeekBar.setSelectedMinValue(Integer.parseInt(minDiscountValue));
            discountSeekBar.setSelectedMaxValue(Integer.parseInt(maxDiscountValue));
        }

        // Discount percentages run from 1 to 100; Apply's own check also rejects typed values
        // above 100.
        discountSeekBar.setRangeValues(1,100);
        // Each move writes both thumbs to the text fields and the fields, so Apply sees the
        // slider's values unless the user edits the text afterwards.
        discountSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                discountLowPriceEdit.setText(String.valueOf(minValue));
                discountHighPriceEdit.setText(String.valueOf(maxValue));

                minDiscountValue = String.valueOf(minValue);
                maxDiscountValue = String.valueOf(maxValue);
            }
        });
        if(minDiscountValue==null){
            minDiscountValue="1";
        }

        if(maxDiscountValue==null){
            maxDiscountValue="100";
        }

        // With this set, the listener fires while a thumb is being dragged, so the text fields
        // follow the thumb instead of updating only on release.
        discountSeekBar.setNotifyWhileDragging(true);
        setupSearchListeners();
    }

    /**
     * Same pattern as the discount slider over 1 to 100000, except that a null bound gets its
     * default and a non-null bound restores the slider before the listener can change anything.
     */
    private void setupPriceSeekBar(){

        priceSeekBar.setRangeValues(1,100000);
        priceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                    lowPriceEdit.setText(String.valueOf(minValue));
                    highPriceEdit.setText(String.valueOf(maxValue));

                    minPriceValue = String.valueOf(minValue);
                    maxPriceValue = String.valueOf(maxValue);

                }
        });
        // One try covers both bounds: a min of "" passes the null check, parseInt("") throws, and
        // the max restore is then skipped as well.
        try {
            if (minPriceValue == null) {
                minPriceValue = "1";
            } else {
                priceSeekBar.setSelectedMinValue(Integer.parseInt(minPriceValue));
            }

            if (maxPriceValue == null) {
                maxPriceValue = "100000";
            } else {
                priceSeekBar.setSelectedMaxValue(Integer.parseInt(maxPriceValue));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        priceSeekBar.setNotifyWhileDragging(true);
        setupSearchListeners();
    }

    /**
     * Filters storeFilterList on every change of the search text and shows the matches in
     * categoryRecyclerView, not in the store list. matchedFilters is one list shared by every
     * call, cleared each time and wrapped in a fresh adapter.
     */
    public void setupSearchListeners() {

        final ArrayList<DataFilter> matchedFilters = new ArrayList<DataFilter>();

        storeSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; results
                // already update as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                categoryRecyclerView.setVisibility(View.VISIBLE);
                noStoreText.setVisibility(View.GONE);
                // INVISIBLE hides the store list but keeps its space in the layout, unlike GONE.
                storeRecyclerView.setVisibility(View.INVISIBLE);
                storeSearchLayout.setVisibility(View.VISIBLE);
                matchedFilters.clear();
                // startsWith is case-sensitive and matches against the slug; empty text matches
                // every store, so clearing the box lists them all again. storeFilterList must be
                // non-null by the time the user types.
                for(int i=0;i<storeFilterList.size();i++){
                    if(storeFilterList.get(i).getAttributes().getSlug().startsWith(newText)){
                        matchedFilters.add(storeFilterList.get(i));
                    }
                }

                // No match: the message is shown and the results list hidden, although an empty
                // adapter is still attached below.
                if(matchedFilters.size()==0){

                    noStoreText.setVisibility(View.VISIBLE);
                    categoryRecyclerView.setVisibility(View.GONE);

                }

                CategoryFilterAdapter filterAdapter=new CategoryFilterAdapter(context,storeKey,matchedFilters);
                categoryRecyclerView.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();

                return false;
            }
        });

        storeSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false keeps SearchView's default close behaviour of clearing the query
                // and collapsing the view.
                categoryRecyclerView.setVisibility(View.VISIBLE);
                return false;
            }
        });

    }

    /**
     * Both handled request ids append the returned categories to categoryList and show them: 1028
     * in categoryRecyclerView, 1051 in categoryTreeRecyclerView. A second response appends again,
     * so the list grows rather than being replaced. The click listener is set outside the null
     * check, so for a null response or another id it goes to the earlier adapter, and with no
     * adapter yet the call throws and the outer catch logs it.
     */
    @Override
    public void onSuccess(int requestId, AppBeanData response) {

        try{
            if (response != null) {

                if(requestId==1028) {

                    // The cast relies on ApiClient returning a CategoryTree for this request id;
                    // any other type throws ClassCastException, which the outer catch logs.
                    CategoryTree tree = (CategoryTree) response;
                    categoryList.addAll(tree.getCategoryListArrayList());

                    progressBar.setVisibility(View.GONE);
                    categoryRecyclerView.setVisibility(View.VISIBLE);
                    storeRecyclerView.setVisibility(View.GONE);

                    categoryAdapter = new CategoryAdapter(context, categoryList);
                    categoryRecyclerView.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();

                }else if(requestId==1051) {

                    CategoryTree tree = (CategoryTree) response;

                    categoryList.addAll(tree.getCategoryListArrayList());
                    progressBar.setVisibility(View.GONE);
                    categoryRecyclerView.setVisibility(View.GONE);
                    categoryTreeRecyclerView.setVisibility(View.VISIBLE);
                    storeRecyclerView.setVisibility(View.GONE);

                    categoryAdapter = new CategoryAdapter(context, categoryList);
                    categoryTreeRecyclerView.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();

                }
            }
            // Only onTabUnselected acts; it treats the position it is given as an index into
            // categoryList and opens the tapped category as the first level.
            categoryAdapter.setItemClickListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                }

                @Override
                public void onTabUnselected(int position) {
                    try {

                        // A position outside the list throws IndexOutOfBoundsException, which is
                        // caught below, and nothing opens.
                        CategoryArrayList categoryTree = categoryList.get(position);
                        categoryPath = categoryTree.getPath();
                        categoryName = categoryTree.getName();

                        // A fresh Bundle is used here, unlike the other paths, which write into
                        // the fragment's arguments. "loadForFirst" is set only on this path.
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryPath", categoryPath);
                        bundle.putString("categoryName", categoryName);
                        bundle.putBoolean("filterFromAllDeal", filterFromAllDeal);
                        bundle.putBoolean("fromDealsSuggestion", fromDealsSuggestion);
                        bundle.putString("deals_suggesion", dealsSuggestion);
                        bundle.putString("MinPriceValue", minPriceValue);
                        bundle.putString("MaxPriceValue", maxPriceValue);
                        bundle.putString("MinDiscountValue", minDiscountValue);
                        bundle.putString("MaxDiscountValue", maxDiscountValue);
                        bundle.putString("storeValue", storeValue);
                        bundle.putBoolean("booleanTagName", booleanTagName);
                        bundle.putString("tagName", tagName);
                        bundle.putSerializable("storeValues", storeValues);
                        // Here the key is the current filterKey, while the other paths write
                        // categoryKey.
                        bundle.putString("Key", filterKey);
                        bundle.putBoolean("loadForFirst", true);

                        categoryRecyclerView.setVisibility(View.GONE);
                        mainContainer.setVisibility(View.VISIBLE);

                        // The first-level fragment opens whatever the depth of the tapped
                        // category's path.
                        Fragment categoryTreeFirstLevelfragment = new CategoryFilterFragment();
                        categoryTreeFirstLevelfragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        fragmentTransaction.replace(R.id.mainContainer, categoryTreeFirstLevelfragment, "categoryTreeFirstLevelFragment");
                        fragmentTransaction.commit();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onError(final VolleyError e) {
        // Hides the spinner first so the panel is not left loading; the dialog is shown only while
        // the fragment is still attached to an activity.
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            ViewUtils.showInfoDialog(getActivity(), "", "Unable to load categories. Please try again.", "&#xf071;");
        }
    }

    /**
     * Runs before onCreate and onCreateView, so context is set before initViews and the network
     * request use it. The application context is kept, not the activity, for fonts, adapters and
     * requests.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=getActivity().getApplicationContext();
    }

    /**
     * Dispatches on the clicked view's id; each tab case sets filterKey, marks its own button
     * selected with white text, resets the other three to black, and shows only its own section.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // getText().toString() never returns null, so the four bounds are non-null strings
            // from here on, though possibly empty.
            case R.id.btnApply:

                minPriceValue = lowPriceEdit.getText().toString();
                maxPriceValue = highPriceEdit.getText().toString();
                minDiscountValue = discountLowPriceEdit.getText().toString();
                maxDiscountValue = discountHighPriceEdit.getText().toString();

                try {

                    // The limit dialog shows when either bound is at least 1000000 (10 lakh),
                    // so 5 and 2000000 is rejected. Text that is not an int, or is
                    // beyond int range, throws NumberFormatException; the catch below logs it and
                    // nothing is applied.
                    if ((!minPriceValue.equals("") && Integer.parseInt(minPriceValue) >= 1000000) ||
                            (!maxPriceValue.equals("") && Integer.parseInt(maxPriceValue) >= 1000000)) {

                        ViewUtils.showInfoDialog(getActivity(), "", "Price can not be greater than 10 lakh", "&#xf071;");
                    } else if (!minPriceValue.equals("") && !maxPriceValue.equals("") &&
                            Integer.parseInt(minPriceValue) > Integer.parseInt(maxPriceValue)) {

                        // Example: min "500" and max "200" reach this dialog once both pass the
                        // limit check; an empty bound skips the comparison.
                        ViewUtils.showInfoDialog(getActivity(), "", "Minimum price can not be greater than Maximum price..", "&#xf071;");

                    } else if((!minDiscountValue.equals("") && Integer.parseInt(minDiscountValue) > 100)
                            || (!maxDiscountValue.equals("") && Integer.parseInt(maxDiscountValue) > 100)) {

                        // Discount bounds are rejected only above 100; 100 itself passes, and no
                        // lower limit is checked.
                        ViewUtils.showInfoDialog(getActivity(), "", "Please Enter numbers less than 100", "&#xf071;");

                    }else{

                        // Only one leading zero is removed: "050" becomes "50", "007" becomes "07"
                        // and "0" becomes empty.
                        if (minPriceValue != null && minPriceValue.startsWith("0")) {
                            minPriceValue = minPriceValue.substring(1, minPriceValue.length());
                        }
                        if (maxPriceValue != null && maxPriceValue.startsWith("0")) {
                            maxPriceValue = maxPriceValue.substring(1, maxPriceValue.length());
                        }

                        if (minDiscountValue != null && minDiscountValue.startsWith("0")) {
                            minDiscountValue = minDiscountValue.substring(1, minDiscountValue.length());
                        }
                        if (maxDiscountValue != null && maxDiscountValue.startsWith("0")) {
                            maxDiscountValue = maxDiscountValue.substring(1, maxDiscountValue.length());
                        }
                        // Price bounds are completed pairwise: min "200" with max "" gives max
                        // "100000"; min "" with max "500" gives min "0"; both empty leave min ""
                        // and max null in the arguments.
                        if (!minPriceValue.equalsIgnoreCase("")) {
                            bundle.putSerializable("MinPriceValue", minPriceValue);
                            if (maxPriceValue.equalsIgnoreCase("")) {
                                maxPriceValue = "100000";
                                bundle.putSerializable("MaxPriceValue", maxPriceValue);
                            }
                        } else {

                            minPriceValue = "";
                            bundle.putSerializable("MinPriceValue", "");
                        }

                        if (!maxPriceValue.equalsIgnoreCase("")) {
                            bundle.putSerializable("MaxPriceValue", maxPriceValue);
                            if (minPriceValue.equalsIgnoreCase("")) {
                                minPriceValue = "0";
                                bundle.putSerializable("MinPriceValue", minPriceValue);
                            }
                        } else {
                            maxPriceValue = null;
                            bundle.putSerializable("MaxPriceValue", maxPriceValue);
                        }

                        // Writes the final pair again so the arguments match the fields after the
                        // defaults above.
                        if (minPriceValue != null && maxPriceValue != null) {

                            bundle.putSerializable("MinPriceValue", minPriceValue);
                            bundle.putSerializable("MaxPriceValue", maxPriceValue);
                        }


                        // Max is handled before min, so min can become "0" here and then count as
                        // non-empty below. Examples: min "10" with max "" gives max "100"; both
                        // empty give null for both bounds.
                        if (!maxDiscountValue.equalsIgnoreCase("")) {
                            bundle.putSerializable("MaxDiscountValue", maxDiscountValue);
                            if (minDiscountValue.equalsIgnoreCase("")) {
                                minDiscountValue = "0";
                                bundle.putSerializable("MinDiscountValue", minDiscountValue);
                            }
                        } else {
                            maxDiscountValue = null;
                            bundle.putSerializable("MaxDiscountValue", maxDiscountValue);
                        }

                        if (!minDiscountValue.equalsIgnoreCase("")) {
                            bundle.putSerializable("MinDiscountValue", minDiscountValue);
                            if (maxDiscountValue == null) {
                                maxDiscountValue = "100";
                                bundle.putSerializable("MaxDiscountValue", maxDiscountValue);
                            }
                        } else {

                            minDiscountValue = null;
                            bundle.putSerializable("MinDiscountValue", minDiscountValue);
                        }

                        if (minDiscountValue != null && maxDiscountValue != null) {

                            bundle.putSerializable("MinDiscountValue", minDiscountValue);
                            bundle.putSerializable("MaxDiscountValue", maxDiscountValue);
                        }


                        // The whole store list, with its checked flags, is passed only when
                        // brandSelected is set, and brandSelected is not set anywhere in this
                        // class.
                        if (storeFilterList != null && brandSelected) {

                            bundle.putSerializable("selectedStoreList", storeFilterList);
                            bundle.putBoolean("brandSelected", brandSelected);
                        }
                        // Names selected in any CategoryFilterAdapter, read from its static list,
                        // go on as storeValues.
                        bundle.putSerializable("storeValues", CategoryFilterAdapter.selectedNames);
                        bundle.putBoolean("checkBoxState", checkBoxState);
                        bundle.putBoolean("booleanTagName", booleanTagName);
                        bundle.putString("tagName", tagName);

                        FragmentTransaction transaction;
                        // Results go to AllDealFragment2 with the suggestion text when the panel
                        // came from a deals suggestion, otherwise to AllDealFragment; both replace
                        // frameContainer, which takes this panel's place on screen.
                        if (fromDealsSuggestion) {
                            bundle.putString("deals_suggesion", dealsSuggestion);
                            transaction = getFragmentManager().beginTransaction();
                            Fragment dealsFragment = new AllDealFragment2();
                            dealsFragment.setArguments(bundle);
                            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            transaction.replace(R.id.frameContainer, dealsFragment, "dealsFragmentForSearch");
                        } else {
                            transaction = getFragmentManager().beginTransaction();
                            Fragment allDealfragment = new AllDealFragment();
                            allDealfragment.setArguments(bundle);
                            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            transaction.replace(R.id.frameContainer, allDealfragment, "allDealFragment");
                        }

                        // Commits even after the activity has saved its state; in that case the
                        // change can be lost if the activity is restored.
                        transaction.commitAllowingStateLoss();

                    }

                } catch (Exception e){

                    // Reached by a NumberFormatException from the checks above or any other
                    // failure; nothing is applied and the panel stays open.
                    e.printStackTrace();
                }

                break;

            case R.id.btnReset:

                // Passes the current tab key, which resetFilters turns into the int for the deals
                // screen.
                resetFilters(filterKey);
                break;

            // Opens the category tree from its root in mainContainer, with booleanLevelBack false
            // in the arguments, whatever path was chosen before.
            case R.id.btn_category:

                filterKey=categoryKey;
                storeSearchLayout.setVisibility(View.GONE);
                categoryButton.setSelected(true);
                categoryButton.setTextColor(Color.parseColor("#FFFFFF"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));

                categoryRecyclerView.setVisibility(View.GONE);
                priceSeekBarLayout.setVisibility(View.GONE);
                discountSeekBarLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                selectedCategoryLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                Fragment categoryTreeFragment=new CategoryTreeFragment();
                bundle.putString("Key",categoryKey);
                bundle.putBoolean("filterFromAllDeal",filterFromAllDeal);
                bundle.putBoolean("fromDealsSuggestion",fromDealsSuggestion);
                bundle.putString("deals_suggesion",dealsSuggestion);
                bundle.putBoolean("booleanTagName",booleanTagName);
                bundle.putBoolean("booleanLevelBack",false);
                bundle.putString("tagName",tagName);
                categoryTreeFragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                transaction.replace(R.id.mainContainer,categoryTreeFragment,"categoryTreeZeroLevelFragment");
                transaction.commit();

                break;

            // Shows the adapter built in initViews over the in-memory store list, with no request,
            // and stores the list in the arguments when there is one.
            case R.id.btn_store:

                filterKey=storeKey;
                storeButton.setSelected(true);
                storeButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                if (storeFilterList!=null){

                    bundle.putSerializable("selectedStoreList",storeFilterList);
                }
                bundle.putBoolean("booleanTagName",booleanTagName);
                bundle.putString("tagName",tagName);

                selectedCategoryLayout.setVisibility(View.GONE);
                selectedCategoryLabel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekBarLayout.setVisibility(View.GONE);
                discountSeekBarLayout.setVisibility(View.GONE);
                categoryRecyclerView.setVisibility(View.GONE);
                storeRecyclerView.setVisibility(View.VISIBLE);
                storeSearchLayout.setVisibility(View.VISIBLE);
                storeRecyclerView.setAdapter(storeAdapter);
                storeAdapter.notifyDataSetChanged();
                mainContainer.setVisibility(View.GONE);
                break;


            // setupPriceSeekBar rereads the bound fields, so after a drag or an Apply the slider
            // reopens at the latest values.
            case R.id.btn_price:

                filterKey=priceKey;
                storeSearchLayout.setVisibility(View.GONE);
                selectedCategoryLayout.setVisibility(View.GONE);
                priceButton.setSelected(true);
                priceButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                bundle.putBoolean("booleanTagName",booleanTagName);
                bundle.putString("tagName",tagName);
                priceSeekBarLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                discountSeekBarLayout.setVisibility(View.GONE);
                categoryRecyclerView.setVisibility(View.GONE);
                storeRecyclerView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                noStoreText.setVisibility(View.GONE);
                setupPriceSeekBar();

                break;

            case R.id.btn_discount:

                // Same steps as the price case for the discount section; setupDiscountSeekBar
                // restores the slider from the current discount fields.
                filterKey=discountKey;
                storeSearchLayout.setVisibility(View.GONE);
                selectedCategoryLayout.setVisibility(View.GONE);
                discountButton.setSelected(true);
                discountButton.setTextColor(Color.parseColor("#FFFFFF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                bundle.putBoolean("booleanTagName",booleanTagName);
                bundle.putString("tagName",tagName);
                priceSeekBarLayout.setVisibility(View.GONE);
                discountSeekBarLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                categoryRecyclerView.setVisibility(View.GONE);
                storeRecyclerView.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                noStoreText.setVisibility(View.GONE);
                setupDiscountSeekBar();

                break;

            case R.id.btn_dismiss:

                // The flag is set after onBackPressed returns, so code run during the back press
                // still sees the previous value.
                getActivity().onBackPressed();
                dismissed=true;



                break;

        }
    }




    /**
     * Copies the arguments into fields before any view exists; initViews and onCreateView depend
     * on these values, above all filterKey.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       bundle=getArguments();
       if(bundle!=null){

           filterKey = bundle.getString("Key");
           // Unchecked cast: the caller must put an ArrayList of DataFilter under this key, or the
           // field stays null when the key is absent.
           storeFilterList= (ArrayList<DataFilter>)bundle.getSerializable("storeArrayListTag");
           checkBoxState=bundle.getBoolean("checkBoxState");

           if(minPriceValue==null)
         minPriceValue = bundle.getString("MinPriceValue");
           if(maxPriceValue==null)
         maxPriceValue = bundle.getString("MaxPriceValue");
           if(minDiscountValue==null)
         minDiscountValue = bundle.getString("MinDiscountValue");
           if(maxDiscountValue==null)
         maxDiscountValue = bundle.getString("MaxDiscountValue");
         categoryPath=bundle.getString("categoryPath");
         categoryName=bundle.getString("categoryName");
         categoryPathSplit=bundle.getStringArray("categoryPathSplit");
         fromDealsSuggestion=bundle.getBoolean("fromDealsSuggestion");
         filterFromAllDeal=bundle.getBoolean("filterFromAllDeal");
         dealsSuggestion=bundle.getString("deals_suggesion");
         // These reads override the guarded reads above, so each bound ends up equal to its
         // argument value, or null when the key is absent.
         minPriceValue=bundle.getString("MinPriceValue");
         maxPriceValue=bundle.getString("MaxPriceValue");
         minDiscountValue=bundle.getString("MinDiscountValue");
         maxDiscountValue=bundle.getString("MaxDiscountValue");
         storeValue=bundle.getString("storeValue");
         fromDynamicCatTab=bundle.getBoolean("fromDynamicCatTab");
         // Unchecked cast of the serialized list; null when the caller passed no store values.
         storeValues=(ArrayList<String>) bundle.getSerializable("storeValues");
         booleanTagName=bundle.getBoolean("booleanTagName");
         tagName=bundle.getString("tagName");
       }
    }

    /**
     * Reuses the view built on an earlier pass instead of inflating again; a view can have only
     * one parent, so it is detached from its old container before it is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {

                // Inflating without attaching lets the framework add the view to the container
                // itself.
                rootView = inflater.inflate(R.layout.alldealfilterfragment_base_layout, container, false);

                // Stored filters are loaded and sorted only on the first inflate, since allStores
                // would otherwise gain duplicates.
                if(ViewUtils.getFilters(context) !=null && ViewUtils.getFilters(context).size()!=0) {

                    allStores.addAll(ViewUtils.getFilters(context));
                    sortStoreFilters();
                }

                // Runs after the store list is sorted, so the store adapter built in initViews
                // gets the sorted list.
                initViews();

            } catch (InflateException e) {
            }
        }
        // When inflation failed, the exception is swallowed and rootView is null, so the fragment
        // shows no view.
        return rootView;
    }
}
