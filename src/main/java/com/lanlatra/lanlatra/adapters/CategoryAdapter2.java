/*
 * Shows a list of category names, each with an icon, and reports taps to an OnTabSelectListener.
 * The two constructor lists are read side by side by position, so categoryImageNames must be at
 * least as long as categoryNames, or binding throws. Each icon is a drawable found by name in the
 * app package and loaded with Picasso at 300×300, center-cropped.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter {
    Context context;
    List<String> categoryNames;
    List<String> categoryImageNames;
    private int iconResId;
    private Drawable icon;
    private OnTabSelectListener listener;
    private String resourceName;


    /**
     * Stores the given list references as they are, so later changes to those lists show after a
     * notify call.
     */
    public CategoryAdapter2(Context context, List<String> categories, List<String> categorieImage) {
        this.categoryNames = categories;
        this.categoryImageNames = categorieImage;
        new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the names list; the image-name list is expected to match
        // it.
        return categoryNames.size();
    }

    /**
     * All three views report onTabSelected, and setListener must run before the first tap because
     * the listener is used with no null check.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public LinearLayout container;


        public CategoryViewHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.category1);
            iconView = v.findViewById(R.id.categoryImg);
            container = v.findViewById(R.id.ll_main);

            nameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is being
                    // removed or a data change has not been laid out yet, so such taps are
                    // dropped.
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabSelected(position);
                    }
                }
            });

            iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabSelected(position);
                    }
                }
            });

            container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabSelected(position);
                    }
                }
            });
        }
    }

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v, OnTabSelectListener listener) {
            super(v);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both lists are read at the same index. An image list shorter than the names list throws
        // here.
        String cat = categoryNames.get(position);
        String catId = categoryImageNames.get(position);

        // getItemViewType is not overridden, so the library default of 0 applies and this branch
        // handles each row.
        if (getItemViewType(position) == 0) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.nameView.setText(cat);
            // Lowercasing comes first, so "Home-Decor" becomes "home-decor" and then "home_decor"
            // before the lookup.
            String str = catId.toLowerCase();
            // Drawable names use underscores where the image name has hyphens
            if (str.contains("-")) {
                resourceName = str.replace("-", "_");
                iconResId = 0;
                // getIdentifier returns 0 when the package has no drawable with that name. The
                // lookup is repeated to store the id.
                if (context.getResources().getIdentifier(resourceName, "drawable", "com.lanlatra.lanlatra") != 0) {
                    iconResId = context.getResources().getIdentifier(resourceName, "drawable", "com.lanlatra.lanlatra");

                }
                // With no matching drawable the method returns here. The name text is already set,
                // but iconView is left untouched.
                if (iconResId == 0) return;
                icon = ResourcesCompat.getDrawable(context.getResources(), iconResId, null);
                // Picasso loads the local resource by id, with no fade, resized to 300×300 and
                // center-cropped to fill the view.
                RequestCreator requestCreator = Picasso.get().load(iconResId);
                requestCreator.noFade();
                requestCreator.resize(300, 300);
                requestCreator.centerCrop();
                requestCreator.into(categoryViewHolder.iconView);
            } else {
                // Names without a hyphen are looked up as lowercased, e.g. "Books" becomes
                // "books".
                iconResId = 0;
                if (context.getResources().getIdentifier(str, "drawable", "com.lanlatra.lanlatra") != 0) {
                    iconResId = context.getResources().getIdentifier(str, "drawable", "com.lanlatra.lanlatra");

                }
                if (iconResId == 0) return;
                icon = ResourcesCompat.getDrawable(context.getResources(), iconResId, null);
                RequestCreator requestCreator = Picasso.get().load(iconResId);
                requestCreator.noFade();
                requestCreator.resize(300, 300);
                requestCreator.centerCrop();
                requestCreator.into(categoryViewHolder.iconView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 inflates a category row. Type 1 inflates the shared progress layout.
        switch (viewType) {
            case 0:
                viewHolder = inflateCategoryItem(parent, inflater);
                break;
            case 1:
                View v = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new CategoryAdapter2.ProgressViewHolder(v, listener);
                break;
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder inflateCategoryItem(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.native_content_category_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new CategoryViewHolder(v);


        return viewHolder;
    }

    /**
     * The holders read this field when a tap happens, so a later call also changes rows already on
     * screen.
     */
    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
