/*
 * Second page of the new-discussion composer: it takes the title from tvTitle, the body from the
 * rich-text editor and the tags handed in through setTags, builds a JSON discussion document from
 * them, and posts it through ApiClient with request code 1031. NewDiscussionFragment creates this
 * fragment, places it after DiscussionTitleFragment in its ViewPager, and calls setTags before any
 * tap on post. The view is inflated once and reused when the view is recreated, because
 * setRetainInstance keeps the instance alive. Login state comes from two preference files: "Login"
 * holds the token and "CookieLogin" holds the remember value sent as a cookie.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDetailViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import in.nashapp.androidsummernote.Summernote;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussionPostFragment extends Fragment implements ResponseListener, View.OnClickListener {

    private Button postButton;
    private Button previousButton;
    private Summernote editor;
    /**
     * Application context from the Facebook SDK, not the host activity; it is used for
     * preferences, toasts, assets and the API call.
     */
    private Context appContext;
    /**
     * Static, so tags outlive any single composer. setTags replaces them with the tags of the
     * current post.
     */
    public static ArrayList<String> selectedTags = new ArrayList<>();
    private View rootView;
    /**
     * Read from the "Login" preferences on each tap on post; an empty value sends the user to
     * login instead of posting.
     */
    public String token;
    private SharedPreferences cookiePrefs;
    /**
     * Reused across taps; each tap overwrites only its Cookie entry.
     */
    private HashMap<String, String> headers = new HashMap<>();
    private String content;
    public String title = "";
    /**
     * These JSON objects are fields, so each tap on post writes into the same instances. Only
     * tagsArray is made anew on each tap, so it holds the current tags alone.
     */
    JSONArray tagsArray = new JSONArray();
    private Typeface iconFont;
    private SharedPreferences loginPrefs;
    /**
     * Static and refreshed whenever the view is created or reused; it is passed to
     * postDiscussionRequest.
     */
    public static androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Static, so it points at the tvTitle of the most recently inflated post page.
     */
    public static TextView titleView;
    /**
     * Serialized request body from the latest tap on post.
     */
    public String discussionJson;
    JSONObject tagsData = new JSONObject();
    JSONObject tagsRelationships = new JSONObject();
    JSONObject discussionData = new JSONObject();
    JSONObject rootData = new JSONObject();
    public static Bundle arguments;
    JSONObject tagsJson = new JSONObject();

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it rootView, across configuration changes; onCreateView
        // relies on this to reuse the inflated view.
        setRetainInstance(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.appContext = com.facebook.FacebookSdk.getApplicationContext();
        // The icon font lets the post button's text render icon glyphs.
        this.iconFont = Typeface.createFromAsset(this.appContext.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arguments = getArguments();
        if (arguments != null) {
            ArrayList checkedTags = (ArrayList) arguments.getSerializable("checkTagList");
        }
        // A retained view that is still attached to its old parent must be detached first, because
        // a View can have only one parent and adding it again would throw.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
            fragmentManager = getActivity().getSupportFragmentManager();
        } else {
            try {
                this.rootView = inflater.inflate(R.layout.new_discussion_post, container, false);
                // initViews runs only on first inflation, so listeners and preference handles are
                // set once per instance; if inflation throws, rootView stays null and null is
                // returned.
                initViews();
            } catch (InflateException e) {
            }
        }
        return this.rootView;
    }

    private void initViews() {
        this.postButton = this.rootView.findViewById(R.id.btnPost);
        this.postButton.setTypeface(this.iconFont);
        this.previousButton = this.rootView.findViewById(R.id.btnPrevious);
        this.editor = this.rootView.findViewById(R.id.summernote);
        titleView = this.rootView.findViewById(R.id.tvTitle);
        fragmentManager = getActivity().getSupportFragmentManager();
        this.loginPrefs = this.appContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
        this.cookiePrefs = this.appContext.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
        this.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // On the first page this does nothing; otherwise it steps the host's pager back
                // one page.
                if (NewDiscussionFragment.viewPager.getCurrentItem() != 0) {
                    NewDiscussionFragment.viewPager.setCurrentItem(NewDiscussionFragment.viewPager.getCurrentItem() - 1);
                }
            }
        });
        this.postButton.setOnClickListener(this);
    }

    /**
     * Clears the list and copies the given ids into it, so selectedTags keeps its identity and any
     * holder of that reference sees the new content. NewDiscussionFragment passes the extra value
     * of each checked FilterOption.
     */
    public static void setTags(ArrayList<String> tags) {
        selectedTags.clear();
        selectedTags.addAll(tags);
    }

    @Override // com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener
    public void onSuccess(int returnRequestCode, AppBeanData product) {
        // 1031 matches the request code passed to postDiscussionRequest. Other codes and null responses are
        // ignored.
        if (returnRequestCode == 1031 && product != null) {
            try {
                // A response of another type throws ClassCastException here, and the catch logs
                // it.
                ProductDetailViewModelListPOJO productDetail = (ProductDetailViewModelListPOJO) product;
                productDetail.getCommentPostedData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener
    public void onError(VolleyError error) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.btnPost) {
            try {
                // Title, body and tags are read at tap time, so edits made on either page up to
                // the tap are included.
                this.content = this.editor.getText();
                this.title = titleView.getText().toString();
                // Example: selectedTags ["3","7"] gives
                // [{"type":"tags","id":"3"},{"type":"tags","id":"7"}].
                this.tagsArray = new JSONArray();
                for (int i = 0; i < selectedTags.size(); i++) {
                    try {
                        JSONObject tagObject = new JSONObject();
                        tagObject.put("type", "tags");
                        tagObject.put("id", selectedTags.get(i));
                        this.tagsArray.put(i, tagObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Request body: {"data":{"type":"discussions","attributes":{...},"relationships":{"tags":{"data":[...]}}}}
                try {
                    // tagsRelationships is placed both under tagsJson and under discussionData,
                    // and each put replaces the previous tap's values in the same objects.
                    this.tagsData.put("data", this.tagsArray);
                    this.tagsRelationships.put("tags", this.tagsData);
                    this.tagsJson.put("relationships", this.tagsRelationships);
                    JSONObject attributesData = new JSONObject();
                    attributesData.put("title", this.title);
                    attributesData.put("content", this.content);
                    this.discussionData.put("type", "discussions");
                    this.discussionData.put("attributes", attributesData);
                    this.discussionData.put("relationships", this.tagsRelationships);
                    this.rootData.put("data", this.discussionData);
                    this.discussionJson = this.rootData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Missing preferences yield the empty string, which leads to the login prompt
                // below.
                this.token = this.loginPrefs.getString("Token", "");
                String cookie = this.cookiePrefs.getString("cookies", "");
                String rememberToken = this.cookiePrefs.getString("flarum_remember", "");
                // The Cookie header carries only the stored remember value.
                this.headers.put("Cookie", "" + rememberToken);
                // Empty content is checked before login, so a logged-out user with an empty editor
                // sees only the write-something toast.
                if (this.content.isEmpty() || this.content.equals("")) {
                    Toast.makeText(this.appContext, ViewUtils.getStringForLocale(this.appContext, R.string.write_something_cmnt), Toast.LENGTH_SHORT).show();
                } else {
                    if (this.token != null) {
                        if (!this.token.equalsIgnoreCase("")) {
                            // This fragment is the listener, so the reply arrives in onSuccess
                            // with code 1031 or in onError.
                            ApiClient.getInstance().postDiscussionRequest(this.appContext, 1031, ViewUtils.getLocalizedString(this.appContext, R.string.POST_DISCUSSION_URL), this.headers, this, this.discussionJson, fragmentManager);
                        } else {
                            Toast.makeText(this.appContext, ViewUtils.getStringForLocale(this.appContext, R.string.ur_not_login_pls_login), Toast.LENGTH_SHORT).show();
                            ViewUtils.openLogin(this.appContext);
                        }
                    } else {
                        Toast.makeText(this.appContext, ViewUtils.getStringForLocale(this.appContext, R.string.ur_not_login_pls_login), Toast.LENGTH_SHORT).show();
                        ViewUtils.openLogin(this.appContext);
                    }
                }
                // The keyboard is hidden after every branch above, whether or not a request was
                // sent.
                ViewUtils.hideKeyboard(this.appContext, this.rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
