/*
 * Shows the user's rewards screen, with name, avatar and point total taken from preferences and
 * intent extras, and two tabs of redemption and earning history. onCreate builds the toolbar, the
 * tabs and the profile views, then calls FeedRewardsHistory. That method sends both history
 * requests and zips them, so the result is handled once, on the main thread, after both arrive.
 * Every outcome ends in setAdapter, which hands the two raw JSON strings (empty on failure) to
 * RewardsListAdapter and links the ViewPager with the tabs. A timeout offers a retry dialog that
 * runs FeedRewardsHistory again.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.RewardsListAdapter;
import com.telrivan.rmutrlearnnext.circularimageview.CircularImageView;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.RewardsHistoryJson;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RewardsHistoryActivity extends BaseActivity {

    // Declare Variables
    private Bundle extras;
    private TabLayout tabLayout;
    /**
     * Set in FeedRewardsHistory just before they are zipped; each call, including a retry,
     * replaces both.
     */
    private Observable<Response<Object>> response_redemption;
    private Observable<Response<Object>> response_earning;
    private RewardsListAdapter adapter;
    private ViewPager viewPager;
    TextView txt_points_avaliable, txtName, txtPoints;
    public CircularImageView icon_phofile;
    String node_id, Token, language;

    /**
     * Shows the progress dialog, which is hidden again in onError or onNext, and builds both
     * requests on new threads with results delivered on the main thread. The zipped subscription
     * is stored in subscription and is overwritten on every call, such as a retry from
     * showDialogAgain.
     */
    public void FeedRewardsHistory(final String strApiVersion, String device_id, final String StringToken) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
        /********
         * Redemption History
         *******/
        response_redemption = apiService.getRedemptionHistory(strApiVersion, StringToken).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        /********
         * Earning History
         *******/
        response_earning = apiService.getRewardsHistory(strApiVersion, StringToken).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        /********
         * Helper function for the combining two Observables
         *******/
        subscription = Observable.zip(response_redemption, response_earning,
                new Func2<Response<Object>, Response<Object>, RewardsHistoryJson>() {
                    @Override
                    public RewardsHistoryJson call(Response<Object> redemption, Response<Object> earning) {
                        // zip calls this only after both observables have emitted, so both
                        // responses in the result are always present.
                        return new RewardsHistoryJson(redemption, earning);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RewardsHistoryJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs if either request fails; zip then drops the other result, so
                        // nothing from a partly finished load is shown.
                        hideProgressDialog();

                        // A timeout gets a dialog whose button repeats the whole load. Any other
                        // error gets only an OK dialog, worded by whether the device currently has
                        // a connection.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {

                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }

                        }
                        // Builds the pager with empty strings, so both tabs still have pages after
                        // a failure.
                        setAdapter("","");
                    }

                    @Override
                    public void onNext(RewardsHistoryJson rewardsHistoryJson) {
                        hideProgressDialog();

                        // Both HTTP codes must be 200; any other mix, for example 200 and 500,
                        // goes to the else branch like a failed load.
                        if (rewardsHistoryJson.response_redemption.code() == 200 && rewardsHistoryJson.response_earning.code() == 200) {
                            // The Retrofit body arrives as a plain Object, so it is turned back
                            // into a Gson tree to read fields by key.
                            JsonObject result_redemption = gson.toJsonTree(rewardsHistoryJson.response_redemption.body()).getAsJsonObject();
                            JsonObject result_earning = gson.toJsonTree(rewardsHistoryJson.response_earning.body()).getAsJsonObject();

                            // The status key and the success value both come from string
                            // resources. The test uses OR, so if redemption reports success and
                            // earning does not, both JSON strings are still passed to the adapter.
                            if (result_redemption.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)) || result_earning.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                setAdapter(result_redemption.toString(),result_earning.toString());
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(result_redemption, ErrorRequest.class);
                                showDialog(language.equals("th") ? errorRequest.getMsg_th() : errorRequest.getMsg(), getString(R.string.app_ok));
                                setAdapter("","");
                            }

                        } else {
                            // Same connectivity-based choice of message as in onError.
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                            setAdapter("","");
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clear the title
        this.setTitle("");

        // Content View
        setContentView(R.layout.activity_rewards);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        /********************
         * Get Bundles Value
         ********************/
        MySharedPreferences prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");

        // Both default to an empty string when not stored; Token is sent unchanged to both history
        // requests.
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        Bundle extras = getIntent().getExtras();
        // Falls back to "10" only when the intent has no extras at all; if extras exist without
        // node_aid, the result is null.
        node_id = extras != null ? extras.getString("node_aid") : "10";
         /********************
         * Menu Toolbar with back arrow
         ********************/
        // Initializing Toolbar and setting it as the actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Rewards Activity");

        // Both typefaces load the same asset font named by the app_font resource.
        Typeface font_main = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));
        Typeface font_detail = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font));

        txtTitle.setTypeface(font_main);

        /********************
         * Set SupportActionBar
         ********************/
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Enable up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

         /* set back arrow color */
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorGrey), PorterDuff.Mode.SRC_ATOP);
        // Tints the back icon grey with SRC_ATOP, which keeps the icon's shape and replaces its
        // colour.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        /********************
         * Tab Animation
         *******************/
        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        // Tabs must exist before setAdapter runs, because the adapter's page count is read from
        // getTabCount, here 2. The first tab is labelled redemption and the second earning,
        // matching the order of the strings passed to the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("REDEMPION HISTORY"));
        tabLayout.addTab(tabLayout.newTab().setText("EARNING HISTORY"));
        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);


        // Get the views
        txtName = (TextView) findViewById(R.id.txtName);
        txtPoints = (TextView) findViewById(R.id.txtPoints);
        // txt_points_avaliable only gets its font here; its text comes from the layout.
        txt_points_avaliable = (TextView) findViewById(R.id.txt_points_avaliable);
        icon_phofile = (CircularImageView) findViewById(R.id.profilePic);

        txt_points_avaliable.setTypeface(font_detail);

        // Loading user details.
        txtName.setText(prefs.getString("first_name", "") + " " + prefs.getString("last_name", ""));

        txtName.setTypeface(font_main);

        this.extras = getIntent().getExtras();
        if (extras != null) {
            // The point total comes only from the launching intent; without extras, the layout's
            // own text stays.
            txtPoints.setText(extras.getString("reward_points"));
            txtPoints.setTypeface(font_detail);
        }

        // The avatar URL is read through MyApplication's preferences. ic_rewards_profile shows
        // while the image loads and again if loading fails.
        Glide.with(activity).load(MyApplication.prefs(this).getString("avatar_thumb", "")).asBitmap().error(R.drawable.ic_rewards_profile)
                .placeholder(R.drawable.ic_rewards_profile).into(icon_phofile);

        // The load starts last, after tabLayout and viewPager are assigned, because every outcome
        // calls setAdapter, which uses both.
        FeedRewardsHistory("android", MyApplication.findDeviceID(activity), Token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once per load attempt. Builds a new adapter from the two JSON strings and links tabs
     * and pager both ways: swipes update the selected tab through the page change listener, and
     * tab taps move the pager through the tab listener.
     */
    public void setAdapter(String result_redemption, String result_earning) {

        /********************
         * Adapter Set Up
         *******************/
        adapter = new RewardsListAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), result_redemption,result_earning);
        viewPager.setAdapter(adapter);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps the pager on the tab that is currently selected, so a reload after a retry stays
        // on the page the user was viewing.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());

        /********************
         * On Tab Click Listener
         *******************/
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection moves the pager; unselect and reselect need no action.
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * Walks the TabLayout's own view tree and applies the app font to every TextView inside each
     * tab. It assumes child 0 is a ViewGroup holding one ViewGroup per tab; any other structure
     * fails at the casts. It must run after the tabs are added, or the loop finds nothing.
     */
    public void setCustomFont() {

        /********************
         * Custom Font
         *******************/
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {

                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font)));
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its only exit is the retry button. That button reruns
     * FeedRewardsHistory with the stored Token, and the new load shows its own progress dialog.
     */
    public void showDialogAgain(String msg, String btn_retry) {
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(R.string.app_name)
                .content(msg)
                .cancelable(false)
                .positiveText(btn_retry)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedRewardsHistory("android", MyApplication.findDeviceID(activity), Token);
                    }
                })
                .build();
        mDialog.show();
    }

}
