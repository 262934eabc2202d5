package com.lanlatra.lanlatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraSplashAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): Robolectric, as the app's host, launches the manifest's launcher activity inside the
 * application class, with the stand-in backend running, and follows the activities that the app starts. For each
 * screen it prints the activity, its fragments and the texts shown, and saves a picture of it under target/.
 * Not part of the test suite (its name is no test's); run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LanlaTraSplashAction.class).setup().get();
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            settle();
            show(activity, screen);
            Intent next = shadowOf(activity).getNextStartedActivity();
            View skip = findByText(activity.getWindow().getDecorView(), "Skip");
            if (next == null && skip != null) {
                // a first run shows the intro, which goes on to the main screen when the user taps Skip
                System.out.println("  (tap Skip)");
                skip.performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null || next.getComponent() == null ? null : (Activity) Robolectric
                    .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    /** Lets the started requests come back and the screen draw them. */
    private static void settle() {
        long end = System.currentTimeMillis() + 4000;
        waitFor("the screen to settle", () -> System.currentTimeMillis() > end);
    }

    private static void show(Activity activity, int screen) throws Exception {
        StringBuilder out = new StringBuilder("\n=== screen " + screen + ": " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("\n  fragment ").append(fragment.getClass().getName())
                        .append(fragment.isVisible() ? "" : " (hidden)");
            }
        }
        View root = activity.getWindow().getDecorView();
        for (String text : visibleTexts(root)) {
            out.append("\n  | ").append(text.replace('\n', ' '));
        }
        File png = new File("target/screen-" + screen + ".png");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream file = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            out.append("\n  picture: ").append(png.getPath());
        }
        System.out.println(out);
    }
}
