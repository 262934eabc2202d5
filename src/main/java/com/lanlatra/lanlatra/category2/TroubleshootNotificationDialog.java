/*
 * A dialog that runs notification health checks and shows each result as an icon-font glyph: a
 * selected glyph in one color, or an unselected glyph in red. The checks are whether the "Super"
 * topic is stored as on (bSwitch1), whether the app ignores battery optimization, whether
 * background work is restricted (Android P and later only), and whether a test push arrives.
 * onCreateView loads the typeface, then initViews runs the checks and sends the test notification.
 * A five-second timer marks the test row failed unless its status text has become visible by then,
 * which showTestNotiResult does. Tapping a row opens a follow-up dialog or, for the Super row,
 * swaps the host's content to CategoryNotificationFragment.
 */
package com.lanlatra.lanlatra.category2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.NetworkUtils;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

/**
 * Its ResponseListener callbacks are empty, so any response delivered to this dialog changes
 * nothing.
 */
public class TroubleshootNotificationDialog extends androidx.fragment.app.DialogFragment implements ResponseListener, View.OnClickListener{

    private View dialogView;
    /**
     * Taken from the host activity rather than this dialog, so the Super row can replace the
     * activity's frameContainer.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    public LinearLayout superSubscribeLayout;
    public LinearLayout batteryLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout testNotiLayout;
    public LinearLayout notiChannelLayout;
    public TextView superStatusText;
    public TextView batteryStatusText;
    public TextView backgroundStatusText;
    public TextView testNotiStatusText;
    public TextView notiChannelStatusText;
    public TextView cancelText;
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * Loaded in onCreateView before initViews, because every status glyph renders correctly only
     * with this font.
     */
    Typeface iconTypeface;
    private boolean backgroundRestricted;
    private ActivityManager activityManager;
    private ProgressBar superProgressBar;
    private ProgressBar batteryProgressBar;
    private ProgressBar testNotiProgressBar;

    /**
     * Requires dialogView to be inflated, appContext to be set and iconTypeface to be loaded.
     * onCreateView guarantees this order.
     */
    private void initViews(){
        fragmentManager = getActivity().getSupportFragmentManager();
        superStatusText = dialogView.findViewById(R.id.superSelected);
        batteryStatusText = dialogView.findViewById(R.id.batteryoptimizedSelected);
        backgroundStatusText = dialogView.findViewById(R.id.baqckgroundrestrictedSelected);
        testNotiStatusText = dialogView.findViewById(R.id.testNotiSelected);
        notiChannelStatusText = dialogView.findViewById(R.id.notiChannelSelected);
        superSubscribeLayout = dialogView.findViewById(R.id.ll_superSubscribe);
        batteryLayout = dialogView.findViewById(R.id.ll_OtimizedEnable);
        backgroundLayout = dialogView.findViewById(R.id.ll_RestrictedEnable);
        testNotiLayout = dialogView.findViewById(R.id.ll_testNotiEnable);
        notiChannelLayout = dialogView.findViewById(R.id.ll_notiChannelEnable);
        superProgressBar = dialogView.findViewById(R.id.testNotiProgressBar1);
        batteryProgressBar = dialogView.findViewById(R.id.testNotiProgressBar2);
        ProgressBar notiChannelProgressBar = dialogView.findViewById(R.id.testNotiProgressBar4);
        testNotiProgressBar = dialogView.findViewById(R.id.testNotiProgressBar5);
        cancelText = dialogView.findViewById(R.id.tv_troubleshoot_dialog_cancel);
        // The close label is a glyph from the icon font; tapping it only dismisses the dialog.
        cancelText.setText(getResources().getString(R.string.fa_close));
        cancelText.setTypeface(iconTypeface);
        batteryStatusText.setTypeface(iconTypeface);
        testNotiStatusText.setTypeface(iconTypeface);
        notiChannelStatusText.setTypeface(iconTypeface);
        superStatusText.setTypeface(iconTypeface);
        backgroundStatusText.setTypeface(iconTypeface);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        prefs = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Only the enabled case is drawn. When bSwitch1 is false or missing, the text keeps
        // whatever the layout defines.
        if(prefs.getBoolean("bSwitch1", false)){
                superStatusText.setText(getResources().getString(R.string.fa_selected));
                superStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
                superStatusText.setTypeface(iconTypeface);
        }
        // The Super check reads only a local preference, so its progress bar is hidden at once.
        superStatusText.setVisibility(View.VISIBLE);
        superProgressBar.setVisibility(View.GONE);
        String troubleShootUrl = ViewUtils.getLocalizedString(appContext, R.string.TROUBLE_SHOOT_NOTIFICATION_URL);
        String token = ViewUtils.getFcmToken(appContext);
        // Sends a test push to this device's FCM token through the localized troubleshoot URL. The
        // visible result arrives later through showTestNotiResult, or through the timer below.
        ViewUtils.sendTestNotification(troubleShootUrl,appContext,token, "Testing notification check");

        // Marks the test notification as failed if no result was shown within five seconds
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            // Runs once after 5000 ms; onTick does nothing. A status text that is still GONE is
            // taken to mean no result has arrived, and it is marked red. When offline at that
            // moment, the row is left as it is.
            public void onFinish() {
                if (NetworkUtils.isConnected(appContext)) {

                    if(testNotiStatusText.getVisibility() == View.GONE ){
                        testNotiProgressBar.setVisibility(View.GONE);
                        testNotiStatusText.setVisibility(View.VISIBLE);
                        testNotiStatusText.setText(appContext.getResources().getString(R.string.fa_unselected));
                        testNotiStatusText.setTextColor(appContext.getResources().getColor(R.color.text_red));
                        testNotiStatusText.setTypeface(iconTypeface);
                    }
                }
            }
        }.start();
        // Stored in a field so onClick can recheck the background restriction with the same
        // manager.
        activityManager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager's background-restriction query exists only from API 28 (P), so below
        // that level the row is hidden and only the battery check runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            backgroundRestricted = ViewUtils.isBackgroundRestricted(activityManager, appContext);
            backgroundLayout.setVisibility(View.VISIBLE);
            if(backgroundRestricted){
                backgroundStatusText.setText(getResources().getString(R.string.fa_unselected));
                backgroundStatusText.setTextColor(getResources().getColor(R.color.text_red));
            }else {
                backgroundStatusText.setText(getResources().getString(R.string.fa_selected));
                backgroundStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
            }
            backgroundStatusText.setTypeface(iconTypeface);
            // The battery check gives the same result on every API level: ignoring optimizations
            // shows the selected glyph, and anything else shows the red unselected glyph.
            if(ViewUtils.isIgnoringBatteryOptimizations2(appContext)) {
                batteryProgressBar.setVisibility(View.GONE);
                batteryStatusText.setVisibility(View.VISIBLE);
                batteryStatusText.setText(getResources().getString(R.string.fa_selected));
                batteryStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
                batteryStatusText.setTypeface(iconTypeface);
            }else{
                batteryProgressBar.setVisibility(View.GONE);
                batteryStatusText.setVisibility(View.VISIBLE);
                batteryStatusText.setText(getResources().getString(R.string.fa_unselected));
                batteryStatusText.setTextColor(getResources().getColor(R.color.text_red));
                batteryStatusText.setTypeface(iconTypeface);
            }
        }else {
            backgroundLayout.setVisibility(View.GONE);
            if (ViewUtils.isIgnoringBatteryOptimizations2(appContext)) {
                batteryProgressBar.setVisibility(View.GONE);
                batteryStatusText.setVisibility(View.VISIBLE);
                batteryStatusText.setText(getResources().getString(R.string.fa_selected));
                batteryStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
                batteryStatusText.setTypeface(iconTypeface);
            } else {
                batteryProgressBar.setVisibility(View.GONE);
                batteryStatusText.setVisibility(View.VISIBLE);
                batteryStatusText.setText(getResources().getString(R.string.fa_unselected));
                batteryStatusText.setTextColor(getResources().getColor(R.color.text_red));
                batteryStatusText.setTypeface(iconTypeface);
            }

        }
    }
    /**
     * Routes all five rows to onClick. It must run after initViews, because the layouts are found
     * there.
     */
    private void setClickListeners(){
        superSubscribeLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        testNotiLayout.setOnClickListener(this);
        notiChannelLayout.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int i, AppBeanData appBeanData) {

    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    /**
     * Saves the application context that onCreateView needs for the font asset and that initViews
     * uses for preferences and checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.appContext = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.ll_superSubscribe:
                // These static views belong to LanlaTraBaseAction. They are switched back to the
                // fragment layout before CategoryNotificationFragment opens under the tag
                // "notificationFragment".
                LanlaTraBaseAction.webView.setVisibility(View.GONE);
                LanlaTraBaseAction.fragmentContainer.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                LanlaTraBaseAction.cartLogo.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                LanlaTraBaseAction.titleText.setText(R.string.dealalerts);
                // The replacement is committed with commitAllowingStateLoss, so it does not throw
                // if the activity has already saved its state. The dialog is then dismissed.
                final Fragment categoryFragment = new CategoryNotificationFragment();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frameContainer, categoryFragment, "notificationFragment");
                transaction.commitAllowingStateLoss();
                this.getDialog().dismiss();
                break;
            case R.id.ll_OtimizedEnable:
                // Opens the battery dialog with a message that depends on the current state and
                // hands it batteryStatusText to update. When optimizations are already ignored,
                // the channel row is also marked selected before this dialog closes.
                if(!(ViewUtils.isIgnoringBatteryOptimizations2(appContext))) {
                    ViewUtils.showBatteryDialog(this.getActivity(), "Alert",  ViewUtils.getStringForLocale(appContext, R.string.notificationsalertmsg), "&#xf0f3;", batteryStatusText, "BatteryOptimization",false,false, false, true);
                }else{
                    ViewUtils.showBatteryDialog(this.getActivity(), "Alert",  ViewUtils.getStringForLocale(appContext, R.string.notifymsg), "&#xf0f3;", batteryStatusText, "BatteryOptimization",false,false, false, true);
                    notiChannelStatusText.setText(getResources().getString(R.string.fa_selected));
                    notiChannelStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
                    notiChannelStatusText.setTypeface(iconTypeface);
                }
                this.getDialog().dismiss();
                break;
            case R.id.ll_RestrictedEnable:
                // Below API 28 this row is hidden, and a tap does nothing and leaves the dialog
                // open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if(ViewUtils.isBackgroundRestricted(activityManager, appContext)) {
                        ViewUtils.showBatteryDialog(this.getActivity(), "Alert",  ViewUtils.getStringForLocale(appContext, R.string.notificationsalertmsgRestricted), "&#xf0f3;",backgroundStatusText,"BackRestriction", false,true, false, false);
                    }else{
                        ViewUtils.showBatteryDialog(this.getActivity(), "Alert",  ViewUtils.getStringForLocale(appContext, R.string.notifymsg), "&#xf0f3;",backgroundStatusText,"BackRestriction", false,true, false, false);
                    }
                    getDialog().dismiss();
                }
                break;
            // Tapping the test row does nothing, because its result is driven by the push and the
            // timer.
            case R.id.ll_testNotiEnable:
                break;
            case R.id.ll_notiChannelEnable:

                // Compares the displayed text with the selected glyph. An already selected row
                // stays as it is. Otherwise the row is marked red, and the custom dialog's boolean
                // return decides whether it turns back to selected. The dialog is dismissed in
                // both cases.
                if (notiChannelStatusText != null && notiChannelStatusText.getText().equals(getResources().getString(R.string.fa_selected))) {
                    notiChannelStatusText.setText(getResources().getString(R.string.fa_selected));
                    notiChannelStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
                    notiChannelStatusText.setTypeface(iconTypeface);
                } else {
                    notiChannelStatusText.setText(getResources().getString(R.string.fa_unselected));
                    notiChannelStatusText.setTextColor(getResources().getColor(R.color.text_red));
                    notiChannelStatusText.setTypeface(iconTypeface);
                    boolean showCustomDialog = ViewUtils.showCustomDialog(getActivity(), "Alert", "", "&#xf0f3;");
                    if(showCustomDialog){
                        notiChannelStatusText.setText(getResources().getString(R.string.fa_selected));
                        notiChannelStatusText.setTextColor(getResources().getColor(R.color.coupondesc));
                        notiChannelStatusText.setTypeface(iconTypeface);
                    }
                }
                this.getDialog().dismiss();
                break;
        }

    }

    /**
     * requestFeature must be called before the window content is added, which is why it comes
     * right after inflation. The typeface is created before initViews, because initViews applies
     * it to every status text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.troubleshoot_noti_dialog, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);
        iconTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/fontawesome-webfont.ttf");
        initViews();
        setClickListeners();
        return dialogView;
    }

    /**
     * The fixed size from the dimension resources is applied after super.onStart has shown the
     * dialog, so it sets the size of the window that is actually displayed.
     */
    @Override
    public void onStart() {
        super.onStart();
        int width=getResources().getDimensionPixelSize(R.dimen.width);
        int height=getResources().getDimensionPixelSize(R.dimen.height);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * status is passed directly to setTextColor, so callers must give a color int, not a resource
     * id. It hides the progress bar and makes the text visible, which stops the five-second timer
     * from marking the row failed. Any exception, for example if the views are not built yet, is
     * only printed.
     */
    public void showTestNotiResult(String message, int status){
        try{
            testNotiProgressBar.setVisibility(View.GONE);
            testNotiStatusText.setText(message);
            testNotiStatusText.setTextColor(status);
            testNotiStatusText.setTypeface(iconTypeface);
            testNotiStatusText.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
