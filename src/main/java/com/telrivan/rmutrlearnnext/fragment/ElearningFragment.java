/*
 * Builds the e-learning home screen: a banner slider above a list with a joined-courses section
 * and an all-courses section, all loaded from the e-learning API. onCreateView reads the saved
 * JWT, builds the request parameter objects once, then starts three flows. FeedReleasesAndCourse
 * zips the banner, joined-course and all-course requests so the screen is filled only after all
 * three have answered. FeedPoints stores the user's point total for the menu screen, and
 * FeedRegisterPush sends the OneSignal user id with the JWT. Pull-to-refresh and the timeout
 * dialog's retry button rerun FeedReleasesAndCourse with the same parameters, and every
 * subscription is collected in one CompositeSubscription that onDestroy releases.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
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
import com.telrivan.rmutrlearnnext.activity.AdvanceSearchCourseActivity;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.activity.MenuActivity;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.adapter.ElearningAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.BannerAndLearning;
import com.telrivan.rmutrlearnnext.json.BannerElearning;
import com.telrivan.rmutrlearnnext.json.Course;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Points;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.CourseAllItem;
import com.telrivan.rmutrlearnnext.model.CourseJoinedItem;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.telrivan.rmutrlearnnext.utility.ElibraryConverter;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OSDeviceState;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is itself the listener for toolbar menu clicks, adapter item clicks, slider clicks
 * and page changes, and OneSignal subscription changes.
 */
public class ElearningFragment extends Fragment implements Toolbar.OnMenuItemClickListener
        , ElearningAdapter.OnItemClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, OSSubscriptionObserver {

    private RecyclerView recyclerView;
    private ElearningAdapter elearningAdapter;
    private Observable<Response<Object>> responseObservable;
    /**
     * Rebuilt on every FeedReleasesAndCourse call and combined by Observable.zip, so each refresh
     * issues three fresh requests.
     */
    private Observable<Response<Object>> responseBanner;
    private Observable<Response<Object>> responseJoined;
    private Observable<Response<Object>> responseAll;
    private Observable<Response<Object>> responseRecommend;
    /**
     * Once onDestroy unsubscribes it, RxJava's CompositeSubscription unsubscribes anything added
     * later straight away, so a request started after that point never delivers.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Built once in onCreateView and reused unchanged by every refresh and retry, so those
     * requests always ask for page "1" with limit "10".
     */
    JsonObject joinedParam;
    JsonObject allParam;
    JsonObject pointsParam;
    JsonObject pushParam;
    JsonObject recommendParam;
    private SwipeRefreshLayout swipeRefreshLayout;

    ImageView imgLogo;
    ImageView imgBanner;
    SliderLayout sliderLayout;

    /**
     * Read once in onCreateView; userId is kept current by onOSSubscriptionChanged, but pushParam
     * holds the value copied into it at creation.
     */
    OSDeviceState device;

    HashMap<String, String> mapBanner;
    /**
     * Replaced by a new empty list on each successful banner response and cleared on
     * pull-to-refresh.
     */
    ArrayList<HashMap<String, String>> listBanner;
    /**
     * Maps a banner's position, as a string such as "0" or "1", to that banner's image URL; the
     * slider and the click handlers read entries back by these keys.
     */
    HashMap<String, String> file_maps = new HashMap<String, String>();

    /**
     * Both come from the "my_user_prefs" preferences and default to "" when nothing is stored; Jwt
     * goes into every request this screen makes.
     */
    String Token;
    String Jwt;
    /**
     * Stays "" until FeedPoints succeeds, and is passed to MenuActivity as a string extra.
     */
    String points = "";
    String userId;
    /**
     * Nothing in this class assigns it, so MenuActivity always receives "" for numberReserve from
     * here.
     */
    String numberReserve = "";
    int CountReserve;


    /**
     * Must run before setupView and before any feed call, since onRefreshCompleted uses
     * swipeRefreshLayout and setupView uses recyclerView.
     */
    private void bindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // With nested scrolling off, the list does not coordinate its scroll with an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // The same colour is given three times, so the refresh spinner keeps a single colour while
        // it turns.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMainDark, R.color.colorMainDark, R.color.colorMainDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the previous banner list before reloading; the slider and file_maps are
                // reset when the new banners arrive.
                if (listBanner != null) {
                    listBanner.clear();
                }
                // Reuses the parameter objects from onCreateView, so a refresh reloads the same
                // first page.
                FeedReleasesAndCourse(joinedParam, allParam);
            }
        });
    }

    /**
     * The flag is passed straight to setRefreshing, so true shows the spinner and false hides it.
     */
    private void onRefreshCompleted(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The adapter starts empty and gets its items only from setItemList in the zipped response;
     * this fragment is registered as its click listener.
     */
    private void setupView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        elearningAdapter = new ElearningAdapter(getActivity());
        elearningAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(elearningAdapter);

    }

    @Override
    public void onCourseClick(String id, String title) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_learning, container, false);

        // The observer is registered before the device state is read, so a subscription change
        // that happens later still updates userId.
        OneSignal.addSubscriptionObserver(this);
        OneSignal.provideUserConsent(true);
        device = OneSignal.getDeviceState();
        userId = device.getUserId();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // An empty title leaves the toolbar showing only the inflated menu items.
        toolbar.setTitle("");
        toolbar.inflateMenu(R.menu.menu_elearning);
        toolbar.setOnMenuItemClickListener(this);

        MySharedPreferences prefs = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");


        imgBanner = (ImageView) view.findViewById(R.id.imgBanner);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);

        bindView(view);
        setupView();

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        //request value param
        joinedParam = new JsonObject();
        // Limit and page are sent as strings, and the whole object is the request body.
        joinedParam.addProperty("limit", "10");
        joinedParam.addProperty("page", "1");
        joinedParam.addProperty("jwt", Jwt);

        allParam = new JsonObject();
        allParam.addProperty("sort_by", "all");
        allParam.addProperty("limit", "10");
        allParam.addProperty("page", "1");
        allParam.addProperty("jwt", Jwt);

        pointsParam = new JsonObject();
        pointsParam.addProperty("jwt", Jwt);

        pushParam = new JsonObject();
        pushParam.addProperty("jwt", Jwt);
        pushParam.addProperty("userId", userId);

        //request to server
        FeedReleasesAndCourse(joinedParam, allParam);
        FeedPoints(pointsParam);
        FeedRegisterPush(pushParam);

        return view;
    }

    /**
     * Succeeds only on HTTP 200 with a status equal to the check_success string; then the integer
     * from getResult().getPoints() is stored as text, e.g. 120 becomes "120". Any other outcome
     * leaves points unchanged.
     */
    public void FeedPoints(JsonObject jsonObject) {
        // Shares responseObservable with FeedRegisterPush, so whichever request is started later
        // replaces the reference held here; both subscriptions are kept in subscriptions.
        responseObservable = ApiClient.getClient_Elearning(getActivity())
                .create(ApiInterface.class)
                .getPoints(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The Retrofit observable makes its request when subscribed; the request runs on a new
        // thread and the result is handled on the main thread.
        subscriptions.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only hides the dialog; points keeps its earlier value.
                        ProgressDialogBase.hideProgressDialog();
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();

                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            // The body is untyped, so Gson turns it into a JSON tree to read the
                            // status field before mapping the same tree onto Points.
                            JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();
                            String check_status = jsonObject.get(getString(R.string.check_status)).getAsString();
                            if (check_status.equals(getString(R.string.check_success))) {

                                Points points = gson.fromJson(jsonObject, Points.class);
                                ElearningFragment.this.points = Integer.toString(points.getResult().getPoints());
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends the JWT and OneSignal user id from pushParam; on this screen the response only hides
     * the progress dialog, whatever its status.
     */
    public void FeedRegisterPush(JsonObject jsonObject) {
        responseObservable = ApiClient.getClient_Elearning(getActivity())
                .create(ApiInterface.class)
                .getPush(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscriptions.add(responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();

                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();
                            String check_status = jsonObject.get(getString(R.string.check_status)).getAsString();
                            if (check_status.equals(getString(R.string.check_success))) {

                            } else {

                            }
                        }
                    }
                }));
    }

    /**
     * Shows the progress dialog and the refresh spinner, then fires the three requests together;
     * both indicators are cleared in onNext and in onError, so they never outlive one round trip.
     */
    public void FeedReleasesAndCourse(JsonObject joinedParam, JsonObject allParam) {
        ProgressDialogBase.showProgressDialog(getActivity());
        onRefreshCompleted(true);

        // One ApiInterface instance serves all three requests of this round.
        ApiInterface apiInterface = ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);
        // The banner endpoint takes the JWT as an argument rather than a JSON body.
        responseBanner = apiInterface.getBanner_learning(Jwt).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        responseJoined = apiInterface.getYourCourses(joinedParam).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        responseAll = apiInterface.getCourse_learning(allParam).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip emits only after each source has emitted; each Retrofit call yields one Response, so
        // exactly one BannerAndLearning arrives, and a failure in any of the three goes to onError
        // for the whole round.
        subscriptions.add(Observable.zip(responseBanner, responseJoined, responseAll, new Func3<Response<Object>
                , Response<Object>, Response<Object>, BannerAndLearning>() {
            @Override
            public BannerAndLearning call(Response<Object> Banner, Response<Object> Joined, Response<Object> All) {
                // Bundles the three responses so onNext can check and parse them together.
                return new BannerAndLearning(Banner, Joined, All);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerAndLearning>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);
                        // A timeout opens the retry dialog, whose button reruns this method; other
                        // errors get a one-button dialog whose text depends on whether a
                        // connection is available.
                        if (e instanceof SocketTimeoutException) {
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailableLearning(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(BannerAndLearning bannerAndLearning) {
                        ProgressDialogBase.hideProgressDialog();
                        onRefreshCompleted(false);
                        // With Retrofit's Response wrapper, HTTP error codes arrive here rather
                        // than in onError, so all three must be 200; if, say, the joined request
                        // returns 500, nothing is rendered and the connectivity dialog is shown
                        // instead.
                        if (bannerAndLearning.responseBanner.code() == 200 &&
                                bannerAndLearning.responseJoined.code() == 200 &&
                                bannerAndLearning.responseAll.code() == 200) {


                            Gson gson = new Gson();
                            JsonObject jsonObjectBanner = gson.toJsonTree(bannerAndLearning.responseBanner.body()).getAsJsonObject();
                            JsonObject jsonObjectJoined = gson.toJsonTree(bannerAndLearning.responseJoined.body()).getAsJsonObject();
                            JsonObject jsonObjectAll = gson.toJsonTree(bannerAndLearning.responseAll.body()).getAsJsonObject();
                            // Filled in display order: the joined section first, if added, then
                            // the all-courses section.
                            List<BaseElibraryItem> baseElibraryItemList = new ArrayList<>();
                            String check_status_Banner = jsonObjectBanner.get(getString(R.string.check_status)).getAsString();

                            if (check_status_Banner.equals(getString(R.string.check_success))) {

                                final BannerElearning bannerElearning = gson.fromJson(jsonObjectBanner, BannerElearning.class);
                                // The raw data_result array supplies image URLs while getResult()
                                // supplies links, and both are read with the same positions, so
                                // entry i of one goes with entry i of the other.
                                final JsonArray bannerArray = jsonObjectBanner.getAsJsonArray("data_result");
                                listBanner = new ArrayList<HashMap<String, String>>();
                                // A refresh starts from no banners and no slides, so it neither
                                // repeats the slides nor keeps keys past the end of getResult().
                                file_maps.clear();
                                sliderLayout.removeAllSliders();
                                for (int i = 0; i < bannerArray.size(); i++) {
                                    JsonObject banner = bannerArray.get(i).getAsJsonObject();
                                    // The key is the index as text; the third banner, for example,
                                    // is stored under "2" with its image_url.
                                    file_maps.put(String.valueOf(i), banner.get("image_url").getAsString());
                                }


                                // Each key is parsed back to an int to reach the matching typed
                                // entry, so "2" reads getResult().get(2).
                                for (final String name : file_maps.keySet()) {

                                    // An empty image URL loads the placeholder drawable into
                                    // imgBanner, but a slide is still added for that banner.
                                    if (bannerElearning.getResult().get(Integer.parseInt(name)).getImage_url().isEmpty()
                                            || bannerElearning.getResult().get(Integer.parseInt(name)).getImage_url().equals("")) {
                                        Glide.with(getActivity())
                                                .load(R.drawable.ic_banner)
                                                .into(imgBanner);
                                    }

                                    BaseSliderView sliderView = new DefaultSliderView(getActivity());
                                    sliderView.image(file_maps.get(name))
                                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                @Override
                                                public void onSliderClick(BaseSliderView slider) {
                                                    // A non-empty internal link opens
                                                    // CourseDetailActivity for the banner's course_id
                                                    // with authority "course"; otherwise a non-empty
                                                    // external link opens in a Custom Tab; when both are
                                                    // empty the click does nothing. Only the course id
                                                    // is passed on, not the internal link value.
                                                    if (!bannerElearning.getResult().get(Integer.parseInt(name)).getInternal_link_url().equals("")) {
                                                        Intent i = new Intent(getActivity(), CourseDetailActivity.class);
                                                        i.putExtra("id_course", bannerElearning.getResult().get(Integer.parseInt(name)).getCourse_id());
                                                        i.putExtra("authority", "course");
                                                        getActivity().startActivity(i);
                                                    } else if (!bannerElearning.getResult().get(Integer.parseInt(name)).getExternal_link_url().equals("")) {
                                                        // Uses the shared session from MyApplication, hides
                                                        // the page title and colours the toolbar white.
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(MyApplication.customTabsSession);
                                                        builder.setShowTitle(false);
                                                        builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                                                        CustomTabsIntent customTabsIntent = builder.build();
                                                        customTabsIntent.launchUrl(getActivity(), Uri.parse(bannerElearning.getResult().get(Integer.parseInt(name)).getExternal_link_url()));
                                                    }
                                                }
                                            });

                                    // The slide's key is kept in its bundle under "extra", the
                                    // value onSliderClick shows.
                                    sliderView.bundle(new Bundle());
                                    sliderView.getBundle().putString("extra", name);

                                    sliderLayout.addSlider(sliderView);
                                }

                                // Applied again on each successful banner load; each slide stays
                                // for 5000 ms.
                                sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
                                sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                sliderLayout.setCustomAnimation(new DescriptionAnimation());
                                sliderLayout.setDuration(5000);

                            } else {
                                if (!check_status_Banner.equals(getString(R.string.check_success))) {
                                    // On a failed banner status only the placeholder is shown, and
                                    // any slides from an earlier load stay in the slider.
                                    Glide.with(getActivity())
                                            .load(R.drawable.ic_banner)
                                            .into(imgBanner);
                                }
                            }

                            String check_status_Joined = jsonObjectJoined.get(getString(R.string.check_status)).getAsString();
                            if (check_status_Joined.equals(getString(R.string.check_success))) {
                                JsonArray jsonArray = jsonObjectJoined.getAsJsonArray("data_result");
                                // Emptiness is tested on the serialised array, so a successful
                                // joined response with no courses adds no section at all.
                                if (!jsonArray.toString().equals("[]")) {
                                    Course courseJoined = gson.fromJson(jsonObjectJoined, Course.class);
                                    CourseJoinedItem courseJoinedItem = ElibraryConverter.createCourseJoined(courseJoined.getResult());
                                    baseElibraryItemList.add(courseJoinedItem);
                                }
                            } else {
                                if (!check_status_Joined.equals(getString(R.string.check_success))) {
                                    // A failed joined status still adds a section, built from
                                    // null, so failure and an empty success render differently.
                                    CourseJoinedItem courseJoinedItem = ElibraryConverter.createCourseJoined(null);
                                    baseElibraryItemList.add(courseJoinedItem);
                                }
                            }

                            String check_status_All = jsonObjectAll.get(getString(R.string.check_status)).getAsString();
                            if (check_status_All.equals(getString(R.string.check_success))) {
                                Course courseAll = gson.fromJson(jsonObjectAll, Course.class);
                                CourseAllItem courseAllItem = ElibraryConverter.createCourseAll(courseAll.getResult());
                                baseElibraryItemList.add(courseAllItem);
                            } else {
                                if (!check_status_All.equals(getString(R.string.check_success))) {

                                    // Success or not, exactly one all-courses section is added,
                                    // the failing case built from null.
                                    CourseAllItem courseAllItem = ElibraryConverter.createCourseAll(null);
                                    baseElibraryItemList.add(courseAllItem);
                                }
                            }

                            // Replaces the adapter's whole list and redraws everything, so
                            // sections from the previous load never remain.
                            elearningAdapter.setItemList(baseElibraryItemList);
                            elearningAdapter.notifyDataSetChanged();
                        } else {
                            // Runs when any of the three responses is not 200; the dialog text
                            // depends on connectivity.
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }

                    }
                }));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request started here is released, so none delivers to a destroyed fragment and
        // calls getActivity or getString.
        subscriptions.unsubscribe();
    }

    /**
     * Search opens AdvanceSearchCourseActivity; the menu item opens MenuActivity with the reserve
     * count and points. The method returns false for every item, including these two.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                Intent intent = new Intent(getActivity(), AdvanceSearchCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.action_menu:
                Intent intent_menu = new Intent(getActivity(), MenuActivity.class);
                intent_menu.putExtra("numberReserve", numberReserve);
                intent_menu.putExtra("points", points);
                startActivity(intent_menu);
                break;
        }
        return false;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        // Shows the slide's "extra" value, its banner index; concatenating with "" turns a missing
        // value into the text "null" instead of failing.
        Toast.makeText(getActivity(), "" + baseSliderView.getBundle().get("extra"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs only the index of the page now showing.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        if (!stateChanges.getFrom().isSubscribed() &&
                stateChanges.getTo().isSubscribed()) {
            stateChanges.getTo().getUserId();
        }
        Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
        // userId is re-read on every subscription change, but pushParam is not rebuilt and
        // FeedRegisterPush is not called again here.
        userId = OneSignal.getDeviceState().getUserId();
    }

    /**
     * The dialog cannot be cancelled, so the user must press the button, which reruns
     * FeedReleasesAndCourse with the stored parameters.
     */
    public void showDialogAgain(String str_alert, String str_btTitle) {
        MaterialDialog.Builder builder;
        builder = new MaterialDialog.Builder(getActivity())
                .typeface(MyApplication.font(getActivity()), MyApplication.font(getActivity()))
                .title(R.string.app_name)
                .content(str_alert)
                .cancelable(false)
                .positiveText(str_btTitle)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FeedReleasesAndCourse(joinedParam, allParam);
                    }
                });

        // Stored in the shared ProgressDialogBase.mDialog field, replacing whatever dialog it
        // held.
        ProgressDialogBase.mDialog = builder.build();
        ProgressDialogBase.mDialog.show();
    }
}
