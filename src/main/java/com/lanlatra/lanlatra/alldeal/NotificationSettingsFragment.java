/*
 * Shows 22 topic checkboxes and some notification troubleshooting rows, and keeps each box in step
 * with a server subscription and a boolean in the "MyPref" preferences. onCreateView inflates the
 * layout once, and initViews finds the views, loads each box from its preference key and attaches
 * the listeners. A box click goes to onClick, which blocks touches on the activity window and
 * records the box and its prior state in pendingSwitch. It then checks the network and asks
 * ViewUtils to subscribe or unsubscribe the box's topic string, with this fragment as listener.
 * onSuccess passes a 1055 response to handleSubscriptionResult, which matches the topic, sets the
 * box, commits its key and unblocks the window; onError and the offline branch of checkInternet
 * restore the box. For each box, the topic string sent in onClick, the branch in
 * handleSubscriptionResult and the key read in initViews must agree.
 */
package com.lanlatra.lanlatra.alldeal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelListPojo;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.NetworkUtils;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

/**
 * Fragment for rendering the List of Topics for Notifications
 *
 */
public class NotificationSettingsFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Inflated once and kept for the fragment's life. onCreateView hands back this same tree, so
     * initViews and every listener it attaches are built only for the first inflation.
     */
    private View rootView;

    /**
     * One checkbox per topic. Three strings belong to each box and must stay paired: its pref key
     * read in initViews, the topic string sent in onClick, and the branch that matches that topic
     * in handleSubscriptionResult.
     */
    CheckBox superSwitch, vfmSwitch, automobileSwitch, babyKidsSwitch, bagsWalletsSwitch, beautyHealthSwitch, booksSwitch, computerMobilesSwitch, electronicsSwitch, foodRestaurantsSwitch, groceryStationarySwitch, homeFurnitureSwitch, industrySwitch, toysEntertainmentSwitch, menSwitch, miscellaneousSwitch, petsSwitch, rechargeSwitch, servicesSwitch, sportsSwitch, travelHotelsSwitch, womenSwitch;
    /**
     * A single editor on "MyPref" is held for the fragment. Puts made by different methods pile up
     * in it and reach storage only at the next commit, wherever that commit happens.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so it refers to the bar of the most recently initialised instance. showProgress and
     * hideProgress null-check it before use.
     */
    public static ProgressBar progressBar;
    /**
     * Static, and replaced in onSuccess by each subscription response before that response is
     * handed to handleSubscriptionResult.
     */
    public static SubscribeViewModel subscribeViewModel = new SubscribeViewModel();
    /**
     * The last response object cast in onSuccess; only its single subscribe model is read from it.
     */
    private SubscribeViewModelListPojo subscribeViewModelList;
    Toolbar toolbar;
    private SharedPreferences syncPreferences;
    /**
     * The status views get the icon font in initViews, so the fa_selected and fa_unselected
     * strings written to them later show in that font.
     */
    TextView customToneText, troubleshootText, troubleshootIcon, customRingIcon, testNotificationIcon, batteryOptimizedStatus, backgroundRestrictedStatus, standbyBucketStatus, notiChannelStatus;
    private Typeface iconTypeface;
    LinearLayout troubleshootLayout, testNotifyLayout, customSoundLayout, belowConditionsLayout, batteryOptimizedLayout, backgroundRestrictedLayout, notiChannelLayout;
    /**
     * The application context, taken in onAttach. It is used for preferences, resources, assets,
     * toasts and ViewUtils calls, while the dialog in checkInternet uses the activity from
     * getContext().
     */
    private Context context;
    /**
     * Chooses the message shown by the background-restriction row: the restricted text when true,
     * the general notify text when false.
     */
    private boolean isRestricted;
    /**
     * Switch whose click sent the request now awaited, and the state it had before that click;
     * null when none is pending.
     */
    private CompoundButton pendingSwitch;
    private boolean pendingSwitchWasChecked;

    /**
     * Puts the pending box back to its pre-click state and then forgets it, so a second call does
     * nothing. setChecked does not fire the OnClickListener, so restoring a box sends no new
     * request.
     */
    private void revertPendingSwitch() {
        if (pendingSwitch != null) {
            pendingSwitch.setChecked(pendingSwitchWasChecked);
            pendingSwitch = null;
        }
    }

    /**
     * Routes all 22 topic boxes to this fragment's onClick, which tells them apart by view id. It
     * must run after initViews has found the boxes, or the calls below throw on null.
     */
    private void setSwitchListeners() {
        // Listeners are attached whether or not the network is reachable at this moment; onClick
        // checks the network before each request. initViews runs once per inflated rootView, and
        // onCreateView reuses that view. When offline, checkInternet also shows its warning.
        checkInternet();
        {
            superSwitch.setOnClickListener(this);
            vfmSwitch.setOnClickListener(this);
            automobileSwitch.setOnClickListener(this);
            babyKidsSwitch.setOnClickListener(this);
            bagsWalletsSwitch.setOnClickListener(this);
            beautyHealthSwitch.setOnClickListener(this);
            booksSwitch.setOnClickListener(this);
            computerMobilesSwitch.setOnClickListener(this);
            electronicsSwitch.setOnClickListener(this);
            foodRestaurantsSwitch.setOnClickListener(this);
            groceryStationarySwitch.setOnClickListener(this);
            homeFurnitureSwitch.setOnClickListener(this);
            industrySwitch.setOnClickListener(this);
            toysEntertainmentSwitch.setOnClickListener(this);
            menSwitch.setOnClickListener(this);
            miscellaneousSwitch.setOnClickListener(this);
            petsSwitch.setOnClickListener(this);
            rechargeSwitch.setOnClickListener(this);
            servicesSwitch.setOnClickListener(this);
            sportsSwitch.setOnClickListener(this);
            travelHotelsSwitch.setOnClickListener(this);
            womenSwitch.setOnClickListener(this);

            // setChecked calls from revertPendingSwitch and handleSubscriptionResult reach this
            // listener rather than onClick. Its body does nothing, so programmatic changes to the
            // Super box send no request.
            superSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });

        }
    }

    /**
     * Runs once per inflated rootView, after onAttach has set context. It finds every view and
     * restores each box from "MyPref" before attaching listeners, so the loaded states trigger no
     * clicks.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        // The same "MyPref" file the boxes are loaded from further down, so the keys written by
        // handleSubscriptionResult are the ones the next initViews reads.
        prefsEditor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        // The host activity must be an AppCompatActivity. The casts below install this toolbar as
        // its action bar, with the title hidden and the up arrow shown; any other host throws
        // ClassCastException.
        toolbar = rootView.findViewById(R.id.toolbar);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.whiteColor));


        // Each id pairs with one field. The toys and miscellaneous boxes use the ids
        // knowledgeentertainment and miscelleneous, and those same spellings recur in their pref
        // keys.
        superSwitch = rootView.findViewById(R.id.sw_subTitle_First);
        vfmSwitch = rootView.findViewById(R.id.sw_subTitle_Second);
        automobileSwitch = rootView.findViewById(R.id.sw_subTitle_automobile);
        babyKidsSwitch = rootView.findViewById(R.id.sw_subTitle_babykids);
        bagsWalletsSwitch = rootView.findViewById(R.id.sw_subTitle_bagswalletsandluggage);
        beautyHealthSwitch = rootView.findViewById(R.id.sw_subTitle_beautyhealth);
        booksSwitch = rootView.findViewById(R.id.sw_subTitle_books);
        computerMobilesSwitch = rootView.findViewById(R.id.sw_subTitle_computermobiles);
        electronicsSwitch = rootView.findViewById(R.id.sw_subTitle_electronics);
        foodRestaurantsSwitch = rootView.findViewById(R.id.sw_subTitle_foodrestaurants);
        groceryStationarySwitch = rootView.findViewById(R.id.sw_subTitle_grocerystationary);
        homeFurnitureSwitch = rootView.findViewById(R.id.sw_subTitle_homefurniture);
        industrySwitch = rootView.findViewById(R.id.sw_subTitle_industry);
        toysEntertainmentSwitch = rootView.findViewById(R.id.sw_subTitle_knowledgeentertainment);
        menSwitch = rootView.findViewById(R.id.sw_subTitle_men);
        miscellaneousSwitch = rootView.findViewById(R.id.sw_subTitle_miscelleneous);
        petsSwitch = rootView.findViewById(R.id.sw_subTitle_pets);
        rechargeSwitch = rootView.findViewById(R.id.sw_subTitle_recharge);
        servicesSwitch = rootView.findViewById(R.id.sw_subTitle_services);
        sportsSwitch = rootView.findViewById(R.id.sw_subTitle_sports);
        travelHotelsSwitch = rootView.findViewById(R.id.sw_subTitle_travelhotels);
        womenSwitch = rootView.findViewById(R.id.sw_subTitle_women);

        // Status markers beside the troubleshooting rows. The battery and restriction dialogs are
        // handed one of them to update, and the channel row writes notiChannelStatus directly.
        batteryOptimizedStatus = rootView.findViewById(R.id.batteryoptimizedSelected);
        backgroundRestrictedStatus = rootView.findViewById(R.id.baqckgroundrestrictedSelected);
        standbyBucketStatus = rootView.findViewById(R.id.standbybucketselected);
        notiChannelStatus = rootView.findViewById(R.id.notiChannelSelected);

        TextView subTextViewSuper = rootView.findViewById(R.id.tv_subTitle_First);
        TextView subTextViewVfm = rootView.findViewById(R.id.tv_subTitle_Second);
        TextView subTextViewAutomobile = rootView.findViewById(R.id.tv_subTitle_automobile);
        TextView subTextViewBabyKids = rootView.findViewById(R.id.tv_subTitle_babykids);
        TextView subTextViewBags = rootView.findViewById(R.id.tv_subTitle_bagswalletsandluggage);
        TextView subTextViewBeauty = rootView.findViewById(R.id.tv_subTitle_beautyhealth);
        TextView subTextViewBooks = rootView.findViewById(R.id.tv_subTitle_books);
        TextView subTextViewComputer = rootView.findViewById(R.id.tv_subTitle_computermobiles);
        TextView subTextViewElectronics = rootView.findViewById(R.id.tv_subTitle_electronics);
        TextView subTextViewFood = rootView.findViewById(R.id.tv_subTitle_foodrestaurants);
        TextView subTextViewGrocery = rootView.findViewById(R.id.tv_subTitle_grocerystationary);
        TextView subTextViewHome = rootView.findViewById(R.id.tv_subTitle_homefurniture);
        TextView subTextViewIndustry = rootView.findViewById(R.id.tv_subTitle_industry);
        TextView subTextViewToys = rootView.findViewById(R.id.tv_subTitle_knowledgeentertainment);
        TextView subTextViewMen = rootView.findViewById(R.id.tv_subTitle_men);
        TextView subTextViewMisc = rootView.findViewById(R.id.tv_subTitle_miscelleneous);
        TextView subTextViewPets = rootView.findViewById(R.id.tv_subTitle_pets);
        TextView subTextViewRechrage = rootView.findViewById(R.id.tv_subTitle_recharge);
        TextView subTextViewService = rootView.findViewById(R.id.tv_subTitle_services);
        TextView subTextViewSport = rootView.findViewById(R.id.tv_subTitle_sports);
        TextView subTextViewTravel = rootView.findViewById(R.id.tv_subTitle_travelhotels);
        TextView subTextViewWomen = rootView.findViewById(R.id.tv_subTitle_women);


        // Found before setSwitchListeners runs, because the checkInternet call made there can
        // reach hideProgress when offline.
        progressBar = rootView.findViewById(R.id.progressbar_notifications);


        // Loaded from the app's assets. If the asset cannot be found, createFromAsset throws a
        // RuntimeException, which the InflateException catch in onCreateView does not cover.
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");

        batteryOptimizedStatus.setTypeface(iconTypeface);
        backgroundRestrictedStatus.setTypeface(iconTypeface);
        standbyBucketStatus.setTypeface(iconTypeface);
        notiChannelStatus.setTypeface(iconTypeface);

        // These are the rows that open the troubleshoot dialog, the sound picker and the battery,
        // restriction and channel checks; each gets its own click listener further down.
        troubleshootLayout = rootView.findViewById(R.id.troubleshoot_noti_lay);
        customToneText = rootView.findViewById(R.id.custom_notification_tone);
        LinearLayout customToneLayout = rootView.findViewById(R.id.custom_notification_tone_lay);
        belowConditionsLayout = rootView.findViewById(R.id.belowpconditions);
        LinearLayout batteryCheckLayout = rootView.findViewById(R.id.ll_bucketcheck);
        batteryOptimizedLayout = rootView.findViewById(R.id.ll_OtimizedEnable);
        backgroundRestrictedLayout = rootView.findViewById(R.id.ll_RestrictedEnable);
        notiChannelLayout = rootView.findViewById(R.id.ll_notiChannelEnable);
        customSoundLayout = rootView.findViewById(R.id.custom_sound_lay);


        //Setting Icons and Typeface.
        troubleshootText = rootView.findViewById(R.id.troubleshoot_notifications);
        troubleshootIcon = rootView.findViewById(R.id.troubleshooticon);
        customRingIcon = rootView.findViewById(R.id.customringicon);
        testNotificationIcon = rootView.findViewById(R.id.testnotificationicon);
        // Tapping this row asks the server to push a test notification to this device's FCM token.
        testNotifyLayout = rootView.findViewById(R.id.btnTestNotify);

        customToneText.setTypeface(iconTypeface);
        troubleshootText.setTypeface(iconTypeface);
        troubleshootIcon.setTypeface(iconTypeface);
        customRingIcon.setTypeface(iconTypeface);
        testNotificationIcon.setTypeface(iconTypeface);
        belowConditionsLayout = rootView.findViewById(R.id.belowpconditions);

        // A key that has never been written reads as false, so on first run every box starts
        // unchecked.
        SharedPreferences prefs = this.getActivity().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);

        // Super and VFM use the keys bSwitch1 and bSwitch2. Every other box uses bl_ plus its
        // layout id suffix; for example, the toys box reads bl_knowledgeentertainment.
        superSwitch.setChecked(prefs.getBoolean("bSwitch1", false));
        vfmSwitch.setChecked(prefs.getBoolean("bSwitch2", false));
        automobileSwitch.setChecked(prefs.getBoolean("bl_automobile", false));
        babyKidsSwitch.setChecked(prefs.getBoolean("bl_babykids", false));
        bagsWalletsSwitch.setChecked(prefs.getBoolean("bl_bagswalletsandluggage", false));
        beautyHealthSwitch.setChecked(prefs.getBoolean("bl_beautyhealth", false));
        booksSwitch.setChecked(prefs.getBoolean("bl_books", false));
        computerMobilesSwitch.setChecked(prefs.getBoolean("bl_computermobiles", false));
        electronicsSwitch.setChecked(prefs.getBoolean("bl_electronics", false));
        foodRestaurantsSwitch.setChecked(prefs.getBoolean("bl_foodrestaurants", false));
        groceryStationarySwitch.setChecked(prefs.getBoolean("bl_grocerystationary", false));
        homeFurnitureSwitch.setChecked(prefs.getBoolean("bl_homefurniture", false));
        industrySwitch.setChecked(prefs.getBoolean("bl_industry", false));
        toysEntertainmentSwitch.setChecked(prefs.getBoolean("bl_knowledgeentertainment", false));
        menSwitch.setChecked(prefs.getBoolean("bl_men", false));
        miscellaneousSwitch.setChecked(prefs.getBoolean("bl_miscelleneous", false));
        petsSwitch.setChecked(prefs.getBoolean("bl_pets", false));
        rechargeSwitch.setChecked(prefs.getBoolean("bl_recharge", false));
        servicesSwitch.setChecked(prefs.getBoolean("bl_services", false));
        sportsSwitch.setChecked(prefs.getBoolean("bl_sports", false));
        travelHotelsSwitch.setChecked(prefs.getBoolean("bl_travelhotels", false));
        womenSwitch.setChecked(prefs.getBoolean("bl_women", false));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.textColor));


        syncPreferences = this.context.getSharedPreferences("SycnInfoSharedPreferance", Context.MODE_PRIVATE);
        SharedPreferences.Editor syncEdit = syncPreferences.edit();

        // Placed after all views are found and the boxes restored, for the reason given at the
        // progressBar lookup.
        setSwitchListeners();

        customSoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Using RingtoneManager.
                Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // Opens the system picker limited to notification sounds, titled Select Tone. A
                // null existing URI means no current choice is marked in the picker.
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_NOTIFICATION);
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                // Request code 5 labels this picker's result when it comes back to the fragment.
                startActivityForResult(ringtoneIntent, 5);
            }
        });

        troubleshootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child fragment manager ties the troubleshoot dialog to this fragment rather
                // than to the activity.
                ViewUtils.showTroubleshootDialog(getChildFragmentManager());
            }
        });

        backgroundRestrictedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permission rows hide the belowpconditions block before their dialog opens.
                belowConditionsLayout.setVisibility(View.GONE);
                // isRestricted selects between the restricted message and the generic notify
                // message. The dialog is handed backgroundRestrictedStatus and the tag
                // BackRestriction.
                String message = isRestricted ? ViewUtils.getStringForLocale(context, R.string.notificationsalertmsgRestricted) : ViewUtils.getStringForLocale(context, R.string.notifymsg);
                ViewUtils.showBatteryDialog(
                        getActivity(),
                        "Alert",
                        message,
                        "&#xf0f3;",
                        backgroundRestrictedStatus,
                        "BackRestriction",
                        false,
                        true, false,
                        false

                );
            }
        });

        batteryOptimizedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowConditionsLayout.setVisibility(View.GONE);
                // If the app is not yet exempt from battery optimisation, the battery dialog opens
                // with standbyBucketStatus as its status view. Otherwise the notification-channel
                // row is revealed and the custom dialog is offered instead.
                if (!ViewUtils.isIgnoringBatteryOptimizations2(context)) {
                    ViewUtils.showBatteryDialog(
                            getActivity(),
                            "Alert",
                            ViewUtils.getStringForLocale(context, R.string.notificationsalertmsg),
                            "&#xf0f3;",
                            standbyBucketStatus,
                            "BatteryOptimization",
                            false,
                            false, false,
                            true

                    );
                } else {
                    // The channel row becomes visible only once the battery exemption has already
                    // been granted.
                    notiChannelLayout.setVisibility(View.VISIBLE);
                    // showCustomDialog returns its answer directly. True marks the channel status
                    // as selected in the coupondesc colour; false leaves the status untouched.
                    boolean isToggleOn = ViewUtils.showCustomDialog(
                            getActivity(),
                            "Alert",
                            "",
                            "&#xf0f3;"
                    );


                    if (isToggleOn) {
                        notiChannelStatus.setVisibility(View.VISIBLE);
                        notiChannelStatus.setText(ViewUtils.getStringForLocale(context, R.string.fa_selected));
                        notiChannelStatus.setTextColor(context.getResources().getColor(R.color.coupondesc));
                        notiChannelStatus.setTypeface(iconTypeface);

                    }
                }

            }
        });


        notiChannelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unless the status already shows fa_selected, it is first set to fa_unselected in
                // red, then the custom dialog runs, and a true result changes it to fa_selected.
                // Example: on a first tap the status is empty and the dialog returns false, so the
                // row stays red with fa_unselected.
                if (notiChannelStatus == null || !notiChannelStatus.getText().equals(ViewUtils.getStringForLocale(context, R.string.fa_selected))) {

                    notiChannelStatus.setVisibility(View.VISIBLE);
                    notiChannelStatus.setText(ViewUtils.getStringForLocale(context, R.string.fa_unselected));
                    notiChannelStatus.setTextColor(context.getResources().getColor(R.color.text_red));
                    notiChannelStatus.setTypeface(iconTypeface);

                    boolean isToggleOn = ViewUtils.showCustomDialog(
                            getActivity(),
                            "Alert",
                            "",
                            "&#xf0f3;"
                    );

                    if (isToggleOn) {
                        notiChannelStatus.setVisibility(View.VISIBLE);
                        notiChannelStatus.setText(ViewUtils.getStringForLocale(context, R.string.fa_selected));
                        notiChannelStatus.setTextColor(context.getResources().getColor(R.color.coupondesc));
                        notiChannelStatus.setTypeface(iconTypeface);
                    }
                } else {

                    // Already selected: the same text, colour and font are written again, and no
                    // dialog is shown.
                    notiChannelStatus.setVisibility(View.VISIBLE);
                    notiChannelStatus.setText(ViewUtils.getStringForLocale(context, R.string.fa_selected));
                    notiChannelStatus.setTextColor(context.getResources().getColor(R.color.coupondesc));
                    notiChannelStatus.setTypeface(iconTypeface);
                }
            }
        });


        testNotifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response arrives in onSuccess or onError, just as a subscription response
                // does. This click sets no pendingSwitch, so onError acts on it only while a box
                // request is still pending, and onSuccess acts only on code 1055.
                ApiClient.getInstance().sendTestNotification(context,
                        ViewUtils.getLocalizedString(context, R.string.TROUBLE_SHOOT_NOTIFICATION_URL),
                        ViewUtils.getFcmToken(context),
                        NotificationSettingsFragment.this);
            }
        });
    }

    /**
     * Returns true when NetworkUtils reports a network. Otherwise it shows the internet warning,
     * whose cancel handler is empty, lets touches reach the window again and returns false so
     * callers send no request.
     */
    private Boolean checkInternet() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            // getContext() gives the activity, which an AlertDialog needs for its window; the
            // application context held in the context field cannot host one.
            androidx.appcompat.app.AlertDialog.Builder alertbuilder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            alertbuilder.setMessage(R.string.internetcheckwarningMessage);
            alertbuilder.setNegativeButton(R.string.dialogBoxCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            androidx.appcompat.app.AlertDialog mlalertDialog = alertbuilder.create();
            mlalertDialog.show();
            // Runs after the warning is shown. The box the user just toggled returns to its
            // earlier state and the touch block set in onClick is lifted, so the screen stays
            // usable while the warning is open. At start-up no box is pending, and only the flag
            // is cleared.
            revertPendingSwitch();
            hideProgress();
            return false;
        }
    }


    /**
     * Called at the top of every box click, before the network check. getActivity() must be
     * non-null here.
     */
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Block touches until the request finishes
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Applies one subscription response. With result "success" in any case, the matched box
     * follows the server's status: "subscribe" checks it and any other status unchecks it. The key
     * is then written and committed, a toast is shown and the window is unblocked. Any other
     * result, null included, unchecks the matched box, stores false and shows the server message
     * in a dialog.
     */
    private void handleSubscriptionResult(SubscribeViewModel subscribeViewModel) {

        try {

            String topic = subscribeViewModel.getTopic();
            // message is used only on the failure path, as the body of the info dialog.
            String message = subscribeViewModel.getMessage();
            // status decides the box state on the success path and is not read on the failure
            // path.
            String status = subscribeViewModel.getStatus();
            String result = subscribeViewModel.getResult();

            // Because equalsIgnoreCase is used, SUCCESS or Success also count, and a null result
            // goes to the failure branch below.
            if (result != null && result.equalsIgnoreCase("success")) {
                // Topics are compared without case, so each must be one of the strings onClick
                // sends, such as "otherscategory" for the miscellaneous box. A null topic throws
                // here and ends in the catch below.
                if (topic.equalsIgnoreCase("Super")) {
                    //subscribe or unsubscribe
                    if (status.equalsIgnoreCase("subscribe")) {
                        // setChecked here fires the empty change listener, not onClick, so no
                        // request loops back.
                        superSwitch.setChecked(true);
                        // The Super branch puts bSwitch1 here and again after the if/else; the
                        // later put carries the same value.
                        prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                        if (superSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        superSwitch.setChecked(false);
                        prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                        if (superSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("VFM")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        vfmSwitch.setChecked(true);
                        if (vfmSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, "Value For Money Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        vfmSwitch.setChecked(false);
                        if (vfmSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, "Value For Money Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bSwitch2", vfmSwitch.isChecked());
                    // This branch unblocks the window here and again at the shared hideProgress
                    // call after the chain; clearing the flag twice leaves the same state.
                    hideProgress();
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Automobile")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        automobileSwitch.setChecked(true);
                        if (automobileSwitch.isChecked() == true) {
                            // The toast repeats the topic as the server sent it. Example: topic
                            // "automobile" with status "subscribe" still matches and gives
                            // "automobile Alerts Subscribed".
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        automobileSwitch.setChecked(false);
                        if (automobileSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    // Written to the same key initViews reads, so the box comes back in this state
                    // the next time the view is built.
                    prefsEditor.putBoolean("bl_automobile", automobileSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("BabyKids")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        babyKidsSwitch.setChecked(true);
                        if (babyKidsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        babyKidsSwitch.setChecked(false);
                        if (babyKidsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_babykids", babyKidsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("BagsWalletsandLuggage")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        bagsWalletsSwitch.setChecked(true);
                        if (bagsWalletsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        bagsWalletsSwitch.setChecked(false);
                        if (bagsWalletsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_bagswalletsandluggage", bagsWalletsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Beautyhealth")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        beautyHealthSwitch.setChecked(true);
                        if (beautyHealthSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        beautyHealthSwitch.setChecked(false);
                        if (beautyHealthSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_beautyhealth", beautyHealthSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Books")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        booksSwitch.setChecked(true);
                        if (booksSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        booksSwitch.setChecked(false);
                        if (booksSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_books", booksSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("ComputersMobiles")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        computerMobilesSwitch.setChecked(true);
                        if (computerMobilesSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        computerMobilesSwitch.setChecked(false);
                        if (computerMobilesSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_computermobiles", computerMobilesSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Electronics")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        electronicsSwitch.setChecked(true);
                        if (electronicsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        electronicsSwitch.setChecked(false);
                        if (electronicsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_electronics", electronicsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("FoodRestaurants")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        foodRestaurantsSwitch.setChecked(true);
                        if (foodRestaurantsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        foodRestaurantsSwitch.setChecked(false);
                        if (foodRestaurantsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_foodrestaurants", foodRestaurantsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("GroceryStationary")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        groceryStationarySwitch.setChecked(true);
                        if (groceryStationarySwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        groceryStationarySwitch.setChecked(false);
                        if (groceryStationarySwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_grocerystationary", groceryStationarySwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("HomeFurniture")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        homeFurnitureSwitch.setChecked(true);
                        if (homeFurnitureSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        homeFurnitureSwitch.setChecked(false);
                        if (homeFurnitureSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_homefurniture", homeFurnitureSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Industry")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        industrySwitch.setChecked(true);
                        if (industrySwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        industrySwitch.setChecked(false);
                        if (industrySwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_industry", industrySwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("ToysEntertainment")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        toysEntertainmentSwitch.setChecked(true);
                        if (toysEntertainmentSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        toysEntertainmentSwitch.setChecked(false);
                        if (toysEntertainmentSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    // The toys box is stored under bl_knowledgeentertainment, which matches its
                    // layout id rather than its topic string.
                    prefsEditor.putBoolean("bl_knowledgeentertainment", toysEntertainmentSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Men")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        menSwitch.setChecked(true);
                        if (menSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        menSwitch.setChecked(false);
                        if (menSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_men", menSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("otherscategory")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        miscellaneousSwitch.setChecked(true);
                        if (miscellaneousSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        miscellaneousSwitch.setChecked(false);
                        if (miscellaneousSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_miscelleneous", miscellaneousSwitch.isChecked());
                    prefsEditor.commit();
                    // This branch hides the bar and clears the touch flag directly, and then also
                    // reaches hideProgress below.
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else if (topic.equalsIgnoreCase("Pets")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        petsSwitch.setChecked(true);
                        if (petsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        petsSwitch.setChecked(false);
                        if (petsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_pets", petsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Recharge")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        rechargeSwitch.setChecked(true);
                        if (rechargeSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        rechargeSwitch.setChecked(false);
                        if (rechargeSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_recharge", rechargeSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Services")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        servicesSwitch.setChecked(true);
                        if (servicesSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        servicesSwitch.setChecked(false);
                        if (servicesSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_services", servicesSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Sports")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        sportsSwitch.setChecked(true);
                        if (sportsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        sportsSwitch.setChecked(false);
                        if (sportsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_sports", sportsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("TravelHotels")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        travelHotelsSwitch.setChecked(true);
                        if (travelHotelsSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        travelHotelsSwitch.setChecked(false);
                        if (travelHotelsSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_travelhotels", travelHotelsSwitch.isChecked());
                    prefsEditor.commit();
                } else if (topic.equalsIgnoreCase("Women")) {
                    if (status.equalsIgnoreCase("subscribe")) {
                        womenSwitch.setChecked(true);
                        if (womenSwitch.isChecked() == true) {
                            Toast toast = Toast.makeText(context, topic + " Alerts Subscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        womenSwitch.setChecked(false);
                        if (womenSwitch.isChecked() == false) {
                            Toast toast = Toast.makeText(context, topic + " Alerts UnSubscribed", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    prefsEditor.putBoolean("bl_women", womenSwitch.isChecked());
                    prefsEditor.commit();
                } else {
                    // A topic outside the list returns here, before the hideProgress call that
                    // follows the chain.
                    return;
                }

                // Reached by every matched success branch; the window's touch flag is cleared
                // here.
                hideProgress();
            } else {
                // Failure path: whatever the request asked for, the matched box ends unchecked and
                // false is stored. Example: result "fail" with topic "Pets" turns petsSwitch off
                // and sets bl_pets to false, then the message dialog appears.
                if (topic.equalsIgnoreCase("Super")) {
                    superSwitch.setChecked(false);
                    prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("VFM")) {
                    vfmSwitch.setChecked(false);
                    prefsEditor.putBoolean("bSwitch2", vfmSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Automobile")) {
                    automobileSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_automobile", automobileSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("BabyKids")) {
                    babyKidsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_babykids", babyKidsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("BagsWalletsandLuggage")) {
                    bagsWalletsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_bagswalletsandluggage", bagsWalletsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Beautyhealth")) {
                    beautyHealthSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_beautyhealth", beautyHealthSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Books")) {
                    booksSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_books", booksSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("ComputersMobiles")) {
                    computerMobilesSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_computermobiles", computerMobilesSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Electronics")) {
                    electronicsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_electronics", electronicsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("FoodRestaurants")) {
                    foodRestaurantsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_foodrestaurants", foodRestaurantsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("GroceryStationary")) {
                    groceryStationarySwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_grocerystationary", groceryStationarySwitch.isChecked());

                } else if (topic.equalsIgnoreCase("HomeFurniture")) {
                    homeFurnitureSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_homefurniture", homeFurnitureSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Industry")) {
                    industrySwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_industry", industrySwitch.isChecked());

                } else if (topic.equalsIgnoreCase("ToysEntertainment")) {
                    toysEntertainmentSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_knowledgeentertainment", toysEntertainmentSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Men")) {
                    menSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_men", menSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("otherscategory")) {
                    miscellaneousSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_miscelleneous", miscellaneousSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Pets")) {
                    petsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_pets", petsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Recharge")) {
                    rechargeSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_recharge", rechargeSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Services")) {
                    servicesSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_services", servicesSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Sports")) {
                    sportsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_sports", sportsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("TravelHotels")) {
                    travelHotelsSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_travelhotels", travelHotelsSwitch.isChecked());

                } else if (topic.equalsIgnoreCase("Women")) {
                    womenSwitch.setChecked(false);
                    prefsEditor.putBoolean("bl_women", womenSwitch.isChecked());

                }
                // Commits even when no topic matched; in that case only puts left earlier on the
                // shared editor, if any, are written.
                prefsEditor.commit();

                hideProgress();
                // The server's message becomes the dialog body, shown after the window is
                // unblocked.
                ViewUtils.showInfoDialog(getActivity(), "Alert", message, "&#xf0f3;");
            }
        } catch (Exception e) {
            // Any exception, such as a null topic or status, ends the method here with only a
            // printed trace. Switches, prefs and the touch flag keep whatever state they had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * Called for every request that names this fragment as listener, including the test
     * notification.
     */
    @Override
    public void onSuccess(int requestCode, AppBeanData appBeanData) {
        // Cleared first, for every request code, so a later onError cannot roll back a box whose
        // request has already been answered.
        pendingSwitch = null;

        try {
            // Only code 1055 is read as a subscription response; any other code changes nothing
            // except the pending record.
            if (requestCode == 1055) {
                if (appBeanData != null) {
                    // A 1055 response is cast to SubscribeViewModelListPojo; if the cast fails,
                    // the ClassCastException is caught below.
                    subscribeViewModelList = (SubscribeViewModelListPojo) appBeanData;
                    if (subscribeViewModelList.getSubscribeViewModels() != null) {
                        // getSubscribeViewModels yields one model rather than a list, and it
                        // replaces the static field before being handled. If it or appBeanData is
                        // null, nothing else happens here.
                        subscribeViewModel = subscribeViewModelList.getSubscribeViewModels();
                        handleSubscriptionResult(subscribeViewModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(VolleyError error) {
        // The test notification also reports here, from Volley's network thread; only a pending
        // switch request is acted on. ApiClient may have unchecked the box, so the state from
        // before the click is set again. A fragment already left has no window to unblock.
        if (pendingSwitch != null && getActivity() != null) {
            revertPendingSwitch();
            hideProgress();
        }
    }

    /**
     * Public, and called from onError, checkInternet and handleSubscriptionResult. Clearing
     * FLAG_NOT_TOUCHABLE when it is not set has no effect, but getActivity() must be non-null,
     * which onError checks first.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Stores the application context, which outlives the activity. initViews needs it set before
     * onCreateView runs, and the fragment lifecycle calls onAttach first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        // Touches on the whole activity window are blocked before the network check and before the
        // id is matched. hideProgress, reached from handleSubscriptionResult or from the offline
        // branch of checkInternet, clears the flag again.
        showProgress();
        // Only the boxes given this listener in setSwitchListeners reach this handler, and each
        // one is a CheckBox, so the cast holds.
        pendingSwitch = (CompoundButton) v;
        // A CheckBox toggles before its click listener runs, so the pre-click state is the inverse
        // of what isChecked now reports. Example: a box showing off is tapped, isChecked is now
        // true, pendingSwitchWasChecked becomes false and subscribeSwitch is called. A revert sets
        // the box off again.
        pendingSwitchWasChecked = !pendingSwitch.isChecked();

        // Each case sends a fixed topic string, and the box's new isChecked value chooses between
        // subscribe and unsubscribe.
        switch (v.getId()) {
            case R.id.sw_subTitle_First:
                // When checkInternet returns false, it has already shown the warning, restored the
                // box and unblocked the window, so the case only breaks.
                if (checkInternet()) {
                    if (superSwitch.isChecked() == true) {
                        // The box and the activity are handed to ViewUtils together with this
                        // listener; the outcome arrives in onSuccess or onError.
                        ViewUtils.subscribeSwitch(context, "Super", this, superSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Super", this, superSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_Second:
                if (checkInternet()) {
                    if (vfmSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "VFM", this, vfmSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "VFM", this, vfmSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_automobile:
                if (checkInternet()) {
                    if (automobileSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Automobile", this, automobileSwitch, getActivity());
                        // onClick puts nothing on the editor, so this commit writes only what
                        // earlier code left on it.
                        prefsEditor.commit();
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Automobile", this, automobileSwitch, getActivity());
                        prefsEditor.commit();
                    }
                } else {
                    // When offline, no request is sent. checkInternet returns the switch to its
                    // prior state, and that state is not put on the editor here.
                    prefsEditor.commit();
                }
                break;
            case R.id.sw_subTitle_babykids:
                if (checkInternet()) {
                    if (babyKidsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "BabyKids", this, babyKidsSwitch, getActivity());
                        prefsEditor.commit();
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "BabyKids", this, babyKidsSwitch, getActivity());
                        prefsEditor.commit();
                    }
                } else {
                    prefsEditor.commit();
                }
                break;
            case R.id.sw_subTitle_bagswalletsandluggage:
                if (checkInternet()) {
                    if (bagsWalletsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "BagsWalletsandLuggage", this, bagsWalletsSwitch, getActivity());
                        prefsEditor.commit();
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "BagsWalletsandLuggage", this, bagsWalletsSwitch, getActivity());
                        prefsEditor.commit();
                    }
                } else {
                    prefsEditor.commit();
                }
                break;
            case R.id.sw_subTitle_beautyhealth:
                if (checkInternet()) {
                    if (beautyHealthSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Beautyhealth", this, beautyHealthSwitch, getActivity());
                        prefsEditor.commit();
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Beautyhealth", this, beautyHealthSwitch, getActivity());
                        prefsEditor.commit();
                    }
                } else {
                    prefsEditor.commit();
                }
                break;
            // From here on, the cases commit nothing themselves; a box's key is written only when
            // handleSubscriptionResult runs.
            case R.id.sw_subTitle_books:
                if (checkInternet()) {
                    if (booksSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Books", this, booksSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Books", this, booksSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_computermobiles:
                if (checkInternet()) {
                    if (computerMobilesSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "ComputersMobiles", this, computerMobilesSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "ComputersMobiles", this, computerMobilesSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_electronics:
                if (checkInternet()) {
                    if (electronicsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Electronics", this, electronicsSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Electronics", this, electronicsSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_foodrestaurants:
                if (checkInternet()) {
                    if (foodRestaurantsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "FoodRestaurants", this, foodRestaurantsSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "FoodRestaurants", this, foodRestaurantsSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_grocerystationary:
                if (checkInternet()) {
                    if (groceryStationarySwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "GroceryStationary", this, groceryStationarySwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "GroceryStationary", this, groceryStationarySwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_homefurniture:
                if (checkInternet()) {
                    if (homeFurnitureSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "HomeFurniture", this, homeFurnitureSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "HomeFurniture", this, homeFurnitureSwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_industry:
                if (checkInternet()) {
                    if (industrySwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Industry", this, industrySwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Industry", this, industrySwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_knowledgeentertainment:
                if (checkInternet()) {
                    if (toysEntertainmentSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "ToysEntertainment", this, toysEntertainmentSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "ToysEntertainment", this, toysEntertainmentSwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_men:
                if (checkInternet()) {
                    if (menSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Men", this, menSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Men", this, menSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_miscelleneous:
                if (checkInternet()) {
                    if (miscellaneousSwitch.isChecked() == true) {
                        // Sent as "otherscategory", the string handleSubscriptionResult matches
                        // for this box.
                        ViewUtils.subscribeSwitch(context, "otherscategory", this, miscellaneousSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "otherscategory", this, miscellaneousSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_pets:
                if (checkInternet()) {
                    if (petsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Pets", this, petsSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Pets", this, petsSwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_recharge:
                if (checkInternet()) {
                    if (rechargeSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Recharge", this, rechargeSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Recharge", this, rechargeSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_services:
                if (checkInternet()) {
                    if (servicesSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Services", this, servicesSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Services", this, servicesSwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_sports:
                if (checkInternet()) {
                    if (sportsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Sports", this, sportsSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Sports", this, sportsSwitch, getActivity());
                    }
                }
                break;
            case R.id.sw_subTitle_travelhotels:
                if (checkInternet()) {
                    if (travelHotelsSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "TravelHotels", this, travelHotelsSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "TravelHotels", this, travelHotelsSwitch, getActivity());
                    }
                }
                break;

            case R.id.sw_subTitle_women:
                if (checkInternet()) {
                    if (womenSwitch.isChecked() == true) {
                        ViewUtils.subscribeSwitch(context, "Women", this, womenSwitch, getActivity());
                    } else {
                        ViewUtils.unsubscribeSwitch(context, "Women", this, womenSwitch, getActivity());
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without setHasOptionsMenu(true), the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
    }

    /**
     * Runs only because onCreate enabled the options menu for this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses the shared menu_toolbar resource and hides its search item on this screen.
        // menu_search must exist in that menu, or findItem returns null and the next line throws.
        inflater.inflate(R.menu.menu_toolbar, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setVisible(false);
    }

    /**
     * Returns the cached tree when one exists; only the first call inflates and runs initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A View can have only one parent, so it is detached from the old container before
                // the fragment manager attaches it again; otherwise adding it would throw
                // IllegalStateException.
                parent.removeView(rootView);
            }

        } else {
            // LanlaTraBaseAction holds a static progress bar, which is hidden before the first
            // inflation.
            if (LanlaTraBaseAction.progressBar.getVisibility() == View.VISIBLE) {
                LanlaTraBaseAction.progressBar.setVisibility(View.GONE);
            }
            // An InflateException is swallowed and rootView stays null, so this call returns null
            // and the next onCreateView tries to inflate again.
            try {
                rootView = inflater.inflate(R.layout.noti_topic_list_layout, container, false);
                // initViews runs only inside this branch, so listeners, fonts and stored box
                // states are applied once per cached tree.
                initViews();
            } catch (InflateException e) {
            }
        }
        // Null if inflation failed; otherwise the same tree on every call.
        return rootView;
    }

    /**
     * Only the superclass runs here; rootView stays on the instance, and the static progressBar
     * and subscribeViewModel keep their last values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
