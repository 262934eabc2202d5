/*
 * Pages a grid RecyclerView. On each downward scroll it compares the layout manager's visible
 * range with its item count, then calls the subclass's loadMoreItems once the last item is on
 * screen. Subclasses supply the loading and last-page flags that block this, and a minimum item
 * count.
 */
package com.lanlatra.lanlatra.adapters;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem;
        int visibleItemCount;
        int totalItemCount;

        visibleItemCount = layoutManager.getChildCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        totalItemCount = layoutManager.getItemCount();

        if (dy > 0) { // scrolling down
            if (!isLoading() && !isLastPage()) {
                // Example: first visible 16 plus 4 visible children reaches a total of 20, so
                // loading fires. A first position of -1 means nothing is laid out. Totals below
                // getTotalItemCount() never fire.
                if( (firstVisibleItem + visibleItemCount) >= totalItemCount
                        && firstVisibleItem >= 0 && totalItemCount >= getTotalItemCount()) {
                    // end has been reached
                    loadMoreItems();
                }
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalItemCount();

    // Return true if the RecyclerView is currently loading a new set of items.
    public abstract boolean isLoading();

    public abstract boolean isLastPage();

}
