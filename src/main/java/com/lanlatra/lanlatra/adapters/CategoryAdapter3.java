/*
 * Shows a list of filter options as coloured tag cards in a RecyclerView. Each row gets the
 * option's label, and its card background comes from the option's hint, with a white card and
 * black text when there is no hint.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterOption;

import java.util.ArrayList;

public class CategoryAdapter3 extends RecyclerView.Adapter {

	public ArrayList<FilterOption> categories = new ArrayList<FilterOption>();

	private OnTabSelectListener itemListener;

	public CategoryAdapter3(Context context, ArrayList<FilterOption> categoryList) {
		// Holds the caller's list itself, not a copy, so changes the caller makes to it show up
		// once the adapter is notified.
		this.categories = categoryList;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// View type 0 builds a tag card and type 1 builds a progress row from item_progress; any
		// other type leaves holder null.
		switch (viewType) {
			case 0:
				holder = createTagViewHolder(parent, inflater);
				break;
			case 1:
				View spinnerProgressView = inflater.inflate(R.layout.item_progress, parent, false);
				holder = new TagProgressViewHolder(spinnerProgressView,itemListener);
				break;
		}
		return holder;
	}

	private RecyclerView.ViewHolder createTagViewHolder(ViewGroup parent, LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.dynamic_tag_item, parent,
				false);
		RecyclerView.ViewHolder viewHolder = new TagViewHolder(layout);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// RecyclerView.Adapter's default getItemViewType returns 0 and this class does not
		// override it, so every row takes the tag branch.
		if (getItemViewType(position) == 0) {
			((TagViewHolder) holder).tagName.setText(categories.get(position).label);
			// A null or empty hint gives a white card with black text; otherwise the hint must be
			// a colour string that Color.parseColor accepts, such as "#ff8800", or it throws
			// IllegalArgumentException.
			if(categories.get(position).hint == null || categories.get(position).hint.equals("")) {
				((TagViewHolder) holder).tagCard.setBackgroundColor(Color.parseColor("#ffffff"));
				((TagViewHolder) holder).tagName.setTextColor(Color.parseColor("#000000"));
			}else {
				((TagViewHolder) holder).tagCard.setBackgroundColor(Color.parseColor(categories.get(position).hint));
			}
		}
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}


	private class TagViewHolder extends RecyclerView.ViewHolder {
		public TextView tagName;
		public CardView tagCard;


		public TagViewHolder(View itemView) {
			super(itemView);
			tagName = itemView.findViewById(R.id.tagName);
			tagCard = itemView.findViewById(R.id.card_view);
		}
	}

	private class TagProgressViewHolder extends RecyclerView.ViewHolder {

		private TagProgressViewHolder(View itemView, OnTabSelectListener listener) {
			super(itemView);
		}
	}
}
