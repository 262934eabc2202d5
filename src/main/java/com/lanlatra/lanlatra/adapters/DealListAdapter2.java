/*
 * Feeds a RecyclerView with deal hits that callers append through addDeal or addDeals, drawing
 * each as a coupon card and, while the loading flag is on, drawing the last position as a progress
 * row instead. onBindViewHolder fills a card from the hit's _source: title, badge text, and either
 * a Picasso-loaded image or the merchant name. Card taps go through the FragmentManager passed to
 * the constructor: the card and its icon replace frameContainer with a ProductDetailFragment,
 * while the coupon button shows a CouponDetailFragment as a dialog. Neither the add methods nor
 * the footer toggles notify the adapter, so callers must do so after using them.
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

import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.coupon.CouponDetailFragment;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;

import java.util.ArrayList;

public class DealListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean showFooter = false;

    /**
     * Overwritten on every bind with the hit at the position being bound, so after a layout pass
     * it holds whichever row was bound last.
     */
    public AllDealHits currentDeal;
    /**
     * Static, and refers to the list of the most recently created adapter; each instance works on
     * its own list.
     */
    public static ArrayList<AllDealHits> dealHits;
    private final ArrayList<AllDealHits> deals;
    private FragmentManager fragmentManager;

    /**
     * The context argument is not kept. The static dealHits is pointed at the same list object
     * before any deal is added, so later additions show up there too.
     */
    public DealListAdapter2(Context context, FragmentManager supportFragmentManager) {
        deals = new ArrayList<>();
        dealHits = deals;
        this.fragmentManager = supportFragmentManager;
    }

    private RecyclerView.ViewHolder createCouponViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View couponListItem = inflater.inflate(R.layout.coupons_card, parent, false);
        return new CouponViewHolder(couponListItem);
    }

    /**
     * Only appends; the caller must call a notify method before the RecyclerView shows the new
     * row.
     */
    public void addDeal(AllDealHits deal) {
        deals.add(deal);
    }

    public void addDeals(ArrayList<AllDealHits> dealBeans) {
        for (AllDealHits deal : dealBeans) {
            addDeal(deal);
        }
    }

    /**
     * The footer takes the last deal's slot, since getItemCount counts only deals; the caller must
     * notify the adapter for the change to appear.
     */
    public void showLoadingFooter() {
        showFooter = true;
    }

    public void hideLoadingFooter() {
        showFooter = false;
    }

    @Override
    public int getItemCount() {
        return deals == null ? 0 : deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the progress row, chosen only for the final position and only while showFooter
        // is set. With three deals and the footer on, positions 0 and 1 are cards and position 2
        // is the progress row.
        return (position == deals.size() - 1 && showFooter) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows get no binding.
        if (getItemViewType(position) == 0) {
            try {
                currentDeal = deals.get(position);
                if (currentDeal != null && currentDeal.get_source() != null) {
                    // Recycling is turned off for each bound card because the branches below hide
                    // vendorIcon or set merchantName without undoing it, so a reused holder would
                    // otherwise keep a hidden icon or a name from an earlier row.
                    CouponViewHolder holderOne = (CouponViewHolder) holder;
                    ((CouponViewHolder) holder).setIsRecyclable(false);
                    holderOne.titleText.setText(currentDeal.get_source().getTitle());
                    holderOne.discountText.setText(currentDeal.get_source().getBadgetext());

                    // A non-empty image path wins and loads into vendorIcon. Only when the path is
                    // null or empty does a non-empty merchant name replace the icon; if both are
                    // empty the card shows just title and badge.
                    if (currentDeal.get_source().getImagepath() != null && !currentDeal.get_source().getImagepath().equals("")) {
                        Picasso.get().load(currentDeal.get_source().getImagepath()).into(holderOne.vendorIcon);
                    }
                    else {
                        if (currentDeal.get_source().getMerchantname() != null && !currentDeal.get_source().getMerchantname().equalsIgnoreCase("")) {
                            holderOne.merchantName.setText(currentDeal.get_source().getMerchantname());
                            holderOne.vendorIcon.setVisibility(View.GONE);
                        }
                    }

                    // These tags carry the _source id, while the click handlers below look up
                    // get_id() on the hit itself.
                    if (currentDeal.get_source().getId() != null) {
                        holderOne.vendorIcon.setTag(currentDeal.get_source().getId());
                        holderOne.itemView.setTag(currentDeal.get_source().getId());
                        holderOne.couponButton.setTag(currentDeal.get_source().getId());
                    }
                }
            } catch (Exception e) {
                // Any failure while binding, such as a holder of another class, is only logged and
                // leaves the row partly filled.
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for any viewType other than 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = createCouponViewHolder(parent, inflater);
                break;
            case 1:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView merchantName;
        public TextView discountText, titleText;
        public ImageView vendorIcon;
        public TextView couponButton;
        private int adapterPosition;

        private CouponViewHolder(View v) {
            super(v);
            discountText = v.findViewById(R.id.tv_discount);
            titleText = v.findViewById(R.id.tv_Title);
            vendorIcon = v.findViewById(R.id.vender_icon);
            couponButton = v.findViewById(R.id.tv_getCoupon);
            merchantName = v.findViewById(R.id.title);


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 when the holder is not tied to a row in the
                    // adapter, and the guard keeps that value from being used as an index into
                    // deals.
                    adapterPosition = getAdapterPosition();
                    if (adapterPosition != -1) {
                        String productId = deals.get(adapterPosition).get_id();
                        Bundle b = new Bundle();
                        b.putBoolean("detailFromCouponSearch", true);
                        b.putString("productID", productId);

                        // Replaces whatever is in frameContainer without adding a back stack
                        // entry, passing the hit id as productID along with the
                        // detailFromCouponSearch flag.
                        Fragment fragementCoupons = new ProductDetailFragment();
                        fragementCoupons.setArguments(b);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        ft.replace(R.id.frameContainer, fragementCoupons, "productDetailNativeFragment");
                        ft.commit();
                    }
                }
            });
            // Tapping the vendor icon does the same as tapping the card.
            vendorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterPosition = getAdapterPosition();
                    if (adapterPosition != -1) {
                        String productId = deals.get(adapterPosition).get_id();
                        Bundle b = new Bundle();
                        b.putBoolean("detailFromCouponSearch", true);
                        b.putString("productID", productId);

                        Fragment fragementCoupons = new ProductDetailFragment();
                        fragementCoupons.setArguments(b);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        ft.replace(R.id.frameContainer, fragementCoupons, "productDetailNativeFragment");
                        ft.commit();
                    }
                }
            });

            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterPosition = getAdapterPosition();
                    if (adapterPosition != -1) {
                        String productId = deals.get(adapterPosition).get_id();

                        // Unlike the card, the coupon button opens a dialog fragment over the
                        // current screen, passing the hit id under the key Id.
                        CouponDetailFragment detailCoupon = new CouponDetailFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("Id", productId);
                        detailCoupon.setArguments(b);
                        detailCoupon.show(fragmentManager, "coupon");
                    }
                }
            });
        }
    }

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }
}
