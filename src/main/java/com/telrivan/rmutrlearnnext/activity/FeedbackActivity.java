/*
 * Loads a course's feedback questionnaire from the e-learning API, shows it as a list of
 * multiple-choice questions, records the options the user picks and hands those answers to
 * ResultActivity. onCreate reads the JWT and course id, wires up the views and then calls
 * FeedData. FeedData's observer turns the response into QuestionModel rows for FeedbackAdapter.
 * The adapter reports each choice back through onOptionSelected, which updates the shared
 * questionModels and answers lists and enables Send once every question has a choice. Send asks
 * for confirmation and then starts ResultActivity; a request timeout offers a retry through
 * showDialogAgain.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.FeedbackAdapter;
import com.telrivan.rmutrlearnnext.click.OnOptionSelected;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Feedback;
import com.telrivan.rmutrlearnnext.model.QuestionFeedback;
import com.telrivan.rmutrlearnnext.model.QuestionModel;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity implements OnOptionSelected {
    TextView txtTitleFeedback;
    Button btn_send;
    ImageView btn_back;
    private RecyclerView mRecyclerView;
    private MaterialDialog dialog;
    private FeedbackAdapter feedbackAdapter;
    /**
     * One model per question, in the order the server returned them. onOptionSelected uses its
     * questionNumber argument as an index into this list, and each model also holds that
     * question's selection state.
     */
    private List<QuestionModel> questionModels;
    /**
     * Each entry maps "feedback_id" to a question's id and "answer_id" to the chosen answer
     * position. It is an ArrayList of HashMaps, which are Serializable, so the whole list can be
     * put into an Intent extra.
     */
    final ArrayList<HashMap<String, Integer>> answers = new ArrayList<>();
    Feedback feedback;
    /**
     * Request body for getFeedbackStart, holding course_id and jwt. It is kept as a field so the
     * retry in showDialogAgain can send it again.
     */
    JsonObject feedbackParam;
    String course_id;
    String Jwt;
    String authorization;
    Typeface font_bold;
    private static final String TAG = "FeedbackAdapter";

    public FeedbackActivity() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        // The JWT comes from the "my_user_prefs" store and is sent inside the request body built
        // below.
        Jwt = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs").getString("jwt", "");
        font_bold = Typeface.createFromAsset(getApplication().getAssets(), getApplication().getResources().getString(R.string.app_font_csprajad_bold));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // course_id stays null when the activity is started without extras.
            course_id = extras.getString("course_id");
        }

        feedbackParam = new JsonObject();
        feedbackParam.addProperty("course_id", course_id);
        feedbackParam.addProperty("jwt", Jwt);

        authorization = "Bearer " + Jwt;

        txtTitleFeedback = findViewById(R.id.txtTitleFeedback);
        txtTitleFeedback.setTypeface(font_bold);
        btn_send = findViewById(R.id.btn_send);
        btn_back = findViewById(R.id.btn_back);
        mRecyclerView = findViewById(R.id.recycler_view_feedback);
        mRecyclerView.setHasFixedSize(true);
        // Starts empty and is filled only by a successful FeedData response, before the adapter is
        // created.
        questionModels = new ArrayList<>();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Send stays disabled and greyed until onOptionSelected sees every question answered.
        btn_send.setEnabled(false);
        btn_send.setBackgroundColor(getResources().getColor(R.color.colorGreyLight));
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirmation dialog; only its positive button has a callback, so the answers
                // move on only after an explicit OK.
                MaterialDialog.Builder dialog_builder = new MaterialDialog.Builder(
                        FeedbackActivity.this).title("Confirm submitting feedback?").typeface(MyApplication.font(FeedbackActivity.this),
                        MyApplication.font(FeedbackActivity.this)).theme(Theme.LIGHT).content("You can only give feedback once per course.").positiveText(R.string.app_ok).negativeText(
                        R.string.app_cancel).onPositive(
                        new MaterialDialog.SingleButtonCallback() {

                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // No request is sent from this class; the collected answers travel
                                // to ResultActivity as an extra, with checkFeedback set to true.
                                // This screen then finishes so Back does not return to the
                                // answered form.
                                Intent intent = new Intent(FeedbackActivity.this, ResultActivity.class);
                                intent.putExtra("course_id", course_id);
                                intent.putExtra("list_feedbacks_answers", answers);
                                intent.putExtra("checkFeedback", true);
                                startActivity(intent);
                                finish();


                            }
                        });
                dialog = dialog_builder.build();
                dialog.show();

            }
        });


        // Called last, after every view field is assigned, because the response callbacks use
        // mRecyclerView and set the adapter.
        FeedData(feedbackParam);
    }


    /**
     * Requests the questionnaire for the given body. On success it builds questionModels and
     * attaches a new FeedbackAdapter; on failure it hides the progress dialog and shows a message
     * that depends on the cause.
     */
    public void FeedData(JsonObject feedback_param) {
        ApiInterface api_interface = ApiClient.getClient_Elearning(this).create(
                ApiInterface.class);
        // The request runs on a new background thread, and results are delivered on the main
        // thread so the observer can touch views and show dialogs.
        responseObservable = api_interface.getFeedbackStart(feedback_param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                ProgressDialogBase.hideProgressDialog();
                // Only a socket timeout gets the retry dialog. Any other error is reported as
                // either no connection or a server problem, depending on whether the network is
                // available now.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> objectResponse) {

                ProgressDialogBase.hideProgressDialog();

                // Only HTTP 200 bodies are parsed. The body is turned into a JSON tree so its
                // status field can be compared with the success string resource before it is
                // mapped to Feedback.
                if (objectResponse.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(objectResponse.body()).getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        feedback = gson.fromJson(jsonObject, Feedback.class);

                        // Intermediate list with one string map per question, holding its id,
                        // title and the option ids and names keyed by option number.
                        ArrayList<HashMap<String, String>> questionMaps = new ArrayList<HashMap<String, String>>();

                        for (int i = 0; i < feedback.getData_result().size(); i++) {
                            int id_Feedback = feedback.getData_result().get(i).getId_Feedback();
                            String name_Feedback = feedback.getData_result().get(i).getTitle();
                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("feedback_id", Integer.toString(id_Feedback));
                            map.put("question_name", name_Feedback);

                            for (int j = 0; j < feedback.getData_result().get(i).getOptions().size(); j++) {

                                String id_Options = feedback.getData_result().get(i).getOptions().get(j).getId_Options();
                                String option_Name = feedback.getData_result().get(i).getOptions().get(j).getOption_Name();

                                // The option id string picks the keys. For example, id "3" with
                                // name "Agree" stores id_option_3 = "3" and option_3 = "Agree".
                                // Ids that match none of these branches are dropped.
                                if (id_Options.equals("1")) {
                                    map.put("id_option_1", id_Options);
                                    map.put("option_1", option_Name);
                                } else if (id_Options.equals("2")) {
                                    map.put("id_option_2", id_Options);
                                    map.put("option_2", option_Name);
                                } else if (id_Options.equals("3")) {
                                    map.put("id_option_3", id_Options);
                                    map.put("option_3", option_Name);
                                } else if (id_Options.equals("4")) {
                                    map.put("id_option_4", id_Options);
                                    map.put("option_4", option_Name);
                                } else if (id_Options.equals("5")) {
                                    map.put("id_option_5", id_Options);
                                    map.put("option_5", option_Name);
                                } else if (id_Options.equals("6")) {
                                    map.put("id_option_F", id_Options);
                                    map.put("option_F", option_Name);
                                } else if (id_Options.equals("7")) {
                                    map.put("id_option_G", id_Options);
                                    map.put("option_G", option_Name);
                                }
                            }
                            questionMaps.add(map);
                        }

                        // Second pass that turns each string map into a QuestionModel, keeping the
                        // same order.
                        for (int m = 0; m < questionMaps.size(); m++) {
                            QuestionFeedback question = new QuestionFeedback();

                            // The id was stored with Integer.toString above, so parsing it back
                            // gives the original int.
                            int feedback_id = Integer.parseInt((questionMaps.get(m).get("feedback_id")));
                            String questionName = questionMaps.get(m).get("question_name");

                            // Map.get returns null for any option number the question did not
                            // have, so those option ids and texts are left null on the model.
                            String op1_id = questionMaps.get(m).get("id_option_1");
                            String op2_id = questionMaps.get(m).get("id_option_2");
                            String op3_id = questionMaps.get(m).get("id_option_3");
                            String op4_id = questionMaps.get(m).get("id_option_4");
                            String op5_id = questionMaps.get(m).get("id_option_5");

                            String op1 = questionMaps.get(m).get("option_1");
                            String op2 = questionMaps.get(m).get("option_2");
                            String op3 = questionMaps.get(m).get("option_3");
                            String op4 = questionMaps.get(m).get("option_4");
                            String op5 = questionMaps.get(m).get("option_5");

                            QuestionModel questionModel = new QuestionModel();
                            questionModel.setId(feedback_id);
                            // Questions are numbered from 1 in their display text. For example, m
                            // = 0 with title "Clarity" becomes "1. Clarity".
                            questionModel.setQuestion((m + 1) + ". " + questionName);
                            questionModel.setOp1ID(op1_id);
                            questionModel.setOp2ID(op2_id);
                            questionModel.setOp3ID(op3_id);
                            questionModel.setOp4ID(op4_id);
                            questionModel.setOp5ID(op5_id);
                            questionModel.setOp1Txt(op1);
                            questionModel.setOp2Txt(op2);
                            questionModel.setOp3Txt(op3);
                            questionModel.setOp4Txt(op4);
                            questionModel.setOp5Txt(op5);

                            questionModels.add(questionModel);


                        }

                        // The adapter exists only after a successful load. It reports choices back
                        // to this activity, which is why onOptionSelected can rely on
                        // feedbackAdapter being set.
                        feedbackAdapter = new FeedbackAdapter(activity);
                        feedbackAdapter.setOnOptionSelected(FeedbackActivity.this);
                        LinearLayoutManager llm = new LinearLayoutManager(FeedbackActivity.this);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        feedbackAdapter.setQuestionModels(questionModels);
                        mRecyclerView.setLayoutManager(llm);
                        mRecyclerView.setAdapter(feedbackAdapter);

                    } else {
                        // A 200 response whose status is not success is read as ErrorRequest, and
                        // its msg is shown to the user.
                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                        showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                    }
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    // A non-200 response is classified the same way as a non-timeout error: no
                    // connection if the network is unavailable, otherwise a server problem.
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
     * Callback from FeedbackAdapter. questionNumber is an index into questionModels, and
     * answerPosition is the chosen option's position, which is stored as answer_id rather than the
     * option's id string.
     */
    @Override
    public void onOptionSelected(int questionNumber, int answerPosition) {

        HashMap<String, Integer> answer = new HashMap<String, Integer>();

        questionModels.get(questionNumber).setSeleectedAnswerPosition(answerPosition);
        // Only the flag for the chosen position is set here; a position outside 1 to 5 records the
        // selected position without setting any flag.
        switch (answerPosition) {
            case 1:
                questionModels.get(questionNumber).setOp1Sel(true);
                break;
            case 2:
                questionModels.get(questionNumber).setOp2Sel(true);
                break;
            case 3:
                questionModels.get(questionNumber).setOp3Sel(true);
                break;
            case 4:
                questionModels.get(questionNumber).setOp4Sel(true);
                break;
            case 5:
                questionModels.get(questionNumber).setOp5Sel(true);
                break;
        }

        // The first answer of the session is simply appended.
        if (answers.isEmpty()) {
            answer.put("feedback_id", questionModels.get(questionNumber).id);
            answer.put("answer_id", answerPosition);
            answers.add(answer);
        } else {
            answer.put("feedback_id", questionModels.get(questionNumber).id);
            answer.put("answer_id", answerPosition);

            // Replace any earlier answer to the same question with the new one
            for (int k = 0; k < answers.size(); k++) {
                int feedback_id = answers.get(k).get("feedback_id");

                if (questionModels.get(questionNumber).id == feedback_id) {
                    Log.e(TAG, "MyArrList_answer_feedback_id: " + questionModels.get(questionNumber).id);
                    HashMap<String, Integer> oldAnswer = new HashMap<String, Integer>();

                    oldAnswer.put("feedback_id", feedback_id);
                    oldAnswer.put("answer_id", answers.get(k).get("answer_id"));
                    for (Map.Entry<String, Integer> entry : answers.get(k).entrySet()) {
                        if (entry.getKey().equals("feedback_id")) {
                            answers.removeAll(Collections.singleton(oldAnswer));
                            answers.add(answer);

                        }
                    }
                } else {
                    answers.add(answer);
                }
            }
        }

        // Pushes the updated models back to the adapter and redraws every row so the new selection
        // shows.
        feedbackAdapter.setQuestionModels(questionModels);
        feedbackAdapter.notifyDataSetChanged();

        // Send is enabled only when every question, up to the last, has a nonzero answer position.
        for (int l = 0; l < questionModels.size(); l++) {
            // Worked example with three questions: if the selections are [2, 0, 4], the loop
            // breaks at index 1 and Send stays disabled. Only when it reaches index 2 with every
            // position nonzero is Send enabled. Nothing in this method disables it again.
            if (questionModels.get(l).getSeleectedAnswerPosition() != 0) {
                if (questionModels.size() == l + 1) {
                    btn_send.setEnabled(true);
                    btn_send.setBackgroundColor(getResources().getColor(R.color.bg_enroll));

                }
            } else {
                break;
            }

        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside or pressing Back. Its single
     * button reruns FeedData with the stored request body.
     */
    public void showDialogAgain(String message, String text) {
        dialog = new MaterialDialog.Builder(activity).typeface(
                MyApplication.font(activity),
                MyApplication.font(activity))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(text)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Re-adding the same keys overwrites the existing values in feedbackParam.
                        feedbackParam.addProperty("course_id", course_id);
                        feedbackParam.addProperty("jwt", Jwt);
                        FeedData(feedbackParam);

                    }
                }).build();
        dialog.show();
    }

}
