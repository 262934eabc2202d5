/*
 * Dialog that shows one coupon's details, fetched by the id passed in the "Id" argument.
 * onCreateView inflates the layout once and runs initViews, which binds views, wires the copy and
 * go buttons, and after a one-second delay calls requestCouponDetail to send request 1018 with
 * this fragment as listener. onSuccess fills the title, description, code and badge, then matches
 * the coupon's tag ids against the included entries to pick the merchant, its name and its icon.
 * Both buttons do nothing until that response has set couponData and includedItem, and then open
 * the store URL built from them.
 */
package com.lanlatra.lanlatra.coupon;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.CouponDataBean;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Data;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Included;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class CouponDetailFragment extends DialogFragment implements ResponseListener {
    /**
     * Set from the 1018 response and null until then, which makes both button handlers return
     * early.
     */
    public Data couponData;
    private View rootView;
    private Context context;
    private String preUrl;
    private String couponUrl;
    private String postUrl;
    private String couponId;
    private ImageView vendorIcon;
    private TextView discountView;
    private TextView codeView;
    private String couponCode;
    private TextView goButton;
    private TextView descView;
    private CouponDataBean couponBean;
    private ArrayList<Included> includedList;
    /**
     * Merchant entry whose name goes into the store URL; chosen in onSuccess.
     */
    private Included includedItem;
    private TextView titleView;
    private TextView headerTitle;
    private LinearLayout copiedLayout;
    /**
     * Display name of the matched merchant, passed to ViewUtils.openUrl by both buttons.
     */
    private String merchantName;
    private ProgressBar progressBar;
    /**
     * Set just before the request is sent; onSuccess ignores responses while it is false.
     */
    private Boolean ready = false;
    private TextView copyButton;
    private ArrayList<Data> tags = new ArrayList<>();
    Activity activity;
    RequestOptions glideOptions;
    private Handler handler;


    private void initViews() {
        // Options used only on the Glide path that loads .svg vendor icons.
        glideOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
        progressBar = rootView.findViewById(R.id.progressbar1);
        progressBar.setVisibility(View.VISIBLE);
        // The request URL is preUrl + couponId + postUrl, assembled in requestCouponDetail.
        preUrl = ViewUtils.getLocalizedString(context, R.string.COUPON_DETAIL_PREURL);
        postUrl = ViewUtils.getLocalizedString(context, R.string.COUPON_DETAIL_POSTURL);
        discountView = rootView.findViewById(R.id.tv_discount);
        titleView = rootView.findViewById(R.id.tv_title);
        codeView = rootView.findViewById(R.id.tv_couponsCode);
        copyButton = rootView.findViewById(R.id.tv_copyCode);
        // The copy button and the badge stay hidden until onSuccess has filled the views.
        copyButton.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        descView = rootView.findViewById(R.id.tv_coupon_desc);
        copiedLayout = rootView.findViewById(R.id.copiedLinear);
        TextView copiedText = rootView.findViewById(R.id.tvCopied);
        headerTitle = rootView.findViewById(R.id.title);
        vendorIcon = rootView.findViewById(R.id.vender_icon);
        goButton = rootView.findViewById(R.id.tvGo);
        // Lets a long product description scroll inside its TextView.
        descView.setMovementMethod(new ScrollingMovementMethod());

        // Delays the detail request by 1000 ms; onDestroy removes this callback so the request is
        // not sent for a destroyed dialog.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
                requestCouponDetail();
            }
        }, 1000);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the detail response arrives these are null and the click does nothing.
                if (couponCode == null || couponData == null || includedItem == null)
                    return;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied text", couponCode);
                clipboard.setPrimaryClip(clip);
                copyButton.setVisibility(View.VISIBLE);
                goButton.setVisibility(View.GONE);
                copiedLayout.setVisibility(View.VISIBLE);
                codeView.setInputType(InputType.TYPE_CLASS_TEXT);

                // A real code gives preCouponToast + " " + code + " " + postCouponToast, e.g.
                // SAVE10 between the two strings; an empty code or "Deal Activated" in any letter
                // case gives dealActiveToast instead.
                String text = (!couponCode.isEmpty() && !couponCode.equalsIgnoreCase("Deal Activated")) ? (getResources().getString(R.string.preCouponToast) + " " + couponCode + " " + getResources().getString(R.string.postCouponToast)) : getResources().getString(R.string.dealActiveToast);

                Toast.makeText(context, text, Toast.LENGTH_LONG).show();

                // The shared static token is refreshed from ViewUtils before the store page opens,
                // in both button handlers.
                LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);

                // Store URL = coupon URL + store parameter for includedItem's merchant name +
                // LanlaTraBaseAction.emptyString.
                String storeURL = couponData.getAttributes().getUrl() + ViewUtils.storeParam(includedItem.getAttributes().getMerchantName()) + LanlaTraBaseAction.emptyString;
                ViewUtils.openUrl(activity, storeURL, merchantName);

            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as the copy button, but couponCode is not needed because nothing is
                // copied.
                if (couponData == null || includedItem == null)
                    return;
                LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(context);
                // Same store URL as the copy handler, opened without copying the code or showing a
                // toast.
                String url = couponData.getAttributes().getUrl() + ViewUtils.storeParam(includedItem.getAttributes().getMerchantName()) + LanlaTraBaseAction.emptyString;
                ViewUtils.openUrl(activity, url, merchantName);
            }
        });
    }

    private void requestCouponDetail() {
        // Set here too so that a direct call, not only the delayed runnable, lets onSuccess accept
        // the response.
        ready = true;
        // If the Id argument was missing, couponId is null and string concatenation puts the text
        // null between the two parts.
        couponUrl = preUrl + couponId + postUrl;
        // 1018 identifies the coupon detail request in onResponse
        ApiClient.getInstance().getStringData(context, 1018, couponUrl,ViewUtils.getSessionCookies(), this);

    }

    @Override
    public void onSuccess(int id, AppBeanData appBeanData) {
        // A response arriving while ready is false is dropped whole, so the progress bar stays
        // visible.
        if (ready) {
            if (id == 1018 && appBeanData != null)
                try {


                    // Any other AppBeanData subtype throws ClassCastException here, which the
                    // catch below absorbs.
                    couponBean = (CouponDataBean) appBeanData;
                    if (couponBean != null) {
                        couponData = couponBean.getData();
                        includedList = couponBean.getIncluded();
                        couponCode = couponData.getAttributes().getCouponcode();
                        titleView.setText(couponData.getAttributes().getTitle());
                        // The product info is HTML and is rendered as styled text rather than
                        // shown with its tags.
                        descView.setText(Html.fromHtml(couponData.getAttributes().getProductInfo()));
                        codeView.setText(couponCode);
                        discountView.setText(couponData.getAttributes().getBadgeText());
                        // Tag ids from the coupon's relationships are the keys matched against
                        // each included entry's id.
                        tags = couponData.getRelationships().getTags().getData();
                        // Holds the last entry whose id equals some tag id; stays null if none
                        // does.
                        Included matched = null;
                        for (int i = 0; i < tags.size(); i++) {
                            Data data = tags.get(i);

                            for (int j = 0; j < includedList.size(); j++) {
                                // After the loops includedItem holds the last matching entry, or
                                // the last visited one if none matched. The click handlers build
                                // the store URL from that entry's merchant name.
                                includedItem = includedList.get(j);

                                // Entries with a null image path are skipped; a non-empty path
                                // shows the icon, and an empty one shows the merchant name as
                                // header text.
                                if (includedItem.getAttributes().getImagePath() != null) {
                                    if (!includedItem.getAttributes().getImagePath().isEmpty()) {
                                        if (data.getId().equals(includedItem.getId())) {
                                            // The icon stands for the merchant, so the text header
                                            // is hidden.
                                            headerTitle.setVisibility(View.GONE);
                                            matched = includedItem;
                                            merchantName = includedItem.getAttributes().getName();
                                            String imagePath = includedItem.getAttributes().getImagePath();
                                            if (imagePath != null) {
                                                // Paths containing .svg but not .svg-min go through
                                                // Glide and everything else goes to Picasso, so
                                                // logo.svg uses Glide while logo.svg-min.png uses
                                                // Picasso.
                                                if (imagePath.contains(".svg") && !imagePath.contains(".svg-min")) {

                                                    Uri uri = Uri.parse(imagePath);
                                                    Glide.with(this)
                                                            .load(uri)
                                                            .apply(glideOptions)
                                                            .into(vendorIcon);

                                                } else {

                                                    Picasso.get().load(includedItem.getAttributes().getImagePath()).into(vendorIcon);
                                                }
                                            }

                                        }
                                    } else if (includedItem.getAttributes().getImagePath().isEmpty()) {
                                        if (data.getId().equals(includedItem.getId())) {

                                            merchantName = includedItem.getAttributes().getName();
                                            // No image, so the merchant's name fills the header
                                            // instead.
                                            headerTitle.setText(includedItem.getAttributes().getName());
                                            matched = includedItem;
                                        }
                                    }

                                }
                            }
                        }
                        // When tags or includedList is empty the loops never assign, and
                        // includedItem keeps its earlier value, null on the first response, so the
                        // buttons keep returning early.
                        if (matched != null)
                            includedItem = matched;
                    }
                } catch (Exception e) {
                    // Parsing errors, such as a missing attributes or relationships object, are
                    // only logged.
                    e.printStackTrace();
                }
            // These run for any accepted response, whatever its id and even when parsing failed,
            // so the spinner always hides once ready is true.
            progressBar.setVisibility(View.GONE);
            copyButton.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onError(VolleyError error) {
        // Only the spinner is hidden and a toast shown; the copy button stays hidden, so no code
        // is offered after a failure.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (context != null)
            Toast.makeText(context, "Unable to load coupon details", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The application context, not the activity, is kept for the clipboard, toasts and
        // requests; the activity itself is kept separately for openUrl.
        context = getActivity().getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; later calls return the same rootView without re-reading
        // arguments or sending a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.get_coupon_layout, container, false);
            // The dialog's window loses its title bar and takes the dialog_shape background.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);
            Bundle args = getArguments();
            if (args != null)
                couponId = (String) args.getSerializable("Id");
            initViews();
        }


        return rootView;
    }


    @Override
    public void onDestroy() {
        // Cancels the delayed request if the dialog is destroyed within the first second.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
