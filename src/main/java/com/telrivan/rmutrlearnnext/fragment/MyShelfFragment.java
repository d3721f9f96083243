/*
 * Shows the signed-in user's course shelf as four tabs, Studying, Pending, Completed and History,
 * each backed by a page of a ViewPager. onCreateView reads the jwt from shared preferences and
 * builds the JSON request bodies. When a jwt is present, FeedDataCourse sends four shelf requests
 * and zips them into one result, and setAdapterCourse then gives the four JSON strings to a fresh
 * ShelfCoursesAdapter, with an empty string for any list that could not be loaded. FeedPoints and
 * FeedDataReserve fill the points and reservation-count strings that the toolbar menu passes to
 * MenuActivity. Every Rx subscription goes into one CompositeSubscription, which is unsubscribed
 * in onDestroy.
 */
package com.telrivan.rmutrlearnnext.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.activity.MenuActivity;
import com.telrivan.rmutrlearnnext.activity.ProgressDialogBase;
import com.telrivan.rmutrlearnnext.adapter.ShelfCoursesAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.MyShelfCourse;
import com.telrivan.rmutrlearnnext.json.Points;
import com.telrivan.rmutrlearnnext.json.Reserve;
import com.telrivan.rmutrlearnnext.json.ShelfCourseStudyAndComplete;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * Serves as its own toolbar menu listener, so onMenuItemClick handles both the bin toggle and the
 * menu button.
 */
public class MyShelfFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPagerCourse;
    private ShelfCoursesAdapter adapterCourse;
    /**
     * Holds 0 while the bin icon shows the plain delete drawable and 1 while it shows the green
     * one; onMenuItemClick flips it and the course button resets it to 0.
     */
    private int binToggle = 0;

    Gson gson;
    /**
     * Names the shelf being shown; the tab setup in onCreateView and the bin toggle act only while
     * it equals "course".
     */
    String status_shelf = "course";
    /**
     * Both are read once in onCreateView; an empty Jwt is treated as logged out, and then no shelf
     * request is sent.
     */
    String Token, Jwt;
    JsonObject pointsParam;
    JsonObject courseParam;
    JsonObject shelfCourseStudyParam;
    JsonObject shelfCoursePendingParam;
    JsonObject shelfCourseCompleteParam;
    JsonObject shelfCourseHistoryParam;
    /**
     * Holds the count of reservations with status 1 as a string, set to empty when that count is
     * zero or the status check fails; it is passed to MenuActivity as an extra.
     */
    String numberReserve = "";
    /**
     * Holds the point total as a decimal string written by FeedPoints, empty until that request
     * succeeds; it is also passed to MenuActivity.
     */
    String points = "";


    /**
     * FeedDataReserve and FeedPoints share responseObservable, each call overwriting it; the four
     * shelf observables are rebuilt on every FeedDataCourse call and zipped together.
     */
    private Observable<Response<Object>> responseObservable, responseShelfStudying, responseShelfPending, responseShelfCompleted, responseShelfHistory;

    /**
     * Collects every request subscription so onDestroy can stop them in one call; once a
     * CompositeSubscription is unsubscribed, anything added to it later is unsubscribed at once.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    Typeface font_bold;
    /**
     * Running tally used only inside the onNext of FeedDataReserve, reset to 0 before each count.
     */
    int CountReserve;

    LinearLayout layout_shelf_btn_course;
    TextView txt_btn_course_act;
    /**
     * Parsed bodies of the four shelf responses, overwritten each time all four HTTP codes are
     * 200.
     */
    private JsonObject mJsonObject, mJsonStudy, mJsonPending, mJsonComplete, mJsonHistory;

    /**
     * The framework needs this empty public no-argument constructor to recreate the fragment.
     */
    public MyShelfFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to container, because the fragment manager adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_myshelf, container, false);


        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("My Shelf");

        // The bold font is loaded from the asset path named by the app_font_csprajad_bold string
        // and reused for the title and the course button.
        font_bold = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.app_font_csprajad_bold));
        txtTitle.setTypeface(font_bold);


        // The menu is inflated before findItem(R.id.action_bin) runs further down, since that
        // lookup needs the items to exist.
        toolbar.inflateMenu(R.menu.menu_shelf);
        toolbar.setOnMenuItemClickListener(this);

        // Both keys default to an empty string, so with no stored login Jwt is "" rather than null
        // when the Jwt.equals checks below run.
        MySharedPreferences sp = MySharedPreferences.getInstance(getContext(), "my_user_prefs");
        Token = sp.getString("token", "");
        Jwt = sp.getString("jwt", "");

        courseParam = new JsonObject();
        courseParam.addProperty("page", "1");
        courseParam.addProperty("limit", "40");
        courseParam.addProperty("jwt", Jwt);


        //  myshelf course
        shelfCourseStudyParam = new JsonObject();
        // Each shelf body requests page "1" with limit "40", sending both as JSON strings rather
        // than numbers.
        shelfCourseStudyParam.addProperty("jwt", Jwt);
        shelfCourseStudyParam.addProperty("limit", "40");
        shelfCourseStudyParam.addProperty("page", "1");
        // The same order_by is sent in all four shelf requests.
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


        // The points request body carries only the jwt.
        pointsParam = new JsonObject();
        pointsParam.addProperty("jwt", Jwt);

        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);

        txt_btn_course_act = (TextView) view.findViewById(R.id.txt_btn_course_act);
        txt_btn_course_act.setTypeface(font_bold);
        layout_shelf_btn_course = (LinearLayout) view.findViewById(R.id.layout_shelf_btn_course);

        viewPagerCourse = (ViewPager) view.findViewById(R.id.tabanim_viewpager_course);


        // Walks the tab views that exist at this moment to set the font; tabs added after this
        // call are not touched by it.
        setCustomFont();
        // status_shelf starts as "course", so this block runs each time the view is created.
        if (status_shelf.equals("course")) {

            // Tab positions 0 to 3 also serve as page indexes, because the listener in
            // setAdapterCourse calls setCurrentItem with tab.getPosition().
            tabLayout.addTab(tabLayout.newTab().setText("Studying"));
            tabLayout.addTab(tabLayout.newTab().setText("Pending"));
            tabLayout.addTab(tabLayout.newTab().setText("Completed"));
            tabLayout.addTab(tabLayout.newTab().setText("History"));

            txt_btn_course_act.setTextColor(getResources().getColor(R.color.colorWhite));
            txt_btn_course_act.setAlpha(1);

            // The bin item starts hidden with the plain icon, matching the starting value 0 of
            // binToggle.
            MenuItem mnu = toolbar.getMenu().findItem(R.id.action_bin);
            mnu.setIcon(getResources().getDrawable(R.drawable.ic_delete));
            mnu.setVisible(false);

            if (!Jwt.equals("")) {
                // Logged in
                FeedDataCourse(shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam);
            } else {
                // Not logged in
                setAdapterCourse("", "", "", "", "shelf_course");
            }

            // The pager is made visible right after the load is started, so the empty adapter or
            // the progress dialog shows until the data arrives.
            viewPagerCourse.setVisibility(View.VISIBLE);
        }


        // Tapping the course button resets the shelf view and reloads all four lists, or shows
        // them empty when logged out.
        layout_shelf_btn_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four tabs are rebuilt here, so the adapter is created with a count of 4
                // again.
                tabLayout.removeAllTabs();
                // Calling removeAllTabs first keeps repeated taps from pushing the tab count, and
                // with it the adapter's page count, past four.
                tabLayout.addTab(tabLayout.newTab().setText("Studying"));
                tabLayout.addTab(tabLayout.newTab().setText("Pending"));
                tabLayout.addTab(tabLayout.newTab().setText("Completed"));
                tabLayout.addTab(tabLayout.newTab().setText("History"));

                viewPagerCourse.setVisibility(View.VISIBLE);
                status_shelf = "course";
                // Resetting binToggle to 0 goes with resetting the bin icon to the plain delete
                // drawable, keeping the toggle and the icon in step.
                binToggle = 0;
                MenuItem mnu = toolbar.getMenu().findItem(R.id.action_bin);
                mnu.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                mnu.setVisible(false);

                txt_btn_course_act.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_btn_course_act.setAlpha(1);

                if (!Jwt.equals("")) {
                    // Logged in
                    FeedDataCourse(shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam);
                } else {
                    // Not logged in
                    setAdapterCourse("", "", "", "", "shelf_course");
                }
            }
        });

        // Points are requested even when Jwt is empty; the body then carries an empty jwt.
        FeedPoints(pointsParam);


        return view;
    }

    /**
     * Unsubscribing here stops request callbacks, which call getString and getActivity, from
     * running after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns false for every item, reporting the click as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_bin:
                if (status_shelf.equals("course")) {
                    // binToggle toggles between 0 and 1 on each tap, and the green icon is shown
                    // while it is 1. The toggle only applies while the course shelf is active.
                    if (binToggle == 0) {
                        binToggle = 1;
                        menuItem.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete_green));
                    } else {
                        binToggle = 0;
                        menuItem.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete));
                    }
                }
                break;
            // MenuActivity gets whatever numberReserve and points hold at tap time, which are
            // empty strings if their requests have not yet succeeded.
            case R.id.action_menu:
                Intent intent = new Intent(getActivity(), MenuActivity.class);
                intent.putExtra("numberReserve", numberReserve);
                intent.putExtra("points", points);
                startActivity(intent);
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Fetches the reservation list and counts the entries whose status is 1 into numberReserve;
     * only jwt and page are passed to getReserveListCheck.
     */
    public void FeedDataReserve(String jwt, String limit, String page) {
        ApiInterface apiService =
                ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // The request runs on a new thread and its results arrive on the main thread, so the
        // fields written in onNext are written on the same thread where onMenuItemClick reads
        // them.
        responseObservable = apiService.getReserveListCheck(jwt, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // FeedPoints and FeedDataCourse add their requests to the same subscription, so
        // onDestroy unsubscribes every request still running.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SocketTimeoutException) {
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                // Only a 200 response is parsed; any other code leaves numberReserve unchanged.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // The body arrives as a generic Object, so it is turned back into a JsonObject
                    // tree to read the status field and is then bound to Reserve.
                    JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Reserve reserve = gson.fromJson(jsonObject, Reserve.class);
                        // Resetting both before counting keeps repeated calls from adding to an
                        // old tally. Example: statuses [1, 2, 1] give CountReserve 2 and
                        // numberReserve "2"; statuses [2, 3] give 0, and numberReserve stays "".
                        CountReserve = 0;
                        numberReserve = "";
                        for (int i = 0; i < reserve.getResult().size(); i++) {
                            int status = reserve.getResult().get(i).getStatus();

                            if (status == 1) {
                                CountReserve = CountReserve + 1;

                            }

                        }
                        if (CountReserve != 0) {

                            numberReserve = Integer.toString(CountReserve);
                        }
                    } else {
                        numberReserve = "";
                    }
                }
            }
        }));
    }


    /**
     * Loads the user's point total into points and hides the shared progress dialog in both onNext
     * and onError.
     */
    public void FeedPoints(JsonObject pointsParam) {

        // Uses the e-learning client, as FeedDataCourse does, and not the client that
        // FeedDataReserve uses.
        ApiInterface apiService =
                ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        responseObservable = apiService.getPoints(pointsParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // This request is added beside the one FeedDataCourse started in onCreateView, so both are
        // unsubscribed in onDestroy.
        subscription.add(responseObservable.subscribe(new Observer<Response<Object>>() {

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
                    if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        Points pointsResult = gson.fromJson(jsonObject, Points.class);
                        // Example: a result whose points value is 120 sets points to "120".
                        points = Integer.toString(pointsResult.getResult().getPoints());

                    } else {
                        // Response "ERROR" from the server..

                        ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                    }
                }
            }
        }));
    }


    /**
     * Shows the progress dialog, then zips the four shelf requests so that onNext runs once, only
     * after all four have answered; if any one of them ends with an exception, zip calls onError
     * and none of the lists are shown.
     */
    public void FeedDataCourse(JsonObject shelfCourseStudyParam, JsonObject shelfCoursePendingParam, JsonObject shelfCourseCompleteParam, JsonObject shelfCourseHistoryParam) {

        ProgressDialogBase.showProgressDialog(getActivity());
        ApiInterface apiService =
                ApiClient.getClient_Elearning(getActivity()).create(ApiInterface.class);

        responseShelfStudying = apiService.getMyShelfStudying(shelfCourseStudyParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseShelfPending = apiService.getMyShelfPending(shelfCoursePendingParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseShelfCompleted = apiService.getMyShelfCompleted(shelfCourseCompleteParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseShelfHistory = apiService.getMyShelfHistory(shelfCourseHistoryParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The Func4 only packs the four responses into one holder object; its parameter order must
        // match the order of the observables passed to zip.
        subscription.add(Observable.zip(responseShelfStudying, responseShelfPending, responseShelfCompleted, responseShelfHistory, new Func4<Response<Object>, Response<Object>, Response<Object>, Response<Object>, ShelfCourseStudyAndComplete>() {
            @Override
            public ShelfCourseStudyAndComplete call(Response<Object> studying, Response<Object> pending, Response<Object> completed, Response<Object> history) {
                return new ShelfCourseStudyAndComplete(studying, pending, completed, history);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShelfCourseStudyAndComplete>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a timeout the retry dialog opens, and its button calls FeedDataCourse
                        // again with the same four bodies.
                        if (e instanceof SocketTimeoutException) {
                            // if Internet Unstable
                            showDialogAgainMyshelfCourse(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            // Connectivity is checked before the dialog is hidden; when offline,
                            // all four tabs are shown empty with no message.
                            boolean check_internet = MyApplication.isInternetAvailable(getContext());
                            ProgressDialogBase.hideProgressDialog();
                            if (check_internet == false) {
                                // No Internet
                                setAdapterCourse("", "", "", "", "shelf_course");

                            } else {
                                // Internet Available...
                                if (!MyApplication.isInternetAvailable(getActivity())) {
                                    //No Internet...
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                                } else {
                                    //Internet Available...
                                    ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                                }
                                // Both branches end with empty lists, so the pager still has its
                                // four pages after an error.
                                setAdapterCourse("", "", "", "", "shelf_course");
                            }
                        }
                    }

                    @Override
                    public void onNext(ShelfCourseStudyAndComplete shelfCourseStudyAndComplete) {
                        ProgressDialogBase.hideProgressDialog();
                        // All four HTTP codes are checked first; any code other than 200 goes to
                        // the else branch, where all four lists are shown empty.
                        if (shelfCourseStudyAndComplete.responseShelfStudying.code() == 200
                                && shelfCourseStudyAndComplete.responseShelfPending.code() == 200
                                && shelfCourseStudyAndComplete.responseShelfCompleted.code() == 200
                                && shelfCourseStudyAndComplete.responseShelfHistory.code() == 200) {
                            gson = new Gson();
                            mJsonStudy = gson.toJsonTree(shelfCourseStudyAndComplete.responseShelfStudying.body()).getAsJsonObject();
                            mJsonPending = gson.toJsonTree(shelfCourseStudyAndComplete.responseShelfPending.body()).getAsJsonObject();
                            mJsonComplete = gson.toJsonTree(shelfCourseStudyAndComplete.responseShelfCompleted.body()).getAsJsonObject();
                            mJsonHistory = gson.toJsonTree(shelfCourseStudyAndComplete.responseShelfHistory.body()).getAsJsonObject();

                            // Example: Studying reports success and Pending does not. This check
                            // fails, the Studying test below passes, and the Pending branch shows
                            // every list except Pending.
                            if ((mJsonStudy.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))
                                    && mJsonPending.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))
                                    && mJsonComplete.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))
                                    && mJsonHistory.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))
                            )) {
                                // All four statuses succeeded

                                MyShelfCourse mCourse1 = gson.fromJson(mJsonStudy, MyShelfCourse.class);
                                // set status Adapter success
                                setAdapterCourse(mJsonStudy.toString(), mJsonPending.toString(), mJsonComplete.toString(), mJsonHistory.toString(), "shelf_course");

                            } else {
                                // At least one status failed
                                if (!mJsonStudy.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    // Studying status failed
                                    setAdapterCourse("", mJsonPending.toString(), mJsonComplete.toString(), mJsonHistory.toString(), "shelf_course");

                                } else if (!mJsonPending.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    // Pending status failed
                                    setAdapterCourse(mJsonStudy.toString(), "", mJsonComplete.toString(), mJsonHistory.toString(), "shelf_course");

                                } else if (!mJsonComplete.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    // Completed status failed
                                    setAdapterCourse(mJsonStudy.toString(), mJsonPending.toString(), "", mJsonHistory.toString(), "shelf_course");

                                } else if (mJsonHistory.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {

                                } else {
                                    // History status failed
                                    setAdapterCourse(mJsonStudy.toString(), mJsonPending.toString(), mJsonComplete.toString(), "", "shelf_course");
                                }
                            }

                        } else {
                            // Tells a missing connection apart from a server-side problem for the
                            // message, then shows all four lists empty.
                            if (!MyApplication.isInternetAvailable(getActivity())) {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(getActivity(), getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                            setAdapterCourse("", "", "", "", "shelf_course");


                        }
                    }
                }));

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds a new ShelfCoursesAdapter on every call, sized by the current tab count, and gives it
     * the four shelf JSON strings, empty for a list that was not loaded, plus the activity tag.
     */
    public void setAdapterCourse(String mStudy,String mPending,String mComplete,String mHistory, String activity) {

        adapterCourse = new ShelfCoursesAdapter(getActivity().getSupportFragmentManager(),
                tabLayout.getTabCount(), mStudy, mPending, mComplete, mHistory, activity);

        viewPagerCourse.setAdapter(adapterCourse);
        // The page listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped, so the two stay in step.
        viewPagerCourse.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerCourse.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    /**
     * Reaches into the TabLayout's first child, the tab strip, and sets the font on every TextView
     * inside each tab view, so it depends on that internal view layout.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Font is loaded from the assets folder (name is case sensitive)
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/CSPraJad.otf"));
                }
            }
        }
    }

    /**
     * Stores the dialog in ProgressDialogBase.mDialog; cancelable(false) blocks back and outside
     * taps, so the user leaves it only through the button, which reruns FeedDataCourse.
     */
    public void showDialogAgainMyshelfCourse(String message, String positiveText) {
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
                        FeedDataCourse(shelfCourseStudyParam, shelfCoursePendingParam, shelfCourseCompleteParam, shelfCourseHistoryParam);
                    }
                }).build();
        ProgressDialogBase.mDialog.show();
    }
}
