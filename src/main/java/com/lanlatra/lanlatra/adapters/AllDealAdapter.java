/*
 * Binds a growing list of deal hits to grid cards in a RecyclerView and routes taps on a card to a
 * product detail screen, a wishlist request, a compare dialog or a price disclaimer. Callers
 * append pages through addHits, which also collects merchant filters; binding uses those filters
 * to find a store logo and image for each hit's merchant. showLoading and hideLoading turn the
 * last row into a progress row. onBindViewHolder fills each card from the hit's source and tags
 * views with the product id or the whole hit, and the click listeners read those tags back.
 * Binding also stores the hit and holder in the shared fields currentHit and currentHolder, which
 * onSuccess later reads.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.content.res.Resources;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AllDealAdapter extends RecyclerView.Adapter implements ResponseListener {
	/**
	 * View type codes that getItemViewType returns and onCreateViewHolder switches on to pick a
	 * card or a progress layout.
	 */
	private static final int ITEM = 0;
	private static final int LOADING = 1;
	private final String avatarBaseUrl;
	SimpleDateFormat dateFormat;
	/**
	 * Backing list for every row; getItemCount and each bind position index into it, and it only
	 * grows through addHit and addHits.
	 */
	private ArrayList<AllDealHits> hits;
	private Context context;
	private androidx.fragment.app.FragmentManager fragmentManager;
	/**
	 * When true, the last hit's row renders as a progress row instead of a card; it starts false.
	 */
	private boolean loading = !true;
	/**
	 * Scratch state overwritten on every bind; onSuccess reads currentHolder, so it always refers
	 * to the holder bound most recently.
	 */
	private DealViewHolder currentHolder;
	private AllDealHits currentHit;
	private Typeface typeface;
	/**
	 * Per-bind scratch values, reset or overwritten while binding each card, not per-row state.
	 */
	private String merchantName, merchantSlug, selectedProductId, filterName;
	/**
	 * Each adapter keeps its own filter list.
	 */
	private ArrayList<DataFilter> filters;
	private DataFilter currentFilter;
	private Drawable placeholderDrawable;

	public AllDealAdapter(Context context, Context context1, androidx.fragment.app.FragmentManager fragmentManager) {
		hits = new ArrayList<>();
		this.context = context;
		this.fragmentManager = fragmentManager;
		// Starts this adapter's filter list that addHits appends to.
		filters = new ArrayList<>();
		// Icon font asset that DealViewHolder applies to the info, wishlist and compare text
		// views, so their text renders as glyphs from this font.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		// Prefix that onBindViewHolder joins with each hit's avatar path to build the poster image
		// address.
		avatarBaseUrl = ViewUtils.getLocalizedString(this.context, R.string.AVATAR_IMAGE_BASE_URL);

	}

	@Override
	public int getItemViewType(int position) {
		// No extra row is added for the spinner: the last real hit is replaced. With 10 hits and
		// loading true, position 9 is LOADING and positions 0 to 8 are ITEM.
		return position == hits.size() - 1 && loading ? LOADING : ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only the two known view types are handled, so any other value returns null.
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case ITEM:
				viewHolder = createDealHolder(parent, inflater);
				break;
			case LOADING:
				View vLoading = inflater.inflate(R.layout.item_progress, parent, false);
				viewHolder = new LoadingViewHolder(vLoading);
				break;

		}
		return viewHolder;
	}

	private RecyclerView.ViewHolder createDealHolder(ViewGroup parent, LayoutInflater inflater) {
		View dealView = inflater.inflate(R.layout.alldeal_grid_card, parent, false);
		return new DealViewHolder(dealView);
	}

	public void addHit(AllDealHits hit) {
		hits.add(hit);

	}

	/**
	 * Appends a page of hits and its filters, then rebinds the whole list. Filters accumulate
	 * across pages and duplicates are kept, so the merchant lookup in onBindViewHolder scans every
	 * filter received so far.
	 */
	public void addHits(ArrayList<AllDealHits> hits, ArrayList<DataFilter> filters) {
		for (AllDealHits h : hits) {
			this.addHit(h);
		}
		this.filters.addAll(filters);
		this.notifyDataSetChanged();
	}


	/**
	 * Only sets the flag; nothing is notified, so already-bound rows change type only when they
	 * are next bound.
	 */
	public void showLoading() {
		loading = true;
	}

	public void hideLoading() {
		loading = false;
	}

	@Override
	public int getItemCount() {
		// Guard returns 0 when the list is null; after construction the list exists, so the count
		// is just its size.
		return hits == null ? 0 : hits.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		// Progress rows need no binding, so everything below applies to ITEM rows only.
		int viewType = getItemViewType(position);

		if (viewType == ITEM) {

			try {
				// The position indexes hits directly because the loading row is the last hit, not
				// an extra row.
				currentHit = hits.get(position);
				// Rows with no hit or no source are hidden.
				if (currentHit == null || currentHit.get_source() == null) {
					holder.itemView.setVisibility(View.INVISIBLE);
					return;
				}
				currentHolder = (DealViewHolder) holder;
				holder.itemView.setVisibility(View.VISIBLE);


				// The wishlist and compare listeners in DealViewHolder read these tags back to get
				// the hit they act on.
				currentHolder.wishListButton.setTag(currentHit);
				currentHolder.compareButton.setTag(currentHit);

				currentHolder.titleView.setText(currentHit.get_source().getTitle());
				// The struck-through original price is shown only when it differs from the current
				// price and is not "0". For example, max "999" with current "799" shows both
				// prices, while max "799" with current "799" hides the layout.
				if (!currentHit.get_source().getMaxprice().equals(currentHit.get_source().getCurrentprice()) && !currentHit.get_source().getMaxprice().equals("0")) {
					currentHolder.priceLayout.setVisibility(View.VISIBLE);
					currentHolder.originalPriceView.setPaintFlags(currentHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					currentHolder.originalPriceView.setText(currentHit.get_source().getMaxprice());
				} else {
					currentHolder.priceLayout.setVisibility(View.GONE);
				}
				currentHolder.currentPriceView.setText(currentHit.get_source().getCurrentprice());

				// Badge text takes precedence over the numeric discount. If both are null, the
				// badge's visibility is not changed here.
				String percent = currentHit.get_source().getDiscount();
				String discountheader = currentHit.get_source().getBadgetext();
				if ((currentHit.get_source() != null) && (currentHit.get_source().getId() != null)) {
					currentHolder.itemImageView.setTag(currentHit.get_source().getId());
					currentHolder.dealLinkView.setTag(currentHit.get_source().getId());
					currentHolder.imagesGrid.setTag(currentHit.get_source().getId());
				}

				// The info view carries the whole hit.
				if ((currentHit != null) && (currentHit.get_source() != null)) {
					currentHolder.productInfoView.setTag(currentHit);
				}

				if (discountheader != null) {
					currentHolder.discountBadge.setVisibility(View.VISIBLE);
					currentHolder.discountBadge.setText(discountheader);
				} else if (percent != null) {
					// Only the integer part of the discount is kept. For example, "25.50" splits
					// to "25" and shows "25% OFF", while "0.00" gives "0" and hides the badge.
					String percentVal = percent.split("(\\.)")[0];
					if (percentVal.equals("0")) {
						currentHolder.discountBadge.setVisibility(View.GONE);
					} else {
						currentHolder.discountBadge.setVisibility(View.VISIBLE);
						currentHolder.discountBadge.setText(percentVal + "% OFF");
					}

				}

				// A null or empty secondary tag hides its view instead of leaving it blank.
				if (currentHit.get_source().getSecondarytag() != null && !currentHit.get_source().getSecondarytag().equalsIgnoreCase("")) {
					currentHolder.secondaryTagView.setVisibility(View.VISIBLE);
					currentHolder.secondaryTagView.setText(currentHit.get_source().getSecondarytag());
				} else {
					currentHolder.secondaryTagView.setVisibility(View.GONE);
				}

				SimpleDateFormat format = null;
				String timeStamp = null, convertedDate = null;
				try {
					// The current time is formatted in UTC with the same pattern later used for
					// the deal's valid-to date, so the two strings can be compared as text.
					format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
					format.setTimeZone(TimeZone.getTimeZone("UTC"));
					timeStamp = format.format(new Date());
					convertedDate = currentHit.get_source().getValidto();

				} catch (Exception e) {
					e.printStackTrace();
				}


				// A server flag containing "true" marks the row expired without any date check.
				if (currentHit.get_source().getIs_expired() != null && currentHit.get_source().getIs_expired().contains("true")) {
					currentHolder.expiredIconView.setVisibility(View.VISIBLE);
				} else {
					if (convertedDate != null) {
						String date = null;
						try {
							// The valid-to string is parsed and then reformatted, so it must match
							// the literal-Z pattern. A ParseException leaves date null, and the
							// icon is then hidden.
							date = format.format(format.parse(convertedDate));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (date != null) {

							// Both strings share one fixed-width UTC pattern, so string order
							// matches time order: a valid-to earlier than now shows the icon, and
							// a later one hides it. Equal strings match neither branch, so the
							// icon keeps its current visibility.
							if (date.compareTo(timeStamp) < 0) {
								currentHolder.expiredIconView.setVisibility(View.VISIBLE);
							} else if (timeStamp.compareTo(date) < 0) {
								currentHolder.expiredIconView.setVisibility(View.GONE);
							}
						} else {
							currentHolder.expiredIconView.setVisibility(View.GONE);
						}
					} else {
						currentHolder.expiredIconView.setVisibility(View.GONE);
					}


				}

				String username = currentHit.get_source().getUsername();

				if (username != null) {
					currentHolder.startUserView.setText(username);
				}
				if (currentHit.get_source().getStart_time() != null) {
					// The ".000Z" suffix is rewritten as a "+00:00" offset before the start time
					// goes to ViewUtils.timeAgo for relative display.
					String startTime = currentHit.get_source().getStart_time().replace(".000Z", "+00:00");
					String dTime = ViewUtils.timeAgo(startTime);
					currentHolder.startTimeView.setText(dTime);
				} else {
					currentHolder.startTimeView.setText("");
				}


				// The poster avatar address is the localized base URL plus the hit's avatar path,
				// with the username passed for the initials view.
				ViewUtils.loadCircleImage(currentHolder.vendorInitialsView,
						currentHolder.vendorAvatarView,
						avatarBaseUrl + currentHit.get_source().getAvatar_path(),
						currentHit.get_source().getUsername());

				// This check runs after the date comparison above, keeps an expired result from it
				// and also marks rows flagged "1" as expired.
				if ((currentHit.get_source().getIs_expired() != null && currentHit.get_source().getIs_expired().contains("1")) || currentHolder.expiredIconView.getVisibility() == View.VISIBLE) {
					currentHolder.expiredIconView.setVisibility(View.VISIBLE);
				} else {
					currentHolder.expiredIconView.setVisibility(View.GONE);
				}


				// Placeholder and slug are cleared per bind so that a logo found for the previous
				// hit does not carry over to this one.
				merchantName = currentHit.get_source().getMerchantname();
				placeholderDrawable = null;
				merchantSlug = null;
				currentHolder.vendorNameView.setText(merchantName);
				// Each filter whose name matches the merchant name, ignoring case, hides the text
				// name and loads that filter's image into the vendor icon with the store logo as
				// placeholder. The loop does not stop at the first match, so the last matching
				// filter is the one shown.
				for (int j = 0; j < filters.size(); j++) {
					currentFilter = filters.get(j);
					if (currentFilter.getAttributes().getName() != null) {
						filterName = currentFilter.getAttributes().getName();
						if (filterName.equalsIgnoreCase(merchantName)) {
							String url = "" + currentFilter.getAttributes().getImagePath();
							merchantSlug = currentFilter.getAttributes().getSlug().toLowerCase();
							if (merchantSlug != null) {
								placeholderDrawable = ViewUtils.getStoreLogo(merchantSlug);
							}
							currentHolder.vendorNameView.setVisibility(View.GONE);
							if (!url.isEmpty()) {
								RequestCreator requestCreator = Picasso.get().load(url);
								requestCreator.placeholder(placeholderDrawable);
								requestCreator.into(currentHolder.vendorIconView);
							} else {
								currentHolder.vendorIconView.setImageDrawable(placeholderDrawable);
							}
						}
					}
				}
				// This local merchantSlug shadows the field, so the slug set by the filter loop is
				// left as it is.
				if (merchantName != null) {
					String merchantSlug = merchantName.toLowerCase();
					// Falls back to a store logo looked up by the lowercased merchant name when no
					// filter supplied one.
					if (placeholderDrawable == null) {
						placeholderDrawable = ViewUtils.getStoreLogo(merchantSlug);
					}
					ViewUtils.loadStoreImage(currentHolder.vendorNameView,
							currentHolder.vendorIconView,
							currentHit.get_source().getImagepath(),
							merchantName,
							placeholderDrawable);

					// Image preference is the small URL, then the medium URL, then the placeholder
					// drawable alone. Every loaded image is resized and center-cropped to 200 by
					// 200.
					if ((currentHit.get_source().getImageurl_sm() != null) && (!currentHit.get_source().getImageurl_sm().isEmpty())) {
						String image = "" + currentHit.get_source().getImageurl_sm().trim();
						if (!image.isEmpty()) {
							// This request is followed by a second request for the same view
							// chosen by scheme; Picasso keeps only the latest request per target,
							// so the later one decides what is shown.
							RequestCreator firstRequest = Picasso.get().load(image);
							firstRequest.noFade();
							firstRequest.resize(200, 200);
							firstRequest.centerCrop();
							firstRequest.placeholder(placeholderDrawable);
							firstRequest.into(currentHolder.itemImageView);

							// "https:" does not contain "http:", so these two checks are
							// exclusive. A URL with neither scheme falls through to the last
							// branch.
							if (image.contains("http:")) {

								RequestCreator requestCreator = Picasso.get().load(image);
								requestCreator.resize(200, 200);
								requestCreator.centerCrop();
								requestCreator.noFade();
								requestCreator.placeholder(placeholderDrawable);
								requestCreator.into(currentHolder.itemImageView);

							} else if (image.contains("https:")) {
								RequestCreator requestCreator = Picasso.get().load(image);
								requestCreator.noFade();
								requestCreator.resize(200, 200);
								requestCreator.centerCrop();
								requestCreator.placeholder(placeholderDrawable);
								requestCreator.into(currentHolder.itemImageView);

							} else {
								// protocol-relative URL
								RequestCreator requestCreator = Picasso.get().load("https:" + image);
								requestCreator.noFade();
								requestCreator.resize(200, 200);
								requestCreator.centerCrop();
								requestCreator.placeholder(placeholderDrawable);
								requestCreator.into(currentHolder.itemImageView);
							}
						} else {
							currentHolder.itemImageView.setImageDrawable(placeholderDrawable);
						}

					} else if ((currentHit.get_source().getImageurl_md() != null) && (!currentHit.get_source().getImageurl_md().isEmpty())) {
						String image = "" + currentHit.get_source().getImageurl_md().trim();
						if (!image.isEmpty()) {
							RequestCreator requestCreator = Picasso.get().load(image);
							requestCreator.noFade();
							requestCreator.resize(200, 200);
							requestCreator.centerCrop();

							requestCreator.placeholder(placeholderDrawable);
							requestCreator.into(currentHolder.itemImageView);
						} else {
							currentHolder.itemImageView.setImageDrawable(placeholderDrawable);
						}

					} else {
						currentHolder.itemImageView.setImageDrawable(placeholderDrawable);
					}
				} else if ((currentHit.get_source().getImageurl_md() != null) && (!currentHit.get_source().getImageurl_md().isEmpty())) {
					String image = "" + currentHit.get_source().getImageurl_md().trim();
					if ((merchantSlug != null) && (placeholderDrawable == null)) {
						// getIdentifier returns 0 when no drawable of that name exists in the
						// package, and the placeholder then stays null.
						int resID = this.context.getResources().getIdentifier(merchantSlug, "drawable", "com.lanlatra.lanlatra");
						Resources resources = this.context.getResources();
						if (resID != 0) {
							placeholderDrawable = ResourcesCompat.getDrawable(resources, resID, null);
						}
					}
					if (!image.isEmpty()) {
						RequestCreator requestCreator = Picasso.get().load(image);
						requestCreator.noFade();
						requestCreator.resize(200, 200);
						requestCreator.centerCrop();
						requestCreator.placeholder(placeholderDrawable);
						requestCreator.into(currentHolder.itemImageView);
					} else {
						currentHolder.itemImageView.setImageDrawable(placeholderDrawable);
					}
				}


				// Tapping the deal link opens ProductDetailFragment for the product id tagged on
				// the view, replacing the contents of frameContainer. The image and image-grid
				// listeners below do the same.
				currentHolder.dealLinkView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedProductId = (String) v.getTag();
						Bundle args = new Bundle();
						args.putBoolean("detailFromHome", true);
						args.putString("productID", selectedProductId);
						Fragment productDetailNativeFragment = new ProductDetailFragment();
						productDetailNativeFragment.setArguments(args);

						// The context passed to the constructor must be a LanlaTraBaseAction, or
						// this cast throws ClassCastException.
						LanlaTraBaseAction activity = (LanlaTraBaseAction) context;
						androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
						transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
						transaction.replace(R.id.frameContainer, productDetailNativeFragment, "productDetailNativeFragment");
						transaction.commit();
					}
				});
				currentHolder.itemImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedProductId = (String)v.getTag();
						Bundle args = new Bundle();
						args.putBoolean("detailFromHome", true);
						args.putString("productID", selectedProductId);
						Fragment productDetailNativeFragment = new ProductDetailFragment();
						productDetailNativeFragment.setArguments(args);

						LanlaTraBaseAction activity = (LanlaTraBaseAction) context;
						androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
						transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
						transaction.replace(R.id.frameContainer, productDetailNativeFragment, "productDetailNativeFragment");
						transaction.commit();
					}
				});



				currentHolder.imagesGrid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedProductId = (String)v.getTag();

						Bundle args = new Bundle();
						args.putBoolean("detailFromHome", true);
						args.putString("productID", selectedProductId);

						Fragment productDetailNativeFragment = new ProductDetailFragment();
						productDetailNativeFragment.setArguments(args);

						LanlaTraBaseAction activity = (LanlaTraBaseAction) context;
						androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
						transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
						transaction.replace(R.id.frameContainer, productDetailNativeFragment, "productDetailNativeFragment");
						transaction.commit();
					}
				});

				currentHolder.productInfoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The tag is the whole hit, set during binding only when it has a source.
						AllDealHits allDealHits =  (AllDealHits) v.getTag();

						String shopName = "";
						String refreshDate = "";
						if (allDealHits != null &&
								(allDealHits.get_source() != null) &&
								(allDealHits.get_source().getMerchantname() != null)) {
							shopName = allDealHits.get_source().getMerchantname();
							refreshDate = allDealHits.get_source().getRefreshdate();
						}
						String artText = "";


						// The disclaimer date prefers the refresh date. When that is null or
						// empty, it uses the start time, each formatted by
						// ViewUtils.formatDateIst.
						if (refreshDate != null && !refreshDate.isEmpty()) {
							artText = ViewUtils.formatDateIst(refreshDate);
						} else if (allDealHits != null && allDealHits.get_source() != null) {
							artText = ViewUtils.formatDateIst(allDealHits.get_source().getStart_time());
						}

						if (shopName != null) {
							ViewUtils.showPriceDisclaimer(context, v, 4, 3, shopName,artText);
						}

					}
				});


			} catch (Resources.NotFoundException e) {
				// Only missing-resource errors are caught here; any other exception during binding
				// propagates to the RecyclerView.
				e.printStackTrace();
			}


		}
	}

	@Override
	public void onError(VolleyError volleyError) {

	}

	@Override
	public void onSuccess(int operationType, AppBeanData appBeanData) {

		// For operation type 1069 with non-null data, the compare button is shown on
		// currentHolder, the card bound most recently.
		if ((appBeanData != null) && (operationType == 1069)) {
			currentHolder.compareButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds the item_progress layout shown for the loading row; it needs no binding.
	 */
	protected class LoadingViewHolder extends RecyclerView.ViewHolder {

		public LoadingViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Looks up the card's views once per inflated layout and wires the wishlist and compare
	 * buttons. Those listeners find their hit through view tags set in onBindViewHolder.
	 */
	public class DealViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public TextView discountBadge;
		public TextView originalPriceView;
		public TextView currentPriceView;
		public TextView productInfoView;
		public TextView vendorNameView;
		public TextView startTimeView;
		public ImageView vendorIconView, itemImageView, expiredIconView;
		public TextView startUserView;
		public RelativeLayout priceLayout, imagesGrid;
		public TextView secondaryTagView;
		public TextView vendorInitialsView, badgeView;
		public CircleImageView vendorAvatarView;
		public TextView wishListButton, compareButton;
		public TextView dealLinkView;
		private ProgressBar progressBar;


		/**
		 * Gives the anonymous listeners a reference to the enclosing adapter and its hits list for
		 * ViewUtils.addToWishList.
		 */
		final AllDealAdapter outerAdapter() {
			return AllDealAdapter.this;
		}

		public DealViewHolder(View dealView) {

			super(dealView);

			TextView hoursView = dealView.findViewById(R.id.tv_hours);
			titleView = dealView.findViewById(R.id.itemTitle);
			discountBadge = dealView.findViewById(R.id.badge_tv_dis);
			originalPriceView = dealView.findViewById(R.id.cPrice);
			currentPriceView = dealView.findViewById(R.id.sPrice);
			vendorNameView = dealView.findViewById(R.id.vendor_title);
			badgeView = dealView.findViewById(R.id.badge_tv);
			// The separate badge view is always hidden; the discount is shown through
			// discountBadge instead.
			badgeView.setVisibility(View.GONE);
			vendorInitialsView = dealView.findViewById(R.id.circle_username);
			LinearLayout priceLayoutold = dealView.findViewById(R.id.layout_price);
			LinearLayout listViewLayout = dealView.findViewById(R.id.list_layout);
			RelativeLayout dealViewLayout = dealView.findViewById(R.id.ll_buy);
			vendorAvatarView = dealView.findViewById(R.id.circleView);
			itemImageView = dealView.findViewById(R.id.itemImage);
			vendorIconView = dealView.findViewById(R.id.iv_vendor_icon);
			expiredIconView = dealView.findViewById(R.id.iv_deal_expired);
			RelativeLayout relativeLayout = dealView.findViewById(R.id.relative_img);
			imagesGrid = dealView.findViewById(R.id.rl_imagesGrid);
			ImageView outofimg = dealView.findViewById(R.id.img_outStock);
			secondaryTagView = dealView.findViewById(R.id.tvSecTag);
			dealLinkView = dealView.findViewById(R.id.tvgetdeal);
			productInfoView = dealView.findViewById(R.id.txt_product_info);
			productInfoView.setTypeface(typeface);
			startTimeView = dealView.findViewById(R.id.txt_startUserTime);
			startUserView = dealView.findViewById(R.id.txt_startUser);
			TextView rupessign = dealView.findViewById(R.id.tvcPriceRupee);
			priceLayout = dealView.findViewById(R.id.rl_currLayout);
			wishListButton = dealView.findViewById(R.id.tv_wishList);
			wishListButton.setTypeface(typeface);
			compareButton = dealView.findViewById(R.id.tv_add_to_compare);
			compareButton.setTypeface(typeface);
			RelativeLayout wishListView = dealView.findViewById(R.id.rl_wishlist);
			progressBar = dealView.findViewById(R.id.progressBar);


			wishListButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// getAdapterPosition returns -1 when the holder is not bound to a position,
					// and the tap is then ignored.
					final int position = getAdapterPosition();
					if (position != -1) {
						JSONObject json = new JSONObject();
						AllDealHits clickedhos = null;
						clickedhos = (AllDealHits) v.getTag();
						try {
							// The wishlist payload uses the tagged hit's id, current price as the
							// old price and title, and fixed values for the remaining keys.
							json.put("tid", clickedhos.get_source().getId());
							json.put("OldPrice", clickedhos.get_source().getCurrentprice());
							json.put("title", clickedhos.get_source().getTitle());
							json.put("WishListName", "general");  // by default
							json.put("UserInput", "");
							json.put("Alertproduct", "Yes");
							json.put("Id", "");
							json.put("Store", "");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ((json != null)) {
							// The spinner replaces both buttons while the request runs. The views,
							// position and hits list are handed to ViewUtils.addToWishList along
							// with the adapter.
							progressBar.setVisibility(View.VISIBLE);
							wishListButton.setVisibility(View.GONE);
							compareButton.setVisibility(View.GONE);
							ViewUtils.addToWishList(context,
									json,
									position,
									progressBar,
									wishListButton,
									compareButton,
									outerAdapter(),
									outerAdapter().hits, null,null);
						}

					}
				}
			});

			compareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// As with the wishlist button, taps are ignored when the holder has no adapter
					// position.
					int position = getAdapterPosition();

					if (position != -1) {
						AllDealHits clickedhos = (AllDealHits) v.getTag();
						Bundle productData = new Bundle();
						productData.putString("title", clickedhos.get_source().getTitle());
						productData.putString("tid", clickedhos.get_source().getId());
						productData.putString("old_price", clickedhos.get_source().getCurrentprice());
						// The compare button opens the add-to-wishlist dialog through the fragment
						// manager given to the constructor, passing the title, id and current
						// price from the tagged hit.
						ViewUtils.showAddToWishListDialog(fragmentManager, productData);
					}
				}
			});


		}
	}


}
