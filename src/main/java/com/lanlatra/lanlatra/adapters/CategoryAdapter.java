/*
 * Shows a list of category names in a RecyclerView and reports taps back through an
 * OnTabSelectListener. The adapter keeps the caller's list by reference and reads it on every
 * count and bind, so the screen reflects the list's changes only after the caller notifies the
 * adapter. In each row, both the name text and its surrounding layout forward the tapped position
 * to the listener set with setItemClickListener.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnItemClickListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Read when a tap happens, not when a holder is created, so it can be set or replaced after
     * rows exist. It must be set before the first tap, because the tap handlers call it without a
     * null check.
     */
    private OnTabSelectListener clickListener;
    private ArrayList<CategoryArrayList> categories;

    /**
     * The context argument is not stored; only the list is kept.
     */
    public CategoryAdapter(Context context, ArrayList<CategoryArrayList> categories) {
        this.categories = categories;
    }

    private RecyclerView.ViewHolder inflateCategoryHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.category_key_single_item, parent, false);
        return new CategoryViewHolder(view);
    }


    public void setItemClickListener(OnTabSelectListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // Any name containing "Undefined" anywhere is shown as "Miscellaneous", e.g. "Undefined
        // Items". Other names are shown as given, and the stored name is never changed.
        CategoryArrayList categoryText = categories.get(position);
        boolean contains = categoryText.getName().contains("Undefined");
        if (!contains) {
            viewHolder.categoryText.setText(categoryText.getName());
        } else {
            viewHolder.categoryText.setText("Miscellaneous");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        viewHolder = inflateCategoryHolder(parent, inflater);
        return viewHolder;
    }


    private class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        TextView categoryText;
        RelativeLayout categoryLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.category1);
            categoryLayout = itemView.findViewById(R.id.rl_category_key_item);
            // The text and its layout both call onTabUnselected with the holder's current adapter
            // position. NO_POSITION, which is seen while a row is being removed or before layout,
            // is ignored so that no invalid index reaches the listener.
            categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onTabUnselected(position);
                    }
                }
            });

            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onTabUnselected(position);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
