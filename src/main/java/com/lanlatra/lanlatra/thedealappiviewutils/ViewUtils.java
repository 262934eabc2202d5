/*
 * A static-only helper shared by the screens. Most entry points pass through remember(), which
 * stores the application context in a static field so that helpers without a context parameter
 * (getSessionCookies, getStoreLogo, setFilters, analytics, notification channels) can work; until
 * some context-taking method has run they do nothing or return empty. Many public methods are
 * aliases that forward to one implementation, so a change there affects every alias. The static
 * lists and maps are process-wide caches, shared by reference with their alias fields.
 */
package com.lanlatra.lanlatra.thedealappiviewutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.category2.TroubleshootNotificationDialog;
import com.lanlatra.lanlatra.entity.KeyValueEntity;
import com.lanlatra.lanlatra.entity.MenuItemEntity;
import com.lanlatra.lanlatra.entity.StoreEntity;
import com.lanlatra.lanlatra.json.DataFilterJson;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.OrderedNameVo;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.thdealappejavaclasses.ToastHelper;
import com.lanlatra.lanlatra.thdealappejavaclasses.Tooltip;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappfooaction.ProfileActivity;
import com.lanlatra.lanlatra.thedealappmfragments.LoginActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shared helpers of the screens: strings for the chosen region, the saved filter tags, the request
 * token and the FCM token, date texts, store logos and image loading, opening links, the login and
 * profile screens, the wish-list dialog, topic subscriptions, analytics, the notification
 * troubleshooting dialog, and the lists and maps that DataSync fills from the database.
 */
public class ViewUtils {

    /** Preference files and keys (the names the other classes read and write). */
    static final String TAG_PREFS = "taglist", TAG_KEY = "taglist";
    /**
     * TOKEN_KEY is written by fetchToken and TOKEN_DATE_KEY by saveToken; the token's creation
     * time lives in a separate file.
     */
    static final String TOKEN_PREFS = "shevtchelakhudada", TOKEN_KEY = "token", TOKEN_DATE_KEY = "tokenDate";
    /**
     * Holds the token's creation time in milliseconds, which fetchNetworkToken compares against
     * TOKEN_LIFETIME_MS.
     */
    static final String TOKEN_TIME_PREFS = "lastTokentime", TOKEN_TIME_KEY = "lastTokentime";
    /**
     * FCM_TOKEN_KEY holds the Firebase token once received; SYNC_STATUS_KEY holds the token last
     * accepted by the sync endpoint.
     */
    static final String SYNC_PREFS = "SycnInfoSharedPreferance", SYNC_STATUS_KEY = "FCMSYNCSTATUS", FCM_TOKEN_KEY = "FCMTOKEN";
    /**
     * Read and cleared by checkFirstRun; a missing key counts as a first run.
     */
    static final String FIRST_RUN_PREFS = "FirstRun", FIRST_RUN_KEY = "isFirstRun";
    /** A request token is renewed once it is older than a day. */
    static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;
    /** Received notifications older than this are removed from the list. */
    static final long NOTIFICATION_MAX_AGE_HOURS = 48;
    /**
     * Asset path of the icon font that icon() loads for dialog icons.
     */
    static final String ICON_FONT = "fonts/fontawesome-webfont.ttf";

    /**
     * Set by remember(); null until the first call that carries a context, and the context-less
     * helpers check for that.
     */
    private static Context appContext;

    /**
     * Read by updateCartBadge, which returns early while this is null.
     */
    public static AppDatabase database;
    /** Set by DataSync.isConfigured; AppDatabase.getInstance is a singleton, so it is the same object as database. */
    public static AppDatabase appDatabase;
    public static String countryCode = "";
    public static String selectedCountryCode = "";

    // Filled by DataSync.refreshCache from the Stores, key/value and Menu tables.
    public static ArrayList<StoreEntity> storeList = new ArrayList<>(), filterTags = storeList;
    public static ArrayList<KeyValueEntity> keyValueList = new ArrayList<>();
    public static ArrayList<MenuItemEntity> allMenuItemList = new ArrayList<>();
    /** Menu rows enabled and shown in the bottom bar; buildBottomNavigation reads it as wishListView. */
    public static ArrayList<MenuItemEntity> wishListView = new ArrayList<>(), visibleMenuItemList = wishListView;
    /** Menu rows enabled and shown in the side menu; buildDrawerMenu reads it as wishListView2. */
    public static ArrayList<MenuItemEntity> wishListView2 = new ArrayList<>(), filteredMenuItemList = wishListView2;
    /** Lower-cased store name to the parameter appended to that store's links. */
    public static HashMap<String, String> storePrefixMap = new HashMap<>();
    /** Config feature key to its value text; the home screens read it as storeSuffixes. */
    public static HashMap<String, String> keyValueMap = new HashMap<>(), storeSuffixes = keyValueMap;
    public static HashMap<Integer, String> menuEnabledMap = new HashMap<>();

    /**
     * In-memory copy of the saved tags; null until setFilters runs or getFilters finds stored
     * JSON, and getFilters reloads from preferences whenever it is null or empty.
     */
    private static ArrayList<DataFilter> savedFilters;
    /**
     * Lower-cased key to drawable, filled by loadStoreLogos and on demand by getStoreLogo; it is
     * never cleared, so entries last for the process.
     */
    private static final HashMap<String, Drawable> storeLogos = new HashMap<>();
    /**
     * One shared dialog, created lazily by initTroubleshootDialog so that notifyTroubleshootDialog
     * reaches the one on screen.
     */
    private static TroubleshootNotificationDialog troubleshootDialog;
    /**
     * Allows one token request at a time: set before asking Firebase, cleared when the task
     * completes or the call throws.
     */
    private static boolean fcmTokenRequested;

    /** Keeps the application context; a caller without a context of its own gets that one. */
    private static Context remember(Context context) {
        // With no context, returns the stored application context, which is itself null until a
        // non-null context has been seen.
        if (context == null) {
            return appContext;
        }
        // Stores the application context rather than the caller's, so the static field does not
        // hold an Activity; falls back to the given context when getApplicationContext returns
        // null. The caller's own context is still returned for immediate use.
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return context;
    }

    private static SharedPreferences prefs(Context context, String name) {
        // Every preference read also refreshes appContext; a null context works only once one has
        // been stored.
        return remember(context).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- strings

    /**
     * Reads a string resource for the region chosen in Settings (Selectedcountrycode /
     * Selectedcountrycodevalue), so region-qualified resources win over the default ones.
     */
    public static String getLocalizedString(Context context, int resId) {
        // e.g. a saved region "IN" with device language "en" builds the locale en_IN, so
        // values-en-rIN resources are chosen over values-en and the defaults.
        context = remember(context);
        String region = prefs(context, "Selectedcountrycode").getString("Selectedcountrycodevalue", "");
        // No region saved: the ordinary resources of the given context.
        if (region == null || region.isEmpty()) {
            return context.getString(resId);
        }
        // Copies the current configuration so that only the locale changes and the caller's
        // context is left as it was; a new context is built on every call.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(Locale.getDefault().getLanguage(), region));
        return context.createConfigurationContext(configuration).getString(resId);
    }

    /**
     * These all forward to getLocalizedString and share its region handling.
     */
    public static String getStringForLocale(Context context, int resId) { return getLocalizedString(context, resId); }
    public static String getResourceString(Context context, int resId) { return getLocalizedString(context, resId); }
    public static String getString(Context context, int resId) { return getLocalizedString(context, resId); }
    public static String getStringResource(Context context, int resId) { return getLocalizedString(context, resId); }
    public static String getConfigString(Context context, int resId) { return getLocalizedString(context, resId); }
    public static String getApiUrl(Context context, int resId) { return getLocalizedString(context, resId); }

    /**
     * Null becomes "" so Html.fromHtml always gets text; legacy mode separates block elements with
     * blank lines.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The application id that DataSync writes into every config row. */
    public static String getAppId() {
        // The package of the generated R class, i.e. the resource namespace, which need not equal
        // the runtime package name.
        return R.class.getPackage().getName();
    }

    public static boolean isEqual(String first, String second) {
        // Null-safe equality: two nulls are equal, null and any string are not.
        return first == null ? second == null : first.equals(second);
    }

    public static int getVersionCode(Context context) {
        try {
            // versionCode is the older int field; any failure, an unknown package included, gives
            // 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- country

    public static String readSimCountry(Context context) {
        // Upper-cased to match locale country codes, e.g. "in" becomes "IN"; no service or no SIM
        // country gives "".
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    public static String getSystemCountry(Context context) {
        // The first locale of the resource configuration, which may differ from the
        // Locale.getDefault that getLocaleCountry uses.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getLocaleCountry(Context context) {
        return Locale.getDefault().getCountry();
    }

    /** The region sent in the "context" header: the one chosen in Settings, else the SIM's, else the locale's. */
    public static String getEncodedCountry(Context context) {
        context = remember(context);
        // Fallback order: the saved region, then the SIM country, then the default locale's; the
        // result is URI-encoded, and an empty string stays empty.
        String country = prefs(context, "Selectedcountrycode").getString("Selectedcountrycodevalue", "");
        if (country == null || country.isEmpty()) {
            country = readSimCountry(context);
        }
        if (country.isEmpty()) {
            country = getLocaleCountry(context);
        }
        return Uri.encode(country);
    }

    // ---------------------------------------------------------------- saved filter tags

    /** Keeps the tag list and saves it as JSON under "taglist" in the "taglist" preferences. */
    public static void setFilters(ArrayList<DataFilter> filters) {
        // Stores a copy, so later changes to the caller's list leave the cache alone; null becomes
        // an empty list.
        savedFilters = filters == null ? new ArrayList<DataFilter>() : new ArrayList<>(filters);
        // With no remembered context the tags are kept in memory only and not saved.
        if (appContext != null) {
            // commit writes synchronously, so the JSON is on disk when this returns.
            appContext.getSharedPreferences(TAG_PREFS, Context.MODE_PRIVATE).edit()
                    .putString(TAG_KEY, DataFilterJson.toJson(savedFilters)).commit();
        }
    }

    /** A fresh copy of the saved tags (empty when none are saved), so callers may change it. */
    public static ArrayList<DataFilter> getFilters(Context context) {
        // An empty cache counts as none, so the stored JSON is read again; a null parse result
        // leaves the cache as it was.
        if (savedFilters == null || savedFilters.isEmpty()) {
            ArrayList<DataFilter> stored = DataFilterJson.fromJson(prefs(context, TAG_PREFS).getString(TAG_KEY, null));
            if (stored != null) {
                savedFilters = stored;
            }
        } else {
            // Still records the context, as the other branch does through prefs.
            remember(context);
        }
        // A new copy on every call, so callers can sort or filter it without touching the cache.
        return savedFilters == null ? new ArrayList<DataFilter>() : new ArrayList<>(savedFilters);
    }

    public static ArrayList<DataFilter> getDataFilters(Context context) { return getFilters(context); }

    /**
     * Home tabs: the saved tags under parent "10" or "116" that are shown on the home page and
     * have a name, sorted by display order.
     */
    public static ArrayList<OrderedNameVo> getOrderedNames(Context context) {
        ArrayList<OrderedNameVo> names = new ArrayList<>();
        for (DataFilter filter : getFilters(context)) {
            if (filter.getAttributes() == null) continue;
            String parentId = filter.getAttributes().getParentID();
            // Only parents "10" and "116" qualify; tags without attributes were skipped above, and
            // getShowonHomePage must be exactly TRUE, so null counts as hidden.
            if (("10".equals(parentId) || "116".equals(parentId))
                    && Boolean.TRUE.equals(filter.getAttributes().getShowonHomePage())
                    && filter.getAttributes().getName() != null) {
                OrderedNameVo name = new OrderedNameVo();
                name.setName(filter.getAttributes().getName());
                name.setDisplayOrder(filter.getAttributes().getDisplayOrder());
                name.setParentID(parentId);
                name.setDescription(filter.getAttributes().getDescription());
                name.setDescriptionColor(filter.getAttributes().getColor());
                names.add(name);
            }
        }
        Collections.sort(names, new Comparator<OrderedNameVo>() {
            @Override
            public int compare(OrderedNameVo a, OrderedNameVo b) {
                // Ascending display order by subtraction; e.g. orders 3 and 1 give 2, so the tab
                // with 1 comes first. Collections.sort is stable, so equal orders keep their saved
                // order.
                return a.getDisplayOrder() - b.getDisplayOrder();
            }
        });
        return names;
    }

    // ---------------------------------------------------------------- request token

    /**
     * Makes a new request token for this install and stores it under "token" in the
     * "shevtchelakhudada" preferences, and its time under "lastTokentime".
     */
    public static void fetchToken(Context context, SharedPreferences.Editor tokenEditor, SharedPreferences.Editor dataEditor) throws UnsupportedEncodingException {
        remember(context);
        long now = System.currentTimeMillis();
        // A random UUID, a colon and the current millis, Base64-encoded on one line, so each call
        // yields a different token.
        String seed = UUID.randomUUID().toString() + ":" + now;
        // The token is committed before its time in the other file; both commits are synchronous.
        dataEditor.putString(TOKEN_KEY, Base64.encodeToString(seed.getBytes("UTF-8"), Base64.NO_WRAP)).commit();
        tokenEditor.putLong(TOKEN_TIME_KEY, now).commit();
    }

    /** Records, next to the token, when it was saved (in the given format). */
    public static void saveToken(SharedPreferences.Editor dataEditor, SimpleDateFormat formatter) {
        // Formats the current time with the caller's pattern; fetchNetworkToken passes an
        // English-locale pattern so day and month names do not follow the device language.
        dataEditor.putString(TOKEN_DATE_KEY, formatter.format(new Date())).commit();
    }

    /** The X-SECURE-TOKEN value: the saved token, renewed first when missing or older than a day. */
    public static String fetchNetworkToken(Context context) {
        SharedPreferences data = prefs(context, TOKEN_PREFS);
        SharedPreferences time = prefs(context, TOKEN_TIME_PREFS);
        String token = data.getString(TOKEN_KEY, "");
        // Renews when there is no token or when more than TOKEN_LIFETIME_MS has passed; a missing
        // time reads as 0, so a token with no recorded time is also renewed at once.
        if (token.isEmpty() || System.currentTimeMillis() - time.getLong(TOKEN_TIME_KEY, 0L) > TOKEN_LIFETIME_MS) {
            try {
                // fetchToken takes the time editor first and the data editor second.
                fetchToken(context, time.edit(), data.edit());
                saveToken(data.edit(), new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH));
                // Re-read after the synchronous commits, so the new token is what is returned.
                token = data.getString(TOKEN_KEY, "");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required of every Java platform; if this were reached the old
                // token, possibly "", would be returned.
                e.printStackTrace();
            }
        }
        return token;
    }

    public static String getSecureToken(Context context) { return fetchNetworkToken(context); }

    /** The saved token as it is, without renewing it ("" when none is saved). */
    public static String loadNetworkToken(Context context) { return prefs(context, TOKEN_PREFS).getString(TOKEN_KEY, ""); }

    /** Cookies of the logged-in session (CookieLogin preferences) as request headers. */
    public static HashMap<String, String> getSessionCookies() {
        HashMap<String, String> headers = new HashMap<>();
        // An empty map until a context is remembered; after that both entries are present, as ""
        // when nothing is stored.
        if (appContext != null) {
            SharedPreferences cookies = appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
            // The Cookie header carries the value stored as flarum_remember, and the
            // flarum_session header carries the value stored as cookies.
            headers.put("Cookie", cookies.getString("flarum_remember", ""));
            headers.put("flarum_session", cookies.getString("cookies", ""));
        }
        return headers;
    }

    public static String encodeBytes(byte[] bytes) {
        // NO_WRAP keeps the output on one line, fit for a header value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // String.valueOf turns null into the text "null" before hashing, so null hashes like
            // that literal string.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes("UTF-8"))) {
                // Each byte becomes two lower-case hex digits, 64 characters for SHA-256 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives "" instead of an exception.
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialHash() {
        return sha256(Build.SERIAL);
    }

    @SuppressWarnings("deprecation")
    public static String getMacHashToken(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure here, such as no Wi-Fi service or connection info, is logged and the
            // empty string is hashed instead.
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha256(mac);
    }

    // ---------------------------------------------------------------- FCM token

    /** The saved FCM token, or null while Firebase has not handed one out yet (then it is asked for). */
    public static String getFcmToken(Context context) {
        // Reads the stored token only; a null result starts an asynchronous request whose result
        // is saved for later calls, so the first call after install returns null.
        String token = prefs(context, SYNC_PREFS).getString(FCM_TOKEN_KEY, null);
        if (token == null) {
            requestFcmToken(context);
        }
        return token;
    }

    private static void requestFcmToken(final Context context) {
        // Repeated calls while a request is pending return at once.
        if (fcmTokenRequested) return;
        fcmTokenRequested = true;
        try {
            // The listener runs when the Firebase task finishes; a failed or empty result only
            // clears the flag, so the next getFcmToken asks again.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                fcmTokenRequested = false;
                if (task.isSuccessful() && task.getResult() != null) {
                    // Saved before the sync, because syncFcmToken reads the token back through
                    // getFcmToken and returns without one.
                    prefs(context, SYNC_PREFS).edit().putString(FCM_TOKEN_KEY, task.getResult()).commit();
                    LanlaTraBaseAction.deviceToken = task.getResult();
                    syncFcmToken(context);
                }
            });
        } catch (Exception e) {
            fcmTokenRequested = false;
            Log.d("ViewUtils", "no FCM token: " + e);
        }
    }

    /**
     * Registers the FCM token with the server for this device and the logged-in user (or none).
     * On success FCMSYNCSTATUS holds the synced token, so it no longer reads "null".
     */
    public static void syncFcmToken(final Context context) {
        final String token = getFcmToken(context);
        String url = getLocalizedString(context, R.string.FCM_SYNC_URL);
        // No request when there is no token yet (the request started by getFcmToken syncs once it
        // arrives) or when the configured URL is not http(s) with a host.
        if (token == null || !isValidUrl(url)) return;
        JSONObject body = new JSONObject();
        try {
            // The token's field name comes from a string resource for the saved region; the other
            // field names are fixed.
            body.put(getStringForLocale(context, R.string.fikattoke), token);
            body.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // user_id is "" when nobody is logged in.
            body.put("user_id", prefs(context, "Login").getString("User_id", ""));
            body.put("device_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success stores the token as FCMSYNCSTATUS; failure is only logged, so FCMSYNCSTATUS
        // keeps its old value.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> prefs(context, SYNC_PREFS).edit().putString(SYNC_STATUS_KEY, token).commit(),
                error -> Log.d("ViewUtils", "FCM token sync failed: " + error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Devicetype", "android");
                // Headers are built when Volley sends the request, so the secure token may be
                // renewed at that moment.
                headers.put("X-SECURE-TOKEN", fetchNetworkToken(context));
                return headers;
            }
        };
        // Queued on the shared request queue of LanlaTraBaseAction.
        LanlaTraBaseAction.addToRequestQueue(request);
    }

    // ---------------------------------------------------------------- checks

    /** True only the first time it is asked after install. */
    public static boolean checkFirstRun(Context context) {
        SharedPreferences firstRun = prefs(context, FIRST_RUN_PREFS);
        // The flag is cleared on the first read, so a second call in the same launch already
        // returns false.
        boolean first = firstRun.getBoolean(FIRST_RUN_KEY, true);
        if (first) {
            firstRun.edit().putBoolean(FIRST_RUN_KEY, false).commit();
        }
        return first;
    }

    public static boolean checkInternetConnection(Context context) {
        // Also records the context for the helpers that take none.
        return NetworkUtils.isConnected(remember(context));
    }

    /** An http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        if (url == null) return false;
        try {
            // Trimmed before parsing; e.g. an ftp URL fails the protocol test, and "http:" with no
            // host fails the host test.
            URL parsed = new URL(url.trim());
            String protocol = parsed.getProtocol();
            return ("http".equals(protocol) || "https".equals(protocol)) && parsed.getHost() != null && !parsed.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static boolean isBackgroundRestricted(ActivityManager manager, Context context) {
        // isBackgroundRestricted exists from Android P; older versions and a null manager count as
        // unrestricted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager != null && manager.isBackgroundRestricted();
    }

    public static boolean isIgnoringBatteryOptimizations2(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the app is treated as exempt, so no warning follows.
        return power == null || power.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void checkBackgroundRestrictions(Context context, ActivityManager manager) {
        if (isBackgroundRestricted(manager, context)) {
            // The icon text is an HTML entity for a glyph of the icon font, turned into a
            // character by fromHtml inside icon().
            showInfoDialog(context, "Alert", getStringForLocale(context, R.string.notificationsalertmsgRestricted), "&#xf0f3;");
        }
    }

    /** Opens the maker's auto-start settings once, on phones that hold push messages back without it. */
    public static void openAutoStartSettings(Context context) {
        SharedPreferences myPrefs = prefs(context, "MyPref");
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Each row: the lower-cased Build.MANUFACTURER value to match, the settings package and
        // the activity in it.
        String[][] screens = {
                {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
                {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
                {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};
        for (String[] screen : screens) {
            // The "autoStartShown" flag is set before the launch, so the screen is offered at most
            // once per install, even when the launch fails.
            if (maker.equals(screen[0]) && !myPrefs.getBoolean("autoStartShown", false)) {
                myPrefs.edit().putBoolean("autoStartShown", true).commit();
                try {
                    // NEW_TASK is added because the context may not be an Activity; a missing
                    // activity on the device throws and is only logged.
                    context.startActivity(new Intent().setComponent(new ComponentName(screen[1], screen[2])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ---------------------------------------------------------------- dates

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    /** Parses the server's date forms (ISO with or without zone, 'Z' as UTC, epoch millis); null when none fits. */
    static Date parseDate(String text) {
        // Null or blank text gives null.
        if (text == null || text.trim().isEmpty()) return null;
        text = text.trim();
        // Ten or more digits alone are read as epoch milliseconds.
        if (text.matches("\\d{10,}")) return new Date(Long.parseLong(text));
        // Patterns are tried in order, fractions and zones first; the first to parse wins.
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over; parse may stop before the end of the text, so trailing characters do not
            // by themselves make a pattern fail.
            format.setLenient(false);
            // A quoted 'Z' is a literal and carries no zone, so those patterns are set to UTC; the
            // others use the device zone unless the text holds an offset.
            if (pattern.endsWith("'Z'")) format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(String text, TimeZone zone) {
        Date date = parseDate(text);
        // Unparsable text comes back unchanged, null as "".
        if (date == null) return text == null ? "" : text;
        // 12-hour clock with AM/PM in English.
        SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        out.setTimeZone(zone);
        return out.format(date);
    }

    /** e.g. "05 Mar 2021, 03:30 PM" in the device's time zone. */
    public static String formatDate(String text) { return format(text, TimeZone.getDefault()); }

    /** The same text in Indian Standard Time. */
    public static String formatDateIst(String text) { return format(text, TimeZone.getTimeZone("Asia/Kolkata")); }
    public static String formatIstDate(String text) { return formatDateIst(text); }
    public static String formatLastUpdated(String text) { return formatDateIst(text); }
    public static String formatStartTime(String text) { return formatDateIst(text); }
    public static String formatUpdateTime(String text) { return formatDateIst(text); }

    /** "just now", "5 minutes ago", "3 hours ago", "2 days ago", older ones as a date; "" when unparsable. */
    public static String timeAgo(String text) {
        Date date = parseDate(text);
        if (date == null) return "";
        // Future dates clamp to 0 minutes, i.e. "just now". e.g. 150 minutes ago gives hours = 2
        // and "2 hours ago"; 45 days ago passes the 30-day test and shows the date.
        long minutes = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 60000L);
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        long hours = minutes / 60;
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        long days = hours / 24;
        if (days < 30) return days + (days == 1 ? " day ago" : " days ago");
        // Older than 30 days: the day itself, in the device's zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    public static String getTimeAgo(String text) { return timeAgo(text); }

    /** The label stored with a received notification, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        // Written in the device zone without an offset, and parseDate reads it back through its
        // last pattern in the same zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** "" while the notification is younger than 48 hours, else its age ("50 hours"), which marks it for removal. */
    public static String formatHoursAgo(String label) {
        Date date = parseDate(label);
        if (date == null) return "";
        // Whole hours, truncated: 47 h 59 min still gives "", 48 h gives "48 hours".
        long hours = (System.currentTimeMillis() - date.getTime()) / 3600000L;
        return hours >= NOTIFICATION_MAX_AGE_HOURS ? hours + " hours" : "";
    }

    // ---------------------------------------------------------------- stores, logos, images

    /** The store's link parameter from the config (storePrefix), "" for an unknown store. */
    public static String storeParam(String merchantName) {
        if (merchantName == null) return "";
        // Lower-cases with the default locale, so only map keys that are already lower-case can
        // match.
        String prefix = storePrefixMap.get(merchantName.toLowerCase());
        return prefix == null ? "" : prefix;
    }

    public static String getMerchantParam(String merchantName) { return storeParam(merchantName); }
    public static String encodeMerchantName(String merchantName) { return storeParam(merchantName); }
    public static String formatMerchantName(String merchantName) { return storeParam(merchantName); }

    private static StoreEntity findStore(String merchantName) {
        if (merchantName == null) return null;
        for (StoreEntity store : storeList) {
            // Compares names with everything but letters and digits removed, ignoring case, so
            // "Shop-One" matches "shop one"; the first match in list order wins.
            if (store.getStore() != null && store.getStore().replaceAll("[^A-Za-z0-9]", "").equalsIgnoreCase(merchantName.replaceAll("[^A-Za-z0-9]", ""))) return store;
        }
        return null;
    }

    private static Drawable logoFor(Context context, String key) {
        // Turns a name into a resource name: lower-cased, each character outside a-z, 0-9 and _
        // replaced by an underscore, e.g. "My Store.in" becomes "my_store_in".
        String name = key.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        // getIdentifier returns 0 when no drawable has that name, and blackwhite_logo is used
        // instead.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return ContextCompat.getDrawable(context, id != 0 ? id : R.drawable.blackwhite_logo);
    }

    /** Looks up one logo per configured store: the drawable named after the store, else the app's placeholder. */
    public static void loadStoreLogos(Context context) {
        remember(context);
        for (StoreEntity store : storeList) {
            if (store.getStore() != null) {
                // The key is lower-cased with the default locale, as getStoreLogo looks it up,
                // while the resource name is built with Locale.ROOT.
                storeLogos.put(store.getStore().toLowerCase(), logoFor(context, store.getStore()));
            }
        }
    }

    /** The logo for a store name or tag slug; null before any context is known. */
    public static Drawable getStoreLogo(String key) {
        if (appContext == null) return null;
        // A null key is looked up as "" and so gets the placeholder.
        if (key == null) key = "";
        Drawable logo = storeLogos.get(key.toLowerCase());
        if (logo == null) {
            logo = logoFor(appContext, key);
            // Misses are cached too, so each key resolves its resource only once per process.
            storeLogos.put(key.toLowerCase(), logo);
        }
        return logo;
    }

    public static Drawable getMerchantDrawable(String merchantName) { return getStoreLogo(merchantName); }
    public static Drawable getMerchantIcon(String merchantName) { return getStoreLogo(merchantName); }
    public static Drawable getTagDrawable(String tagSlug) { return getStoreLogo(tagSlug); }
    public static Drawable getCategoryPlaceholder(String tagSlug) { return getStoreLogo(tagSlug); }

    /** Shows the store name and loads its image (Picasso), with the placeholder while loading and on failure. */
    public static void loadStoreImage(TextView nameView, ImageView imageView, String imageUrl, String name, Drawable placeholder) {
        nameView.setText(name == null ? "" : name);
        // With no URL the placeholder, if given, is shown at once and no request is made.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            if (placeholder != null) imageView.setImageDrawable(placeholder);
            return;
        }
        RequestCreator request = Picasso.get().load(imageUrl.trim());
        // One placeholder serves both while loading and on failure.
        if (placeholder != null) request.placeholder(placeholder).error(placeholder);
        request.into(imageView);
    }

    public static void bindVendor(TextView nameView, ImageView imageView, String imageUrl, String name, Drawable placeholder) {
        loadStoreImage(nameView, imageView, imageUrl, name, placeholder);
    }

    public static void showStoreInfo(TextView nameView, ImageView imageView, String name, String imageUrl, Drawable placeholder) {
        loadStoreImage(nameView, imageView, imageUrl, name, placeholder);
    }

    /** Loads an avatar; without one (or when it fails) the user's initial is shown instead. */
    public static void loadCircleImage(final TextView initialView, final CircleImageView imageView, String imageUrl, String username) {
        // The first character of the name, upper-cased; a null or empty name shows nothing.
        initialView.setText(username == null || username.isEmpty() ? "" : username.substring(0, 1).toUpperCase());
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            imageView.setVisibility(View.GONE);
            initialView.setVisibility(View.VISIBLE);
            return;
        }
        // The image is shown first and swapped back to the initial only if loading fails.
        imageView.setVisibility(View.VISIBLE);
        initialView.setVisibility(View.GONE);
        Picasso.get().load(imageUrl.trim()).noFade().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                imageView.setVisibility(View.GONE);
                initialView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void loadAvatar(TextView initialView, CircleImageView imageView, String imageUrl, String username) {
        loadCircleImage(initialView, imageView, imageUrl, username);
    }

    public static void loadUserAvatar(TextView initialView, CircleImageView imageView, String imageUrl, String username) {
        loadCircleImage(initialView, imageView, imageUrl, username);
    }

    public static void bindAvatar(TextView initialView, CircleImageView imageView, String imageUrl, String username) {
        loadCircleImage(initialView, imageView, imageUrl, username);
    }

    public static void showUserInfo(TextView initialView, CircleImageView imageView, String username, String imageUrl) {
        loadCircleImage(initialView, imageView, imageUrl, username);
    }

    /** A heart icon followed by the vote count. */
    public static void setRatingStars(Context context, String votes, LinearLayout layout, Typeface iconFont) {
        // Earlier children are removed, so binding a recycled row again does not stack hearts.
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        TextView heart = new TextView(context);
        heart.setTypeface(iconFont);
        heart.setText("\uf004");
        heart.setTextColor(Color.RED);
        TextView count = new TextView(context);
        // A null count shows as 0; the leading space separates it from the heart.
        count.setText(" " + (votes == null ? "0" : votes.trim()));
        layout.addView(heart);
        layout.addView(count);
    }

    public static void bindVotes(Context context, String votes, LinearLayout layout, Typeface iconFont) { setRatingStars(context, votes, layout, iconFont); }
    public static void showVotes(Context context, String votes, LinearLayout layout, Typeface iconFont) { setRatingStars(context, votes, layout, iconFont); }

    // ---------------------------------------------------------------- links and screens

    /**
     * Opens a deal or buy-now link: stores configured with redirectToBrowser "true" open in the
     * browser, other links in the main screen's web view (or the browser when it is not there).
     */
    public static void openUrl(Context context, String url, String merchantName) {
        StoreEntity store = findStore(merchantName);
        // The browser is used only when the matched store's redirectToBrowser is "true" in any
        // case; an unknown store goes to the web view.
        boolean browser = store != null && "true".equalsIgnoreCase(store.getRedirectToBrowser());
        if (!browser && LanlaTraBaseAction.webView != null) {
            // Hides the fragment area so the web view takes its place; both are static fields of
            // LanlaTraBaseAction and may be null.
            if (LanlaTraBaseAction.fragmentContainer != null) LanlaTraBaseAction.fragmentContainer.setVisibility(View.GONE);
            LanlaTraBaseAction.webView.setVisibility(View.VISIBLE);
            LanlaTraBaseAction.webView.loadUrl(url);
            return;
        }
        // Fallback ACTION_VIEW intent; NEW_TASK is added for non-Activity contexts, as start()
        // also does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openBuyNowLink(Context context, String url, String merchantName) { openUrl(context, url, merchantName); }
    /**
     * The tag slug is matched against store names the same way as a merchant name.
     */
    public static void openDealUrl(Context context, String url, String tagSlug) { openUrl(context, url, tagSlug); }

    private static void start(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) { start(context, LoginActivity.class); }
    public static void openLoginScreen(Context context) { start(context, LoginActivity.class); }
    public static void openProfile(Context context) { start(context, ProfileActivity.class); }

    // ---------------------------------------------------------------- wish list

    /** Sends the item to the wish list (SearchProductFragment.addToWishList does the request and the views). */
    public static void addToWishList(Context context, JSONObject item, int position, ProgressBar progressBar, TextView wishListText,
                                     TextView compareText, Object adapter, ArrayList<?> deals, ArrayList<?> priceDrops, ArrayList<?> hits) {
        SearchProductFragment.addToWishList(context, item, progressBar, wishListText, compareText);
    }

    public static void saveToWishList(Context context, JSONObject item, int position, ProgressBar progressBar, TextView wishListText,
                                      TextView compareText, Object adapter, ArrayList<?> deals, ArrayList<?> priceDrops, ArrayList<?> hits) {
        addToWishList(context, item, position, progressBar, wishListText, compareText, adapter, deals, priceDrops, hits);
    }

    /** Asks to add the product ("title", "tid", "old_price") to the wish list with a price alert. */
    public static void showAddToWishListDialog(FragmentManager fragmentManager, Bundle product) {
        WishListDialog dialog = new WishListDialog();
        // The product bundle becomes the fragment's arguments, so it is still there when the
        // dialog is recreated.
        dialog.setArguments(product);
        dialog.show(fragmentManager, "wishListDialog");
    }

    public static void showAddToCompare(FragmentManager fragmentManager, Bundle product) { showAddToWishListDialog(fragmentManager, product); }
    public static void showAddToCompareDialog(FragmentManager fragmentManager, Bundle product) { showAddToWishListDialog(fragmentManager, product); }
    public static void addToCompare(FragmentManager fragmentManager, Bundle product) { showAddToWishListDialog(fragmentManager, product); }

    public static class WishListDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Missing arguments give an empty bundle, so every field reads as "".
            final Bundle product = getArguments() == null ? new Bundle() : getArguments();
            final Context context = requireContext();
            return new AlertDialog.Builder(context)
                    .setTitle(product.getString("title", ""))
                    .setMessage("Current price: " + product.getString("old_price", "") + "\nAlert me when the price drops?")
                    .setPositiveButton("Add to wish list", (d, which) -> {
                        // The request item: tid, price and title from the bundle, list "general",
                        // price alert "Yes", the other fields empty.
                        JSONObject item = new JSONObject();
                        try {
                            item.put("tid", product.getString("tid", ""));
                            item.put("OldPrice", product.getString("old_price", ""));
                            item.put("title", product.getString("title", ""));
                            item.put("WishListName", "general");
                            item.put("UserInput", "");
                            item.put("Alertproduct", "Yes");
                            item.put("Id", "");
                            item.put("Store", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress bar and one TextView, passed for both text arguments, are
                        // created here and never attached to a screen, so the request's view
                        // updates stay off screen.
                        TextView status = new TextView(context);
                        SearchProductFragment.addToWishList(context.getApplicationContext(), item, new ProgressBar(context), status, status);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    // ---------------------------------------------------------------- subscriptions (request 1055)

    private static String subscribeUrl(Context context) {
        // The topic endpoint, read on each call for the saved region.
        return getLocalizedString(context, R.string.SUBSCRIBE_TOPIC_URL);
    }

    public static void subscribeSwitch(Context context, String topic, ResponseListener listener, CheckBox checkBox, Activity activity) {
        // Subscribe and unsubscribe share request id 1055 and the endpoint; only the action text
        // differs.
        ApiClient.getInstance().subscribeTopicWithCheckBox(subscribeUrl(context), context, 1055, topic, "subscribe", listener, checkBox, activity);
    }

    public static void unsubscribeSwitch(Context context, String topic, ResponseListener listener, CheckBox checkBox, Activity activity) {
        ApiClient.getInstance().subscribeTopicWithCheckBox(subscribeUrl(context), context, 1055, topic, "unsubscribe", listener, checkBox, activity);
    }

    public static void subscribeTopic(Context context, String topic, ResponseListener listener, CheckBox checkBox, Activity activity) {
        subscribeSwitch(context, topic, listener, checkBox, activity);
    }

    public static void unsubscribeTopic(Context context, String topic, ResponseListener listener, CheckBox checkBox, Activity activity) {
        unsubscribeSwitch(context, topic, listener, checkBox, activity);
    }

    /** Subscribes the user to a category topic; type is "svd" (value deals) or "all". */
    public static void subscribeCategory(Context context, String topic, String type, ResponseListener listener, TextView button, int userId, Activity activity) {
        // The user-level variant also passes the type, the button and the user id on to ApiClient.
        ApiClient.getInstance().subscribeUserTopic(subscribeUrl(context), context, 1055, topic, type, "subscribe", listener, button, userId, activity);
    }

    public static void unsubscribeCategory(Context context, String topic, String type, ResponseListener listener, TextView button, int userId, Activity activity) {
        ApiClient.getInstance().subscribeUserTopic(subscribeUrl(context), context, 1055, topic, type, "unsubscribe", listener, button, userId, activity);
    }

    /** The remove button of a subscribed topic. */
    public static void updateSubscription(Context context, String topic, String type, ResponseListener listener, TextView button, int userId, Activity activity) {
        // Always unsubscribes, whatever the current state.
        unsubscribeCategory(context, topic, type, listener, button, userId, activity);
    }

    // ---------------------------------------------------------------- notifications

    public static void createNotificationChannels() {
        // Needs a remembered context, and channels exist only from Android O; creating a channel
        // whose id already exists does not add a second one.
        if (appContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The default channel at default importance; the second channel at high importance, which
        // lets its notifications pop up on screen.
        manager.createNotificationChannel(new NotificationChannel(appContext.getString(R.string.default_notification_channel_id),
                appContext.getString(R.string.default_notification_channel_title), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(appContext.getString(R.string.default_supernotification_channel_id),
                appContext.getString(R.string.default_supernotification_channel_title), NotificationManager.IMPORTANCE_HIGH));
    }

    /** Shows the unread count of received notifications on the toolbar badge. */
    public static void updateCartBadge() {
        if (database == null || LanlaTraBaseAction.badgeCountText == null) return;
        // The count is queried on the calling thread; only the view update is posted to the main
        // thread, where views may be touched.
        final int unread = database.getNotificationDao2().countUnread();
        new Handler(Looper.getMainLooper()).post(() -> {
            // A zero count hides the badge.
            LanlaTraBaseAction.badgeCountText.setVisibility(unread != 0 ? View.VISIBLE : View.GONE);
            LanlaTraBaseAction.badgeCountText.setText(String.valueOf(unread));
        });
    }

    /** Keeps one troubleshooting dialog, so a test notification's result reaches the open dialog. */
    public static void initTroubleshootDialog(boolean create) {
        // With create false nothing is built; an existing dialog is kept either way.
        if (create && troubleshootDialog == null) {
            troubleshootDialog = new TroubleshootNotificationDialog();
        }
    }

    public static void showTroubleshootDialog(FragmentManager fragmentManager) {
        initTroubleshootDialog(true);
        // isAdded keeps the same fragment from being shown twice, which would throw.
        if (!troubleshootDialog.isAdded()) {
            troubleshootDialog.show(fragmentManager, "troubleshootDialog");
        }
    }

    /** A test notification came back: marks the dialog's test row with the given icon text and colour. */
    public static void notifyTroubleshootDialog(String text, int color) {
        // Results that arrive while the dialog is closed are dropped.
        if (troubleshootDialog != null && troubleshootDialog.isAdded()) {
            troubleshootDialog.showTestNotiResult(text, color);
        }
    }

    public static void sendTestNotification(String url, Context context, String token, String message) {
        Log.d("ViewUtils", message);
        // The success result is ignored and errors are only logged.
        ApiClient.getInstance().sendTestNotification(context, url, token, new ResponseListener() {
            @Override
            public void onSuccess(int requestId, AppBeanData data) {
            }

            @Override
            public void onError(VolleyError error) {
                Log.d("ViewUtils", "test notification failed: " + error);
            }
        });
    }

    // ---------------------------------------------------------------- analytics

    public static void logSelectEvent(String id, String name, String contentType) {
        // Skipped until a context is remembered; a RuntimeException from Firebase is logged
        // instead of thrown.
        if (appContext == null) return;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        try {
            FirebaseAnalytics.getInstance(appContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (RuntimeException e) {
            Log.d("ViewUtils", "analytics off: " + e);
        }
    }

    /** An event named after the tap (e.g. "TopPriceDropTab_Buy_Now_Tapped"). */
    public static void logEvent(String id, String name, String contentType) {
        if (appContext == null) return;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        try {
            // The given name is the event name itself, and ITEM_NAME is not set.
            FirebaseAnalytics.getInstance(appContext).logEvent(name, params);
        } catch (RuntimeException e) {
            Log.d("ViewUtils", "analytics off: " + e);
        }
    }

    // ---------------------------------------------------------------- messages and dialogs

    public static void showToast(Context context, String message) {
        new ToastHelper().showToast(context, message);
    }

    /** Shows a long plain toast from any thread, Volley's network thread included. */
    public static void showLongToastOnMainThread(Context context, String message) {
        // Posting to the main looper lets this be called from any thread; the toast appears after
        // this returns.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    public static void showMessage(Context context, String message) { showToast(context, message); }
    public static void showErrorMessage(Context context, String message) { showToast(context, message); }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the window the view is attached to.
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardSafe(Context context, View view) {
        // A null context or view does nothing.
        if (context != null && view != null) hideKeyboard(context, view);
    }

    /** The tooltip below the view: the text, then the date line when there is one. */
    public static void showTooltip(Context context, View anchor, int position, int gravity, String text, String date) {
        // e.g. text "Price at X" and date "as of Y" give two lines; an empty or null date adds no
        // line break.
        String body = (text == null ? "" : text) + (date == null || date.isEmpty() ? "" : "\n" + date);
        new Tooltip(context, position, body).show(anchor, gravity, true);
    }

    public static void showPriceDisclaimer(Context context, View anchor, int position, int gravity, String store, String date) {
        // Each part gets its prefix only when present: store "X" gives "Price at X", an empty
        // store gives "".
        showTooltip(context, anchor, position, gravity, store == null || store.isEmpty() ? "" : "Price at " + store, date == null || date.isEmpty() ? "" : "as of " + date);
    }

    public static void showProductInfo(Context context, View anchor, int position, int gravity, String store, String date) {
        showPriceDisclaimer(context, anchor, position, gravity, store, date);
    }

    private static Drawable icon(Context context, String iconHtml) {
        try {
            // Built fresh for each dialog; if the font asset fails to load, the RuntimeException
            // is caught and the dialog has no icon.
            TextAppearanceDrawable icon = new TextAppearanceDrawable(context);
            icon.setTypeface(Typeface.createFromAsset(context.getAssets(), ICON_FONT));
            // 22dp, in the display metrics of the dialog's context.
            icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            icon.setText(fromHtml(iconHtml));
            return icon;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static AlertDialog.Builder dialog(Context context, String title, String message, String iconHtml) {
        // The message is rendered from HTML; a null icon shows none.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(fromHtml(message)).setIcon(icon(context, iconHtml));
    }

    private static void show(Context context, AlertDialog.Builder builder, String message) {
        try {
            // show() throws when the context cannot host a dialog window, e.g. an application
            // context; the message is then shown as a toast.
            builder.show();
        } catch (RuntimeException e) {
            // not an activity context: the message goes out as a toast
            showToast(context, message);
        }
    }

    public static void showInfoDialog(Context context, String title, String message, String iconHtml) {
        // OK only closes the dialog.
        show(context, dialog(context, title, message, iconHtml).setPositiveButton(android.R.string.ok, null), message);
    }

    /**
     * Explains a battery setting and offers to open it (the app's details for a background
     * restriction, the battery optimisation list, or the maker's auto-start screen). When the
     * dialog closes, statusText shows whether the setting is now right.
     */
    public static void showBatteryDialog(final Context context, String title, String message, String iconHtml, final TextView statusText,
                                         final String type, boolean cancelable, final boolean appSettings, final boolean autoStart,
                                         final boolean batterySettings) {
        // cancelable decides whether back and outside taps close the dialog.
        AlertDialog.Builder builder = dialog(context, title, message, iconHtml).setCancelable(cancelable)
                .setPositiveButton("Settings", (d, which) -> {
                    try {
                        // appSettings wins over batterySettings; autoStart can come on top of
                        // either and opens the maker's screen after it, once per install.
                        if (appSettings) {
                            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
                        } else if (batterySettings) {
                            context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                        }
                        if (autoStart) {
                            openAutoStartSettings(context);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> {
                    // Checked on every close, whichever button: "BackRestriction" tests that the
                    // app is no longer restricted, any other type tests the battery optimisation
                    // exemption.
                    boolean ok = "BackRestriction".equals(type)
                            ? !isBackgroundRestricted((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE), context)
                            : isIgnoringBatteryOptimizations2(context);
                    if (statusText != null) {
                        statusText.setVisibility(View.VISIBLE);
                        // The selected or unselected string, coloured coupondesc when the setting
                        // is right and text_red otherwise.
                        statusText.setText(context.getString(ok ? R.string.fa_selected : R.string.fa_unselected));
                        statusText.setTextColor(ContextCompat.getColor(context, ok ? R.color.coupondesc : R.color.text_red));
                    }
                });
        show(context, builder, message);
    }

    /**
     * Offers the app's notification settings and returns whether notifications are switched on
     * now.
     */
    public static boolean showCustomDialog(final Context context, String title, String message, String iconHtml) {
        // Read before the dialog opens, so the return value is the state at the call, not after a
        // visit to the settings.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        String text = message == null || message.isEmpty()
                ? (enabled ? "Notifications are on for this app." : "Notifications are off for this app.") : message;
        show(context, dialog(context, title, text, iconHtml)
                .setPositiveButton("Settings", (d, which) -> {
                    try {
                        // EXTRA_APP_PACKAGE names this app so the settings open on its own page; a
                        // device without this screen throws and the error is only logged.
                        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null), text);
        return enabled;
    }
}
