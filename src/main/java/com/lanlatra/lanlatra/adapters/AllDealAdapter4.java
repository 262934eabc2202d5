/*
 * Binds a list of deal hits into RecyclerView grid cards, with a progress row standing in for the
 * last position while the loading flag is set. Callers fill the list through addDeal/addDeals or
 * empty it with clearDeals, and toggle showLoading/hideLoading. onCreateViewHolder picks the card
 * or progress layout from getItemViewType, then onBindViewHolder fills each card with prices,
 * tags, votes, countdown timers derived from the deal's valid-from and valid-to strings, Picasso
 * images and click handlers. Taps on the card, image or grid open a product detail fragment by the
 * id kept in the view's tag, and the holder's wish-list and compare buttons read the deal kept in
 * their tags. Countdown timers live on each holder and are cancelled when the row detaches or is
 * bound again.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.DealCountdownTimer;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************** Deals Grid View Adapter *******************************************/

public class AllDealAdapter4 extends RecyclerView.Adapter {

    /**
     * Context used for string resources, the ViewUtils helpers and the countdown timers created
     * during binding.
     */
    private Context context;
    /**
     * Parses the deal's date strings and formats the current time; when it is null,
     * onBindViewHolder skips every date and countdown step.
     */
    private SimpleDateFormat inputFormat;
    /**
     * Icon font loaded once from assets, applied to the info, wish-list and compare text views and
     * passed to the rating stars.
     */
    private Typeface iconFont;
    /**
     * Turns parsed end and start dates into the strings that are compared against now during
     * binding.
     */
    private SimpleDateFormat outputFormat;
    /**
     * avatarBaseUrl is prefixed to each deal's avatar path; productId is overwritten by every
     * detail click with the tapped view's tag.
     */
    private String avatarBaseUrl, productId;
    /**
     * Runs the transaction that swaps in the product detail fragment and is handed to the
     * wish-list dialog.
     */
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * Each adapter has its own list (the home grid and the Just In tab show different requests).
     */
    public ArrayList<AllDealHits> deals;
    /**
     * currentDeal and holder are rewritten by every onBindViewHolder call, so outside a bind they
     * refer to whichever row was bound last.
     */
    public AllDealHits currentDeal;
    public DealViewHolder holder;
    /**
     * The current time as formatted by inputFormat, refreshed at the start of each bind's date
     * handling.
     */
    private String now;
    /**
     * When true, the last index in deals is reported as view type 1 and gets the progress layout
     * instead of a deal card.
     */
    private boolean loading = false;
    /**
     * Milliseconds handed to the next countdown timer; being a field, it keeps an earlier bind's
     * value when a later parse fails.
     */
    private long remainingMillis = 0;

    /**
     * Takes the formats used to read and to display deal dates; the list starts empty, and the
     * icon font and avatar base URL are resolved once here.
     */
    public AllDealAdapter4(Context context, SimpleDateFormat dateFormat, SimpleDateFormat displayFormat, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        deals = new ArrayList<>();
        inputFormat = dateFormat;
        iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        outputFormat = displayFormat;
        inflater = LayoutInflater.from(context);
        avatarBaseUrl = ViewUtils.getStringResource(this.context, R.string.AVATAR_IMAGE_BASE_URL);
    }

    /**
     * Appends without notifying observers, so a notify call is needed before RecyclerView shows
     * the new row.
     */
    public void addDeal(AllDealHits deal) {
        deals.add(deal);
    }

    /**
     * Appends each deal in order through addDeal, keeping duplicates and notifying nothing; the
     * parameter shadows the deals field.
     */
    public void addDeals(ArrayList<AllDealHits> deals) {
        for (AllDealHits deal : deals) {
            addDeal(deal);
        }
    }

    /**
     * Only sets the flag read by getItemViewType; no item is added, so the last deal's position
     * becomes the progress row.
     */
    public void showLoading() {
        loading = true;
    }

    /**
     * Empties the list and notifies RecyclerView so every row is dropped at once.
     */
    public void clearDeals() {
        deals.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the flag so the last position is treated as a deal card again.
     */
    public void hideLoading() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Null-checked because deals is a public field that callers can replace.
        return (deals == null) ? 0 : deals.size();
    }

    /** A row that leaves the list stops its countdown; the next bind starts a new one. */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof DealViewHolder && ((DealViewHolder) holder).countdownTimer != null) ((DealViewHolder) holder).countdownTimer.cancel();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 deals and loading set, position 9 is type 1 and positions 0 to 8 are
        // type 0; with loading clear every position is type 0.
        return (position == deals.size() - 1 && loading) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows (type 1) carry no data, so only type 0 rows are filled in below.
        int viewType = getItemViewType(position);
        if (viewType == 0){
            currentDeal = deals.get(position);
            this.holder = (DealViewHolder) holder;
            // Keeps this holder out of the recycled pool, so its views and countdown timer stay
            // with this row instead of being reused for another position.
            this.holder.setIsRecyclable(false);
            // Both currency labels are reset from the locale-aware string on every bind.
            this.holder.rupeeLabel.setText(ViewUtils.getStringForLocale(context,R.string.Rs));
            this.holder.originalPriceRupee.setText(ViewUtils.getStringForLocale(context,R.string.Rs));

            if (currentDeal != null && currentDeal.get_source() != null) {
                this.holder.titleText.setText(currentDeal.get_source().getTitle());
                // Prices are compared as strings: the original price shows only when maxprice
                // differs from currentprice and isn't "0". Example: max "999" and current "499"
                // shows 999 struck through beside 499, while equal strings or a max of "0" hide
                // both original-price views.
                if (!((currentDeal.get_source().getMaxprice()).equals(currentDeal.get_source().getCurrentprice())) && !(currentDeal.get_source().getMaxprice()).equals("0")) {
                    this.holder.originalPriceRupee.setVisibility(View.VISIBLE);
                    this.holder.originalPrice.setVisibility(View.VISIBLE);
                    // OR-ing in the strike-through flag keeps the view's other paint flags.
                    this.holder.originalPrice.setPaintFlags(this.holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    this.holder.originalPrice.setText(currentDeal.get_source().getMaxprice());
                }
                else {
                    this.holder.originalPrice.setVisibility(View.GONE);
                    this.holder.originalPriceRupee.setVisibility(View.GONE);
                }
                this.holder.sellingPrice.setText(currentDeal.get_source().getCurrentprice());
                this.holder.itemImage.setVisibility(View.VISIBLE);

                // The info icon gets the whole deal as its tag, which its click handler casts back
                // to read the merchant and dates.
                if (currentDeal != null && currentDeal.get_source() != null && currentDeal.get_source().getTag_slug() != null)
                    this.holder.productInfo.setTag(currentDeal);

                // The three detail click targets read this id from their tags and ignore taps
                // while the tag is null.
                if (currentDeal.get_source().getId() != null) {
                    this.holder.itemImage.setTag(currentDeal.get_source().getId());
                    this.holder.itemView.setTag(currentDeal.get_source().getId());
                    this.holder.imagesGrid.setTag(currentDeal.get_source().getId());
                }

                // The secondary tag is shown only for non-null, non-empty text.
                if ((currentDeal.get_source().getSecondarytag() != null) && !currentDeal.get_source().getSecondarytag().equalsIgnoreCase("")) {
                    this.holder.secondaryTag.setVisibility(View.VISIBLE);
                    this.holder.secondaryTag.setText(currentDeal.get_source().getSecondarytag());
                }
                else this.holder.secondaryTag.setVisibility(View.GONE);

                // Stars are drawn from the vote count unless it is null or the string "0", in
                // which case the heart layout is hidden.
                if ((currentDeal.get_source().getVotes_discussion() != null) && !currentDeal.get_source().getVotes_discussion().equals("0"))
                    ViewUtils.setRatingStars(context, currentDeal.get_source().getVotes_discussion(), this.holder.heartLayout, iconFont);
                else this.holder.heartLayout.setVisibility(View.GONE);

                if (inputFormat != null){
                    // now and the deal dates are ordered with String.compareTo below, which
                    // compares character by character and matches time order only when both
                    // strings share a fixed-width, most-significant-first layout.
                    now = inputFormat.format(new Date());
                    /**************************** Set Expired Time Of The Deal *****************************/
                    String strExpiredFrom = null;
                    String strExpiredTo = null;
                    String startTime = currentDeal.get_source().getValidfrom();
                    String endTime = currentDeal.get_source().getValidto();
                    // The end date is parsed with inputFormat and rewritten with outputFormat; a
                    // parse failure is printed and leaves strExpiredTo null, which skips the
                    // end-date block.
                    if ((endTime != null) && !endTime.isEmpty()) {
                        try {
                            Date date = inputFormat.parse(endTime);
                            strExpiredTo = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (strExpiredTo != null && !strExpiredTo.isEmpty()) {
                        if ((now != null) && !now.isEmpty()) {
                            // An end before now shows the icon and sets a transparent image
                            // background, an end after now hides the icon, and an equal string
                            // leaves both as they were.
                            if (strExpiredTo.compareTo(now) < 0) {
                                this.holder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
                                this.holder.expiredIcon.setVisibility(View.VISIBLE);
                            } else if (now.compareTo(strExpiredTo) < 0) {
                                this.holder.expiredIcon.setVisibility(View.GONE);
                            }
                            if (strExpiredTo != null) {
                                // For an end still ahead, the formatted end string is parsed back
                                // with inputFormat and now is subtracted. Example: an end 90
                                // minutes after now gives 5,400,000 ms.
                                if (now.compareTo(strExpiredTo) < 0) {
                                    Date date1 = null;
                                    Date date2 = null;
                                    try {
                                        date1 = inputFormat.parse(strExpiredTo);
                                        date2 = inputFormat.parse(now);
                                        long diff = date1.getTime() - date2.getTime();
                                        remainingMillis = diff;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    this.holder.hoursLeft.setVisibility(View.VISIBLE);
                                    // HRS works out to 60,000 ms, the tick interval passed to the
                                    // timer.
                                    long MIN = 1000, HRS = 60 * MIN;
                                    // Any earlier timer on this holder is cancelled first so two
                                    // timers never write to hoursLeft.
                                    if (this.holder.countdownTimer != null) this.holder.countdownTimer.cancel();
                                    // The end-date countdown passes true; the start-date paths
                                    // pass false.
                                    this.holder.countdownTimer = new DealCountdownTimer(remainingMillis, HRS, this.holder.hoursLeft, true, context);
                                    this.holder.countdownTimer.start();
                                }
                            } else if (strExpiredTo == null) {
                                if ((now.compareTo(startTime) >= 0)) {
                                    if (startTime.compareTo(now) < 0)
                                        this.holder.hoursLeft.setVisibility(View.GONE);
                                } else {
                                    Date startDate = null;
                                    Date nowDate = null;
                                    try {
                                        startDate = inputFormat.parse(startTime);
                                        nowDate = inputFormat.parse(now);
                                        long diff = startDate.getTime() - nowDate.getTime();
                                        remainingMillis = diff;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    this.holder.hoursLeft.setVisibility(View.VISIBLE);
                                    long MIN = 1000, HRS = 60 * MIN;
                                    if (this.holder.countdownTimer != null) this.holder.countdownTimer.cancel();
                                    this.holder.countdownTimer = new DealCountdownTimer(remainingMillis, HRS, this.holder.hoursLeft, false, context);
                                    this.holder.countdownTimer.start();
                                }
                            }
                        } else {
                            this.holder.expiredIcon.setVisibility(View.GONE);
                        }
                    }
                    // The start date goes through the same steps, so when both dates are present
                    // this block's icon and countdown are applied after the end-date block's.
                    if (startTime != null && !startTime.isEmpty()) {
                        try {
                            Date date = inputFormat.parse(startTime);
                            strExpiredFrom = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (strExpiredFrom != null && !strExpiredFrom.isEmpty()) {
                            if ((now != null) && !now.isEmpty()) {
                                if (strExpiredFrom.compareTo(now) < 0) {
                                    this.holder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
                                    this.holder.expiredIcon.setVisibility(View.VISIBLE);
                                } else if ((now.compareTo(strExpiredFrom) < 0))
                                    this.holder.expiredIcon.setVisibility(View.GONE);
                                // A usable end date still drives the countdown here, replacing the
                                // timer the end-date block started.
                                if (strExpiredTo != null) {
                                    if (now.compareTo(strExpiredTo) < 0) {
                                        Date date1 = null;
                                        Date date2 = null;
                                        try {
                                            date1 = inputFormat.parse(strExpiredTo);
                                            date2 = inputFormat.parse(now);
                                            long diff = date1.getTime() - date2.getTime();
                                            remainingMillis = diff;
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        this.holder.hoursLeft.setVisibility(View.VISIBLE);
                                        long MIN = 1000, HRS = 60 * MIN;
                                        if (this.holder.countdownTimer != null) this.holder.countdownTimer.cancel();
                                        this.holder.countdownTimer = new DealCountdownTimer(remainingMillis, HRS, this.holder.hoursLeft, true, context);
                                        this.holder.countdownTimer.start();
                                    }
                                } else if (strExpiredTo == null) {
                                    // With no usable end date, a start before now hides hoursLeft,
                                    // while a start still ahead is counted down to.
                                    if ((now.compareTo(startTime) >= 0)) {
                                        if (startTime.compareTo(now) < 0) {
                                            this.holder.hoursLeft.setVisibility(View.GONE);
                                        }
                                    } else {
                                        Date startDate = null;
                                        Date nowDate = null;
                                        try {
                                            startDate = inputFormat.parse(startTime);
                                            nowDate = inputFormat.parse(now);
                                            // Example: a start 30 minutes after now gives
                                            // 1,800,000 ms for the timer.
                                            long diff = startDate.getTime() - nowDate.getTime();
                                            remainingMillis = diff;
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        this.holder.hoursLeft.setVisibility(View.VISIBLE);
                                        long MIN = 1000, HRS = 60 * MIN;
                                        if (this.holder.countdownTimer != null) this.holder.countdownTimer.cancel();
                                        // false marks a countdown to the start rather than to the
                                        // end.
                                        this.holder.countdownTimer = new DealCountdownTimer(remainingMillis, HRS, this.holder.hoursLeft, false, context);
                                        this.holder.countdownTimer.start();
                                    }
                                }
                            } else {
                                this.holder.expiredIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // With no start time the icon is hidden here; the is_expired check below
                        // still decides its final state.
                        this.holder.expiredIcon.setVisibility(View.GONE);
                    }
                }

                // This runs after both date blocks and always sets expiredIcon, so is_expired
                // decides the icon's final state. Any value containing "1" counts as expired, and a
                // null value as not expired.
                if (currentDeal.get_source().getIs_expired() != null && currentDeal.get_source().getIs_expired().contains("1")) {
                    this.holder.expiredIcon.setVisibility(View.VISIBLE);
                } else {
                    this.holder.expiredIcon.setVisibility(View.GONE);
                }
                String startUser = currentDeal.get_source().getUsername();
                // A null username leaves whatever text the view already had.
                if (startUser != null) this.holder.startUser.setText(startUser);

                if (currentDeal.get_source().getStart_time() != null) {
                    // A trailing .000Z becomes +00:00 before timeAgo reads it; times with other
                    // millisecond values pass unchanged.
                    String strStartTime = currentDeal.get_source().getStart_time().replace(".000Z", "+00:00");
                    this.holder.startTime.setText(ViewUtils.timeAgo(strStartTime));
                }
                else this.holder.startTime.setText("");

                // The store logo chosen from tag_slug serves as the image placeholder and as the
                // fallback when the deal has no image URL; it stays null without a slug.
                Drawable placeholderDrawable = null;
                if((currentDeal.get_source().getTag_slug() != null) ) {
                    placeholderDrawable = ViewUtils.getStoreLogo(currentDeal.get_source().getTag_slug());
                }
                // The small image URL is preferred and the medium one used only when the small is
                // null or empty; either is trimmed and loaded at 300 by 300, centre-cropped,
                // without fade.
                if ((currentDeal.get_source().getImageurl_sm() != null) && !(currentDeal.get_source().getImageurl_sm()).isEmpty()) {
                    RequestCreator requestCreator = Picasso.get().load(currentDeal.get_source().getImageurl_sm().trim());
                    requestCreator.noFade();
                    requestCreator.resize(300, 300);
                    requestCreator.centerCrop();
                    requestCreator.placeholder(placeholderDrawable);
                    requestCreator.into(this.holder.itemImage);
                } else if ((currentDeal.get_source().getImageurl_md() != null) && !(currentDeal.get_source().getImageurl_md()).isEmpty()) {
                    RequestCreator requestCreator = Picasso.get().load(currentDeal.get_source().getImageurl_md().trim());
                    requestCreator.noFade();
                    requestCreator.resize(300, 300);
                    requestCreator.centerCrop();
                    requestCreator.placeholder(placeholderDrawable);
                    requestCreator.into(this.holder.itemImage);
                } else {
                    this.holder.itemImage.setImageDrawable(placeholderDrawable);
                }
                // An empty badge text shows the computed discount instead, e.g. discount "25"
                // gives "25% OFF"; a non-empty one is shown as is with the discount badge hidden;
                // a null badge text leaves both views untouched.
                if (currentDeal.get_source().getBadgetext() != null) {
                    if (currentDeal.get_source().getBadgetext().equals("")) {
                        this.holder.discountBadge.setVisibility(View.VISIBLE);
                        String strDiscount = currentDeal.get_source().getDiscount() + "% OFF";
                        this.holder.discountBadge.setText(strDiscount);
                        this.holder.badgeText.setVisibility(View.GONE);
                    } else {
                        this.holder.discountBadge.setVisibility(View.GONE);
                        this.holder.badgeText.setText(currentDeal.get_source().getBadgetext());
                    }
                }
                // The vendor name and icon are set through ViewUtils, and a non-empty image path
                // is then also loaded straight into the icon at 300 by 300.
                ViewUtils.loadStoreImage(this.holder.vendorName, this.holder.vendorIcon, currentDeal.get_source().getImagepath(), currentDeal.get_source().getMerchantname(), placeholderDrawable);
                if ((currentDeal.get_source().getImagepath() != null) && !(currentDeal.get_source().getImagepath()).isEmpty()) {
                    RequestCreator requestCreator = Picasso.get().load(currentDeal.get_source().getImagepath());
                    requestCreator.resize(300, 300);
                    requestCreator.centerCrop();
                    requestCreator.into(this.holder.vendorIcon);
                }
                // The avatar URL is the base URL from resources joined with the deal's path.
                ViewUtils.loadCircleImage(this.holder.usernameText, this.holder.avatarImage, avatarBaseUrl + currentDeal.get_source().getAvatar_path(), currentDeal.get_source().getUsername());
                // The holder's wish-list and compare handlers read the deal from these tags.
                this.holder.wishListButton.setTag(currentDeal);
                this.holder.addToCompareButton.setTag(currentDeal);
                // Listeners are reattached on every bind and read the id from the tapped view's
                // tag rather than capturing currentDeal, which later binds overwrite.
                this.holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() == null) return;
                        // Builds the detail arguments and replaces the frame container with a new
                        // detail fragment, animated and tagged productDetailNativeFragment.
                        productId = view.getTag().toString();
                        Bundle dbundle = new Bundle();
                        dbundle.putBoolean("detailFromHome", true);
                        dbundle.putString("productID", productId);
                        dbundle.putBoolean("loadForFirst", true);
                        Fragment fragment = new ProductDetailFragment();
                        fragment.setArguments(dbundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, fragment, "productDetailNativeFragment");
                        transaction.commit();
                    }
                });
                // Same detail navigation as the card click, for taps on the item image.
                this.holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() == null) return;
                        productId = view.getTag().toString();
                        Bundle dbundle = new Bundle();
                        dbundle.putBoolean("detailFromHome", true);
                        dbundle.putString("productID", productId);
                        dbundle.putBoolean("loadForFirst", true);
                        Fragment fragment = new ProductDetailFragment();
                        fragment.setArguments(dbundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, fragment, "productDetailNativeFragment");
                        transaction.commit();
                    }
                });
                // Same detail navigation again, for taps on the images grid.
                this.holder.imagesGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() == null) return;
                        productId = view.getTag().toString();
                        Bundle dbundle = new Bundle();
                        dbundle.putBoolean("detailFromHome", true);
                        dbundle.putString("productID", productId);
                        dbundle.putBoolean("loadForFirst", true);
                        Fragment fragment = new ProductDetailFragment();
                        fragment.setArguments(dbundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                        transaction.replace(R.id.frameContainer, fragment, "productDetailNativeFragment");
                        transaction.commit();
                    }
                });
                this.holder.productInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the deal, set only when tag_slug was non-null; without it
                        // store and refreshDate stay empty.
                        AllDealHits deal = (AllDealHits) view.getTag();
                        String store = "";
                        String refreshDate = "";
                        String formattedDate;
                        if (deal != null && deal.get_source() != null && deal.get_source().getMerchantname() != null) {
                            store = deal.get_source().getMerchantname();
                            refreshDate = deal.get_source().getRefreshdate();
                        }
                        // The refresh date is preferred; without one the deal's start_time is
                        // formatted instead, and with no deal the date is empty.
                        if (refreshDate != null && !refreshDate.isEmpty()) {
                            formattedDate = ViewUtils.formatDateIst(refreshDate);
                        } else {
                            formattedDate = (deal != null && deal.get_source() != null) ? ViewUtils.formatDateIst(deal.get_source().getStart_time()) : "";
                        }
                        if (store != null)
                            ViewUtils.showPriceDisclaimer(context, view, 4, 3, store, formattedDate);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates the deal card and 1 the progress row; any other type returns null.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.alldeal_grid_card, parent, false);
                holder = new DealViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new ProgressViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Looks up one card's views once, sets their starting visibility and icon font, and owns the
     * row's countdown timer and its wish-list and compare click handlers.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {

        public TextView discountBadge, originalPrice, sellingPrice, rupeeLabel, originalPriceRupee, vendorName, badgeText, hoursLeft, startTime, startUser, usernameText, productInfo;
        public TextView secondaryTag;
        public TextView wishListButton, addToCompareButton;
        public ImageView vendorIcon, expiredIcon, itemImage;
        public CircleImageView avatarImage;
        public RelativeLayout imageContainer, imagesGrid;
        public ProgressBar progressBar;
        public LinearLayout heartLayout;
        public TextView titleText;
        public DealCountdownTimer countdownTimer;

        public DealViewHolder(View view) {
            super(view);
            rupeeLabel = view.findViewById(R.id.imgRupees);
            LinearLayout listItemView = view.findViewById(R.id.list_layout);
            hoursLeft = view.findViewById(R.id.tv_hours);
            titleText = view.findViewById(R.id.itemTitle);
            LinearLayout dealInfoLayout = view.findViewById(R.id.layout_price);
            discountBadge = view.findViewById(R.id.badge_tv_dis);
            originalPrice = view.findViewById(R.id.cPrice);
            sellingPrice = view.findViewById(R.id.sPrice);
            vendorName = view.findViewById(R.id.vendor_title);
            badgeText = view.findViewById(R.id.badge_tv);
            TextView getDealTextView = view.findViewById(R.id.tvgetdeal);
            avatarImage = view.findViewById(R.id.circleView);
            // The avatar and item image start hidden; onBindViewHolder makes the item image
            // visible for deals with source data.
            avatarImage.setVisibility(View.GONE);
            itemImage = view.findViewById(R.id.itemImage);
            imageContainer = view.findViewById(R.id.relative_img);
            usernameText = view.findViewById(R.id.circle_username);
            itemImage.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            vendorIcon = view.findViewById(R.id.iv_vendor_icon);
            RelativeLayout buyButtonContainer = view.findViewById(R.id.ll_buy);
            imagesGrid = view.findViewById(R.id.rl_imagesGrid);
            expiredIcon = view.findViewById(R.id.iv_deal_expired);
            secondaryTag = view.findViewById(R.id.tvSecTag);
            productInfo = view.findViewById(R.id.txt_product_info);
            productInfo.setTypeface(iconFont);
            heartLayout = view.findViewById(R.id.ll_Heart);
            startTime = view.findViewById(R.id.txt_startUserTime);
            startUser = view.findViewById(R.id.txt_startUser);
            originalPriceRupee = view.findViewById(R.id.tvcPriceRupee);
            wishListButton = view.findViewById(R.id.tv_wishList);
            wishListButton.setTypeface(iconFont);
            RelativeLayout wishListButtonContainer = view.findViewById(R.id.rl_wishlist);
            progressBar = view.findViewById(R.id.progressBar);
            addToCompareButton = view.findViewById(R.id.tv_add_to_compare);
            addToCompareButton.setTypeface(iconFont);
            wishListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is no longer tied to an adapter item, so the tap
                    // is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        JSONObject jsonObj = new JSONObject();
                        // The deal comes from the tag set during binding; a JSONException is
                        // printed and the request goes ahead with the fields put so far.
                        AllDealHits deal = (AllDealHits) view.getTag();
                        try {
                            jsonObj.put("tid", deal.get_source().getId());
                            jsonObj.put("OldPrice", deal.get_source().getCurrentprice());
                            jsonObj.put("title", deal.get_source().getTitle());
                            jsonObj.put("WishListName", "general");
                            jsonObj.put("UserInput", "");
                            jsonObj.put("Alertproduct", "Yes");
                            jsonObj.put("Id", "");
                            jsonObj.put("Store", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress bar replaces both buttons while the request runs;
                        // addToWishList receives these views, the position, this adapter and the
                        // list so it can update them.
                        progressBar.setVisibility(View.VISIBLE);
                        wishListButton.setVisibility(View.GONE);
                        addToCompareButton.setVisibility(View.GONE);
                        ViewUtils.addToWishList(context, jsonObj, position, progressBar, wishListButton, addToCompareButton, AllDealAdapter4.this, deals, null, null);
                    }
                }
            });
            addToCompareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same position guard as the wish-list button; the tagged deal's title, id and
                    // current price go to the wish-list dialog.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        AllDealHits deal = (AllDealHits) view.getTag();
                        Bundle data = new Bundle();
                        data.putString("title", deal.get_source().getTitle());
                        data.putString("tid", deal.get_source().getId());
                        data.putString("old_price", deal.get_source().getCurrentprice());
                        ViewUtils.showAddToWishListDialog(fragmentManager, data);
                    }
                }
            });
        }
    }

    /**
     * Progress rows bind no data, so this holder only wraps the inflated view.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }
}
