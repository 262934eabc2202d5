/*
 * Verifies a phone number by SMS code with Firebase phone auth, then finishes the login or sign-up
 * with the app's own server. onCreate loads the number, country code, verification id, user id and
 * an entry flag from the intent or saved state, and initViews sends the code at once. Once the
 * code is accepted, signInWithCredential picks a path from the flag: it registers the number and
 * then logs in, logs in directly, or hands over to the sign-up screen. Login stores cookies and a
 * token in SharedPreferences, fetches the user's details, updates static views of
 * LanlaTraBaseAction and restarts it. The resend button shows again 10 seconds after each send.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that ApiClient results for request types 1015 and 1062 come back
 * to onSuccess. Implements OnClickListener for the verify and resend buttons, both handled in
 * onClick.
 */
public class MobileVerifyOtpFragment extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    private SharedPreferences cookiePrefs,loginPrefs;
    private SharedPreferences.Editor cookieEditor,loginEditor;
    private Context context;
    private FirebaseAuth auth;
    private String fromWhere;
    private Button verifyButton;
    /**
     * Set by onCodeSent and passed to the resend call so Firebase sends a new code to the same
     * number; it stays null until a first code has been sent.
     */
    PhoneAuthProvider.ForceResendingToken resendToken;
    private EditText otpInput;
    private ProgressBar progressBar;
    private Button resendButton;
    /**
     * Starts as the intent extra and is replaced on each onCodeSent. It builds the credential and
     * is also sent to the server as tokennum during login.
     */
    private String verificationId;
    private String mobileNo;
    /**
     * Firebase ID token fetched after a successful sign-in and sent to the server by both the
     * register and the login request.
     */
    private String idToken;
    private SignUpVo  signUpVo;
    private SignUpAuthData signUpAuthData;
    /**
     * userId comes from the extras and is overwritten by the login response; the 1062 request
     * sends it and the 1015 result is compared against it.
     */
    private String countryCode, userToken,userId,otpCode;
    private HashMap<String, String> requestParams;
    private UserData userData;
    private String username,avatarUrl, avatarInitial;
    /**
     * Holds the one timer that can reveal the resend button; it is cancelled before a new one is
     * stored and again in onDestroy.
     */
    private Timer resendTimer;


    /**
     * Shared by the first send in startPhoneVerification and by the resend in onClick, so both
     * feed the same verificationId and resendToken fields.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(s, token);
            // Storing the newest id means a credential is always built against the latest code
            // sent, not the id that came with the intent.
            MobileVerifyOtpFragment.this.verificationId = s;
            resendToken = token;

        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Only an auto-retrieved SMS code fills the box and verifies; a completed credential
            // without an SMS code is ignored here.
            String code = phoneAuthCredential.getSmsCode();

            if (code != null) {
                otpInput.setText(code);
                progressBar.setVisibility(View.GONE);
                // verifyEnteredOtp reads the code back from otpInput, so the setText above must
                // run first.
                verifyEnteredOtp(code);
            }
        }


        @Override
        public void onVerificationFailed(FirebaseException e) {
          try{
              // The invalid-number error code gets a localized message; every other failure shows
              // Firebase's own message text.
              if (e instanceof FirebaseAuthInvalidCredentialsException
                      && ((FirebaseAuthInvalidCredentialsException) e).getErrorCode().equals("ERROR_INVALID_PHONE_NUMBER")) {
                  showError(context.getResources().getString(R.string.wrong_number));
              } else {
                  showError(e.getMessage());
              }

          } catch (Resources.NotFoundException e1) {
              // A missing string resource is only logged, so no error reaches the user in that
              // case.
              e1.printStackTrace();
          }

        }
    };

    /**
     * Builds a credential from verificationId and the text in otpInput, not from the argument, and
     * starts sign-in. An empty box only shows a prompt. Any exception from building the credential
     * or starting sign-in is logged, with no message shown.
     */
    private void verifyEnteredOtp(String s) {
        auth = FirebaseAuth.getInstance();
        if (!otpInput.getText().toString().equals("")) {
            String code = otpInput.getText().toString();
            PhoneAuthCredential credential;
            try {
                credential = PhoneAuthProvider.getCredential(verificationId, code);
                signInWithCredential(credential);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            showError("Please enter OTP");
        }
    }

    /**
     * Needs context, countryCode and mobileNo already set, which onCreate does before calling it.
     * Each call, including the one after the activity is recreated, sends a fresh verification
     * request.
     */
    private void initViews() {
        loginEditor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        SharedPreferences prefs = context.getSharedPreferences(
                "SycnInfoSharedPreferance", Context.MODE_PRIVATE);
        SharedPreferences.Editor sycnEditor = prefs.edit();

        auth = FirebaseAuth.getInstance();
        otpInput = findViewById(R.id.edtEnterOtp);
        verifyButton = findViewById(R.id.btn_verifyOtp);
        progressBar = findViewById(R.id.progressbar);
        resendButton=findViewById(R.id.btnResend);
        startPhoneVerification(countryCode, mobileNo);
        // Hidden until the timer below fires, which keeps the user from resending in the first 10
        // seconds.
        resendButton.setVisibility(View.GONE);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the view change has to
                // be posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        resendButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // Cancelling any earlier timer leaves at most one pending reveal.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        Timer timer = new Timer();
        resendTimer = timer;
// This will make the resend button visible after 10 seconds
        timer.schedule(timerTask, 10000);
    }

    /**
     * Sent as request type 1062; onSuccess matches on that number. Appending "" turns a null id,
     * number or code into the text "null". idToken is put in as is.
     */
    private void registerMobileNumber(String id,String mobileNo, String countryCode, String idToken){
        requestParams = new HashMap<>();
        requestParams.put("id", id + "");
        requestParams.put("mobileno", mobileNo + "");
        requestParams.put("country_code", countryCode + "");
        requestParams.put("idtoken", idToken);

        // The URL comes from a localized string resource; the result returns to this activity's
        // onSuccess under type 1062.
        ApiClient.getInstance().postAuthRequest(
                context,
                1062,
                ViewUtils.getLocalizedString(context, R.string.RegisterNumber),
                requestParams,
                MobileVerifyOtpFragment.this);
    }

    /**
     * Timeout is 60 seconds and callbacks run on the main thread. For example, countryCode "+1"
     * and mobileNo "5550100" are joined into "+15550100".
     */
    private void startPhoneVerification(String countryCode, String mobileNo) {
        // Sends the OTP to the full number; the result arrives in phoneCallbacks
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                countryCode + mobileNo,        // Phone number
                60L,                            // Timeout duration
                TimeUnit.SECONDS,               // Unit of timeout
                TaskExecutors.MAIN_THREAD,
                phoneCallbacks                  // OnVerificationStateChangedCallbacks
                );
    }

    private void setClickListeners() {
        verifyButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    private void fetchUserDetail(String userId) {
        // The URL is the base user URL plus "/" and the id, so id "42" gives "<USER_URL>/42".
        String url =ViewUtils.getLocalizedString(context,R.string.USER_URL) + "/"+userId;
        // Request type 1015; the result is handled in the first branch of onSuccess.
        ApiClient.getInstance().getJsonData(this.context,1015,url,  MobileVerifyOtpFragment.this);

    }


    /**
     * On success it force-refreshes the ID token and routes on fromWhere once the token arrives. A
     * failure with one of the three listed exception types shows "Incorrect OTP"; any other
     * failure shows nothing.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {

        auth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {

                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        // Passing true makes Firebase fetch a fresh token from the server instead
                        // of returning a cached one.
                        Task<GetTokenResult> gettoken = currentUser.getIdToken(true);
                        gettoken.addOnSuccessListener(
                                new OnSuccessListener<GetTokenResult>() {
                                    @Override
                                    public void onSuccess(GetTokenResult getTokenResult) {
                                        idToken = getTokenResult.getToken();
                                        // A null or unrecognized fromWhere means nothing further
                                        // happens after sign-in.
                                        if (fromWhere != null) {
                                            if (fromWhere.equals("fromMainLogin")) {
                                                // This path registers the number first; onSuccess
                                                // for type 1062 then calls loginWithOtp if the
                                                // server reports the number as updated.
                                                registerMobileNumber(userId, mobileNo, countryCode, idToken);
                                            } else if (fromWhere.equals("fromLoginWithMobile")) {
                                                // The Firebase verificationId is passed as the
                                                // tokenNum argument and sent as tokennum in the
                                                // body.
                                                loginWithOtp(context, ViewUtils.getLocalizedString(context, R.string.LoginOtpManually),
                                                       mobileNo, verificationId,countryCode,idToken);
                                            } else if (fromWhere.equals("fromSignUP")) {
                                                // Hands the verification values and token to
                                                // SignUpFragment; this activity stays on the back
                                                // stack.
                                                Intent sossoMyCountryIntent = new Intent(MobileVerifyOtpFragment.this, SignUpFragment.class);
                                                sossoMyCountryIntent.putExtra("mVerificationId",verificationId);
                                                sossoMyCountryIntent.putExtra("country_code",countryCode);
                                                sossoMyCountryIntent.putExtra("mobileNo",mobileNo);
                                                sossoMyCountryIntent.putExtra("idtoken",idToken);
                                                MobileVerifyOtpFragment.this.startActivity(sossoMyCountryIntent);
                                            }
                                        }

                                    }
                                });
                    }



                } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException
                        || task.getException() instanceof FirebaseAuthWeakPasswordException
                        || task.getException() instanceof FirebaseAuthUserCollisionException) {
                    showError("Incorrect OTP");
                }

            }

        });

    }

    @Override
    public void onSuccess(int requestType, AppBeanData data) {
        if (requestType == 1015) {
            // The cast relies on ApiClient delivering a UserDetail for type 1015.
            UserDetail userDetail = (UserDetail) data;
            if (userDetail != null) {
                userData = userDetail.getUserData();
                if (userData.getId() != null) {
                    // Cookies and profile data are applied only when the returned id matches the
                    // logged-in userId. With any non-null id, the restart below still happens.
                    if (userData.getId().equals(userId)){
                        SharedPreferences cookieLoginSharedPreferences = this.context.getSharedPreferences(
                                "CookieLogin", Context.MODE_PRIVATE);
                        // Reads the values parseNetworkResponse stored during login. If no cookie
                        // was saved, the default "" is returned.
                        String sessioncookie = cookieLoginSharedPreferences.getString("cookies", "");
                        String rememberToken = cookieLoginSharedPreferences.getString("flarum_remember", "");
                        if (rememberToken != null) {
                            if (LanlaTraBaseAction.mCookieManager == null){
                                LanlaTraBaseAction.mCookieManager = CookieManager.getInstance();
                            }
                            // Both values are joined as "session;remember" and set for the base
                            // URL and for the second host. This lets the shared WebView send them
                            // on reload.
                            LanlaTraBaseAction.mCookieManager.setCookie(ViewUtils.getLocalizedString(context, R.string.BASE_URL), sessioncookie + ";" + rememberToken);
                            LanlaTraBaseAction.mCookieManager.setCookie("https://deals.example", sessioncookie + ";" + rememberToken);
                            // These are static fields of LanlaTraBaseAction, written directly from
                            // this activity.
                            LanlaTraBaseAction.webView.reload();
                            LanlaTraBaseAction.hamburgerLayout.setVisibility(View.GONE);


                        }
                        username = userData.getAttributes().getUsername();
                        // avatarUrl is a field and starts as null, so a missing avatar keeps it
                        // null and selects the initial-letter branch below.
                        if (userData.getAttributes().getAvatarUrl() != null) {
                            avatarUrl = userData.getAttributes().getAvatarUrl();

                        }

                        // Writes the profile into the same "Login" preferences where
                        // onLoginSuccess stored the token and user id.
                        loginPrefs = this.context.getSharedPreferences("Login", MODE_PRIVATE);
                        loginEditor = loginPrefs.edit();
                        loginEditor.putString("username", username);
                        loginEditor.putString("avtarurl", avatarUrl);
                        loginEditor.putBoolean("hasLoggedIn", Boolean.TRUE);
                        loginEditor.putString("referralCode", userData.getAttributes().getReferralCode());
                        loginEditor.commit();


                        LanlaTraBaseAction.navigationView.getMenu().findItem(3).setTitle("LOGOUT");
                        LanlaTraBaseAction.userImage.setVisibility(View.GONE);
                        LanlaTraBaseAction.userNameText.setText(username);
                        if (avatarUrl == null) {
                            if (username != null && !username.equals("")) {
                                // The first character, upper-cased below, so username "maria"
                                // shows "M".
                                avatarInitial = username.substring(0, 1);
                                LanlaTraBaseAction.profileImage.setVisibility(View.GONE);
                                LanlaTraBaseAction.userInitialText.setVisibility(View.VISIBLE);
                                LanlaTraBaseAction.userInitialText.setText(avatarInitial.toUpperCase());
                            }
                        } else {
                            LanlaTraBaseAction.profileImage.setVisibility(View.VISIBLE);
                            Picasso.get()

                                    .load(avatarUrl)
                                    .into(LanlaTraBaseAction.profileImage);
                        }


                    }
                    // finishAffinity closes this activity and those beneath it in the task, then a
                    // fresh LanlaTraBaseAction is started.
                    finishAffinity();
                    Intent intent = new Intent(this, LanlaTraBaseAction.class);
                    startActivity(intent);
                }
            }
        } else
        if (requestType == 1062){

            // The server's updated flag decides the outcome: true goes on to loginWithOtp with the
            // stored number, token and verification id, false asks for another number.
            signUpVo = (SignUpVo) data;
            if (signUpVo != null) {
                signUpAuthData = signUpVo.getData();
                if (signUpAuthData.getAttributes().getUpdated()) {
                    loginWithOtp(context, ViewUtils.getLocalizedString(context, R.string.LoginOtpManually),
                            mobileNo, verificationId, countryCode, idToken);
                } else {
                    showError("Please try another number");
                }
            }

        }
    }



    /**
     * Builds a Volley POST with a JSON body, extra headers, error-text mapping and cookie capture,
     * then queues it through LanlaTraBaseAction. The null request body argument means the payload
     * comes from getBody below. Both callers pass verificationId as tokenNum.
     */
    public void loginWithOtp(Context context, String url, final String mobileNo, final String tokenNum, final String country_code, final  String idTokenFb) {

        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null) {
                            try {
                                  // getString throws if a key is missing; that is only logged, and
                                  // onLoginSuccess is not called.
                                  userId= response.getString("userId");
                                 userToken = response.getString("token");
                                onLoginSuccess(userId, userToken);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if( response.toString().contains("false : 401")) {

                            Toast.makeText(MobileVerifyOtpFragment.this.context, "Wrong Credential..", Toast.LENGTH_SHORT).show();
                            showError("Wrong Credential..");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            String errorMsg = null;
                            // An error type not listed here shows the error's own message.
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
                            } else {
                                errorMsg = error.getMessage();
                            }

                            ViewUtils.showToast(context, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {

            // Identification and password are sent empty, isVerify and isloginOTP as "1" and
            // remember as true. A JSONException is only logged, and the body then holds whichever
            // keys were added before it.
            @Override
            public byte[] getBody() {


                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("identification", "");
                    parameters.put("isVerify", "1");
                    parameters.put("isloginOTP", "1");
                    parameters.put("mobileno", mobileNo);
                    parameters.put("password", "");
                    parameters.put("country_code", country_code);
                    parameters.put("remember", true);
                    parameters.put("tokennum", tokenNum);
                    parameters.put("idtoken", idTokenFb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Encoded as UTF-8 to match the charset named in the Content-Type header.
                return parameters.toString().getBytes(StandardCharsets.UTF_8);



            }

            @Override
            public java.util.Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // putAll runs after Content-Type is set, so a Content-Type among the session
                // headers would replace it.
                headers.putAll(LanlaTraBaseAction.getSessionHeaders(context));
                return headers;

            }


            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    if (networkResponse.statusCode == 503) {
                        ViewUtils.showLongToastOnMainThread(context, "deals.example is under maintainance");
                    } else {
                        volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                    }
                }
                return volleyError;
            }


            //Parsing the Response
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                //Stores the login cookies locally (SharedPreferences) on the device

                cookiePrefs = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
                // Runs on Volley's worker thread before the response listener, so the cookies are
                // saved before onResponse starts the rest of the login.
                cookieEditor = cookiePrefs.edit();

                Map<String, String> headerValues = response.headers;
                String sessionCookie;
                List<Header> allCookies = response.allHeaders;

                for (int i = 0; i < allCookies.size(); i++) {
                    // Scans every header, including repeated Set-Cookie lines, and stops at the
                    // first one that holds the remember cookie name.
                    if (allCookies.get(i).getValue().contains("flarum_remember")) {
                        String flarum_remember = allCookies.get(i).getValue();
                        int flag = 0;
                        // split with limit 2 gives at most two parts, and the flag keeps only the
                        // first. So "name=abc; Path=/" is stored as "name=abc", without the cookie
                        // attributes.
                        for (String retval : flarum_remember.split(";", 2)) {
                            if (flag == 0) {
                                cookieEditor.putString("flarum_remember", retval);
                                flag = 1;
                            } else {
                                break;
                            }
                        }
                        break;
                    }
                }

                // The headers map holds one value per header name, so only one Set-Cookie line is
                // stored here. A missing header gives null, which putString treats as removing the
                // key.
                sessionCookie = headerValues.get("Set-Cookie");

                cookieEditor.putString("cookies",sessionCookie);

                cookieEditor.commit();

                // The parent class parses the body as JSON; the cookies above are committed
                // whether or not that parse succeeds.
                return super.parseNetworkResponse(response);
            }

        };


        // With a 15 second timeout, 3 retries and a backoff multiplier of 1, each retry doubles
        // the timeout: 15, 30, 60 and then 120 seconds over four attempts.
        int socketTimeout = 15000;//15 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                3,
                1f);
        jor.setRetryPolicy(policy);
        LanlaTraBaseAction.addToRequestQueue(jor);

    }

    @Override
    public void onError(VolleyError error) {

    }

    /**
     * Posts to the UI thread, so Firebase or Volley callbacks on other threads can call it.
     */
    public void showError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ToastHelper().showToast(context, msg);
            }
        });
    }


    /**
     * A null token does nothing. Otherwise it stores the token and user id, then fetchUserDetail
     * leads to the 1015 branch of onSuccess, which restarts the main screen.
     */
    public void onLoginSuccess(String userId,String userToken) {
        if (userToken != null) {
            Toast.makeText(context, "Login Success...", Toast.LENGTH_SHORT).show();
            loginPrefs = context.getSharedPreferences("Login", MODE_PRIVATE);
            loginEditor = loginPrefs.edit();
            loginEditor.putBoolean("hasLoggedIn", Boolean.TRUE);
            loginEditor.putString("Token",userToken);
            loginEditor.putString("remember", "true");
            loginEditor.putString("User_id", userId);
            loginEditor.commit();
            fetchUserDetail(userId);
            ViewUtils.syncFcmToken(getApplicationContext());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timer task from touching resendButton after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The two ids differ, so at most one of the two branches runs even though the second is a
        // plain if.
        int id = view.getId();
        if (id == R.id.btn_verifyOtp) {

            verifyEnteredOtp(otpCode);

        } if (id == R.id.btnResend) {

            // Uses a one-minute timeout and binds the callbacks to this activity. It passes
            // resendToken so Firebase sends a new code, and the result arrives in phoneCallbacks
            // just like the first send.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    countryCode + mobileNo,        // Phone number
                    1,                 // Timeout duration
                    TimeUnit.MINUTES,                // Unit of timeout
                    this,        // Activity (for callback binding)
                    phoneCallbacks,         // OnVerificationStateChangedCallbacks
                    resendToken);  // ForceResendingToken from callbacks

            // Hides the button again and restarts the same 10-second reveal used in initViews.
            resendButton.setVisibility(View.GONE);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            resendButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            };

            if (resendTimer != null) {
                resendTimer.cancel();
            }
            Timer timer = new Timer();
            resendTimer = timer;
// This will make the resend button visible after 10 seconds
            timer.schedule(timerTask, 10000);
        }


    }

    /**
     * context must be set before initViews, which reads preferences through it. A fresh start
     * reads the intent extras; a recreation reads the keys written by onSaveInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.mobile_verify_otp_layout);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                verificationId= null;
                fromWhere = null;
                mobileNo = null;
                userToken = null;
                userId = null;
                countryCode = null;
            } else {
                verificationId= extras.getString("mVerificationId");
                fromWhere = extras.getString("fromWhere");
                mobileNo = extras.getString("mobileNo");
                userToken = extras.getString("userToken");
                userId = extras.getString("userId");
                countryCode = extras.getString("country_code");
            }
        } else {
            // The values were written with putString; a String is Serializable, so each cast
            // holds, and an absent key yields null.
            verificationId= (String) savedInstanceState.getSerializable("mVerificationId");
            fromWhere = (String) savedInstanceState.getSerializable("fromWhere");
            mobileNo = (String) savedInstanceState.getSerializable("mobileNo");
            userToken = (String) savedInstanceState.getSerializable("userToken");
            userId = (String) savedInstanceState.getSerializable("userId");
            countryCode = (String) savedInstanceState.getSerializable("country_code");
        }
        initViews();
        setClickListeners();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mVerificationId", verificationId);
        outState.putString("fromWhere", fromWhere);
        outState.putString("mobileNo", mobileNo);
        outState.putString("userToken", userToken);
        outState.putString("userId", userId);
        outState.putString("country_code", countryCode);
    }



}
