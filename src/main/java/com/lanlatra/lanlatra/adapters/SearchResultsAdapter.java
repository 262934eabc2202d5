/*
 * Backs a RecyclerView of search hits kept in the static items list, which the constructor resets
 * and callers fill through addItems. Each bind chooses a price layout from the hit's MRP and
 * selling price and stores the hit as a tag on the clickable views. The click handlers open a
 * SearchProductFragment, start a buy link, save to a wish list or refresh a price. A check-price
 * click sets checkPriceRequested and posts a Volley request through refreshPrice; the response
 * rewrites matching hits in items and calls notifyItemChanged, and the rebind reads the flag to
 * pick the price display. When the loading footer is on, the last entry is drawn as a progress
 * row.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.SearchProductFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropsFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshDataVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.Values;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Hits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.SearchTdaCategory;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as the base ViewHolder and are cast
 * to HitViewHolder only for TYPE_HIT rows.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter {
    // Class Objects
    private Context context;
    /**
     * Merchant filters taken from ViewUtils.getFilters during hit binds; the merchant loop in
     * onBindViewHolder matches each hit's merchant name against every filter's slug to choose a
     * logo or a text name.
     */
    private ArrayList<DataFilter> filters;
    /**
     * Slug of the filter being tested in the merchant loop, overwritten on each iteration.
     */
    private String filterSlug;
    /**
     * Static, so every adapter instance and the static clearItems share one list; each new adapter
     * replaces it, dropping hits added through an earlier one. refreshPrice edits these entries in
     * place.
     */
    public static ArrayList<Hits> items;
    /**
     * Loaded once from the font asset in the constructor and applied to the icon text views:
     * product info, wish list, compare, hotness and the rating hearts.
     */
    private Typeface iconFont;

    /**
     * Overwritten on every bind, so click handlers do not read it; they read the hit from the tag
     * of the clicked view.
     */
    public Hits currentHit;
    private  DataFilter currentFilter;
    /**
     * Built with +"" in onBindViewHolder, so a null merchant name becomes the text "null" before
     * it is compared with filter slugs.
     */
    private String merchantName;

    // Page Specific
    private final int TYPE_HIT= 0,LOADING=1;

    /**
     * MRP of the most recently clicked hit, passed to the product fragment under "maxPrice".
     */
    private String maxPrice;
    private SearchProductFragment searchFragment;

    /**
     * Static; rebuilt from the slug on each image or grid click and read back into fragmentArgs
     * under "slug".
     */
    public static String slugPrefix;
    /**
     * Static Bundle created by the constructor and refilled with the same six keys on every image
     * or grid click before it is passed to setArguments.
     */
    public static Bundle fragmentArgs;
    /**
     * Bind position of the row whose check-price area was last clicked; refreshPrice uses it for
     * notifyItemChanged.
     */
    public int position=0;

    private FragmentManager fragmentManager;
    /**
     * Copied into fragment args as "fromNewSearch" on image and grid clicks.
     */
    Boolean newSearch;

    /**
     * loadingFooter makes the last entry a progress row; checkPriceRequested is set by a
     * check-price click and read and reset by the next hit row that binds.
     */
    private boolean loadingFooter = false,checkPriceRequested=false;


    public SearchResultsAdapter(Context context, String searchText, FragmentManager supportFragmentManager,boolean newSearch) {
        this.context = context;
        items = new ArrayList<>();
        filters = new ArrayList<>();
        fragmentManager = supportFragmentManager;
        this.newSearch = newSearch;
        // Created once per adapter so holders share one Typeface instead of reading the asset for
        // each row.
        iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        fragmentArgs = new Bundle();
        filters  = new ArrayList<>();
        clearItems();
    }

    /**
     * Clears the shared list without notifying the RecyclerView, so callers must notify. It needs
     * an adapter to have been constructed first, since items stays null until then.
     */
    public static void clearItems() {
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only yields TYPE_HIT or LOADING; any other value would leave the holder
        // null.
        switch (viewType) {
            case TYPE_HIT:
                viewHolder = createHitViewHolder(parent, inflater);
                break;
            case LOADING:
                View progressview = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(progressview);
                break;
        }

        return viewHolder;

    }

    private RecyclerView.ViewHolder createHitViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The row layout is inflated without attaching to parent, as RecyclerView requires;
        // HitViewHolder then looks up its views once.
        View view = inflater.inflate(R.layout.test_home_design_layout, parent, false);
        HitViewHolder hitViewHolder = new HitViewHolder(view);
        return hitViewHolder;
    }

    /**
     * Appends without notifying; the caller must call a notify method for the row to appear.
     */
    public void addItem(Hits newItem) {
        items.add(newItem);
    }

    /**
     * An empty list is a no-op; a null list would throw on size(). No notify call is made, so the
     * caller must notify after adding.
     */
    public void addItems(ArrayList<Hits> newItems) {
        if (newItems.size() > 0) {
           for(Hits hits:newItems){
               addItem(hits);
           }
        }
    }

    /**
     * Holder for the loading footer; onBindViewHolder binds nothing into it.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressViewHolder(View viewTypeLoading) {
            super(viewTypeLoading);
        }
    }

    /**
     * Only sets the flag: no entry is added and nothing is notified, so the last existing entry is
     * drawn as a progress row at its next bind.
     */
    public void enableLoadingFooter(){
        loadingFooter=true;
    }

    public void disableLoadingFooter(){
        loadingFooter=false;
    }


    /**
     * Views are looked up once per holder, and the wish-list and compare listeners are attached
     * here once, reading the hit from the button tag that each bind sets.
     */
    public class HitViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, mrpView, sellingPriceView, vendorNameView, badgeView, productInfoView, wishListButton, hotnessIcon, hotnessValue, priceNotAvailableView, rupeeSymbol, discountBadge, secondaryTagView,buyNowText,compareButton;
        public LinearLayout priceLayout,  heartLayout;
        public RelativeLayout buyNowLayout, circleLayout, imagesGrid, sellPriceLayout, currencyLayout, checkPriceLayout, progressLayout;
        public ImageView itemImage, vendorIcon, outOfStockIcon;
        public ProgressBar progressBar;

        public HitViewHolder(View holderView) {
            super(holderView);
            TextView dealCommentsView = holderView.findViewById(R.id.tv_hours);
            titleView = holderView.findViewById(R.id.itemTitle);
            discountBadge = holderView.findViewById(R.id.badge_tv_dis);

            mrpView = holderView.findViewById(R.id.cPrice);
            sellingPriceView = holderView.findViewById(R.id.sPrice);
            vendorNameView = holderView.findViewById(R.id.vendor_title);
            badgeView = holderView.findViewById(R.id.badge_tv);
            badgeView.setVisibility(View.GONE);
            TextView voteCountView = holderView.findViewById(R.id.circle_username);
            priceLayout = holderView.findViewById(R.id.layout_price);
            LinearLayout voteLayout = holderView.findViewById(R.id.list_layout);
            // Starts visible; the price branches in onBindViewHolder hide it for hits without a
            // usable price.
            buyNowLayout = holderView.findViewById(R.id.ll_buy); buyNowLayout.setVisibility(View.VISIBLE);
            CircleImageView circleImageView = holderView.findViewById(R.id.circleView);
            itemImage = holderView.findViewById(R.id.itemImage);
            vendorIcon = holderView.findViewById(R.id.iv_vendor_icon);
            ImageView dealExpiredIcon = holderView.findViewById(R.id.iv_deal_expired);
            RelativeLayout relativeIMG = holderView.findViewById(R.id.relative_img);
            imagesGrid = holderView.findViewById(R.id.rl_imagesGrid);
            outOfStockIcon = holderView.findViewById(R.id.img_outStock);
            secondaryTagView = holderView.findViewById(R.id.tvSecTag);
            hotnessIcon = holderView.findViewById(R.id.hotnessicon);
            hotnessValue = holderView.findViewById(R.id.hotnessvalue);
            productInfoView = holderView.findViewById(R.id.txt_product_info);
            productInfoView.setTypeface(iconFont);
            heartLayout = holderView.findViewById(R.id.ll_Heart);
            circleLayout = holderView.findViewById(R.id.circle_layout);
            // INVISIBLE, unlike GONE, keeps the circle's space in the layout while hiding it.
            circleLayout.setVisibility(View.INVISIBLE);
            rupeeSymbol = holderView.findViewById(R.id.tvcPriceRupee);
            buyNowText = holderView.findViewById(R.id.tvgetdeal);
            sellPriceLayout = holderView.findViewById(R.id.rl_sellPrice);
            currencyLayout = holderView.findViewById(R.id.rl_currLayout);
            checkPriceLayout = holderView.findViewById(R.id.ll_CheckPrice);
            progressLayout = holderView.findViewById(R.id.rl_progressbar);
            priceNotAvailableView = holderView.findViewById(R.id.tvPriceNot);
            wishListButton=holderView.findViewById(R.id.tv_wishList); wishListButton.setTypeface(iconFont);
            compareButton=holderView.findViewById(R.id.tv_add_to_compare); compareButton.setTypeface(iconFont);
            progressBar = holderView.findViewById(R.id.progressBar);

            wishListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an adapter item, for
                    // example during a pending removal, so the click is ignored.
                    int wishListPosition = getAdapterPosition();
                    if (wishListPosition != RecyclerView.NO_POSITION) {
                        // Wish-list payload: tid, MRP as OldPrice, title, list "general", alert
                        // "Yes", and empty UserInput, Id and Store.
                        JSONObject object = new JSONObject();
                        Hits hits = (Hits) v.getTag();
                        try {
                            object.put("tid", hits.getSource().getTid());
                            object.put("OldPrice", hits.getSource().getMRP());
                            object.put("title", hits.getSource().getTitle());
                            object.put("WishListName", "general");
                            object.put("UserInput", "");
                            object.put("Alertproduct", "Yes");
                            object.put("Id", "");
                            object.put("Store", "");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The progress bar is shown and both buttons hidden while the save is
                        // handed to ViewUtils.saveToWishList, which receives these views, this
                        // adapter and items.
                        progressBar.setVisibility(View.VISIBLE);
                        wishListButton.setVisibility(View.GONE);
                        compareButton.setVisibility(View.GONE);
                        ViewUtils.saveToWishList(context, object, wishListPosition,  progressBar, wishListButton,compareButton, SearchResultsAdapter.this, null, null, items);

                    }
                }
            });
            compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // Passes title, tid and MRP as old_price to
                        // ViewUtils.showAddToWishListDialog.
                        Hits hits = (Hits) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", hits.getSource().getTitle());
                        bundle.putString("tid", hits.getSource().getTid());
                        bundle.putString("old_price", hits.getSource().getMRP());
                        ViewUtils.showAddToWishListDialog(fragmentManager, bundle);
                    }
                }
            });

        }


    }



    @Override
    public int getItemViewType(int position) {
        // With 10 entries and the footer on, index 9 returns LOADING and indexes 0 to 8 return
        // TYPE_HIT; getItemCount adds no extra row for the footer.
        return (position == items.size() - 1 && loadingFooter)?LOADING:TYPE_HIT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is printed and binding stops, leaving the row with whatever
        // views were already set.
        try {
            if(getItemViewType(position)==TYPE_HIT) {
                currentHit = items.get(position);
                try {
                    // When ViewUtils returns a non-empty list, its filters are appended to the
                    // adapter's filters on every hit bind.
                    if (ViewUtils.getFilters(context) != null && ViewUtils.getFilters(context).size() != 0) {
                        filters.addAll(ViewUtils.getFilters(context));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hits that are null or have a null source skip all view updates.
                if (currentHit != null && currentHit.getSource() != null) {
                    HitViewHolder sentHolder = (HitViewHolder) holder;
                    sentHolder.titleView.setText(currentHit.getSource().getTitle());
                    // Reset before the price branches; only the no-price case after a check-price
                    // request shows it again.
                    sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                    // The flag is cleared here or in the else branch, so it affects only the first
                    // hit row bound after the check-price click.
                    if(checkPriceRequested) {
                        checkPriceRequested = false;
                        // The prices are compared as exact text, so "1" or "0" in either price
                        // counts as no usable price. For example, MRP "1" with selling "499" takes
                        // this branch. The row shows the check-price area with the not-available
                        // label, and setCheckPrice(true) is later passed to the product fragment
                        // as "fromCheckPrice".
                        if (currentHit.getSource().getMRP().equals("1") || currentHit.getSource().getSellingPrice().equals("1")||currentHit.getSource().getMRP().equals("0") || currentHit.getSource().getSellingPrice().equals("0")) {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.currencyLayout.setVisibility(View.GONE);
                            sentHolder.sellPriceLayout.setVisibility(View.GONE);
                            sentHolder.discountBadge.setVisibility(View.GONE);
                            sentHolder.buyNowLayout.setVisibility(View.GONE);
                            sentHolder.priceNotAvailableView.setVisibility(View.VISIBLE);
                            sentHolder.checkPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.productInfoView.setVisibility(View.GONE);
                            currentHit.setCheckPrice(true);
                        } else if (currentHit.getSource().getMRP().equals("1") && !currentHit.getSource().getSellingPrice().equals("1") && !currentHit.getSource().getSellingPrice().equals("0") && !currentHit.getSource().getMRP().equals("0")) {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.currencyLayout.setVisibility(View.GONE);
                            sentHolder.sellPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            sentHolder.sellingPriceView.setText(currentHit.getSource().getSellingPrice());
                            sentHolder.buyNowLayout.setVisibility(View.VISIBLE);
                            sentHolder.discountBadge.setVisibility(View.VISIBLE);
                            sentHolder.buyNowText.setText(context.getResources().getString(R.string.buy_now_caps));
                            sentHolder.productInfoView.setVisibility(View.VISIBLE);
                            currentHit.setCheckPrice(false);
                        } else if (currentHit.getSource().getMRP().equals(currentHit.getSource().getSellingPrice()) && !currentHit.getSource().getMRP().equals("1") && !currentHit.getSource().getSellingPrice().equals("1") && !currentHit.getSource().getMRP().equals("0") && !currentHit.getSource().getSellingPrice().equals("0")) {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.priceLayout.setVisibility(View.VISIBLE);
                            sentHolder.sellPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.currencyLayout.setVisibility(View.GONE);
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            sentHolder.sellingPriceView.setText(currentHit.getSource().getSellingPrice());
                            sentHolder.buyNowLayout.setVisibility(View.VISIBLE);
                            sentHolder.productInfoView.setVisibility(View.VISIBLE);
                            sentHolder.discountBadge.setVisibility(View.VISIBLE);
                            sentHolder.buyNowText.setText(context.getResources().getString(R.string.buy_now_caps));
                            currentHit.setCheckPrice(false);
                        } else {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.checkPriceLayout.setVisibility(View.GONE);
                            sentHolder.buyNowLayout.setVisibility(View.VISIBLE);
                            sentHolder.buyNowText.setText(context.getResources().getString(R.string.buy_now_caps));
                            sentHolder.priceLayout.setVisibility(View.VISIBLE);
                            sentHolder.sellPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.currencyLayout.setVisibility(View.VISIBLE);
                            sentHolder.sellingPriceView.setText(currentHit.getSource().getSellingPrice());
                            sentHolder.rupeeSymbol.setVisibility(View.VISIBLE);
                            sentHolder.mrpView.setVisibility(View.VISIBLE);
                            sentHolder.discountBadge.setVisibility(View.VISIBLE);
                            // OR-ing the flag into the current paint flags keeps the view's other
                            // flags while adding the strike-through.
                            sentHolder.mrpView.setPaintFlags(sentHolder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            sentHolder.mrpView.setText(currentHit.getSource().getMRP());
                            sentHolder.productInfoView.setVisibility(View.VISIBLE);
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            currentHit.setCheckPrice(false);
                        }

                    }else{
                        // Same choices as the check-price case, except that the no-price branch
                        // keeps the not-available label hidden; that label appears only after a
                        // check-price refresh.
                        checkPriceRequested = false;
                        if (currentHit.getSource().getMRP().equals("1") || currentHit.getSource().getSellingPrice().equals("1")||currentHit.getSource().getMRP().equals("0") || currentHit.getSource().getSellingPrice().equals("0")) {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.currencyLayout.setVisibility(View.GONE);
                            sentHolder.sellPriceLayout.setVisibility(View.GONE);
                            sentHolder.buyNowLayout.setVisibility(View.GONE);
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            sentHolder.productInfoView.setVisibility(View.GONE);
                            sentHolder.checkPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.discountBadge.setVisibility(View.GONE);
                            currentHit.setCheckPrice(true);
                        } else if (currentHit.getSource().getMRP().equals("1") && !currentHit.getSource().getSellingPrice().equals("1") && !currentHit.getSource().getSellingPrice().equals("0") && !currentHit.getSource().getMRP().equals("0")) {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.currencyLayout.setVisibility(View.GONE);
                            sentHolder.sellPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            sentHolder.sellingPriceView.setText(currentHit.getSource().getSellingPrice());
                            sentHolder.buyNowLayout.setVisibility(View.VISIBLE);
                            sentHolder.discountBadge.setVisibility(View.VISIBLE);
                            sentHolder.productInfoView.setVisibility(View.VISIBLE);
                            sentHolder.buyNowText.setText(context.getResources().getString(R.string.buy_now_caps));
                            currentHit.setCheckPrice(false);
                        } else if (currentHit.getSource().getMRP().equals(currentHit.getSource().getSellingPrice()) && !currentHit.getSource().getMRP().equals("1") && !currentHit.getSource().getSellingPrice().equals("1") && !currentHit.getSource().getMRP().equals("0") && !currentHit.getSource().getSellingPrice().equals("0")) {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.discountBadge.setVisibility(View.VISIBLE);
                            sentHolder.priceLayout.setVisibility(View.VISIBLE);
                            sentHolder.sellPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.currencyLayout.setVisibility(View.GONE);
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            sentHolder.sellingPriceView.setText(currentHit.getSource().getSellingPrice());
                            sentHolder.buyNowLayout.setVisibility(View.VISIBLE);
                            sentHolder.productInfoView.setVisibility(View.VISIBLE);
                            sentHolder.buyNowText.setText(context.getResources().getString(R.string.buy_now_caps));
                            currentHit.setCheckPrice(false);
                        } else {
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.checkPriceLayout.setVisibility(View.GONE);
                            sentHolder.buyNowLayout.setVisibility(View.VISIBLE);
                            sentHolder.discountBadge.setVisibility(View.VISIBLE);
                            sentHolder.buyNowText.setText(context.getResources().getString(R.string.buy_now_caps));
                            sentHolder.priceLayout.setVisibility(View.VISIBLE);
                            sentHolder.sellPriceLayout.setVisibility(View.VISIBLE);
                            sentHolder.currencyLayout.setVisibility(View.VISIBLE);
                            sentHolder.sellingPriceView.setText(currentHit.getSource().getSellingPrice());
                            sentHolder.rupeeSymbol.setVisibility(View.VISIBLE);
                            sentHolder.progressLayout.setVisibility(View.GONE);
                            sentHolder.mrpView.setVisibility(View.VISIBLE);
                            sentHolder.mrpView.setPaintFlags(sentHolder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            sentHolder.mrpView.setText(currentHit.getSource().getMRP());
                            sentHolder.priceNotAvailableView.setVisibility(View.GONE);
                            sentHolder.productInfoView.setVisibility(View.VISIBLE);
                            currentHit.setCheckPrice(false);
                        }
                    }
                    // Tags carry the hit to the click handlers, since currentHit changes on every
                    // bind and the listeners outlive this call.
                    sentHolder.itemImage.setTag(currentHit);
                    sentHolder.buyNowLayout.setTag(currentHit);
                    sentHolder.wishListButton.setTag(currentHit);
                    sentHolder.compareButton.setTag(currentHit);
                    sentHolder.checkPriceLayout.setTag(currentHit);
                    sentHolder.imagesGrid.setTag(currentHit);
                    // A null tag makes the info click handler show the disclaimer with an empty
                    // merchant name and no date.
                    if(currentHit.getSource().getMerchantName() != null) {
                        sentHolder.productInfoView.setTag(currentHit);
                    } else {
                        sentHolder.productInfoView.setTag(null);
                    }

                    //Setting Discount Text if available
                    if (currentHit.getSource().getDiscount() != null) {
                        // The regex splits on a literal dot and the badge keeps the whole part:
                        // "25.0" shows "25% OFF", "0.0" hides the badge, and "NaN" has no dot and
                        // is hidden too. With a null discount, the badge keeps the state set by
                        // the price branch.
                        String[] dealDiscount = currentHit.getSource().getDiscount().split("(\\.)");
                        if (dealDiscount[0].equals("0") || dealDiscount[0].equals("NaN")) {
                            sentHolder.discountBadge.setVisibility(View.GONE);
                        } else {
                            sentHolder.discountBadge.setText(dealDiscount[0] + "% OFF");
                        }
                    }

                    //Setting OutOf Stock
                    if (currentHit.getSource().getProductOutOfStock() != null && !currentHit.getSource().getProductOutOfStock().isEmpty()) {
                        String outOfStockValue = currentHit.getSource().getProductOutOfStock();
                        if (outOfStockValue.equals("true")) {
                            sentHolder.outOfStockIcon.setVisibility(View.VISIBLE);
                        } else {
                            sentHolder.outOfStockIcon.setVisibility(View.GONE);
                        }
                    }
                    if (currentHit.getSource().getSecondarytag() != null && !currentHit.getSource().getSecondarytag().equalsIgnoreCase("")) {
                        sentHolder.secondaryTagView.setVisibility(View.VISIBLE);
                        sentHolder.secondaryTagView.setText(currentHit.getSource().getSecondarytag());
                    } else {
                        sentHolder.secondaryTagView.setVisibility(View.GONE);
                    }

                    //Store Logos
                    Drawable storeDrawable = null;
                    // A null merchant leaves storeDrawable null, so the image placeholder or
                    // fallback is empty.
                    if(currentHit.getSource().getMerchantName() != null) {
                        storeDrawable = ViewUtils.getStoreLogo(currentHit.getSource().getMerchantName().toLowerCase());
                    }
                    //Setting Product Images
                    if ((currentHit.getSource().getImageURL() != null && !currentHit.getSource().getImageURL().isEmpty()) && (!currentHit.getSource().getImageURL().equals(""))) {
                        String imageURL = currentHit.getSource().getImageURL().trim();
                        Picasso.get().load(imageURL).noFade().resize(300, 300).centerCrop().placeholder(storeDrawable).into(sentHolder.itemImage);
                    } else {
                        sentHolder.itemImage.setImageDrawable(storeDrawable);
                    }

                    //Merchants Logos
                    merchantName = currentHit.getSource().getMerchantName()+"";

                    // Each filter whose slug equals the merchant name, ignoring case, sets the
                    // vendor area: the filter's image when it has a path, otherwise the merchant
                    // name as text. Filters with a null name are skipped.
                    for (int i = 0; i < filters.size(); i++) {
                        currentFilter = filters.get(i);
                        if (currentFilter.getAttributes().getName() != null) {
                            filterSlug = currentFilter.getAttributes().getSlug();
                            if (filterSlug.equalsIgnoreCase(merchantName)) {
                                String merchantImageURL = currentFilter.getAttributes().getImagePath();
                                String merchantSlug = currentFilter.getAttributes().getSlug();
                                if (merchantImageURL != null && !merchantImageURL.isEmpty()) {
                                    sentHolder.vendorNameView.setVisibility(View.GONE);
                                    sentHolder.vendorIcon.setVisibility(View.VISIBLE);
                                    ViewUtils.loadStoreImage(sentHolder.vendorNameView, sentHolder.vendorIcon, merchantImageURL, merchantName, storeDrawable);
                                } else {
                                    sentHolder.vendorIcon.setVisibility(View.GONE);
                                    sentHolder.vendorNameView.setVisibility(View.VISIBLE);
                                    sentHolder.vendorNameView.setText(merchantName);
                                }
                            }
                        }
                    }

                    //Setting Hotness values
                    if (currentHit.getSource().getHotness() > 0) {
                        sentHolder.hotnessIcon.setVisibility(View.VISIBLE);
                        sentHolder.hotnessValue.setVisibility(View.VISIBLE);
                        sentHolder.hotnessValue.setText(" " + currentHit.getSource().getHotness());
                        sentHolder.hotnessIcon.setTypeface(iconFont);
                    } else {
                        sentHolder.hotnessIcon.setVisibility(View.GONE);
                        sentHolder.hotnessValue.setVisibility(View.GONE);
                    }
                    //Setting Hearts for Rating
                    if (currentHit.getSource().getVotes_discussion() != null && !currentHit.getSource().getVotes_discussion().equalsIgnoreCase("0")) {
                        ViewUtils.setRatingStars(context, currentHit.getSource().getVotes_discussion(), sentHolder.heartLayout, iconFont);
                    }

                    //Product Image on Click Listener
                    sentHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Hits hits = (Hits) v.getTag();
                            String slug = hits.getSource().getSlug();
                            //Getting Max Price
                            maxPrice = hits.getSource().getMRP();

                            // The slug is split on "-". The first part is the product id, and the
                            // rest is joined back with a trailing "-". Example: "123-red-shoe"
                            // gives id "123" and prefix "red-shoe-". A slug with no "-" skips the
                            // loop, and slugPrefix stays null.
                            String[] separated = slug.split("-");
                            slugPrefix = null;
                            for (int i = 1; i < separated.length; i++) {
                                if (i == 1) {
                                    slugPrefix = separated[i] + "-";
                                } else {
                                    slugPrefix = slugPrefix + separated[i] + "-";
                                }
                            }
                            String productID = separated[0];
                            // These keys are written into the shared static Bundle before the new
                            // fragment takes it as its arguments.
                            fragmentArgs.putBoolean("fromNewSearch", newSearch);
                            fragmentArgs.putString("slug", slugPrefix);
                            fragmentArgs.putString("productID", productID);
                            fragmentArgs.putBoolean("fromCheckPrice",hits.isCheckPrice());
                            fragmentArgs.putString("maxPrice",maxPrice);
                            fragmentArgs.putBoolean("fromSearchFragment", true);
                            // Shows the search bar and hides the bottom navigation through static
                            // views on LanlaTraBaseAction before the product fragment replaces the
                            // list.
                            LanlaTraBaseAction.searchView.setVisibility(View.VISIBLE);
                            LanlaTraBaseAction.searchViewLayout.setVisibility(View.VISIBLE);
                            LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
                            searchFragment = new SearchProductFragment();
                            searchFragment.setArguments(fragmentArgs);
                            PriceDropsFragment.isDataLoaded=false;
                            PriceDropFragment.reloadPending=false;
                            // Replaces the content of frameContainer with the product fragment
                            // under the tag "searchProductFragment". commitAllowingStateLoss lets
                            // the commit run even after the activity state has been saved.
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, searchFragment, "searchProductFragment");

                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    });

                    //Image Grid on Click Listener
                    sentHolder.imagesGrid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Hits hits = (Hits) view.getTag();
                            String slug = hits.getSource().getSlug();
                            //Getting Max Price
                            maxPrice = hits.getSource().getMRP();

                            String[] separated = slug.split("-");
                            slugPrefix = null;
                            for (int i = 1; i < separated.length; i++) {
                                if (i == 1) {
                                    slugPrefix = separated[i] + "-";
                                } else {
                                    slugPrefix = slugPrefix + separated[i] + "-";
                                }
                            }
                            String productID = separated[0];
                            fragmentArgs.putBoolean("fromNewSearch", newSearch);
                            fragmentArgs.putString("slug", slugPrefix);
                            fragmentArgs.putString("productID", productID);
                            fragmentArgs.putString("maxPrice",maxPrice);
                            fragmentArgs.putBoolean("fromCheckPrice",hits.isCheckPrice());
                            fragmentArgs.putBoolean("fromSearchFragment", true);
                            LanlaTraBaseAction.searchView.setVisibility(View.VISIBLE);
                            LanlaTraBaseAction.searchViewLayout.setVisibility(View.VISIBLE);
                            LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
                            searchFragment = new SearchProductFragment();
                            searchFragment.setArguments(fragmentArgs);
                            PriceDropsFragment.isDataLoaded=false;
                            PriceDropFragment.reloadPending=false;
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, searchFragment, "searchProductFragment");

                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    });

                    //Refresh CheckPrice Button On Click Listener
                    sentHolder.checkPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Hits currentHits = (Hits) view.getTag();
                            // position is the value this row had when it was bound; it is stored
                            // so refreshPrice can rebind that row.
                            SearchResultsAdapter.this.position = position;
                            // Read by the next hit bind after the refresh calls notifyItemChanged,
                            // where it selects the branch that can show the not-available label.
                            checkPriceRequested = true;
                            sentHolder.progressLayout.setVisibility(View.VISIBLE);
                            // Sends the hit's _id, tid and current selling price, plus this row's
                            // progress and label views, which the response and error handlers
                            // update directly.
                            refreshPrice(context, currentHits.get_id(), currentHits.getSource().getTid(), currentHits.getSource().getSellingPrice(), SearchResultsAdapter.this.position,sentHolder.progressLayout,sentHolder.priceNotAvailableView);
                        }
                    });

                    //Buy Now Button on Click Listener
                    sentHolder.buyNowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Hits hits = (Hits) view.getTag();
                            String linkid = hits.getSource().getLinkid();
                            // The token is fetched before the URL is built and stored in the
                            // static secureToken on LanlaTraBaseAction.
                            LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);

                            // The URL is the locale-specific prefix, the hit's linkid, the
                            // locale-specific suffix, the store parameter built from the merchant
                            // name, and LanlaTraBaseAction.emptyString.
                            String buyNowURL = ViewUtils.getStringForLocale(context, R.string.BUY_NOW_PRE_URL) + linkid + ViewUtils.getStringForLocale(context, R.string.BUY_NOW_POST_URL) + ViewUtils.storeParam(hits.getSource().getMerchantName()) + LanlaTraBaseAction.emptyString;
                            String eventLabel = "BUY_NOW_CLICKED";
                            // The label uses the last category in the list: with categories [A, B]
                            // it becomes "B_BUY_NOW_TAP"; with none it stays "BUY_NOW_CLICKED".
                            // The category and merchant are read from items at the bind position,
                            // not from the tagged hit.
                            if (hits.getSource().getTdaCategory().size() > 0) {
                                int tdaCategoryPosition = items.get(position).getSource().getTdaCategory().size() - 1;
                                SearchTdaCategory tdaCategory = (SearchTdaCategory) items.get(position).getSource().getTdaCategory().get(tdaCategoryPosition);
                                String tdaCategoryName = tdaCategory.getTdaCategoryName();
                                eventLabel = tdaCategoryName + "_BUY_NOW_TAP";
                            }
                            ViewUtils.logSelectEvent("7", "Search_Deal_Buy_Now_Tapped", eventLabel);
                            ViewUtils.openUrl(context, buyNowURL, items.get(position).getSource().getMerchantName());
                        }
                    });

                    //Product Info Text on Click Listener, shows the price disclaimer
                    sentHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                Hits hits = (Hits) view.getTag();

                                String merchantName = "";
                                String formattedLastUpdatedDate = "";
                                String lastUpdated = "";
                                // The last-updated value is read only when a merchant name exists,
                                // so a hit without a merchant shows no date.
                                if (hits != null && hits.getSource() != null) {
                                    if (hits.getSource().getMerchantName() != null) {
                                        merchantName = hits.getSource().getMerchantName();
                                        lastUpdated = hits.getSource().getLastUpdatedOn();
                                    }
                                }

                                if (lastUpdated != null && !lastUpdated.isEmpty()) {
                                    formattedLastUpdatedDate = ViewUtils.formatDateIst(lastUpdated);
                                }

                                // merchantName starts as "" and is replaced only by a non-null
                                // name, so this check always passes and the disclaimer is always
                                // shown unless an exception is thrown.
                                if (merchantName != null) {
                                    ViewUtils.showPriceDisclaimer(context, view, 4, 3, merchantName, formattedLastUpdatedDate);
                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The footer counts as one of the items, so the count equals the list size.
        return (items==null)?0:items.size();
    }

    // -------  Refresh Price for the item ---------
    public void refreshPrice(final Context context, String id, final String tid, final String sellingPrice, final int position,final RelativeLayout progressLayout,final TextView priceNotAvailableView) {

        // Posts a one-element JSON array to the refresh URL. The success handler writes new prices
        // into every hit in items with the same tid and rebinds the clicked row; the error handler
        // shows a message.
        String refreshPriceUrl = ViewUtils.getResourceString(context, R.string.REFRESH_PRODUCT_POST_URL);

        // Body example: [{"id":"<_id>","tid":"<tid>","topsellPrice":"<selling price>"}].
        JSONArray refreshPriceArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("tid", tid);
            jsonObject.put("topsellPrice", sellingPrice);
            refreshPriceArray.put(jsonObject);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        String requestBody = refreshPriceArray.toString();

        StringRequest refreshPriceStringRequest = new StringRequest(Request.Method.POST, refreshPriceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                //Use Gson Parser to deserialize ---
                AppBeanData appBeanData = null;
                Gson gsonParser = new Gson();

                 // The label is shown with "Price Not Available" before parsing; the rebind
                 // triggered below then decides whether it stays visible.
                 progressLayout.setVisibility(View.GONE);
                 priceNotAvailableView.setVisibility(View.VISIBLE);
                 priceNotAvailableView.setText("Price Not Available");

                Log.d("My Msg", "Response Is Coming From The Server");
                if (response != null) {
                    // Gson maps the response onto RefreshDataVo, which is held through its
                    // AppBeanData type and cast back below to read the data array.
                    appBeanData = gsonParser.fromJson(response, RefreshDataVo.class);
                    Log.d("data", appBeanData.toString());

                    RefreshData[] refreshDataArrays = ((RefreshDataVo) appBeanData).getData();
                    List<String> listOfKeys = new ArrayList<>();
                    for (int i = 0; i < refreshDataArrays.length; i++) {
                        Map<String, Values> refreshProductMap = new HashMap<>();
                        refreshProductMap = refreshDataArrays[i].getProductAttributes().getRefreshpricedata();
                        Set<Map.Entry<String, Values>> mapSet = refreshProductMap.entrySet();
                        for (Map.Entry<String, Values> mapEntry : mapSet) {

                            listOfKeys.add(mapEntry.getKey());
                            // Each map value is a single Values object, so this list always has
                            // one element.
                            List<Values> values = Arrays.asList(mapEntry.getValue());

                            for (int j = 0; j < values.size(); j++) {
                                Values v_1 = values.get(j);
                                String product_out_of_stock = v_1.getProductOutOfStock();
                                String selling_price = v_1.getSelling_price();
                                String mrp = v_1.getList_price();

                                if (items != null) {
                                    for (int k = 0; k < items.size(); k++) {
                                        // Every hit whose tid matches is updated, but nothing
                                        // changes unless the response carries a selling price.
                                        if (tid.equals(items.get(k).getSource().getTid())) {
                                            if (selling_price != null) {
                                                items.get(k).get_source().setSellingPrice(selling_price);
                                                if (product_out_of_stock != null) {
                                                    items.get(k).get_source().setProductOutOfStock(product_out_of_stock);
                                                }
                                                if (mrp != null) {
                                                    items.get(k).get_source().setMRP(mrp);
                                                }
                                                // The discount is derived only when an MRP came
                                                // back; without one, the selling price and stock are
                                                // stored but no rebind is requested.
                                                if (mrp != null) {
                                                    float oldPrice = Float.parseFloat(mrp);
                                                    float newPrice = Float.parseFloat(selling_price);
                                                    // Example: MRP "200" and selling "150" give
                                                    // (200-150)/200*100 = 25.0, stored as "25.0" and
                                                    // shown as "25% OFF". MRP "300" and selling "200"
                                                    // give about 33.33, shown as "33% OFF". MRP "0" with
                                                    // selling "0" gives 0/0, stored as "NaN", which
                                                    // hides the badge.
                                                    float discount = (oldPrice - newPrice) / oldPrice * 100;
                                                    items.get(k).get_source().setDiscount(String.valueOf(discount));
                                                    // Rebinds the clicked row by its bind position, not
                                                    // by index k; the payload argument is the items
                                                    // list.
                                                    notifyItemChanged(position,items);
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                if (appBeanData != null) {
                    Log.d(VolleyLog.TAG, "Register Response: " + response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner is hidden and the label is shown with whatever text it
                // last had.
                progressLayout.setVisibility(View.GONE);
                priceNotAvailableView.setVisibility(View.VISIBLE);
                String message = null;
                try {
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it matches
                    // this first branch; both branches give the same text.
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        message = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        message = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection seems to be slow.. Please wait..";
                    }
                    // Error types not listed leave message null, so no message is shown.
                    if (message != null) {
                        ViewUtils.showMessage(context, message);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        }) {

            @Override
            public byte[] getBody() {
                // The JSON array text is sent as the raw POST body in UTF-8.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers come from LanlaTraBaseAction.getDefaultHeaders for every attempt of this
                // request.
                Map<String, String> networkHeaders = LanlaTraBaseAction.getDefaultHeaders(context);
                return networkHeaders;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Errors without a network response, or with no response data, are returned
                // unchanged.
                if (volleyError.networkResponse != null) {
                    String errorResponseMsg = null;
                    if (volleyError.networkResponse.data != null) {
                        // For status 503 a long toast is shown on the main thread, and the
                        // original error still reaches the error listener.
                        if (volleyError.networkResponse.statusCode == 503) {
                            String errorMessage = "pricepoint.example is under maintainance";
                            ViewUtils.showLongToastOnMainThread(context, errorMessage);
                        } else {
                            // Other statuses are replaced by a plain VolleyError carrying the body
                            // text, decoded with the platform default charset. That error matches
                            // none of the listener's type checks, so no message is shown; for
                            // example, a 500 with a body only hides the spinner.
                            errorResponseMsg = new String(volleyError.networkResponse.data);
                            volleyError = new VolleyError(errorResponseMsg);
                        }
                    }
                }
                return volleyError;

            }
        };

        // Volley's DefaultRetryPolicy with a 15000 ms first timeout, up to 3 retries, and a
        // multiplier of 1.0 that adds the current timeout on each retry, so the waits are 15, 30,
        // 60 and 120 seconds.
        refreshPriceStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f));
        // Queue the request
        LanlaTraBaseAction.addToRequestQueue(refreshPriceStringRequest);

    }
}
