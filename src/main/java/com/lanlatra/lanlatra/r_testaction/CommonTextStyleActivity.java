/*
 * Serves as the app's Application object, despite its name, and runs once per process in onCreate.
 * It sets a default font, starts the Facebook SDK, stores itself in a static field for
 * getInstance, fetches Firebase Remote Config with local defaults, and forces the font scale to
 * 1.0. getRequestQueue creates one Volley queue on first use and hands that same queue to later
 * callers.
 */
package com.lanlatra.lanlatra.r_testaction;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.FontUtils;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonTextStyleActivity extends MultiDexApplication {
    private RequestQueue requestQueue;

    /**
     * Set only in onCreate, so getInstance returns null until the Application has been created.
     */
    private static CommonTextStyleActivity instance;

    private void fetchRemoteConfig() throws PackageManager.NameNotFoundException {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaultConfig = new HashMap<>();

        // Remote Config serves these defaults until a fetched set is activated; the version
        // default is the installed package's own versionCode.
        defaultConfig.put("force_update_required_android", false);
        defaultConfig.put("force_update_current_version_android", getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode);
        defaultConfig.put("KEY_UPDATE_URL_ANDROID", ViewUtils
                .getLocalizedString(this.getApplicationContext(), R.string.LANLATRA_PLAYSTORELINK));
        // Defaults are registered before the fetch, so reads made before activation still get
        // values.
        remoteConfig.setDefaultsAsync(defaultConfig);

        // The argument is a cache lifetime in seconds: 86400 is 24 hours, so a repeat fetch within
        // a day is answered from the cache.
        remoteConfig.fetch(86400L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Only a successful fetch is activated, so a failed fetch leaves the
                            // previously active values or the defaults in force.
                            remoteConfig.activate();
                        }
                    }
                });
    }

    public static synchronized CommonTextStyleActivity getInstance(){
        return instance;
    }

    public void applyFontScale(Configuration configuration){
        // Ignores the user's system text-size setting. With fontScale 1.0 and density 2.0,
        // scaledDensity becomes 2.0, so sp and dp units render at the same size.
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Writes the changed configuration and metrics back to the base context's resources, so
        // later lookups through them use the fixed scale.
        getBaseContext().getResources().updateConfiguration(configuration,metrics);
    }

    public RequestQueue getRequestQueue() {
        try {
            // Creates the queue only once. If creation throws, the trace is printed and the
            // current value, possibly null, is returned.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FontUtils.setDefaultFont(this, "SANS", "fonts/Lato_Regular.ttf");
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        com.google.android.gms.analytics.b_2.b(this);

        // Assigned before the config fetch and the font-scale step, so code that calls getInstance
        // during those steps already sees this object.
        instance = this;
        try {
            fetchRemoteConfig();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        applyFontScale(getResources().getConfiguration());
    }

}
