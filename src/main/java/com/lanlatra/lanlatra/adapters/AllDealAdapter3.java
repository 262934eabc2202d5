/*
 * Shows a list of deal hits as grid cards in a RecyclerView and sends taps to a product detail
 * screen, an external buy link, a wishlist call or a price disclaimer. Callers fill one static
 * list of hits through addHit or addHits and empty it with clearDeals. The RecyclerView then asks
 * getItemViewType, onCreateViewHolder and onBindViewHolder to turn each position into a card or a
 * loading row. Binding fills the card's text, images, badges, expiry overlay and countdown, and
 * sets new click listeners each time. Each card's countdown is stored on its view holder, so
 * binding that holder again can cancel the old one.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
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
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.CountdownTimerHolder;
import com.lanlatra.lanlatra.thdealappejavaclasses.DealCountdownTimer;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter uses two view types: ITEM for a deal card and LOADING for a progress row. Binding
 * reads and overwrites several fields (currentHit, currentHolder, nowText, remainingMillis), so
 * those fields always describe the most recent bind, not any single card.
 */
public class AllDealAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private Typeface iconTypeface;
    private SimpleDateFormat inputFormat;
    private SimpleDateFormat outputFormat;
    private final String avatarBaseUrl;
    private String nowText;
    private boolean loadingMore;
    public DealViewHolder currentHolder;
    /**
     * Static, so every adapter instance shares this one list. Each constructor call replaces it
     * with a new empty list, and the wishlist call receives this same list.
     */
    public static ArrayList<AllDealHits> deals;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private String selectedProductId;
    public AllDealHits currentHit;
    /**
     * Holds the last computed countdown length in milliseconds. It is kept between binds, so a
     * parse failure leaves the previous card's value in place.
     */
    private long remainingMillis = 0;
    /**
     * Static and rebuilt on every detail tap, so it always holds the arguments of the last detail
     * screen opened from any card.
     */
    public static Bundle detailArgs;

    /**
     * inputFormat may be null; binding then skips all date and countdown handling. The typeface is
     * loaded from the app assets once here and shared by every holder's icon text views.
     */
    public AllDealAdapter3(Context context1, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, androidx.fragment.app.FragmentManager supportFragment, Activity activity) {
        loadingMore = false;
        // the context field is still unset here
        avatarBaseUrl = ViewUtils.getLocalizedString(context1, R.string.AVATAR_IMAGE_BASE_URL);
        this.context = context1;
        this.fragmentManager = supportFragment;
        // Any hits added through an earlier adapter instance are dropped here, because the list is
        // static.
        AllDealAdapter3.deals = new ArrayList<>();
        this.inputFormat = inputFormat;
        // The typeface must be loaded before any holder is created, because the DealViewHolder
        // constructor applies it.
        iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontawesome-webfont.ttf");
        this.outputFormat = outputFormat;
        this.activity = activity;
    }

    /**
     * Only ITEM rows use this; it inflates the card layout without attaching it, as the
     * RecyclerView requires.
     */
    private RecyclerView.ViewHolder inflateCard(ViewGroup viewGroup, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.alldeal_grid_card, viewGroup, false);
        return new DealViewHolder(view);
    }

    /**
     * Uses the same drawable resource as both the image and its placeholder and turns off the
     * fade, so the icon appears at once.
     */
    private void loadImage(int resourceId, ImageView imageView) {
        RequestCreator requestCreator = Picasso.get().load(resourceId);
        requestCreator.noFade();
        requestCreator.placeholder(resourceId);
        requestCreator.into(imageView);
    }

    /**
     * Appends to the shared static list without notifying the RecyclerView, so the caller must
     * send a notify call before the new row is shown.
     */
    public void addHit(AllDealHits allDealHits) {
        deals.add(allDealHits);
    }

    /**
     * Adds each hit in order through addHit, so nothing is notified here either. An empty list
     * adds nothing.
     */
    public void addHits(ArrayList<AllDealHits> allDealHits) {
        for (AllDealHits hits : allDealHits) {
            addHit(hits);
        }
    }

    /**
     * Only sets the flag. The footer appears the next time the last position is laid out or
     * rebound.
     */
    public void enableLoadingFooter() {
        loadingMore = true;
    }

    /**
     * Unlike the add methods, this notifies the RecyclerView right away, so every row is dropped
     * from the screen.
     */
    public void clearDeals() {
        deals.clear();
        notifyDataSetChanged();
    }

    /**
     * Only clears the flag; a rebind of the last position shows it as a deal card again.
     */
    public void disableLoadingFooter() {
        loadingMore = false;
    }

    @Override
    public int getItemCount() {
        // Counts only deals. No extra slot is added for the loading row.
        return (AllDealAdapter3.deals == null) ? 0 : AllDealAdapter3.deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row takes the last deal's position while loadingMore is true. For example,
        // with 20 deals, position 19 is the loading row and positions 0 to 18 are cards.
        if (position == (AllDealAdapter3.deals.size() - 1) && loadingMore) {
            return LOADING; // when to load more data
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // LOADING rows get no binding; their progress view is static layout.
        if (getItemViewType(i) == ITEM) {
            // A new holder object is created on every bind. Its end countdown is also kept in the
            // view holder's countdown, so a later bind cancels it.
            CountdownTimerHolder countObject = new CountdownTimerHolder();
            // These public fields are overwritten on every bind, so after a scroll they point at
            // whichever card was bound last.
            currentHit = deals.get(i);
            currentHolder = (DealViewHolder) holder;
            // A null hit or a hit with no source leaves the recycled card showing its previous
            // content.
            if (currentHit != null && currentHit.get_source() != null) {
                try {
                    // These integer tags are replaced by the hit object further down, before
                    // either button can be tapped. The button listeners cast the tag to
                    // AllDealHits, so the later assignment must stay in place.
                    currentHolder.wishListButton.setTag(i);
                    currentHolder.compareButton.setTag(i);
                    currentHolder.titleView.setText(currentHit.get_source().getTitle());
                    // The old price is hidden when it equals the current price or is "0". For
                    // example, max "999" and current "799" show 999 struck through beside 799. The
                    // comparison is on the text, so "999" and "999.0" count as different.
                    if (currentHit.get_source().getMaxprice().equals(currentHit.get_source().getCurrentprice()) || currentHit.get_source().getMaxprice().equals("0")) {
                        currentHolder.currencyLayout.setVisibility(View.GONE);
                    } else {
                        currentHolder.currencyLayout.setVisibility(View.VISIBLE);
                        // The strike-through flag is OR-ed into the existing paint flags, so the
                        // other text settings are kept.
                        currentHolder.originalPriceView.setPaintFlags(currentHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        currentHolder.originalPriceView.setText(currentHit.get_source().getMaxprice());
                    }
                    currentHolder.currentPriceView.setText(currentHit.get_source().getCurrentprice());
                    // Loads the expired overlay icon on every bind. Whether it is shown is decided
                    // later by the date and is_expired checks.
                    loadImage(R.drawable.deal_expired_app_min, currentHolder.expiredIconView);
                    currentHolder.itemImageView.setVisibility(View.VISIBLE);
                    // A null or empty secondary tag hides the label; any other text is shown as it
                    // is.
                    if (currentHit.get_source().getSecondarytag() != null && !currentHit.get_source().getSecondarytag().equalsIgnoreCase("")) {
                        currentHolder.secondaryTagView.setVisibility(View.VISIBLE);
                        currentHolder.secondaryTagView.setText(currentHit.get_source().getSecondarytag());
                    } else {
                        currentHolder.secondaryTagView.setVisibility(View.GONE);
                    }
                    // The three detail-tap listeners read the product id from these tags. With a
                    // null id, the tags keep whatever a recycled holder last stored.
                    if (currentHit.get_source().getId() != null) {
                        currentHolder.itemImageView.setTag(currentHit.get_source().getId());
                        currentHolder.itemView.setTag(currentHit.get_source().getId());
                        currentHolder.imagesGrid.setTag(currentHit.get_source().getId());
                    }
                    if (currentHit != null && currentHit.get_source() != null) {
                        // The product-info listener reads the hit from this tag.
                        currentHolder.productInfoView.setTag(currentHit);
                    }
                    Drawable storeLogo;
                    // The store logo comes from the tag slug. It serves as the Picasso placeholder
                    // and as the fallback image when there is no URL.
                    if (currentHit.get_source().getTag_slug() != null) {
                        storeLogo = ViewUtils.getStoreLogo(currentHit.get_source().getTag_slug());
                    } else {
                        storeLogo = null;
                    }
                    // The small image URL is tried first, then the medium one. Each is trimmed
                    // before loading, and the store logo shows while Picasso loads.
                    if (currentHit.get_source().getImageurl_sm() != null && !currentHit.get_source().getImageurl_sm().isEmpty() && !currentHit.get_source().getImageurl_sm().equals("")) {
                        RequestCreator requestCreator = Picasso.get()
                                .load(currentHit.get_source()
                                        .getImageurl_sm()
                                        .trim());
                        requestCreator.noFade();
                        requestCreator.placeholder(storeLogo);
                        requestCreator.into(currentHolder.itemImageView);
                    } else {
                        if (currentHit.get_source().getImageurl_md() != null && !currentHit.get_source().getImageurl_md().isEmpty() && !currentHit.get_source().getImageurl_md().equals("")) {
                            RequestCreator requestCreator = Picasso.get()
                                    .load(currentHit.get_source()
                                            .getImageurl_md()
                                            .trim());
                            requestCreator.noFade();
                            requestCreator.placeholder(storeLogo);
                            requestCreator.into(currentHolder.itemImageView);
                        } else {
                            // With no usable URL, the logo is set directly. If there is no logo
                            // either, the recycled image stays.
                            if (storeLogo != null && !storeLogo.equals("")) {
                                currentHolder.itemImageView.setImageDrawable(storeLogo);
                            }
                        }
                    }

                    // An empty badge text shows the discount instead, e.g. discount 25 gives "25%
                    // OFF". A null badge text changes neither discountBadge nor badgeView, so they keep whatever the
                    // recycled holder last showed.
                    if (currentHit.get_source().getBadgetext() != null) {
                        if (currentHit.get_source().getBadgetext().equals("")) {
                            currentHolder.discountBadge.setVisibility(View.VISIBLE);
                            String discountPercentage = currentHit.get_source().getDiscount() + "% OFF";
                            currentHolder.discountBadge.setText(discountPercentage);
                            currentHolder.badgeView.setVisibility(View.GONE);
                        } else {
                            currentHolder.discountBadge.setVisibility(View.GONE);
                            currentHolder.badgeView.setVisibility(View.VISIBLE);
                            currentHolder.badgeView.setText(currentHit.get_source().getBadgetext());
                        }
                    }
                    // This branch does not itself set heartLayout's visibility, so showing it
                    // again after a hidden bind depends on setRatingStars.
                    if (currentHit.get_source().getVotes_discussion() != null) {
                        ViewUtils.setRatingStars(context, currentHit.get_source().getVotes_discussion(), currentHolder.heartLayout, iconTypeface);
                    } else {
                        currentHolder.heartLayout.setVisibility(View.GONE);
                    }
                    currentHit.get_source().getRefreshdate();
                    // With no inputFormat, all date handling is skipped and expiredIconView and hoursView keep their
                    // previous state.
                    if (inputFormat != null) {
                        // The current time is written with inputFormat, so it can be parsed back
                        // with the same format at the countdown steps. It is recomputed on every
                        // bind.
                        nowText = inputFormat.format(new Date());
                        String validfrom = currentHit.get_source().getValidfrom();
                        String validto = currentHit.get_source().getValidto();
                        String outputFormattedDate = null;
                        // A null or empty end date skips this whole block and leaves
                        // outputFormattedDate null, which also changes the path the start-date
                        // block takes.
                        if (validto != null && !validto.isEmpty()) {
                            try {
                                Date mDate = inputFormat.parse(validto);
                                // On a parse failure the error is logged and outputFormattedDate
                                // stays null, so none of the end-date display below runs.
                                outputFormattedDate = outputFormat.format(mDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (outputFormattedDate != null && !outputFormattedDate.isEmpty()) {
                                if (nowText != null && !nowText.isEmpty()) {
                                    // A past date shows the expired overlay and clears itemImageView's
                                    // background. A future date hides the overlay. An equal string
                                    // leaves the overlay unchanged.
                                    if (outputFormattedDate.compareTo(nowText) < 0) {
                                        currentHolder.itemImageView.setBackgroundColor(Color.parseColor("#00000000"));
                                        currentHolder.expiredIconView.setVisibility(View.VISIBLE);
                                    } else if (nowText.compareTo(outputFormattedDate) < 0) {
                                        currentHolder.expiredIconView.setVisibility(View.GONE);
                                    }
                                    if (outputFormattedDate != null) {
                                        // counts down to the end of the deal
                                        if (nowText.compareTo(outputFormattedDate) < 0) {
                                            try {
                                                Date mDate1 = inputFormat.parse(outputFormattedDate);
                                                Date mDate2 = inputFormat.parse(nowText);
                                                // Both strings are parsed with inputFormat and
                                                // subtracted. For example, an end of 18:00 and a now
                                                // of 16:30 on the same day give 5,400,000 ms.
                                                remainingMillis = mDate1.getTime() - mDate2.getTime();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            currentHolder.hoursView.setVisibility(View.VISIBLE);
                                            // Without this cancel, the timer left from the card's
                                            // previous bind would keep writing into the same
                                            // hoursView alongside the new one.
                                            if (currentHolder.countdown != null) {
                                                currentHolder.countdown.cancel();
                                            }
                                            // restart builds the timer on countObject, passing
                                            // true for an end countdown. The holder keeps a
                                            // reference to that timer before it starts, so the
                                            // next bind can cancel it.
                                            countObject.restart(remainingMillis, 60000, currentHolder.hoursView, true, context);
                                            currentHolder.countdown = countObject.timer;
                                            countObject.timer.start();
                                        }
                                    } else {
                                        // A start time that has already passed hides hoursView. An
                                        // equal string leaves it as it was.
                                        if (nowText.compareTo(validfrom) >= 0) {
                                            if (validfrom.compareTo(nowText) < 0) {
                                                currentHolder.hoursView.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // counts down to the start of the deal
                                            try {
                                                Date mDate1 = inputFormat.parse(validfrom);
                                                Date mDate2 = inputFormat.parse(nowText);
                                                // Time left until the deal starts. For example, a
                                                // start of 09:00 and a now of 08:15 give 2,700,000
                                                // ms.
                                                remainingMillis = mDate1.getTime() - mDate2.getTime();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            currentHolder.hoursView.setVisibility(View.VISIBLE);
                                            // The start and end countdowns are both kept on the
                                            // holder, so a rebind cancels the old one.
                                            if (currentHolder.countdown != null) {
                                                currentHolder.countdown.cancel();
                                            }
                                            // The false flag marks a start countdown. This timer
                                            // is built directly rather than through countObject,
                                            // but it is still stored on the holder.
                                            currentHolder.countdown = new DealCountdownTimer(remainingMillis, 60000, currentHolder.hoursView, false, context);
                                            currentHolder.countdown.start();
                                        }
                                    }
                                } else {
                                    currentHolder.expiredIconView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // This block repeats the validto logic for validfrom. It runs second, so
                        // when both dates are present, its expiredIconView and hoursView changes are the ones left in
                        // place.
                        if (validfrom != null && !validfrom.isEmpty()) {
                            String outputFormattedDate1 = null;
                            try {
                                Date mDate = inputFormat.parse(validfrom);
                                outputFormattedDate1 = outputFormat.format(mDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (outputFormattedDate1 != null && !outputFormattedDate1.isEmpty()) {
                                if (nowText != null && !nowText.isEmpty()) {
                                    // A start date earlier than now shows the expired overlay and
                                    // clears the image background, in the same way as the end-date
                                    // block.
                                    if (outputFormattedDate1.compareTo(nowText) < 0) {
                                        currentHolder.itemImageView.setBackgroundColor(Color.parseColor("#00000000"));
                                        currentHolder.expiredIconView.setVisibility(View.VISIBLE);
                                    } else if (nowText.compareTo(outputFormattedDate1) < 0) {
                                        currentHolder.expiredIconView.setVisibility(View.GONE);
                                    }
                                    // This still checks outputFormattedDate from the end-date
                                    // block. When the end date parsed and lies ahead, the end
                                    // countdown is cancelled and restarted here. Only when there
                                    // was no parsed end date does the start-date comparison below
                                    // run.
                                    if (outputFormattedDate != null) {
                                        if (nowText.compareTo(outputFormattedDate) < 0) {
                                            try {
                                                Date mDate1 = inputFormat.parse(outputFormattedDate);
                                                Date mDate2 = inputFormat.parse(nowText);
                                                remainingMillis = mDate1.getTime() - mDate2.getTime();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            currentHolder.hoursView.setVisibility(View.VISIBLE);
                                            if (currentHolder.countdown != null) {
                                                currentHolder.countdown.cancel();
                                            }
                                            // Reuses the same countObject as the end-date block,
                                            // so its timer is rebuilt and becomes the holder's
                                            // only countdown.
                                            countObject.restart(remainingMillis, 60000, currentHolder.hoursView, true, context);
                                            currentHolder.countdown = countObject.timer;
                                            countObject.timer.start();
                                        }
                                    } else {
                                        // With no end date, a start that has already passed hides
                                        // the countdown and a future start counts down to it.
                                        if (nowText.compareTo(validfrom) >= 0) {
                                            if (validfrom.compareTo(nowText) < 0) {
                                                currentHolder.hoursView.setVisibility(View.GONE);
                                            }
                                        } else {
                                            try {
                                                Date mDate1 = inputFormat.parse(validfrom);
                                                Date mDate2 = inputFormat.parse(nowText);
                                                remainingMillis = mDate1.getTime() - mDate2.getTime();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            currentHolder.hoursView.setVisibility(View.VISIBLE);
                                            if (currentHolder.countdown != null) {
                                                currentHolder.countdown.cancel();
                                            }
                                            // Replaces any countdown set earlier in this bind,
                                            // because the earlier one was cancelled just above.
                                            currentHolder.countdown = new DealCountdownTimer(remainingMillis, 60000, currentHolder.hoursView, false, context);
                                            currentHolder.countdown.start();
                                        }
                                    }
                                } else {
                                    currentHolder.expiredIconView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Without a start date the overlay is hidden here, though the
                            // is_expired check below decides the final state.
                            currentHolder.expiredIconView.setVisibility(View.GONE);
                        }
                    }
                    // This runs after both date blocks and sets expiredIconView's visibility in both branches,
                    // so the expired overlay ends up following is_expired whatever the dates
                    // decided. contains("1") matches any value with a 1 in it, such as "1" or
                    // "10". A null value counts as not expired.
                    if (currentHit.get_source().getIs_expired() != null && currentHit.get_source().getIs_expired().contains("1")) {
                        currentHolder.expiredIconView.setVisibility(View.VISIBLE);
                        // Disabling buyLayout stops its click listener from firing on taps, so an
                        // expired deal cannot open the buy link. The label changes to the expired
                        // text in white.
                        currentHolder.buyLayout.setEnabled(false);
                        currentHolder.dealLinkView.setTextColor(Color.parseColor("#FFFFFF"));
                        currentHolder.dealLinkView.setText(ViewUtils.getStringForLocale(context, R.string.deal_expired));
                    } else {
                        currentHolder.expiredIconView.setVisibility(View.GONE);
                        // Re-enabling is needed because a recycled holder may have been disabled
                        // by an expired deal.
                        currentHolder.buyLayout.setEnabled(true);
                        currentHolder.dealLinkView.setTextColor(Color.parseColor("#1e5e00"));
                        currentHolder.dealLinkView.setText(ViewUtils.getStringForLocale(context, R.string.get_deal_caps));
                    }

                    // Passes the same store logo drawable that was resolved above for the main
                    // image, together with the merchant's image path and name.
                    ViewUtils.loadStoreImage(
                            currentHolder.vendorNameView,
                            currentHolder.vendorIconView,
                            currentHit.get_source().getImagepath(),
                            currentHit.get_source().getMerchantname(),
                            storeLogo
                    );
                    // The avatar URL joins the base URL read in the constructor with the hit's
                    // avatar path.
                    ViewUtils.loadCircleImage(
                            currentHolder.vendorInitialsView,
                            currentHolder.vendorAvatarView,
                            avatarBaseUrl + currentHit.get_source().getAvatar_path(),
                            currentHit.get_source().getUsername()
                    );
                    // A null username leaves the text a recycled holder last showed.
                    if (currentHit.get_source().getUsername() != null) {
                        currentHolder.startUserView.setText(currentHit.get_source().getUsername());
                    }
                    if (currentHit.get_source().getStart_time() != null) {
                        // The ".000Z" suffix becomes an explicit offset before the relative time
                        // is worked out. For example, "T10:00:00.000Z" becomes "T10:00:00+00:00".
                        // A null start time clears the field.
                        String timeAgo = ViewUtils.timeAgo(currentHit.get_source().getStart_time().replace(".000Z", "+00:00"));
                        currentHolder.startTimeView.setText(timeAgo);
                    } else {
                        currentHolder.startTimeView.setText("");
                    }
                    // These replace the integer tags set at the top of the bind. The wishlist and
                    // compare listeners in the holder read the hit from them.
                    currentHolder.wishListButton.setTag(currentHit);
                    currentHolder.compareButton.setTag(currentHit);

                    // A new listener is attached on every bind. It reads the product id from the
                    // view tag when tapped, so it opens the id set above and not one captured now.
                    currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedProductId = (String) view.getTag();
                            detailArgs = new Bundle();
                            detailArgs.putBoolean("detailFromAllDeal", true);
                            detailArgs.putString("productID", selectedProductId);
                            Fragment detailFragment = new ProductDetailFragment();
                            detailFragment.setArguments(detailArgs);
                            // Replaces whatever fragment is in frameContainer with the detail
                            // screen under a fixed tag, using slide animations.
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, detailFragment, "productDetailNativeFragment");
                            fragmentTransaction.commit();
                        }
                    });
                    // Same navigation as the card tap, driven by the product id tag on the image
                    // view.
                    currentHolder.itemImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedProductId = (String) view.getTag();
                            detailArgs = new Bundle();
                            detailArgs.putBoolean("detailFromAllDeal", true);
                            detailArgs.putString("productID", selectedProductId);
                            Fragment detailFragment = new ProductDetailFragment();
                            detailFragment.setArguments(detailArgs);
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, detailFragment, "productDetailNativeFragment");
                            fragmentTransaction.commit();
                        }
                    });
                    // Same navigation again, reading the id tag on the images grid.
                    currentHolder.imagesGrid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedProductId = (String) view.getTag();
                            detailArgs = new Bundle();
                            detailArgs.putBoolean("detailFromAllDeal", true);
                            detailArgs.putString("productID", selectedProductId);
                            Fragment detailFragment = new ProductDetailFragment();
                            detailFragment.setArguments(detailArgs);
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, detailFragment, "productDetailNativeFragment");
                            fragmentTransaction.commit();
                        }
                    });
                    // Uses the bind-time position i, captured by the listener, rather than the
                    // holder's current adapter position, and looks the hit up in the shared list
                    // when tapped.
                    currentHolder.buyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refreshes the shared static token before the buy URL is built and
                            // opened.
                            LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                            // The buy URL joins the deal URL, the store parameter for the merchant
                            // and a shared suffix string.
                            String buyNowURL = deals.get(i).get_source().getUrl() + ViewUtils.storeParam(deals.get(i).get_source().getMerchantname()) + LanlaTraBaseAction.emptyString;
                            String tag_name = deals.get(i).get_source().getTag_name();
                            String cat_name = deals.get(i).get_source().getCat_name();
                            // The analytics label uses the category name when present, otherwise
                            // the tag name. For example, category "Mobiles" logs
                            // "MobilesBUY_NOW_TAP".
                            if (cat_name != null && !cat_name.equalsIgnoreCase("")) {
                                ViewUtils.logSelectEvent("5", "All_Deal_Buy_Now_Tapped", cat_name + "BUY_NOW_TAP");
                            } else {
                                ViewUtils.logSelectEvent("5", "All_Deal_Buy_Now_Tapped", tag_name + "BUY_NOW_TAP");
                            }
                            // The tag slug is passed along with the URL when the link is opened.
                            ViewUtils.openUrl(activity, buyNowURL, deals.get(i).get_source().getTag_slug());
                        }
                    });
                    // replaced by the listener set right after
                    currentHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String storeName = (String) view.getTag();
                            if (storeName != null) {
                                int resourceType = 4;
                                int redirectionType = 3;
                                ViewUtils.showPriceDisclaimer(context, view, resourceType, redirectionType, storeName, "");
                            }
                        }
                    });
                    // Reads the hit stored in the productInfoView tag during bind. A missing
                    // merchant name leaves the store name empty and skips the refresh date.
                    currentHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String refreshedDate = "";
                            AllDealHits allDealHits = (AllDealHits) view.getTag();
                            String storeName = "";
                            if (allDealHits != null && allDealHits.get_source() != null && allDealHits.get_source().getMerchantname() != null) {
                                storeName = allDealHits.get_source().getMerchantname();
                                refreshedDate = allDealHits.get_source().getRefreshdate();
                            }
                            // A null or empty refresh date falls back to the deal's start time,
                            // and each is formatted before the disclaimer is shown.
                            if (refreshedDate != null && !refreshedDate.isEmpty()) {
                                refreshedDate = ViewUtils.formatDateIst(refreshedDate);
                            } else {
                                refreshedDate = ViewUtils.formatDateIst(allDealHits.get_source().getStart_time());
                            }
                            // storeName starts as "" and is only replaced by a non-null merchant
                            // name, so this check always passes and the disclaimer always opens.
                            if (storeName != null) {
                                int resourceType = 4;
                                int redirectionType = 3;
                                ViewUtils.showPriceDisclaimer(context, view, resourceType, redirectionType, storeName, refreshedDate);
                            }
                        }
                    });
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only the ITEM and LOADING types are handled. Any other type value returns null.
        RecyclerView.ViewHolder viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        switch (i) {
            case ITEM:
                viewHolder = inflateCard(viewGroup, inflater);
                break;
            case LOADING:
                // The progress row holder has no fields; the layout alone shows the spinner.
                View progressView = inflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;
        }
        return viewHolder;
    }

    /**
     * An inner, non-static class, so its listeners can reach the adapter's context, typeface,
     * fragment manager and deal list.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout imagesGrid;
        public TextView titleView;
        public ImageView itemImageView;
        public TextView secondaryTagView;
        public TextView currentPriceView;
        public TextView originalPriceView;
        public RelativeLayout buyLayout;
        public TextView badgeView;
        public TextView vendorNameView;
        public RelativeLayout imageContainer;
        public ImageView vendorIconView;
        public TextView startTimeView;
        public CircleImageView vendorAvatarView;
        public TextView dealLinkView;
        public ImageView expiredIconView;
        private ProgressBar progressBar;
        public TextView vendorInitialsView;
        public TextView wishListButton;
        public TextView compareButton;
        /**
         * The timer currently writing to hoursView. Binding cancels it before assigning a new one.
         */
        public DealCountdownTimer countdown;
        public TextView hoursView;
        public TextView discountBadge;
        public TextView startUserView;
        public RelativeLayout currencyLayout;
        public LinearLayout heartLayout;
        public TextView productInfoView;

        /**
         * Looks up every card view once per holder; binding only changes their content and
         * visibility.
         */
        public DealViewHolder(View itemView) {
            super(itemView);
            LinearLayout listLayout = itemView.findViewById(R.id.list_layout);
            hoursView = itemView.findViewById(R.id.tv_hours);
            titleView = itemView.findViewById(R.id.itemTitle);
            final LinearLayout priceLayout = itemView.findViewById(R.id.layout_price);
            discountBadge = itemView.findViewById(R.id.badge_tv_dis);
            originalPriceView = itemView.findViewById(R.id.cPrice);
            currentPriceView = itemView.findViewById(R.id.sPrice);
            dealLinkView = itemView.findViewById(R.id.tvgetdeal);
            vendorNameView = itemView.findViewById(R.id.vendor_title);
            badgeView = itemView.findViewById(R.id.badge_tv);
            vendorAvatarView = itemView.findViewById(R.id.circleView);
            // The avatar starts hidden. Binding passes it to the circle-image loader, which may
            // show it.
            vendorAvatarView.setVisibility(View.GONE);
            itemImageView = itemView.findViewById(R.id.itemImage);
            imageContainer = itemView.findViewById(R.id.relative_img);
            vendorInitialsView = itemView.findViewById(R.id.circle_username);
            // itemImageView starts hidden and is made visible on every bind.
            itemImageView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            vendorIconView = itemView.findViewById(R.id.iv_vendor_icon);
            buyLayout = itemView.findViewById(com.lanlatra.lanlatra.R.id.ll_buy);
            imagesGrid = itemView.findViewById(R.id.rl_imagesGrid);
            expiredIconView = itemView.findViewById(R.id.iv_deal_expired);
            secondaryTagView = itemView.findViewById(R.id.tvSecTag);
            productInfoView = itemView.findViewById(R.id.txt_product_info);
            // The icon typeface is applied here to the info, wishlist and compare text views, so
            // their text draws as icon glyphs.
            productInfoView.setTypeface(iconTypeface);
            heartLayout = itemView.findViewById(R.id.ll_Heart);
            startTimeView = itemView.findViewById(R.id.txt_startUserTime);
            startUserView = itemView.findViewById(R.id.txt_startUser);
            final TextView tvcPriceRupee = itemView.findViewById(com.lanlatra.lanlatra.R.id.tvcPriceRupee);
            currencyLayout = itemView.findViewById(R.id.rl_currLayout);
            wishListButton = itemView.findViewById(R.id.tv_wishList);
            wishListButton.setTypeface(iconTypeface);
            compareButton = itemView.findViewById(R.id.tv_add_to_compare);
            compareButton.setTypeface(iconTypeface);
            // This progress bar is the wishlist spinner inside the card, not the loading-footer
            // row.
            progressBar = itemView.findViewById(R.id.progressBar);
            // The listener is set once per holder and reads the current hit from the button tag at
            // tap time, so the recycled holder always acts on the hit it was last bound to.
            wishListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is no longer bound to a row, for example during
                    // removal. The tap is ignored then.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        JSONObject dataParams = new JSONObject();
                        AllDealHits allDealHits = (AllDealHits) view.getTag();
                        try {
                            // The request carries the product id, the current price as the old
                            // price and the title, with fixed values for the list name and alert
                            // flag.
                            dataParams.put("tid", allDealHits.get_source().getId());
                            dataParams.put("OldPrice", allDealHits.get_source().getCurrentprice());
                            dataParams.put("title", allDealHits.get_source().getTitle());
                            dataParams.put("WishListName", "general");
                            dataParams.put("UserInput", "");
                            dataParams.put("Alertproduct", "Yes");
                            dataParams.put("Id", "");
                            dataParams.put("Store", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner replaces both buttons while the request runs. addToWishList
                        // receives these views, the position, the adapter and the deal list so
                        // that it can update them afterwards.
                        progressBar.setVisibility(View.VISIBLE);
                        wishListButton.setVisibility(View.GONE);
                        compareButton.setVisibility(View.GONE);
                        ViewUtils.addToWishList(context, dataParams, position, progressBar, wishListButton, compareButton, outerAdapter(), deals, null, null);
                    }
                }
            });
            compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with the wishlist button, taps on an unbound holder are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        AllDealHits allDealHits = (AllDealHits) view.getTag();
                        // The dialog receives the title, product id and current price as
                        // old_price.
                        Bundle compareBundle = new Bundle();
                        compareBundle.putString("title", allDealHits.get_source().getTitle());
                        compareBundle.putString("tid", allDealHits.get_source().getId());
                        compareBundle.putString("old_price", allDealHits.get_source().getCurrentprice());
                        ViewUtils.showAddToWishListDialog(fragmentManager, compareBundle);
                    }
                }
            });
        }

        /**
         * Inside the anonymous listeners, this refers to the listener, so the enclosing adapter is
         * returned through this method.
         */
        final AllDealAdapter3 outerAdapter() {
            return AllDealAdapter3.this;
        }
    }


    /**
     * Holds the loading row inflated for the LOADING type; it is never bound.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }


}
