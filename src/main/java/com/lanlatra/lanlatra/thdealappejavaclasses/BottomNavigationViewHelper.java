/*
 * Hides a BottomNavigationView by sliding it down when nested content scrolls down, and slides it
 * back when the content scrolls up; a static helper turns off item shifting. CoordinatorLayout
 * first asks onStartNestedScroll whether to follow a scroll, then passes each scroll step to
 * onNestedPreScroll, which picks a direction from the sign of dy. The scroll is never consumed, so
 * the scrolling child still moves by the full amount.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewHelper extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationViewHelper() {
        super();
    }

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in layout XML.
     */
    public BottomNavigationViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Expects the first child to be the menu view and each of its children to be an item view;
        // any other view makes these casts throw ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); ++i) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            item.setShifting(false);
            // Reapplies each item's checked state from its menu item so the display matches the
            // new non-shifting mode.
            item.setChecked(item.getItemData().isChecked());
        }
    }

    private void hideNavigation(BottomNavigationView child) {
        ViewPropertyAnimator animator = child.animate();
        // Moving down by the view's own height puts it just outside its own bounds; animate()
        // starts from the current offset, so repeated calls during a scroll only retarget it.
        animator.translationY(child.getHeight());
    }

    private void showNavigation(BottomNavigationView child) {
        ViewPropertyAnimator animator = child.animate();
        animator.translationY(0);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling counts as a dependency, so CoordinatorLayout lays this view out
        // after such siblings.
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // A positive dy (content moving toward its end) hides the bar, a negative dy shows it, and
        // zero leaves it as it is; consumed is never written.
        if (dy < 0) {
            showNavigation(child);
        } else if (dy > 0) {
            hideNavigation(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        // This is an exact equality test, so a scroll that reports both axes (vertical 2 plus
        // horizontal 1, giving 3) is refused.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
