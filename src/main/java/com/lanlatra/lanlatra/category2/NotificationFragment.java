/*
 * Shows the stored notifications in a swipeable list. On each onCreateView, initViews reads every
 * row from the notification DAO into the static notifications list. It deletes, from both the
 * database and the list, any row whose label makes ViewUtils.formatHoursAgo return a non-empty
 * string, and binds what remains to a new NotificationAdapter. A left swipe removes a row from the
 * adapter through SwipeToDeleteCallback, and the mark-read control calls refreshNotifications to
 * mark rows read in the database and reload. onAttach must run before onCreateView, because
 * initViews needs the stored context for the font asset, the swipe icon and the layout manager.
 */
package com.lanlatra.lanlatra.category2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.NotificationAdapter;
import com.lanlatra.lanlatra.entity.AppConfigEntity;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.NewsFeedFragment;

import java.util.ArrayList;

/**
 * Implements Notification Functionality
 *
 */
public class NotificationFragment extends Fragment {


    private RecyclerView recyclerView; //object of RecyclerView class
    private LinearLayoutManager layoutManager;//object of LinearLayout manager class
    /**
     * Public so other code can reach the list's adapter; it is replaced by a new instance on every
     * initViews call.
     */
    public NotificationAdapter adapter; //object of Notification Adapter class
    private ProgressBar progressBar; //Object of Progress bar class
    /**
     * Kept across onCreateView calls so the same inflated layout is returned again instead of
     * inflating a new one.
     */
    private View rootView; //Object of View class
    private Activity activity; //Object of activity class
    private FloatingActionButton notificationFab;
    /**
     * Application context taken in onAttach; used for assets, the swipe icon and the layout
     * manager, none of which need the activity window.
     */
    private Context context; //Object of Context class
    //To show notification list
    public static ArrayList<AppConfigEntity> notifications = null;
    //Object of LinearLayout class
    private LinearLayout troubleshootLayout;
    private TextView tvFaMark, troubleshootIcon;
    private TextView tv_message;
    private TextView tvMarkRead;
    /**
     * Icon font applied to tvFaMark and troubleshootIcon so their text renders as glyphs.
     */
    private Typeface tf;
    private androidx.fragment.app.FragmentManager fm;
    private Button btnNewsFeed;
    /**
     * Remembers the helper attached last time so a repeated initViews can detach it before
     * attaching a new one.
     */
    private androidx.recyclerview.widget.ItemTouchHelper swipeTouchHelper;



    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public NotificationFragment() {

    }

    /**
     * Attaches swipe-to-delete handling to the notification list.
     */
    private void setupSwipeHelper() {
        // The anonymous subclass only supplies onSwiped; swipe direction, threshold and background
        // drawing come from SwipeToDeleteCallback, whose constructor loads the delete icon from
        // context, so context must already be set.
        SwipeToDeleteCallback swipeHelper = new SwipeToDeleteCallback(
                context) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read from the holder at swipe time, so it matches the adapter's
                // current list even after earlier removals.
                int position = viewHolder.getAdapterPosition();
                AppConfigEntity item = adapter.getItems().get(position);
                adapter.removeItem(position);
            }
        };

        // Because initViews runs again when the cached rootView is reused, the old helper is
        // detached first; otherwise two helpers would both handle touches on the same
        // RecyclerView.
        if (swipeTouchHelper != null) {
            swipeTouchHelper.attachToRecyclerView(null);
        }
        androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(
                swipeHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        swipeTouchHelper = itemTouchHelper;
    }

    /**
     * Initialize the UI components.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {

        tf = Typeface.createFromAsset(
                context.getAssets(), "fonts/fontawesome-webfont.ttf");

        // List that contains notification list from the database.
        notifications = new ArrayList<AppConfigEntity>();
        // Every stored row is loaded, then pruned in the loop below.
        notifications.addAll(ViewUtils.database.getNotificationDao2().getAll());
        if (notifications != null || notifications.size() != 0) {
            for (int i = 0; i < notifications.size(); i++) {
                String hoursString = ViewUtils.formatHoursAgo(notifications.get(i).getLabel()); // Get age of the notification.
                if (!hoursString.equals("")) {  // A non-empty result marks the notification for removal.
                    //Remove the notification from our database
                    ViewUtils.database.getNotificationDao2().deleteById(notifications.get(i).getId());
                    //Remove the notification from the list which contains all the other notifications list
                    notifications.remove(i);
                    // Stepping i back after a removal keeps the next element from being skipped:
                    // with [A, B, C], removing A at i = 0 shifts B to index 0, i becomes -1, and
                    // the loop increment brings it back to 0 so B is checked.
                    i--;
                }
            }
        }


        final CoordinatorLayout coordinatorLayout = rootView
                .findViewById(R.id.mainCoLayout);
        recyclerView = rootView
                .findViewById(R.id.recycler_view_receive_noti);
        troubleshootLayout = rootView
                .findViewById(R.id.ll_troubleshoot_noti_main);
        tvFaMark = rootView.findViewById(R.id.tvFaMark);
        tvFaMark.setTypeface(tf);
        troubleshootIcon = rootView.findViewById(R.id.troubleshooticon);
        troubleshootIcon.setTypeface(tf);
        tv_message = rootView.findViewById(R.id.tv_message);
        tvMarkRead = rootView.findViewById(R.id.tvMarkRead);
        notificationFab = rootView.findViewById(R.id.fabNotification);

        // Must come after recyclerView is looked up, since the helper attaches to it.
        setupSwipeHelper();

        notificationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands a new CategoryNotificationFragment to LanlaTraBaseAction, which performs
                // the navigation.
                LanlaTraBaseAction.showNotifications(new CategoryNotificationFragment());
            }
        });

        // Mark all notifications as read when the button is clicked.
        tvMarkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rendering is refreshed first, then refreshNotifications rewrites the read state
                // and reloads the rows.
                adapter.notifyDataSetChanged();
                refreshNotifications();
            }
        });


        // Visibility is decided after pruning, so a list emptied by the expiry check shows
        // tv_message instead of an empty RecyclerView.
        if (notifications != null && notifications.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);

        } else {
            tv_message.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        fm = getFragmentManager();

        //InstantiatingNotification Adapter
        adapter = new NotificationAdapter(getActivity(), activity, fm);
        // The adapter receives the pruned list, so deleted rows never appear.
        adapter.addItems(notifications);
        recyclerView.setAdapter(adapter);

        // Listener that listens when troubleshoot clicked.
        troubleshootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog to display troubleshoot information.
                ViewUtils.showTroubleshootDialog(getChildFragmentManager());
            }
        });

        btnNewsFeed = rootView.findViewById(R.id.btnNewsFeed);
        btnNewsFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsFeedFragment obNewsFeedFragment = new NewsFeedFragment();
                androidx.fragment.app.FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // Replaces whatever fills frameContainer with the news feed, tagged
                // "testNewsFeedFragment" so it can be found by tag later.
                fragmentTransaction.replace(R.id.frameContainer
                        , obNewsFeedFragment, "testNewsFeedFragment");
                // commitAllowingStateLoss lets the replacement go through even after the activity
                // has saved its state, at the cost that it may be dropped if that state is
                // restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Refreshes the notifications.
     */
    public void refreshNotifications() {
        // Acts only on a non-empty list. At the first entry whose isActive() is false it marks
        // every row read in the database, empties both the list and the adapter, reloads all rows
        // and redraws; the loop then carries on over the reloaded list from the next index. The
        // reload does not repeat the expiry pruning done in initViews.
        if (notifications != null && notifications.size() != 0) {
            for (int i = 0; i < notifications.size(); i++) {
                if (!notifications.get(i).isActive()) {
                    ViewUtils.database.getNotificationDao2().setAllRead(true);
                    notifications.clear();
                    adapter.clearItems();
                    notifications.addAll(ViewUtils.database.getNotificationDao2().getAll());
                    adapter.addItems(notifications);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for the adapter, whose constructor takes both getActivity() and this reference.
        this.activity = activity;
        // getActivity() returns the activity just attached, so its application context is
        // available here.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached rootView is removed from its previous
        // container before being returned again; adding a child that still has a parent throws
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(
                        R.layout.received_notification_layout, container, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every call, including reuse, so listeners, the adapter and the notification list
        // are rebuilt from the database each time the view is created.
        initViews();
        return rootView;
    }
}
