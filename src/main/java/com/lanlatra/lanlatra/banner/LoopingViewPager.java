/*
 * Makes a ViewPager page through a looping BaseBannerAdapter as a wrapping banner, with optional
 * timed paging. With n real items, pager pages 1..n show those items, and pages 0 and n+1 hold
 * copies. A page-change listener jumps off a settled copy to the real page it copies, and reports
 * real item positions to the indicator listener. Timed paging is one Runnable reposted on a
 * main-thread Handler; startAutoScroll, pauseAutoScroll, resumeAutoScroll and detaching from the
 * window start or cancel it.
 */
package com.lanlatra.lanlatra.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that wraps around a BaseBannerAdapter (from the last page to the first and back)
 * and can move to the next page on its own every few seconds.
 */
public class LoopingViewPager extends ViewPager {
    static final long AUTO_SCROLL_INTERVAL_MS = 5000;

    public interface OnIndicatorChangeListener {
        void onIndicatorPositionChanged(int position);

        void onIndicatorScrolled(int position, float positionOffset);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnIndicatorChangeListener indicatorListener;
    private boolean autoScroll;
    private boolean paused;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Returning here without reposting ends the chain, and only startAutoScroll or
            // resumeAutoScroll starts it again.
            if (!autoScroll || paused || adapter == null || adapter.getCount() < 2) return;
            // Wraps with modulo. For three looping items the count is 5, so page 3 moves to 4 (the
            // copy of the first item), and the idle callback then jumps to page 1.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorListener != null) indicatorListener.onIndicatorScrolled(realPosition(position), positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null) indicatorListener.onIndicatorPositionChanged(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a copy page has settled, jump to the real page it copies.
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || !(adapter instanceof BaseBannerAdapter) || !((BaseBannerAdapter<?>) adapter).loops()) return;
                int last = adapter.getCount() - 1;
                // With a count of 5, settling on page 0 (the copy of the last item) jumps to 3,
                // and settling on 4 jumps to 1. Passing false skips the scroll animation, so the
                // swap is not seen.
                if (getCurrentItem() == 0) setCurrentItem(last - 1, false);
                else if (getCurrentItem() == last) setCurrentItem(1, false);
            }
        });
    }

    /**
     * Maps pager pages to item indexes so indicators count only real items; for example, page 4 of
     * a five-page loop gives 0 and page 0 gives 2.
     */
    private int realPosition(int position) {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof BaseBannerAdapter ? ((BaseBannerAdapter<?>) adapter).toRealPosition(position) : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseBannerAdapter && ((BaseBannerAdapter<?>) adapter).loops()) {
            // Opens on page 1, the first real item, rather than on the leading copy.
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(OnIndicatorChangeListener listener) {
        this.indicatorListener = listener;
    }

    public void startAutoScroll() {
        autoScroll = true;
        paused = false;
        // Removing the pending post first keeps at most one queued, so repeated calls do not make
        // paging faster.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_SCROLL_INTERVAL_MS);
    }

    public void pauseAutoScroll() {
        // autoScroll stays true, which is what lets resumeAutoScroll restart the chain.
        paused = true;
        handler.removeCallbacks(nextPage);
    }

    public void resumeAutoScroll() {
        if (autoScroll) startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
