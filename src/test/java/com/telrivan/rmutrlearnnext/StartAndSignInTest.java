/*
 * Covers startup routing, every sign-in route, registration, the side menu and deep links under
 * Robolectric. Two shadows replace parts of the Facebook SDK: registerCallback keeps the login
 * screen's callback and executeAsync keeps the Graph request instead of sending it, so
 * facebookAnswers can call the callback and then the request's own callback with a Graph reply.
 * Google sign-in is answered by handing the login screen an activity result. Assertions read two
 * SharedPreferences stores, config() for the server paths the splash fetches and user() for the
 * session, and ask the server whether the stored jwt's session is active.
 */
package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.sun.net.httpserver.HttpServer;
import com.telrivan.rmutrlearnnext.activity.BaseActivity;
import com.telrivan.rmutrlearnnext.activity.CourseActivity;
import com.telrivan.rmutrlearnnext.activity.CourseChatActivity;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.activity.LoginActivity;
import com.telrivan.rmutrlearnnext.activity.MainActivity;
import com.telrivan.rmutrlearnnext.activity.MenuActivity;
import com.telrivan.rmutrlearnnext.activity.SchemeActivity;
import com.telrivan.rmutrlearnnext.activity.ScreenSchemActivity;
import com.telrivan.rmutrlearnnext.activity.SplashScreenActivity;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.fragment.ElearningFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Starting the app, signing in (user name, Google, Facebook, guest), registering, the
 * forgotten-password link, the side menu (points, language, logout) and deep links.
 * Google and Facebook cannot be reached: the tests answer in their place, through the activity
 * result and the callbacks their SDKs call, and the app's own part runs against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartAndSignInTest.ShadowLoginManager.class, StartAndSignInTest.ShadowGraphRequest.class},
        instrumentedPackages = "com.facebook")
public class StartAndSignInTest extends AppFlow {

    // ---- one test a job ----

    @Test
    public void startFetchesTheConfigurationAndRoutesByTheStoredToken() {
        assertTrue(launch() instanceof LoginActivity);
        // The first launch stores three base paths taken from the server's configuration, each
        // under the server's base URL.
        assertEquals(server.baseUrl() + "/library/", config().getString("webservice_root_path", ""));
        assertEquals(server.baseUrl() + "/auth/", config().getString("root_http_url_path", ""));
        assertEquals(server.baseUrl() + "/elearning/", config().getString("webservice_root_elearning_path", ""));

        logIn();
        // After the login, a new launch goes straight to the main screen because a token is
        // stored.
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                instanceof ElearningFragment);
    }

    @Test
    public void logInWithUserNameAndPassword() {
        assertTrue(logIn() instanceof MainActivity);
        // Both a token and a jwt are kept; the jwt names the session the server holds.
        assertFalse(user().getString("token", "").isEmpty());
        assertTrue(server.isSessionActive(user().getString("jwt", "")));
        assertEquals(USER, user().getString("email", ""));
    }

    @Test
    public void logInWithGoogle() throws Exception {
        Activity login = launch();
        ShadowActivity.IntentForResult signIn = tapGoogle(login);
        // The photo URL points at the server, so the menu can later show the avatar it serves.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject()
                .put("id", "g-42").put("email", "malee@example.com").put("displayName", "Malee")
                .put("photoUrl", server.baseUrl() + "/media/avatar-default.png").put("expirationTime", "4102444800")
                .put("obfuscatedIdentifier", "g-42").put("grantedScopes", new JSONArray()).toString());
        // The reply of Google's sign-in screen, in the extras GoogleSignIn.getSignedInAccountFromIntent reads.
        Intent reply = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // The original request intent is passed back, so the result reaches the login screen under
        // its request code, as if Google's screen had returned.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, reply);

        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("g-42", user().getString("id_google", ""));
        assertEquals("malee@example.com", user().getString("email", ""));
        assertTrue(server.isSessionActive(user().getString("jwt", "")));
        menuShowsTheServedAvatar(main);
    }

    @Test
    public void logInWithFacebook() throws Exception {
        Activity login = launch();
        // Called right after launch, so the login screen must have registered its callback while
        // it was created.
        facebookAnswers(me("fb-7", "lamai@example.com"));
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("fb-7", user().getString("id_facebook", ""));
        // The picture URL from the Graph reply is stored as it was given.
        assertEquals(server.baseUrl() + "/media/fb-7.png", user().getString("url_facebook", ""));
        assertTrue(server.isSessionActive(user().getString("jwt", "")));
    }

    @Test
    public void continueAsGuestShowsTheLists() {
        Activity main = asGuest();
        assertTrue(main instanceof MainActivity);
        // A guest gets no token.
        assertEquals("", user().getString("token", ""));
        waitUntil("the course lists", () -> screenText(main).contains("Python Programming for Beginners"));
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        Activity login = launch();
        Activity register = openRegister(login);
        fill(register, "new.user@example.com", "abc123", "abc123");
        register.findViewById(R.id.btnRegister).performClick();
        // Pressing the button of the check-your-email dialog closes the register screen.
        press(dialogWith("Please check your email"));
        assertTrue(register.isFinishing());

        // The new account logs in through the usual form on the login screen, which is still open.
        type(login, R.id.edtEmail, "new.user@example.com");
        type(login, R.id.edtPass, "abc123");
        login.findViewById(R.id.btnLogin).performClick();
        menuShowsTheServedAvatar(next(login));
    }

    @Test
    public void forgotPasswordOpensTheConfiguredPage() {
        Activity login = launch();
        login.findViewById(R.id.btnForgot).performClick();
        // The link opens the configured URL through a VIEW intent rather than a screen of the app.
        Intent tab = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(server.baseUrl() + "/forgot", tab.getDataString());
    }

    @Test
    public void menuShowsTheAccountItsPointsAndTheVersion() {
        Activity menu = openMenu(logIn(), true);
        // A signed-in menu has two rows: the balance and the logout.
        assertEquals(List.of("120 Points", app.getString(R.string.txt_logout)), rows(menu));
        String text = screenText(menu);
        assertTrue(text, text.contains(USER));
        // The version line joins the label with MyApplication.getVersion.
        assertTrue(text, text.contains(app.getString(R.string.txt_version) + " " + MyApplication.getVersion(app)));
    }

    @Test
    public void guestMenuOffersLoginWebsiteAndHelp() {
        Activity menu = openMenu(asGuest(), false);
        assertEquals(List.of("Login", "Website", "Help"), rows(menu));
        clickRow(menu, "Login");
        assertTrue(next(menu) instanceof LoginActivity);
    }

    @Test
    public void switchLanguageStoresItAndRestartsTheMainScreen() {
        Activity menu = openMenu(asGuest(), false);
        TextView th = menu.findViewById(R.id.btn_th);
        TextView en = menu.findViewById(R.id.btn_en);
        // The button of the current language is highlighted, and English is selected to begin
        // with.
        assertEquals(app.getColor(R.color.colorbg_light_blue), en.getCurrentTextColor());
        th.performClick();
        assertEquals("th", user().getString("language", ""));
        assertEquals(app.getColor(R.color.colorbg_light_blue), th.getCurrentTextColor());
        assertEquals(app.getColor(R.color.colorWhite), en.getCurrentTextColor());
        Intent restart = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the restarted main screen replace the whole back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(menu.isFinishing());
        // The restarted screen shows Thai tab titles, which proves the stored language is applied.
        assertTrue(screenText(start(restart)).contains("อีเลิร์นนิง | ชั้นหนังสือของฉัน | ของรางวัล"));
    }

    @Test
    public void logOutEndsTheSessionClearsBothStoresAndRestarts() {
        Activity menu = openMenu(logIn(), true);
        // The jwt is read before the logout, since the logout empties the store.
        String jwt = user().getString("jwt", "");
        clickRow(menu, app.getString(R.string.txt_logout));
        press(dialogWith(app.getString(R.string.txt_confirm_logout)));
        // Both stores are emptied, so the next start has to fetch the configuration again.
        assertTrue(config().getAll().isEmpty());
        assertTrue(app.getSharedPreferences("my_user_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        Activity splash = next(menu);
        assertTrue(splash instanceof SplashScreenActivity);
        // The logout at the server may finish after the splash has already started.
        waitUntil("the logout at the server", () -> !server.isSessionActive(jwt));
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void deepLinksOpenTheMainScreenACourseAndItsChat() {
        logIn();
        // A link with only a page parameter opens the main screen.
        assertTrue(deepLink("rmutrlearn://library?page=1") instanceof MainActivity);
        Activity course = deepLink("rmutrlearn://course?id=2");
        assertTrue(course instanceof CourseDetailActivity);
        // The id in the link's query is passed on as the id_course extra.
        assertEquals("2", course.getIntent().getStringExtra("id_course"));
        // The chat link first lands on a screen that then starts the chat, hence the further
        // next().
        Activity chat = next(deepLink("rmutrlearn://chat?id=1"));
        assertTrue(chat instanceof CourseChatActivity);
        assertEquals("1", chat.getIntent().getStringExtra("id_course"));
    }

    // ---- the rules and error branches the jobs rest on ----

    @Test
    public void splashFetchesNothingUntilTheStorageQuestionIsAnswered() {
        // Denying the permission makes the splash's check fail, so it has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashScreenActivity> splash = splash();
        waitUntil("the permission request", () -> shadowOf(splash.get()).getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions);
        // The configuration is still empty: nothing is fetched before the question is answered.
        assertEquals("", config().getString("webservice_root_path", ""));
        // The permission intent is taken off the queue, so the later next() sees the splash's own
        // next screen.
        shadowOf(splash.get()).getNextStartedActivity(); // the system's permission dialog

        // Pausing and resuming around the result matches the permission dialog covering the splash
        // and then closing.
        splash.pause(); // the user denies it, and the permission dialog closes
        // 124 is the request code the answer is delivered under; a denial still lets startup go on
        // to the login screen.
        splash.get().onRequestPermissionsResult(124, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        splash.resume();
        assertTrue(next(splash.get()) instanceof LoginActivity);
    }

    @Test
    public void serverMessageIsShownAndItsButtonClosesOrContinues() {
        // With status "0", the message's button closes the app; with status "1" below, it
        // continues.
        server.setServerStatus("0");
        server.setServerMessage("Closed for maintenance");
        Activity splash = splash().get();
        MaterialDialog closed = dialogWith("Closed for maintenance");
        assertEquals(app.getString(R.string.app_close), closed.getActionButton(DialogAction.POSITIVE).getText().toString());
        press(closed);
        assertTrue(splash.isFinishing());
        // Closing finishes the splash without starting any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        server.setServerStatus("1");
        server.setServerMessage("New courses this week");
        Activity again = splash().get();
        press(dialogWith("New courses this week"));
        assertTrue(next(again) instanceof LoginActivity);
    }

    @Test
    public void unreachableServerOffersRetryUnlessAConfigurationIsCached() {
        // The configuration request fails while this is set.
        server.setScriptDown(true);
        Activity splash = splash().get();
        MaterialDialog retry = dialogWith(app.getString(R.string.app_internet_server));
        assertEquals(app.getString(R.string.app_again), retry.getActionButton(DialogAction.POSITIVE).getText().toString());
        server.setScriptDown(false);
        // The server is back before the retry, so the retry succeeds and continues to the login.
        press(retry);
        assertTrue(next(splash) instanceof LoginActivity);

        server.setScriptDown(true);
        // With the configuration stored by the first run, an unreachable server no longer stops
        // startup.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void loginRefusesAnEmptyFieldAndShowsTheServersReason() {
        Activity login = launch();
        type(login, R.id.edtEmail, USER);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(app.getString(R.string.error_input), ShadowToast.getTextOfLatestToast());
        // A null mProgressDialog shows no request was begun for the empty password.
        assertNull(((BaseActivity) login).mProgressDialog);

        type(login, R.id.edtPass, "wrong-password");
        login.findViewById(R.id.btnLogin).performClick();
        // The server's reason is the dialog's body, under a fixed title.
        MaterialDialog refused = dialogWith("Invalid username or password.");
        assertEquals(app.getString(R.string.txt_unable_to_login), refused.getTitleView().getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", user().getString("token", ""));
    }

    @Test
    public void loginAnsweredWithAnEmptyResultShowsItAndStays() throws Exception {
        Activity login = launch();
        // A one-off HttpServer answers every path with success and an empty result, to see how the
        // login handles it.
        HttpServer auth = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        auth.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"success\",\"result\":\"\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        auth.start();
        try {
            // commit, not apply, so the new path is written before the tap reads it.
            config().edit().putString("root_http_url_path", "http://127.0.0.1:" + auth.getAddress().getPort() + "/").commit();
            type(login, R.id.edtEmail, USER);
            type(login, R.id.edtPass, PASSWORD);
            login.findViewById(R.id.btnLogin).performClick();
            // The toast shows the empty result as it was received.
            waitUntil("the empty result", () -> "result = \"\"".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            auth.stop(0);
        }
    }

    @Test
    public void failedSocialSignInsLogNobodyIn() throws Exception {
        Activity login = launch();
        ShadowActivity.IntentForResult signIn = tapGoogle(login);
        // A canceled result with a failing status; the toast carries the status code.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("signInResult:failed code=12501", ShadowToast.getTextOfLatestToast());
        // The Google button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());

        // An account without an e-mail gives the Facebook error text; a malformed address gives a
        // different message.
        facebookAnswers(me("fb-8", ""));
        dialogWith(app.getString(R.string.error_facebook));
        facebookAnswers(me("fb-9", "not-an-address"));
        dialogWith("The social account has no valid e-mail address.");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", user().getString("token", ""));
    }

    @Test
    public void registrationChecksTheFormAndTheServerRefusesATakenEmail() {
        Activity register = openRegister(launch());
        String incomplete = app.getString(R.string.error_register);
        String badPassword = app.getString(R.string.alert_hasSpecial);

        // A confirmation that differs from the password counts as an incomplete form.
        fill(register, "someone@example.com", "abc123", "abc124");
        assertRefused(register, incomplete);
        fill(register, "someone@example.com", "abc123", "abc123");
        // A field holding only a space counts as empty.
        type(register, R.id.edtPosition, " ");
        assertRefused(register, incomplete);
        // Five characters, fourteen characters and one with "&" each fail with the password
        // message.
        for (String password : new String[]{"abc12", "abcdefghij1234", "abc&123"}) {
            fill(register, "someone@example.com", password, password);
            assertRefused(register, badPassword);
        }
        // No progress dialog was ever made, so every refusal above happened before any request.
        assertNull(((BaseActivity) register).mProgressDialog);

        fill(register, "student@example.com", "abc123", "abc123");
        register.findViewById(R.id.btnRegister).performClick();
        // The server refuses an address already in use, and the register screen stays open.
        dialogWith("This e-mail address is already registered.");
        assertFalse(register.isFinishing());
    }

    @Test
    public void menuOpensFromTheCourseListAndTheShelfWithThePoints() {
        Activity main = logIn();
        String seeAll = app.getString(R.string.txt_see_all);
        // The "see all" link appears only once the home lists have loaded.
        waitUntil("the home lists", () -> find(main.getWindow().getDecorView(), seeAll) != null);
        tap(find(main.getWindow().getDecorView(), seeAll));
        Activity courses = next(main);
        assertTrue(courses instanceof CourseActivity);
        assertEquals("120 Points", rows(openMenu(courses, true)).get(0));

        main.findViewById(R.id.tab_shelf).performClick();
        // idle() lets the shelf tab finish loading before the menu is opened from it.
        idle();
        assertEquals("120 Points", rows(openMenu(main, true)).get(0));
    }

    // ---- helpers ----

    protected SharedPreferences config() {
        return MyApplication.prefs(app);
    }

    protected MySharedPreferences user() {
        return MySharedPreferences.getInstance(app, "my_user_prefs");
    }

    /** Opens the URI as the system does, through the activity the manifest names for it, and follows it. */
    protected Activity deepLink(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity checks that the manifest sends the URI to SchemeActivity, as a device
        // would.
        assertEquals(SchemeActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup() runs create through resume, so the scheme screen starts the routing screen.
        Activity routing = next(Robolectric.buildActivity(SchemeActivity.class, view).setup().get());
        assertTrue(routing instanceof ScreenSchemActivity);
        return next(routing);
    }

    protected static Activity openRegister(Activity login) {
        login.findViewById(R.id.btnRegister).performClick();
        return next(login);
    }

    /** Opens the menu and waits for the avatar the stand-in serves (1 px, unlike the 96 px placeholder). */
    protected static void menuShowsTheServedAvatar(Activity main) {
        ImageView avatar = openMenu(main, true).findViewById(R.id.icon_phofile);
        // A width of 1 tells the served bitmap apart from the 96 px placeholder.
        waitUntil("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 1);
    }

    /** Taps the Google sign-in button and returns the sign-in screen it asks a result of. */
    protected static ShadowActivity.IntentForResult tapGoogle(Activity login) {
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // The sign-in result will be delivered under this request code.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // Takes the started intent off the queue as well, so next() does not pick it up later.
        shadowOf(login).getNextStartedActivity(); // Google's own screen, which cannot run here
        return signIn;
    }

    /** Fills the register form with a complete person and the given e-mail and passwords. */
    protected static void fill(Activity register, String email, String password, String confirm) {
        // Every field is valid, so each test changes only the field it checks.
        type(register, R.id.edtEmail, email);
        type(register, R.id.edtPass, password);
        type(register, R.id.edtConfirmPass, confirm);
        type(register, R.id.edtFirst, "Malee");
        type(register, R.id.edtLast, "Sukjai");
        type(register, R.id.edtPhone, "0811111111");
        type(register, R.id.edtCompany, "RMUTR");
        type(register, R.id.edtPosition, "Student");
    }

    /** Taps Register and expects the message, in dialogs a device can show: on the screen's own window. */
    protected static void assertRefused(Activity register, String message) {
        register.findViewById(R.id.btnRegister).performClick();
        dialogWith(message);
        // Each dialog still showing must belong to the register screen; it is then dismissed so
        // the next dialogWith finds only the new one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                assertSame(register, ownerOf(dialog));
                dialog.dismiss();
            }
        }
    }

    protected static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        // ContextWrappers are unwrapped until an Activity is found; if none is, the result is
        // null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Waits for a shown dialog whose text contains the given text. */
    protected static MaterialDialog dialogWith(String text) {
        waitUntil("a dialog with \"" + text + "\"", () -> {
            // Only the latest dialog is checked, so a match in an older dialog does not count.
            Dialog d = latestDialog();
            return d instanceof MaterialDialog && d.isShowing()
                    && String.join(" ", texts(d.getWindow().getDecorView())).contains(text);
        });
        return (MaterialDialog) latestDialog();
    }

    protected static void press(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps action_menu on the screen's toolbar (once the points have come, when signed in). */
    protected static Activity openMenu(Activity screen, boolean signedIn) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // A one-element array, so the lambda can hand the intent back.
        Intent[] started = new Intent[1];
        waitUntil("the menu", () -> {
            // The action is performed again on each poll, since early taps may start the menu
            // before the points arrive; each started intent is taken off the queue.
            toolbar.getMenu().performIdentifierAction(R.id.action_menu, 0);
            started[0] = shadowOf(screen).getNextStartedActivity();
            // When signed in, the menu intent must carry a non-empty "points" extra.
            return started[0] != null && (!signedIn || !started[0].getStringExtra("points").isEmpty());
        });
        Activity menu = start(started[0]);
        assertTrue(menu instanceof MenuActivity);
        return menu;
    }

    protected static List<String> rows(Activity menu) {
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // getChildCount counts only the rows laid out, which is every row of these short menus.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.txttitle));
        }
        return out;
    }

    protected static void clickRow(Activity menu, String title) {
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        list.getChildAt(rows(menu).indexOf(title)).performClick();
    }

    /** The Graph "me" object Facebook hands over, with a picture and the given e-mail ("" = none). */
    protected static JSONObject me(String id, String email) throws Exception {
        // The picture path ends in the id, so each account's picture URL is different.
        JSONObject me = new JSONObject().put("id", id).put("first_name", "Lamai").put("last_name", "Thongdee")
                .put("gender", "female").put("picture", new JSONObject().put("data",
                        new JSONObject().put("url", server.baseUrl() + "/media/" + id + ".png")));
        // An empty e-mail leaves the key out altogether.
        return email.isEmpty() ? me : me.put("email", email);
    }

    /** Answers as the Facebook SDK does after a sign-in: the login result, then the Graph "me" reply. */
    protected static void facebookAnswers(JSONObject me) {
        // Used for both the expiry and the data-access expiry; the last refresh is now.
        Date later = new Date(4102444800000L);
        AccessToken token = new AccessToken("fb-access", "fb-app", me.optString("id"), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                later, new Date(), later);
        // Cleared so that a request left from an earlier answer cannot be taken for this one.
        ShadowGraphRequest.last = null;
        // onSuccess makes the app build its Graph request, which the shadow keeps instead of
        // sending.
        ShadowLoginManager.callback.onSuccess(new LoginResult(token, new HashSet<>(), new HashSet<>()));
        GraphRequest request = ShadowGraphRequest.last;
        assertNotNull("no Graph request", request);
        // The reply carries the JSON both as raw text and as an object, with no error.
        request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
    }

    /** Keeps the callback the login button registers, which Facebook's login flow calls. */
    @Implements(LoginManager.class)
    public static class ShadowLoginManager {
        /**
         * Static, so the test reaches the callback without the shadow instance; each registration
         * replaces the one before.
         */
        static FacebookCallback<LoginResult> callback;

        @Implementation
        protected void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
            ShadowLoginManager.callback = callback;
        }
    }

    /** Graph requests cannot reach Facebook: the request is kept for the test to answer. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * The request most recently executed, null until the app executes one.
         */
        static GraphRequest last;
        @RealObject
        GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            last = real;
            // No task runs, so there is nothing to return.
            return null;
        }
    }
}
