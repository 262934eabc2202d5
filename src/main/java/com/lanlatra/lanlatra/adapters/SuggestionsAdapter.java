/*
 * Shows search suggestions as rows with a title and the last segment of their category path, and
 * reports taps to an OnTabSelectListener as row positions. The list given to the constructor is
 * used directly. replaceSuggestions clears and refills that same list, then notifies.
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
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Suggestions;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

import java.util.ArrayList;

public class SuggestionsAdapter extends RecyclerView.Adapter {

    private OnTabSelectListener clickListener;
    private ArrayList<Suggestions> suggestions;

    public void setOnSuggestionClickListener(OnTabSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The caller's list is kept as is, so later changes to it show up after the next notify.
     */
    public SuggestionsAdapter(Context context, ArrayList<Suggestions> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSuggestionViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String name = suggestions.get(position).getTitle();
        String category = suggestions.get(position).getCategory();
        SuggestionViewHolder mholder = (SuggestionViewHolder) holder;
        if (category != null) {
            // show only the deepest level of the category path
            String[] categoryArr = category.split(">");
            String deepCategory = categoryArr[categoryArr.length - 1];
            mholder.categoryText.setVisibility(View.VISIBLE);
            mholder.categoryText.setText(deepCategory);
        } else {
            mholder.categoryText.setVisibility(View.GONE);
        }

        mholder.titleText.setText(name);

    }

    /**
     * Passing the adapter's own list leaves it empty, because clear runs before addAll.
     */
    public void replaceSuggestions(ArrayList<Suggestions> suggestions) {
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    private class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView categoryText;
        public RelativeLayout suggestionContainer;

        public SuggestionViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.itemText);
            categoryText = view.findViewById(R.id.itemTextNew);
            suggestionContainer = view.findViewById(R.id.main_suggRl);
            suggestionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnSuggestionClickListener must be
                    // called before any row is tapped. A tap while the row has no position is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onTabSelected(position);
                    }
                }
            });
        }

    }

    private RecyclerView.ViewHolder createSuggestionViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.search_item_layout, parent, false);
        return new SuggestionViewHolder(view);
    }
}
