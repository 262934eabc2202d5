/*
 * Shows the signed-in user's profile, found through the id and username kept in the "Login"
 * preferences. onCreate builds the views, hides the content behind a spinner and sends two
 * requests whose results both come back through onSuccess. Request 1015 fills in the name, the
 * avatar or an initial, the coins and the join month; request 1068 adds a Discussion tab when the
 * user has discussions. Tapping the upload area checks camera and storage permissions and offers
 * camera or gallery. onActivityResult then passes the chosen image to uploadProfileImage, which
 * posts it as multipart data, and handleAvatarResponse shows the new avatar and saves its URL. The
 * camera file name survives activity recreation through the saved-instance bundle.
 */
package com.lanlatra.lanlatra.thedealappfooaction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.Discussion2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel.DiscussionViewModelListPOJO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail.UserData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail.UserDetail;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.DiscussionFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements ResponseListener {

    /**
     * Holds the "Login" preferences. They are read for the user id and username, and written with
     * the new avatar URL after an upload.
     */
    private SharedPreferences loginPrefs;
    private SharedPreferences.Editor prefsEditor;
    Typeface iconTypeface;
    private String userId, username;
    /**
     * Names the file the camera writes to. It is set before the camera opens and saved in
     * onSaveInstanceState, so onActivityResult can rebuild the same URI even if the activity was
     * recreated in between.
     */
    public String photoFileName;
    private UserData userData;
    private ProgressBar progressBar;
    private TextView faCircleText, joinTimeText, coinsText, nameText,faCoinsText,shareText;
    /**
     * This field and avatarImage are static so that handleAvatarResponse can reach them through
     * the class name.
     */
    public static ProgressBar imageProgressBar;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private DiscussionViewModelListPOJO discussionList;
    private DiscussionFragment discussionFragment;
    public static CircularImageView avatarImage;
    private Context context;
    /**
     * Created only on the first avatar upload and stopped in onDestroy; it stays null if no upload
     * ever happens.
     */
    private RequestQueue requestQueue;
    private TextView circleUsernameText;
    private RelativeLayout uploadLayout;
    private CoordinatorLayout mainLayout;
    /**
     * The adapter starts with no pages. The Discussion page is added only when request 1068
     * returns at least one discussion.
     */
    private ProfileTabsAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // photoFileName is restored first, so a camera result that arrives after recreation still
        // finds its file.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
        setContentView(R.layout.profile_page);
        // initViews has to run before makeNetworkCalls. It reads userId and username, which the
        // URLs need, and sets the views that the callbacks touch.
        initViews();
        makeNetworkCalls();
    }

    private void initViews() {
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        loginPrefs = context.getSharedPreferences("Login", MODE_PRIVATE);
        // When no user is stored, both values default to "", so the user URL ends in "/" with no
        // id after it.
        userId = loginPrefs.getString("User_id", "");
        username = loginPrefs.getString("username", "");
        progressBar = findViewById(R.id.progressBarProfile);
        imageProgressBar=findViewById(R.id.setImageProgressBar);
        avatarImage = findViewById(R.id.img_profile);
        ImageView avatarImageUpload = findViewById(R.id.img_camera);
        nameText = findViewById(R.id.tv_userName);
        faCircleText = findViewById(R.id.tv_fa_circle);
        LinearLayout olstatusLayout = findViewById(R.id.ll_ol_status);
        joinTimeText = findViewById(R.id.tv_joinTime);
        coinsText = findViewById(R.id.tv_coins);
        shareText = findViewById(R.id.tvShare);
        faCoinsText=findViewById(R.id.tv_fa_coins);
        mainLayout = findViewById(R.id.profile_main_layout);
        // The content stays hidden until the first response or error comes back from either
        // request.
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        faCoinsText.setTypeface(iconTypeface);
        faCircleText.setTypeface(iconTypeface);
        shareText.setTypeface(iconTypeface);
        discussionFragment = new DiscussionFragment();
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new ProfileTabsAdapter(getSupportFragmentManager());
        // A limit of 3 keeps up to three pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // With autoRefresh set to true, the tabs are rebuilt whenever the adapter changes, so the
        // Discussion tab added later in onSuccess appears.
        tabLayout.setupWithViewPager(viewPager, true);
        circleUsernameText = findViewById(R.id.tv_circle_username);
        uploadLayout = findViewById(R.id.rl_upload_profile);


        shareText.setOnClickListener(v -> {
            Intent intent1 = new Intent(ProfileActivity.this, InviteFriendsActivity.class);
                startActivity(intent1);
        });


        // API 23 and later use the theme-aware getColor. API 21–22 use the older overload. Below
        // 21 the status bar colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.faint_black_new,getTheme()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.faint_black_new));
        }

        // checkPermissions Before Opening ImagePickerSheet
        uploadLayout.setOnClickListener(view -> {
            checkPermissionsForImage();
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int requestId, AppBeanData pojoClass) {
        // Both request ids go through this method, so whichever reply comes first reveals the
        // content.
        try {
            mainLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (requestId == 1015) {
                UserDetail userDetail = (UserDetail) pojoClass;
                if (userDetail != null) {
                    userData = userDetail.getUserData();
                    if (userData.getId() != null) {
                        // The profile fields are filled in only when the returned id equals the
                        // stored user id. Otherwise the views keep their layout defaults.
                        if (userData.getId().equals(userId)) {
                            nameText.setText(userData.getAttributes().getUsername());
                            if (userData.getAttributes().getAvatarUrl() != null) {
                                avatarImage.setVisibility(View.VISIBLE);
                                circleUsernameText.setVisibility(View.GONE);
                                Picasso.get().load(userData.getAttributes().getAvatarUrl()).into(avatarImage);
                            } else {
                                // Without an avatar URL, the first letter of the username is shown
                                // in upper case: "alice" becomes "A". An empty username makes
                                // substring throw, and the catch below logs it.
                                String nameAvatar = userData.getAttributes().getUsername();
                                avatarImage.setVisibility(View.GONE);
                                circleUsernameText.setVisibility(View.VISIBLE);
                                circleUsernameText.setText(nameAvatar.substring(0, 1).toUpperCase());
                            }

                            // A balance of zero hides both coin views. A balance of 250 is shown
                            // as "250 DEAL COINS".
                            if(userData.getAttributes().getMoney() != 0) {
                                String money = String.valueOf(userData.getAttributes().getMoney());
                                coinsText.setText(money + " DEAL COINS");
                            } else {
                                coinsText.setVisibility(View.GONE);
                                faCoinsText.setVisibility(View.GONE);
                            }
                            if(userData.getAttributes().getJoinTime() != null ) {
                                String joinTime = formatJoinDate(userData.getAttributes().getJoinTime());
                                joinTimeText.setText(joinTime);
                            }
                        }
                    }
                }
            } else if (requestId == 1068) {
                // Discussions are added only for a non-null reply with a non-empty list. An empty
                // list adds no tab at all.
                if (pojoClass != null) {
                    ArrayList<Discussion2> discussion2ArrayList = new ArrayList<>();
                    discussionList = (DiscussionViewModelListPOJO) pojoClass;
                    if (discussionList.getDiscussionViewModels().size() != 0 && discussionList.getDiscussionViewModels() != null) {
                        discussion2ArrayList.addAll(discussionList.getDiscussionViewModels());
                        // addFragment already tells the adapter its data changed. Because the
                        // TabLayout was set up with autoRefresh, the new "Discussion" tab appears,
                        // and its items are handed over only after the fragment is in the adapter.
                        pagerAdapter.addFragment(discussionFragment, "Discussion");
                        pagerAdapter.notifyDataSetChanged();
                        discussionFragment.setItems(discussion2ArrayList);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An error from either request hides the spinner, shows the content and tells the user.
     */
    @Override
    public void onError(VolleyError volleyError) {
        // Whichever request fails, the spinner is replaced by the content and a toast is shown.
        // The views keep whatever the other request may already have filled in.
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(context, "Could not load profile please try again", Toast.LENGTH_SHORT).show();
    }

    private void makeNetworkCalls() {
        // The discussion URL is the pre string resource, then the username, then the post string
        // resource.
        String discussionProfileUrl = ViewUtils.getString(context, R.string.PROFILE_DISS_PRE_URL) + username + ViewUtils.getString(context, R.string.PROFILE_DISS_POST_URL);
        // The two requests go out back to back, so their replies can reach onSuccess in either
        // order.
        ApiClient.getInstance().getJsonData(context, 1015, ViewUtils.getString(context, R.string.USER_URL) + "/" + userId, this);
        ApiClient.getInstance().getDiscussionData(context, 1068, discussionProfileUrl, this);
    }

    /**
     * Parses a timestamp such as "YYYY-MM-DDThh:mm:ss" and returns the full month name, a comma
     * and the year; any date in March gives "March," followed by its four-digit year. The month
     * name and the parsing use the default locale. On a null or unparseable input the exception is
     * logged and null is returned.
     */
    public String formatJoinDate(String date) {
        String output = null;
        try {
            String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
            // parse(String) reads from the start of the text and ignores anything after the
            // seconds, such as fraction digits or a zone suffix.
            Date date1 = new SimpleDateFormat(inputFormat).parse(date);
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(date1);
            int month = myCal.get(Calendar.MONTH);
            int day = myCal.get(Calendar.DATE);
            int year = myCal.get(Calendar.YEAR);
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
            myCal.set(Calendar.MONTH, month);
            String mon = month_date.format(myCal.getTime());
            output = String.valueOf(mon + "," + year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to LanlaTraBaseAction. CLEAR_TOP removes any activities above it
        // in the task.
        Intent intent = new Intent(ProfileActivity.this, LanlaTraBaseAction.class);
        // NEW_TASK together with CLEAR_TOP brings the existing main screen forward instead of
        // stacking a new one on top of this profile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The super call finishes this activity once the main screen has been started.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // This requires LanlaTraBaseAction.bottomNavigation to be non-null already.
        LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved alongside the framework state so onCreate can restore it after recreation.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue stops it from handling any upload still in flight once the
            // activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Asks for camera and storage permission through Dexter. The picker opens only when both are
     * granted; a denial does nothing.
     */
    void checkPermissionsForImage() {
        Dexter.withActivity(ProfileActivity.this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePicker();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request goes ahead without showing any rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showImagePicker() {
        ImagePickerActivity.showPickerOptions(this, new ImagePickerActivity.PickerListener() {
            @Override
            public void onCameraSelected() {
                captureImageWithCamera();
            }

            @Override
            public void onGallerySelected() {
                pickFromGallery();
            }
        });
    }

    /**
     * The permissions are checked again before the camera opens, and the same pattern repeats in
     * pickFromGallery.
     */
    private void captureImageWithCamera() {
        Dexter.withActivity(ProfileActivity.this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // Setup image resolver file for camera
                            photoFileName = System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the full image to this URI, and
                            // the result intent may carry no image. That is why onActivityResult
                            // rebuilds the URI from photoFileName.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraImageUri(photoFileName));
                            // When no app can handle image capture, nothing is started and no
                            // result comes back.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, 0);
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    // Get URI for the camera captured image
    private Uri getCameraImageUri(String photoFileName) {

        // Storage directory for photos in the external cache
        File mediaStorageDir = new File(getExternalCacheDir(), "camera");

        // The "camera" folder is created under the external cache directory on first use.
        // getUriForFile throws IllegalArgumentException unless a FileProvider registered under the
        // package name plus ".provider" covers this path.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Get the file
        File photoFile = new File(mediaStorageDir, photoFileName);

        // Wrap File object into a content provider URI
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
    }

    /**
     * Opens the system picker for external images under request code 1, which onActivityResult
     * handles.
     */
    private void pickFromGallery(){
        Dexter.withActivity(ProfileActivity.this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, 1);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImageUri = null;
        // Request code 0 is the camera. A successful capture uploads the file while the current
        // avatar stays visible; a cancelled capture closes the screen through finishWithResult.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                selectedImageUri = getCameraImageUri(photoFileName);
                uploadProfileImage(selectedImageUri);
            } else {
                finishWithResult();
            }
        }
        else if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
            this.imageProgressBar.setVisibility(View.VISIBLE);
            this.avatarImage.setVisibility(View.GONE);
            uploadProfileImage(selectedImageUri);
        } else {
            // A cancelled gallery pick, or any other request code, also closes the screen.
            finishWithResult();
        }
    }

    /**
     * Closes the profile with RESULT_CANCELED and an empty intent for the caller.
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * The image is re-encoded as JPEG and sent as the multipart part "avatar", under the file name
     * "image.jpeg". A failure before the request is sent is only logged.
     */
    protected void uploadProfileImage(final Uri uri) {
        try {
            // The upload URL is the pre string resource, then the user id, then the post string
            // resource.
            String avatarUrl = ViewUtils.getString(context, R.string.CHANGE_PROFILE_AVTAR) + userId + ViewUtils.getString(context, R.string.CHANGE_PROFILE_AVTAR_POST);

            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // Quality 0 is the strongest JPEG compression the API allows, which gives the smallest
            // upload.
            bmp.compress(Bitmap.CompressFormat.JPEG, 0, bos);
            final byte[] data = bos.toByteArray();
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //creating a request
            Request<NetworkResponse> avatarRequest = new MultipartRequest(Request.Method.POST, avatarUrl,
                    response -> handleAvatarResponse(response),
                    error -> {
                        // The views are swapped back only when the spinner is showing, which
                        // happens only on the gallery path.
                        if (imageProgressBar.getVisibility() == View.VISIBLE) {
                            imageProgressBar.setVisibility(View.GONE);
                            avatarImage.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(ProfileActivity.this, "Profile Not Updated please try again", Toast.LENGTH_SHORT).show();
                    })   {
                @Override
                protected Map<String, MultipartRequest.DataPart> getFileData() {
                    Map<String, MultipartRequest.DataPart> params = new HashMap<>();
                    // The image bytes go in the multipart part "avatar".
                    params.put("avatar", new MultipartRequest.DataPart("image.jpeg", data));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params=new HashMap<>();
                    // The headers come entirely from LanlaTraBaseAction.getSecureHeaders for this
                    // context.
                    params.putAll(LanlaTraBaseAction.getSecureHeaders(context));
                    return params;
                }
            };

            //setting retry policy
            avatarRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));

            //adding the request to volley
            if (requestQueue == null) {
                // The queue is made on the first upload and reused by later ones.
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(avatarRequest);
        } catch (Exception e) {
            Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
        }
    }

    private void handleAvatarResponse(NetworkResponse response) {
        // Every response cached by this queue is dropped before the reply is read.
        requestQueue.getCache().clear();
        // The body bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String jsonString = new String(response.data);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The URL is read from data.attributes.avatarUrl. A missing key throws JSONException,
            // which the catch below logs, so no toast is shown in that case.
            String avatarUrl = jsonObject.getJSONObject("data").getJSONObject("attributes").getString("avatarUrl");
            if (avatarUrl != null) {
                ProfileActivity.imageProgressBar.setVisibility(View.GONE);
                ProfileActivity.avatarImage.setVisibility(View.VISIBLE);
                // The new avatar is shown through the static views, and its URL is then saved
                // under "avtarurl".
                Picasso.get().load(avatarUrl).into(ProfileActivity.avatarImage);
                loginPrefs = context.getSharedPreferences("Login", MODE_PRIVATE);
                prefsEditor = loginPrefs.edit();
                prefsEditor.putString("avtarurl", avatarUrl);
                // commit writes synchronously and returns only after the preferences are stored.
                prefsEditor.commit();
            } else {
                Toast.makeText(ProfileActivity.this, "Profile Not Updated please try again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps pages and tab titles in two lists that stay aligned by index; an entry in one list
     * always belongs with the same position in the other.
     */
    class ProfileTabsAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ArrayList<String> tabTitles = new ArrayList<>();

        public ProfileTabsAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /**
         * The fragment and its title are added together so the two lists stay aligned, and the
         * pager is then told its data changed.
         */
        public void addFragment(Fragment f, String tabTitle) {
            this.fragments.add(f);
            this.tabTitles.add(tabTitle);
            notifyDataSetChanged();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter writes no page state into the pager's saved state.
            return null;
        }
    }
}
