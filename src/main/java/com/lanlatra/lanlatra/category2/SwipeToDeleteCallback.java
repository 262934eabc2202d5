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
import androidx.recyclerview.widget.f_2;

import com.lanlatra.lanlatra.R;

public abstract class SwipeToDeleteCallback extends f_2.f_3 {

     private ColorDrawable background;
     private int backgroundColor;
     private Paint clearPaint;
     private Drawable deleteIcon;
     private int iconWidth;
     private int iconHeight;
     Context context;

    SwipeToDeleteCallback(Context context) {


        this.context = context;


        background = new ColorDrawable();
        backgroundColor = Color.parseColor("#b80f0a");
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon = androidx.core.content.a_2.f(this.context, R.drawable.ic_action_delete);

        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.d0 viewHolder, RecyclerView.d0 target) {
        return false;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        // Swipe only, towards the left
        return f_2.f_3.t(0, 4);
    }

    @Override
    public float m(RecyclerView.d0 viewHolder) {
        return 0.7f;
    }

    private void drawClearRect(Canvas canvas, Float left, Float top, Float right, Float bottom) {
        canvas.drawRect(left, top, right, bottom, clearPaint);
    }

    @Override
    public void u(Canvas c, RecyclerView recyclerView, RecyclerView.d0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.c_4;
        int itemHeight = itemView.getHeight();

        boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            drawClearRect(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
        }

        else {
        background.setColor(backgroundColor);
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        int deleteIconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
        int deleteIconMargin = (itemHeight - iconHeight) / 2;
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - iconWidth;
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconBottom = deleteIconTop + iconHeight;

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(c);
        }

        super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
