/*
 * Shows a pull-to-refresh list of the user's reward redemption history or earning history, fetched
 * from the server with the stored token. newInstance puts a "json" and a "check" string into the
 * arguments, and onCreate reads them back together with the token from shared preferences.
 * onCreateView builds the list and adapter, then uses the check string to pick one of two feed
 * methods, which it calls again on each swipe and on timeout retries. Each feed runs its request
 * on a new thread and handles the reply on the main thread. There it refills the one list the
 * adapter was given and stops the spinner. The feeds touch the adapter and the refresh layout, so
 * they may run only after onCreateView has set them up.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.adapter.RewardsHistoryAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.RedemptionHistory;
import com.telrivan.rmutrlearnnext.model.AutofitRecyclerView;
import com.telrivan.rmutrlearnnext.model.MarginDecoration;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardsHistoryFragment extends Fragment implements RewardsHistoryAdapter.OnItemClickListener {
    /**
     * mCheck selects the endpoint and must be exactly "REDEMPION HISTORY" or "EARNING HISTORY" for
     * any request to be made; Token is read once in onCreate and sent with every request.
     */
    String mJson, mCheck, Token, language;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AutofitRecyclerView recyclerView;
    /**
     * This list instance is handed to the adapter in onCreateView, and the feeds only clear and
     * refill it, never replace it, so the adapter keeps showing the data the feeds load.
     */
    private List<RedemptionHistory.ResultBean> reserveList = new ArrayList<>();
    private RewardsHistoryAdapter mDataAdapter;
    /**
     * Each feed call overwrites this field; it holds only the most recently built request, while
     * the subscription field keeps every active one.
     */
    private Observable<Response<Object>> responseObservable;
    private CompositeSubscription subscription = new CompositeSubscription();
    String mOrder;

    /**
     * The argument keys "json" and "check" must match what onCreate reads back.
     */
    public static RewardsHistoryFragment newInstance(String json, String check) {
        RewardsHistoryFragment fragment = new RewardsHistoryFragment();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("check", check);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called with false at the start of every success and error callback, so the swipe spinner
     * stops whatever the outcome.
     */
    private void onRefreshCompleted(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The request carries the OS string and the token; the result reaches onNext or onError on the
     * main thread, so the list and views can be touched directly there.
     */
    public void FeedRedemptionHistory(String mOs, String mDeviceId, String Token) {
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getRedemptionHistory(mOs, Token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Each call adds its request to subscription, so onDestroy unsubscribes every request
        // still in flight.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onRefreshCompleted(false);
                // A timeout gets a non-cancelable retry dialog that re-issues the same request.
                // Any other error gets a one-button dialog: it says the user's connection is down
                // when no internet is available, and blames the server otherwise.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    ProgressDialogBase.showDialog(getActivity(),
                            (!MyApplication.isInternetAvailable(getActivity())) ? getString(R.string.app_internet_your) : getString(R.string.app_internet_server),
                            getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                onRefreshCompleted(false);
                // Any status other than 200 skips parsing and leaves the list as it was, showing
                // the same connectivity-based dialog as a network error.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // The body arrives as a plain Object, so it is turned into a Gson tree before
                    // the status field can be read; that field, named by a string resource, must
                    // be present for getAsString to work.
                    JsonElement je = gson.toJsonTree(response.body());
                    JsonObject jobj = je.getAsJsonObject();
                    String status = jobj.get(getString(R.string.check_status)).getAsString();
                    // On success the list is replaced, not appended, so five items followed by a
                    // reply with two leave two; any other status empties the list so old entries
                    // are not shown as current.
                    if (status.equals(getString(R.string.check_success))) {
                        RedemptionHistory history = gson.fromJson(jobj, RedemptionHistory.class);
                        reserveList.clear();
                        reserveList.addAll(history.getResult());
                    } else {
                        reserveList.clear();
                    }
                    // Runs after either branch, so the adapter redraws for both a refilled list
                    // and an emptied one.
                    mDataAdapter.notifyDataSetChanged();
                } else {
                    ProgressDialogBase.showDialog(getActivity(),
                            (!MyApplication.isInternetAvailable(getActivity())) ? getString(R.string.app_internet_your) : getString(R.string.app_internet_server),
                            getString(R.string.app_ok));
                }
            }
        }));
    }

    /**
     * Same flow as FeedRedemptionHistory but against the earning-history endpoint; the response is still
     * parsed as RedemptionHistory, so both endpoints must share that shape.
     */
    public void FeedEarningHistory(String mOs, String mDeviceId, String Token) {
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getRewardsHistory(mOs, Token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onRefreshCompleted(false);
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    ProgressDialogBase.showDialog(getActivity(),
                            (!MyApplication.isInternetAvailable(getActivity())) ? getString(R.string.app_internet_your) : getString(R.string.app_internet_server),
                            getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                onRefreshCompleted(false);
                // Same handling as the redemption feed: a 200 reply with the success status
                // replaces the list, any other status clears it, and a non-200 reply shows the
                // connectivity dialog.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    JsonElement je = gson.toJsonTree(response.body());
                    JsonObject jobj = je.getAsJsonObject();
                    String status = jobj.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))) {
                        RedemptionHistory history = gson.fromJson(jobj, RedemptionHistory.class);
                        reserveList.clear();
                        reserveList.addAll(history.getResult());
                    } else {
                        reserveList.clear();
                    }
                    mDataAdapter.notifyDataSetChanged();
                } else {
                    ProgressDialogBase.showDialog(getActivity(),
                            (!MyApplication.isInternetAvailable(getActivity())) ? getString(R.string.app_internet_your) : getString(R.string.app_internet_server),
                            getString(R.string.app_ok));
                }
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token and language come from the "my_user_prefs" store; the token is what both
        // history endpoints are called with.
        MySharedPreferences preferences = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = preferences.getString("token", "");
        language = preferences.getString("language", "");
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        mJson = getArguments().getString("json");
        mCheck = getArguments().getString("check");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_history, container, false);
        recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter receives mCheck as well as the shared list, so the same check string reaches
        // the list rows.
        mDataAdapter = new RewardsHistoryAdapter(getActivity(), reserveList, mCheck);
        recyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlack_800, R.color.colorBlack_800,
                R.color.colorBlack_800);
        // A swipe runs the same dispatch on mCheck as the first load, so both history types
        // refresh through their own endpoint.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCheck.equals("REDEMPION HISTORY")) {
                    FeedRedemptionHistory("android", MyApplication.findDeviceID(getActivity()), Token);
                } else if (mCheck.equals("EARNING HISTORY")) {
                    FeedEarningHistory("android", MyApplication.findDeviceID(getActivity()), Token);
                }
            }
        });
        // The first load starts when the view is created, so each recreation of the view fetches
        // the history again.
        if (mCheck.equals("REDEMPION HISTORY")) {
            FeedRedemptionHistory("android", MyApplication.findDeviceID(getActivity()), Token);
        } else if (mCheck.equals("EARNING HISTORY")) {
            FeedEarningHistory("android", MyApplication.findDeviceID(getActivity()), Token);
        }
        return view;
    }

    @Override
    public void onViewButtonClick(int position, List<RedemptionHistory.ResultBean> mlist) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels every request still in flight, so no callback touches views or
        // getActivity after the fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void showDialogAgain(String message, String positiveText) {
        // The dialog is kept in the static ProgressDialogBase.mDialog, replacing any dialog stored
        // there; it cannot be cancelled, so the user has to press the retry button.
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
                        // Retry repeats the dispatch on mCheck, calling the same feed method that
                        // timed out.
                        if (mCheck.equals("REDEMPION HISTORY")) {
                            FeedRedemptionHistory("android", MyApplication.findDeviceID(getActivity()), Token);
                        } else if (mCheck.equals("EARNING HISTORY")) {
                            FeedEarningHistory("android", MyApplication.findDeviceID(getActivity()), Token);
                        }
                    }
                })
                .build();
        ProgressDialogBase.mDialog.show();
    }
}
