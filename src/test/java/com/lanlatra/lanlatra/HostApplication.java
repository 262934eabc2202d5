package com.lanlatra.lanlatra;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.android.volley.RequestQueue;
import com.facebook.FacebookSdk;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.r_testaction.CommonTextStyleActivity;
import com.lanlatra.lanlatra.rating.AppRater;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's own application class, with the part of the Android host that Robolectric leaves out: a device starts
 * the manifest's content providers (Firebase's, Picasso's ...) before the application's onCreate, and each test's
 * application starts in a fresh process, where Robolectric keeps one JVM: the statics that would outlive an application
 * (holding the last one, its request queue or its dialogs) start empty again.
 */
public class HostApplication extends CommonTextStyleActivity {

    @Override
    public void onCreate() {
        freshProcess();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private void freshProcess() {
        CommonTextStyleActivity last = CommonTextStyleActivity.getInstance();
        RequestQueue lastQueue = last == null ? null : ReflectionHelpers.getField(last, "requestQueue");
        for (RequestQueue queue : new RequestQueue[]{lastQueue, LanlaTraBaseAction.requestQueue}) {
            if (queue != null) {
                queue.stop();   // the last process's threads end with it
            }
        }
        LanlaTraBaseAction.requestQueue = null;
        LanlaTraBaseAction.bottomNavBuilt = LanlaTraBaseAction.drawerMenuBuilt = Boolean.FALSE;
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", this);   // sdkInitialize keeps the first one
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        ReflectionHelpers.setStaticField(AppRater.class, "instance", null);
        ReflectionHelpers.setStaticField(ViewUtils.class, "appContext", null);
        ReflectionHelpers.setStaticField(ViewUtils.class, "troubleshootDialog", null);
    }
}
