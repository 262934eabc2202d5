/*
 * Loads a URL from the arguments into the host activity's shared WebView, prepares cookies for it,
 * and then adjusts the host's toolbar, menu and back button. onCreateView reads the arguments,
 * inflates a fresh layout and calls setupCookies; then, based on the more/forum flags, the stored
 * remember value and loginRequired, it either opens login or calls loadUrl. loadUrl configures the
 * WebView, starts the load, writes cookies, and installs a WebViewClient. That client blocks link
 * navigation, swaps the progress bar and the WebView during each page load, and fills the request
 * headers on the first resource load that carries a session cookie. Depending on the flags, the
 * back button either restarts LanlaTraBaseAction or returns to the forum fragment.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Shows a page in the shared WebView owned by LanlaTraBaseAction and sets cookies and toolbar
 * state around it. This fragment does not own that WebView, so every setting applied here stays on
 * it for later screens.
 */
public class ProductDetailFragment extends Fragment {
    /**
     * Static, so the WebViewClient callbacks reach the instance created in the latest loadUrl.
     */
    public static CookieSyncManager cookieSyncManager;
    private String cookies;
    /**
     * Taken from CookieManager.getInstance in setupCookies and again in loadUrl.
     */
    private CookieManager cookieManager;
    private SharedPreferences cookiePrefs;
    private Context appContext;
    /**
     * Static, so the value carries into later instances; it is overwritten only when arguments are
     * present.
     */
    public static boolean fromForumClick = false;
    private View rootView;
    private String resultUrl;
    private boolean fromMoreClick = false;
    private String savedCookies;
    /**
     * Starts as the first ';'-separated part of the stored cookie string and is replaced by
     * "flarum_session=..." once that cookie is found during loading.
     */
    private String sessionCookie;
    private String rememberToken;
    private String hideMenuBar;
    private String loginRequired;
    private String deviceToken;
    /**
     * Set once the session cookie is found; after that, onLoadResource returns early for every
     * later resource of this instance.
     */
    private boolean sessionFound = false;
    /**
     * Replaced by ViewUtils.fetchNetworkToken when the session cookie is found, and trimmed before
     * it goes into the header.
     */
    private String secureToken = " ";

    /**
     * Created only when arguments are present; onLoadResource fills it with Content-Type, Cookie
     * and X-SECURE-TOKEN.
     */
    private HashMap<String, String> headers;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Application context, used for preferences, localized strings and opening login.
        this.appContext = getActivity().getApplicationContext();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            this.headers = new HashMap<>();
            // Read with getSerializable, so the caller must have stored the URL as a String.
            this.resultUrl = (String) args.getSerializable("resultUrl");
            this.fromMoreClick = args.getBoolean("fromMoreClick");
            this.hideMenuBar = args.getString("hideMenuBar");
            this.loginRequired = args.getString("loginRequired");
            fromForumClick = args.getBoolean("fromForumClick");
        }
        // A new layout is inflated on every call; the previous view is only detached from its
        // parent.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        try {
            this.rootView = inflater.inflate(R.layout.native_product_detail, container, false);
            // Cookies are set up before either load below; if inflation throws, setupCookies is
            // skipped as well.
            setupCookies();
        } catch (InflateException e) {
        }
        // Entries from More or the forum check login state first; all other entries load straight
        // away.
        if (this.fromMoreClick || fromForumClick) {
            this.cookiePrefs = this.appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
            this.cookies = this.cookiePrefs.getString("cookies", "");
            this.rememberToken = this.cookiePrefs.getString("flarum_remember", "");
            // Not logged in on a page that needs it: ask for login instead of loading
            if (this.rememberToken.equals("") && this.loginRequired != null && this.loginRequired.contentEquals("true")) {
                ViewUtils.openLogin(this.appContext);
            } else {
                // These settings reset the shared WebView before loading: no caching, cleared
                // cache and history, and horizontal scroll at 0. loadUrl then applies its own
                // settings on top of them.
                LanlaTraBaseAction.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                LanlaTraBaseAction.webView.getSettings().setJavaScriptEnabled(true);
                LanlaTraBaseAction.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                LanlaTraBaseAction.webView.getSettings().setAppCacheEnabled(false);
                LanlaTraBaseAction.webView.setScrollX(0);
                LanlaTraBaseAction.webView.clearCache(true);
                LanlaTraBaseAction.webView.clearHistory();
                LanlaTraBaseAction.webView.getSettings().setLoadWithOverviewMode(true);
                LanlaTraBaseAction.webView.getSettings().setUseWideViewPort(true);
                LanlaTraBaseAction.webView.getSettings().setDomStorageEnabled(true);
                loadUrl(this.resultUrl);
            }
        } else {
            loadUrl(this.resultUrl);
        }
        // Only direct entries whose WebView URL contains the composer address get this toolbar
        // setup; a hideMenuBar of "true" hides the menu, and any other value, including null,
        // shows it.
        if (!this.fromMoreClick && !fromForumClick && LanlaTraBaseAction.webView.getUrl().contains(ViewUtils.getLocalizedString(this.appContext, R.string.NEWDEAL_COMPOSER_WITHOUT_HTTP))) {
            if (this.hideMenuBar != null && this.hideMenuBar.equals("true")) {
                LanlaTraBaseAction.hamburgerLayout.setVisibility(View.GONE);
            } else {
                LanlaTraBaseAction.hamburgerLayout.setVisibility(View.VISIBLE);
            }
            LanlaTraBaseAction.backButton.setImageResource(R.drawable.ic_arrow_back);
            LanlaTraBaseAction.backButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Back restarts LanlaTraBaseAction rather than popping this fragment.
                    Intent intent = new Intent(ProductDetailFragment.this.getContext(), LanlaTraBaseAction.class);
                    ProductDetailFragment.this.startActivity(intent);
                }
            });
        }
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    public void setupCookies() {
        // Cookie setup happens only when the app runs under the package com.lanlatra.lanlatra.
        if (com.facebook.FacebookSdk.getApplicationContext().getPackageName().equalsIgnoreCase("com.lanlatra.lanlatra")) {
            this.cookieManager = CookieManager.getInstance();
            this.cookieManager.setCookie("X-Requested-With", "Android-App");
            this.cookieManager.setCookie("Devicetype", "android");
            this.cookieManager.setCookie(ViewUtils.getLocalizedString(this.appContext, R.string.BASE_URL), "key=value");
            this.cookieManager.setCookie("cookie", "" + this.cookieManager.getCookie("flarum_remember"));
            SharedPreferences prefs = this.appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
            this.cookies = prefs.getString("cookies", "");
            this.rememberToken = prefs.getString("flarum_remember", "");
            // Example: a stored string "a=1; b=2" gives sessionCookie "a=1", and an empty stored
            // string splits into [""], so sessionCookie becomes the empty string.
            String[] arr = this.cookies.split(";");
            this.sessionCookie = arr[0];
            this.cookieManager = CookieManager.getInstance();
            // From Lollipop on, third-party cookies are enabled per WebView; older versions have
            // only the global accept switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.cookieManager.setAcceptThirdPartyCookies(LanlaTraBaseAction.webView, true);
            } else {
                this.cookieManager.setAcceptCookie(true);
            }
        }
    }

    /**
     * Configures the shared WebView, starts loading url, then writes cookies and installs the
     * callbacks; onCreateView calls it in both loading branches.
     */
    public void loadUrl(String url) {
        LanlaTraBaseAction.webView.setVisibility(View.VISIBLE);
        LanlaTraBaseAction.webView.setInitialScale(1);
        LanlaTraBaseAction.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        LanlaTraBaseAction.webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = LanlaTraBaseAction.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        LanlaTraBaseAction.webView.loadUrl(url);
        this.cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.cookieManager.setAcceptThirdPartyCookies(LanlaTraBaseAction.webView, true);
        } else {
            this.cookieManager.setAcceptCookie(true);
        }
        SharedPreferences prefs = this.appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
        // Same split as in setupCookies: the first ';'-separated part of the stored string becomes
        // sessionCookie.
        this.savedCookies = prefs.getString("cookies", "");
        this.rememberToken = prefs.getString("flarum_remember", "");
        String[] arr = this.savedCookies.split(";");
        this.sessionCookie = arr[0];
        cookieSyncManager = CookieSyncManager.createInstance(LanlaTraBaseAction.webView.getContext());
        this.appContext.getSharedPreferences("WebCookie", Context.MODE_PRIVATE);
        if (com.facebook.FacebookSdk.getApplicationContext().getPackageName().equalsIgnoreCase("com.lanlatra.lanlatra")) {
            // Outside that package, deviceToken keeps its previous value, which is null on a new
            // instance, and "" + null below writes the text "null" as the cookie value.
            this.deviceToken = ViewUtils.getFcmToken(this.appContext);
        }
        this.cookieManager.setCookie("X-Requested-With", "Android-App");
        this.cookieManager.setCookie("Devicetoken", "" + this.deviceToken);
        this.cookieManager.setCookie("Devicetype", "android");
        this.cookieManager.setCookie(ViewUtils.getLocalizedString(this.appContext, R.string.BASE_URL), "key=value");
        this.cookieManager.setCookie("flarum_remember", this.cookieManager.getCookie("flarum_remember"));
        cookieSyncManager.sync();
        LanlaTraBaseAction.webView.setWebViewClient(new WebViewClient() {
            // Every link navigation is swallowed; the page stays as loaded
            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView webView, String url2) {
                return true;
            }

            @Override // android.webkit.WebViewClient
            public void onLoadResource(WebView view, String url2) {
                // A null URL skips the whole callback, including the super call.
                if (url2 != null) {
                    super.onLoadResource(view, url2);
                    // After the first match, the cookie scan is skipped for every later resource.
                    if (ProductDetailFragment.this.sessionFound) {
                        return;
                    }
                    ProductDetailFragment.cookieSyncManager.sync();
                    // Pick the flarum session cookie once and build the request headers from it
                    String[] cookiesData = Pattern.compile(";").split(CookieManager.getInstance().getCookie(ViewUtils.getLocalizedString(ProductDetailFragment.this.appContext, R.string.BASE_URL)));
                    HashMap<String, String> hashMap = new HashMap<>();
                    for (int j = 0; j < cookiesData.length; j++) {
                        // Example: "x=1; flarum_session=abc" splits into "x=1" and "
                        // flarum_session=abc"; the second part splits into " flarum_session" and
                        // "abc", contains still matches despite the leading space, and the Cookie
                        // header becomes "flarum_session=abc; path=/;".
                        String[] valArray = Pattern.compile("=").split(cookiesData[j]);
                        if (valArray[0].contains("flarum_session")) {
                            ProductDetailFragment.this.sessionFound = true;
                            ProductDetailFragment.this.sessionCookie = "flarum_session=" + valArray[1].trim();
                            ProductDetailFragment.this.headers.put("Content-Type", "application/json");
                            ProductDetailFragment.this.headers.put("Cookie", ProductDetailFragment.this.sessionCookie + "; path=/;");
                            ProductDetailFragment.this.secureToken = "";
                            ProductDetailFragment.this.secureToken = ViewUtils.fetchNetworkToken(ProductDetailFragment.this.appContext);
                            ProductDetailFragment.this.headers.put("X-SECURE-TOKEN", "" + ProductDetailFragment.this.secureToken.trim());
                            // Stops at the first matching pair, so later pairs are not read.
                            return;
                        }
                    }
                }
            }

            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView view, String url2, Bitmap favicon) {
                super.onPageStarted(view, url2, favicon);
                // While a page loads, the progress bar replaces both the WebView and the fragment
                // container.
                LanlaTraBaseAction.progressBar.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.fragmentContainer.setVisibility(View.GONE);
                LanlaTraBaseAction.webView.setVisibility(View.GONE);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView view, String url2) {
                LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
                LanlaTraBaseAction.fragmentContainer.setVisibility(View.GONE);
                LanlaTraBaseAction.webView.setVisibility(View.VISIBLE);
                // Entries from More return here after their own toolbar setup, so the forum back
                // action below applies only to other entries.
                if (ProductDetailFragment.this.fromMoreClick) {
                    // A hideMenuBar of "true" hides the toolbar, the menu and the back button
                    // layout; otherwise the toolbar and menu are shown and the back layout keeps
                    // its current visibility.
                    if (ProductDetailFragment.this.hideMenuBar != null && ProductDetailFragment.this.hideMenuBar.equals("true")) {
                        LanlaTraBaseAction.toolbar.setVisibility(View.GONE);
                        LanlaTraBaseAction.hamburgerLayout.setVisibility(View.GONE);
                        LanlaTraBaseAction.backButtonLayout.setVisibility(View.GONE);
                    } else {
                        LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                        LanlaTraBaseAction.hamburgerLayout.setVisibility(View.VISIBLE);
                    }
                    LanlaTraBaseAction.backButton.setImageResource(R.drawable.ic_arrow_back);
                    LanlaTraBaseAction.backButton.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            Intent intent = new Intent(ProductDetailFragment.this.getContext(), LanlaTraBaseAction.class);
                            ProductDetailFragment.this.startActivity(intent);
                        }
                    });
                    return;
                }
                LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.hamburgerLayout.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
                LanlaTraBaseAction.backButton.setImageResource(R.drawable.ic_arrow_back);
                LanlaTraBaseAction.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        // Back returns to the forum screen in the host activity.
                        LanlaTraBaseAction.showForumFragment();
                    }
                });
            }
        });
        // Writes the session part and the remember value under BASE_URL after the client is
        // installed; both come from the preference reads above.
        if (this.sessionCookie != null && this.rememberToken != null) {
            this.cookieManager.setCookie(ViewUtils.getLocalizedString(this.appContext, R.string.BASE_URL), this.sessionCookie);
            this.cookieManager.setCookie(ViewUtils.getLocalizedString(this.appContext, R.string.BASE_URL), this.rememberToken);
        }
    }
}
