/*
 * Binds a list of price-comparison products into expandable RecyclerView rows and refreshes one
 * product's price from the server on demand. Each bind looks at MRP and selling price to decide
 * whether to show the price or a Check Price button. Tapping that button calls refreshPrice, which
 * uses Volley to post the product's id, tid and current price. A usable reply writes the new
 * price, stock flag and MRP into every product with that tid and sets priceRefreshed. It then asks
 * for the tapped row to be rebound, so that bind takes the post-refresh branch.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareProduct.CompareProductVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshDataVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.Values;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CompareProductVO> products;
    /**
     * Handed to each holder's constructor, so it must be set before the RecyclerView creates its
     * rows. Replacing it later leaves existing holders with the old listener.
     */
    public OnTabSelectListener itemClickListener;
    private Activity activity;
    /**
     * One-shot flag: set when a refresh rebinds the clicked row and cleared by the next bind of any
     * row.
     */
    private boolean priceRefreshed = false;
    /**
     * Position of the row whose Check Price button was last tapped, or -1 before any tap. It is
     * the row that gets rebound after a successful refresh.
     */
    private int refreshPosition = -1;

    /**
     * Only the context, list and activity are kept. The list is held by reference, so the caller's
     * edits and this adapter's writes to its items are shared.
     */
    public CompareProductAdapter(Context context, ArrayList<CompareProductVO> products, Activity activity, Bundle savedInstanceState, androidx.fragment.app.FragmentManager supportFragmentManager) {
        this.context = context;
        this.products = products;
        this.activity = activity;
    }

    /**
     * Reads the itemClickListener field at creation time and passes it to the holder.
     */
    private RecyclerView.ViewHolder inflateProductHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.price_drop_product_list_item, parent, false);
        return new ProductViewHolder(view, itemClickListener);
    }

    public void setItemClickListener(OnTabSelectListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType is not overridden, so RecyclerView's default of 0 applies to every row
        // and each row is bound as a product.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            final ProductViewHolder viewHolder = (ProductViewHolder) holder;
            CompareProductVO product = products.get(position);
            viewHolder.productNameText.setText(product.get_source().getTitle());


            String out_of_stock = product.get_source().getProductOutOfStock();
            viewHolder.priceNotAvailableText.setVisibility(View.GONE);
            // The flag is read and cleared before anything else, so it affects exactly one bind.
            // If some other row were bound first, that row would consume the flag.
            boolean checkRefresh = priceRefreshed;
            priceRefreshed = false;
            if (checkRefresh) {
                // A value of "1" or "0" in either MRP or selling price counts as no real price.
                // After a refresh this case shows the Price Not Available text; on an ordinary
                // bind it shows the Check Price button instead. For example, MRP "0" with selling
                // "499" takes this branch, while MRP "999" with selling "799" reaches the last
                // branch and shows "799".
                if (product.get_source().getMRP().equals("1") || product.get_source().getSellingPrice().equals("1") || product.get_source().getMRP().equals("0") || product.get_source().getSellingPrice().equals("0")) {
                    viewHolder.progressLayout.setVisibility(View.GONE);
                    viewHolder.sellingPriceLayout.setVisibility(View.GONE);
                    viewHolder.checkPriceLayout.setVisibility(View.GONE);
                    viewHolder.priceNotAvailableText.setVisibility(View.VISIBLE);
                    product.setCheckPrice(true);
                } else if (product.get_source().getMRP().equals("1") && !product.get_source().getSellingPrice().equals("1") && !product.get_source().getSellingPrice().equals("0") && !product.get_source().getMRP().equals("0")) {
                    viewHolder.checkPriceLayout.setVisibility(View.GONE);
                    viewHolder.sellingPriceLayout.setVisibility(View.VISIBLE);
                    viewHolder.priceNotAvailableText.setVisibility(View.GONE);
                    viewHolder.sellingPriceText.setText(product.get_source().getSellingPrice());
                    product.setCheckPrice(false);

                } else if (product.get_source().getMRP().equals(product.get_source().getSellingPrice()) && !product.get_source().getMRP().equals("1") && !product.get_source().getSellingPrice().equals("1") && !product.get_source().getMRP().equals("0") && !product.get_source().getSellingPrice().equals("0")) {
                    viewHolder.checkPriceLayout.setVisibility(View.GONE);
                    viewHolder.sellingPriceLayout.setVisibility(View.VISIBLE);
                    viewHolder.priceNotAvailableText.setVisibility(View.GONE);
                    viewHolder.sellingPriceText.setText(product.get_source().getSellingPrice());
                    product.setCheckPrice(false);
                } else {
                    viewHolder.sellingPriceLayout.setVisibility(View.VISIBLE);
                    viewHolder.checkPriceLayout.setVisibility(View.GONE);
                    viewHolder.priceNotAvailableText.setVisibility(View.GONE);
                    viewHolder.sellingPriceText.setText(product.get_source().getSellingPrice());
                    product.setCheckPrice(false);
                }

            } else {
                // Uses the same no-price test as above. Without a refresh, the user gets the Check
                // Price button and the progress layout is not touched.
                if (product.get_source().getMRP().equals("1") || product.get_source().getSellingPrice().equals("1") || product.get_source().getMRP().equals("0") || product.get_source().getSellingPrice().equals("0")) {
                    viewHolder.sellingPriceLayout.setVisibility(View.GONE);
                    viewHolder.priceNotAvailableText.setVisibility(View.GONE);
                    viewHolder.checkPriceLayout.setVisibility(View.VISIBLE);
                    product.setCheckPrice(true);
                } else {
                    if (product.get_source().getMRP().equals("1") && !product.get_source().getSellingPrice().equals("1") && !product.get_source().getSellingPrice().equals("0") && !product.get_source().getMRP().equals("0")) {
                        viewHolder.sellingPriceLayout.setVisibility(View.VISIBLE);
                        viewHolder.checkPriceLayout.setVisibility(View.GONE);
                    } else if (product.get_source().getMRP().equals(product.get_source().getSellingPrice()) && !product.get_source().getMRP().equals("1") && !product.get_source().getSellingPrice().equals("1") && !product.get_source().getMRP().equals("0") && !product.get_source().getSellingPrice().equals("0")) {
                        viewHolder.checkPriceLayout.setVisibility(View.GONE);
                        viewHolder.sellingPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.checkPriceLayout.setVisibility(View.GONE);
                        viewHolder.sellingPriceLayout.setVisibility(View.VISIBLE);
                    }

                    // Runs for every case under this else, so a bind with a real price always
                    // fills the selling price text.
                    viewHolder.priceNotAvailableText.setVisibility(View.GONE);
                    viewHolder.sellingPriceText.setText(product.get_source().getSellingPrice());
                    product.setCheckPrice(false);
                }
            }
            // Attaches the product to the button, so the click handler reads the model bound to
            // this view rather than looking it up by index.
            viewHolder.checkPriceLayout.setTag(product);
            /*Check out of stock*/
            if (out_of_stock != null) {
                if (out_of_stock.equals("true")) {
                    viewHolder.outOfStockIcon.setVisibility(View.VISIBLE);
                    viewHolder.outOfStockMainIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.outOfStockIcon.setVisibility(View.GONE);
                    viewHolder.outOfStockMainIcon.setVisibility(View.GONE);
                }
            }

            // Expansion state is stored on each model item, so it survives view recycling. Binding
            // only forces the collapsed look; the header tap flips the flag and the views
            // together.
            if (!products.get(position).isVisible()) {
                viewHolder.descriptionPresenter.setBackgroundResource(R.drawable.ic_presenter_arrow_closed);
                viewHolder.descriptionLayout.setVisibility(View.GONE);
            }

            viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (products.get(position).isVisible()) {
                        viewHolder.descriptionPresenter.setBackgroundResource(R.drawable.ic_presenter_arrow_closed);
                        viewHolder.descriptionLayout.setVisibility(View.GONE);
                        products.get(position).setVisible(false);
                    } else {
                        viewHolder.descriptionPresenter.setBackgroundResource(R.drawable.ic_presenter_arrow_open);
                        viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
                        products.get(position).setVisible(true);
                    }


                }
            });

            if (!products.get(position).isVisible()) {
                viewHolder.descriptionLayout.setVisibility(View.GONE);
            }

            if (product.get_source().getMerchantName() != null) {

                // The store logo is picked from the lowercased merchant name. It is used as the
                // fallback image and as the Picasso placeholder.
                Drawable vendorIcon = ViewUtils.getStoreLogo(product.get_source().getMerchantName().toLowerCase());


                // With no image URL, both image views show the logo. Otherwise the trimmed URL is
                // loaded twice, once into each view, with the fade-in turned off.
                if (products.get(position).get_source().getImageURL() == null || products.get(position).get_source().getImageURL().isEmpty()) {
                    viewHolder.mainImage.setImageDrawable(vendorIcon);
                    viewHolder.parentImage.setImageDrawable(vendorIcon);
                } else {
                    String newSource = "" + products.get(position).get_source().getImageURL().trim();
                    RequestCreator mainImage = Picasso.get().load(newSource);
                    mainImage.noFade();
                    mainImage.placeholder(vendorIcon);
                    mainImage.into(viewHolder.parentImage);

                    RequestCreator zoomMainImage = Picasso.get().load(newSource);
                    zoomMainImage.noFade();
                    zoomMainImage.placeholder(vendorIcon);
                    zoomMainImage.into(viewHolder.mainImage);
                }


                //Vender Icons in Listing

                if (product.get_source().getMerchantName() != null) {
                    // Listing rows show the store logo instead of the vendor name text.
                    viewHolder.vendorIcon.setVisibility(View.VISIBLE);
                    viewHolder.vendorNameText.setVisibility(View.GONE);
                    viewHolder.vendorIcon.setImageDrawable(vendorIcon);

                } else {
                    viewHolder.vendorIcon.setVisibility(View.GONE);
                    viewHolder.vendorNameText.setVisibility(View.VISIBLE);
                    viewHolder.vendorNameText.setText(product.get_source().getMerchantName());
                }
            }


            viewHolder.buyNowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String productLink = products.get(position).get_source().getLinkid();
                    // The token in the shared static field is fetched again on every tap, before
                    // the link is built. The link joins the localized prefix, the product's link
                    // id, the localized suffix and the store parameter for the merchant, in that
                    // order.
                    LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                    String baseLink = ViewUtils.getLocalizedString(context, R.string.BUY_NOW_PRE_URL) + productLink + ViewUtils.getLocalizedString(context, R.string.BUY_NOW_POST_URL) + ViewUtils.storeParam(products.get(position).get_source().getMerchantName()) + LanlaTraBaseAction.emptyString;
                    // Logs the analytics event before the merchant page is opened.
                    ViewUtils.logSelectEvent("13", "SearchProduct_Buy_Now_Tapped", "BUY_NOW_TAP");

                    ViewUtils.openUrl(activity, baseLink, products.get(position).get_source().getMerchantName());
                }
            });

            viewHolder.checkPriceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row, swaps the button for the spinner, then starts the request.
                    // The holder's progress and message views are passed along so the callbacks
                    // can reset them.
                    refreshPosition = position;
                    CompareProductVO productVO = (CompareProductVO) v.getTag();
                    viewHolder.checkPriceLayout.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    refreshPrice(context, productVO.get_id(), productVO.get_source().getTid(), productVO.get_source().getSellingPrice(), refreshPosition, viewHolder.progressLayout, viewHolder.priceNotAvailableText);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = inflateProductHolder(parent, inflater);
                break;
        }

        return viewHolder;
    }

    /**
     * Static, so it holds no reference to the adapter; the listener comes in through the
     * constructor instead.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout descriptionLayout, headerLayout, sellingPriceLayout, buyNowLayout;
        private ImageView descriptionPresenter, vendorIcon, mainImage, parentImage, outOfStockIcon, outOfStockMainIcon;
        private TextView productNameText, vendorNameText, sellingPriceText, priceNotAvailableText;
        private RelativeLayout checkPriceLayout, progressLayout;

        private ProductViewHolder(View itemView, final OnTabSelectListener listener) {
            super(itemView);
            sellingPriceText = itemView.findViewById(R.id.tvSellingPrice);
            vendorIcon = itemView.findViewById(R.id.vender_list_icon);
            productNameText = itemView.findViewById(R.id.parent_pdName);
            descriptionLayout = itemView.findViewById(R.id.description_ll);
            descriptionPresenter = itemView.findViewById(R.id.description_presenter);
            vendorNameText = itemView.findViewById(R.id.vendor_title);
            headerLayout = itemView.findViewById(R.id.ll_header);
            mainImage = itemView.findViewById(R.id.mainImg);
            parentImage = itemView.findViewById(R.id.parentImg);
            outOfStockIcon = itemView.findViewById(R.id.img_outStock);
            outOfStockMainIcon = itemView.findViewById(R.id.img_outStockMain);
            buyNowLayout = itemView.findViewById(R.id.rlBuyNowMain);
            checkPriceLayout = itemView.findViewById(R.id.ll_CheckPrice);
            sellingPriceLayout = itemView.findViewById(R.id.ll_priceSell);
            RelativeLayout checkPriceBottomLayout = itemView.findViewById(R.id.ll_CheckPriceBottom);
            progressLayout = itemView.findViewById(R.id.rl_progressbar);
            priceNotAvailableText = itemView.findViewById(R.id.tvPriceNot);
            // A tap on the main image reports the holder's current adapter position through
            // onTabSelected. NO_POSITION is skipped.
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTabSelected(position);
                    }
                }
            });

        }

    }


    /**
     * Posts a price refresh for one product. On a reply it updates the shared list and rebinds the
     * given position. The views passed in come from the tapped row, and both the success and error
     * callbacks reset them; Volley delivers those callbacks on the main thread.
     */
    public void refreshPrice(final Context context, final String _id, final String tid, final String sellingPrice, final int position, final RelativeLayout progressLayout, final TextView priceNotAvailableText) {

        String url = ViewUtils.getLocalizedString(context, R.string.REFRESH_PRODUCT_POST_URL);

        // The body is a JSON array holding one object, e.g.
        // [{"id":"a1","tid":"t9","topsellPrice":"799"}]. If a JSONException is thrown before the
        // object is added, "[]" is sent instead.
        final JSONArray jsonArray = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", _id);
            obj.put("tid", tid);
            obj.put("topsellPrice", sellingPrice);
            jsonArray.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final String requestBody = jsonArray.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        RefreshDataVo registerVo = null;
                        Gson gson = new Gson();
                        // The spinner is hidden and Price Not Available shown before parsing. That
                        // text stays unless a matching product with a real price triggers a
                        // rebind.
                        progressLayout.setVisibility(View.GONE);
                        priceNotAvailableText.setVisibility(View.VISIBLE);
                        priceNotAvailableText.setText("Price Not Available");
                        Log.d("My Msg", "Response Is Coming From The Server");
                        if ((jsonObject != null)) {
                            // Any exception while parsing or walking the reply, such as a missing
                            // field or a price that is not a number, is caught below. Updates
                            // already made to the list stay in place.
                            try {
                            registerVo = gson.fromJson(jsonObject, RefreshDataVo.class);
                            Log.d("data", registerVo.toString());

                            RefreshData[] refreshDatas = registerVo.getData();
                            List<HashMap<String, Values>> data = new ArrayList();
                            Map<String, Values> valuesMap;
                            List<Values> valuesArrayList;
                            for (int i = 0; i < refreshDatas.length; i++) {
                                valuesMap = new HashMap<>();
                                // Each map entry is keyed by a tid. The key is not used for
                                // matching; the tid sent in the request is.
                                valuesMap = refreshDatas[i].getProductAttributes().getRefreshpricedata();
                                for (Map.Entry<String, Values> entry : valuesMap.entrySet()) {
                                    String localtid = entry.getKey();

                                    Values value = entry.getValue();

                                    valuesArrayList = Arrays.asList(value);
                                    String product_out_of_stock = valuesArrayList.get(i).getProductOutOfStock();
                                    String selling_price = valuesArrayList.get(i).getSelling_price();
                                    String list_price = valuesArrayList.get(i).getList_price();

                                    if (products != null) {
                                        for (int d = 0; d < products.size(); d++) {
                                            // Every product in the list with the requested tid is
                                            // updated, not only the one at position.
                                            if (tid.equals(products.get(d).get_source().getTid())) {
                                                // A null or "0" selling price means the server has
                                                // no price, so the row keeps the Price Not Available
                                                // text.
                                                if (selling_price != null && !selling_price.equals("0")) {
                                                    products.get(d).get_source().setSellingPrice(selling_price);
                                                    if (product_out_of_stock != null)
                                                        products.get(d).get_source().setProductOutOfStock(product_out_of_stock);
                                                    if (list_price != null) {
                                                        products.get(d).get_source().setMRP(list_price);
                                                    }
                                                    // Set just before the rebind of the clicked
                                                    // row, so it takes the post-refresh branch of
                                                    // onBindViewHolder.
                                                    priceRefreshed = true;
                                                    // Only the tapped position is rebound, even if other
                                                    // rows with the same tid were updated. The list is
                                                    // passed as the change payload.
                                                    notifyItemChanged(position, products);
                                                    if (list_price != null) {
                                                        // Discount is a percentage of the list price. For
                                                        // list "1000" and selling "750": (1000 - 750) / 1000
                                                        // * 100 = 25.0, stored as "25.0". A list price of
                                                        // "0" gives an infinite or NaN float rather than an
                                                        // exception.
                                                        float discount = ((Float.parseFloat(list_price) - Float.parseFloat(selling_price)) / Float.parseFloat(list_price)) * 100;
                                                        products.get(d).get_source().setDiscount(String.valueOf(discount));
                                                    }
                                                } else {
                                                    priceNotAvailableText.setVisibility(View.VISIBLE);
                                                    priceNotAvailableText.setText("Price Not Available");

                                                }
                                            }

                                        }

                                    }
                                }

                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Logs the raw reply only when Gson produced an object from it.
                        if (registerVo != null) {
                            Log.d(com.android.volley.VolleyLog.TAG, "Register Response: " + jsonObject);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failure leaves the row in the same state as a reply with no usable price:
                // spinner hidden and Price Not Available shown.
                progressLayout.setVisibility(View.GONE);
                priceNotAvailableText.setVisibility(View.VISIBLE);
                priceNotAvailableText.setText("Price Not Available");
                String userMsg = null;
                try {
                    // In Volley, NoConnectionError extends NetworkError, so the first test already
                    // matches it; both produce the same message. An error rebuilt by
                    // parseNetworkError is a plain VolleyError, so it matches none of these tests
                    // and shows no toast.
                    if (error instanceof NetworkError) {
                        userMsg = "Cannot connect to Internet...Please check your connection!";

                    } else if (error instanceof ServerError) {
                        userMsg = "The server is currently unavailable. Please try again after some time!!";

                    } else if (error instanceof AuthFailureError || error instanceof ParseError) {
                        userMsg = "Something went wrong. Please try again after sometime";

                    } else if (error instanceof NoConnectionError) {
                        userMsg = "Cannot connect to Internet...Please check your connection!";

                    } else if (error instanceof TimeoutError) {
                        userMsg = "Connection seems to be slow.. Please wait..";
                    }

                    if (userMsg != null) {
                        ViewUtils.showToast(context, userMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // Sends the JSON array as UTF-8 bytes in place of Volley's default form-encoded
                // parameters.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                // Every refresh request carries the default headers built by LanlaTraBaseAction
                // for this context.
                return LanlaTraBaseAction.getDefaultHeaders(context);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                // Runs before the error listener, on a Volley worker thread, which is why the
                // toast goes through the main-thread helper. A 503 with a body keeps the original
                // error. Any other response with a body becomes a plain VolleyError whose message
                // is the body text, decoded with the platform charset.
                if ((error.networkResponse != null)
                        && (error.networkResponse.data != null)) {
                    if (error.networkResponse.statusCode == 503) {
                        ViewUtils.showLongToastOnMainThread(context, "PriceHub.example is under maintainance");
                    } else {
                        error = new VolleyError(new String(error.networkResponse.data));
                    }
                }
                return error;
            }
        };
        // The timeout starts at 15000 ms. With a backoff multiplier of 1 it doubles on each retry,
        // so the first try and three retries wait 15 s, 30 s, 60 s and 120 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1f));
        // Hands the request to LanlaTraBaseAction's queue. The callbacks above run only when a
        // reply or failure comes back.
        LanlaTraBaseAction.addToRequestQueue(stringRequest);
    }

}
