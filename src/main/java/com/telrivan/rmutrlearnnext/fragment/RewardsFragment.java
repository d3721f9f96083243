/*
 * Shows a pageable list of rewards with a category filter, the user's point balance and a count of
 * active reservations. onCreateView reads the token and language from preferences, wires the
 * views, then runs FeedRewards (the first page zipped with the point balance) and FeedDataReserve.
 * Scrolling lets the adapter request more rows: a null placeholder row is added, and five seconds
 * later initial removes it and FeedDataLoad appends the next page at an offset equal to the list
 * size. The category icon loads the categories once, caches them and shows a popup whose choice
 * reloads page 0 through FeedRewardsList. Tapping a row fetches its detail and opens the detail
 * screen; a timeout in any of these requests offers a dialog that re-sends the same request.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.activity.RewardsDetailActivity;
import com.telrivan.rmutrlearnnext.activity.RewardsHistoryActivity;
import com.telrivan.rmutrlearnnext.adapter.RewardsAdapter;
import com.telrivan.rmutrlearnnext.click.OnLoadMoreListener;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Points;
import com.telrivan.rmutrlearnnext.json.Reserve;
import com.telrivan.rmutrlearnnext.json.Rewards;
import com.telrivan.rmutrlearnnext.json.RewardsCategories;
import com.telrivan.rmutrlearnnext.json.RewardsJson;
import com.telrivan.rmutrlearnnext.model.AutofitRecyclerView;
import com.telrivan.rmutrlearnnext.model.MarginDecoration;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the toolbar icon and the points area, the adapter's row callback
 * and the slider's click and page listener, so all of these callbacks land on this one instance.
 */
public class RewardsFragment extends Fragment implements View.OnClickListener, BaseSliderView.OnSliderClickListener, RewardsAdapter.OnItemClickListener, ViewPagerEx.OnPageChangeListener{
    SliderLayout sliderLayout;
    private RewardsAdapter rewardsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AutofitRecyclerView recyclerView;
    String Token;
    String language;
    /**
     * Number of reservations whose status is 1 in the last successful reserve check; it is reset
     * to zero before each count.
     */
    int CountReserve ;
    /**
     * Text form of CountReserve, kept empty when the count is zero or the reserve check reports a
     * status other than success.
     */
    String numberReserve = "";
    ImageView imgBanner;
    TextView txtTitle, txtTitleRewards, txtPoints, txt_Point;
    RewardsCategories rewardsCategories;
    ImageView action_category_rewards;
    LinearLayout layoutPoints;
    /**
     * Reused by FeedData, FeedDataLoad, FeedDataReserve, FeedRewardsDetail and FeedRewardsList, so
     * each call overwrites it; the subscription added to the composite keeps the earlier request
     * running.
     */
    private Observable<Response<Object>> responseObservable;
    private Observable<Response<Object>> responseRewardsCategory;
    private Observable<Response<Object>> responseReleases;
    private Observable<Response<Object>>  responsePointRemain;
    private Observable<Response<Object>>  responseBanner;
    /**
     * Aid of the last tapped reward, kept so the timeout retry of the detail request asks for the
     * same reward.
     */
    String reward_aid;
    /**
     * Holds every request started here so onDestroy can cancel them all in one call.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    HashMap<String, String> mapBanner;
    /**
     * Category filter sent as category_aid; the empty string is the "all" selection and is the
     * value used on first load and after choosing All.
     */
    String rewardsCategories_aid = "";
    HashMap<String,String> file_maps = new HashMap<String,String>();
    /**
     * Offset and page size of the last load-more request, kept as strings so the load-more retry
     * dialog can resend exactly that page.
     */
    String mLimit_start;
    String mNo_record;
    private ProgressDialog mLoading;
    /**
     * The handler is created on the thread that builds the fragment, so the delayed load-more
     * runnable runs there as well, which lets it touch the adapter.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * This list is handed to the adapter, and every method changes it in place and then notifies
     * the adapter; a null entry at the end stands for the loading row during a page load.
     */
    private List<Rewards.ResultBean> rewardsList = new ArrayList<>();
    /**
     * Point balance as text; it starts as "0" and is replaced only when the point request in
     * FeedRewards reports success.
     */
    String reward_points = "0";

    /**
     * Finds the list and the pull-to-refresh view; setupView depends on recyclerView being set
     * here, so onCreateView calls this first.
     */
    private void bindView(View view) {
        recyclerView = (AutofitRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack, R.color.colorBlack, R.color.colorBlack);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 0 of the category shown, and it also refreshes the
                // reservation count.
                FeedRewards("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", rewardsCategories_aid, "0", "10");
                FeedDataReserve("android", MyApplication.findDeviceID(getActivity()), Token);
            }
        });
    }
    /**
     * Passing true shows the pull-to-refresh spinner and false hides it; FeedRewards turns it on
     * itself, so a request started by code, not by a pull, also shows it.
     */
    private void onRefreshCompleted(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Attaches the adapter to rewardsList, builds the non-cancelable spinner dialog used only by
     * load-more, and wires scrolling to paging.
     */
    private void setupView() {
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        rewardsAdapter = new RewardsAdapter(getActivity(), rewardsList);
        recyclerView.setAdapter(rewardsAdapter);
        rewardsAdapter.setOnItemClickListener(this);
        mLoading = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        mLoading.setCancelable(false);
        mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoading.setMessage(getString(R.string.app_please));

        // The cast requires the recycler view's layout manager to be a LinearLayoutManager or a
        // subclass of it; any other type throws a ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event hands the layout manager to the adapter, which is where the
                // load-more listener registered below is held.
                rewardsAdapter.scrollFunction(linearLayoutManager);
            }
        });

        rewardsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                // mLoading stays visible until FeedDataLoad finishes; each of that method's result
                // paths dismisses it.
                mLoading.show();
                // Placeholder row shown while the next page loads; removed in initial()
                rewardsList.add(null);
                // The placeholder is the last element, so its index is size minus one; for ten
                // loaded rows it is inserted at index 10.
                rewardsAdapter.notifyItemInserted(rewardsList.size() - 1);
                // The runnable is kept in a field so FeedRewardsDetail can cancel a pending page
                // load when it opens the detail screen, and onDestroy when the screen goes.
                runnable = new Runnable() {
                    public void run() {
                        initial();
                    }
                };
                // The page request starts only after the five-second delay, and until then both
                // the placeholder row and the spinner dialog stay on screen.
                handler.postDelayed(runnable, 5000);
            }
        });
    }

    /**
     * Fetches the reward categories for the popup. On success they are cached in rewardsCategories
     * and shown, so later taps reuse them; a non-success status shows a popup holding only "All"
     * and leaves the cache null, so the next tap asks again.
     */
    public void FeedData(String os, String device_id, String token) {
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getRewardsCategory(os,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // Only a timeout offers a retry, which calls this method again; other errors show
                // a message chosen by whether the device has a network connection at all.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainMenu(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (MyApplication.isInternetAvailable(getActivity()) == false) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
            @Override
            public void onNext(Response<Object> responseObject) {
                // Any status code other than 200 gets the same connection check and message as a
                // non-timeout error.
                if (responseObject.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.toJsonTree(responseObject.body()).getAsJsonObject();
                    // The key of the status field and the value that means success both come from
                    // string resources, and every handler in this class compares against the same
                    // pair.
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success)))
                    {
                        rewardsCategories = gson.fromJson(jsonObject, RewardsCategories.class);
                        PopupMenu(rewardsCategories);
                    }else{
                        PopupAllMenu();
                    }
                }
                else {
                    if (MyApplication.isInternetAvailable(getActivity()) == false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }


    /**
     * Appends the next page to rewardsList without clearing it; initial calls it with the offset,
     * and the load-more retry dialog calls it with the saved offset and size.
     */
    public void FeedDataLoad(String os, String device_id, String token, String order_by, String category_aid,String limit_start,String no_record) {
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getRewardsList(os,token,order_by,category_aid,limit_start,no_record)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // The spinner opened by onLoadMore is dismissed first on every path, so a failed
                // page never leaves the non-cancelable dialog on screen.
                mLoading.dismiss();
                if (e instanceof SocketTimeoutException) {
                    // A timeout retry resends the page stored in mLimit_start and mNo_record; the
                    // placeholder was already removed by initial, so that offset still matches the
                    // list.
                    showDialogAgainLoadMore(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (MyApplication.isInternetAvailable(getActivity()) == false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
            @Override
            public void onNext(Response<Object> responseObject) {
                Gson gson = new Gson();
                if (responseObject.code() == 200) {
                    JsonObject jsonObject = gson.toJsonTree(responseObject.body()).getAsJsonObject();
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success)))
                    {
                        Rewards rewards = gson.fromJson(jsonObject, Rewards.class);
                        // An empty page is the end of the list: nothing is appended and a toast
                        // reports that no more data is available.
                        if(rewards.getResult().size() > 0){
                            rewardsList.addAll(rewards.getResult());
                            rewardsAdapter.notifyDataSetChanged();
                        } else{
                            Toast.makeText(getActivity(), "No More Data Available", Toast.LENGTH_LONG).show();
                        }
                        mLoading.dismiss();
                        // setLoaded runs on a success status whether or not rows arrived, after
                        // the rows were added.
                        rewardsAdapter.setLoaded();
                    }else{
                        mLoading.dismiss();
                        Toast.makeText(getActivity(), "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    mLoading.dismiss();
                    if (MyApplication.isInternetAvailable(getActivity()) == false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Counts the user's reservations whose status is 1. Failures are silent and a status code
     * other than 200 leaves the previous count and text unchanged.
     */
    public void FeedDataReserve(String os, String device_id, String token){
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getReserveListCheck(os,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // Errors of the reserve check are ignored
            }
            @Override
            public void onNext(Response<Object> responseObject) {
                if (responseObject.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.toJsonTree(responseObject.body()).getAsJsonObject();
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success)))
                    {
                        Reserve reserve = gson.fromJson(jsonObject, Reserve.class);
                        // Both values are reset before counting so a refresh does not add to the
                        // earlier total; for statuses 1, 0, 1 the count is 2 and numberReserve
                        // becomes "2", and for no status-1 entries it stays "".
                        CountReserve = 0;
                        numberReserve = "";
                        for (int i=0; i<reserve.getResult().size() ; i++){
                            int reserve_status = reserve.getResult().get(i).getStatus();
                            if (reserve_status == 1){
                                CountReserve++;
                            }
                        }
                        if (CountReserve != 0){
                            numberReserve = Integer.toString(CountReserve);
                        }
                    }else{
                        numberReserve = "";
                    }
                }
            }
        }));
    }

    /**
     * Loads one page of rewards and the point balance together; it is used for the first load, for
     * pull-to-refresh and for the timeout retry.
     */
    public void FeedRewards(String os, String device_id, String token, String order_by,String category_aid, String limit_start, String no_record) {
        // The shared progress dialog and the refresh spinner are both turned on here and both
        // turned off on every path of the observer below.
        ProgressDialogBase.showProgressDialog(getActivity());
        onRefreshCompleted(true);
        ApiInterface service = ApiClient.getClient(getActivity()).create(ApiInterface.class);
        this.responseReleases = service.getRewardsList(os,token,order_by,category_aid,limit_start,no_record)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        this.responsePointRemain = service.getPointRemain(os,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip starts both requests on new threads and emits a single pair only when each has
        // answered; if either one fails, onError runs and neither response is used.
        subscription.add(Observable.zip(responseReleases, responsePointRemain, new Func2<Response<Object>, Response<Object>, RewardsJson>() {
            @Override
            public RewardsJson call(Response<Object> rewardsResponse, Response<Object> pointsResponse) {
                return new RewardsJson(rewardsResponse, pointsResponse);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RewardsJson>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else if (!MyApplication.isInternetAvailable(getContext())) {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }
                    @Override
                    public void onNext(RewardsJson responseJson) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);
                        // Both responses must have status code 200; if either does not, neither is
                        // parsed and a connection message is shown.
                        if (responseJson.responseReleases.code() == 200  && responseJson.responsePointRemain.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObjectReleases = gson.toJsonTree(responseJson.responseReleases.body()).getAsJsonObject();
                            JsonObject jsonObjectPointRemain = gson.toJsonTree(responseJson.responsePointRemain.body()).getAsJsonObject();
                            // The rewards status and the points status are checked separately, so
                            // a failed balance does not block the list and a failed list does not
                            // block the balance.
                            String status = jsonObjectReleases.get(getString(R.string.check_status)).getAsString();

                            if (status.equals(getString(R.string.check_success)))
                            {
                                Rewards rewards = gson.fromJson(jsonObjectReleases, Rewards.class);
                                // Clearing before adding makes this a full replacement starting at
                                // offset 0, unlike FeedDataLoad, which appends.
                                rewardsList.clear();
                                rewardsList.addAll(rewards.getResult());
                                rewardsAdapter.notifyDataSetChanged();
                                rewardsAdapter.setLoaded();

                            }else{
                                ErrorRequest error = gson.fromJson(jsonObjectReleases, ErrorRequest.class);
                                // A non-success rewards status empties the list on screen; no
                                // message is shown for it here.
                                mLoading.dismiss();
                                rewardsList.clear();
                                rewardsAdapter.notifyDataSetChanged();
                            }

                            // The balance and its label change only when the points status is
                            // success; otherwise both keep their earlier values, "0" before any
                            // success.
                            if (jsonObjectPointRemain.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)))
                            {
                                Points points = gson.fromJson(jsonObjectPointRemain, Points.class);
                                reward_points = Integer.toString(points.getResult().getPoints());
                                txt_Point.setText(reward_points);
                            }

                        }else {
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches one reward's detail and, on success, opens the detail screen with the whole response
     * as a JSON string together with the reward aid and the current balance.
     */
    public void FeedRewardsDetail(String os, String device_id, String token, String reward_aid) {
        ProgressDialogBase.showProgressDialog(getActivity());
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getRewardsDetail(os,token,reward_aid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainDetail(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (MyApplication.isInternetAvailable(getActivity()) == false) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
            @Override
            public void onNext(Response<Object> responseObject) {
                // The progress dialog is hidden before the status code is checked, so every branch
                // below leaves it closed.
                ProgressDialogBase.hideProgressDialog();
                if (responseObject.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.toJsonTree(responseObject.body()).getAsJsonObject();
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))){
                        handler.removeCallbacks(runnable);
                        Intent intent = new Intent(getActivity(), RewardsDetailActivity.class);
                        // The detail screen gets the raw JSON text of the response and has to
                        // parse it on its own side.
                        intent.putExtra("RewardsDetail", jsonObject.toString());
                        intent.putExtra("reward_aid", reward_aid);
                        intent.putExtra("reward_points", reward_points);
                        // Position 2 is the rewards tab of the detail screen's bottom bar.
                        intent.putExtra("Position", 2);
                        startActivity(intent);
                    }else{
                        ErrorRequest error = gson.fromJson(jsonObject, ErrorRequest.class);
                        // A language preference of "th" shows the Thai error text; every other
                        // value, including the empty default, shows the English one.
                        if (language.equals("th")) {
                            ProgressDialogBase.showDialog(getActivity(), error.getMsg_th(), getString(R.string.app_ok));
                        } else {
                            ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
                        }
                    }
                }
                else {
                    if (MyApplication.isInternetAvailable(getActivity()) == false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Reloads page 0 for a category and replaces the list; the popup menus and its own timeout
     * retry call it, and unlike FeedRewards it leaves the point balance alone.
     */
    public void FeedRewardsList(String os, String device_id, String token, String order_by,String category_aid, String limit_start, String no_record) {
        ProgressDialogBase.showProgressDialog(getActivity());
        responseObservable = ApiClient.getClient(getActivity()).create(ApiInterface.class)
                .getRewardsList(os,token,order_by,category_aid,limit_start,no_record)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ProgressDialogBase.hideProgressDialog();
                onRefreshCompleted(false);
                if (e instanceof SocketTimeoutException) {
                    showDialogAgainRewardsList(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else if (MyApplication.isInternetAvailable(getActivity()) == false) {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }
            @Override
            public void onNext(Response<Object> responseObject) {
                // Both the refresh spinner and the progress dialog are turned off before the
                // status code is read, so no branch leaves them showing.
                onRefreshCompleted(false);
                ProgressDialogBase.hideProgressDialog();
                if (responseObject.code() == 200) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.toJsonTree(responseObject.body()).getAsJsonObject();
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success)))
                    {
                        Rewards rewards = gson.fromJson(jsonObject, Rewards.class);
                        rewardsList.clear();
                        rewardsList.addAll(rewards.getResult());
                        rewardsAdapter.notifyDataSetChanged();
                        rewardsAdapter.setLoaded();
                    }else{
                        // A non-success status empties the list and shows the server's English
                        // message from the error body.
                        ErrorRequest error = gson.fromJson(jsonObject, ErrorRequest.class);
                        mLoading.dismiss();
                        rewardsList.clear();
                        rewardsAdapter.notifyDataSetChanged();
                        ProgressDialogBase.showDialog(getActivity(), error.getMsg(), getString(R.string.app_ok));
                    }
                }
                else {
                    if (MyApplication.isInternetAvailable(getActivity()) == false) {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        }));
    }

    /**
     * Builds the category popup, anchored to the category icon found in the activity's view tree.
     * "All" is added with id 0 and order 0; each category is added with its aid parsed as an int,
     * so an aid that is not a number throws NumberFormatException here.
     */
    public void PopupMenu(RewardsCategories model) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), getActivity().findViewById(R.id.action_category_rewards));
        popupMenu.getMenu().add(1, 0, 0, getString(R.string.txt_all));
        // Category aid is used both as item id and as order
        if(language.equals("th")){
            for (int i = 0; i < model.getResult().size(); i++) {
                popupMenu.getMenu().add(1, Integer.parseInt(model.getResult().get(i).getAid()), Integer.parseInt(model.getResult().get(i).getAid()), model.getResult().get(i).getName());
            }
        }else{
            for (int i = 0; i < model.getResult().size(); i++) {
                popupMenu.getMenu().add(1, Integer.parseInt(model.getResult().get(i).getAid()), Integer.parseInt(model.getResult().get(i).getAid()), model.getResult().get(i).getName_en());
            }
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Id 0 is the All item: the title resets and the empty category filter is stored
                // before reloading.
                if (id == 0) {
                    txtTitleRewards.setText(getString(R.string.title_all_rewards));
                    rewardsCategories_aid = "";
                    FeedRewardsList("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", "", "0", "10");
                } else {
                    txtTitleRewards.setText(item.getTitle());
                    // The item id is the category aid, so for id 7 the filter becomes "7"; storing
                    // it here lets pull-to-refresh and load-more keep the same category.
                    rewardsCategories_aid = id + "";
                    FeedRewardsList("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", rewardsCategories_aid, "0", "10");
                }
                // Returning false reports the click as not handled by this listener; the work
                // above has already been started.
                return false;
            }
        });
        popupMenu.show();

    }

    /**
     * Fallback popup used when the category request reports a status other than success: its
     * single item resets the title and filter and reloads page 0 of all rewards.
     */
    public void PopupAllMenu() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), getActivity().findViewById(R.id.action_category_rewards));
        popupMenu.getMenu()
                .add(1, 0, 0, getString(R.string.txt_all));

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                txtTitleRewards.setText(getString(R.string.title_all_rewards));
                rewardsCategories_aid = "";
                FeedRewardsList("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", "", "0", "10");
                return false;
            }
        });
        popupMenu.show();

    }


    /**
     * Runs from the delayed load-more runnable. It expects the last element to be the null
     * placeholder: it removes that row, then asks for the next page at an offset equal to the
     * number of real rows.
     */
    public void initial() {
        Log.e("haint", "Load More 2");
        rewardsList.remove(rewardsList.size() - 1);
        // After the removal, size equals the placeholder's old index; with ten rows plus the
        // placeholder, index 10 is removed and reported.
        rewardsAdapter.notifyItemRemoved(rewardsList.size());
        // With ten real rows the offset becomes "10" and the size "10", so the server is asked for
        // rows 10 to 19; both values are saved for the retry dialog.
        mLimit_start = Integer.toString(rewardsList.size());
        mNo_record = Integer.toString(10);
        FeedDataLoad("android",MyApplication.findDeviceID(getActivity()),Token,"title_asc", rewardsCategories_aid, mLimit_start,mNo_record);
    }
    /**
     * Token and language fall back to the empty string when the preferences lack them; an empty
     * language selects English text everywhere in this class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_rewards, container, false);
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        MySharedPreferences preferences = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = preferences.getString("token", "");
        language = preferences.getString("language", "");
        imgBanner = (ImageView) view.findViewById(R.id.imgBanner);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitleRewards = (TextView) view.findViewById(R.id.txtTitleRewards);
        action_category_rewards = (ImageView) view.findViewById(R.id.action_category_rewards);
        layoutPoints = (LinearLayout) view.findViewById(R.id.layoutPoints);
        txtPoints = (TextView) view.findViewById(R.id.txtPoints);
        txt_Point = (TextView) view.findViewById(R.id.txt_Point);
        // The font file named by a string resource is loaded from the assets and applied to the
        // title, the category title and the points label.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.app_font));
        txtTitle.setTypeface(font);
        txtTitle.setText(R.string.txt_rewards);
        txtTitleRewards.setTypeface(font);
        txt_Point.setTypeface(font);
        action_category_rewards.setOnClickListener(this);
        layoutPoints.setOnClickListener(this);

        sliderLayout = (SliderLayout)view.findViewById(R.id.slider);

        // bindView must run before setupView, which uses the recycler view it finds, and both must
        // run before the first request fills the adapter.
        bindView(view);
        setupView();

        // The first load uses the empty category, so it shows all rewards, page 0, ten rows,
        // sorted by title ascending, along with the point balance.
        FeedRewards("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", "", "0", "10");
        FeedDataReserve("android", MyApplication.findDeviceID(getActivity()), Token);

        return view;
    }

    /**
     * Every Feed method adds its request to subscription, so all requests still running are
     * unsubscribed, and a page load still waiting in the handler is cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscription != null)
            subscription.unsubscribe();
        handler.removeCallbacks(runnable);
    }

    /**
     * The aid is saved before the request so the timeout retry dialog can request the same reward
     * again.
     */
    @Override
    public void onViewButtonClick(int position, List<Rewards.ResultBean> listItem) {
        reward_aid = listItem.get(position).getAid();
        FeedRewardsDetail("android", MyApplication.findDeviceID(getActivity()), Token, reward_aid);
    }

    @Override
    public void onClick(View view) {
        // Categories are requested only while the cache is empty; once one request succeeds, later
        // taps show the popup from the cached model without any network call.
        switch (view.getId()) {
            case R.id.action_category_rewards:
                if (rewardsCategories == null){
                    FeedData("android", MyApplication.findDeviceID(getActivity()),Token);
                }else {
                    PopupMenu(rewardsCategories);
                }
                break;
            case R.id.layoutPoints:
                Intent intent = new Intent(getActivity(), RewardsHistoryActivity.class);
                // reward_points is passed to the history screen as it currently stands: the balance
                // fetched with the rewards, "0" until it arrives.
                intent.putExtra("reward_points", reward_points);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Shows whatever was stored under "extra" in the slide's bundle; string concatenation turns a
     * missing value into the text "null" instead of failing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(getActivity(), slider.getBundle().get("extra") + "",
                Toast.LENGTH_SHORT).show();

    }

    /**
     * Only logs the new page index; the two callbacks that follow are left empty but must exist
     * for the page-change interface.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each retry dialog is stored in the shared ProgressDialogBase.mDialog field, replacing its
     * previous reference, and cannot be dismissed except through its button.
     */
    public void showDialogAgain(String message, String positiveText) {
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
                        // The retry reloads page 0 with the empty category filter and fetches the
                        // point balance again.
                        FeedRewards("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", "", "0", "10");
                    }
                })
                .build();

        ProgressDialogBase.mDialog.show();
    }

    /**
     * Retry for a detail request that timed out; its button uses the saved reward_aid, so the same
     * reward is requested again.
     */
    public void showDialogAgainDetail(String message, String positiveText) {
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
                        FeedRewardsDetail("android", MyApplication.findDeviceID(getActivity()), Token, reward_aid);
                    }
                })
                .build();

        ProgressDialogBase.mDialog.show();
    }

    /**
     * Retry for a page load that timed out; its button resends the category, offset and size saved
     * by initial, so no rows are skipped or repeated.
     */
    public void showDialogAgainLoadMore(String message, String positiveText) {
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
                        FeedDataLoad("android",MyApplication.findDeviceID(getActivity()),Token,"title_asc", rewardsCategories_aid, mLimit_start,mNo_record);
                    }
                })
                .build();

        ProgressDialogBase.mDialog.show();
    }

    /**
     * Retry for the category request: its button calls FeedData again, which shows the popup once
     * the categories arrive.
     */
    public void showDialogAgainMenu(String message, String positiveText) {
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
                        FeedData("android", MyApplication.findDeviceID(getActivity()), Token);
                    }
                })
                .build();

        ProgressDialogBase.mDialog.show();
    }

    /**
     * Retry for a category reload that timed out; its button uses the current
     * rewardsCategories_aid, so the category the user chose is requested again from page 0.
     */
    public void showDialogAgainRewardsList(String message, String positiveText) {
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
                        FeedRewardsList("android", MyApplication.findDeviceID(getActivity()), Token, "title_asc", rewardsCategories_aid, "0", "10");
                    }
                })
                .build();

        ProgressDialogBase.mDialog.show();
    }

}
