/*
 * Runs the email-and-password sign-in and the steps that follow it. attemptLogin checks the two
 * fields. loginWithCredentials then posts them as JSON through Volley and stores the response
 * cookies. A userId answer leads to verifyUser. Its answer (id 1060) in onSuccess either completes
 * the login through onLoginSuccess or sends the user to MobileSendOtpFragment to register a mobile
 * number. userId and token are instance fields written by the login answer and read by these later
 * steps, so those steps rely on that answer arriving first. While a request is open the progress
 * layout takes the place of the login button.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.SignUpAuthData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.SignUpVo;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail.UserData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail.UserDetail;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thdealappejavaclasses.ToastHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the click listener for its views and the ApiClient answer listener, so onClick
 * dispatches on view id and onSuccess dispatches on request id.
 */
public class LoginActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    public static Boolean loginInProgress;
    private TextView forgotPasswordView, privacyPolicyView, termsView, loginWithMobileView, createAccountView;
    private EditText emailField, passwordField;
    private Context context;
    private Button loginButton;
    /**
     * userId and token are filled from the login answer and later reused by verifyUser,
     * onLoginSuccess, the 1015 id check and the extras passed to the OTP screen.
     */
    private String messageToken, userId, token, username, avatarUrl, avatarInitial, email, password;
    private HashMap<String, String> verifyParams;
    private UserData userData;
    private SharedPreferences loginPrefs, cookiePrefs;
    private SignUpVo signUpVo;
    private SignUpAuthData signUpAuthData;
    private SharedPreferences.Editor loginEditor, cookieEditor;
    private RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.native_login_fragment);
        // bindViews must run before setListeners, because setListeners dereferences the view
        // fields that bindViews assigns.
        bindViews();
        setListeners();
    }

    private void bindViews() {
        emailField = findViewById(R.id.edtEmail);
        passwordField = findViewById(R.id.edtPassword);
        loginButton = findViewById(R.id.btn_login_main);
        termsView = findViewById(R.id.tvTerms_condition);
        // OR-ing the underline flag into the current flags keeps whatever paint flags the layout
        // already set, such as anti-aliasing.
        termsView.setPaintFlags(termsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyView = findViewById(R.id.tvPrivacy_policy);
        privacyPolicyView.setPaintFlags(privacyPolicyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordView = findViewById(R.id.tvForgotPassword);
        forgotPasswordView.setPaintFlags(forgotPasswordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loginWithMobileView = findViewById(R.id.tvLoginWithMobile);
        loginWithMobileView.setPaintFlags(loginWithMobileView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        createAccountView = findViewById(R.id.tvCreateAccount);
        createAccountView.setPaintFlags(createAccountView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        progressLayout = findViewById(R.id.rlProgressBar);
        // Stays hidden until attemptLogin starts a request.
        progressLayout.setVisibility(View.GONE);
        // Only this link gets its listener here; the remaining clickable views are wired in
        // setListeners.
        loginWithMobileView.setOnClickListener(this);
        ArrayList<String> dealIds = new ArrayList<>();
        ArrayList<Integer> discussionIds = new ArrayList<>();
        loginEditor = context.getSharedPreferences("Login", android.content.Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor = context.getSharedPreferences("SycnInfoSharedPreferance", android.content.Context.MODE_PRIVATE).edit();
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action on the password field goes through the same path as a
                // tap on the login button. Returning false for any other action leaves it to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                } else
                    return false;

                return true;
            }
        });
    }

    private void setListeners()
    {
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        createAccountView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        termsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch(v.getId())
        {
            case R.id.btn_login_main:
                attemptLogin();
                break;
            case R.id.tvCreateAccount:
                // The fromWhere value picks the branch in MobileSendOtpFragment.onSuccess, so
                // these strings must match the ones compared there exactly.
                intent = new Intent(this, MobileSendOtpFragment.class);
                intent.putExtra("fromWhere", "fromSignUP");
                startActivity(intent);
                break;
            case R.id.tvLoginWithMobile:
                intent = new Intent(this, MobileSendOtpFragment.class);
                intent.putExtra("fromWhere", "fromLoginWithMobile");
                startActivity(intent);
                break;
            case R.id.tvTerms_condition:
                // Hands the localized URL to any app that handles ACTION_VIEW, usually a browser.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ViewUtils.getLocalizedString(context, R.string.TERMS_AND_CONDITION_URL)));
                startActivity(intent);
                break;
            case R.id.tvPrivacy_policy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ViewUtils.getLocalizedString(context, R.string.PRIVACY_POLICY_URL)));
                startActivity(intent);
                break;
            case R.id.tvForgotPassword:
                intent = new Intent(this, ForgotPasswordFragment.class);
                startActivity(intent);
                break;
        }
    }

    private void attemptLogin()
    {
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        // Both fields only need to be non-empty. Input is not trimmed, so a password of a single
        // space passes this check and is sent to the server.
        if (!(email.equals("")) && (email.length() != 0) && !(password.equals("")) && (password.length() != 0)) {
            // Hiding the button prevents a second tap from sending another request.
            // showErrorAndReset, the unverified branch of onSuccess or onLoginSuccess shows it
            // again.
            loginButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            loginWithCredentials(context, email, password);
        } else {
            showToast("All fields are required.");
        }
    }

    /**
     * Asks the server whether this user has a verified mobile number. The answer comes back to
     * onSuccess with request id 1060, and it reads the userId and token fields that the login
     * answer set.
     */
    private void verifyUser(String uId)
    {
        verifyParams = new HashMap<>();
        verifyParams.put("id", ""+uId);
        ApiClient.getInstance().postAuthRequest(context, 1060, ViewUtils.getLocalizedString(context, R.string.VerifyNumber), verifyParams, this);
    }

    /**
     * The context parameter is used by parseNetworkResponse and parseNetworkError. The URL and the
     * token header read the activity's own context field instead.
     */
    public void loginWithCredentials(final Context context, final String loginEmail, final String password)
    {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ViewUtils.getLocalizedString(this.context, R.string
                .LoginOtpManually), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                loginInProgress = false;
                                // A userId answer also carries the token that onLoginSuccess or
                                // the OTP screen needs later. A messagetoken answer is shown as a
                                // toast and gives the login button back.
                                if (response.has("userId")) {
                                    // If the answer has userId but no token, getString throws, the
                                    // catch below only prints the trace, and verifyUser is not
                                    // called.
                                    userId = response.getString("userId");
                                    token = response.getString("token");

                                    if(userId != null)
                                        verifyUser(userId);
                                } else if (response.has("messagetoken")) {
                                    // This branch covers an answer that carries a server message
                                    // instead of a user id, and shows that text as the error.
                                    messageToken = response.getString("messagetoken");
                                    if(messageToken != null)
                                        showErrorAndReset(messageToken);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (response.has("false : 401"))
                            {
                                showToast("Wrong Credential..");
                                loginButton.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    String errorMessage = null;
                    // Volley's NoConnectionError extends NetworkError, so no-connection failures
                    // take this first branch. Reordering these checks changes which message
                    // appears. An error type not listed shows the error's own message.
                    if (error instanceof NetworkError) {
                        errorMessage = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errorMessage = "The server is currently unavailable. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        errorMessage = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof ParseError) {
                        errorMessage = "Something went wrong. Please try again after sometime";
                    } else if (error instanceof NoConnectionError) {
                        errorMessage = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errorMessage = "Connection seems to be slow.. Please wait..";
                    } else {
                        errorMessage = error.getMessage();
                    }
                    // showErrorAndReset posts its work to the UI thread, so it is correct
                    // whichever thread Volley delivers the error on.
                    showErrorAndReset(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("identification", loginEmail);
                    parameters.put("isVerify", "");
                    parameters.put("isloginOTP", "0");
                    parameters.put("mobileno", "");
                    parameters.put("password", password);
                    parameters.put("country_code", "");
                    parameters.put("remember", true);
                    parameters.put("tokennum", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The UTF-8 encoding matches the charset declared in the Content-Type header
                // below.
                return parameters.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // Concatenating with "" turns a null token into the literal text null, so the
                // header value is never a Java null.
                headers.put("X-SECURE-TOKEN", ViewUtils.fetchNetworkToken(LoginActivity.this.context)+"");
                return headers;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {

                // An error without a response or body, such as a timeout, passes through
                // unchanged.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    if (volleyError.networkResponse.statusCode == 503) {
                        ViewUtils.showLongToastOnMainThread(context, "Storefront.example is under maintainance");
                    }else if (volleyError.networkResponse.statusCode == 401){
                        showErrorAndReset("Wrong Credential..");
                    }
                    else {
                        return new VolleyError(new String(volleyError.networkResponse.data));
                    }
                }
                return volleyError;
            }

            // Keep the session cookies of the login response for the web view
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // This is the same "CookieLogin" file that the 1015 branch of onSuccess reads to
                // restore the web session.
                cookiePrefs = context.getSharedPreferences("CookieLogin", android.content.Context.MODE_PRIVATE);
                cookieEditor = cookiePrefs.edit();
                Log.i("response", response.headers.keySet().toString());
                Map<String, String> headers = response.headers;
                List<Header> _headerlist = response.allHeaders;
                String flarumRememberString;
                // Scans every header in arrival order and stores only the first value that
                // contains flarum_remember. The break keeps later matches from overwriting it.
                for (int i = 0; i < _headerlist.size(); i++) {
                    flarumRememberString = _headerlist.get(i).getValue();
                    if (flarumRememberString.contains("flarum_remember")) {
                        cookieEditor.putString("flarum_remember", _headerlist.get(i).getValue());
                        break;
                    }
                }
                // The headers map holds one value per header name, so only a single Set-Cookie
                // value is stored here, while allHeaders above keeps every header.
                String cookieString = headers.get("Set-Cookie");
                cookieEditor.putString("cookies", cookieString);
                // commit writes synchronously, so the cookies are on disk before the response is
                // delivered and before onSuccess reads them later.
                cookieEditor.commit();
                return super.parseNetworkResponse(response);
            }
        };
        // The timeout starts at 15 s. With the default multiplier of 1 it doubles on each of the
        // up to three retries (15, 30, 60, then 120 s), so the same credentials can be posted as
        // many as four times.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LanlaTraBaseAction.addToRequestQueue(request);
    }

    /**
     * Uses runOnUiThread because it is also called from parseNetworkError, which runs off the main
     * thread.
     */
    public void showErrorAndReset(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ToastHelper().showToast(context, errorMessage);
                loginButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike showErrorAndReset, this leaves the button and progress views as they are. A caller
     * that started a request has to restore them itself, as the unverified 1060 branch does.
     */
    public void showToast(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ToastHelper().showToast(context, errorMessage);
            }
        });
    }

    /**
     * Dispatches on request id. 1060 is the mobile-verification answer for verifyUser. 1015 is the
     * user-detail answer requested by onLoginSuccess, which arrives after this activity has
     * finished. That is why this branch touches only shared LanlaTraBaseAction views and the
     * stored preferences.
     */
    @Override
    public void onSuccess(int searchId, AppBeanData result)
    {
        try {
            if (searchId == 1015)
            {
                UserDetail userDetail = (UserDetail) result;
                if (userDetail != null)
                {
                    userData = userDetail.getUserData();
                    // Compares the returned user's id with the id from this login, so a detail
                    // answer for any other user changes nothing.
                    if (userData.getId() != null && userData.getId().equals(userId))
                    {
                        SharedPreferences cookiePrefs = context.getSharedPreferences("CookieLogin", android.content.Context.MODE_PRIVATE);
                        String cookies = cookiePrefs.getString("cookies","");
                        String flarum_remember = cookiePrefs.getString("flarum_remember","");
                        if (flarum_remember != null)
                        {
                            // Joins the stored values with a semicolon, for example "a=1" and
                            // "b=2" become "a=1;b=2". The result goes into the shared cookie
                            // manager and the WebView CookieManager, and the web view is reloaded
                            // so the next page load sends the session.
                            LanlaTraBaseAction.mCookieManager.setCookie(ViewUtils.getLocalizedString(context, R.string.BASE_URL), cookies + ";" + flarum_remember);
                            CookieManager.getInstance().setCookie("https://storefront.example", cookies + ";" + flarum_remember);
                            LanlaTraBaseAction.webView.reload();
                            LanlaTraBaseAction.hamburgerLayout.setVisibility(View.GONE);
                        }
                        username = userData.getAttributes().getUsername();
                        if (userData.getAttributes().getAvatarUrl() != null)
                            avatarUrl = userData.getAttributes().getAvatarUrl();
                        loginPrefs = context.getSharedPreferences("Login", android.content.Context.MODE_PRIVATE);
                        loginEditor = loginPrefs.edit();
                        loginEditor.putString("username", username);
                        loginEditor.putString("avtarurl", avatarUrl);
                        loginEditor.putBoolean("hasLoggedIn", true);
                        loginEditor.putString("referralCode",userData.getAttributes().getReferralCode());
                        loginEditor.commit();
                        // Relabels the navigation menu item whose id is 3 so that it reads LOGOUT.
                        LanlaTraBaseAction.navigationView.getMenu().findItem(3).setTitle("LOGOUT");
                        LanlaTraBaseAction.userImage.setVisibility(View.GONE);
                        LanlaTraBaseAction.userNameText.setText(username);
                        if (avatarUrl == null) {
                            // Takes the first character of the name, so "deal" shows as D. An
                            // empty username makes substring throw, and the outer catch only
                            // prints it.
                            avatarInitial = username.substring(0, 1);
                            LanlaTraBaseAction.profileImage.setVisibility(View.GONE);
                            LanlaTraBaseAction.userInitialText.setVisibility(View.VISIBLE);
                            LanlaTraBaseAction.userInitialText.setText(avatarInitial.toUpperCase());
                        } else {
                            LanlaTraBaseAction.profileImage.setVisibility(View.VISIBLE);
                            Picasso.get().load(avatarUrl).into(LanlaTraBaseAction.profileImage);
                        }
                    }
                }
            } else if (searchId == 1060)
            {
                signUpVo = (SignUpVo) result;
                if (signUpVo != null)
                {
                    signUpAuthData = signUpVo.getData();
                    // A verified number completes the login with the stored id and token.
                    // Otherwise the OTP screen receives both values so it can continue the same
                    // login as fromMainLogin.
                    if(signUpAuthData.getAttributes().getVerify())
                        onLoginSuccess(userId, token);
                    else {
                        showToast("Mobile Number not exist..please register no");
                        Intent intent = new Intent(this, MobileSendOtpFragment.class);
                        intent.putExtra("userId" , userId);
                        intent.putExtra("userToken" , token);
                        intent.putExtra("fromWhere", "fromMainLogin");
                        startActivity(intent);
                        progressLayout.setVisibility(View.GONE);
                        loginButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless a token is present.
     */
    public void onLoginSuccess(String userId, String token)
    {
        if (token != null)
        {
            Toast.makeText(context, "Login Success...", Toast.LENGTH_SHORT).show();
            loginPrefs = context.getSharedPreferences("Login", android.content.Context.MODE_PRIVATE);
            loginEditor = loginPrefs.edit();
            loginEditor.putBoolean("hasLoggedIn", true);
            loginEditor.putString("Token", token);
            loginEditor.putString("remember", "true");
            loginEditor.putString("User_id", userId);
            // apply writes to disk asynchronously, but the new values are visible at once to any
            // later read of the "Login" preferences in this process.
            loginEditor.apply();
            // The detail request is sent before finish, and its answer is later handled by the
            // 1015 branch of onSuccess.
            fetchUserDetails(userId);
            LanlaTraBaseAction.hamburgerLayout.setVisibility(View.GONE);
            ViewUtils.syncFcmToken(getApplicationContext());
            loginButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            LanlaTraBaseAction.showHomeFragment();
            // Finishing after showHomeFragment closes this screen and returns to the activity
            // underneath, which now shows the home fragment.
            finish();
        }
    }

    public void fetchUserDetails(String user_Id)
    {
        // Appends the id as a path segment, so id 42 requests USER_URL/42.
        String url = ViewUtils.getLocalizedString(context, R.string.USER_URL) + "/" + user_Id;
        ApiClient.getInstance().getJsonData(context, 1015, url, this);
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the views after the default back handling has already started finishing this
        // activity.
        progressLayout.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
