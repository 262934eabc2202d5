/*
 * Keeps the height of the activity's root content view equal to the visible window frame, so the
 * content shrinks when part of the window is covered, for example by the soft keyboard. The
 * constructor finds the first child of android.R.id.content and registers a global layout
 * listener. On each layout pass the visible height is recomputed; when it has changed, the view
 * gets the new height, is laid out to the visible rectangle and asks for a new layout. Errors
 * during setup or adjustment are printed and then ignored.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowResizeHelper {

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private Rect visibleRect = new Rect();
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always applies it.
     */
    private int lastHeight;

    public WindowResizeHelper(final Activity activity) {
        try {
            FrameLayout content = activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    adjustContentHeight();
                }
            });
            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int computeVisibleHeight() {
        // Fills visibleRect with the part of the window not covered by system decorations such as
        // the keyboard.
        contentView.getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect.height();
    }

    private void adjustContentHeight() {
        try {

            int currentHeight = computeVisibleHeight();
            // The change check stops a loop: requestLayout causes another global layout, which
            // sees the same height and does nothing.
            if (currentHeight != lastHeight) {
                if (currentHeight / 4 < 0) {
                    contentParams.height = currentHeight + 0;
                } else {
                    contentParams.height = currentHeight;
                }
                // Places the view at the visible rectangle immediately, before the requested
                // layout pass runs.
                contentView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
                contentView.requestLayout();
                lastHeight = currentHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
