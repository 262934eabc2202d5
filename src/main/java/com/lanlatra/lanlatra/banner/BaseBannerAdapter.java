package com.lanlatra.lanlatra.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter for LoopingViewPager. When infinite and holding more than one item, a copy of the
 * last item sits before the first and a copy of the first after the last, so the pager can wrap
 * around; subclasses create and bind pages by their real position.
 */
public abstract class BaseBannerAdapter<T> extends PagerAdapter {
    protected final Context context;
    protected ArrayList<T> items;
    protected final boolean isInfinite;

    public BaseBannerAdapter(Context context, ArrayList<T> items, boolean isInfinite) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
        this.isInfinite = isInfinite;
    }

    protected abstract View createView(int viewType, ViewGroup container, int position);

    protected abstract void bindView(View itemView, int position, int realSize);

    public int getRealCount() {
        return items.size();
    }

    boolean loops() {
        return isInfinite && getRealCount() > 1;
    }

    /** The item position shown at a pager position. */
    public int toRealPosition(int pagerPosition) {
        int size = getRealCount();
        if (!loops() || size == 0) return pagerPosition;
        return ((pagerPosition - 1) % size + size) % size;
    }

    @Override
    public int getCount() {
        return loops() ? getRealCount() + 2 : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        View view = createView(0, container, realPosition);
        bindView(view, realPosition, getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
