/*
 * Shows compared products in a RecyclerView, one row per CompareProductVO, with title, image,
 * store logo, a struck-through MRP beside the selling price, or a Check Price button when a stored
 * price is a placeholder ("0" or "1"). Tapping Check Price calls refreshPrice, which posts the
 * product's id, tid and selling price with Volley. It writes any usable price it gets back into
 * every product with the same tid, sets the shared priceRefreshed flag and asks RecyclerView to
 * rebind the clicked row. The next bind reads and clears that flag, so a refreshed row whose price
 * is still a placeholder shows "Price Not Available" instead of the button. Tapping a row or its
 * image splits the product's slug into an id and a slug prefix, stores them in public fields and
 * opens the product screen through LanlaTraBaseAction.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareProduct.CompareProductVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.RefreshDataVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.Values;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holders are built only for view type 0 and are marked non-recyclable when bound, so RecyclerView
 * does not move a bound row's views to another position.
 */
public class CompareProductAdapter2 extends RecyclerView.Adapter {


    /**
     * Backing list read by getItemCount and onBindViewHolder and searched by tid in refreshPrice;
     * it is public, and whoever changes it must notify the adapter.
     */
    public ArrayList<CompareProductVO> products;
    /**
     * Product of the row being bound; every bind overwrites it, so click handlers read their
     * product from view tags instead.
     */
    private CompareProductVO currentProduct;
    /**
     * Read only by getItemViewType, which returns type 1 for the slot after the last product when
     * this is set.
     */
    private boolean showFooter = false;
    /**
     * Context given to the constructor; used for the Check Price request, its headers and its
     * toasts.
     */
    private Context context;
    /**
     * Receives onTabUnselected(position) from the listeners the holder sets in its constructor; it
     * must be assigned before a row is tapped while those listeners are still in place.
     */
    public OnTabSelectListener clickListener;
    /**
     * Last holder bound; onBindViewHolder assigns it on every call.
     */
    public CompareViewHolder holder;
    /**
     * Filled by the row and image click handlers from the tapped product's slug and sent in the
     * Bundle; both fields keep the last tap's values afterwards.
     */
    public String slugPrefix;
    public String productId;
    /**
     * Initialised to true and sent as fromDetailDialog in every navigation Bundle.
     */
    private boolean fromDetailDialog = true;
    /**
     * One-shot flag shared by all rows: refreshPrice sets it just before notifyItemChanged, and
     * the next onBindViewHolder call, whatever its position, reads it and clears it.
     */
    private boolean priceRefreshed = false;

    /**
     * Starts with an empty list; rows arrive through addItem or addItems.
     */
    public CompareProductAdapter2(Context context) {
        this.context = context;
        this.products = new ArrayList<>();
        Typeface fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    /**
     * Builds a holder only for view type 0; for any other type the method returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                holder = createCompareHolder(parent, inflater);
                break;
            default:
                break;
        }

        return holder;
    }

    private RecyclerView.ViewHolder createCompareHolder(ViewGroup parent, LayoutInflater inf) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row view
        // itself.
        View view = inf.inflate(R.layout.compare_product_list, parent, false);
        RecyclerView.ViewHolder vh = new CompareViewHolder(view);
        return vh;
    }

    /**
     * Appends without notifying RecyclerView; the caller must notify the adapter for the list on
     * screen to change.
     */
    public void addItem(CompareProductVO product) {
        products.add(product);
    }

    /**
     * Adds in the argument's order; the parameter shadows the products field. Passing the
     * adapter's own list changes it while it is being iterated and throws
     * ConcurrentModificationException.
     */
    public void addItems(ArrayList<CompareProductVO> products) {
        for (CompareProductVO product : products) {
            addItem(product);
        }
    }

    /**
     * Holds one row's views. The row and image listeners set here are replaced in onBindViewHolder
     * once a bind reaches its listener setup; if a bind stops earlier, these stay and report the
     * position to clickListener.
     */
    private class CompareViewHolder extends RecyclerView.ViewHolder {
        public TextView title, sellingPrice, mrpPrice, rupeeLabel, priceNotLabel;
        public ImageView productImage, vendorIcon, expiredIcon;
        public RelativeLayout imageLayout, checkPriceLayout, progressLayout;
        public LinearLayout priceSellLayout;


        public CompareViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.parent_pdName);
            sellingPrice = view.findViewById(R.id.tvSellingPrice);
            productImage = view.findViewById(R.id.pdImage);
            mrpPrice = view.findViewById(R.id.cPrice);
            vendorIcon = view.findViewById(R.id.vender_list_icon);
            expiredIcon = view.findViewById(R.id.iv_deal_expired);
            imageLayout = view.findViewById(R.id.rl_image);
            rupeeLabel = view.findViewById(R.id.tvcPriceRupee);
            checkPriceLayout = view.findViewById(R.id.ll_CheckPrice);
            priceSellLayout = view.findViewById(R.id.ll_priceSell);
            progressLayout = view.findViewById(R.id.rl_progressbar);
            priceNotLabel = view.findViewById(R.id.tvPriceNot);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row has no current place in the adapter, for example
                    // just after it was removed, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {

                        clickListener.onTabUnselected(position);
                    }
                }
            });

            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {

                        clickListener.onTabUnselected(position);
                    }
                }
            });

            checkPriceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The tag is the product stored on this button during bind, so the request
                        // uses this row's product and not currentProduct.
                        CompareProductVO product = (CompareProductVO) v.getTag();
                        // The button is swapped for the spinner before the request; both of
                        // refreshPrice's callbacks hide the spinner again.
                        checkPriceLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        // Passes this row's own spinner and label, which the Volley callbacks
                        // later update directly.
                        refreshPrice(context, product.get_id(), product.get_source().getTid(), product.get_source().getSellingPrice(), position, progressLayout, priceNotLabel);
                    }
                }
            });

        }
    }

    /**
     * Sends one refresh request and returns at once; Volley runs the callbacks later on the main
     * thread, where they update products, this row's views and the shared flag.
     */
    public void refreshPrice(final Context context, final String id, final String tid, final String topsellPrice, final int position, final RelativeLayout progressLayout, final TextView priceNotLabel) {

        String url = ViewUtils.getLocalizedString(context, R.string.REFRESH_PRODUCT_POST_URL);
        String requestBody = null;
        // The body is an array holding one object, for example
        // [{"id":"a1","tid":"t9","topsellPrice":"499"}]. org.json drops a key whose value is null,
        // so a null tid leaves that key out.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("tid", tid);
            jsonObject.put("topsellPrice", topsellPrice);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            // If building the object fails, the array stays empty and the request body is [].
            e.printStackTrace();
        }

        requestBody = jsonArray.toString();
        String finalRequestBody = requestBody;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                RefreshDataVo registerResponseObj = null;
                // The label is set to "Price Not Available" first as the fallback, so it stays
                // visible if nothing matches or parsing throws. A match rebinds the row, and
                // onBindViewHolder hides the label again unless the price is still a placeholder.
                progressLayout.setVisibility(View.GONE);
                priceNotLabel.setVisibility(View.VISIBLE);
                priceNotLabel.setText("Price Not Available");
                Log.d("My Msg", "Response Is Coming From The Server");
                if (response != null) {
                    try {
                    // Any exception from parsing or from the loops below, such as a null field or
                    // a non-numeric price, is caught at the end and leaves only the fallback
                    // label.
                    registerResponseObj = gson.fromJson(response, RefreshDataVo.class);
                    Log.d("data", registerResponseObj.toString());
                    RefreshData[] refreshObj = registerResponseObj.getData();
                    ArrayList<HashMap<String, String>> cartData = new ArrayList<>();
                    // Each returned record holds a map from merchant name to Values, and each map
                    // entry supplies a stock flag, a selling price and a list price.
                    for (int i = 0; i < refreshObj.length; i++) {
                        HashMap<String, String> item = new HashMap<>();
                        Map<String, Values> refreshPrice = refreshObj[i].getProductAttributes().getRefreshpricedata();
                        for (Map.Entry<String, Values> entry : refreshPrice.entrySet()) {
                            String merchantName = entry.getKey();
                            List<Values> listValues = Arrays.asList(entry.getValue());
                            String stockValue = listValues.get(i).getProductOutOfStock();
                            String sellingPrice = listValues.get(i).getSelling_price();
                            String maxPrice = listValues.get(i).getList_price();
                            if (products != null) {
                                // Every product with the same tid is updated, not only the one at
                                // the clicked position.
                                for (int k = 0; k < products.size(); k++) {
                                    if (tid.equals(products.get(k).get_source().getTid())) {
                                        // A null or "0" selling price leaves the product unchanged
                                        // and only shows the label; any other value, "1" included,
                                        // is written back.
                                        if (sellingPrice != null && !sellingPrice.equals("0")) {
                                            products.get(k).get_source().setSellingPrice(sellingPrice);
                                            // A null stock value or list price keeps the value
                                            // already stored.
                                            if (stockValue != null) {
                                                products.get(k).get_source().setProductOutOfStock(stockValue);
                                            }
                                            if (maxPrice != null) {
                                                products.get(k).get_source().setMRP(maxPrice);
                                            }
                                            // Set just before the rebind of the clicked row, so
                                            // that it takes the "after refresh" branch. That branch
                                            // shows "Price Not Available" in place of the Check
                                            // Price button for placeholder prices.
                                            priceRefreshed = true;
                                            // The list is passed as a payload, but this class does
                                            // not override the payload bind, so RecyclerView's
                                            // default calls onBindViewHolder(holder, position) and
                                            // the whole clicked row is rebound.
                                            notifyItemChanged(position, products);
                                            if (maxPrice != null) {
                                                // Discount percent from list and selling price:
                                                // maxPrice "1000" and sellingPrice "750" give (1000
                                                // - 750) / 1000 * 100 = 25.0, stored as "25.0". A
                                                // non-numeric price throws NumberFormatException,
                                                // which the catch below absorbs.
                                                float maxPriceFloat = Float.parseFloat(maxPrice);
                                                float sellPriceFloat = Float.parseFloat(sellingPrice);
                                                float diffPercentage = ((maxPriceFloat - sellPriceFloat) / maxPriceFloat) * 100;
                                                products.get(k).get_source().setDiscount(String.valueOf(diffPercentage));
                                            }
                                        } else {
                                            priceNotLabel.setVisibility(View.VISIBLE);
                                            priceNotLabel.setText("Price Not Available");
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
                // The raw body is logged only when Gson produced an object.
                if (registerResponseObj != null) {
                    Log.d(VolleyLog.TAG, "Register Response: " + response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the spinner and shows the fallback label, then toasts a message picked by
                // error class. An error matching none of these classes, such as the plain
                // VolleyError built by parseNetworkError, shows no toast.
                progressLayout.setVisibility(View.GONE);
                priceNotLabel.setVisibility(View.VISIBLE);
                priceNotLabel.setText("Price Not Available");
                try {
                    String errorMsg = null;

                    if (error instanceof NetworkError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errorMsg = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        errorMsg = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        errorMsg = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errorMsg = "Connection seems to be slow.. Please wait..";
                    }
                    if (errorMsg != null) {
                        ViewUtils.showToast(context, errorMsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            public byte[] getBody() {
                // Sends the JSON text as UTF-8 bytes; finalRequestBody is an effectively final
                // copy so this anonymous class can read it.
                return finalRequestBody == null ? null : finalRequestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {

                // All headers come from LanlaTraBaseAction.getDefaultHeaders for this context.
                return LanlaTraBaseAction.getDefaultHeaders(context);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                // Volley calls this on its network thread before the error listener runs. A 503
                // with a body shows a maintenance toast and keeps the original error; any other
                // status with a body becomes a plain VolleyError whose message is the body decoded
                // in the platform default charset. Errors without a response pass through
                // unchanged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 503:
                            ViewUtils.showLongToastOnMainThread(context, "ShopCompare.example is under maintainance");
                            break;
                        default:
                            error = new VolleyError(new String(error.networkResponse.data));
                            break;
                    }
                }
                return error;
            }
        };
        // Each attempt starts with a 15000 ms timeout; with multiplier 1.0 DefaultRetryPolicy adds
        // the current timeout to itself on every retry, so up to four attempts wait 15, 30, 60 and
        // 120 seconds.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3,
                1.0f));
        // Queued through LanlaTraBaseAction; the method returns before any response arrives.
        LanlaTraBaseAction.addToRequestQueue(postRequest);


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is returned only for the slot just past the last product and only when showFooter
        // is set; every other position is type 0.
        if (position == products.size() && showFooter) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                currentProduct = products.get(position);
                (holder = (CompareProductAdapter2.CompareViewHolder) viewHolder).setIsRecyclable(false);
                if (currentProduct != null && currentProduct.get_source() != null) {
                    try {
                        (( CompareProductAdapter2.CompareViewHolder) holder).title.setText(currentProduct.get_source().getTitle());
                        // The label starts hidden on every bind; only the refreshed placeholder
                        // case below shows it again.
                        holder.priceNotLabel.setVisibility(View.GONE);

                        if (priceRefreshed) {
                            // Clearing the flag here means only this one bind takes the refreshed
                            // path.
                            priceRefreshed = false;
                            // Placeholder price: MRP or selling price equal to "1" or "0", for
                            // example MRP "999" with selling price "0". After a refresh the button
                            // stays hidden and the label shows; checkPrice true is later sent as
                            // fromCheckPrice.
                            if (currentProduct.get_source().getMRP().equals("1") || currentProduct.get_source().getSellingPrice().equals("1") || currentProduct.get_source().getMRP().equals("0") || currentProduct.get_source().getSellingPrice().equals("0")) {
                                holder.progressLayout.setVisibility(View.GONE);
                                holder.priceSellLayout.setVisibility(View.GONE);
                                holder.priceNotLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                currentProduct.setCheckPrice(true);
                            } else if (currentProduct.get_source().getMRP().equals("1") && !currentProduct.get_source().getSellingPrice().equals("1") && !currentProduct.get_source().getSellingPrice().equals("0") && !currentProduct.get_source().getMRP().equals("0")) {
                                // The remaining branches lay the row out the same way: price block
                                // and rupee label shown, MRP struck through beside the selling
                                // price, button and label hidden, checkPrice false. For example,
                                // MRP "999" and selling price "749" shows 999 struck through next
                                // to 749.
                                holder.progressLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).priceSellLayout.setVisibility(View.VISIBLE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).rupeeLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setPaintFlags((( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setText(currentProduct.get_source().getMRP());
                                (( CompareProductAdapter2.CompareViewHolder) holder).sellingPrice.setText(currentProduct.get_source().getSellingPrice());
                                currentProduct.setCheckPrice(false);
                            } else if (currentProduct.get_source().getMRP().equals(currentProduct.get_source().getSellingPrice()) && !currentProduct.get_source().getMRP().equals("1") && !currentProduct.get_source().getSellingPrice().equals("1") && !currentProduct.get_source().getMRP().equals("0") && !currentProduct.get_source().getSellingPrice().equals("0")) {
                                holder.progressLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).priceSellLayout.setVisibility(View.VISIBLE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).rupeeLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setPaintFlags((( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setText(currentProduct.get_source().getMRP());
                                (( CompareProductAdapter2.CompareViewHolder) holder).sellingPrice.setText(currentProduct.get_source().getSellingPrice());
                                currentProduct.setCheckPrice(false);
                            } else {
                                holder.progressLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).priceSellLayout.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).rupeeLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setVisibility(View.VISIBLE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setPaintFlags((( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setText(currentProduct.get_source().getMRP());
                                (( CompareProductAdapter2.CompareViewHolder) holder).sellingPrice.setText(currentProduct.get_source().getSellingPrice());
                                currentProduct.setCheckPrice(false);
                            }

                        } else {
                            // Normal bind: the flag is already false here, and a placeholder price
                            // shows the Check Price button instead of the label.
                            priceRefreshed = false;
                            if (currentProduct.get_source().getMRP().equals("1") || currentProduct.get_source().getSellingPrice().equals("1") || currentProduct.get_source().getMRP().equals("0") || currentProduct.get_source().getSellingPrice().equals("0")) {
                                holder.progressLayout.setVisibility(View.GONE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                holder.priceSellLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.VISIBLE);
                                currentProduct.setCheckPrice(true);
                            } else if (currentProduct.get_source().getMRP().equals("1") && !currentProduct.get_source().getSellingPrice().equals("1") && !currentProduct.get_source().getSellingPrice().equals("0") && !currentProduct.get_source().getMRP().equals("0")) {
                                holder.progressLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).priceSellLayout.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).rupeeLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setPaintFlags((( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setText(currentProduct.get_source().getMRP());
                                (( CompareProductAdapter2.CompareViewHolder) holder).sellingPrice.setText(currentProduct.get_source().getSellingPrice());
                                currentProduct.setCheckPrice(false);
                            } else if (currentProduct.get_source().getMRP().equals(currentProduct.get_source().getSellingPrice()) && !currentProduct.get_source().getMRP().equals("1") && !currentProduct.get_source().getSellingPrice().equals("1") && !currentProduct.get_source().getMRP().equals("0") && !currentProduct.get_source().getSellingPrice().equals("0")) {
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                holder.progressLayout.setVisibility(View.GONE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).priceSellLayout.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).rupeeLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setPaintFlags((( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setText(currentProduct.get_source().getMRP());
                                (( CompareProductAdapter2.CompareViewHolder) holder).sellingPrice.setText(currentProduct.get_source().getSellingPrice());
                                currentProduct.setCheckPrice(false);
                            } else {
                                holder.progressLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).priceSellLayout.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).rupeeLabel.setVisibility(View.VISIBLE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setVisibility(View.VISIBLE);
                                holder.priceNotLabel.setVisibility(View.GONE);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setPaintFlags((( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                (( CompareProductAdapter2.CompareViewHolder) holder).mrpPrice.setText(currentProduct.get_source().getMRP());
                                (( CompareProductAdapter2.CompareViewHolder) holder).sellingPrice.setText(currentProduct.get_source().getSellingPrice());
                                currentProduct.setCheckPrice(false);
                            }

                        }


                        (( CompareProductAdapter2.CompareViewHolder) holder).itemView.setTag(currentProduct);
                        (( CompareProductAdapter2.CompareViewHolder) holder).imageLayout.setTag(currentProduct);
                        (( CompareProductAdapter2.CompareViewHolder) holder).checkPriceLayout.setTag(currentProduct);
                        // The logo for the lowercased merchant name serves as both image
                        // placeholder and vendor icon; it stays null when there is no merchant
                        // name.
                        Drawable placeholder = null;
                        if (currentProduct.get_source().getMerchantName() != null) {
                            placeholder = ViewUtils.getStoreLogo(currentProduct.get_source().getMerchantName().toLowerCase());
                        }
                        // A missing or empty URL shows the logo directly without Picasso; a
                        // present URL is trimmed before loading.
                        if (currentProduct.get_source().getImageURL() != null && !currentProduct.get_source().getImageURL().isEmpty()) {
                            RequestCreator req = Picasso.get().load(currentProduct.get_source().getImageURL().trim());
                            req.noFade();
                            req.placeholder(placeholder);
                            req.into((( CompareProductAdapter2.CompareViewHolder) holder).productImage);
                        } else {
                            (( CompareProductAdapter2.CompareViewHolder) holder).productImage.setImageDrawable(placeholder);
                        }
                        if (currentProduct.get_source().getMerchantName() != null) {
                            (( CompareProductAdapter2.CompareViewHolder) holder).vendorIcon.setImageDrawable(placeholder);
                        }
                        // Only the exact string "true" shows the expired icon; a null value leaves
                        // the icon as it already was.
                        if (currentProduct.get_source().getProductOutOfStock() != null) {
                            if (currentProduct.get_source().getProductOutOfStock().equals("true")) {
                                (( CompareProductAdapter2.CompareViewHolder) holder).expiredIcon.setVisibility(View.VISIBLE);
                            } else {
                                (( CompareProductAdapter2.CompareViewHolder) holder).expiredIcon.setVisibility(View.GONE);
                            }
                        }

                        (( CompareProductAdapter2.CompareViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Example slug "12345-red-running-shoes" gives productId "12345"
                                // and slugPrefix "red-running-shoes-", with the trailing dash
                                // kept. A slug with no dash leaves slugPrefix null. A null slug
                                // leaves both fields null.
                                CompareProductVO product = (CompareProductVO) view.getTag();
                                String url = product.get_source().getSlug();
                                // Cleared first so a null slug sends nulls instead of the previous
                                // tap's values.
                                slugPrefix = null;
                                productId = null;
                                if (url != null) {
                                    // the first token is the product id, the rest make up the slug
                                    String[] tokens = url.split("-");
                                    // String.split drops trailing empty tokens, so "12345-shoes-"
                                    // gives the same result as "12345-shoes".
                                    for (int i = 1; i < tokens.length; i++) {
                                        if (i == 1) {
                                            slugPrefix = tokens[i] + "-";
                                        } else {
                                            slugPrefix = slugPrefix + tokens[i] + "-";
                                        }
                                    }
                                    productId = tokens[0];
                                }
                                Bundle args = new Bundle();
                                String maxPrice = product.get_source().getMRP();
                                args.putString("slug", slugPrefix);
                                args.putString("productID", productId);
                                args.putString("maxPrice", maxPrice);
                                // fromCheckPrice is true when the last bind of this row found a
                                // placeholder price.
                                args.putBoolean("fromCheckPrice", product.isCheckPrice());
                                args.putBoolean("fromDetailDialog", fromDetailDialog);
                                // Hides the shared bottom navigation before opening the product
                                // screen with these arguments.
                                LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
                                LanlaTraBaseAction.showSearchProduct(args);
                            }
                        });

                        (( CompareProductAdapter2.CompareViewHolder) holder).imageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same navigation as the row tap, reached from the image area,
                                // with the same Bundle keys and the same reset of slugPrefix and
                                // productId.
                                CompareProductVO product = (CompareProductVO) view.getTag();
                                String url = product.get_source().getSlug();
                                slugPrefix = null;
                                productId = null;
                                if (url != null) {
                                    // the first token is the product id, the rest make up the slug
                                    String[] tokens = url.split("-");
                                    for (int i = 1; i < tokens.length; i++) {
                                        if (i == 1) {
                                            slugPrefix = tokens[i] + "-";
                                        } else {
                                            slugPrefix = slugPrefix + tokens[i] + "-";
                                        }
                                    }
                                    productId = tokens[0];
                                }
                                Bundle args = new Bundle();
                                String maxPrice = product.get_source().getMRP();
                                args.putString("slug", slugPrefix);
                                args.putString("productID", productId);
                                args.putString("maxPrice", maxPrice);
                                args.putBoolean("fromCheckPrice", product.isCheckPrice());
                                args.putBoolean("fromDetailDialog", fromDetailDialog);
                                LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
                                LanlaTraBaseAction.showSearchProduct(args);
                            }
                        });

                    } catch (Exception e) {
                        // Any failure in the bind is only printed, so the row stays partly bound
                        // and the adapter carries on with other rows.
                        e.printStackTrace();
                    }


                }
                break;
            }
            default:
                break;
        }

    }


}
