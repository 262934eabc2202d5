/*
 * Shows price filter entries as rows with an upper-cased name and a checkbox. Tapping a checkbox
 * toggles the entry's selected flag and adds or removes its name in selectedFilters. The item
 * list, the last touched item and the selection list are static, so every instance shares them,
 * and constructing a new adapter replaces filterItems for all of them.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.entity.StoreEntity;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

import java.util.ArrayList;

public class PriceFilterAdapter extends RecyclerView.Adapter {
    public static ArrayList<StoreEntity> filterItems;
    private boolean hasFooter = false;
    public OnTabSelectListener listener;
    public static StoreEntity currentItem;
    /**
     * Holds names, not entries: a tap adds the name when it is unselected and removes the first
     * equal string when it is selected, so two entries that share a name affect each other's
     * entries.
     */
    public static ArrayList<String> selectedFilters = new ArrayList<>();

    public PriceFilterAdapter(Context context, ArrayList<StoreEntity> items) {
        PriceFilterAdapter.filterItems = items;
    }

    private RecyclerView.ViewHolder createFilterHolder(ViewGroup parent, LayoutInflater inflater) {
        View carView = inflater.inflate(R.layout.list_item_price_filter, parent, false);
        // The listener is passed in when the holder is created, so it must be assigned before
        // RecyclerView creates holders.
        return new CategoryViewHolder2(carView, listener) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        if (position == (PriceFilterAdapter.filterItems.size()) && hasFooter) return 1;
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return PriceFilterAdapter.filterItems == null ? 0 : PriceFilterAdapter.filterItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = createFilterHolder(parent, inflater);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final CategoryViewHolder2 categoryViewHolder = (CategoryViewHolder2) holder;
            // During binding, currentItem points to the row being bound; a tap then replaces it
            // with the tapped entry read from the checkbox tag.
            currentItem = filterItems.get(position);
            categoryViewHolder.categoryText.setText(filterItems.get(position).getName().toUpperCase());

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentItem = ((StoreEntity) view.getTag());

                    if (!currentItem.isSelected()) {
                        currentItem.setSelected(true);
                        selectedFilters.add(currentItem.getName());
                    } else {
                        currentItem.setSelected(false);
                        selectedFilters.remove(currentItem.getName());
                    }
                }
            };

            // Tagging the checkbox with its entity makes a tap toggle the entry the checkbox was
            // last bound to.
            categoryViewHolder.checkBox.setTag(currentItem);
            categoryViewHolder.checkBox.setOnClickListener(listener);
            // The checked state is restored from the entity on every bind, so a reused holder does
            // not keep another row's checkbox state.
            boolean isChecked = currentItem.isSelected();
            categoryViewHolder.checkBox.setChecked(isChecked);
        }
    }
}
