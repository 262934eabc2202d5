/*
 * Shows deal search results as grid cards in a RecyclerView and routes taps to the product detail
 * screen, the merchant page, wish-list actions and a price disclaimer. Callers fill the list with
 * addDeal or addDeals and must notify the adapter themselves, because only clearDeals notifies;
 * showLoading turns the last position into a progress row. onBindViewHolder copies each deal's
 * fields into a DealViewHolder and stores the deal or its id as view tags. The click listeners
 * read those tags back when tapped, so the same listener works for any recycled row. Taps that
 * open the detail screen also change static fields on LanlaTraBaseAction, PriceDropsFragment and
 * PriceDropFragment, then replace the fragment in frameContainer.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.pricedrops.PriceDropsFragment;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DealListAdapter extends RecyclerView.Adapter {
    /**
     * Each adapter instance has its own list, which the constructor starts empty.
     */
    public ArrayList<AllDealHits> deals;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Read only by getItemViewType. Changing it does not notify, so a row's type changes only when
     * that row is bound again or the adapter is notified.
     */
    private boolean loading = false;
    /**
     * Read once from a string resource; each avatar URL is this prefix followed by the deal's
     * avatar path.
     */
    private final String avatarBaseUrl;
    /**
     * Shared across binds and overwritten by every onBindViewHolder call, so after scrolling they
     * refer to the last row bound, not to any particular row.
     */
    public AllDealHits currentDeal;
    public DealViewHolder currentHolder;
    /**
     * Passed to the detail screen under the "fromnewSearchSuggesion" key on every detail tap.
     */
    private boolean fromSearchSuggestion;
    /**
     * Icon font shared by the info, wish-list, compare and vote views so their text renders as
     * glyphs.
     */
    private Typeface iconTypeface;

    /**
     * Reads the avatar prefix and the icon font once per adapter; every bind and every holder then
     * reuses them.
     */
    public DealListAdapter(Context context, FragmentManager fragmentManager, boolean fromSearchSuggestion) {
        this.avatarBaseUrl = ViewUtils.getStringResource(context, R.string.AVATAR_IMAGE_BASE_URL);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.deals = new ArrayList<>();
        this.fromSearchSuggestion = fromSearchSuggestion;
        this.iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    /**
     * Appends without notifying, so the RecyclerView shows the new item only after the caller
     * calls a notify method.
     */
    public void addDeal(AllDealHits allDealHits) {
        this.deals.add(allDealHits);
    }

    /**
     * Adds each deal in order through addDeal, with the same rule about notifying. allDeals must
     * not be null, because the for-each loop would throw on it.
     */
    public void addDeals(ArrayList<AllDealHits> allDeals) {
        for (AllDealHits dealsTemp : allDeals) {
            addDeal(dealsTemp);
        }
    }

    /**
     * Only sets the flag; getItemViewType reads it the next time rows are bound.
     */
    public void showLoading() {
        loading = true;
    }

    /**
     * Unlike the add methods, this notifies straight away so the RecyclerView drops every row.
     */
    public void clearDeals() {
        this.deals.clear();
        notifyDataSetChanged();
    }

    public void hideLoading() {
        loading = false;
    }

    /**
     * A null list counts as zero rows. The progress row adds nothing to the count, because it
     * reuses the last position.
     */
    @Override
    public int getItemCount() {
        return deals == null ? 0 : deals.size();
    }

    /**
     * Returns 1 (progress) only for the last position while loading is on, and 0 otherwise. For
     * example, with 10 deals and loading on, position 9 becomes a progress row and deal 9 is not
     * bound.
     */
    @Override
    public int getItemViewType(int position) {
        return position == deals.size() - 1 && loading ? 1 : 0;
    }

    /**
     * Type 0 gets a deal card and type 1 the progress layout; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = createGridViewHolder(parent, inflater);
                break;
            case 1:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(view);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder createGridViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.search_grid_card, parent, false);
        return new DealViewHolder(view);
    }

    /**
     * Loads a drawable bundled with the app through Picasso, resized to 250 by 250 and
     * center-cropped, with the same drawable as its placeholder.
     */
    private void loadDrawableImage(int drawableRes, ImageView imageView) {
        RequestCreator requestCreator = Picasso.get().load(drawableRes);
        requestCreator.resize(250, 250);
        requestCreator.centerCrop();
        requestCreator.placeholder(drawableRes);
        requestCreator.into(imageView);
    }


    /**
     * Holds the progress layout only; onBindViewHolder binds nothing into it.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Looks up every card view once per holder. The wish-list and compare listeners are set here
     * rather than on each bind and take the row's deal from the view tag set in onBindViewHolder.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, badgeDiscountView, priceView, salePriceView, vendorTitleView, badgeView, productInfoView, dealTypeTagView;
        public RelativeLayout imageContainer, imagesGridLayout, buyNowLayout;
        public LinearLayout heartLayout;
        public CircleImageView avatarView;
        public ImageView imageView, expiredIconView, vendorIconView;
        public TextView userNameView;
        public TextView startUserView, startUserTimeView;
        public TextView rupeeView;
        public TextView wishListView, compareView;
        public TextView secondaryTagView;
        public ProgressBar progressBar;

        public DealViewHolder(View itemView) {
            super(itemView);

            LinearLayout smallCardLayout = itemView.findViewById(R.id.list_layout);
            TextView hoursTextView = itemView.findViewById(R.id.tv_hours);
            titleView = itemView.findViewById(R.id.itemTitle);
            LinearLayout priceLayout = itemView.findViewById(R.id.layout_price);
            badgeDiscountView = itemView.findViewById(R.id.badge_tv_dis);
            priceView = itemView.findViewById(R.id.cPrice);
            salePriceView = itemView.findViewById(R.id.sPrice);
            vendorTitleView = itemView.findViewById(R.id.vendor_title);
            badgeView = itemView.findViewById(R.id.badge_tv);

            avatarView = itemView.findViewById(R.id.circleView);
            // The avatar starts hidden; at bind time ViewUtils.loadUserAvatar receives it together
            // with the name view.
            avatarView.setVisibility(View.GONE);

            imageView = itemView.findViewById(R.id.itemImage);
            imageContainer = itemView.findViewById(R.id.relative_img);
            userNameView = itemView.findViewById(R.id.circle_username);

            // The product image starts hidden while its container is visible; onBindViewHolder
            // makes the image visible on every bind.
            imageView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            vendorIconView = itemView.findViewById(R.id.iv_vendor_icon);
            buyNowLayout = itemView.findViewById(R.id.ll_buy);
            imagesGridLayout = itemView.findViewById(R.id.rl_imagesGrid);
            expiredIconView = itemView.findViewById(R.id.iv_deal_expired);
            secondaryTagView = itemView.findViewById(R.id.tvSecTag);
            productInfoView = itemView.findViewById(R.id.txt_product_info);
            // The adapter constructor has already loaded iconTypeface before any holder is
            // created, so it can be applied here.
            productInfoView.setTypeface(iconTypeface);
            dealTypeTagView = itemView.findViewById(R.id.tvDealTypeTag);
            heartLayout = itemView.findViewById(R.id.ll_Heart);
            startUserView = itemView.findViewById(R.id.txt_startUser);
            startUserTimeView = itemView.findViewById(R.id.txt_startUserTime);
            rupeeView = itemView.findViewById(R.id.tvcPriceRupee);
            wishListView = itemView.findViewById(R.id.tv_wishList);
            compareView = itemView.findViewById(R.id.tv_add_to_compare);
            wishListView.setTypeface(iconTypeface);
            compareView.setTypeface(iconTypeface);

            progressBar = itemView.findViewById(R.id.progressBar);
            wishListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to a row, for example after
                    // removal, so the tap does nothing.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        JSONObject jsonParams = new JSONObject();
                        // The deal comes from the tag set in onBindViewHolder, so the request
                        // describes the row that was tapped.
                        AllDealHits dealsTemp = (AllDealHits) v.getTag();
                        // A JSONException is only printed, and the request still goes out with
                        // whatever keys were already put.
                        try {
                            jsonParams.put("tid", dealsTemp.get_source().getId());
                            jsonParams.put("OldPrice", dealsTemp.get_source().getCurrentprice());
                            jsonParams.put("title", dealsTemp.get_source().getTitle());
                            jsonParams.put("WishListName", "general");
                            jsonParams.put("UserInput", "");
                            jsonParams.put("Alertproduct", "Yes");
                            jsonParams.put("Id", "");
                            jsonParams.put("Store", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner takes the place of both buttons while the request runs.
                        // ViewUtils.addToWishList receives these views, the row position, this
                        // adapter and its list.
                        progressBar.setVisibility(View.VISIBLE);
                        wishListView.setVisibility(View.GONE);
                        compareView.setVisibility(View.GONE);

                        ViewUtils.addToWishList(context, jsonParams, position, progressBar, wishListView, compareView, DealListAdapter.this, DealListAdapter.this.deals, null, null);
                    }
                }
            });
            compareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Instead of sending a request, the compare button opens the
                        // add-to-wish-list dialog with the deal's title, its id and its current
                        // price as old_price.
                        final AllDealHits dealTemp = (AllDealHits) v.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", dealTemp.get_source().getTitle());
                        bundle.putString("tid", dealTemp.get_source().getId());
                        bundle.putString("old_price", dealTemp.get_source().getCurrentprice());
                        ViewUtils.showAddToWishListDialog(fragmentManager, bundle);
                    }
                }

            });
        }
    }


    /**
     * Binds deal rows only; a progress row from getItemViewType skips all of this.
     */
    @SuppressWarnings("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == 0) {

            currentDeal = deals.get(position);
            currentHolder = (DealViewHolder) viewHolder;
            // A null deal or source binds nothing and sets no listeners on this pass.
            if (null != currentDeal && currentDeal.get_source() != null) {

                //Title
                currentHolder.titleView.setText(currentDeal.get_source().getTitle());

                //Price handling: strike through the original price when it differs
                if (currentDeal.get_source().getMaxprice().equals(currentDeal.get_source().getCurrentprice()) || currentDeal.get_source().getMaxprice().equals("0")) {
                    // The prices are compared as text, so a maximum equal to the current price, or
                    // a maximum of "0", hides the old price and its rupee sign.
                    currentHolder.priceView.setVisibility(View.GONE);
                    currentHolder.rupeeView.setVisibility(View.GONE);
                } else {
                    currentHolder.rupeeView.setVisibility(View.VISIBLE);
                    currentHolder.priceView.setVisibility(View.VISIBLE);
                    // OR adds the strike-through and keeps the view's other paint flags. For
                    // example, a maximum of "999" with a current price of "499" shows 999 struck
                    // through beside 499.
                    currentHolder.priceView.setPaintFlags(currentHolder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    currentHolder.priceView.setText(currentDeal.get_source().getMaxprice());
                }
                currentHolder.salePriceView.setText(currentDeal.get_source().getCurrentprice());

                //Expired handling
                loadDrawableImage(R.drawable.deal_expired_app_min, currentHolder.expiredIconView);
                // The expired icon is loaded on every bind but shown only when is_expired contains
                // "1", further down.
                currentHolder.imageView.setVisibility(View.VISIBLE);

                //Hottest Deal
                if (currentDeal.get_source().getIs_hotdeal().equals("1")) {
                    // A hot deal wins over a featured one when both are "1". Every deal gets one
                    // of the three tags, so the tag view is always visible.
                    currentHolder.dealTypeTagView.setVisibility(View.VISIBLE);
                    currentHolder.dealTypeTagView.setBackground(context.getResources().getDrawable(R.drawable.textview_rounded_red_bg));
                    currentHolder.dealTypeTagView.setText("Super Deal");
                } else if (currentDeal.get_source().getIs_featured().equals("1")) {
                    currentHolder.dealTypeTagView.setVisibility(View.VISIBLE);
                    currentHolder.dealTypeTagView.setBackground(context.getResources().getDrawable(R.drawable.txt_rounded_orange_bg));
                    currentHolder.dealTypeTagView.setText("Value For Money");
                } else {
                    currentHolder.dealTypeTagView.setVisibility(View.VISIBLE);
                    currentHolder.dealTypeTagView.setBackground(context.getResources().getDrawable(R.drawable.txt_pink_background));
                    currentHolder.dealTypeTagView.setText("Deal");

                }
                // The ids go on three views because the card, image and grid listeners each read
                // the product id from the tag of the view that was tapped. With a null id these
                // tags are left unset.
                if (currentDeal.get_source().getId() != null) {
                    currentHolder.imageView.setTag(currentDeal.get_source().getId());
                    currentHolder.imagesGridLayout.setTag(currentDeal.get_source().getId());
                    currentHolder.itemView.setTag(currentDeal.get_source().getId());
                }
                // Set on every bind so the disclaimer always reads this row's deal.
                currentHolder.productInfoView.setTag(currentDeal);

                // The category placeholder, which stays null when the deal has no tag slug.
                Drawable placeholderTag = null;
                if (currentDeal.get_source().getTag_slug() != null) {
                    placeholderTag = ViewUtils.getCategoryPlaceholder(currentDeal.get_source().getTag_slug());
                }

                // Tries the small image first, then the medium one, skipping null or empty URLs;
                // when both are missing the placeholder is set directly. noFade stops Picasso's
                // fade-in, so recycled cards change images without animation.
                if (currentDeal.get_source().getImageurl_sm() != null && !(currentDeal.get_source().getImageurl_sm().isEmpty())) {
                    RequestCreator requestCreator = Picasso.get().load(currentDeal.get_source().getImageurl_sm().trim());
                    requestCreator.resize(250, 250);
                    requestCreator.centerCrop();
                    requestCreator.placeholder(placeholderTag);
                    requestCreator.noFade();
                    requestCreator.into(currentHolder.imageView);
                } else if (currentDeal.get_source().getImageurl_md() != null && !(currentDeal.get_source().getImageurl_md().isEmpty())) {
                    RequestCreator requestCreator = Picasso.get().load(currentDeal.get_source().getImageurl_md().trim());
                    requestCreator.resize(250, 250);
                    requestCreator.centerCrop();
                    requestCreator.placeholder(placeholderTag);
                    requestCreator.noFade();
                    requestCreator.into(currentHolder.imageView);
                } else {
                    currentHolder.imageView.setImageDrawable(placeholderTag);
                }

                String userName = currentDeal.get_source().getUsername();
                if (userName != null) {
                    currentHolder.startUserView.setText(userName);
                }

                // ".000Z" is replaced by "+00:00" before formatting, so a time such as
                // "10:15:00.000Z" reaches formatStartTime as "10:15:00+00:00". A null start time
                // clears the text.
                if (currentDeal.get_source().getStart_time() != null) {
                    String startTime = currentDeal.get_source().getStart_time();
                    startTime = startTime.replace(".000Z", "+00:00");
                    startTime = ViewUtils.formatStartTime(startTime);
                    currentHolder.startUserTimeView.setText(startTime);
                } else {
                    currentHolder.startUserTimeView.setText("");
                }

                // An empty badge text shows the discount badge instead, so a discount of "40"
                // gives "40% OFF"; any other badge text replaces it.
                if (currentDeal.get_source().getBadgetext().equals("")) {
                    currentHolder.badgeDiscountView.setVisibility(View.VISIBLE);
                    String discountTxt = currentDeal.get_source().getDiscount() + "% OFF";
                    currentHolder.badgeDiscountView.setText(discountTxt);
                    currentHolder.badgeView.setVisibility(View.GONE);
                } else {
                    currentHolder.badgeDiscountView.setVisibility(View.GONE);
                    currentHolder.badgeView.setVisibility(View.VISIBLE);
                    currentHolder.badgeView.setText(currentDeal.get_source().getBadgetext());
                }

                // The secondary tag is shown only when it is neither null nor empty.
                if (currentDeal.get_source().getSecondarytag() != null && !(currentDeal.get_source().getSecondarytag().equalsIgnoreCase(""))) {
                    currentHolder.secondaryTagView.setVisibility(View.VISIBLE);
                    currentHolder.secondaryTagView.setText(currentDeal.get_source().getSecondarytag());
                } else {
                    currentHolder.secondaryTagView.setVisibility(View.GONE);
                }

                // A non-empty imagepath shows the vendor icon. Otherwise the merchant name is
                // shown as text, and an empty name clears the text.
                if (currentDeal.get_source().getImagepath() != null && !(currentDeal.get_source().getImagepath().equals(""))) {
                    if (!(currentDeal.get_source().getImagepath().isEmpty())) {
                        currentHolder.vendorIconView.setVisibility(View.VISIBLE);
                        currentHolder.vendorTitleView.setVisibility(View.GONE);

                        RequestCreator requestCreator = Picasso.get().load(currentDeal.get_source().getImagepath());
                        requestCreator.resize(250, 250);
                        requestCreator.centerCrop();
                        requestCreator.placeholder(placeholderTag);
                        requestCreator.into(currentHolder.vendorIconView);
                    }

                } else {
                    currentHolder.vendorIconView.setVisibility(View.GONE);
                    currentHolder.vendorTitleView.setVisibility(View.VISIBLE);
                    if (currentDeal.get_source().getMerchantname() != null && !(currentDeal.get_source().getMerchantname().equals(""))) {
                        currentHolder.vendorTitleView.setText(currentDeal.get_source().getMerchantname());
                    } else {
                        currentHolder.vendorTitleView.setText("");
                    }
                }
                // The avatar URL is the prefix read in the constructor joined with the deal's
                // avatar path; the user name is passed as well.
                ViewUtils.loadUserAvatar(currentHolder.userNameView, currentHolder.avatarView, avatarBaseUrl + currentDeal.get_source().getAvatar_path(), currentDeal.get_source().getUsername());

                //Expired deal handling
                if (currentDeal.get_source().getIs_expired() != null && currentDeal.get_source().getIs_expired().contains("1")) {
                    currentHolder.expiredIconView.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.expiredIconView.setVisibility(View.GONE);
                }
                // When votes are null or "0", heartLayout is hidden.
                if (currentDeal.get_source().getVotes_discussion() != null && !(currentDeal.get_source().getVotes_discussion().equalsIgnoreCase("0"))) {
                    currentHolder.heartLayout.setVisibility(View.VISIBLE);
                    ViewUtils.showVotes(context, currentDeal.get_source().getVotes_discussion(), currentHolder.heartLayout, iconTypeface);
                } else {
                    currentHolder.heartLayout.setVisibility(View.GONE);
                }

                // These tags feed the wish-list and compare listeners made in the holder
                // constructor, which cast them to AllDealHits.
                currentHolder.compareView.setTag(currentDeal);
                currentHolder.wishListView.setTag(currentDeal);

                // card click listener
                currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    // A card tap reads the product id from the card's tag. Before the replace, it
                    // marks the detail screen open, shows the search view, its layout and the
                    // toolbar, and hides the bottom navigation.
                    @Override
                    public void onClick(View view) {
                        String productId = (String) view.getTag();
                        Bundle productDetailBundle = new Bundle();
                        productDetailBundle.putBoolean("detailFromHeaderSearchDeal", true);
                        productDetailBundle.putString("productID", productId);
                        productDetailBundle.putBoolean("fromnewSearchSuggesion", fromSearchSuggestion);
                        LanlaTraBaseAction.detailScreenOpened = Boolean.TRUE;
                        LanlaTraBaseAction.searchView.setVisibility(View.VISIBLE);
                        LanlaTraBaseAction.searchViewLayout.setVisibility(View.VISIBLE);
                        LanlaTraBaseAction.searchView.clearFocus();
                        LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                        LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);

                        // Both price-drop fields are static, so resetting them here is seen across
                        // the whole app.
                        PriceDropsFragment.isDataLoaded = Boolean.FALSE;
                        PriceDropFragment.reloadPending = false;

                        Fragment detailFragmentAdd = new ProductDetailFragment();
                        detailFragmentAdd.setArguments(productDetailBundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        // replace swaps the list screen out of frameContainer for the detail
                        // fragment, using the right-enter and left-out animations.
                        transaction.replace(R.id.frameContainer, detailFragmentAdd, "productDetailNativeFragment");
                        transaction.commit();

                    }
                });
                // image click listener
                currentHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    // An image tap does the same as a card tap, except that it leaves the
                    // visibility of the search view and its layout unchanged.
                    @Override
                    public void onClick(View view) {

                        String productId = (String) view.getTag();
                        Bundle productDetailBundle = new Bundle();
                        productDetailBundle.putBoolean("detailFromHeaderSearchDeal", true);
                        productDetailBundle.putString("productID", productId);
                        productDetailBundle.putBoolean("fromnewSearchSuggesion", fromSearchSuggestion);

                        LanlaTraBaseAction.detailScreenOpened = Boolean.TRUE;
                        LanlaTraBaseAction.searchView.clearFocus();
                        LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                        LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);

                        PriceDropsFragment.isDataLoaded = Boolean.FALSE;
                        PriceDropFragment.reloadPending = false;

                        Fragment detailFragmentAdd = new ProductDetailFragment();
                        detailFragmentAdd.setArguments(productDetailBundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, detailFragmentAdd, "productDetailNativeFragment");
                        transaction.commit();


                    }
                });
                currentHolder.imagesGridLayout.setOnClickListener(new View.OnClickListener() {
                    // A grid tap also opens the detail screen, but it neither sets
                    // detailScreenOpened nor changes the search view's visibility.
                    @Override
                    public void onClick(View view) {

                        String productId = (String) view.getTag();
                        Bundle productDetailBundle = new Bundle();
                        productDetailBundle.putBoolean("detailFromHeaderSearchDeal", true);
                        productDetailBundle.putBoolean("fromnewSearchSuggesion", fromSearchSuggestion);
                        productDetailBundle.putString("productID", productId);
                        LanlaTraBaseAction.searchView.clearFocus();
                        LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                        LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);

                        PriceDropsFragment.isDataLoaded = Boolean.FALSE;
                        PriceDropFragment.reloadPending = false;


                        Fragment detailFragmentAdd = new ProductDetailFragment();
                        detailFragmentAdd.setArguments(productDetailBundle);

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, detailFragmentAdd, "productDetailNativeFragment");
                        transaction.commit();

                    }
                });

                currentHolder.buyNowLayout.setOnClickListener(new View.OnClickListener() {

                    // Reads the deal again by the position captured at bind time, because the
                    // shared currentDeal field holds whichever row was bound last.
                    public void onClick(View view) {

                        currentDeal = deals.get(position);
                        // Stores a fresh network token in the static secureToken, then builds the
                        // merchant URL from the deal URL followed by ViewUtils.storeParam for the
                        // merchant name.
                        LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                        String product_url = currentDeal.get_source().getUrl() + ViewUtils.storeParam(currentDeal.get_source().getMerchantname()) + LanlaTraBaseAction.emptyString;
                        String category = currentDeal.get_source().getCat_name();
                        // Builds the event label: tag name "Mobiles" with category "Phones" logs
                        // "Mobiles_Phones_BUY_NOW_TAP", and with no category it logs
                        // "Mobiles_BUY_NOW_TAP".
                        if (category != null && !category.equalsIgnoreCase("")) {
                            String category_item = currentDeal.get_source().getTag_name() + "_" + category + "_BUY_NOW_TAP";
                            ViewUtils.logSelectEvent("9", "Search_ForLatest_Deal_Buy_Now_Tapped", category_item);
                        } else {
                            String tag_slug = currentDeal.get_source().getTag_name() + "_BUY_NOW_TAP";
                            ViewUtils.logSelectEvent("9", "Search_ForLatest_Deal_Buy_Now_Tapped", tag_slug);
                        }

                        // The deal's tag slug is passed to ViewUtils.openUrl along with the URL.
                        ViewUtils.openUrl(context, product_url, currentDeal.get_source().getTag_slug());
                    }
                });

                currentHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The merchant name and refresh date are read only when the deal, its
                        // source and the merchant name are all present; otherwise both stay empty.
                        AllDealHits dealsTemp = (AllDealHits) view.getTag();

                        String merchantName = "";
                        String refreshDate = "";
                        if (dealsTemp != null && dealsTemp.get_source() != null && dealsTemp.get_source().getMerchantname() != null) {
                            merchantName = dealsTemp.get_source().getMerchantname();
                            refreshDate = dealsTemp.get_source().getRefreshdate();
                        }
                        // A null or empty refresh date falls back to the deal's start time.
                        // Whichever is used is formatted by ViewUtils.formatDateIst before the
                        // disclaimer is shown.
                        if (refreshDate == null || refreshDate.isEmpty()) {
                            refreshDate = ViewUtils.formatDateIst(dealsTemp.get_source().getStart_time());
                        } else {
                            refreshDate = ViewUtils.formatDateIst(refreshDate);
                        }

                        if (merchantName != null) {
                            ViewUtils.showPriceDisclaimer(context, view, 4, 3, merchantName, refreshDate);
                        }
                    }
                });
            }
        }
    }
}
