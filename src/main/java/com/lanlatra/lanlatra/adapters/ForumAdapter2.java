/*
 * Shows forum discussions in a RecyclerView as cards, with an optional progress row at the end
 * while more pages load. Callers append with addItem or addItems, call addProgress before a fetch
 * and call removeProgress after it. The progress row is a blank Discussion2 at the tail of the
 * list, and getItemViewType renders it as a loading view only while showProgress is set. Binding
 * fills each card's title, avatar, pin, ribbon, store, category, comment count and age from the
 * item. A tap on a card replaces the frameContainer fragment with a product detail screen for that
 * discussion's id.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ForumAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean showProgress = false;
    /**
     * Backing list read by both binding and the click handler. It is public, so any outside change
     * must be followed by a notify call, or the rows drift from the data.
     */
    public ArrayList<Discussion2> items = new ArrayList<>();
    /**
     * Scratch reference to the item being bound; it is only meaningful inside onBindViewHolder.
     */
    private Discussion2 currentItem;
    private Typeface iconTypeface;
    FragmentManager fragmentManager;
    private OnTabSelectListener listener;

    public ForumAdapter2(Context context, FragmentManager fragmentManager){
        this.fragmentManager=fragmentManager;
        // When context is null, the font is read from the assets of the result of
        // com.facebook.FacebookSdk.getApplicationContext() instead.
        iconTypeface = Typeface.createFromAsset((context!=null?context:com.facebook.FacebookSdk.getApplicationContext()).getAssets(), "fonts/fontawesome-webfont.ttf");
        // The stable ids are the positions themselves (see getItemId), so an id follows a slot,
        // not a discussion.
        setHasStableIds(true);
    }

    public void addItem(Discussion2 item) {
        items.add(item);
        // Notifies only the appended slot, so earlier rows keep their views.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(ArrayList<Discussion2> items) {
        // Null entries are dropped, so the adapter can grow by fewer rows than the size of the
        // given list.
        for (Discussion2 item : items) {
            if (item != null) {
                addItem(item);
            }
        }
    }

    public void addProgress() {
        showProgress = true;
        // The placeholder is an ordinary list entry, so it counts in getItemCount and sits at
        // position size-1. showProgress is set before the add, so the inserted row is created as a
        // progress view.
        addItem(new Discussion2()); // add empty item to show progress
    }

    public Discussion2 getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes progress item to collapse view
     */
    public void removeProgress() {
        showProgress = false;

        // An empty list is a no-op. Each call should pair with an earlier addProgress, because the
        // tail entry is removed whenever it is non-null, without checking that it is the
        // placeholder.
        if (items.size() > 0) {
            int lastPosition = items.size() - 1;
            if (getItem(lastPosition) != null) {
                items.remove(lastPosition);
                notifyItemRemoved(lastPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the tail can be a progress row, and only while showProgress is true. For example,
        // with 11 entries and the flag set, position 10 is type 1 and positions 0 to 9 are type 0.
        return (position == items.size() - 1 && showProgress) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 1 inflates the progress layout and type 0 a forum card. Any other value returns
        // null, which getItemViewType never produces.
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            }
            case 0:
                viewHolder = createForumViewHolder(parent, inflater);
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder createForumViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.forum_card, parent, false);
        return new ForumViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no data, so only type 0 is bound.
        switch (getItemViewType(position)) {
            case 0:
                currentItem = items.get(position);
                ForumViewHolder forumHolder = (ForumViewHolder) holder;
                // An item without a title is skipped entirely, leaving whatever a recycled holder
                // last showed.
                if((currentItem != null) && ((currentItem.getTitle()) != null)){
                    forumHolder.titleView.setText(currentItem.getTitle());
                    ViewUtils.loadCircleImage(forumHolder.usernameView, forumHolder.storeImage,
                            currentItem.getAvatarUrl(), currentItem.getUsername());

                    // The match is by substring, so any flag text containing "true" shows the pin.
                    if((currentItem.getIsSticky() != null) && (currentItem.getIsSticky().contains("true"))){
                        forumHolder.pinView.setVisibility(View.VISIBLE);
                    }else {
                        forumHolder.pinView.setVisibility(View.GONE);
                    }
                    // Visibility is reset first because the "g" branch hides the view and the
                    // holder may be recycled. The checks then run in priority order: hot deal,
                    // expired, featured, approved deal of type "g" (ribbon hidden), other approved
                    // deal, type containing "c", then no image. For example, an item that is both
                    // expired and featured gets the expired ribbon.
                    forumHolder.statusImage.setVisibility(View.VISIBLE);
                    if(currentItem.getIsHotDeal().contains("true")){
                        forumHolder.statusImage.setImageResource(R.drawable.ribbon_superdeal);
                    }else if(currentItem.getIsExpired().contains("true")){
                        forumHolder.statusImage.setImageResource(R.drawable.ribbon_expired);
                    }else if(currentItem.getIsFeatured().contains("true")){
                        forumHolder.statusImage.setImageResource(R.drawable.ribbon_featureddeal);
                    }else if(currentItem.getIsApproveDeal().contains("true") && currentItem.getType().equals("g")){
                        forumHolder.statusImage.setVisibility(View.GONE);
                    }else if(currentItem.getIsApproveDeal().contains("true")){
                        forumHolder.statusImage.setVisibility(View.VISIBLE);
                        forumHolder.statusImage.setImageResource(R.drawable.ribbon_deal);
                    }else if(currentItem.getType().contains("c")){
                        forumHolder.statusImage.setImageResource(R.drawable.ribbon_coupon);
                    }else{
                        forumHolder.statusImage.setImageDrawable(null);
                    }

                    //setting store
                    if(!((currentItem.getImagePath()==null) || (currentItem.getImagePath().equals("")))){
                        forumHolder.storeLayout.setVisibility(View.VISIBLE);
                        ViewUtils.loadStoreImage(forumHolder.storeNameView, forumHolder.storeIcon,
                                currentItem.getImagePath(), currentItem.getFallbackName(), null);
                    }else{
                        forumHolder.storeLayout.setVisibility(View.GONE);
                    }

                    //setting the category
                    if(!(!currentItem.getName().equalsIgnoreCase(""))) {
                        forumHolder.categoryView.setVisibility(View.GONE);
                    }else{
                        forumHolder.categoryView.setVisibility(View.VISIBLE);
                        forumHolder.categoryView.setText(currentItem.getName());
                    }

                    //setting the comment count
                    int commentCount= Integer.parseInt(currentItem.getCommentCount())-1;
                    forumHolder.commentCountView.setText(""+commentCount);

                    //setting the updated timeAgo
                    if((currentItem.getLastTime()!=null)){
                        forumHolder.timeAgoView.setVisibility(View.VISIBLE);
                        forumHolder.timeAgoView.setText(ViewUtils.timeAgo(currentItem.getLastTime()));
                    }else{
                        forumHolder.timeAgoView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * ViewHolder to hold forum List data
     */
    private class ForumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView categoryView;
        public TextView usernameView;
        public CircleImageView storeImage;
        public TextView storeNameView;
        public ImageView storeIcon;
        public TextView commentCountView;
        public TextView pinView;
        public ImageView statusImage;
        public TextView timeAgoView;
        private RelativeLayout storeLayout;
        private int adapterPosition;

        public ForumViewHolder(View view,final OnTabSelectListener listener) {
            super(view);

            titleView= view.findViewById(R.id.tv_title);
            categoryView = view.findViewById(R.id.tv_category);
            usernameView = view.findViewById(R.id.circle_username);
            storeIcon= view.findViewById(R.id.store_icon);
            storeImage = view.findViewById(R.id.circleView_store);
            commentCountView = view.findViewById(R.id.txt_comment_count);
            pinView = view.findViewById(R.id.circleView_pin);
            statusImage = view.findViewById(R.id.statusImage);
            timeAgoView=view.findViewById(R.id.timeago);
            // The pin label is drawn with the icon font loaded in the constructor.
            pinView.setTypeface(iconTypeface);
            storeNameView=view.findViewById(R.id.tvStoreName);
            storeLayout=view.findViewById(R.id.rl_store);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time because rows can
                    // move. A value of -1 (NO_POSITION) means the holder is no longer bound, so
                    // the click is ignored.
                    adapterPosition = getAdapterPosition();
                    if (adapterPosition != -1) {
                        String postId= items.get(adapterPosition).getId();
                        Bundle b = new Bundle();
                        b.putBoolean("detailFromForum",true);
                        b.putString("productID",postId);

                        Fragment nextFragment = new ProductDetailFragment();
                        nextFragment.setArguments(b);

                        // Replaces whatever fills frameContainer, with slide animations. It is not
                        // added to the back stack, so this transaction by itself gives Back no way
                        // to return to the list.
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(R.anim.right_enter,R.anim.left_out);
                        ft.replace(R.id.frameContainer, nextFragment, "productDetailNativeFragment");
                        ft.commit();
                    }
                }
            });

        }


    }

    /**
     * ViewHolder to hold progress loading UI
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the progress layout; onBindViewHolder does nothing for it.
         */
        public LoadingViewHolder(View view) {
            super(view);
        }
    }
}
