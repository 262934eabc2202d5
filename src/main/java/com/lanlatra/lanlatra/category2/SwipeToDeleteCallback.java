/*
 * An abstract ItemTouchHelper callback that allows only leftward swipes, with no dragging, and
 * paints a colored strip with a delete icon in the space the row uncovers; subclasses supply
 * onSwiped to act on the removal. The constructor loads the icon and caches its intrinsic size so
 * onChildDraw can place it on every frame without measuring again.
 */
package com.lanlatra.lanlatra.category2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.lanlatra.lanlatra.R;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

     /**
      * Reused drawable whose bounds are reset on each frame to the uncovered area.
      */
     private ColorDrawable background;
     private int backgroundColor;
     /**
      * The CLEAR transfer mode erases pixels instead of painting them.
      */
     private Paint clearPaint;
     private Drawable deleteIcon;
     private int iconWidth;
     private int iconHeight;
     /**
      * Used only to load the delete icon in the constructor.
      */
     Context context;

    SwipeToDeleteCallback(Context context) {


        this.context = context;


        background = new ColorDrawable();
        backgroundColor = Color.parseColor("#b80f0a");
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The icon's intrinsic size is read straight after, so this resource must resolve to a
        // drawable.
        deleteIcon = androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_action_delete);

        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no drag ever moves a row; drag flags are also 0 in
        // getMovementFlags.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe only, towards the left
        return ItemTouchHelper.Callback.makeMovementFlags(0, 4);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row counts as swiped only after it has moved 70% of its width, instead of the default
        // half.
        return 0.7f;
    }

    private void drawClearRect(Canvas canvas, Float left, Float top, Float right, Float bottom) {
        canvas.drawRect(left, top, right, bottom, clearPaint);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();

        // A swipe is treated as cancelled when the row is back at its start and the finger is up;
        // the clear rect then erases the strip area instead of painting it.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            drawClearRect(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
        }

        else {
        background.setColor(backgroundColor);
        // During a left swipe dX is negative, so the strip runs leftwards from the row's right
        // edge by the swipe distance: right 1080 and dX -300 give left 780.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        // The icon is centred vertically and sits as far from the right edge as from the top:
        // itemHeight 120 and iconHeight 48 give a margin of 36, so with iconWidth 48 it spans
        // right - 84 to right - 36.
        int deleteIconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
        int deleteIconMargin = (itemHeight - iconHeight) / 2;
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - iconWidth;
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconBottom = deleteIconTop + iconHeight;

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(c);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
