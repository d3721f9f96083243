/*
 * Shows a course list in two tabs, one sorted by release date and one by title, with a category
 * filter, a bottom bar and a toolbar menu. onCreate reads the stored jwt and token, builds the
 * JSON request bodies and, when launched with extras, calls FeedTitleAndDate, which runs the date
 * and title requests together and passes both JSON bodies to the pager through setAdapter. The
 * category popups, the retry dialog and the first load all rewrite the shared courseDateParam and
 * courseTitleParam objects before calling FeedTitleAndDate again. FeedDataReserve and FeedPoints
 * run in the background and fill numberReserve and points, which the menu action forwards to
 * MenuActivity.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.adapter.CourseCategoryListAdapter;
import com.telrivan.rmutrlearnnext.adapter.CoursePagerAdapter;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.fragment.MyShelfFragment;
import com.telrivan.rmutrlearnnext.json.CategoriesCourse;
import com.telrivan.rmutrlearnnext.json.CourseCategory;
import com.telrivan.rmutrlearnnext.json.CourseDateAndTitle;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.json.Points;
import com.telrivan.rmutrlearnnext.json.Reserve;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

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
 * Each network method stores its Rx subscription in the shared subscription field, so a later call
 * replaces the reference held from an earlier one. Every result is delivered on the main thread,
 * so the handlers touch views directly.
 */
public class CourseActivity extends BaseActivity {
    /**
     * Built from groupList and categoryCollection once FeedDataCategory succeeds.
     */
    CourseCategoryListAdapter expListAdapter;
    private ExpandableListView expandableListView;
    LinearLayout layout_course_category;
    TextView txt_course, txt_course_category;
    /**
     * Request streams for the general and group category lists and for the date and title course
     * lists. Each pair is combined with zip.
     */
    private Observable<Response<Object>> responseGeneral, responseGroup, responseDate, responseTitle, responseAuthor;
    private Bundle extras;
    /**
     * Reusable JSON request bodies. addProperty overwrites a key that is already set, so refilling
     * one of them before a new request replaces the old values rather than adding more keys.
     */
    JsonObject courseCategoryParam, courseDateParam, courseTitleParam, generalParam, groupParam, pointsParam;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CoursePagerAdapter adapter;
    List<String> groupList;
    List<String> childList;
    Map<String, List<String>> categoryCollection;
    /**
     * Each entry is a map with the keys "id" and "name" (the id held as a decimal string), one per
     * category that the server returned.
     */
    ArrayList<HashMap<String,String>> generalCategoryMaps,groupCategoryMaps;
    private CategoriesCourse categoriesCourse;
    MySharedPreferences prefs;
    /**
     * Category names copied out of categories_general and categories_group. general becomes the
     * children of the single "All Categories" group.
     */
    String general[], group[];
    List<String> categories_group, categories_general;
    /**
     * The number of reservations with status 1 from the last successful reserve response.
     */
    int CountReserve;
    /**
     * sort_by comes from the "Title" extra. category_id stays "" until a category is picked and
     * then holds that menu item's id as text. numberReserve and points are the strings passed on
     * to MenuActivity.
     */
    String sort_by, category_id, Token, Jwt, numberReserve, points;

    /**
     * Starts the text fields and name lists out as empty values, so the menu extras and the
     * category_id check in onCreate see "" rather than null before any response arrives.
     */
    public CourseActivity() {
        numberReserve = "";
        categories_group = new ArrayList<>();
        categories_general = new ArrayList<>();
        category_id = "";
        points = "";
    }

    /**
     * Maps each group name to its child list, keeping insertion order through LinkedHashMap.
     * childList is only rebuilt for "All Categories", so any other group would be given whatever
     * childList held from the previous step.
     */
    private void createCollection() {
        categoryCollection = new LinkedHashMap<>();
        for (String groupName : groupList) {
            // Only this group gets children, namely the general category names. It needs general
            // to be filled first, which FeedDataCategory does before it calls this method.
            if (groupName.equals("All Categories")) {
                loadChild(general);
            }
            categoryCollection.put(groupName, childList);
        }
    }

    /**
     * Makes the one-entry group list that createCollection walks over. onCreate calls it, so
     * groupList exists before any category response comes back.
     */
    private void createGroupList() {
        groupList = new ArrayList<>();
        groupList.add("All Categories");
    }

    /**
     * Replaces childList with a new list that holds the given names in array order.
     */
    private void loadChild(String[] childNames) {
        childList = new ArrayList<>();
        for (String childName : childNames)
            childList.add(childName);
    }

    /**
     * Places the expand indicator near the right edge of the screen. Reading the display metrics
     * gives the full screen width in pixels.
     */
    private void setGroupIndicatorToRight() {

            /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // At density 2.0 and a width of 1080 px, the bounds are 1080 - 70 = 1010 on the left and
        // 1080 - 10 = 1070 on the right, a band 60 px wide.
        expandableListView.setIndicatorBounds(width - getPixelsFromDips(35), width
                - getPixelsFromDips(5));
    }

    /**
     * This turns dp into pixels, rounding to the nearest integer. For example,
     * at density 2.0, 35 gives (int)(70 + 0.5) = 70.
     */
    public int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /**
     * The fallback popup shown when the category request returns a non-success status. Its single
     * "All" entry resets the filter to category 0.
     */
    public void PopupAllMenu() {
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.action_category_course));
        // Group 1 and item id 0 match the "All" entry in PopupMenu, so both popups send category 0
        // for "All".
        popup.getMenu().add(1, 0, 0, "All");
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(final MenuItem item) {
                        txt_course.setText("All Courses");
                        txt_course_category.setVisibility(View.GONE);

                        // Fills every key the date request needs, including type and category_id,
                        // which onCreate never sets, so the choice made here replaces any earlier
                        // category filter.
                        courseDateParam.addProperty("sort_by", sort_by);
                        courseDateParam.addProperty("order_by", "newrelease");
                        courseDateParam.addProperty("type", 1);
                        courseDateParam.addProperty("category_id", "0");
                        courseDateParam.addProperty("limit", "40");
                        courseDateParam.addProperty("page", "1");
                        courseDateParam.addProperty("jwt", Jwt);

                        // The title request is the same as the date request except for order_by
                        // "a_z", so the two tabs show the same course set in different orders.
                        courseTitleParam.addProperty("sort_by", sort_by);
                        courseTitleParam.addProperty("order_by", "a_z");
                        courseTitleParam.addProperty("type", 1);
                        courseTitleParam.addProperty("category_id", "0");
                        courseTitleParam.addProperty("limit", "40");
                        courseTitleParam.addProperty("page", "1");
                        courseTitleParam.addProperty("jwt", Jwt);

                        FeedTitleAndDate(courseDateParam, courseTitleParam);

                        // Returning false leaves the click unconsumed.
                        return false;
                    }
                });
        popup.show();
    }

    /**
     * Builds one menu entry per category, using the category's numeric id as the item id, so the
     * click handler can read the chosen category straight from getItemId.
     */
    public void PopupMenu(CategoriesCourse categoriesCourse) {
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.action_category_course));
        // Items are added in the order of getData_result.
        for (int i = 0; i < categoriesCourse.getData_result().size(); i++) {
            popup.getMenu().add(1, categoriesCourse.getData_result().get(i).getId(), 0, categoriesCourse.getData_result().get(i).getName());
        }
        // "All" uses item id 0, and the handler below turns that into category_id "0", the same
        // value PopupAllMenu sends.
        popup.getMenu().add(1, 0, 0, "All");
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(final MenuItem item) {
                        txt_course.setText("All coures in category ");
                        txt_course_category.setVisibility(View.VISIBLE);
                        // Wraps the clicked item's string form in quotes to show the chosen
                        // category under the heading.
                        txt_course_category.setText("\"" + item + "\"");
                        // Kept in the field so the value lasts across later requests. For example,
                        // picking the item with id 12 stores "12", and both bodies below are sent
                        // with category_id "12".
                        category_id = item.getItemId() + "";

                        courseDateParam.addProperty("sort_by", sort_by);
                        courseDateParam.addProperty("order_by", "newrelease");
                        courseDateParam.addProperty("type", 1);
                        courseDateParam.addProperty("category_id", category_id);
                        courseDateParam.addProperty("limit", "40");
                        courseDateParam.addProperty("page", "1");
                        courseDateParam.addProperty("jwt", Jwt);

                        courseTitleParam.addProperty("sort_by", sort_by);
                        courseTitleParam.addProperty("order_by", "a_z");
                        courseTitleParam.addProperty("type", 1);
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
     * Fetches the type "1" category list for the category menu and shows either the full popup or
     * the "All"-only popup. A progress dialog stays up until a response or an error arrives.
     */
    public void FeedData(JsonObject jsonObject) {
        showProgressDialog();
        ApiInterface apiInterface = ApiClient.getClient_Elearning(activity).create(ApiInterface.class);
        // The request runs on a new thread and its result is observed on the main thread, because
        // the handlers update views and show dialogs.
        responseObservable = apiInterface.getCourseCategory(jsonObject).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // On any error, the message depends only on whether the device has a
                        // connection: one message for no connection, another for a server problem.
                        if (!MyApplication.isInternetAvailable(getApplication())) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        hideProgressDialog();
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();
                            // Only a body whose status field (keyed by R.string.check_status)
                            // equals R.string.check_success is parsed. The parsed result is cached
                            // in categoriesCourse, so onOptionsItemSelected can reopen the popup
                            // without another request.
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                categoriesCourse = gson.fromJson(jsonObject, CategoriesCourse.class);
                                PopupMenu(categoriesCourse);
                            } else {
                                // A 200 reply with a non-success status still gives the user the
                                // "All" filter rather than an error dialog.
                                PopupAllMenu();
                            }
                        } else {
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }

                    }
                });
    }

    /**
     * Loads the general (type "1") and group (type "2") category lists at the same time and builds
     * the expandable list data from them. The two bodies are generalParam and groupParam from
     * onCreate.
     */
    public void FeedDataCategory(JsonObject jsonObject_general, JsonObject jsonObject_group) {
        showProgressDialog();
        ApiInterface apiInterface = ApiClient.getClient_Elearning(activity).create(ApiInterface.class);
        responseGeneral = apiInterface.getCourseCategory(jsonObject_general).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        responseGroup = apiInterface.getCourseCategory(jsonObject_group).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        // zip emits one CourseCategory only after both requests have each produced a response. If
        // either one fails, onError runs instead and neither response is used.
        subscription = Observable
                .zip(responseGeneral, responseGroup, new Func2<Response<Object>, Response<Object>, CourseCategory>() {
                    @Override
                    public CourseCategory call(Response<Object> responseGeneral, Response<Object> responseGroup) {
                        return new CourseCategory(responseGeneral, responseGroup);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseCategory>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // A timeout shows the no-connection message directly. Other errors check
                        // the learning connection before choosing between the no-connection and
                        // server messages.
                        if (e instanceof SocketTimeoutException) {
                            showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                        } else {
                            if (!MyApplication.isInternetAvailableLearning(activity)) {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(CourseCategory courseCategory) {
                        hideProgressDialog();
                        // Both HTTP codes must be 200 to parse anything. If only one is 200, the
                        // whole result is reported as a connection or server failure.
                        if (courseCategory.responseGeneral.code() == 200 && courseCategory.responseGroup.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject general = gson.toJsonTree(courseCategory.responseGeneral.body()).getAsJsonObject();
                            JsonObject group = gson.toJsonTree(courseCategory.responseGroup.body()).getAsJsonObject();
                            if (general.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                categoriesCourse = gson.fromJson(general, CategoriesCourse.class);
                                // Each general category becomes an id/name map. For example,
                                // data_result [{id 3, name "Math"}] adds {"id":"3","name":"Math"}.
                                for (int i = 0; i < categoriesCourse.getData_result().size(); i++) {
                                    int categories_id = categoriesCourse.getData_result().get(i).getId();
                                    String categories_name = categoriesCourse.getData_result().get(i).getName();

                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("id", Integer.toString(categories_id));
                                    hashMap.put("name", categories_name);

                                    // generalCategoryMaps and categories_general are never cleared,
                                    // so calling this again appends duplicate entries.
                                    generalCategoryMaps.add(hashMap);
                                }

                                // Names are taken from the whole map list, so categories_general
                                // follows generalCategoryMaps entry for entry, in the same order.
                                for (int i = 0; i < generalCategoryMaps.size(); i++) {
                                    categories_general.add(generalCategoryMaps.get(i).get("name"));
                                }

                                // Turned into an array because loadChild takes a String[].
                                // toArray(new String[0]) allocates an array of the right size.
                                CourseActivity.this.general = categories_general.toArray(new String[0]);
                            }

                            // The group list is handled the same way and independently, so a
                            // failed general status does not stop the group names from being
                            // stored.
                            if (group.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                categoriesCourse = gson.fromJson(group, CategoriesCourse.class);
                                for (int i = 0; i < categoriesCourse.getData_result().size(); i++) {
                                    int categories_id = categoriesCourse.getData_result().get(i).getId();
                                    String categories_name = categoriesCourse.getData_result().get(i).getName();

                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("id", Integer.toString(categories_id));
                                    hashMap.put("name", categories_name);

                                    groupCategoryMaps.add(hashMap);
                                }

                                for (int i = 0; i < groupCategoryMaps.size(); i++) {
                                    categories_group.add(groupCategoryMaps.get(i).get("name"));
                                }

                                CourseActivity.this.group = categories_group.toArray(new String[0]);
                            }
                            // Runs after both lists are processed, so "All Categories" takes the
                            // general names just stored.
                            createCollection();

                            // Uses the single-group groupList from createGroupList together with
                            // the collection just built.
                            expListAdapter = new CourseCategoryListAdapter(CourseActivity.this, groupList, categoryCollection);
                        } else {
                            if (!MyApplication.isInternetAvailable(activity)) {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                ProgressDialogBase.showDialog(activity, getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Counts active reservations for the toolbar menu. No progress dialog is shown here, since
     * this runs in the background next to the course load.
     */
    public void FeedDataReserve(String OS, String imei, String token) {
        ApiInterface apiInterface = ApiClient.getClient(activity).create(ApiInterface.class);

        // Only OS and token are sent to getReserveListCheck.
        responseObservable = apiInterface.getReserveListCheck(OS, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {}

                    // On error nothing changes, so numberReserve keeps its last value, which is ""
                    // from the constructor if no response has arrived yet.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<Object> reserveResponse) {
                        if (reserveResponse.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.toJsonTree(reserveResponse.body()).getAsJsonObject();
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                Reserve reserve = gson.fromJson(jsonObject, Reserve.class);
                                // Count the reservations whose status is 1
                                CountReserve = 0;
                                numberReserve = "";
                                // For example, statuses [1, 0, 1] give CountReserve 2 and
                                // numberReserve "2". Statuses [0, 0] leave numberReserve "", so
                                // MenuActivity receives an empty string rather than "0".
                                for (int i = 0; i < reserve.getResult().size(); i++) {
                                    int status = reserve.getResult().get(i).getStatus();
                                    if (status == 1) {
                                        CountReserve += 1;
                                    }
                                }
                                if (CountReserve != 0) {
                                    numberReserve = Integer.toString(CountReserve);
                                }
                            } else {
                                // A non-success status clears any earlier count.
                                numberReserve = "";
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user's point total for the menu, sending a body that holds only the jwt.
     */
    public void FeedPoints(JsonObject jsonObject) {
        ApiInterface apiInterface = ApiClient.getClient_Elearning(this).create(ApiInterface.class);

        responseObservable = apiInterface.getPoints(jsonObject).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        subscription = responseObservable
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogBase.hideProgressDialog();
                        // A timeout is dropped silently. Other failures show the connection or
                        // server message.
                        if (!(e instanceof SocketTimeoutException)) {
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        ProgressDialogBase.hideProgressDialog();
                        if (response.code() == 200) {
                            JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();
                            // On success the point total is stored as decimal text, for example
                            // 150 becomes "150". Otherwise the server's msg field is shown in a
                            // dialog and points keeps its old value.
                            if (jsonObject.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                Points points = gson.fromJson(jsonObject, Points.class);
                                CourseActivity.this.points = Integer.toString(points.getResult().getPoints());
                            } else {
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                showDialog(errorRequest.getMsg(), getString(R.string.app_ok));
                            }
                        } else {
                            ProgressDialogBase.hideProgressDialog();
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }

    /**
     * Requests the same course list twice, once ordered by date and once by title, and shows both
     * in the pager. Every path ends in one setAdapter call, with both bodies on success and with
     * empty strings otherwise.
     */
    public void FeedTitleAndDate(JsonObject jsonObject_date, JsonObject jsonObject_title) {
        showProgressDialog();
        ApiInterface apiInterface = ApiClient.getClient_Elearning(activity).create(ApiInterface.class);
        responseDate = apiInterface.getCourse_learning(jsonObject_date).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        responseTitle = apiInterface.getCourse_learning(jsonObject_title).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        // zip pairs the two responses, so the pager is only built after both have arrived.
        subscription = Observable
                .zip(responseDate, responseTitle, new Func2<Response<Object>, Response<Object>, CourseDateAndTitle>() {
                    @Override
                    public CourseDateAndTitle call(Response<Object> responseDate, Response<Object> responseTitle) {
                        return new CourseDateAndTitle(responseDate, responseTitle);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseDateAndTitle>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (e instanceof SocketTimeoutException) {
                            // Only a timeout offers a retry dialog, whose button rebuilds both
                            // requests and calls this method again.
                            showDialogAgain(getString(R.string.app_internet_timeout), getString(R.string.app_try_again));
                        } else {
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }
                        // After an error the pager is still built, with empty data, so the tabs
                        // show no stale list.
                        setAdapter("", "");
                    }

                    @Override
                    public void onNext(CourseDateAndTitle courseDateAndTitle) {
                        hideProgressDialog();
                        // Both codes must be 200. The status check below then needs success in
                        // both bodies before either list is used.
                        if (courseDateAndTitle.responseTitle.code() == 200 && courseDateAndTitle.responseDate.code() == 200) {
                            JsonObject date = gson.toJsonTree(courseDateAndTitle.responseDate.body()).getAsJsonObject();
                            JsonObject title = gson.toJsonTree(courseDateAndTitle.responseTitle.body()).getAsJsonObject();

                            // Both bodies are passed to the pager as raw JSON text. Returning here
                            // skips the empty fallback at the end.
                            if (title.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success)) &&
                                    date.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                setAdapter(date.toString(), title.toString());
                                return;
                            } else {
                                ErrorRequest error;
                                // When both bodies fail, only the title error message is shown,
                                // because the title check comes first.
                                if (!title.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    error = gson.fromJson(title, ErrorRequest.class);
                                    showDialog(error.getMsg(), getString(R.string.app_ok));
                                } else if (!date.get(getString(R.string.check_status)).getAsString().equals(getString(R.string.check_success))) {
                                    error = gson.fromJson(date, ErrorRequest.class);
                                    showDialog(error.getMsg(), getString(R.string.app_ok));
                                } else {
                                    return;
                                }
                            }
                        } else {
                            if (!MyApplication.isInternetAvailable(getApplication())) {
                                showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                            } else {
                                showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                            }
                        }

                        // Reached after any error dialog, so the pager always ends up with an
                        // adapter.
                        setAdapter("", "");
                    }
                });
    }

    /**
     * Builds the UI, prepares the request bodies, and starts the course, reservation and points
     * requests. sort_by must be read from the extras before the course bodies are filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_course);

        // FLAG_SECURE keeps the window out of screenshots and off displays that are not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // Writes "en" to the stored language on every launch of this screen.
        prefs.putString("language", "en");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");

        createGroupList();

        Typeface fontBold = Typeface.createFromAsset(getApplication().getAssets(), "fonts/CSPraJad-bold.otf");

        layout_course_category = (LinearLayout) findViewById(R.id.layout_course_category);
        txt_course = (TextView) findViewById(R.id.txt_course);
        txt_course_category = (TextView) findViewById(R.id.txt_course_category);

        // Always true on first creation, because the constructor sets category_id to "".
        if (category_id.equals("")) {
            txt_course.setText("All courses");
            txt_course.setTypeface(fontBold);
        }

        generalCategoryMaps = new ArrayList<>();
        groupCategoryMaps = new ArrayList<>();

        courseCategoryParam = new JsonObject();
        courseDateParam = new JsonObject();
        courseTitleParam = new JsonObject();
        // The two category bodies differ only in type, "1" for general and "2" for group.
        generalParam = new JsonObject();
        generalParam.addProperty("jwt", Jwt);
        generalParam.addProperty("type", "1");
        groupParam = new JsonObject();
        groupParam.addProperty("jwt", Jwt);
        groupParam.addProperty("type", "2");
        pointsParam = new JsonObject();
        pointsParam.addProperty("jwt", Jwt);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        // Without extras, sort_by stays null, no course request is made, and the category menu
        // action does nothing.
        extras = getIntent().getExtras();
        if (extras != null) {
            sort_by = extras.getString("Title");
            int position = extras.getInt("Position");
            bottomBar.setDefaultTabPosition(position);
        }

        // Choosing the e-learning tab only attaches a click listener to the tab view, so
        // navigation to MainActivity happens on the next click of that tab, not on selection
        // itself.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_elearning:
                        findViewById(R.id.tab_elearning).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                // Together these flags clear the current task and start
                                // MainActivity as its root, with Position 0 telling it which tab
                                // to open.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("Position", 0);
                                startActivity(intent);
                                finish();
                            }
                        });
                        break;
                    case R.id.tab_shelf:
                        // The shelf tab swaps MyShelfFragment into the container without adding it
                        // to the back stack.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new MyShelfFragment()).commit();
                        break;
                    default:
                        break;
                }
            }
        });

        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

            }
        });

        // The back arrow is tinted with colorMainDark. SRC_ATOP keeps the icon's shape and
        // replaces its color.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setColorFilter(getResources().getColor(R.color.colorMainDark), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // The pager adapter is built from getTabCount, so these two tabs must be added before
        // setAdapter runs.
        tabLayout = (TabLayout) findViewById(R.id.tabanim_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Date"));
        tabLayout.addTab(tabLayout.newTab().setText("Title"));

        viewPager = (ViewPager) findViewById(R.id.tabanim_viewpager);

        // The first load leaves type and category_id unset. Only the popup handlers add them.
        if (extras != null) {
            courseDateParam.addProperty("sort_by", sort_by);
            courseDateParam.addProperty("order_by", "newrelease");
            courseDateParam.addProperty("limit", "40");
            courseDateParam.addProperty("page", "1");
            courseDateParam.addProperty("jwt", Jwt);

            courseTitleParam.addProperty("sort_by", sort_by);
            courseTitleParam.addProperty("order_by", "a_z");
            courseTitleParam.addProperty("limit", "40");
            courseTitleParam.addProperty("page", "1");
            courseTitleParam.addProperty("jwt", Jwt);

            // Called after the tabs and the ViewPager exist, because setAdapter uses both when the
            // response arrives.
            FeedTitleAndDate(courseDateParam, courseTitleParam);
        }

        // These two requests run whether or not extras were given.
        FeedDataReserve("android", MyApplication.findDeviceID(activity), Token);
        FeedPoints(pointsParam);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_course, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays null for the cases that return early. Only the search and menu cases reach
        // startActivity.
        Intent intent = null;
        switch (item.getItemId()) {
            // The first tap fetches the categories through FeedData. Later taps reuse the cached
            // categoriesCourse and skip the network.
            case R.id.action_category_course:
                if (extras != null) {
                    if (categoriesCourse == null) {
                        courseCategoryParam.addProperty("jwt", Jwt);
                        courseCategoryParam.addProperty("type", "1");
                        FeedData(courseCategoryParam);
                    } else {
                        PopupMenu(categoriesCourse);
                    }
                }
                return true;
            case R.id.action_search:
                intent = new Intent(activity, AdvanceSearchCourseActivity.class);
                break;
            case R.id.action_menu:
                intent = new Intent(getApplication(), MenuActivity.class);
                // Both extras are "" until their requests succeed, because the constructor starts
                // them that way.
                intent.putExtra("numberReserve", numberReserve);
                intent.putExtra("points", points);
                break;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Only reached from the search and menu cases, which both set intent.
        startActivity(intent);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Pops once for each back stack entry, then closes the activity whatever the stack held.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        finish();
    }

    /**
     * Rebuilds the pager from two JSON strings, where empty strings mean no data. Both request
     * bodies are also passed along as text.
     */
    public void setAdapter(String date, String title) {
        // The tab count fixes the number of pages, which is two with the Date and Title tabs.
        adapter = new CoursePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), date, title, courseDateParam.toString(), courseTitleParam.toString());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps the pager on whichever tab is already selected. The listeners below keep tabs and
        // pages in step both ways.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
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
     * A dialog that cannot be dismissed, with a single retry button. Pressing it refills both
     * bodies and repeats FeedTitleAndDate.
     */
    public void showDialogAgain(String text, String retry) {
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(activity), MyApplication.font(activity))
                .title(R.string.app_name)
                .content(text)
                .cancelable(false)
                .positiveText(retry)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the sort, order, limit, page and jwt keys are refilled, so a
                        // category_id and type set by an earlier popup choice stay in force for
                        // the retry.
                        courseDateParam.addProperty("sort_by", sort_by);
                        courseDateParam.addProperty("order_by", "newrelease");
                        courseDateParam.addProperty("limit", "40");
                        courseDateParam.addProperty("page", "1");
                        courseDateParam.addProperty("jwt", Jwt);

                        courseTitleParam.addProperty("sort_by", sort_by);
                        courseTitleParam.addProperty("order_by", "a_z");
                        courseTitleParam.addProperty("limit", "40");
                        courseTitleParam.addProperty("page", "1");
                        courseTitleParam.addProperty("jwt", Jwt);

                        FeedTitleAndDate(courseDateParam, courseTitleParam);
                    }
                })
                .build();
        // The built dialog is kept in mDialog before it is shown.
        mDialog.show();
    }
}
