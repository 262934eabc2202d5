/*
 * Shows a scrolling list of price-drop deals. Callers fill the adapter's priceDrops list through
 * addDeal or addDeals, and RecyclerView then calls onCreateViewHolder and onBindViewHolder to
 * build and fill each row. Binding copies prices, a computed drop percentage, a discount badge,
 * the store logo or name, the product image, stock, fulfilment, hotness and tag into the holder's
 * views. It also stores the deal as a tag on each clickable view, and the click handlers read that
 * tag to add to a wish list, open a product fragment, open a buy link or show a price disclaimer.
 * showLoader and hideLoader toggle a flag that turns the last row into a progress row.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.DisplayTracker;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsAttributes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsData;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for price-drop rows. View type 0 is a deal row and 1 is a loading row. The rows come
 * from this adapter's own priceDrops list, which the constructor starts empty.
 */
public class PriceDropAdapter extends RecyclerView.Adapter {

    /**
     * Holds the deal row's views and is created only for view type 0 by createDealViewHolder. Its
     * two click listeners are set once per holder and read the deal from the clicked view's tag,
     * so they follow whichever deal onBindViewHolder last put there.
     */
    private class PriceDropViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView currentPrice;
        public TextView sellingPrice;
        public TextView badge;
        public TextView secTag;
        public TextView percentprice;
        public TextView arrow;
        public TextView wishList;
        public TextView productInfo;
        public TextView compare;
        public TextView hotnessIcon;
        public TextView hotnessValue;
        public TextView storeName;


        public ImageView imgURL;
        public ImageView imgOutStock;
        public ImageView assuredLogo;
        public ImageView iv_vendor_icon;

        public RelativeLayout buyLayout;
        public RelativeLayout currency;
        public RelativeLayout relImg;
        public ProgressBar progressBar;

        /**
         * Looks up views in the test_home_design_layout row and applies the outer adapter's
         * iconTypeface to four icon texts. That font is loaded in the adapter constructor, which
         * always runs before any holder is created.
         */
        public PriceDropViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl = itemView.findViewById(R.id.list_layout);
            TextView time = itemView.findViewById(R.id.tv_hours);
            title = itemView.findViewById(R.id.itemTitle);
            LinearLayout layoutPrice = itemView.findViewById(R.id.layout_price);
            badge = itemView.findViewById(R.id.badge_tv_dis);
            currentPrice = itemView.findViewById(R.id.cPrice);
            sellingPrice = itemView.findViewById(R.id.sPrice);
            storeName = itemView.findViewById(R.id.vendor_title);
            TextView dispVal = itemView.findViewById(R.id.badge_tv);
            secTag = itemView.findViewById(R.id.tvSecTag);
            CircleImageView createRoundButton = itemView.findViewById(R.id.circleView);
            imgURL = itemView.findViewById(R.id.itemImage);
            relImg = itemView.findViewById(R.id.relative_img);
            percentprice = itemView.findViewById(R.id.tvpercentDrop);
            percentprice.setVisibility(View.VISIBLE);
            TextView txtDrawable = itemView.findViewById(R.id.circle_username);
            hotnessIcon = itemView.findViewById(R.id.hotnessicon);
            hotnessValue = itemView.findViewById(R.id.hotnessvalue);

            imgOutStock = itemView.findViewById(R.id.img_outStock);
            assuredLogo = itemView.findViewById(R.id.assuredlogo);

            relImg.setVisibility(View.VISIBLE);
            iv_vendor_icon = itemView.findViewById(R.id.iv_vendor_icon);
            buyLayout = itemView.findViewById(R.id.ll_buy);
            RelativeLayout imagesGrid = itemView.findViewById(R.id.rl_imagesGrid);
            ImageView iv_exp = itemView.findViewById(R.id.iv_deal_expired);
            productInfo = itemView.findViewById(R.id.txt_product_info);
            productInfo.setTypeface(iconTypeface);
            arrow = itemView.findViewById(R.id.tv_arrow);
            arrow.setTypeface(iconTypeface);
            TextView rupeeView = itemView.findViewById(R.id.tvcPriceRupee);
            currency = itemView.findViewById(R.id.rl_currLayout);
            wishList = itemView.findViewById(R.id.tv_wishList);
            wishList.setTypeface(iconTypeface);
            compare = itemView.findViewById(R.id.tv_add_to_compare);
            compare.setTypeface(iconTypeface);
            progressBar = itemView.findViewById(R.id.progressBar);

            wishList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // A click is ignored when getAdapterPosition() yields -1.
                    final int position = getAdapterPosition();
                    if (position != -1) {
                        // The JSON sends the deal's current price as OldPrice, with the fixed list
                        // name "general" and the alert flag "Yes"; tid and title come from the
                        // tagged deal.
                        JSONObject wishListJson = new JSONObject();
                        PriceDropsData deal = (PriceDropsData) v.getTag();
                        try {
                            wishListJson.put("tid", deal.getPriceDropsAttributes().getTid());
                            wishListJson.put("OldPrice", deal.getPriceDropsAttributes().getCurrentPrice());
                            wishListJson.put("title", deal.getPriceDropsAttributes().getTitle());
                            wishListJson.put("WishListName", "general");
                            wishListJson.put("UserInput", "");
                            wishListJson.put("Alertproduct", "Yes");
                            wishListJson.put("Id", "");
                            wishListJson.put("Store", "");

                        } catch (JSONException e) {
                            // The exception is only printed and execution falls through, so
                            // addToWishList still receives the JSON with whatever keys were put
                            // before the failure.
                            e.printStackTrace();
                        }
                        // The buttons are hidden and the progress bar shown before the call. All
                        // three views are passed to ViewUtils.addToWishList along with the
                        // position and the adapter's list.
                        progressBar.setVisibility(View.VISIBLE);
                        wishList.setVisibility(View.GONE);
                        compare.setVisibility(View.GONE);
                        // Receives this adapter and the live priceDrops list rather than a copy,
                        // together with the row position and the three views whose visibility was
                        // just changed.
                        ViewUtils.addToWishList(context, wishListJson, position, progressBar, wishList, compare, PriceDropAdapter.this, null, priceDrops, null);

                    }

                }
            });

            // Sends the same title, tid and current price (as old_price) in a Bundle to a dialog
            // shown through the adapter's fragmentManager.
            compare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        PriceDropsData deal = (PriceDropsData) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", deal.getPriceDropsAttributes().getTitle());
                        bundle.putString("tid", deal.getPriceDropsAttributes().getTid());
                        bundle.putString("old_price", deal.getPriceDropsAttributes().getCurrentPrice());
                        ViewUtils.showAddToWishListDialog(fragmentManager, bundle);
                    }
                }
            });
        }

    }

    /**
     * slugPrefix and productId are written by the image click listener and then put into args.
     * They live on the adapter, not on the row.
     */
    private String slugPrefix;
    private String productId;
    private String merchantName;
    /**
     * Chooses which of booleanFromPDFilter and fromHomePriceDrops is true in the arguments given
     * to SearchProductFragment; the other is always false.
     */
    private Boolean fromFilter;
    /**
     * Font loaded from assets in the constructor; the holder and onBindViewHolder use it to draw
     * icon glyphs.
     */
    Typeface iconTypeface;
    /**
     * Store logo for the merchant of the row being bound. It is reassigned only when that row has
     * a non-null merchant name.
     */
    private Drawable placeholder;


    private SearchProductFragment search;
    Activity activity;
    private Context context;
    /**
     * Deal of the row most recently bound. The listeners do not use it and read view tags instead.
     */
    private PriceDropsData currentDeal;
    /**
     * Copy of the filters from ViewUtils.getFilters taken at construction. Each filter's slug is
     * matched against a row's merchant name to pick a store logo.
     */
    private ArrayList<DataFilter> catData;
    /**
     * Backing list for every row, including the position the loader draws over. It is public and
     * is created empty in the constructor.
     */
    public ArrayList<PriceDropsData> priceDrops = null;
    /**
     * When true, the last position renders as the progress row instead of its deal.
     */
    private boolean showLoadingView = false;
    /**
     * Static scratch values for the drop-percentage math in onBindViewHolder. Because they are
     * static, every adapter instance shares them, and they hold only the most recent computation.
     */
    private static String discountText, discountWhole;
    private int discountInteger;
    private int discountWholeValue;
    private String filterName;
    private androidx.fragment.app.FragmentTransaction transaction;
    private final androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Also static scratch values, overwritten on each bind whose last tracker has a true flag.
     */
    private static Double discountPercent = null;
    private static Double previousPriceValue = null;
    private static Double sellingPriceValue = null;
    private static String previousSellingPrice = null;
    private static String sellingPrice = null;
    /**
     * Reassigned on each bind to the current deal's tracker list, so the initial empty list is
     * replaced on the first bind.
     */
    public ArrayList<DisplayTracker> displayTrackers = new ArrayList<>();
    /**
     * Replaced by a new Bundle on each deal bind. The image click listener fills it and hands it
     * to SearchProductFragment.
     */
    Bundle args;

    /**
     * Creates priceDrops empty and loads the icon font. It copies the saved filters into catData
     * only when getFilters returns a non-empty list; otherwise catData stays empty and no row
     * shows a store logo from filters.
     */
    public PriceDropAdapter(Context context, boolean fromFilter, androidx.fragment.app.FragmentManager fragmentManager, Activity activity) {
        ViewUtils.getStringForLocale(this.context, R.string.TAG_URL);
        this.context = context;
        this.fromFilter = fromFilter;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        catData = new ArrayList<>();
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        priceDrops = new ArrayList<>();
        if (ViewUtils.getFilters(context) != null && ViewUtils.getFilters(context).size() != 0) {
            catData.addAll(ViewUtils.getFilters(this.context));
        }

    }

    /**
     * Inflates the deal row without attaching it to the parent, because RecyclerView attaches it
     * itself.
     */
    private RecyclerView.ViewHolder createDealViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.test_home_design_layout, parent, false);
        PriceDropViewHolder viewHolder = new PriceDropAdapter.PriceDropViewHolder(view);
        return viewHolder;
    }


    /**
     * Appends one deal and then calls notifyDataSetChanged, so every visible row is rebound, not
     * just the new one.
     */
    public void addDeal(PriceDropsData deal) {
        priceDrops.add(deal);
        notifyItemInserted(priceDrops.size());
        notifyDataSetChanged();
    }

    /**
     * Deals with null attributes are skipped here. Each accepted deal triggers a full refresh
     * through addDeal, and one more refresh follows at the end.
     */
    public void addDeals(ArrayList<PriceDropsData> deals) {
        for (PriceDropsData obj : deals) {
            if (obj.getPriceDropsAttributes() != null) {
                addDeal(obj);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The loader adds no row: getItemCount is unchanged, and the last deal's position is drawn as
     * the progress row until hideLoader runs.
     */
    public void showLoader() {
        showLoadingView = true;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the same list object stays shared with anything that received
     * priceDrops, such as the wish-list call.
     */
    public void clearDeals() {
        priceDrops.clear();
        notifyDataSetChanged();
    }

    public void hideLoader() {
        showLoadingView = false;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The loading row is not counted because it reuses the last position.
        return priceDrops == null ? 0 : priceDrops.size();

    }

    // 1 = loading row shown in place of the last item, 0 = deal row
    @Override
    public int getItemViewType(int position) {
        // With an empty list, size() - 1 is -1, so no position matches. Example: five deals with
        // the loader on give types 0, 0, 0, 0, 1.
        return (position == priceDrops.size() - 1) && showLoadingView ? 1 : 0;
    }


    /**
     * Holder for the item_progress row. It keeps no view references because type 1 binds nothing.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:

                // currentDeal and args are overwritten here on every bind of a deal row.
                currentDeal = priceDrops.get(position);
                args = new Bundle();
                // When the deal's attributes are null, none of the row's views are set in this
                // bind.
                if (currentDeal.getPriceDropsAttributes() != null) {
                    final PriceDropViewHolder itemViewHolder = (PriceDropViewHolder) holder;
                    itemViewHolder.title.setText(currentDeal.getPriceDropsAttributes().getTitle());

                    // The struck-through old price shows only when maxPrice differs from
                    // currentPrice and is not "0". Both are compared as strings, so "999" and
                    // "999.0" count as different.
                    if (!currentDeal.getPriceDropsAttributes().getMaxPrice().equals(currentDeal.getPriceDropsAttributes().getCurrentPrice()) && !currentDeal.getPriceDropsAttributes().getMaxPrice().equals("0")) {
                        itemViewHolder.currency.setVisibility(View.VISIBLE);
                        itemViewHolder.currentPrice.setPaintFlags(itemViewHolder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        itemViewHolder.currentPrice.setText(currentDeal.getPriceDropsAttributes().getMaxPrice());
                    } else {
                        itemViewHolder.currency.setVisibility(View.GONE);
                    }
                    itemViewHolder.sellingPrice.setText(currentDeal.getPriceDropsAttributes().getCurrentPrice());
                    // Each clickable view carries the deal as its tag, which is how the holder's
                    // listeners and the listeners below find the row's data.
                    itemViewHolder.imgURL.setTag(currentDeal);
                    itemViewHolder.buyLayout.setTag(currentDeal);
                    itemViewHolder.wishList.setTag(currentDeal);
                    itemViewHolder.compare.setTag(currentDeal);

                    if (currentDeal != null && currentDeal.getPriceDropsAttributes() != null) {
                        itemViewHolder.productInfo.setTag(currentDeal);
                    }
                    displayTrackers = currentDeal.getPriceDropsAttributes().getDisplayTracker();
                    // Reset first because holders are recycled; the tracker logic below sets the
                    // text and arrow only in some cases.
                    itemViewHolder.percentprice.setText("");
                    itemViewHolder.arrow.setVisibility(View.GONE);

                    if (displayTrackers != null) {
                        // Every iteration reads only the last tracker, so the index has no effect.
                        // If that tracker's flag contains "true", the body runs once and breaks;
                        // otherwise the loop counts i down to -1 without changing anything.
                        for (int i = displayTrackers.size() - 1; i < displayTrackers.size() && i != -1; i--) {
                            if (displayTrackers.get(displayTrackers.size() - 1).getDisplayFlag().contains("true")) {
                                previousSellingPrice = displayTrackers.get(displayTrackers.size() - 1).getPrevioussellingPrice();
                                sellingPrice = displayTrackers.get(displayTrackers.size() - 1).getSellingPrice();
                                // With a null previous price, nothing is shown and the loop ends
                                // at the break below.
                                if (previousSellingPrice != null) {
                                    previousPriceValue = Double.parseDouble(previousSellingPrice);
                                    sellingPriceValue = Double.parseDouble(sellingPrice);
                                    // A zero previous price breaks before the division, leaving
                                    // the text empty and the arrow hidden.
                                    if (previousPriceValue == 0) {
                                        break;
                                    }
                                    // The drop as a percentage of the previous price. Example:
                                    // previous 1000 and selling 855 give 145 * 100 / 1000 = 14.5.
                                    // A rise gives a negative value; for example, 1000 to 1100
                                    // gives -10.0.
                                    discountPercent = (previousPriceValue - sellingPriceValue) * 100 / previousPriceValue;
                                    discountText = String.valueOf(discountPercent);
                                    // Splits on the dot, so 14.5 becomes "14" and "5", and 12.4
                                    // becomes "12" and "4".
                                    String roundNotation[] = discountText.split("(\\.)");
                                    discountWhole = roundNotation[0];
                                    // a fraction starting with 5 or more rounds the percentage up
                                    if (roundNotation[1].charAt(0) >= '5') {
                                        // For 14.5, discountWhole "14" becomes 15, and the row
                                        // shows "15%".
                                        discountWholeValue = Integer.parseInt(discountWhole);
                                        discountInteger = discountWholeValue + 1;
                                        itemViewHolder.percentprice.setText(discountInteger + "%");
                                    } else if(roundNotation[0].equals("0")) {
                                        itemViewHolder.percentprice.setText("New");
                                        itemViewHolder.arrow.setVisibility(View.GONE);
                                        break;
                                    } else {
                                        // Shows the truncated whole part: 12.4 shows "12%", and
                                        // -10.0 shows "-10%".
                                        itemViewHolder.percentprice.setText(discountWhole + "%");
                                    }
                                    // The arrow appears for every shown percentage, including
                                    // negative ones.
                                    itemViewHolder.arrow.setVisibility(View.VISIBLE);
                                }
                                // Stops after the last tracker, whether or not it had a previous
                                // price.
                                break;
                            }
                        }
                    }
                    // The badge is separate from the computed percentage. It uses the deal's own
                    // discount string, cut at the dot without rounding, so "23.7" shows "23% OFF".
                    String discount = currentDeal.getPriceDropsAttributes().getDiscount();
                    if (discount != null) {
                        itemViewHolder.badge.setVisibility(View.VISIBLE);
                        // A value containing "-" hides the badge. The branch below only sets its
                        // text, so it stays hidden.
                        if (discount.contains("-")) {
                            itemViewHolder.badge.setVisibility(View.GONE);
                        }
                        String roundNotation[] = discount.split("(\\.)");
                        discount = roundNotation[0];
                        if (discount.equals("0")) {
                            itemViewHolder.badge.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.badge.setText(discount + "% OFF");
                        }
                    }


                    // merchantName is a field reused by the store-logo and product-image steps
                    // below.
                    merchantName = currentDeal.getPriceDropsAttributes().getMerchantName();

                    // Every filter is checked with no break, so when several slugs match, the last
                    // match decides between the logo image and the text name. Filters with a null
                    // name are skipped, even though the match uses the slug.
                    for (DataFilter vo : catData) {
                        if (vo.getAttributes().getName() != null) {
                            filterName = vo.getAttributes().getSlug();
                            if (filterName.equalsIgnoreCase(merchantName)) {
                                String imagePath = vo.getAttributes().getImagePath();
                                if (imagePath == null || imagePath.isEmpty()) {
                                    itemViewHolder.iv_vendor_icon.setVisibility(View.GONE);
                                    itemViewHolder.storeName.setVisibility(View.VISIBLE);
                                    itemViewHolder.storeName.setText(merchantName);
                                } else {
                                    String slug = vo.getAttributes().getSlug();
                                    itemViewHolder.storeName.setVisibility(View.GONE);
                                    itemViewHolder.iv_vendor_icon.setVisibility(View.VISIBLE);
                                    // Loads the filter's image, with the bundled logo for the
                                    // merchant as the placeholder while it loads.
                                    com.squareup.picasso.RequestCreator request = Picasso.get().load(imagePath);
                                    request.noFade();
                                    request.placeholder(ViewUtils.getStoreLogo(merchantName.toLowerCase()));
                                    request.into(itemViewHolder.iv_vendor_icon);
                                }
                            }
                        }
                    }
                    // The product image is set only when a merchant name exists, because the
                    // placeholder logo is looked up from it.
                    if (merchantName != null) {
                        String lowerCaseMerchantName = merchantName.toLowerCase();
                        if (lowerCaseMerchantName != null) {
                            placeholder = ViewUtils.getStoreLogo(lowerCaseMerchantName);
                        }
                        if (currentDeal.getPriceDropsAttributes().getImageURL() != null) {
                            String url_path = currentDeal.getPriceDropsAttributes().getImageURL().trim();
                            if (!url_path.isEmpty()) {
                                String urlPath = null;
                                // A value without an http scheme, such as one starting with "//",
                                // gets "https:" prepended.
                                if (url_path.contains("http") || url_path.contains("https:")) {
                                    urlPath = url_path;
                                } else {
                                    urlPath = "https:" + url_path;
                                }
                                com.squareup.picasso.RequestCreator request = Picasso.get().load(urlPath);
                                request.noFade();
                                // The image is scaled to 200 by 200 and center-cropped to fill the
                                // view.
                                request.resize(200, 200);
                                request.centerCrop();
                                request.placeholder(placeholder);
                                request.into(itemViewHolder.imgURL);
                            } else {
                                // A blank URL, like a missing one below, shows the merchant's logo
                                // instead.
                                itemViewHolder.imgURL.setImageDrawable(placeholder);
                            }
                        } else {
                            itemViewHolder.imgURL.setImageDrawable(placeholder);
                        }
                    }

                    String isOutStock = currentDeal.getPriceDropsAttributes().getProductOutOfStock();
                    // A null or empty value hides the out-of-stock image.
                    if (isOutStock != null && !isOutStock.isEmpty()) {
                        // Any value containing "true" counts as out of stock.
                        if (isOutStock.contains("true")) {
                            itemViewHolder.imgOutStock.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.imgOutStock.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.imgOutStock.setVisibility(View.GONE);
                    }

                    // Hidden first so a recycled holder does not keep a logo from another deal.
                    itemViewHolder.assuredLogo.setVisibility(View.GONE);
                    if (currentDeal.getPriceDropsAttributes().getFulfilledBy() != null) {
                        // Shown only when fulfilledBy contains "store" and the merchant name is
                        // non-empty. The drawable is picked by a substring of the lower-cased
                        // merchant name and looked up by resource name in the app package.
                        if (currentDeal.getPriceDropsAttributes().getFulfilledBy().contains("store") && currentDeal.getPriceDropsAttributes().getMerchantName() != null && !currentDeal.getPriceDropsAttributes().getMerchantName().isEmpty()) {
                            itemViewHolder.assuredLogo.setVisibility(View.VISIBLE);
                            if (currentDeal.getPriceDropsAttributes().getMerchantName().toLowerCase().contains("amazon")) {
                                itemViewHolder.assuredLogo.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("amazon_assured", "drawable", "com.lanlatra.lanlatra"), null));
                            } else if (currentDeal.getPriceDropsAttributes().getMerchantName().toLowerCase().contains("flipkart")) {
                                itemViewHolder.assuredLogo.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("flipkart_assured", "drawable", "com.lanlatra.lanlatra"), null));
                            }
                        }

                    } else {
                        itemViewHolder.assuredLogo.setVisibility(View.GONE);
                    }

                    // Hotness is truncated to an int for display, so 7.9 shows as " 7". Zero or a
                    // negative value hides both hotness views.
                    if (currentDeal.getPriceDropsAttributes().getHotness() > 0) {
                        itemViewHolder.hotnessIcon.setVisibility(View.VISIBLE);
                        itemViewHolder.hotnessValue.setVisibility(View.VISIBLE);
                        int userRating = (int) currentDeal.getPriceDropsAttributes().getHotness();
                        itemViewHolder.hotnessValue.setText(" " + userRating);
                        itemViewHolder.hotnessIcon.setTypeface(iconTypeface);
                    } else {
                        itemViewHolder.hotnessIcon.setVisibility(View.GONE);
                        itemViewHolder.hotnessValue.setVisibility(View.GONE);
                    }

                    // A null or blank secondary tag hides the tag view.
                    if (currentDeal.getPriceDropsAttributes().getSecondarytag() != null && !currentDeal.getPriceDropsAttributes().getSecondarytag().equalsIgnoreCase("")) {
                        itemViewHolder.secTag.setVisibility(View.VISIBLE);
                        itemViewHolder.secTag.setText(currentDeal.getPriceDropsAttributes().getSecondarytag());
                    } else
                        itemViewHolder.secTag.setVisibility(View.GONE);

                    // Set again on every bind. It builds arguments for SearchProductFragment and
                    // swaps that fragment into frameContainer.
                    itemViewHolder.imgURL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String slug = null;
                            search = new SearchProductFragment();
                            PriceDropsData priceDropsData = (PriceDropsData) v.getTag();
                            slug = priceDropsData.getPriceDropsAttributes().getSlug();
                            if (slug != null) {
                                // the first part of the slug is the product id, the rest is joined back with "-"
                                String sl[] = slug.split("-");
                                slugPrefix = null;
                                for (int i = 1; i < sl.length; i++) {
                                    slugPrefix = (i == 1 ? sl[i] : slugPrefix + sl[i]) + "-";
                                }
                                productId = sl[0];
                            }
                            String maxPrice = priceDropsData.getPriceDropsAttributes().getMaxPrice();
                            args.putString("slug", slugPrefix);
                            args.putString("productID", productId);
                            args.putString("maxPrice", maxPrice);
                            if (fromFilter) {
                                args.putBoolean("booleanFromPDFilter", true);
                                args.putBoolean("fromHomePriceDrops", false);
                            } else {
                                args.putBoolean("booleanFromPDFilter", false);
                                args.putBoolean("fromHomePriceDrops", true);
                            }
                            // The shared search bar in LanlaTraBaseAction is hidden before the
                            // fragment swap.
                            LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);

                            search.setArguments(args);
                            // A new transaction is made for each click and committed without
                            // addToBackStack, so replace removes whatever fragment frameContainer
                            // held.
                            transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            transaction.replace(R.id.frameContainer, search, "searchProductFragment");
                            transaction.commit();

                        }
                    });

                    itemViewHolder.buyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            PriceDropsData pd = (PriceDropsData) v.getTag();
                            // The buy URL is assembled in this order: the locale's pre-URL,
                            // linkId, the post-URL, the store parameter for the merchant, and
                            // LanlaTraBaseAction.emptyString.
                            String linkId = pd.getPriceDropsAttributes().getLinkid().getId();
                            ViewUtils.logSelectEvent("6", "PriceDropMoreOption_Buy_Now_Tapped", "BUY_NOW_TAP");
                            // The network token is stored in the shared static secureToken before
                            // the URL is built and opened.
                            LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                            String buyNowUrl = ViewUtils.getStringForLocale(context, R.string.BUY_NOW_PRE_URL) + linkId + ViewUtils.getStringForLocale(context, R.string.BUY_NOW_POST_URL) + ViewUtils.storeParam(pd.getPriceDropsAttributes().getMerchantName()) + LanlaTraBaseAction.emptyString;
                            ViewUtils.openUrl(activity, buyNowUrl, pd.getPriceDropsAttributes().getMerchantName());
                        }
                    });

                    itemViewHolder.productInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mStoreName = "";
                            String mIstDateTime = "";
                            PriceDropsData dealToShow = (PriceDropsData) v.getTag();
                            PriceDropsAttributes priceDropsAttributesToShow = dealToShow.getPriceDropsAttributes();
                            if (priceDropsAttributesToShow != null && priceDropsAttributesToShow.getMerchantName() != null) {
                                mStoreName = priceDropsAttributesToShow.getMerchantName();
                                // lastUpdatedOn holds epoch milliseconds as a string.
                                // DateFormat.format renders them in the device's default time zone
                                // before the text goes to formatIstDate.
                                long mMilliSec = Long.parseLong(priceDropsAttributesToShow.getLastUpdatedOn().get$date1().get$numberLong());
                                mIstDateTime = DateFormat.format("yyyy-MM-dd'T'HH:mm:ss", new Date(mMilliSec)).toString();
                            }
                            if (mIstDateTime != null && !mIstDateTime.isEmpty()) {
                                mIstDateTime = ViewUtils.formatIstDate(mIstDateTime);
                            } else {
                                // When there is no merchant name, and so no update time was read,
                                // start_time is formatted instead.
                                mIstDateTime = ViewUtils.formatIstDate(priceDropsAttributesToShow.getStart_time());
                            }

                            if (mStoreName != null) {
                                ViewUtils.showPriceDisclaimer(context, v, 4, 3, mStoreName, mIstDateTime);
                            }
                        }

                    });

                }

                break;
            // The progress row has no data to bind.
            case 1:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only produces types 0 and 1; any other value would make this return
        // null.
        switch (viewType) {
            case 0:
                viewHolder = createDealViewHolder(parent, inflater);
                break;
            case 1:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(view);
                break;
        }
        return viewHolder;
    }

}
