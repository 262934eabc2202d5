// Stand-in for com.layer_net.stepindicator.StepIndicator (not served by any registry): only the members this app calls. One numbered circle per ViewPager page, the current one filled; tapping a circle turns to that page.
package com.layer_net.stepindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StepIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public StepIndicator(Context context) { super(context); }

    public StepIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { invalidate(); }
        });
        if (viewPager.getAdapter() != null) viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() { invalidate(); }
        });
        invalidate();
    }

    private int steps() { return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount(); }

    private float centerX(int step) { return getWidth() * (step + 0.5f) / steps(); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = steps(), current = pager == null ? 0 : pager.getCurrentItem();
        float cy = getHeight() / 2f, r = Math.min(getHeight() / 3f, n == 0 ? 0 : getWidth() / (3f * n));
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(r / 6);
        if (n > 1) canvas.drawLine(centerX(0), cy, centerX(n - 1), cy, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r);
        for (int i = 0; i < n; i++) {
            paint.setColor(i <= current ? Color.rgb(0x3F, 0x51, 0xB5) : Color.LTGRAY);
            canvas.drawCircle(centerX(i), cy, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), centerX(i), cy + r / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int n = steps();
        if (!isClickable() || n == 0) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            pager.setCurrentItem(Math.max(0, Math.min(n - 1, (int) (ev.getX() * n / getWidth()))));
            performClick();
        }
        return true;
    }
}
