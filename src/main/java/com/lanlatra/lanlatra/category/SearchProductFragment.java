/*
 * Shows one product's detail page. onCreateView reads the product id, slug, listed price and
 * source flags from the arguments, inflates the layout once, wires the views, embeds a
 * similar-products fragment and starts two loads. The details response (request code 1023) fills
 * the title, image, prices, category and features, and gathers the price-history chart data. It
 * then checks how old the data is and may post a price refresh (code 1033), whose response
 * overwrites the shown prices and extends the chart. A separate GET lists comparable products
 * sorted by price. Several layouts and the source flags are static, so every instance shares them.
 */
package com.lanlatra.lanlatra.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CompareProductAdapter;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.Tooltip;
import com.lanlatra.lanlatra.thedealappmfragments.SimilarProductsFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareProduct.CompareProductVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.PriceTracker;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductAttributes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategory;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshDataVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.Values;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.wishListVO.WishListVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Acts as the ApiClient listener for both of its own requests and as the click listener for five
 * controls. The ids handled in onClick are exactly the views registered with this listener in
 * initViews.
 */
public class SearchProductFragment extends Fragment  implements ResponseListener, View.OnClickListener {

    private View rootView;
    private TextView titleText, discountText, listedPriceText, lowestPriceText, averagePriceText, lowestNowText, mainVendorText,
            parentVendorText, descriptionText, featureText, refreshText, descriptionTitleText, productInfoText, compareTitleText,
            parentPriceText, brandNameText, refreshPriceText, categoryNameText, parentRupeesText, parentRsignText, addToCompareText, wishListText,
            featureTitleText;
    private ImageView productImageView, mainVendorImage, parentVendorImage, outOfStockIcon;
    public LinearLayout shareLayout, listedPriceLayout, priceLowLayout, mainPriceLayout;
    public LinearLayout parentPriceLowestLayout;
    public LinearLayout buyNowLayout;
    /**
     * Static, so it points at the view of whichever instance ran initViews last; every newly
     * inflated page reassigns it.
     */
    public static RelativeLayout categoryLayout;
    public ProgressBar refreshLoader;
    public static RelativeLayout similarProductLayout;
    public static RelativeLayout searchProductPageLayout;
    /**
     * Holds two different indexes in turn. While one product's tracker is scanned it indexes
     * priceFloatValueArraylist; afterwards it indexes priceValueArraylist. When a product has no
     * non-zero price, the value left from the previous product is still in place.
     */
    private int minPriceIndex;
    private Activity activity;
    /**
     * Filled by the details response and appended to, never cleared, so its contents accumulate if
     * that response reaches this instance more than once.
     */
    private ArrayList<ProductData> productDataList;
    private ArrayList<ProductAttributes> productAttributesList;
    /**
     * Starts as its own list. The chart step of the details response rebinds it to the list
     * returned by the last tracked product's getPriceTracker, and the refresh branch appends new
     * points to that list.
     */
    private ArrayList<PriceTracker> priceTrackerArrayList;
    private ProductVO productVO;
    /**
     * productData is left on the last element of productDataList after the details response and
     * supplies the listed price forwarded on compare taps. productDataObj is the first element and
     * is the product actually displayed.
     */
    private ProductData productData, productDataObj;
    /**
     * productAttributes belongs to the displayed (first) product. productAttributesObjct is
     * rebound several times in onSuccess: first to the product whose tracker holds the lowest
     * price, then to the last product with a tracker. That final binding is what the chart and the
     * brand tap use.
     */
    private ProductAttributes productAttributes, productAttributesObjct;
    private Context context;
    private Typeface iconfont;
    private SimilarProductsFragment similar_product_fragment;
    private SearchProductFragment searchProductFragment;
    private FragmentTransaction fragmentTransaction;
    private RecyclerView compareRecyclerView;
    private CompareProductAdapter adatper;
    private ArrayList<CompareProductVO> compareProductVOArrayList;
    /**
     * productId and productSlug come from the arguments and build the detail, compare and share
     * URLs; a tap on a compare row also overwrites productId. newPrice ends as the displayed
     * product's selling price text, and timeStampString ends as the latest formatted tracker time.
     */
    private String productId, lastUpdateTimeStamp = "", productSlug, tdaCategoryPath, maxPrice, priceValue, discount, productSlugUrl,
            newPrice, timeStampString, merchantLogoName, merchantName, merchant_name, refreschItemSell, refreshTimeStamp;
    /**
     * Stays null when the average cannot be computed, which keeps the average block hidden both on
     * first load and after a refresh.
     */
    private String averagePrice = null;
    private String[] tdaCatLevels;
    private LineChart lineChart;
    private ArrayList<String> timeStampList;
    private ArrayList<String> sellingPriceList;
    private ArrayList<String> refreshSellingPriceList;
    /**
     * priceSum is an integer running total that is truncated after each addition.
     * merchantLogoPlaceholder is the drawable id found by merchant name, and 0 when no drawable
     * with that name exists.
     */
    private int priceSum=0, merchantLogoPlaceholder;
    private Drawable placeHolderDrawable;
    /**
     * Age of the last update, filled by updateDateText. Both values are truncated toward zero, so
     * 59 minutes counts as 0 hours.
     */
    private long diffHours, diffMinutes;
    /**
     * Static flags describing where the page was opened from. onCreateView overwrites them only
     * when arguments exist. They choose the refresh policy in updateDateText and are copied into
     * the arguments of the similar-products fragment and of any page opened from a compare row.
     */
    public static boolean fromHomePriceDrops = false, fromPdFilter = false, fromDetailDialog = false, fromSearchFragment = false, fromNewSearch = false, fromCheckPrice = false;
    private ArrayList<Float> priceValueArraylist;
    private ArrayList<String> chartTitles;
    /**
     * The arguments of the most recently created instance, handed to the compare adapter.
     */
    public static Bundle savedArguments;
    private ArrayList<Float> priceFloatValueArraylist;
    public static RelativeLayout brandLayout;
    private String productUrlKey;
    public static boolean fromBrandSpecific = false;
    public static boolean backToHome, ignoreBack;
    public static RelativeLayout chartLayout;
    public LinearLayout storeLayout;
    /**
     * categoryPath is the deepest category path found in the details and is sent on a category
     * tap. lastDatetime is the formatted update time shown after "as of" and in the merchant
     * tooltip.
     */
    private String categoryPath="", lastDatetime="";
    public String categoryName="";
    private Tooltip subscription;
    private ArrayList<String> formatedDates = new ArrayList<>();
    /**
     * Each brand or store tap inserts the current name at index 0 without clearing the list, so
     * earlier names stay behind it and are sent along in the search arguments.
     */
    public ArrayList<String> brandName = new ArrayList<>();
    public ArrayList<String> storeNames = new ArrayList<>();
    public ProgressBar progressBar;
    public GridLayoutManager gridLayoutManager;
    public static LinearLayout avgPriceLayout;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * inputs arrive through the argument bundle instead.
     */
    public SearchProductFragment() {
    }

    /**
     * Initialize the Views
     */
    private void initViews() {
        // Runs once per inflation, from onCreateView, after the arguments have been read. The page
        // stays hidden and the shared progress bar spins until the details response has filled the
        // views. onSuccess reverses both at its end, while onError only stops the spinner.
        searchProductPageLayout = rootView.findViewById(R.id.search_product_page);
        searchProductPageLayout.setVisibility(View.GONE);
        LanlaTraBaseAction.progressBar.setVisibility(View.VISIBLE);
        LinearLayout bottomLayout = rootView.findViewById(R.id.ll_bottom);
        similarProductLayout = rootView.findViewById(R.id.rl_similarProduct);
        mainPriceLayout = rootView.findViewById(R.id.ll_main_price);
        // Pages opened for a price check hide the main price block; updateDateText and the refresh
        // response may make it visible again.
        if (fromCheckPrice){
            mainPriceLayout.setVisibility(View.GONE);
        }else {
            mainPriceLayout.setVisibility(View.VISIBLE);
        }
        // Fresh lists are created on each inflation. The details and refresh handlers need them to
        // be non-null before either request returns, which is why initViews runs before the
        // fetches in onCreateView.
        timeStampList = new ArrayList<>();
        sellingPriceList =  new ArrayList<>();
        priceTrackerArrayList = new ArrayList<>();
        priceFloatValueArraylist=new ArrayList<>();
        priceValueArraylist = new ArrayList<>();
        chartTitles = new ArrayList<>();
        new ArrayList<>();
        productAttributesList = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        refreshSellingPriceList = new ArrayList<>();
        productDataList = new ArrayList<>();
        titleText = rootView.findViewById(R.id.pdTitle);
        brandNameText = rootView.findViewById(R.id.tv_by_brand_name);
        brandLayout = rootView.findViewById(R.id.rl_by_brand);
        discountText = rootView.findViewById(R.id.pdDiscount);
        listedPriceText = rootView.findViewById(R.id.tvListedPrice);
        lowestPriceText = rootView.findViewById(R.id.tvLowestPrice);
        averagePriceText = rootView.findViewById(R.id.tvAveragePrice);
        parentPriceText = rootView.findViewById(R.id.tvParentPrice);
        productImageView = rootView.findViewById(R.id.pdImg);
        mainVendorText = rootView.findViewById(R.id.mainVender);
        mainVendorImage = rootView.findViewById(R.id.main_venderImg);
        parentVendorText = rootView.findViewById(R.id.parentVender1);
        parentVendorImage = rootView.findViewById(R.id.parent_venderImg);
        buyNowLayout = rootView.findViewById(R.id.rlBuyNowMain);
        featureText = rootView.findViewById(R.id.tv_productfeature);
        featureTitleText = rootView.findViewById(R.id.tvFeatureTitle);
        descriptionText = rootView.findViewById(R.id.tvDescription);
        outOfStockIcon = rootView.findViewById(R.id.img_outStock);
        shareLayout = rootView.findViewById(R.id.ll_shareProduct);
        categoryNameText = rootView.findViewById(R.id.tv_by_category_name);
        categoryLayout = rootView.findViewById(R.id.rl_by_category);
        descriptionTitleText = rootView.findViewById(R.id.tvDescriptionTitle);
        FrameLayout frameContainer = rootView.findViewById(R.id.simi_frameContainer);
        productInfoText = rootView.findViewById(R.id.txt_product_info);
        listedPriceLayout = rootView.findViewById(R.id.ll_listedPrice);

        // iconfont is loaded in onAttach, which the framework calls before onCreateView, so the
        // icon texts render with that font.
        productInfoText.setTypeface(iconfont);
        // A transaction can be committed only once; this one is used only by addSimilarFragment
        // right below.
        fragmentTransaction = getFragmentManager().beginTransaction();
        // Needs productSlug and productId to be read from the arguments already, since they are
        // copied into the child fragment's bundle.
        addSimilarFragment();

        //compare product adapter setup
        compareRecyclerView = rootView.findViewById(R.id.recycler_view);
        // Disabling nested scrolling leaves scrolling to the enclosing page, and a span count of 1
        // gives a single-column list.
        compareRecyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(context, 1);
        compareRecyclerView.setLayoutManager(gridLayoutManager);

        refreshText = rootView.findViewById(R.id.tvRefresh);
        refreshLoader = rootView.findViewById(R.id.refreshLoader);
        refreshPriceText = rootView.findViewById(R.id.tvRefreshPrice);
        lowestNowText = rootView.findViewById(R.id.tvStrLowestNow);
        parentRupeesText = rootView.findViewById(R.id.tvParentRupees);
        parentRsignText = rootView.findViewById(R.id.tvParentRsign);
        priceLowLayout = rootView.findViewById(R.id.ll_pricelow);
        avgPriceLayout = rootView.findViewById(R.id.ll_avg_price);
        parentPriceLowestLayout = rootView.findViewById(R.id.ll_parent_priceLowest);

        compareTitleText = rootView.findViewById(R.id.tvCompareTitle);
        chartLayout = rootView.findViewById(R.id.chart);
        TextView avgSignText = rootView.findViewById(R.id.tvAvgSign);
        lineChart = rootView.findViewById(R.id.linechart);
        // The chart is configured once here, before any data reaches it through showPriceChart or
        // showRefreshedPriceChart.
        LanlaTraBaseAction.databaseInstance.setupLineChart(context, lineChart);
        addToCompareText = rootView.findViewById(R.id.tv_add_to_compare);
        addToCompareText.setTypeface(iconfont);
        wishListText = rootView.findViewById(R.id.tv_wishList);
        wishListText.setTypeface(iconfont);
        progressBar = rootView.findViewById(R.id.progressBar);
        storeLayout = rootView.findViewById(R.id.ll_store);

        //on click
        brandNameText.setOnClickListener(this);
        categoryNameText.setOnClickListener(this);
        wishListText.setOnClickListener(this);
        addToCompareText.setOnClickListener(this);
        storeLayout.setOnClickListener(this);

        // Manual refresh hides the button and the discount and shows the loader. The refresh
        // response or onError hides the loader again.
        refreshPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPriceText.setVisibility(View.GONE);
                refreshLoader.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.GONE);
                refreshPrices();
            }
        });
        // merchantName is set only by the details response, so taps before that response arrives
        // show nothing.
        productInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantName != null) {
                    ViewUtils.showTooltip(context, v, 4, 2, merchantName, lastDatetime);
                }
            }
        });
    }

    /**
     * Add Similar Product Fragment
     */
    private void addSimilarFragment() {
        // Hides the shared search view and bottom navigation while the product page is up; a
        // category or store tap makes the bottom navigation visible again.
        LanlaTraBaseAction.searchView.clearFocus();
        LanlaTraBaseAction.searchView.setVisibility(View.GONE);
        LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
        LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
        similar_product_fragment = new SimilarProductsFragment();
        Bundle arguments = new Bundle();
        // The keys match the ones onCreateView reads, including "booleanFromPDFilter" for
        // fromPdFilter, so the child sees the same source flags as this page.
        arguments.putString("slug", productSlug);
        arguments.putString("productID", productId);
        arguments.putBoolean("fromHomePriceDrops",fromHomePriceDrops);
        arguments.putBoolean("fromSearchFragment",fromSearchFragment);
        arguments.putBoolean("booleanFromPDFilter", fromPdFilter);
        arguments.putBoolean("fromBrandSpecific", fromBrandSpecific);
        arguments.putBoolean("fromDetailDialog", fromDetailDialog);
        similar_product_fragment.setArguments(arguments);
        // Replaces whatever sits in the similar-products container, so a child left from an
        // earlier inflation is dropped.
        fragmentTransaction.replace(R.id.simi_frameContainer, similar_product_fragment,"similarProductFragment");
        fragmentTransaction.commit();
    }

    /**
     * Refresh the product prices
     */
    private void refreshPrices() {
        // Sends one JSON object per collected attributes entry, carrying its id, tid, current
        // selling price and tracker. If a put throws, the loop stops and the request still goes
        // out with the objects built so far. With no attributes collected, an empty array is
        // posted.
        JSONArray refreshJsonJSONArray= new JSONArray();
        try {
            for (ProductAttributes productAttributesObjects : productAttributesList) {
                JSONObject productJson = new JSONObject();
                productJson.put("id", productAttributesObjects.getId());
                productJson.put("tid", productAttributesObjects.getTid());
                productJson.put("topsellPrice", productAttributesObjects.getSellingPrice());
                productJson.put("PriceTracker", productAttributesObjects.getPriceTracker());
                refreshJsonJSONArray.put(productJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 1033 routes a reply into the refresh branch of onSuccess and a failure into
        // onError.
        String URL_REFRESH = ViewUtils.getResourceString(context, R.string.REFRESH_PRODUCT_POST_URL);
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.postRefreshRequest(context, 1033, URL_REFRESH, this, refreshJsonJSONArray.toString());
    }

    /**
     * Decides from the age of the last update whether to show the price as current, offer a manual
     * refresh, or refresh at once. dateString must be epoch milliseconds as decimal text; anything
     * else is caught below and leaves the views unchanged. Pages opened from none of the listed
     * sources get no age handling at all.
     */
    private void updateDateText(String dateString, Boolean refreshVisible) {
        try {
            // Formatting and then parsing with a pattern that has no milliseconds truncates the
            // update time to whole seconds before the difference is taken.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            long updatedMillis = Long.parseLong(dateString);
            java.util.Date updatedDate = new java.util.Date(updatedMillis * 1L);
            String formattedDate = dateFormat.format(updatedDate);
            Date update = dateFormat.parse(formattedDate);
            Date currentDate = new Date();
            diffHours = TimeUnit.MILLISECONDS.toHours(currentDate.getTime() - update.getTime());
            diffMinutes = TimeUnit.MILLISECONDS.toMinutes(currentDate.getTime() - update.getTime());

            // Price-drop, filter and detail-dialog pages refresh once the data is more than 15
            // minutes old. For example, an update 20 minutes ago gives diffMinutes 20 and starts
            // refreshPrices, while exactly 15 minutes does not.
            if (fromHomePriceDrops || fromPdFilter || fromDetailDialog) {

                if (diffMinutes > 15) {       // refresh the price when the last update is older than 15 minutes
                    parentPriceLowestLayout.setVisibility(View.GONE);
                    refreshLoader.setVisibility(View.VISIBLE);
                    refreshText.setText(R.string.wait_refresh);
                    discountText.setVisibility(View.GONE);
                    refreshPrices();
                }
                else {
                    // Both callers pass true, so a fresh enough price always reveals the price
                    // blocks together with its "as of" time.
                    if (refreshVisible) {
                        parentPriceLowestLayout.setVisibility(View.VISIBLE);
                        mainPriceLayout.setVisibility(View.VISIBLE);
                        refreshText.setText("as of "+ lastDatetime);
                    }
                }

            }else if (fromSearchFragment){

                // Search pages measure age in hours. More than 6 and up to 48 shows the manual
                // refresh button, more than 48 refreshes at once, and anything else is shown as
                // current. Because toHours truncates, an update 6 h 59 min old gives 6 and counts
                // as current; 7 h gives the button and 49 h the automatic refresh.
                if (diffHours > 6 && diffHours <= 48){

                    parentPriceLowestLayout.setVisibility(View.VISIBLE);
                    mainPriceLayout.setVisibility(View.VISIBLE);
                    refreshPriceText.setVisibility(View.VISIBLE);
                    refreshPriceText.setBackground(getResources().getDrawable(R.drawable.faint_white_curve_background));
                } else if (diffHours > 48) {
                    parentPriceLowestLayout.setVisibility(View.GONE);
                    refreshLoader.setVisibility(View.VISIBLE);
                    refreshText.setText(R.string.wait_refresh);
                    discountText.setVisibility(View.GONE);
                    refreshPrices();
                }
                else {
                    parentPriceLowestLayout.setVisibility(View.VISIBLE);
                    mainPriceLayout.setVisibility(View.VISIBLE);

                    if (diffHours!=0){
                        refreshText.setText("as of "+ lastDatetime);
                    }else if (diffMinutes!=0){
                        refreshText.setText("as of "+ lastDatetime);
                    } else {
                        refreshText.setText("as of "+ lastDatetime);
                    }
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fetches the products to compare with this one and lists them sorted by price.
     * @param context
     * @param url
     */
    public void fetchCompareProducts(final Context context, String url) {
        // The response must be a JSON array of compare products. Gson maps it to an array, which
        // is sorted ascending by selling price before the adapter sees it. An empty array leaves
        // the compare section as it was. Every selling price has to parse as a float for the sort
        // to finish.
        StringRequest request = new StringRequest(StringRequest.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    CompareProductVO listOfObjects[] = gson.fromJson(response, CompareProductVO[].class);
                    Arrays.sort(listOfObjects, new PriceComparator());
                    compareProductVOArrayList = new ArrayList<>(Arrays.asList(listOfObjects));
                    if(!compareProductVOArrayList.isEmpty()) {
                        similarProductLayout.setVisibility(View.VISIBLE);
                        compareTitleText.setVisibility(View.VISIBLE);
                        for (CompareProductVO object : compareProductVOArrayList) {
                            // Every row starts with its visible flag false before the adapter is
                            // built.
                            object.setVisible(false);
                        }

                        // The adapter receives the static savedArguments, which are the arguments
                        // of the most recently created instance.
                        adatper = new CompareProductAdapter(context, compareProductVOArrayList, activity, savedArguments, getFragmentManager());
                        compareRecyclerView.setAdapter(adatper);
                        adatper.notifyDataSetChanged();
                        adatper.setItemClickListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelected(int position) {
                                // Splits a slug of the form id-words on "-". The first part
                                // becomes productId and the rest are joined with a dash after each
                                // part. For "123-red-shoe" this gives productId "123" and
                                // productSlugUrl "red-shoe-". A slug with no dash leaves
                                // productSlugUrl null. When the slug is null, both fields keep
                                // their earlier values and those are sent.
                                String tempUrlKey = compareProductVOArrayList.get(position).get_source().getSlug();

                                if (tempUrlKey != null) {
                                    String[] slugId = tempUrlKey.split("-");
                                    productSlugUrl = null;
                                    for (int a = 1; a < slugId.length; a++) {
                                        productSlugUrl = (a == 1) ? slugId[a] : productSlugUrl + slugId[a];
                                        productSlugUrl += "-";
                                    }
                                    productId = slugId[0];
                                }
                                searchProductFragment = new SearchProductFragment();
                                Bundle bundle = new Bundle();
                                // productData is set by the details response, so this tap relies
                                // on that response having arrived first.
                                String maxPriceParam = productData.getProductAttributes().getMaxPrice();

                                bundle.putString("slug", productSlugUrl);
                                bundle.putString("productID", productId);
                                bundle.putString("maxPrice",maxPriceParam);
                                bundle.putBoolean("fromHomePriceDrops", fromHomePriceDrops);
                                bundle.putBoolean("fromSearchFragment",fromSearchFragment);
                                bundle.putBoolean("booleanFromPDFilter", fromPdFilter);
                                bundle.putBoolean("fromBrandSpecific", fromBrandSpecific);
                                bundle.putBoolean("fromDetailDialog", fromDetailDialog);
                                LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
                                searchProductFragment.setArguments(bundle);
                                // Opens a new instance of this fragment in the main container with
                                // a slide animation; the new instance reads the bundle in its own
                                // onCreateView.
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                                transaction.replace(R.id.frameContainer, searchProductFragment, "searchProductFragment");
                                transaction.commit();
                            }

                            @Override
                            public void onTabUnselected(int position) {

                            }
                        });
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps the Volley error type to a user message. Volley's NoConnectionError is a
                // NetworkError, so it gets the first message. Any other type passes a null message
                // to showErrorMessage.
                String message = null;
                try {
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        message = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        message = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection seems to be slow.. Please wait..";
                    }
                    ViewUtils.showErrorMessage(context, message);
                }
                catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        LanlaTraBaseAction.addToRequestQueue(request);
    }


    /**
     * Fetching Product Detail
     */
    public void fetchProductDetails() {
        // The details URL is the configured prefix with productId appended, and request code 1023
        // selects the details branch of onSuccess.
        String API_PRODUCT_URL = ViewUtils.getResourceString(context, R.string.PRODUCT_DETAILS);
        API_PRODUCT_URL += productId;
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.getJsonData(context, 1023, API_PRODUCT_URL, this);
    }

    /**
     * Has two branches keyed by request code; a null response or any other code is ignored. The
     * details branch fills the page and passes the chart data on, and the refresh branch
     * overwrites the shown prices with the refreshed values. Each branch catches only
     * number-format and missing-resource errors around its main work.
     */
    @Override
    public void onSuccess(int requestCode, AppBeanData responseData) {
        if (requestCode == 1023 && responseData != null) {

            try {
                productVO = (ProductVO) responseData;
                // Products from the response are appended and every non-null attributes object is
                // collected, which leaves productData on the last product.
                productDataList.addAll(productVO.getData());
                for (int i = 0; i < productDataList.size(); i++) {
                    productData = productDataList.get(i);
                    if (productData.getProductAttributes() != null) {
                        productAttributesList.add(productData.getProductAttributes());
                    }
                }
                // For each product, its non-zero tracker prices are parsed to floats and the
                // smallest is appended to priceValueArraylist. For prices "0", "450", "399" the
                // floats are [450, 399], minPriceIndex becomes 1 and 399 is added. A product with
                // no non-zero price has an empty float list; the get below then throws and is
                // caught, and nothing is added for it.
                for (int i = 0; i < productAttributesList.size(); i++) {

                    productAttributesObjct = productAttributesList.get(i);
                    priceTrackerArrayList.clear();
                    priceFloatValueArraylist.clear();

                    // Chart visibility is decided per product, so the last product in the list
                    // decides whether the chart shows.
                    if ((productAttributesObjct.getPriceTracker()==null)||(productAttributesObjct.getPriceTracker().size() ==0)){
                        chartLayout.setVisibility(View.GONE);

                    }else {
                        chartLayout.setVisibility(View.VISIBLE);
                        priceTrackerArrayList.addAll(productAttributesObjct.getPriceTracker());

                    }
                    for (int j = 0; j <priceTrackerArrayList.size(); j++) {
                        newPrice = priceTrackerArrayList.get(j).getSelling_price();
                        if (!newPrice.equals("0")) {
                            priceFloatValueArraylist.add(Float.parseFloat(newPrice));
                            minPriceIndex = priceFloatValueArraylist.indexOf(Collections.min(priceFloatValueArraylist));
                        }
                    }
                    // keep the lowest price of this product's tracker
                    try {
                        if (priceFloatValueArraylist != null || priceFloatValueArraylist.size() != 0) {
                            priceValueArraylist.add(priceFloatValueArraylist.get(minPriceIndex));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }   //index of the lowest price over all price trackers
                try {
                    // With no prices at all, Collections.min throws NoSuchElementException, which
                    // is caught. The loop below then does not run, because it checks for an empty
                    // list.
                    minPriceIndex = priceValueArraylist.indexOf(Collections.min(priceValueArraylist));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stops at the first product with a tracker price equal, as a float, to the
                // overall minimum, and leaves productAttributesObjct on it. Without a match, it is
                // left on the last product with a tracker. A price text that is not a number
                // throws NumberFormatException, which the outer handler catches and which leaves
                // the page hidden.
                lowestProduct:
                for (int i = 0; i < productAttributesList.size() && !priceValueArraylist.isEmpty(); i++) {//finding the product whose tracker holds the lowest price (none when every tracked price is "0")
                    if (productAttributesList.get(i).getPriceTracker() == null)
                        continue;
                    productAttributesObjct = productAttributesList.get(i);
                    priceTrackerArrayList.clear();
                    priceTrackerArrayList.addAll(productAttributesObjct.getPriceTracker());
                    for (int k = 0; k < priceTrackerArrayList.size(); k++) {
                        if (Float.parseFloat(priceTrackerArrayList.get(k).getSelling_price()) == priceValueArraylist.get(minPriceIndex)) {
                            productAttributesObjct = productAttributesList.get(i);

                            break lowestProduct;
                        }
                    }
                }

                // Without any product, the page stays hidden and the shared progress bar keeps
                // spinning.
                if (productDataList.size() == 0)
                    return;

                // The page shows the first product, not the one with the lowest tracked price.
                productDataObj = productDataList.get(0);
                if (productDataObj.getProductAttributes() != null) {
                    productAttributes = productDataObj.getProductAttributes();

                    // The merchant name, lowercased, is looked up as a drawable in the app
                    // package. When one exists, it serves as the placeholder while the product
                    // image loads.
                    if (productAttributes.getImageUrl_sm() != null && !productAttributes.getImageUrl_sm().isEmpty()) {
                        merchant_name = productAttributes.getMerchantName();
                        if (merchant_name != null) {
                            merchantLogoName = merchant_name.toLowerCase();
                            if (context.getResources().getIdentifier(merchantLogoName, "drawable", "com.lanlatra.lanlatra") != 0) {
                                merchantLogoPlaceholder = context.getResources().getIdentifier(merchantLogoName, "drawable", "com.lanlatra.lanlatra");
                            }
                        }

                        Resources res = context.getResources();
                        if (merchantLogoPlaceholder != 0) {
                            placeHolderDrawable = ResourcesCompat.getDrawable(res, merchantLogoPlaceholder, null);
                            String productImageUrl = productAttributes.getImageUrl_sm().trim();
                            if (!productImageUrl.isEmpty()) {
                                // A URL containing "http", which includes https, is loaded as is.
                                // Otherwise the value is treated as protocol-relative, so one
                                // beginning with // gets "https:" put in front of it.
                                if (productImageUrl.contains("http")) {
                                    RequestCreator sSquare = Picasso.get().load(productImageUrl);
                                    sSquare.noFade();
                                    sSquare.placeholder(placeHolderDrawable);
                                    sSquare.into(productImageView);
                                }else if(productImageUrl.contains("https:")){
                                    RequestCreator sSquare = Picasso.get().load(productImageUrl);
                                    sSquare.noFade();
                                    sSquare.placeholder(placeHolderDrawable);
                                    sSquare.into(productImageView);
                                }else{
                                    String finalImageUrl = "https:" + productImageUrl;
                                    RequestCreator sSquare = Picasso.get().load(finalImageUrl);
                                    sSquare.noFade();
                                    sSquare.placeholder(placeHolderDrawable);
                                    sSquare.into(productImageView);
                                }
                            }
                        } else {
                            // Without a merchant drawable, the image loads with no placeholder and
                            // no scheme prefix added.
                            RequestCreator sSquare = Picasso.get().load(productAttributes.getImageUrl_sm().trim());
                            sSquare.noFade();
                            sSquare.into(productImageView);
                        }

                    } else {
                        // placeHolderDrawable is assigned only in the branch above, so here it
                        // holds whatever an earlier call left, which is null on a first load.
                        productImageView.setImageDrawable(placeHolderDrawable);
                    }

                    if (productAttributes.getTitle() != null)
                        titleText.setText(productAttributes.getTitle());

                    // An empty or missing brand hides the brand row.
                    if (productAttributes.getBrand() !=null){
                        if (!productAttributes.getBrand().isEmpty()){
                            brandNameText.setText(productAttributes.getBrand());
                        }else {
                            brandLayout.setVisibility(View.GONE);
                        }

                    }else {
                        brandLayout.setVisibility(View.GONE);
                    }

                    // lastUpdatedOn holds epoch milliseconds as text. It is formatted in the
                    // device time zone and then reformatted by ViewUtils.formatDate into
                    // lastDatetime for the "as of" label.
                    if (productAttributes.getLastUpdatedOn().get$date1().get$numberLong() != null) {
                        long lastUpdateEpoche = Long.parseLong(productAttributes.getLastUpdatedOn().get$date1().get$numberLong());
                        lastUpdateTimeStamp = DateFormat.format("yyyy-MM-dd'T'HH:mm:ss", new java.util.Date(lastUpdateEpoche)).toString();
                    }
                    if (lastUpdateTimeStamp != null && !lastUpdateTimeStamp.isEmpty()) {
                        try {
                            lastDatetime = ViewUtils.formatDate(lastUpdateTimeStamp);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                ArrayList<PriceTracker> priceTrackerlist; //copy to arraylist for chart plot
                if (productAttributes != null) {
                    // Picks the category with the most ">"-separated levels, and ties keep the
                    // earlier one. For "A>B" followed by "A>B>C", the second wins with 3 levels.
                    // tdaCatLevels ends with the levels of the last non-null category, whichever
                    // one was picked.
                    int maxToken = 0;
                    for (int k = 0; k < productAttributes.getTdaCategory().length; k++) {
                        if (productAttributes.getTdaCategory()[k] != null) {
                            TdaCategory tdaCat = productAttributes.getTdaCategory()[k];
                            tdaCategoryPath = tdaCat.getTdaCategoryPath();
                            String[] categoryLevels = tdaCategoryPath.split(">");
                            tdaCatLevels = categoryLevels;
                            if (categoryLevels.length > maxToken) {
                                maxToken = categoryLevels.length;
                                categoryName = tdaCat.getTdaCategoryName();
                                categoryPath = tdaCat.getTdaCategoryPath();
                            }
                        }
                    }
                }
                // Missing, empty or "Undefined" categories are made INVISIBLE, which keeps their
                // space in the layout.
                if (categoryName != null && !categoryName.equals("")) {
                    if (!categoryName.contains("Undefined")) {
                        categoryLayout.setVisibility(View.VISIBLE);
                        categoryNameText.setText(categoryName);
                    } else {
                        categoryLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    categoryLayout.setVisibility(View.INVISIBLE);
                }
                String productDes = productAttributes.getDescription();
                // The description is rendered as HTML unless it is empty or contains "{}".
                if (productDes != null && !productDes.equals("") && !productDes.contains("{}")) {
                    descriptionTitleText.setVisibility(View.VISIBLE);
                    descriptionText.setText(Html.fromHtml(productDes));
                    if (!productDes.contains("")) {
                        descriptionTitleText.setVisibility(View.VISIBLE);
                        descriptionText.setText(Html.fromHtml(productDes));
                    }
                }
                // Selling prices "0" and "1" are not written; those fields keep their layout text.
                newPrice = productAttributes.getSellingPrice();
                if (!newPrice.equals("0") && !newPrice.equals("1")) {
                    lowestPriceText.setText(newPrice);
                    parentPriceText.setText(newPrice);
                }

                // The struck-through listed price appears only when it differs from the selling
                // price and is not "0" or "1". The check compares text, so "499" and "499.0" count
                // as different.
                if (!productAttributes.getMaxPrice().equals(newPrice) && !productAttributes.getMaxPrice().equals("0") && !productAttributes.getMaxPrice().equals("1")) {
                    listedPriceLayout.setVisibility(View.VISIBLE);
                    listedPriceText.setVisibility(View.VISIBLE);
                    listedPriceText.setPaintFlags(listedPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    listedPriceText.setText(productAttributes.getMaxPrice());
                }else {
                    listedPriceText.setVisibility(View.GONE);
                    listedPriceLayout.setVisibility(View.GONE);

                }

                mainVendorText.setText(productAttributes.getMerchantName());
                // Setting merchantName enables the tooltip on the product info icon.
                merchantName = productAttributes.getMerchantName();
                parentVendorText.setText(productAttributes.getMerchantName());

                if (productAttributes.getFeatures() != null) {

                    String[] featureArray = productAttributes.getFeatures();
                    if (featureArray.length == 0) {
                        featureTitleText.setVisibility(View.GONE);
                        featureText.setVisibility(View.GONE);
                    } else {

                        // Each feature is appended with a bullet and a blank line, so the text
                        // accumulates rather than being replaced.
                        for (int i = 0; i < featureArray.length; i++) {
                            featureTitleText.setVisibility(View.VISIBLE);
                            featureText.setVisibility(View.VISIBLE);
                            featureText.append("\u25cf" + " " + featureArray[i] + "\n" + "\n");
                        }
                    }
                    // The out-of-stock check runs only when the feature array is non-null, since
                    // it sits inside that branch.
                    String productOutOfStock = productAttributes.getProductOutOfStock();
                    if (productOutOfStock !=null){
                        if (productOutOfStock.equals("true")){
                            outOfStockIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                discount = productAttributes.getDiscount();
                // The lookbehind splits right after a dot and two digits, which keeps two
                // decimals. "33.3333" gives "33.33% OFF", while "25" or "12.5" have no such match
                // and show unchanged.
                if (!discount.equals("0")) {
                    String[] discountPercentage = discount.split("(?<=\\.\\d{2})");
                    String discountValue = discountPercentage[0];

                    discountText.setVisibility(View.VISIBLE);

                    discountText.setText(discountValue + "%" + " " + "OFF");
                }

                // Removes "0" entries from the list returned by getPriceTracker. The i-- keeps the
                // index on the element that moved into the removed slot, so consecutive zeros are
                // all removed.
                priceTrackerlist = productAttributes.getPriceTracker();
                for (int i = 0; i < priceTrackerlist.size(); i++) {
                    if (priceTrackerlist.get(i).getSelling_price().equals("0")){
                        priceTrackerlist.remove(i--);
                    }else {
                        priceValue = priceTrackerlist.get(i).getSelling_price();
                        // The sum is cast to int after each step, which drops fractions. "100.6"
                        // then "200.7" give 100 and then 300, and the average below is 300 / 2 =
                        // 150.
                        priceSum = (int) (priceSum+Float.parseFloat(priceValue));
                    }
                }
                try {
                    // With no non-zero price left, the division by zero throws
                    // ArithmeticException. averagePrice stays null and the average block is
                    // hidden.
                    averagePrice = Integer.toString(priceSum / priceTrackerlist.size());
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (averagePrice != null && !averagePrice.equals("0")) {
                        avgPriceLayout.setVisibility(View.VISIBLE);
                        averagePriceText.setText(averagePrice);
                    }else {avgPriceLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                // Both vendor icons use the merchant drawable when one was found during this load.
                mainVendorImage.setImageDrawable(placeHolderDrawable);
                parentVendorImage.setImageDrawable(placeHolderDrawable);

                // Runs after productAttributesList is filled, because updateDateText may call
                // refreshPrices, which sends that list.
                if (productAttributes.getLastUpdatedOn().get$date1().get$numberLong() != null) {
                    String lastupdatedOn = productAttributes.getLastUpdatedOn().get$date1().get$numberLong();
                    updateDateText(lastupdatedOn, true);
                }
                buyNowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link id and merchant name come from the displayed product. The
                        // secure token is refreshed into the shared field before the link is built
                        // and opened.
                        String link_id = productAttributes.getLinkid().getId();
                        LanlaTraBaseAction.secureToken = ViewUtils.getSecureToken(context);
                        String buyNow_url = ViewUtils.getResourceString(context,
                                R.string.BUY_NOW_PRE_URL) + link_id
                                + ViewUtils.getResourceString(context, R.string.BUY_NOW_POST_URL)
                                + ViewUtils.encodeMerchantName(productAttributes.getMerchantName())
                                + LanlaTraBaseAction.emptyString;
                        ViewUtils.logEvent("19", "SearchProductFragment_Buy_Now_Tapped", "BUY_NOW_TAP");
                        ViewUtils.openBuyNowLink(activity, buyNow_url,productAttributes.getMerchantName());
                    }
                });
                shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared text is the configured prefix followed by this page's id, a
                        // dash and its slug.
                        String shareproduct_url = ViewUtils.getResourceString(context,
                                R.string.SHARE_PRODUCT_URL) + productId
                                + "-"
                                + productSlug;
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareproduct_url);
                        startActivity(Intent.createChooser(sendIntent, "Share using"));
                    }
                });

                // Chart Layout Start Here............................................................................
                for(int j=0; j < productAttributesList.size(); j++){
                    // Collects every tracker timestamp of every product. When at least one product
                    // has a tracker, productAttributesObjct and priceTrackerArrayList are left on
                    // the last such product after this loop, and the chart and refresh branch use
                    // them.
                    if (productAttributesList.get(j).getPriceTracker() == null)
                        continue;
                    productAttributesObjct = productAttributesList.get(j);
                    priceTrackerArrayList=productAttributesObjct.getPriceTracker();
                    for (int k = 0; k < priceTrackerArrayList.size(); k++) {
                        long timestampMillis = Long.parseLong(priceTrackerArrayList.get(k).getTimestamp().get$date().get$numberLong());
                        timeStampList.add(String.valueOf(timestampMillis));
                    }
                }
                // Timestamps are sorted as text, which matches numeric order only while all of
                // them have the same number of digits.
                Collections.sort(timeStampList, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                // Each timestamp is formatted in the default locale and time zone, and
                // timeStampString is left on the latest one.
                for(int l=0; l < timeStampList.size(); l++){
                    long milliseconds = Long.parseLong(timeStampList.get(l));
                    timeStampString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(milliseconds);
                    formatedDates.add(timeStampString);
                }
                // Duplicates are dropped while the sorted order is kept, so two trackers with the
                // same instant give one chart label.
                for (int i = 0; i < formatedDates.size(); i++) {
                    if (!chartTitles.contains(formatedDates.get(i))) {
                        chartTitles.add(formatedDates.get(i));
                    }
                }

                // Chart Layout End...........................................................................................
                LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
                // Only a complete pass reveals the page. A NumberFormatException or a missing
                // resource returns through the handlers below and leaves the page hidden.
                searchProductPageLayout.setVisibility(View.VISIBLE);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                return;
            } catch (Resources.NotFoundException n) {
                n.printStackTrace();
                return;
            }
            try {
                // Runs after the page is shown; any failure while drawing the chart is caught and
                // leaves the rest of the page as filled.
                LanlaTraBaseAction.databaseInstance.showPriceChart(productUrlKey, productAttributesObjct, chartTitles, priceTrackerArrayList, newPrice, timeStampString, sellingPriceList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1033 && responseData != null) {

            try{
                // Each refreshed product carries a map of entries, and each entry wraps one Values
                // object. Every entry appends a new tracker point to priceTrackerArrayList, passes
                // its timestamp to updateDateText and overwrites the shown price, so the last
                // entry processed decides what is displayed.
                RefreshDataVo refreshVo = (RefreshDataVo) responseData;
                try {
                    RefreshData[] refreshData = refreshVo.getData();
                    refreshLoader.setVisibility(View.GONE);
                    refreshPriceText.setVisibility(View.GONE);
                    mainPriceLayout.setVisibility(View.VISIBLE);
                    refreshText.setText("as of "+lastDatetime);
                    ArrayList<String> refreshedListedPriceList = new ArrayList<>();

                    for (int i = 0; i < refreshData.length; i++) {
                        HashMap<String,String> RefreshObject = new HashMap<String,String>();
                        for (Map.Entry<String, Values> entry : refreshData[i].getProductAttributes().getRefreshpricedata().entrySet()){
                            String refreshKey = entry.getKey();
                            Values refValues = entry.getValue();
                            List<Values> refreshPriceDataList = Arrays.asList(refValues);

                            String productOutOfStock = refreshPriceDataList.get(0).getProductOutOfStock();
                            refreschItemSell = refreshPriceDataList.get(0).getSelling_price();
                            PriceTracker priceTracker = new PriceTracker();
                            // The timestamp must be numeric text. Otherwise NumberFormatException
                            // is caught by the inner handler and the remaining entries are
                            // skipped.
                            long timestampMillis = Long.parseLong(refreshPriceDataList.get(0).getTimestamp().get$date().get$numberLong());
                            priceTracker.setSelling_price(refreschItemSell);
                            priceTracker.setTimestamp(refreshPriceDataList.get(0).getTimestamp());
                            priceTrackerArrayList.add(priceTrackerArrayList.size(), priceTracker);
                            refreshTimeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(timestampMillis);
                            if (refreshPriceDataList.get(0).getTimestamp().get$date().get$numberLong() != null){
                                String refreshLastupdated = refreshPriceDataList.get(0).getTimestamp().get$date().get$numberLong();
                                // A refreshed time older than the source's threshold makes
                                // updateDateText post another refresh.
                                updateDateText(refreshLastupdated, true);
                            }

                            if (refreschItemSell != null){
                                if (!refreschItemSell.equals("0") && !refreschItemSell.equals("1")){

                                    // The listed-price check still compares against newPrice from
                                    // the details load, not against the refreshed price.
                                    if (!productAttributes.getMaxPrice().equals(newPrice) && !productAttributes.getMaxPrice().equals("0") && !productAttributes.getMaxPrice().equals("1")) {

                                        listedPriceLayout.setVisibility(View.VISIBLE);
                                        listedPriceText.setVisibility(View.VISIBLE);
                                        listedPriceText.setPaintFlags(listedPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        listedPriceText.setText(productAttributes.getMaxPrice());

                                    }else {listedPriceText.setVisibility(View.GONE);
                                        listedPriceLayout.setVisibility(View.GONE);
                                    }
                                    // The average is not recalculated from refreshed prices; it is
                                    // still the one from the details load.
                                    if (averagePrice != null && !averagePrice.equals("0") && !averagePrice.equals("1")) {
                                        avgPriceLayout.setVisibility(View.VISIBLE);
                                        averagePriceText.setText(averagePrice);
                                    }else {avgPriceLayout.setVisibility(View.GONE);
                                    }
                                    parentPriceLowestLayout.setVisibility(View.VISIBLE);
                                    discountText.setVisibility(View.VISIBLE);
                                    lowestPriceText.setText(refreschItemSell);
                                    parentPriceText.setText(refreschItemSell);

                                } else {
                                    // A refreshed price of "0" or "1" is shown as not available,
                                    // and the price, listed and average blocks are hidden.
                                    parentPriceLowestLayout.setVisibility(View.VISIBLE);
                                    lowestNowText.setText(R.string.price_not_ava);
                                    parentPriceText.setText(R.string.price_not_ava);
                                    parentRupeesText.setVisibility(View.GONE);
                                    parentRsignText.setVisibility(View.GONE);
                                    priceLowLayout.setVisibility(View.GONE);
                                    listedPriceLayout.setVisibility(View.GONE);
                                    avgPriceLayout.setVisibility(View.GONE);
                                }
                            }else {
                                parentPriceLowestLayout.setVisibility(View.VISIBLE);
                                lowestNowText.setText(R.string.price_not_ava);
                                parentPriceText.setText(R.string.price_not_ava);
                                discountText.setVisibility(View.GONE);
                                parentRupeesText.setVisibility(View.GONE);
                                parentRsignText.setVisibility(View.GONE);
                                priceLowLayout.setVisibility(View.GONE);

                            }

                            if (productOutOfStock !=null){
                                if (productOutOfStock.equals("true")){
                                    outOfStockIcon.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                return;
            } catch (Resources.NotFoundException n) {
                n.printStackTrace();
                return;
            }

            try{
                // refreschItemSell holds the last refreshed price. A usable price adds the last
                // refresh time as a chart label and redraws the chart from the extended tracker
                // list. A field that is still null, as when no entry arrived on the first refresh,
                // shows the price as not available.
                if (refreschItemSell != null){
                    if (!refreschItemSell.equals("0") && !refreschItemSell.equals("1")){
                        chartTitles.add(refreshTimeStamp);

                        LanlaTraBaseAction.databaseInstance.showRefreshedPriceChart(chartTitles, productAttributesList,priceTrackerArrayList,productAttributesObjct,productUrlKey,newPrice,timeStampString,sellingPriceList,refreshSellingPriceList, refreschItemSell);
                    }
                }else {
                    parentPriceLowestLayout.setVisibility(View.VISIBLE);
                    lowestNowText.setText(R.string.price_not_ava);
                    parentPriceText.setText(R.string.price_not_ava);
                    parentRupeesText.setVisibility(View.GONE);
                    parentRsignText.setVisibility(View.GONE);
                    priceLowLayout.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onError(VolleyError volleyError) {
        // Shared by both requests. It only stops the loaders, without any message, so a failed
        // details load leaves the page hidden, and views hidden before a refresh stay hidden.
        LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
        refreshLoader.setVisibility(View.GONE);
    }

    /**
     * Orders compare products by selling price, parsed as float and ascending. Arrays.sort is
     * stable, so equal prices keep their order from the response.
     */
    class PriceComparator implements Comparator<CompareProductVO> {
        @Override
        public int compare(CompareProductVO lhs, CompareProductVO rhs) {

            return Float.parseFloat(lhs.get_source().getSellingPrice()) < Float.parseFloat(rhs.get_source().getSellingPrice()) ? -1 : (Float.parseFloat(lhs.get_source().getSellingPrice()) > Float.parseFloat(rhs.get_source().getSellingPrice())) ? 1 : 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; these are the views given this listener in
        // initViews.
        switch (v.getId()) {

            case R.id.tv_by_category_name:
                // Opens a search limited to the deepest category found in the details, and shows
                // the category name as the toolbar title.
                SearchFragment newSearchFragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("categories", categoryPath);
                bundle.putString("productID", productId);
                bundle.putString("slug", productSlug);
                bundle.putBoolean("loadForFirst", true);
                bundle.putBoolean("fromProductFragment", true);
                bundle.putBoolean("fromDrawerCategory", true);
                newSearchFragment.setArguments(bundle);
                FragmentTransaction categorySearchTransaction = getFragmentManager().beginTransaction();
                categorySearchTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                categorySearchTransaction.replace(R.id.frameContainer, newSearchFragment, "newSearchFragment_for_suggesion");
                categorySearchTransaction.commit();
                LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                LanlaTraBaseAction.cartLogo.setVisibility(View.GONE);
                LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.titleText.setText(categoryName);
                LanlaTraBaseAction.bottomNavigation.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_by_brand_name:
                // The brand comes from productAttributesObjct, which after the details load is the
                // last product with a tracker, not necessarily the displayed one. A null brand
                // sends a null brands list.
                SearchFragment searchFragment = new SearchFragment();
                Bundle bundle_searchFragm = new Bundle();
                ArrayList<String> brandslist = null;
                if(productAttributesObjct.getBrand()!=null){
                    brandName.add(0, productAttributesObjct.getBrand());
                    brandslist = brandName;

                }
                bundle_searchFragm.putStringArrayList("brands", brandslist);
                bundle_searchFragm.putString("productID", productId);
                bundle_searchFragm.putString("slug", productSlug);
                bundle_searchFragm.putBoolean("loadForFirst", true);
                bundle_searchFragm.putBoolean("fromProductFragment", true);
                bundle_searchFragm.putBoolean("fromDrawerCategory", true);
                searchFragment.setArguments(bundle_searchFragm);
                FragmentTransaction brandSearchTransaction = getFragmentManager().beginTransaction();
                brandSearchTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                brandSearchTransaction.replace(R.id.frameContainer, searchFragment, "newSearchFragment_for_suggesion");
                brandSearchTransaction.commit();
                break;
            case R.id.ll_store:{

                // The store search goes through LanlaTraBaseAction.showSearchResults instead of a
                // transaction, and the merchant name becomes the toolbar title.
                Bundle bundle_store = new Bundle();
                ArrayList<String> storeListIfFromDrawer = null;
                if(productAttributes.getMerchantName()!=null){
                    storeNames.add(0, productAttributes.getMerchantName());
                    storeListIfFromDrawer = storeNames;

                }
                bundle_store.putStringArrayList("stores", storeListIfFromDrawer);
                bundle_store.putString("productID", productId);
                bundle_store.putString("slug", productSlug);
                bundle_store.putBoolean("loadForFirst", true);
                bundle_store.putBoolean("fromProductFragment", true);
                bundle_store.putBoolean("fromDrawerCategory", true);
                LanlaTraBaseAction.bottomNavigation.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                LanlaTraBaseAction.cartLogo.setVisibility(View.GONE);
                LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
                LanlaTraBaseAction.titleText.setText(productAttributes.getMerchantName());

                LanlaTraBaseAction.showSearchResults(bundle_store);
            }
            break;

            case R.id.tv_add_to_compare:
                // Hands the displayed product's title, id and current selling price to the compare
                // dialog.
                Bundle compareBundle = new Bundle();
                compareBundle.putString("title", productAttributes.getTitle());
                compareBundle.putString("tid", productAttributes.getId());
                compareBundle.putString("old_price", productAttributes.getSellingPrice());
                ViewUtils.showAddToCompareDialog(getFragmentManager(), compareBundle);
                break;
            case R.id.tv_wishList:
                // Builds the wish-list entry for the displayed product. Both buttons are hidden
                // while the request runs, and addToWishList shows them again.
                JSONObject wishJsonObject = new JSONObject();
                try {
                    wishJsonObject.put("tid", productAttributes.getId());
                    wishJsonObject.put("OldPrice", productAttributes.getLastSellingPrice());
                    wishJsonObject.put("title", productAttributes.getTitle());
                    wishJsonObject.put("WishListName", "general");
                    wishJsonObject.put("UserInput", "");
                    wishJsonObject.put("Alertproduct", "Yes");
                    wishJsonObject.put("Id", "");
                    wishJsonObject.put("Store", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.VISIBLE);
                wishListText.setVisibility(View.GONE);
                addToCompareText.setVisibility(View.GONE);
                addToWishList(context, wishJsonObject, progressBar, wishListText, addToCompareText);
                break;

        }
    }

    /**
     * Static, so the caller passes in the views to restore. Adds the stored user id to the entry,
     * wraps the entry in a one-element JSON array and POSTs it as the UTF-8 body with the default
     * headers.
     */
    public static void addToWishList(final Context context, JSONObject wishListJsonObject, final ProgressBar progressBar, TextView wishListText, TextView addToCompareText) {
        final String url = ViewUtils.getResourceString(context, R.string.ADD_WISH_LIST_URL);
        JSONArray jsonArray = new JSONArray();
        try {
            // Reads "User_id" from the "Login" preferences, falling back to "40" when it is
            // absent.
            wishListJsonObject.put("userId", context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("User_id", "40"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(wishListJsonObject);
        final String requestBody = jsonArray.toString();
        StringRequest request_json = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AppBeanData wishListData = null;
                if (response != null) {
                    // The reply is parsed as WishListVO and its message is toasted. "Inserted", in
                    // any letter case, restores both buttons; any other message restores only the
                    // wish-list text, so the compare button stays hidden. A null response leaves
                    // the progress bar showing.
                    wishListData = gson.fromJson(response, WishListVO.class);
                    String message = ((WishListVO) wishListData).getWishListData().getWishListAtrribute().getMessage();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    if (message.equalsIgnoreCase("Inserted")) {
                        wishListText.setVisibility(View.VISIBLE);
                        wishListText.setTextColor(context.getResources().getColor(R.color.text_red));
                        addToCompareText.setVisibility(View.VISIBLE);
                    } else {
                        wishListText.setVisibility(View.VISIBLE);
                        wishListText.setTextColor(context.getResources().getColor(R.color.text_red));
                    }
                    progressBar.setVisibility(View.GONE);
                }
                if (wishListData != null) {
                    Log.d(VolleyLog.TAG, "Register Response: " + response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Restores the wish-list text but not the compare button, then shows a message
                // only for the error types listed.
                progressBar.setVisibility(View.GONE);
                wishListText.setVisibility(View.VISIBLE);
                try {
                    String errorMessage = null;

                    if (error instanceof NetworkError) {
                        errorMessage = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errorMessage = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        errorMessage = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        errorMessage = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        errorMessage = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errorMessage = "Connection seems to be slow.. Please wait..";
                    }
                    if (errorMessage != null) {
                        ViewUtils.showErrorMessage(context, errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {


            @Override
            public byte[] getBody() {
                // The body is the prepared JSON array text, encoded as UTF-8.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                return LanlaTraBaseAction.getDefaultHeaders(context);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError vre) {
                // A 503 reply shows a maintenance toast and keeps the original error. Any other
                // reply with a body is replaced by a plain VolleyError holding that body as its
                // message. That error matches none of the subclass checks in onErrorResponse, so
                // no message is shown for it.
                NetworkResponse response = vre.networkResponse;
                if (response != null && response.data != null) {
                    int statusCode = vre.networkResponse.statusCode;
                    if (statusCode == 503)
                        ViewUtils.showLongToastOnMainThread(context, "PriceNest.example is under maintainance");
                    else
                        vre = new VolleyError(new String(vre.networkResponse.data));
                }
                return vre;
            }
        };

        // Sets a 15 s initial timeout, up to 3 retries and a backoff multiplier of 1.0. Volley
        // adds the timeout times the multiplier on each retry, so the timeouts run 15, 30, 60 and
        // 120 s.
        request_json.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
        LanlaTraBaseAction.addToRequestQueue(request_json);
    }

    @Override
    public void onAttach(Context context) {
        // activity is taken from getActivity; then both it and context are replaced by the
        // attached context when that is an Activity. context is set nowhere else, and the icon
        // font is loaded from its assets.
        super.onAttach(context);
        activity = getActivity();
        if(context instanceof Activity)
            this.context = this.activity = (Activity) context;
        iconfont = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are copied into fields and into the static flags; without arguments, the flags
        // keep the previous instance's values. The argument bundle also becomes the shared
        // savedArguments.
        Bundle bundleResult = getArguments();
        savedArguments = bundleResult;
        if (bundleResult != null) {
            productId = bundleResult.getString("productID");
            productSlug = bundleResult.getString("slug");
            maxPrice = bundleResult.getString("maxPrice");
            fromNewSearch = bundleResult.getBoolean("fromNewSearch");
            fromBrandSpecific = bundleResult.getBoolean("fromBrandSpecific");
            fromHomePriceDrops = bundleResult.getBoolean("fromHomePriceDrops");
            fromPdFilter = bundleResult.getBoolean("booleanFromPDFilter");
            fromSearchFragment = bundleResult.getBoolean("fromSearchFragment");
            fromBrandSpecific = bundleResult.getBoolean("fromBrandSpecific");
            fromDetailDialog = bundleResult.getBoolean("fromDetailDialog");
            fromCheckPrice = bundleResult.getBoolean("fromCheckPrice");

            LanlaTraBaseAction.notificationBadgeLayout.setVisibility(View.GONE);
        }

        // The view is inflated only once per instance. When the fragment's view is recreated, such
        // as on return from the back stack, the old view is detached from its former parent and
        // reused without reloading any data.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.serach_product_page_layout, container, false);
                // initViews must precede the two fetches, since their callbacks write to views and
                // lists it creates.
                initViews();
                fetchProductDetails();
                // The compare URL appends productId and then the listed price as the mrp
                // parameter.
                String compareApi = ViewUtils.getResourceString(context, R.string.COMPAIR_PRODUCT_URL) +productId+"&mrp="+maxPrice;
                fetchCompareProducts(context, compareApi);
            } catch (InflateException e) {
            }
        }
        // Returns null if inflation failed, since the InflateException is caught without further
        // handling.
        return rootView;
    }
    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the tooltip held in subscription when there is one.
        if (subscription != null) {
            subscription.dismiss();
        }
    }
}
