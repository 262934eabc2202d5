/*
 * Registers a new account from a name, email, password and optional referral code, together with
 * the verified phone details carried in the starting intent. onCreate reads the extras once into
 * fields and fills the phone label and referral field from them. onClick checks the form and posts
 * it, and onSuccess and onError restore the button. Only a reply whose attributes report
 * registered as true moves on to login; a missing or false flag shows the same failure toast as a
 * network error and keeps the form.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.SignUpVo;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.ToastHelper;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.HashMap;

/**
 * An Activity despite its name. MobileVerifyOtpFragment opens it after the number of a new account
 * is verified (extras mVerificationId, country_code, mobileNo, idtoken); a referral link opens it
 * with "referralcode". The form goes out as request 1011 and a registered reply leads to
 * LoginActivity.
 */
public class SignUpFragment extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    private Context context;
    private EditText userNameField, emailField, passwordField, referralField;
    private Button signUpButton;
    private RelativeLayout progressLayout;
    private String verificationId, countryCode, mobileNo, idToken, referralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.sign_up_layout);
        Bundle extras = getIntent().getExtras();
        // With no extras every value stays null; the phone label keeps its layout text and the
        // request later sends empty strings.
        if (extras != null) {
            verificationId = extras.getString("mVerificationId");
            countryCode = extras.getString("country_code");
            mobileNo = extras.getString("mobileNo");
            idToken = extras.getString("idtoken");
            referralCode = extras.getString("referralcode");
        }
        userNameField = findViewById(R.id.edtUserName);
        emailField = findViewById(R.id.edtSignUpEmail);
        passwordField = findViewById(R.id.edtSignUpPassword);
        referralField = findViewById(R.id.edtReferralCode);
        signUpButton = findViewById(R.id.btnSignUp);
        progressLayout = findViewById(R.id.rlProgressBarSignUp);
        TextView mobileView = findViewById(R.id.tvMobileNo);
        if (mobileNo != null) {
            // e.g. code "+44" and number "7700900123" show as "+44 7700900123".
            mobileView.setText(countryCode + " " + mobileNo);
        }
        if (referralCode != null) {
            // Prefilled but still editable; what gets sent is the field's text at tap time, not
            // the extra.
            referralField.setText(referralCode);
        }
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String userName = userNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // Only emptiness is checked here; the referral code may be left blank.
        if (userName.isEmpty() || email.isEmpty() || password.isEmpty()) {
            showToast("All fields are required.");
            return;
        }
        // Missing extras go out as "" so the body keeps every key.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("email", email);
        params.put("password", password);
        params.put("mobileno", mobileNo == null ? "" : mobileNo);
        params.put("country_code", countryCode == null ? "" : countryCode);
        // The verification id goes out under the key tokennum.
        params.put("tokennum", verificationId == null ? "" : verificationId);
        params.put("idtoken", idToken == null ? "" : idToken);
        params.put("referralcode", referralField.getText().toString());
        // With the button hidden until a reply comes, a second sign-up cannot be sent meanwhile.
        signUpButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        ApiClient.getInstance().postAuthRequest(context, 1011, ViewUtils.getLocalizedString(context, R.string.SignUp), params, this);
    }

    @Override
    public void onSuccess(int requestId, AppBeanData data) {
        if (requestId != 1011) {
            return;
        }
        // Restored before the result is checked, so the button is back both after a refusal and
        // before the screen finishes.
        signUpButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        SignUpVo signUpVo = (SignUpVo) data;
        if (signUpVo.getData() != null && signUpVo.getData().getAttributes() != null
                && Boolean.TRUE.equals(signUpVo.getData().getAttributes().getRegistered())) {
            showToast("Account created. Please login.");
            // Login is started and this activity finished, so Back from login does not return to
            // the filled form.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            showToast("Sign up failed. Please try again.");
        }
    }

    @Override
    public void onError(VolleyError error) {
        // ApiClient may call this from Volley's network thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signUpButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                // Shows the same text as a refused reply.
                showToast("Sign up failed. Please try again.");
            }
        });
    }

    private void showToast(String msg) {
        new ToastHelper().showToast(context, msg);
    }
}
