/*
 * Binds a RecyclerView of deal cards from a shared list of AllDealHits. Each card shows a title,
 * prices, an image, badges, rating stars, vendor and poster details and a countdown, and a tap
 * opens either a product-detail fragment or the deal's store page. onCreateViewHolder inflates a
 * card or a progress row according to getItemViewType, and onBindViewHolder fills the card from
 * the hit's _source fields. Deal dates are parsed with the injected input format, rewritten with
 * the output format and compared as strings with the current time; that decides the expired icon
 * and which countdown runs. Callers fill the list through addHit or addHits.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Holders are reused across rows, so anything a bind leaves untouched keeps what the previous row
 * set. Examples are the badges when badgetext is null, the tags when the id is null and the
 * username when it is null.
 */
public class AllDealAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, getItemViewType reports the last position as a loading row. The flag starts false
     * and is read only there.
     */
    private boolean showLoader = false;
    private Context context;
    /**
     * Both are overwritten on every bind with the holder and hit being bound. After scrolling they
     * refer to whichever row was bound last, not to a row the user tapped.
     */
    public AllDealViewHolder currentHolder;
    public AllDealHits currentHits;

    /**
     * Static, so every adapter instance and any other class that reads it share one list. Each
     * constructor call replaces it with a new empty list, which drops hits added through an
     * earlier adapter.
     */
    public static ArrayList<AllDealHits> hitsList;
    /**
     * Rebuilt on each detail tap and kept after the fragment is created, so it holds the arguments
     * of the last product opened.
     */
    public static Bundle detailArgs;

    /**
     * Shared across binds. When a date parse fails it keeps the value computed for an earlier row,
     * and the next timer starts with that value.
     */
    private long countdownMillis = 0;

    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Set from the tapped view's tag just before the detail arguments are built.
     */
    private String selectedProductId;
    /**
     * inputDateFormat parses validfrom and validto and formats the current time. outputDateFormat
     * rewrites the parsed dates before they are compared with that time. A null inputDateFormat
     * skips all date handling in a bind.
     */
    private SimpleDateFormat inputDateFormat;
    private SimpleDateFormat outputDateFormat;

    /**
     * The current time as text in inputDateFormat, refreshed at the start of each bind's date
     * handling.
     */
    private String currentTime;
    /**
     * The icon font is loaded once in the constructor. Holders apply it to productInfoText, and
     * the rating-star helper receives it.
     */
    private Typeface iconTypeface;
    // Base URL for user avatars
    private final String avatarBaseUrl;
    /**
     * Passed to ViewUtils.openUrl when the buy area is tapped.
     */
    private Activity activity;

    /**
     * The avatar base URL is resolved once here for the current locale and is prefixed to every
     * avatar path at bind time. The assignment through this still writes the static hitsList. The
     * typeface is read from assets once per adapter, not once per bind.
     */
    public AllDealAdapter2(Context context, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat, androidx.fragment.app.FragmentManager fragmentManager, Activity activity) {
        this.context = context;
        this.avatarBaseUrl = ViewUtils.getLocalizedString(this.context, R.string.AVATAR_IMAGE_BASE_URL);
        this.fragmentManager = fragmentManager;
        this.hitsList = new ArrayList<>();
        this.inputDateFormat = inputDateFormat;
        this.iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        this.outputDateFormat = outputDateFormat;
        this.activity = activity;
    }

    /**
     * Inflates without attaching (attachToRoot false), because RecyclerView attaches item views
     * itself.
     */
    private RecyclerView.ViewHolder createCardViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.alldeal_grid_card, parent, false);
        return new AllDealViewHolder(itemView);
    }

    /**
     * Uses the same drawable as both source and placeholder, so the image shows at once while
     * Picasso completes the request. noFade turns off the fade-in on each rebind.
     */
    private void loadImage(int resourceId, ImageView imageView) {
        com.squareup.picasso.RequestCreator picassoRequest = com.squareup.picasso.Picasso.get().load(resourceId);
        picassoRequest.noFade();
        picassoRequest.placeholder(resourceId);
        picassoRequest.into(imageView);
    }

    /**
     * Appends without notifying the adapter. The caller must call a notify method afterwards for
     * RecyclerView to draw the new rows.
     */
    public void addHit(AllDealHits hit) {
        hitsList.add(hit);
    }

    /**
     * Appends each hit in order through addHit. An empty list adds nothing, and a null list throws
     * NullPointerException in the for-each.
     */
    public void addHits(ArrayList<AllDealHits> hits) {
        for (AllDealHits hit : hits) {
            addHit(hit);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (hitsList == null) ? 0 : hitsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position becomes a loader, so the hit stored there is not drawn as a card.
        // With showLoader false every position is a card.
        if (showLoader && position == hitsList.size() - 1) {
            return 1; // LOADING
        }
        return 0; // ITEM
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loader rows need no binding; only card rows are filled.
        if (getItemViewType(position) == 0) {
            // A new holder object is made per bind. After restart its timer is copied into the
            // view holder so that a later bind can cancel it.
            CountdownTimerHolder countdownTimerHolder = new CountdownTimerHolder();
            currentHits = hitsList.get(position);
            currentHolder = (AllDealViewHolder) holder;
            if (currentHits != null && currentHits.get_source() != null) {
                try {
                    currentHolder.titleText.setText(currentHits.get_source().getTitle());

                    // Hides the old-price block when there is no markdown, that is, when max price
                    // equals current price or max price is "0". The match is exact text, so "999"
                    // and "999.0" count as different. With max "999" and current "799" the block
                    // shows "999" struck through.
                    if (currentHits.get_source().getMaxprice().equals(currentHits.get_source().getCurrentprice()) || currentHits.get_source().getMaxprice().equals("0")) {
                        currentHolder.currencyLayout.setVisibility(View.GONE);
                    } else {
                        currentHolder.currencyLayout.setVisibility(View.VISIBLE);
                        // OR-ing in the strike flag keeps the view's other paint flags.
                        currentHolder.maxPriceText.setPaintFlags(currentHolder.maxPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        currentHolder.maxPriceText.setText(currentHits.get_source().getMaxprice());
                    }

                    currentHolder.currentPriceText.setText(currentHits.get_source().getCurrentprice());

                    // Loaded on every bind. Its visibility is decided by the date checks and the
                    // is_expired flag further down.
                    loadImage(R.drawable.deal_expired_app_min, currentHolder.expiredIcon);

                    // The holder constructor hides itemImage, so each bound card turns it on here.
                    currentHolder.itemImage.setVisibility(View.VISIBLE);

                    // A null or empty secondary tag hides the label rather than showing a blank
                    // one.
                    if (currentHits.get_source().getSecondarytag() != null && !currentHits.get_source().getSecondarytag().equalsIgnoreCase("")) {
                        currentHolder.secondaryTagText.setVisibility(View.VISIBLE);
                        currentHolder.secondaryTagText.setText(currentHits.get_source().getSecondarytag());
                    } else {
                        currentHolder.secondaryTagText.setVisibility(View.GONE);
                    }

                    // The three navigation listeners below read these tags back as String, so the
                    // id has to be set before any tap. A null id leaves the tags from the previous
                    // row.
                    if (currentHits.get_source().getId() != null) {
                        currentHolder.itemImage.setTag(currentHits.get_source().getId()); // Tag for click listener
                        currentHolder.itemView.setTag(currentHits.get_source().getId());
                        currentHolder.imagesGrid.setTag(currentHits.get_source().getId());
                    }

                    if (currentHits != null && currentHits.get_source() != null) {
                        // The tag is the whole AllDealHits object, which the product-info click
                        // listener casts back.
                        currentHolder.productInfoText.setTag(currentHits);
                    }

                    // The store logo serves both as placeholder and as fallback image. It stays
                    // null when tag_slug is null.
                    Drawable storeLogoDrawable = null;
                    if (currentHits.get_source().getTag_slug() != null) {
                        storeLogoDrawable = ViewUtils.getStoreLogo(currentHits.get_source().getTag_slug());
                    }

                    // Prefers the small image, then the medium one, and trims each URL before
                    // loading. With imageurl_sm empty and imageurl_md set, the medium image loads
                    // with the logo as placeholder.
                    if (currentHits.get_source().getImageurl_sm() != null && !currentHits.get_source().getImageurl_sm().isEmpty() && !currentHits.get_source().getImageurl_sm().equals("")) {
                        com.squareup.picasso.RequestCreator picassoRequest = com.squareup.picasso.Picasso.get().load(currentHits.get_source().getImageurl_sm().trim());
                        picassoRequest.noFade();
                        picassoRequest.placeholder(storeLogoDrawable);
                        picassoRequest.into(currentHolder.itemImage);
                    } else if (currentHits.get_source().getImageurl_md() != null && !currentHits.get_source().getImageurl_md().isEmpty() && !currentHits.get_source().getImageurl_md().equals("")) {
                        com.squareup.picasso.RequestCreator picassoRequest = com.squareup.picasso.Picasso.get().load(currentHits.get_source().getImageurl_md().trim());
                        picassoRequest.noFade();
                        picassoRequest.placeholder(storeLogoDrawable);
                        picassoRequest.into(currentHolder.itemImage);
                    } else {
                        if (storeLogoDrawable != null && !storeLogoDrawable.equals("")) {
                            currentHolder.itemImage.setImageDrawable(storeLogoDrawable);
                        }
                    }
                    // Badges
                    if (currentHits.get_source().getBadgetext() != null) {
                        // An empty badge text means a discount badge: a discount of 40 gives "40%
                        // OFF". Any other text goes to badgeText instead, so only one of the two
                        // is visible.
                        if (currentHits.get_source().getBadgetext().equals("")) {
                            currentHolder.discountBadge.setVisibility(View.VISIBLE);
                            String discountText = currentHits.get_source().getDiscount() + "% OFF";
                            currentHolder.discountBadge.setText(discountText);
                            currentHolder.badgeText.setVisibility(View.GONE);
                        } else {
                            currentHolder.discountBadge.setVisibility(View.GONE);
                            currentHolder.badgeText.setVisibility(View.VISIBLE);
                            currentHolder.badgeText.setText(currentHits.get_source().getBadgetext());
                        }
                    }


                    // Stars are drawn into heartLayout only when the votes value is present.
                    if (currentHits.get_source().getVotes_discussion() != null) {
                        ViewUtils.setRatingStars(context, currentHits.get_source().getVotes_discussion(), currentHolder.heartLayout, iconTypeface);
                    }

                    currentHits.get_source().getRefreshdate();

                    // All expiry and countdown handling needs inputDateFormat. Without it, only
                    // the is_expired flag below sets the expired icon.
                    if (inputDateFormat != null) {
                        // The comparisons below use String.compareTo, which compares character by
                        // character. "09:30" sorts before "10:00" but "9:30" sorts after it, so
                        // time order holds only for fixed-width text with larger units first.
                        currentTime = inputDateFormat.format(new Date());
                        String startTime = currentHits.get_source().getValidfrom();
                        String endTime = currentHits.get_source().getValidto();
                        String formattedEndTime = null;

                        // The end time is parsed with the input pattern and re-formatted with the
                        // output pattern. A parse failure is printed and leaves formattedEndTime
                        // null, which skips the rest of this block.
                        if (endTime != null && !endTime.isEmpty()) {
                            try {
                                Date date = inputDateFormat.parse(endTime);
                                formattedEndTime = outputDateFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (formattedEndTime != null && !formattedEndTime.isEmpty()) {
                                if (currentTime != null && !currentTime.isEmpty()) {
                                    // An end before now shows the expired icon and an end after
                                    // now hides it. Equal strings leave the icon as an earlier
                                    // bind set it.
                                    if (formattedEndTime.compareTo(currentTime) < 0) {
                                        currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000")); // Transparent
                                        currentHolder.expiredIcon.setVisibility(View.VISIBLE);
                                    } else if (currentTime.compareTo(formattedEndTime) < 0) {
                                        currentHolder.expiredIcon.setVisibility(View.GONE);
                                    }

                                    if (formattedEndTime != null) {
                                        // While the deal is still running, counts down to its end.
                                        // The re-formatted end text is parsed back with
                                        // inputDateFormat, so it must be readable by that pattern.
                                        // For an end of 18:00 and a current time of 16:30,
                                        // countdownMillis is 5,400,000.
                                        if (currentTime.compareTo(formattedEndTime) < 0) {
                                            try {
                                                Date dealDate = inputDateFormat.parse(formattedEndTime);
                                                Date currentDate = inputDateFormat.parse(currentTime);
                                                countdownMillis = dealDate.getTime() - currentDate.getTime();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            currentHolder.hoursText.setVisibility(View.VISIBLE);
                                            // Run a timer and update hours.
                                            if (currentHolder.countdownTimer != null) {
                                                // Holders are reused across rows, so the timer
                                                // stored by an earlier bind is cancelled before a
                                                // new one replaces it.
                                                currentHolder.countdownTimer.cancel();
                                            }
                                            // End countdowns pass true and start countdowns pass
                                            // false, with the same 60000 value beside the
                                            // remaining millis. The holder's timer is read only
                                            // after restart has run.
                                            countdownTimerHolder.restart(countdownMillis, 60000, currentHolder.hoursText, true, context);
                                            currentHolder.countdownTimer = countdownTimerHolder.timer;
                                            countdownTimerHolder.timer.start();
                                        }
                                    } else if (currentTime.compareTo(startTime) >= 0) {
                                        if (startTime.compareTo(currentTime) < 0) {
                                            currentHolder.hoursText.setVisibility(View.GONE);
                                        }
                                    } else {
                                        try {
                                            Date dealDate = inputDateFormat.parse(startTime);
                                            Date currentDate = inputDateFormat.parse(currentTime);
                                            countdownMillis = dealDate.getTime() - currentDate.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        currentHolder.hoursText.setVisibility(View.VISIBLE);
                                        // Run a timer and update hours.
                                        if (currentHolder.countdownTimer != null) {
                                            currentHolder.countdownTimer.cancel();
                                        }
                                        currentHolder.countdownTimer = new DealCountdownTimer(countdownMillis, 60000, currentHolder.hoursText, false, context);
                                        currentHolder.countdownTimer.start();
                                    }
                                } else {
                                    currentHolder.expiredIcon.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The start time gets the same parse and re-format. Its checks run after
                        // the end-time block, so wherever both set expiredIcon or hoursText, these
                        // settings win.
                        if (startTime != null && !startTime.isEmpty()) {
                            String formattedStartTime = null;
                            try {
                                Date dealDate = inputDateFormat.parse(startTime);
                                formattedStartTime = outputDateFormat.format(dealDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (formattedStartTime != null && !formattedStartTime.isEmpty()) {
                                if (currentTime != null && !currentTime.isEmpty()) {
                                    // A start before now shows the expired icon and a start after
                                    // now hides it. For a start of 10:00 and a current time of
                                    // 09:30, the icon is hidden.
                                    if (formattedStartTime.compareTo(currentTime) < 0) {
                                        currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000")); // Transparent
                                        currentHolder.expiredIcon.setVisibility(View.VISIBLE);
                                    } else if (currentTime.compareTo(formattedStartTime) < 0) {
                                        currentHolder.expiredIcon.setVisibility(View.GONE);
                                    }

                                    // formattedEndTime still holds the value from the end-time
                                    // block, so this can start a second countdown on the same
                                    // hoursText, which replaces the first.
                                    if (formattedEndTime != null) {
                                        if (currentTime.compareTo(formattedEndTime) < 0) {
                                            try {
                                                Date dealDate = inputDateFormat.parse(formattedEndTime);
                                                Date currentDate = inputDateFormat.parse(currentTime);
                                                countdownMillis = dealDate.getTime() - currentDate.getTime();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            currentHolder.hoursText.setVisibility(View.VISIBLE);
                                            // Run a timer and update hours.
                                            if (currentHolder.countdownTimer != null) {
                                                currentHolder.countdownTimer.cancel();
                                            }
                                            countdownTimerHolder.restart(countdownMillis, 60000, currentHolder.hoursText, true, context);
                                            currentHolder.countdownTimer = countdownTimerHolder.timer;
                                            countdownTimerHolder.timer.start();
                                        }
                                    } else if (currentTime.compareTo(startTime) >= 0) {
                                        if (startTime.compareTo(currentTime) < 0) {
                                            currentHolder.hoursText.setVisibility(View.GONE);
                                        }
                                    } else {
                                        try {
                                            Date dealDate = inputDateFormat.parse(startTime);
                                            Date currentDate = inputDateFormat.parse(currentTime);
                                            countdownMillis = dealDate.getTime() - currentDate.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        currentHolder.hoursText.setVisibility(View.VISIBLE);
                                        // Run a timer and update hours.
                                        if (currentHolder.countdownTimer != null) {
                                            currentHolder.countdownTimer.cancel();
                                        }
                                        currentHolder.countdownTimer = new DealCountdownTimer(countdownMillis, 60000, currentHolder.hoursText, false, context);
                                        currentHolder.countdownTimer.start();
                                    }
                                } else {
                                    currentHolder.expiredIcon.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            currentHolder.expiredIcon.setVisibility(View.GONE);
                        }

                    }

                    // The is_expired flag has the final say over expiredIcon and overrides every
                    // date check above. The check is contains("1"), so any value with a 1 in it,
                    // such as "10", counts as expired. A null value counts as not expired.
                    if (currentHits.get_source().getIs_expired() != null && currentHits.get_source().getIs_expired().contains("1")) {
                        currentHolder.expiredIcon.setVisibility(View.VISIBLE);
                        // A disabled view does not deliver clicks, so an expired deal's buy
                        // listener never fires. The label switches to the localized expired text.
                        currentHolder.buyLayout.setEnabled(false);
                        currentHolder.getDealText.setTextColor(Color.parseColor("#FFFFFF"));
                        currentHolder.getDealText.setText(ViewUtils.getStringForLocale(context, R.string.deal_expired));
                    } else {
                        currentHolder.expiredIcon.setVisibility(View.GONE);
                        // Re-enabling is needed because a reused holder may come from an expired
                        // row.
                        currentHolder.buyLayout.setEnabled(true);
                        currentHolder.getDealText.setTextColor(Color.parseColor("#1e5e00"));
                        currentHolder.getDealText.setText(ViewUtils.getStringForLocale(context, R.string.get_deal_caps));
                    }


                    // The vendor name and icon come from imagepath and merchantname, with the
                    // store logo passed as fallback. The avatar URL is the localized base URL plus
                    // avatar_path.
                    ViewUtils.loadStoreImage(currentHolder.vendorTitle, currentHolder.vendorIcon, currentHits.get_source().getImagepath(), currentHits.get_source().getMerchantname(), storeLogoDrawable);
                    ViewUtils.loadCircleImage(currentHolder.avatarNameText, currentHolder.avatarImage, avatarBaseUrl + currentHits.get_source().getAvatar_path(), currentHits.get_source().getUsername());

                    String username = currentHits.get_source().getUsername();
                    // A null username leaves the previous row's name in place.
                    if (username != null) {
                        currentHolder.usernameText.setText(username);
                    }

                    // timeAgo receives an offset form of the timestamp: "T10:15:00.000Z" becomes
                    // "T10:15:00+00:00". A null start time clears the label.
                    String startDateTime = currentHits.get_source().getStart_time();
                    if (startDateTime != null) {
                        startDateTime = startDateTime.replace(".000Z", "+00:00");
                        String relativeTime = ViewUtils.timeAgo(startDateTime);
                        currentHolder.startTimeText.setText(relativeTime);
                    } else {
                        currentHolder.startTimeText.setText("");
                    }

                    // Opens the product detail by replacing the content of frameContainer with a
                    // new ProductDetailFragment. Its arguments carry the id read from the tapped
                    // view's tag and detailFromAllDeal set to true. The same body is used for
                    // itemImage and imagesGrid below.
                    currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

                    // The same detail navigation, set on the image itself, because a child view
                    // with its own click listener takes the tap instead of the card.
                    currentHolder.itemImage.setOnClickListener(new View.OnClickListener() {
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

                    // The same navigation again for the image-grid container, which carries the
                    // same id tag.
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

                    // Reads the hit through the position captured when this row was bound. It
                    // first refreshes the shared network token, then builds the store URL from the
                    // deal URL, a merchant parameter from storeParam and
                    // LanlaTraBaseAction.emptyString.
                    currentHolder.buyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                            String productUrl = hitsList.get(position).get_source().getUrl() + ViewUtils.storeParam(hitsList.get(position).get_source().getMerchantname()) + LanlaTraBaseAction.emptyString;
                            String tag_name = hitsList.get(position).get_source().getTag_name();
                            String cat_name = hitsList.get(position).get_source().getCat_name();
                            String categoryLabel;
                            String event_name = "BUY_NOW_TAP";
                            // cat_name is used when it is non-empty, otherwise tag_name. The label
                            // joins the category and the event name, so a cat_name of "Mobiles"
                            // logs "MobilesBUY_NOW_TAP" and a null tag_name gives
                            // "nullBUY_NOW_TAP".
                            if (cat_name != null && !cat_name.equalsIgnoreCase("")) {
                                categoryLabel = cat_name;
                            } else {
                                categoryLabel = tag_name;
                            }

                            ViewUtils.logSelectEvent("5", "All_Deal_Buy_Now_Tapped", categoryLabel + event_name);
                            ViewUtils.openUrl(activity, productUrl, hitsList.get(position).get_source().getTag_slug());
                        }
                    });

                    currentHolder.productInfoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String priceText = (String) view.getTag();

                            if (priceText != null) {
                                ViewUtils.showPriceDisclaimer(context, view, 4, 3, priceText, "");
                            }
                        }
                    });

                    currentHolder.productInfoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows the price disclaimer with the merchant name and a refresh date
                            // formatted by formatDateIst. Without a refresh date it falls back to
                            // the start time; a null merchant name also leaves the refresh date
                            // empty and leads to that fallback. source starts as "" and is
                            // replaced only by a non-null name, so showPriceDisclaimer is always
                            // called.
                            AllDealHits productInfo = (AllDealHits) view.getTag();
                            String source = "";
                            String refreshDate = "";

                            if (productInfo != null && productInfo.get_source() != null && productInfo.get_source().getMerchantname() != null) {
                                source = productInfo.get_source().getMerchantname();
                                refreshDate = productInfo.get_source().getRefreshdate();
                            }

                            if (refreshDate != null && !refreshDate.isEmpty()) {
                                refreshDate = ViewUtils.formatDateIst(refreshDate);
                            } else if (productInfo != null && productInfo.get_source() != null) {
                                String startDateTime = productInfo.get_source().getStart_time();
                                refreshDate = ViewUtils.formatDateIst(startDateTime);
                            }

                            if (source != null) {
                                ViewUtils.showPriceDisclaimer(context, view, 4, 3, source, refreshDate);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 returns null; getItemViewType only produces those two.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = createCardViewHolder(parent, inflater);
                break;
            case 1:
                // Progress rows get a holder with no fields, since onBindViewHolder does nothing
                // for them.
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(loadingView);
                break;
        }
        return viewHolder;
    }

    /**
     * A non-static inner class, so it reads the adapter's iconTypeface. The adapter constructor
     * loads the font before any holder can be created.
     */
    private class AllDealViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView discountBadge;
        public TextView hoursText;
        public TextView badgeText;
        public TextView getDealText;
        public TextView currentPriceText;
        public TextView maxPriceText;
        public ImageView itemImage;
        public RelativeLayout buyLayout;
        public RelativeLayout imageContainer;
        public RelativeLayout currencyLayout;
        public TextView usernameText;
        public TextView avatarNameText;
        public TextView vendorTitle;
        public TextView secondaryTagText;
        public ImageView expiredIcon;
        public TextView productInfoText;
        public CircleImageView avatarImage;
        public TextView startTimeText;
        /**
         * The timer currently writing into hoursText for this holder. It is kept here so the next
         * bind can cancel it.
         */
        public DealCountdownTimer countdownTimer;
        public RelativeLayout imagesGrid;
        public LinearLayout heartLayout;
        public ImageView vendorIcon;

        public AllDealViewHolder(View itemView) {
            super(itemView);
            LinearLayout listLayout = itemView.findViewById(R.id.list_layout);
            hoursText = itemView.findViewById(R.id.tv_hours);
            titleText = itemView.findViewById(R.id.itemTitle);
            LinearLayout priceLayout = itemView.findViewById(R.id.layout_price);
            discountBadge = itemView.findViewById(R.id.badge_tv_dis);
            maxPriceText = itemView.findViewById(R.id.cPrice);
            currentPriceText = itemView.findViewById(R.id.sPrice);
            getDealText = itemView.findViewById(R.id.tvgetdeal);
            vendorTitle = itemView.findViewById(R.id.vendor_title);
            badgeText = itemView.findViewById(R.id.badge_tv);
            avatarImage = itemView.findViewById(R.id.circleView);
            // The avatar starts hidden and is handed to loadCircleImage with its name label at
            // bind time. itemImage also starts hidden until a bind turns it on.
            avatarImage.setVisibility(View.GONE);
            itemImage = itemView.findViewById(R.id.itemImage);
            imageContainer = itemView.findViewById(R.id.relative_img);
            avatarNameText = itemView.findViewById(R.id.circle_username);
            itemImage.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            vendorIcon = itemView.findViewById(R.id.iv_vendor_icon);
            buyLayout = itemView.findViewById(R.id.ll_buy);
            imagesGrid = itemView.findViewById(R.id.rl_imagesGrid);
            expiredIcon = itemView.findViewById(R.id.iv_deal_expired);
            secondaryTagText = itemView.findViewById(R.id.tvSecTag);
            productInfoText = itemView.findViewById(R.id.txt_product_info);
            // productInfoText is drawn with the icon font, and at bind time its tag holds the hit
            // for the disclaimer listener.
            productInfoText.setTypeface(iconTypeface);
            heartLayout = itemView.findViewById(R.id.ll_Heart);
            startTimeText = itemView.findViewById(R.id.txt_startUserTime);
            usernameText = itemView.findViewById(R.id.txt_startUser);
            TextView rupeeSymbolText;
            rupeeSymbolText = itemView.findViewById(R.id.tvcPriceRupee);
            currencyLayout = itemView.findViewById(R.id.rl_currLayout);

        }
    }

    /**
     * Holds the loading row and needs no view lookups.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }
}
