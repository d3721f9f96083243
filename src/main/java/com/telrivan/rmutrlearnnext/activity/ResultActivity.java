/*
 * Shows the outcome of a quiz or a feedback form after sending the user's answers to the server.
 * onCreate reads the intent extras, builds a JSON request from each answer list that is present
 * and hands it to FeedData. FeedData picks the quiz or feedback submit call by the checkFeedback
 * flag and runs it off the main thread. A successful reply is parsed into the quiz field, which
 * checkIsPassed reads to choose between the success view and the try-again view. Failures show
 * dialogs, and a timeout offers to resend the same request. The buttons return to the course
 * detail screen or reopen the quiz with the same extras.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Quiz;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResultActivity extends BaseActivity {
    TextView txt_reult_quiz_title,txt_reult_quiz_body;
    ImageView img_result_quiz;
    private Button btn_back,btn_tryAgain;
    String authorizationCheckPoint, Jwt, titleQuiz,course_id;
    int activity_id = 0;

    Quiz quiz;
    Boolean checkFeedback;

    LinearLayout linear_feedback, linear_quiz;

    int score = 0;
    int Point = 0;
    String display_point_message = "";




    JsonArray list = new JsonArray();
    ArrayList<HashMap<String,Integer>> list_questions_answers,list_feedbacks_answers;

    JsonObject quizSubmitParam ;
    JsonObject FeedbackSubmitParam ;

    /**
     * Which endpoint is called depends only on checkFeedback, not on which list built Params. The
     * request is subscribed on a new thread and observed on the main thread, so every callback
     * below can update views directly. Each call replaces the shared responseObservable and
     * subscription fields.
     */
    public void FeedData(JsonObject Params)
    {

        ApiInterface apiInterface = ApiClient.getClient_Elearning(this).create(ApiInterface.class);

        if (checkFeedback != null && checkFeedback == true) {
            responseObservable = apiInterface.getFeedbackSubmit(Params);
        }else {
            responseObservable = apiInterface.getQuizSubmit(Params);
        }
        responseObservable = responseObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable e) {
                // The progress dialog is hidden on every failure path. A socket timeout offers to
                // send the same submission again.
                ProgressDialogBase.hideProgressDialog();
                if(e instanceof SocketTimeoutException)
                {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again), Params);
                }
                else{
                    if(!MyApplication.isInternetAvailable(getApplication())){
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    }else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }

            }

            @Override
            public final void onNext(Response<Object> response) {


                ProgressDialogBase.hideProgressDialog();
                // Only HTTP 200 is parsed. Any other code falls through to the same connectivity
                // check that onError uses for non-timeout errors.
                if (response.code() == 200) {

                    // The body arrives as a generic Object, so it is turned into a Gson tree
                    // first. The same tree is then mapped to Quiz, or to ErrorRequest when the
                    // status is not success.
                    JsonObject object = gson.toJsonTree(response.body()).getAsJsonObject();
                    quiz = gson.fromJson(object, Quiz.class);


                    // The status field is dereferenced without a null check, so a 200 body must
                    // carry it. Otherwise this line throws inside onNext.
                    if (object.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                        if (checkFeedback != null && checkFeedback == true) {

                        }
                        // checkIsPassed reads the quiz field set just above, so it must run after
                        // the parse.
                        checkIsPassed();
                    } else {
                        ErrorRequest errorRequest = gson.fromJson(object, ErrorRequest.class);
                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                    }

                } else {
                    // On non-200 replies, isInternetAvailable decides the message: with no
                    // connection the user is told to check their own internet, otherwise the
                    // server is blamed.
                    ProgressDialogBase.hideProgressDialog();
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
     * Because && binds tighter than ||, the first branch runs when checkFeedback is true or when
     * is_passed is 1. In feedback mode is_passed is never read because of short-circuiting. A
     * value of 0 shows the try-again layout with both buttons. Any other is_passed value leaves
     * the views as onCreate set them. The font is loaded from assets on each call.
     */
    public void checkIsPassed(){
        Typeface fontBody = Typeface.createFromAsset(getApplication().getAssets(), "fonts/CSPraJad-bold.otf");
        if (checkFeedback != null && checkFeedback == true || quiz.getIs_passed() == 1) {
            img_result_quiz.setImageDrawable(getResources().getDrawable(R.drawable.ic_success_test));
            txt_reult_quiz_title.setTypeface(fontBody);
            txt_reult_quiz_title.setText(quiz.getDisplay_msg_title());
            txt_reult_quiz_body.setText(quiz.getDisplay_msg_body());
            btn_tryAgain.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setBackgroundResource(R.drawable.bg_button_black);
            btn_back.setTextColor(getResources().getColor(R.color.colorWhite));


        } else if (quiz.getIs_passed() == 0){
            btn_tryAgain.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.VISIBLE);
            img_result_quiz.setImageDrawable(getResources().getDrawable(R.drawable.ic_tryagain));
            txt_reult_quiz_title.setTypeface(fontBody);
            txt_reult_quiz_title.setText(quiz.getDisplay_msg_title());
            txt_reult_quiz_body.setText(quiz.getDisplay_msg_body());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // FLAG_SECURE makes the window secure, so its content is blocked from screenshots and from
        // displays that are not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        MySharedPreferences mySharedPreferences = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Jwt = mySharedPreferences.getString("jwt", "");


        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        // getBoolean returns false when the key is missing, so checkFeedback is never null here
        // even though the field is a Boolean.
        checkFeedback = getIntent().getExtras().getBoolean("checkFeedback");
        activity_id = getIntent().getExtras().getInt("activity_id");
        course_id = getIntent().getExtras().getString("course_id");
        score = getIntent().getExtras().getInt("score");
        titleQuiz = getIntent().getExtras().getString("TitleQuiz");

        img_result_quiz = (ImageView) findViewById(R.id.img_result_quiz);
        txt_reult_quiz_title = (TextView) findViewById(R.id.txt_reult_quiz_title);
        txt_reult_quiz_body = (TextView) findViewById(R.id.txt_reult_quiz_body);

        linear_feedback = (LinearLayout) findViewById(R.id.linear_feedback);
        linear_quiz = (LinearLayout) findViewById(R.id.linear_quiz);
        btn_back = (Button) findViewById(R.id.btn_backToCourse);
        btn_tryAgain = (Button) findViewById(R.id.btn_tryAgain);




        // Both lists arrive as Serializable extras and are cast unchecked. Either one may be null,
        // and the null checks below decide which submissions are sent.
        list_questions_answers = (ArrayList) getIntent().getSerializableExtra("list_questions_answers");
        list_feedbacks_answers = (ArrayList) getIntent().getSerializableExtra("list_feedbacks_answers");


        Gson gson = new Gson();
        if (list_questions_answers != null) {
            // The list of maps goes through a JSON string and back so it can be nested as a
            // JsonArray inside the request object. For example, a list holding two maps becomes a
            // two-element array of JSON objects with the same keys and integer values.
            String json = gson.toJson(list_questions_answers);


            JsonArray questions_answers = new JsonParser().parse(json).getAsJsonArray();
            quizSubmitParam = new JsonObject();

            quizSubmitParam.addProperty("jwt", Jwt);
            quizSubmitParam.addProperty("activity_id", activity_id);
            quizSubmitParam.addProperty("score", score);
            quizSubmitParam.add("list_questions_answers", questions_answers);
            quizSubmitParam.addProperty("device", "android");


            // The quiz request carries activity_id and score. The feedback request below carries
            // course_id instead. If both lists are present, both requests are started, one after
            // the other.
            FeedData(quizSubmitParam);



        }

        if (list_feedbacks_answers != null) {
            String json = gson.toJson(list_feedbacks_answers);


            JsonArray feedbacks_answers = new JsonParser().parse(json).getAsJsonArray();
            FeedbackSubmitParam = new JsonObject();

            FeedbackSubmitParam.addProperty("jwt", Jwt);
            FeedbackSubmitParam.addProperty("course_id", course_id);
            FeedbackSubmitParam.add("list_feedbacks_answers", feedbacks_answers);
            FeedbackSubmitParam.addProperty("device", "android");


            FeedData(FeedbackSubmitParam);
        }






        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseDetial();
            }
        });


        btn_tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuizTryAgain();
            }
        });


        // This runs before any network callback. The replies are posted to the main thread, which
        // is still busy in onCreate, so the layout mode is fixed before checkIsPassed can run.
        if (checkFeedback != null && checkFeedback == true) {
            linear_feedback.setVisibility(View.VISIBLE);
            linear_quiz.setVisibility(View.GONE);
            btn_tryAgain.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setBackgroundResource(R.drawable.bg_button_black);
            btn_back.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            linear_feedback.setVisibility(View.GONE);
            linear_quiz.setVisibility(View.VISIBLE);
        }


    }


    /**
     * The Handler is created on the main thread, so the Runnable runs there after 100 ms.
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing CourseDetailActivity in the
     * task. finish() then closes this result screen, and the slide animation replaces the default
     * transition.
     */
    public void openCourseDetial() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), CourseDetailActivity.class);
                intent.putExtra("id_course", course_id);
                intent.putExtra("authority","course");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, 100);

    }

    /**
     * QuizActivity is reopened with the same activity_id, course_id, title and score this screen
     * received. This screen finishes after the 100 ms delay, just like the back path.
     */
    public void openQuizTryAgain() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), QuizActivity.class);
                intent.putExtra("activity_id", activity_id);
                intent.putExtra("course_id", course_id);
                intent.putExtra("TitleQuiz", titleQuiz);
                intent.putExtra("score", score);
                // The previous answers are passed back under the key QuizActivity reads, so it can
                // submit them again. This value is null when the screen was opened for feedback.
                intent.putExtra("list_questions_answers", list_questions_answers);

                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, 100);

    }


    /**
     * Modal retry dialog; its button sends the same submission again.
     */
    public void showDialogAgain(String msg, String pos, final JsonObject Params) {
        // cancelable(false) leaves the retry button as the only way to close this dialog. Each
        // press starts a fresh FeedData call with the unchanged Params, so a repeated timeout
        // shows the dialog again.
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(R.string.app_name)
                .content(msg)
                .cancelable(false)
                .positiveText(pos)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedData(Params);
                    }
                })
                .build();
        mDialog.show();
    }

    /**
     * Builds a plain Dialog from a custom layout. The window background is made transparent so
     * only the layout's own drawing shows. The point value is turned into text with
     * Integer.toString, and the same bold font from assets is applied to every text view. The OK
     * area is a LinearLayout acting as a button, and it only dismisses the dialog.
     */
    public void showCheckPointsView(int point,String display_point_message) {

        final Dialog dialog = new Dialog(ResultActivity.this);
        dialog.setContentView(R.layout.activity_dialog);
        // getWindow() can return null, so the background is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Typeface tf = Typeface.createFromAsset(getApplication().getAssets(), getString(R.string.app_font_csprajad_bold));

        String number_point = Integer.toString(point);
        LinearLayout btnDialogOk = (LinearLayout) dialog.findViewById(R.id.btnDialogOk);
        TextView txt_nubmer_point = (TextView) dialog.findViewById(R.id.txt_nubmer_point);
        TextView msg_des = (TextView) dialog.findViewById(R.id.msg_des);
        TextView txt_point = (TextView) dialog.findViewById(R.id.txt_point);
        TextView txtCongratulations = (TextView) dialog.findViewById(R.id.txtCongratulations);

        txt_nubmer_point.setText(number_point);
        msg_des.setText(display_point_message);


        txt_nubmer_point.setTypeface(tf);
        txt_point.setTypeface(tf);
        txtCongratulations.setTypeface(tf);
        msg_des.setTypeface(tf);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
