/*
 * Shows a list of deal cards in a RecyclerView, backed by a static list of AllDealHits that the
 * constructor resets and that addHit, addHits and clearHits fill or empty. The holder constructor
 * wires the wish-list and compare buttons once. onBindViewHolder fills prices, images, badges,
 * expiry state and countdown timers, and attaches listeners that open ProductDetailFragment, open
 * the buy URL or show a price disclaimer. Each bind cancels the timers already on its holder, and
 * onViewDetachedFromWindow cancels them again, so a card that is off screen has no running
 * countdown.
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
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

public class SuperDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * When true, the last position reports view type 1 instead of the card type 0.
	 */
	private boolean showFooter = false;
	/**
	 * Static, so every adapter instance shares one list, and each new adapter replaces it with an
	 * empty one; the buy listener and ViewUtils.addToWishList read it by position.
	 */
	public static ArrayList<AllDealHits> deals;
	private Context context;
	/**
	 * inputFormat parses validfrom and validto and formats the current time, while outputFormat
	 * re-renders parsed dates into the strings that are compared against currentDate.
	 */
	private SimpleDateFormat inputFormat, outputFormat;
	/**
	 * Recomputed from the clock on every bind and used only for the string comparisons and
	 * countdown arithmetic in onBindViewHolder.
	 */
	private String currentDate;
	/**
	 * Countdown length in milliseconds from the most recent bind that reached a timer branch.
	 */
	private long remainingMillis = 0l;
	/**
	 * Font Awesome glyph font loaded once per adapter and shared by the info, wish-list and
	 * compare buttons and the rating stars.
	 */
	private Typeface iconTypeface;
	/**
	 * currentHolder and currentHit are overwritten on every bind, so after binding they point at
	 * the last bound card, not at a chosen one.
	 */
	public DealViewHolder currentHolder;
	public AllDealHits currentHit;
	private FragmentManager fragmentManager;
	/**
	 * Set from the clicked view's tag just before ProductDetailFragment is created.
	 */
	private String productId;
	/**
	 * Prefix joined directly to each deal's avatar path to form the avatar image URL.
	 */
	private final String avatarBaseUrl;

	/**
	 * Needs a Context that can reach the app assets and string resources; if inputFormat is null,
	 * the whole date, expiry and timer section of onBindViewHolder is skipped.
	 */
	public SuperDealAdapter(Context context , SimpleDateFormat inputformat , SimpleDateFormat outputformat, FragmentManager frgmanager) {
		super();
		this.context = context;
		this.inputFormat = inputformat;
		this.outputFormat = outputformat;
		this.fragmentManager = frgmanager;
		iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
		deals = new ArrayList<>();
		avatarBaseUrl = ViewUtils.getLocalizedString(context, R.string.AVATAR_IMAGE_BASE_URL);
	}

	/**
	 * Only view type 0 gets a holder through createCardViewHolder; for any other type vh stays
	 * null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder vh = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case 0:
				vh = createCardViewHolder(parent, inflater);
				break;
		}

		return vh;
	}

	/**
	 * Caches the card's child views once per inflation. The wish-list and compare listeners are
	 * attached here, not in onBindViewHolder, and read their deal from the button tag that
	 * onBindViewHolder sets.
	 */
	private class DealViewHolder extends RecyclerView.ViewHolder {
		private ProgressBar progressBar;
		public TextView currentPrice,priceRupee,salePrice,vendorTitle,itemTitle,rupeeIcon,userName,badgeText,compareButton,wishListButton;
		public ImageView itemImage,vendorIcon,expiredIcon;
		public RelativeLayout imageContainer,buyLayout,currencyLayout;
		public CircleImageView userAvatar;
		public TextView badgeDiscount,secondaryTag,hoursText,startUserText,startTimeText,productInfo;
		public DealCountdownTimer countDownTimer;
		public CountdownTimerHolder dealsTimer;
		public LinearLayout heartLayout;




		public DealViewHolder(View itemView) {
			super(itemView);

			priceRupee = itemView.findViewById(R.id.tvcPriceRupee);
			rupeeIcon = itemView.findViewById(R.id.imgRupees);
			imageContainer = itemView.findViewById(R.id.relative_img);
			vendorTitle   = itemView.findViewById(R.id.vendor_title);
			buyLayout   = itemView.findViewById(R.id.ll_buy);
			itemTitle   = itemView.findViewById(R.id.itemTitle);
			currentPrice   = itemView.findViewById(R.id.cPrice);
			salePrice   = itemView.findViewById(R.id.sPrice);
			badgeText   = itemView.findViewById(R.id.badge_tv);
			userAvatar   = itemView.findViewById(R.id.circleView);
			itemImage   = itemView.findViewById(R.id.itemImage);
			vendorIcon   = itemView.findViewById(R.id.iv_vendor_icon);
			userName   = itemView.findViewById(R.id.circle_username);
			TextView buyNow   = itemView.findViewById(R.id.tvgetdeal);
			expiredIcon   = itemView.findViewById(R.id.iv_deal_expired);
			hoursText   = itemView.findViewById(R.id.tv_hours);
			badgeDiscount   = itemView.findViewById(R.id.badge_tv_dis);
			secondaryTag   = itemView.findViewById(R.id.tvSecTag);
			productInfo   = itemView.findViewById(R.id.txt_product_info);
			productInfo.setTypeface(iconTypeface);
			expiredIcon   = itemView.findViewById(R.id.iv_deal_expired);
			heartLayout   = itemView.findViewById(R.id.ll_Heart);
			startTimeText   = itemView.findViewById(R.id.txt_startUserTime);
			startUserText   = itemView.findViewById(R.id.txt_startUser);
			currencyLayout   = itemView.findViewById(R.id.rl_currLayout);
			wishListButton    = itemView.findViewById(R.id.tv_wishList);
			compareButton    = itemView.findViewById(R.id.tv_add_to_compare);
			wishListButton.setTypeface(iconTypeface);
			compareButton.setTypeface(iconTypeface);
			RelativeLayout wishlistLayout = itemView.findViewById(R.id.rl_wishlist);
			progressBar = itemView.findViewById(R.id.progressBar);
			// Builds the wish-list JSON from the deal in the button tag, swaps both buttons for
			// the progress bar, and hands the views, position, adapter and list to
			// ViewUtils.addToWishList.
			wishListButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// NO_POSITION means the holder is no longer tied to an adapter row, for
					// example right after removal, so the click is ignored.
					int position = getAdapterPosition(); // gets item position
					if (position != RecyclerView.NO_POSITION) {
						JSONObject jwishListObject = new JSONObject();
						AllDealHits deal_list = (AllDealHits) view.getTag();
						try{
							jwishListObject.put("tid", deal_list.get_source().getId());
							jwishListObject.put("OldPrice", deal_list.get_source().getCurrentprice());
							jwishListObject.put("title", deal_list.get_source().getTitle());
							jwishListObject.put("WishListName", "general");
							jwishListObject.put("UserInput", "");
							jwishListObject.put("Alertproduct","Yes");
							jwishListObject.put("Id","");
							jwishListObject.put("Store","");
						}catch (JSONException e) {
							e.printStackTrace();
						}
						// The buttons are hidden before the call, and ViewUtils.addToWishList
						// receives these same views along with the adapter.
						progressBar.setVisibility(View.VISIBLE);
						wishListButton.setVisibility(View.GONE);
						compareButton.setVisibility(View.GONE);
						ViewUtils.addToWishList(context, jwishListObject,  position, progressBar,wishListButton, compareButton, SuperDealAdapter.this, deals,null, null);
					}
				}
			});
			// Passes the deal's title, id and current price under "title", "tid" and "old_price"
			// to the dialog shown through the fragment manager.
			compareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition(); // gets item position
					if (position != RecyclerView.NO_POSITION) {
						AllDealHits deal_list = (AllDealHits) view.getTag();
						Bundle b = new Bundle();
						b.putString("title", deal_list.get_source().getTitle());
						b.putString("tid", deal_list.get_source().getId());
						b.putString("old_price", deal_list.get_source().getCurrentprice());
						ViewUtils.showAddToWishListDialog(fragmentManager, b);
					}
				}
			});

		}
	}

	/**
	 * attachToRoot is false because RecyclerView attaches the item view itself; the parent is
	 * passed only so layout params are resolved.
	 */
	private RecyclerView.ViewHolder createCardViewHolder(ViewGroup parent, LayoutInflater inflater) {
		View mainActivityCard = inflater.inflate(R.layout.superdeal_card, parent, false);
		return new DealViewHolder(mainActivityCard);
	}

	/**
	 * Null-safe for a holder that has never started either kind of timer, so it can be called on
	 * any bind.
	 */
	private void cancelTimers(DealViewHolder h) {
		if (h.dealsTimer != null && h.dealsTimer.timer != null) h.dealsTimer.timer.cancel();
		if (h.countDownTimer != null) h.countDownTimer.cancel();
	}

	/**
	 * Holders are marked non-recyclable in onBindViewHolder, so this is where a card leaving the
	 * window stops its countdowns.
	 */
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder instanceof DealViewHolder) cancelTimers((DealViewHolder) holder);
	}

	/**
	 * Appends without notifying the RecyclerView, so callers must send a change notification
	 * themselves.
	 */
	public void addHit(AllDealHits movie) {
		deals.add(movie);
	}

	/**
	 * The parameter shadows the static field, so the loop reads the argument and each addHit
	 * appends it to the shared list.
	 */
	public void addHits(ArrayList<AllDealHits> deals) {
		for (AllDealHits loadedHit : deals) {
			addHit(loadedHit);
		}
	}

	/**
	 * Unlike the add methods, this notifies, so the list redraws empty at once.
	 */
	public void clearHits() {
		deals.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Returns 0 while the list is null, so the adapter can be queried before any data exists.
		return deals == null ? 0 : deals.size();
	}

	/**
	 * With 10 deals and showFooter true, position 9 returns type 1 and positions 0 to 8 return
	 * type 0.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == deals.size()-1 && showFooter) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Only type 0 rows are bound. Each one is filled from deals.get(position), and its click
	 * listeners are rebuilt on every bind.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		int type = getItemViewType(position);
		if (type == 0) {
			currentHit = deals.get(position);
			// A new timer holder is created on every bind. Timers left on the holder are cancelled first.
			CountdownTimerHolder dealsTimer = new CountdownTimerHolder();
			currentHolder = (DealViewHolder) holder;
			cancelTimers(currentHolder);
			currentHolder.dealsTimer = dealsTimer;
			// The holder is never reused for another row, so the timers and view state set below
			// stay with this card until it is detached.
			holder.setIsRecyclable(false);

			currentHolder.priceRupee.setText(ViewUtils.getStringForLocale(context, R.string.Rs));
			currentHolder.rupeeIcon.setText(ViewUtils.getStringForLocale(context, R.string.Rs));
			if (currentHit.get_source() != null) {
				currentHolder.itemTitle.setText(currentHit.get_source().getTitle());
				// The struck-through original price appears only when maxprice differs from
				// currentprice and is not "0"; for example max "999" with current "499" shows
				// both, and max "0" hides the row.
				if (!currentHit.get_source().getMaxprice().equals(currentHit.get_source().getCurrentprice())
						&& !currentHit.get_source().getMaxprice().equals("0")) {
					currentHolder.currencyLayout.setVisibility(View.VISIBLE);
					currentHolder.currentPrice.setPaintFlags
							(currentHolder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					currentHolder.currentPrice.setText(currentHit.get_source().getMaxprice());
				} else {
					currentHolder.currencyLayout.setVisibility(View.GONE);
				}
				currentHolder.salePrice.setText(currentHit.get_source().getCurrentprice());
				// The product id is stored as a tag on three views because their click listeners
				// read it back with getTag to build the detail page.
				if(currentHit != null && currentHit.get_source() != null && currentHit.get_source().getId() != null) {
					currentHolder.itemImage.setTag(currentHit.get_source().getId());
					currentHolder.itemView.setTag(currentHit.get_source().getId());
					currentHolder.imageContainer.setTag(currentHit.get_source().getId());
				}
				// The info listener reads the whole deal from this tag, and the tag is set only
				// when the deal has a store slug.
				if(currentHit != null && currentHit.get_source() != null && currentHit.get_source().getTag_slug() != null) {
					currentHolder.productInfo.setTag(currentHit);
				}
				if (currentHit.get_source().getSecondarytag() != null && !currentHit.get_source().getSecondarytag().equalsIgnoreCase("")) {
					currentHolder.secondaryTag.setVisibility(View.VISIBLE);
					currentHolder.secondaryTag.setText(currentHit.get_source().getSecondarytag());
				} else {
					currentHolder.secondaryTag.setVisibility(View.GONE);
				}

				// The store logo for the slug is used as the image placeholder and, when there is
				// no image URL, as the image itself.
				Drawable storeImage = null;
				if (currentHit.get_source().getTag_slug() != null) {
					storeImage = ViewUtils.getStoreLogo(currentHit.get_source().getTag_slug());
				}
				// The small image is preferred, then the medium one, and URLs are trimmed because
				// surrounding whitespace would make the load fail.
				if (
						currentHit.get_source().getImageurl_sm() != null
								&& !currentHit.get_source().getImageurl_sm().isEmpty()) {
					Picasso.get()
							.load(currentHit.get_source().getImageurl_sm().trim())
							.noFade()
							.placeholder(storeImage)
							.into(currentHolder.itemImage);
				} else if (
						currentHit.get_source().getImageurl_md() != null
								&& !currentHit.get_source().getImageurl_md().isEmpty()) {
					Picasso.get()
							.load(currentHit.get_source().getImageurl_md().trim())
							.noFade()
							.placeholder(storeImage)
							.into(currentHolder.itemImage);
				}else{
					currentHolder.itemImage.setImageDrawable(storeImage);
				}

				// Show ratings
				if(currentHit.get_source().getVotes_discussion() != null && !currentHit.get_source().getVotes_discussion().equalsIgnoreCase("0")) {
					// Stars are drawn only when the vote string is present and not "0".
					ViewUtils.setRatingStars(context, currentHit.get_source().getVotes_discussion(), currentHolder.heartLayout, iconTypeface);
				}

				// Show timer and image overlay
				String validfrom, validto;
				String startDate = null, endDate = null;
				// currentDate comes from inputFormat and endDate or startDate from outputFormat,
				// and they are compared as strings, which follows time order only for fixed-width,
				// most-significant-first patterns.
				if (inputFormat != null) {
					currentDate = inputFormat.format(new Date());

					validfrom = currentHit.get_source().getValidfrom();
					validto = currentHit.get_source().getValidto();
					// A missing or empty validto skips the end-date checks, and endDate stays null
					// for the start-date block below.
					if (validto != null && !validto.isEmpty()) {
						try {
							Date date = inputFormat.parse(validto);
							endDate = outputFormat.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// If parsing failed, endDate is still null and no expiry state or timer is
						// set from the end date.
						if (endDate != null && !endDate.isEmpty()) {
							if (currentDate != null && !currentDate.isEmpty()) {
								// The end date has passed, so the expired overlay is shown on a
								// transparent background.
								if (endDate.compareTo(currentDate) < 0) {
									currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
									currentHolder.expiredIcon.setVisibility(View.VISIBLE);
								} else if (currentDate.compareTo(endDate) < 0) {
									currentHolder.expiredIcon.setVisibility(View.GONE);
								}
								if (endDate != null) {
									if (currentDate.compareTo(endDate) < 0) {
										try {
											Date cTime = inputFormat.parse(endDate);
											Date sTime = inputFormat.parse(currentDate);

											// Remaining time is end minus now, and the second
											// argument re-parses a string made by inputFormat; for
											// example, with 2.5 hours left this gives 9,000,000
											// ms.
											remainingMillis = cTime.getTime() - sTime.getTime();
										} catch (ParseException e) {
											e.printStackTrace();
										}
										currentHolder.hoursText.setVisibility(View.VISIBLE);
										// Counts down with a 60000 ms interval, one update per
										// minute, into hoursText; the true flag distinguishes this
										// end countdown from the start countdown created with
										// false.
										dealsTimer.restart(remainingMillis, 60000L, currentHolder.hoursText, true, context);
										dealsTimer.timer.start();
									}
								} else if (currentDate.compareTo(validfrom) >= 0) {

									if (validfrom.compareTo(currentDate) < 0) {

										currentHolder.hoursText.setVisibility(View.GONE);
									}
								} else {
									try {
										Date eTime = inputFormat.parse(validfrom);
										Date sTime = inputFormat.parse(currentDate);
										remainingMillis = eTime.getTime() - sTime.getTime();
									} catch (ParseException e) {
										e.printStackTrace();
									}
									currentHolder.hoursText.setVisibility(View.VISIBLE);
									currentHolder.countDownTimer = new DealCountdownTimer(remainingMillis, 60000L, currentHolder.hoursText, false, context);
									currentHolder.countDownTimer.start();

								}
							} else {
								currentHolder.expiredIcon.setVisibility(View.GONE);
							}
						}
					}else{
						endDate = null;
					}
					// This block runs after the end-date block and can change the same views, so
					// its expired-icon and timer decisions win wherever both apply.
					if (validfrom != null && !validfrom.isEmpty()) {
						try {
							Date date = inputFormat.parse(validfrom);
							startDate = outputFormat.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (startDate != null && !startDate.isEmpty()) {
							if (currentDate != null && !currentDate.isEmpty()) {
								// start date is before the current date
								if (startDate.compareTo(currentDate) < 0) {
									currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
									currentHolder.expiredIcon.setVisibility(View.VISIBLE);
								} else if (currentDate.compareTo(startDate) < 0) {
									currentHolder.expiredIcon.setVisibility(View.GONE);
								}
								if (endDate != null) {
									if (currentDate.compareTo(endDate) < 0) {
										try {
											Date cTime = inputFormat.parse(endDate);
											Date sTime = inputFormat.parse(currentDate);

											remainingMillis = cTime.getTime() - sTime.getTime();
										} catch (ParseException e) {
											e.printStackTrace();
										}
										currentHolder.hoursText.setVisibility(View.VISIBLE);
										// The end-date block may already have started a timer on
										// this holder, so it is cancelled before the new start to
										// keep a single countdown running.
										cancelTimers(currentHolder);
										dealsTimer.restart(remainingMillis, 60000L, currentHolder.hoursText, true, context);
										dealsTimer.timer.start();
									}
								} else if (currentDate.compareTo(validfrom) >= 0) {

									if (validfrom.compareTo(currentDate) < 0) {

										currentHolder.hoursText.setVisibility(View.GONE);
									}
								} else {
									try {
										Date eTime = inputFormat.parse(validfrom);
										Date sTime = inputFormat.parse(currentDate);
										remainingMillis = eTime.getTime() - sTime.getTime();
									} catch (ParseException e) {
										e.printStackTrace();
									}
									currentHolder.hoursText.setVisibility(View.VISIBLE);
									// The previous countdown is cancelled before a new
									// DealCountdownTimer replaces the field, because otherwise the
									// old one would keep writing into hoursText.
									cancelTimers(currentHolder);
									currentHolder.countDownTimer = new DealCountdownTimer(remainingMillis, 60000L, currentHolder.hoursText, false, context);
									currentHolder.countDownTimer.start();

								}
							} else {
								currentHolder.expiredIcon.setVisibility(View.GONE);
							}
						}
					} else {
						// No start date means no start-based expiry, so the overlay is hidden.
						currentHolder.expiredIcon.setVisibility(View.GONE);
					}
				}
				// A null username leaves startUserText as it was, which on a non-recycled holder
				// is the layout's initial text.
				String userName= currentHit.get_source().getUsername();
				if(userName != null){
					currentHolder.startUserText.setText(userName);
				}
				if(currentHit.get_source().getStart_time() !=null){
					// The millisecond suffix with "Z" is rewritten as an explicit "+00:00" offset
					// before the string is passed to ViewUtils.timeAgo.
					String postTime = currentHit.get_source().getStart_time().replace(".000Z", "+00:00");
					String abm = ViewUtils.timeAgo(postTime);
					currentHolder.startTimeText.setText(abm);
				}else{
					currentHolder.startTimeText.setText("");
				}
				// An empty badge text shows the discount as "<discount>% OFF", so "40" becomes
				// "40% OFF"; a non-empty one is shown as is in the other badge; a null one leaves
				// both badges untouched.
				if(currentHit.get_source().getBadgetext() != null){
					if(currentHit.get_source().getBadgetext().equals("")){
						currentHolder.badgeText.setVisibility(View.VISIBLE);
						String badgeDiscount =currentHit.get_source().getDiscount()+"% OFF";
						currentHolder.badgeText.setText(badgeDiscount);
						currentHolder.badgeDiscount.setVisibility(View.GONE);
					}else{
						currentHolder.badgeText.setVisibility(View.GONE);
						currentHolder.badgeDiscount.setVisibility(View.VISIBLE);
						currentHolder.badgeDiscount.setText(currentHit.get_source().getBadgetext());
					}
				}
				// Runs last, so the server's expired flag overrides the expiry state from the
				// dates; contains matches any value with a "1", such as "1" or "10".
				if(currentHit.get_source().getIs_expired() != null && currentHit.get_source().getIs_expired().contains("1")){
					currentHolder.expiredIcon.setVisibility(View.VISIBLE);
					currentHolder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
				}else{
					currentHolder.expiredIcon.setVisibility(View.GONE);
				}
				// Fills the vendor name and logo from the image path and merchant name, with the
				// slug logo passed as the fallback.
				ViewUtils.loadStoreImage(
						currentHolder.vendorTitle, currentHolder.vendorIcon,
						currentHit.get_source().getImagepath(), currentHit.get_source().getMerchantname(), storeImage
				);
				// The avatar URL is the configured base followed directly by the deal's avatar
				// path.
				ViewUtils.loadCircleImage(
						currentHolder.userName, currentHolder.userAvatar,
						avatarBaseUrl
								+ currentHit.get_source().getAvatar_path(), currentHit.get_source().getUsername()
				);
				// These tags are what the wish-list and compare listeners in DealViewHolder cast
				// back to AllDealHits.
				currentHolder.wishListButton.setTag(currentHit);
				currentHolder.compareButton.setTag(currentHit);

				// Open the deal detail page
				currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tag holds the id string set earlier in this bind; the item view,
						// image and image container listeners build the same detail fragment from
						// it.
						productId = (String) view.getTag();

						Bundle b = new Bundle();
						b.putBoolean("detailFromHome",true);
						b.putString("productID",productId);
						androidx.fragment.app.Fragment fragment = new ProductDetailFragment();
						fragment.setArguments(b);
						// The detail fragment replaces the content of frameContainer with enter
						// and exit animations, and the transaction is not added to the back stack.
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
						transaction.replace(R.id.frameContainer, fragment, "productDetailNativeFragment");
						transaction.commit();
					}
				});
				currentHolder.itemImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						productId = (String) view.getTag();
						Bundle b = new Bundle();
						b.putBoolean("detailFromHome",true);
						b.putString("productID",productId);
						androidx.fragment.app.Fragment fragment = new ProductDetailFragment();
						fragment.setArguments(b);
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
						transaction.replace(R.id.frameContainer, fragment, "productDetailNativeFragment");
						transaction.commit();
					}
				});
				currentHolder.imageContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						productId = (String) view.getTag();
						Bundle b = new Bundle();
						b.putBoolean("detailFromHome",true);
						b.putString("productID",productId);
						androidx.fragment.app.Fragment fragment = new ProductDetailFragment();
						fragment.setArguments(b);
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
						transaction.replace(R.id.frameContainer, fragment, "productDetailNativeFragment");
						transaction.commit();
					}
				});
				// position is the final parameter captured at bind time, so the click reads the
				// deal that held that index when the card was bound.
				currentHolder.buyLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewUtils.logSelectEvent("1","SuperDeal_Buy_Now_Tapped","BUY_NOW_TAP");
						// The network token is refreshed into the shared static field before the
						// URL is built.
						LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
						// The URL is the deal link, then the merchant's store parameter, then the
						// shared suffix, and it opens together with the store slug.
						String finalURL = deals.get(position).get_source().getUrl()
								+ ViewUtils.storeParam(deals.get(position).get_source().getMerchantname()) + LanlaTraBaseAction.emptyString;
						ViewUtils.openUrl(context,finalURL,deals.get(position).get_source().getTag_slug());
					}
				});

				// Show store name and last updated time on click of the info icon
				currentHolder.productInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Reads the deal from the tag set only when a slug exists. storeName and
						// the refresh date stay empty unless the merchant name is present.
						AllDealHits deal_list = (AllDealHits) view.getTag();
						String storeName = "";
						String priceUpdatedTime = "";
						if(deal_list != null) {
							if (deal_list.get_source() != null) {
								if(deal_list.get_source().getMerchantname()!=null) {
									storeName = deal_list.get_source().getMerchantname();
									priceUpdatedTime = deal_list.get_source().getRefreshdate();
								}
							}
						}
						// The refresh date is preferred, and the deal's start time is used when
						// there is no refresh date; both are formatted by ViewUtils.formatDateIst.
						String updatedDate = "";
						if (priceUpdatedTime != null && !priceUpdatedTime.isEmpty())
							updatedDate = ViewUtils.formatDateIst(priceUpdatedTime);
						else if (deal_list != null && deal_list.get_source() != null)
							updatedDate = ViewUtils.formatDateIst(deal_list.get_source().getStart_time());


						if(storeName != null){
							ViewUtils.showPriceDisclaimer(context,view,4 , 3 ,storeName,updatedDate);
						}
					}
				});
			}
		}
	}

}
