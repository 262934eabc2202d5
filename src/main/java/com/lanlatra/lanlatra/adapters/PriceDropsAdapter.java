/*
 * Shows price-drop products in a RecyclerView, with an optional progress row. Each row shows
 * title, current and struck-through prices, a percentage fall taken from the item's display
 * trackers, a discount badge, a merchant icon or name matched against data filters, the product
 * image, and markers for stock, fulfilment, hotness and secondary tag. Callers fill the list with
 * addItem/addItems and empty it with clearItems. When enableFooter is set, the last list entry is
 * drawn as the progress row. Each bind stores the item as the tag on the clickable views. Click
 * handlers read that tag to open the search fragment, a buy-now link, a product info popup, the
 * wishlist call or compare, and navigation goes through the FragmentManager passed in.
 */
package com.lanlatra.lanlatra.adapters;

import android.annotation.SuppressLint;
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
 * The adapter uses the raw holder type, so each bind casts the holder to PriceDropViewHolder.
 */
public class PriceDropsAdapter extends RecyclerView.Adapter {

    /**
     * These are the two values getItemViewType returns, and they are also the two cases
     * onCreateViewHolder handles.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Each instance has its own list, which the constructor starts empty. ViewUtils.addToWishList
     * is handed this same reference.
     */
    public ArrayList<PriceDropsData> priceDrops;
    /**
     * Needed for the font asset, data filters, resources and every click action, so it must be
     * non-null from construction on.
     */
    private Context context;
    /**
     * Loaded once in the constructor. Holders apply it to text views that show icon-font glyphs.
     */
    Typeface iconTypeface;
    /**
     * Replaced on every bind by the current item's tracker list, so the empty list the constructor
     * creates is only a starting value.
     */
    public ArrayList<DisplayTracker> displayTrackers;
    /**
     * Holds the item being bound. Click handlers do not use it; they read the view tags.
     */
    private PriceDropsData currentPriceDrop;
    private androidx.fragment.app.FragmentTransaction fragmentTransaction;
    /**
     * Each bind appends to this list from ViewUtils.getDataFilters. The merchant lookup loop then
     * reads it.
     */
    private ArrayList<DataFilter> filters;
    private String merchantName;
    private Drawable placeholderDrawable;
    /**
     * These intermediates for the percentage fall are static, so every adapter instance shares
     * them. Each bind rewrites them before reading them.
     */
    private static String previousPrice;
    private static String sellingPrice;
    private static Double previousPriceValue;
    private static Double sellingPriceValue;
    private static Double discountValue;
    private static String discountText;
    private static String discountInteger;
    private int discount;
    private int roundedDiscount;
    private SearchProductFragment searchFragment;
    /**
     * Both are set by the image click from the item's slug and then put into the search bundle.
     */
    private String slugPath;
    private String productId;
    /**
     * Chooses which of the two navigation flags the image click sets to true.
     */
    private Boolean fromPriceDropFilter;
    private final androidx.fragment.app.FragmentManager fragmentManager;
    private String merchantSlug;
    /**
     * Read only by getItemViewType. Neither enableFooter nor disableFooter calls a notify method,
     * so a change shows up the next time the RecyclerView asks for view types.
     */
    private boolean showFooter = false;

    /**
     * The icon font is read from assets here, so every holder that is built later can apply it in
     * its constructor.
     */
    public PriceDropsAdapter(Context context, boolean fromPriceDropFilter, androidx.fragment.app.FragmentManager fragmentManager) {

        displayTrackers = new ArrayList<>();
        this.context = context;
        this.fromPriceDropFilter = fromPriceDropFilter;
        this.fragmentManager = fragmentManager;
        filters = new ArrayList<>();
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        priceDrops = new ArrayList<>();
    }

    private RecyclerView.ViewHolder createItemView(ViewGroup parent, LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.test_home_design_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new PriceDropViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Appends the item at the end, then passes the new item's index to notifyItemInserted.
     */
    public void addItem(PriceDropsData priceDropsData) {
        priceDrops.add(priceDropsData);
        notifyItemInserted((priceDrops.size() - 1));
    }

    /**
     * Entries with null attributes are skipped. Each kept entry triggers its own insert
     * notification. The list argument must be non-null for the for-each loop.
     */
    public void addItems(ArrayList<PriceDropsData> priceDropsList) {
        for (PriceDropsData priceDropsData : priceDropsList) {
            if(priceDropsData.getPriceDropsAttributes() != null) {
                addItem(priceDropsData);
            }
        }
    }

    public void enableFooter() {
        showFooter = true;
    }

    /**
     * Empties the list before calling notifyDataSetChanged.
     */
    public void clearItems() {
        priceDrops.clear();
        notifyDataSetChanged();
    }

    public void disableFooter() {
        showFooter = false;
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so the null branch returns 0 only if a caller
        // has set the public field to null.
        return priceDrops == null ? 0 : priceDrops.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last real position is reported as the loading type, and no extra row is added. For
        // example, with 10 items and the footer enabled, position 9 becomes the progress row and
        // positions 0 to 8 are items.
        return position == (priceDrops.size() - 1) && showFooter ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Loading rows get nothing bound, because ProgressViewHolder has no views to fill.
        if (!(getItemViewType(position) == VIEW_TYPE_LOADING)) {
            currentPriceDrop = (PriceDropsData) priceDrops.get(position);

                try {
                    // Failures while reading the filters are only printed, so binding goes on with
                    // whatever filters are already in the list.
                    if(ViewUtils.getDataFilters(context) != null && ViewUtils.getDataFilters(context).size() != 0) {
                        filters.addAll(ViewUtils.getDataFilters(context));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (currentPriceDrop!=null && currentPriceDrop.getPriceDropsAttributes() != null) {

                    ((PriceDropViewHolder) holder).title.setText(currentPriceDrop.getPriceDropsAttributes().getTitle());
                    // The max price is struck through and shown only when it differs as text from
                    // the current price and is not "0". Otherwise the whole currency block is
                    // hidden.
                    if (!currentPriceDrop.getPriceDropsAttributes().getMaxPrice().equals(currentPriceDrop.getPriceDropsAttributes().getCurrentPrice()) &&
                            !currentPriceDrop.getPriceDropsAttributes().getMaxPrice().equals("0")) {
                        ((PriceDropViewHolder) holder).currencyLayout.setVisibility(View.VISIBLE);
                        ((PriceDropViewHolder) holder).maxPrice.setPaintFlags(((PriceDropViewHolder) holder).maxPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        ((PriceDropViewHolder) holder).maxPrice.setText(currentPriceDrop.getPriceDropsAttributes().getMaxPrice());
                    } else {
                        ((PriceDropViewHolder) holder).currencyLayout.setVisibility(View.GONE);
                    }
                    ((PriceDropViewHolder) holder).currentPrice.setText(currentPriceDrop.getPriceDropsAttributes().getCurrentPrice());

                    ((PriceDropViewHolder) holder).itemImage.setTag(currentPriceDrop);
                    ((PriceDropViewHolder) holder).buyNowLayout.setTag(currentPriceDrop);
                    ((PriceDropViewHolder) holder).wishListButton.setTag(currentPriceDrop);
                    ((PriceDropViewHolder) holder).addToCompareButton.setTag(currentPriceDrop);
                    if(currentPriceDrop != null && currentPriceDrop.getPriceDropsAttributes() != null) {
                        ((PriceDropViewHolder) holder).productInfo.setTag(currentPriceDrop);
                    }

                    // percentDrop is cleared and the arrow hidden first. This way a holder showing
                    // another item does not keep old values when no tracker matches.
                    displayTrackers = currentPriceDrop.getPriceDropsAttributes().getDisplayTracker();
                    ((PriceDropViewHolder) holder).percentDrop.setText("");
                    ((PriceDropViewHolder) holder).arrowIcon.setVisibility(View.GONE);
                    if (displayTrackers != null) {
                        // Trackers are read from the last to the first. At the first whose flag
                        // contains "true", the percentage is set and the loop stops. Otherwise the
                        // index counts down to -1 and the break ends the loop, leaving percentDrop
                        // empty.
                        for (int i = displayTrackers.size() - 1; i < displayTrackers.size(); i--) {
                            if (i == -1) {
                                break;
                            }
                            if (displayTrackers.get(i).getDisplayFlag().contains("true")) {
                                previousPrice = displayTrackers.get(i).getPrevioussellingPrice();
                                sellingPrice = displayTrackers.get(i).getSellingPrice();


                                // A flagged tracker with a null previous price leaves percentDrop
                                // empty, but the break still ends the search.
                                if (previousPrice != null) {
                                    previousPriceValue = Double.parseDouble(previousPrice);
                                    sellingPriceValue = Double.parseDouble(sellingPrice);

                                    // This is the percentage fall from the previous price to the
                                    // selling price. For example, 1000 to 850 gives 15.0, and 200
                                    // to 175 gives 12.5.
                                    // A previous price of zero gives 0.
                                    discountValue = previousPriceValue == 0d ? 0d : ((previousPriceValue - sellingPriceValue) * 100d) / previousPriceValue;
                                    discountText = String.valueOf(discountValue);
                                    // The whole number is shown, plus one when the first digit
                                    // after the point is 5 or more. So 12.5 and 12.7 both show
                                    // 13%, and 12.4 shows 12%. Index 1 is the digits after the
                                    // point in the String.valueOf text.
                                    if(discountText.split("(\\.)")[1].charAt(0) >= '5') {
                                        discountInteger = discountText.split("(\\.)")[0];
                                        discount = Integer.parseInt(discountInteger);
                                        roundedDiscount = discount + 1;
                                        ((PriceDropViewHolder) holder).percentDrop.setText(roundedDiscount + "%");
                                        ((PriceDropViewHolder) holder).arrowIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        discountInteger = discountText.split("(\\.)")[0];
                                        // A fall below one percent truncates to "0" and shows
                                        // "New" with no arrow. For example, 1000 to 997 gives 0.3.
                                        // A price rise gives a negative value, so 100 to 110 gives
                                        // -10.0, which shows "-10%" with the arrow.
                                        if(discountInteger.equals("0")) {
                                            ((PriceDropViewHolder) holder).percentDrop.setText("New");
                                            ((PriceDropViewHolder) holder).arrowIcon.setVisibility(View.GONE);

                                        }
                                        else {
                                            ((PriceDropViewHolder) holder).percentDrop.setText(discountInteger + "%");
                                            ((PriceDropViewHolder) holder).arrowIcon.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }

                                // Only the last tracker flagged "true" is used.
                                break;
                            }
                        }
                    }

                    // The badge uses the text before the decimal point, truncated rather than
                    // rounded. So "25.6" shows "25% OFF". A value with "-" is hidden even though
                    // its text is still set. A null discount leaves the badge as it was.
                    String discount = currentPriceDrop.getPriceDropsAttributes().getDiscount();
                    if (discount != null) {
                        if (discount.contains("-")) {
                            ((PriceDropViewHolder) holder).discountBadge.setVisibility(View.GONE);
                        }
                        String discountText = new String(discount);
                        discountText = discountText.split("(\\.)")[0];
                        if (discountText.equals("0")) {
                            ((PriceDropViewHolder) holder).discountBadge.setVisibility(View.GONE);
                        } else {
                            ((PriceDropViewHolder) holder).discountBadge.setText(discountText + "% OFF");
                            if (!discount.contains("-")) {
                                ((PriceDropViewHolder) holder).discountBadge.setVisibility(View.VISIBLE);
                            }
                        }

                    }


                    // The merchant is matched to a filter by comparing the slug with the merchant
                    // name, ignoring case. A filter is only considered if its name is non-null. If
                    // no filter matches, the vendor views stay as they were. If several match, the
                    // last one wins.
                    merchantName = currentPriceDrop.getPriceDropsAttributes().getMerchantName();
                    for (DataFilter dataFilter : filters) {
                        {
                           if(dataFilter.getAttributes().getName() != null) {
                               merchantSlug = dataFilter.getAttributes().getSlug();
                               if (merchantSlug.equalsIgnoreCase(merchantName)) {
                                   String icon = dataFilter.getAttributes().getImagePath();
                                   String name = dataFilter.getAttributes().getSlug();
                                   if (icon != null && !icon.isEmpty()) {
                                       //vendor icon
                                       ((PriceDropViewHolder) holder).vendorTitle.setVisibility(View.GONE);
                                       ((PriceDropViewHolder) holder).vendorIcon.setVisibility(View.VISIBLE);
                                       com.squareup.picasso.RequestCreator picRequest = Picasso.get().load(icon);
                                       picRequest.noFade();
                                       // A match means merchantName equalled a non-null slug, so
                                       // it is non-null here.
                                       picRequest.placeholder(ViewUtils.getMerchantDrawable(merchantName.toLowerCase()));
                                       picRequest.into(((PriceDropViewHolder) holder).vendorIcon);
                                   } else {
                                       ((PriceDropViewHolder) holder).vendorIcon.setVisibility(View.GONE);
                                       ((PriceDropViewHolder) holder).vendorTitle.setVisibility(View.VISIBLE);
                                       ((PriceDropViewHolder) holder).vendorTitle.setText(merchantName);


                                   }
                               }
                           }
                        }
                    }


                    // The product image is only set when a merchant name exists, because the
                    // placeholder comes from that name. Without one, itemImage is left as it was.
                    if (merchantName != null) {
                        String lowerCaseName = merchantName.toLowerCase();

                        placeholderDrawable = ViewUtils.getMerchantDrawable(lowerCaseName);

                        if (currentPriceDrop.getPriceDropsAttributes().getImageURL() != null) {
                            String url = currentPriceDrop.getPriceDropsAttributes().getImageURL().trim();
                            String currneturl = null;
                            if (!url.isEmpty()) {
                                // Any URL containing "http" is kept as is. Others get "https:" in
                                // front, so a value starting with "//" becomes an https URL.
                                if (url.contains("http") || url.contains("https:")) {
                                    currneturl = url;
                                } else {
                                    currneturl = "https:" + url;
                                }
                                com.squareup.picasso.RequestCreator picRequest = Picasso.get().load(currneturl);
                                picRequest.noFade();
                                // Each image is scaled and cropped to 200 by 200 pixels before
                                // display.
                                picRequest.resize(200, 200);
                                picRequest.centerCrop();
                                picRequest.placeholder(placeholderDrawable);
                                picRequest.into(((PriceDropViewHolder) holder).itemImage);
                            } else {
                                ((PriceDropViewHolder) holder).itemImage.setImageDrawable(placeholderDrawable);
                            }
                        } else {
                            ((PriceDropViewHolder) holder).itemImage.setImageDrawable(placeholderDrawable);
                        }
                    }
                    // A null or empty value hides the out-of-stock marker.
                    // The out-of-stock marker shows when the value contains "true".
                    String productOutOfStock = currentPriceDrop.getPriceDropsAttributes().getProductOutOfStock();
                    if (productOutOfStock != null && !productOutOfStock.isEmpty()) {
                        if (productOutOfStock.contains("true")) {
                            ((PriceDropViewHolder) holder).outOfStockImage.setVisibility(View.VISIBLE);
                        } else {
                            ((PriceDropViewHolder) holder).outOfStockImage.setVisibility(View.GONE);
                        }
                    } else {
                        ((PriceDropViewHolder) holder).outOfStockImage.setVisibility(View.GONE);
                    }

                    // The logo shows when fulfilledBy contains "store" and a merchant name is
                    // present. The drawable is chosen by a substring of the merchant name and
                    // looked up by resource name in the app package. Any other merchant keeps
                    // whatever drawable the view already had.
                    if(currentPriceDrop.getPriceDropsAttributes().getFulfilledBy() != null) {
                        if (currentPriceDrop.getPriceDropsAttributes().getFulfilledBy().contains("store") && currentPriceDrop.getPriceDropsAttributes().getMerchantName() != null && !currentPriceDrop.getPriceDropsAttributes().getMerchantName().isEmpty()) {
                            ((PriceDropViewHolder) holder).assuredLogo.setVisibility(View.VISIBLE);
                            if (currentPriceDrop.getPriceDropsAttributes().getMerchantName().toLowerCase().contains("amazon")) {
                                ((PriceDropViewHolder) holder).assuredLogo.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("amazon_assured", "drawable", "com.lanlatra.lanlatra"), null));

                            } else if (currentPriceDrop.getPriceDropsAttributes().getMerchantName().toLowerCase().contains("flipkart")) {
                                ((PriceDropViewHolder) holder).assuredLogo.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("flipkart_assured", "drawable", "com.lanlatra.lanlatra"), null));

                            }

                        } else {
                            ((PriceDropViewHolder) holder).assuredLogo.setVisibility(View.GONE);
                        }
                    } else {
                        ((PriceDropViewHolder) holder).assuredLogo.setVisibility(View.GONE);
                    }


                    // The hotness value is cast to int, which truncates it, and a space is put in
                    // front. For example, 7.9 shows " 7".
                    if (currentPriceDrop.getPriceDropsAttributes().getHotness() > 0f) {
                        ((PriceDropViewHolder) holder).hotnessIcon.setVisibility(View.VISIBLE);
                        ((PriceDropViewHolder) holder).hotnessValue.setVisibility(View.VISIBLE);
                        int hotNessValue = (int) currentPriceDrop.getPriceDropsAttributes().getHotness();
                        ((PriceDropViewHolder) holder).hotnessValue.setText(" " + hotNessValue);
                        ((PriceDropViewHolder) holder).hotnessIcon.setTypeface(iconTypeface);
                    } else {
                        ((PriceDropViewHolder) holder).hotnessIcon.setVisibility(View.GONE);
                        ((PriceDropViewHolder) holder).hotnessValue.setVisibility(View.GONE);
                    }

                    // The tag is shown only when it is non-null and not empty; otherwise it is
                    // hidden.
                    if ((currentPriceDrop.getPriceDropsAttributes().getSecondarytag() != null) && (!currentPriceDrop.getPriceDropsAttributes().getSecondarytag().equalsIgnoreCase(""))) {
                        ((PriceDropViewHolder) holder).secondaryTag.setVisibility(View.VISIBLE);
                        ((PriceDropViewHolder) holder).secondaryTag.setText(currentPriceDrop.getPriceDropsAttributes().getSecondarytag());
                    } else {
                        ((PriceDropViewHolder) holder).secondaryTag.setVisibility(View.GONE);
                    }



                    ((PriceDropViewHolder) holder).itemImage.setOnClickListener(new View.OnClickListener() {
                        // A new listener is attached on every bind, but it reads the item from the
                        // view's tag rather than from the bound position.
                        @Override
                        public void onClick(View view) {

                            searchFragment = new SearchProductFragment();
                            PriceDropsData priceDropsData = (PriceDropsData) view.getTag();
                            String slugUrl = priceDropsData.getPriceDropsAttributes().getSlug();
                            // Both fields are reset so a slug-less item does not reuse the
                            // previous click's values.
                            slugPath = null;
                            productId = null;
                            if(slugUrl != null) {
                                // The slug is read as an id followed by words, joined by "-". The
                                // first part becomes productId, and the rest are rejoined with a
                                // trailing "-". For example, "123-red-shoe" gives productId "123"
                                // and slugPath "red-shoe-". Both fields are cleared before each
                                // click reads the slug.
                                String[] parts = slugUrl.split("-");
                              for(int i=1;i<parts.length;i++) {
                                  if(i == 1)
                                      slugPath = parts[i] + "-";
                                  else
                                      slugPath = slugPath + parts[i] + "-";
                              }
                              // A slug with no "-" makes productId the whole slug and leaves
                              // slugPath null.
                              productId = parts[0];
                            }

                            String maxPrice = priceDropsData.getPriceDropsAttributes().getMaxPrice();
                            Bundle bundle = new Bundle();
                            bundle.putString("slug", slugPath);
                            bundle.putString("productID", productId);
                            bundle.putString("maxPrice", maxPrice);
                            // The two flags are always set opposite to each other, depending on
                            // whether the adapter was built for the price-drop filter.
                            if (fromPriceDropFilter) {
                                bundle.putBoolean("booleanFromPDFilter", true);
                                bundle.putBoolean("fromHomePriceDrops", false);

                            } else {
                                bundle.putBoolean("booleanFromPDFilter", false);
                                bundle.putBoolean("fromHomePriceDrops", true);
                            }

                            // The shared bottom navigation is hidden before the search fragment
                            // replaces the current content.
                            LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
                            searchFragment.setArguments(bundle);
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                            fragmentTransaction.replace(R.id.frameContainer, searchFragment, "searchProductFragment");
                            fragmentTransaction.commit();

                        }
                    });

            ((PriceDropViewHolder) holder).buyNowLayout.setOnClickListener(new View.OnClickListener() {
                // The item is read from the tag. The link id must be present, because getId is
                // called on it directly.
                @Override
                public void onClick(View view) {
                    String link = null;
                    PriceDropsData priceDrop = (PriceDropsData) view.getTag();
                    String lindid = priceDrop.getPriceDropsAttributes().getLinkid().getId();
                    // The token from ViewUtils is stored in the shared static field before the
                    // link is built and opened.
                    LanlaTraBaseAction.secureToken = ViewUtils.getSecureToken(context);
                    // The link is built as the pre-URL string, then the link id, the post-URL
                    // string, the formatted merchant name, and finally
                    // LanlaTraBaseAction.emptyString.
                    link = ViewUtils.getResourceString(context, R.string.BUY_NOW_PRE_URL) + lindid + ViewUtils.getResourceString(context, R.string.BUY_NOW_POST_URL) +
                            ViewUtils.formatMerchantName(priceDrop.getPriceDropsAttributes().getMerchantName()) + LanlaTraBaseAction.emptyString;
                    // The event is logged with fixed category, name and type strings before the
                    // link opens.
                    ViewUtils.logEvent("4", "TopPriceDropTab_Buy_Now_Tapped", "BUY_NOW_TAP");
                    // The merchant name here is read from the view's tag, like the link.
                    ViewUtils.openBuyNowLink(context, link, priceDrop.getPriceDropsAttributes().getMerchantName());
                }
            });
            ((PriceDropViewHolder) holder).productInfo.setOnClickListener(new View.OnClickListener() {
                // The popup is given the merchant and a formatted update date.
                @Override
                public void onClick(final View view) {
                    PriceDropsAttributes priceDropsAttributes = null;
                    String merchant = "";
                    PriceDropsData priceDropsData =  (PriceDropsData) view.getTag();
                    priceDropsAttributes = priceDropsData.getPriceDropsAttributes();
                    String Fdate ="";
                    // lastUpdatedOn holds epoch milliseconds as a string. They are formatted with
                    // the pattern in the device time zone, then passed through
                    // ViewUtils.formatDate.
                    if(priceDropsAttributes != null && priceDropsAttributes.getMerchantName() != null) {
                        merchant = priceDropsAttributes.getMerchantName();
                        String myDate = priceDropsAttributes.getLastUpdatedOn().get$date1().get$numberLong();
                        long millisecond = Long.parseLong(myDate);
                        Fdate = DateFormat.format("yyyy-MM-dd'T'HH:mm:ss", new Date(millisecond)).toString();

                    }


                    // When the merchant is missing, Fdate stays empty, so the item's start_time is
                    // formatted instead.
                    if (Fdate != null && !Fdate.isEmpty()) {
                        Fdate = ViewUtils.formatDate(Fdate);

                    } else {
                        Fdate = ViewUtils.formatDate(priceDropsAttributes.getStart_time());

                    }
                    // merchant starts as "" and is only given non-null values, so the popup opens
                    // even with an empty merchant.
                    if(merchant != null) {
                        ViewUtils.showProductInfo(context, view, 4, 3, merchant, Fdate);
                    }
                }
            });

                }
            }
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only these two types, so the switch always produces a holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = createItemView(parent, inflater);
                break;
            case VIEW_TYPE_LOADING:
                View progressView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;
        }
        return viewHolder;
    }

    /** View holders */

    private class PriceDropViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are filled by onBindViewHolder. The wishlist, compare, info and arrow views
         * show glyphs from the icon font.
         */
        public TextView addToCompareButton, wishListButton;
        public ImageView  assuredLogo, outOfStockImage, itemImage,vendorIcon;
        public RelativeLayout  buyNowLayout, currencyLayout, imageContainer;
        public TextView  discountBadge, maxPrice,currentPrice, hotnessIcon, hotnessValue, percentDrop,title,vendorTitle,secondaryTag, productInfo;
        private ProgressBar progressBar;
        public TextView  arrowIcon;

        /**
         * Gives the anonymous listeners the outer adapter, so it can be passed to
         * ViewUtils.addToWishList.
         */
        final PriceDropsAdapter getAdapter() {
            return PriceDropsAdapter.this;
        }
        /**
         * The icon font must already be loaded here. The adapter's constructor does this before
         * any holder can be created.
         */
        public PriceDropViewHolder(View itemView) {
            super(itemView);

            LinearLayout relative = itemView.findViewById(R.id.list_layout);
            TextView tvHours = itemView.findViewById(R.id.tv_hours);
            title = itemView.findViewById(R.id.itemTitle);
            LinearLayout layPrice = itemView.findViewById(R.id.layout_price);

            discountBadge = itemView.findViewById(R.id.badge_tv_dis);
            maxPrice = itemView.findViewById(R.id.cPrice);
            currentPrice = itemView.findViewById(R.id.sPrice);
            vendorTitle = itemView.findViewById(R.id.vendor_title);
            TextView badge = itemView.findViewById(R.id.badge_tv);
            secondaryTag = itemView.findViewById(R.id.tvSecTag);
            CircleImageView circleView = itemView.findViewById(R.id.circleView);
            itemImage = itemView.findViewById(R.id.itemImage);

            imageContainer = itemView.findViewById(R.id.relative_img);
            percentDrop = itemView.findViewById(R.id.tvpercentDrop);
            percentDrop.setVisibility(View.VISIBLE);
            TextView recentlyWishListed = itemView.findViewById(R.id.circle_username);
            hotnessIcon = itemView.findViewById(R.id.hotnessicon);
            hotnessValue = itemView.findViewById(R.id.hotnessvalue);
            outOfStockImage = itemView.findViewById(R.id.img_outStock);
            assuredLogo = itemView.findViewById(R.id.assuredlogo);
            imageContainer.setVisibility(View.VISIBLE);
            vendorIcon = itemView.findViewById(R.id.iv_vendor_icon);
            buyNowLayout = itemView.findViewById(R.id.ll_buy);
            RelativeLayout relativeGrid = itemView.findViewById(R.id.rl_imagesGrid);
            ImageView dealExpired = itemView.findViewById(R.id.iv_deal_expired);
            productInfo = itemView.findViewById(R.id.txt_product_info);
            arrowIcon = itemView.findViewById(R.id.tv_arrow);
            arrowIcon.setTypeface(iconTypeface);
            productInfo.setTypeface(iconTypeface);
            TextView currencyIcon = itemView.findViewById(R.id.tvcPriceRupee);
            currencyLayout = itemView.findViewById(R.id.rl_currLayout);
            wishListButton = itemView.findViewById(R.id.tv_wishList);
            wishListButton.setTypeface(iconTypeface);
            addToCompareButton = itemView.findViewById(R.id.tv_add_to_compare);
            addToCompareButton.setTypeface(iconTypeface);
            progressBar = itemView.findViewById(R.id.progressBar);

            // The listener is attached once per holder. It reads the item from the button's tag,
            // which the bind sets, and passes the holder's current position.
            wishListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The payload carries the item's tid, current price as OldPrice and title,
                        // plus fixed values for the rest of the keys.
                        JSONObject jsonObject = new JSONObject();
                        PriceDropsData currentPriceDrop = (PriceDropsData) view.getTag();
                        try {
                            jsonObject.put("tid", currentPriceDrop.getPriceDropsAttributes().getTid());
                            jsonObject.put("OldPrice", currentPriceDrop.getPriceDropsAttributes().getCurrentPrice());
                            jsonObject.put("title", currentPriceDrop.getPriceDropsAttributes().getTitle());
                            jsonObject.put("WishListName", "general");
                            jsonObject.put("UserInput", "");
                            jsonObject.put("Alertproduct", "Yes");
                            jsonObject.put("Id", "");
                            jsonObject.put("Store", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner is shown and both buttons hidden before the call. The views,
                        // the adapter and its list all go to ViewUtils.addToWishList.
                        progressBar.setVisibility(View.VISIBLE);
                        wishListButton.setVisibility(View.GONE);
                        addToCompareButton.setVisibility(View.GONE);
                        ViewUtils.addToWishList(context, jsonObject, position, progressBar, wishListButton, addToCompareButton, getAdapter(), null, priceDrops, null);
                    }
                }
            });

            addToCompareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current price is sent as old_price, together with title and tid, to
                    // ViewUtils.addToCompare.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        PriceDropsData currentPriceDrop = (PriceDropsData) view.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("title",currentPriceDrop.getPriceDropsAttributes().getTitle());
                        bundle.putString("tid",currentPriceDrop.getPriceDropsAttributes().getTid());
                        bundle.putString("old_price",currentPriceDrop.getPriceDropsAttributes().getCurrentPrice());
                        ViewUtils.addToCompare(fragmentManager,bundle);
                    }

                }
            });


        }


    }
    /**
     * This holder has no fields, because loading rows are skipped during binding and only show the
     * inflated progress layout.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }
}
