/*
 * Drives the app under Robolectric from login through the home page, the "see all" course lists,
 * the category popup, the keyword search and the push-id report. Each test reaches its screen
 * through the inherited flow helpers, waits with waitUntil for the asynchronous loads, and then
 * reads the screen through the helpers at the bottom. homeRows waits for the rows and lays the
 * screen out, so that row can find view holders. tab polls the fragments by their "check" argument
 * until a list holds an exact count. names binds every adapter position itself, so courses that
 * are off screen are read too.
 */
package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;
import com.telrivan.rmutrlearnnext.activity.AdvanceSearchCourseActivity;
import com.telrivan.rmutrlearnnext.activity.CourseActivity;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home page (banners, my courses, all courses), "see all" with its Date/Title tabs, paging and
 * category filter, the keyword search, and the push registration, run from the launcher against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndCoursesTest extends AppFlow {

    /** The first ten courses of the stand-in, newest first (course/getList, sort_by all). */
    static final List<String> NEWEST = Arrays.asList("Data Science Bootcamp", "Python Programming for Beginners",
            "English for Academic Writing", "Research Methods (approval required)", "Introduction to Digital Learning",
            "Workplace Safety Basics", "Digital Marketing II", "Music Theory II", "Physics II", "Logistics II");

    @Test
    public void homeShowsBannersMyCoursesAndAllCourses() {
        Activity main = logIn();
        RecyclerView rows = homeRows(main);
        List<String> images = new ArrayList<>();
        for (BaseSliderView slide : slides(main)) {
            // Slide URLs are absolute, so the server's base URL is stripped to compare paths
            // whatever port is used; for example baseUrl + "/media/banner-python.png" becomes
            // "/media/banner-python.png".
            images.add(slide.getUrl().substring(server.baseUrl().length()));
        }
        assertEquals(Arrays.asList("/media/banner-python.png", "/media/banner-open-house.png",
                "/media/banner-digital-learning.png"), images);
        // The "my courses" row holds its tiles in a view with id recyclerView, while the "all
        // courses" row below uses recycler.
        RecyclerView mine = row(rows, 0).findViewById(R.id.recyclerView);
        assertEquals("My courses", text(row(rows, 0), R.id.txtTitle));
        assertEquals(Arrays.asList("Data Science Bootcamp", "Introduction to Digital Learning", "Workplace Safety Basics",
                "Thai Culture and Society"), names(mine));
        // Course 8 ended in 2023: its tile is faded and shows the "expired" overlay; course 1 has no end date.
        View expired = mine.findViewHolderForAdapterPosition(3).itemView;
        // Position 3 is the fourth tile, "Thai Culture and Society"; the fade is checked on its
        // title view at alpha 0.5.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.menu_expire).getVisibility());
        assertEquals(0.5f, expired.findViewById(R.id.txtTitle).getAlpha(), 0.001);
        // Position 1 is "Introduction to Digital Learning", whose overlay stays GONE; it is the
        // tile clicked below.
        assertEquals(View.GONE, mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_expire).getVisibility());
        assertEquals("All courses", text(row(rows, 1), R.id.txtTitle));
        assertEquals(NEWEST, names(row(rows, 1).findViewById(R.id.recycler)));

        // A tile opens that course's detail.
        mine.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity pops the intent Robolectric recorded, so each call sees only
        // activities started after the previous call.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id_course"));

        // Pull to refresh fetches again and shows the same banners, not a second set of them.
        pullToRefresh(main.findViewById(R.id.swipe_refresh));
        // If refreshing appended banners instead of replacing them, this count would be 6.
        assertEquals(3, slides(main).size());
    }

    @Test
    public void guestSeesNoMyCoursesRow() {
        Activity main = asGuest();
        RecyclerView rows = homeRows(main);
        // A guest gets one row only, so position 0 is already "All courses".
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("All courses", text(row(rows, 0), R.id.txtTitle));
        assertFalse(screenText(main).contains("My courses"));
    }

    @Test
    public void unreachableServerShowsDialogAndPullToRefreshLoadsAgain() {
        Activity login = launch();
        // The configured root is saved here so it can be restored once the failure has been shown.
        String root = MyApplication.prefs(app).getString("webservice_root_elearning_path", "");
        // Loopback port 1 has nothing listening, so the home request fails to connect.
        elearningRoot("http://127.0.0.1:1/");
        type(login, R.id.edtEmail, USER);
        type(login, R.id.edtPass, PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        Activity main = next(login);
        waitUntil("the connection dialog", () -> dialogText().startsWith("Cannot connect to the server"));
        // The list is read directly rather than through homeRows, which would wait for at least
        // one row and never return.
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        assertEquals(0, rows.getAdapter().getItemCount());

        elearningRoot(root);
        pullToRefresh(main.findViewById(R.id.swipe_refresh));
        // With the real root back, the refresh yields both rows, "My courses" and "All courses".
        assertEquals(2, homeRows(main).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheHomePageBeforeTheServerAnswersDoesNotCrash() throws Exception {
        Activity login = launch();
        // silentServer is stopped in the finally block even if an assertion fails, so it cannot
        // outlive this test.
        HttpServer silent = silentServer(500);
        try {
            type(login, R.id.edtEmail, USER);
            type(login, R.id.edtPass, PASSWORD);
            login.findViewById(R.id.btnLogin).performClick();
            Activity main = next(login);
            // Switching to the shelf tab leaves the home page while its request is still pending;
            // crashesWithin then gathers any uncaught error over 2.5 s.
            main.findViewById(R.id.tab_shelf).performClick();
            assertEquals(Collections.emptyList(), crashesWithin(2500));
        } finally {
            silent.stop(0);
        }
    }

    @Test
    public void bannerOpensItsCourseOrItsExternalPage() {
        Activity main = logIn();
        homeRows(main);
        // The first slide targets course id 2 through authority "course"; the second has an
        // external page and goes out as ACTION_VIEW.
        slides(main).get(0).getView().performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("id_course"));
        assertEquals("course", course.getStringExtra("authority"));

        slides(main).get(1).getView().performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "/media/open-house.html", page.getDataString());
    }

    @Test
    public void seeAllListsCoursesByDateAndByTitle() {
        Activity main = logIn();
        RecyclerView rows = homeRows(main);
        // txtAll in row 1 opens CourseActivity over all courses.
        row(rows, 1).findViewById(R.id.txtAll).performClick();
        CourseActivity all = (CourseActivity) next(main);
        // Waiting for 40 courses means the first page has fully arrived; its first ten match the
        // home row's order.
        List<String> byDate = names(tab(all, "Date", 40));
        assertEquals(NEWEST, byDate.subList(0, 10));
        List<String> byTitle = names(tab(all, "Title", 40));
        assertEquals(Arrays.asList("Accounting I", "Accounting II", "Biology I", "Biology II"), byTitle.subList(0, 4));
        // The tab list's parent is used as the pull-to-refresh layout; the refreshed Title list
        // must equal the one before, not add to it.
        pullToRefresh((View) tab(all, "Title", 40).getParent());
        assertEquals(byTitle, names(tab(all, "Title", 40)));

        RecyclerView dates = tab(all, "Date", 40);
        // Layout is needed so findViewHolderForAdapterPosition returns a holder; position 1 is
        // "Python Programming for Beginners", course id 2.
        layout(all);
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id_course"));
    }

    @Test
    public void seeAllOfMyCoursesListsOnlyTheEnrolledOnes() {
        Activity main = logIn();
        RecyclerView rows = homeRows(main);
        // Row 0's "see all" opens the enrolled courses, the same four as the home tiles.
        row(rows, 0).findViewById(R.id.txtAll).performClick();
        CourseActivity joined = (CourseActivity) next(main);
        // Refreshing before counting shows that a reload keeps 4 courses rather than 8.
        pullToRefresh((View) tab(joined, "Date", 4).getParent());
        assertEquals(4, tab(joined, "Date", 4).getAdapter().getItemCount());
        // The Title tab sorts by name, so "Thai Culture and Society" comes before "Workplace
        // Safety Basics", unlike the home row's order.
        assertEquals(Arrays.asList("Data Science Bootcamp", "Introduction to Digital Learning",
                "Thai Culture and Society", "Workplace Safety Basics"), names(tab(joined, "Title", 4)));
    }

    @Test
    public void seeAllAfterTheSessionEndedShowsTheServerMessageAndEmptyTabs() throws Exception {
        Activity main = logIn();
        RecyclerView rows = homeRows(main);
        server.reset(); // the server forgets every session
        row(rows, 1).findViewById(R.id.txtAll).performClick();
        CourseActivity all = (CourseActivity) next(main);
        // The dialog shows the server's own message, and the Date tab stays at 0 courses.
        waitUntil("the error dialog", () -> "Your session has ended. Please log in again.".equals(dialogText()));
        assertEquals(0, tab(all, "Date", 0).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoMoreData() {
        Activity main = logIn();
        row(homeRows(main), 1).findViewById(R.id.txtAll).performClick();
        CourseActivity all = (CourseActivity) next(main);
        RecyclerView titles = tab(all, "Title", 40);
        // The first scroll to the end asks for page 2; the lifecycle round trip then happens while
        // that request is open.
        scrollToEnd(all, titles);
        controllers.get(all).pause().stop().restart().resume(); // away and back while page 2 is awaited
        scrollToEnd(all, titles);
        // 48 is the first page of 40 plus 8 on page 2.
        waitUntil("page 2", () -> titles.getAdapter().getItemCount() == 48);
        List<String> names = names(titles);
        assertEquals("Workplace Safety Basics", names.get(47));
        // Distinct names at 48 show that neither the second scroll nor the resume loaded page 2
        // twice.
        assertEquals(48, names.stream().distinct().count());

        // A third scroll asks for page 3; the server has none, so the app toasts and adds no rows.
        scrollToEnd(all, titles);
        waitUntil("the end of the list", () -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(48, titles.getAdapter().getItemCount());
        pullToRefresh((View) titles.getParent());
        // A refresh goes back to page 1, so the Title tab again holds exactly the first 40 names.
        assertEquals(names.subList(0, 40), names(tab(all, "Title", 40)));
    }

    @Test
    public void categoryPopupFiltersTheCourses() {
        Activity main = logIn();
        row(homeRows(main), 1).findViewById(R.id.txtAll).performClick();
        CourseActivity all = (CourseActivity) next(main);
        // Waiting for the Date tab first ensures the screen has loaded before the category button
        // is used.
        tab(all, "Date", 40);
        all.findViewById(R.id.action_category_course).performClick();
        ListView popup = popupList();
        // The popup's entries are menu items, with "All" last after the five categories.
        assertEquals(Arrays.asList("Computer Science", "Business", "Languages", "Science", "Arts and Culture", "All"),
                titles(popup));
        pick(popup, "Languages");
        assertEquals(Arrays.asList("English for Academic Writing", "Japanese I", "Japanese II", "Public Speaking I",
                "Public Speaking II"), names(tab(all, "Title", 5)));
        pullToRefresh((View) tab(all, "Title", 5).getParent());
        assertEquals(5, tab(all, "Title", 5).getAdapter().getItemCount());
        // The header's texts are joined by the test with " | ": the label, then the category name
        // in quotes.
        assertEquals("All coures in category  | \"Languages\"",
                String.join(" | ", texts(all.findViewById(R.id.layout_course_category))));
    }

    @Test
    public void searchShowsMatchesByDateAndTitleAndRefreshKeepsTheKeyword() {
        Activity main = logIn();
        homeRows(main);
        main.findViewById(R.id.action_search).performClick();
        AdvanceSearchCourseActivity search = (AdvanceSearchCourseActivity) next(main);
        // The lowercase keyword matches titles that contain "Digital" with a capital letter,
        // giving three courses.
        search(search, "digital");
        assertEquals(Arrays.asList("Introduction to Digital Learning", "Digital Marketing II", "Digital Marketing I"),
                names(tab(search, "Date", 3)));
        assertEquals(Arrays.asList("Digital Marketing I", "Digital Marketing II", "Introduction to Digital Learning"),
                names(tab(search, "Title", 3)));

        RecyclerView titles = tab(search, "Title", 3);
        // A refresh keeps the keyword, so the list stays at the same three matches rather than all
        // courses.
        pullToRefresh((View) titles.getParent());
        assertEquals(Arrays.asList("Digital Marketing I", "Digital Marketing II", "Introduction to Digital Learning"),
                names(titles));

        search.findViewById(R.id.btn_category_course).performClick();
        pick(popupList(), "Business");
        assertEquals("Search reults for in category  | \"Business\"",
                String.join(" | ", texts(search.findViewById(R.id.layout_course_category))));
        // The keyword and the Business category together leave only the two Digital Marketing
        // courses after the refresh.
        pullToRefresh((View) tab(search, "Title", 2).getParent());
        assertEquals(Arrays.asList("Digital Marketing I", "Digital Marketing II"), names(tab(search, "Title", 2)));
    }

    @Test
    public void searchWithoutMatchShowsTheServerMessageAndHidesTheTabs() {
        Activity main = logIn();
        homeRows(main);
        main.findViewById(R.id.action_search).performClick();
        AdvanceSearchCourseActivity search = (AdvanceSearchCourseActivity) next(main);
        type(search, R.id.edtKeyword, "astronomy");
        search.findViewById(R.id.btn_search_keyword).performClick();
        waitUntil("the no-match dialog", () -> "No courses found.".equals(dialogText()));
        // Without matches, the Date/Title tab strip is hidden as well as the dialog shown.
        assertEquals(View.GONE, search.findViewById(R.id.tabanim_tabs).getVisibility());
    }

    @Test
    public void searchResultsPageWithTheirOwnQuery() {
        Activity main = logIn();
        homeRows(main);
        main.findViewById(R.id.action_search).performClick();
        AdvanceSearchCourseActivity search = (AdvanceSearchCourseActivity) next(main);
        // Keyword "i" matches 46 courses: a page of 40 and a page of 6.
        search(search, "i"); // 46 courses: two pages
        RecyclerView titles = tab(search, "Title", 40);
        scrollToEnd(search, titles);
        controllers.get(search).pause().stop().restart().resume(); // away and back while page 2 is awaited
        scrollToEnd(search, titles);
        // Waiting for more than 41 rows gets past the first page and a possible loading row; the
        // exact 46 is checked next.
        waitUntil("page 2", () -> titles.getAdapter().getItemCount() > 41);
        List<String> names = names(titles);
        assertEquals(46, names.size());
        // 46 distinct names show page 2 came from the same keyword, not from the unfiltered list.
        assertEquals(46, names.stream().distinct().count());
        scrollToEnd(search, titles);
        waitUntil("the end of the list", () -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openingTheHomePageRegistersThePushId() {
        logIn();
        // The push id is read from the library's device state after login; the server must then
        // record it for USER.
        String id = OneSignal.getDeviceState().getUserId();
        assertNotNull(id);
        waitUntil("update_player_id", () -> id.equals(server.playerIdOf(USER)));
    }

    // ---- helpers ----

    /** Waits for the home page's rows, lays the screen out and returns the row list. */
    static RecyclerView homeRows(Activity main) {
        // waitUntil polls until an adapter exists and has a row; layout then creates the view
        // holders that row reads.
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitUntil("the home rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(main);
        return rows;
    }

    /** The home page's row at this position: 0 "my courses" (when shown), then "all courses". */
    static View row(RecyclerView rows, int position) {
        // Returns null's itemView, and so throws, if the list is not laid out or the position is
        // off screen; callers go through homeRows first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The banner slides, in the slider's order. */
    static List<BaseSliderView> slides(Activity main) {
        ViewPagerEx pager = main.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) pager.getAdapter();
        List<BaseSliderView> out = new ArrayList<>();
        // The infinite adapter wraps the real one for endless paging, so looping up to
        // getRealCount reads each banner exactly once.
        for (int i = 0; i < adapter.getRealCount(); i++) {
            out.add(adapter.getRealAdapter().getSliderView(i));
        }
        return out;
    }

    /** The course list of the Date or Title tab, once it holds {@code count} courses. */
    static RecyclerView tab(FragmentActivity activity, String check, int count) {
        // A one-element array lets the polling lambda hand the found list back out.
        RecyclerView[] found = new RecyclerView[1];
        waitUntil(count + " courses in the " + check + " tab", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A tab's fragment is matched by its "check" argument, "Date" or "Title", and
                // skipped until its view exists.
                if (f.getArguments() != null && check.equals(f.getArguments().getString("check")) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recycler);
                    // Only an exact count ends the wait, so a tab still loading or one with extra
                    // rows keeps polling; a count of 0 suits an empty tab.
                    if (found[0].getAdapter().getItemCount() == count) {
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The course name of every tile of the list, in order (the loading row left out). */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so off-screen items are read
            // without scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.txtTitle);
            if (name == null) {
                // Tiles of a second layout keep their name in booknameText; a row with neither
                // view, such as the loading row, is skipped.
                name = holder.itemView.findViewById(R.id.booknameText);
            }
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    static void scrollToEnd(Activity activity, RecyclerView list) {
        // Scrolls to the last adapter position, which may be the loading row, and lays out so the
        // scroll takes effect.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(activity);
    }

    static void search(AdvanceSearchCourseActivity search, String keyword) {
        type(search, R.id.edtKeyword, keyword);
        search.findViewById(R.id.btn_search_keyword).performClick();
    }

    static ListView popupList() {
        ListView[] list = new ListView[1];
        waitUntil("the category popup", () -> {
            // Only Robolectric's latest popup window is checked, and only once it is showing.
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (w != null && w.isShowing()) {
                list[0] = findList(w.getContentView());
            }
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * Depth-first search of the view tree; returns the first ListView found, or null when the tree
     * has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    static List<String> titles(ListView popup) {
        ListAdapter adapter = popup.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The popup's adapter holds MenuItem objects, so the titles come from the menu the
            // popup was built from.
            out.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
        }
        return out;
    }

    static void pick(ListView popup, String title) {
        // indexOf gives -1 for a missing title, which fails the assertion with the title in its
        // message.
        int position = titles(popup).indexOf(title);
        assertTrue(title + " in the popup", position >= 0);
        // The click passes no view, only the position and the adapter's id for it.
        popup.performItemClick(null, position, popup.getAdapter().getItemId(position));
    }
}
