/*
 * Reads the opener's arguments into the static back flags, inflates the layout once and binds its
 * views. It then either shows a deal that has already arrived or asks for 1029 itself. Every reply
 * comes back through onSuccess, which branches on the request id: 1029 stores the first discussion
 * and fills the screen, 1030 appends the new post, and 1034 or 1035 update the vote count.
 * Commenting and voting go through sendAsMember, which needs the stored login token and attaches
 * the stored cookie. A 1029 reply may arrive before the view exists, so the deal is kept and shown
 * once the view is built.
 */
package com.lanlatra.lanlatra.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CommentsAdapter;
import com.lanlatra.lanlatra.crypto.AesCrypto;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.PostsComments;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDeatilViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDetailViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.CompareDialog;
import com.lanlatra.lanlatra.thedealappmfragments.RenameDialogFragment;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Native deal detail. Loads the discussion of the "productID" argument (1029) and shows its title,
 * image, prices, store, votes, coupon code and posts, with buy, compare, rename, comment (1030)
 * and vote (1034 up, 1035 down) actions. Deep links and push taps send 1029 themselves with this
 * fragment as listener. The static views and flags are read by CommentsAdapter,
 * RenameDialogFragment, ApiClient and the back handling of LanlaTraBaseAction, so they belong to
 * the latest detail shown.
 */
public class ProductDetailFragment extends Fragment implements ResponseListener, View.OnClickListener {

    /**
     * Where back leads, from the argument the opener put. backToHomeScreen is the last resort.
     */
    public static boolean backToHome, backToAllDeals, backToReceivedNotifications, backToSearchDeals, backToHomeSetup,
            backToForum, backToProfile, backToCouponSearch, backToCoupons, backToSearch, backToHomeScreen = true;
    /**
     * Overwritten every time onCreateView runs, and null when the fragment was opened without
     * arguments.
     */
    public static Bundle savedArguments;
    /**
     * Holds the dialog opened by the last press of the compare button.
     */
    public static CompareDialog compareDialog;
    /**
     * Each non-empty 1029 reply replaces this list rather than clearing it, and its first entry
     * becomes deal.
     */
    public static ArrayList<ProductDeatilViewModel> productDetailList = new ArrayList<>();
    /**
     * These static views are reassigned in initViews on every inflation, so they point at the
     * layout of the detail that was inflated last.
     */
    public static ProgressBar mainProgressBar;
    public static LinearLayout footerLayout;
    public static TextView productTitleView, userNameView, replyTextView;
    /**
     * AesCrypto key and 16-byte IV for the "encryptProductID" that CompareDialog sends; the server
     * decrypts with the same pair.
     */
    private static final String COMPARE_KEY = "lanlatracompare", COMPARE_IV = "lanlatra-ivector";

    /**
     * The application context, kept in onAttach before onCreateView needs it for the URL strings,
     * the preferences and the requests.
     */
    private Context appContext;
    private View rootView;
    /**
     * Comes from the "productID" argument. When it is null the fragment sends no 1029 request of
     * its own. It also forms the request URL and is passed to CompareDialog.
     */
    private String productId;
    /**
     * Null until a 1029 reply with at least one discussion arrives, and onClick ignores every
     * button until then.
     */
    private ProductDeatilViewModel deal;
    private ImageView dealImage;
    private TextView expiredView, storeView, votesView, priceView, maxPriceView, discountView, couponView;
    private Button renameButton;
    private EditText commentInput;
    private ShimmerFrameLayout shimmerLayout;
    private CommentsAdapter commentsAdapter;
    /**
     * Final and changed in place (clear, addAll) before notifyDataSetChanged, so the list handed
     * to the adapter in initViews is the one that changes.
     */
    private final ArrayList<PostsComments> comments = new ArrayList<>();
    /**
     * "Login" holds the "Token" whose presence sendAsMember checks; "CookieLogin" holds the cookie
     * value sent with comments and votes.
     */
    private SharedPreferences loginPrefs, cookiePrefs;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the application context, not the activity, for the string lookups, preferences
        // and requests.
        this.appContext = getActivity().getApplicationContext();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedArguments = getArguments();
        // Without arguments an empty Bundle is read instead: every flag comes out false and
        // productId null, so no request is sent.
        Bundle args = savedArguments != null ? savedArguments : new Bundle();
        this.productId = args.getString("productID");
        backToHome = args.getBoolean("detailFromHome");
        backToAllDeals = args.getBoolean("detailFromAllDeal");
        backToReceivedNotifications = args.getBoolean("detailFromReceiveAlert");
        backToSearchDeals = args.getBoolean("detailFromSearchDeal");
        // Either key marks an opening from an intent or a notification. For example,
        // detailfromNotification true gives backToHomeSetup true even when detailfromintent is
        // absent.
        backToHomeSetup = args.getBoolean("detailfromintent") || args.getBoolean("detailfromNotification");
        backToForum = args.getBoolean("detailFromForum");
        backToProfile = args.getBoolean("detailFromProfile");
        backToCouponSearch = args.getBoolean("detailFromCouponSearch");
        backToCoupons = args.getBoolean("detailFromCoupon");
        // Both search entry points share this one flag.
        backToSearch = args.getBoolean("fromnewSearchSuggesion") || args.getBoolean("detailFromHeaderSearchDeal");
        // A second onCreateView reuses the view built before. The view is first detached from its
        // old parent, because Android refuses to add a view that already has one.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            try {
                // attachToRoot is false because the fragment manager adds the returned view to
                // container itself.
                this.rootView = inflater.inflate(R.layout.native_deal_detail, container, false);
                // The views must be bound before showDeal reads them.
                initViews();
                // A deep link or push tap has already asked for 1029 with this fragment, unless it
                // is shown again from saved arguments.
                if (this.deal != null) {
                    // deal is already set when a 1029 reply reached onSuccess before any view
                    // existed. In that case onSuccess skipped showDeal, and this call fills the
                    // screen.
                    showDeal();
                } else if (this.productId != null && (!backToHomeSetup || args.getBoolean("fromDetailDialog"))) {
                    // Sent only when there is a product id, and not when the detail was opened
                    // from an intent or a notification, unless fromDetailDialog is set. For
                    // example, detailfromNotification true with fromDetailDialog false sends
                    // nothing here. The URL is the localized prefix, then the id, then the
                    // localized suffix.
                    ApiClient.getInstance().getDiscussionData(this.appContext, 1029, ViewUtils.getLocalizedString(this.appContext, R.string.PRE_PRODUCTDETAIL_URL) + this.productId + ViewUtils.getLocalizedString(this.appContext, R.string.POST_PRODUCTDETAIL_URL), this);
                }
            } catch (InflateException e) {
            }
        }
        // Null if inflation threw, since the catch leaves rootView unset.
        return this.rootView;
    }

    private void initViews() {
        mainProgressBar = this.rootView.findViewById(R.id.pb_deal_detail);
        // The spinner is visible only while no deal is known at binding time.
        mainProgressBar.setVisibility(this.deal == null ? View.VISIBLE : View.GONE);
        footerLayout = this.rootView.findViewById(R.id.ll_deal_reply_footer);
        userNameView = this.rootView.findViewById(R.id.tv_deal_reply_user);
        replyTextView = this.rootView.findViewById(R.id.tv_deal_reply_text);
        productTitleView = this.rootView.findViewById(R.id.tv_deal_detail_title);
        this.dealImage = this.rootView.findViewById(R.id.iv_deal_detail_image);
        this.expiredView = this.rootView.findViewById(R.id.tv_deal_detail_expired);
        this.storeView = this.rootView.findViewById(R.id.tv_deal_detail_store);
        this.votesView = this.rootView.findViewById(R.id.tv_deal_detail_votes);
        this.priceView = this.rootView.findViewById(R.id.tv_deal_detail_price);
        this.maxPriceView = this.rootView.findViewById(R.id.tv_deal_detail_max_price);
        this.discountView = this.rootView.findViewById(R.id.tv_deal_detail_discount);
        this.couponView = this.rootView.findViewById(R.id.tv_deal_detail_coupon);
        this.renameButton = this.rootView.findViewById(R.id.btn_deal_detail_rename);
        this.commentInput = this.rootView.findViewById(R.id.et_deal_comment);
        this.shimmerLayout = this.rootView.findViewById(R.id.shimmer_deal_detail);
        this.loginPrefs = this.appContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
        this.cookiePrefs = this.appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
        RecyclerView commentsList = this.rootView.findViewById(R.id.rv_deal_detail_comments);
        commentsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment, so its reply and vote controls can call
        // focusCommentInput and vote; it also gets the shimmer and the login preferences.
        this.commentsAdapter = new CommentsAdapter(getActivity(), this.comments, getFragmentManager(), this, this.shimmerLayout, getActivity(), this.loginPrefs);
        commentsList.setAdapter(this.commentsAdapter);
        // All four buttons route to onClick, which tells them apart by view id.
        this.rootView.findViewById(R.id.btn_deal_detail_buy).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_deal_detail_compare).setOnClickListener(this);
        this.rootView.findViewById(R.id.btn_deal_comment_post).setOnClickListener(this);
        this.renameButton.setOnClickListener(this);
    }

    /**
     * Fills the views from the first discussion of the 1029 reply. Its first post is the deal text,
     * which CommentsAdapter shows at position 0 above the comments.
     */
    private void showDeal() {
        productTitleView.setText(this.deal.getTitle());
        this.storeView.setText(this.deal.getVendorName());
        // Shows the count as text, e.g. 12 gives "12 votes". onSuccess rewrites the label the same
        // way after a vote.
        this.votesView.setText(this.deal.getVotes_discussion() + " votes");
        // trim drops the separating space when the currency is empty: currency "" and price "49"
        // give " 49", shown as "49", while "$" gives "$ 49".
        this.priceView.setText((this.deal.getCurrency() + " " + this.deal.getCurrentPrice()).trim());
        // As on the deal cards, the struck-through price shows only when it differs and is not "0".
        String maxPrice = this.deal.getMaxPrice();
        // For example, max "120" with current "99" shows a struck-through "120"; max "99" with
        // current "99", or max "0", hides the view.
        if (maxPrice.isEmpty() || maxPrice.equals("0") || maxPrice.equals(this.deal.getCurrentPrice())) {
            this.maxPriceView.setVisibility(View.GONE);
        } else {
            this.maxPriceView.setVisibility(View.VISIBLE);
            // OR keeps the view's other paint flags and adds the strike-through.
            this.maxPriceView.setPaintFlags(this.maxPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            this.maxPriceView.setText(maxPrice);
        }
        String discount = this.deal.getDiscount();
        // The text is set even when the view is hidden: "20" gives a visible "20% OFF", while "0"
        // or an empty value hides the view.
        this.discountView.setVisibility(discount.isEmpty() || discount.equals("0") ? View.GONE : View.VISIBLE);
        this.discountView.setText(discount + "% OFF");
        String coupon = this.deal.getCouponcode();
        // The literal text "null" is treated like an empty code and hides the line.
        this.couponView.setVisibility(coupon.isEmpty() || coupon.equals("null") ? View.GONE : View.VISIBLE);
        this.couponView.setText("Coupon code: " + coupon);
        this.expiredView.setVisibility(isExpired() ? View.VISIBLE : View.GONE);
        // The rename button shows only for the exact text "true".
        this.renameButton.setVisibility("true".equals(this.deal.getCanRename()) ? View.VISIBLE : View.GONE);
        // Takes the first non-empty URL of large, medium and small. If all three are empty, the
        // image view is left as it is.
        String imageUrl = !this.deal.getImageUrl_lg().isEmpty() ? this.deal.getImageUrl_lg()
                : !this.deal.getImageUrl_md().isEmpty() ? this.deal.getImageUrl_md() : this.deal.getImageUrl_sm();
        // Blank URLs are skipped, since Picasso rejects an empty path.
        if (!imageUrl.trim().isEmpty()) {
            Picasso.get().load(imageUrl.trim()).into(this.dealImage);
        }
        // Clearing first lets a repeated showDeal replace the posts instead of duplicating them.
        this.comments.clear();
        if (this.deal.getPostsIncludedArrayList() != null) {
            this.comments.addAll(this.deal.getPostsIncludedArrayList());
        }
        // With no posts the shimmer is stopped and hidden here; with posts it is left as it is.
        if (this.comments.isEmpty()) {
            this.shimmerLayout.stopShimmer();
            this.shimmerLayout.setVisibility(View.GONE);
        }
        this.commentsAdapter.notifyDataSetChanged();
    }

    private boolean isExpired() {
        // Putting the constant first gives false for null. "true" and "1" count as expired;
        // anything else, such as "0", does not.
        return "true".equals(this.deal.getIsExpired()) || "1".equals(this.deal.getIsExpired());
    }

    /**
     * Called by CommentsAdapter's reply: puts "@user#postId " in the comment box and focuses it.
     */
    public void focusCommentInput(String mention) {
        this.commentInput.setText(mention);
        // Puts the cursor at the end, so typing continues after the mention.
        this.commentInput.setSelection(this.commentInput.getText().length());
        this.commentInput.requestFocus();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Every action reads deal, so clicks before the 1029 reply do nothing.
        if (this.deal == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_deal_detail_buy) {
            // The static secureToken is refreshed before the buy link is built and opened.
            LanlaTraBaseAction.secureToken = ViewUtils.fetchNetworkToken(this.appContext);
            // The link is the deal URL, then the store parameter for its vendor, then
            // LanlaTraBaseAction.emptyString.
            String buyNowURL = this.deal.getUrl() + ViewUtils.storeParam(this.deal.getVendorName()) + LanlaTraBaseAction.emptyString;
            ViewUtils.openUrl(getActivity(), buyNowURL, this.deal.getVendorSlug());
        } else if (id == R.id.btn_deal_detail_compare) {
            Bundle compareArgs = new Bundle();
            compareArgs.putString("productID", this.productId);
            // The deal's product id is encrypted with the fixed key and IV above, and the plain
            // productID is sent alongside it.
            compareArgs.putString("encryptProductID", AesCrypto.encrypt(COMPARE_KEY, this.deal.getProductID(), COMPARE_IV));
            compareArgs.putString("maxPrice", this.deal.getMaxPrice());
            // The back flags are passed on to the dialog. fromCompareSearch is true if either
            // search flag is true.
            compareArgs.putBoolean("fromCompareAlldeal", backToAllDeals);
            compareArgs.putBoolean("fromCompareHome", backToHome);
            compareArgs.putBoolean("fromCompareForum", backToForum);
            compareArgs.putBoolean("fromCompareSearch", backToSearch || backToSearchDeals);
            compareArgs.putBoolean("fromExpireDeal", isExpired());
            compareDialog = new CompareDialog();
            compareDialog.setArguments(compareArgs);
            compareDialog.show(getFragmentManager(), "compareDialog");
        } else if (id == R.id.btn_deal_detail_rename) {
            Bundle renameArgs = new Bundle();
            renameArgs.putString("pdTitle", this.deal.getTitle());
            // The rename dialog gets the current title and the discussion id.
            renameArgs.putString("disID", this.deal.getId());
            RenameDialogFragment renameDialog = new RenameDialogFragment();
            renameDialog.setArguments(renameArgs);
            renameDialog.show(getFragmentManager(), "renameDialog");
        } else if (id == R.id.btn_deal_comment_post) {
            postComment();
        }
    }

    /**
     * Sends the comment box as a new post of this discussion (1030). Empty text or no login token
     * shows a toast instead, as in DiscussionPostFragment.
     */
    private void postComment() {
        // The text is trimmed, so a box holding only spaces or newlines counts as empty and shows
        // the toast.
        String content = this.commentInput.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this.appContext, ViewUtils.getStringForLocale(this.appContext, R.string.write_something_cmnt), Toast.LENGTH_SHORT).show();
        } else {
            // JSONObject.quote escapes the text and adds the surrounding quotes, e.g. He said "hi"
            // becomes "He said \"hi\"", which keeps the body valid JSON. The discussion id is
            // inserted as it is.
            String postRequest = "{\"data\":{\"type\":\"posts\",\"attributes\":{\"content\":" + JSONObject.quote(content) + "},"
                    + "\"relationships\":{\"discussion\":{\"data\":{\"type\":\"discussions\",\"id\":\"" + this.deal.getId() + "\"}}}}}";
            // The keyboard closes only when the request was sent. The text stays in the box until
            // the 1030 reply clears it.
            if (sendAsMember(1030, ViewUtils.getApiUrl(this.appContext, R.string.DEAL_POST_COMMENTS_AND_REPLY), postRequest)) {
                ViewUtils.hideKeyboard(this.appContext, this.rootView);
            }
        }
    }

    /**
     * Called by CommentsAdapter's vote arrows: sends the vote on this deal, up (1034) or down
     * (1035), to the discussion's URL. No login token shows a toast instead, as for a comment.
     */
    public void vote(int requestId) {
        // Each flag compares requestId with its own id: 1034 gives isUpvoted true and isDownvoted
        // false, and 1035 gives the reverse.
        String voteRequest = "{\"data\":{\"type\":\"discussions\",\"id\":\"" + this.deal.getId() + "\","
                + "\"attributes\":{\"isUpvoted\":" + (requestId == 1034) + ",\"isDownvoted\":" + (requestId == 1035) + "}}}";
        // Sent to the localized prefix plus the discussion id, without the suffix that the 1029
        // URL has.
        sendAsMember(requestId, ViewUtils.getLocalizedString(this.appContext, R.string.PRE_PRODUCTDETAIL_URL) + this.deal.getId(), voteRequest);
    }

    /**
     * Sends a request with the member's login cookie. Without a login token it shows a toast and
     * opens the login instead, and returns false.
     */
    private boolean sendAsMember(int requestId, String url, String body) {
        // A missing Token reads as the default "", so a user who never logged in is sent to the
        // login.
        if (this.loginPrefs.getString("Token", "").equals("")) {
            Toast.makeText(this.appContext, ViewUtils.getStringForLocale(this.appContext, R.string.ur_not_login_pls_login), Toast.LENGTH_SHORT).show();
            ViewUtils.openLogin(this.appContext);
            return false;
        }
        HashMap<String, String> headers = new HashMap<>();
        // If the cookie entry is missing, the Cookie header is sent empty.
        headers.put("Cookie", "" + this.cookiePrefs.getString("flarum_remember", ""));
        // This fragment is the listener, so the reply comes back to onSuccess under the same
        // requestId.
        ApiClient.getInstance().postDiscussionRequest(this.appContext, requestId, url, headers, this, body, getFragmentManager());
        return true;
    }

    @Override // com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener
    public void onSuccess(int requestId, AppBeanData data) {
        // Every reply handled here arrives as a ProductDetailViewModelListPOJO; any other model is
        // ignored.
        if (!(data instanceof ProductDetailViewModelListPOJO)) {
            return;
        }
        ProductDetailViewModelListPOJO pojo = (ProductDetailViewModelListPOJO) data;
        // An empty or absent list leaves deal and the screen unchanged.
        if (requestId == 1029 && pojo.getProductdetailViewModels() != null && !pojo.getProductdetailViewModels().isEmpty()) {
            productDetailList = pojo.getProductdetailViewModels();
            this.deal = productDetailList.get(0);
            // Before the view exists the deal is only stored, and onCreateView shows it after
            // inflating.
            if (this.rootView != null) {
                showDeal();
            }
        } else if (requestId == 1030 && pojo.getCommentPostedData() != null && this.rootView != null) {
            // The posted entries are added after the existing posts, without reloading the
            // discussion.
            this.comments.addAll(pojo.getCommentPostedData());
            this.commentsAdapter.notifyDataSetChanged();
            this.commentInput.setText("");
            // Hides the reply footer once the post has succeeded.
            footerLayout.setVisibility(View.GONE);
        } else if ((requestId == 1034 || requestId == 1035) && pojo.getVoteViewModels() != null && !pojo.getVoteViewModels().isEmpty() && this.rootView != null) {
            // The first vote model carries the new count, which is written back into deal and into
            // the label.
            this.deal.setVotes_discussion(pojo.getVoteViewModels().get(0).getVotes_discussion());
            this.votesView.setText(this.deal.getVotes_discussion() + " votes");
        }
    }

    /**
     * Errors leave the screen as it is.
     */
    @Override // com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener
    public void onError(VolleyError error) {
    }
}
