/*
 * Drives the account screens end to end against the local HTTP server: each test starts the main
 * activity, taps the buttons that open screens and follows each started intent into a newly built
 * activity through next or waitForNext. Results are read from toasts, view visibility, the drawer
 * header and drawer item 3, and the Login and CookieLogin preferences. OTP logins take the sent
 * code from FirebaseAuth.lastSentCode. Some tests stop the server to check the offline path, and a
 * few read the server's own state back with plain HttpURLConnection requests.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thedealappfooaction.InviteFriendsActivity;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappfooaction.ProfileActivity;
import com.lanlatra.lanlatra.thedealappmfragments.ForgotPasswordFragment;
import com.lanlatra.lanlatra.thedealappmfragments.LoginActivity;
import com.lanlatra.lanlatra.thedealappmfragments.MobileSendOtpFragment;
import com.lanlatra.lanlatra.thedealappmfragments.MobileVerifyOtpFragment;
import com.lanlatra.lanlatra.thedealappmfragments.SignUpFragment;
import com.lanlatra.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Login, OTP login and number checks, sign-up and friends, logout, own profile. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Base address of the local server; it ends with a slash, so paths joined to it drop their own
     * leading one (see server).
     */
    private static final String BASE_URL = "http://127.0.0.1:8808/";

    private Application app;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        // All three preference files are emptied with commit, which writes at once, so the app
        // finds no login left by an earlier test.
        for (String name : new String[]{"Login", "CookieLogin", "WebCookie"}) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // FirebaseAuth is signed out too, so an OTP session does not carry over into the next
        // test.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void loginWithEmailAndPasswordFromTheDrawer() {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        signIn(login, "asha@example.com", "asha123");
        // The drawer name is waited for because the login completes only after the server's
        // answer, not on the click.
        waitFor("the user's name in the drawer", () -> "asha".contentEquals(LanlaTraBaseAction.userNameText.getText()));
        assertTrue(shown("Login Success..."));
        assertTrue(login.isFinishing());
        // Drawer item 3 is the login/logout entry; its title turns to LOGOUT once a user is signed
        // in.
        assertEquals("LOGOUT", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString());
        SharedPreferences prefs = prefs("Login");
        assertTrue(prefs.getBoolean("hasLoggedIn", false));
        assertEquals("1", prefs.getString("User_id", null));
        assertEquals("asha", prefs.getString("username", null));
        assertEquals("ASHA21", prefs.getString("referralCode", null));
        // The token's value comes from the server, so only its presence is checked.
        assertFalse(prefs.getString("Token", "").isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        signIn(login, "asha@example.com", "wrong");
        waitFor("the refusal", () -> shown("Wrong Credential.."));
        // After a refusal the login button comes back and the progress overlay goes, leaving the
        // screen usable for another try.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_main).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlProgressBar).getVisibility());
        assertFalse(login.isFinishing());
        assertFalse(prefs("Login").getBoolean("hasLoggedIn", false));
        // Upper-cased before comparing, so the check holds whatever case the logged-out title
        // uses.
        assertEquals("LOGIN/SIGNUP", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString().toUpperCase());
    }

    @Test
    public void loginWithoutConnectionSaysSoAndGivesTheButtonBack() {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        // Stopping the server before the click makes the login request fail to connect.
        StubServer.stop();
        signIn(login, "asha@example.com", "asha123");
        waitFor("the error", () -> shown("Cannot connect to Internet...Please check your connection!"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_main).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlProgressBar).getVisibility());
    }

    @Test
    public void sessionIsKeptWhereTheAppReadsIt() {
        LanlaTraBaseAction main = startMain();
        // Signing in by user name works as signing in by email does.
        signIn(openLogin(main), "asha", "asha123");
        waitFor("the login", () -> "asha".contentEquals(LanlaTraBaseAction.userNameText.getText()));
        // the web view's session cookie is the signed-in one
        String webCookie = CookieManager.getInstance().getCookie(BASE_URL);
        // The web view's cookie store for the base address holds the session cookie; the cookie
        // string is the failure message when it does not.
        assertTrue(webCookie, webCookie.contains("flarum_session="));
        // Sending that cookie to login/ok checks that the server still sees the session as signed
        // in.
        assertTrue(get("login/ok", webCookie).contains("Welcome, asha."));
        // the app started again reads the stored login
        main.finish();
        // A second main activity reads the login from the stored preferences, not from the
        // finished one.
        startMain();
        assertEquals("asha", LanlaTraBaseAction.userNameText.getText().toString());
        assertEquals("LOGOUT", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString());
    }

    @Test
    public void loginWithMobileOtp() {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        // The mobile-login link opens the send-OTP screen.
        login.findViewById(R.id.tvLoginWithMobile).performClick();
        MobileSendOtpFragment send = next(login, MobileSendOtpFragment.class);
        // The country picker starts on +91.
        assertEquals("IND(+91)", ((TextView) send.findViewById(R.id.tvCountry)).getText().toString());
        MobileVerifyOtpFragment verify = sendNumber(send, "9876543210");
        // The code is the one recorded when the verify screen sent the SMS.
        enterCode(verify, FirebaseAuth.lastSentCode());
        // Waits until both hold: user 1's id is stored and the verify screen is finishing.
        waitFor("the logged-in user", () -> "1".equals(prefs("Login").getString("User_id", null)) && verify.isFinishing());
        // The verify screen hands over to the main activity.
        assertEquals(LanlaTraBaseAction.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown("Login Success..."));
        assertEquals("asha", prefs("Login").getString("username", null));
        assertEquals("ASHA21", prefs("Login").getString("referralCode", null));
        assertEquals("asha", LanlaTraBaseAction.userNameText.getText().toString());
        // The remember cookie is kept as a whole name=value cookie string.
        assertTrue(prefs("CookieLogin").getString("flarum_remember", "").startsWith("flarum_remember="));
    }

    @Test
    public void unverifiedLoginAttachesANumberByOtp() {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        // This user has no verified number, so the login leads to number verification instead of
        // completing.
        signIn(login, "ravi", "ravi123");
        MobileSendOtpFragment send = waitForNext(login, MobileSendOtpFragment.class);
        // The OTP screen is told where it was opened from and which user the number is for.
        assertEquals("fromMainLogin", send.fromWhere);
        assertEquals("2", send.userId);
        assertTrue(shown("Mobile Number not exist..please register no"));
        // No login is stored until the number is verified.
        assertFalse(prefs("Login").getBoolean("hasLoggedIn", false));
        MobileVerifyOtpFragment verify = sendNumber(send, "9000000002");
        enterCode(verify, FirebaseAuth.lastSentCode());
        waitFor("the logged-in user", () -> "2".equals(prefs("Login").getString("User_id", null)) && verify.isFinishing());
        assertEquals("ravi", prefs("Login").getString("username", null));
        // Asks the server whether the new number is registered, which shows that the number was
        // attached to this user.
        assertTrue(server("/api/number/check", "{\"mobileno\":\"9000000002\",\"country_code\":\"+91\"}").contains("\"isRegistered\":true"));
    }

    @Test
    public void numberCheckTurnsAwayWrongNumbers() {
        startMain();
        // sign-up with a number that already has an account
        MobileSendOtpFragment send = otpScreen("fromSignUP");
        setText(send, R.id.edtEnterNum, "9876543210");
        send.findViewById(R.id.btn_sendOtp).performClick();
        // The server answers the number check, and the refusal shows as a toast.
        waitFor("the sign-up refusal", () -> shown("Please try another number.."));
        // login with a number no account has
        MobileSendOtpFragment login = otpScreen("fromLoginWithMobile");
        setText(login, R.id.edtEnterNum, "9000000009");
        login.findViewById(R.id.btn_sendOtp).performClick();
        waitFor("the login refusal", () -> shown("Phone no not found,Please Register no"));
        // a number too long is not sent
        setText(login, R.id.edtEnterNum, "98765432101");
        login.findViewById(R.id.btn_sendOtp).performClick();
        waitFor("the local refusal", () -> shown("Please enter valid mobile number"));
        // None of the three refusals started the verify screen.
        assertNull(shadowOf(send).getNextStartedActivity());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The send button stays visible for another try.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sendOtp).getVisibility());
    }

    @Test
    public void theOtpScreensKeepTheirModeAndNumberWhenTurned() {
        startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileSendOtpFragment.class).putExtra("fromWhere", "fromLoginWithMobile");
        // The screen is built with its mode extra and recreated before use, as turning the device
        // would do.
        MobileSendOtpFragment send = Robolectric.buildActivity(MobileSendOtpFragment.class, intent).setup().recreate().get();
        setText(send, R.id.edtEnterNum, "9876543210");
        send.findViewById(R.id.btn_sendOtp).performClick();
        // peekNextStartedActivity leaves the intent queued for getNextStartedActivity on the next
        // line.
        waitFor("the verify screen", () -> shadowOf(send).peekNextStartedActivity() != null);
        // The verify screen is recreated as well, so it must keep the number from its intent
        // through the recreation.
        MobileVerifyOtpFragment verify = Robolectric.buildActivity(MobileVerifyOtpFragment.class, shadowOf(send).getNextStartedActivity()).setup().recreate().get();
        // Runs the work posted to the main looper during recreation before the code is typed.
        shadowOf(Looper.getMainLooper()).idle();
        enterCode(verify, FirebaseAuth.lastSentCode());
        waitFor("the logged-in user", () -> "1".equals(prefs("Login").getString("User_id", null)) && verify.isFinishing());
    }

    @Test
    public void wrongOtpIsRefused() {
        startMain();
        MobileVerifyOtpFragment verify = sendNumber(otpScreen("fromLoginWithMobile"), "9876543210");
        String code = FirebaseAuth.lastSentCode();
        // Any code other than the sent one: if 123456 was sent, 654321 is typed, otherwise 123456.
        enterCode(verify, code.equals("123456") ? "654321" : "123456");
        waitFor("the refusal", () -> shown("Incorrect OTP"));
        // After a wrong code the verify screen stays open and starts nothing.
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(prefs("Login").getBoolean("hasLoggedIn", false));
    }

    @Test
    public void signUpAfterTheNumberIsVerified() throws Exception {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        // The create-account link also starts with number verification.
        login.findViewById(R.id.tvCreateAccount).performClick();
        MobileSendOtpFragment send = next(login, MobileSendOtpFragment.class);
        MobileVerifyOtpFragment verify = sendNumber(send, "9000000003");
        enterCode(verify, FirebaseAuth.lastSentCode());
        // Once the number is verified, the verify screen leads to sign-up instead of logging in.
        SignUpFragment signUp = waitForNext(verify, SignUpFragment.class);
        // The verified number is shown with its country code and a space before the ten digits.
        assertEquals("+91 9000000003", ((TextView) signUp.findViewById(R.id.tvMobileNo)).getText().toString());
        setText(signUp, R.id.edtUserName, "meera");
        setText(signUp, R.id.edtSignUpEmail, "meera@example.com");
        setText(signUp, R.id.edtSignUpPassword, "meera123");
        // Stopped before the submit, so the first attempt fails offline.
        StubServer.stop();
        signUp.findViewById(R.id.btnSignUp).performClick();
        waitFor("the error", () -> shown("Cannot connect to Internet...Please check your connection!"));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.btnSignUp).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.rlProgressBarSignUp).getVisibility());
        // Restarted on the port from the system property, 8808 when unset, so the same base
        // address answers again.
        StubServer.start(Integer.getInteger(StubServer.PORT_PROPERTY, 8808));
        signUp.findViewById(R.id.btnSignUp).performClick();
        // A successful sign-up sends the user back to the login screen.
        LoginActivity again = waitForNext(signUp, LoginActivity.class);
        assertTrue(shown("Account created. Please login."));
        signIn(again, "meera", "meera123");
        waitFor("the new user's name in the drawer", () -> "meera".contentEquals(LanlaTraBaseAction.userNameText.getText()));
        assertTrue(prefs("Login").getBoolean("hasLoggedIn", false));
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        LanlaTraBaseAction main = startMain();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPasswordFragment forgot = next(login, ForgotPasswordFragment.class);
        forgot.findViewById(R.id.btnForgotSubmit).performClick();
        // An empty email is refused at once, so shown is checked without waiting.
        assertTrue(shown("Please enter your email"));
        setText(forgot, R.id.edtForgotEmail, "nobody@example.com");
        forgot.findViewById(R.id.btnForgotSubmit).performClick();
        // An unknown address is refused by the server, and the form is reset for another try.
        waitFor("the refusal", () -> shown("No account found with this email"));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.btnForgotSubmit).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.rlProgressBarForgot).getVisibility());
        setText(forgot, R.id.edtForgotEmail, "ravi@example.com");
        forgot.findViewById(R.id.btnForgotSubmit).performClick();
        // A known address closes the screen once the answer comes.
        waitFor("the reset answer", forgot::isFinishing);
        assertTrue(shown("Password reset link sent to your email"));
    }

    @Test
    public void inviteFriendsSharesTheReferralLinkThatOpensSignUp() {
        LanlaTraBaseAction main = startMain();
        signIn(openLogin(main), "asha", "asha123");
        // Waits for the stored referral code, since the invite screen shows it.
        waitFor("the login", () -> "ASHA21".equals(prefs("Login").getString("referralCode", null)));
        ProfileActivity profile = openProfile(main);
        profile.findViewById(R.id.tvShare).performClick();
        InviteFriendsActivity invite = next(profile, InviteFriendsActivity.class);
        assertEquals("ASHA21", ((TextView) invite.findViewById(R.id.tvReferralCode)).getText().toString());
        invite.findViewById(R.id.btnInvite).performClick();
        // The invite button starts a chooser; the share intent wrapped in its EXTRA_INTENT carries
        // the text.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link runs from the first "http" in the text to its end.
        String link = text.substring(text.indexOf("http"));
        assertTrue(link.endsWith("/referralcode/ASHA21"));
        // the friend opens the link: the app gets it as a VIEW intent
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // A second main activity started with a VIEW intent for the referral link, as a friend's
        // device would open it.
        LanlaTraBaseAction friend = Robolectric.buildActivity(LanlaTraBaseAction.class, view).setup().get();
        SignUpFragment signUp = waitForNext(friend, SignUpFragment.class);
        // The sign-up screen arrives with the code from the link filled in.
        assertEquals("ASHA21", ((EditText) signUp.findViewById(R.id.edtReferralCode)).getText().toString());
    }

    @Test
    public void logoutFromTheDrawer() {
        LanlaTraBaseAction main = startMain();
        signIn(openLogin(main), "asha", "asha123");
        waitFor("the login", () -> "asha".contentEquals(LanlaTraBaseAction.userNameText.getText()));
        // With a user signed in, drawer item 3 logs out instead of opening login.
        tapDrawerItem(3);
        assertTrue(shown("Logout Successfully"));
        assertEquals("LOGIN/SIGNUP", LanlaTraBaseAction.navigationView.getMenu().findItem(3).getTitle().toString());
        assertEquals("", LanlaTraBaseAction.userNameText.getText().toString());
        assertFalse(prefs("Login").getBoolean("hasLoggedIn", false));
        // Logout clears the remember cookie as well as the login flag.
        assertEquals("", prefs("CookieLogin").getString("flarum_remember", ""));
        // Drops the intents started earlier, so the next check sees only what the second tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        tapDrawerItem(3);
        // Once signed out, the same item opens the login screen again.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownProfileWithDiscussionsAndANewAvatar() {
        LanlaTraBaseAction main = startMain();
        signIn(openLogin(main), "asha", "asha123");
        waitFor("the login", () -> "asha".contentEquals(LanlaTraBaseAction.userNameText.getText()));
        ProfileActivity profile = openProfile(main);
        waitFor("the profile", () -> "asha".contentEquals(((TextView) profile.findViewById(R.id.tv_userName)).getText()));
        // The coin count is shown upper-cased with its label.
        assertEquals("120 DEAL COINS", ((TextView) profile.findViewById(R.id.tv_coins)).getText().toString());
        assertTrue(((TextView) profile.findViewById(R.id.tv_joinTime)).getText().toString().endsWith(",2021"));
        // The tabs are filled after the profile loads, so the test waits for the one tab.
        waitFor("the discussion tab", () -> profile.tabLayout.getTabCount() == 1);
        assertEquals("Discussion", profile.tabLayout.getTabAt(0).getText().toString());
        // Waits for three discussion rows in the pager's list.
        RecyclerView rows = waitForRows("the user's discussions", profile.findViewById(R.id.viewPager), R.id.recyclerViewCompairPd, 3);
        assertEquals(3, rows.getAdapter().getItemCount());

        // change the avatar from the gallery (the permissions are granted, the gallery hands back a picture)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload area opens a choice dialog; idling the looper lets it show.
        profile.findViewById(R.id.rl_upload_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves the small JPEG for the picked URI, so the app can read the
        // picture.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg()));
        // Delivers the gallery's answer as if the user had picked that picture.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The uploaded avatar's URL names user 1 followed by digits, so the pattern accepts any
        // number there.
        waitFor("the new avatar", () -> prefs("Login").getString("avtarurl", "").matches(".*/img/avatars/1-\\d+\\.jpg"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_profile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.setImageProgressBar).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Whether a toast with the text was shown (a plain one, or ToastHelper's custom view). */
    private boolean shown(String text) {
        // Custom toasts are checked first: their view holds a toast_error text view whose text is
        // compared.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_error);
            if (custom != null && text.contentEquals(custom.getText())) {
                return true;
            }
        }
        // Plain toasts are matched on their text by ShadowToast.
        return ShadowToast.showedToast(text);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T waitForNext(Activity from, Class<T> type) {
        // peekNextStartedActivity does not remove the intent, leaving it for next.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static LoginActivity openLogin(LanlaTraBaseAction main) {
        // Item 3 opens the login screen when no one is signed in.
        tapDrawerItem(3);
        return next(main, LoginActivity.class);
    }

    private static ProfileActivity openProfile(LanlaTraBaseAction main) {
        // Clears earlier started intents, such as the login screen's, so that next finds the
        // profile.
        shadowOf(main).clearNextStartedActivities();
        // The drawer header's user area opens the profile.
        LanlaTraBaseAction.navigationView.getHeaderView(0).findViewById(R.id.rl_user).performClick();
        return next(main, ProfileActivity.class);
    }

    private static void setText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void signIn(LoginActivity login, String user, String password) {
        // Fills both fields and taps login; the answer comes later, so callers wait for its
        // effect.
        setText(login, R.id.edtEmail, user);
        setText(login, R.id.edtPassword, password);
        login.findViewById(R.id.btn_login_main).performClick();
    }

    /** The OTP screen as LoginActivity's links open it. */
    private static MobileSendOtpFragment otpScreen(String fromWhere) {
        // Built directly with the mode extra, without going through the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileSendOtpFragment.class).putExtra("fromWhere", fromWhere);
        return Robolectric.buildActivity(MobileSendOtpFragment.class, intent).setup().get();
    }

    /** Types the number, sends it, and opens the verify screen the number check leads to (which "sends" the SMS). */
    private static MobileVerifyOtpFragment sendNumber(MobileSendOtpFragment send, String number) {
        setText(send, R.id.edtEnterNum, number);
        send.findViewById(R.id.btn_sendOtp).performClick();
        MobileVerifyOtpFragment verify = waitForNext(send, MobileVerifyOtpFragment.class);
        // The code is recorded only after the verify screen sends it, so its value is waited for.
        waitFor("the SMS code", () -> FirebaseAuth.lastSentCode() != null);
        return verify;
    }

    private static void enterCode(MobileVerifyOtpFragment verify, String code) {
        setText(verify, R.id.edtEnterOtp, code);
        verify.findViewById(R.id.btn_verifyOtp).performClick();
    }

    /** The page the stand-in server gives for the cookie (what the web view would show). */
    private static String get(String path, String cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            // Redirects are not followed, so a redirecting answer shows its own status code.
            c.setInstanceFollowRedirects(false);
            c.setRequestProperty("Cookie", cookie);
            // Puts the status code before the body; an error status makes getInputStream throw,
            // which becomes a test failure.
            return c.getResponseCode() + " " + new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the stand-in server answers to a POST, for reading back stored state. */
    private static String server(String path, String body) {
        try {
            // The leading slash is dropped because BASE_URL already ends with one.
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + path.substring(1)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] jpeg() {
        // A 4x4 bitmap compressed to JPEG at quality 90 gives valid image bytes for the picked
        // picture.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
