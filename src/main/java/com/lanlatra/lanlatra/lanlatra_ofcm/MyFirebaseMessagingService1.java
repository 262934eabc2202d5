/*
 * Handles incoming FCM data messages by checking for duplicates, saving the message and posting
 * one notification. A message with a non-empty action_url has its product id checked against a
 * list of up to ten ids kept in SharedPreferences. If the id is not a repeat, saveNotification
 * writes the message to the Room database and showNotification posts or replaces notification id
 * 0. That notification lists every body received since the last dismissal. The static
 * notificationBodies and notificationCount are shared with MyBroadcastReceiver, which resets them
 * when the notification is dismissed. The static productId and actionUrl are set in
 * onMessageReceived before showNotification runs, because createDealIntent reads them from there.
 */
package com.lanlatra.lanlatra.lanlatra_ofcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.entity.AppConfigEntity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;
import java.util.Map;

public class MyFirebaseMessagingService1 extends FirebaseMessagingService {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Bodies of every notification shown since the last dismissal, in arrival order; they are
     * joined with newlines into the expanded text, and MyBroadcastReceiver empties the list.
     */
    public static ArrayList<String> notificationBodies = new ArrayList<>();
    /**
     * Incremented once per shown notification, before building it, so the first one after a reset
     * is numbered 1; it serves as the PendingIntent request code and as the title prefix.
     */
    public static int notificationCount = 0;
    /**
     * Never reassigned in this class, so every deal intent carries fromNotification=true.
     */
    public Boolean fromNotification = true;
    private Boolean singleNotification = false;
    /**
     * Static, so the values from the latest message stay visible to createDealIntent, which runs
     * later inside showNotification.
     */
    private static String actionType,productId;
    private static String actionUrl;
    public static AppConfigEntity dealNotification = new AppConfigEntity();
    /**
     * Each save adds every row returned by getAll to this list; nothing in this class clears it.
     */
    public static ArrayList<AppConfigEntity> storedNotifications = new ArrayList<>();


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only messages with at least one entry in getData() are handled. The entries are copied into a
        // Bundle for the checks below.
        if (remoteMessage.getData().size() > 0)
        {


            Map<String,String> params = remoteMessage.getData();
            Bundle bundle = new Bundle();
            for (String key : remoteMessage.getData().keySet())
            {
                bundle.putString(key, params.get(key));
            }

            // Only this branch can post a notification; a message without action_url is used
            // solely for the test-title broadcast below.
            if (!TextUtils.isEmpty(bundle.getString("action_url")))
            {
                //we have to goto another page based on action_url

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    actionUrl = remoteMessage.getData().get("action_url");
                    productId = remoteMessage.getData().get("primaryId");
                    String categoryId = remoteMessage.getData().get("secondaryId");
                    actionType = remoteMessage.getData().get("actionType");


                    // Stays true unless a deal message's productId matches an id already stored.
                    Boolean showNotification = true;
                    //first get previous stored productIds
                    prefs = getSharedPreferences("notficationslist", MODE_PRIVATE);
                    // Preference layout: keys notification1..notificationN hold product ids with
                    // the newest at 1, and notificationListSize holds N, which is capped at 10.
                    prefsEditor = prefs.edit();
                    // A stored size of 0, or no stored size at all, means no list exists yet, so
                    // the else branch starts one.
                    if(prefs.getInt("notificationListSize", 0) != 0)
                    {
                        prefs = getSharedPreferences("notficationslist", MODE_PRIVATE);
                        int size = prefs.getInt("notificationListSize", 0);
                        // Only actionType "deal" is checked and recorded; other types skip this
                        // block, leave the list unchanged and are always shown.
                        if (!(actionType == null) && (actionType.equals("deal")))
                        {
                            //take a prdouct id,compare it with array list if same,will not show notficiaton
                            for(int i =1;i<=size;i++)
                            {
                                // A null productId skips every comparison, so the message is
                                // treated as new.
                                if(!(productId == null))
                                {
                                    // The match ignores case, so an incoming "ab12" matches a
                                    // stored "AB12" and the message is dropped.
                                    if (productId.equalsIgnoreCase(prefs.getString("notification" + i, "")))
                                    {
                                        showNotification = false;
                                        break;
                                    }
                                    else
                                        showNotification = true;
                                }
                            }

                            //not exists, so add new productid and delete older product id
                            if (showNotification)
                            {
                                // Worked example: size 3 becomes 4, the loop copies slot 3 to 4, 2
                                // to 3 and 1 to 2, and the new id goes to slot 1. At size 10 the
                                // size stays 10, and copying 9 to 10 overwrites the oldest id.
                                if (size < 10)
                                {
                                    size++;
                                }
                                else
                                {
                                    size = 10;
                                }
                                // The loop walks from high to low so each slot is read before the
                                // next step overwrites it.
                                for (int i = size; i > 1; i--)
                                {
                                    prefsEditor.putString("notification" + i, prefs.getString("notification" + (i - 1), ""));
                                }
                                prefsEditor.putString("notification" + 1, productId);
                                prefsEditor.putInt("notificationListSize", size);
                                // commit writes synchronously, so the updated list is in place
                                // before the next message is checked.
                                prefsEditor.commit();

                            }
                        }
                        // A duplicate deal returns here, so it is neither saved to the database
                        // nor shown.
                        if(showNotification == false)
                        {
                            return;
                        }
                    }
                    else
                    {
                        // The first stored entry is written for any actionType, not only deals,
                        // and the size is set to 1.
                        prefsEditor.putString("notification" + 1, productId);
                        prefsEditor.putInt("notificationListSize", 1);
                        prefsEditor.commit();
                    }


                    // Reached for every non-duplicate message with action_url on this path,
                    // whatever its actionType.
                    showNotification(remoteMessage);
                }
            } else
            if ("test notification".equalsIgnoreCase(bundle.getString("title"))){
                Intent notificationIntent = new Intent();
                notificationIntent.setAction("test Notification sample");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(notificationIntent);
            }
        }


    }

    /**
     * Called first inside showNotification's try block, so an exception here, such as a
     * non-numeric primaryId or a database error, stops the notification from being posted.
     */
    private void saveNotification(RemoteMessage remoteMessage)
    {
        //1,id ------> primaryId
        //2,value---->action_url
        //3,type---->body
        //4,name---->title
        //5,group----->secondaryId
        //6,url---->content-available
        //7,key---->actionType
        //8,label---->current date and time
        //9,description----->imageUrl

        dealNotification = new AppConfigEntity();
        if(remoteMessage.getData().get("primaryId") != null)
        {
            // primaryId must be a numeric string; otherwise parseInt throws, the catch in
            // showNotification records it, and nothing is shown. Each message starts from a
            // fresh dealNotification, so an absent primaryId leaves the default id.
            dealNotification.setId(Integer.parseInt(remoteMessage.getData().get("primaryId")));
        }
        dealNotification.setValue(remoteMessage.getData().get("action_url"));
        dealNotification.setType(remoteMessage.getData().get("body"));
        dealNotification.setName(remoteMessage.getData().get("title"));
        dealNotification.setGroup(remoteMessage.getData().get("secondaryId"));
        dealNotification.setUrl(remoteMessage.getData().get("content-available"));
        dealNotification.setKey(remoteMessage.getData().get("actionType"));
        dealNotification.setLabel(ViewUtils.getCurrentDateTime());
        dealNotification.setDescription(remoteMessage.getData().get("imageUrl"));

        // Creates the shared database on first use when ViewUtils has not yet done so; later calls
        // reuse it.
        if(ViewUtils.database == null)
            ViewUtils.database = AppDatabase.getInstance(getApplicationContext());
        ViewUtils.database.getNotificationDao2().insert(dealNotification);
        // Reads back the whole table after the insert, so the list also receives rows saved by
        // earlier messages.
        storedNotifications.addAll(ViewUtils.database.getNotificationDao2().getAll());
        ViewUtils.updateCartBadge();

    }

    /**
     * Saves the message, builds the channel(s) and the notification, then posts it under id 0 with
     * a delete intent. Any exception along the way is recorded in Crashlytics and nothing is
     * posted.
     */
    private void showNotification( RemoteMessage remoteMessage)
    {
        try
        {
            saveNotification(remoteMessage);
            PendingIntent pendingIntent;
            String channelId =  getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_title);
            // The pre-increment gives each notification a new request code (1, 2, 3, ...), so
            // earlier PendingIntents are not reused. createDealIntent runs before this message's
            // body is added to notificationBodies, so the list is still empty for the first
            // notification after a reset.
            pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), ++notificationCount/*Request code*/, createDealIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;
            Notification notification;

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            NotificationCompat.BigTextStyle bigTextStyleSuper = new NotificationCompat.BigTextStyle();
            NotificationCompat.BigTextStyle superOfferBigTextStyle = new NotificationCompat.BigTextStyle();

            // Channels exist only from Android O; older devices use the else branch and a plain
            // builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                String supernotificationchannelId =  getApplicationContext().getString(R.string.default_supernotification_channel_id);
                String supernotificationchannelName = getApplicationContext().getString(R.string.default_supernotification_channel_title);
                // Deal titles containing "Super Deal" go to the super style and other deal titles
                // to the normal style. A missing title throws NullPointerException here, which the
                // catch below records.
                if("deal".equals(remoteMessage.getData().get("actionType")))
                {
                    String title = remoteMessage.getData().get("title");
                    if(title.contains("Super Deal"))
                        bigTextStyleSuper.setBigContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                    else
                        bigTextStyle.setBigContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                }
                else
                    bigTextStyle.setBigContentTitle(remoteMessage.getData().get("title"));
                // When channels already exist, channelId is reset and taken from the channel whose
                // id contains the default id. supernotificationchannelId is taken from the channel
                // whose id contains the default super id.
                ArrayList<NotificationChannel> notificationChannelList = (ArrayList<NotificationChannel>) notificationManager.getNotificationChannels();
                if (!(notificationChannelList.size() == 0))
                {
                    // If channels exist but none of their ids contains the default id, channelId
                    // stays empty.
                    channelId = "";
                    for (NotificationChannel channel : notificationChannelList) {
                        if (channel.getId().contains(getString(R.string.default_notification_channel_id))) {
                            channelId = channel.getId();
                        } else if (channel.getId().contains(getString(R.string.default_supernotification_channel_id))) {
                            supernotificationchannelId = channel.getId();
                        }
                    }
                }
                // Looks up the chosen ids and creates only the channels not yet registered;
                // existing channels keep their own settings.
                NotificationChannel mNotificationChannel = notificationManager.getNotificationChannel(channelId);
                NotificationChannel mSuperNotificationChannel = notificationManager.getNotificationChannel(supernotificationchannelId);
                if (mNotificationChannel == null && notificationManager != null)
                {

                    mNotificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    // Configure the notification channel.
                    mNotificationChannel.enableVibration(true);
                    mNotificationChannel.enableLights(true);
                    // Vibration pattern in milliseconds: a 100 ms delay, then alternating on and
                    // off periods.
                    long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                    mNotificationChannel.setVibrationPattern(pattern);
                    notificationManager.createNotificationChannel(mNotificationChannel);
                }

                if (mSuperNotificationChannel == null && notificationManager != null)
                {
                    mSuperNotificationChannel = new NotificationChannel(supernotificationchannelId, supernotificationchannelName, NotificationManager.IMPORTANCE_HIGH);
                    mSuperNotificationChannel.enableVibration(true);
                    mSuperNotificationChannel.enableLights(true);
                    long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                    mSuperNotificationChannel.setVibrationPattern(pattern);
                    notificationManager.createNotificationChannel(mSuperNotificationChannel);
                }

                //Check for super notification

                if (remoteMessage.getData().get("title").contains("Super"))
                {
                    notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService1.this, /*Channel ID*/supernotificationchannelId );
                    notificationBuilder.setContentText(remoteMessage.getData().get("body"));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_notification);
                    notificationBuilder.setContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                    notificationBuilder.setColor(Color.WHITE);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                    notificationBuilder.setVibrate(pattern);
                    // Builder priority matters only below Android O; from O the high-importance
                    // super channel decides how the notification appears.
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                    notificationBodies.add(remoteMessage.getData().get("body"));

                    // Each pass overwrites the big text, and only the last pass, which joins the
                    // whole list, survives. For example, bodies ["A","B"] give "A\nB".
                    for  ( int index = 0;  index < notificationBodies.size();  index++) {
                        bigTextStyleSuper.bigText(TextUtils.join("\n", notificationBodies.subList(0, index + 1)));
                    }

                    notificationBuilder.setStyle(bigTextStyleSuper);
                    notification = notificationBuilder.build();
                }
                else
                {
                    // Non-Super titles use the default-importance channel selected above.
                    notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService1.this, /*Channel ID*/channelId );
                    notificationBuilder.setContentText(remoteMessage.getData().get("body"));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_notification); //set deal icon
                    notificationBuilder.setContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                    notificationBuilder.setColor(Color.WHITE);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                    notificationBuilder.setVibrate(pattern);
                    notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                    notificationBodies.add(remoteMessage.getData().get("body"));

                    for  ( int index = 0;  index < notificationBodies.size();  index++) {
                        bigTextStyle.bigText(TextUtils.join("\n", notificationBodies.subList(0, index + 1)));
                    }
                    notificationBuilder.setStyle(bigTextStyle);
                    notification = notificationBuilder.build();
                }



            }
            else
                {
                // Below O one channelId serves both kinds, and the Super and normal branches
                // differ only in priority; both use bigTextStyle.
                bigTextStyle.setBigContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService1.this, channelId);

                if (remoteMessage.getData().get("title").contains("Super"))
                {

                    notificationBuilder.setContentText(remoteMessage.getData().get("body"));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_notification); //set deal icon for super offer
                    notificationBuilder.setContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                    notificationBuilder.setColor(Color.WHITE);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                    notificationBuilder.setVibrate(pattern);
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

                }

                else
                    {
                    notificationBuilder.setContentText(remoteMessage.getData().get("body"));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_notification);
                    notificationBuilder.setContentTitle(notificationCount + " " + remoteMessage.getData().get("title"));
                    notificationBuilder.setColor(Color.WHITE);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentIntent(pendingIntent);
                    long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                    notificationBuilder.setVibrate(pattern);
                    notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                }

                    // Both pre-O branches append here, so the expanded text grows by one body per
                    // message until a dismissal clears the list.
                    notificationBodies.add(remoteMessage.getData().get("body"));

                    for  ( int index = 0;  index < notificationBodies.size();  index++) {
                        bigTextStyle.bigText(TextUtils.join("\n", notificationBodies.subList(0, index + 1)));
                    }


                notificationBuilder.setStyle(bigTextStyle);
                notification = notificationBuilder.build();

            }



            // Dismissing the notification fires MyBroadcastReceiver, which empties
            // notificationBodies and resets notificationCount, so the next message starts again at
            // 1.
            notification.deleteIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            // The fixed id 0 makes each new notification replace the previous one, which is why
            // the bodies accumulate in one notification instead of separate ones.
            notificationManager.notify(0/* ID of notification */, notification);


        }
        catch(Exception ex)
        {
            // Catches everything thrown above, including number parsing, a null title and database
            // errors; the message is then neither shown nor fully processed.
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
    /**
     * Extras productId, URL and SingleNotification are added only while notificationBodies is
     * empty, that is, for the first notification since the last reset; later ones carry only
     * fromNotification. singleNotification is set to true here and never reset on this instance.
     */
    public Intent createDealIntent()
    {
        Intent intent = new Intent(this.getApplicationContext(), LanlaTraBaseAction.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromNotification",fromNotification);
        if (notificationBodies.size() == 0)
        {

            singleNotification = true;
            intent.putExtra("productId", productId);
            intent.putExtra("URL", actionUrl);
            intent.putExtra("SingleNotification", singleNotification);
        }
        return intent;
    }
}
