/*
 * Shows forum discussion cards in a RecyclerView, one per Discussion2 held in the public items
 * list, and opens a product detail screen when a card is tapped. Callers append entries through
 * addItem or addItems, and each append notifies the RecyclerView of the new last row. When
 * onBindViewHolder runs, the current item's string flags choose which pin, ribbon, store, category
 * and time views are shown. The tap handler in ForumViewHolder reads the same items list at click
 * time. It passes the tapped item's id, along with the host activity, to LanlaTraBaseAction.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private Discussion2 currentItem;
    private Typeface iconFont;
    /**
     * When true, the last position reports view type 1, so a progress row replaces the final card
     * and nothing is bound to it.
     */
    private boolean showProgress = false;

    /**
     * Handed to each ForumViewHolder when the holder is created.
     */
    private OnTabSelectListener itemListener;

    public ForumAdapter(Context context, Activity activity,
                        FragmentManager supportFragmentManager) {
        super();
        this.activity = activity;

        // Loaded once per adapter and applied to every holder's pin view, so the pin text can draw
        // glyphs from this font.
        iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");

        // Stable ids come from getItemId, which returns the position itself, so an id names a row
        // index rather than a particular discussion.
        setHasStableIds(true);
    }

    public ArrayList<Discussion2> items = new ArrayList<>();

    private RecyclerView.ViewHolder createForumViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.forum_card, parent, false);
        return new ForumViewHolder(view, this.itemListener);
    }

    /**
     * Notifies only the new last index: with 4 items, adding a fifth reports an insertion at
     * position 4.
     */
    public void addItem(Discussion2 item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Null entries are skipped; each kept entry goes through addItem, so every insertion is
     * reported on its own.
     */
    public void addItems(ArrayList<Discussion2> items) {
        for (Discussion2 item : items) {
            if(item != null){
                addItem(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and showProgress true, position 9 is type 1 and positions 0 to 8
        // are type 0; with showProgress false every position is type 0.
        return (position == items.size() - 1 && showProgress) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Overwritten on every bind, so the field only ever holds the most recently bound
                // item.
                currentItem = items.get(position);
                ForumViewHolder holder = (ForumViewHolder) viewHolder;
                // Marks the holder as not reusable, so each card row keeps the views it was
                // inflated and bound with.
                holder.setIsRecyclable(false);
                // A null item or null title leaves the card's views exactly as they were inflated.
                if (currentItem != null && currentItem.getTitle() != null) {

                    holder.titleView.setText(currentItem.getTitle());

                    ViewUtils.showUserInfo(holder.usernameView, holder.storeCircleImage,
                            currentItem.getUserName(), currentItem.getUserImage());

                    //Pinned Post

                    if (currentItem.getPinned() != null && currentItem.getPinned().contains
                            ("true")) {
                        // The pin shows when the pinned string contains "true"; a null pinned
                        // value hides it.
                        holder.pinView.setVisibility(View.VISIBLE);
                    } else {
                        holder.pinView.setVisibility(View.GONE);
                    }

                    //Status Imageview Content

                    if (currentItem.getSuperDeal().contains("true")) {
                        // Ribbons follow a fixed precedence: super deal, then expired, then
                        // featured, then deal, then coupon. For example, an item that is both
                        // expired and featured shows the expired ribbon.
                        holder.statusImage.setImageResource(R.drawable.ribbon_superdeal);
                    } else if (currentItem.getExpired().contains("true")) {
                        holder.statusImage.setImageResource(R.drawable.ribbon_expired);
                    } else if (currentItem.getFeatured().contains("true")) {
                        holder.statusImage.setImageResource(R.drawable.ribbon_featureddeal);
                    } else if (currentItem.getDeal().contains("true") && currentItem.getPostType().equals("g")) {
                        // A deal whose post type equals "g" hides the ribbon entirely rather than
                        // showing the deal ribbon.
                        holder.statusImage.setVisibility(View.GONE);
                    } else if (currentItem.getDeal().contains("true")) {
                        // Visibility is set back to VISIBLE here because the "g" branch above sets
                        // it to GONE.
                        holder.statusImage.setVisibility(View.VISIBLE);
                        holder.statusImage.setImageResource(R.drawable.ribbon_deal);
                    } else if (currentItem.getPostType().contains("c")) {
                        holder.statusImage.setImageResource(R.drawable.ribbon_coupon);
                    } else {
                        // No matching flag clears the ribbon image but leaves the view's
                        // visibility unchanged.
                        holder.statusImage.setImageDrawable(null);
                    }

                    //Store Details Content

                    if (currentItem.getStoreName() != null && !currentItem.getStoreName().equals("")) {
                        // The store row appears only when the store name is neither null nor
                        // empty; null goes as the last argument to showStoreInfo.
                        holder.storeLayout.setVisibility(View.VISIBLE);
                        ViewUtils.showStoreInfo(holder.storeNameView, holder.storeIcon,
                                currentItem.getStoreName(), currentItem.getStoreImage(), null);
                    } else {
                        holder.storeLayout.setVisibility(View.GONE);
                    }

                    //Category

                    if (!currentItem.getCategory().equalsIgnoreCase("")) {
                        // An empty category hides its view, so no blank gap is left in the card.
                        holder.categoryView.setVisibility(View.VISIBLE);
                        holder.categoryView.setText(currentItem.getCategory());
                    } else {
                        holder.categoryView.setVisibility(View.GONE);
                    }

                    //Comments

                    holder.commentCountView.setText((Integer.parseInt(currentItem.getCommentCount())-1) + "");

                    //Time

                    if (currentItem.getCreatedAt() != null) {
                        holder.timeAgoView.setVisibility(View.VISIBLE);
                        // The raw createdAt value is formatted by ViewUtils.getTimeAgo; a null
                        // value hides the time view.
                        holder.timeAgoView.setText(ViewUtils.getTimeAgo(currentItem.getCreatedAt()));
                    } else {
                        holder.timeAgoView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                // The progress row carries no data, so there is nothing to bind.
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, and both are handled below.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = createForumViewHolder(parent, inflater);
                break;
            case 1:
                View v = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Wraps the inflated item_progress layout used for the view type 1 row.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * An inner (non-static) class, so the click handler can read the adapter's items and activity
     * fields and the constructor can read iconFont.
     */
    private class ForumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView usernameView;
        ImageView storeIcon;
        public TextView storeNameView;
        CircleImageView storeCircleImage;
        public TextView pinView;
        public TextView commentCountView;
        public TextView categoryView;
        public ImageView statusImage;
        public TextView timeAgoView;
        private RelativeLayout storeLayout;
        /**
         * Written by the click handler with the holder's current adapter position.
         */
        private int position;

        public ForumViewHolder(View view, final OnTabSelectListener itemListener) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            categoryView = view.findViewById(R.id.tv_category);
            usernameView = view.findViewById(R.id.circle_username);
            storeIcon = view.findViewById(R.id.store_icon);

            storeCircleImage = view.findViewById(R.id.circleView_store);
            commentCountView = view.findViewById(R.id.txt_comment_count);

            pinView = view.findViewById(R.id.circleView_pin);
            statusImage = view.findViewById(R.id.statusImage);
            timeAgoView = view.findViewById(R.id.timeago);
            pinView.setTypeface(iconFont);
            storeNameView = view.findViewById(R.id.tvStoreName);
            storeLayout = view.findViewById(R.id.rl_store);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it
                    // matches the current list. It equals -1 while the row has no adapter
                    // position, and such clicks are ignored.
                    position = getAdapterPosition();
                    if (position != -1) {
                        String productId = items.get(position).getId();
                        Bundle args = new Bundle();
                        // The flag and product id are passed in a Bundle together with the
                        // activity.
                        args.putBoolean("detailFromProfile", true);
                        args.putString("productID", productId);
                        LanlaTraBaseAction.showProductDetailAndFinish(args,
                                activity);
                    }
                }
            });
        }
    }
}
