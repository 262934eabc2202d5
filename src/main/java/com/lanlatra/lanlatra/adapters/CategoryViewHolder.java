/*
 * Holds one category row's text view and reports each tap on it to the given listener through
 * onTabUnselected with the row's adapter position.
 */
package com.lanlatra.lanlatra.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

public class CategoryViewHolder extends RecyclerView.ViewHolder{
    public TextView categoryView;
    public CategoryViewHolder(View itemView, OnTabSelectListener listener){
        super(itemView);
        categoryView = itemView.findViewById(R.id.category1);
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // Taps are ignored while the row has no adapter position, such as during removal
                // or before layout.
                if(position!= RecyclerView.NO_POSITION){
                    listener.onTabUnselected(position);
                }
            }
        });
    }

}
