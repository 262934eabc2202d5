/*
 * Decides from Firebase Remote Config whether the installed app is too old. When the force-update
 * flag is on and the remote version number exceeds the installed version code, the listener
 * receives the update URL. Otherwise ViewUtils checks background restrictions. UpdateCheckBuilder
 * collects the context and listener, then builds a checker and runs the check in a single call.
 */
package com.lanlatra.lanlatra.lanlatra_ofcm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

public class UpdateChecker {
    private static final String TAG = "a";
    private UpdateListener listener;
    private Context context;

    public UpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns 0 when the package lookup fails, so a remote version of 1 or more then counts as
     * newer.
     */
    public static int getVersionCode(Context context) {
        int appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return appVersionCode;

    }

    public static UpdateCheckBuilder builder(Context context) {
        return new UpdateCheckBuilder(context);
    }

    /**
     * Does nothing at all when force_update_required_android is false. The version code comes from
     * the stored context, while the background check uses the context passed in. A non-numeric
     * remote version makes parseInt throw NumberFormatException out of this method. Example:
     * remote "42" and installed 40 call onUpdateRequired and return. With no listener, the code
     * falls through to the background check.
     */
    public void checkForceUpdate(Context context, ActivityManager manager ) {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean("force_update_required_android"))
        {
            String currentVersion = remoteConfig.getString("force_update_current_version_android");
            String appVersion = Integer.toString(getVersionCode(this.context));
            String updateUrl = remoteConfig.getString("KEY_UPDATE_URL_ANDROID");

            if (Integer.parseInt(currentVersion) > Integer.parseInt(appVersion)) {
                if (this.listener != null) {
                    this.listener.onUpdateRequired(updateUrl);
                    return;
                }
            }
            ViewUtils.checkBackgroundRestrictions(context, manager);

        }
    }

    public interface UpdateListener {
        void onUpdateRequired(String updateUrl);
    }

    public static class UpdateCheckBuilder {
        private Context context;
        private UpdateListener listener;

        public UpdateCheckBuilder(Context context) {
            this.context = context;
        }

        public UpdateChecker build() {
            return new UpdateChecker(context, listener);
        }

        /**
         * Builds a checker from the stored context and listener, so setListener must be called
         * before this to receive the update callback.
         */
        public UpdateChecker checkForUpdate( Context context, ActivityManager manager ) {

            UpdateChecker updateChecker = build();
            updateChecker.checkForceUpdate(context, manager);

            return updateChecker;
        }

        public UpdateCheckBuilder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

    }
}
