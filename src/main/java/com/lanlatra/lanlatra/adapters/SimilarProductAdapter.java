/*
 * Shows similar-product cards built from search hits, each with a title, prices, a discount badge,
 * an image, a vendor icon or title, a stock flag and an info icon that opens a product-info popup.
 * The item list lives in a static field, so every instance reads the list stored by the latest
 * constructor. Taps report the adapter position to the listener from setItemActionListener.
 * onBindViewHolder stores the Hits object as the info view's tag, and the info click handler reads
 * it back to fill the popup.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Hits;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SimilarProductAdapter extends RecyclerView.Adapter {
    private OnTabSelectListener listener;
    private Context context;
    /**
     * Kept between binds. Set only when a hit has a merchant name, then used both as the image
     * placeholder and as the vendor icon for that row.
     */
    Drawable merchantIcon = null;
    /**
     * Loaded once from the app assets in the constructor and applied to each holder's info view.
     */
    private Typeface iconTypeface;
    /**
     * Static, so it is shared by all instances of this adapter; each constructor call replaces it.
     */
    public static ArrayList<Hits> items;

    public SimilarProductAdapter(Context context, ArrayList<Hits> items) {
        this.context = context;
        SimilarProductAdapter.items = items;
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holder for one product card. The card, the image and the image container report onTabUnselected,
     * and the buy area reports onTabSelected. The handlers call the listener with no null check,
     * so setItemActionListener must run before the first tap.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView mrpView;
        public TextView sellingPriceView;
        public TextView badgeView;
        public ImageView productImage;
        public ImageView vendorIcon;
        public TextView vendorTitle;
        public TextView productInfoView;
        public ImageView outOfStockView;
        public RelativeLayout buyLayout;
        public RelativeLayout imageContainer;
        public TextView rupeeView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.relative_img);
            vendorTitle = itemView.findViewById(R.id.vendor_title);
            buyLayout = itemView.findViewById(R.id.ll_buy);
            CardView cardView = itemView.findViewById(R.id.list_layout);
            titleView = itemView.findViewById(R.id.itemTitle);
            mrpView = itemView.findViewById(R.id.cPrice);
            sellingPriceView = itemView.findViewById(R.id.sPrice);
            badgeView = itemView.findViewById(R.id.badge_tv);
            CircleImageView logo = itemView.findViewById(R.id.circleView);
            productImage = itemView.findViewById(R.id.itemImage);
            vendorIcon = itemView.findViewById(R.id.iv_vendor_icon);
            TextView usernameView = itemView.findViewById(R.id.circle_username);
            outOfStockView = itemView.findViewById(R.id.img_outStock);
            ImageView iv_deal_expire = itemView.findViewById(R.id.iv_deal_expired);
            TextView textView = itemView.findViewById(R.id.tv_hours);
            productInfoView = itemView.findViewById(R.id.txt_product_info);
            // The info text uses the icon font, so its characters are drawn as icon glyphs.
            productInfoView.setTypeface(iconTypeface);
            rupeeView = itemView.findViewById(R.id.tvcPriceRupee);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // -1 means the holder has no current position, e.g. while being removed, so
                    // the tap is ignored.
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabUnselected(position);
                    }
                }
            });


            productImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            imageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabUnselected(position);
                    }
                }
            });

            // This is the only view that reports onTabSelected instead of onTabUnselected.
            buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabSelected(position);
                    }
                }
            });

            // Assigning a second listener to imageContainer replaces the one set above; a view
            // keeps only its latest click listener.
            imageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        listener.onTabUnselected(position);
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            // The cast assumes type 0 rows always get a ProductViewHolder, which is what
            // onCreateViewHolder makes for type 0.
            Hits vo_ = items.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
            String url_;
            if (vo_ != null) {
                if (vo_.getSource() != null) {
                    productViewHolder.titleView.setText(vo_.getSource().getTitle());


                    // Prices are compared as strings. MRP "999" with selling "499" shows a
                    // struck-through MRP; MRP equal to selling, or "0", hides both the MRP and the
                    // rupee views.
                    if (!vo_.getSource().getMRP().equals(vo_.getSource().getSellingPrice()) && !vo_.getSource().getMRP().equals("0")) {
                        productViewHolder.mrpView.setVisibility(View.VISIBLE);
                        productViewHolder.rupeeView.setVisibility(View.VISIBLE);
                        // OR-ing the strike flag keeps the view's other paint flags.
                        productViewHolder.mrpView.setPaintFlags(productViewHolder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        productViewHolder.mrpView.setText(vo_.getSource().getMRP());
                    } else {
                        productViewHolder.mrpView.setVisibility(View.GONE);
                        productViewHolder.rupeeView.setVisibility(View.GONE);
                    }
                    productViewHolder.sellingPriceView.setText(vo_.getSource().getSellingPrice());


                    String discountVal = vo_.getSource().getDiscount();
                    if (discountVal != null) {
                        if (discountVal.equals("0")) {
                            productViewHolder.badgeView.setVisibility(View.GONE);
                        } else {
                            // The regex matches a literal dot, so "12.5" gives "12% OFF" and "20"
                            // gives "20% OFF". A null discount leaves the badge as it was.
                            String[] discountBaseValues = discountVal.split("(\\.)");
                            String discountVal_ = discountBaseValues[0] + "% OFF";
                            productViewHolder.badgeView.setVisibility(View.VISIBLE);
                            productViewHolder.badgeView.setText(discountVal_);
                        }

                    }

                    if (vo_.getSource() != null && vo_.getSource().getMerchantName() != null) {
                        if (vo_.getSource() != null && vo_.getSource().getMerchantName() != null) {
                            // The whole hit is stored as the tag so the info click handler can
                            // read both the merchant name and the last-updated time.
                            productViewHolder.productInfoView.setTag(vo_);
                        }

                    } else {
                        productViewHolder.productInfoView.setTag(null);
                    }

                    RequestCreator requestCreator;

                    if (vo_.getSource() != null && vo_.getSource().getMerchantName() != null) {


                        // The merchant icon is looked up by the lowercased merchant name.
                        merchantIcon = ViewUtils.getMerchantIcon(vo_.getSource().getMerchantName().toLowerCase());

                        if (vo_.getSource().getImageURL() != null) {
                            url_ = vo_.getSource().getImageURL().trim();
                        } else {
                            url_ = "";
                        }
                        String id_ = vo_.get_id();
                        // A URL that is blank after trimming skips Picasso and shows the merchant
                        // icon as the image.
                        if (url_.isEmpty()) {
                            productViewHolder.productImage.setImageDrawable(merchantIcon);
                        } else {
                            // Picasso shows the merchant icon until the image arrives, without the
                            // fade-in.
                            requestCreator = Picasso.get().load(url_);
                            requestCreator.noFade();
                            requestCreator.placeholder(merchantIcon);
                            requestCreator.into(productViewHolder.productImage);
                        }
                    } else {
                        // Without a merchant name, the URL is trimmed or left null, and the app
                        // logo drawable is the placeholder.
                        url_ = vo_.getSource().getImageURL() != null ? vo_.getSource().getImageURL().trim() : null;
                        requestCreator = Picasso.get().load(url_);
                        requestCreator.noFade();
                        requestCreator.placeholder(R.drawable.blackwhite_logo);
                        requestCreator.into(productViewHolder.productImage);
                    }

                    // A hit with a merchant shows the icon chosen above; otherwise the text title
                    // view is shown instead.
                    if (vo_.getSource().getMerchantName() != null) {
                        productViewHolder.vendorIcon.setVisibility(View.VISIBLE);
                        productViewHolder.vendorTitle.setVisibility(View.GONE);
                        productViewHolder.vendorIcon.setImageDrawable(merchantIcon);
                    } else {
                        productViewHolder.vendorIcon.setVisibility(View.GONE);
                        productViewHolder.vendorTitle.setVisibility(View.VISIBLE);
                        productViewHolder.vendorTitle.setText(vo_.getSource().getMerchantName());
                    }


                    String stock = vo_.getSource().getProductOutOfStock();
                    if (stock != null && !stock.isEmpty()) {
                        // Any value containing "true" shows the out-of-stock image. A null or
                        // empty value leaves the view's visibility unchanged.
                        if (stock.contains("true")) {
                            productViewHolder.outOfStockView.setVisibility(View.VISIBLE);
                        } else {
                            productViewHolder.outOfStockView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Replaced right away by the listener below
            productViewHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String vendorName = (String) v.getTag();
                    if (vendorName != null) {
                        ViewUtils.showProductInfo(context, v, 4, 3, vendorName, "");
                    }
                }
            });
            productViewHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the Hits object set during bind, or null when the hit had no
                    // merchant name.
                    Hits vo_ = (Hits) v.getTag();
                    String lastUpdate = "";
                    String vendorName = "";
                    if (vo_ != null && vo_.getSource() != null && vo_.getSource().getMerchantName() != null) {
                        vendorName = vo_.getSource().getMerchantName();
                        lastUpdate = vo_.getSource().getLastUpdatedOn();
                    }

                    // A non-empty timestamp is passed through ViewUtils.formatLastUpdated;
                    // otherwise an empty string is used.
                    lastUpdate = lastUpdate == null || lastUpdate.isEmpty() ? "" : ViewUtils.formatLastUpdated(lastUpdate);
                    // vendorName starts as "" and is only replaced by a name already checked for
                    // null, so the popup always opens, with an empty vendor name when there is no
                    // merchant.
                    if (vendorName != null) {
                        ViewUtils.showProductInfo(context, v, 4, 3, vendorName, lastUpdate);
                    }
                }
            });


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 gives a product card. Type 1 gives the progress layout.
        switch (viewType) {
            case 0:
                viewHolder = inflateProductCard(parent, inflater);
                break;
            case 1:
                View v = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(v);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder inflateProductCard(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.simi_product_card, parent, false);
        RecyclerView.ViewHolder viewHolder = new ProductViewHolder(v);
        return viewHolder;
    }

    /**
     * Holders read this field when a tap happens, so a later call also changes rows already on
     * screen.
     */
    public void setItemActionListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
