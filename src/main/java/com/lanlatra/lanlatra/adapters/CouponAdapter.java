/*
 * Lists coupon search hits as cards and opens detail screens when a card is tapped. addItem and
 * addItems only append; clearItems is the only method here that calls notifyDataSetChanged, so
 * callers must notify after adding. showProgress and hideProgress just flip a flag, which
 * getItemViewType reads to turn the last row into a progress row. onBindViewHolder puts each hit's
 * ID as the tag on three views, and the click handlers read it back to pick the screen: a
 * ProductDetailFragment in frameContainer, or a CouponDetailFragment dialog.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.coupon.CouponDetailFragment;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchHit;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean loadingMore = false;
    private ArrayList<SearchHit> items = new ArrayList<>();
    /**
     * Holds the hit from the last bind only; each bind overwrites it.
     */
    private SearchHit vo;
    /**
     * Shared by all holders and overwritten on each tap, taken from the tapped view's tag.
     */
    private String productID;
    /**
     * Passed unchanged to the product detail screen under "queryUrl".
     */
    private String queryUrl;
    private FragmentManager fragmentManager;

    public CouponAdapter(Context context, FragmentManager fm, String url) {
        this.queryUrl = url;
        this.fragmentManager = fm;
    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView discountView;
        public TextView titleView;
        public ImageView vendorIcon;
        public TextView descriptionView;
        public TextView getCouponView;
        private int clickPosition;

        private CouponViewHolder(View v) {
            super(v);
            discountView = v.findViewById(R.id.tv_discount);
            titleView = v.findViewById(R.id.tv_Title);
            vendorIcon = v.findViewById(R.id.vender_icon);
            getCouponView = v.findViewById(R.id.tv_getCoupon);
            descriptionView = v.findViewById(R.id.title);


            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // -1 means the holder has no current adapter position, e.g. during removal,
                    // and the tap is ignored.
                    clickPosition = CouponViewHolder.this.getAdapterPosition();
                    if (clickPosition != -1) {
                        // The ID comes from the tag set in onBindViewHolder. If that hit had no
                        // ID, the tag may be unset and null is passed on.
                        productID = (String) v.getTag();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("detailFromCoupon", true);
                        bundle.putString("productID", productID);
                        bundle.putString("queryUrl", queryUrl);

                        Fragment newFragment = new ProductDetailFragment();
                        newFragment.setArguments(bundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // setCustomAnimations applies only to operations added after it, so it
                        // must come before replace.
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        // replace removes whatever fragment is in frameContainer and adds the
                        // detail screen under the tag "productDetailNativeFragment".
                        transaction.replace(R.id.frameContainer, newFragment, "productDetailNativeFragment");
                        transaction.commit();
                    }
                }
            });


            // The vendor icon opens the same product detail screen as the card, with the same
            // bundle keys.
            vendorIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickPosition = CouponViewHolder.this.getAdapterPosition();
                    if (clickPosition != -1) {
                        productID = (String) v.getTag();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("detailFromCoupon", true);
                        bundle.putString("queryUrl", queryUrl);
                        bundle.putString("productID", productID);
                        Fragment newFragment = new ProductDetailFragment();
                        newFragment.setArguments(bundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, newFragment, "productDetailNativeFragment");
                        transaction.commit();
                    }
                }
            });

            getCouponView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickPosition = CouponViewHolder.this.getAdapterPosition();
                    if (clickPosition != -1) {
                        productID = (String) v.getTag();
                        CouponDetailFragment newFragment=new CouponDetailFragment();
                        Bundle args = new Bundle();
                        // The coupon screen gets the ID under "Id", stored with putSerializable
                        // though it is a String.
                        args.putSerializable("Id", productID);
                        newFragment.setArguments(args);

                        // show(fragmentManager, tag) displays the fragment as a dialog over the
                        // current screen instead of replacing frameContainer.
                        newFragment.show(fragmentManager, "coupon");

                    }
                }
            });
        }
    }


    /**
     * Does not notify the adapter, so new rows appear only after the caller calls a notify method.
     */
    public void addItem(SearchHit items) {
        this.items.add(items);
    }

    public void addItems(ArrayList<SearchHit> items) {
        for (SearchHit item : items) {
            addItem(item);
        }
    }

    /**
     * Only sets the flag. The progress row appears once the last row is bound again, e.g. after a
     * notify.
     */
    public void showProgress() {
        loadingMore = true;

    }

    /**
     * Clears and notifies at once, so the list empties right away.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();

    }

    public void hideProgress() {
        loadingMore = false;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and loadingMore true, position 9 returns 1 and shows the progress
        // layout in place of the tenth coupon. Every other position returns 0.
        return (position == items.size() - 1 && loadingMore) ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Progress rows have nothing to bind.
        if (getItemViewType(position) == 0) {

            vo = items.get(position);
            if (vo != null) {
                try {
                    CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
                    // The holder is not recycled, so each card keeps its own views and tags
                    // instead of being reused for another hit.
                    couponViewHolder.setIsRecyclable(false);
                    couponViewHolder.titleView.setText(vo.getTitle());

                    couponViewHolder.discountView.setText(vo.getDiscount());

                    // An image URL takes priority. Only when it is null or empty is the
                    // description shown and the vendor icon hidden.
                    if (vo.getImageUrl() != null && !vo.getImageUrl().equals("")) {
                        RequestCreator requestCreator = Picasso.get().load(vo.getImageUrl());

                        requestCreator.into(couponViewHolder.vendorIcon);
                    } else if (vo.getDescription() != null && !vo.getDescription().equalsIgnoreCase("")) {
                        couponViewHolder.descriptionView.setText(vo.getDescription().toString());
                        couponViewHolder.vendorIcon.setVisibility(View.GONE);

                    }
                    // The ID goes on each of the three clickable views, so whichever one is tapped
                    // can read it from its own tag.
                    if (vo.getId() != null) {
                        couponViewHolder.vendorIcon.setTag(vo.getId());
                        couponViewHolder.itemView.setTag(vo.getId());
                        couponViewHolder.getCouponView.setTag(vo.getId());
                    }
                    if (vo.getId() != null) {
                        couponViewHolder.vendorIcon.setTag(vo.getId());
                        couponViewHolder.itemView.setTag(vo.getId());
                        couponViewHolder.getCouponView.setTag(vo.getId());
                    }


                } catch (Exception e) {
                    // Any failure while binding, such as the cast above, is printed and the row is
                    // left partly filled instead of crashing the list.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();


        // Type 0 gives a coupon card. Type 1 gives the progress layout used when getItemViewType
        // flags the last row.
        switch (viewType) {
            case 0:
                viewHolder = inflateCouponCard(parent, inflater);
                break;
            case 1:
                View v = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(v);
                break;
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder inflateCouponCard(ViewGroup parent, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.coupons_card, parent, false);
        RecyclerView.ViewHolder viewHolder = new CouponViewHolder(v);
        return viewHolder;
    }


}
