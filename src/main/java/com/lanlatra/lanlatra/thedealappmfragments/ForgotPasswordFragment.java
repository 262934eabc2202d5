/*
 * Asks the server to send a password reset for the entered email and closes once it answers.
 * onClick checks the field, swaps the button for a progress layout and posts the request.
 * onSuccess and onError swap them back. Success shows a confirmation and finishes the activity; an
 * error leaves it open for another try.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.ToastHelper;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.HashMap;

/**
 * An Activity despite its name, opened by LoginActivity's "Forgot password" link. The email goes
 * out as request 1012; any reply (ForgotPasswordBean) means the reset mail is on its way.
 */
public class ForgotPasswordFragment extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    private Context context;
    private EditText emailField;
    private Button submitButton;
    private RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.forgot_password_layout);
        emailField = findViewById(R.id.edtForgotEmail);
        submitButton = findViewById(R.id.btnForgotSubmit);
        progressLayout = findViewById(R.id.rlProgressBarForgot);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = emailField.getText().toString();
        // Only an empty field is rejected; its format is not checked here, so the server decides
        // whether the address is known.
        if (email.isEmpty()) {
            new ToastHelper().showToast(context, "Please enter your email");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        // With the button hidden until a reply comes, a second request cannot be sent meanwhile.
        submitButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        ApiClient.getInstance().postAuthRequest(context, 1012, ViewUtils.getLocalizedString(context, R.string.ForgotPassword), params, this);
    }

    @Override
    public void onSuccess(int requestId, AppBeanData data) {
        // Other request ids are ignored and leave the progress layout showing.
        if (requestId == 1012) {
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            new ToastHelper().showToast(context, "Password reset link sent to your email");
            // Finishing returns the user to the screen that opened this one.
            finish();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Posted to the main thread, where alone the views may be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                // ApiClient has already named a connection or server failure; only the server's
                // own refusal arrives as a plain VolleyError.
                if (error.getClass() == VolleyError.class) {
                    new ToastHelper().showToast(context, "No account found with this email");
                }
            }
        });
    }
}
