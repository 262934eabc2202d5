/*
 * Dialog for renaming a discussion. onAttach stores the application context, which bindViews needs
 * for the "CookieLogin" preferences and sendRenameRequest needs for the request. onCreateView
 * reads the "pdTitle" and "disID" arguments, sizes an untitled window and pre-fills the edit box.
 * A click on the button captures the typed title, posts it with code 1038 and closes the dialog at
 * once. The reply arrives later in onSuccess, which writes the server's title into
 * ProductDetailFragment's static list and title view rather than into this dialog.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDeatilViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel.ProductDetailViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class RenameDialogFragment extends DialogFragment implements ResponseListener, View.OnClickListener {
    private View dialogView;
    private TextView headerView;
    private EditText renameEditText;
    private Button renameButton;
    private Context appContext;
    public String discussionTitle;
    public String discussionId;
    public String newTitle;
    public Bundle arguments;
    private SharedPreferences prefs;
    FragmentManager fragmentManager;

    /**
     * Must run after dialogView is inflated and after onAttach has set appContext. It must also
     * run before setupListeners, which needs renameButton.
     */
    private void bindViews() {
        new ArrayList<>();
        headerView = dialogView.findViewById(R.id.tvHeader);
        headerView.setText("Rename Discussion");
        renameEditText = dialogView.findViewById(R.id.edtRename);
        renameEditText.setText(discussionTitle);
        renameButton = dialogView.findViewById(R.id.btnRename);
        prefs = appContext.getSharedPreferences("CookieLogin",
                Context.MODE_PRIVATE);
    }

    private void sendRenameRequest() {
        try {
            SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(appContext);
            String TokenID = app_pref.getString("Token", "");
            // A missing cookie gives an empty string, so the Cookie header is still sent, only
            // empty.
            String cookie = prefs.
                    getString("flarum_remember", "");


            HashMap<String, String> header = new HashMap<>();
            header.put("Cookie", cookie);
            header.put("X-HTTP-METHOD-Override", "true");

            // JSONObject.quote escapes the title and wraps it in quotes, so Say "hi" becomes "Say
            // \"hi\"" and the body stays valid JSON. discussionId is placed between plain quotes
            // without escaping.
            String editRequest = "{\"data\":" +
                    "{\"type\":\"discussions\"," +
                    "\"id\":\"" + discussionId + "\"," +
                    "\"attributes\": {\"title\":" + JSONObject.quote(newTitle) + "}}}";

            // The URL is the PRE_PRODUCTDETAIL_URL string with discussionId appended. Code 1038 is
            // the value onSuccess matches.
            ApiClient.getInstance().postDiscussionRequest(appContext, 1038, ViewUtils.getLocalizedString(appContext, R.string.PRE_PRODUCTDETAIL_URL) + discussionId, header, this, editRequest, fragmentManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        renameButton.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int i, AppBeanData appBeanData) {
        switch (i) {
            case 1038: {
                if (appBeanData != null) {
                    try {
                        // Relies on ApiClient answering code 1038 with this type. A mismatch
                        // throws ClassCastException, which the catch below absorbs.
                        ProductDetailViewModelListPOJO productdetailViewModelListPOJO = (ProductDetailViewModelListPOJO) appBeanData;
                        if (productdetailViewModelListPOJO.getProductdetailViewModels() != null) {
                            ArrayList<ProductDeatilViewModel> pdvList = new ArrayList<>();
                            pdvList.addAll(productdetailViewModelListPOJO.getProductdetailViewModels());
                            // Only the first returned model is used. Its trimmed title replaces
                            // the title of the first entry in
                            // ProductDetailFragment.productDetailList and the text of its title
                            // view. An empty list throws here and leaves both untouched.
                            String modifiedTitle = pdvList.get(0).getTitle().trim();
                            ProductDetailFragment.productDetailList.get(0).setTitle(modifiedTitle);
                            ProductDetailFragment.productTitleView.setText(modifiedTitle);
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so the product page keeps its old title.
     */
    @Override
    public void onError(VolleyError volleyError) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept because it stays valid after the dialog is dismissed,
        // and the dismissal happens before the reply arrives.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRename: {
                newTitle = renameEditText.getText().toString();
                sendRenameRequest();
                // Dismissed without waiting for the reply. onSuccess touches only static
                // ProductDetailFragment state, so it does not need this dialog's views.
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        arguments = getArguments();
        if (arguments != null) {
            discussionTitle = arguments.getString("pdTitle");
            discussionId = arguments.getString("disID");
        }

        dialogView = inflater.inflate(R.layout.user_access_dialog_layout, container, false);
        // requestFeature has to come before the window's content is added, which the dialog does
        // after onCreateView returns, so this call cannot move later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The dialog size comes from dimension resources, converted to whole pixels.
        int width = getResources().getDimensionPixelSize(R.dimen.width);
        int height = getResources().getDimensionPixelSize(R.dimen.height);
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape);
        bindViews();
        setupListeners();
        return dialogView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
