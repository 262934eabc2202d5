/*
 * Turns a list of deal hits into RecyclerView rows. Each row shows the title, prices, badge,
 * image, vendor, author, votes and a minute-by-minute countdown to the deal's start or end. Deals
 * are appended with addDeal or addDeals, which do not notify the adapter; clearDeals empties the
 * list and does notify. onBindViewHolder fills a row from the deal at its position and sets click
 * handlers: the card, image and image grid open a ProductDetailFragment for the deal id held in
 * the view's tag, and the buy button opens the deal URL. The wishlist and compare buttons are
 * wired once, in the DealViewHolder constructor, and read their deal from the tag that each bind
 * sets. Countdown timers are stored on each view holder and are cancelled at the start of every
 * bind and when a row is recycled.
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
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thdealappejavaclasses.CountdownTimerHolder;
import com.lanlatra.lanlatra.thdealappejavaclasses.DealCountdownTimer;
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
 * Uses two view types: 0 for a deal card and 1 for the loading footer. getItemViewType reports
 * type 1 only for the last position, and only while loadingMore is set.
 */
public class DealsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each instance has its own list, which the constructor starts empty. addDeal, clearDeals and
     * ViewUtils.addToWishList work on it.
     */
    public ArrayList<AllDealHits> deals;
    /**
     * Static, so every adapter instance shares it. Each row tap replaces it with the Bundle of
     * arguments passed to the new detail fragment.
     */
    public static Bundle detailArgs;
    private String productId;
    /**
     * Parsed start and end dates are reformatted with this format. They are then compared as
     * strings against currentTime, which uses the input format.
     */
    private SimpleDateFormat outputDateFormat;
    private FragmentManager fragmentManager;
    /**
     * The moment of the latest bind, formatted with inputDateFormat. That lets the same format
     * parse it back when remaining milliseconds are computed.
     */
    private String currentTime;
    /**
     * Overwritten on every bind, so it holds the last row bound, not the row a user taps. The tap
     * handlers use view tags or the holder's position instead.
     */
    public AllDealHits currentDeal;
    public DealViewHolder currentHolder;
    private SimpleDateFormat inputDateFormat;
    private Typeface iconTypeface;
    /**
     * Only changes which view type the last position reports. No extra item is added for the
     * footer.
     */
    private boolean loadingMore = false;
    /**
     * A field rather than a local; if parsing a date fails, it is reset to 0 before the countdown
     * starts.
     */
    private long remainingMillis = 0;
    /**
     * Prefix joined to each deal's avatar path before the path is passed to ViewUtils.bindAvatar.
     */
    private final String avatarBaseUrl;



    /**
     * Calls no notify method, so the RecyclerView does not redraw until the caller notifies the
     * adapter.
     */
    public void addDeal(AllDealHits deal) {
        deals.add(deal);
    }


    /**
     * Appends in the given order through addDeal, again without notifying. A null list throws
     * NullPointerException from the for-each loop.
     */
    public void addDeals(ArrayList<AllDealHits> specialdeals) {
        for (AllDealHits deal : specialdeals) {
            addDeal(deal);
        }
    }

    /**
     * No row is inserted. The last existing deal's position switches to view type 1 and is drawn
     * as a progress item until hideLoadingFooter and a rebind.
     */
    public void showLoadingFooter() {
        loadingMore = true;
    }

    public void clearDeals(){
        deals.clear();
        notifyDataSetChanged();
    }

    public void hideLoadingFooter() {
        loadingMore = false;
    }

    @Override
    public int getItemCount() {
        // The list starts non-null in the constructor, but the field is public and can be replaced
        // with null, which this check covers.
        return deals == null ? 0 : deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 deals and loadingMore true, position 9 gives 1 and positions 0 to 8 give 0. With
        // an empty list, size - 1 is -1, so no position matches.
        return position == deals.size() - 1 && loadingMore ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 0 or 1 returns a null holder. getItemViewType only produces
        // these two.
        switch (viewType) {
            // View type for the deals
            case 0:
                viewHolder = createDealViewHolder(parent, inflater);
                break;

                // View type for the deal loader
            case 1:
                View progressView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(progressView);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder createDealViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.alldeal_grid_card, parent, false);
        return new DealViewHolder(view);
    }

    /**
     * The font is read from the app assets once per adapter and shared by every row's icon text
     * views. It must be loaded before any DealViewHolder is built, because that constructor
     * applies it.
     */
    public DealsAdapter(Context context, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat, FragmentManager fragmentManager, Activity activity) {
        this.context = context;
        avatarBaseUrl = ViewUtils.getConfigString(this.context, R.string.AVATAR_IMAGE_BASE_URL);
        this.fragmentManager = fragmentManager;
        deals = new ArrayList<AllDealHits>();
        this.inputDateFormat = inputDateFormat;
        iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontawesome-webfont.ttf");
        this.outputDateFormat=outputDateFormat;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position rather than taken from the holder. Rows
        // of type 1 need no binding.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // A new holder is made on every bind. Only the timer it creates is kept, on the
                // view holder, as hitTimer.
                CountdownTimerHolder hitCountdownTimerHolder = new CountdownTimerHolder();
                currentDeal = deals.get(position);
                currentHolder = (DealViewHolder) holder;
                // Stops any timer left from the deal this reused row showed before. Otherwise the
                // old countdown would keep writing into hoursText.
                cancelTimers(currentHolder);
                // Only Resources.NotFoundException is caught here; any other exception from the
                // bind propagates.
                try {
                   if (currentDeal != null && currentDeal.get_source() != null) {

                        // The handlers for these views are created once in the DealViewHolder
                        // constructor, so the tag is how they learn which deal the row currently
                        // shows.
                        currentHolder.wishListText.setTag(currentDeal);
                        currentHolder.wishListContainer.setTag(currentDeal);
                        currentHolder.compareText.setTag(currentDeal);
                        currentHolder.titleText.setText(currentDeal.get_source().getTitle());
                        // The struck-through max price shows only when it differs from the current
                        // price and is not "0". For example, max "999" with current "799" shows
                        // it; max "0" or max equal to current hides the container.
                        if (!currentDeal.get_source().getMaxprice().equals(currentDeal.get_source().getCurrentprice()) && !currentDeal.get_source().getMaxprice().equals("0")) {
                            currentHolder.currencyContainer.setVisibility(View.VISIBLE);
                            currentHolder.maxPriceText.setPaintFlags(currentHolder.maxPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            currentHolder.maxPriceText.setText(currentDeal.get_source().getMaxprice());
                        } else {
                            currentHolder.currencyContainer.setVisibility(View.GONE);
                        }
                        currentHolder.currentPriceText.setText(currentDeal.get_source().getCurrentprice());
                        // Always loads the overlay image; its visibility is decided further down.
                        loadImage(R.drawable.deal_expired_app_min,currentHolder.expiredImage);//load the expired overlay image
                        // The DealViewHolder constructor hides the item image, so every bound deal
                        // shows it again here.
                        currentHolder.itemImage.setVisibility(View.VISIBLE);
                        if (currentDeal.get_source().getSecondarytag() != null && !currentDeal.get_source().getSecondarytag().equalsIgnoreCase("")) {
                            currentHolder.secondaryTagText.setVisibility(View.VISIBLE);
                            currentHolder.secondaryTagText.setText(currentDeal.get_source().getSecondarytag());
                        } else {
                            currentHolder.secondaryTagText.setVisibility(View.GONE);
                        }
                        // The card, image and grid click handlers read this tag back as a String
                        // product id. When the id is null, these tags keep whatever the row held
                        // before.
                        if (currentDeal.get_source().getId() != null) {
                            //put deal id in tags
                            currentHolder.itemImage.setTag(currentDeal.get_source().getId());
                            currentHolder.itemView.setTag(currentDeal.get_source().getId());
                            currentHolder.imagesGridContainer.setTag(currentDeal.get_source().getId());
                        }
                       if (currentDeal != null && currentDeal.get_source() != null) {
                            currentHolder.productInfoText.setTag(currentDeal);
                        }
                        // This tag drawable is the image placeholder, the fallback when no image
                        // URL exists, and the last argument to bindVendor.
                        Drawable drawable = null;
                        if (currentDeal.get_source().getTag_slug() != null) {
                            drawable = ViewUtils.getTagDrawable(currentDeal.get_source().getTag_slug());
                        }
                        // The small image URL is preferred, then the medium one, and the URL is
                        // trimmed before loading. With neither, the tag drawable is set directly,
                        // if there is one.
                        if (currentDeal.get_source().getImageurl_sm() != null && !currentDeal.get_source().getImageurl_sm().isEmpty() && !currentDeal.get_source().getImageurl_sm().equals("")) {
                            Picasso.get().load(currentDeal.get_source().getImageurl_sm().trim()).noFade().placeholder(drawable).into(currentHolder.itemImage);
                        } else if (currentDeal.get_source().getImageurl_md() != null && !currentDeal.get_source().getImageurl_md().isEmpty() && !currentDeal.get_source().getImageurl_md().equals("")) {
                            Picasso.get().load(currentDeal.get_source().getImageurl_md().trim()).noFade().placeholder(drawable).into(currentHolder.itemImage);
                        } else if (drawable != null && !drawable.equals("")) {
                            currentHolder.itemImage.setImageDrawable(drawable);
                        }
                        // Empty badge text shows a discount badge instead; for example, discount
                        // 25 gives "25% OFF". Non-empty text shows that text. A null badge leaves
                        // both views as they were.
                        if (currentDeal.get_source().getBadgetext() != null) {
                            if (currentDeal.get_source().getBadgetext().equals("")) {
                                currentHolder.badgeDiscountText.setVisibility(View.VISIBLE);
                                String offText = currentDeal.get_source().getDiscount() + "% OFF";
                                currentHolder.badgeDiscountText.setText(offText);
                                currentHolder.badgeText.setVisibility(View.GONE);
                            } else {
                                currentHolder.badgeDiscountText.setVisibility(View.GONE);
                                currentHolder.badgeText.setVisibility(View.VISIBLE);
                                currentHolder.badgeText.setText(currentDeal.get_source().getBadgetext());
                            }
                        }
                        if (currentDeal.get_source().getVotes_discussion() != null) {
                            ViewUtils.bindVotes(context, currentDeal.get_source().getVotes_discussion(), currentHolder.heartContainer, iconTypeface);
                        }


                        currentDeal.get_source().getRefreshdate();
                        // All the date handling is skipped when no input format was passed to the
                        // constructor.
                        if(inputDateFormat != null) {
                            this.currentTime = inputDateFormat.format(new Date());
                            String startDate = currentDeal.get_source().getValidfrom();
                            String expDate2 = currentDeal.get_source().getValidto();
                            String expDate;
                            // Handles the end date. If it is missing or fails to parse, expDate
                            // ends up null. The start-date block below then runs its own timer
                            // choice, with no end date.
                            if (expDate2 != null && !expDate2.isEmpty()) {
                                try {
                                    //setting already format item date for expiration date
                                    Date tempDate = inputDateFormat.parse(expDate2);
                                    expDate=outputDateFormat.format(tempDate);
                                } catch (ParseException pe) {
                                    expDate = null;
                                    pe.printStackTrace();
                                }
                                //compare current date with item end date
                                if (expDate != null && !expDate.isEmpty()) {
                                    if (this.currentTime != null && !this.currentTime.isEmpty()) {
                                        // This is a plain string comparison. If the end string
                                        // sorts before the current time, the expired overlay
                                        // shows; if after, it hides; if equal, it is left as it
                                        // was.
                                        if (expDate.compareTo(this.currentTime) < 0) {
                                            currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
                                            currentHolder.expiredImage.setVisibility(View.VISIBLE);
                                        } else if (this.currentTime.compareTo(expDate) < 0) {
                                            currentHolder.expiredImage.setVisibility(View.GONE);
                                        }
                                        //Setting countdown timer: to the end date, or to the start date when there is none
                                        CountDownTimer timer;
                                        if (expDate != null) {
                                            // Here both strings are in the input format. The
                                            // countdown to the end starts only while the current
                                            // time sorts before the end.
                                            if (this.currentTime.compareTo(expDate2) < 0) {
                                                try {
                                                    final Date endDateAlreadyFormat = inputDateFormat.parse(expDate2);
                                                    Date nowTime = inputDateFormat.parse(this.currentTime);
                                                    // Remaining time is the end minus now, in
                                                    // milliseconds. For example, an end two hours ahead
                                                    // gives 7,200,000. A parse failure leaves 0.
                                                    remainingMillis = endDateAlreadyFormat.getTime() - nowTime.getTime();
                                                } catch (ParseException pe) {
                                                    remainingMillis = 0;
                                                    pe.printStackTrace();
                                                }
                                                currentHolder.hoursText.setVisibility(View.VISIBLE);
                                                // The 60000 interval ticks once a minute. The true
                                                // flag, unlike the false used for the start
                                                // countdown, goes with the end countdown. The
                                                // resulting timer is stored as hitTimer so
                                                // cancelTimers and onViewRecycled can stop it.
                                                hitCountdownTimerHolder.restart(remainingMillis, 60000,currentHolder.hoursText,true,context);
                                                timer = hitCountdownTimerHolder.timer;
                                                currentHolder.hitTimer = timer;

                                                timer.start();
                                            }
                                        } else if (this.currentTime.compareTo(startDate) >= 0) {
                                            if (startDate.compareTo(this.currentTime) < 0) {
                                                currentHolder.hoursText.setVisibility(View.GONE);
                                            }
                                        } else {
                                            try {
                                                final Date startDateAlreadyFormat = inputDateFormat.parse(startDate);
                                                Date nowTime = inputDateFormat.parse(this.currentTime);
                                                remainingMillis = startDateAlreadyFormat.getTime() - nowTime.getTime();
                                            } catch (ParseException pe) {
                                                remainingMillis = 0;
                                                pe.printStackTrace();
                                            }
                                            currentHolder.hoursText.setVisibility(View.VISIBLE);
                                            // The start countdown is stored as countDownTimer,
                                            // separate from hitTimer, and is cancelled the same
                                            // way.
                                            currentHolder.countDownTimer = new DealCountdownTimer(remainingMillis, 60000,currentHolder.hoursText,false,context);
                                            timer = currentHolder.countDownTimer;

                                            timer.start();
                                        }
                                    } else {
                                        currentHolder.expiredImage.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                expDate = null;
                            }
                            // Repeats the same checks using the start date, reformatted with the
                            // output format. A start that sorts before now shows the overlay, and
                            // one after hides it.
                            if (startDate != null && !startDate.isEmpty()) {
                                String tempString;
                                try {
                                    //setting already format item date for start date
                                    Date tempDate = inputDateFormat.parse(startDate);
                                    tempString = outputDateFormat.format(tempDate);
                                } catch (ParseException pe) {
                                    tempString = null;
                                    pe.printStackTrace();
                                }
                                //compare current date with item start date
                                if (tempString != null && !tempString.isEmpty()) {
                                    if (this.currentTime != null && !this.currentTime.isEmpty()) {
                                        if (tempString.compareTo(this.currentTime) < 0) {
                                            currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
                                            currentHolder.expiredImage.setVisibility(View.VISIBLE);
                                        } else if (this.currentTime.compareTo(tempString) < 0) {
                                            currentHolder.expiredImage.setVisibility(View.GONE);
                                        }
                                        //Setting countdown timer: to the end date, or to the start date when there is none
                                        CountDownTimer timer;
                                        // expDate comes from the end-date block above. It is
                                        // non-null only when validto was present and parsed.
                                        if (expDate != null) {
                                            if (this.currentTime.compareTo(expDate2) < 0) {
                                                try {
                                                    final Date endDateAlreadyFormat = inputDateFormat.parse(expDate2);
                                                    Date nowTime = inputDateFormat.parse(this.currentTime);
                                                    remainingMillis = endDateAlreadyFormat.getTime() - nowTime.getTime();
                                                } catch (ParseException pe) {
                                                    remainingMillis = 0;
                                                    pe.printStackTrace();
                                                }
                                                currentHolder.hoursText.setVisibility(View.VISIBLE);
                                                // Cancels the end timer started in the end-date
                                                // block before starting a new one. A deal with both
                                                // dates therefore ends with a single end countdown.
                                                cancelTimers(currentHolder);
                                                hitCountdownTimerHolder.restart(remainingMillis, 60000,currentHolder.hoursText,true,context);
                                                timer = hitCountdownTimerHolder.timer;
                                                currentHolder.hitTimer = timer;

                                                timer.start();
                                            }
                                        } else if (this.currentTime.compareTo(startDate) >= 0) {
                                            if (startDate.compareTo(this.currentTime) < 0) {
                                                currentHolder.hoursText.setVisibility(View.GONE);
                                            }
                                        } else {
                                            try {
                                                final Date startDateAlreadyFormat = inputDateFormat.parse(startDate);
                                                Date nowTime = inputDateFormat.parse(this.currentTime);
                                                remainingMillis = startDateAlreadyFormat.getTime() - nowTime.getTime();
                                            } catch (ParseException pe) {
                                                remainingMillis = 0;
                                                pe.printStackTrace();
                                            }
                                            currentHolder.hoursText.setVisibility(View.VISIBLE);
                                            // Reached only when there is no usable end date and
                                            // the start is still ahead.
                                            currentHolder.countDownTimer = new DealCountdownTimer(remainingMillis, 60000,currentHolder.hoursText,false,context);
                                            timer = currentHolder.countDownTimer;

                                            timer.start();
                                        }
                                    } else {
                                        currentHolder.expiredImage.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // With no start date at all, the overlay is hidden here.
                                currentHolder.expiredImage.setVisibility(View.GONE);
                            }
                        }
                        //checking if product is flagged as expired

                        if (currentDeal.get_source().getIs_expired() != null && currentDeal.get_source().getIs_expired().contains("1")) {
                            currentHolder.expiredImage.setVisibility(View.VISIBLE);
                            currentHolder.buyContainer.setEnabled(false);
                            currentHolder.getDealText.setTextColor(Color.parseColor("#FFFFFF"));
                            currentHolder.getDealText.setText(ViewUtils.getLocalizedString(context, R.string.deal_expired));
                        } else {
                            currentHolder.expiredImage.setVisibility(View.GONE);
                            currentHolder.buyContainer.setEnabled(true);
                            currentHolder.getDealText.setTextColor(Color.parseColor("#1e5e00"));
                            currentHolder.getDealText.setText(ViewUtils.getLocalizedString(context, R.string.get_deal_caps));
                        }

                        ViewUtils.bindVendor(currentHolder.vendorTitleText, currentHolder.vendorIcon, currentDeal.get_source().getImagepath(), currentDeal.get_source().getMerchantname(), drawable);
                        // The avatar URL is the configured base followed by the deal's avatar
                        // path.
                        ViewUtils.bindAvatar(currentHolder.avatarUsernameText, currentHolder.avatarImage, avatarBaseUrl+currentDeal.get_source().getAvatar_path(), currentDeal.get_source().getUsername());

                        String usernameText = currentDeal.get_source().getUsername();
                        // A null username leaves the text the row had before, which on a reused
                        // row is the previous deal's name.
                        if (usernameText != null) {
                            currentHolder.startUserText.setText(usernameText);
                        }

                        //Start time with the UTC suffix normalised, formatted for display
                        if (currentDeal.get_source().getStart_time() != null) {
                            String oldTime = currentDeal.get_source().getStart_time();
                            String newTime = oldTime.replace(".000Z", "+00:00");
                            String istTime = ViewUtils.formatStartTime(newTime);
                            currentHolder.startTimeText.setText(istTime);
                        } else {
                            currentHolder.startTimeText.setText("");
                        }

                        // New listeners are attached on every bind. The card, image and image grid
                        // share the same body: it reads the id tag, builds detailArgs with
                        // detailFromSearchDeal set to true, and replaces frameContainer with the
                        // detail fragment. No back-stack entry is added.
                        currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The productId field is overwritten by each tap and only used to
                                // fill the Bundle.
                                productId = (String) v.getTag();
                                detailArgs = new Bundle();
                                detailArgs.putBoolean("detailFromSearchDeal", true);
                                detailArgs.putString("productID", productId);
                                ProductDetailFragment nextFrag = new ProductDetailFragment();
                                nextFrag.setArguments(detailArgs);
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                                transaction.replace(R.id.frameContainer, nextFrag, "productDetailNativeFragment");
                                transaction.commit();
                            }
                        });
                        // Same navigation as the card tap, using the id tagged on the image.
                        currentHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                productId = (String) v.getTag();
                                detailArgs = new Bundle();
                                detailArgs.putBoolean("detailFromSearchDeal", true);
                                detailArgs.putString("productID", productId);
                                ProductDetailFragment nextFrag = new ProductDetailFragment();
                                nextFrag.setArguments(detailArgs);
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                                transaction.replace(R.id.frameContainer, nextFrag, "productDetailNativeFragment");
                                transaction.commit();
                            }
                        });
                        // Same navigation again, using the id tagged on the image grid.
                        currentHolder.imagesGridContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                productId = (String) v.getTag();
                                detailArgs = new Bundle();
                                detailArgs.putBoolean("detailFromSearchDeal", true);
                                detailArgs.putString("productID", productId);
                                ProductDetailFragment nextFrag = new ProductDetailFragment();
                                nextFrag.setArguments(detailArgs);
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                                transaction.replace(R.id.frameContainer, nextFrag, "productDetailNativeFragment");
                                transaction.commit();
                            }
                        });
                        currentHolder.buyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Refreshes the shared secure token before the deal URL is opened.
                                LanlaTraBaseAction.secureToken = ViewUtils.getSecureToken(context);
                                // Uses the row's current adapter position at tap time; the tap is
                                // dropped while the row has no position.
                                int pos = holder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // The deal is read from the list at the holder's current position,
                                // not from currentDeal, which changes with every bind. The URL is
                                // the deal URL, then the merchant parameter, then
                                // LanlaTraBaseAction.emptyString.
                                String url = deals.get(pos).get_source().getUrl() + ViewUtils.getMerchantParam(deals.get(pos).get_source().getMerchantname()) + LanlaTraBaseAction.emptyString;
                                ViewUtils.logEvent("14","Deals_for_search_Buy_Now_Tapped","BUY_NOW_TAP");
                                ViewUtils.openDealUrl(context, url, deals.get(pos).get_source().getTag_slug());
                            }
                        });
                        // Shows product info for the deal tagged on this view at bind time.
                        currentHolder.productInfoText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AllDealHits hit = (AllDealHits) v.getTag();
                                String merchantName = "";
                                String lastUpdateTime = "";
                                String formatedUpdateTime = "";
                                // Merchant name and refresh date are taken only when the hit, its
                                // source and the merchant name all exist; otherwise both stay
                                // empty.
                                if (hit != null && hit.get_source() != null && hit.get_source().getMerchantname() != null) {
                                    merchantName = hit.get_source().getMerchantname();
                                    lastUpdateTime = hit.get_source().getRefreshdate();

                                }
                                // The refresh date is preferred. When it is null or empty, the
                                // deal's start time is formatted instead.
                                formatedUpdateTime = (lastUpdateTime != null && !lastUpdateTime.isEmpty()) ? ViewUtils.formatUpdateTime(lastUpdateTime) : ViewUtils.formatUpdateTime(hit.get_source().getStart_time());
                                if (merchantName != null) {
                                    ViewUtils.showProductInfo(context, v, 4, 3, merchantName, formatedUpdateTime);
                                }
                            }
                        });


                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }


    }
    /**
     * Uses the same drawable resource as both the placeholder and the image, with no fade.
     */
    private void loadImage(int image, ImageView imageView) {

        RequestCreator imageFetchRequest = Picasso.get().load(image);
        imageFetchRequest.noFade();
        imageFetchRequest.placeholder(image);
        imageFetchRequest.into(imageView);
    }

    /**
     * Cancels both kinds of timer a row can hold. The fields are not cleared, and cancelling an
     * already stopped timer again has no effect.
     */
    private void cancelTimers(DealViewHolder h) {
        if (h.countDownTimer != null) {
            h.countDownTimer.cancel();
        }
        if (h.hitTimer != null) {
            h.hitTimer.cancel();
        }
    }

    /**
     * Stops a recycled deal row's countdowns so they no longer update a view that is about to show
     * another deal. Loading rows hold no timers.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof DealViewHolder) {
            cancelTimers((DealViewHolder) holder);
        }
    }

    /**
     * Holds only the inflated progress layout; it needs no binding.
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A non-static inner class, so its click handlers can use the adapter's context, deals,
     * fragmentManager and iconTypeface directly.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView wishListText;
        /**
         * Counts down to a deal's start, while hitTimer counts down to its end. cancelTimers stops
         * both.
         */
        public DealCountdownTimer countDownTimer;
        public CountDownTimer hitTimer;
        public TextView currentPriceText;
        public TextView vendorTitleText;
        public TextView maxPriceText;
        public TextView badgeDiscountText;
        public ImageView itemImage;
        public TextView badgeText;
        private ProgressBar progressBar;
        public RelativeLayout imageContainer;

        public RelativeLayout wishListContainer;

        public RelativeLayout currencyContainer;
        public RelativeLayout buyContainer;
        public LinearLayout heartContainer;
        public TextView getDealText;
        public TextView avatarUsernameText;
        public TextView startTimeText;
        public TextView startUserText;
        public CircleImageView avatarImage;
        public RelativeLayout imagesGridContainer;
        public TextView productInfoText;
        public TextView hoursText;
        public TextView compareText;
        public TextView secondaryTagText;
        public ImageView expiredImage;
        public ImageView vendorIcon;

        public DealViewHolder(View view) {
            super(view);
            final LinearLayout ll = view.findViewById(R.id.list_layout);
            hoursText = view.findViewById(R.id.tv_hours);
            titleText = view.findViewById(R.id.itemTitle);
            final LinearLayout linearLayout = view.findViewById(R.id.layout_price);
            badgeDiscountText = view.findViewById(R.id.badge_tv_dis);
            maxPriceText = view.findViewById(R.id.cPrice);
            currentPriceText = view.findViewById(R.id.sPrice);
            getDealText = view.findViewById(R.id.tvgetdeal);
            vendorTitleText = view.findViewById(R.id.vendor_title);
            badgeText = view.findViewById(R.id.badge_tv);

            avatarImage = view.findViewById(R.id.circleView);
            avatarImage.setVisibility(View.GONE);
            itemImage = view.findViewById(R.id.itemImage);
            imageContainer = view.findViewById(R.id.relative_img);
            avatarUsernameText = view.findViewById(R.id.circle_username);
            // Hidden when the holder is built; each bind of a deal makes it visible again.
            this.itemImage.setVisibility(View.GONE);
            this.imageContainer.setVisibility(View.VISIBLE);
            vendorIcon = view.findViewById(R.id.iv_vendor_icon);

            buyContainer = view.findViewById(R.id.ll_buy);
            imagesGridContainer = view.findViewById(R.id.rl_imagesGrid);

            expiredImage = view.findViewById(R.id.iv_deal_expired);
            secondaryTagText = view.findViewById(R.id.tvSecTag);
            productInfoText = view.findViewById(R.id.txt_product_info);
            // Relies on iconTypeface, which the adapter constructor has already loaded.
            productInfoText.setTypeface(iconTypeface);
            heartContainer = view.findViewById(R.id.ll_Heart);
            startTimeText = view.findViewById(R.id.txt_startUserTime);
            startUserText = view.findViewById(R.id.txt_startUser);
            TextView cPriceRupee = view.findViewById(R.id.tvcPriceRupee);
            currencyContainer = view.findViewById(R.id.rl_currLayout);
            wishListText = view.findViewById(R.id.tv_wishList);
            wishListContainer = view.findViewById(R.id.rl_wishlist);
            compareText = view.findViewById(R.id.tv_add_to_compare);
            compareText.setTypeface(iconTypeface);
            progressBar = view.findViewById(R.id.progressBar);
            // Set once per holder. The deal comes from the tag set at bind time, and a tap while
            // the row has no position is ignored.
            wishListText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        JSONObject object = new JSONObject();
                        AllDealHits currentHit = (AllDealHits) v.getTag();
                        try {
                            object.put("tid", currentHit.get_source().getId());
                            object.put("OldPrice", currentHit.get_source().getCurrentprice());
                            object.put("title", currentHit.get_source().getTitle());
                            object.put("WishListName", "general");
                            object.put("UserInput", "");
                            object.put("Alertproduct", "Yes");
                            object.put("Id", "");
                            object.put("Store", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress bar replaces both action buttons while the request runs.
                        // The views, the position, this adapter and its list are handed to
                        // addToWishList.
                        progressBar.setVisibility(View.VISIBLE);
                        wishListText.setVisibility(View.GONE);
                        compareText.setVisibility(View.GONE);
                        ViewUtils.addToWishList(context, object,position, progressBar, wishListText,compareText,DealsAdapter.this,deals,null,null);
                    }
                }
            });

            // Opens the compare dialog for the tagged deal. Its current price is passed as
            // old_price.
            this.compareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        AllDealHits hit = (AllDealHits) v.getTag();
                        Bundle args = new Bundle();
                        args.putString("title", hit.get_source().getTitle());
                        args.putString("tid", hit.get_source().getId());
                        args.putString("old_price", hit.get_source().getCurrentprice());
                        ViewUtils.showAddToCompare(fragmentManager, args);
                    }
                }
            });
        }



    }
}
