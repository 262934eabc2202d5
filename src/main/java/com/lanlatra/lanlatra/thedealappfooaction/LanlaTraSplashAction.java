/*
 * Runs once at app launch. It turns on crash reporting, records the Play install referrer in the
 * "InstallReferrer" preferences, puts the Room database into ViewUtils and refreshes the cache.
 * With a network connection it starts a background thread that fetches and saves a token and then
 * requests the filter tag list; that result arrives in onSuccess and is handed to ViewUtils.
 * Without waiting for that thread, it forwards to the intro screen on first run or to the main
 * screen otherwise, and then finishes.
 */
package com.lanlatra.lanlatra.thedealappfooaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.data.cache.CacheManager;
import com.lanlatra.lanlatra.r_testaction.LanlaTraAppIntroActivity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executors;

public class LanlaTraSplashAction extends AppCompatActivity implements ResponseListener {

    private SharedPreferences dataPrefs;
    private SharedPreferences.Editor dataEditor;
    /**
     * tagPrefs and tokenPrefs, like dataPrefs and the two editors below them, are assigned only
     * inside the background thread started by onCreate.
     */
    private SharedPreferences tagPrefs, tokenPrefs;
    private SharedPreferences.Editor tokenEditor;
    Context context = this;
    private SharedPreferences referrerPrefs;
    private SharedPreferences.Editor referrerEditor;

    static{
        try {
            // The native library "keys" is loaded once, when the class is initialized, before any
            // instance is created.
            System.loadLibrary("keys");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LanlaTraSplashAction() {
        Executors.newSingleThreadExecutor();
    }

    /**
     * The connection is asynchronous, and the callback writes through referrerEditor. onCreate
     * assigns that editor before calling this method, so it is set by the time the callback runs.
     */
    void fetchInstallReferrer() {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK stores a value. Any other response code stores nothing, but the
                // connection is still closed below.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrer = response.getInstallReferrer();
                            referrerEditor.putString("installReferrer", referrer);
                            referrerEditor.apply();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The connection is closed after the first setup result, so the referrer is read
                // at most once per call.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    public void onSuccess(int requestId, AppBeanData pojoClass) {
        // The only request this activity sends is 1013 (the tag list), so the result is cast to
        // FilterTag. When the data is null, the filters already held by ViewUtils stay as they
        // were.
        FilterTag filterTagResponse = (FilterTag) pojoClass;
        if (filterTagResponse.getData() != null) {
            ViewUtils.setFilters(filterTagResponse.getData());
        }
    }

    /**
     * A failed tag request is ignored, and the launch carries on as normal.
     */
    @Override
    public void onError(VolleyError volleyError) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
        // This has to run before fetchInstallReferrer, because that method's callback uses
        // referrerEditor.
        referrerPrefs = context.getSharedPreferences("InstallReferrer", MODE_PRIVATE);
        referrerEditor = referrerPrefs.edit();
        fetchInstallReferrer();
        ViewUtils.database = AppDatabase.getInstance(context);
        CacheManager.refreshCache();
        // Without a connection nothing below runs: no token, no tag request and no navigation away
        // from this screen.
        if (ViewUtils.checkInternetConnection(this)) {
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    tokenPrefs = getApplicationContext().getSharedPreferences("lastTokentime", MODE_PRIVATE);
                    tokenEditor = tokenPrefs.edit();
                    dataPrefs = getApplicationContext().getSharedPreferences("shevtchelakhudada", MODE_PRIVATE);
                    tagPrefs = context.getSharedPreferences("taglist", MODE_PRIVATE);
                    dataEditor = dataPrefs.edit();
                    final SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    // The static loading flag on LanlaTraBaseAction is raised before the token
                    // work starts.
                    LanlaTraBaseAction.isLoading = true;
                    try {
                        // The token is fetched and then saved, and only then is the tag request
                        // sent, all in order on this one thread.
                        ViewUtils.fetchToken(getApplicationContext(), tokenEditor, dataEditor);
                        ViewUtils.saveToken(dataEditor, formatter);
                        // The tag request uses id 1013 with this activity as listener. The
                        // activity may already have finished when the reply comes, so the result
                        // is kept statically through ViewUtils.setFilters.
                        ApiClient.getInstance().getJsonData(LanlaTraSplashAction.this, 1013, ViewUtils.getString(getApplicationContext(), R.string.TAG_URL), LanlaTraSplashAction.this);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
            // Navigation happens right after thread.start(), without waiting for the token or the
            // tags.
            final Intent intent;
            if (ViewUtils.checkFirstRun(this)) {
                intent = new Intent(this, LanlaTraAppIntroActivity.class);
            } else {
                intent = new Intent(this, LanlaTraBaseAction.class);
            }
            // CLEAR_TOP makes an existing instance of the target activity in the task come to the
            // top, with the activities above it removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing here keeps the splash screen off the back stack.
            finish();
        }
    }
}
