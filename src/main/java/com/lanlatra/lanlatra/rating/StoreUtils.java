/*
 * Builds store URIs from a package name and checks whether a package is installed on the device.
 */
package com.lanlatra.lanlatra.rating;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

final class StoreUtils {
    static Uri marketUri(String packageName) {
        return packageName == null ? null : Uri.parse("" + packageName);
    }

    static Uri playStoreUri(String packageName) {
        return packageName == null ? null : Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Scans the full list of installed applications and compares package names exactly; a null
     * packageName never matches, so the result is false.
     */
    static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo appInfo : packages) {
            if (appInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }
}
