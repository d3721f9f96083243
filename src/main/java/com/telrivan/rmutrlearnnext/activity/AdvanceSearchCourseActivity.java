/*
 * Runs a keyword course search with an optional category filter and shows the results in two
 * swipeable tabs, one sorted by date and one by title. The search button, the keyboard's search
 * action, a category pick from the popup and the retry dialog all fill the shared courseDateParam
 * and courseTitleParam objects, then call FeedTitleAndDate. That method fires both requests, pairs
 * the two replies, and passes the two JSON bodies to setAdapter, which builds a new pager. The
 * category button first fetches the category list through FeedData and caches it in
 * categoriesCourse, so later taps open the popup at once. FeedDataCategory fetches the general and
 * group category lists together and builds the data for an expandable list adapter.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.CourseCategoryListAdapter;
import com.telrivan.rmutrlearnnext.adapter.SearchCoursePagerAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.CategoriesCourse;
import com.telrivan.rmutrlearnnext.json.CourseCategory;
import com.telrivan.rmutrlearnnext.json.CourseDateAndTitle;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so one onClick switch serves the back, search and category
 * buttons. It relies on fields and helpers inherited from BaseActivity, such as activity, gson,
 * subscription, mDialog and the progress dialog methods.
 */
public class AdvanceSearchCourseActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView expandableListView;
    /**
     * Each entry holds one category as an "id" and a "name" string, both filled in
     * FeedDataCategory. The general and group lists are kept apart so each reply's categories stay
     * in their own list.
     */
    ArrayList<HashMap<String, String>> generalCategoryMaps;
    ArrayList<HashMap<String, String>> groupCategoryMaps;
    List<String> groupList;
    List<String> childList;
    /**
     * Maps each group title to its child names. It is a LinkedHashMap so groups keep the order of
     * groupList when the adapter reads them.
     */
    Map<String, List<String>> categoryCollection;
    CourseCategoryListAdapter expListAdapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchCoursePagerAdapter adapter;

    /**
     * These hold the latest request observables so that Observable.zip can combine each pair. Each
     * is reassigned on every fetch.
     */
    private Observable<Response<Object>> responseGeneral;
    private Observable<Response<Object>> responseGroup;
    private Observable<Response<Object>> responseDate;
    private Observable<Response<Object>> responseTitle;
    private Observable<Response<Object>> responseAuthor;

    /**
     * Names are appended on every successful FeedDataCategory call and never cleared, so a second
     * call adds the same names again.
     */
    List<String> categories_group = new ArrayList<String>();
    List<String> categories_general = new ArrayList<String>();
    /**
     * Read once in onCreate from the "my_user_prefs" store, with "" when absent. Jwt goes into
     * every request body.
     */
    String Token;
    String Jwt;
    String Keyword;
    LinearLayout layout_course_category;
    TextView txt_course, txt_course_category;
    EditText edtKeyword;
    ImageView btn_category_course;
    ImageButton btn_back, btn_search_normal;
    String[] general;
    String[] group;
    /**
     * Starts empty, which onCreate uses to show the plain "Search results" heading. A popup pick
     * sets it to the chosen menu item id as text, for example "12", or "0" for All.
     */
    String category_id = "";
    /**
     * Sent unchanged as "sort_by" in every date and title request, since nothing here changes it.
     */
    String sort_by = "recommend";
    /**
     * These request bodies are created once and reused. addProperty replaces a key that is already
     * there, so keys never duplicate. Keys set earlier, such as category_id or type, stay in the
     * body for later searches until a new value overwrites them.
     */
    JsonObject courseCategoryParam, courseDateParam, courseTitleParam, groupParam, generalParam;
    /**
     * Shared cache of the last parsed category reply. FeedData, FeedDataCategory and onClick read
     * or write it, and a non-null value lets the category button skip the network.
     */
    private CategoriesCourse categoriesCourse;
    /**
     * Pops the fragment back stack, then closes the activity. popBackStack is asynchronous, so the
     * count does not drop while the loop runs. With three entries the loop queues three pops.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        finish();
    }
    /**
     * Sets up the views, the credentials, the two tabs and the keyboard search action. No request
     * is sent until the user searches or opens the category menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_advance_search_course);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        MySharedPreferences preferences = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        Token = preferences.getString("token", "");
        Jwt = preferences.getString("jwt", "");

        edtKeyword = findViewById(R.id.edtKeyword);
        // Spaces become commas, the keyword format used in every request, for example "java
        // basics" becomes "java,basics". This snapshot is what setAdapter passes to the pager as
        // Keyword.
        Keyword = edtKeyword.getText().toString().replace(" ", ",");
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_search_normal = findViewById(R.id.btn_search_keyword);
        btn_search_normal.setOnClickListener(this);
        btn_category_course = findViewById(R.id.btn_category_course);
        btn_category_course.setOnClickListener(this);
        // groupList must exist before createCollection runs, because createCollection loops over
        // it.
        createGroupList();

        Typeface myTypeface = Typeface.createFromAsset(getApplication().getAssets(), "fonts/CSPraJad-bold.otf");
        layout_course_category = findViewById(R.id.layout_course_category);
        txt_course = findViewById(R.id.txt_course);
        txt_course_category = findViewById(R.id.txt_course_category);
        // category_id is still "" here, so this branch always runs at creation and sets the
        // default heading in the bundled bold font.
        if (category_id.equals("")) {
            txt_course.setText("Search results");
            txt_course.setTypeface(myTypeface);
        }

        generalCategoryMaps = new ArrayList<HashMap<String, String>>();
        groupCategoryMaps = new ArrayList<HashMap<String, String>>();
        courseCategoryParam = new JsonObject();
        courseDateParam = new JsonObject();
        courseTitleParam = new JsonObject();
        generalParam = new JsonObject();
        // The type value tells the two category lists apart: "1" for general and "2" for group.
        // FeedDataCategory expects these two objects.
        generalParam.addProperty("jwt", Jwt);
        generalParam.addProperty("type", "1");
        groupParam = new JsonObject();
        groupParam.addProperty("jwt", Jwt);
        groupParam.addProperty("type", "2");

        // The two tabs are created here, before any adapter exists. setAdapter uses getTabCount(),
        // so the pager gets one page per tab, here 2.
        tabLayout = findViewById(R.id.tabanim_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Date"));
        tabLayout.addTab(tabLayout.newTab().setText("Title"));
        viewPager = findViewById(R.id.tabanim_viewpager);

        // The keyboard's search key runs the same request as the search button. Both param objects
        // are refilled from the current text, so typing after an earlier search is picked up.
        edtKeyword.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed with true. Any other action returns false, so
                // the system handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    courseDateParam.addProperty("sort_by", sort_by);
                    courseDateParam.addProperty("order_by", "newrelease");
                    courseDateParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                    courseDateParam.addProperty("limit", "40");
                    courseDateParam.addProperty("page", "1");
                    courseDateParam.addProperty("jwt", Jwt);

                    courseTitleParam.addProperty("sort_by", sort_by);
                    courseTitleParam.addProperty("order_by", "a_z");
                    courseTitleParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                    courseTitleParam.addProperty("limit", "40");
                    courseTitleParam.addProperty("page", "1");
                    courseTitleParam.addProperty("jwt", Jwt);
                    // Both bodies must be complete before this call, because FeedTitleAndDate
                    // sends them as they stand.
                    FeedTitleAndDate(courseDateParam, courseTitleParam);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Seeds the single group title that createCollection checks against. The two strings must
     * match exactly, or no children are loaded for the group.
     */
    private void createGroupList() {
        groupList = new ArrayList<String>();
        groupList.add("All Categories");
    }
    /**
     * Requires general to be filled first, as FeedDataCategory does, because loadChild iterates
     * over it.
     */
    private void createCollection() {
        categoryCollection = new LinkedHashMap<String, List<String>>();
        for (String groupName : groupList) {
            if (groupName.equals("All Categories")) {
                // Only "All Categories" loads children. Any other group would get whatever
                // childList held from the last load.
                loadChild(general);
            }
            // All groups point to the childList object current at that moment, not to a copy.
            categoryCollection.put(groupName, childList);
        }
    }
    /**
     * Replaces childList with a fresh list, so lists already stored in categoryCollection are not
     * changed. Iterating over a null array throws here.
     */
    private void loadChild(String[] childNames) {
        childList = new ArrayList<String>();
        for (String childName : childNames)
            childList.add(childName);
    }
    /**
     * Places the expand arrow 35 dp to 5 dp from the right edge. With a width of 1080 px and a
     * density of 2.0, the bounds are 1080 - 70 = 1010 and 1080 - 10 = 1070.
     */
    private void setGroupIndicatorToRight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        expandableListView.setIndicatorBounds(width - getPixelsFromDips(35), width- getPixelsFromDips(5));
    }
    /**
     * This converts dp to pixels and rounds to nearest. For example 35 × 2.0 +
     * 0.5 = 70.5, which becomes 70.
     */
    public int getPixelsFromDips(float dips) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }
    /**
     * Builds a new pager adapter on every call. Empty strings stand for no results, so calling
     * this with "" clears the tabs after an error.
     */
    public void setAdapter(String json_author, String json_title) {
        // The param objects are serialized at this moment, so the pages get the exact request
        // bodies, including category_id, that produced these results.
        adapter = new SearchCoursePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), json_author, json_title, Keyword, courseDateParam.toString(), courseTitleParam.toString());
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step with swipes, while the listener below turns tab taps
        // into page changes. The two together link the tabs and the pager both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        // setOnTabSelectedListener replaces the previous listener, so repeat calls do not stack
        // tab handlers.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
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
     * One listener handles all three buttons by view id. The ids must match the ones registered in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the activity directly, without popping the fragment back stack as
            // onBackPressed does.
            case R.id.btn_back:
                finish();
                break;
            // Same body-building as the keyboard search action. Any category_id or type left by an
            // earlier popup pick still applies.
            case R.id.btn_search_keyword:
                courseDateParam.addProperty("sort_by", sort_by);
                courseDateParam.addProperty("order_by", "newrelease");
                courseDateParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                courseDateParam.addProperty("limit", "40");
                courseDateParam.addProperty("page", "1");
                courseDateParam.addProperty("jwt", Jwt);

                courseTitleParam.addProperty("sort_by", sort_by);
                courseTitleParam.addProperty("order_by", "a_z");
                courseTitleParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                courseTitleParam.addProperty("limit", "40");
                courseTitleParam.addProperty("page", "1");
                courseTitleParam.addProperty("jwt", Jwt);

                FeedTitleAndDate(courseDateParam, courseTitleParam);
                break;
            // The first tap fetches the general categories (type "1"). Later taps reuse
            // categoriesCourse and skip the request and the progress dialog.
            case R.id.btn_category_course:
                if (categoriesCourse == null) {
                    courseCategoryParam.addProperty("jwt", Jwt);
                    courseCategoryParam.addProperty("type", "1");
                    FeedData(courseCategoryParam);
                } else {
                    PopupMenu(categoriesCourse);
                }
                break;
        }
    }
    /**
     * Fetches one category list and shows it as a popup. Every outcome dismisses the progress
     * dialog it shows first.
     */
    public void FeedData(JsonObject params) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient_Elearning(activity).create(ApiInterface.class);
        // The request runs on a new thread, and its result is delivered on the main thread,
        // because the callbacks change views and show dialogs.
        responseObservable = apiService.getCourseCategory(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // The connection check picks the message: a server problem when the device
                        // is online, the user's own connection when offline.
                        if (MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        // The HTTP status is checked first, and then the app-level status field in
                        // the body. A 200 reply can still carry a failure status.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            Gson gson = new Gson();
                            JsonObject jsonObj = gson.toJsonTree(response.body()).getAsJsonObject();
                            // Converts the untyped body into a JsonObject so the status field can
                            // be read by name before the reply is parsed into CategoriesCourse.
                            if (jsonObj.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                categoriesCourse = gson.fromJson(jsonObj, CategoriesCourse.class);
                                PopupMenu(categoriesCourse);
                            } else {
                                // When the server reports no success, the menu still opens with
                                // only "All", so the user can run an unfiltered search.
                                PopupAllMenu();
                            }
                        } else {
                            if (MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }
    /**
     * Sends the date-sorted and title-sorted requests together and shows both in the pager. The
     * same keyword and category go into both bodies; only order_by differs.
     */
    public void FeedTitleAndDate(JsonObject param_date, JsonObject param_title) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient_Elearning(activity).create(ApiInterface.class);
        responseDate = apiService.getCourse_learning(param_date)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseTitle = apiService.getCourse_learning(param_title)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip emits once, after both replies arrive, as a CourseDateAndTitle pair. If either
        // request fails, onError runs instead and no pair is built.
        subscription = Observable.zip(responseDate, responseTitle, new Func2<Response<Object>, Response<Object>, CourseDateAndTitle>() {
            @Override
            public CourseDateAndTitle call(Response<Object> dateResponse, Response<Object> titleResponse) {
                return new CourseDateAndTitle(dateResponse, titleResponse);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CourseDateAndTitle>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any error empties the pager with setAdapter("", ""), so results from an earlier
                // search are not left on screen.
                hideProgressDialog();
                // A timeout shows the retry dialog, whose button re-sends the same search. Other
                // errors only show an information dialog.
                if (e instanceof SocketTimeoutException) {
                    showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                } else {
                    if (MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    }
                }
                setAdapter("", "");
            }

            @Override
            public void onNext(CourseDateAndTitle courseDateAndTitle) {
                hideProgressDialog();
                // Both replies must be HTTP 200. If either is not, one connection-based dialog
                // covers both.
                if (courseDateAndTitle.responseTitle.code() == HttpURLConnection.HTTP_OK &&
                        courseDateAndTitle.responseDate.code() == HttpURLConnection.HTTP_OK) {
                    ErrorRequest error_data;
                    JsonObject dateJson = gson.toJsonTree(courseDateAndTitle.responseDate.body()).getAsJsonObject();
                    JsonObject titleJson = gson.toJsonTree(courseDateAndTitle.responseTitle.body()).getAsJsonObject();
                    // Only when both bodies report success is the data shown. The early return
                    // skips the final setAdapter("", ""), which would wipe it.
                    if (titleJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)) &&
                            dateJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        setAdapter(dateJson.toString(), titleJson.toString());
                        tabLayout.setVisibility(View.VISIBLE);
                        return;
                    } else if (!titleJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        error_data = gson.fromJson(titleJson, ErrorRequest.class);
                        // An exact "No courses found." message also hides the tab strip. Other
                        // messages keep the tabs visible above the empty pager.
                        if (error_data.getMsg().equals("No courses found.")) {
                            tabLayout.setVisibility(View.GONE);
                        }
                        showDialog(error_data.getMsg(), getString(R.string.app_ok));
                    } else if (!dateJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        error_data = gson.fromJson(dateJson, ErrorRequest.class);
                        if (error_data.getMsg().equals("No courses found.")) {
                            tabLayout.setVisibility(View.GONE);
                        }
                        showDialog(error_data.getMsg(), getString(R.string.app_ok));
                    }
                } else {
                    if (MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    }
                }
                // Reached by every path that did not return early, so any failure leaves an empty
                // pager.
                setAdapter("", "");
            }
        });
    }
    /**
     * Fetches the general and group category lists at once and turns them into name arrays and an
     * expandable list adapter. The params are meant to be generalParam and groupParam, so that the
     * type values match the two lists.
     */
    public void FeedDataCategory(JsonObject param_general, JsonObject param_group) {
        showProgressDialog();
        ApiInterface apiService = ApiClient.getClient_Elearning(activity).create(ApiInterface.class);
        responseGeneral = apiService.getCourseCategory(param_general)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        responseGroup = apiService.getCourseCategory(param_group)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip pairs the two category replies into one CourseCategory, so the work below runs only
        // after both have arrived.
        subscription = Observable.zip(responseGeneral, responseGroup, new Func2<Response<Object>, Response<Object>, CourseCategory>() {
            @Override
            public CourseCategory call(Response<Object> general_response, Response<Object> group_response) {
                return new CourseCategory(general_response, group_response);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CourseCategory>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // Unlike FeedTitleAndDate, a timeout here shows the user's-connection message and
                // offers no retry.
                if (e instanceof SocketTimeoutException) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else if (MyApplication.isInternetAvailableLearning(activity) == false) {
                    ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(CourseCategory courseCategory) {
                hideProgressDialog();
                // The two bodies are checked on their own. One list can succeed while the other
                // fails, and createCollection still runs.
                if (courseCategory.responseGeneral.code() == HttpURLConnection.HTTP_OK &&
                        courseCategory.responseGroup.code() == HttpURLConnection.HTTP_OK) {
                    Gson gson = new Gson();
                    JsonObject generalJson = gson.toJsonTree(courseCategory.responseGeneral.body()).getAsJsonObject();
                    JsonObject groupJson = gson.toJsonTree(courseCategory.responseGroup.body()).getAsJsonObject();

                    if (generalJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        categoriesCourse = gson.fromJson(generalJson, CategoriesCourse.class);
                        // Each category becomes a map of "id" as text and "name", for example id 7
                        // gives {"id":"7","name":...}.
                        for (int i = 0; i < categoriesCourse.getData_result().size(); i++) {
                            int id_general = categoriesCourse.getData_result().get(i).getId();
                            String name_general = categoriesCourse.getData_result().get(i).getName();
                            HashMap<String, String> temp_general = new HashMap<String, String>();
                            temp_general.put("id", Integer.toString(id_general));
                            temp_general.put("name", name_general);
                            generalCategoryMaps.add(temp_general);
                        }
                        // The loop walks the whole generalCategoryMaps, including entries from
                        // earlier calls, so names can repeat across calls.
                        for (int i = 0; i < generalCategoryMaps.size(); i++) {
                            categories_general.add(generalCategoryMaps.get(i).get("name"));
                        }
                        // Passing a zero-length array makes toArray allocate a String[] of the
                        // list's exact size.
                        general = categories_general.toArray(new String[0]);
                    }

                    if (groupJson.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                        // categoriesCourse is overwritten with the group reply, so the cache that
                        // the category button reads then holds the group categories.
                        categoriesCourse = gson.fromJson(groupJson, CategoriesCourse.class);
                        for (int i = 0; i < categoriesCourse.getData_result().size(); i++) {
                            int id_group = categoriesCourse.getData_result().get(i).getId();
                            String name_group = categoriesCourse.getData_result().get(i).getName();
                            HashMap<String, String> temp_group = new HashMap<String, String>();
                            temp_group.put("id", Integer.toString(id_group));
                            temp_group.put("name", name_group);
                            groupCategoryMaps.add(temp_group);
                        }
                        for (int i = 0; i < groupCategoryMaps.size(); i++) {
                            categories_group.add(groupCategoryMaps.get(i).get("name"));
                        }
                        // group is filled, but createCollection only reads general.
                        group = categories_group.toArray(new String[0]);
                    }
                    // general must be non-null by now. If the general reply failed on the first
                    // call, loadChild has no array to read.
                    createCollection();
                    expListAdapter = new CourseCategoryListAdapter(AdvanceSearchCourseActivity.this, groupList, categoryCollection);
                } else {
                    if (MyApplication.isInternetAvailable(activity) == false) {
                        ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });
    }
    /**
     * Fallback menu with the single entry "All". Picking it clears the category label and searches
     * every category.
     */
    public void PopupAllMenu() {
        PopupMenu popup;
        popup = new PopupMenu(activity, btn_category_course);
        // Item id 0 means "all", the same id PopupMenu gives its own "All" entry.
        popup.getMenu().add(1, 0, 0, "All");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                txt_course.setText("Search results");
                txt_course_category.setVisibility(View.GONE);

                courseDateParam.addProperty("sort_by", sort_by);
                courseDateParam.addProperty("order_by", "newrelease");
                courseDateParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                // This path writes type and category_id as literal values, "0" for all categories,
                // so the date and title requests carry the same keys a chosen category would set.
                courseDateParam.addProperty("type", 1);
                courseDateParam.addProperty("category_id", "0");
                courseDateParam.addProperty("limit", "40");
                courseDateParam.addProperty("page", "1");
                courseDateParam.addProperty("jwt", Jwt);

                courseTitleParam.addProperty("sort_by", sort_by);
                courseTitleParam.addProperty("order_by", "a_z");
                courseTitleParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                courseTitleParam.addProperty("type", 1);
                courseTitleParam.addProperty("category_id", "0");
                courseTitleParam.addProperty("limit", "40");
                courseTitleParam.addProperty("page", "1");
                courseTitleParam.addProperty("jwt", Jwt);
                FeedTitleAndDate(courseDateParam, courseTitleParam);
                // Returning false reports the click as not consumed. The search has already been
                // sent by then.
                return false;
            }
        });
        popup.show();
    }
    /**
     * Builds the menu from the category reply. Each item's id is the category id, so the click
     * handler can send it without a lookup.
     */
    public void PopupMenu(CategoriesCourse data) {
        PopupMenu popup;
        popup = new PopupMenu(activity, btn_category_course);
        for (int i = 0; i < data.getData_result().size(); i++) {
            // Every item uses order 0, so the menu keeps the order in which items were added,
            // which is the server's order.
            popup.getMenu().add(1, data.getData_result().get(i).getId(), 0, data.getData_result().get(i).getName());
        }
        // "All" is added last with id 0, so choosing it sends category_id "0", the same value
        // PopupAllMenu sends.
        popup.getMenu().add(1, 0, 0, "All");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                txt_course.setText("Search reults for in category ");
                // Concatenating a MenuItem uses its toString, which gives the item title, so the
                // label reads the category name in quotes.
                txt_course_category.setText("\"" + item + "\"");

                // Turns the integer id into text, for example 12 gives "12". The value is stored
                // in the field and written into both bodies below.
                category_id = item.getItemId() + "";
                courseDateParam.addProperty("sort_by", sort_by);
                courseDateParam.addProperty("order_by", "newrelease");
                courseDateParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                // This path sets no "type" key, so any type written earlier by PopupAllMenu stays
                // in both bodies.
                courseDateParam.addProperty("category_id", category_id);
                courseDateParam.addProperty("limit", "40");
                courseDateParam.addProperty("page", "1");
                courseDateParam.addProperty("jwt", Jwt);

                courseTitleParam.addProperty("sort_by", sort_by);
                courseTitleParam.addProperty("order_by", "a_z");
                courseTitleParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                courseTitleParam.addProperty("category_id", category_id);
                courseTitleParam.addProperty("limit", "40");
                courseTitleParam.addProperty("page", "1");
                courseTitleParam.addProperty("jwt", Jwt);

                FeedTitleAndDate(courseDateParam, courseTitleParam);
                return false;
            }
        });
        popup.show();
    }
    /**
     * Shows a dialog that cannot be dismissed without its button, which re-sends the current
     * search. The dialog is built only while mDialog is null, so later calls show the same
     * instance with its first message and button text.
     */
    public void showDialogAgain(String message, String positiveText) {
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(activity)
                    .typeface(MyApplication.font(activity), MyApplication.font(activity))
                    .title(R.string.app_name)
                    .content(message)
                    .cancelable(false)
                    .positiveText(positiveText)
                    .theme(Theme.LIGHT)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The keyword is read again from the text field, so edits made since
                            // the failed attempt are included. category_id and type stay as the
                            // last search left them.
                            courseDateParam.addProperty("sort_by", sort_by);
                            courseDateParam.addProperty("order_by", "newrelease");
                            courseDateParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                            courseDateParam.addProperty("limit", "40");
                            courseDateParam.addProperty("page", "1");
                            courseDateParam.addProperty("jwt", Jwt);

                            courseTitleParam.addProperty("sort_by", sort_by);
                            courseTitleParam.addProperty("order_by", "a_z");
                            courseTitleParam.addProperty("keyword", edtKeyword.getText().toString().replace(" ", ","));
                            courseTitleParam.addProperty("limit", "40");
                            courseTitleParam.addProperty("page", "1");
                            courseTitleParam.addProperty("jwt", Jwt);
                            // A second timeout calls showDialogAgain again, so the user can keep
                            // retrying until a request finishes.
                            FeedTitleAndDate(courseDateParam, courseTitleParam);
                        }
                    })
                    .build();
        }
        // Runs on every call, including when mDialog was built by an earlier call.
        mDialog.show();
    }
}
