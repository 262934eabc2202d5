/*
 * Shows the notification settings screen: a list of notification categories loaded from the local
 * database, two topic checkboxes ("Super" and "VFM"), and entry points to category search, a
 * troubleshooting dialog and a notification tone picker. The checkbox states are mirrored in the
 * "MyPref" preferences under bSwitch1 and bSwitch2. onAttach saves the application context, and
 * onCreateView inflates the layout only once, reusing the same root view on later calls before
 * initViews wires it up. A checkbox click goes through toggleTopic, which blocks touches while
 * ViewUtils sends a subscribe or unsubscribe request with this fragment as listener. onSuccess,
 * for request code 1055, sets the checkbox and preference from the server's answer and unblocks
 * the window.
 */
package com.lanlatra.lanlatra.category2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.NotificationAdapter2;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.icons.FontAwesomeDrawable;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelListPojo;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.NetworkUtils;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * The fragment is both the click listener for the two topic checkboxes and the ResponseListener
 * that receives the subscribe and unsubscribe results.
 */
public class CategoryNotificationFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private LinearLayoutManager layoutManager;

    private NotificationAdapter2 categoryAdapter;
    private ArrayList<ConfigEntity> categoryList;
    private Button addCategoriesButton;
    private View rootView;
    private SharedPreferences myPrefs;
    private SharedPreferences.Editor prefsEditor;
    private CheckBox superSwitch;
    private CheckBox vfmSwitch;
    private SharedPreferences syncPrefs;
    private RelativeLayout activeCategoryLayout;
    private Activity activity;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private TextView messageText;
    private ImageView boltIcon;
    /**
     * Comes from the "User_id" entry of the "Login" preferences; it is empty when no id is stored.
     */
    private String userId = "";
    private TextView telephonyText;
    private TextView localeText;
    private TextView regionText;
    private TextView timepassText;
    private TextView findText;
    private EditText searchEdit;
    private SharedPreferences loginPrefs;
    private SharedPreferences cookiePrefs;
    private TextView notificationToneText;
    private TextView troubleshootIcon;
    private TextView ringIcon;
    private LinearLayout troubleshootLayout;
    private LinearLayout customSoundLayout;
    /**
     * Static, so it is shared by every instance of this fragment. It is reassigned each time
     * initViews runs, and showProgress and hideProgress skip it while it is still null.
     */
    public static ProgressBar progressBar;
    //For Subscribe/unSubscribe
    public static SubscribeViewModel subscribeResult=new SubscribeViewModel();
    /**
     * Holds the most recent response cast in onSuccess; its inner model is copied into the static
     * subscribeResult.
     */
    private SubscribeViewModelListPojo subscribeListPojo;
    private Typeface iconTypeface;
    private RecyclerView categoryRecycler;
    private Context appContext;

    /**
     * Listeners are attached only when the device is online at the moment the view is built. When
     * offline, checkConnectivity shows its alert right away, and later taps only flip the boxes
     * locally without sending any request until the view is built again.
     */
    private void setSwitchListeners() {
        if(checkConnectivity()) {
            superSwitch.setOnClickListener(this);
            vfmSwitch.setOnClickListener(this);
        }
    }

    /**
     * Requires appContext from onAttach and rootView from onCreateView. It runs on every
     * onCreateView, so it finds the views again, reloads the category list and replaces every
     * listener each time.
     */
    private void initViews() {
        myPrefs = appContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = myPrefs.edit();
        loginPrefs = appContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
        cookiePrefs = appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
        String bearerTokenID = loginPrefs.getString("Token","");
        String cookieTokenID = cookiePrefs.getString("cookies", "");
        userId = loginPrefs.getString("User_id", "");
        // A stored id that is not numeric makes parseInt throw NumberFormatException, which
        // escapes initViews and onCreateView.
        if( (userId != null) && !userId.equals("") )
            Integer.parseInt(userId);

        categoryList = new ArrayList<>();
        // This is a snapshot of every notification row at the moment the view is built.
        // ViewUtils.database must already be initialized before this line runs.
        categoryList.addAll(ViewUtils.database.getNotificationDao().getAll());

        superSwitch = rootView.findViewById(R.id.sw_subTitle_First);
        vfmSwitch = rootView.findViewById(R.id.sw_subTitle_Second);

        messageText = rootView.findViewById(R.id.tv_message);
        addCategoriesButton = rootView.findViewById(R.id.btnAddCategories);

        categoryRecycler = rootView.findViewById(R.id.rvActiveCategory);
        activeCategoryLayout = rootView.findViewById(R.id.rlActiveCategory);

        telephonyText = rootView.findViewById(R.id.telephony);
        localeText = rootView.findViewById(R.id.localecompat);
        regionText = rootView.findViewById(R.id.region);
        timepassText = rootView.findViewById(R.id.timepass);

        boltIcon = rootView.findViewById(R.id.fa_bolt);
        FontAwesomeDrawable drawable = new FontAwesomeDrawable(appContext, R.string.fa_bolt_solid,
                true,
                false);
        drawable.setTextSize(20);
        drawable.setColor(ContextCompat.getColor(appContext, R.color.whiteColor));
        boltIcon.setImageDrawable(drawable);

        searchEdit = rootView.findViewById(R.id.edtSearchCat);
        findText = rootView.findViewById(R.id.tvFind);
        // fragmentManager is assigned further down in initViews, but it is read only when the
        // click happens, so it is already set by then.
        findText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Fragment searchFragment = new CategorySearchFragment();
                Bundle data = new Bundle();//create bundle instance
                // The typed text is passed to CategorySearchFragment under the "findCat" key; an
                // empty field passes "".
                data.putString("findCat", ""+searchEdit.getText().toString());
                searchFragment.setArguments(data);
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frameContainer, searchFragment, "notificationCategoryTreeZero");
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but in that case the replacement can be lost when the state is restored.
                transaction.commitAllowingStateLoss();
            }
        });

        // Each of these three labels overwrites the shared ViewUtils.countryCode using a different
        // lookup (SIM, system, locale) and shows the result in a toast. The timepass label only
        // clears it.
        telephonyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.countryCode = "";
                ViewUtils.countryCode = ViewUtils.readSimCountry(appContext);
                Toast.makeText(appContext, ViewUtils.countryCode, Toast.LENGTH_LONG).show();
            }
        });

        localeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.countryCode = "";
                ViewUtils.countryCode = ViewUtils.getSystemCountry(appContext);
                Toast.makeText(appContext, ViewUtils.countryCode, Toast.LENGTH_LONG).show();
            }
        });

        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.countryCode = "";
                ViewUtils.countryCode = ViewUtils.getLocaleCountry(appContext);
                Toast.makeText(appContext, ViewUtils.countryCode, Toast.LENGTH_LONG).show();
            }
        });

        timepassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.countryCode = "";
            }
        });
        // Typeface.createFromAsset throws a RuntimeException if this asset path is missing. The
        // glyph strings set on the three text views below render as icons only with this font.
        iconTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/fontawesome-webfont.ttf");
        notificationToneText = rootView.findViewById(R.id.custom_notification_tone);
        notificationToneText.setTypeface(iconTypeface);
        troubleshootIcon = rootView.findViewById(R.id.troubleshooticon);
        troubleshootIcon.setTypeface(iconTypeface);
        ringIcon = rootView.findViewById(R.id.customringicon);
        ringIcon.setTypeface(iconTypeface);
        troubleshootLayout = rootView.findViewById(R.id.troubleshoot_noti_mainlay);
        customSoundLayout = rootView.findViewById(R.id.custom_sound_lay);

        progressBar = rootView.findViewById(R.id.progressbar_notifications);
        //Category List
        layoutManager = new LinearLayoutManager(appContext,
                RecyclerView.VERTICAL,
                false);
        categoryRecycler.setLayoutManager(layoutManager);
        layoutManager.setReverseLayout(false);
        categoryAdapter = new NotificationAdapter2(getActivity(), categoryList, activity);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        //fragmentManager for fragments
        fragmentManager = getFragmentManager();
        // With an empty list, the message text is shown in place of the category block, and the
        // opposite holds when the list has rows.
        if(categoryList != null && categoryList.size() != 0) {
            activeCategoryLayout.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        }else{
            messageText.setVisibility(View.VISIBLE);
            activeCategoryLayout.setVisibility(View.GONE);
        }
        // The boxes show the last value stored, which is either the server's last answer or the
        // last state requested by a click. A missing key defaults to false.
        SharedPreferences myPrefs = this.getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        superSwitch.setChecked(myPrefs.getBoolean("bSwitch1", false));
        vfmSwitch.setChecked(myPrefs.getBoolean("bSwitch2", false));

        syncPrefs = appContext.getSharedPreferences("SycnInfoSharedPreferance", Context.MODE_PRIVATE);
        final SharedPreferences.Editor syncInfoEditor = syncPrefs.edit();
        // setChecked above does not trigger click listeners, so restoring the saved state never
        // sends a request.
        setSwitchListeners();

        addCategoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the find label, but with no arguments, so
                // CategorySearchFragment receives no "findCat" value.
                final Fragment searchFragment = new CategorySearchFragment();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frameContainer, searchFragment, "notificationCategoryTreeZero");
                transaction.commitAllowingStateLoss();
            }
        });
        troubleshootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the child fragment manager, so the dialog is owned by this fragment and not
                // by the activity.
                ViewUtils.showTroubleshootDialog(getChildFragmentManager());

            }
        });
        notificationToneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system notification-tone picker with request code 5. Passing a null
                // existing URI means no tone is preselected.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                startActivityForResult(intent, 5);
            }
        });

        customSoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker intent and request code as the tone icon, so both views lead to the
                // same result path.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                startActivityForResult(intent, 5);
            }
        });
    }

    /**
     * Returns true when NetworkUtils reports a connection. Otherwise it shows an alert with only a
     * Cancel button and returns false. The builder takes getContext() because an AlertDialog needs
     * an activity context, not the application context held in appContext.
     */
    private Boolean checkConnectivity() {

        if(NetworkUtils.isConnected(appContext)) {
            return true;
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

            // Setting Dialog Message
            alertDialog.setMessage(R.string.internetcheckwarningMessage);

            alertDialog.setNegativeButton(R.string.dialogBoxCancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            // Showing Alert Message
            alertDialog.create().show();
            return false;
        }
    }


    /**
     * Undoes showProgress. Clearing FLAG_NOT_TOUCHABLE lets the activity window receive touches
     * again. It reaches the window through getActivity(), so the fragment must still be attached.
     */
    private void hideProgress(){
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);

        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the whole activity window, not only this fragment,
     * until hideProgress clears it.
     */
    private void showProgress(){
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);

        }
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Only request code 1055 is handled. The response is cast to SubscribeViewModelListPojo, and
     * its model is stored in the static subscribeResult before topicTitle, desc and status are
     * read. Any other request code is ignored.
     */
    @Override
    public void onSuccess(int reqCode, AppBeanData responseData) {
        String topicTitle="";
        String desc="";
        String status="";
        try{
        switch (reqCode) {
            case 1055:
                if(responseData!=null) {
                    subscribeListPojo = (SubscribeViewModelListPojo) responseData;
                    if(subscribeListPojo.getSubscribeViewModels()!=null) {
                        subscribeResult = subscribeListPojo.getSubscribeViewModels();
                        topicTitle = subscribeResult.getTopicTitle();
                        desc = subscribeResult.getDesc();
                        status = subscribeResult.getStatus();
                        String statusCode = subscribeResult.getStatusCode();
                        // A statusCode of "success" (matched case-insensitively) applies the
                        // server's status to the box named by topicTitle. Any other code, or a
                        // null code, takes the failure branch below.
                        if (statusCode != null && statusCode.equalsIgnoreCase("success")) {
                            if (topicTitle.equalsIgnoreCase("Super")) {
                                // Any status other than "subscribe" (matched case-insensitively)
                                // is treated as unsubscribed, so the box is cleared and false is
                                // stored.
                                if (status.equalsIgnoreCase("subscribe")) {
                                    superSwitch.setChecked(true);
                                    prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                                    if(superSwitch.isChecked()) {
                                        Toast.makeText(appContext, topicTitle + "Alerts Subscribed", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    superSwitch.setChecked(false);
                                    prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                                    if(!superSwitch.isChecked()){
                                        Toast.makeText(appContext, topicTitle + "Alerts UnSubscribed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                                // commit writes the preference file synchronously, so the
                                // TroubleshootNotificationDialog reads the new bSwitch1 value the
                                // next time it opens.
                                prefsEditor.commit();
                                hideProgress();
                            }else if (topicTitle.equalsIgnoreCase("VFM")) {
                                if (status.equalsIgnoreCase("subscribe")) {
                                    vfmSwitch.setChecked(true);
                                    if(vfmSwitch.isChecked()) {
                                        Toast.makeText(appContext, "Value For Money Alerts Subscribed", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    vfmSwitch.setChecked(false);
                                    if(!vfmSwitch.isChecked()){
                                        Toast.makeText(appContext, "Value For Money Alerts UnSubscribed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                prefsEditor.putBoolean("bSwitch2", vfmSwitch.isChecked());
                                hideProgress();
                                prefsEditor.commit();
                            }
                        }
                        else{
                            // When the server does not report success, the topic's box is cleared
                            // and false is stored, whatever action was requested. For example, a
                            // failed "VFM" subscribe leaves bSwitch2 false, and the server's desc
                            // is then shown in an info dialog.
                            if (topicTitle.equalsIgnoreCase("Super")) {
                                superSwitch.setChecked(false);
                                prefsEditor.putBoolean("bSwitch1", superSwitch.isChecked());
                            } else if (topicTitle.equalsIgnoreCase("VFM")) {
                                vfmSwitch.setChecked(false);
                                prefsEditor.putBoolean("bSwitch2", vfmSwitch.isChecked());
                            }
                            prefsEditor.commit();
                            hideProgress();
                            ViewUtils.showInfoDialog(getActivity(), "Alert", desc,"&#xf0f3;");
                        }
                    }
                }
                break;
            default:
        }
    } catch (Exception e) {
        e.printStackTrace();
        hideProgress();
    }
    }

    /**
     * Checks getActivity() first because hideProgress needs the activity window. A failure that
     * arrives after the fragment has detached changes nothing.
     */
    @Override
    public void onError(VolleyError error) {
        if (getActivity() != null) {
            hideProgress();
        }
    }

    /**
     * Saves the activity for NotificationAdapter2 and its application context for initViews. Both
     * must be set before onCreateView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        appContext = getActivity().getApplicationContext();
    }

    /**
     * Handles the "Super" and "VFM" toggles. The new checked state is stored as bSwitch1 or
     * bSwitch2 before the request returns, and onResponse then writes the server's answer over it.
     */
    @Override
    public void onClick(View view) {
        // Only the two topic checkboxes are routed here. Clicks on any other view are ignored.
        if(view.getId() == R.id.sw_subTitle_First){
            toggleTopic(superSwitch, "Super", "bSwitch1");
        } else if(view.getId() == R.id.sw_subTitle_Second){
            toggleTopic(vfmSwitch, "VFM", "bSwitch2");
        }


    }

    /** Stores the box's new state under the key and subscribes or unsubscribes its topic. */
    private void toggleTopic(CheckBox box, String topic, String key) {
        // By the time this runs, the click has already flipped the box, so isChecked() is the
        // state the user is asking for.
        if(checkConnectivity()) {
            showProgress();
            prefsEditor.putBoolean(key, box.isChecked());
            if (box.isChecked()) {
                ViewUtils.subscribeTopic(appContext, topic, this, box, getActivity());
            } else {
                ViewUtils.unsubscribeTopic(appContext, topic, this, box, getActivity());
            }
        } else {
            // When offline, the box is flipped back. For example, an unchecked box tapped offline
            // reads true here and is reset to false, and no new value is stored for the key.
            box.setChecked(!box.isChecked());
        }
        prefsEditor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The root view is kept in a field across view recreation. A View can have only one parent, so
     * before it is returned again it is detached from its old container; otherwise adding it would
     * throw IllegalStateException. An exception during inflation is only printed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null)
                parent.removeView(rootView);
        }
        else {
            try {
                rootView = inflater.inflate(R.layout.notification_fragment_layout, container, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initViews();

        return rootView;
    }
}
