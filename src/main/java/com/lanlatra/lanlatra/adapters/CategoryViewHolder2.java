/*
 * Holds the category label and check box views of one list row and registers itself as that row's
 * click listener.
 */
package com.lanlatra.lanlatra.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

class CategoryViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView categoryText;
    public CheckBox checkBox;

    public CategoryViewHolder2(@NonNull View itemView, OnTabSelectListener itemClickListener) {
        super(itemView);
        categoryText = itemView.findViewById(R.id.category1);
        checkBox = itemView.findViewById(R.id.check_box);
        TextView countText = itemView.findViewById(R.id.count);
        // The holder is its own listener, so a tap anywhere on the row reaches onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TextView selectedTextCat = itemView.findViewById(R.id.category1);
    }
}
