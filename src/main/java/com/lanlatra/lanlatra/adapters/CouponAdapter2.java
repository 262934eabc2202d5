/*
 * Shows search hits as coupon cards, each with a title, a badge text and either a small image or
 * the merchant name. Tapping a card opens the product detail screen for that hit. onBindViewHolder
 * stores the hit's id as the tag on the card and on its icon. The click listeners, set once per
 * holder, read that tag when tapped, so they always act on the item bound at that moment.
 * Navigation swaps the detail fragment into the frameContainer through the FragmentManager passed
 * in.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchHit;

import java.util.ArrayList;

public class CouponAdapter2 extends RecyclerView.Adapter<CouponAdapter2.CouponViewHolder> {
     private ArrayList<SearchHit> items;
     /**
      * Overwritten on every bind, so it only ever holds the most recently bound hit. It is a
      * working variable, not the user's choice.
      */
     private com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchHit selectedItem;
     private androidx.fragment.app.FragmentManager fragmentManager;
     /**
      * Written by both click listeners just before it goes into the detail bundle.
      */
     private String selectedProductId;


    /**
     * The context argument is not stored or used; only the list and the fragment manager are kept.
     */
    public CouponAdapter2(Context context, ArrayList<SearchHit> items, androidx.fragment.app.FragmentManager fragmentManager) {
         this.items = items;
         this.fragmentManager = fragmentManager;
     }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {

        selectedItem = items.get(position);
        if (selectedItem != null) {
            // With recycling turned off for this holder, it is not handed to another position.
            // Changes made during the bind stay with it, such as hiding vendorIcon.
            holder.setIsRecyclable(false);
            holder.titleView.setText(selectedItem.getTitle());
            holder.discountView.setText(selectedItem.getBadgeText());
            // A non-empty small image URL takes priority. Only when it is missing or empty does
            // the merchant name replace the icon. If both are absent, neither view is changed.
            if (selectedItem.getImageUrlSm() != null && !selectedItem.getImageUrlSm().equals("")) {
                Picasso.get().load(selectedItem.getImageUrlSm()).into(holder.vendorIcon);
            }
            else if(selectedItem.getMerchantName() != null &&  !selectedItem.getMerchantName().equalsIgnoreCase("")) {
                holder.titleText.setText(selectedItem.getMerchantName());
                holder.vendorIcon.setVisibility(View.GONE);
            }

            // The click listeners read this tag as the product id. With a null id no tag is set,
            // and a tap sends a null productID.
            if(selectedItem.getId() != null) {
                holder.vendorIcon.setTag(selectedItem.getId());
                holder.itemView.setTag(selectedItem.getId());
            }

        }

    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_coupon_card, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Listeners are attached once here, not in onBindViewHolder, and they take the item from the
     * tapped view's tag.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView discountView;
        public TextView titleView;
        public ImageView vendorIcon;
        public TextView titleText;
        private int position;

        private CouponViewHolder(View view) {
            super(view);
            discountView = view.findViewById(R.id.tv_discount);
            titleView = view.findViewById(R.id.tv_Title);
            vendorIcon = view.findViewById(R.id.vender_icon);
            titleText = view.findViewById(R.id.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an adapter row, for
                    // example while it is being removed. Taps in that state are ignored.
                    position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                            // The tag was set from getId, and this cast assumes it is a String.
                            selectedProductId = (String) v.getTag();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("detailFromCoupon", true);
                            bundle.putString("productID",selectedProductId);
                            bundle.putString("queryUrl", "");
                            ProductDetailFragment prodDetailFragment = new ProductDetailFragment();
                            prodDetailFragment.setArguments(bundle);
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, prodDetailFragment, "productDetailNativeFragment");
                            fragmentTransaction.commit();
                    }
                }
            });
            // The icon gets its own listener with the same bundle. Because the icon is clickable,
            // it takes the tap instead of passing it to the card's listener.
            vendorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                        selectedProductId = (String) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("detailFromCoupon", true);
                        bundle.putString("queryUrl", "");
                        bundle.putString("productID",selectedProductId);
                        ProductDetailFragment prodDetailFragment = new ProductDetailFragment();
                        prodDetailFragment.setArguments(bundle);
                        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        fragmentTransaction.replace(R.id.frameContainer, prodDetailFragment, "productDetailNativeFragment");
                        fragmentTransaction.commit();
                    }
                }
            });

        }
    }

}
