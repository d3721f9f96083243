/*
 * Runs one multiple-choice quiz screen. It posts the activity id and stored token to the quiz
 * service, turns the returned questions into QuizQuestion objects, and steps through them one at a
 * time with Next and Previous. Each Next records the question id, the chosen option number and the
 * points earned in answers, and counts correct choices in score; Previous takes the last record
 * and its point back and checks the old choice again. After the last question a confirmation
 * dialog hands the score and answers to ResultActivity. When launched with earlier answers, the
 * screen posts them to the submit endpoint and then shows the quiz that comes back.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Quiz;
import com.telrivan.rmutrlearnnext.model.QuizQuestion;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The button handlers, FeedData and setQuestionView share questionList, questionNumber, answers
 * and score, which must move together. While a question is shown, answers holds one entry per
 * earlier question (answers.size() == questionNumber - 1). The one exception is right after a
 * cancelled submit, when it also holds the last question's entry.
 */
public class QuizActivity extends BaseActivity {

    Typeface font_bold;
    JsonObject quizParam,sendUserParam;
    /**
     * Jwt is read from preferences with an empty default, so with no stored token every request
     * carries an empty jwt.
     */
    String Jwt,authorization;
    QuizQuestion currentQuestion;
    TextView txtQuestion,qstnNo,txt_score_item,txtTitle;
    RadioButton rdA, rdB, rdC, rdD,rdE, rdF, rdG;
    Button bt_next,bt_previous;
    RadioGroup grp;
    /**
     * questionNumber is the 1-based position of the question on screen. progress follows it for
     * the bar, but after Next on the last question it runs one past the total until that answer is
     * taken back.
     */
    int questionNumber = 1,progress = 1;
    List<QuizQuestion> questionList = new ArrayList<>();
    /**
     * Filled with 0..n-1 by FeedData, so questions are shown in list order.
     */
    ArrayList<Integer> questionOrder = new ArrayList<>();
    /**
     * score counts correct choices, one per correct answer, whatever the question is worth; the
     * points per question go into each answer map instead. score_tryAgain comes from the launching
     * intent.
     */
    public int score = 0,score_tryAgain = 0;
    /**
     * wrongCount is only ever increased. count and total are recomputed from the quiz on every
     * Next and Previous press.
     */
    int wrongCount,activity_id = 0,count,total;
    ImageView btn_back;
    TextView textViewTime1;
    String course_id;
    String TitleQuiz;
    ProgressBar progressBar;
    JsonObject quizTryAgainParam;
    /**
     * One map per answered question in order, with keys question_id, answer_id (1-based option
     * number) and score (points earned, 0 when wrong).
     */
    final ArrayList<HashMap<String, Integer>> answers = new ArrayList<HashMap<String, Integer>>();
    Quiz quiz;
    /**
     * Null on a fresh start. When set, it makes FeedData and the timeout retry use the submit
     * request instead of the plain quiz request.
     */
    ArrayList<HashMap<String, Integer>> list_answers_tryAgain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // FLAG_SECURE keeps the quiz window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Jwt = MySharedPreferences.getInstance(getBaseContext(),"my_user_prefs").getString("jwt","");
        font_bold = Typeface.createFromAsset(getApplication().getAssets(),getApplication().getResources().getString(R.string.app_font_csprajad_bold));
        qstnNo=(TextView)findViewById(R.id.qstnNo);
        txt_score_item=(TextView)findViewById(R.id.txt_score_item);
        txtQuestion = (TextView) findViewById(R.id.textView1);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rdA = (RadioButton) findViewById(R.id.radio1);
        rdB = (RadioButton) findViewById(R.id.radio2);
        rdC = (RadioButton) findViewById(R.id.radio3);
        rdD = (RadioButton) findViewById(R.id.radio4);
        rdE = (RadioButton) findViewById(R.id.radio5);
        rdF = (RadioButton) findViewById(R.id.radio6);
        rdG = (RadioButton) findViewById(R.id.radio7);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_previous = (Button) findViewById(R.id.bt_previous);
        grp = (RadioGroup) findViewById(R.id.radioGroup1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar starts at step 1 for the first question; its maximum is set to the question
        // count once FeedData has parsed the quiz.
        progressBar.setProgress(1);
        txtQuestion.setTypeface(font_bold);
        // Without extras, activity_id stays 0 and course_id and TitleQuiz stay null, so the
        // request is sent for activity 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activity_id = extras.getInt("activity_id");
            course_id = extras.getString("course_id");
            TitleQuiz= extras.getString("TitleQuiz");
            score_tryAgain= extras.getInt("score");
            // Null when the extra is absent, which is what selects a fresh quiz below.
            list_answers_tryAgain = (ArrayList<HashMap<String, Integer>>) getIntent().getSerializableExtra("list_questions_answers");
        }
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        txtTitle.setText(TitleQuiz);
        txtTitle.setTypeface(font_bold);
        bt_next.setTypeface(font_bold);
        bt_previous.setTypeface(font_bold);
        quizParam = new JsonObject();
        quizParam.addProperty("activity_id",activity_id);
        quizParam.addProperty("jwt",Jwt);
        quizParam.addProperty("device","android");
        authorization="Bearer "+Jwt;
        // A retry submits the previous answers instead of fetching a fresh quiz
        if(list_answers_tryAgain!=null) {
            // The list of maps is turned into a JSON string and parsed back so it can be nested as
            // a JsonArray of objects with question_id, answer_id and score.
            String json = gson.toJson(list_answers_tryAgain);
            JsonParser parser = new JsonParser();
            JsonArray list_answers = parser.parse(json).getAsJsonArray();
            quizTryAgainParam=new JsonObject();
            quizTryAgainParam.addProperty("jwt",Jwt);
            quizTryAgainParam.addProperty("activity_id",activity_id);
            quizTryAgainParam.addProperty("score",score_tryAgain);
            quizTryAgainParam.add("list_questions_answers",list_answers);
            quizTryAgainParam.addProperty("device","android");
            FeedData(quizTryAgainParam);
        }
        else{
            FeedData(quizParam);
        }
        // Next records the checked option for the current question and then either shows the
        // following question or, on the last one, asks to confirm the submit. It relies on quiz
        // having been loaded by FeedData.
        bt_next .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is recorded and no counter moves until an option is checked.
                if(grp.getCheckedRadioButtonId() == View.NO_ID) {
                    Toast.makeText(QuizActivity.this, "Please check one of the options!", Toast.LENGTH_SHORT).show();
                } else {
                    // This must run before progress++; otherwise pressing Next again after a
                    // cancelled submit would record the last answer and its point twice.
                    takeBackCancelledAnswer();
                    progress++;
                    // A one-question quiz has no earlier question for Previous to reopen
                    if(progress>1 && quiz.getTotal_question()>1){
                        bt_previous.setVisibility(View.VISIBLE);
                    }else{
                        bt_previous.setVisibility(View.GONE);
                    }
                    progressBar.setProgress(progress);
                    RadioButton checkedButton = (RadioButton) findViewById(grp.getCheckedRadioButtonId());
                    // indexOfChild gives the checked button's position among all children of the
                    // group, and adding 1 gives the option number. This assumes the seven radio
                    // buttons are the group's only children, in A to G order, because that number
                    // is compared with the option id string.
                    int radioValue = grp.indexOfChild(checkedButton);
                    int local_answer = radioValue+1;
                    HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
                    hashMap.put("question_id",currentQuestion.getID1());
                    hashMap.put("answer_id",local_answer);
                    String answerId = String.valueOf(local_answer);
                    // Example: ANSWER_ID "3" with the third button checked gives index 2, then 3,
                    // then "3". That matches, so score gains 1 and the map stores the question's
                    // full SCORE.
                    if(currentQuestion.getANSWER_ID().equals(answerId)){
                        score=score+1;
                        hashMap.put("score",currentQuestion.getSCORE());

                    }
                    else{
                        hashMap.put("score",0);
                        wrongCount=wrongCount+1;
                    }
                    answers.add(hashMap);
                    // The check is cleared so the next question opens with no option selected.
                    grp.clearCheck();
                    bt_next.setEnabled(true);
                    total = quiz.getTotal_question();
                    // count is the questionNumber from which Next moves onto the last question, so
                    // the label switches to Submit there.
                    count = total-1;
                    // Trace with total 3: from question 1 the next question is shown and
                    // questionNumber becomes 2. From 2 (== count) the label turns to Submit and
                    // question 3 is shown. From 3 the test fails and the confirm dialog opens with
                    // three answers recorded.
                    if (questionNumber < total) {
                        if(questionNumber == count){
                            bt_next.setText("Submit");
                        }else{
                            bt_next.setText(getString(R.string.txt_next));
                        }
                        // questionNumber still holds the old 1-based number here, which is the
                        // 0-based index of the question that follows.
                        currentQuestion = questionList.get(questionOrder.get(questionNumber));
                        questionNumber++;
                        setQuestionView();
                    }  else{
                        // showResult only opens the confirm dialog. If it is cancelled, the last
                        // answer stays in answers until takeBackCancelledAnswer removes it.
                        showResult();
                    }
                }
            }
        });
        // Previous reopens the question before the current one. It is only visible from the second
        // question on.
        bt_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeBackCancelledAnswer();
                // Take back the point of the answer that Previous reopens
                takeBackPoint(questionList.get(questionNumber-2), answers.get(questionNumber-2));
                progress--;
                progressBar.setProgress(progress);
                // The reopened question is never the last one, so the label goes back to Next.
                bt_next.setText(getString(R.string.txt_next));
                total = quiz.getTotal_question();
                count = total-1;
                // Continuing the trace: questionNumber becomes 2, question 2 is shown with its old
                // choice checked, and its entry is removed, leaving one answer.
                questionNumber--;
                // Always true after the decrement, because Next never lets questionNumber exceed
                // total.
                if (questionNumber < total) {
                    if(questionNumber==1){
                        bt_previous.setVisibility(View.GONE);
                    }
                    // questionList is indexed directly here; this matches Next only because
                    // questionOrder is 0..n-1.
                    currentQuestion = questionList.get(questionNumber - 1);
                    setQuestionView();
                }
                // Restore the answer previously given to this question
                for (Map.Entry<String, Integer> entry : answers.get(questionNumber-1).entrySet()) {
                    if(entry.getKey().equals("answer_id")){
                        setCheckSelect(entry.getValue());
                    }
                }
                // Removing the entry keeps answers.size() == questionNumber - 1, so the next Next
                // appends the new choice in the right place.
                answers.remove(questionNumber-1);
            }
        });

        // Same exit confirmation as the system back key. Leaving discards all answers given so
        // far.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
                builder.setMessage("If you close all your progress would not be saved... Do you wish to exit ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent=new Intent(getApplication(),CourseDetailActivity.class);
                                intent.putExtra("id_course",course_id);
                                intent.putExtra("authority","course");
                                // With CLEAR_TOP, any activities above an existing
                                // CourseDetailActivity in the task are closed instead of a new
                                // copy being stacked on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /** After a cancelled submit the last question's answer is still recorded: takes it and its point back. */
    private void takeBackCancelledAnswer(){
        // answers.size() equals questionNumber only after Next on the last question whose confirm
        // dialog was cancelled.
        if(answers.size() == questionNumber){
            // Undoes the increment of that Next, which had pushed progress to total + 1.
            progress--;
            takeBackPoint(currentQuestion, answers.remove(questionNumber-1));
        }
    }

    /** Takes back the point that Next gave this answer, if it was the right one. */
    private void takeBackPoint(QuizQuestion question, HashMap<String, Integer> answer){
        // Both ids are compared as strings, in the same way Next decided whether to add the point.
        if(question.getANSWER_ID().equals(String.valueOf(answer.get("answer_id")))){
            // This reverses only the single point Next added; the points stored in the answer map
            // play no part in score.
            score--;
        }
    }

    /**
     * Checks the radio button for a 1-based option number. Values outside 1 to 7 leave the group
     * as it is, which after Next's clearCheck means unchecked.
     */
    private void setCheckSelect(int radioValue){
        switch (radioValue){
            case 1:
                grp.check(rdA.getId());
                break;
            case 2:
                grp.check(rdB.getId());
                break;
            case 3:
                grp.check(rdC.getId());
                break;
            case 4:
                grp.check(rdD.getId());
                break;
            case 5:
                grp.check(rdE.getId());
                break;
            case 6:
                grp.check(rdF.getId());
                break;
            case 7:
                grp.check(rdG.getId());
                break;
        }
    }
    /**
     * Draws currentQuestion labelled with questionNumber, so both must be updated before it is
     * called.
     */
    private void setQuestionView()
    {   txtQuestion.setText(Html.fromHtml(currentQuestion.getQUESTION1()));
        // All seven buttons are hidden first so a question with fewer options shows none left over
        // from the previous one.
        rdA.setVisibility(View.GONE);
        rdB.setVisibility(View.GONE);
        rdC.setVisibility(View.GONE);
        rdD.setVisibility(View.GONE);
        rdE.setVisibility(View.GONE);
        rdF.setVisibility(View.GONE);
        rdG.setVisibility(View.GONE);
        // Only the first getOPTIONS() buttons are shown; an option count above 7 has no button for
        // the extra options.
        for (int i = 1; i <= currentQuestion.getOPTIONS(); i++) {
            switch (i) {
                case 1:
                    rdA.setVisibility(View.VISIBLE);
                    // Button k shows the option whose id was "k" in FeedData, which is what makes
                    // index + 1 in Next match the option id.
                    rdA.setText(Html.fromHtml(currentQuestion.getOPTA1()));
                    break;
                case 2:
                    rdB.setVisibility(View.VISIBLE);
                    rdB.setText(Html.fromHtml(currentQuestion.getOPTB1()));
                    break;
                case 3:
                    rdC.setVisibility(View.VISIBLE);
                    rdC.setText(Html.fromHtml(currentQuestion.getOPTC1()));
                    break;
                case 4:
                    rdD.setVisibility(View.VISIBLE);
                    rdD.setText(Html.fromHtml(currentQuestion.getOPTD1()));
                    break;
                case 5:
                    rdE.setVisibility(View.VISIBLE);
                    rdE.setText(Html.fromHtml(currentQuestion.getOPTE1()));
                    break;
                case 6:
                    rdF.setVisibility(View.VISIBLE);
                    rdF.setText(Html.fromHtml(currentQuestion.getOPTF1()));
                    break;
                case 7:
                    rdG.setVisibility(View.VISIBLE);
                    rdG.setText(Html.fromHtml(currentQuestion.getOPTG1()));
                    break;
            }
        }

        // Numbers below 10 get a leading zero: question 3 of 12 reads "03/12", question 12 reads
        // "12/12".
        if(questionNumber<10){
            qstnNo .setText("0"+questionNumber+"/"+quiz.getTotal_question());
            // The points label is taken from the raw quiz by position, the same order in which
            // questionList was built.
            txt_score_item .setText("\" "+quiz.getData_result().get(questionNumber-1).getScore()+" point "+"\" ");
        }
        else{
            qstnNo .setText(questionNumber+"/"+quiz.getTotal_question());
            txt_score_item .setText("\" "+quiz.getData_result().get(questionNumber-1).getScore()+" point "+"\" ");
        }
        txt_score_item .setTypeface(txt_score_item.getTypeface(), Typeface.BOLD_ITALIC);

    }



    /**
     * Confirms the submit. Only the positive button has a callback: it passes everything recorded
     * to ResultActivity. The cancel button leaves the screen as it is.
     */
    public void openDialog(String title){
        mDialog = new MaterialDialog.Builder(activity)
                .title(title)
                .typeface(MyApplication.font(this),MyApplication.font(this))
                .theme(Theme.LIGHT)
                .positiveText("Submit")
                .negativeText(R.string.app_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        Intent intent=new Intent(QuizActivity.this, ResultActivity.class);
                        intent.putExtra("TitleQuiz", TitleQuiz);
                        intent.putExtra("activity_id", activity_id);
                        intent.putExtra("course_id", course_id);
                        // This is the count of correct answers; the points per question travel
                        // inside each answer map.
                        intent.putExtra("score", score);
                        // answers is an ArrayList of HashMaps, both Serializable, so it can go in
                        // the intent as a serializable extra.
                        intent.putExtra("list_questions_answers", answers);
                        startActivity(intent);
                        // Finishing removes the completed quiz from the back stack.
                        finish();
                    }
                })
                .build();

        mDialog.show();
    }
    /**
     * Sends requestParam and, on success, replaces the screen's quiz state with the returned
     * questions. The responses to both requests go through the same parsing.
     */
    public void FeedData(JsonObject requestParam){
        ApiInterface apiService =
                ApiClient.getClient_Elearning(this).create(ApiInterface.class);
        Observable<Response<Object>> call;
        // The endpoint is chosen by list_answers_tryAgain, not by which parameter object is passed
        // in.
        if(list_answers_tryAgain!=null) {
            call = apiService.getQuizSubmit(requestParam);
        }
        else{
            call= apiService.getQuiz(requestParam);
        }

        // The request runs on a new thread, and results come back on the main thread because the
        // callbacks update views.
        responseObservable= call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                // Only a timeout offers a retry; any other error just shows a message. The message
                // depends on whether the device is online.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getApplication()))
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                // An HTTP 200 alone is not success; the status field in the body decides.
                if (response.code() == 200) {
                    // The body is turned into a Gson tree so the status can be read before parsing
                    // the whole Quiz from the same object.
                    JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))) {
                        quiz = gson.fromJson(jsonObject, Quiz.class);
                        // Sets the bar's maximum to the question count so progress 1..n fills it.
                        progressBar.setMax(quiz.getTotal_question());
                        // First pass: each question becomes a string map holding its id, title,
                        // points, option count, correct option and the option texts keyed by slot.
                        ArrayList<HashMap<String, String>> result_question = new ArrayList<HashMap<String, String>>();
                        for(int i=0;i< quiz.getData_result().size();i++){
                            int id_Quiz = quiz.getData_result().get(i).getId_Quiz();
                            String Quiz_name = quiz.getData_result().get(i).getTitle();
                            int questionScore = quiz.getData_result().get(i).getScore();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id_quiz", Integer.toString(id_Quiz));
                            map.put("question_name", Quiz_name);
                            map.put("score",  Integer.toString(questionScore));
                            map.put("options", Integer.toString(quiz.getData_result().get(i).getOptions().size()));
                            for(int x=0;x< quiz.getData_result().get(i).getOptions().size();x++){
                                String id_Options = quiz.getData_result().get(i).getOptions().get(x).getId_Options();
                                String Option_Name = quiz.getData_result().get(i).getOptions().get(x).getOption_Name();
                                // If more than one option is marked correct, the last one in the
                                // list wins.
                                if(quiz.getData_result().get(i).getOptions().get(x).getIs_correct()==true){
                                    map.put("id_correct",id_Options);
                                    map.put("is_correct",Option_Name);
                                }
                                // Only option ids "1" to "7" are stored; they fill slots A to G,
                                // so an option with any other id keeps no text.
                                if(id_Options.equals("1")){
                                    map.put("id_option_A",id_Options);
                                    map.put("option_A",Option_Name);
                                }else if(id_Options.equals("2")){
                                    map.put("id_option_B",id_Options);
                                    map.put("option_B",Option_Name);
                                }else if(id_Options.equals("3")){
                                    map.put("id_option_C",id_Options);
                                    map.put("option_C",Option_Name);
                                }else if(id_Options.equals("4")){
                                    map.put("id_option_D",id_Options);
                                    map.put("option_D",Option_Name);
                                }else if(id_Options.equals("5")){
                                    map.put("id_option_E",id_Options);
                                    map.put("option_E",Option_Name);

                                }else if(id_Options.equals("6")){
                                    map.put("id_option_F",id_Options);
                                    map.put("option_F",Option_Name);
                                }else if(id_Options.equals("7")){
                                    map.put("id_option_G",id_Options);
                                    map.put("option_G",Option_Name);
                                }
                            }
                            result_question.add(map);
                        }
                        // Second pass: copies each map into a QuizQuestion and appends it to
                        // questionList.
                        for(int i=0;i<result_question.size();i++){
                            QuizQuestion quizQuestion= new QuizQuestion();
                            // These values were written from ints in the first pass, so parseInt
                            // reads them back unchanged.
                            int id1 = Integer.parseInt(result_question.get(i).get("id_quiz"));
                            String question1 = result_question.get(i).get("question_name");
                            String id_correct = result_question.get(i).get("id_correct");
                            String answer1 = result_question.get(i).get("is_correct");
                            int score = Integer.parseInt(result_question.get(i).get("score"));
                            int options = Integer.parseInt(result_question.get(i).get("options"));
                            String optA_ID = result_question.get(i).get("id_option_A");
                            String optB_ID = result_question.get(i).get("id_option_B");
                            String optC_ID = result_question.get(i).get("id_option_C");
                            String optD_ID = result_question.get(i).get("id_option_D");
                            String optE_ID = result_question.get(i).get("id_option_E");
                            String optF_ID = result_question.get(i).get("id_option_F");
                            String optG_ID = result_question.get(i).get("id_option_G");
                            String optA = result_question.get(i).get("option_A");
                            String optB = result_question.get(i).get("option_B");
                            String optC = result_question.get(i).get("option_C");
                            String optD = result_question.get(i).get("option_D");
                            String optE = result_question.get(i).get("option_E");
                            String optF = result_question.get(i).get("option_F");
                            String optG = result_question.get(i).get("option_G");

                            quizQuestion.setID1(id1);
                            quizQuestion.setQUESTION1(question1);
                            quizQuestion.setANSWER_ID(id_correct);
                            quizQuestion.setANSWER1(answer1);
                            quizQuestion.setSCORE(score);
                            quizQuestion.setOPTIONS(options);
                            quizQuestion.setOPTA_ID(optA_ID);
                            quizQuestion.setOPTB_ID(optB_ID);
                            quizQuestion.setOPTC_ID(optC_ID);
                            quizQuestion.setOPTD_ID(optD_ID);
                            quizQuestion.setOPTE_ID(optE_ID);
                            quizQuestion.setOPTF_ID(optF_ID);
                            quizQuestion.setOPTG_ID(optG_ID);
                            quizQuestion.setOPTA1(optA);
                            quizQuestion.setOPTB1(optB);
                            quizQuestion.setOPTC1(optC);
                            quizQuestion.setOPTD1(optD);
                            quizQuestion.setOPTE1(optE);
                            quizQuestion.setOPTF1(optF);
                            quizQuestion.setOPTG1(optG);
                            questionList.add(quizQuestion);
                        }

                        // questionOrder gets one entry per question reported by total_question.
                        for(int i=0;i<quiz.getTotal_question();i++)
                        {
                            questionOrder.add(i);
                        }
                        // Starts on the first question and draws it.
                        currentQuestion = questionList.get(questionOrder.get(0));
                        setQuestionView();
                    }else {
                        // A non-success status is read as an ErrorRequest, and its message is
                        // shown.
                        ErrorRequest errorRequest = gson.fromJson(jsonObject,ErrorRequest.class);
                        showDialog(errorRequest.getMsg(),getString(R.string.app_ok));
                    }

                }else{
                    // For a non-200 response the message depends on whether the device is online.
                    ProgressDialogBase.hideProgressDialog();
                    if (!MyApplication.isInternetAvailable(getApplication()))
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    else
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));


                }
            }
        });


    }

    /**
     * Non-cancelable timeout dialog: its only button sends the same request again.
     */
    public void showDialogAgain(String msg, String pos){
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity),MyApplication.font(activity))
                .title(R.string.app_name)
                .content(msg)
                .cancelable(false)
                .positiveText(pos)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // addProperty replaces members with the same name, so these lines leave
                        // quizParam with the same contents it had before.
                        quizParam.addProperty("activity_id",activity_id);
                        quizParam.addProperty("jwt",Jwt);
                        quizParam.addProperty("device","android");
                        // A timed-out try-again submission is sent again with its answers
                        FeedData(list_answers_tryAgain!=null ? quizTryAgainParam : quizParam);
                    }
                })
                .build();
        mDialog.show();
    }
    /**
     * Opens the confirm dialog; nothing is sent until its Submit button is pressed.
     */
    public void showResult(){
        String title = "Confirm submitting answers?";
        openDialog(title);
    }
    /**
     * Countdown whose onTick builds an mm:ss string and whose onFinish opens the submit
     * confirmation.
     */
    public class CounterClass extends CountDownTimer {


        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {


            // Minutes within the hour and seconds within the minute: 125000 ms gives 2 and 5,
            // formatted as "02:05".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)), TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
        }

        @Override
        public void onFinish() {
            // When the time runs out, the same confirm dialog opens as after the last question.
            showResult();

        }
    }

    @Override
    public void onBackPressed(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("If you close all your progress would not be saved... Do you wish to exit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent=new Intent(getApplication(),CourseDetailActivity.class);
                        intent.putExtra("id_course",course_id);
                        intent.putExtra("authority","course");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
