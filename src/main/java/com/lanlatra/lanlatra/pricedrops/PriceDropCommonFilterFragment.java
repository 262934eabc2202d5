/*
 * Filter screen for price-drop listings with three tabs: percent ranges (three 0–100 seek bars),
 * stores (a list of filter tags) and categories (a fetched tree or a nested category fragment).
 * onCreateView reads the arguments into fields and the static filterArgs, then initViews builds
 * the views and opens the tab named by "Key". The same Bundle is written to in place and handed to
 * every child fragment, so keys added here travel onward. Apply writes the current ranges and
 * selected stores into it and replaces frameContainer with a new PriceDropFragment. Reset clears
 * the static store selections and opens a fresh PriceDropFragment. The category tree arrives
 * through onSuccess with request code 1028.
 */
package com.lanlatra.lanlatra.pricedrops;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter;
import com.lanlatra.lanlatra.adapters.PriceFilterAdapter;
import com.lanlatra.lanlatra.categoryfilter.CategoryFilterFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryKeyFilterFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryTreeFragment;
import com.lanlatra.lanlatra.categoryfilter.CategoryTreeRootFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;

public class PriceDropCommonFilterFragment extends Fragment implements ResponseListener, AdapterView.OnItemSelectedListener, View.OnClickListener{

  private View rootView;
  /**
   * Static flag passed on to child category fragments as "booleanLevelBack"; this class only reads
   * it.
   */
  public static boolean levelBack = false;
  private TextView dismissIcon;
  private RecyclerView categoryRecycler, storeRecycler;
  private ProgressBar progressBar;
  private Context context;
  private GridLayoutManager storeLayoutManager, categoryLayoutManager;
  private RelativeLayout allStoreLayout, seekBarLayout;
  private ArrayList<CategoryArrayList> categoryList;
  private ArrayList<String> storeNames;
  private CategoryAdapter categoryAdapter;
  /**
   * Range values are kept as integer strings such as "25", and null means unset; the seek bar
   * listeners update them, and Apply copies them into the arguments.
   */
  private String minPrice, maxPrice, minAvg, maxAvg, minDisc, maxDisc, currentTab, categoryPath, categoryName;
  private Button percentButton, storeButton, categoryButton, applyButton,resetButton;
  private FrameLayout mainContainer;
  /**
   * Holds the last PriceDropFragment created by Apply, replaced each time Apply is pressed.
   */
  public static PriceDropFragment filterFragment;
  private RangeSeekBar priceDropSeekBar;
  private RangeSeekBar avgPriceDropSeekBar;
  private RangeSeekBar discountSeekBar;
  private TextView fromPriceText, toPriceText;
  private TextView fromAvgText, toAvgText;
  private TextView fromDiscountText, toDiscountText;
  /**
   * Tab keys are compared with currentTab and later parsed with Integer.parseInt in resetFilters,
   * so they must stay numeric strings.
   */
  private String percentTabKey = "1";
  private String[] categoryPathSplit;
  private String storeTabKey = "4";
  private String categoryTabKey = "5";
  private boolean categoryTreeKey;
  private boolean fromPriceDrop;
  /**
   * Static and shared: it is the very Bundle from getArguments, so every put here also changes
   * this fragment's own arguments and those of each child given it.
   */
  public static Bundle filterArgs;
  public LinearLayout bottomPanel;
  /**
   * Read from the arguments and written back on Apply and on a category pick, so the flag survives
   * moving between screens.
   */
  public static boolean hottestClick= false;

  public void onCreate(Bundle savedInsatnceState) {
    super.onCreate(savedInsatnceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    filterArgs = getArguments();
    // With no arguments, every field keeps its default of null or false.
    if (filterArgs != null) {
      currentTab = filterArgs.getString("Key");
      storeNames = (ArrayList<String>) filterArgs.getSerializable("storeNameArray");
      minPrice = filterArgs.getString("minPrice");
      maxPrice = filterArgs.getString("maxPrice");
      minAvg = filterArgs.getString("minAvg");
      maxAvg = filterArgs.getString("maxAvg");
      minDisc = filterArgs.getString("minDisc");
      maxDisc = filterArgs.getString("maxDisc");
      categoryTreeKey = filterArgs.getBoolean("categoryTreeKeyBool");
      fromPriceDrop = filterArgs.getBoolean("filterfrompricedrop");
      categoryPathSplit = filterArgs.getStringArray("categoryPathSplit");
      hottestClick = filterArgs.getBoolean("hottestClick");
      // Name and path are read only when categoryTreeKeyBool is true; otherwise categoryPath stays
      // null, and the category tab fetches the full tree instead.
      if (categoryTreeKey) {
        categoryName = filterArgs.getString("categoryName");
        categoryPath = filterArgs.getString("categoryPath");
      }

    }
    // The view is kept across view recreation. It must first be detached from its old parent,
    // because a view can have only one parent, and initViews runs only once, so listeners and seek
    // bars are not set up twice.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null)
        parent.removeView(rootView);
    } else {
      // If inflation throws InflateException, rootView stays null and null is returned as the
      // view.
      try {
        rootView = inflater.inflate(R.layout.price_drop_common_filter_layout, container, false);
        initViews();
      } catch (InflateException e) {
        /* nothing to do */
      }
    }

    return rootView;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      // Category tab: shows mainContainer and loads CategoryTreeFragment with the shared arguments
      // under the tag "categoryTreeZeroLevelFragment".
      case R.id.btnCategory:
        currentTab = categoryTabKey;
        seekBarLayout.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
        allStoreLayout.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        categoryButton.setSelected(true);
        categoryButton.setTextColor(Color.parseColor("#FFFFFF"));
        percentButton.setSelected(false);
        percentButton.setTextColor(Color.parseColor("#000000"));
        storeButton.setSelected(false);
        storeButton.setTextColor(Color.parseColor("#000000"));

        Fragment categoryTreeZeroLevelFragment = new CategoryTreeFragment();
        categoryTreeZeroLevelFragment.setArguments(filterArgs);
        FragmentTransaction categoryTreeTransaction = getFragmentManager().beginTransaction();
        categoryTreeTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        categoryTreeTransaction.replace(R.id.mainContainer, categoryTreeZeroLevelFragment, "categoryTreeZeroLevelFragment");
        // commitAllowingStateLoss lets the transaction run even after the activity saved its
        // state, but the change may be lost if the activity is then restored.
        categoryTreeTransaction.commitAllowingStateLoss();
        break;

      // Percent tab: shows the seek bars and hides mainContainer, yet a PriceDropFilterFragment is
      // still placed into that hidden container.
      case R.id.btnPercentPriceDrop:
        currentTab = percentTabKey;
        seekBarLayout.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        allStoreLayout.setVisibility(View.GONE);
        categoryRecycler.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE);
        Fragment PercentPriceDropFragment = new PriceDropFilterFragment();
        FragmentTransaction percentTransaction = getFragmentManager().beginTransaction();
        // The store list is put into the arguments only when it is non-null.
        if (storeNames != null)
          filterArgs.putSerializable("storeNameArray", storeNames);
        PercentPriceDropFragment.setArguments(filterArgs);
        percentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        percentTransaction.replace(R.id.mainContainer, PercentPriceDropFragment);
        percentTransaction.commitAllowingStateLoss();
        percentButton.setSelected(true);
        percentButton.setTextColor(Color.parseColor("#FFFFFF"));
        storeButton.setSelected(false);
        storeButton.setTextColor(Color.parseColor("#000000"));
        categoryButton.setSelected(false);
        categoryButton.setTextColor(Color.parseColor("#000000"));
        break;

      // Store tab: a new adapter is built from ViewUtils.filterTags on each click, so the list
      // reflects the current tag selection.
      case R.id.btnStore:
        currentTab = storeTabKey;
        seekBarLayout.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
        allStoreLayout.setVisibility(View.VISIBLE);
        categoryRecycler.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE);
        storeRecycler.setLayoutManager(storeLayoutManager);
        PriceFilterAdapter filterAdapter = new PriceFilterAdapter(context, ViewUtils.filterTags);
        storeRecycler.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        storeButton.setSelected(true);
        storeButton.setTextColor(Color.parseColor("#FFFFFF"));
        percentButton.setSelected(false);
        percentButton.setTextColor(Color.parseColor("#000000"));
        categoryButton.setSelected(false);
        categoryButton.setTextColor(Color.parseColor("#000000"));
        break;

      // Dismiss goes through the activity's back handling instead of removing this fragment
      // directly.
      case R.id.btn_dismiss:
        getActivity().onBackPressed();
        break;

      // Apply: unset ranges are written as null. The store list comes from the static
      // PriceFilterAdapter.selectedFilters, not from storeNames, and "loadForFirst" false tells
      // the next screen this is a filtered load.
      case R.id.btnApply:
        filterArgs.putString("minPrice", minPrice);
        filterArgs.putString("maxPrice", maxPrice);
        filterArgs.putString("minAvg", minAvg);
        filterArgs.putString("maxAvg", maxAvg);
        filterArgs.putString("minDisc", minDisc);
        filterArgs.putString("maxDisc", maxDisc);
        filterArgs.putBoolean("loadSeekBar", true);
        filterArgs.putSerializable("storeNameArray", PriceFilterAdapter.selectedFilters);
        filterArgs.putBoolean("loadForFirst", false);
        filterArgs.putBoolean("hottestClick", hottestClick);
        // Category keys are written back only when the screen was opened with a category tree
        // path.
        if(categoryTreeKey) {
          filterArgs.putBoolean("categoryTreeKeyBool", true);
          filterArgs.putString("categoryPath", categoryPath);
          filterArgs.putString("categoryName", categoryName);
        }
        filterFragment = new PriceDropFragment();
        FragmentTransaction priceDropTransaction = getFragmentManager().beginTransaction();
        filterFragment.setArguments(filterArgs);
        priceDropTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        // Replaces frameContainer, the outer container, so this filter screen itself is swapped
        // out. Plain commit throws IllegalStateException if state has already been saved.
        priceDropTransaction.replace(R.id.frameContainer, filterFragment);
        priceDropTransaction.commit();
        break;

      case R.id.btnReset:
        // Reset acts on the tab currently shown, which must be a numeric key.
        resetFilters(currentTab);
        break;
    }

  }

  /**
   * Must run after onAttach, because context is used for the font and the adapters, and after
   * rootView is inflated; currentTab must be non-null, because equals is called on it.
   */
  public void initViews() {
    // The font asset is applied to the dismiss icon so its text renders as a glyph.
    Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    categoryList = new ArrayList<CategoryArrayList>();
    // An empty list stands in for missing store names, so later puts of storeNameArray never carry
    // null.
    if (storeNames == null)
      storeNames = new ArrayList<>();
    allStoreLayout = rootView.findViewById(R.id.rl_allStore);
    seekBarLayout = rootView.findViewById(R.id.rl_seekBar);
    progressBar = rootView.findViewById(R.id.main_progress);
    // Both grids have a span count of 1, so they lay items out as single-column lists.
    categoryLayoutManager = new GridLayoutManager(getActivity(), 1);
    storeLayoutManager = new GridLayoutManager(getActivity(), 1);
    categoryRecycler = rootView.findViewById(R.id.recyclerView);
    categoryRecycler.setLayoutManager(categoryLayoutManager);
    categoryButton = rootView.findViewById(R.id.btnCategory);
    percentButton = rootView.findViewById(R.id.btnPercentPriceDrop);
    storeButton = rootView.findViewById(R.id.btnStore);
    mainContainer = rootView.findViewById(R.id.mainContainer);
    bottomPanel = rootView.findViewById(R.id.bottom_panel);
    applyButton = rootView.findViewById(R.id.btnApply);
    resetButton=rootView.findViewById(R.id.btnReset);
    priceDropSeekBar = rootView.findViewById(R.id.priceDropSeekBar);
    avgPriceDropSeekBar = rootView.findViewById(R.id.avgPriceDropSeekBar);
    discountSeekBar = rootView.findViewById(R.id.discountPriceDropSeekBar);
    fromPriceText = rootView.findViewById(R.id.tvFromPriceDrop);
    toPriceText = rootView.findViewById(R.id.tvToPriceDrop);
    fromAvgText = rootView.findViewById(R.id.tvFromAvgPriceDrop);
    toAvgText = rootView.findViewById(R.id.tvToAvgPriceDrop);
    fromDiscountText = rootView.findViewById(R.id.tvFromDiscount);
    toDiscountText = rootView.findViewById(R.id.tvToDiscount);
    dismissIcon = rootView.findViewById(R.id.btn_dismiss);
    dismissIcon.setTypeface(font);
    storeRecycler = rootView.findViewById(R.id.rv_StoreList);
    storeRecycler.setLayoutManager(storeLayoutManager);
    PriceFilterAdapter priceFilterAdapter = new PriceFilterAdapter(context, ViewUtils.filterTags);
    storeRecycler.setAdapter(priceFilterAdapter);
    priceFilterAdapter.notifyDataSetChanged();
    categoryButton.setOnClickListener(this);
    percentButton.setOnClickListener(this);
    storeButton.setOnClickListener(this);
    bottomPanel.setOnClickListener(this);
    applyButton.setOnClickListener(this);
    dismissIcon.setOnClickListener(this);
    resetButton.setOnClickListener(this);
    // The seek bars are set up before the tab is chosen, so the restored ranges show when the
    // percent tab opens.
    setupSeekBars();

    if (currentTab.equals(storeTabKey)) {
      seekBarLayout.setVisibility(View.GONE);
      allStoreLayout.setVisibility(View.VISIBLE);
      storeButton.setSelected(true);
      storeButton.setTextColor(Color.parseColor("#FFFFFF"));
      bottomPanel.setVisibility(View.VISIBLE);
    } else if (currentTab.equals(categoryTabKey)) {
      seekBarLayout.setVisibility(View.GONE);
      mainContainer.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
      bottomPanel.setVisibility(View.GONE);
      allStoreLayout.setVisibility(View.GONE);
      categoryButton.setSelected(true);
      categoryButton.setTextColor(Color.parseColor("#FFFFFF"));
      if (categoryPath != null) {
        // When the split path was already given, only the argument keys are refreshed; no fragment
        // is added and mainContainer stays hidden.
        if (categoryPathSplit != null) {
          progressBar.setVisibility(View.GONE);
          filterArgs.putString("categoryPath", categoryPath);
          filterArgs.putBoolean("filterfrompricedrop", fromPriceDrop);
          filterArgs.putStringArray("categoryPathSplit", categoryPathSplit);
          filterArgs.putBoolean("booleanLevelBack", levelBack);
          filterArgs.putString("categoryName", categoryName);
        }
        else {
          filterArgs.putString("categoryPath", categoryPath);
          filterArgs.putString("categoryName", categoryName);
          filterArgs.putBoolean("filterfrompricedrop", fromPriceDrop);
          // The path depth picks the child fragment. For example, "A" gives 1 part and opens
          // CategoryFilterFragment, "A>B" gives 2 and opens CategoryTreeRootFragment, and "A>B>C"
          // gives 3 and opens CategoryKeyFilterFragment. With 4 or more parts nothing is added,
          // and the progress bar stays visible.
          String[] path = categoryPath.split(">");
          filterArgs.putStringArray("categoryPathSplit", path);
          filterArgs.putBoolean("booleanLevelBack", levelBack);
          if (path.length == 1) {
            // These keys carry the price and discount ranges under the names the category
            // fragments read; the average range is not passed.
            filterArgs.putString("MinPriceValue", minPrice);
            filterArgs.putString("MaxPriceValue", maxPrice);
            filterArgs.putString("MinDiscountValue", minDisc);
            filterArgs.putString("MaxDiscountValue", maxDisc);
            filterArgs.putSerializable("storeNameArray", storeNames);
            mainContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Fragment firstLevelFragment = new CategoryFilterFragment();
            firstLevelFragment.setArguments(filterArgs);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            fragmentTransaction.replace(R.id.mainContainer, firstLevelFragment, "categoryTreeFirstLevelFragment");
            fragmentTransaction.commitAllowingStateLoss();
          } else if (path.length == 2) {
            mainContainer.setVisibility(View.VISIBLE);
            filterArgs.putString("MinPriceValue", minPrice);
            filterArgs.putString("MaxPriceValue", maxPrice);
            filterArgs.putString("MinDiscountValue", minDisc);
            filterArgs.putString("MaxDiscountValue", maxDisc);
            filterArgs.putSerializable("storeNameArray", storeNames);
            progressBar.setVisibility(View.GONE);
            Fragment secondLevelFragment = new CategoryTreeRootFragment();
            secondLevelFragment.setArguments(filterArgs);
            FragmentTransaction zeroLevelFragmentTransaction = getFragmentManager().beginTransaction();
            zeroLevelFragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            zeroLevelFragmentTransaction.replace(R.id.mainContainer, secondLevelFragment, "categoryTreeSecondLevelFragment");
            zeroLevelFragmentTransaction.commitAllowingStateLoss();
          } else if (path.length == 3) {
            mainContainer.setVisibility(View.VISIBLE);
            filterArgs.putString("MinPriceValue", minPrice);
            filterArgs.putString("MaxPriceValue", maxPrice);
            filterArgs.putString("MinDiscountValue", minDisc);
            filterArgs.putString("MaxDiscountValue", maxDisc);
            filterArgs.putSerializable("storeNameArray", storeNames);
            progressBar.setVisibility(View.GONE);
            Fragment thirdLevelFragment = new CategoryKeyFilterFragment();
            thirdLevelFragment.setArguments(filterArgs);
            FragmentTransaction zeroLevelFragmentTransaction = getFragmentManager().beginTransaction();
            zeroLevelFragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            zeroLevelFragmentTransaction.replace(R.id.mainContainer, thirdLevelFragment, "categoryTreeThirdLevelFragment");
            zeroLevelFragmentTransaction.commitAllowingStateLoss();
          }
        }
      } else {
        // No path is known, so the tree is requested. Code 1028 is matched in onSuccess, and this
        // fragment receives the callback.
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getStringForLocale(context, R.string.CATEGORYTREE_BASE_URL), this);
      }
    } else if (currentTab.equals(percentTabKey)) {
      // Percent tab: only the seek bar layout is shown.
      percentButton.setSelected(true);
      percentButton.setTextColor(Color.parseColor("#FFFFFF"));
      seekBarLayout.setVisibility(View.VISIBLE);
      allStoreLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Each bar spans 0–100, and its listener mirrors the thumbs into the labels and fields. For
   * example, moving the price bar to 10 and 60 shows "10%" and "60%" and sets minPrice "10" and
   * maxPrice "60".
   */
  public void setupSeekBars() {
    priceDropSeekBar.setRangeValues(0,100);
    priceDropSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
      @Override
      public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        fromPriceText.setText(minValue + "%");
        toPriceText.setText(maxValue + "%");
        minPrice = String.valueOf(minValue);
        maxPrice = String.valueOf(maxValue);
      }
    });
    avgPriceDropSeekBar.setRangeValues(0,100);
    avgPriceDropSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
      @Override
      public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        fromAvgText.setText(minValue + "%");
        toAvgText.setText(maxValue + "%");
        minAvg = String.valueOf(minValue);
        maxAvg = String.valueOf(maxValue);
      }
    });
    discountSeekBar.setRangeValues(0,100);
    discountSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
      @Override
      public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        fromDiscountText.setText(minValue + "%");
        toDiscountText.setText(maxValue + "%");
        minDisc = String.valueOf(minValue);
        maxDisc = String.valueOf(maxValue);
      }
    });
    // Restores values passed in the arguments; each must be integer text, or Integer.parseInt
    // throws NumberFormatException.
    if (minPrice != null)
      priceDropSeekBar.setSelectedMinValue(Integer.parseInt(minPrice));
    if (maxPrice != null)
      priceDropSeekBar.setSelectedMaxValue(Integer.parseInt(maxPrice));
    if (minAvg != null)
      avgPriceDropSeekBar.setSelectedMinValue(Integer.parseInt(minAvg));
    if (maxAvg != null)
      avgPriceDropSeekBar.setSelectedMaxValue(Integer.parseInt(maxAvg));
    if (minDisc != null)
      discountSeekBar.setSelectedMinValue(Integer.parseInt(minDisc));
    if (maxDisc != null)
      discountSeekBar.setSelectedMaxValue(Integer.parseInt(maxDisc));
  }

  /**
   * Spinner callbacks required by OnItemSelectedListener; both are empty.
   */
  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

  /**
   * Stores the application context so it outlives the activity; initViews, the adapters and
   * ApiClient all use it.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    context = getActivity().getApplicationContext();
  }

  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSuccess(int requestCode, AppBeanData data) {
    if (data != null) {
      // The tree is appended with addAll, so each further 1028 response adds to the same list and
      // the adapter is rebuilt over it.
      if (requestCode == 1028) {
        CategoryTree categoryTree = (CategoryTree) data;
        categoryList.addAll(categoryTree.getCategoryListArrayList());
        progressBar.setVisibility(View.GONE);
        categoryRecycler.setVisibility(View.VISIBLE);
        categoryAdapter = new CategoryAdapter(context, categoryList);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
      }
    }
    // Category picks are handled in onTabUnselected; onTabSelected is left empty.
    categoryAdapter.setItemClickListener(new OnTabSelectListener() {

      @Override
      public void onTabSelected(int pos) {

      }

      @Override
      public void onTabUnselected(int pos) {
        // pos indexes categoryList, the same list the adapter shows, so the tapped row maps to its
        // path and name.
        CategoryArrayList categoryArrayList = categoryList.get(pos);
        categoryPath = categoryArrayList.getPath();
        categoryName = categoryArrayList.getName();
        // The picked path and name go into the shared arguments, so CategoryFilterFragment and
        // later Apply both see them.
        filterArgs.putString("categoryPath", categoryPath);
        filterArgs.putString("categoryName", categoryName);
        filterArgs.putBoolean("hottestClick", hottestClick);
        categoryRecycler.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        Fragment firstLevelFragment = new CategoryFilterFragment();
        firstLevelFragment.setArguments(filterArgs);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        fragmentTransaction.replace(R.id.mainContainer, firstLevelFragment, "categoryTreeFirstLevelFragment");
        fragmentTransaction.commitAllowingStateLoss();
      }
    });
  }

  /**
   * On a failed request only the spinner is hidden, and the category list stays hidden.
   */
  @Override
  public void onError(VolleyError error) {
    progressBar.setVisibility(View.GONE);
  }

  /**
   * The two try blocks are independent, so a failure while clearing selections still lets the
   * fresh price-drop screen load; exceptions are swallowed.
   */
  private void resetFilters(String key){
    try {
      PriceFilterAdapter.selectedFilters.clear();
      // Each store item is marked unselected, so the store list shows no checks when rebuilt.
      for (int i = 0; i < PriceFilterAdapter.filterItems.size(); i++) {
        PriceFilterAdapter.filterItems.get(i).setSelected(false);
      }
    }
    catch (Exception e){
      e.toString();
    }
    try {
      // A new Bundle is used instead of filterArgs, so the ranges, stores and category keys chosen
      // earlier are not passed on, and "loadForFirst" true starts the next screen from scratch.
      Bundle bundle = new Bundle();
      bundle.putBoolean("loadForFirst", true);
      bundle.putBoolean("fromHomePriceDrops", true);
      bundle.putBoolean("filterfrompricedrop", true);
      bundle.putBoolean("filterfromPricedropZeroCat", true);
      // The tab key becomes an int resetKey, for example "4" to 4; a null or non-numeric key
      // throws here, and the screen stays as it is.
      int keys = Integer.parseInt(key);
      bundle.putInt("resetKey", keys);
      FragmentTransaction ft = getFragmentManager().beginTransaction();
      PriceDropFragment frag = new PriceDropFragment();
      frag.setArguments(bundle);
      ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
      ft.replace(R.id.frameContainer, frag, "PriceDropFilterFragment");
      ft.commitAllowingStateLoss();
    } catch (Exception e) {
      e.toString();
    }
  }
}
