/*
 * Shows a scrolling list of courses. It is first filled from a JSON string in the fragment
 * arguments, then replaced or extended by requests to the e-learning course endpoint. courseList
 * is the one list the adapter draws, and every handler edits it directly: FeedData replaces its
 * contents, while FeedDataLoad appends a page. Load more runs from the adapter's listener to a
 * null placeholder row, a runnable delayed by 5000 ms, initial() and then FeedDataLoad, and the
 * lifecycle callbacks cancel or undo that chain. Refresh, load more and the timeout retry all send
 * the same mutable courseParam object, so its "page" value is shared state.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Also serves as the adapter's item click listener, so a tapped course opens CourseDetailActivity
 * with that course's type and id.
 */
public class CourseFragment extends Fragment implements SearchCourseAdapter.OnItemClickListener
{
    /**
     * Raw JSON of an already fetched course response, parsed once by fillFromJsonArgument when the
     * view is first built.
     */
    String mJson;
    /**
     * Passed unchanged to the adapter constructor; this class never reads it otherwise.
     */
    String mCheck;
    String typeDetail;
    String id_course;
    private ProgressDialog mLoading;
    /**
     * The same list object is handed to the adapter, so edits here appear once a notify call is
     * made. During a load more it can end with a null entry.
     */
    private List<Course.ResultBean>courseList = new ArrayList<Course.ResultBean>();
    private SearchCourseAdapter mDataAdapter;
    private AutofitRecyclerView recyclerView;
    String mOrder;
    private OnLoadMoreListener mOnLoadMoreListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds only the latest request; each FeedData or FeedDataLoad call overwrites this and
     * subscription, so onDestroy unsubscribes the last one alone.
     */
    private Observable<Response<Object>> responseObservable;
    private Subscription subscription;
    String Jwt;
    String Token;
    Handler handler = new Handler();
    /**
     * Null until the first load more; later reassigned, so removeCallbacks cancels only the most
     * recent post.
     */
    Runnable runnable;
    JsonObject courseParam;
    private boolean isLoadMore = false;
    /**
     * "0" until the first load more sets it to "1"; onCreateView reads it to decide whether to
     * refill from mJson.
     */
    String status_loadmore= "0";
    /**
     * One-based page number written into courseParam before each request.
     */
    int page = 1;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the data
     * comes from the arguments instead.
     */
    public CourseFragment()
    {

    }

    /**
     * The strings travel in the arguments bundle, so they survive fragment recreation. onCreate
     * reads them back and expects the bundle to be present. param is the request that gave json.
     */
    public static CourseFragment newInstance(String json,String check,String param)
    {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putString("json",json);
        args.putString("check",check);
        args.putString("param",param);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Token and jwt are read from the stored user preferences, defaulting to empty strings
        // when absent.
        MySharedPreferences prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");
        super.onCreate(savedInstanceState);
        mJson = getArguments().getString("json");
        mCheck = getArguments().getString("check");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course, container, false);
        // The cast requires the layout's R.id.recycler view to be an AutofitRecyclerView.
        recyclerView = (AutofitRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The adapter keeps a reference to courseList rather than a copy of its current items.
        mDataAdapter = new SearchCourseAdapter(getActivity(),courseList,mCheck);
        recyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setOnItemClickListener(this);

        mLoading = new ProgressDialog(getActivity());
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage("Loading....");

        // The request CourseActivity sent for this tab, with its order, section, category and a
        // limit of 40, the threshold checked in onLoadMore. Refresh and load more send it again.
        courseParam = new JsonParser().parse(getArguments().getString("param")).getAsJsonObject();

        // The cast works only if the recycler's layout manager is a LinearLayoutManager or a
        // subclass of it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll hands the layout manager to the adapter, which is where the
                // load-more listener registered below is called from.
                mDataAdapter.scrollFunction(linearLayoutManager);
            }
        });

        mDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set before the size check, so even a short list stops a recreated view from
                // refilling from mJson.
                status_loadmore= "1";
                Log.e("CourseLoad", "Load More");
                // A first page under 40 courses means nothing more to fetch, so no request and no
                // dialog. With 40 courses, page goes from 1 to 2 and a later append gives 80,
                // which still passes.
                if (courseList.size() >= 40) {
                    // The dialog can only be dismissed by code: a FeedDataLoad or FeedData result,
                    // an error, or onResume.
                    mLoading.show();
                    // A null entry stands for the loading row until the next page arrives
                    courseList.add(null);
                    mDataAdapter.notifyItemInserted(courseList.size() - 1);
                    page = page + 1;
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            initial();
                        }
                    };
                    // The next page is requested 5000 ms later. onPause, onStop and onDestroy
                    // remove this runnable, so a hidden fragment does not run initial();
                    // onResume then takes back the loading row, the dialog and the page.
                    handler.postDelayed(runnable, 5000);

                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorMainDark, R.color.colorMainDark, R.color.colorMainDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1
                page = 1;
                // Writes into the shared courseParam, so a later load more continues counting from
                // page 1.
                courseParam.addProperty("page",page);
                FeedData(courseParam);
            }
        });

        // True on first creation; after a load more a recreated view keeps the courses already in
        // courseList.
        if (status_loadmore.equals("0")) {
            fillFromJsonArgument();
        }
        return rootView;
    }

    public void FeedData(JsonObject json)
    {
        // The request runs on a new thread and results arrive on the main thread, so the handlers
        // can touch views and courseList directly.
        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class).getCourse_learning(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>()
        {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Also clears a dialog left by a load more, since the timeout retry calls this
                // method.
                mLoading.dismiss();
                onRefreshCompleted(false);
                // Only a timeout offers a retry; other failures show a plain message chosen by
                // whether the device has a connection.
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
            public void onNext(Response<Object> response) {
                // Any response, successful or not, stops the refresh spinner.
                onRefreshCompleted(false);
                if (response.code() == 200)
                {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // The body is re-serialised to a tree and its status field compared with the
                    // check_success string resource.
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)))
                    {
                        Course course= gson.fromJson(jsonObject, Course.class);
                        // Clearing first replaces every entry, including any trailing null
                        // placeholder, with the page returned.
                        courseList.clear();
                        courseList.addAll(course.getResult());
                        mDataAdapter.notifyDataSetChanged();
                        // Re-arms load more once the list is replaced.
                        mDataAdapter.setLoaded();
                    }
                    else
                    {
                        // Error Key
                        ErrorRequest errorRequest = gson.fromJson(jsonObject,ErrorRequest.class);
                        ProgressDialogBase.showDialog(getActivity(),errorRequest.getMsg(),getString(R.string.app_ok));
                    }
                }
                else
                {
                    /////////// Error Request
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

    public void FeedDataLoad(JsonObject json)
    {
        // Same request as FeedData, but a success appends to courseList instead of replacing it.
        responseObservable = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class).getCourse_learning(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = responseObservable.subscribe(new Observer<Response<Object>>()
        {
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
            public void onNext(Response<Object> response) {
                // Stops the refresh spinner even though this path comes from load more, not a
                // swipe.
                onRefreshCompleted(false);
                if (response.code() == 200)
                {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)))
                    {
                        Course course= gson.fromJson(jsonObject, Course.class);
                        // Besides a success status, the message must be exactly "ok" for the page
                        // to be used.
                        if (jsonObject.get("msg").getAsString().equals("ok"))
                        {
                            if (course.getResult().size() > 0)
                            {
                                //// Add data new courseList
                                courseList.addAll(course.getResult());
                                mDataAdapter.notifyDataSetChanged();
                            }
                            mLoading.dismiss();
                            // Re-arms load more only after a page that added courses. An empty
                            // page and the failure paths below leave the flag set.
                            if (course.getResult().size() > 0)
                            {
                                mDataAdapter.setLoaded();
                            }
                            return;
                        }
                    }
                    // Reached when the status is not success or the message is not "ok"; both end
                    // load more with this toast.
                    mLoading.dismiss();
                    Toast.makeText(getActivity(),"No More Data Available",Toast.LENGTH_LONG).show();
                }
                else
                {
                    /////////// Error Request
                    mLoading.dismiss();
                    // A non-200 code picks its message by connectivity, and the code is logged.
                    if (!MyApplication.isInternetAvailable(getActivity())) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        Log.e("Test", " Load More Response Error " + String.valueOf(response.code()));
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

    public void fillFromJsonArgument() {
            // Observable.just emits mJson at once on the calling thread, so courseList is filled
            // before onCreateView returns.
            Observable.just(mJson).subscribe(new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                // A SocketTimeoutException cannot come from a local string, so this path shows a
                // connectivity or server message.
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
            public void onNext(final String s){
                // An empty string leaves the list as it is; otherwise the parsed result replaces
                // its contents.
                if (!s.equals("")) {
                    Gson gson = new Gson();
                    JsonElement jsonElement = new JsonParser().parse(s);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Course course = gson.fromJson(jsonObject, Course.class);
                        courseList.clear();
                        courseList.addAll(course.getResult());
                        mDataAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    private void onRefreshCompleted(boolean state)
    {
        // Callers pass false to hide the swipe spinner after a response or error.
        mSwipeRefreshLayout.setRefreshing(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is null until FeedData or FeedDataLoad has run, so a fragment that never
        // made a request skips this cleanup.
        if (subscription !=null)
        {
            subscription.unsubscribe();
            handler.removeCallbacks(runnable);
            mDataAdapter.setLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the adapter and cancels a pending load more, so no request starts while the
        // fragment is paused.
        mDataAdapter.setLoaded();;
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A load more that onPause or onStop cancelled still shows its loading row and dialog:
        // both go and the page is taken back, so the next scroll to the end asks for it again
        if (!courseList.isEmpty() && courseList.get(courseList.size() - 1) == null)
        {
            courseList.remove(courseList.size() - 1);
            // After removal the size equals the old index of the placeholder: 41 entries with null
            // at index 40 become 40, and index 40 is reported removed.
            mDataAdapter.notifyItemRemoved(courseList.size());
            page = page - 1;
            mLoading.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mDataAdapter.setLoaded();
        // Same cleanup as onPause for a fragment that is stopped.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onViewButtonClick(final int position, List<Course.ResultBean> list)
    {
        // position indexes the list passed by the adapter, which supplies the type and id sent to
        // the detail screen.
        typeDetail = list.get(position).getBase_type();
        id_course = list.get(position).getId();
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra("type", typeDetail);
        intent.putExtra("id_course", id_course);
        // Marks the detail screen as opened from the course list.
        intent.putExtra("authority","course");
        getActivity().startActivity(intent);
    }
    /**
     * The most recent timeout dialog; each timeout builds and shows a new one.
     */
    public MaterialDialog mDialog;
    /**
     * The positive button retries with courseParam and replaces the list. The dialog cannot be
     * dismissed any other way.
     */
    public void showDialogAgain(String message, String positiveText) {
        mDialog = new MaterialDialog
                .Builder(getActivity())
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
        mDialog.show();
    }

    public void initial()
    {
        Log.e("CourseLoad", "Load More 2");
        // Assumes the last entry is the null placeholder added in onLoadMore; it is removed before
        // the request so a response appends after real courses.
        courseList.remove(courseList.size() - 1);
        // After removal the size is the old index of the placeholder, the same arithmetic as in
        // onResume.
        mDataAdapter.notifyItemRemoved(courseList.size());
        // addProperty replaces existing keys, so this updates the same object in place. The retry
        // dialog also sends courseParam, so after a load more it requests the current page.
        courseParam.addProperty("page",page);
        FeedDataLoad(courseParam);
    }
}
