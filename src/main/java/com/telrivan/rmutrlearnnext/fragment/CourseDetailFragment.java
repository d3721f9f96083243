/*
 * Shows one course's detail screen and the actions at its end. When the check argument equals the
 * lesson-tab string, onCreateView requests the chapter list and the course detail together, pairs
 * the two replies, and fills the RecyclerView adapter with a header, a chapter count, the chapter
 * rows and a bottom-button item. At 100% progress, course flags decide whether the feedback and
 * certificate buttons show. The certificate button fetches a link and opens it in a Custom Tab,
 * and returning from that tab may show a points dialog. The jwt read in onCreate serves as the
 * bearer header and as a body field, so onCreate must run before onCreateView.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.FeedbackActivity;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.adapter.CourseDetailAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.Certificate;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.CourseDetail;
import com.telrivan.rmutrlearnnext.json.CourseDetailAndChapter;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.telrivan.rmutrlearnnext.utility.ElibraryConverter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A fragment that loads its data in onCreateView and keeps the bottom buttons outside the list,
 * driven by callButtonBottom.
 */
public class CourseDetailFragment extends Fragment{
    private RecyclerView recyclerView;
    private CourseDetailAdapter courseDetailAdapter;
    private LinearLayout layout_bt_final;
    /**
     * The two requests that FeedCoursedetail rebuilds on every load and then zips, so neither
     * reply is handled on its own.
     */
    private Observable<Response<Object>> responseCouseDetail;
    private Observable<Response<Object>> responseChapter;

    private  Button btnCertificate;
    private  Button btnFeedback;
    /**
     * The certificate request, replaced on each FeedCertificate call.
     */
    public Observable<Response<Object>> responseObservable;
    public Gson gson;
    /**
     * Jwt comes from the "jwt" preference in onCreate, or is empty if unset. It is sent in request
     * bodies and, behind "Bearer ", as the header.
     */
    String Token, Jwt;
    /**
     * mCheck picks whether this instance loads data. mId_course is sent as the course id and
     * handed to feedback and certificate actions.
     */
    String mJson, mCheck, mId_course;
    /**
     * The course-detail request body. It is built in onCreateView and reused by the retry dialog.
     */
    JsonObject detailParam;
    /**
     * The header value built from Jwt in onCreateView and reused unchanged on retry.
     */
    String authorization, authorization_verify;
    /**
     * Each FeedCertificate and FeedCoursedetail call overwrites this field, so onDestroy only
     * cancels the most recent request.
     */
    private Subscription subscription;
    String display_point_message = "";
    /**
     * The points count and message that onActivityResult passes to showCheckPointsView. The dialog
     * only shows while Point is nonzero.
     */
    int Point = 0;
    /**
     * The request code for the certificate Custom Tab, matched again in onActivityResult.
     */
    private final int CHROME_CUSTOM_TAB_REQUEST_CODE = 100;
    MySharedPreferences prefs;


    /**
     * Looks up the list view. It must run before setupView, which uses recyclerView.
     */
    private void bindView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

    }

    /**
     * Each string is wrapped with Parcels so it can be stored as a Parcelable argument. onCreate
     * unwraps it, and the arguments Bundle lets the values survive fragment recreation.
     */
    public static CourseDetailFragment newInstance(String check , String id_course) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("check", Parcels.wrap(check));
        args.putParcelable("id_course", Parcels.wrap(id_course));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Attaches the adapter created in onCreateView. Results come back on the main thread only
     * after onCreateView returns, so the adapter is attached before any data reaches it.
     */
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseDetailAdapter);
    }

    /**
     * Sends a body holding jwt and course_id, without an authorization header. On a success status
     * with a usable link it opens the certificate in a Custom Tab; otherwise it shows a message
     * dialog.
     */
    public void FeedCertificate(JsonObject mJson)
    {
        ApiInterface ai = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        responseObservable = ai.getCertificate(mJson)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                ProgressDialogBase.hideProgressDialog();
                // Unlike FeedCoursedetail, a timeout here offers no retry.
                if (e instanceof SocketTimeoutException) {
                    // error de timeout: no se muestra ningun dialogo
                } else if (MyApplication.isInternetAvailable(getActivity()) == false) {
                    // no hay internet
                    showDialog(getActivity().getString(R.string.app_internet_your), getActivity().getString(R.string.app_ok));

                } else {
                    //error en el servidor o algun otro error mas general
                    showDialog(getActivity().getString(R.string.app_internet_server), getActivity().getString(R.string.app_ok));

                }
            }

            @Override
            public void onNext(Response<Object> response) {
                ProgressDialogBase.hideProgressDialog();
                // The body arrives typed as Object, so it is turned back into a JSON tree before
                // its status field is compared with the success string.
                if (response.code() == 200) {
                    JsonElement mJson = gson.toJsonTree(response.body());
                    JsonObject mJsonObj = mJson.getAsJsonObject();

                    if (mJsonObj.get(getActivity().getString(R.string.check_status)).getAsString().equals(getActivity().getString(R.string.check_success))) {

                        Certificate mCertificate = gson.fromJson(mJsonObj, Certificate.class);
                        String links = mCertificate.getData_result();
                        // The literal text "null" counts as a missing link, just like null or
                        // empty, and then nothing opens.
                        if (links != null && !links.isEmpty()&&!links.equals("null")) {

                            // The certificate link is appended as is to a document-viewer prefix,
                            // so the tab shows it through that viewer.
                            String mLinks = "https://docs.google.com/viewer?url=" + links;
                            // The builder reuses the shared session held in MyApplication.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(MyApplication.customTabsSession);
                            builder.setShowTitle(false);
                            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.intent.setData(Uri.parse(mLinks));
                            // It is started for a result so that closing the tab reaches
                            // onActivityResult with request code 100.
                            startActivityForResult(customTabsIntent.intent, CHROME_CUSTOM_TAB_REQUEST_CODE);


                        }

                    } else {

                        // When the status is not success, the same body is read as an ErrorRequest
                        // and its msg becomes the dialog text.
                        ErrorRequest mError = gson.fromJson(mJsonObj, ErrorRequest.class);
                        String mMsg = mError.getMsg();


                        showDialog(mMsg, getActivity().getString(R.string.app_ok));
                    }


                } else {
                    // For a non-200 HTTP code the message depends only on connectivity: a
                    // no-internet text when offline, a server-error text otherwise.
                    ProgressDialogBase.hideProgressDialog();
                    if (MyApplication.isInternetAvailable(getActivity()) == false) {
                        // no hay internet
                        showDialog(getActivity().getString(R.string.app_internet_your), getActivity().getString(R.string.app_ok));
                    } else {
                        //error en el servidor o algun otro error mas general
                        showDialog(getActivity().getString(R.string.app_internet_server), getActivity().getString(R.string.app_ok));
                    }
                }
            }
        });
    }


    /**
     * Shows the progress dialog, then sends both requests with the same header and body.
     * Observable.zip emits only once each request has produced a reply. If either fails, onError
     * runs instead of onNext and the progress dialog is hidden there.
     */
    public void FeedCoursedetail( String authorization , JsonObject mJson) {

        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface ai = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        responseChapter = ai.getChapter(authorization,mJson)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseCouseDetail = ai.getCourseDetail(authorization,mJson)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


        // The argument order matters: the chapter reply comes first and the course-detail reply
        // second, matching the CourseDetailAndChapter constructor.
        subscription = Observable.zip(responseChapter, responseCouseDetail, new Func2<Response<Object>, Response<Object>, CourseDetailAndChapter>() {

            @Override
            public CourseDetailAndChapter call(Response<Object> responseChapterAPI, Response<Object> responseCourseDetailAPI) {
                return new CourseDetailAndChapter(responseChapterAPI, responseCourseDetailAPI);
            }
        })

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseDetailAndChapter>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        ProgressDialogBase.hideProgressDialog();
                        // A timeout opens a dialog that cannot be dismissed, whose button re-runs
                        // this load through showDialogAgain.
                        if (e instanceof SocketTimeoutException) {
                            // error de timeout
                            showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                        } else if (MyApplication.isInternetAvailable(getActivity()) == false) {
                            // no hay internet
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));

                        } else {
                            //error en el servidor o algun otro error mas general
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));

                        }

                    }

                    @Override
                    public void onNext(CourseDetailAndChapter results) {

                        ProgressDialogBase.hideProgressDialog();
                        // Both HTTP codes must be 200. If one is not, no list update happens and
                        // only a connectivity-based message shows.
                        if (results.responseChapter.code() == 200 && results.responseCouseDetail.code() == 200) {

                            JsonElement mChapter = gson.toJsonTree(results.responseChapter.body());
                            JsonObject mJsonObjChapter = mChapter.getAsJsonObject();

                            JsonElement mCourseDetail = gson.toJsonTree(results.responseCouseDetail.body());
                            JsonObject mJsonObjCourseDetail = mCourseDetail.getAsJsonObject();

                            List<BaseElibraryItem> featuredCourse = new ArrayList<>();


                            // mSize stays 0 and chapter stays null unless the chapter status is
                            // success.
                            int mSize = 0;
                            Chapter chapter = null;
                            CourseDetail courseDetail =null;

                            // A chapter reply with a non-success status leaves chapter null, which
                            // later blocks every list item.
                            if (mJsonObjChapter.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                chapter = gson.fromJson(mJsonObjChapter, Chapter.class);
                                mSize = chapter.getData_result().size();

                            }


                            // For example, chapters succeed but the detail status fails: nothing
                            // is added, and the adapter still gets an empty list at the end.
                            if (mJsonObjCourseDetail.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                                courseDetail = gson.fromJson(mJsonObjCourseDetail, CourseDetail.class);

                                String teacherName = "";

                                // Items are added only when the chapters came back and the course
                                // has at least one main teacher. Otherwise the adapter receives an
                                // empty list.
                                if (chapter != null && !courseDetail.getData_result().getMainTeacher().isEmpty()) {
                                    // Each pass overwrites teacherName, so only the last teacher's
                                    // "first last" name reaches the header. For example, with
                                    // teachers A B and C D, the header shows "C D".
                                    for (int i = 0; i < courseDetail.getData_result().getMainTeacher().size(); i++) {

                                        teacherName = courseDetail.getData_result().getMainTeacher().get(i).getFirst_name() + " " +
                                                courseDetail.getData_result().getMainTeacher().get(i).getLast_name();

                                    }

                                    for (int i = 0; i < courseDetail.getData_result().getMainTeacher().size(); i++) {

                                        teacherName = courseDetail.getData_result().getMainTeacher().get(i).getFirst_name() + " " +
                                                courseDetail.getData_result().getMainTeacher().get(i).getLast_name();

                                    }


                                    // The header item combines the course name, the teacher name
                                    // chosen above, the description, the cover URL and the chapter
                                    // progress.
                                    featuredCourse.add(ElibraryConverter.createCourseDetailItem(
                                            courseDetail.getData_result().getName(),
                                            teacherName,
                                            courseDetail.getData_result().getDescription(),
                                            courseDetail.getData_result().getCover_image_url(),
                                            chapter.getProgress(),
                                            chapter,
                                            courseDetail
                                    ));

                                    // Number Chapter
                                    featuredCourse.add(ElibraryConverter.createChapterNumber(mSize));
                                    // The final list order is header, chapter count, one group per
                                    // chapter from the converter, then the bottom button.
                                    featuredCourse.addAll(ElibraryConverter.createChapterMain(chapter, courseDetail));

                                    //ปุ่มข้างล่าง เเบบประเมิน
                                    featuredCourse.add(ElibraryConverter.createBottomButton(chapter, mId_course, courseDetail));
                                    // The bottom buttons in the fragment layout are refreshed from
                                    // the same chapter and detail objects that built the list.
                                    callButtonBottom(chapter,courseDetail);
                                }

                            }



                            // The adapter always gets the new list, even an empty one, and then
                            // redraws in full.
                            courseDetailAdapter.setItemList(featuredCourse);
                            courseDetailAdapter.notifyDataSetChanged();


                        } else {
                            ProgressDialogBase.hideProgressDialog();
                            if (MyApplication.isInternetAvailable(getActivity()) == false) {
                                // no hay internet
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                //error en el servidor o algun otro error mas general
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }

                        }
                    }

                });

    }

    /**
     * The button layout shows only when progress is exactly 100. Feedback is clickable when
     * has_feedback is 1 and has_submitted_feedback is 0. The certificate is clickable when
     * has_certificate is 1 and either no feedback is required or it was submitted. For example,
     * with progress 100, has_feedback 1, submitted 0 and has_certificate 1, feedback is clickable
     * while the certificate shows dimmed and disabled.
     */
    public void callButtonBottom(Chapter chapter,CourseDetail courseDetail) {

        // The check is for exactly 100, so a progress of 99 hides the whole layout.
        if (chapter.getProgress() == 100) {

            layout_bt_final.setVisibility(View.VISIBLE);

            if(courseDetail.getData_result().getHas_feedback() == 1){

                btnFeedback.setVisibility(View.VISIBLE);

                if(courseDetail.getData_result().getHas_submitted_feedback() == 0){

                    btnFeedback.setVisibility(View.VISIBLE);

                    // A click passes the course id and the feedback title string to openFeedback.
                    btnFeedback.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            openFeedback(mId_course,getString(R.string.txt_feedback));

                        }
                    });
                } else{
                    btnFeedback.setVisibility(View.GONE);

                }
            }else{
                btnFeedback.setVisibility(View.GONE);
            }


            if(courseDetail.getData_result().getHas_certificate() == 1){

                btnCertificate.setVisibility(View.VISIBLE);

                if(courseDetail.getData_result().getHas_feedback() == 1){
                    //ซ่อนปุ่ม ให้กดไม่ได้ เมื่อ แบบประเมิน ยังไม่ได้ทำ

                    if(courseDetail.getData_result().getHas_submitted_feedback() != 1){
                        // The button stays visible but disabled at half opacity, and no click
                        // listener is attached in this branch.
                        btnCertificate.setEnabled(false);
                        btnCertificate.setAlpha(0.5f);

                    } else{
                        btnCertificate.setVisibility(View.VISIBLE);
                        btnCertificate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCertificate(mId_course);
                            }
                        });

                    }




                }else
                {

                    // With no feedback required, the certificate opens directly on click.
                    btnCertificate.setVisibility(View.VISIBLE);

                    btnCertificate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCertificate(mId_course);
                        }
                    });


                }

            }else{

                btnCertificate.setVisibility(View.GONE);
            }

        } else {
            // Below 100% progress, both buttons are hidden together with their layout.
            layout_bt_final.setVisibility(View.GONE);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the certificate tab's request code is handled; any other code is ignored.
        switch (requestCode) {

            case CHROME_CUSTOM_TAB_REQUEST_CODE:

                // Point is an int compared with 0.0f, so the test is simply whether it is nonzero.
                if (Point != 0.0f) {
                    showCheckPointsView(Point, display_point_message);
                }

                break;




            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every creation stores "en" under "language", replacing any earlier value. Token and jwt
        // fall back to empty strings when unset.
        super.onCreate(savedInstanceState);

        gson = new Gson();
        prefs = MySharedPreferences.getInstance(getActivity(), "my_user_prefs");
        prefs.putString("language", "en");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");




        // These unwraps expect the arguments set by newInstance; a fragment created without them
        // has no arguments Bundle to read.
        mCheck = (String) Parcels.unwrap(getArguments().getParcelable("check"));
        mId_course = (String) Parcels.unwrap(getArguments().getParcelable("id_course"));





    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The two buttons and their layout live in the fragment layout, outside the RecyclerView.
        final View rootView = inflater.inflate(R.layout.fragment_course_detail, container, false);


        layout_bt_final = (LinearLayout) rootView.findViewById(R.id.layout_bt_final);
        btnCertificate = (Button) rootView.findViewById(R.id.btnCertificate);
        btnFeedback = (Button) rootView.findViewById(R.id.btnFeedback);

        // The body carries the course id and jwt; FeedCoursedetail sends the same body to both
        // endpoints.
        detailParam = new JsonObject();
        List<BaseElibraryItem> courseList = new ArrayList<>();
        courseDetailAdapter = new CourseDetailAdapter(getActivity(), mCheck);

        //CourseDetail
        detailParam.addProperty("id", mId_course);
        detailParam.addProperty("jwt", Jwt);

        authorization = "Bearer " + Jwt;

        // Only the lesson tab loads data. For any other check value the list stays empty and the
        // bottom layout keeps its layout-file visibility.
        if (mCheck.equals(getString(R.string.tab_lesson))) {
            FeedCoursedetail( authorization , detailParam);
        }


        // This runs after the request starts, but replies are delivered through the main thread,
        // which is busy until this method returns.
        bindView(rootView);
        setupView();

        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // The null check covers fragments whose views never started a request.
        if(subscription != null){
            subscription.unsubscribe();
        }
    }


    /**
     * Builds the certificate body from Jwt and the given course id, then hands it to
     * FeedCertificate.
     */
    public void openCertificate(String id) {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("jwt", Jwt);
        mJson.addProperty("course_id", id);
        FeedCertificate(mJson);
    }


    /**
     * Starts FeedbackActivity 100 ms later through a Handler on the calling thread's looper,
     * passing the course id and title as extras.
     */
    public void openFeedback(String mCode, String Title){

        final String course_id = mCode;
        final String TitleQuiz =   Title;
        Handler handler = new Handler();

        Runnable run = new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(getActivity() , FeedbackActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("TitleQuiz", TitleQuiz);

                startActivity(intent);
                // The slide animations replace the default transition for this launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);



            }
        };
        handler.postDelayed(run, 100);

    }



    /**
     * Shows the points dialog with a transparent window background, so only the drawn layout
     * shows. The asset font is applied to the points number, label, heading and message.
     */
    public void showCheckPointsView(int point, String message)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.activity_dialog);


        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The font path comes from a string resource, and the font is loaded from assets on every
        // call.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),getString( R.string.app_font_csprajad_bold));


        String str_point = Integer.toString(point);


        LinearLayout buttonOk = (LinearLayout) dialog.findViewById(R.id.btnDialogOk);

        TextView numberPoints = dialog.findViewById(R.id.txt_nubmer_point);

        TextView msg_des = dialog.findViewById(R.id.msg_des);

        TextView txt_point = (TextView) dialog.findViewById(R.id.txt_point);

        TextView txtCongratulations = (TextView) dialog.findViewById(R.id.txtCongratulations);


        // The points number is shown as plain decimal text, for example 25 becomes "25".
        numberPoints.setText(str_point);
        msg_des.setText(message);

        numberPoints.setTypeface(font);
        txt_point.setTypeface(font);
        txtCongratulations.setTypeface(font);
        msg_des.setTypeface(font);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * The dialog is stored in ProgressDialogBase.mDialog, replacing whatever dialog reference that
     * shared field held.
     */
    public void showDialog(String mTitle, String mPositiveText) {


        ProgressDialogBase.mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .title(R.string.app_name)
                .content(mTitle)
                .positiveText(mPositiveText)
                .theme(Theme.LIGHT)
                .build();
        ProgressDialogBase.mDialog.show();
    }


    /**
     * Unlike showDialog, this dialog cannot be cancelled, so the user leaves it only through the
     * button, which reloads the data.
     */
    public void showDialogAgain(String mTitle, String mPositiveText) {


        ProgressDialogBase.mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .title(R.string.app_name)
                .content(mTitle)
                .cancelable(false)
                .positiveText(mPositiveText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        //CourseDetail
                        detailParam.addProperty("id", mId_course);
                        detailParam.addProperty("jwt", Jwt);

                        // The retry applies the same lesson-tab check as onCreateView, so other
                        // tabs never reload.
                        if (mCheck.equals(getString(R.string.tab_lesson))) {
                            FeedCoursedetail( authorization , detailParam);
                        }



                    }
                })

                .build();

        ProgressDialogBase.mDialog.show();
    }

}
