/*
 * Shows a course's instructor details in a list. newInstance carries a tab label and a course id,
 * onCreate reads the saved JWT, and onCreateView builds the request body and fetches course detail
 * only when the label matches the teacher tab resource. The request runs on a new thread and its
 * reply is delivered on the main thread, where a successful reply becomes two list items handed to
 * TeacherAdapter. Failures hide the shared progress dialog and show either a timeout retry dialog
 * or a connectivity or server message. onDestroy drops the one subscription the fragment holds.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.telrivan.rmutrlearnnext.adapter.TeacherAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.CourseDetail;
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
import rx.schedulers.Schedulers;

public class TeacherFragment extends Fragment {

    private TeacherAdapter teacherAdapter;
    private RecyclerView recyclerView;
    private Subscription subscription;
    private Observable<Response<Object>> responseObservable;
    MySharedPreferences prefs;
    /**
     * mCheck is the tab label that decides whether this instance fetches at all, and mId_course is
     * the course sent as "id".
     */
    String mId_course,mCheck,mJson;
    /**
     * Request body built in onCreateView and reused as is by the timeout retry.
     */
    JsonObject detailParam;
    /**
     * authorization is set once in onCreateView and reused by every later fetch, including
     * retries.
     */
    String Token, Jwt, authorization;


    private void bindView(View view){
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
    }

    /**
     * Both strings are wrapped with Parceler rather than put as plain strings, so onCreate must
     * unwrap them with the same "check" and "id_course" keys.
     */
    public static TeacherFragment newInstance(String check, String id_course) {
        TeacherFragment myFragment = new TeacherFragment();
        Bundle args = new Bundle();
        args.putParcelable("check", Parcels.wrap(check));
        args.putParcelable("id_course", Parcels.wrap(id_course));
        myFragment.setArguments(args);
        return myFragment;
    }

    private void setupView() {

        // The list is vertical and starts empty until a successful course detail reply sets its
        // items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teacherAdapter = new  TeacherAdapter(getActivity());
        recyclerView.setAdapter( teacherAdapter);
    }

    /**
     * Calls getCourseDetail with the bearer header and the given body; the reply is delivered on
     * the main thread, and the observer either fills the adapter or shows an error dialog.
     */
    public void FeedCoursedetail(JsonObject courseParam) {

        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class).
                getCourseDetail(authorization, courseParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // Only the latest subscription is kept, so a retry replaces it and onDestroy cancels that
        // newest call.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    // Only a timeout offers a retry button; every other error shows a one-button
                    // message.
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    // The no-network message is shown when the device is offline, and the server
                    // message is shown otherwise.
                    if(!MyApplication.isInternetAvailable(getActivity()))
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your) , getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {

                ProgressDialogBase.hideProgressDialog();
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // The body comes back as a generic Object, so it is turned back into a
                    // JsonObject to read the status field before being mapped onto CourseDetail.
                    JsonElement jsonResponse = gson.toJsonTree(response.body());
                    JsonObject JsonDetail = jsonResponse.getAsJsonObject();
                    // A reply with any other status leaves the list unchanged and shows no
                    // message.
                    if (JsonDetail.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                        CourseDetail courseDetail = gson.fromJson(JsonDetail, CourseDetail.class);
                        List<BaseElibraryItem> baseElibraryItems = new ArrayList<>();
                        // The list always gets exactly two items: the teacher entry first, then
                        // the announcement entry built from data_result.
                        baseElibraryItems.add(ElibraryConverter.createTeacher(courseDetail));
                        baseElibraryItems.add(ElibraryConverter.createTeacherTalk(courseDetail.getData_result().getAnnouncement()));//announcement
                        // The adapter's list is replaced outright rather than appended to, so a
                        // retry does not duplicate rows.
                        teacherAdapter.setItemList(baseElibraryItems);
                        teacherAdapter.notifyDataSetChanged();
                    }
                } else {
                    ProgressDialogBase.hideProgressDialog();
                    if(!MyApplication.isInternetAvailable(getActivity()))
                        ProgressDialogBase.showDialog(getActivity(),getString(R.string.app_internet_your) , getString(R.string.app_ok));
                    else
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
        });

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every time the fragment is created it writes "en" under "language" in these preferences.
        prefs = MySharedPreferences.getInstance(getActivity(), "my_user_prefs");
        prefs.putString("language","en");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        mCheck = (String) Parcels.unwrap(getArguments().getParcelable("check"));
        mId_course = (String) Parcels.unwrap(getArguments().getParcelable("id_course"));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);

        detailParam = new JsonObject();
        //course id
        detailParam.addProperty("id", mId_course);
        //jwt
        detailParam.addProperty("jwt", Jwt);
        //authorization
        authorization = "Bearer " + Jwt;
        // Any other tab label skips the fetch, and the list stays empty.
        if (mCheck.equals(getString(R.string.tab_teacher))) {
            // The fetch starts before bindView and setupView. This is fine because
            // observeOn(mainThread) posts the reply to the main thread, which runs it only after
            // onCreateView returns, so teacherAdapter already exists.
            FeedCoursedetail(detailParam);
        }

        bindView(view);
        setupView();
        return view;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is null when the tab never fetched.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    public void showDialogAgain(String message,String buttonText) {
        // The dialog is stored in ProgressDialogBase's shared mDialog and cannot be cancelled, so
        // the user must tap the button to dismiss it.
        ProgressDialogBase.mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()),MyApplication.font(getActivity()))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // addProperty replaces an existing key in the JsonObject, so the body
                        // keeps just these two keys on every retry.
                        detailParam.addProperty("id", mId_course);
                        //jwt
                        detailParam.addProperty("jwt", Jwt);
                        // The retry fetches again only when the label equals the literal
                        // "Instructor", and it reuses the authorization string built in
                        // onCreateView.
                        if (mCheck.equals("Instructor")) {
                            FeedCoursedetail(detailParam);
                        }
                    }
                })
                .build();
        ProgressDialogBase.mDialog.show();
    }

}
