/*
 * Builds the app's menu screen: it reads the session token, JWT and language from the
 * "my_user_prefs" store and takes reservation, borrow and point counts from the launching intent's
 * extras. A guest, meaning an empty token, gets Login, Website and Help rows. A signed-in user
 * gets a points row and a logout row. Row taps come back through onPositiveViewClick. Logout asks
 * for confirmation, sends a logout request without waiting for its answer, signs out of Facebook
 * or Google, clears both preference stores and WebView cookies, and restarts at the splash screen.
 * The language buttons store the chosen locale and restart MainActivity.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.MenuAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with the adapter as its click listener, so each tapped row's title text arrives in
 * onPositiveViewClick.
 */
public class MenuActivity extends BaseActivity implements MenuAdapter.OnItemClickListener{
    RecyclerView my_recycler_view;
    MySharedPreferences prefs;
    /**
     * Read once in onCreate, so a later logout still has the values that were loaded before the
     * preferences are cleared.
     */
    String Token;
    String Jwt;
    MenuAdapter adapter;
    private MaterialDialog dialog;
    JsonObject logoutParam;
    TextView txttitle;
    TextView txtversion;
    private ImageView icon_phofile;
    String accessToken;
    /**
     * Three parallel lists, where index i of each describes row i. The adapter is built with these
     * same list objects, so onCreate fills them afterwards and then notifies it.
     */
    ArrayList<Integer> resId = new ArrayList<Integer>();
    ArrayList<String> dataset = new ArrayList<String>();
    ArrayList<String> numberset = new ArrayList<String>();
    String language;
    TextView btn_en;
    TextView btn_th;
    private GoogleSignInClient mGoogleSignInClient;
    Configuration config;
    ImageView imgLogo;

    /**
     * Start empty but are overwritten whenever extras exist; Bundle.getString returns null for a
     * key the extras lack.
     */
    String numberReserve = "";
    String numberBorrow = "";
    String points = "";

    Bundle m_bundle;

    /**
     * Removes every WebView cookie. The sync manager is created before use and synced afterwards
     * so the removal is flushed.
     */
    private void resetTokens() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Uses the client built in onCreate, so it needs onCreate to have run first.
     */
    private void signOut() {
        mGoogleSignInClient.signOut();
    }

    private void updateUI(@Nullable GoogleSignInAccount account) {

    }

    /**
     * Posts the parameters to the logout endpoint on a new thread and delivers the result on the
     * main thread. It stores the observable and subscription in fields inherited from
     * BaseActivity.
     */
    public void FeedLogout(JsonObject param) {
        final Gson gson = new Gson();
        responseObservable =
                ApiClient.getClient_Elearning(activity)
                        .create(ApiInterface.class)
                        .getLogout(param)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable
                .subscribe(new rx.Observer<retrofit2.Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the shared progress dialog on the error path as well, because
                        // that dialog cannot be cancelled by the user.
                        ProgressDialogBase.hideProgressDialog();
                    }

                    @Override
                    public void onNext(retrofit2.Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();
                        // Only an HTTP 200 body is parsed. Gson turns it into a JSON tree, and the
                        // status is read under the key named by a string resource.
                        if (response.code() == 200) {
                            JsonObject jObject = gson.toJsonTree(response.body()).getAsJsonObject();
                            String status = jObject.get(getString(R.string.check_status)).getAsString();
                            if (status.equals(getString(R.string.check_success))) {

                            }
                        }
                    }
                });
    }

    public void showLogoutDialog(String message){
        dialog = new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.app_ok)
                .negativeText(R.string.app_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The body carries the device type, the device id and the JWT loaded in
                        // onCreate, so clearing the preferences below does not affect the request
                        // already built.
                        logoutParam = new JsonObject();
                        logoutParam.addProperty("device", "android");
                        logoutParam.addProperty("device_id", MyApplication.findDeviceID(activity));
                        logoutParam.addProperty("jwt",Jwt);
                        // The request is not awaited: local sign-out and navigation go ahead at
                        // once, whatever the server replies.
                        FeedLogout(logoutParam);
                        final MySharedPreferences prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
                        // Checks Facebook first, so when both ids are stored only the Facebook
                        // session is logged out.
                        if(!prefs.getString("id_facebook", "").equals("")){
                            LoginManager.getInstance().logOut();
                        }else if (!prefs.getString("id_google", "").equals("")) {
                            signOut();
                        }
                        // Clears both preference stores, the app-wide one and "my_user_prefs", so
                        // no token, JWT or avatar survives into the next launch.
                        MyApplication.prefs(getApplication()).edit().clear().apply();
                        prefs.clear();
                        resetTokens();
                        Intent intent = new Intent(getApplication(), SplashScreenActivity.class);
                        // Clearing the task means Back cannot return to any screen of the
                        // signed-out session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_menu);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");
        language = prefs.getString("language", "");

        m_bundle = getIntent().getExtras();
        if(m_bundle != null) {
            numberReserve = m_bundle.getString("numberReserve");
            numberBorrow = m_bundle.getString("numberBorrow");
            points = m_bundle.getString("points");
        }

        // A tap on this layout closes the menu and returns to the screen below it.
        LinearLayout lin = (LinearLayout) findViewById(R.id.lin);
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        icon_phofile = (ImageView) findViewById(R.id.icon_phofile);
        txttitle = (TextView) findViewById(R.id.txttitle);
        txtversion = (TextView) findViewById(R.id.txtVersion);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        // One asset font is loaded here and shared by the version label and both language buttons.
        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "fonts/ThaiSansNeue-Bold.ttf");
        txtversion.setTypeface(font);
        txttitle.setText(prefs.getString("email", ""));
        // The avatar URL comes from the app-wide store rather than "my_user_prefs", and it is
        // fetched off the main thread.
        String thumb = MyApplication.prefs(MenuActivity.this).getString("avatar_thumb","");
        new DownloadImage().execute(thumb);

        my_recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // The adapter gets the still-empty lists; the rows are added further down.
        adapter = new MenuAdapter(MenuActivity.this, dataset,resId,numberset);
        adapter.setOnItemClickListener(MenuActivity.this);
        my_recycler_view.setAdapter(adapter);
        txtversion.setText(getString(R.string.txt_version)+" "+MyApplication.getVersion(MenuActivity.this));


        btn_en = (TextView) findViewById(R.id.btn_en);
        btn_th = (TextView) findViewById(R.id.btn_th);

        btn_en.setTypeface(font);
        btn_th.setTypeface(font);

        // An empty stored language becomes English and is saved as "en". Only "th" selects Thai,
        // and any other value shows English without rewriting the preference: a stored "fr", for
        // example, displays English but stays "fr".
        config = new Configuration();
        if(language.equals("")||language.equals(null)) {
            config.locale = Locale.ENGLISH;
            prefs.putString("language", "en");
            prefs.commit();
        }else {
            if (language.equals("th"))
                config.locale = new Locale("th");
            else
                config.locale = Locale.ENGLISH;
        }
        // Changes the locale of the application resources, so later getString calls resolve in the
        // chosen language.
        getResources().updateConfiguration(config,null);

        // The button for the active language gets the light-blue highlight and the other one
        // white.
        if (config.locale.getLanguage().equals("th")){
            btn_th.setTextColor(getResources().getColor(R.color.colorbg_light_blue));
            btn_en.setTextColor(getResources().getColor(R.color.colorWhite));
        }else{
            btn_th.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_en.setTextColor(getResources().getColor(R.color.colorbg_light_blue));
        }

        btn_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores "en", switches the resources, then restarts MainActivity at position 0 in
                // a new task so every screen reloads in English.
                config.locale = Locale.ENGLISH;
                prefs.putString("language", "en");
                prefs.commit();
                getResources().updateConfiguration(config,null);

                btn_th.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_en.setTextColor(getResources().getColor(R.color.colorbg_light_blue));

                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("Position",0);
                startActivity(intent);
                finish();
            }
        });


        btn_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the English handler with "th", including the full task restart.
                config.locale = new Locale("th");
                prefs.putString("language", "th");
                prefs.commit();
                getResources().updateConfiguration(config,null);

                btn_th.setTextColor(getResources().getColor(R.color.colorbg_light_blue));
                btn_en.setTextColor(getResources().getColor(R.color.colorWhite));

                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("Position",0);
                startActivity(intent);
                finish();
            }
        });

        // An empty token means a guest. Every row, a guest's or a signed-in one, gets an empty
        // badge. The "Login" label is compared literally in onPositiveViewClick.
        if(Token.equals("")) {
            // Guest rows are Login, Website and Help, in that order.
            resId.add(R.drawable.ic_login_icon);
            resId.add(R.drawable.ic_website_icon);
            resId.add(R.drawable.ic_infomation);
            numberset.add("");
            numberset.add("");
            numberset.add("");
            dataset.add("Login");
            dataset.add("Website");
            dataset.add("Help");
        }else{
            // Signed-in users get two rows: points, then logout. For example, points "12" shows as
            // "12 Points".
            resId.add(R.drawable.ic_point);
            resId.add(R.drawable.ic_logout_icon);
            numberset.add("");
            numberset.add("");
            dataset.add(points + " Points");

            // The logout title comes from a resource in the current locale, and
            // onPositiveViewClick matches it against the same resource.
            dataset.add(getString(R.string.txt_logout));

        }


        // Redraws the rows now that the shared lists have been filled after the adapter was
        // attached.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPositiveViewClick(String title) {
        // Matches on the row's text: logout by its localized resource, Login by the literal
        // English word. Any other title, such as Website, Help or the points row, does nothing
        // here.
        if(title.equals(getString(R.string.txt_logout))) {
            showLogoutDialog(getString(R.string.txt_confirm_logout));
        } else if(title.equals("Login")){
            // Login replaces the whole task with the login screen, so Back does not return to the
            // menu.
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Fetches one image from a URL in the background and shows it in the profile ImageView.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {

            // Only the first argument is used; execute is called with a single URL.
            String imageURL = urls[0];

            Bitmap bitmap = null;
            // Download Image from URL; the stream is closed once it is decoded or fails
            try (InputStream input = new java.net.URL(imageURL).openStream()) {
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                // Any failure, whether a bad URL, a network error or a decode error, leaves the
                // bitmap null.
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread; a null result sets no image on the ImageView.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            icon_phofile.setImageBitmap(result);
        }
    }

}
