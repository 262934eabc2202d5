/*
 * Backs a RecyclerView of comments on a product detail screen. Each comment row renders its HTML
 * in a WebView and shows the author avatar or initial, a formatted time, a like summary, and reply
 * and like actions. A reply tap fills the fragment's comment composer. A like tap posts a JSON
 * request through Volley; the response replaces that comment's like list and triggers a rebind.
 * Mention links inside comment HTML open a short-lived popup with the quoted comment, and other
 * links open outside the app. The comments list, the liked flag, selectedPostId and the
 * requestHeaders map are shared by every row.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnItemClickListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.DiscussionJsonParser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.PostsComments;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDetailViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_webview.CustomWebView;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsAdapter extends RecyclerView.Adapter {

    FragmentManager fragmentManager;
    /**
     * The fragment whose vote and focusCommentInput methods the row buttons call.
     */
    ProductDetailFragment postDetailFragment;
    public OnTabSelectListener listener;
    /**
     * Held by reference rather than copied. Like responses write new like lists into these
     * entries, and every bind reads from this list.
     */
    private ArrayList<PostsComments> comments;
    /**
     * Turns the last row into the progress cell; see getItemViewType.
     */
    private boolean showProgress = false;
    /**
     * Overwritten on every bind of a row past the first and on each reply or like tap. It
     * therefore holds whichever id was touched last, not a per-row value.
     */
    String selectedPostId = "";
    private Context context;
    private SharedPreferences userPrefs;
    /**
     * Loaded on each like tap from the CookieLogin preferences file, not in the constructor.
     */
    private SharedPreferences cookiePrefs;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * One map is reused for every like request. Each tap overwrites the same three keys before
     * getHeaders reads them.
     */
    private HashMap<String, String> requestHeaders;
    private Activity activity;
    /**
     * Shared by all rows rather than kept per row. Any like tap sets it, and it is only ever set
     * to true. After that, onBindViewHolder takes the branch that shows the like label on every
     * row.
     */
    private boolean liked = false;

    public CommentsAdapter(Context context, ArrayList<PostsComments> comments,
                           FragmentManager fragmentManager,
                           ProductDetailFragment postDetailFragment,
                           ShimmerFrameLayout shi,
                           Activity activity,
                           SharedPreferences userPrefs) {
        this.context = context;
        this.postDetailFragment = postDetailFragment;
        this.comments = comments;
        this.fragmentManager = fragmentManager;
        this.shimmerLayout = shi;
        ArrayList<PostsComments> commentArrayList = new ArrayList<>();
        this.activity = activity;
        this.userPrefs = userPrefs;
        requestHeaders = new HashMap<>();
    }


    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    static final int TYPE_CELL = 0;
    static final int TYPE_PROGRESS = 1;


    /**
     * Looks up the comment row's views once and wires the vote, reply and like taps. Those taps
     * read the adapter's comments at getAdapterPosition() at tap time.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener itemClickListener;
        public TextView userNameText, timeText, replyText, deletedText, likeText,likeSummaryText;
        public CircleImageView avatarView;
        public CustomWebView webView;
        public RelativeLayout mainLayout, circleLayout;
        public TextView initialText;

        public CommentViewHolder(View view, final OnTabSelectListener Listener) {
            super(view);

            this.userNameText = view.findViewById(R.id.txt_userName);
            this.timeText = view.findViewById(R.id.txt_USr_time);
            this.replyText = view.findViewById(R.id.txt_Reply);
            this.likeText = view.findViewById(R.id.txt_Like);
            this.likeSummaryText = view.findViewById(R.id.txtLikeComment);
            this.circleLayout = view.findViewById(R.id.circle_layout);
            this.avatarView = view.findViewById(R.id.circleView_iv_user);
            this.initialText = view.findViewById(R.id.circle_username);
            ImageView ivUpvote = view.findViewById(R.id.iv_voteup);
            ImageView ivDownvote = view.findViewById(R.id.iv_vote_down);
            // Each vote icon calls the fragment's vote with its own fixed code, one for up and one
            // for down. The row's position is not passed.
            ivUpvote.setOnClickListener(v -> postDetailFragment.vote(1034));
            ivDownvote.setOnClickListener(v -> postDetailFragment.vote(1035));
            CardView card = view.findViewById(R.id.cardView);

            this.webView = view.findViewById(R.id.product_detail_webview);
            // The custom WebView is initialised with the adapter's context here, before
            // onBindViewHolder sets its client and loads HTML into it.
            this.webView.initialize(context);
            this.deletedText = view.findViewById(R.id.tv_comm_deleted);
            this.mainLayout = view.findViewById(R.id.rl_main);
            replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String showContainerData="";

                    // The guard only checks that the list is non-empty. The tapped row is then
                    // found by its current adapter position.
                    if (comments!=null && comments.size()>0) {
                        int position = getAdapterPosition();
                        String userName = comments.get(position).getUsername();
                        selectedPostId = comments.get(position).getPostsid();
                        // Builds the reply prefix from the author name and post id, then a
                        // trailing space. Example: author alice on post 17 gives "@alice#17 ",
                        // which focusCommentInput receives.
                        showContainerData = "@"+userName+"#"+selectedPostId+" ";
                        postDetailFragment.focusCommentInput(showContainerData);
                        // footerLayout, userNameView and replyTextView are static members reached
                        // through the ProductDetailFragment class rather than through
                        // postDetailFragment. They show a preview of the comment being answered,
                        // with its HTML converted for display.
                        ProductDetailFragment.footerLayout.setVisibility(View.VISIBLE);
                        ProductDetailFragment.userNameView.setText(userName);
                        String commentTextReply = "";
                        commentTextReply = comments.get(position).getContentHtml();
                        ProductDetailFragment.replyTextView.setText(ViewUtils.fromHtml(commentTextReply));
                    }

                }
            });
            likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the login check, so even a logged-out tap flips the shared flag.
                    liked=true;
                    String likeTextValue = likeText.getText().toString().trim();
                    int position = getAdapterPosition();

                    selectedPostId = comments.get(position).getPostsid();
                    // An empty token counts as logged out and takes the toast-and-login branch
                    // below.
                    String token = userPrefs.getString("Token", "");
                    cookiePrefs = context.getSharedPreferences("CookieLogin", Activity.MODE_PRIVATE);
                    String cookies = cookiePrefs.getString("cookies", "");
                    // The session cookie is stored under flarum_session, and the remember value
                    // goes under Cookie, which getHeaders forwards.
                    requestHeaders.put("flarum_session", "" + cookies);

                    String flarum_remember = cookiePrefs.getString("flarum_remember", "");
                    requestHeaders.put("Cookie", "" + flarum_remember);
                    // The string true stored here is what getHeaders parses to decide whether to
                    // add the PATCH override header.
                    requestHeaders.put("X-HTTP-METHOD-Override", "true");
                    if (token != null && !token.equalsIgnoreCase("")) {
                        // The current label decides the direction. A label reading Like, in any
                        // case after trimming, sends isLiked true; anything else sends false. Both
                        // branches pass request code 1057, the only code onResponse acts on.
                        if (likeTextValue.equalsIgnoreCase("Like")){
                            sendLikeRequest(ViewUtils.getApiUrl(context, R.string.DEAL_POST_COMMENTS_AND_REPLY)+ "/" + selectedPostId, context, 1057, true,selectedPostId, requestHeaders,fragmentManager,likeSummaryText, position);
                        }else{
                            sendLikeRequest(ViewUtils.getApiUrl(context, R.string.DEAL_POST_COMMENTS_AND_REPLY)+ "/" + selectedPostId, context, 1057, false,selectedPostId, requestHeaders,fragmentManager,likeSummaryText ,position);
                        }

                    }else{
                        Toast.makeText(context,ViewUtils.getResourceString(context,R.string.ur_not_login_pls_login),Toast.LENGTH_SHORT).show();
                        ViewUtils.openLoginScreen(context);
                    }
                }
            });
        }

        /**
         * Forwards the tap with the holder's adapter position, but only when an item listener has
         * been set.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Shows a plain-text comment in a small undimmed dialog placed near a screen point, and closes
     * it on a timer. Any failure while building or showing it is caught and printed.
     */
    private void showCommentPopup(int[] location, String commentTextReply) {
        try {

            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.comment_dialog);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Clearing FLAG_DIM_BEHIND leaves the list behind the popup at full brightness.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.gravity = Gravity.TOP | Gravity.LEFT;
            wlp.x = location[0];   //x position
            // With top-left gravity, x and y are screen offsets. The popup's top sits 50 pixels
            // below the given point.
            wlp.y = location[1]+50;   //y position
            window.setAttributes(wlp);
            // Removes object replacement characters, which HTML-to-text conversion leaves where
            // images were, so the popup text has no blank boxes.
            if (commentTextReply.contains("\uFFFC")) {
                commentTextReply = commentTextReply.replace("\uFFFC", "");
            }
            TextView tv_meassage = dialog.findViewById(R.id.txt_meassage);
            tv_meassage.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato_Regular.ttf"));
            tv_meassage.setText(commentTextReply.trim());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            // Auto-dismisses after 5000 ms; the one-second ticks do nothing. A touch outside or
            // the back key can close it earlier.
            new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holder for the loading spinner row; it has no views to bind.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Only flips the flag. No notify call is made here, so the spinner appears only once the
     * adapter is rebound.
     */
    public void showLoading() {
        showProgress = true;
    }


    public void hideLoading() {
        showProgress = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup cell, int viewType) {

        @SuppressWarnings("UnusedAssignment") RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(cell.getContext());
        View view;

        switch (viewType) {
            case TYPE_CELL:
                vh = createCommentHolder(cell, inflater);
                break;

            case TYPE_PROGRESS:
                view = inflater.inflate(R.layout.item_progress, cell, false);
                vh = new ProgressViewHolder(view);
                break;
        }
        return vh;
    }

    /**
     * The holder receives the public listener field as it stands when the holder is created.
     */
    private RecyclerView.ViewHolder createCommentHolder(ViewGroup cell, LayoutInflater inflater) {
        final CommentViewHolder holder;
        View v = inflater.inflate(R.layout.comment_item_layout_webview, cell, false);
        holder = new CommentViewHolder(v, listener);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no view type or bind is requested for it.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No extra row is counted for the spinner; while showProgress is set, the last comment's
        // slot renders as the progress cell. Example: with 5 comments and loading on, positions 0
        // to 3 are comments and position 4 is the spinner.
        return (position == comments.size() - 1 && showProgress) ? TYPE_PROGRESS : TYPE_CELL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
        // Progress rows need no binding, so only comment cells go further.
        if (getItemViewType(position) == TYPE_CELL) {
            @SuppressWarnings("RedundantCast")
            CommentViewHolder holder = (CommentViewHolder) genericHolder;
            // Marking the holder non-recyclable keeps each WebView and its loaded page tied to the
            // row it was bound for.
            holder.setIsRecyclable(false);
            if (comments != null && comments.size() > 0) {

                final PostsComments item = comments.get(position);
                // Rows whose content type is not exactly comment keep the layout's defaults and
                // are not filled in.
                if (comments.get(position).getContentType().equals("comment")) {
                    String commentTextReply = "";
                    // Position 0 is treated as the opening post. Its avatar circle is hidden, the
                    // fragment's shimmer placeholder is stopped and removed once real content
                    // binds, and reply is shown. The avatar, time and canLike handling in the else
                    // branch applies only to later rows.
                    if (position == 0) {
                        holder.circleLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        holder.replyText.setVisibility(View.VISIBLE);
                    } else {

                        // A literal "null" or an empty URL counts as no avatar. The first letter
                        // of the username, upper-cased, then stands in: "maria" shows "M".
                        if (comments.get(position).getAvatarUrl() != null && !comments.get(position).getAvatarUrl().equalsIgnoreCase("null") && !comments.get(position).getAvatarUrl().equalsIgnoreCase("")) {
                            ViewUtils.loadAvatar(holder.initialText, holder.avatarView, comments.get(position).getAvatarUrl(), comments.get(position).getUsername());
                        } else {
                            String username = comments.get(position).getUsername();
                            if (username != null && username.length() > 0) {
                                String initStr = username.substring(0, 1);
                                holder.initialText.setText(initStr.toUpperCase().trim());
                                holder.initialText.setVisibility(View.VISIBLE);
                                holder.avatarView.setVisibility(View.GONE);
                            }
                        }
                        selectedPostId = comments.get(position).getPostsid();
                        // canLike can only make the label visible here. The login and liked checks
                        // after the WebView client decide its final visibility.
                        if (comments.get(position).isCanLike()) {
                            holder.likeText.setVisibility(View.VISIBLE);
                        }

                        // Both timestamps are tried. createdAt is applied second and wins when
                        // present; the label is cleared only when both are missing or empty.
                        if (comments.get(position).getcommentTime() != null && !comments.get(position).getcommentTime().isEmpty()) {
                            commentTextReply = ViewUtils.formatDate(comments.get(position).getcommentTime());
                            holder.timeText.setText(commentTextReply);
                        } else {
                            holder.timeText.setText("");
                        }

                        if (comments.get(position).getCreatedAt() != null && !comments.get(position).getCreatedAt().isEmpty()) {
                            commentTextReply = ViewUtils.formatDate(comments.get(position).getCreatedAt());
                            holder.timeText.setText(commentTextReply);
                        } else if (comments.get(position).getcommentTime() == null || comments.get(position).getcommentTime().isEmpty()) {
                            holder.timeText.setText("");
                        }
                    }
                    if (comments.get(position).getUsername() != null) {
                        holder.userNameText.setText(comments.get(position).getUsername());
                        String useridstr=comments.get(position).getUserid();

                    } else {
                        holder.userNameText.setVisibility(View.GONE);
                    }


                    // Hidden comments stay listed but show the deleted notice on a translucent
                    // background.
                    if (comments.get(position).isHidden()) {
                        holder.deletedText.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white_trasparent));
                    } else {
                        holder.deletedText.setVisibility(View.GONE);
                    }
                    // Without HTML the WebView is hidden, and the like label and summary for this
                    // row are left as the layout set them.
                    if (comments.get(position).getContentHtml() != null) {
                        final String contentHtml = comments.get(position).getContentHtml();

                        // A new client is set on each bind and captures this row's HTML, so link
                        // taps are judged against the comment that contains the link.
                        if (holder.webView != null) holder.webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                            }

                            // Every link tap is consumed by returning true, so the WebView itself
                            // never navigates. Mention markup opens an in-app popup, and any other
                            // URL goes to an external viewer.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (contentHtml != null || !contentHtml.equalsIgnoreCase("null")) {
                                    // The data-id value is cut out by position. The slice runs
                                    // from the first hyphen in the HTML to the next >, then from
                                    // just after = within it. Example: if the first hyphen is in
                                    // data-id="42">, the slice is -id="42", the value is "42" with
                                    // quotes, and the quotes are then stripped to give 42.
                                    if (contentHtml.contains("PostMention") && contentHtml.contains("data-id")) {
                                        // Pull the quoted data-id value out of the mention markup
                                        int startingIndex = contentHtml.indexOf("-");
                                        int endingIndex = contentHtml.indexOf(">", startingIndex);

                                        String data_id = contentHtml.substring(startingIndex, endingIndex);
                                        int startingIndex1 = data_id.indexOf("=");

                                        String data_value = contentHtml.substring(startingIndex + startingIndex1 + 1, endingIndex);
                                        // Drops the first and last characters, which are the quote
                                        // marks around the id.
                                        data_value = data_value.substring(1, data_value.length() - 1);
                                        // Searches the loaded comments linearly for that post id
                                        // and shows only the first match. A mention of a post not
                                        // in the list shows nothing but still consumes the tap.
                                        for (int i = 0; i < comments.size(); i++) {
                                            String idelementinArry = comments.get(i).getPostsid();

                                            if (idelementinArry.equalsIgnoreCase(data_value)) {

                                                String contentHtmlPop = comments.get(i).getContentHtml();

                                                contentHtmlPop = contentHtmlPop.trim();
                                                int[] location = new int[2];
                                                // The popup is anchored at the WebView's screen
                                                // position, not at the tapped link.
                                                view.getLocationOnScreen(location);
                                                StringBuilder sbResp = new StringBuilder();
                                                // The quoted comment's HTML is converted to display
                                                // text before it reaches showCommentPopup.
                                                sbResp.append(ViewUtils.fromHtml(contentHtmlPop.trim()));
                                                showCommentPopup(location, "" + sbResp);
                                                break;
                                            }
                                        }
                                        return true;

                                    } else {
                                        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a
                                        // plain Context rather than an Activity.
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        return true;
                                    }
                                } else {
                                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    return true;

                                }

                            }

                            // On API 26 and later, when the renderer was killed rather than
                            // crashed, the WebView is detached, destroyed and nulled, and true is
                            // returned so the app keeps running. The null checks before each later
                            // use of holder.webView cover that case. Otherwise false is returned,
                            // and the system then ends the app process.
                            @Override
                            public boolean onRenderProcessGone(android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (!detail.didCrash()) {
                                        if (holder.webView != null) {
                                            //noinspection RedundantCast
                                            final ViewGroup webViewHost = (ViewGroup) view.getParent();
                                            webViewHost.removeView(holder.webView);
                                            holder.webView.destroy();
                                            holder.webView = null;
                                        }
                                        return true;
                                    }
                                }
                                Log.e("MY_APP_TAG", "The WebView rendering process " + "crashed!");
                                return false;
                            }
                        });
                        // A logged-in user is one with a non-empty stored username. Before any
                        // like tap, such a user just sees the label. After a tap on any row, every
                        // row shows it, reset to the like string. Otherwise it is hidden. The loop
                        // below can still overwrite the label text.
                        String username = userPrefs.getString("username", "");
                        String token = userPrefs.getString("Token", "");
                        if (username.length() > 0 && token!=null && !liked) {
                            holder.likeText.setVisibility(View.VISIBLE);
                        }else if (liked){
                            holder.likeText.setVisibility(View.VISIBLE);
                            holder.likeText.setText(ViewUtils.getResourceString(context,R.string.like));
                        }else {
                            holder.likeText.setVisibility(View.GONE);
                        }
                        // Builds a comma-separated list of the names who liked this comment, in
                        // list order. Example: likes by ann, bob and cy give "ann,bob,cy".
                        // likedByUser tracks whether the current user was seen, so later names
                        // keep the unlike label.
                        String usersLikes ="";
                        boolean likedByUser = false;
                        if (item.getLikeAllDataArraylist().size()>0) {
                            holder.likeSummaryText.setVisibility(View.VISIBLE);
                            for (int i = 0; i < item.getLikeAllDataArraylist().size(); i++) {
                                if (item.getLikeAllDataArraylist().size()>1){
                                    if (i!=0){
                                        if (usersLikes.contains(",")&& (item.getLikeDataArrayList().size()>1)){
                                            usersLikes+=","+item.getLikeAllDataArraylist().get(i).getLikeUserName();
                                        }else{
                                            usersLikes+=","+item.getLikeAllDataArraylist().get(i).getLikeUserName();
                                        }
                                        holder.likeText.setText(ViewUtils.getResourceString(context,likedByUser ? R.string.unlike : R.string.like));
                                    }else{
                                        usersLikes = item.getLikeAllDataArraylist().get(i).getLikeUserName();
                                        holder.likeText.setText(ViewUtils.getResourceString(context,R.string.like));
                                    }
                                }else if (item.getLikeAllDataArraylist().size()>0){
                                    usersLikes= item.getLikeAllDataArraylist().get(i).getLikeUserName();
                                    holder.likeText.setText(ViewUtils.getResourceString(context,R.string.like));
                                }

                                // When the current user is among the likers, their name is removed
                                // and "You" is put at the front. Example: likes ann, bob with user
                                // bob. After i=1 the list is "ann,bob"; removing ",bob" leaves
                                // "ann", giving "You,ann". With user ann first instead, i=0
                                // empties the list to "You", and i=1 appends ",bob" to give
                                // "You,bob".
                                if (username.equalsIgnoreCase(item.getLikeAllDataArraylist().get(i).getLikeUserName())) {
                                   if (usersLikes!=null && !usersLikes.equalsIgnoreCase("") && usersLikes.trim().length()>0) {
                                       if (usersLikes.contains(username)) {
                                           usersLikes = usersLikes.replace(username + ",", "");
                                           if (usersLikes.contains(username) && usersLikes.contains(",")) {
                                               usersLikes = usersLikes.replace("," + username, "");
                                           }else {
                                               usersLikes = usersLikes.replace(username, "");
                                           }
                                           if (item.getLikeAllDataArraylist().size() > 1 && !usersLikes.isEmpty()) {
                                               usersLikes = "You," + usersLikes;
                                           } else {
                                               usersLikes = "You";
                                           }
                                           holder.likeText.setText(ViewUtils.getResourceString(context,R.string.unlike));
                                           likedByUser = true;

                                       } else {
                                           holder.likeText.setText(ViewUtils.getResourceString(context,R.string.like));
                                       }
                                   }
                                }
                            }
                            // Turns the list into a sentence from its first name and the count of
                            // the rest. Example: "You,ann,cy" splits into 3 parts, giving "You and
                            // 2 more like this." A single name gives "ann like this."
                            if (usersLikes!=null && !usersLikes.equalsIgnoreCase("")){
                                    holder.likeSummaryText.setVisibility(View.VISIBLE);
                                    String[] allUsersLiked = usersLikes.split("\\,");
                                    String getFirstUsers = allUsersLiked[0];
                                    String and = allUsersLiked.length>1?getFirstUsers+" and ":getFirstUsers;
                                    int likesCount = allUsersLiked.length - 1;
                                    String remainingLikesCount = (likesCount != 0) ? String.valueOf(likesCount) +" more":"";
                                    holder.likeSummaryText.setText(and+remainingLikesCount+" like this.");

                            }else{
                                holder.likeSummaryText.setVisibility(View.GONE);
                            }
                        } else{
                            holder.likeSummaryText.setVisibility(View.GONE);
                        }

                        // Wraps the comment HTML in a full page with a null base URL. The page has
                        // a fixed-scale viewport, images capped at the screen width, green
                        // uppercase links, and mention chips whose icon comes from the FontAwesome
                        // font in the app assets. Link taps in this page go to
                        // shouldOverrideUrlLoading above.
                        if (holder.webView != null) holder.webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1.0, minimum-scale=1.0, shrink-to-fit=no\"><style>img{max-width:100%;}" +
                                "  body{font-size:14px;color:#333;font-family:Lato-Regular," +
                                "-apple-system,BlinkMacSystemFont,Roboto,Helvetica Neue,sans-serif !important}" +
                                " a {color: #48b008;  font-family: helvetica;text-decoration: none;  text-transform: uppercase;" +
                                "}" +
                                " h3{ text-transform: UPPERCASE;    font-weight: normal;} "+
                                "@font-face{font-family: FontAwesome;src: url(\"file:///android_asset/fonts/fontawesome-webfont.ttf\");}" +
                                ".PostMention:first-child\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\tmargin-left: 0;\n" +
                                "\t\t\t}\n" +
                                "\t\t\t.PostMention\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\tmargin: 0 3px;\n" +
                                "\t\t\t}\n" +
                                "\t\t\t.PostMention, .UserMention\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\tbackground: #ededed;\n" +
                                "\t\t\t\tcolor: #808080;\n" +
                                "\t\t\t\tborder-radius: 4px;\n" +
                                "\t\t\t\tpadding: 2px 5px;\n" +
                                "font-size: 16px;"+
                                "\t\t\t\tborder: 0 !important;\n" +
                                "\t\t\t}\n" +
                                "\t\t\t.PostMention:before\n" +
                                "\t\t\t{\n" +
                                "\t\t\t\tdisplay: inline-block;\n" +
                                "\t\t\t\tfont: normal normal normal 20px FontAwesome;\n" +
                                " \t\t\t\tfont-size: 20px;\n" +
                                "\t\t\t\ttext-rendering: auto;\n" +
                                "\t\t\t\t-webkit-font-smoothing: antialiased;\n" +
                                "\t\t\t\t-moz-osx-font-smoothing: grayscale;\n" +
                                "content: \"\\f112\";\n" +
                                "\t\t\t\tmargin-right: 5px;\n" +
                                "\t\t\t}" +
                                "</style>" +
                                "</head><body>" + contentHtml + "</body></html>", "text/html", "UTF-8", null);

                    } else if (holder.webView != null) {
                        holder.webView.setVisibility(View.GONE);
                    }
                }
            }

        }


    }

    /**
     * Sends one like or unlike for a post and, on success, copies the returned like list onto the
     * comment at position. The URL is the comments endpoint followed by the post id. Only
     * requestCode 1057 updates the list; context, fragmentManager and textView are taken as given.
     * Errors are handled in the listener below.
     */
    public void sendLikeRequest(String url, Context context, int requestCode, boolean isLiked, String selectedPostId, HashMap<String, String> requestHeaders, FragmentManager fragmentManager, TextView textView,int position) {

        // Builds a JSON:API style body. Example for post 17 being liked:
        // {"data":{"type":"posts","id":"17","attributes":{"isLiked":true}}}. If building fails,
        // the exception is printed and whatever part was built is still sent.
        JSONObject   data = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("type", "posts");
            object.put("id", selectedPostId);

            JSONObject attributes = new JSONObject();
            attributes.put("isLiked", isLiked);
            object.put("attributes", attributes);
            data.put("data", object);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // An invalid URL is dropped silently: nothing is queued and no message is shown.
            if (ViewUtils.isValidUrl(url)) {
                // With a non-null body, this Volley constructor sends a POST; getHeaders adds an
                // override asking the server to treat it as PATCH.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null && response instanceof JSONObject) {
                            if (requestCode == 1057) {
                                try {
                                    ArrayList<PostsComments> likePostArrayList = new ArrayList<>();
                                    ProductDetailViewModelListPOJO productDetailViewModelListPOJO = new ProductDetailViewModelListPOJO();
                                    try {
                                        if (response != null) {
                                            // The response is parsed into PostsComments entries
                                            // that carry their like data.
                                            DiscussionJsonParser.parseCommentWithLikes(response, likePostArrayList);
                                            productDetailViewModelListPOJO.setCommentPostedData(likePostArrayList);
                                        }

                                        // Set data into postsComment Detail.

                                        if (likePostArrayList.size() > 0) {
                                            // Only the first parsed entry's like list is copied
                                            // onto the tapped row, and the rest of that comment
                                            // stays as loaded. notifyDataSetChanged rebinds every
                                            // row, recomputing the summary sentence and the like
                                            // or unlike label.
                                            comments.get(position).setLikeAllDataArraylist(likePostArrayList.get(0).getLikeAllDataArraylist());
                                            notifyDataSetChanged();
                                            notifyItemChanged(position);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                Log.d("No Data Found", "" + response);
                            }
                        }
                    }
                },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // A network error returns silently, and a server error navigates
                                // home through LanlaTraBaseAction without a message. Only other
                                // errors reach the message chain below.
                                if (error != null) {
                                    if (error instanceof NetworkError) {
                                        return;
                                    } else if (error instanceof ServerError) {
                                        LanlaTraBaseAction.showHomeFragment();
                                        return;
                                    }
                                }
                                try {
                                    String errorCause = null;

                                    if (!(error instanceof NetworkError)) {
                                        NetworkResponse response = error.networkResponse;
                                        if (response != null) {
                                            int status = response.statusCode;
                                        }

                                    }

                                    // Picks a user message by error type. Auth, parse and any
                                    // other VolleyError share the generic wording, and a message
                                    // is shown only when one was chosen.
                                    if (error instanceof NetworkError) {
                                        errorCause = "Cannot connect to Internet...Please check your connection!";

                                    } else if (error instanceof ServerError) {

                                        errorCause = "The server is currently unavailable. Please try again after some time!!";
                                    } else if (error instanceof AuthFailureError) {

                                        errorCause = "Something went wrong. Please try again after sometime";
                                    } else if (error instanceof ParseError) {

                                        errorCause = "Something went wrong. Please try again after sometime";
                                    } else if (error instanceof VolleyError) {
                                        errorCause = "Something went wrong. Please try again after sometime";
                                    } else if (error instanceof NoConnectionError) {

                                        errorCause = "Cannot connect to Internet...Please check your connection!";
                                    } else if (error instanceof TimeoutError) {
                                        errorCause = "Connection seems to be slow.. Please wait..";
                                    }

                                    if (errorCause != null)
                                        ViewUtils.showMessage(context, errorCause);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }) {

                    // Builds fresh headers for each attempt from the shared requestHeaders map.
                    // The Cookie value is the flarum_remember preference stored by the click
                    // handler. X-SECURE-TOKEN is read from ViewUtils at send time and trimmed.
                    @Override
                    public Map<String, String> getHeaders() {

                        Map<String, String> params = new HashMap<String, String>();
                        // parseBoolean is true only for the text true in any case. The click
                        // handler always stores that, so like requests carry the PATCH override.
                        boolean methodOverride = Boolean.parseBoolean(requestHeaders.get("X-HTTP-METHOD-Override"));
                        if (methodOverride) {
                            params.put("X-HTTP-METHOD-Override", "PATCH");
                        }
                        params.put("Content-Type", "application/json; charset=UTF-8");
                        params.put("Cookie", ""+requestHeaders.get("Cookie"));
                        params.put("X-SECURE-TOKEN", "" + ViewUtils.getSecureToken(CommentsAdapter.this.context).trim());
                        return params;
                    }

                    // When the error has a response body, a 503 shows a maintenance toast on the
                    // main thread and returns the original error. Any other status replaces the
                    // error with a new VolleyError whose message is the body text.
                    @Override
                    protected VolleyError parseNetworkError(VolleyError error) {

                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            if (error.networkResponse.statusCode == 503) {
                                ViewUtils.showLongToastOnMainThread(context, ViewUtils.getResourceString(context,R.string.tda_under_maintainace));

                            } else
                                error = new VolleyError(new String(error.networkResponse.data));

                        }
                        return error;
                    }

                };
                // Each attempt waits 7500 ms, with up to 3 retries. A backoff multiplier of 1
                // keeps the timeout fixed rather than growing.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(7500, 3, 1));

                // Queued on the shared app-wide request queue; both listeners run when the request
                // finishes.
                LanlaTraBaseAction.addToRequestQueue(jsonObjReq);
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }

    }
}
