/*
 * Settings screen with links to the app guide, notification troubleshooting and notification
 * settings, plus a region chooser that shows and hides when its label is tapped. Choosing a region
 * saves a country code in shared preferences, queues a store-config request (service 1056) and
 * then clears saved login data and resets the navigation header views held statically on
 * LanlaTraBaseAction. When the config response carries stores, the shared Room database on
 * ViewUtils is created if needed and the sync cache is refreshed. The layout is inflated once and
 * its view is reused on later onCreateView calls.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.NotificationSettingsFragment;
import com.lanlatra.lanlatra.sync.DataSync;
import com.lanlatra.lanlatra.r_testaction.LanlaTraAppIntroActivity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo.AppConfigMain;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

public class SettingsFragment extends Fragment implements ResponseListener {

    RadioGroup regionGroup;
    private View rootView;
    private TextView introText, regionText, troubleshootText;
    private Context context;
    private SharedPreferences.Editor loginPrefsEditor, cookiePrefsEditor;

    /**
     * Creates ViewUtils.database only when it is still null, so repeated config responses reuse
     * one instance before each cache refresh.
     */
    private void loadStoreConfig() {
        if (ViewUtils.database == null) {
            ViewUtils.database = AppDatabase.getInstance(context);
        }
        DataSync.refreshCache();
    }

    @Override
    public void onSuccess(int serviceId, AppBeanData responseData) {
        AppConfigMain response;
        // Only service 1056, the request sent by fetchStoreConfig, is handled; any other id is
        // ignored.
        switch (serviceId) {
            case 1056:
                response = (AppConfigMain) responseData;
                // The cache is refreshed only when the response includes a stores list; a response
                // without one changes nothing.
                if (response.getStores() != null) {
                    loadStoreConfig();
                }
                break;
        }
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void fetchStoreConfig() {
        // A Handler built with no arguments uses the calling thread's Looper; called from the
        // radio listener on the main thread, the posted request runs after the listener returns,
        // that is after clearLoginData has finished.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The URL is the store-config resource string with device type and version code
                // appended; with version code 42 it ends in ?device_type=android&version=42.
                ApiClient.getInstance().getAppConfig(context, 1056, ViewUtils.getLocalizedString(context, R.string.STORE_CONFIG_URL) + "?device_type=android&version=" + ViewUtils.getVersionCode(context), SettingsFragment.this);
            }
        });

    }

    /**
     * Uses the editors created in bindViews, so it must not run before bindViews; it also needs
     * the static header views on LanlaTraBaseAction to exist.
     */
    public void clearLoginData() {

        cookiePrefsEditor.clear();
        // commit writes synchronously, so the cleared preferences are on disk before the header
        // views are reset.
        cookiePrefsEditor.commit();
        cookiePrefsEditor.apply();
        loginPrefsEditor.clear();
        loginPrefsEditor.commit();
        loginPrefsEditor.apply();
        LanlaTraBaseAction.userNameText.setText("");

        LanlaTraBaseAction.userInitialText.setVisibility(View.GONE);

        LanlaTraBaseAction.profileImage.setVisibility(View.GONE);
        LanlaTraBaseAction.userImage.setVisibility(View.VISIBLE);
        // The navigation menu item with id 3 is retitled to offer login again once the user is
        // logged out.
        LanlaTraBaseAction.navigationView.getMenu().findItem(3).setTitle("LOGIN/SIGNUP");
    }

    public void bindViews() {

        introText = rootView.findViewById(R.id.appIntroduction);
        regionText = rootView.findViewById(R.id.selectregion);
        troubleshootText = rootView.findViewById(R.id.troubleshoot_notifications);
        RadioButton rdbIndia = rootView.findViewById(R.id.rdbIndia);
        RadioButton rdbUsa = rootView.findViewById(R.id.rdbUsa);
        RadioButton rdbFrance = rootView.findViewById(R.id.rdbFrance);
        regionGroup = rootView.findViewById(R.id.rdGroup);

        // These editors are created once per inflated view and reused by every later
        // clearLoginData call.
        loginPrefsEditor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        cookiePrefsEditor = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE).edit();

        introText.setText(ViewUtils.getStringForLocale(context, R.string.drawer_app_guide_caps));

        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only VISIBLE hides the group; GONE and INVISIBLE both make it visible.
                int viewState = regionGroup.getVisibility();
                if (viewState == View.VISIBLE) {
                    regionGroup.setVisibility(View.GONE);
                } else {
                    regionGroup.setVisibility(View.VISIBLE);
                }

            }
        });
        introText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent appGuide = new Intent(context, LanlaTraAppIntroActivity.class);
                // With CLEAR_TOP, if the intro activity is already in the task, the activities
                // above it are finished instead of stacking a new copy.
                appGuide.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(appGuide);
            }
        });

        // Changing the region stores the new country code, reloads the store config and logs the user out
        regionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Cleared before the switch, so even the default case, such as checkedId -1 after
                // the group is cleared, leaves the selected code empty while saving nothing.
                ViewUtils.selectedCountryCode = "";
                String countryCode = "";
                SharedPreferences.Editor countryPrefsEditor = context.getSharedPreferences("Selectedcountrycode", Context.MODE_PRIVATE).edit();
                switch (checkedId) {
                    case R.id.rdbIndia:
                        ViewUtils.selectedCountryCode = "";
                        countryCode = "IN";
                        break;

                    case R.id.rdbUsa:
                        countryCode = "US";

                        break;

                    case R.id.rdbFrance:
                        countryCode = "FR";

                        break;

                    default:
                        return;
                }

                // Tapping the USA button, for example, stores "US" under this key in the
                // "Selectedcountrycode" preferences.
                countryPrefsEditor.putString("Selectedcountrycodevalue", countryCode);

                countryPrefsEditor.commit();

                // The config request is only posted here, so the logout below finishes first.
                fetchStoreConfig();
                clearLoginData();
            }
        });

        troubleshootText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.showTroubleshootDialog(getChildFragmentManager());
            }
        });
        // Swaps in the notification settings screen with no back-stack entry, so going back does
        // not return here through this transaction.
        rootView.findViewById(R.id.notification_settings).setOnClickListener(view -> getFragmentManager().beginTransaction().replace(R.id.frameContainer, new NotificationSettingsFragment(), "notificationSettingsFragment").commit());


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is set during onAttach; the application context is kept because it
        // outlives the host activity.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is detached from its old parent before it is returned, as in the other
        // fragments.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.setting_layout, container, false);
                bindViews();
            } catch (InflateException e) {
                /* keep the current view if inflation fails */
            }
        }
        return rootView;
    }
}
