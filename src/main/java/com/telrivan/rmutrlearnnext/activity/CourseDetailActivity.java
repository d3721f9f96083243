/*
 * Shows one course's details and lets the user act on their standing in it. The stored jwt and the
 * course id from the intent are posted to the course-detail endpoint, and the returned permission
 * string chooses the action button's label and whether the chat button shows. Tapping the action
 * button either opens login or posts a register request. A successful register request re-runs the
 * detail request so the screen matches the new state. Every finished or failed detail request
 * rebuilds the three-tab pager, and check_bt_enroll decides where the back button goes.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.CourseDetailPagerAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.CourseDetail;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Its own onClick is empty; the anonymous listeners attached in onCreate handle the taps.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    private Button btnPermission;
    TextView txtTitle;
    ImageView btn_back;
    ImageView btn_chat;
    private LinearLayout layout_permission;

    /**
     * Stays 0 until a register response reports need_approval 0, which sets it to 1; the back
     * button reads it to choose between finish and opening the main screen.
     */
    int check_bt_enroll = 0;
    private Bundle extras;

    private Observable<Response<Object>> responseCourseDetail;
    private Observable<Response<Object>> responseJoinCourse;
    private Observable<Response<Object>> responseTeacher;

    /**
     * Built once in onCreate and reused for the first load, every reload, and the timeout retry.
     */
    JsonObject detailParam;
    /**
     * addProperty on an existing key replaces its value, so repeated taps resend the same three
     * keys rather than growing the object.
     */
    JsonObject registerCourseParam;
    /**
     * The "Bearer " header goes only with the detail request; the register request carries the jwt
     * in its body instead.
     */
    String authorization, authority;



    private TabLayout tabLayout;
    private CourseDetailPagerAdapter adapter;
    private ViewPager viewPager;

    private WebView webViewChat;
    private PopupWindow popup;
    MySharedPreferences prefs;

    String id_course, Token, Jwt;
    /**
     * Null until the first detail response with a success status; the action-button handler reads
     * its permission.
     */
    CourseDetail courseDetail;

    public CourseDetailActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_course_detail);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // All reads and writes here use the "my_user_prefs" store, and each opening of the screen
        // writes language "en" into it.
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        prefs.putString("language","en");
        Token = prefs.getString("token","");
        Jwt = prefs.getString("jwt", "");

        layout_permission = (LinearLayout)  findViewById(R.id.layout_permission);
        btnPermission = (Button) findViewById(R.id.btnPermission);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        btn_chat = (ImageView) findViewById(R.id.btn_chat);

        findViewById(R.id.btnPermission).setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        // The tabs are in the order lesson, teacher, score structure, and setAdapter passes their
        // count of three to the pager adapter.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_lesson)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_teacher)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_score_structure)));

        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);

        detailParam = new JsonObject();
        registerCourseParam = new JsonObject();
        // id_course and authority come only from the starting intent's extras.
        extras = getIntent().getExtras();
        if (extras != null) {
            id_course = extras.getString("id_course");
            authority = extras.getString("authority");
        }
        detailParam.addProperty("id", id_course);
        detailParam.addProperty("jwt", Jwt);
        authorization = "Bearer " +Jwt;
        // Starts the first load; the pager is not built until this request answers or fails.
        FeedData(detailParam, btn_chat);

        // Before a direct enrolment the screen simply closes; after one it opens the main screen,
        // which refreshes the user's course list context.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_bt_enroll == 0) {
                    finish();
                } else {
                    openEleaning();
                }
            }
        });
        // The chat screen receives the course id and the same jwt under the key "cila_token".
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplication(), CourseChatActivity.class);
                intent.putExtra("id_course", id_course);
                intent.putExtra("cila_token", Jwt);
                startActivity(intent);

            }
        });
        // Only "login", "join" and "waiting_to_join" act on a tap; the waiting states leave the
        // button inert. Login also finishes this activity, so it is not left under the login
        // screen.
        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (courseDetail.getData_result().getPermission().equals("login")){
                    Intent intent = new Intent(getApplication(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else if(courseDetail.getData_result().getPermission().equals("join")){
                    // The register request body holds the course id, the jwt and the device name
                    // "android".
                    registerCourseParam.addProperty("id", id_course);
                    registerCourseParam.addProperty("jwt", Jwt);
                    registerCourseParam.addProperty("device","android");
                    FeedRegisterCourse(registerCourseParam, btn_chat);
                }else if(courseDetail.getData_result().getPermission().equals("waiting_to_join")){
                    // Accept the course invitation
                    registerCourseParam.addProperty("id", id_course);
                    registerCourseParam.addProperty("jwt", Jwt);
                    registerCourseParam.addProperty("device","android");
                    FeedRegisterCourse(registerCourseParam, btn_chat);
                }

            }
        });
    }

    /**
     * Builds the Retrofit call through ApiClient, runs it on a new thread and delivers results on
     * the main thread. The observable and subscription go into inherited fields, so each call
     * replaces the references held from the previous one.
     */
    public void FeedData(JsonObject paramObject, final ImageView btn_chat) {
        responseObservable = ApiClient.getClient_Elearning(this).create(ApiInterface.class)
                .getCourseDetail(authorization,paramObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ProgressDialogBase.hideProgressDialog();
                // A timeout gets a dialog whose button retries the detail request; other errors
                // get a plain dialog that tells a lost connection apart from a server fault.
                if (throwable instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
                // The pager is built even after a failure, so the tabs still appear and load by
                // course id on their own.
                setAdapter(id_course);
            }

            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                // Only HTTP 200 is parsed; any other code falls to the generic connection/server
                // dialog.
                if (response.code() == 200) {
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    JsonObject jsonObject_main = jsonElement.getAsJsonObject();
                    // The body is turned into a Gson tree and its status field is compared with
                    // the success string from resources.
                    if (jsonObject_main.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        // With authority "chat" the chat screen opens at once; performClick runs
                        // the listener even while btn_chat is still hidden.
                        if (authority.equals("chat")) {
                            btn_chat.performClick();
                        }
                        // Permission to UI mapping, for example "waiting_for_approve" shows the
                        // bar with the waiting text and the approve background, while "success",
                        // "permission" or "review" hide the bar and reveal chat. Any other string
                        // leaves the views as they were.
                        courseDetail = gson.fromJson(jsonObject_main, CourseDetail.class);
                        if (courseDetail.getData_result().getPermission().equals("login")) {
                            layout_permission.setVisibility(View.VISIBLE);
                            btnPermission.setText(getResources().getString(R.string.btn_course_login));
                        } else if (courseDetail.getData_result().getPermission().equals("join")) {
                            layout_permission.setVisibility(View.VISIBLE);
                            btnPermission.setText(getResources().getString(R.string.btn_course_enroll));
                        } else if (courseDetail.getData_result().getPermission().equals("waiting_to_join")){
                            layout_permission.setVisibility(View.VISIBLE);
                            btnPermission.setText("Accept invitation");
                        } else if (courseDetail.getData_result().getPermission().equals("waiting_for_approve")) {
                            layout_permission.setVisibility(View.VISIBLE);
                            btnPermission.setText(getResources().getString(R.string.btn_course_waiting));
                            btnPermission.setBackgroundResource(R.drawable.bg_button_permission_approve);
                        } else if (courseDetail.getData_result().getPermission().equals("waiting_for_study")) {
                            layout_permission.setVisibility(View.VISIBLE);
                            btnPermission.setText(getResources().getString(R.string.btn_course_waiting_study));
                            btnPermission.setBackgroundResource(R.drawable.bg_button_permission_approve);
                        } else if (courseDetail.getData_result().getPermission().equals("success") || courseDetail.getData_result().getPermission().equals("permission") || courseDetail.getData_result().getPermission().equals("review")) {
                            layout_permission.setVisibility(View.GONE);
                            btn_chat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success status is parsed as ErrorRequest and its msg is shown as
                        // given by the server.
                        ErrorRequest errorRequest = gson.fromJson(jsonObject_main, ErrorRequest.class);
                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                    }
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
                // Runs after every 200 or non-200 response, so each reload, such as the one after
                // enrolment, builds a fresh adapter.
                setAdapter(id_course);
            }
        });
    }

    /**
     * Unlike FeedData, this request sends no authorization header and never touches the progress
     * dialog or the pager.
     */
    public void FeedRegisterCourse(JsonObject paramObject, final ImageView btn_chat) {
        responseObservable = ApiClient.getClient_Elearning(this).create(ApiInterface.class)
                .getRegisterCourse(paramObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Same error routing as the detail request, but a timeout retry here re-sends the
                // detail request, not the register request.
                if (throwable instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                if (response.code() == 200) {
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    JsonObject jsonObject_main = jsonElement.getAsJsonObject();
                    if (jsonObject_main.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        // ตรวจสอบ need_approval
                        int need_approval = jsonObject_main.get("need_approval").getAsInt();

                        // 0 means enrolled at once: the flag changes the back button and the
                        // action button is hidden. 1 means the request awaits approval and the
                        // button shows the waiting label. Any other value returns without
                        // reloading. For example, need_approval 1 sets the waiting label, then
                        // FeedData runs again and the server's permission decides the final look.
                        if (need_approval == 0) {
                            check_bt_enroll = 1;
                            btnPermission.setVisibility(View.GONE);
                        } else if (need_approval == 1) {
                            btnPermission.setText(getString(R.string.btn_course_waiting));
                            btnPermission.setBackgroundResource(R.drawable.bg_button_permission_approve);
                        } else {
                            return;
                        }
                        // Reloading lets the permission mapping hide the whole bar and show chat
                        // once the server reports the new state.
                        FeedData(detailParam, btn_chat);
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(jsonObject_main, ErrorRequest.class);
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
     * Required by the implemented interface; the listener registered with this was replaced by the
     * anonymous one, since a view keeps only one click listener.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * The 100 ms post on a Handler bound to the main looper starts the main screen at position 0
     * with slide animations. This activity is not finished, so it stays on the back stack.
     */
    public void openEleaning() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), MainActivity.class);
                intent.putExtra("Position", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        }, 100);
    }

    /**
     * Sends the detail request again with the unchanged detailParam, refreshing the permission UI
     * and the pager.
     */
    public void reCreate() {
        FeedData(detailParam, btn_chat);
    }

    /**
     * Creates a new adapter sized to the tab count and scoped to the course id. Pages and tabs are
     * linked in both directions: pages update tabs through the page listener, and tabs move pages
     * through the tab listener.
     */
    public void setAdapter(String id_course) {
        adapter = new CourseDetailPagerAdapter(getSupportFragmentManager(), getApplicationContext(), tabLayout.getTabCount(), id_course);
        viewPager.setAdapter(adapter);
        // addOnPageChangeListener adds rather than replaces, so each rebuild adds one more
        // listener to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps the selected tab across rebuilds, so a reload does not jump back to the lesson
        // tab.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        // setOnTabSelectedListener replaces any earlier tab listener, so only one is active at a
        // time.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
     * Shows a points dialog from a custom layout. The transparent window background lets the
     * layout's own shape show. The point count is printed as text, for example 15 becomes "15".
     * The bold font is loaded from the asset path named in resources on every call.
     */
    public void showCheckPointsView(int point,String description){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_dialog);
        if (dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Typeface font  = Typeface.createFromAsset(getApplication().getAssets(),getString(R.string.app_font_csprajad_bold));
        String str_number_point = Integer.toString(point);
        LinearLayout btnDialogOk = dialog.findViewById(R.id.btnDialogOk);
        TextView txt_nubmer_point = dialog.findViewById(R.id.txt_nubmer_point);
        TextView msg_des = dialog.findViewById(R.id.msg_des);
        TextView txt_point = dialog.findViewById(R.id.txt_point);
        TextView txtCongratulations = dialog.findViewById(R.id.txtCongratulations);
        txt_nubmer_point.setText(str_number_point);
        msg_des.setText(description);

        txt_nubmer_point.setTypeface(font);
        txt_point.setTypeface(font);
        txtCongratulations.setTypeface(font);
        msg_des.setTypeface(font);

        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Uses the inherited mDialog and activity fields. The dialog cannot be cancelled, so its
     * single button, which retries the detail request, is the only way out.
     */
    public void showDialogAgain(String message, String button_re) {
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(button_re)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positive button writes id and jwt into detailParam again and sends
                        // the detail request anew.
                        detailParam.addProperty("id", id_course);
                        detailParam.addProperty("jwt", Jwt);
                        FeedData(detailParam, btn_chat);
                    }
                })
                .build();
        mDialog.show();
    }

    /**
     * Loads each clicked URL in the same WebView and returns true to mark the navigation handled,
     * so no outside browser opens.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
