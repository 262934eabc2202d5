package com.lanlatra.lanlatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.stubserver.StubServer;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in backend, which each test starts afresh on the port
 * that the app's URL strings name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static ActivityController<LanlaTraBaseAction> mainController;

    @Before
    public void startServer() throws Exception {
        // the app's clock is Robolectric's, which starts in 1970; a device's reads the time of day
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        StubServer.start(Integer.getInteger(StubServer.PORT_PROPERTY, 8808));
    }

    /** Closes the main screen that the test opened, with its dialogs, as leaving the app does. */
    @After
    public void closeMain() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    /** Opens the main screen as the intro does, and waits until the server's config has built its menus. */
    public static LanlaTraBaseAction startMain() {
        mainController = Robolectric.buildActivity(LanlaTraBaseAction.class).setup();
        LanlaTraBaseAction main = mainController.get();
        waitFor("the config menus", () -> LanlaTraBaseAction.bottomNavigation.getMenu().size() > 1);
        return main;
    }

    /** Taps an item of the drawer, whose ids the server's config gives. */
    public static void tapDrawerItem(int id) {
        LanlaTraBaseAction.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Lets the main looper run, and the requests on Volley's threads complete, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
