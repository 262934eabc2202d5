/*
 * Takes a mobile number and asks the server through ApiClient whether it is registered (request id
 * 1061). Based on the answer and the fromWhere extra, it then opens MobileVerifyOtpFragment or
 * shows a toast. fromWhere, userId and userToken come from the starting intent and are carried
 * across recreation through onSaveInstanceState. The country code is preset from the CheckNumber
 * URL and can be changed through the spinner. While the check is pending, the progress layout
 * takes the place of the send button.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.SignUpAuthData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.login.SignUpVo;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thdealappejavaclasses.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MobileSendOtpFragment extends AppCompatActivity implements ResponseListener, View.OnClickListener, AdapterView.OnItemSelectedListener
{
    private HashMap<String, String> checkParams;
    private EditText numberField;
    public RelativeLayout progressLayout;
    public String userId, userToken, fromWhere, mobileNo;
    private Button sendButton;
    private Context context;
    private TextView countryView;
    public AppCompatSpinner countrySpinner;
    /**
     * Backs the spinner adapter. While it is empty, onItemSelected is never called and countryCode
     * keeps the value preset in bindViews.
     */
    public List<String> countryCodes = new ArrayList<>();
    public String countryCode;

    private SignUpVo signUpVo;
    private SignUpAuthData signUpAuthData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.mobile_otp_fragment);
        // A fresh start reads the intent extras. A recreated activity reads the values saved in
        // onSaveInstanceState, so the flow keeps its mode after a rotation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                userId = null;
                userToken = null;
                fromWhere = null;
            } else {
                userId  = extras.getString("userId");
                fromWhere  = extras.getString("fromWhere");
                userToken  = extras.getString("userToken");
            }
        } else {
            userId = (String) savedInstanceState.getSerializable("userId");
            fromWhere = (String) savedInstanceState.getSerializable("fromWhere");
            userToken = (String) savedInstanceState.getSerializable("userToken");
        }
        bindViews();
        setListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userId", userId);
        outState.putSerializable("fromWhere", fromWhere);
        outState.putSerializable("userToken", userToken);
    }

    private void bindViews()
    {
        numberField = findViewById(R.id.edtEnterNum);
        countrySpinner = findViewById(R.id.spinner);
        progressLayout = findViewById(R.id.rlProgressBarOtp);
        sendButton = findViewById(R.id.btn_sendOtp);
        LinearLayout layout = findViewById(R.id.ll_main_send_otp);
        LinearLayout verifyOtpLayout =findViewById(R.id.ll_verify_otp);
        countryView = findViewById(R.id.tvCountry);
        // Picks the preset country from the text of the CheckNumber URL. If neither marker
        // matches, countryCode stays null and sendNumberCheck sends it as the text null.
        if (context.getResources().getString(R.string.CheckNumber).contains("storefront.example"))
        {
            countryView.setText("IND(+91)");
            countryCode = "+91";
        }
        else if (context.getResources().getString(R.string.CheckNumber).contains("storefront-us.example"))
        {
            countryView.setText("USA(+1)");
            countryCode = "+1";
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_item_white, countryCodes);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        countrySpinner.setAdapter(dataAdapter);
        countrySpinner.setOnItemSelectedListener(this);
    }

    /**
     * Passes the number captured at click time and the current country code on to the OTP screen.
     * Resetting the views means the send button is visible again if the user comes back to this
     * screen.
     */
    private void openVerifyOtp(String fromWhere)
    {
        Intent intent = new Intent(this, MobileVerifyOtpFragment.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("userToken", userToken);
        intent.putExtra("userId", userId);
        intent.putExtra("country_code", countryCode);
        startActivity(intent);
        progressLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    private void setListeners()
    {
        sendButton.setOnClickListener(this);
    }

    private void sendNumberCheck(String phoneNo)
    {
        checkParams = new HashMap<>();
        // Concatenating with "" turns a null value into the text null instead of a null map entry.
        checkParams.put("mobileno", ""+phoneNo);
        checkParams.put("country_code", ""+countryCode);
        progressLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        // The server's answer comes back to onSuccess with id 1061. A failed request goes to
        // onError, which restores the button.
        ApiClient.getInstance().postAuthRequest(context, 1061, ViewUtils.getLocalizedString(context, R.string.CheckNumber), checkParams, this);
    }

    @Override
    public void onSuccess(int searchId, AppBeanData result)
    {
        if (searchId == 1061)
        {
            try {
                signUpVo = (SignUpVo) result;
                if (signUpVo != null) {
                    signUpAuthData = signUpVo.getData();
                    // A missing registered flag leaves the screen as it is.
                    if (signUpAuthData.getAttributes().getRegistered() != null)
                    {
                        // An unregistered number opens the OTP screen for fromSignUP and
                        // fromMainLogin, and shows a toast for fromLoginWithMobile. A registered
                        // number opens it only for fromLoginWithMobile and shows a toast for the
                        // other two.
                        if (!signUpAuthData.getAttributes().getRegistered())
                        {
                            if (fromWhere.equals("fromSignUP")) {
                                progressLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.VISIBLE);
                                openVerifyOtp(fromWhere);
                                // Clearing the field is safe here, because mobileNo already holds
                                // the number that openVerifyOtp put into the intent.
                                numberField.getText().clear();
                            }
                            else if (fromWhere.equals("fromLoginWithMobile"))
                            {
                                progressLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.VISIBLE);
                                showToast("Phone no not found,Please Register no");
                                numberField.getText().clear();
                            }
                            else if (fromWhere.equals("fromMainLogin"))
                            {
                                progressLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.VISIBLE);
                                openVerifyOtp(fromWhere);
                            }
                        }
                        else
                        {
                            if (fromWhere.equals("fromLoginWithMobile"))
                            {
                                progressLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.VISIBLE);
                                openVerifyOtp(fromWhere);
                            }
                            else if (fromWhere.equals("fromSignUP"))
                            {
                                progressLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.VISIBLE);
                                showToast("Please try another number..");
                            }
                            else if (fromWhere.equals("fromMainLogin"))
                            {
                                // showToast restores the button and hides the progress itself, so
                                // this branch needs no separate reset.
                                showToast("Please try another number..");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the answer, such as a cast error, still gives the send
                // button back.
                e.printStackTrace();
                progressLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Besides the toast, this resets the progress and button views on the UI thread, so every
     * caller also ends any pending state.
     */
    public void showToast(final String msg){
        runOnUiThread(new Runnable() {
            public void run() {
                new ToastHelper().showToast(context, msg);
                progressLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onError(VolleyError error) {
        // ApiClient has already shown the error; this may run on Volley's network thread.
        runOnUiThread(new Runnable() {
            public void run() {
                progressLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_sendOtp:
                mobileNo = numberField.getText().toString();
                // Only the length is checked here. An empty entry or one longer than 10 characters
                // is rejected, for example 11 digits. A 9-character entry is sent on to the
                // server.
                if(mobileNo.isEmpty() || mobileNo.length() > 10)
                {
                    showToast("Please enter valid mobile number");
                    numberField.getText().clear();
                    return;
                }
                sendNumberCheck(mobileNo);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the labels IND and USA change the code, to +91 and +1. Any other label returns
        // early and keeps the previous countryCode.
        if (countryCodes.get(position).contentEquals("IND"))
        {
            countryCode = "+91";
        }
        else if (countryCodes.get(position).contentEquals("USA"))
        {
            countryCode = "+1";
        }
        else
        {
            return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
