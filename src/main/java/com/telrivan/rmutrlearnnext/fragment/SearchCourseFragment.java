/*
 * Shows the courses found by one search in a scrolling list. It fills the list first from a JSON
 * string passed in the fragment's arguments, then calls the e-learning API again for refresh,
 * retry and paging. Every request sends courseParam, parsed from the "param" argument, with its
 * "page" property rewritten before each call. Refresh goes through FeedData, which replaces
 * courseList; load-more increments page and, 5 seconds later, runs initial and FeedDataLoad, which
 * append. courseList is shared with SearchCourseAdapter, and a null entry at its end stands for
 * the bottom progress row.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.telrivan.rmutrlearnnext.adapter.SearchCourseAdapter;
import com.telrivan.rmutrlearnnext.click.OnLoadMoreListener;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.Course;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.model.AutofitRecyclerView;
import com.telrivan.rmutrlearnnext.model.MarginDecoration;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.Gson;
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
 * Acts as the adapter's item click listener, registered in onCreateView, so taps on a course
 * arrive in onViewButtonClick.
 */
public class SearchCourseFragment extends Fragment implements SearchCourseAdapter.OnItemClickListener {

    /**
     * Holds the latest API subscription; each FeedData or FeedDataLoad call overwrites it, so
     * onDestroy can unsubscribe only the most recent request.
     */
    private Subscription subscription;
    /**
     * Blocking spinner built in onCreateView; only the load-more path shows it, while the response
     * and error paths dismiss it.
     */
    private ProgressDialog mLoading;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SearchCourseAdapter mDataAdapter;
    /**
     * The same list instance is handed to the adapter and is only mutated, never reassigned, so
     * the adapter sees every change once a notify call follows it.
     */
    private List<Course.ResultBean> courseList = new ArrayList<>();
    private Observable<Response<Object>> responseObservable;
    private AutofitRecyclerView recyclerView;
    /**
     * mJson is the initial result text, mCheck is passed on to the adapter, and Token and Jwt are
     * read from shared preferences in onCreate.
     */
    String mJson,mCheck,mKeyword,typeDetail,id_course,Token,Jwt;
    /**
     * Built lazily on the first showDialogAgain call and reused afterwards.
     */
    public MaterialDialog mDialog;

    /**
     * Request body sent by refresh, retry and load-more; its "page" property is overwritten in
     * place before each call.
     */
    JsonObject courseParam;
    /**
     * The last load-more task posted to handler, kept so the lifecycle callbacks can remove it
     * before it runs.
     */
    Runnable runnable;
    /**
     * Created with the fragment and bound to the creating thread's looper, so the delayed
     * load-more runs on that thread.
     */
    Handler handler = new Handler();
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoadMore = false;
    /**
     * "0" until the first load-more sets it to "1"; after that onCreateView no longer refills the
     * list from mJson, so a recreated view keeps its paged data.
     */
    String status_loadmore = "0";
    /**
     * Page number of the last requested page; load-more increments it, refresh resets it to 1, and
     * onResume undoes an increment whose load was cancelled.
     */
    int page = 1;
    String mOrder;


    /**
     * Stores the four strings in the argument bundle, which outlives fragment recreation; "json"
     * is the first result shown and "param" is the JSON text of the request body.
     */
    public static SearchCourseFragment newInstance(String json,String check,String keyword,String param) {
        SearchCourseFragment fragment = new SearchCourseFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("check", check);
        args.putString("keyword", keyword);
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    private void onRefreshCompleted(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Sends courseParam on a new thread and delivers the result on the main thread. The body
     * arrives as a generic Object, so Gson turns it into a JSON tree before checking its status
     * field against the success string resource.
     */
    public void FeedData(JsonObject json) {
        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class)
                .getCourse_learning(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The spinner is dismissed in every failure. A timeout offers a retry dialog that
                // sends courseParam again; any other error shows a no-connection or a server
                // message, depending on whether the device is online.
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
                // Only HTTP 200 is parsed; any other code gets the same connectivity check and
                // message as a failed request.
                if (mResponse.code() == 200) {
                    Gson mGson = new Gson();
                    JsonObject mJsobject = mGson.toJsonTree(mResponse.body()).getAsJsonObject();
                    if (mJsobject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Course mCourse = mGson.fromJson(mJsobject, Course.class);
                        // A refresh replaces the whole list with the response, which is the same
                        // query as the search, so paged results are discarded.
                        courseList.clear();
                        courseList.addAll(mCourse.getResult());
                        mDataAdapter.notifyDataSetChanged();
                        mDataAdapter.setLoaded();
                    } else {
                        // A body whose status is not the success value is read as ErrorRequest,
                        // and its own msg text is shown.
                        ErrorRequest error = mGson.fromJson(mJsobject, ErrorRequest.class);
                        //--- show dialog ---
                        ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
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

    /**
     * Sends the same request as FeedData but appends to the list. A page is accepted only when the
     * status matches the success string and "msg" equals "ok"; any other answer shows a "No More
     * Data Available" toast.
     */
    public void FeedDataLoad(JsonObject json) {
        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class)
                .getCourse_learning(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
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
                    Gson mGson = new Gson();
                    JsonObject mJsobject = mGson.toJsonTree(mResponse.body()).getAsJsonObject();
                    if (mJsobject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Course mCourse = mGson.fromJson(mJsobject, Course.class);
                        // Having "msg" equal to "ok" is required as well as the success status.
                        if (mJsobject.get("msg").getAsString().equals("ok")) {
                            if (mCourse.getResult().size() > 0) {
                                // Load-more appends instead of clearing, so earlier pages stay in
                                // place. An empty result leaves the list untouched and keeps the
                                // adapter's loading state, as the end of the data.
                                courseList.addAll(mCourse.getResult());
                                mDataAdapter.notifyDataSetChanged();
                            }
                            mLoading.dismiss();
                            // Releases the adapter's loading flag so scrolling can trigger another
                            // load-more, after a page that added courses.
                            if (mCourse.getResult().size() > 0) {
                                mDataAdapter.setLoaded();
                            }
                        }else{
                            mLoading.dismiss();
                            Toast.makeText(getActivity(),"No More Data Available",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        mLoading.dismiss();
                        Toast.makeText(getActivity(),"No More Data Available",Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For non-200 codes, an offline device gets the connection message without
                    // dismissing the spinner; otherwise the code is logged and a dialog is shown.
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

    /**
     * Emits mJson synchronously through Observable.just, so the list is filled before onCreateView
     * returns. An empty string or a non-success status leaves the list as it is.
     */
    public void fillFromJsonArgument() {

        Observable.just(mJson).subscribe(new Observer<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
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
            public void onNext(String response) {
                // The empty string means no initial result was passed.
                if (!response.equals("")) {
                    Gson mGson = new Gson();
                    JsonParser mParser = new JsonParser();

                    JsonObject jsonObject = (JsonObject) mParser.parse(response);
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Course mCourse = mGson.fromJson(jsonObject, Course.class);
                        //--- status true ---
                        courseList.clear();
                        courseList.addAll(mCourse.getResult());
                        mDataAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Called from the delayed runnable posted by onLoadMore. It removes the trailing null
     * placeholder and notifies the removal at the new size, which is the placeholder's old index.
     * For example, 40 courses plus the null give a size of 41; removing index 40 leaves 40, so
     * notifyItemRemoved(40) is called. It then writes page into courseParam and requests that
     * page.
     */
    public void initial() {

        Log.e("haint", "Load More 2");
        //remove loading progress view
        courseList.remove(courseList.size() - 1);
        mDataAdapter.notifyItemRemoved(courseList.size());
        courseParam.addProperty("page", page);
        FeedDataLoad(courseParam);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate; a missing key gives the empty default.
        MySharedPreferences preferences=MySharedPreferences.getInstance(this.getContext(), "my_user_prefs");
        Token=preferences.getString("token","");
        Jwt=preferences.getString("jwt","");

        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does; otherwise getArguments returns null
        // here.
        mJson = getArguments().getString("json");
        mCheck = getArguments().getString("check");
        mKeyword = getArguments().getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_course, container, false);
        recyclerView = mView.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);

        // Receives courseList itself, so later changes to the list show up after notify calls.
        mDataAdapter = new SearchCourseAdapter(getActivity(), courseList,mCheck);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);

        mLoading = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot close it while the 5-second load-more delay is
        // pending.
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage("Loading....");
        // The search the activity sent for this tab (its order, keyword and category, page 1 with a
        // limit of 40); refresh, retry and load-more send it again.
        courseParam = new JsonParser().parse(getArguments().getString("param")).getAsJsonObject();

        // The cast requires the recycler's layout manager, set up by the view itself, to be a
        // LinearLayoutManager or a subclass of it; it is read once and captured by the scroll
        // listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each scroll event hands this layout manager to the adapter's scrollFunction.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }
        });

        //set load more listener for the RecyclerView adapter
        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                status_loadmore = "1";
                Log.e("haint", "Load More");
                //add null , so the adapter will check view_type and show progress bar at bottom
                if (courseList.size() >= 40) {
                    // Runs only when the list holds at least 40 entries, placeholder included,
                    // matching the page size of the search. A first result of 25 courses therefore
                    // never triggers a second page.
                    mLoading.show();
                    courseList.add(null);
                    mDataAdapter.notifyItemInserted(courseList.size() - 1);
                    // page is advanced before the request is scheduled, so initial sends the next
                    // page number; for example, from page 1 it sends 2.
                    page++;
                    runnable = new Runnable() {
                        public void run() {
                            initial();
                        }
                    };
                    // The request starts 5 seconds later. The pause, stop and destroy callbacks
                    // remove this runnable, so leaving the screen within that window cancels the
                    // load; onResume then takes back the placeholder, the dialog and the page.
                    handler.postDelayed(runnable, 5000);
                }
            }
        });

        // The refresh spinner uses one color for all three of its scheme slots.
        mSwipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorMainDark,
                R.color.colorMainDark,
                R.color.colorMainDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A pull-to-refresh asks again for page 1, and a later load-more goes on from there.
                page = 1;
                courseParam.addProperty("page", page);
                FeedData(courseParam);

            }
        });

        // On the first view this shows the result passed in; once load-more has run, a recreated
        // view keeps the list it already has.
        if (status_loadmore.equals("0")) {
            fillFromJsonArgument();
        }
        return mView;
    }

    /**
     * Unsubscribing stops a response from reaching the callbacks after destruction. The delayed
     * task is removed and the adapter flag reset only when a request was ever made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            mDataAdapter.setLoaded();
        }
    }

    /**
     * Resets the adapter's loading flag and drops any pending load-more task, so a load scheduled
     * just before leaving the screen never starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load-more that onPause or onStop cancelled still shows its placeholder and dialog:
        // both go and the page is taken back, so the next scroll to the end asks for it again
        if (!courseList.isEmpty() && courseList.get(courseList.size() - 1) == null) {
            // For example, a load-more that moved page from 1 to 2 and was cancelled by onPause
            // brings page back to 1 here.
            courseList.remove(courseList.size() - 1);
            mDataAdapter.notifyItemRemoved(courseList.size());
            page--;
            mLoading.dismiss();
        }
    }

    /**
     * Repeats the onPause cleanup in case the fragment is stopped without that state having been
     * reset.
     */
    @Override
    public void onStop() {
        super.onStop();
        mDataAdapter.setLoaded();
        handler.removeCallbacks(runnable);
    }

    /**
     * Opens CourseDetailActivity for the tapped course, passing its base type, its id, and the
     * fixed authority "course".
     */
    @Override
    public void onViewButtonClick(int position, List<Course.ResultBean> mList) {

        // The position indexes the list the adapter passes in, not necessarily courseList.
        typeDetail = mList.get(position).getBase_type();
        id_course = mList.get(position).getId();

        Intent mIntent = new Intent(getActivity(), CourseDetailActivity.class);
        mIntent.putExtra("type", typeDetail);
        mIntent.putExtra("id_course", id_course);
        mIntent.putExtra("authority", "course");
        getActivity().startActivity(mIntent);

    }



    /**
     * Builds the retry dialog only once, so the message and button text from the first call are
     * kept on later calls, which only show it again. The positive button calls FeedData with the
     * current courseParam, which replaces the list with that page even when the failure came from
     * a load-more.
     */
    public void showDialogAgain(String message, String positiveText) {
        if (mDialog == null) {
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
                            FeedData(courseParam);
                        }
                    })
                    .build();
        }
        // Text sizes are reapplied each time before showing: 14sp for the title and buttons, and
        // 12sp for the content.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDialog.show();
    }


}
