package com.lanlatra.lanlatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanlatra.lanlatra.r_testaction.CommonTextStyleActivity;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.stubserver.StubServer;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in backend, which each test starts afresh on the port
 * that the app's URL strings name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A device's display lays out and draws a frame in this time; Robolectric's clock moves only when told. */
    private static final Duration FRAME = Duration.ofMillis(16);

    private static ActivityController<LanlaTraBaseAction> mainController;

    /** The requests the app has sent to its queue and whose answers have not yet been delivered. */
    private static final Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
    /** The URLs of the requests whose answers (or errors) have been delivered, in order. */
    private static final List<String> answeredUrls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // the app's clock is Robolectric's, which starts in 1970; a device's reads the time of day
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        StubServer.start(Integer.getInteger(StubServer.PORT_PROPERTY, 8808));
        unanswered.clear();
        answeredUrls.clear();
        requestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) unanswered.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && unanswered.remove(request)) answeredUrls.add(request.getUrl());
        });
    }

    /** The queue the app's requests go to (LanlaTraBaseAction.addToRequestQueue takes the application's). */
    public static RequestQueue requestQueue() {
        return CommonTextStyleActivity.getInstance().getRequestQueue();
    }

    /** True once every request the app has sent has had its answer delivered. */
    public static boolean allAnswered() {
        return unanswered.isEmpty();
    }

    /** True once a request sent from now on, whose URL holds the part, has had its answer delivered. */
    public static BooleanSupplier answered(String urlPart) {
        int from = answeredUrls.size();
        return () -> answeredUrls.subList(from, answeredUrls.size()).stream().anyMatch(url -> url.contains(urlPart));
    }

    /**
     * Does what the user does with the server's answers held back until the screen it opens has laid out, as on a
     * device, where a frame comes before an answer (the stand-in server answers first); e.g. a spinner's first
     * selection, reported on its first layout, clears rows that had come before it.
     */
    public static void beforeReplies(Runnable action) {
        RequestQueue queue = requestQueue();
        queue.stop();
        try {
            action.run();
            shadowOf(Looper.getMainLooper()).idleFor(FRAME.multipliedBy(6));
        } finally {
            queue.start();
        }
    }

    /** Closes the main screen that the test opened, with its dialogs, as leaving the app does. */
    @After
    public void closeMain() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    /**
     * Opens the main screen as the intro does (it lays out before the server's answers), and waits until the config
     * has built its menus and the server has answered all the screen asked.
     */
    public static LanlaTraBaseAction startMain() {
        beforeReplies(() -> mainController = Robolectric.buildActivity(LanlaTraBaseAction.class).setup());
        LanlaTraBaseAction main = mainController.get();
        waitFor("the config menus", () -> LanlaTraBaseAction.bottomNavBuilt && LanlaTraBaseAction.drawerMenuBuilt && allAnswered());
        return main;
    }

    /** Taps an item of the drawer, whose ids the server's config gives; the screen it opens lays out before the answers. */
    public static void tapDrawerItem(int id) {
        beforeReplies(() -> LanlaTraBaseAction.navigationView.getMenu().performIdentifierAction(id, 0));
    }

    /** The fragment shown in the main screen's container. */
    public static Fragment shownFragment(LanlaTraBaseAction main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** Waits until a list under the view has at least the given number of rows. */
    public static RecyclerView waitForRows(String what, View root, int id, int rows) {
        waitFor(what, () -> {
            RecyclerView list = root.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= rows;
        });
        return root.findViewById(id);
    }

    /** The first shown TextView (or button) under the view whose text is the given one, ignoring case. */
    public static View findByText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the main looper run, and the requests on Volley's threads complete, until the condition holds; the app's
     * clock moves on by a frame each time, as a device's does, so layouts (and the spinner selections they report)
     * and delayed posts run.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of a TextView under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view (by id) in each shown row of a list. */
    public static List<String> shownRowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
