/*
 * Binds deal search hits to grid cards in a RecyclerView and routes taps on a card to the product
 * detail screen, the deal's buy URL, a price disclaimer, the wish list or the add-to-wish-list
 * dialog. Callers append hits through addDeal or addDeals, and onBindViewHolder fills each
 * DealViewHolder from the hit's _source. It also tags views with the hit, so that listeners
 * created once per holder can find the current deal. The Bundle given to the constructor is shared
 * state: each detail tap writes the deal id and an origin flag into it through prepareDetailArgs
 * before handing it to LanlaTraBaseAction.showProductDetail.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SimilarDealAdapter  extends RecyclerView.Adapter {
	/**
	 * Each instance has its own list, which the constructor starts empty.
	 */
	public ArrayList<AllDealHits> deals;
	/**
	 * Holds the id of the most recently tapped deal; each detail tap sets it just before
	 * prepareDetailArgs copies it into the bundle as productID.
	 */
	private String productId;
	private Context context;
	/**
	 * When true, getItemViewType turns the last deal's position into a progress row; getItemCount
	 * adds no slot for it, so that deal is not shown as a card.
	 */
	private boolean showFooter = false;
	private Bundle bundle;
	/**
	 * Both fields are overwritten on every bind, so afterwards they refer to the last row bound,
	 * not to any given position.
	 */
	public AllDealHits currentHit;
	public DealViewHolder holder;
	private String avatarBaseUrl;

	private androidx.fragment.app.FragmentManager fragmentManager;

	private Boolean fromCompareAllDeal=false,fromCompareHome=false,fromCompareForum=false,fromCompareSearch=false,fromDealDetail=false;

	// fontawesome font used for the icon text views
	private Typeface iconFont;

	public SimilarDealAdapter(Context context, Bundle bundle, androidx.fragment.app.FragmentManager supportFragmentManager) {
		this.context = context;
		this.deals = new ArrayList<>();
		this.bundle = bundle;
		fragmentManager = supportFragmentManager;
		avatarBaseUrl = ViewUtils.getLocalizedString(context,R.string.AVATAR_IMAGE_BASE_URL);
		// Loaded once here, before any holder exists, because the DealViewHolder constructor
		// applies it to the info, wish-list and compare text views.
		iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
	}

	/**
	 * Writes one origin flag into the shared bundle, chosen by priority: fromCompareAlldeal first,
	 * then fromCompareHome, fromCompareForum, fromCompareSearch and fromDealDetail, with
	 * detailFromHome as the default. For example, if forum and search are both true and the first
	 * two are false, only detailFromForum is set. Flags are only ever put as true and never
	 * removed, so keys from earlier taps stay in the bundle.
	 */
	private void prepareDetailArgs(){
		fromCompareAllDeal = bundle.getBoolean("fromCompareAlldeal");
		fromCompareHome = bundle.getBoolean("fromCompareHome");
		fromCompareForum = bundle.getBoolean("fromCompareForum");
		fromCompareSearch = bundle.getBoolean("fromCompareSearch");
		fromDealDetail = bundle.getBoolean("fromDealDetail");
		if(!fromCompareAllDeal){
			if(!fromCompareHome){
				if(fromCompareForum){
					bundle.putBoolean("detailFromForum",true);
				}else if(fromCompareSearch) {
					bundle.putBoolean("detailFromHeaderSearchDeal",true);
				}else if(fromDealDetail){
					bundle.putBoolean("fromDealDetail",true);
				}else{
					bundle.putBoolean("detailFromHome",true);
				}
			}else{
				bundle.putBoolean("detailFromHome",true);
			}
		}else{
			bundle.putBoolean("detailFromAllDeal",true);
		}

		// productId must already hold the tapped deal's id; every detail click handler sets it
		// before calling this method.
		bundle.putString("productID", productId);
		bundle.putBoolean("loadForFirst", true);
	}

	/**
	 * Appends without any notify call, so the caller must tell the RecyclerView about the new
	 * rows.
	 */
	public void addDeal(AllDealHits deal) {
		deals.add(deal);
	}

	public void addDeals(ArrayList<AllDealHits> deals) {
		for (AllDealHits deal : deals) {
			addDeal(deal);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The footer replaces the last deal rather than following it: with 5 deals and showFooter
		// true, position 4 is type 1 and positions 0 to 3 are cards.
		return (position == deals.size() - 1 && showFooter) ? 1 : 0;
	}

	@Override
	public int getItemCount() {
		return deals == null ? 0 : deals.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 0:
				holder = createDealViewHolder(parent, inflater);
				break;
			case 1:
				View dealProgressView = inflater
						.inflate(R.layout.item_progress, parent, false);
				holder = new DealProgressViewHolder(dealProgressView);
				break;
		}
		return holder;
	}

    private RecyclerView.ViewHolder createDealViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.alldeal_grid_card, parent,
                false);
        RecyclerView.ViewHolder viewHolder = new DealViewHolder(layout);
        return viewHolder;
    }

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (getItemViewType(position) == 0) {
			currentHit = deals.get(position);
			this.holder = (DealViewHolder) holder;

			// A hit without _source is left unbound, so the recycled holder keeps whatever it last
			// displayed.
			if (currentHit.get_source() != null) {
				// Any exception in the binding below is printed and the rest of the row is
				// skipped, leaving the card partly filled.
				try {
					// Setting Deal Title
					this.holder.title.setText(currentHit.get_source().getTitle());
					// setting Original price and Price
					if (currentHit.get_source().getMaxprice() == null || currentHit.get_source().getMaxprice().equals(currentHit.get_source().getCurrentprice()) || currentHit.get_source().getMaxprice().equals("0")) {
						// Reached when maxprice is null, equals currentprice as a string, or is
						// "0". For example, maxprice "799" with currentprice "799" hides the
						// struck price and its currency symbol, while "999" against "799" shows
						// both.
						this.holder.originalPrice.setVisibility(View.GONE);
						this.holder.rupeeSymbol.setVisibility(View.GONE);
					} else {
						this.holder.rupeeSymbol.setVisibility(View.VISIBLE);
						this.holder.originalPrice.setVisibility(View.VISIBLE);
						this.holder.originalPrice.setPaintFlags(this.holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //for strike through.
						this.holder.originalPrice.setText(currentHit.get_source().getMaxprice());
					}
					this.holder.salePrice.setText(currentHit.get_source().getCurrentprice());
					// The expired overlay image is loaded on every bind; the is_expired check
					// further down decides whether it shows.
					loadPlaceholderImage(R.drawable.deal_expired_app_min, this.holder.expiredIcon);
					this.holder.itemImage.setVisibility(View.VISIBLE);
					if(currentHit.get_source().getSecondarytag() != null && !currentHit.get_source().getSecondarytag().equalsIgnoreCase("")){
						this.holder.secondaryTag.setVisibility(View.VISIBLE);
						this.holder.secondaryTag.setText(currentHit.get_source().getSecondarytag());
					}else{
						this.holder.secondaryTag.setVisibility(View.GONE);
					}
					// productInfo always carries the deal bound to this row.
					this.holder.productInfo.setTag(currentHit);
					// The store logo from tag_slug, or null when there is no slug, serves as
					// placeholder and fallback for both the item image and the vendor icon.
					Drawable tryAgainDrawable = null;
					if (currentHit.get_source().getTag_slug() != null) {
						tryAgainDrawable = ViewUtils.getStoreLogo(currentHit.get_source().getTag_slug());
					}
					// The image falls back in order: small image URL, then medium image URL, then
					// the store logo itself; URLs are trimmed before loading.
					if (currentHit.get_source().getImageurl_sm() != null && !currentHit.get_source().getImageurl_sm().isEmpty()) {
						com.squareup.picasso.RequestCreator pso = Picasso.get().load(currentHit.get_source().getImageurl_sm().trim());
						pso.noFade();
						pso.placeholder(tryAgainDrawable);
						pso.into(this.holder.itemImage);
					} else {
						if (currentHit.get_source().getImageurl_md() != null && !currentHit.get_source().getImageurl_md().isEmpty()) {
							com.squareup.picasso.RequestCreator pso = Picasso.get().load(currentHit.get_source().getImageurl_md().trim());
							pso.noFade();
							pso.placeholder(tryAgainDrawable);
							pso.into(this.holder.itemImage);
						} else {
							this.holder.itemImage.setImageDrawable(tryAgainDrawable);
						}
					}
					//Setting the badge text and discount percentage
					if(currentHit.get_source().getBadgetext()!=null) {
						// Nothing in this block runs when badgetext is null, so both badge views
						// keep their earlier visibility. An empty text shows the discount instead;
						// for example, discount 25 gives "25% OFF".
						if (currentHit.get_source().getBadgetext().equals("")){
							this.holder.badgeDiscount.setVisibility(View.VISIBLE);
							String dis = currentHit.get_source().getDiscount()+"% OFF";
							this.holder.badgeDiscount.setText(dis);
							this.holder.badgeText.setVisibility(View.GONE);
						}else{
							this.holder.badgeDiscount.setVisibility(View.GONE);
							this.holder.badgeText.setVisibility(View.VISIBLE);
							this.holder.badgeText.setText(currentHit.get_source().getBadgetext());
						}
					}
					// If deal expired adding overlay
					if (currentHit.get_source().getIs_expired() != null && currentHit.get_source().getIs_expired().contains("1")) {
						// contains("1") is a substring test, so values such as "1" and "10" both
						// mark the deal expired.
						this.holder.expiredIcon.setVisibility(View.VISIBLE);
					} else {
						this.holder.expiredIcon.setVisibility(View.GONE);
					}
					if (currentHit.get_source().getImagepath() != null && !currentHit.get_source().getImagepath().isEmpty()) { // if store image is there then download from network else use merchandiser logo
						Picasso.get().load(currentHit.get_source().getImagepath()) // Loading store image from network
								.into(this.holder.vendorIcon);
					} else {
						this.holder.vendorIcon.setImageDrawable(tryAgainDrawable);
					}
					// Loading avatar image
					ViewUtils.loadCircleImage(this.holder.avatarLabel, this.holder.avatar,avatarBaseUrl+currentHit.get_source().getAvatar_path(),currentHit.get_source().getUsername());

					String username = currentHit.get_source().getUsername();
					if(username != null){
						this.holder.username.setText(username);
					}
					// Converting deal time to a readable format
					if (currentHit.get_source().getStart_time() != null) {
						// Only an exact ".000Z" suffix is rewritten, turning "T10:15:30.000Z" into
						// "T10:15:30+00:00" before timeAgo formats it; other forms pass through
						// unchanged.
						String utcTime= currentHit.get_source().getStart_time().replace(".000Z", "+00:00");
						String temp = ViewUtils.timeAgo(utcTime);
						this.holder.startTime.setText(temp);
					} else {
						this.holder.startTime.setText("");
					}
					// Adding styles to expired deal
					if (currentHit.get_source().getIs_expired() != null && currentHit.get_source().getIs_expired().contains("1")) {
						// This second expiry check only adds a transparent image background; the
						// overlay is already visible from the earlier check.
						this.holder.itemImage.setBackgroundColor(Color.parseColor("#00000000"));
						this.holder.expiredIcon.setVisibility(View.VISIBLE);
					}

					// Adding references to be used on user action like add to wish list and compare
					this.holder.wishListButton.setTag(currentHit);
					this.holder.compareButton.setTag(currentHit);

					// Setting onClick to show product detail page
					this.holder.itemView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// position is the one captured at bind time. productId has to be set
							// before prepareDetailArgs, which copies it into the bundle.
							productId = deals.get(position).get_source().getId();
							prepareDetailArgs();
							LanlaTraBaseAction.showProductDetail(bundle);
						}
					});
					// Setting onClick to show product detail page
					this.holder.itemImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							productId = deals.get(position).get_source().getId();
							prepareDetailArgs();
							LanlaTraBaseAction.showProductDetail(bundle);
						}
					});
					// Setting onClick to show product detail page
					this.holder.imagesGrid.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							productId = deals.get(position).get_source().getId();
							prepareDetailArgs();
							LanlaTraBaseAction.showProductDetail(bundle);
						}
					});
					// The buy tap stores a freshly fetched token in the static
					// LanlaTraBaseAction.secureToken, logs the tap event, then opens the deal URL
					// with its store parameter appended.
					this.holder.buyButtonContainer.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Retrieving the token and storing it in the static variable
							LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);

							// Event data for the buy now tap
							String eventType = "18";  // Buy Now
							String eventTag = "TabSimilarProduct_Buy_Now_Tapped";
							String eventState = "BUY_NOW_TAP";

							// The opened URL is the deal's url followed by ViewUtils.storeParam of
							// the merchant name and then LanlaTraBaseAction.emptyString.
							String currentPageUrl = deals.get(position).get_source().getUrl();
							String storeParam = deals.get(position).get_source().getMerchantname();
							currentPageUrl = currentPageUrl + ViewUtils.storeParam(storeParam) + LanlaTraBaseAction.emptyString;

							// Logging the event for user tap on buy button
							ViewUtils.logSelectEvent(eventType, eventTag, eventState);

							ViewUtils.openUrl(context, currentPageUrl, deals.get(position).get_source().getTag_slug());
						}
					});
					this.holder.productInfo.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view){
							// Reads the deal from the tag set during binding; merchant name and
							// refresh date stay empty strings when the deal, its source or its
							// merchant name is missing.
							AllDealHits deal = (AllDealHits)view.getTag();
							String merchantName = "";
							String time = "";
							if (deal != null && deal.get_source() != null && deal.get_source().getMerchantname() != null) {
								merchantName = deal.get_source().getMerchantname();
								time = deal.get_source().getRefreshdate();
							}
							// If refresh date is available, show it
							if(time != null && !time.isEmpty()){
								// A non-empty refresh date wins; otherwise the start time is
								// formatted instead, provided the deal and its source exist.
								time = ViewUtils.formatDateIst(time);
							}else if (deal != null && deal.get_source() != null){
								// otherwise show start time
								time = ViewUtils.formatDateIst(deal.get_source().getStart_time());
							}
							if(merchantName != null){
								ViewUtils.showPriceDisclaimer(context,view,4,3, merchantName,time);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Card holder whose view lookups and button listeners are set up once per inflated view;
	 * per-row data reaches the listeners through view tags and getAdapterPosition.
	 */
	private class DealViewHolder extends RecyclerView.ViewHolder {
		public TextView title, originalPrice, salePrice,badgeDiscount,badgeText,startTime,productInfo,username,rupeeSymbol;
		public TextView secondaryTag;
		public CircleImageView avatar;
		public RelativeLayout imagesGrid,imageContainer;
		public ImageView itemImage;
		public ImageView vendorIcon, expiredIcon;
		public ProgressBar loadingBar;
		public TextView wishListButton,compareButton,avatarLabel;
		public RelativeLayout buyButtonContainer;

		public DealViewHolder(View itemView) {
			super(itemView);
			LinearLayout listLayout = itemView.findViewById(R.id.list_layout);
			startTime = itemView.findViewById(R.id.tv_hours);
			title = itemView.findViewById(R.id.itemTitle);
			LinearLayout priceLayout = itemView.findViewById(R.id.layout_price);
			badgeDiscount = itemView.findViewById(R.id.badge_tv_dis);
			originalPrice = itemView.findViewById(R.id.cPrice);
			salePrice = itemView.findViewById(R.id.sPrice);
			TextView vendorTitle = itemView.findViewById(R.id.vendor_title);
			badgeText = itemView.findViewById(R.id.badge_tv);
			avatar = itemView.findViewById(R.id.circleView);
			avatar.setVisibility(View.GONE);
			itemImage = itemView.findViewById(R.id.itemImage);
			imageContainer = itemView.findViewById(R.id.relative_img);
			avatarLabel = itemView.findViewById(R.id.circle_username);
			itemImage.setVisibility(View.GONE);
			imageContainer.setVisibility(View.VISIBLE);
			vendorIcon = itemView.findViewById(R.id.iv_vendor_icon);
			buyButtonContainer = itemView.findViewById(R.id.ll_buy);
			imagesGrid = itemView.findViewById(R.id.rl_imagesGrid);
			expiredIcon = itemView.findViewById(R.id.iv_deal_expired);
			secondaryTag = itemView.findViewById(R.id.tvSecTag);
			productInfo = itemView.findViewById(R.id.txt_product_info);
			// iconFont is the outer adapter's field, set in its constructor before any holder is
			// created.
			productInfo.setTypeface(iconFont);
			// This second lookup replaces the earlier tv_hours one, so startTime ends up pointing
			// at txt_startUserTime.
			startTime = itemView.findViewById(R.id.txt_startUserTime);
			username = itemView.findViewById(R.id.txt_startUser);
			rupeeSymbol = itemView.findViewById(R.id.tvcPriceRupee);
			wishListButton = itemView.findViewById(R.id.tv_wishList);
			compareButton = itemView.findViewById(R.id.tv_add_to_compare);

			wishListButton.setTypeface(iconFont);
			compareButton.setTypeface(iconFont);
			loadingBar = itemView.findViewById(R.id.progressBar);

			wishListButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// getAdapterPosition returns NO_POSITION while the row has no current adapter
					// position, for example during removal, and the tap then does nothing.
					final int pos = DealViewHolder.this.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						// Alert payload for the tapped deal: its id, its current price as
						// OldPrice, its title, the "general" wish list, and fixed empty or "Yes"
						// values for the remaining keys.
						JSONObject alertData = new JSONObject();
						AllDealHits feed = (AllDealHits) view.getTag();
						try {
							alertData.put("tid", feed.get_source().getId());
							alertData.put("OldPrice", feed.get_source().getCurrentprice());
							alertData.put("title", feed.get_source().getTitle());
							alertData.put("WishListName", "general");
							alertData.put("UserInput", "");
							alertData.put("Alertproduct", "Yes");
							alertData.put("Id", "");
							alertData.put("Store", "");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//Show Progress bar until data call

						loadingBar.setVisibility(View.VISIBLE);
						// The loading bar takes the place of both buttons before the request; the
						// views, the position, this adapter and the deals list are all handed to
						// ViewUtils.addToWishList.
						wishListButton.setVisibility(View.GONE);
						compareButton.setVisibility(View.GONE);
						ViewUtils.addToWishList(context, alertData, pos, loadingBar, wishListButton, compareButton,getAdapter(),deals, null, null);
					}
				}
			});

			compareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					final int compareButtonpos = DealViewHolder.this.getAdapterPosition();
					if (compareButtonpos != RecyclerView.NO_POSITION) {
						AllDealHits feed = (AllDealHits) view.getTag();
						// A new local Bundle, shadowing the adapter's shared bundle field, carries
						// title, tid and old_price to the dialog.
						Bundle bundle = new Bundle();
						bundle.putString("title", feed.get_source().getTitle());
						bundle.putString("tid", feed.get_source().getId());
						bundle.putString("old_price", feed.get_source().getCurrentprice());
						ViewUtils.showAddToWishListDialog(fragmentManager,bundle);
					}
				}
			});
		}

		/**
		 * Needed because inside the anonymous listeners, this refers to the listener, not the
		 * adapter.
		 */
		final SimilarDealAdapter getAdapter(){
			return SimilarDealAdapter.this;
		}

	}

	//ViewHolder for loading data
	protected class DealProgressViewHolder extends RecyclerView.ViewHolder {

		public DealProgressViewHolder(View itemView) {

			super(itemView);

		}

	}

	/**
	 * The same drawable resource is passed as the image and to placeholder().
	 */
	private void loadPlaceholderImage(int placeholderImage, ImageView viewToBeLoaded){
		// Loads the drawable by resource id through Picasso with fading turned off, so the image
		// appears without an animation.
		Picasso.get()
				.load(placeholderImage)
				.noFade()
				.placeholder(placeholderImage)
				.into(viewToBeLoaded);
	}


}
