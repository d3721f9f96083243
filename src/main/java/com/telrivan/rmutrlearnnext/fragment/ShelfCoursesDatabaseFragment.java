/*
 * Shows one of a learner's course shelves (studying, pending, completed or history, chosen by the
 * check argument) as a scrolling list, first from JSON passed to newInstance and then from the
 * server. courseList is the one data source shared with ShelfCourseDatabaseAdapter.
 * fillFromJsonArgument fills it when the view is created. A swipe refresh asks FeedDataCourse for
 * page 1, which replaces the list. A load more adds a placeholder, waits, and then initial asks
 * for the next page through FeedDataCourse, which appends it. The page counter and the four
 * request bodies are fields shared by these paths, and showDialogAgain retries with whatever they
 * hold at that moment.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.adapter.ShelfCourseDatabaseAdapter;
import com.telrivan.rmutrlearnnext.click.OnLoadMoreListener;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.MyShelfCourse;
import com.telrivan.rmutrlearnnext.model.AutofitRecyclerView;
import com.telrivan.rmutrlearnnext.model.MarginDecoration;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers as the adapter's item click listener, so onViewButtonClick receives the position and
 * list for each tapped item.
 */
public class ShelfCoursesDatabaseFragment extends Fragment implements ShelfCourseDatabaseAdapter.OnItemClickListener {

    /**
     * Holds the latest request's subscription. Each FeedDataCourse or FeedDataLoad call overwrites
     * it, and onDestroy unsubscribes only the one stored last.
     */
    private Subscription subscription;
    /**
     * mJson and mCheck are read from the arguments in onCreate. mCheck picks which request
     * FeedDataCourse sends, the text checkEmptyCourse shows, and it is also handed to the adapter.
     */
    String mJson, mCheck, mOrder,
            id_course;

    /**
     * Both are read from my_user_prefs in onCreate and default to empty. An empty Jwt skips the
     * first fill and turns a swipe refresh into just stopping the spinner.
     */
    String Token, Jwt;
    String typeDetail;

    /**
     * The list the adapter is built with. It can end in a null entry while a load more is waiting;
     * onLoadMore adds that entry and initial removes it.
     */
    private List<MyShelfCourse.ResultBean> courseList = new ArrayList<>();
    private AutofitRecyclerView recyclerView;
    private ShelfCourseDatabaseAdapter mDataAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressDialog mLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    Typeface fontBold;
    /**
     * One request body per shelf. Only the one matching mCheck is sent, but all four are kept on
     * the same page so the refresh, load more and retry paths need no branching.
     */
    JsonObject shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam;
    TextView tv_no_courses;

    private Observable<Response<Object>> responseObservable;

    public MaterialDialog mDialog;

    /**
     * Becomes 1 on the first load-more call and is never reset, so a later onCreateView on the
     * same instance does not refill from the json argument.
     */
    String status_loadmore = "0";

    public ShelfCoursesDatabaseFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the argument Bundle so they are there again when the fragment is
     * recreated. check should be one of the four shelf names that FeedDataCourse handles.
     */
    public static ShelfCoursesDatabaseFragment newInstance(String json, String check) {
        ShelfCoursesDatabaseFragment fragment = new ShelfCoursesDatabaseFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("check", check);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate. getContext already works here because a
        // fragment is attached before onCreate runs.
        MySharedPreferences pre = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = pre.getString("token", "");
        Jwt = pre.getString("jwt", "");

        super.onCreate(savedInstanceState);

        // getArguments is null when the fragment was created without newInstance, and this line
        // then throws.
        mJson = getArguments().getString("json");
        mCheck = getArguments().getString("check");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shelf_course, container, false);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CSPraJad-bold.otf");

        tv_no_courses = (TextView) view.findViewById(R.id.tv_no_courses);

        recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The adapter is built on courseList and mCheck. Every later change to courseList in this
        // fragment is followed by a notify call on this adapter.
        mDataAdapter = new ShelfCourseDatabaseAdapter(getActivity(), courseList, mCheck);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        // The dialog cannot be cancelled, so the spinner stays until a response or error handler
        // dismisses it.
        mLoading = new ProgressDialog(getActivity());
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage("Loading....");

        // Every body starts at page 1 with 40 items. 40 is also the size onLoadMore uses as its
        // full-page threshold.
        shelfCourseStudyParam = new JsonObject();
        shelfCourseStudyParam.addProperty("jwt", Jwt);
        shelfCourseStudyParam.addProperty("limit", "40");
        shelfCourseStudyParam.addProperty("page", "1");
        shelfCourseStudyParam.addProperty("order_by", "enrolled_date_desc");

        shelfCoursePendingParam = new JsonObject();
        shelfCoursePendingParam.addProperty("jwt", Jwt);
        shelfCoursePendingParam.addProperty("limit", "40");
        shelfCoursePendingParam.addProperty("page", "1");
        shelfCoursePendingParam.addProperty("order_by", "enrolled_date_desc");

        shelfCourseCompleteParam = new JsonObject();
        shelfCourseCompleteParam.addProperty("jwt", Jwt);
        shelfCourseCompleteParam.addProperty("limit", "40");
        shelfCourseCompleteParam.addProperty("page", "1");
        shelfCourseCompleteParam.addProperty("order_by", "enrolled_date_desc");

        shelfCourseHistoryParam = new JsonObject();
        shelfCourseHistoryParam.addProperty("jwt", Jwt);
        shelfCourseHistoryParam.addProperty("limit", "40");
        shelfCourseHistoryParam.addProperty("page", "1");
        shelfCourseHistoryParam.addProperty("order_by", "enrolled_date_desc");

        // The cast needs the recycler's layout manager to be a LinearLayoutManager or a subclass
        // of it; any other type throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Every scroll event passes the layout manager to the adapter, which decides when
                // to call the load-more listener registered below.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }
        });

        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Records that load more has run, even when the list is too short for anything to
                // be fetched.
                status_loadmore = "1";

                Log.e("haint", "Load More");
                //add null , so the adapter will check view_type and show progress bar at bottom
                if (courseList.size() >= 40) {
                    // Only a list of at least 40 items, one full page, asks for more; with 25
                    // items nothing happens. Example: with 40 items a null goes in at index 40,
                    // page goes from 1 to 2, and 5 s later initial removes that row and asks for
                    // page 2.
                    mLoading.show();
                    courseList.add(null);
                    mDataAdapter.notifyItemInserted(courseList.size() - 1);
                    // page is incremented here; initial() puts it into every param.
                    page++;
                    // The runnable is kept in a field so onPause, onStop and onDestroy can remove
                    // it before initial runs.
                    runnable = new Runnable() {
                        public void run() {
                            initial();
                        }
                    };

                    // The request is delayed by 5000 ms. The spinner and the placeholder row stay
                    // on screen for that time.
                    handler.postDelayed(runnable, 5000);
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorMainDark, R.color.colorMainDark, R.color.colorMainDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Jwt.equals("")) {
                    // A refresh starts again from page 1
                    page = 1;
                    // addProperty replaces the existing page member, so the same objects,
                    // including ones rebuilt by initial, are sent again at page 1.
                    shelfCourseStudyParam.addProperty("page", "1");
                    shelfCoursePendingParam.addProperty("page", "1");
                    shelfCourseCompleteParam.addProperty("page", "1");
                    shelfCourseHistoryParam.addProperty("page", "1");
                    // Because page is 1, FeedDataCourse replaces courseList with the response
                    // instead of appending to it.
                    FeedDataCourse(shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam);
                } else {
                    onRefreshCompleted(false);
                }
            }
        });

        // The json argument is applied only for a signed-in user, and only while load more has
        // never run on this instance.
        if (!Jwt.equals("") && status_loadmore.equals("0")) {
            fillFromJsonArgument();
        }

        return view;
    }

    /**
     * Passing false hides the swipe spinner. Every response and error path calls this, so the
     * spinner stops however the request ends.
     */
    private void onRefreshCompleted(final boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    private boolean isLoadMore = false;

    //Create Retrofit Feed Table Course
    public void FeedDataCourse(JsonObject shelfCourseStudyParam, JsonObject shelfCoursePendingParam, JsonObject shelfCourseCompleteParam, JsonObject shelfCourseHistoryParam) {
        // A new ApiInterface is created on every call from the client that ApiClient returns.
        ApiInterface apiService = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        // Only the body matching mCheck is sent. For example, pending sends
        // shelfCoursePendingParam to getMyShelfPending and ignores the other three bodies.
        if (mCheck.equals("studying")) {
            // The request runs on a new thread and its result is delivered on the main thread, so
            // the observer can update views directly.
            responseObservable = apiService.getMyShelfStudying(shelfCourseStudyParam).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        } else if (mCheck.equals("pending")) {
            responseObservable = apiService.getMyShelfPending(shelfCoursePendingParam).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        } else if (mCheck.equals("completed")) {
            responseObservable = apiService.getMyShelfCompleted(shelfCourseCompleteParam).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        } else if (mCheck.equals("history")) {
            responseObservable = apiService.getMyShelfHistory(shelfCourseHistoryParam).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }

        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both the blocking spinner and the swipe spinner are stopped before any dialog
                // appears.
                mLoading.dismiss();

                onRefreshCompleted(false);

                // A timeout offers a retry through showDialogAgain. Any other error shows a single
                // OK dialog whose text depends on whether the device reports a connection.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> mResponse) {
                onRefreshCompleted(false);

                // Only HTTP 200 is parsed. Any other code shows the offline or server message and
                // leaves courseList unchanged.
                if (mResponse.code() == 200) {
                    mLoading.dismiss();

                    Gson gson = new Gson();
                    // The body arrives as a plain Object, so Gson turns it back into a tree in
                    // order to read the member named by the check_status string resource.
                    JsonElement jsonElement = gson.toJsonTree(mResponse.body());
                    JsonObject obj = jsonElement.getAsJsonObject();
                    // If that member is missing, obj.get returns null and getAsString throws.
                    String status = obj.get(getString(R.string.check_status)).getAsString();

                    // For any status other than check_success, the spinner is gone but the list
                    // and the empty text stay as they were.
                    if (status.equals(getString(R.string.check_success))) {
                        tv_no_courses.setVisibility(View.GONE);

                        MyShelfCourse mCourse = gson.fromJson(obj, MyShelfCourse.class);

                        // Page 1 replaces what is shown, including any items added by
                        // FeedDataLoad; a later page from load more is added after it.
                        if (page == 1) {
                            courseList.clear();
                        }
                        courseList.addAll(mCourse.getData_result());

                        mDataAdapter.notifyDataSetChanged();
                        // Here setLoaded is called only after a successful load. onPause, onStop
                        // and onDestroy also call it.
                        mDataAdapter.setLoaded();
                    }
                } else {
                    mLoading.dismiss();

                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }

    //Create Retrofit Load More Course
    public void FeedDataLoad(JsonObject courseParam) {
        ApiInterface apiService = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        // Unlike FeedDataCourse, this always calls getCourse_learning with the one body it is
        // given, whatever mCheck is, and it never clears courseList.
        responseObservable = apiService.getCourse_learning(courseParam).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoading.dismiss();

                onRefreshCompleted(false);

                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }

            @Override
            public void onNext(Response<Object> mResponse) {
                onRefreshCompleted(false);

                if (mResponse.code() == 200) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(mResponse.body());
                    JsonObject obj = jsonElement.getAsJsonObject();
                    String status = obj.get(getString(R.string.check_status)).getAsString();

                    if (status.equals(getString(R.string.check_success))) {
                        MyShelfCourse mCourse = gson.fromJson(obj, MyShelfCourse.class);

                        // Items are added only when msg is ok and the page has rows. A msg other
                        // than ok, or a status other than success, shows a toast instead.
                        String msg = obj.get("msg").getAsString();
                        if (msg.equals("ok")) {
                            if (mCourse.getData_result().size() > 0) {
                                courseList.addAll(mCourse.getData_result());

                                mDataAdapter.notifyDataSetChanged();
                            }

                            mLoading.dismiss();
                        } else {
                            mLoading.dismiss();

                            Toast.makeText(getActivity(), "No More Data Available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        mLoading.dismiss();

                        Toast.makeText(getActivity(), "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For a non-200 code, a device without a connection gets the offline dialog.
                    // Otherwise the spinner is dismissed, the code is logged, and a second
                    // connectivity check picks between the retry dialog and the server dialog.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        mLoading.dismiss();

                        Log.e("Test", " Load More Response Error " + String.valueOf(mResponse.code()));

                        if (!MyApplication.isInternetAvailable(getActivity())) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                }
            }
        });
    }

    //Function Check Course Empty
    public void checkEmptyCourse() {
        // The message view is shown first for any mCheck. Studying, pending and completed also set
        // its text; history, or any other value, keeps the text it already has.
        tv_no_courses.setVisibility(View.VISIBLE);

        if (mCheck.equals("studying")) {
            tv_no_courses.setVisibility(View.VISIBLE);
            tv_no_courses.setText("No studying courses found");
        } else if (mCheck.equals("pending")) {
            tv_no_courses.setVisibility(View.VISIBLE);
            tv_no_courses.setText("No pending courses found");
        } else if (mCheck.equals("completed")) {
            tv_no_courses.setVisibility(View.VISIBLE);
            tv_no_courses.setText("No completed courses found");
        }
    }

    public void fillFromJsonArgument() {
        // Observable.just with no scheduler emits on the calling thread, so onNext runs before
        // onCreateView returns.
        Observable.just(mJson)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The source is a single string, so errors that reach here come from
                        // exceptions thrown inside onNext, such as a failure to parse the JSON.
                        mLoading.dismiss();

                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(String mData) {
                        // An empty json argument counts as no data and shows the empty message. A
                        // status other than success does the same.
                        if (!mData.equals("")) {
                            //Fill the adapter from the passed JSON
                            Gson gson = new Gson();
                            // The cast assumes the top level is a JSON object; a top-level array
                            // makes it throw.
                            JsonObject obj = (JsonObject) new JsonParser().parse(mData);
                            String status = obj.get(getString(R.string.check_status)).getAsString();

                            if (status.equals(getString(R.string.check_success))) {
                                tv_no_courses.setVisibility(View.GONE);

                                MyShelfCourse mCourse = gson.fromJson(obj, MyShelfCourse.class);

                                // The list is cleared first so this fill replaces anything already
                                // shown.
                                courseList.clear();
                                courseList.addAll(mCourse.getData_result());

                                mDataAdapter.notifyDataSetChanged();
                            } else {
                                //Call Function No Course
                                checkEmptyCourse();
                            }
                        } else {
                            //Call Function No Course
                            checkEmptyCourse();
                        }
                    }
                });
    }

    //Start Function Load More Course Recyclerview
    int page = 1;
    /**
     * page, above, is shared by onLoadMore, onRefresh, initial and FeedDataCourse. onLoadMore
     * raises it, onRefresh sets it back to 1, and FeedDataCourse clears the list only when it is
     * 1. The handler runs the delayed load more, and runnable keeps the last one posted.
     */
    Handler handler = new Handler();
    Runnable runnable;

    /**
     * Runs only from the delayed runnable, after onLoadMore has added the placeholder and raised
     * page.
     */
    public void initial() {
        Log.e("haint", "Load More 2");

        //Remove loading item
        courseList.remove(courseList.size() - 1);
        // After the removal, the size equals the placeholder's old index. For example, 41 entries
        // drop to 40 and row 40 is reported as removed.
        mDataAdapter.notifyItemRemoved(courseList.size());

        // Each param object is rebuilt here so a retry from showDialogAgain sends the current Jwt
        // with the same page.
        shelfCourseStudyParam = new JsonObject();
        shelfCourseStudyParam.addProperty("jwt", Jwt);
        shelfCourseStudyParam.addProperty("limit", "40");
        // page is sent as a string, in the same form as the literal 1 used in onCreateView and
        // onRefresh.
        shelfCourseStudyParam.addProperty("page", String.valueOf(page));
        shelfCourseStudyParam.addProperty("order_by", "enrolled_date_desc");

        shelfCoursePendingParam = new JsonObject();
        shelfCoursePendingParam.addProperty("jwt", Jwt);
        shelfCoursePendingParam.addProperty("limit", "40");
        shelfCoursePendingParam.addProperty("page", String.valueOf(page));
        shelfCoursePendingParam.addProperty("order_by", "enrolled_date_desc");

        shelfCourseCompleteParam = new JsonObject();
        shelfCourseCompleteParam.addProperty("jwt", Jwt);
        shelfCourseCompleteParam.addProperty("limit", "40");
        shelfCourseCompleteParam.addProperty("page", String.valueOf(page));
        shelfCourseCompleteParam.addProperty("order_by", "enrolled_date_desc");

        shelfCourseHistoryParam = new JsonObject();
        shelfCourseHistoryParam.addProperty("jwt", Jwt);
        shelfCourseHistoryParam.addProperty("limit", "40");
        shelfCourseHistoryParam.addProperty("page", String.valueOf(page));
        shelfCourseHistoryParam.addProperty("order_by", "enrolled_date_desc");

        // page is past 1 here, so FeedDataCourse adds the response to courseList.
        FeedDataCourse(shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the runnable here means that leaving the screen within the 5 s delay stops
        // initial from running.
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Repeats the onPause cleanup, covering the same pending load more.
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops the last request's callbacks. The runnable and adapter cleanup also
        // sit inside this check, so they run only if a request was ever made.
        if (subscription != null) {
            subscription.unsubscribe();

            handler.removeCallbacks(runnable);
            mDataAdapter.setLoaded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewButtonClick(int position, List<MyShelfCourse.ResultBean> list) {
        // The id is read from the list passed with the click and is also stored in the id_course
        // field.
        id_course = list.get(position).getId();

        Intent i = new Intent(getActivity(), CourseDetailActivity.class);
        // CourseDetailActivity receives the course id and an authority of course.
        i.putExtra("id_course", id_course);
        i.putExtra("authority", "course");
        getActivity().startActivity(i);
    }

    //Show a retry dialog that fetches the course data again
    public void showDialogAgain(String message, String positiveText) {
        // The dialog cannot be cancelled, so the only way out is the positive button. Whichever
        // request failed, that button reruns FeedDataCourse with the current param fields and
        // page.
        mDialog = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(positiveText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //Start Retrofit Call Back Feed Data
                        FeedDataCourse(shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam);
                    }
                }).build();
        mDialog.show();
    }
}
