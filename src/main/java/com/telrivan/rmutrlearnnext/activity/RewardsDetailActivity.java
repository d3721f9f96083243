/*
 * Shows the details of one reward passed in as JSON, lets the user confirm a redeem, sends it to
 * the redeem API, and then updates the points label and the redeem button from the reply. onCreate
 * reads the token and language from preferences, then builds the toolbar, the bottom bar and the
 * list, and fills the list from the intent extras. The adapter reports a redeem tap through
 * onRedeemButtonClick, whose confirm dialog calls FeedDataRedeemRewards. That method's observer
 * shows a result dialog whose Done button rewrites txtPoints, reward_points and the button.
 * statusRedeem and reward_points carry the outcome to the Up button and to the history screen.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.RewardsDetailAdapter;
import com.telrivan.rmutrlearnnext.click.SmartDialogClickListener;
import com.telrivan.rmutrlearnnext.diolog.SmartDialog;
import com.telrivan.rmutrlearnnext.diolog.SmartDialogBuilder;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.fragment.ElearningFragment;
import com.telrivan.rmutrlearnnext.fragment.MyShelfFragment;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.RedeemRewards;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.telrivan.rmutrlearnnext.utility.ElibraryConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own click listener for the points row and as the adapter's listener for taps on
 * the redeem button.
 */
public class RewardsDetailActivity extends BaseActivity implements View.OnClickListener,RewardsDetailAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RewardsDetailAdapter rewardsDetailAdapter;
    private Bundle extras;
    LinearLayout layoutPoints;
    TextView txtPoints;
    /**
     * Set only in onRedeemButtonClick, so it is null until the adapter reports a tap; the Done
     * handlers that restyle it can run only after that.
     */
    Button btnRedeemReward;
    String Token;
    Typeface font;
    private RewardsDetail mRewardsDetail;
    RedeemRewards redeemRewards;
    String language;
    /**
     * A string flag rather than a boolean, compared with equals("1") in onOptionsItemSelected.
     */
    String statusRedeem= "0";
    /**
     * Starts as "0", is replaced by the "reward_points" extra and again after each Done, and is
     * forwarded to the history screen; if the extra is absent, Bundle.getString returns null and
     * that null is what gets stored and forwarded.
     */
    String reward_points="0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_detail);
        // Both keys default to "", so a missing token is sent as an empty string and a missing
        // language falls to the non-Thai branches, which use the English messages.
        MySharedPreferences shared = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = shared.getString("token", "");
        language = shared.getString("language", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Kept in a field because the success dialogs built later use it for their title and
        // subtitle.
        font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.app_font));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
        // SRC_ATOP keeps the arrow's shape and replaces its colour with grey.
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorGrey), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        extras = getIntent().getExtras();
        // A missing "Position" key makes getInt return 0, so the first tab becomes the default.
        if (extras != null) {
            int position = extras.getInt("Position");
            bottomBar.setDefaultTabPosition(position);
        }

        // Each handled tab swaps a new fragment into R.id.container; any other tab id falls
        // through the switch and changes nothing.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_shelf:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyShelfFragment()).commit();
                        break;
                    case R.id.tab_elearning:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ElearningFragment()).commit();
                        break;
                }
            }
        });

        // Reselecting the current tab leaves the shown fragment in place.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

            }
        });


        layoutPoints = (LinearLayout) findViewById(R.id.layoutPoints);
        txtPoints = (TextView) findViewById(R.id.txtPoints);
        layoutPoints.setOnClickListener(this);
        // The order matters: setupView needs the RecyclerView that bindView finds, and
        // setOrderDetail below needs the adapter that setupView creates, or it would hit a null
        // adapter.
        bindView();
        setupView();

        extras = getIntent().getExtras();
        if (extras != null) {
            // The reward arrives as a JSON string and is parsed here with the gson instance that
            // this class uses without declaring.
            RewardsDetail rewardsDetail = gson.fromJson(extras.getString("RewardsDetail"), RewardsDetail.class);
            txtPoints.setText(extras.getString("reward_points"));
            reward_points=extras.getString("reward_points");
            setOrderDetail(rewardsDetail);
        }

    }

    private void bindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Builds exactly three rows in a fixed order, image, title and redeem row, all read from
     * rewardsDetail.getResult(), so a reward without a result object cannot be shown.
     */
    private void setOrderDetail(RewardsDetail rewardsDetail) {
        mRewardsDetail = rewardsDetail;
        List<BaseElibraryItem> orderItemList = new ArrayList<>();
        orderItemList.add(ElibraryConverter.createDetailImage(rewardsDetail.getResult().getSlide_image()));
        orderItemList.add(ElibraryConverter.createDetailTitle(rewardsDetail.getResult()));
        orderItemList.add(ElibraryConverter.createRedeem(rewardsDetail));

        rewardsDetailAdapter.setItemList(orderItemList);
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        rewardsDetailAdapter.notifyDataSetChanged();
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardsDetailAdapter = new RewardsDetailAdapter(RewardsDetailActivity.this);
        rewardsDetailAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(rewardsDetailAdapter);

    }

    /**
     * Shows the progress dialog, then builds the API call from platform, Token and id, and keeps
     * the observable and subscription in fields that this class uses without declaring. Every
     * callback path that follows hides the progress dialog first.
     */
    public void FeedDataRedeemRewards(String platform,String deviceId,String Token,String id) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient(activity).create(ApiInterface.class);
        // The request runs on a new thread, but results are delivered on the main thread so the
        // callbacks can touch views and dialogs directly.
        responseObservable = apiService.getRedeem(platform, Token,id).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // A timeout only closes the progress dialog. Other errors show the server message
                // when the device is online and the own-connection message when it is not.
                if (!(e instanceof SocketTimeoutException)) {
                    ProgressDialogBase.showDialog(activity, MyApplication.isInternetAvailable(activity)?getString(R.string.app_internet_server):getString(R.string.app_internet_your),getString(R.string.app_ok));

                }
            }

            @Override
            public void onNext(Response<Object> response) {

                hideProgressDialog();
                // Only HTTP 200 is parsed; any other code gets the same connectivity dialog as a
                // network error.
                if (response.code() == 200) {
                    Gson mGson = new Gson();
                    // The body is turned back into a JSON tree so the status field can be checked
                    // before choosing whether to map it to RedeemRewards or ErrorRequest.
                    JsonObject jsonObject = mGson.toJsonTree(response.body()).getAsJsonObject();

                    // Both the name of the status field and its success value come from string
                    // resources.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        // Marks that a redeem went through in this screen; the Up button then
                        // restarts MainActivity on the rewards tab, 2, instead of only closing this
                        // screen.
                        statusRedeem = "1";
                        redeemRewards = mGson.fromJson(jsonObject, RedeemRewards.class);
                        SmartDialog redeemDialog=null;
                        // Only "th" picks the Thai texts (getMsg_th, getStatus_desc_th); every
                        // other language value uses the English ones.
                        if (language.equals("th")) {
                            redeemDialog = new SmartDialogBuilder(activity)
                                    .setPoints(redeemRewards.getResult().getPoint_remain())
                                    .setSubTitle(redeemRewards.getMsg_th())
                                    .setCancalable(false)
                                    .setTitleFont(font)  //set title font
                                    .setSubTitleFont(font)  //set sub title font
                                    .setNegativeButtonHide(false)  //keep cancel button visible
                                    .setPositiveButton("Done", new SmartDialogClickListener() {
                                        @Override
                                        public void onClick(SmartDialog smartDialog) {

                                            // The label and the field both take the remaining
                                            // points from the reply, so a later tap on the points
                                            // row forwards the new balance.
                                            txtPoints.setText(redeemRewards.getResult().getPoint_remain());
                                            reward_points = redeemRewards.getResult().getPoint_remain();
                                            // When the result status is "0", the button shows the
                                            // status description, takes the cancel background,
                                            // loses its icon and is disabled. Otherwise it is
                                            // re-enabled with the balance in its label, for
                                            // example a point_remain of "150" gives "REDEEM REWARD
                                            // 150 Point", plus the right-arrow icon.
                                            if (redeemRewards.getResult().getStatus().equals("0")) {
                                                btnRedeemReward.setText(redeemRewards.getResult().getStatus_desc_th());
                                                btnRedeemReward.setBackground(getDrawable(R.drawable.bg_reserve_cancel));
                                                btnRedeemReward.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null );
                                                btnRedeemReward.setClickable(false);
                                                btnRedeemReward.setEnabled(false);
                                            } else {
                                                btnRedeemReward.setText("REDEEM REWARD" + " " + redeemRewards.getResult().getPoint_remain() + " " + "Point");

                                                Drawable img = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_right_redeem);

                                                btnRedeemReward.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null );
                                                btnRedeemReward.setClickable(true);
                                                btnRedeemReward.setEnabled(true);
                                            }
                                            // Dismissed only after the views are updated, because
                                            // the dialog cannot be closed any other way once
                                            // setCancalable(false) is set.
                                            smartDialog.dismiss();

                                        }
                                    })  //set positive button
                                    .setNegativeButton(activity.getString(R.string.txt_cancle), new SmartDialogClickListener() {
                                        @Override
                                        public void onClick(SmartDialog smartDialog) {
                                            smartDialog.dismiss();

                                        }
                                    })  //set negative button
                                    .build();

                        } else {
                             // Same dialog as the Thai branch but built from the English message;
                             // its Done handler below reads getStatus_desc for the label.
                             redeemDialog = new SmartDialogBuilder(activity)
                                    .setPoints(redeemRewards.getResult().getPoint_remain())
                                    .setSubTitle(redeemRewards.getMsg())
                                    .setCancalable(false)
                                    .setTitleFont(font)  //set title font
                                    .setSubTitleFont(font)  //set sub title font
                                    .setNegativeButtonHide(false)  //keep cancel button visible
                                    .setPositiveButton("Done", new SmartDialogClickListener() {
                                        @Override
                                        public void onClick(SmartDialog smartDialog) {

                                            txtPoints.setText(redeemRewards.getResult().getPoint_remain());
                                            reward_points = redeemRewards.getResult().getPoint_remain();
                                            if (redeemRewards.getResult().getStatus().equals("0")) {
                                                btnRedeemReward.setText(redeemRewards.getResult().getStatus_desc());
                                                btnRedeemReward.setBackground(getDrawable(R.drawable.bg_reserve_cancel));
                                                btnRedeemReward.setClickable(false);
                                                btnRedeemReward.setEnabled(false);

                                            } else {
                                                btnRedeemReward.setText("REDEEM REWARD" + " " + redeemRewards.getResult().getPoint_remain() + " " + "Point");

                                                Drawable img = ContextCompat.getDrawable(activity,R.drawable.ic_arrow_right_redeem);

                                                btnRedeemReward.setCompoundDrawablesWithIntrinsicBounds(null,null,img,null );
                                                btnRedeemReward.setClickable(true);
                                                btnRedeemReward.setEnabled(true);
                                            }
                                            smartDialog.dismiss();

                                        }
                                    })  //set positive button
                                    .setNegativeButton(activity.getString(R.string.txt_cancle), new SmartDialogClickListener() {
                                        @Override
                                        public void onClick(SmartDialog smartDialog) {
                                            smartDialog.dismiss();

                                        }
                                    })  //set negative button
                                    .build();
                        }
                            // Reached in both language branches, so redeemDialog is always
                            // assigned before show.
                            redeemDialog.show();

                    } else {
                        // The message for the current language is shown.
                        ErrorRequest errorRequest = mGson.fromJson(jsonObject, ErrorRequest.class);
                        if (language.equals("th")) {
                            showDialog(errorRequest.getMsg_th(), getString(R.string.app_ok));
                        } else {
                            showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                        }

                    }


                } else {
                    // Same choice of message as in onError, made from the current connectivity.
                    ProgressDialogBase.showDialog(activity, MyApplication.isInternetAvailable(activity) ? getString(R.string.app_internet_server) : getString(R.string.app_internet_your), getString(R.string.app_ok));
                }

            }


        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here; every other item id goes to the superclass.
        int id = item.getItemId();


        switch (id) {

            case android.R.id.home:
                // Only after a successful redeem: the flags clear the task so MainActivity starts
                // fresh on the rewards tab, 2, and finish() then closes this screen either way.
                if (statusRedeem.equals("1")) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Position", 2);
                    startActivity(intent);

                }
                finish();
              // Returning true marks the Up press as consumed, so the superclass never sees it.
              return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The points row is the only view registered with this listener in the shown code.
        switch (v.getId()) {
            case R.id.layoutPoints:
                Intent intent = new Intent(activity, RewardsHistoryActivity.class);
                // Sends the current balance, which after a Done is the remaining points from the
                // last redeem rather than the value this screen was opened with.
                intent.putExtra("reward_points",reward_points);
                activity.startActivity(intent);
                break;

        }

    }

    @Override
    public void onRedeemButtonClick(Button btnRedeemReward, final RewardsDetail rewardsDetail) {
        // Stored so the success dialog can restyle the same button that was tapped.
        this.btnRedeemReward = btnRedeemReward;
        // The dialog cannot be dismissed by tapping outside it. Its text is the confirm prompt
        // with the reward title appended directly, and no separator is added in code.
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(R.string.txt_confirm_redeem)
                .content(getString(R.string.txt_confirm_to_redeem)+rewardsDetail.getResult().getTitle())
                .cancelable(false)
                .negativeText(getString(R.string.txt_cancel))
                .positiveText(getString(R.string.txt_confirm))
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Runs only on the positive button. The platform is fixed to "android" and
                        // the reward's getAid() is sent as the id to redeem.
                        FeedDataRedeemRewards("android", MyApplication.findDeviceID(activity), Token, rewardsDetail.getResult().getAid());
                    }
                })
                .build();

        // Display dialog
        mDialog.show();

    }
}
