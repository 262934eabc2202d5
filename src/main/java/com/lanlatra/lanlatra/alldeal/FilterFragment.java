/*
 * Fragment that lets the user narrow a deals list by category path, stores, brands, a price range
 * and a discount range, one tab at a time, and then opens a deals screen with those choices.
 * onCreate copies the incoming Bundle into fields, onCreateView inflates the layout once, and
 * initViews wires the views and picks the starting tab from filterKey. For the category, store and
 * brand tabs, buildQuery turns the current selection into a query string and fetchFilters sends
 * it; onSuccess stores the returned arrays, re-ticks earlier choices and installs an adapter whose
 * row clicks change the selection and call buildQuery again. Selected store and brand keys and
 * several views sit in static fields, so every instance of the fragment shares them and they
 * outlive any one instance. Apply checks the typed bounds, writes everything back into the same
 * Bundle and replaces the frame with one of two deal fragments.
 */
package com.lanlatra.lanlatra.alldeal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.lanlatra.lanlatra.adapters.FilterAdapter2;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.BrandList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.CategoryList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.GetFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.StoreList;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own ResponseListener, so filter responses come back to onSuccess or onError, and as
 * the click listener for the tab buttons, Apply, Reset, dismiss and the category back arrow.
 */
public class FilterFragment extends Fragment implements ResponseListener, View.OnClickListener {

    /**
     * Range bars for the price tab (1 to 100000) and the discount tab (1 to 100); their change
     * listeners copy the values into the edit fields and the bound strings.
     */
    private RangeSeekBar priceSeekBar, discountSeekBar;
    /**
     * Static, so it points at the views of whichever instance ran initViews last; fetchFilters
     * shows it and onSuccess or onError hide it.
     */
    public static ProgressBar progressBar;
    private Button applyButton, resetButton, categoryButton, storeButton, priceButton, discountButton, brandButton;
    /**
     * Static layout references, reassigned in initViews; their visibility is switched by the tab
     * buttons and by the category handling.
     */
    public static RelativeLayout selectedCategoryLayout,searchLayout, priceSeekLayout, discountSeekLayout;
    private TextView selectedCategoryText, dismissButton;
    /**
     * Arrays from the latest filter response, replaced on each onSuccess; row positions from the
     * adapter index into them.
     */
    public StoreList[] storeList;
    public CategoryList[] categoryList;
    public BrandList[] brandList;
    /**
     * Static list of chosen store keys, kept in click order; onCreate replaces it with the
     * Bundle's "stores" list, which is null when the key is absent, and initViews then swaps in an
     * empty list.
     */
    public static ArrayList<String> selectedStoreKeys = new ArrayList<>();
    /**
     * Same contract as selectedStoreKeys, for brand keys read from and written to "brands".
     */
    public static ArrayList<String> selectedBrandKeys;
    private ArrayList<String> selectedCategoryKeys;
    /**
     * The Bundle from getArguments; Apply and the tab buttons write into this same object and hand
     * it to the next fragment, so keys read at start are carried forward unless overwritten.
     */
    private Bundle arguments;
    /**
     * Price and discount bounds are kept as strings; null means no bound, and buildQuery leaves
     * out any part whose value is null.
     */
    private String filterKey, categories, minPrice, maxPrice, minDiscount, maxDiscount, dealsSuggestion,tagName;
    private Context context;
    /**
     * Static; read from "fromDealsSuggestion" and used on Apply to choose which deals fragment
     * replaces this one.
     */
    private static boolean fromDealsSuggestion;
    public static boolean booleanTagFlag;
    public static boolean switchPopup;
    private View rootView;
    /**
     * Static; read from "checkBoxState" and handed back unchanged on Apply.
     */
    private static boolean checkBoxChecked;
    private LinearLayoutManager layoutManager;
    public static RecyclerView recyclerView;
    private FilterAdapter2 adapter;
    public static LinearLayout bottomPanel;
    /**
     * Tab codes compared with filterKey by equals; a filterKey matching none of them leaves
     * initViews with no tab highlighted and no panel set up.
     */
    private String categoryKey="1", storeKey="2", brandKey="3", priceKey="5",discountKey="6";
    public ImageView arrowImage;
    /**
     * Start as empty arrays so Arrays.asList in the search listener has an array to wrap; after a
     * search they hold the matching rows, and the filtered adapter's positions index into them.
     */
    public StoreList[] filteredStores =new StoreList[0];
    public BrandList[] filteredBrands =new BrandList[0];
    public EditText lowPriceEdit, highPriceEdit, discountLowEdit, discountHighEdit;
    public static FrameLayout mainContainer;
    /**
     * Static; when true the category tab opens with the selected-category bar and bottom panel
     * already shown.
     */
    public static boolean fromDynamicCatTab = false;
    private SearchView searchView;
    /**
     * Rebuilt from scratch by buildQuery before each filter request.
     */
    private String query="";


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * initViews assigns a new selectedCategoryKeys list again anyway.
     */
    public FilterFragment() {
        selectedCategoryKeys = new ArrayList<>();
    }

    /**
     * Shows the last part of the ">"-separated category path in the selected-category bar and then
     * refetches. It acts only when categories is set and the category tab is active; otherwise the
     * bar is hidden. The path is rejoined from its parts, which drops trailing separators:
     * "Men>Shoes>" splits to two parts and becomes "Men>Shoes", showing "Shoes". A string of only
     * ">" splits to no parts and clears categories; more than four parts leave the path and the
     * text as they were.
     */
    private void updateSelectedCategory() {
        if (categories != null && filterKey.equals(categoryKey)) {
            String[] categoryChunks = categories.split(">");
            if (categoryChunks.length != 0) {
                // With a single part the bar itself is made visible; the two-to-four-part branches
                // only set the text and show the bottom panel, relying on the bar having been
                // shown elsewhere.
                if (categoryChunks.length == 1) {
                    categories = categories;
                    selectedCategoryLayout.setVisibility(View.VISIBLE);
                    selectedCategoryText.setText(categories);
                } else if (categoryChunks.length == 2) {
                    categories = categoryChunks[0] + ">" + categoryChunks[1];
                    selectedCategoryText.setText(categoryChunks[1]);
                    bottomPanel.setVisibility(View.VISIBLE);
                } else if (categoryChunks.length == 3) {

                    categories = categoryChunks[0] + ">" + categoryChunks[1] + ">" + categoryChunks[2];
                    selectedCategoryText.setText(categoryChunks[2]);
                    bottomPanel.setVisibility(View.VISIBLE);
                } else if (categoryChunks.length == 4) {
                    categories = categoryChunks[0] + ">" + categoryChunks[1] + ">" + categoryChunks[2] + ">" + categoryChunks[3];
                    selectedCategoryText.setText(categoryChunks[3]);
                    bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    categories = categories;
                }
            } else {
                categories=null;
                selectedCategoryLayout.setVisibility(View.GONE);
            }
        }else
        {
            selectedCategoryLayout.setVisibility(View.GONE);
        }
        // Runs on every path through this method, so calling it always sends a filter request.
        buildQuery();
    }

    /**
     * Needs rootView (set in onCreateView) and context (set in onAttach) before it runs. It
     * rebinds the static view fields to this instance's views, fills the bound edit fields from
     * the Bundle values and sets up the panel for the starting tab named by filterKey.
     */
    private void initViews() {
        // onCreate may have set these to null from a Bundle without "stores" or "brands"; an empty
        // list keeps later add and contains calls working.
        if (selectedStoreKeys == null)
            selectedStoreKeys = new ArrayList<>();
        if (selectedBrandKeys == null)
            selectedBrandKeys = new ArrayList<>();
        selectedCategoryKeys = new ArrayList<>();
        // The dismiss control is a TextView whose text is drawn with this icon font.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        applyButton = rootView.findViewById(R.id.btnApply);
        resetButton = rootView.findViewById(R.id.btnReset);
        categoryButton = rootView.findViewById(R.id.btn_category);
        storeButton = rootView.findViewById(R.id.btn_store);
        priceButton = rootView.findViewById(R.id.btn_price);
        discountButton = rootView.findViewById(R.id.btn_discount);
        brandButton = rootView.findViewById(R.id.btn_brand);
        recyclerView = rootView.findViewById(R.id.recycle_view_common);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        selectedCategoryLayout = rootView.findViewById(R.id.rl_selected_category);
        priceSeekLayout = rootView.findViewById(R.id.rl_seekBar);
        discountSeekLayout = rootView.findViewById(R.id.rl_discount_seekBar);
        mainContainer = rootView.findViewById(R.id.mainContainer);
        arrowImage = rootView.findViewById(R.id.iv_greater_than);
        selectedCategoryText = rootView.findViewById(R.id.tv_selected_category_key);
        priceSeekBar = rootView.findViewById(R.id.simpleSeekBar);
        discountSeekBar=rootView.findViewById(R.id.simpleDiscountSeekBar);
        progressBar = rootView.findViewById(R.id.main_progress);
        lowPriceEdit = rootView.findViewById(R.id.tv_lowPrice);
        highPriceEdit = rootView.findViewById(R.id.tv_highPrice);
        discountLowEdit = rootView.findViewById(R.id.tv_discount_lowPrice);
        discountHighEdit = rootView.findViewById(R.id.tv_discount_highPrice);
        searchLayout =rootView.findViewById(R.id.rl_Search);
        searchView =rootView.findViewById(R.id.store_search_view);

        dismissButton =rootView.findViewById(R.id.btn_dismiss);
        dismissButton.setTypeface(tf);
        TextView tvNoStore = rootView.findViewById(R.id.tvNoStore);


        // Prefills the typed bounds so Apply, which reads the edit fields rather than the fields,
        // resends the incoming values if the user changes nothing.
        if (minPrice != null) {
            lowPriceEdit.setText(minPrice);
        }
        if (maxPrice != null) {
            highPriceEdit.setText(maxPrice);
        }
        if (minDiscount != null) {
            discountLowEdit.setText(minDiscount);
        }
        if (maxDiscount != null) {
            discountHighEdit.setText(maxDiscount);
        }
        categoryButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        brandButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        arrowImage.setOnClickListener(this);

        // Category tab: the list stays hidden and the progress bar shows because onCreateView
        // fetches next; the white text marks the active tab button.
        if (filterKey.equals(categoryKey)) {
            priceSeekLayout.setVisibility(View.GONE);
            discountSeekLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            categoryButton.setSelected(true);
            categoryButton.setTextColor(Color.parseColor("#fffffF"));
            // The full path is shown here; updateSelectedCategory, run after this from
            // onCreateView, replaces it with the last part when the path has two to four parts.
            if (fromDynamicCatTab) {
                selectedCategoryLayout.setVisibility(View.VISIBLE);
                selectedCategoryText.setText(categories);
                bottomPanel.setVisibility(View.VISIBLE);
            }
        } else if (filterKey.equals(storeKey)) {
            storeButton.setSelected(true);
            storeButton.setTextColor(Color.parseColor("#fffffF"));
            priceSeekLayout.setVisibility(View.GONE);
            discountSeekLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            selectedCategoryLayout.setVisibility(View.GONE);
            selectedCategoryText.setVisibility(View.GONE);
            searchView.setQueryHint(context.getResources().getString(R.string.store_search));
            setupSearch();
        }else if (filterKey.equals(brandKey)) {
            brandButton.setSelected(true);
            brandButton.setTextColor(Color.parseColor("#fffffF"));
            priceSeekLayout.setVisibility(View.GONE);
            discountSeekLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            selectedCategoryText.setVisibility(View.GONE);
            selectedCategoryLayout.setVisibility(View.GONE);
            searchView.setQueryHint(context.getResources().getString(R.string.search_brand));
            setupSearch();
        }else if(filterKey.equals(priceKey))
        {
            searchLayout.setVisibility(View.GONE);
            selectedCategoryLayout.setVisibility(View.GONE);
            priceSeekLayout.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            discountSeekLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            priceButton.setSelected(true);
            priceButton.setTextColor(Color.parseColor("#fffffF"));
            setupPriceSeekBar();
        }
        else if(filterKey.equals(discountKey)){
            searchLayout.setVisibility(View.GONE);
            selectedCategoryLayout.setVisibility(View.GONE);
            priceSeekLayout.setVisibility(View.GONE);
            discountSeekLayout.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            discountButton.setSelected(true);
            discountButton.setTextColor(Color.parseColor("#fffffF"));
            setupDiscountSeekBar();
        }

    }

    /**
     * filterUrl is the query string built by buildQuery, beginning with "&", appended to the
     * localized base URL. The list is hidden and the progress bar shown until onSuccess or onError
     * swaps them back.
     */
    private void fetchFilters(String filterUrl) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // 1066 is the request code answered in onSuccess
        ApiClient.getInstance().getJsonData(context,
                1066,
                ViewUtils.getLocalizedString(context, R.string.GET_FILTER_URL)+filterUrl, this);
    }

    /**
     * Rebuilds the whole query from the current fields and always ends by issuing a request. Every
     * part starts with "&". Uri.encode escapes the separators, so
     * categories "Men>Shoes" with stores a and b gives "&categories=Men%3EShoes&stores=a%2Cb".
     */
    private void buildQuery() {
        // Cleared first so parts from an earlier call do not pile up.
        query="";
        if(categories!=null) {
            // This form is appended encoded with a leading "&". It also rewrites the
            // categories field itself. The next call finds a plain "&" and takes the other
            // branch, where "&" becomes %26.
            if(categories.contains("%20%26%20"))
            {
                categories=categories.replace("%20%26%20","&");
                query= query+"&categories="+Uri.encode(categories);
            }else {
                String[] cat = categories.split(">");
                query = query + "&categories=" + Uri.encode(categories);
            }
        }
        // Keys are joined with commas in the order they were ticked; an empty or null list adds no
        // stores part.
        if(selectedStoreKeys!=null && selectedStoreKeys.size()!=0)
        {
            StringBuilder stores = new StringBuilder();
            for(int i=0;i<selectedStoreKeys.size();i++)
            {
                stores.append(selectedStoreKeys.get(i));
                if(i!=selectedStoreKeys.size()-1)
                    stores.append(",");
            }
            query=query+"&stores="+Uri.encode(stores.toString());
        }
        if(selectedBrandKeys!=null && selectedBrandKeys.size()!=0)
        {
            StringBuilder brands = new StringBuilder();
            for(int i=0;i<selectedBrandKeys.size();i++)
            {
                brands.append(selectedBrandKeys.get(i));
                if(i!=selectedBrandKeys.size()-1)
                    brands.append(",");
            }
            query=query+"&brands="+Uri.encode(brands.toString());
        }
        // Once the price tab has been opened, setupPriceSeekBar has filled null bounds with "1"
        // and "100000", so later queries carry minRange=1&maxRange=100000 even if the user never
        // moved the bar.
        if(minPrice!=null)
        {
            query=query+"&minRange="+Uri.encode(minPrice);
        }
        if(maxPrice!=null)
        {
            query=query+"&maxRange="+Uri.encode(maxPrice);
        }
        // The same holds for discounts: opening that tab sets "1" and "100", which then appear as
        // minDisc and maxDisc.
        if(minDiscount != null)
        {
            query=query+"&minDisc="+Uri.encode(minDiscount);
        }
        if(maxDiscount !=null)
        {
            query=query+"&maxDisc="+Uri.encode(maxDiscount);
        }
        // Every call ends in a network request, so callers that rebuild the query also trigger a
        // refetch.
        fetchFilters(query);
    }

    /**
     * Unticks every store in the current response and asks LanlaTraBaseAction.showAllDealsFragment
     * to show deals with an empty first argument and the tab code as a number. Brand flags and the
     * static key lists are not touched here. Any exception, such as Integer.parseInt failing on a
     * null or non-numeric filterKey, is caught and the reset does nothing further.
     */
    private void resetFilters(String filterKey) {
        try {
            if (storeList != null) {
                for (int i = 0; i < storeList.length; i++) {
                    storeList[i].setChecked(false);
                }
            }
            LanlaTraBaseAction.showAllDealsFragment("", Integer.parseInt(filterKey));
        }catch (Exception e)
        {
            e.toString();
        }

    }

    /**
     * Moves the discount bar to the current bounds only when both are non-empty; a single bound
     * leaves the bar where it is. Integer.parseInt is not guarded here, so a non-numeric bound
     * throws out of this method.
     */
    private void setupDiscountSeekBar()
    {
        if(minDiscount!=null && maxDiscount!=null && !minDiscount.equals("") && !maxDiscount.equals("")) {
            discountSeekBar.setSelectedMinValue(Integer.parseInt(minDiscount));
            discountSeekBar.setSelectedMaxValue(Integer.parseInt(maxDiscount));
        }
        discountSeekBar.setRangeValues(Integer.valueOf(1), Integer.valueOf(100));
        // Each drag updates both edit fields and both bound strings, so Apply and the next query
        // see the bar's values.
        discountSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                discountLowEdit.setText(String.valueOf(minValue));
                discountHighEdit.setText(String.valueOf(maxValue));
                FilterFragment.this.minDiscount = String.valueOf(minValue);
                FilterFragment.this.maxDiscount = String.valueOf(maxValue);
            }
        });
        // Defaults are set after the listener is attached, so a tab opened with no bounds still
        // sends minDisc=1 and maxDisc=100 from then on.
        if (minDiscount == null) {
            minDiscount = "1";
        }
        if (maxDiscount == null) {
            maxDiscount = "100";
        }
        // Reports values during the drag instead of only on release, keeping the edit fields in
        // step with the thumb.
        discountSeekBar.setNotifyWhileDragging(true);
    }

    /**
     * Sets the range to 1..100000, attaches the listener that mirrors values into the edit fields
     * and bound strings, then moves the thumbs to any existing bounds. Null bounds become "1" and
     * "100000" instead.
     */
    private void setupPriceSeekBar() {
        priceSeekBar.setRangeValues(Integer.valueOf(1), Integer.valueOf(100000));
        priceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                lowPriceEdit.setText(String.valueOf(minValue));
                highPriceEdit.setText(String.valueOf(maxValue));
                FilterFragment.this.minPrice = String.valueOf(minValue);
                FilterFragment.this.maxPrice = String.valueOf(maxValue);
            }
        });
        // A bound that is not a number stops the remaining steps in this block, but the error is
        // caught, so the tab still opens.
        try {
            if (minPrice == null) {
                minPrice = "1";
            } else {
                priceSeekBar.setSelectedMinValue(Integer.parseInt(minPrice));
            }
            if (maxPrice == null) {
                maxPrice = "100000";
            } else {
                priceSeekBar.setSelectedMaxValue(Integer.parseInt(maxPrice));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        priceSeekBar.setNotifyWhileDragging(true);
    }

    /**
     * Replaces the search box listeners on each call. Each change of text filters the current
     * stores or brands by a case-insensitive prefix of their key and installs a fresh adapter over
     * the matches. For keys "Amazon", "Ajio" and "Flipkart", typing "a" leaves Amazon and Ajio; an
     * empty text matches all of them.
     */
    public void setupSearch()
    {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {

                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                searchLayout.setVisibility(View.VISIBLE);
                if(filterKey.equals(storeKey)) {
                    // Nothing to filter until onSuccess has delivered a store list.
                    if (storeList == null || storeList.length == 0) {
                        return false;
                    }
                    // The list is cleared at once and filteredStores reset to an empty array, so
                    // toArray allocates an array sized to the matches; with no match
                    // filteredStores stays empty.
                    List<StoreList> tempArrayList = new ArrayList<>(Arrays.asList(filteredStores));
                    tempArrayList.clear();
                    filteredStores = new StoreList[0];
                    for (StoreList store : storeList) {
                        if (store.getKey().toUpperCase().startsWith(newText.toUpperCase())) {
                            tempArrayList.add(store);
                            // toArray runs after each match, so by the end of the loop the array
                            // holds all matches in list order.
                            filteredStores = tempArrayList.toArray(filteredStores);
                        }
                    }
                    // Built with storeKey so the adapter shows store rows; the filtered array
                    // stands in for the full store list.
                    adapter = new FilterAdapter2(context, storeKey, categoryList, filteredStores, brandList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    adapter.setClickListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelected(int position) {

                        }

                        // Row clicks arrive here. An unticked store is ticked and its key added; a
                        // ticked one is unticked and its key removed. The flag and the key list
                        // change together only when they agree, so a row whose flag and list
                        // membership differ stays as it is. Unlike the onSuccess listener, this
                        // one does not call buildQuery, so a toggle made while searching does not
                        // refetch.
                        @Override
                        public void onTabUnselected(int position) {
                            try {
                                if (filterKey.equals(storeKey)) {
                                    // filteredStores holds the same StoreList objects as
                                    // storeList, so a tick made here is still set when the search
                                    // is cleared.
                                    if (!filteredStores[position].isChecked()) {
                                        if (selectedStoreKeys != null) {
                                            if (!selectedStoreKeys.contains(filteredStores[position].getKey())) {
                                                filteredStores[position].setChecked(true);
                                                selectedStoreKeys.add(filteredStores[position].getKey());
                                            }
                                        } else {
                                            filteredStores[position].setChecked(true);
                                            selectedStoreKeys.add(filteredStores[position].getKey());
                                        }
                                    } else {
                                        if (selectedStoreKeys != null) {
                                            if (selectedStoreKeys.contains(filteredStores[position].getKey())) {
                                                filteredStores[position].setChecked(false);
                                                selectedStoreKeys.remove(filteredStores[position].getKey());
                                            }
                                        } else {
                                            filteredStores[position].setChecked(false);
                                            selectedStoreKeys.remove(filteredStores[position].getKey());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else
                {
                    if (brandList == null || brandList.length == 0) {
                        return false;
                    }
                    List<BrandList> tempArrayList = new ArrayList<>(Arrays.asList(filteredBrands));
                    tempArrayList.clear();
                    filteredBrands = new BrandList[0];
                    for (BrandList store : brandList) {
                        if (store.getKey().toUpperCase().startsWith(newText.toUpperCase())) {
                            tempArrayList.add(store);
                            filteredBrands = tempArrayList.toArray(filteredBrands);
                        }
                    }
                    // Built with brandKey, with the filtered brands in place of the full list and
                    // the store list passed through.
                    adapter = new FilterAdapter2(context, brandKey, categoryList, storeList, filteredBrands);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Same toggle rules as the store search listener, applied to brand flags and
                    // selectedBrandKeys, again without a refetch.
                    adapter.setClickListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelected(int position) {

                        }

                        @Override
                        public void onTabUnselected(int position) {
                            try {
                                if (filterKey.equals(brandKey)) {
                                    if (!filteredBrands[position].isChecked()) {
                                        if (selectedBrandKeys != null) {
                                            if (!selectedBrandKeys.contains(filteredBrands[position].getKey())) {
                                                filteredBrands[position].setChecked(true);
                                                selectedBrandKeys.add(filteredBrands[position].getKey());
                                            }
                                        } else {
                                            filteredBrands[position].setChecked(true);
                                            selectedBrandKeys.add(filteredBrands[position].getKey());
                                        }
                                    } else {
                                        if (selectedBrandKeys != null) {
                                            if (selectedBrandKeys.contains(filteredBrands[position].getKey())) {
                                                filteredBrands[position].setChecked(false);
                                                selectedBrandKeys.remove(filteredBrands[position].getKey());
                                            }
                                        } else {
                                            filteredBrands[position].setChecked(false);
                                            selectedBrandKeys.remove(filteredBrands[position].getKey());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                return false;
            }
        });

        // Returning false lets the SearchView clear and close itself as usual.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
    }

    /**
     * Handles request code 1066: swaps the progress bar for the list, stores the three arrays,
     * re-ticks stores and brands whose keys are in the static selections, and installs a new
     * adapter for the active tab. The click listener is attached outside that check, so for any
     * other call it goes onto whichever adapter is current. Any exception, such as a null adapter,
     * is caught and printed.
     */
    @Override
    public void onSuccess(int action, AppBeanData appBeanData) {
        try {
            if (appBeanData != null) {
                if (action == 1066) {
                    GetFilter mFilter = (GetFilter) appBeanData;
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    categoryList = mFilter.getCategoryList();
                    storeList = mFilter.getStoreList();
                    brandList = mFilter.getBrandList();
                    // Restores ticks by key match against the saved selection; each selected key
                    // is compared with each row, so a fresh response shows earlier choices as
                    // ticked.
                    if (selectedStoreKeys != null)
                        for (int i = 0; i < selectedStoreKeys.size(); i++) {
                            for (int j = 0; j < storeList.length; j++) {
                                if (storeList[j].getKey().equals(selectedStoreKeys.get(i))) {
                                    storeList[j].setChecked(true);
                                }
                            }
                        }
                    if (selectedBrandKeys != null)
                        for (int i = 0; i < selectedBrandKeys.size(); i++) {
                            for (int j = 0; j < brandList.length; j++) {
                                if (brandList[j].getKey().equals(selectedBrandKeys.get(i))) {
                                    brandList[j].setChecked(true);
                                }
                            }
                        }
                    // filterKey tells the adapter which of the three arrays to show.
                    adapter = new FilterAdapter2(context, filterKey, categoryList, storeList,brandList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.setClickListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {

                    try {
                        if (filterKey.equals(categoryKey)) {
                            // A category row sets the whole path from its key and refetches; this
                            // branch then also falls through to the buildQuery below, so a
                            // category tap sends two requests.
                            categories = categoryList[position].getKey();
                            buildQuery();
                            // A row without a key leaves the selected-category bar unchanged.
                            if (categories == null) return;
                            String[] catArray = categories.split(">");
                            selectedCategoryLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.GONE);
                            bottomPanel.setVisibility(View.VISIBLE);
                            // Shows the last part of the path, so "Men>Shoes" displays "Shoes".
                            selectedCategoryText.setText(catArray[catArray.length - 1]);
                        } else if (filterKey.equals(storeKey)) {
                            // Store rows toggle the tick and the key together, following the same
                            // agreement rule as the search listener, and are followed by a
                            // refetch.
                            if (!storeList[position].isChecked()) {
                                if (selectedStoreKeys != null) {
                                    if (!selectedStoreKeys.contains(storeList[position].getKey())) {
                                        storeList[position].setChecked(true);
                                        selectedStoreKeys.add(storeList[position].getKey());
                                    }
                                } else {
                                    storeList[position].setChecked(true);
                                    selectedStoreKeys.add(storeList[position].getKey());
                                }
                            } else {
                                if (selectedStoreKeys != null) {
                                    if (selectedStoreKeys.contains(storeList[position].getKey())) {
                                        storeList[position].setChecked(false);
                                        selectedStoreKeys.remove(storeList[position].getKey());
                                    }
                                } else {
                                    storeList[position].setChecked(false);
                                    selectedStoreKeys.remove(storeList[position].getKey());
                                }
                            }
                        } else if (filterKey.equals(brandKey)) {
                            // Brand rows follow the same toggle rule against selectedBrandKeys.
                            if (!brandList[position].isChecked()) {
                                if (selectedBrandKeys != null) {
                                    if (!selectedBrandKeys.contains(brandList[position].getKey())) {
                                        brandList[position].setChecked(true);
                                        selectedBrandKeys.add(brandList[position].getKey());
                                    }
                                } else {
                                    brandList[position].setChecked(true);
                                    selectedBrandKeys.add(brandList[position].getKey());
                                }
                            } else {
                                if (selectedBrandKeys != null) {
                                    if (selectedBrandKeys.contains(brandList[position].getKey())) {
                                        brandList[position].setChecked(false);
                                        selectedBrandKeys.remove(brandList[position].getKey());
                                    }
                                } else {
                                    brandList[position].setChecked(false);
                                    selectedBrandKeys.remove(brandList[position].getKey());
                                }
                            }
                        } else {
                            // Price and discount tabs have no rows, so nothing is sent.
                            return;
                        }
                        // Refetch so the list reflects the new selection; the next onSuccess
                        // re-ticks from the updated key lists.
                        buildQuery();

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the progress bar shown by fetchFilters is hidden, the list is shown again and
     * the user is told to try again.
     */
    @Override
    public void onError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Skips the dialog when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            ViewUtils.showInfoDialog(getActivity(), "", "Unable to load filters. Please try again." , "&#xf071;");
        }
    }

    /**
     * Keeps the application context, which initViews, the adapters and the requests use for
     * assets, resources and layout managers; it must run before onCreateView reaches initViews.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity().getApplicationContext();
    }

    /**
     * The tab buttons switch filterKey, highlight the chosen button in white and reset the others
     * to black, then set panel visibility. Category, store, brand and the back arrow break out of
     * the switch to the shared buildQuery at the end; price, discount, Apply, Reset and dismiss
     * return without a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnApply: {
                // Reads the edit fields, not the stored bounds, so both typed values and values
                // mirrored from the range bars are used.
                minPrice = lowPriceEdit.getText().toString();
                maxPrice = highPriceEdit.getText().toString();
                minDiscount = discountLowEdit.getText().toString();
                maxDiscount = discountHighEdit.getText().toString();
                // Integer.parseInt throws on non-numeric text or values beyond int range, such as
                // "99999999999"; the catch below then swallows it and Apply does nothing.
                try {
                    // This blocks when either price bound is at or above 1000000.
                    if ((!minPrice.equals("") && Integer.parseInt(minPrice) >= 1000000) || (!maxPrice.equals("") && Integer.parseInt(maxPrice) >= 1000000)) {
                        ViewUtils.showInfoDialog(getActivity(), "", "Price can not be greater than 10 lakh" , "&#xf071;");
                        return;
                    } else if (!minPrice.equals("") && !maxPrice.equals("") && Integer.parseInt(minPrice) > Integer.parseInt(maxPrice)) {
                        ViewUtils.showInfoDialog(getActivity(), "", "Minimum price can not be greater than Maximum price.." , "&#xf071;");
                        return;
                    }else if((!minDiscount.equals("") && Integer.parseInt(minDiscount) > 100) || (!maxDiscount.equals("") && Integer.parseInt(maxDiscount) > 100)){
                        ViewUtils.showInfoDialog(getActivity(), "", "Please Enter numbers less than 100" , "&#xf071;");
                        return;
                    }
                    // Only one leading zero is removed: "050" becomes "50", "007" becomes "07",
                    // and "0" becomes "", which the next steps treat as no bound.
                    if (minPrice != null && minPrice.startsWith("0")) {
                        minPrice = minPrice.substring(1, minPrice.length());
                    }
                    if (maxPrice != null && maxPrice.startsWith("0")) {
                        maxPrice = maxPrice.substring(1, maxPrice.length());
                    }
                    if (minDiscount != null && minDiscount.startsWith("0")) {
                        minDiscount = minDiscount.substring(1, minDiscount.length());
                    }
                    if (maxDiscount != null && maxDiscount.startsWith("0")) {
                        maxDiscount = maxDiscount.substring(1, maxDiscount.length());
                    }
                    // Only a minimum given fills the maximum: min "500" with max "" sends minRange
                    // "500" and maxRange "100000".
                    if (!minPrice.equals("")){
                        arguments.putSerializable("minRange", minPrice);
                        if (maxPrice.equalsIgnoreCase("")){
                            maxPrice = "100000";
                            arguments.putSerializable("maxRange", "100000");
                        }
                    } else{
                        minPrice = null;
                        arguments.putSerializable("minRange", null);
                    }
                    if (!maxPrice.equalsIgnoreCase("")){
                        arguments.putSerializable("maxRange", maxPrice);
                        if (minPrice == null || minPrice.equalsIgnoreCase("")){
                            arguments.putSerializable("minRange", minPrice);
                        }
                    }else{
                        maxPrice = null;
                        arguments.putSerializable("maxRange", null);
                    }
                    if (minPrice != null && maxPrice != null) {
                        arguments.putSerializable("minRange", minPrice);
                        arguments.putSerializable("maxRange", maxPrice);
                    }
                    // Discount gaps are filled from the other side: min "" with max "40" gives "0"
                    // and "40"; min "10" with max "" sets max to null here and then to "100"
                    // below. Both empty leaves both null.
                    if (!maxDiscount.equalsIgnoreCase("")){
                        arguments.putSerializable("maxDisc", maxDiscount);
                        if (minDiscount.equalsIgnoreCase("")){
                            minDiscount = "0";
                            arguments.putSerializable("minDisc", minDiscount);
                        }
                    }else{
                        maxDiscount = null;
                        arguments.putSerializable("maxDisc", null);
                    }
                    if (!minDiscount.equalsIgnoreCase("")){
                        arguments.putSerializable("minDisc", minDiscount);
                        if (maxDiscount ==null){
                            maxDiscount = "100";
                            arguments.putSerializable("maxDisc", maxDiscount);
                        }
                    }else{
                        minDiscount = null;
                        arguments.putSerializable("minDisc", null);
                    }
                    if (minDiscount != null && maxDiscount != null) {
                        arguments.putSerializable("minDisc", minDiscount);
                        arguments.putSerializable("maxDisc", maxDiscount);
                    }
                    // The static key lists are stored under "stores" and "brands", the same keys
                    // onCreate reads back when this fragment is opened again.
                    arguments.putSerializable("stores", selectedStoreKeys);
                    arguments.putSerializable("brands",selectedBrandKeys);
                    arguments.putBoolean("checkBoxState", checkBoxChecked);
                    arguments.putBoolean("booleanTagName",booleanTagFlag );
                    arguments.putString("tagName",tagName);
                    // Always set to true for the next fragment.
                    arguments.putBoolean("categoryTreeKeyBool", true);
                    arguments.putString("categories", categories);
                    FragmentTransaction transaction;
                    // Bundles arriving with fromDealsSuggestion go to AllDealFragment2 with the
                    // suggestion text; others go to AllDealFragment3. Both replace the content of
                    // frameContainer with a slide animation, under different tags.
                    if (fromDealsSuggestion) {
                        arguments.putString("deals_suggesion", dealsSuggestion);
                        transaction = getFragmentManager().beginTransaction();
                        AllDealFragment2 fragment = new AllDealFragment2();
                        fragment.setArguments(arguments);
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, fragment, "dealsFragmentForSearch");
                    }
                    else {
                        transaction = getFragmentManager().beginTransaction();
                        AllDealFragment3 fragment = new AllDealFragment3();
                        fragment.setArguments(arguments);
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, fragment, "newAllDealFragment");
                    }
                    transaction.commit();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Returns so Apply does not fall into the shared buildQuery.
                return;
            }
            case R.id.btnReset:
                resetFilters(filterKey);
                return;
            // Switching to categories sends a request through the shared buildQuery, which also
            // brings the list back after the price or discount tab hid it.
            case R.id.btn_category:
                filterKey = categoryKey;
                searchLayout.setVisibility(View.GONE);
                categoryButton.setSelected(true);
                categoryButton.setTextColor(Color.parseColor("#fffffF"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                arguments.putBoolean("booleanTagName",booleanTagFlag );
                arguments.putString("tagName",tagName);
                // The selected-category bar shows only when a path is already chosen.
                if (categories != null) {
                    selectedCategoryLayout.setVisibility(View.VISIBLE);
                    selectedCategoryText.setVisibility(View.VISIBLE);
                } else {
                    selectedCategoryLayout.setVisibility(View.GONE);
                    selectedCategoryText.setVisibility(View.GONE);
                }
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekLayout.setVisibility(View.GONE);
                discountSeekLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                break;
            // Store tab: shows the search box with the store hint and reinstalls the search
            // listener; the shared buildQuery then reloads the list.
            case R.id.btn_store:
                filterKey = storeKey;
                storeButton.setSelected(true);
                storeButton.setTextColor(Color.parseColor("#fffffF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                arguments.putBoolean("booleanTagName",booleanTagFlag );
                arguments.putString("tagName", tagName);
                selectedCategoryLayout.setVisibility(View.GONE);
                selectedCategoryText.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekLayout.setVisibility(View.GONE);
                discountSeekLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchView.setQueryHint(context.getResources().getString(R.string.store_search));
                mainContainer.setVisibility(View.GONE);
                setupSearch();
                break;
            // Brand tab: like the store tab with the brand hint.
            case R.id.btn_brand:
                filterKey = brandKey;
                brandButton.setSelected(true);
                brandButton.setTextColor(Color.parseColor("#fffffF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                arguments.putBoolean("booleanTagName",booleanTagFlag );
                arguments.putString("tagName", tagName);
                selectedCategoryLayout.setVisibility(View.GONE);
                selectedCategoryText.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                priceSeekLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchView.setQueryHint(context.getResources().getString(R.string.search_brand));
                discountSeekLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                setupSearch();
                // Drops focus from the search field so it is not active when the brand tab opens.
                searchView.clearFocus();
                break;
            // Price tab: hides the list and sets up the range bar again, which re-registers its
            // listener and fills null bounds with defaults; no request is sent.
            case R.id.btn_price:
                filterKey=priceKey;
                priceButton.setSelected(true);
                priceButton.setTextColor(Color.parseColor("#fffffF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                discountButton.setSelected(false);
                discountButton.setTextColor(Color.parseColor("#000000"));
                arguments.putBoolean("booleanTagName",booleanTagFlag );
                arguments.putString("tagName", tagName);
                searchLayout.setVisibility(View.GONE);
                selectedCategoryLayout.setVisibility(View.GONE);
                priceSeekLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                discountSeekLayout.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setupPriceSeekBar();
                return;
            // Discount tab: same as the price tab for the discount bar.
            case R.id.btn_discount:
                filterKey=discountKey;
                discountButton.setSelected(true);
                discountButton.setTextColor(Color.parseColor("#fffffF"));
                categoryButton.setSelected(false);
                categoryButton.setTextColor(Color.parseColor("#000000"));
                brandButton.setSelected(false);
                brandButton.setTextColor(Color.parseColor("#000000"));
                storeButton.setSelected(false);
                storeButton.setTextColor(Color.parseColor("#000000"));
                priceButton.setSelected(false);
                priceButton.setTextColor(Color.parseColor("#000000"));
                arguments.putBoolean("booleanTagName",booleanTagFlag );
                arguments.putString("tagName", tagName);
                searchLayout.setVisibility(View.GONE);
                selectedCategoryLayout.setVisibility(View.GONE);
                priceSeekLayout.setVisibility(View.GONE);
                discountSeekLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setupDiscountSeekBar();
                return;

            // Moves one level up the category path, then refetches through the shared buildQuery.
            // "Men>Shoes>Sports" becomes "Men>Shoes" showing "Shoes"; "Men>Shoes" becomes "Men"
            // showing "Men". A one-part path is shown and then cleared, so the next query has no
            // categories part. Paths of five or more parts are left as they are.
            case R.id.iv_greater_than: {
                if (categories != null) {
                    String[] categoryChunks = categories.split(">");
                    if (categoryChunks.length == 1) {
                        categories = categories;
                        selectedCategoryLayout.setVisibility(View.VISIBLE);
                        selectedCategoryText.setText(categories);
                        categories = null;
                    } else if (categoryChunks.length == 2) {
                        categories = categoryChunks[0];
                        selectedCategoryText.setText(categories);
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else if (categoryChunks.length == 3) {
                        categories = categoryChunks[0] + ">" + categoryChunks[1];
                        selectedCategoryText.setText(categoryChunks[1]);
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else if (categoryChunks.length == 4) {
                        categories = categoryChunks[0] + ">" + categoryChunks[1] + ">" + categoryChunks[2];
                        selectedCategoryText.setText(categoryChunks[2]);
                        bottomPanel.setVisibility(View.VISIBLE);
                    } else {
                        categories = categories;
                    }
                }else{
                    selectedCategoryLayout.setVisibility(View.GONE);
                }
                break;
            }
            // Closes the panel the same way as the system back button.
            case R.id.btn_dismiss:
                getActivity().onBackPressed();
                return;
            default:
                return;
        }
        // Shared tail for category, store, brand and the back arrow: rebuilds the query from
        // current state and refetches.
        buildQuery();
    }

    /**
     * Reads the incoming Bundle into fields; with no Bundle, filterKey stays null and initViews
     * later fails on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            filterKey = arguments.getString("Key");
            checkBoxChecked = arguments.getBoolean("checkBoxState");
            // The four bounds are assigned again from the same keys further down without a null
            // check, so after onCreate they equal the Bundle values, null where a key is absent.
            if (minPrice == null) {
                minPrice = arguments.getString("minRange");
            }
            if (maxPrice == null) {
                maxPrice = arguments.getString("maxRange");
            }
            if(minDiscount == null)
            {
                minDiscount = arguments.getString("minDisc");
            }
            if(maxDiscount == null)
            {
                maxDiscount = arguments.getString("maxDisc");
            }
            // Static, so it stays set for later instances until another Bundle overwrites it.
            fromDealsSuggestion = arguments.getBoolean("fromDealsSuggestion");
            boolean filterFromAllDeal = arguments.getBoolean("filterFromAllDeal");
            dealsSuggestion = arguments.getString("deals_suggesion");
            String storeValue = arguments.getString("storeValue");
            fromDynamicCatTab = arguments.getBoolean("fromDynamicCatTab");
            ArrayList<String> tagValues = (ArrayList<String>) arguments.getSerializable("storeValues");

            booleanTagFlag = arguments.getBoolean("booleanTagName");
            tagName = arguments.getString("tagName");
            boolean categoryTreeKey = arguments.getBoolean("loadForFirst");
            categories = arguments.getString("categories");
            // Replaces the static selections with the Bundle lists; a Bundle without these keys
            // drops earlier choices, and initViews then puts empty lists in their place.
            selectedStoreKeys = arguments.getStringArrayList("stores");
            selectedBrandKeys = arguments.getStringArrayList("brands");
            minDiscount  =arguments.getString("minDisc");
            maxDiscount =arguments.getString("maxDisc");
            minPrice = arguments.getString("minRange");
            maxPrice = arguments.getString("maxRange");

        }
    }

        /**
         * Inflates and wires the layout only the first time. When the fragment's view is requested
         * again, the kept rootView is detached from its old parent and returned without a new
         * request. If inflation throws InflateException the exception is swallowed and rootView,
         * still null, is returned.
         */
        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            ViewGroup parent;

            if (rootView != null) {
                parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } else {
                try {
                    rootView = inflater.inflate(R.layout.new_common_filter_layout, container, false);
                    initViews();
                    // Only the list tabs fetch at start. buildQuery runs here and again at the end
                    // of updateSelectedCategory, so two requests go out and the later response
                    // fills the list.
                    if (filterKey.equals(categoryKey) || filterKey.equals(storeKey) || filterKey.equals(brandKey)) {
                        buildQuery();
                        updateSelectedCategory();
                    }
                }catch (InflateException e) {

                    }

        }
        return rootView;
    }
}
