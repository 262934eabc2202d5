/*
 * Checks the forum, its composers, renaming and the news feed against the server at BASE_URL. Each
 * test mixes taps on the app with direct HTTP calls that seed discussions, log in and read back
 * what the server stored. logIn stores the same shared preferences the login screen would, so it
 * must run before startMain for the app to start logged in. Server data carries over from one test
 * to the next, as the tag id added in newDiscussionIsPostedWithTheChosenTag shows. Several app
 * statics also outlive a screen: the selected tags, the detail title view, the web view, the
 * composer's pager.
 */
package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappmfragments.DiscussionPostFragment;
import com.lanlatra.lanlatra.thedealappmfragments.ForumFragment;
import com.lanlatra.lanlatra.thedealappmfragments.LoginActivity;
import com.lanlatra.lanlatra.thedealappmfragments.NewDiscussionFragment;
import com.lanlatra.lanlatra.thedealappmfragments.NewsFeedFragment;
import com.lanlatra.lanlatra.thedealappmfragments.RenameDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The forum (list, sort, tag filter, paging), new discussions, the web composer, renaming, the news feed. */
public class ForumJobsTest extends AppTestBase {

    /** The composer's tags are a static that outlives a screen (and a test). */
    @Before
    public void forgetEarlierTests() {
        // Without this, tags picked in one test would still be selected in the next composer.
        DiscussionPostFragment.selectedTags.clear();
    }

    @Test
    public void forumListsTheServersDiscussionsAndSortsThem() {
        LanlaTraBaseAction main = startMain();
        // Waits for at least 8 forum rows and for every request the forum sent.
        RecyclerView list = openForum(main, 8);
        List<String> titles = shownRowTexts(list, R.id.tv_title);
        assertEquals("Share your best festive sale finds", titles.get(0));   // sticky first
        assertEquals("HP 15s Ryzen 5 laptop lowest price Rs 42,990", titles.get(1));
        // The sticky discussion's row is child 0 and shows the pin icon.
        View sticky = list.getChildAt(0);
        assertEquals(View.VISIBLE, sticky.findViewById(R.id.circleView_pin).getVisibility());
        assertEquals("0", ((TextView) sticky.findViewById(R.id.txt_comment_count)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.txt_comment_count)).getText().toString());

        Spinner sort = shownFragment(main).getView().findViewById(R.id.spin_latest);
        sort.setSelection(1);   // Top: most comments first
        // Reordering happens asynchronously, so the test polls until the first shown title
        // changes.
        waitFor("the most discussed first", () -> firstTitle(list).equals("Samsung Galaxy M14 5G at Rs 12,490 on Amazon"));
        // Oldest still keeps the sticky row first; the oldest ordinary discussion comes second.
        sort.setSelection(3);   // Oldest
        waitFor("the oldest first", () -> firstTitle(list).equals("Share your best festive sale finds")
                && shownRowTexts(list, R.id.tv_title).get(1).equals("Which budget phone has the best camera?"));
        // Changing the sort does not change the number of items, 8.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void tagSheetFiltersTheForumByATag() {
        LanlaTraBaseAction main = startMain();
        openForum(main, 8);
        // This row opens the tag sheet, which is shown as a dialog fragment tagged
        // "BottomSheetFragment".
        shownFragment(main).getView().findViewById(R.id.rl_allDiscussion).performClick();
        View sheet = shownDialog(main, "BottomSheetFragment");
        assertEquals("Filter by tag", ((TextView) sheet.findViewById(R.id.tvSheetTitle)).getText().toString());
        ListView tags = sheet.findViewById(R.id.lvTags);
        int fashion = position(tags, "Fashion");
        // The adapter position is passed as both position and id, and the child at that index
        // stands for the row.
        tags.performItemClick(tags.getChildAt(fashion), fashion, fashion);
        // Idling the main looper lets the fragment swap caused by the tag choice run.
        shadowOf(Looper.getMainLooper()).idle();

        ForumFragment filtered = (ForumFragment) shownFragment(main);
        // The fragment keeps the tag's lowercase slug, while the header below shows the tag's
        // display name.
        assertEquals("fashion", filtered.filterText);
        // The first wait is for the adapter to hold 2 items; the second is for 2 rows to be laid
        // out.
        RecyclerView list = waitForRows("fashion rows", filtered.getView(), R.id.recycler_view, 2);
        waitFor("only fashion discussions", () -> shownRowTexts(list, R.id.tv_title).size() == 2);
        assertEquals(List.of("Share your best festive sale finds", "Puma running shoes flat 60% off"), shownRowTexts(list, R.id.tv_title));
        assertEquals("Fashion", ((TextView) filtered.getView().findViewById(R.id.tv_allDisc)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageFromLinksNext() throws Exception {
        // Element 1 is the whole flarum_remember Set-Cookie string, which is sent back as the
        // Cookie header.
        String asha = serverLogin("asha", "asha123")[1];
        // Fifteen discussions under tag 13 make the forum longer than one page of 20.
        for (int i = 1; i <= 15; i++) {
            http("POST", "api/discussions", "{\"data\":{\"type\":\"discussions\",\"attributes\":{\"title\":\"Question number " + i
                    + "\",\"content\":\"Any tips?\"},\"relationships\":{\"tags\":{\"data\":[{\"type\":\"tags\",\"id\":\"13\"}]}}}}", asha);
        }
        LanlaTraBaseAction main = startMain();
        RecyclerView list = openForum(main, 20);
        // 21 items means 20 discussions plus the loading row that waits for the next page.
        waitFor("a first page of 20 and its loading row", () -> list.getAdapter().getItemCount() == 21);

        list.scrollBy(0, 100000);
        // Moving the main looper's clock on by a second lets any task posted with a delay after
        // the scroll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the second page the adapter holds 23 items.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 23);
        // A second scroll brings the last row into view so its title can be read.
        list.scrollBy(0, 100000);
        List<String> titles = shownRowTexts(list, R.id.tv_title);
        assertEquals("Which budget phone has the best camera?", titles.get(titles.size() - 1));   // the longest quiet one last
    }

    @Test
    public void newDiscussionIsPostedWithTheChosenTag() throws Exception {
        // Logging in before startMain lets the app read the stored session when it starts.
        logIn("asha", "asha123");
        DiscussionPostFragment.selectedTags.add("13");   // the tag of a discussion posted earlier in this run
        LanlaTraBaseAction main = startMain();
        openForum(main, 8);
        shownFragment(main).getView().findViewById(R.id.fab_newDiscussion).performClick();
        // Idling lets the new-discussion screen replace the forum.
        shadowOf(Looper.getMainLooper()).idle();
        shownFragment(main).getView().findViewById(R.id.tvChooseTags).performClick();
        View sheet = shownDialog(main, "BottomSheetFragment");
        ListView tags = sheet.findViewById(R.id.lvTags);
        int electronics = position(tags, "Electronics");
        tags.performItemClick(tags.getChildAt(electronics), electronics, electronics);
        sheet.findViewById(R.id.btnTagsDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View composer = shownFragment(main).getView();
        assertTrue(shownFragment(main) instanceof NewDiscussionFragment);
        // After the sheet, the static list holds only 11. The 13 added earlier is gone and
        // Electronics is 11.
        assertEquals(List.of("11"), DiscussionPostFragment.selectedTags);
        ViewGroup pages = composer.findViewById(R.id.viewPager);
        ((EditText) pages.findViewById(R.id.edtDissTitle)).setText("Best earbuds under 2000?");
        // Next moves the pager to page 1 and copies the title into the post page's title view, as
        // checked below.
        pages.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NewDiscussionFragment.viewPager.getCurrentItem());
        assertEquals("Best earbuds under 2000?", DiscussionPostFragment.titleView.getText().toString());
        // The editor is a view group whose first child is the EditText that receives the body.
        ViewGroup editor = pages.findViewById(R.id.summernote);
        ((EditText) editor.getChildAt(0)).setText("Looking for good bass and battery life.");
        pages.findViewById(R.id.btnPost).performClick();

        // The test polls a server search for the title word until exactly one discussion matches.
        waitFor("the stored discussion", () -> discussions("q=earbuds").length() == 1);
        JSONObject posted = discussions("q=earbuds").getJSONObject(0);
        assertEquals("Best earbuds under 2000?", posted.getJSONObject("attributes").getString("title"));
        // The stored discussion belongs to user 1, the account logIn used here.
        assertEquals("1", posted.getJSONObject("relationships").getJSONObject("user").getJSONObject("data").getString("id"));
        // The tag sent with the post is 11, the one chosen in the sheet.
        assertEquals("11", posted.getJSONObject("relationships").getJSONObject("tags").getJSONArray("data").getJSONObject(0).getString("id"));
    }

    @Test
    public void postingWithoutLoginIsRefused() throws Exception {
        LanlaTraBaseAction main = startMain();
        openForum(main, 8);
        // Without a login, the new-deal button starts the login screen instead of the web
        // composer.
        shownFragment(main).getView().findViewById(R.id.fab_newDeal).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        tapDrawerItem(120);   // the config's "Post a Deal" page needs a login too
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The web view stays hidden because no page was loaded.
        assertEquals(View.GONE, LanlaTraBaseAction.webView.getVisibility());

        openForum(main, 8);
        shownFragment(main).getView().findViewById(R.id.fab_newDiscussion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pages = shownFragment(main).getView().findViewById(R.id.viewPager);
        ((EditText) pages.findViewById(R.id.edtDissTitle)).setText("A question");
        pages.findViewById(R.id.btnNext).performClick();
        ((EditText) ((ViewGroup) pages.findViewById(R.id.summernote)).getChildAt(0)).setText("Anyone?");
        pages.findViewById(R.id.btnPost).performClick();
        // Posting without a login shows this toast and then starts the login screen.
        assertEquals(main.getString(R.string.ur_not_login_pls_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // a login that the server no longer knows: the post goes out and the server refuses it
        Application app = RuntimeEnvironment.getApplication();
        // A token and cookie the server does not know make the app treat itself as logged in, so
        // the post is sent.
        app.getSharedPreferences("Login", 0).edit().putString("Token", "stale").commit();
        app.getSharedPreferences("CookieLogin", 0).edit().putString("flarum_remember", "flarum_remember=stale; Path=/; HttpOnly").commit();
        // The composer from the earlier step is still on screen, so the same post is tried again.
        pages.findViewById(R.id.btnPost).performClick();
        waitFor("the refusal", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The refused post left nothing stored under its word.
        assertEquals(0, discussions("q=question").length());
    }

    @Test
    public void newDealOpensTheWebComposerWithTheLoginSession() throws Exception {
        String remember = logIn("asha", "asha123");
        LanlaTraBaseAction main = startMain();
        openForum(main, 8);
        shownFragment(main).getView().findViewById(R.id.fab_newDeal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String composer = main.getString(R.string.NEWDEAL_COMPOSER_WITHOUT_HTTP);
        // The new-deal button loads the composer URL into the shared web view and shows it.
        assertEquals(composer, shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, LanlaTraBaseAction.webView.getVisibility());
        String cookies = CookieManager.getInstance().getCookie(main.getString(R.string.BASE_URL));
        // The cookie store holds the name=value part of the login's remember cookie, taken before
        // the first ';'.
        assertTrue(cookies, cookies.contains(remember.split(";")[0]));
        // the web view's part: the page it loads with these cookies is the deal form, not the login page
        String page = http("GET", "composer", null, cookies)[0];
        assertTrue(page, page.contains("Post a deal") && page.contains("name='price'"));

        openForum(main, 8);
        shownFragment(main).getView().findViewById(R.id.fab_newCoupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The coupon button loads a separate URL into the same web view.
        assertEquals(main.getString(R.string.NEW_COUPON_POST_URL), shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());

        tapDrawerItem(120);   // the config's "Post a Deal" web page
        // Drawer item 120 loads BASE_URL followed by "composer".
        assertEquals(main.getString(R.string.BASE_URL) + "composer", shadowOf(LanlaTraBaseAction.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, LanlaTraBaseAction.webView.getVisibility());
    }

    @Test
    public void authorRenamesADiscussion() throws Exception {
        logIn("asha", "asha123");
        LanlaTraBaseAction main = startMain();
        openForum(main, 8);
        // Opening a discussion gives back the detail screen's rename button.
        View rename = openDiscussion(main, "Share your best festive sale finds");
        // The rename button is visible to the discussion's author.
        assertEquals(View.VISIBLE, rename.getVisibility());
        rename.performClick();
        View dialog = shownDialog(main, "renameDialog");
        EditText title = dialog.findViewById(R.id.edtRename);
        // The dialog opens filled with the current title.
        assertEquals("Share your best festive sale finds", title.getText().toString());
        title.setText("Share your best Diwali sale finds");
        dialog.findViewById(R.id.btnRename).performClick();

        // The detail screen shows the new title after the server accepts it.
        waitFor("the new title", () -> ProductDetailFragment.productTitleView.getText().toString().equals("Share your best Diwali sale finds"));
        // The server read-back confirms the rename was stored.
        assertEquals("Share your best Diwali sale finds", discussion("8").getString("title"));

        rename.performClick();   // a blank title, which the server refuses as invalid: no login
        View again = shownDialog(main, "renameDialog");
        ((EditText) again.findViewById(R.id.edtRename)).setText(" ");
        again.findViewById(R.id.btnRename).performClick();
        // A refusal that is not about the login shows the app's custom toast layout with an error
        // text.
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "Something went wrong. Please try again after sometime".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error)).getText()));
        // No login screen was started for this refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void renameByAnotherMemberIsRefused() throws Exception {
        logIn("ravi", "ravi123");
        LanlaTraBaseAction main = startMain();
        openForum(main, 8);
        View rename = openDiscussion(main, "Share your best festive sale finds");
        // For anyone other than the author, the rename button is hidden.
        assertEquals(View.GONE, rename.getVisibility());

        // the dialog as the detail screen opens it: the server answers 403 permission_denied
        Bundle args = new Bundle();
        // These are the argument keys the dialog reads, so it can be opened by hand with another
        // member's login.
        args.putString("pdTitle", "Share your best festive sale finds");
        args.putString("disID", "8");
        RenameDialogFragment renameDialog = new RenameDialogFragment();
        renameDialog.setArguments(args);
        renameDialog.show(main.getSupportFragmentManager(), "renameDialog");
        View dialog = shownDialog(main, "renameDialog");
        ((EditText) dialog.findViewById(R.id.edtRename)).setText("Hijacked");
        dialog.findViewById(R.id.btnRename).performClick();

        waitFor("the refusal", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.ur_not_login_pls_login), ShadowToast.getTextOfLatestToast());
        // Both the server and the detail screen still have the old title.
        assertEquals("Share your best festive sale finds", discussion("8").getString("title"));
        assertEquals("Share your best festive sale finds", ProductDetailFragment.productTitleView.getText().toString());
    }

    @Test
    public void newsFeedListsTheActiveDeals() throws Exception {
        logIn("asha", "asha123");
        LanlaTraBaseAction main = startMain();
        // The toolbar's notification entry opens a screen that holds the news feed button.
        LanlaTraBaseAction.toolbar.findViewById(R.id.tvReceiveNoti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownFragment(main).getView().findViewById(R.id.btnNewsFeed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof NewsFeedFragment);
        RecyclerView list = waitForRows("news rows", shownFragment(main).getView(), R.id.recycler_view1, 5);
        assertEquals(5, list.getAdapter().getItemCount());   // the expired shoe deal is left out
        // Only laid-out rows can be read, so the test waits until at least two are shown.
        waitFor("news rows shown", () -> shownRowTexts(list, R.id.itemTitle).size() >= 2);
        List<String> titles = shownRowTexts(list, R.id.itemTitle);
        assertEquals("HP 15s Ryzen 5 laptop lowest price Rs 42,990", titles.get(0));
        assertEquals("Samsung Galaxy M14 5G at Rs 12,490 on Amazon", titles.get(1));
        // The buy button of an active deal is enabled.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_buy).isEnabled());   // an active deal can be bought
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Opens the forum from the drawer, waits for its first rows, then until the list's own request too, sent when its
     * sort spinner first lays out, has been answered.
     */
    private static RecyclerView openForum(LanlaTraBaseAction main, int rows) {
        // Drawer item 107 is the forum.
        tapDrawerItem(107);
        waitFor("the forum", () -> shownFragment(main) instanceof ForumFragment);
        RecyclerView list = waitForRows("forum rows", shownFragment(main).getView(), R.id.recycler_view, rows);
        // Waiting for every answer stops a late reply to the sort spinner's request from
        // reordering rows after this returns.
        waitFor("the forum's answers", AppTestBase::allAnswered);
        return list;
    }

    private static String firstTitle(RecyclerView list) {
        List<String> titles = shownRowTexts(list, R.id.tv_title);
        // With no rows yet this gives "", so equals inside a wait just stays false.
        return titles.isEmpty() ? "" : titles.get(0);
    }

    /** Taps a forum row and waits for the deal detail it opens; returns its rename button. */
    private static View openDiscussion(LanlaTraBaseAction main, String title) {
        RecyclerView list = ((ForumFragment) shownFragment(main)).getView().findViewById(R.id.recycler_view);
        // Only rows that are laid out are searched, and every row with the title is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // productTitleView is a static that stays null until a detail screen exists, hence the
        // null check.
        waitFor("the discussion", () -> ProductDetailFragment.productTitleView != null
                && title.equals(ProductDetailFragment.productTitleView.getText().toString()));
        return shownFragment(main).getView().findViewById(R.id.btn_deal_detail_rename);
    }

    /** The view of a dialog fragment shown under the tag. */
    private static View shownDialog(LanlaTraBaseAction main, String tag) {
        // Idling first lets a pending show() commit, so the fragment can be found under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by their String.valueOf text. A missing text fails with an
            // AssertionError.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static Intent nextStartedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call checks a new start.
        // The waits use peek, which leaves it in place.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Logs in at the server as the login screen does and keeps what it keeps; returns the flarum_remember cookie. */
    private static String logIn(String user, String password) throws Exception {
        String[] login = serverLogin(user, password);
        JSONObject answer = new JSONObject(login[0]);
        Application app = RuntimeEnvironment.getApplication();
        // These keys and the "Login" and "CookieLogin" files are what the app reads as a session.
        app.getSharedPreferences("Login", 0).edit().putBoolean("hasLoggedIn", true).putString("Token", answer.getString("token"))
                .putString("User_id", answer.getString("userId")).putString("username", user).commit();
        // The remember cookie and the session cookie are both kept as whole Set-Cookie strings.
        app.getSharedPreferences("CookieLogin", 0).edit().putString("flarum_remember", login[1]).putString("cookies", login[2]).commit();
        return login[1];
    }

    /** POSTs a login; gives the body, the flarum_remember Set-Cookie and the flarum_session Set-Cookie. */
    private static String[] serverLogin(String user, String password) throws Exception {
        // The login body is built by plain string joining, so user and password go in as given.
        HttpURLConnection c = connect("POST", "api/login", "{\"identification\":\"" + user + "\",\"password\":\"" + password + "\",\"isloginOTP\":\"0\"}", null);
        String remember = null, session = null;
        List<String> cookies = new ArrayList<>();
        // Headers are matched without regard to case. The status line's null name fails
        // equalsIgnoreCase, so it is skipped.
        c.getHeaderFields().forEach((name, values) -> {
            if ("Set-Cookie".equalsIgnoreCase(name)) cookies.addAll(values);
        });
        for (String cookie : cookies) {
            // If a cookie is missing its slot stays null; if one is repeated, the last copy wins.
            if (cookie.startsWith("flarum_remember")) remember = cookie;
            if (cookie.startsWith("flarum_session")) session = cookie;
        }
        // Headers are read before the body.
        return new String[]{read(c), remember, session};
    }

    /** The server's discussions for a query (the read-back of what was stored). */
    private static JSONArray discussions(String query) {
        try {
            // Checked exceptions become an AssertionError, so this can run inside a wait lambda.
            return new JSONObject(http("GET", "api/discussions?" + query, null, null)[0]).getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject discussion(String id) throws Exception {
        // Only the attributes object of the discussion's data is returned.
        return new JSONObject(http("GET", "api/discussions/" + id, null, null)[0]).getJSONObject("data").getJSONObject("attributes");
    }

    private static String[] http(String method, String path, String body, String cookie) throws Exception {
        HttpURLConnection c = connect(method, path, body, cookie);
        // Returns the body first, then the status code as text.
        return new String[]{read(c), String.valueOf(c.getResponseCode())};
    }

    private static HttpURLConnection connect(String method, String path, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.BASE_URL) + path).openConnection();
        c.setRequestMethod(method);
        // Redirects are not followed, so a redirect comes back as its own status and body.
        c.setInstanceFollowRedirects(false);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            // setDoOutput must come before getOutputStream, which sends the body.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        // For a status of 400 or more the body is read from the error stream, so refusals can be
        // read too.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
