/*
 * Hosts the app's main screen: a toolbar, a start-side drawer, a bottom navigation bar, a fragment
 * container and a WebView, switching screens by replacing whatever sits in frameContainer and
 * toggling view visibility. onCreate reads the login and cookie preferences, builds the views in
 * initViews, acts on the launching intent, then fills the bottom bar and drawer from the sorted
 * menu lists held in ViewUtils; onResume and onPause rebuild those menus if they are not built yet
 * and refresh the badge. Most screen switches are static so fragments can call them, which ties
 * them to the static view fields set by initViews and to shared flags such as fromAllDeals or
 * isSearchOpen that record where the user came from. onBackPressed reads those flags, plus the
 * fragment tags present at the time of the press, to choose the previous screen. The header
 * builders combine a token from ViewUtils, the FCM device token and cookie values from the
 * "CookieLogin" preferences.
 */
package com.lanlatra.lanlatra.thedealappfooaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFragment2;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.alldeal.FilterFragment;
import com.lanlatra.lanlatra.alldeal.FragmentHolder;
import com.lanlatra.lanlatra.alldeal.HomeFragment;
import com.lanlatra.lanlatra.category.CategoryListFragment;
import com.lanlatra.lanlatra.category.NoSearchDataFragment;
import com.lanlatra.lanlatra.category.SearchFragment;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.category2.CategoryNotificationFragment;
import com.lanlatra.lanlatra.category2.NotificationFragment;
import com.lanlatra.lanlatra.graph.PriceChartHelper;
import com.lanlatra.lanlatra.coupon.CouponListFragment;
import com.lanlatra.lanlatra.coupon.CouponSuggestionFragment;
import com.lanlatra.lanlatra.entity.MenuItemEntity;
import com.lanlatra.lanlatra.sync.DataSync;
import com.lanlatra.lanlatra.icons.FontAwesomeDrawable;
import com.lanlatra.lanlatra.pricedrops.PriceDropCommonFilterFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropsFragment;
import com.lanlatra.lanlatra.rating.AppRater;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.r_testaction.CommonTextStyleActivity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.thdealappejavaclasses.BottomNavigationViewHelper;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchMainModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo.AppConfigItem;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo.AppConfigMain;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.GetLogin;
import com.lanlatra.lanlatra.lanlatra_d_test_home.TestHomeFragment;
import com.lanlatra.lanlatra.lanlatra_ofcm.MyFirebaseMessagingService1;
import com.lanlatra.lanlatra.lanlatra_ofcm.UpdateChecker;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.TextAppearanceDrawable;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.ForumFragment;
import com.lanlatra.lanlatra.alldeal.NoDataFragment;
import com.lanlatra.lanlatra.thedealappmfragments.SettingsFragment;
import com.lanlatra.lanlatra.thedealappmfragments.SignUpFragment;
import com.lanlatra.lanlatra.thedealappmfragments.SuggestionFragment;
import com.lanlatra.lanlatra.thedealappmfragments.WishListFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Implementing ResponseListener routes ApiClient results to onSuccess and onError by request code,
 * and UpdateChecker.UpdateListener lets the update check started in onCreate call
 * onUpdateRequired. The many static fields let other classes drive navigation without holding an
 * activity reference; they always point at whatever views the most recent initViews call found, so
 * static methods must not run before initViews has set them.
 */
public class LanlaTraBaseAction extends AppCompatActivity implements ResponseListener,
        ComponentCallbacks2, UpdateChecker.UpdateListener {

    /**
     * Last query submitted in the search view, copied into the bundle that showSearchResults
     * receives.
     */
    public static String searchQuery;
    public static String username;
    public static String avatarUrl;
    public static String userInitial;
    /**
     * These toolbar, drawer-header and container views are assigned in initViews (progressBar in
     * onCreate) and stay null until then, so every static navigation method that touches them
     * requires initViews to have run first.
     */
    public static ImageView appLogo;
    public static ImageView cartLogo;
    public static ImageView userImage;
    public static RelativeLayout notificationBadgeLayout;
    public static CircleImageView profileImage;
    public static TextView titleText;
    public static TextView userNameText;
    public static TextView userInitialText;
    public static TextView notificationText;
    public static TextView badgeCountText;
    public static LinearLayout hamburgerLayout;
    public static ImageButton backButton;
    public static RelativeLayout backButtonLayout;
    /**
     * Shared WebView used by loadWebUrl for configured URL items and shared links; many screen
     * switches hide it and show fragmentContainer instead.
     */
    public static WebView webView;
    public static RelativeLayout searchViewLayout;
    public static Toolbar toolbar;
    public static boolean webViewReady;
    /**
     * Filled from the launch intent's "SingleNotification" extra in handleIntent; getBoolean
     * yields false when the extra is missing. getSecureHeaders reads it only when no network token
     * is available.
     */
    public static Boolean singleNotification;
    public static ProgressBar progressBar;
    public static SearchView searchView;
    public static BottomNavigationView bottomNavigation;
    /**
     * FCM token read through ViewUtils.getFcmToken in initCookies and loadWebUrl. Header builders
     * concatenate it with an empty string, so a missing token is sent as the text "null".
     */
    public static String deviceToken;
    private static DrawerLayout drawerLayout;
    /**
     * "CookieLogin" preferences, opened in onCreate. getSecureHeaders reads it directly, while
     * getDefaultHeaders and getSessionHeaders fall back to the WebView CookieManager when it is
     * still null.
     */
    private static SharedPreferences cookiePrefs;
    public static NavigationView navigationView;
    /**
     * Support FragmentManager stored statically so static methods such as showHomeFragment can
     * begin transactions; it is assigned in initViews.
     */
    private static FragmentManager fragmentManagerCompat;
    public static CookieSyncManager cookieSync;
    /**
     * Shared home fragment reused by showHomeFragment, showHomeWithDrawer and
     * showHomeAndDrawerSetup; menu case 103 replaces it with a new instance, and refreshAppConfig
     * calls loadTopPriceDrop on it.
     */
    private static TestHomeFragment homeFragment;
    public static AllDealFragment3 allDealFragment;
    public static CookieManager mCookieManager;
    private static CouponListFragment couponFragment;
    public static String userId;
    /**
     * Popup menu built by handleMenuSelection case 1 and filled from moreConfigItems each time the
     * "More" item is tapped.
     */
    public static MenuBuilder popupMenu;
    private static ForumFragment forumFragment;
    public static SearchFragment searchFragment;
    public static FirebaseAnalytics firebaseAnalytics;
    public static PriceDropFragment priceDropFragment;
    public static SearchProductFragment searchProductFragment;
    public static FrameLayout fragmentContainer;
    /**
     * Volley queue taken lazily from CommonTextStyleActivity the first time a request is added;
     * cancelAllRequests needs it to be set already.
     */
    public static RequestQueue requestQueue;

    private static Boolean showingHome;
    /**
     * The chained assignment sets both showingHome and falseFlag to Boolean.FALSE, and the flags
     * below copy falseFlag. They share one boxed value only at start; later code reassigns them to
     * Boolean.TRUE or Boolean.FALSE, so changing one flag never changes another.
     */
    private static Boolean falseFlag = showingHome = Boolean.FALSE;
    private static Boolean dealPageOpen = falseFlag;
    public static Boolean isSearchOpen = falseFlag;
    public static Boolean webBackPending = falseFlag;
    /**
     * Starts TRUE and is flipped by onResume and onPause to track whether this activity is in the
     * foreground.
     */
    public static Boolean isResumed = Boolean.TRUE;
    public static Boolean drawerNeedsReset = falseFlag;
    public static Boolean fromAllDeals = falseFlag;
    public static Boolean fromCoupons = falseFlag;
    public static Boolean fromForum = falseFlag;
    public static Boolean fromCategory = falseFlag;
    public static Boolean fromCategoryList = falseFlag;
    public static Boolean allDealsReturnHome = falseFlag;
    public static Boolean bottomNavBuilt = falseFlag;
    public static Boolean drawerMenuBuilt = falseFlag;
    public static Boolean storeListFromAllDeals = falseFlag;
    public static Boolean categoryFromAllDeals = falseFlag;
    /**
     * Title placed in front of baseUrl in the share text built by menu case 2.
     */
    public static String appTitle = "Bargain Hub";
    public static Boolean isFromNotification = falseFlag;
    private static Boolean loggedIn = falseFlag;
    private static Boolean loggedInFlag = falseFlag;
    private static Boolean facebookLogin = falseFlag;
    private static Boolean cookiesLoaded = falseFlag;
    public static String emptyString = "";
    /**
     * Overwritten with a fresh ViewUtils.fetchNetworkToken result each time a header map or
     * request header is built.
     */
    public static String secureToken = " ";
    public static Boolean isLoading;
    public static Boolean detailScreenOpened = falseFlag;
    /**
     * Singleton obtained when the class is initialised, so it exists before any instance of the
     * activity.
     */
    public static PriceChartHelper databaseInstance = PriceChartHelper.getInstance();

    /**
     * Shared text from Intent.EXTRA_TEXT. handleIntent sets it and loadDealPage parses the first
     * http or https link in it; loadDealPage resets it to empty when done.
     */
    public String sharedText;
    /**
     * Target of the last config item of type "url", loaded by loadDealPage when no shared text is
     * pending.
     */
    public String moreUrl;
    /**
     * Composer base URL read in onCreate; loadDealPage appends the URL-encoded shared link to it.
     */
    private String composerBaseUrl;
    BroadcastReceiver notificationReceiver;
    private SharedPreferences loginPrefs;
    private SharedPreferences loginPrefsAlt;
    private SharedPreferences webCookiePrefs;
    private SharedPreferences syncInfoPrefs;
    private SharedPreferences.Editor loginEditor;
    private SharedPreferences.Editor cookieLoginEditor;
    private SharedPreferences.Editor webCookieEditor;
    public String cookieHeader;
    public String sessionCookie;
    public String rememberCookie;
    public String webCookie;
    public String pendingQuery;
    /**
     * Headers collected for product-detail and WebView calls: Content-Type, X-SECURE-TOKEN and,
     * once the session cookie is found in onLoadResource, a Cookie entry.
     */
    private HashMap<String, String> requestHeaders;
    Context appContext;
    IntentFilter notificationFilter;
    public Menu optionsMenu;
    public RelativeLayout userLayout;
    private ActionBarDrawerToggle drawerToggle;
    Typeface iconTypeface;
    public CategoryListFragment categoryListFragment;
    private CategoryNotificationFragment notificationFragment;
    private NotificationFragment receivedNotificationFragment;
    private String baseUrl;
    /**
     * Bundle passed to product detail screens. initViews creates it empty, handleIntent may swap
     * in the intent extras, and loadDealPage sets it to null, so handleReferralLink and
     * openProductFromNotification need one of the first two to have run since.
     */
    private Bundle extras = null;
    private boolean isBackHandled;
    /**
     * Bottom bar entries: the first four sorted config items, then the "More" entry inserted at
     * index 4 by buildBottomNavigation.
     */
    ArrayList<AppConfigItem> topConfigItems;
    /**
     * Entries shown in the popup opened by the "More" item: the sorted config items after the
     * first four, with "Share" inserted before the last one.
     */
    ArrayList<AppConfigItem> moreConfigItems;
    /**
     * Drawer entries built by buildDrawerMenu, including the "Login/SignUp" (id 3) and "Settings"
     * (id 4) entries it inserts.
     */
    ArrayList<AppConfigItem> drawerConfigItems;
    /**
     * Scratch list rebuilt on every unknown menu id so the default branch of handleMenuSelection
     * can search drawer, bottom and more items in that order.
     */
    ArrayList<AppConfigItem> allConfigItems;

    static {
        // Loads the native library named "keys" when the class is first initialised; if it cannot
        // be loaded, class initialisation fails with an UnsatisfiedLinkError before any activity
        // instance exists.
        System.loadLibrary("keys");
    }

    /**
     * Starts isBackHandled false and the four config lists empty, so buildBottomNavigation,
     * buildDrawerMenu and handleMenuSelection can add to and read them before any menu data has
     * arrived.
     */
    public LanlaTraBaseAction() {
        new ArrayList<>();
        isBackHandled = false;
        topConfigItems = new ArrayList<>();
        moreConfigItems = new ArrayList<>();
        drawerConfigItems = new ArrayList<>();
        allConfigItems = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        Executors.newSingleThreadExecutor();
    }

    /**
     * Builds headers for secured calls. The X-SECURE-TOKEN value is picked in order: the trimmed
     * fetched token if non-null; otherwise an empty string when singleNotification is false;
     * otherwise the token from ViewUtils.loadNetworkToken. Unlike the other builders, this one
     * reads cookiePrefs without a null check, so onCreate must have opened the "CookieLogin"
     * preferences before it is called.
     */
    public static Map<String, String> getSecureHeaders(Context context) {
        secureToken = "";
        secureToken = ViewUtils.fetchNetworkToken(context);
        Map<String, String> secureHeaders = new HashMap<>();
        if (secureToken != null) {
            // Trimming drops whitespace around the stored token; the empty-string prefix turns the
            // value into a new String.
            secureHeaders.put("X-SECURE-TOKEN", "" + secureToken.trim());
        } else if (!singleNotification) {
            secureHeaders.put("X-SECURE-TOKEN", "");
        } else {
            secureHeaders.put("X-SECURE-TOKEN", ViewUtils.loadNetworkToken(context));
        }

        secureHeaders.put("fcm_token", "" + deviceToken);
        secureHeaders.put("Devicetoken", "" + deviceToken);
        secureHeaders.put("Devicetype", "android");
        // Country context from ViewUtils, trimmed so surrounding whitespace never reaches the
        // header value.
        secureHeaders.put("context", "" + ViewUtils.getEncodedCountry(context).trim());
        // The "Cookie" header carries the value stored under the "flarum_remember" key, while the
        // "flarum_session" header carries the value stored under "cookies"; both default to an
        // empty string when nothing was saved.
        secureHeaders.put("Cookie", "" + cookiePrefs.getString("flarum_remember", ""));
        secureHeaders.put("flarum_session", "" + cookiePrefs.getString("cookies", ""));

        return secureHeaders;
    }

    /**
     * Builds the JSON request headers used by ordinary calls. It sets the token, device and
     * context headers first, then the cookie headers, either from cookiePrefs or, when that is
     * still null, from the WebView cookie store plus ViewUtils.getSessionCookies.
     */
    public static Map<String, String> getDefaultHeaders(Context context) {
        secureToken = ViewUtils.fetchNetworkToken(context);
        Map<String, String> headers_main = new HashMap<>();
        headers_main.put("fcm_token", "" + deviceToken);
        headers_main.put("Devicetoken", "" + deviceToken);
        headers_main.put("Devicetype", "android");
        if (secureToken != null) {
            headers_main.put("X-SECURE-TOKEN", "" + secureToken.trim());
        } else {
            headers_main.put("X-SECURE-TOKEN", "");
        }
        headers_main.put("Content-Type", "application/json");
        headers_main.put("context", "" + ViewUtils.getEncodedCountry(context).trim());
        if (cookiePrefs != null) {
            headers_main.put("Cookie", "" + cookiePrefs.getString("flarum_remember", ""));
            headers_main.put("flarum_session", "" + cookiePrefs.getString("cookies", ""));
        } else {
            // CookieManager.getCookie returns null when no cookie is stored for BASE_URL, which
            // the concatenation below sends as the text "null".
            String cookie_string = CookieManager.getInstance().getCookie(ViewUtils.getLocalizedString(context, R.string.BASE_URL));
            headers_main.put("Cookie", "" + cookie_string);
            Map<String, String> map = ViewUtils.getSessionCookies();
            // putAll overwrites entries with the same key, so a session-cookie map holding
            // "Cookie" replaces the value set just above.
            headers_main.putAll(map);
        }

        return headers_main;
    }

    /**
     * Builds headers for session-based calls. Cookie starts empty and is replaced only in the
     * fallback branch; with cookiePrefs present, just the stored "cookies" value is sent, under
     * "flarum_session".
     */
    public static Map<String, String> getSessionHeaders(Context context) {
        secureToken = "" + ViewUtils.fetchNetworkToken(context);
        Map<String, String> sessionHeaders = new HashMap<>();

        sessionHeaders.put("Content-Type", "application/json");
        sessionHeaders.put("Devicetype", "android");
        sessionHeaders.put("Cookie", "");
        sessionHeaders.put("context", "" + ViewUtils.getEncodedCountry(context).trim());
        // secureToken was built by string concatenation, so trim() yields a non-null string here
        // and the header gets its trimmed text, which reads "null" when fetchNetworkToken returned
        // null.
        if (secureToken.trim() != null) {
            sessionHeaders.put("X-SECURE-TOKEN", "" + secureToken.trim());
        } else {
            sessionHeaders.put("X-SECURE-TOKEN", "");
        }

        if (cookiePrefs != null) {
            sessionHeaders.put("flarum_session", "" + cookiePrefs.getString("cookies", ""));
        } else {
            String cookie_string = CookieManager.getInstance().getCookie(ViewUtils.getLocalizedString(context, R.string.BASE_URL));
            sessionHeaders.put("Cookie", "" + cookie_string);
            Map<String, String> map = ViewUtils.getSessionCookies();
            sessionHeaders.putAll(map);
        }
        return sessionHeaders;
    }

    /**
     * Chooses between closing and opening the start drawer from falseFlag, which the field
     * initialisers set to FALSE.
     */
    public static void toggleDrawer() {
        if (falseFlag) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Routes a deep link. A link containing the host plus "/referralcode" starts the sign-up
     * screen with the last path segment as the code. Any other link is treated as a product link:
     * it shows the product detail fragment and posts its data request. handleIntent wraps this
     * call in try/catch, so a link without the expected product marker is logged instead of
     * crashing.
     */
    private void handleReferralLink(String shareurl) {
        if (shareurl.contains(ViewUtils.getLocalizedString(appContext, R.string.BASE_WITHOUT_HTTP) + "/referralcode")) {
            String[] code = shareurl.split("/");
            // String.split drops trailing empty strings, so both ".../referralcode/AB12" and
            // ".../referralcode/AB12/" yield "AB12".
            String substring = code[code.length - 1];
            Intent referralCodeIntent = new Intent(this, SignUpFragment.class);
            referralCodeIntent.putExtra("referralcode", substring);
            startActivity(referralCodeIntent);
        } else {
            final ProductDetailFragment productDetailFreament1 = new ProductDetailFragment();
            toolbar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Tells the detail fragment it was opened from an intent rather than from a list.
            extras.putBoolean("detailfromintent", true);
            // Takes the text after the first BASE_CONTAINS_D marker up to the first hyphen; with a
            // marker M, "xM123-some-title" gives "123". If the marker is missing, index 1 does not
            // exist and an exception is thrown.
            final String productId = shareurl.split(ViewUtils.getLocalizedString(appContext, R.string.BASE_CONTAINS_D))[1].split("-")[0];
            requestHeaders.put("Content-Type", "application/json");
            secureToken = "";
            secureToken = ViewUtils.fetchNetworkToken(this);
            requestHeaders.put("X-SECURE-TOKEN", "" + secureToken.trim());
            extras.putString("productID", productId);
            // Posting defers the request to a later main-thread message, after this method has set
            // the arguments and committed the transaction; the detail fragment is passed as the
            // listener, so its response goes there rather than to onSuccess.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    String URL = ViewUtils.getLocalizedString(appContext, R.string.PRE_PRODUCTDETAIL_URL) + productId + ViewUtils.getLocalizedString(appContext, R.string.POST_PRODUCTDETAIL_URL);
                    // Request code 1029 is passed to ApiClient together with the detail fragment
                    // that receives the result.
                    ApiClient.getInstance().getDiscussionData(appContext, 1029, URL, productDetailFreament1);
                }
            });

            productDetailFreament1.setArguments(extras);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameContainer, productDetailFreament1, "productDetailNativeFragment");
            transaction.commit();
        }
    }

    /**
     * Opens the product named in a single notification. It looks the views up again instead of
     * relying on the static fields, sets showingHome FALSE, and reads "productID", which
     * handleIntent copied from the notification's "productId" extra before calling here.
     */
    private void openProductFromNotification() {
        final ProductDetailFragment productDetailFreament = new ProductDetailFragment();
        showingHome = Boolean.FALSE;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.loadmore_progress);
        progressBar.setVisibility(View.GONE);
        fragmentContainer = findViewById(R.id.frameContainer);
        fragmentContainer.setVisibility(View.VISIBLE);
        webView = findViewById(R.id.nativebaseWeb);
        webView.setVisibility(View.GONE);
        extras.putBoolean("detailfromNotification", true);
        final String productId = extras.getString("productID");

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String URL = ViewUtils.getLocalizedString(appContext, R.string.PRE_PRODUCTDETAIL_URL) + productId + ViewUtils.getLocalizedString(appContext, R.string.POST_PRODUCTDETAIL_URL);
                ApiClient.getInstance().getDiscussionData(appContext, 1029, URL, productDetailFreament);
            }
        });

        productDetailFreament.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameContainer, productDetailFreament, "productDetailNativeFragment");
        transaction.commit();
    }

    /**
     * Binds the main layout's views to the static fields, creates the shared fragment instances
     * and wires the toolbar, drawer and header listeners. It must run after setContentView, after
     * iconTypeface is loaded and after the login flags are read, because the notification icon
     * font and the drawer header depend on them.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        requestHeaders = new HashMap<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appLogo = toolbar.findViewById(R.id.iv_appLogo);
        cartLogo = toolbar.findViewById(R.id.iv_cart_logo);
        // Picasso loads the bundled cart drawable into the toolbar icon.
        Picasso.get().load(R.drawable.cart_logo).into(cartLogo);

        // The locale-specific logo name picks between two bundled logos; the comparison ignores
        // case.
        String horizontallogoName = ViewUtils.getStringForLocale(this, R.string.horizontallogo);
        if (horizontallogoName.equalsIgnoreCase("logoindia")) {
            Picasso.get().load(R.drawable.tda_logo_horizontal_trans).into(appLogo);
        } else {
            Picasso.get().load(R.drawable.logo_horizontal).into(appLogo);
        }

        RelativeLayout company_logoLL = toolbar.findViewById(R.id.ll_appLogo);

        notificationBadgeLayout = toolbar.findViewById(R.id.rlReceNoti);
        notificationBadgeLayout.setVisibility(View.VISIBLE);
        titleText = toolbar.findViewById(R.id.tv_title);
        notificationText = toolbar.findViewById(R.id.tvReceiveNoti);
        notificationText.setTypeface(iconTypeface);
        badgeCountText = toolbar.findViewById(R.id.tvBadgeCount);
        // Needs badgeCountText set on the line above; updateCartBadge catches any failure, such as
        // ViewUtils.database not yet being opened.
        updateCartBadge();

        searchView = findViewById(R.id.search_view);
        searchViewLayout = findViewById(R.id.searchview_lay);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon; syncState draws the icon for the
        // current drawer state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
        drawerToggle.syncState();
        fragmentManagerCompat = getSupportFragmentManager();
        // These instances are kept in static fields and reused by showHomeFragment, showAllDeals,
        // showSearchFragment, showCouponsFragment, showForumFragment and the notification screens.
        homeFragment = new TestHomeFragment();
        allDealFragment = new AllDealFragment3();
        searchFragment = new SearchFragment();
        new PriceDropsFragment();
        couponFragment = new CouponListFragment();
        forumFragment = new ForumFragment();
        new AllDealFragment2();
        notificationFragment = new CategoryNotificationFragment();

        fragmentContainer = findViewById(R.id.frameContainer);
        webView = findViewById(R.id.nativebaseWeb);
        hamburgerLayout = findViewById(R.id.ll_main_hamberg);
        backButton = findViewById(R.id.btn_main_web);
        backButtonLayout = findViewById(R.id.btn_relative);
        backButton.setImageResource(R.drawable.ic_menu);
        // A fresh bundle so product-detail paths have somewhere to put flags; handleIntent
        // replaces it when the launch intent carries extras.
        extras = new Bundle();
        bottomNavigation = findViewById(R.id.navigation);
        // Calls the helper that turns off the bottom bar's shift mode before any items are added.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation);
        // Editors kept for logout, which clears the "Login" and "CookieLogin" preferences through
        // them.
        loginEditor = getSharedPreferences("Login", MODE_PRIVATE).edit();
        cookieLoginEditor = getSharedPreferences("CookieLogin", MODE_PRIVATE).edit();
        // Both the logo and the cart icon lead back to a fresh home screen.
        appLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHomeFragmentSimple();
            }
        });
        cartLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHomeFragmentSimple();
            }
        });
        // The login state is read again on every tap, so a login made after startup is honoured
        // without restarting the activity.
        notificationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loggedIn = loginPrefs.getBoolean("hasLoggedIn", false);
                if (loggedIn) {
                    showReceivedNotifications();
                } else {
                    ViewUtils.openLogin(appContext);
                }
            }
        });

        navigationView = findViewById(R.id.nav_view);
        View v = navigationView.getHeaderView(0);
        Menu menu = navigationView.getMenu();
        // getItem is positional, so the drawer menu inflated from the layout must have at least
        // twelve items at this point; buildDrawerMenu later clears and refills the menu.
        MenuItem item = menu.getItem(11);
        setMenuItemBadgeIcon(item);
        userNameText = v.findViewById(R.id.tv_login_user_name);
        profileImage = v.findViewById(R.id.circleImgUser);
        userInitialText = v.findViewById(R.id.circle_username);
        userImage = v.findViewById(R.id.ivUserImage);
        userLayout = v.findViewById(R.id.rl_user);
        menu.findItem(R.id.Store2).setVisible(false);
        // A logged-out user sees only the placeholder image; otherwise the header shows name and
        // avatar, and every part of it opens the profile and closes the drawer.
        if (!loggedIn && !loggedInFlag) {
            userImage.setVisibility(View.VISIBLE);
        } else {
            updateUserHeader();
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.openProfile(appContext);
                    drawerLayout.closeDrawers();
                }
            });
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.openProfile(appContext);
                    drawerLayout.closeDrawers();
                }
            });
            userInitialText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.openProfile(appContext);
                    drawerLayout.closeDrawers();
                }
            });
            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.openProfile(appContext);
                    drawerLayout.closeDrawers();
                }
            });
            // Looks up the drawer item whose id is 3, the same id buildDrawerMenu gives the login
            // entry.
            menu.findItem(3).setTitle("LOGOUT");
        }
    }

    /**
     * Static path to the home screen. It marks showingHome TRUE, shows the logo and bottom bar,
     * and posts the transaction to the main thread's queue so it runs after the current message;
     * it reuses the shared homeFragment instance.
     */
    public static void showHomeFragment() {
        showingHome = Boolean.TRUE;
        hamburgerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.VISIBLE);
        notificationBadgeLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.VISIBLE);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                transaction.replace(R.id.frameContainer, homeFragment, "testHomeFragment");
                transaction.commit();
            }
        });
    }

    /**
     * Opens search results for the caller's bundle. A new SearchFragment replaces the static one
     * each time, and "loadForFirst" is written into the caller's own bundle, so the caller sees
     * that key afterwards.
     */
    public static void showSearchResults(Bundle extras) {
        webView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        searchView.clearFocus();
        hamburgerLayout.setVisibility(View.GONE);
        searchFragment = new SearchFragment();
        extras.putBoolean("loadForFirst", true);
        searchFragment.setArguments(extras);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, searchFragment, "newSearchFragment_for_suggesion");
        transaction.commit();
    }

    /**
     * Shows suggestions for pendingQuery. When the search icon opens this before any typing,
     * pendingQuery may still be null and is passed as such.
     */
    private void showSuggestionFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("suggestion", pendingQuery);
        Fragment suggestionFragment;
        suggestionFragment = new SuggestionFragment();
        suggestionFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, suggestionFragment, "suggestionFragment");
        transaction.commit();
    }

    /**
     * Logs the user out of the local session. When facebookLogin is true, only the drawer title
     * changes and no preference or cookie is touched. Otherwise it clears the "Login",
     * "CookieLogin" and "WebCookie" preferences, removes every WebView cookie, resets the drawer
     * header and reloads the URL_ALL page. cookieLoginEditor, webCookieEditor and loginEditor must
     * have been opened by onCreate and initViews.
     */
    private void logout() {
        navigationView.getMenu().findItem(3).setTitle("LOGIN/SIGNUP");
        if (!facebookLogin) {
            loginPrefs = getApplicationContext().getSharedPreferences("Login", MODE_PRIVATE);
            loginPrefs.edit().clear().apply();
            cookieLoginEditor.clear();
            cookieLoginEditor.commit();
            cookieLoginEditor.apply();
            webCookieEditor.clear();
            webCookieEditor.commit();
            loginEditor.clear();
            loginEditor.apply();
            // Called after the login preferences are cleared, so the FCM token sync runs with the
            // logged-out state in place.
            ViewUtils.syncFcmToken(getApplicationContext());
            userNameText.setText("");
            userInitialText.setVisibility(View.GONE);
            profileImage.setVisibility(View.GONE);
            userImage.setVisibility(View.VISIBLE);
            // removeAllCookies exists from API 21; older devices use the deprecated
            // removeAllCookie in the other branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mCookieManager.removeAllCookies(null);
                cookieLoginEditor.clear();
                cookieLoginEditor.commit();
                cookieLoginEditor.apply();
                webCookieEditor.clear();
                webCookieEditor.commit();
                loginEditor.clear();
                loginEditor.apply();
                userNameText.setText("");
                userInitialText.setVisibility(View.GONE);
                profileImage.setVisibility(View.GONE);
            } else {
                cookieLoginEditor.clear();
                cookieLoginEditor.commit();
                cookieLoginEditor.apply();
                webCookieEditor.clear();
                webCookieEditor.commit();
                loginEditor.clear();
                loginEditor.apply();
                userNameText.setText("");
                userInitialText.setVisibility(View.GONE);
                profileImage.setVisibility(View.GONE);
                mCookieManager.removeAllCookie();
            }
            webView.loadUrl(ViewUtils.getLocalizedString(appContext, R.string.URL_ALL));
            userNameText.setText("");
            userInitialText.setVisibility(View.GONE);
            profileImage.setVisibility(View.GONE);
            Toast.makeText(this, "Logout Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles drawer taps: it re-attaches the profile listeners on the header views, passes the
     * item to handleMenuSelection (the same dispatcher the bottom bar and popup use), then closes
     * the drawer. Returning true marks the tapped item as selected.
     */
    private void setupNavigationListener() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                userImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.openProfile(appContext);
                        drawerLayout.closeDrawers();
                    }
                });
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.openProfile(appContext);
                        drawerLayout.closeDrawers();
                    }
                });
                userInitialText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.openProfile(appContext);
                        drawerLayout.closeDrawers();
                    }
                });
                userLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.openProfile(appContext);
                        drawerLayout.closeDrawers();
                    }
                });

                handleMenuSelection(menuItem);

                // Close the drawer
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                return true;
            }
        });
    }

    /**
     * Shows the received-notification list. Because the new fragment is kept in a field that is
     * never reset, onBackPressed's receivedNotificationFragment test stays true for the rest of
     * the activity's life once this has run.
     */
    private void showReceivedNotifications() {
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        hamburgerLayout.setVisibility(View.GONE);
        searchView.clearFocus();
        searchView.setVisibility(View.GONE);
        searchViewLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.GONE);
        notificationBadgeLayout.setVisibility(View.GONE);
        cartLogo.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.received_notification);
        receivedNotificationFragment = new NotificationFragment();
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, receivedNotificationFragment, "receivedNotificationFragment");
        transaction.commit();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the viewer start as its own task; onUpdateRequired then finishes
     * this activity.
     */
    private void openInBrowser(String url) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    /**
     * Registers or unregisters notificationReceiver with the filter built in onCreate. onResume
     * and onPause both pass true and onDestroy passes false.
     */
    private void setReceiverRegistered(boolean status) {
        if (status) {
            registerReceiver(notificationReceiver, notificationFilter);
        } else {
            unregisterReceiver(notificationReceiver);
        }
    }

    /**
     * The filter returns true for every request, so all queued and in-flight Volley requests are
     * cancelled. requestQueue must already be set by one of the add methods.
     */
    public static void cancelAllRequests() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * Sets an icon-font drawable on the item at position i. Items that own a submenu are left
     * alone; the drawable id comes from a string resource looked up by name, and every icon gets
     * the same colour and an 18-unit size.
     */
    private void setMenuItemIcon(Menu bottomNavMenu, int drawable, boolean solid, boolean regular, int i) {
        if (bottomNavMenu.getItem(i).hasSubMenu()) {
            return;
        }

        FontAwesomeDrawable drawable1 = new FontAwesomeDrawable(this, drawable, solid, regular);
        drawable1.setIconColor(ContextCompat.getColor(this, R.color.faint_black_new));
        drawable1.setIconSize(18f);
        bottomNavMenu.getItem(i).setIcon(drawable1);
    }

    /**
     * Shows the shared FragmentHolder.emptyFragment under the "categoryAllDealFragment" tag, which
     * onBackPressed checks when deciding the next screen.
     */
    private void showCategoryFragment() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, FragmentHolder.emptyFragment, "categoryAllDealFragment");
        transaction.commit();
    }

    /**
     * Returns to the shared coupon list, reapplying CouponListFragment.args when present so the
     * list reopens with its last arguments; the title switches from the logo to the coupon text.
     */
    private void showCouponsFragment() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);

        appLogo.setVisibility(View.GONE);
        notificationBadgeLayout.setVisibility(View.GONE);
        cartLogo.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.coupons);
        Bundle couponArguments = CouponListFragment.args;
        if (couponArguments != null) {
            couponFragment.setArguments(couponArguments);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, couponFragment, "couponFragment");
        transaction.commit();
    }

    /**
     * Static path to a product detail: it replaces the container with a new detail fragment and
     * dismisses the compare dialog only when one exists.
     */
    public static void showProductDetail(Bundle extras2) {
        toolbar.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.VISIBLE);
        searchViewLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        Fragment productDetailFreament = new ProductDetailFragment();
        productDetailFreament.setArguments(extras2);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, productDetailFreament, "productDetailNativeFragment");
        transaction.commit();
        BottomSheetDialogFragment compareDialog = ProductDetailFragment.compareDialog;
        if (compareDialog != null) {
            compareDialog.dismiss();
        }
    }

    /**
     * Finishes the calling activity first, then commits the detail fragment into this activity's
     * container through the static fragment manager, so the user lands on the detail here.
     */
    public static void showProductDetailAndFinish(Bundle extras2, Activity activity) {
        activity.finish();
        Fragment productDetailFreament = new ProductDetailFragment();
        productDetailFreament.setArguments(extras2);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, productDetailFreament, "productDetailNativeFragment");
        transaction.commit();
    }

    /**
     * Reuses the shared forumFragment with a slide animation and shows the forum title instead of
     * the logo.
     */
    public static void showForumFragment() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.GONE);
        notificationBadgeLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.forum);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, forumFragment, "forumFragment");
        transaction.commit();
    }

    /**
     * Opens product search for the given bundle. Unlike showProductDetail, it calls dismiss on
     * ProductDetailFragment.compareDialog without a null check, so that dialog must be set before
     * this is called.
     */
    public static void showSearchProduct(Bundle searchstringBundle) {
        searchProductFragment = new SearchProductFragment();
        searchProductFragment.setArguments(searchstringBundle);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, searchProductFragment, "searchProductFragment");
        transaction.commit();
        ProductDetailFragment.compareDialog.dismiss();
    }

    /**
     * Back-navigation target used by the web back handlers and onBackPressed. It selects the home
     * tab if another tab is selected, rebuilds the drawer toggle once when drawerNeedsReset is
     * set, clears isSearchOpen and shows the shared home fragment.
     */
    private void showHomeWithDrawer() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.VISIBLE);
        notificationBadgeLayout.setVisibility(View.VISIBLE);
        cartLogo.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        if (bottomNavigation.getSelectedItemId() != R.id.home) {
            bottomNavigation.setSelectedItemId(R.id.home);
        }
        if (drawerNeedsReset) {
            drawerNeedsReset = Boolean.FALSE;
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
            drawerToggle.syncState();
        }
        isSearchOpen = Boolean.FALSE;
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, homeFragment, "testHomeFragment");
        transaction.commit();
    }

    /**
     * Shows the empty-search screen under the "noSeacrhDataFragment" tag; onBackPressed returns to
     * home with drawer from it.
     */
    public static void showNoSearchData() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        isSearchOpen = Boolean.FALSE;
        NoSearchDataFragment noSearchDataFragment = new NoSearchDataFragment();
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, noSearchDataFragment, "noSeacrhDataFragment");
        transaction.commit();
    }

    /**
     * Final fallback of onBackPressed. It differs from showHomeWithDrawer by setting isSearchOpen
     * TRUE, recreating homeFragment if null, and on any failure of the transaction passing a new
     * transaction to homeFragment.applyTransaction instead.
     */
    private void showHomeAndDrawerSetup() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.VISIBLE);
        notificationBadgeLayout.setVisibility(View.VISIBLE);
        cartLogo.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        if (drawerNeedsReset) {
            drawerNeedsReset = Boolean.FALSE;
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
            drawerToggle.syncState();
        }
        isSearchOpen = Boolean.TRUE;
        try {
            if (homeFragment == null) {
                homeFragment = new TestHomeFragment();
            }
            FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
            transaction.replace(R.id.frameContainer, homeFragment, "testHomeFragment");
            transaction.commit();
        } catch (Exception e) {
            homeFragment.applyTransaction(fragmentManagerCompat.beginTransaction());
            e.printStackTrace();
        }
    }

    /**
     * Returns to the shared all-deals fragment. When AllDealFragment3.bundleArgs exists, it gets
     * "back" = true and is reapplied so the list restores its earlier state.
     */
    private void showAllDeals() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);

        notificationBadgeLayout.setVisibility(View.GONE);
        appLogo.setVisibility(View.GONE);
        cartLogo.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.alldeals);

        if (drawerNeedsReset) {
            drawerNeedsReset = Boolean.FALSE;
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
            drawerToggle.syncState();
        }

        // bundleArgs is a static bundle owned by AllDealFragment3; this writes into that same
        // bundle.
        if (AllDealFragment3.bundleArgs != null) {
            AllDealFragment3.bundleArgs.putBoolean("back", true);
            allDealFragment.setArguments(AllDealFragment3.bundleArgs);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameContainer, allDealFragment, "newAllDealFragment");
        transaction.commit();
    }

    /**
     * Returns to the shared search fragment, reapplying SearchFragment.arguments with "back" =
     * true when present, and rebuilds the drawer toggle once if drawerNeedsReset is set.
     */
    private void showSearchFragment() {
        webView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        searchView.clearFocus();
        hamburgerLayout.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.VISIBLE);
        if (drawerNeedsReset) {
            drawerNeedsReset = Boolean.FALSE;
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
            drawerToggle.syncState();
        }

        if (SearchFragment.arguments != null) {
            SearchFragment.arguments.putBoolean("back", true);
            searchFragment.setArguments(SearchFragment.arguments);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameContainer, searchFragment, "newSearchFragment_for_suggesion");
        transaction.commit();
    }

    /**
     * Shows HomeFragment.sharedFragment under the "categoryAllDealFragment" tag, the same tag
     * showCategoryFragment uses.
     */
    private void showCategoryListFragment() {
        webView.setVisibility(View.GONE);
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, HomeFragment.sharedFragment, "categoryAllDealFragment");
        transaction.commit();
    }

    /**
     * Fills the drawer header from username and avatarUrl. With no avatar, the first letter of a
     * non-empty name is shown in upper case, so "user42" shows "U"; with a null or empty name the
     * header views keep their current state. With an avatar, Picasso loads it into the round
     * image.
     */
    public static void updateUserHeader() {
        userImage.setVisibility(View.GONE);
        userNameText.setText(username);
        if (avatarUrl == null) {
            String str = username;
            if (str != null && !str.equals("")) {
                userInitial = username.substring(0, 1);
                profileImage.setVisibility(View.GONE);
                userInitialText.setVisibility(View.VISIBLE);
                userInitialText.setText(userInitial.toUpperCase());
            }
        } else {
            profileImage.setVisibility(View.VISIBLE);
            Picasso.get().load(avatarUrl).into(profileImage);
        }
    }

    /**
     * Copies fourteen fields from the entity at index j into appConfigItem and returns that same
     * object; callers ignore the return value.
     */
    private AppConfigItem fillConfigItem(AppConfigItem appConfigItem, int j, List<MenuItemEntity> wishListView) {
        appConfigItem.id = wishListView.get(j).getId();
        appConfigItem.title = wishListView.get(j).getTitle();
        appConfigItem.icon = wishListView.get(j).getIcon();
        appConfigItem.enabled = wishListView.get(j).getEnabled();
        appConfigItem.type = wishListView.get(j).getType();
        appConfigItem.subtype = wishListView.get(j).getSubtype();
        appConfigItem.target = wishListView.get(j).getTarget();
        appConfigItem.showInSideMenu = wishListView.get(j).getShowInSideMenu();
        appConfigItem.showInBottomBar = wishListView.get(j).getShowInBottomBar();
        appConfigItem.showBadge = wishListView.get(j).getShowBadge();
        appConfigItem.badgeColor = wishListView.get(j).getBadgeColor();
        appConfigItem.badgeText = wishListView.get(j).getBadgeText();
        appConfigItem.loginRequired = wishListView.get(j).getLoginRequired();
        appConfigItem.hideMenuBar = wishListView.get(j).getHideMenuBar();
        return appConfigItem;
    }

    /**
     * Adds any request to the shared queue, creating the queue on first use; caching is turned off
     * for every request added here.
     */
    public static void addToRequestQueue(Request<?> request) {
        if (requestQueue == null) {
            requestQueue = CommonTextStyleActivity.getInstance().getRequestQueue();
        }
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Same as addToRequestQueue but typed for StringRequest.
     */
    public static void addRequestToQueue(StringRequest request) {
        if (requestQueue == null) {
            requestQueue = CommonTextStyleActivity.getInstance().getRequestQueue();
        }
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Gives the item an icon drawn as text in the bundled icon font, at 30 dip. The typeface is
     * loaded from assets on each call.
     */
    private void setMenuItemBadgeIcon(MenuItem item) {
        final TextAppearanceDrawable drawable = new TextAppearanceDrawable(LanlaTraBaseAction.this);
        drawable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        drawable.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        drawable.setTypeface(Typeface.createFromAsset(appContext.getAssets(), "fonts/fontawesome-webfont.ttf"));
        drawable.setText(Html.fromHtml("&#xf059;"));
        item.setIcon(drawable);
        item.setTitle(item.getTitle());
    }

    /**
     * Shows or hides the bottom bar on resume from which detail screen is present. With a
     * search-product screen, or a product detail screen, a visible bar is hidden; a hidden bar
     * comes back, with the config refreshed, only when showingHome is true. With neither screen,
     * the bar is shown and the config refreshed. Example: with a product detail open and the bar
     * visible, one call hides it; a second call shows it again only if showingHome is true.
     */
    private void updateVisibilityOnResume() {
        Fragment prodectDetailSearchProductFragment = getSupportFragmentManager().findFragmentByTag("searchProductFragment");
        Fragment prodectDetailFragment = getSupportFragmentManager().findFragmentByTag("productDetailNativeFragment");
        if (prodectDetailSearchProductFragment != null) {
            if (bottomNavigation.getVisibility() == View.VISIBLE) {
                bottomNavigation.setVisibility(View.GONE);
                return;
            }
            if (!showingHome) {
                return;
            }
        } else {
            int visibility = bottomNavigation.getVisibility();
            if (prodectDetailFragment == null) {
                bottomNavigation.setVisibility(View.VISIBLE);
                refreshAppConfig();
                return;
            }
            if (visibility == View.VISIBLE) {
                bottomNavigation.setVisibility(View.GONE);
                return;
            }
            if (!showingHome) {
                return;
            }
        }
        refreshAppConfig();
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom bar shares handleMenuSelection with the drawer; returning true marks the tapped
     * item selected.
     */
    private void setBottomNavListener() {
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        handleMenuSelection(item);
                        return true;
                    }
                });
    }

    /**
     * Opens the price-drop list. The "filterfromPricedropZeroCat" flag is false only when
     * parameter is "moreoption"; both other branches set it true, so selectedFilters does not
     * change the result. Example: menu case 109 calls showPriceDrop("moreoption", "", 0), giving
     * false, resetKey 0 and loadForFirst true.
     */
    public static void showPriceDrop(String parameter, String selectedFilters, int resetKey) {
        webView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        hamburgerLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.GONE);
        notificationBadgeLayout.setVisibility(View.GONE);
        cartLogo.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.price_drop);
        Bundle bundle = new Bundle();
        bundle.putInt("resetKey", resetKey);
        bundle.putBoolean("loadForFirst", true);
        if (parameter != null && parameter.equals("moreoption")) {
            bundle.putBoolean("filterfromPricedropZeroCat", false);
        } else if (selectedFilters != null && !selectedFilters.equals("")) {
            bundle.putBoolean("filterfromPricedropZeroCat", true);
        } else {
            bundle.putBoolean("filterfromPricedropZeroCat", true);
        }
        bundle.putBoolean("fromHomePriceDrops", true);
        bundle.putBoolean("filterfrompricedrop", true);

        priceDropFragment = new PriceDropFragment();
        priceDropFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, priceDropFragment, "PriceDropFilterFragment");
        transaction.commit();
    }

    /**
     * Shows the given deal-alert fragment after closing the drawer, with the toolbar switched from
     * the logo to the alerts title.
     */
    public static void showNotifications(CategoryNotificationFragment fragment) {
        drawerLayout.closeDrawers();
        webView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        hamburgerLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);

        appLogo.setVisibility(View.GONE);
        notificationBadgeLayout.setVisibility(View.GONE);
        cartLogo.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.dealalerts);
        FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
        transaction.replace(R.id.frameContainer, fragment, "notificationFragment");
        transaction.commit();
    }

    /**
     * Acts on the launching intent. Shared text opens the deal composer through loadDealPage.
     * Otherwise, with an internet connection, a notification either opens its product or returns
     * home, and a link matching the app's host goes through handleReferralLink. With no data and
     * no notification, home is shown. Without a connection nothing is shown. onResume and onPause
     * call this again while the home fragment is showing, so each path must be harmless to repeat.
     */
    private void handleIntent() {
        // Get intent, action and MIME type
        Intent intent = getIntent();
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        Uri uri = intent.getData();

        if (sharedText != null) {
            // Passing login "true" makes loadDealPage send the user to login first when no
            // remember cookie is stored.
            loadDealPage(false, "", "true");
        } else {
            if (getIntent().getExtras() != null) {
                extras = getIntent().getExtras();
                isFromNotification = extras.getBoolean("fromNotification");
                // getBoolean returns false for a missing extra, so after this line
                // singleNotification is never null.
                singleNotification = extras.getBoolean("SingleNotification");
            }

            if (ViewUtils.checkInternetConnection(this)) {
                initCookies();
                if (isFromNotification) {
                    isFromNotification = Boolean.FALSE;
                    clearNotificationQueue();
                    if (singleNotification) {
                        // The notification uses the key "productId", while
                        // openProductFromNotification reads "productID", so the value is copied
                        // across.
                        String ProductId = extras.getString("productId");
                        extras.putString("productID", ProductId);
                        extras.putBoolean("SingleNotification", singleNotification);
                        openProductFromNotification();
                    } else {
                        // A non-single notification returns to home; showingHome picks the
                        // instance method that builds a new home fragment over the static one that
                        // reuses homeFragment.
                        if (showingHome) {
                            showHomeFragmentSimple();
                        } else {
                            showHomeFragment();
                        }
                    }

                } else {
                    try {
                        if (uri != null) {
                            // A link that does not contain the app's host is ignored, leaving the
                            // current screen unchanged.
                            if (uri.toString().contains(ViewUtils.getLocalizedString(appContext, R.string.BASE_WITHOUT_HTTP)))
                                handleReferralLink(uri.toString());
                        } else {
                            showHomeFragment();
                        }

                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            }
        }

        // Removing the shared text means the repeated call from onResume or onPause no longer
        // reopens the composer for the same share.
        getIntent().removeExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Resets the pending-notification list and counter kept as static fields of the messaging
     * service.
     */
    private void clearNotificationQueue() {
        MyFirebaseMessagingService1.notificationBodies.clear();
        MyFirebaseMessagingService1.notificationCount = 0;
    }

    /**
     * Single dispatcher for bottom bar, drawer and "More" popup taps. Ids 1 to 4 are the More,
     * Share, Login and Settings entries inserted by the menu builders; ids such as 103 to 112 come
     * from config and open fixed screens; any other id is looked up in the config lists. The
     * analytics event is logged before the switch, so every tap is recorded whatever branch
     * follows.
     */
    @SuppressLint("RestrictedApi")
    private boolean handleMenuSelection(MenuItem item) {

        ViewUtils.logSelectEvent(Integer.toString(item.getItemId()), "Side_Menu_Tap", item.getTitle() + "_Tapped");

        switch (item.getItemId()) {

            case 1: {
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                // The popup is rebuilt on every tap, anchored to the bottom bar and aligned to its
                // end, with icons forced on.
                popupMenu = new MenuBuilder(this);
                MenuInflater inflater = new MenuInflater(this);
                inflater.inflate(R.menu.popup_menu, popupMenu);

                MenuPopupHelper popup = new MenuPopupHelper(this, popupMenu, bottomNavigation);
                popup.setGravity(Gravity.END);
                popup.setForceShowIcon(true);
                popupMenu.clear();

                if (moreConfigItems.size() > 0) {
                    for (int i = 0; i < moreConfigItems.size(); i++) {
                        // Every popup item gets order 0 and its title in upper case.
                        popupMenu.add(Menu.NONE, moreConfigItems.get(i).id, 0, moreConfigItems.get(i).title.toUpperCase());// group id, item id, order, title

                        if (moreConfigItems.get(i).icon != null) {
                            String dynamicIcon = "";
                            // Icon names are turned into resource names by swapping hyphens for
                            // underscores, so "fa-share-alt-solid" becomes "fa_share_alt_solid". A
                            // name without a hyphen leaves dynamicIcon empty, getIdentifier then
                            // returns 0 and the item gets no icon.
                            if (moreConfigItems.get(i).icon.contains("-")) {
                                dynamicIcon = moreConfigItems.get(i).icon.replace("-", "_");
                            }
                            final int drawable = getResources().getIdentifier(dynamicIcon, "string", getPackageName());
                            if (drawable != 0)
                                setMenuItemIcon(popupMenu.getRootMenu(), drawable, true, false, i);
                        }
                    }
                }

                // Popup picks go back through this same method; returning false lets the menu
                // close itself.
                popupMenu.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        handleMenuSelection(item);
                        return false;
                    }

                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {

                    }
                });

                popup.show();

                return true;
            }

            case 2: {
                // share here
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share body is a newline, the app title, a colon and a newline, then the base
                // URL.
                String textToShare = "\n" + appTitle + ":\n" + baseUrl;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "BargainHub");
                shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
                return true;
            }

            case 3: {
                // Login
                if (loggedIn = loginPrefs.getBoolean("hasLoggedIn", false)) {
                    logout();
                } else {
                    ViewUtils.openLogin(appContext);
                }
                return true;
            }

            case 4: {
                fragmentContainer.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                hamburgerLayout.setVisibility(View.GONE);
                appLogo.setVisibility(View.GONE);
                notificationBadgeLayout.setVisibility(View.GONE);
                cartLogo.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.drawer_app_setting);
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.VISIBLE);
                SettingsFragment settingsFragment = new SettingsFragment();
                FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                transaction.replace(R.id.frameContainer, settingsFragment, "SettingsFragment");
                transaction.commit();
                return true;
            }

            case 8: {
                fragmentContainer.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                hamburgerLayout.setVisibility(View.GONE);
                appLogo.setVisibility(View.GONE);
                notificationBadgeLayout.setVisibility(View.GONE);
                cartLogo.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                // The wishlist is committed under the "SettingsFragment" tag, so onBackPressed
                // treats it the same as the settings screen and returns home.
                titleText.setText("WISHLIST");
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.VISIBLE);
                WishListFragment wishListFragment = new WishListFragment();
                FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                transaction.replace(R.id.frameContainer, wishListFragment, "SettingsFragment");
                transaction.commit();
                return true;
            }

            case 112: {
                fragmentContainer.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                hamburgerLayout.setVisibility(View.GONE);
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.VISIBLE);
                appLogo.setVisibility(View.GONE);
                notificationBadgeLayout.setVisibility(View.GONE);
                cartLogo.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.cayegories);

                categoryListFragment = new CategoryListFragment();
                FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                transaction.replace(R.id.frameContainer, categoryListFragment, "CategoryListDrawerFragment");
                transaction.commit();
                // Only this branch closes the drawer itself; drawer taps are closed again by the
                // navigation listener anyway.
                drawerLayout.closeDrawers();
                return true;
            }

            case 103: {
                if (dealPageOpen) {
                    dealPageOpen = Boolean.FALSE;
                }

                titleText.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                hamburgerLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                appLogo.setVisibility(View.VISIBLE);
                notificationBadgeLayout.setVisibility(View.VISIBLE);
                cartLogo.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.VISIBLE);
                updateCartBadge();
                if (searchView.getVisibility() == View.VISIBLE) {
                    searchView.clearFocus();
                    searchView.setVisibility(View.GONE);
                    searchViewLayout.setVisibility(View.GONE);
                }
                isSearchOpen = Boolean.FALSE;

                fragmentContainer.setVisibility(View.VISIBLE);
                // A new home fragment replaces the shared static one, so later calls that reuse
                // homeFragment get this instance.
                homeFragment = new TestHomeFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameContainer, homeFragment, "testHomeFragment");
                transaction.commit();
                return true;
            }

            case 104: {
                showAllDealsFragment("", 0);
                return true;
            }

            case 106: {
                toolbar.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.VISIBLE);
                hamburgerLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.VISIBLE);
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                isSearchOpen = Boolean.FALSE;

                appLogo.setVisibility(View.GONE);
                notificationBadgeLayout.setVisibility(View.GONE);
                cartLogo.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.coupons);

                if (drawerNeedsReset) {
                    drawerNeedsReset = Boolean.FALSE;
                    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
                    drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
                    drawerToggle.syncState();
                }

                // Each tap creates a fresh coupon list with "loadForFirst" set, unlike
                // showCouponsFragment, which reuses the shared instance.
                couponFragment = new CouponListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("loadForFirst", true);
                couponFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameContainer, couponFragment, "couponFragment");
                transaction.commit();
                return true;
            }

            case 107: {
                toolbar.setVisibility(View.VISIBLE);
                hamburgerLayout.setVisibility(View.GONE);
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                isSearchOpen = Boolean.FALSE;
                appLogo.setVisibility(View.GONE);
                notificationBadgeLayout.setVisibility(View.GONE);
                cartLogo.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.forum);
                webView.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);

                // The posted request runs after this method returns, by which time forumFragment
                // below already holds the new instance, so onSuccess code 1019 passes the
                // discussions to the fragment created on this tap.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient apiClient = ApiClient.getInstance();
                        apiClient.getDiscussionData(appContext, 1019, ViewUtils.getLocalizedString(appContext, R.string.FORUM_LATEST_BASEURL), LanlaTraBaseAction.this);
                    }
                });

                forumFragment = new ForumFragment();
                FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                transaction.replace(R.id.frameContainer, forumFragment, "forumFragment");
                transaction.commit();
                return true;
            }

            case 108: {
                webView.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                hamburgerLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                appLogo.setVisibility(View.GONE);
                notificationBadgeLayout.setVisibility(View.GONE);
                cartLogo.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.dealalerts);
                // showNotifications repeats most of these visibility changes and also closes the
                // drawer before committing the shared alert fragment.
                showNotifications(notificationFragment);
                return true;
            }

            case 109:
                showPriceDrop("moreoption", "", 0);
                return true;

            default: {
                // Rebuilt on every unmatched tap so config lists loaded since the last tap are
                // included.
                allConfigItems.clear();
                allConfigItems.addAll(drawerConfigItems);
                allConfigItems.addAll(topConfigItems);
                allConfigItems.addAll(moreConfigItems);
                for (int j = 0; j < allConfigItems.size(); j++) {
                    AppConfigItem appConfigItem = allConfigItems.get(j);
                    if (item.getItemId() == appConfigItem.id) {
                        // A "Mail" item opens a mailto intent with the target as the address, then
                        // finishes this activity.
                        if (appConfigItem.type.equals("Mail")) {
                            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                            emailIntent.setData(Uri.parse("mailto:" + appConfigItem.target));
                            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(emailIntent);
                            finish();
                        } else if (appConfigItem.type.equals("url")) {
                            moreUrl = appConfigItem.target;
                            // Concatenation turns null into the text "null", so only a value whose
                            // text is exactly "true" hides the menu bar or makes loadDealPage
                            // require login.
                            String hideMenu = "" + appConfigItem.hideMenuBar;
                            String login = "" + appConfigItem.loginRequired;
                            toolbar.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadDealPage(true, hideMenu, login);
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * Builds the bottom bar from ViewUtils.wishListView sorted by position. Items 0 to 3 go to
     * topConfigItems, "More" (id 1) is inserted at index 4, the rest go to moreConfigItems with
     * "Share" (id 2) inserted before the last. Example with seven entries e0 to e6: bottom bar e0
     * to e3 plus More; popup e4, e5, Share, e6. The list needs at least four entries, and
     * bottomNavBuilt is set before building, so refreshAppConfig does not call this again.
     */
    private void buildBottomNavigation() {
        if (ViewUtils.wishListView.size() > 0) {
            bottomNavBuilt = Boolean.TRUE;
            //sort
            Collections.sort(ViewUtils.wishListView, new Comparator<MenuItemEntity>() {
                @Override
                public int compare(MenuItemEntity lhs, MenuItemEntity rhs) {
                    // Subtracting positions orders entries by ascending position.
                    return lhs.getPosition().intValue() - rhs.getPosition().intValue();
                }
            });

            if (ViewUtils.wishListView.size() > 0) {

                for (int i = 0; i < 4; i++) {
                    if (ViewUtils.wishListView.get(i).getType().equals("Main")) {
                        AppConfigItem main = new AppConfigItem();
                        fillConfigItem(main, i, ViewUtils.wishListView);
                        topConfigItems.add(main);
                    } else if (!ViewUtils.wishListView.get(i).getType().equals("Main")) {
                        AppConfigItem main = new AppConfigItem();
                        fillConfigItem(main, i, ViewUtils.wishListView);
                        topConfigItems.add(main);
                    }
                }
                //add the more menu
                AppConfigItem main = new AppConfigItem();
                main.id = 1;
                main.title = "More";
                main.icon = "fa-ellipsis-v-solid";
                topConfigItems.add(4, main);

                for (int i = 4; i < ViewUtils.wishListView.size(); i++) {
                    if (ViewUtils.wishListView.get(i).getType().equals("Main")) {
                        main = new AppConfigItem();
                        fillConfigItem(main, i, ViewUtils.wishListView);
                        moreConfigItems.add(main);
                    } else if (!ViewUtils.wishListView.get(i).getType().equals("Main")) {
                        main = new AppConfigItem();
                        fillConfigItem(main, i, ViewUtils.wishListView);
                        moreConfigItems.add(main);
                    }
                }

                //add the share menu
                AppConfigItem shareMenu = new AppConfigItem();
                shareMenu.id = 2;
                shareMenu.title = "Share";
                shareMenu.icon = "fa-share-alt-solid";
                // With an empty more list, no Share entry is added.
                if (moreConfigItems.size() != 0)
                    moreConfigItems.add(moreConfigItems.size() - 1, shareMenu);

                bottomNavigation = findViewById(R.id.navigation);

                optionsMenu = bottomNavigation.getMenu();
                // Clearing removes the layout's own items before the five config items are added;
                // BottomNavigationView accepts at most five items.
                optionsMenu.clear();

                for (int i = 0; i < 5; i++) {
                    if (topConfigItems.size() > 0) {
                        optionsMenu.add(Menu.NONE, topConfigItems.get(i).id, i, topConfigItems.get(i).title.toUpperCase());
                        if (topConfigItems.get(i).icon != null) {
                            String dynamicIcon = "";
                            if (topConfigItems.get(i).icon.contains("-")) {
                                dynamicIcon = topConfigItems.get(i).icon.replace("-", "_");
                            }
                            final int drawable = getResources().getIdentifier(dynamicIcon, "string", getPackageName());
                            if (drawable != 0) {
                                // The index i matches the order used in add above, so the icon
                                // lands on the item just added.
                                setMenuItemIcon(bottomNavigation.getMenu(), drawable, true, false, i);
                            }
                        }
                    }
                }

                //for listener
                setBottomNavListener();
            }
        }
    }

    /**
     * Builds the drawer from ViewUtils.wishListView2 sorted by position: the first seven entries,
     * then "Login/SignUp" (id 3) at index 7, then the rest, with "Settings" (id 4) inserted before
     * the last entry. Example with nine entries e0 to e8: e0 to e6, Login, e7, Settings, e8. The
     * source list needs at least seven entries. Unlike the bottom bar builder, it clears
     * drawerConfigItems first.
     */
    private void buildDrawerMenu() {
        drawerConfigItems.clear();
        if (ViewUtils.wishListView2.size() > 0) {
            drawerMenuBuilt = Boolean.TRUE;
            //sort
            Collections.sort(ViewUtils.wishListView2, new Comparator<MenuItemEntity>() {
                @Override
                public int compare(MenuItemEntity lhs, MenuItemEntity rhs) {
                    return lhs.getPosition().intValue() - rhs.getPosition().intValue();
                }
            });
            for (int i = 0; i < 7; i++) {
                if (ViewUtils.wishListView2 != null || ViewUtils.wishListView2.size() != 0) {
                    if (ViewUtils.wishListView2.get(i).getType().equals("Main")) {
                        AppConfigItem main = new AppConfigItem();
                        fillConfigItem(main, i, ViewUtils.wishListView2);
                        drawerConfigItems.add(main);
                    } else if (!ViewUtils.wishListView2.get(i).getType().equals("Main")) {
                        AppConfigItem main = new AppConfigItem();
                        fillConfigItem(main, i, ViewUtils.wishListView2);
                        drawerConfigItems.add(main);
                    }
                }
            }
            AppConfigItem main = new AppConfigItem();
            main.id = 3;
            main.title = "Login/SignUp";
            main.icon = "fa-user-solid";
            drawerConfigItems.add(7, main);
            for (int i = 7; i < ViewUtils.wishListView2.size(); i++) {
                if (ViewUtils.wishListView2.get(i).getType().equals("Main")) {
                    main = new AppConfigItem();
                    fillConfigItem(main, i, ViewUtils.wishListView2);
                    drawerConfigItems.add(main);
                } else if (!ViewUtils.wishListView2.get(i).getType().equals("Main")) {
                    main = new AppConfigItem();
                    fillConfigItem(main, i, ViewUtils.wishListView2);
                    drawerConfigItems.add(main);
                }
            }
            AppConfigItem share = new AppConfigItem();
            share.id = 4;
            share.title = "Settings";
            share.icon = "fa-setting";
            drawerConfigItems.add(drawerConfigItems.size() - 1, share);
            Menu drawerMenu = navigationView.getMenu();
            drawerMenu.clear();
            if (drawerConfigItems.size() > 0) {
                for (int i = 0; i < drawerConfigItems.size(); i++) {
                    drawerMenu.add(Menu.NONE, drawerConfigItems.get(i).id, i, drawerConfigItems.get(i).title.toUpperCase());
                    //set the badge showing
                    if (drawerConfigItems.get(i).showBadge != null && drawerConfigItems.get(i).showBadge.equals("true")) {
                        TextView textView = new TextView(this);
                        textView.setText(drawerConfigItems.get(i).badgeText);
                        textView.setTextColor(getResources().getColor(R.color.whiteColor));
                        textView.setPadding(10, 8, 10, 8);
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setTextSize(12);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 20, 0, 0);

                        textView.setLayoutParams(params);
                        textView.setBackground(getResources().getDrawable(R.drawable.round_corner_blank));
                        GradientDrawable grad = (GradientDrawable) textView.getBackground();
                        grad.setColor(Color.parseColor(drawerConfigItems.get(i).badgeColor));
                        // The badge TextView becomes the item's action view, shown beside the
                        // title in the drawer.
                        drawerMenu.getItem(i).setActionView(textView).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    }

                    if (drawerConfigItems.get(i).icon != null) {
                        String dynamicIcon = "";
                        if (drawerConfigItems.get(i).icon.contains("-")) {
                            dynamicIcon = drawerConfigItems.get(i).icon.replace("-", "_");
                        }
                        final int drawable = getResources().getIdentifier(dynamicIcon, "string", getPackageName());
                        if (drawable != 0) {
                            setMenuItemIcon(navigationView.getMenu(), drawable, true, false, i);
                        }
                    }
                }
                // The login entry's title follows loggedIn as read in onCreate or by the last
                // login tap.
                if (loggedIn) {
                    MenuItem item3 = drawerMenu.findItem(3);
                    item3.setTitle("LOGOUT");
                } else {
                    MenuItem item3 = drawerMenu.findItem(3);
                    item3.setTitle("LOGIN/SIGNUP");
                }
            }
            setupNavigationListener();
        }
    }

    /**
     * Opens deals for a category text. A non-empty text without "tag" opens FilterFragment with
     * the decoded category. Text containing "tag" anywhere, for example "vintage", takes the tag
     * path, where every "tag=" is removed and the decoded rest becomes "tagName"; that bundle
     * carries no "resetKey". An empty or null text opens the unfiltered list with orderId as
     * "resetKey". Example: "tag=Summer%20Sale" opens all deals tagged "Summer Sale".
     */
    public static void showAllDealsFragment(String category, int orderId) {

        // Visibility changes are wrapped so a missing view is logged and the fragment switch below
        // still happens.
        try {
            toolbar.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            hamburgerLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
            searchView.clearFocus();
            searchView.setVisibility(View.GONE);
            searchViewLayout.setVisibility(View.GONE);
            isSearchOpen = Boolean.FALSE;
            appLogo.setVisibility(View.GONE);
            notificationBadgeLayout.setVisibility(View.GONE);
            cartLogo.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.alldeals);
        } catch (Exception io) {
            io.printStackTrace();
        }

        allDealFragment = new AllDealFragment3();
        Bundle bundle = new Bundle();
        bundle.putInt("resetKey", orderId);

        if (category != null && category.contains("tag") == false && !category.equals("")) {
            String categ = Uri.decode(category);
            bundle.putString("categories", categ);
            bundle.putString("Key", "1");
            bundle.putBoolean("filterFromAllDeal", true);
            bundle.putBoolean("fromDynamicCatTab", true);
            bundle.putBoolean("loadForFirst", false);
            Fragment newFilterFragment = new FilterFragment();
            newFilterFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
            transaction.replace(R.id.frameContainer, newFilterFragment, "newCommonFilterFragment");
            transaction.commit();
        } else {
            if (category != null && category.contains("tag")) {
                category = category.replace("tag=", "");
                Bundle tagBundle = new Bundle();
                tagBundle.putBoolean("booleanTagName", true);
                String categ = Uri.decode(category);
                tagBundle.putString("tagName", categ);
                tagBundle.putBoolean("loadForFirst", false);
                allDealFragment.setArguments(tagBundle);
            } else {
                bundle.putBoolean("loadForFirst", true);
                bundle.putBoolean("fromDynamicCatTab", false);
                allDealFragment.setArguments(bundle);
            }

            FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
            transaction.replace(R.id.frameContainer, allDealFragment, "newAllDealFragment");
            transaction.commit();
        }
    }

    /**
     * Opens the database if needed, refreshes the DataSync cache, builds the bottom bar and drawer
     * only if they have not been built yet, then asks the home fragment to reload its price drops.
     * homeFragment must be set, which initViews does.
     */
    private void refreshAppConfig() {
        if (ViewUtils.database == null)
            ViewUtils.database = AppDatabase.getInstance(this);
        DataSync.refreshCache();
        if (!bottomNavBuilt)
            buildBottomNavigation();
        if (!drawerMenuBuilt)
            buildDrawerMenu();
        homeFragment.loadTopPriceDrop(true);
    }

    /**
     * Only the app's own package id runs this. It reads the FCM token, writes the device cookies
     * into the WebView cookie store and loads the saved cookies. The session cookie is cut at the
     * first semicolon, so "flarum_session=abc; path=/" gives "flarum_session=abc", and an empty
     * stored value gives an empty header. rememberCookie set here is read by loadDealPage.
     */
    public void initCookies() {
        if (getApplicationContext().getPackageName().equalsIgnoreCase("com.lanlatra.lanlatra")) {
            deviceToken = "" + ViewUtils.getFcmToken(this);
            mCookieManager = CookieManager.getInstance();
            mCookieManager.setCookie("X-Requested-With", "Android-App");
            mCookieManager.setCookie("Devicetoken", "" + deviceToken);
            mCookieManager.setCookie("Devicetype", "android");
            mCookieManager.setCookie(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL), "key=value");
            mCookieManager.setCookie("flarum_remember", "" + mCookieManager.getCookie("flarum_remember"));

            SharedPreferences cookieLoginPrefs = getSharedPreferences("CookieLogin", MODE_PRIVATE);
            sessionCookie = cookieLoginPrefs.getString("cookies", "");
            rememberCookie = cookieLoginPrefs.getString("flarum_remember", "");
            cookieHeader = sessionCookie.split(";")[0];
        }
    }

    /**
     * Instance path to home used by the logo, cart and many back branches. Unlike showHomeFragment
     * it builds a new TestHomeFragment on each call, so the home page always restarts on its first
     * page; it also refreshes the badge and rebuilds the drawer toggle once when drawerNeedsReset
     * is set.
     */
    public void showHomeFragmentSimple() {
        hamburgerLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.VISIBLE);
        notificationBadgeLayout.setVisibility(View.VISIBLE);
        cartLogo.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        if (bottomNavigation.getSelectedItemId() != R.id.home) {
            bottomNavigation.setSelectedItemId(R.id.home);
        }
        if (drawerNeedsReset) {
            drawerNeedsReset = Boolean.FALSE;
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.item_title_light_black));
            drawerToggle.syncState();
        }
        isSearchOpen = Boolean.FALSE;
        updateCartBadge();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                TestHomeFragment newHomeFragment = new TestHomeFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameContainer, newHomeFragment, "testHomeFragment");
                transaction.commit();
            }
        });
    }

    /**
     * Prepares the shared WebView and loads a page. It enables JavaScript and DOM storage,
     * restores the saved session and remember cookies into the cookie store, installs a client
     * that swaps the back button's behaviour by page type, and installs a key listener for the
     * hardware back key. hideMenuBar is captured by onPageFinished. The loadingUrl argument is not
     * itself loaded; the base URL is loaded when saved cookies are found or a user id is stored.
     */
    public void loadWebUrl(String loadingUrl, final String hideMenuBar) {
        webView.setInitialScale(1);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        hamburgerLayout.setVisibility(View.GONE);
        mCookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, third-party cookies must be allowed per WebView; older versions only
            // have the global accept flag.
            mCookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            mCookieManager.setAcceptCookie(true);
        }
        SharedPreferences cookieLoginPrefs = getSharedPreferences("CookieLogin", MODE_PRIVATE);
        sessionCookie = cookieLoginPrefs.getString("cookies", "");
        rememberCookie = cookieLoginPrefs.getString("flarum_remember", "");
        cookieHeader = sessionCookie.split(";")[0];
        // CookieSyncManager must exist before sync is called on it below and in onLoadResource.
        cookieSync = CookieSyncManager.createInstance(webView.getContext());

        SharedPreferences webCookieLoginPrefs = getSharedPreferences("WebCookie", MODE_PRIVATE);
        webCookie = webCookieLoginPrefs.getString("Cookie", null);
        // User id "0" is the default meaning no stored web login; it is checked at the end of this
        // method.
        userId = webCookieLoginPrefs.getString("User_id", "0");
        if (getApplicationContext().getPackageName().equalsIgnoreCase("com.lanlatra.lanlatra")) {
            deviceToken = ViewUtils.getFcmToken(this);
        }
        mCookieManager.setCookie("X-Requested-With", "Android-App");
        mCookieManager.setCookie("Devicetoken", "" + deviceToken);
        mCookieManager.setCookie("Devicetype", "android");
        mCookieManager.setCookie(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL), "key=value");
        mCookieManager.setCookie("flarum_remember", mCookieManager.getCookie("flarum_remember"));
        // Sync flushes the cookies set above so the first page load sends them.
        cookieSync.sync();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every resource the page loads. The first time it sees a session cookie
                // it stores it in requestHeaders; after that it only updates login state and the
                // back-button wiring for the current page.
                if (url != null) {
                    super.onLoadResource(view, url);
                    // cookiesLoaded is static, so the cookie string is parsed once per process.
                    // Example: "a=1; flarum_session=xyz" splits into "a=1" and "
                    // flarum_session=xyz"; the second matches, giving cookieHeader
                    // "flarum_session=xyz" and a Cookie header "flarum_session=xyz; path=/;".
                    if (!cookiesLoaded) {
                        cookieSync.sync();
                        String cookies = CookieManager.getInstance().getCookie(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL));
                        String[] temp = Pattern.compile(";").split(cookies);
                        HashMap<String, String> params = new HashMap<String, String>();
                        for (int j = 0; j < temp.length; j++) {
                            String[] cookie_Keyvalue = Pattern.compile("=").split(temp[j]);
                            if (cookie_Keyvalue[0].contains("flarum_session")) {
                                cookiesLoaded = Boolean.TRUE;
                                cookieHeader = "flarum_session=" + cookie_Keyvalue[1].trim();
                                requestHeaders.put("Content-Type", "application/json");
                                requestHeaders.put("Cookie", cookieHeader + "; path=/;");
                                secureToken = "";
                                secureToken = ViewUtils.fetchNetworkToken(LanlaTraBaseAction.this);
                                requestHeaders.put("X-SECURE-TOKEN", "" + secureToken.trim());
                                break;
                            }
                        }
                    }

                    // Loading anything from the login host records the user as logged in and flips
                    // the drawer title.
                    if (url.contains(ViewUtils.getLocalizedString(appContext, R.string.LOGIN_WITHOUT_HTTP))) {
                        loginPrefs = getSharedPreferences("Login", MODE_PRIVATE);
                        loginEditor = loginPrefs.edit();
                        loginEditor.putBoolean("hasLoggedIn", true);
                        loginEditor.commit();
                        navigationView.getMenu().findItem(3).setTitle("LOGOUT");
                    } else {
                        // Pages with "/d/" in their URL hide the toolbar and give the back button
                        // a chain: the first of isSearchOpen, fromAllDeals, fromCoupons,
                        // fromForum, fromCategory and fromCategoryList that is set is cleared and
                        // its screen shown. With none set, detail and social sign-in pages step
                        // back in history and anything else goes home. With no history, home is
                        // shown.
                        if (view.getUrl().contains("/d/")) {
                            toolbar.setVisibility(View.GONE);
                            hamburgerLayout.setVisibility(View.VISIBLE);
                            backButton.setImageResource(R.drawable.ic_arrow_back);
                            backButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (webView.canGoBack()) {
                                        if (isSearchOpen) {
                                            isSearchOpen = Boolean.FALSE;
                                            showHomeWithDrawer();
                                        } else if (fromAllDeals) {
                                            fromAllDeals = Boolean.FALSE;
                                            showAllDeals();
                                        } else if (fromCoupons) {
                                            fromCoupons = Boolean.FALSE;
                                            showCouponsFragment();
                                        } else if (fromForum) {
                                            fromForum = Boolean.FALSE;
                                            showForumFragment();
                                        } else if (fromCategory) {
                                            fromCategory = Boolean.FALSE;
                                            showCategoryFragment();
                                        } else if (fromCategoryList) {
                                            fromCategoryList = Boolean.FALSE;
                                            showCategoryListFragment();
                                        } else {
                                            if (webView.getUrl().contains("/d/") || webView.getUrl().contains("www.facebook.com") || webView.getUrl().contains("twitter.com") || webView.getUrl().contains("accounts.google.com")) {
                                                webView.goBack();
                                            } else {
                                                showHomeWithDrawer();
                                            }
                                        }
                                    } else {
                                        showHomeWithDrawer();
                                    }
                                }
                            });
                            // Same chain for taps on the surrounding layout, except it first hides
                            // the WebView and shows the toolbar.
                            backButtonLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (webView.canGoBack()) {
                                        hamburgerLayout.setVisibility(View.GONE);
                                        webView.setVisibility(View.GONE);
                                        toolbar.setVisibility(View.VISIBLE);
                                        if (isSearchOpen) {
                                            isSearchOpen = Boolean.FALSE;
                                            showHomeWithDrawer();
                                        } else if (fromAllDeals) {
                                            fromAllDeals = Boolean.FALSE;
                                            showAllDeals();
                                        } else if (fromCoupons) {
                                            fromCoupons = Boolean.FALSE;
                                            showCouponsFragment();
                                        } else if (fromForum) {
                                            fromForum = Boolean.FALSE;
                                            showForumFragment();
                                        } else if (fromCategory) {
                                            fromCategory = Boolean.FALSE;
                                            showCategoryFragment();
                                        } else if (fromCategoryList) {
                                            fromCategoryList = Boolean.FALSE;
                                            showCategoryListFragment();
                                        } else {
                                            if (webView.getUrl().contains("/d/") || webView.getUrl().contains("www.facebook.com") || webView.getUrl().contains("twitter.com") || webView.getUrl().contains("accounts.google.com")) {
                                                webView.goBack();
                                            } else {
                                                showHomeWithDrawer();
                                            }
                                        }
                                    } else {
                                        showHomeWithDrawer();
                                    }
                                }
                            });
                        } else if (view.getUrl().contains("/t/")) {
                            hamburgerLayout.setVisibility(View.VISIBLE);
                            backButton.setImageResource(R.drawable.ic_arrow_back);
                            backButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (webView.canGoBack())
                                        showHomeWithDrawer();
                                }
                            });
                        } else {
                            // Any other page restores the menu icon, and both the button and its
                            // layout toggle the drawer.
                            backButton.setImageResource(R.drawable.ic_menu);
                            backButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    toggleDrawer();
                                }
                            });
                            backButtonLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    toggleDrawer();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When a page finishes, the WebView replaces the progress bar and fragment
                // container. A hideMenuBar of "true" hides the toolbar and back controls;
                // otherwise the toolbar and menu icon come back.
                progressBar.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (hideMenuBar.contentEquals("true")) {
                    toolbar.setVisibility(View.GONE);
                    hamburgerLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    backButtonLayout.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    hamburgerLayout.setVisibility(View.VISIBLE);
                    backButton.setImageResource(R.drawable.ic_menu);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Both the container and the WebView stay hidden while the page loads, so only the
                // progress bar shows.
                progressBar.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webViewArg, String url) {
                webViewArg.loadUrl(url);

                // Links that do not contain the app's host get the back-button chain attached and
                // are also handed to a chooser so another app can open them; returning true tells
                // the WebView the app handled them, while links on the app's host return false.
                if (url == null || !url.toLowerCase().contains(ViewUtils.getLocalizedString(appContext, R.string.BASE_WITHOUT_HTTP))) {
                    backButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (webView.canGoBack()) {
                                if (isSearchOpen) {
                                    isSearchOpen = Boolean.FALSE;
                                    showHomeWithDrawer();
                                } else if (fromAllDeals) {
                                    fromAllDeals = Boolean.FALSE;
                                    showAllDeals();
                                } else if (fromCoupons) {
                                    fromCoupons = Boolean.FALSE;
                                    showCouponsFragment();
                                } else if (fromForum) {
                                    fromForum = Boolean.FALSE;
                                    showForumFragment();
                                } else if (fromCategory) {
                                    fromCategory = Boolean.FALSE;
                                    showCategoryFragment();
                                } else if (fromCategoryList) {
                                    fromCategoryList = Boolean.FALSE;
                                    showCategoryListFragment();
                                } else {
                                    if (webView.getUrl().contains("/d/") || webView.getUrl().contains("www.facebook.com") || webView.getUrl().contains("twitter.com") || webView.getUrl().contains("accounts.google.com")) {
                                        webView.goBack();
                                    } else {
                                        showHomeWithDrawer();
                                    }
                                }
                            } else {
                                showHomeWithDrawer();
                            }
                        }
                    });

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(Intent.createChooser(i, "Complete Action Using"));

                    return true;
                } else {
                    return false;
                }
            }

        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, and only while the WebView has history;
                // returning false lets the activity's onBackPressed handle the key.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                if (!webView.canGoBack()) {
                    return false;
                }

                WebView webView = (WebView) v;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (webView.canGoBack()) {
                            // Social sign-in pages always step back in history first; after those,
                            // the same "from" flags as the back button are checked, then detail
                            // and composer pages step back.
                            if (webView.getUrl().contains("www.facebook.com")) {
                                webView.goBack();
                                return true;
                            } else if (webView.getUrl().contains("m.facebook.com")) {
                                webView.goBack();
                                return true;
                            } else if (webView.getUrl().contains("twitter.com")) {
                                webView.goBack();
                                return true;
                            } else if (webView.getUrl().contains("accounts.google.com")) {
                                webView.goBack();
                                return true;
                            } else if (isSearchOpen) {
                                isSearchOpen = Boolean.FALSE;
                                showHomeWithDrawer();
                                return true;
                            } else if (fromAllDeals) {
                                fromAllDeals = Boolean.FALSE;
                                showAllDeals();
                                return true;
                            } else if (fromCoupons) {
                                fromCoupons = Boolean.FALSE;
                                showCouponsFragment();
                                return true;
                            } else if (fromForum) {
                                fromForum = Boolean.FALSE;
                                showForumFragment();
                                return true;
                            } else if (fromCategory) {
                                fromCategory = Boolean.FALSE;
                                showCategoryFragment();
                                return true;
                            } else if (fromCategoryList) {
                                fromCategoryList = Boolean.FALSE;
                                showCategoryListFragment();
                                return true;
                            } else if (webView.getUrl().contains("/d/")) {
                                webView.goBack();
                                return true;
                            } else if (webView.getUrl().contains(ViewUtils.getLocalizedString(appContext, R.string.NEWDEAL_COMPOSER_LAST_PART))) {
                                webView.goBack();
                                return true;
                            }
                        }
                }
                return false;
            }
        });

        // Restores the saved session and remember cookies for the base URL before loading it, so
        // the page opens with the stored login.
        if (cookieHeader != null && rememberCookie != null) {
            mCookieManager.setCookie(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL), cookieHeader);
            mCookieManager.setCookie(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL), rememberCookie);
            webView.loadUrl(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL));
            hamburgerLayout.setVisibility(View.GONE);
        }
        // A stored user id other than "0" means a saved web login: the drawer shows LOGOUT and the
        // saved token is set as a cookie before the base URL loads.
        if (!userId.equalsIgnoreCase("0")) {
            navigationView.getMenu().findItem(3).setTitle("LOGOUT");
            mCookieManager.setCookie(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL), webCookie);
            webView.loadUrl(ViewUtils.getLocalizedString(appContext, R.string.BASE_URL));
            hamburgerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside. Both buttons dismiss it and
     * finish this activity; "Update" first opens the given URL in another app.
     */
    @Override
    public void onUpdateRequired(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New version available");
        builder.setCancelable(false);
        builder.setMessage("To continue using app please update app to latest version");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openInBrowser(url);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Routes ApiClient results by request code. 1022 stores the login token and user id in
     * "WebCookie", which loadWebUrl reads back as "Cookie" and "User_id", and sets the drawer
     * title. 1019 passes a non-null result to forumFragment. 1013 saves any returned filter tags
     * and then refreshes the config; 1056 refreshes only when the config carries stores. 1047,
     * 1024 and every other code change nothing.
     */
    @Override
    public void onSuccess(int requestCode, AppBeanData object) {
        if (requestCode == 1022) {
            GetLogin loginObj = (GetLogin) object;
            if (loginObj.getUser_id() != null) {
                webCookiePrefs = getSharedPreferences("WebCookie", MODE_PRIVATE);
                webCookieEditor = webCookiePrefs.edit();
                webCookieEditor.putString("Cookie", loginObj.getToken());
                webCookieEditor.putString("User_id", loginObj.getUser_id());
                webCookieEditor.commit();
            }
            // A null user id in the login result sets the entry back to LOGIN/SIGNUP.
            if (loginObj.getUser_id() != null) {
                navigationView.getMenu().findItem(3).setTitle("LOGOUT");
            } else {
                navigationView.getMenu().findItem(3).setTitle("LOGIN/SIGNUP");
            }
        } else if (requestCode == 1019 && object != null) {
            forumFragment.onDiscussionsLoaded(object);
        } else {
            if (requestCode == 1013) {
                FilterTag filter = (FilterTag) object;
                // A 1013 result without data still falls through to refreshAppConfig below.
                if (filter.getData() != null)
                    ViewUtils.setFilters(filter.getData());
            } else {
                if (requestCode == 1047) {
                    SearchMainModel obj = (SearchMainModel) object;
                    return;
                }
                if (requestCode == 1024) {
                    AllDealVO obj = (AllDealVO) object;
                    return;
                }
                if (requestCode != 1056 || ((AppConfigMain) object).getStores() == null) {
                    return;
                }
            }
            refreshAppConfig();
        }
    }

    /**
     * Shows the count of unread rows from the notification DAO in the toolbar badge, hiding the
     * badge at zero. Any failure, such as the database not being open yet, is logged and the badge
     * is left as it was.
     */
    public void updateCartBadge() {
        try {
            int cartCount = ViewUtils.database.getNotificationDao2().countUnread();

            if (cartCount != 0) {
                badgeCountText.setVisibility(View.VISIBLE);
                badgeCountText.setText(String.valueOf(cartCount));
            } else {
                badgeCountText.setVisibility(View.GONE);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Volley failures reported to this listener leave the screen as it is.
     */
    @Override
    public void onError(VolleyError volleyError) {

    }

    /**
     * Static so request code outside the activity can stop the spinner; it checks for null because
     * it may run before onCreate sets progressBar.
     */
    public static void onServerError() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Posts the store-config request with request code 1056; the query carries the device type and
     * the app's version code, and onSuccess handles the result.
     */
    public void fetchStoreConfig() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient apiClient = ApiClient.getInstance();
                apiClient.getAppConfig(LanlaTraBaseAction.this, 1056, ViewUtils.getLocalizedString(appContext, R.string.STORE_CONFIG_URL) + "?device_type=android&version=" + ViewUtils.getVersionCode(appContext), LanlaTraBaseAction.this);
            }
        });
    }

    /**
     * Chooses the screen to return to. It resets the chrome, looks up every known fragment tag,
     * closes the drawer if it is open, then walks a fixed order of checks on those tags and on
     * static flags owned by the screens. Checks that switch screen return; the rest fall through
     * to showHomeAndDrawerSetup. Branch order matters: moving a check changes which screen wins
     * when several tags or flags are set at once.
     */
    @Override
    public void onBackPressed() {
        // The blur-behind window flag is added on every back press.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        progressBar.setVisibility(View.GONE);
        searchView.clearFocus();
        webView.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        hamburgerLayout.setVisibility(View.GONE);
        // All lookups happen before any transaction below, so they describe the screen showing
        // when the press arrived.
        Fragment notificationListTag = fragmentManagerCompat.findFragmentByTag("dealAlertFragment");
        Fragment productBrandFragment = fragmentManagerCompat.findFragmentByTag("productDetailFragment");
        Fragment webAllDealFragment = fragmentManagerCompat.findFragmentByTag("allDealWebFragment");
        Fragment forumTagFragment = fragmentManagerCompat.findFragmentByTag("forumFragment");
        Fragment webCouponsFragment = fragmentManagerCompat.findFragmentByTag("couponsWebFragment");
        Fragment allDealTagFragment = fragmentManagerCompat.findFragmentByTag("newAllDealFragment");
        Fragment childCatFragment = fragmentManagerCompat.findFragmentByTag("newDealFragment");
        Fragment categoryListTag = fragmentManagerCompat.findFragmentByTag("CategoryListDrawerFragment");
        Fragment storeFragment = fragmentManagerCompat.findFragmentByTag("storeListFragment");
        Fragment allDealStoreTAg = fragmentManagerCompat.findFragmentByTag("allDealStoreListFragment");
        Fragment noDataFragment = fragmentManagerCompat.findFragmentByTag("noSeacrhDataFragment");
        Fragment storeDrawerFragment = fragmentManagerCompat.findFragmentByTag("Detail_Store_Drawer");
        Fragment couponFragment = fragmentManagerCompat.findFragmentByTag("couponFragment");
        Fragment storeCouponList = fragmentManagerCompat.findFragmentByTag("couponStoreFragment");
        Fragment searchTagFragment_noData = fragmentManagerCompat.findFragmentByTag("noData_Fragment");
        Fragment noDataFragmentAllDeal = fragmentManagerCompat.findFragmentByTag("noDataAlldeal");
        Fragment detailAllDealTag2 = fragmentManagerCompat.findFragmentByTag("productDetailAllDealFragment");
        Fragment detailForumFragment = fragmentManagerCompat.findFragmentByTag("prodectDetailForumFragment");
        Fragment detailCouponFragment = fragmentManagerCompat.findFragmentByTag("prodectDetailCouponFragment");
        Fragment fragmentTagDetailCategory = fragmentManagerCompat.findFragmentByTag("categoryAllDealFragment");
        Fragment detailCategoryChildTag = fragmentManagerCompat.findFragmentByTag("productDetailADCategoryFragment");
        Fragment detailAllDealStoreTag = fragmentManagerCompat.findFragmentByTag("storeAllDealFragment");
        Fragment detailStoreFragment = fragmentManagerCompat.findFragmentByTag("productDetailADStoreFragment");
        Fragment detailSearch_ProductDetail = fragmentManagerCompat.findFragmentByTag("searchProductFragment");
        Fragment detailCategoryFilter = fragmentManagerCompat.findFragmentByTag("categoryFilterFragment");
        Fragment detailPriceFilter = fragmentManagerCompat.findFragmentByTag("priceFilterFragment");
        fragmentManagerCompat.findFragmentByTag("PriceDropFilterFragment");
        Fragment priceDropCommonFilter = fragmentManagerCompat.findFragmentByTag("priceDropCommonFilterFragment");
        Fragment priceDropFromNoDataFragment = fragmentManagerCompat.findFragmentByTag("noResultForPriceDropFragment");
        Fragment webStoreListFragment = fragmentManagerCompat.findFragmentByTag("productBrandSpecificFragment");
        Fragment allDealFragmetnRedirectionFromProductDetail = fragmentManagerCompat.findFragmentByTag("allDealFilterFragment");
        Fragment commonFilterFragment = fragmentManagerCompat.findFragmentByTag("newCommonFilterFragment");
        Fragment nativeProductDetailfragment = fragmentManagerCompat.findFragmentByTag("productDetailNativeFragment");
        Fragment nativeProductDetailfromBranner = fragmentManagerCompat.findFragmentByTag("bannerDetailNativeFragment");
        Fragment nativeHomeFragment = fragmentManagerCompat.findFragmentByTag("testHomeFragment");
        Fragment newResfreshProductDetailFromSearch = fragmentManagerCompat.findFragmentByTag("searchProductFragment");
        Fragment newSuggesionFRagment = fragmentManagerCompat.findFragmentByTag("suggestionFragment");
        Fragment searchFRagmnetFragment = fragmentManagerCompat.findFragmentByTag("dealsFragmentForSearch");
        Fragment newSearchFragmentTag = fragmentManagerCompat.findFragmentByTag("newSearchFragment_for_suggesion");
        Fragment couponforSearch = fragmentManagerCompat.findFragmentByTag("couponforsearch");
        Fragment noSeacrhDAtaFragment = fragmentManagerCompat.findFragmentByTag("notificationFragment");
        Fragment notificationFragmentTag = fragmentManagerCompat.findFragmentByTag("notificationCategoryTreeZero");
        Fragment settingsFragmentTag = fragmentManagerCompat.findFragmentByTag("SettingsFragment");
        Fragment newDisCussionDetailFragmentTag = fragmentManagerCompat.findFragmentByTag("newDiscussionForumFragment");
        Fragment newFilterFragment = fragmentManagerCompat.findFragmentByTag("newSearchFilterFragment");

        // This local drawer shadows the static drawerLayout field and is looked up afresh from the
        // layout.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // every branch that does not return ends on the home screen below
            if (notificationListTag == null) {
                FragmentTransaction transaction;
                if (nativeProductDetailfragment == null) {
                    // The web-backed all-deals and coupon screens always return to home with the
                    // drawer.
                    if (webAllDealFragment != null || webCouponsFragment != null) {
                        webView.canGoBack();
                        showHomeWithDrawer();
                        return;
                    }
                    // A showing search-product screen is handled by the else branch further down,
                    // which looks at SearchProductFragment's flags.
                    if (newResfreshProductDetailFromSearch == null) {
                        // When SearchFragment.backToHomeSetup is set, every check below is skipped
                        // and back ends in showHomeAndDrawerSetup.
                        if (!SearchFragment.backToHomeSetup) {
                            if (nativeProductDetailfromBranner != null) {
                                showHomeFragmentSimple();
                                return;
                            }
                            if (newDisCussionDetailFragmentTag != null) {
                                showForumFragment();
                                return;
                            }
                            // Search returns to where it was opened, checking in order: the drawer
                            // category list, the product search, the deal detail, otherwise home.
                            if (newSearchFragmentTag != null) {
                                if (SearchFragment.fromCategoryListDrawer) {
                                    CategoryListFragment categoryList = new CategoryListFragment();
                                    if (SearchFragment.arguments != null) {
                                        SearchFragment.arguments = null;
                                    }
                                    SearchFragment.fromCategoryListDrawer = false;
                                    bottomNavigation.setVisibility(View.VISIBLE);
                                    toolbar.setVisibility(View.VISIBLE);
                                    transaction = fragmentManagerCompat.beginTransaction();
                                    transaction.replace(R.id.frameContainer, categoryList, "CategoryListDrawerFragment");
                                    transaction.commit();
                                    return;
                                }
                                if (SearchFragment.fromProductFragment) {
                                    Fragment searchProduct = new SearchProductFragment();
                                    searchProduct.setArguments(SearchFragment.arguments);
                                    transaction = fragmentManagerCompat.beginTransaction();
                                    transaction.replace(R.id.frameContainer, searchProduct, "searchProductFragment");
                                    transaction.commit();
                                    return;
                                }
                                if (SearchFragment.fromDealDetailFragment) {
                                    showProductDetail(SearchFragment.arguments);
                                    return;
                                }
                                toolbar.setVisibility(View.VISIBLE);
                                searchView.setVisibility(View.GONE);
                                searchViewLayout.setVisibility(View.GONE);
                                showHomeFragmentSimple();
                                return;
                            }
                            if (nativeHomeFragment != null) {
                                // On the first home page, back finishes the activity; on any other
                                // page, showHomeFragmentSimple rebuilds home so the user lands on
                                // the first page.
                                if (((TestHomeFragment) nativeHomeFragment).viewPager.getCurrentItem() == 0) {
                                    finish();
                                    return;
                                }
                                showHomeFragmentSimple();
                                return;
                            }
                            if (productBrandFragment != null) {
                                webView.setVisibility(View.GONE);
                                fragmentContainer.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.VISIBLE);
                                hamburgerLayout.setVisibility(View.GONE);
                                // With web history, search mode keeps the current screen (clearing
                                // webBackPending if set), and social sign-in pages without "/d/"
                                // step back in history; any other case returns home with the
                                // drawer.
                                if (webView.canGoBack()) {
                                    if (isSearchOpen) {
                                        if (webBackPending) {
                                            webBackPending = Boolean.FALSE;
                                            webView.setVisibility(View.GONE);
                                            fragmentContainer.setVisibility(View.VISIBLE);
                                            hamburgerLayout.setVisibility(View.GONE);
                                        }
                                        return;
                                    }
                                    if (!webView.getUrl().contains("/d/") && (webView.getUrl().contains("www.facebook.com")
                                            || webView.getUrl().contains("twitter.com")
                                            || webView.getUrl().contains("accounts.google.com"))) {
                                        webView.goBack();
                                        return;
                                    }
                                }
                                showHomeWithDrawer();
                                return;
                            }
                            if (allDealTagFragment != null) {
                                // allDealsReturnHome is consumed here and back falls through to
                                // home setup; otherwise a list opened from a dynamic category
                                // returns to the category list.
                                if (allDealsReturnHome) {
                                    allDealsReturnHome = Boolean.FALSE;
                                } else {
                                    if (AllDealFragment3.dynamicCategory) {
                                        CategoryListFragment categoryList = new CategoryListFragment();
                                        transaction = fragmentManagerCompat.beginTransaction();
                                        transaction.replace(R.id.frameContainer, categoryList, "CategoryListDrawerFragment");
                                        transaction.commit();
                                        return;
                                    }
                                    searchView.clearFocus();
                                    searchView.setVisibility(View.GONE);
                                    searchViewLayout.setVisibility(View.GONE);
                                }
                            } else if (noSeacrhDAtaFragment == null) {
                                if (notificationFragmentTag != null) {
                                    notificationFragment = new CategoryNotificationFragment();
                                    transaction = fragmentManagerCompat.beginTransaction();
                                    transaction.replace(R.id.frameContainer, notificationFragment, "notificationFragment");
                                    transaction.commit();
                                    return;
                                }
                                if (newSuggesionFRagment != null) {
                                    // Until SuggestionFragment reports it is initialised, back
                                    // presses on the suggestion screen are ignored.
                                    if (!SuggestionFragment.initialized) {
                                        return;
                                    }
                                    searchView.setVisibility(View.GONE);
                                    searchViewLayout.setVisibility(View.GONE);
                                    showHomeFragmentSimple();
                                    return;
                                }
                                // With the forum showing, the search view is closed and back falls
                                // through to home setup.
                                if (forumTagFragment == null) {
                                    if (childCatFragment != null) {
                                        // This flag belongs to the ProductDetailFragment in the
                                        // thedealappmfragments package, the one loadDealPage opens
                                        // under "newDealFragment".
                                        if (com.lanlatra.lanlatra.thedealappmfragments.ProductDetailFragment.fromForumClick) {
                                            showForumFragment();
                                            return;
                                        }
                                        showHomeWithDrawer();
                                        return;
                                    }
                                    if (allDealStoreTAg != null) {
                                        if (storeListFromAllDeals) {
                                            showAllDeals();
                                            return;
                                        }
                                        showHomeWithDrawer();
                                        return;
                                    }
                                    if (storeFragment != null) {
                                        showHomeWithDrawer();
                                        return;
                                    }
                                    if (categoryListTag != null) {
                                        if (categoryFromAllDeals) {
                                            showAllDeals();
                                            return;
                                        }
                                        showHomeWithDrawer();
                                        return;
                                    }
                                    if (noDataFragment != null || storeDrawerFragment != null) {
                                        showHomeWithDrawer();
                                        return;
                                    }
                                    // This local shadows the couponFragment field and holds the
                                    // fragment tagged "couponFragment"; when that screen shows,
                                    // back falls through to home setup.
                                    if (couponFragment == null) {
                                        if (storeCouponList != null) {
                                            showCouponsFragment();
                                            return;
                                        }
                                        if (searchTagFragment_noData != null) {
                                            // When fromForum is set and fromHome is not, the forum
                                            // transaction is followed by showCouponsFragment, so
                                            // the coupon list replaces the forum; with fromHome
                                            // set, home wins.
                                            if (NoDataFragment.fromForum) {
                                                webView.setVisibility(View.GONE);
                                                hamburgerLayout.setVisibility(View.GONE);
                                                fragmentContainer.setVisibility(View.VISIBLE);
                                                toolbar.setVisibility(View.VISIBLE);
                                                appLogo.setVisibility(View.GONE);
                                                notificationBadgeLayout.setVisibility(View.GONE);
                                                titleText.setVisibility(View.VISIBLE);
                                                titleText.setText(R.string.forum);
                                                cartLogo.setVisibility(View.VISIBLE);
                                                bottomNavigation.setVisibility(View.VISIBLE);
                                                FragmentTransaction forumTransaction = fragmentManagerCompat.beginTransaction();
                                                forumTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                                                forumTransaction.replace(R.id.frameContainer, forumFragment, "forumFragment");
                                                forumTransaction.commit();
                                            }
                                            if (NoDataFragment.fromHome) {
                                                toolbar.setVisibility(View.VISIBLE);
                                                appLogo.setVisibility(View.GONE);
                                                notificationBadgeLayout.setVisibility(View.GONE);
                                                cartLogo.setVisibility(View.VISIBLE);
                                                searchView.setVisibility(View.GONE);
                                                searchViewLayout.setVisibility(View.GONE);
                                                showHomeFragmentSimple();
                                                return;
                                            }
                                            showCouponsFragment();
                                            return;
                                        }
                                        if (noDataFragmentAllDeal != null) {
                                            appLogo.setVisibility(View.GONE);
                                            notificationBadgeLayout.setVisibility(View.GONE);
                                            titleText.setVisibility(View.VISIBLE);
                                            titleText.setText(R.string.alldeals);
                                            cartLogo.setVisibility(View.VISIBLE);
                                            Fragment allDeals = new AllDealFragment3();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("loadForFirst", true);
                                            allDeals.setArguments(bundle);
                                            transaction = fragmentManagerCompat.beginTransaction();
                                            transaction.replace(R.id.frameContainer, allDeals, "newAllDealFragment");
                                            transaction.commit();
                                            return;
                                        }
                                        if (detailAllDealTag2 != null) {
                                            showAllDeals();
                                            return;
                                        }
                                        if (fromAllDeals) {
                                            fromAllDeals = Boolean.FALSE;
                                            showAllDeals();
                                            return;
                                        }
                                        if (detailCouponFragment != null) {
                                            showCouponsFragment();
                                            return;
                                        }
                                        if (detailCategoryChildTag != null) {
                                            showCategoryFragment();
                                            return;
                                        }
                                        if (detailStoreFragment != null) {
                                            showCategoryListFragment();
                                            return;
                                        }
                                        if (detailForumFragment != null) {
                                            showForumFragment();
                                            return;
                                        }
                                        // && binds tighter than ||, so this reads: the category
                                        // tag is present with no category child detail, or the
                                        // store deal fragment is present.
                                        if (fragmentTagDetailCategory != null && detailCategoryChildTag == null || detailAllDealStoreTag != null) {
                                            showHomeWithDrawer();
                                            return;
                                        }
                                        if (allDealFragmetnRedirectionFromProductDetail != null) {
                                            showAllDeals();
                                            return;
                                        }
                                        // With the common filter showing, back opens all deals
                                        // unless FilterFragment.switchPopup is set, in which case
                                        // it falls through to home setup.
                                        if (commonFilterFragment == null) {
                                            if (detailCategoryFilter != null) {
                                                // Each back press on the category filter flips the
                                                // shared filterToggled flag before returning to
                                                // search.
                                                if (!CategoryListFragment.filterToggled) {
                                                    CategoryListFragment.filterToggled = true;
                                                } else {
                                                    CategoryListFragment.filterToggled = false;
                                                }
                                                searchView.clearFocus();
                                                showSearchFragment();
                                                return;
                                            }
                                            if (webStoreListFragment != null) {
                                                showHomeWithDrawer();
                                                return;
                                            }
                                            if (SearchFragment.backToHome) {
                                                if (SearchFragment.arguments != null) {
                                                    SearchFragment.arguments = null;
                                                }
                                                SearchFragment.backToHome = false;
                                                bottomNavigation.setVisibility(View.VISIBLE);
                                                toolbar.setVisibility(View.VISIBLE);
                                                showHomeFragmentSimple();
                                                return;
                                            }
                                            if (settingsFragmentTag != null) {
                                                toolbar.setVisibility(View.VISIBLE);
                                                searchView.setVisibility(View.GONE);
                                                searchViewLayout.setVisibility(View.GONE);
                                                showHomeFragmentSimple();
                                                return;
                                            }
                                            if (receivedNotificationFragment != null) {
                                                toolbar.setVisibility(View.VISIBLE);
                                                searchView.setVisibility(View.GONE);
                                                searchViewLayout.setVisibility(View.GONE);
                                                showHomeFragmentSimple();
                                                return;
                                            }
                                            if (SearchFragment.fromCategoryListDrawer) {
                                                CategoryListFragment categoryList = new CategoryListFragment();
                                                if (SearchFragment.arguments != null) {
                                                    SearchFragment.arguments = null;
                                                }
                                                SearchFragment.fromCategoryListDrawer = false;
                                                bottomNavigation.setVisibility(View.VISIBLE);
                                                toolbar.setVisibility(View.VISIBLE);
                                                transaction = fragmentManagerCompat.beginTransaction();
                                                transaction.replace(R.id.frameContainer, categoryList, "CategoryListDrawerFragment");
                                                transaction.commit();
                                                return;
                                            }
                                            // The price filter only flips filterToggled and stays
                                            // on screen.
                                            if (detailPriceFilter != null) {
                                                if (!CategoryListFragment.filterToggled) {
                                                    CategoryListFragment.filterToggled = true;
                                                } else {
                                                    CategoryListFragment.filterToggled = false;
                                                }
                                                searchView.clearFocus();
                                                return;
                                            }
                                            if (detailSearch_ProductDetail != null) {
                                                bottomNavigation.setVisibility(View.VISIBLE);
                                                fragmentContainer.setVisibility(View.VISIBLE);
                                                // With filterToggled set, only
                                                // PriceDropsFragment.backToHome leaves the screen.
                                                // Otherwise backToHome goes home, a screen not
                                                // opened from a price drop goes home only if
                                                // SearchProductFragment.backToHome is set, and one
                                                // opened from a price drop returns to the price-drop
                                                // list.
                                                if (CategoryListFragment.filterToggled) {
                                                    if (!PriceDropsFragment.backToHome) {
                                                        return;
                                                    }
                                                    PriceDropsFragment.backToHome = Boolean.FALSE;
                                                    showHomeWithDrawer();
                                                    return;
                                                }
                                                if (PriceDropsFragment.backToHome) {
                                                    PriceDropsFragment.backToHome = Boolean.FALSE;
                                                    showHomeWithDrawer();
                                                    return;
                                                }
                                                if (!PriceDropFragment.openedFromPriceDrop) {
                                                    if (SearchProductFragment.backToHome) {
                                                        showHomeWithDrawer();
                                                        return;
                                                    }
                                                    return;
                                                }
                                                if (priceDropFragment == null) {
                                                    priceDropFragment = new PriceDropFragment();
                                                }
                                                transaction = fragmentManagerCompat.beginTransaction();
                                                transaction.replace(R.id.frameContainer, priceDropFragment, "PriceDropFilterFragment");
                                                transaction.commit();
                                                return;
                                            }
                                            // priceDropFragment is the static instance from
                                            // showPriceDrop; the common filter writes its
                                            // arguments back into that same fragment.
                                            Fragment currentPriceDrop = priceDropFragment;
                                            if (priceDropCommonFilter != null) {
                                                currentPriceDrop.setArguments(PriceDropCommonFilterFragment.filterArgs);
                                                transaction = fragmentManagerCompat.beginTransaction();
                                                transaction.replace(R.id.frameContainer, priceDropFragment, "PriceDropFilterFragment");
                                                transaction.commit();
                                                return;
                                            }
                                            // With no price-drop instance and no no-results
                                            // screen, the last checks route to search; when
                                            // nothing matches, the default activity back behaviour
                                            // runs.
                                            if (currentPriceDrop == null) {
                                                if (priceDropFromNoDataFragment == null) {
                                                    if (SearchProductFragment.ignoreBack) {
                                                        SearchProductFragment.ignoreBack = false;
                                                        return;
                                                    }
                                                    if (couponforSearch != null) {
                                                        if (CouponSuggestionFragment.backToSearch) {
                                                            CouponSuggestionFragment.backToSearch = Boolean.FALSE;
                                                            showSearchFragment();
                                                            return;
                                                        }
                                                        return;
                                                    }
                                                    if (searchFRagmnetFragment != null) {
                                                        if (AllDealFragment2.fromDealsSuggestion) {
                                                            AllDealFragment2.fromDealsSuggestion = Boolean.FALSE;
                                                            showSearchFragment();
                                                            return;
                                                        }
                                                        return;
                                                    }
                                                    if (newFilterFragment != null) {
                                                        showSearchFragment();
                                                        return;
                                                    }
                                                    super.onBackPressed();
                                                    return;
                                                }
                                                // Leaving the no-results screen clears
                                                // openedFromPriceDrop and opens a fresh price-drop
                                                // list with "loadForFirst".
                                                PriceDropFragment.openedFromPriceDrop = false;
                                                Fragment newPriceDrop = new PriceDropFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("loadForFirst", true);
                                                newPriceDrop.setArguments(bundle);
                                                transaction = fragmentManagerCompat.beginTransaction();
                                                transaction.replace(R.id.frameContainer, newPriceDrop, "PriceDropFilterFragment");
                                                transaction.commit();
                                                return;
                                            }
                                        } else if (!FilterFragment.switchPopup) {
                                            showAllDeals();
                                            return;
                                        }
                                    }
                                } else {
                                    searchView.clearFocus();
                                    searchView.setVisibility(View.GONE);
                                    searchViewLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A product search opened from the price-drop filter returns to the static
                        // price-drop fragment, reapplying PriceDropFragment.arguments when
                        // present.
                        if (SearchProductFragment.fromPdFilter) {
                            Bundle bundle = PriceDropFragment.arguments;
                            if (bundle != null) {
                                priceDropFragment.setArguments(bundle);
                            }
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frameContainer, priceDropFragment, "PriceDropFilterFragment");
                            transaction.commit();
                            return;
                        }
                        // A search opened from the detail dialog reopens the detail with the
                        // arguments ProductDetailFragment saved.
                        if (SearchProductFragment.fromDetailDialog) {
                            extras.putBoolean("fromDetailDialog", true);
                            Fragment productDetail = new ProductDetailFragment();
                            Bundle savedArguments = ProductDetailFragment.savedArguments;
                            if (savedArguments != null) {
                                productDetail.setArguments(savedArguments);
                            }
                            productDetail.setArguments(ProductDetailFragment.savedArguments);
                            FragmentTransaction detailTransaction = getSupportFragmentManager().beginTransaction();
                            detailTransaction.replace(R.id.frameContainer, productDetail, "productDetailNativeFragment");
                            detailTransaction.commit();
                            return;
                        }
                        // Without backToHome the search returns to search or home; with it, the
                        // flag is cleared and back falls through to home setup.
                        if (!SearchProductFragment.backToHome) {
                            if (SearchProductFragment.fromSearchFragment) {
                                searchView.clearFocus();
                                bottomNavigation.setVisibility(View.VISIBLE);
                                showSearchFragment();
                                return;
                            }
                            showHomeFragmentSimple();
                            return;
                        }
                        SearchProductFragment.backToHome = false;
                    }
                } else {
                    // Leaving a product detail strips the notification extras from the intent, so
                    // the handleIntent call from onResume does not reopen the same product.
                    getIntent().removeExtra("fromNotification");
                    getIntent().removeExtra("SingleNotification");
                    getIntent().removeExtra("productId");
                    getIntent().removeExtra("URL");
                    getIntent().replaceExtras(new Bundle());
                    Bundle bundle = extras;
                    if (bundle != null) {
                        bundle.clear();
                    }
                    // ProductDetailFragment's return flags are checked in a fixed order; the first
                    // set flag chooses the screen.
                    if (ProductDetailFragment.backToHome) {
                        showHomeWithDrawer();
                        return;
                    }
                    if (ProductDetailFragment.backToAllDeals) {
                        showAllDeals();
                        return;
                    }
                    if (ProductDetailFragment.backToReceivedNotifications) {
                        showReceivedNotifications();
                        return;
                    }
                    if (ProductDetailFragment.backToSearchDeals) {
                        webView.setVisibility(View.GONE);
                        hamburgerLayout.setVisibility(View.GONE);
                        fragmentContainer.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                        bottomNavigation.setVisibility(View.VISIBLE);
                        notificationBadgeLayout.setVisibility(View.GONE);
                        appLogo.setVisibility(View.GONE);
                        cartLogo.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(R.string.alldeals);
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, searchFRagmnetFragment, "dealsFragmentForSearch");
                        transaction.commit();
                        return;
                    }
                    // With backToHomeSetup set, back falls through to home setup; with no flag set
                    // at all, the press is ignored.
                    if (!ProductDetailFragment.backToHomeSetup) {
                        if (ProductDetailFragment.backToForum) {
                            showForumFragment();
                            return;
                        }
                        if (ProductDetailFragment.backToProfile) {
                            ViewUtils.openProfile(this);
                            return;
                        }
                        if (ProductDetailFragment.backToCouponSearch) {
                            try {
                                // Recreates the coupon suggestion screen if it is no longer
                                // attached, restoring its saved arguments.
                                if (couponforSearch == null) {
                                    couponforSearch = new CouponSuggestionFragment();
                                }
                                Bundle couponArguments = CouponSuggestionFragment.savedArguments;
                                if (couponArguments != null) {
                                    couponforSearch.setArguments(couponArguments);
                                }
                                FragmentTransaction couponTransaction = fragmentManagerCompat.beginTransaction();
                                couponTransaction.replace(R.id.frameContainer, couponforSearch, "couponforsearch");
                                couponTransaction.commit();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        if (ProductDetailFragment.backToCoupons) {
                            showCouponsFragment();
                            return;
                        }
                        if (ProductDetailFragment.backToSearch) {
                            searchView.clearFocus();
                            bottomNavigation.setVisibility(View.VISIBLE);
                            showSearchFragment();
                            return;
                        }
                        if (!ProductDetailFragment.backToHomeScreen) {
                            return;
                        }
                        showHomeFragmentSimple();
                        return;
                    }
                }
            } else {
                // This branch runs only when the deal-alert list is showing: a hidden search view
                // goes home, a visible one is closed first.
                if (searchView.getVisibility() != View.VISIBLE) {
                    showHomeFragmentSimple();
                    return;
                }
                searchView.clearFocus();
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
            }
            showHomeAndDrawerSetup();
        }
    }

    /**
     * Builds the activity in a fixed order: content view, base URLs, the update check and the icon
     * font, then login state, cookies and the views. After that it handles the intent, attaches
     * the search listener, requests the store config and filters, and finally builds the menus.
     * Failures inside each try block are logged so later steps still run, and a failed config load
     * shows home.
     */
    @Override
    @SuppressLint("HardwareIds")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        setContentView(R.layout.native_home_layout);
        try {
            baseUrl = ViewUtils.getLocalizedString(appContext, R.string.BASE_URL);
            composerBaseUrl = ViewUtils.getLocalizedString(appContext, R.string.NEWDEAL_COMPOSER);
            ViewUtils.openAutoStartSettings(appContext);
            // The receiver matches this action string case-insensitively and then shows the
            // troubleshoot dialog.
            notificationFilter = new IntentFilter("test Notification sample");
            notificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase("test Notification sample")) {
                        ViewUtils.notifyTroubleshootDialog(getResources().getString(R.string.fa_selected), getResources().getColor(R.color.coupondesc));
                    }
                }
            };
            ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            UpdateChecker.UpdateCheckBuilder builder = UpdateChecker.builder(this);
            builder.setListener(this);
            builder.checkForUpdate(appContext, manager);

            // The font must be loaded before initViews, which applies it to the notification icon.
            iconTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/fontawesome-webfont.ttf");

            getWindowManager();
            ViewUtils.initTroubleshootDialog(true);
            try {
                appContext.getSharedPreferences("taglist", MODE_PRIVATE);
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                c.d.a.b_2.c(getApplicationContext(), new c.d.a.d_2() {});
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                webCookieEditor = getSharedPreferences("WebCookie", MODE_PRIVATE).edit();
                loginPrefsAlt = getSharedPreferences("Login", MODE_PRIVATE);
                // Login state, name and avatar are read before initViews, which chooses the drawer
                // header from them.
                loggedInFlag = loginPrefsAlt.getBoolean("hasLoggedIn", false);
                username = loginPrefsAlt.getString("username", null);
                avatarUrl = loginPrefsAlt.getString("avtarurl", null);
                facebookLogin = loginPrefsAlt.getBoolean("loginFB", false);
                loginPrefs = getSharedPreferences("Login", MODE_PRIVATE);
                cookiePrefs = getSharedPreferences("CookieLogin", MODE_PRIVATE);

                loggedIn = loginPrefs.getBoolean("hasLoggedIn", false);

                progressBar = findViewById(R.id.loadmore_progress);
                ViewUtils.loadStoreLogos(appContext);
                // initCookies runs before handleIntent so rememberCookie is set when a share
                // reaches loadDealPage.
                initCookies();

                syncInfoPrefs = appContext.getSharedPreferences("SycnInfoSharedPreferance", MODE_PRIVATE);
                syncInfoPrefs.edit();

                // The default is the text "null", so contains("null") is true when no sync status
                // was ever stored, and the token is synced.
                String isFCMTokenSynced = syncInfoPrefs.getString("FCMSYNCSTATUS", "null");

                initViews();

                if (ViewUtils.getFcmToken(this) != null && isFCMTokenSynced.contains("null")) {
                    ViewUtils.syncFcmToken(getApplicationContext());
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
            handleIntent();
            searchView.setOnQueryTextListener(
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Text of two or more characters opens suggestions unless
                            // isBackHandled is set; "a" does nothing, "ab" shows suggestions, and
                            // each further keystroke commits a new suggestion screen. Any other
                            // text, including an empty one, clears isBackHandled.
                            if (newText.length() > 1 && !isBackHandled) {
                                pendingQuery = newText;
                                showSuggestionFragment();
                            } else if (newText.length() >= 0) {
                                isBackHandled = false;
                            }
                            return false;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Passing false updates the text without submitting it again.
                            searchView.setQuery(query, false);
                            if (query != null && !query.isEmpty()) {
                                // After a submit, the toolbar's navigation icon becomes a back
                                // arrow that runs onBackPressed.
                                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
                                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                });
                                appLogo.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                fragmentContainer.setVisibility(View.VISIBLE);
                                searchQuery = query;
                                Bundle extras = new Bundle();
                                extras.putString("query", searchQuery);
                                showSearchResults(extras);
                            }
                            return false;
                        }
                    }
            );
            hamburgerLayout.setVisibility(View.GONE);
        } catch (Exception err) {
            err.printStackTrace();
        }
        try {
            DataSync.isConfigured(this);
            fetchStoreConfig();
            //If the filter is already saved, just load the views
            if (ViewUtils.getFilters(appContext) != null && ViewUtils.getFilters(appContext).size() != 0) {
                ViewUtils.setFilters(ViewUtils.getFilters(appContext));
            } else {
                //if the filter is not saved yet, fetch the filter first then save it and then load the vews
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient apiClient = ApiClient.getInstance();
                        apiClient.getJsonData(LanlaTraBaseAction.this, 1013, ViewUtils.getLocalizedString(appContext, R.string.TAG_URL), LanlaTraBaseAction.this);
                    }
                });
            }
        } catch (Exception err) {
            // fall back to the home screen when loading the configuration failed
            showHomeFragment();
        }
        // These build nothing when the menu lists are still empty; refreshAppConfig retries on
        // resume and after config responses until they are built.
        buildBottomNavigation();
        buildDrawerMenu();
        // Counts this launch before asking whether the rating prompt should show.
        AppRater.getInstance(this).onAppLaunched();
        AppRater.showRatingIfNeeded(this);
    }

    /**
     * Inflates the toolbar menu and makes the search item toggle the search view; opening it also
     * shows the suggestion screen. Returning false from the click lets the menu's normal handling
     * continue. The search view's close button hides it and returns home.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        final MenuItem item1 = menu.findItem(R.id.menu_search);

        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (searchView.getVisibility() == View.VISIBLE) {
                    searchView.setVisibility(View.GONE);
                    searchViewLayout.setVisibility(View.GONE);
                } else {
                    searchView.setVisibility(View.VISIBLE);
                    searchViewLayout.setVisibility(View.VISIBLE);

                    searchView.setIconifiedByDefault(true);
                    searchView.setFocusable(true);
                    searchView.setIconified(false);
                    searchView.requestFocusFromTouch();
                    showSuggestionFragment();
                }
                return false;
            }
        });
        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                searchViewLayout.setVisibility(View.GONE);
                showHomeFragmentSimple();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Signs out of Firebase Auth, then unregisters the notification receiver after the superclass
     * teardown; System.gc only suggests a collection.
     */
    @Override
    public void onDestroy() {
        FirebaseAuth.getInstance().signOut();
        super.onDestroy();
        setReceiverRegistered(false);
        c.d.a.b_2.b(this);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same refresh steps as onResume while marking the activity as not resumed, and
     * registers the receiver here as well. The home-fragment check limits the repeated intent
     * handling to the home screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = Boolean.FALSE;
        refreshAppConfig();
        updateCartBadge();
        updateVisibilityOnResume();
        setReceiverRegistered(true);
        if (getSupportFragmentManager().findFragmentByTag("testHomeFragment") != null) {
            handleIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Marks the activity resumed, then refreshes the menus, badge and bottom bar visibility. The
     * intent is handled again only while home is showing; handleIntent removing the shared text,
     * and onBackPressed removing the notification extras, keep that from reopening the same
     * content.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = Boolean.TRUE;
        refreshAppConfig();
        updateCartBadge();
        updateVisibilityOnResume();
        setReceiverRegistered(true);
        if (getSupportFragmentManager().findFragmentByTag("testHomeFragment") != null) {
            Log.e("callintentcallresume", "resume called intent ");
            handleIntent();
        }
    }

    /**
     * Opens a deal page in the WebView and a matching ProductDetailFragment. When login is "true"
     * and no remember cookie is stored, it opens login instead. Otherwise it takes the first link
     * from sharedText, URL-encodes it and appends it to the composer URL; with urlLoading true the
     * shared text is cleared first, so moreUrl is loaded instead. rememberCookie must be set by
     * initCookies before this runs.
     */
    public void loadDealPage(boolean urlLoading, String hideMenuBar, String login) {
        progressBar.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        if (rememberCookie.equals("") && login.contentEquals("true")) {
            ViewUtils.openLogin(this);
            progressBar.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            Fragment newDealFragment = new com.lanlatra.lanlatra.thedealappmfragments.ProductDetailFragment();
            Bundle bundle = new Bundle();
            dealPageOpen = Boolean.TRUE;
            // After this, extras is null until handleIntent or initViews sets it again.
            extras = null;
            String[] splitUrl;
            String escapedUrl;
            if (urlLoading)
                sharedText = "";

            if (sharedText.toLowerCase().contains("https")) {

                // Everything after the first "https" up to the next space is kept and "https" is
                // put back in front, so text after the link is dropped.
                splitUrl = sharedText.split("https");

                String url = "https" + splitUrl[1].split(" ")[0];

                try {
                    // Encoding with UTF-8 turns the whole link into one query value, escaping ":"
                    // and "/" so the composer URL stays intact.
                    escapedUrl = URLEncoder.encode(url, "UTF-8");

                    loadWebUrl(composerBaseUrl + escapedUrl, hideMenuBar);
                    bundle.putSerializable("resultUrl", composerBaseUrl + escapedUrl);
                    newDealFragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                    transaction.replace(R.id.frameContainer, newDealFragment, "newDealFragment");
                    transaction.commit();

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

            } else if (sharedText.toLowerCase().contains("http")) {

                // Text with "http" but not "https" is rebuilt with "https" in front, so a plain
                // http link is opened over https.
                splitUrl = sharedText.split("http");

                String url = "https" + splitUrl[1].split(" ")[0];

                try {

                    escapedUrl = URLEncoder.encode(url, "UTF-8");

                    loadWebUrl(composerBaseUrl + escapedUrl, hideMenuBar);
                    bundle.putSerializable("resultUrl", composerBaseUrl + escapedUrl);
                    newDealFragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                    // This branch adds the fragment on top of the container's contents instead of
                    // replacing them.
                    transaction.add(R.id.frameContainer, newDealFragment, "newDealFragment");
                    transaction.commit();

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

            } else {
                // Only empty text, as set when urlLoading is true, loads moreUrl, and the bundle
                // records the menu-bar and login choices for the detail fragment.
                if (sharedText.equals("")) {
                    loadWebUrl(moreUrl, hideMenuBar);
                    bundle.putBoolean("fromMoreClick", true);
                    bundle.putSerializable("resultUrl", moreUrl);
                    bundle.putString("hideMenuBar", hideMenuBar);
                    bundle.putString("loginRequired", login);
                    newDealFragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManagerCompat.beginTransaction();
                    transaction.replace(R.id.frameContainer, newDealFragment, "newDealFragment");
                    transaction.commit();
                }
            }
            // Clearing the shared text keeps a later call from reusing it.
            sharedText = "";
        }
    }
}
