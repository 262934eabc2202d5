package com.lanlatra.lanlatra;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.lanlatra.lanlatra.r_testaction.CommonTextStyleActivity;

/**
 * The app's own application class, with the part of the Android host that Robolectric leaves out: a device starts
 * the manifest's content providers (Firebase's, Picasso's ...) before the application's onCreate.
 */
public class HostApplication extends CommonTextStyleActivity {

    @Override
    public void onCreate() {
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
}
