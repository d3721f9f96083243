/*
 * Shows a course's score structure as a list in a fragment whose arguments, a check string and a
 * course id, are wrapped with Parceler by the factory and unwrapped in onCreate together with the
 * saved token and JWT. When the check string matches the score-structure tab, onCreateView fires a
 * chapter request and a course-detail request in parallel and zips their replies into one pair.
 * The pair becomes two score items, shown only if the chapter reply marks the user as enrolled.
 * Errors show dialogs, a timeout offers a retry that reruns the same request, and onDestroy
 * cancels the pending subscription.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.adapter.ScoreStructureAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.CourseDetail;
import com.telrivan.rmutrlearnnext.json.CourseDetailAndChapter;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.telrivan.rmutrlearnnext.utility.ElibraryConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

public class ScoreStructureFragment extends Fragment {

    private RecyclerView recyclerView;

    private ScoreStructureAdapter scoreStructureAdapter;


    public Gson gson;
    private Observable<Response<Object>> responseObservable,responseChapter,responseCouseDetail;
    private Subscription subscription;

    Typeface fontBold;
    /**
     * mCheck decides in onCreateView whether any request is sent; authorization is built there as
     * "Bearer " plus Jwt and reused by the retry dialog.
     */
    String Token,Jwt,mJson,mCheck,mId_course,authorization;
    TextView tv_no_courses;

    MySharedPreferences prefs;
    JsonObject detailParam;
    /**
     * onCreate reads both argument keys with getArguments(), so the fragment has to be built
     * through this factory for those reads to find a bundle.
     */
    public static ScoreStructureFragment newInstance(String check,String id_course) {
        ScoreStructureFragment fragment = new ScoreStructureFragment();
        Bundle args = new Bundle();
        args.putParcelable("check", Parcels.wrap(check));
        args.putParcelable("id_course", Parcels.wrap(id_course));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        prefs = MySharedPreferences.getInstance(getActivity(), "my_user_prefs");
        // Besides reading credentials, this writes "en" under "language" into the shared
        // preferences each time the fragment is created.
        prefs.putString("language","en");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");
        mCheck = Parcels.unwrap(getArguments().getParcelable("check"));
        mId_course =Parcels.unwrap(getArguments().getParcelable("id_course"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // The bold font is only used for the "No Scoring" message shown when there is nothing to
        // list.
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CSPraJad-bold.otf");
        detailParam = new JsonObject();
        scoreStructureAdapter = new ScoreStructureAdapter(getActivity());


        // The request body is a JSON object with the course id and the JWT, sent to both endpoints
        // along with the bearer header.
        detailParam.addProperty("id",  mId_course);
        detailParam.addProperty("jwt", Jwt);
        authorization = "Bearer "+Jwt;
        // For any other check string nothing is fetched and the list stays empty.
        if(mCheck.equals(getString(R.string.tab_score_structure)))
        {
            // The zipped result is delivered through the main-thread scheduler, so onNext runs
            // after this method returns and after bindView has set recyclerView and tv_no_courses.
            FeedCoursedetail(authorization,detailParam);
        }
        bindView(view);
        setupView();
        return view;
    }

    private void bindView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tv_no_courses = (TextView)view. findViewById(R.id.tv_no_courses);
    }

    private void setupView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(scoreStructureAdapter);

    }

    public void FeedCoursedetail(String Authorization, JsonObject detailParam) {
        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface apiService =
                ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        // Each request runs on its own new thread; zip waits until both have emitted and pairs
        // them, and if either one fails the whole zip goes to onError once.
        responseChapter = apiService.getChapter(Authorization, detailParam).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        responseCouseDetail = apiService.getCourseDetail(Authorization, detailParam).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // The subscription is kept so onDestroy can cancel a request still in flight.
        subscription = Observable.zip(
                responseChapter,
                responseCouseDetail,
                new Func2<Response<Object>, Response<Object>, CourseDetailAndChapter>() {
                    @Override
                    public CourseDetailAndChapter call(Response<Object> responseChapter, Response<Object> responseCouseDetail) {
                        return new CourseDetailAndChapter(responseChapter, responseCouseDetail);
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
                        // A socket timeout gets a dialog with a retry button; any other failure
                        // gets a plain dialog whose text depends only on whether the device
                        // currently has a connection.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                        }
                        else
                        {
                            if(!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your), getString(R.string.app_ok));

                            }else
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server), getString(R.string.app_ok));


                        }
                    }

                    @Override
                    public void onNext(CourseDetailAndChapter response) {

                        ProgressDialogBase.hideProgressDialog();
                        // Both replies must be HTTP 200; for example a 401 on chapters with a 200
                        // on course detail falls to the else branch and shows a connection or
                        // server dialog.
                        if (response.responseChapter.code() == 200&&response.responseCouseDetail.code() == 200) {

                            // The bodies arrive as untyped objects, so they are turned back into
                            // JSON trees to read the status field before mapping them onto the
                            // typed classes.
                            JsonObject chapterJson = gson.toJsonTree(response.responseChapter.body()).getAsJsonObject();
                            JsonObject courseJson = gson.toJsonTree(response.responseCouseDetail.body()).getAsJsonObject();

                            Chapter chapter = null;
                            List<BaseElibraryItem> dataList = new ArrayList<BaseElibraryItem>();
                            // When the chapter status is not the success string, chapter stays
                            // null, which later hides the scores.
                            if (chapterJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                chapter = gson.fromJson(chapterJson, Chapter.class);
                            }

                            // When the course status is not the success string, the list and the
                            // message view are left as they were and no dialog is shown.
                            if (courseJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                                CourseDetail courseDetail = gson.fromJson(courseJson, CourseDetail.class);

                                // The normal-score item is added before the total-score item, and
                                // the list shows them in that order.
                                dataList.add(ElibraryConverter.createScoreNormalItem(courseDetail));
                                dataList.add(ElibraryConverter.createScoreTotalItem(courseDetail));

                                // The enrolment comes with the chapter reply; when that reply did
                                // not pass its status check above, chapter is null and the scores
                                // are not shown.
                                if (chapter != null && chapter.getIs_enrolled() != 0) {

                                    scoreStructureAdapter.setItemList(dataList);
                                    scoreStructureAdapter.notifyDataSetChanged();
                                } else {

                                    // Not enrolled, or no chapter reply, clears the adapter's list
                                    // and shows the message view instead; no notifyDataSetChanged
                                    // follows, so rows
                                    // already on screen can stay visible until the next layout
                                    // pass. An empty list, as null would break that layout pass.
                                    scoreStructureAdapter.setItemList(new ArrayList<BaseElibraryItem>());

                                    tv_no_courses.setVisibility(View.VISIBLE);
                                    tv_no_courses.setText("No Scoring") ;
                                    tv_no_courses.setTypeface(fontBold);

                                }

                            }

                        }
                        else
                        {
                            ProgressDialogBase.hideProgressDialog();

                            // The message is picked from current connectivity, not from the status
                            // code, so a 500 reply with the network up shows the server message.
                            if(!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your), getString(R.string.app_ok));

                            }else
                                ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server), getString(R.string.app_ok));

                        }


                    }

                });
    }

    /**
     * Parses mJson as a course-detail reply and, on a success status, fills the adapter with the
     * same two score items; unlike the network path it shows no progress dialog and does not check
     * enrolment.
     */
    public void fillFromJsonArgument()
    {
        Observable.just(mJson) .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout),getString(R.string.app_try_again));
                }
                else
                {
                    if(!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your), getString(R.string.app_ok));

                    }else
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_server), getString(R.string.app_ok));


                }
            }

            @Override
            public void onNext(String s) {
                // An empty string is skipped, leaving the list unchanged.
                if(!s.equals("")) {
                    Gson gson = new Gson();
                    JsonObject courseJson = (JsonObject) new JsonParser().parse(s);
                    List<BaseElibraryItem> dataList = new ArrayList<BaseElibraryItem>();
                        if (courseJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                            CourseDetail courseDetail = gson.fromJson(courseJson, CourseDetail.class);

                            dataList.add(ElibraryConverter.createScoreNormalItem(courseDetail));
                            dataList.add(ElibraryConverter.createScoreTotalItem(courseDetail));
                            scoreStructureAdapter.setItemList(dataList);
                            scoreStructureAdapter.notifyDataSetChanged();

                        }



                }

            }
        });
    }


    /**
     * Cancelling the subscription keeps the zip callbacks, which call getString and getActivity,
     * from running after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The dialog is stored in the shared ProgressDialogBase.mDialog field and cannot be cancelled,
     * so the user has to press the positive button to dismiss it.
     */
    public void showDialogAgain(String message,String positiveText) {
        ProgressDialogBase.mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(positiveText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // addProperty replaces a key that already exists, so the body still holds
                        // exactly one id and one jwt when it is reused for the retry.
                        detailParam.addProperty("id",mId_course);
                        detailParam.addProperty("jwt", Jwt);
                        // The retry runs only when mCheck equals the literal "Scoring", and it
                        // reuses the authorization header built in onCreateView.
                        if(mCheck.equals("Scoring"))
                            FeedCoursedetail(authorization,detailParam);
                    }
                })
                .build();
        ProgressDialogBase.mDialog.show();
    }

}
