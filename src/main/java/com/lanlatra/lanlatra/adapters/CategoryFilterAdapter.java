/*
 * Shows a checkbox list of filter options and records which option names the user has ticked. The
 * list and the ticked names are static, so every instance shares them, and the constructor
 * replaces the shared list. Rows are only produced when the filter key equals "2". Otherwise
 * getItemCount returns 0 and nothing binds. Ticking or unticking a row flips the DataFilter's
 * checked flag, updates selectedNames, and tells AllDealFilterFragment through its static
 * brandSelected flag and bottomPanel view.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFilterFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnItemClickListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

import java.util.ArrayList;

public class CategoryFilterAdapter extends RecyclerView.Adapter {


    /**
     * Static, so all adapters share it. Assigning it in the constructor changes what every live
     * instance reads.
     */
    public static ArrayList<DataFilter> filterList;
    /**
     * Holds the names of ticked options across adapter instances. Names are added on tick and one
     * equal entry is removed on untick.
     */
    public static ArrayList<String> selectedNames = new ArrayList<String>();
    public OnTabSelectListener clickListener;
    private String filterKey;
    private boolean showFooter = false;
    /**
     * Rows are only counted and bound when filterKey equals this value.
     */
    private String defaultKey = "2";

    /**
     * Set during binding. The click handler reassigns it from the view's tag, so a click always
     * acts on the filter that view was last bound to.
     */
    private DataFilter currentFilter;

    public CategoryFilterAdapter(Context context, String filterKey, ArrayList<DataFilter> filterList) {
        this.filterKey = filterKey;
        this.filterList = filterList;
    }

    private RecyclerView.ViewHolder createFilterHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        final View v;

        v = inflater.inflate(R.layout.list_item_filter, viewGroup, false);
        return new FilterItemHolder(v, clickListener) {};
    }

    @Override
    public int getItemViewType(int p) {

        // Returns 1 only when the key matches, showFooter is true and p equals the list size.
        // Every other position is an ordinary filter row, 0.
        return (defaultKey.equals(filterKey) && (p == filterList.size()) && showFooter) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // When this check fails, getItemCount is 0, so binding does not happen for other keys.
        if (defaultKey.equals(filterKey)) {

            currentFilter = filterList.get(pos);
        }
        switch (getItemViewType(pos)) {
            case 0:
                FilterItemHolder hold = (FilterItemHolder) viewHolder;
                String filterName;
                if (filterList == null) {
                    filterList = new ArrayList<>();
                }
                hold.checkBox.setVisibility(View.VISIBLE);
                hold.textBox.setVisibility(View.GONE);
                hold.lessThanIcon.setVisibility(View.GONE);
                filterName = currentFilter.getAttributes().getName();
                // A filter with an empty name shows no checkbox and no count.
                if (filterName.equals("")) {
                    hold.checkBox.setVisibility(View.GONE);
                    hold.countText.setVisibility(View.GONE);
                } else {
                    String main = filterName.toUpperCase();
                    hold.checkBox.setText(main);
                }
                currentFilter = filterList.get(pos);
                final View.OnClickListener checkListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the DataFilter from the tag set below, not the adapter field,
                        // because the field may have moved on to another row by click time.
                        currentFilter = (DataFilter) v.getTag();
                        if (!currentFilter.isChecked()) {
                            currentFilter.setChecked(true);
                            selectedNames.add(currentFilter.getAttributes().getName());
                            AllDealFilterFragment.brandSelected = true;
                        } else {
                            currentFilter.setChecked(false);
                            selectedNames.remove(currentFilter.getAttributes().getName());
                            AllDealFilterFragment.bottomPanel.setVisibility(View.VISIBLE);
                            // After an untick, brandSelected is only cleared once no names remain.
                            // For example, with two names ticked, unticking one leaves it true.
                            if (selectedNames.size() != 0) {

                                return;
                            }
                            AllDealFilterFragment.brandSelected = false;
                        }
                        AllDealFilterFragment.bottomPanel.setVisibility(View.VISIBLE);

                    }
                };

                // The tag must be set before the listener can fire, since the listener depends on
                // it.
                hold.checkBox.setTag(currentFilter);
                hold.checkBox.setOnClickListener(checkListener);

                // Recycled views keep their old checkbox state, so it is reset from the model on
                // every bind.
                if (currentFilter.isChecked()) {
                    hold.checkBox.setChecked(true);
                } else {
                    hold.checkBox.setChecked(false);
                }
                if (selectedNames == null) {
                    AllDealFilterFragment.bottomPanel.setVisibility(View.VISIBLE);
                }
                return;
            case 1:

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                viewHolder = createFilterHolder(parent, inflater);
                break;
            case 1:
                // The footer holder also uses the filter row layout as its item view.
                View v = inflater.inflate(R.layout.list_item_filter, parent, false);
                View progressView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressFooterHolder(v, clickListener, progressView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the key does not match or the list is null. Otherwise it returns the list
        // size.
        return (defaultKey.equals(filterKey) && (filterList != null)) ? filterList.size() : 0;
    }

    public class FilterItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckBox checkBox;
        public TextView countText;
        public LinearLayout textBox;
        public TextView selectionText;
        public ImageView lessThanIcon;
        private OnItemClickListener itemClickListener;


        public FilterItemHolder(View v, final OnTabSelectListener listener) {
            super(v);
            TextView category = v.findViewById(R.id.category1);
            selectionText = v.findViewById(R.id.selection);
            checkBox = v.findViewById(R.id.check_box);
            countText = v.findViewById(R.id.count);
            textBox = v.findViewById(R.id.rl_textbox);
            lessThanIcon = v.findViewById(R.id.iv_less_than);
            LinearLayout ll_search = v.findViewById(R.id.rl_searchItem);
            RelativeLayout rl_selection = v.findViewById(R.id.rl_selection_parent);

            // Calls onTabUnselected only when getAdapterPosition() is not -1. The same rule applies to the
            // less-than icon below.
            selectionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int j = getAdapterPosition();
                    if (j != -1)
                        listener.onTabUnselected(j);
                }
            });

            lessThanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int j = getAdapterPosition();
                    if (j != -1)
                        listener.onTabUnselected(j);
                }
            });
        }

        /**
         * Forwards the click with the adapter position only when an item listener has been
         * assigned.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    protected class ProgressFooterHolder extends CategoryViewHolder {

        public ProgressFooterHolder(View v, OnTabSelectListener listener, View progressView) {
            super(v, listener);
        }
    }
}
