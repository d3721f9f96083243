/*
 * Signs a user in by one of three paths and then opens MainActivity as the root of a fresh task.
 * The paths are email and password, Google Sign-In, and Facebook Login. Email login sends the
 * typed credentials in one request. Both social paths end in FeedRequestSocialData, which first
 * asks the server for a token for the email and then passes it to FeedLoginSocialData for the
 * actual login. Each successful login writes the returned profile and token into two preference
 * stores (MyApplication.prefs and the "my_user_prefs" MySharedPreferences) before navigating. The
 * requests reuse the responseObservable, subscription, gson and activity fields inherited from
 * BaseActivity. A separate dialog handles password reset through FeedForgot and
 * FeedChangePassword.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Login;
import com.telrivan.rmutrlearnnext.json.LoginRequest;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the "result_login" int extra from the launching intent; it stays 0 when no extras are
     * present.
     */
    int result_login_dialog;
    SignInButton signInButton;
    EditText edtEmail, edtPassword;
    Button btn_singin;
    TextView btn_th, btn_en;
    AccessTokenTracker accessTokenTracker;
    CallbackManager callbackManager;
    Configuration config;
    private static final int RC_SIGN_IN = 9001;
    LoginButton loginButton;
    MySharedPreferences prefs;
    /**
     * Set to 0 at construction; no method in this class changes them.
     */
    int statusUsername = 0, statusPassword = 0;
    private GoogleSignInClient mGoogleSignInClient;
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Extras of the launching intent, read once in onCreate; may be null when the activity is
     * started without extras.
     */
    private Bundle extras;
    /**
     * Language code read from "my_user_prefs" in onCreate, defaulting to "". Only the value "th"
     * selects the "msg_th" server message in FeedLoginData; any other value, including "", selects
     * "msg".
     */
    String language;
    /**
     * Reused server error text; each failed email login overwrites it just before showing the
     * failure dialog.
     */
    String textError = "";

    /**
     * Logs a Base64 SHA digest of each signing certificate of the installed package under the tag
     * "KeyHash:". If the package lookup or the digest algorithm fails, the exception is caught and
     * nothing is logged.
     */
    private void debugHashKey() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    "com.telrivan.rmutrlearnnext",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                // A fresh MessageDigest is made per signature so each logged hash covers exactly
                // one certificate's bytes.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Unwraps the Google Sign-In task delivered to onActivityResult. A failed sign-in shows its
     * status code in a toast and calls updateUI(null), which shows the sign-in button again.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) rethrows a failed task's cause as ApiException, so the
            // catch below receives every sign-in failure that carries a status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(this, "signInResult:failed code=" + e.getStatusCode(), Toast.LENGTH_LONG).show();
            updateUI(null);
        }
    }

    /**
     * Opens the given URL with an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK lets the target open
     * in its own task rather than on top of this activity.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Launches Google's account picker; the result comes back to onActivityResult under RC_SIGN_IN
     * (9001), which routes it to handleSignInResult.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Shared by onStart and handleSignInResult. A non-null account starts the server-side social
     * login at once, so any cached Google account seen in onStart triggers a login request each
     * time the activity becomes visible. A null account only shows the sign-in button.
     */
    private void updateUI(@Nullable GoogleSignInAccount account) {
        if (account != null) {
            // getPhotoUrl() can be null for accounts without a photo; "" is sent instead so the
            // request always gets a string.
            String photoUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
            // Google gives only a display name, so it goes in the first-name slot, and last name
            // and gender are sent as "". "google" as socialType later makes FeedLoginSocialData
            // store the id under "id_google".
            FeedRequestSocialData("android", MyApplication.findDeviceID(activity), account.getEmail(), photoUrl, account.getId(), account.getDisplayName(), "", "", "google");
            // Hidden while the login request runs; it becomes visible again only through
            // updateUI(null).
            signInButton.setVisibility(View.GONE);
        } else {
            signInButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires all three login paths, the forgot, register and skip links, and builds the Google
     * client. The Google client must exist before onStart, because onStart can call updateUI and
     * start a login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // FLAG_SECURE marks the window as secure, so its contents, including the password field,
        // are kept out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, matching the field's default.
            result_login_dialog = extras.getInt("result_login");
        }
        language = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs").getString("language", "");

        SpannableString content = new SpannableString(getString(R.string.btn_forgot));
        // Underlines the whole "forgot" label, from 0 to its length. The same span setup is
        // repeated for the register label below.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE | Spanned.SPAN_PARAGRAPH);

        TextView btnForgot = findViewById(R.id.btnForgot);
        btnForgot.setVisibility(View.VISIBLE);
        btnForgot.setText(content);
        btnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset page URL stored under "forgot_external_url"; when the key is
                // missing, "" is passed to openCustomTabs.
                openCustomTabs(MyApplication.prefs(activity).getString("forgot_external_url", ""));
            }
        });


        TextView btnReg = findViewById(R.id.btnRegister);
        SpannableString contentU = new SpannableString(getString(R.string.btn_register));
        contentU.setSpan(new UnderlineSpan(), 0, contentU.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE | Spanned.SPAN_PARAGRAPH);
        btnReg.setText(contentU);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, RegisterActivity.class);
                startActivity(i);
            }
        });


        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPass);


        btn_singin = findViewById(R.id.btnLogin);
        btn_singin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((edtEmail.getText().toString().trim().equals("") || edtPassword.getText().toString().trim().equals(""))) {
                    Toast.makeText(LoginActivity.this, R.string.error_input, Toast.LENGTH_SHORT).show();
                } else {
                    FeedLoginData("android", MyApplication.findDeviceID(activity), edtEmail.getText().toString(), edtPassword.getText().toString());
                }
            }
        });


        // Skip enters MainActivity without logging in, using the same task-clearing flags and
        // "Position" 0 as a successful login.
        Button btnSkip = findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, MainActivity.class);
                // NEW_TASK plus CLEAR_TASK makes MainActivity the only activity in a new task, so
                // Back cannot return to this login screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("Position", 0);
                startActivity(i);
                finish();
            }
        });


        // The Facebook SDK delivers login results through this manager. onActivityResult forwards
        // every request code other than RC_SIGN_IN to it.
        callbackManager = CallbackManager.Factory.create();

        // isLoggedIn is true only for a current token that has not expired; the flag is computed
        // here and not read later in this method.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();


        // The tracker's change callback has an empty body, so token changes cause no action here.
        // onDestroy calls stopTracking on it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {

            }
        };

        AccessToken mAccessToken = AccessToken.getCurrentAccessToken();

        debugHashKey();

        loginButton = (LoginButton) findViewById(R.id.login_button);
        // Requests "public_profile" and "email". Without the email permission the Graph call below
        // returns no email, and the empty-email dialog is shown instead of logging in.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));

        // This second create() replaces the manager made above; the Facebook button is registered
        // with this instance, and onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create();

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                // After Facebook login, a Graph "me" request fetches the profile fields listed in
                // the parameters below. The callback runs asynchronously, after executeAsync has
                // returned.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.v("LoginActivity", response.toString());
                                try {
                                    // getJSONObject throws when "picture" or its "data" is
                                    // missing. The catch below then only prints the stack trace,
                                    // so no server login starts.
                                    JSONObject data = object.getJSONObject("picture").getJSONObject("data");
                                    // optString returns "" for a missing email, so a missing or
                                    // empty email both lead to the error dialog.
                                    if (object.optString("email").equals("")) {
                                        showMessageDialog(LoginActivity.this.activity, getString(R.string.error_facebook), getString(R.string.app_cancel));
                                    } else {
                                        // The avatar URL comes from picture.data.url. The Facebook
                                        // id, first name, last name and gender fill the matching
                                        // parameters, with "facebook" as socialType.
                                        FeedRequestSocialData("android", MyApplication.findDeviceID(LoginActivity.this.activity), object.optString("email"), data.getString("url"), object.optString("id"), object.optString("first_name"), object.optString("last_name"), object.optString("gender"), "facebook");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Only fields named in this comma-separated list come back in the Graph response.
                // birthday and location are requested but not passed on by the callback above.
                parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location, picture");
                request.setParameters(parameters);
                // executeAsync returns at once; onCompleted above runs later with the response.
                request.executeAsync();
            }


            @Override
            public void onCancel() {
                // A cancelled Facebook login is only logged; the user stays on this screen with no
                // message.
                Log.v("LoginActivity", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                // Logs exception.getCause(), which prints "null" when the exception has no cause.
                Log.v("LoginActivity", String.valueOf(exception.getCause()));
            }
        });


        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signInButton.setColorScheme(SignInButton.COLOR_LIGHT);
        // Routes Google button clicks to this activity's onClick, which dispatches on view id.
        signInButton.setOnClickListener(this);


        // requestIdToken uses the web client id string resource, and requestEmail/requestProfile
        // make getEmail, getId and getDisplayName available to updateUI.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


    }

    /**
     * Only the Google sign-in button is registered here; clicks from any other view fall through
     * the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }


    /**
     * Email/password login. A 200 response whose status field equals the check_success string
     * either stores the session and opens MainActivity, or, when "result" is not a JSON object,
     * shows its raw value in a toast. Any other status shows a blocking dialog with the server's
     * message.
     */
    public void FeedLoginData(String platform, String device_id, final String username, final String password) {
        // Matched by hideProgressDialog at the start of both onError and onNext, so the progress
        // dialog is dismissed whatever the outcome.
        showProgressDialog();
        // Uses getClient_Auth, unlike the other requests, which use getClient. The network call
        // runs on a new thread and results are observed on the main thread so the callbacks can
        // touch views.
        responseObservable = ApiClient.getClient_Auth(this).create(ApiInterface.class).getLoginAD(platform, device_id, username, password).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // Only a timeout offers a retry dialog. Other errors are told apart by whether the
                // device has internet, choosing "your internet" or "server" wording.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialogLogin(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialogLogin(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> dataResponse) {
                hideProgressDialog();

                if (dataResponse.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(dataResponse.body()).getAsJsonObject();
                    // The JSON field named by check_status must be present; jsonObject.get returns
                    // null when it is absent, and getAsString would then throw.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                        // Guards gson.fromJson(..., Login.class), which needs "result" as an
                        // object. A missing result or, for example, result = false, shows the raw
                        // value in a toast, and the user stays on this screen.
                        if (!jsonObject.has("result") || !jsonObject.get("result").isJsonObject()) {
                            Toast.makeText(activity, "result = " + jsonObject.get("result"), Toast.LENGTH_SHORT).show();
                        } else {
                            Login login = gson.fromJson(jsonObject, Login.class);

                            // apply() writes this store asynchronously. The second store below
                            // uses commit(). Both are written before MainActivity starts.
                            MyApplication.prefs(activity).edit()
                                    .putString("aid", login.getResult().getAid())
                                    .putString("user_section_aid", login.getResult().getUser_section_aid())
                                    .putString("user_role_aid", login.getResult().getUser_role_aid())
                                    .putString("department_name", login.getResult().getDepartment_name())
                                    .putString("avatar_thumb", login.getResult().getAvatar_thumb())
                                    .apply();

                            // Holds the name fields, token and jwt that this login produces;
                            // FeedLoginSocialData writes the same token and jwt keys.
                            MySharedPreferences pref = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
                            pref.putString("username", login.getResult().getUsername());
                            pref.putString("first_name", login.getResult().getFirst_name());
                            pref.putString("last_name", login.getResult().getLast_name());
                            pref.putString("department_name", login.getResult().getDepartment_name());
                            pref.putString("token", login.getResult().getToken());
                            pref.putString("jwt", login.getResult().getJwt());
                            // The email stored is exactly what the user typed in the username
                            // field, not a value returned by the server.
                            pref.putString("email", username);
                            pref.commit();

                            // Same task-clearing launch as Skip, with "Position" 0; finish() ends
                            // this activity.
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("Position", 0);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // For example, language "th" reads "msg_th" and anything else reads "msg".
                        // Either key must exist in the response, or getAsString on a null element
                        // throws.
                        if ("th".equals(language)) {
                            Log.d("Locate : ", String.valueOf(language));
                            textError = jsonObject.get("msg_th").getAsString();
                        } else {
                            Log.d("Locate : ", String.valueOf(language));
                            textError = jsonObject.get("msg").getAsString();
                        }
                        // cancelable(false) means the dialog closes only through its OK button.
                        new MaterialDialog.Builder(LoginActivity.this)
                                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                                .title(R.string.txt_unable_to_login)
                                .cancelable(false)
                                .content(textError)
                                .positiveText(R.string.app_ok)
                                .theme(Theme.LIGHT)
                                .show();
                    }
                } else {
                    // A non-200 response picks its message by connectivity in the same way as
                    // onError, but never offers a retry.
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialogLogin(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialogLogin(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    /**
     * First step of both Google and Facebook login: asks the server for a request token tied to
     * the email. On success it hands the token to FeedLoginSocialData without hiding the progress
     * dialog, so one progress dialog spans both requests.
     */
    public void FeedRequestSocialData(String platform, String deviceId, final String email, final String imageUrl, final String Id_social, final String fname, final String lname, final String gender, final String socialType) {
        showProgressDialog();
        // Only platform, device id and email are sent here. The remaining parameters are held in
        // final locals for the second request.
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class).getRequestSocialLogin(platform, deviceId, email).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                showMessageDialog(activity, getString(R.string.app_internet), getString(R.string.app_cancel));
            }

            @Override
            public void onNext(Response<Object> dataResponse) {
                // Unlike the other onNext handlers, this one does not hide progress at the top.
                // Every branch except the token hand-off hides it explicitly.
                if (dataResponse.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(dataResponse.body()).getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        // LoginRequest maps the same JSON; getResult().getToken() is the token
                        // passed into the second request.
                        LoginRequest loginRequest = gson.fromJson(jsonObject, LoginRequest.class);
                        FeedLoginSocialData("android", MyApplication.findDeviceID(activity), email, imageUrl, Id_social, fname, lname, gender, loginRequest.getResult().getToken(), socialType);
                    } else {
                        hideProgressDialog();
                        ErrorRequest error = gson.fromJson(jsonObject, ErrorRequest.class);
                        showMessageDialog(activity, error.getMsg(), getString(R.string.app_cancel));
                    }
                } else {
                    hideProgressDialog();
                    showMessageDialog(activity, getString(R.string.app_internet), getString(R.string.app_cancel));
                }
            }
        });
    }

    /**
     * Second social step, called only from FeedRequestSocialData with its token. It relies on the
     * progress dialog opened there and hides it in both callbacks. On success it stores the social
     * profile and opens MainActivity.
     */
    public void FeedLoginSocialData(String platform, String deviceId, final String email, final String imageUrl, final String id, final String fname, final String lname, final String gender, String token, final String socialType) {
        // Sends socialType, email, token, social id, names, gender and image URL, with "" in the
        // positional slots it does not fill.
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class).getLoginSocial(platform, deviceId, socialType, email, token, id, "", fname, lname, gender, imageUrl, "", "", "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                showMessageDialog(activity, getString(R.string.app_internet), getString(R.string.app_cancel));
            }

            @Override
            public void onNext(Response<Object> dataResponse) {
                hideProgressDialog();
                if (dataResponse.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(dataResponse.body()).getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Login login = gson.fromJson(jsonObject, Login.class);

                        // The server avatar is written under "avatar_thumb" here, matching the key
                        // FeedLoginData uses in this store, while the store below keeps it under
                        // "avatar".
                        MyApplication.prefs(activity).edit()
                                .putString("token", login.getResult().getToken())
                                .putString("aid", login.getResult().getAid())
                                .putString("avatar_thumb", login.getResult().getAvatar())
                                .putString("first_name", fname)
                                .putString("last_name", lname)
                                .putString("gender", gender)
                                .putString("email", email)
                                .apply();


                        // Name, gender and email come from the social provider's values passed in,
                        // not from the server response. The token, aid, avatar and jwt come from
                        // the response.
                        MySharedPreferences pref = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
                        pref.putString("token", login.getResult().getToken());
                        pref.putString("aid", login.getResult().getAid());
                        pref.putString("avatar", login.getResult().getAvatar());
                        pref.putString("first_name", fname);
                        pref.putString("last_name", lname);
                        pref.putString("gender", gender);
                        pref.putString("email", email);
                        pref.putString("jwt", login.getResult().getJwt());

                        // Any socialType other than "facebook", such as "google", is treated as
                        // Google. Only the Facebook branch also keeps the image URL.
                        if (socialType.equals("facebook")) {
                            pref.putString("id_facebook", id);
                            pref.putString("url_facebook", imageUrl);
                        } else {
                            pref.putString("id_google", id);
                        }
                        pref.commit();

                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("Position", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        ErrorRequest error = gson.fromJson(jsonObject, ErrorRequest.class);
                        showMessageDialog(activity, error.getMsg(), getString(R.string.app_cancel));
                        // Called on any server rejection, including Google logins, so a Facebook
                        // session never stays signed in after the server refuses it.
                        LoginManager.getInstance().logOut();
                    }
                } else {
                    // A non-200 response shows the generic internet message and, unlike the
                    // rejection branch above, does not log out of Facebook.
                    showMessageDialog(activity, getString(R.string.app_internet), getString(R.string.app_cancel));
                }
            }
        });
    }

    /**
     * Builds a single-button dialog titled with the app name and keeps it in mDialog, replacing
     * any earlier reference. The builder uses the passed activity, while the typeface is taken
     * from this activity.
     */
    public void showMessageDialog(Activity activity, String message, String nameBtn) {
        mDialog = new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .positiveText(nameBtn)
                .content(message).build();
        mDialog.show();
    }

    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Both sign-in SDKs return through here, so the super call and the request-code routing must
     * stay together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RC_SIGN_IN (9001) is Google's code. Every other code is handed to the Facebook callback
        // manager.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Stops the token tracker created in onCreate once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        accessTokenTracker.stopTracking();


    }

    /**
     * The toolbar Up button (android.R.id.home) closes this screen; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    /**
     * Password reset dialog with two steps. "Request" sends the email to FeedForgot. "Change"
     * submits the email, code and new password to FeedChangePassword. Neither button closes the
     * dialog; only the exit text does.
     */
    public void showCustomPasswordView() {

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_password, true)
                .backgroundColorRes(R.color.colorWhite)
                .build();


        final EditText emailTxt = (EditText) dialog.getCustomView().findViewById(R.id.emailTxt);
        final EditText codeTxt = (EditText) dialog.getCustomView().findViewById(R.id.codeTxt);
        final EditText pwdTxt = (EditText) dialog.getCustomView().findViewById(R.id.pwdTxt);
        final EditText pwdAgainTxt = (EditText) dialog.getCustomView().findViewById(R.id.pwdAgainTxt);

        final Button requestButton = (Button) dialog.getCustomView().findViewById(R.id.btn_request);
        final Button changeButton = (Button) dialog.getCustomView().findViewById(R.id.btn_change);

        TextView btnExit = (TextView) dialog.getCustomView().findViewById(R.id.txtExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The request step sends the email as typed, with no empty check, unlike the change step.
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedForgot("android", MyApplication.findDeviceID(activity), emailTxt.getText().toString());
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty email, empty code, a
                // password shorter than 5, then a mismatch. For example, "abcd" fails the length
                // check, while "abcde" against "abcdx" reaches the mismatch toast.
                if (emailTxt.getText().toString().equals("")) {
                    Toast.makeText(activity, R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
                } else if (codeTxt.getText().toString().equals("")) {
                    Toast.makeText(activity, R.string.error_code, Toast.LENGTH_SHORT).show();
                } else if (pwdTxt.length() < 5) {
                    Toast.makeText(activity, R.string.error_invalid_password, Toast.LENGTH_SHORT).show();
                } else {
                    if (!(pwdTxt.getText().toString()).equals(pwdAgainTxt.getText().toString())) {
                        Toast.makeText(activity, R.string.error_notmatch_password, Toast.LENGTH_SHORT).show();
                    } else {
                        FeedChangePassword("android", MyApplication.findDeviceID(activity), pwdTxt.getText().toString(), emailTxt.getText().toString(), codeTxt.getText().toString());
                    }
                }
            }
        });


        dialog.show();
    }

    /**
     * Submits the new password with the email and reset code. The API call sends platform,
     * password, email and code. Success and server errors are both reported in a dialog, and the
     * progress dialog is hidden in both callbacks.
     */
    public void FeedChangePassword(String platform, String deviceId, final String password, final String email, final String code) {
        showProgressDialog();
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class).getChangePassword(platform, password, email, code).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> dataResponse) {
                hideProgressDialog();

                if (dataResponse.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(dataResponse.body()).getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        showDialog("You have successfully changed your password. Please use your new login password.", getString(R.string.app_ok));
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                    }
                } else {
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    /**
     * Asks the server to start a reset for the email by sending platform and email. On a success
     * status it tells the user to check their email; otherwise it shows the server's message.
     */
    public void FeedForgot(String platform, String deviceId, final String email) {
        showProgressDialog();
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class).getForgot(platform, email).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> dataResponse) {
                hideProgressDialog();

                if (dataResponse.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(dataResponse.body()).getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        showDialog("Please check your email", getString(R.string.app_ok));
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                    }
                } else {
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    /**
     * Retry dialog used only after a login timeout. It cannot be cancelled, and its positive
     * button re-runs FeedLoginData with the fields' current text, so edits made meanwhile are
     * sent.
     */
    public void showDialogAgain(String content, String nameBtn) {
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title("unable to login")
                .content(content)
                .cancelable(false)
                .positiveText(nameBtn)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Calls FeedLoginData directly, skipping the empty-field check the login
                        // button does.
                        FeedLoginData("android", MyApplication.findDeviceID(activity), edtEmail.getText().toString(), edtPassword.getText().toString());
                    }
                }).build();
        mDialog.show();
    }

    /**
     * Runs each time the activity becomes visible. A cached Google account makes updateUI start
     * the social login without any tap.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        updateUI(account);
    }
}
