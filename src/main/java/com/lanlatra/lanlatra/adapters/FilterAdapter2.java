/*
 * Binds one of three filter arrays (categories, stores or brands) into a RecyclerView, chosen by
 * the filterType code given at construction. getItemCount, getItemViewType and onBindViewHolder
 * each branch on that same code, so a value matching none of the four string constants yields an
 * empty list. Category rows hide the checkbox, show an arrow icon and display the last segment of
 * a '>'-separated key. Store and brand rows show the uppercased key with a checkbox that mirrors
 * the item's checked flag. Taps anywhere in a row report the row position to the
 * OnTabSelectListener set through setClickListener.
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
import com.lanlatra.lanlatra.thdealappejavaclasses.OnItemClickListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.BrandList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.CategoryList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO.StoreList;

import java.util.ArrayList;

public class FilterAdapter2 extends RecyclerView.Adapter {

    /**
     * When true, getItemViewType returns the footer type 1 at the position one past the end of the
     * active array. It starts false and no method in this class changes it.
     */
    private boolean showFooter = false;
    /**
     * Filter codes compared with filterType through equals. "2" and "7" both select the stores
     * array and are counted and bound the same way.
     */
    private String storeFilterType = "2";
    private String categoryFilterType = "1";
    private String brandFilterType = "3";
    private String storeFilterTypeAlt = "7";

    /**
     * Every branch calls equals on this value, so a null filterType makes the first getItemCount
     * call throw NullPointerException.
     */
    private String filterType;

    public CategoryList[] categories;
    public StoreList[] stores;
    public BrandList[] brands;
    /**
     * Working values reused across onBindViewHolder calls. Each bind overwrites them before
     * reading, so they carry nothing from one row to the next.
     */
    String displayText;
    private String[] keyParts;

    static {
        new ArrayList<Boolean>();
    }

    /**
     * The argument named brands is a StoreList array and becomes the stores field, while the one
     * named brand becomes brands. The context argument is not kept.
     */
    public FilterAdapter2(Context context, String filterType, CategoryList[] categories, StoreList[] brands, BrandList[] brand) {
        this.filterType = filterType;
        this.categories = categories;
        this.stores = brands;
        this.brands = brand;
    }

    /**
     * Wraps the inflated list_item_filter row in a FilterItemHolder and hands it the listener held
     * at this moment. A later setClickListener does not reach holders already built.
     */
    private RecyclerView.ViewHolder createFilterItemHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.list_item_filter, viewGroup, false);
        RecyclerView.ViewHolder filterItemHolder = new FilterItemHolder(itemView, clickListener) {};

        return filterItemHolder;
    }

    /**
     * Call this before rows are created. Each holder captures the listener in its constructor, and
     * its click handlers call it without a null check.
     */
    public void setClickListener(OnTabSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Counts only the active array, with no extra slot for a footer. A null array counts as
        // zero rows.
        int cnt = 0;
        if (filterType.equals(storeFilterType)) {
            cnt = (stores != null) ? stores.length : 0;
        } else if (filterType.equals(categoryFilterType)) {
            cnt = (categories != null) ? categories.length : 0;
        } else if (filterType.equals(brandFilterType)) {//for brands list
            cnt = (brands != null) ? brands.length : 0;
        } else if (filterType.equals(storeFilterTypeAlt)) {
            cnt = (stores != null) ? stores.length : 0;
        }
        return cnt;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 (footer) only when the position equals the active array's length and
        // showFooter is true. Every other position gets 0, the filter row type.
        int lastItemIdx = 0;

        if (filterType.equals(storeFilterType)) {
            if (position == stores.length && showFooter) {
                lastItemIdx = 1;
            }
        } else if (filterType.equals(categoryFilterType)) {
            if (position == categories.length && showFooter) {
                lastItemIdx = 1;
            }
        } else if (filterType.equals(brandFilterType)) {
            if (position == brands.length && showFooter) {
                lastItemIdx = 1;
            }
        } else if (filterType.equals(storeFilterTypeAlt)) {
            if (position == stores.length && showFooter) {
                lastItemIdx = 1;
            }
        }
        return lastItemIdx;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only filter rows of type 0 are bound; footer holders are left as they were created.
        if (getItemViewType(position) == 0) {
            FilterItemHolder holder = (FilterItemHolder) viewHolder;
            if (filterType.equals(categoryFilterType)) {
                holder.checkBox.setVisibility(View.GONE);
                holder.lessThanIcon.setVisibility(View.VISIBLE);
                // Category keys are paths separated by '>', and only the last segment is shown:
                // "Men>Shoes>Sneakers" splits into three parts and displays "Sneakers". A key with
                // five or more parts matches no branch and keeps the full key as its text. An
                // empty key splits into one empty part and gives a blank label.
                displayText = categories[position].getKey();
                keyParts = displayText.split(">");
                if (keyParts.length == 1) {
                    displayText = keyParts[0];
                } else if (keyParts.length == 2) {
                    displayText = keyParts[1];
                } else if (keyParts.length == 3) {
                    displayText = keyParts[2];
                } else if (keyParts.length == 4) {
                    displayText = keyParts[3];
                }
            } else if (filterType.equals(storeFilterType)) {// for stores list data population
                // The checked state is written on every bind, in both directions, because a
                // recycled holder would otherwise still show the previous row's tick.
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.lessThanIcon.setVisibility(View.GONE);
                displayText = stores[position].getKey().toUpperCase();
                if (!stores[position].isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);

                }
            } else if (filterType.equals(storeFilterTypeAlt)) {// for stores list data population
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.lessThanIcon.setVisibility(View.GONE);
                displayText = stores[position].getKey().toUpperCase();
                if (!stores[position].isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);

                }
            } else if (filterType.equals(brandFilterType)) {// for brands list data population
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.lessThanIcon.setVisibility(View.GONE);
                displayText = brands[position].getKey().toUpperCase();//for brand
                if (!brands[position].isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);

                }
            }
            holder.textBoxLayout.setVisibility(View.VISIBLE);
            holder.categoryText.setText(displayText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // 0: filter row, 1: footer
        switch (i) {
            case 0:
                viewHolder = createFilterItemHolder(viewGroup, inflater);
                break;
            case 1:
                viewHolder = getNewFilterHolder(viewGroup, inflater);
                break;
        }
        // Any view type other than 0 or 1 leaves viewHolder null.
        return viewHolder;
    }

    /**
     * Inflates the footer layout and an item_progress view. NewFilterHolder receives both but
     * passes only the footer view and the listener to its parent class.
     */
    private RecyclerView.ViewHolder getNewFilterHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.new_filter_item_layout, viewGroup, false);
        View view = inflater.inflate(R.layout.item_progress, viewGroup, false);
        return new NewFilterHolder(itemView, clickListener, view);
    }

    protected class NewFilterHolder
            extends CategoryViewHolder {
        public NewFilterHolder(View itemView,
                               OnTabSelectListener listener, View progressView) {
            super(itemView, listener);
        }
    }

    /**
     * Holds one filter row's views. Six of them (selection text, text box, label, search layout,
     * checkbox and arrow icon) each report the adapter position to listener.onTabUnselected. A tap
     * anywhere in the row therefore lands in the same callback, whatever the filter type.
     */
    public class FilterItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener itemSelectListener;

        public TextView categoryText, selectionText;
        public CheckBox checkBox;
        public LinearLayout textBoxLayout;
        public ImageView lessThanIcon;
        public LinearLayout searchItemLayout;

        public FilterItemHolder(View view, final OnTabSelectListener listener) {
            super(view);

            categoryText = view.findViewById(R.id.category1);
            selectionText = view.findViewById(R.id.selection);
            checkBox = view.findViewById(R.id.check_box);
            TextView countText = view.findViewById(R.id.count);
            textBoxLayout = view.findViewById(R.id.rl_textbox);
            lessThanIcon = view.findViewById(R.id.iv_less_than);
            searchItemLayout = view.findViewById(R.id.rl_searchItem);
            RelativeLayout rl_selection_parent = view.findViewById(R.id.rl_selection_parent);


            selectionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before layout has placed it. Such taps are dropped rather than reported as
                    // -1.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            textBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            searchItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            // A tap toggles the box on screen, but the next bind resets it from the item's
            // isChecked value. The listener must update that flag for the change to persist.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            lessThanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabUnselected(position);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap only when itemSelectListener is present, and passes the position
            // without the NO_POSITION check that the row handlers make.
            if (itemSelectListener != null) {
                itemSelectListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Read by createFilterItemHolder and getNewFilterHolder at the moment each holder is built.
     */
    public OnTabSelectListener clickListener;
}
