/*
 * Exercises the shelf's four-tab pager: the tests log in, open the shelf tab and read each page's
 * texts, and they open and join courses on detail screens to change what the server sorts into
 * each tab. tab() and row() find pages through the fragment manager and rows through each page's
 * RecyclerView, and shown() lays the screen out again before reading so that a refreshed list is
 * seen. Some tests point the app elsewhere with elearningRoot, at a missing path or at a recording
 * HttpServer, which is stopped in finally whether or not the test passes.
 */
package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * My Shelf (MyShelfFragment in the main screen's bottom bar): the signed-in user's courses in the tabs
 * Studying, Pending, Completed and History, as the stand-in sorts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends AppFlow {

    /**
     * Positions in the pager, which are also the indices into CHECKS.
     */
    private static final int STUDYING = 0, PENDING = 1, COMPLETED = 2, HISTORY = 3;
    /**
     * Each tab fragment's "check" argument, in pager order; tab() finds a page by it.
     */
    private static final String[] CHECKS = {"studying", "pending", "completed", "history"};

    @Test
    public void shelfListsMyCoursesByStateAndOpensOne() {
        Activity main = logIn();
        openShelf(main);

        // texts() gives each row's title, teacher and status in order; for a studying course the
        // status is its progress.
        assertEquals(Arrays.asList("Introduction to Digital Learning", "Anan Srisuk", "33%"), texts(tab(main, STUDYING)));
        assertEquals(Arrays.asList("Data Science Bootcamp", "Kittipong Boonmee", "Waiting for course start",
                "English for Academic Writing", "Pimchanok Wongsa", "Accept invitation"), texts(tab(main, PENDING)));
        assertEquals(Arrays.asList("Workplace Safety Basics", "Anan Srisuk", "Completed : 2024-08-15"),
                texts(tab(main, COMPLETED)));
        View history = tab(main, HISTORY);
        assertEquals(Arrays.asList("Thai Culture and Society", "Pimchanok Wongsa", "50%"), texts(history));

        // row() does not scroll, so only a row already laid out can be tapped; the first row
        // always is.
        row(history, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The course id is passed as a string extra.
        assertEquals("8", detail.getStringExtra("id_course"));
    }

    @Test
    public void theCourseShelfButtonReloadsAllFourTabs() {
        Activity main = logIn();
        openShelf(main);
        ViewPager pager = main.findViewById(R.id.tabanim_viewpager_course);
        // The adapter before the tap; the reload counts as done once the pager holds a different
        // adapter object.
        Object first = pager.getAdapter();
        main.findViewById(R.id.layout_shelf_btn_course).performClick();
        waitUntil("the shelf again", () -> pager.getAdapter() != first);
        assertEquals(Arrays.asList("Thai Culture and Society", "Pimchanok Wongsa", "50%"), texts(tab(main, HISTORY)));
    }

    @Test
    public void theEndOfAFullTabBringsTheNextPage() {
        Activity main = logInAs("somsak", "secret4");
        openShelf(main);
        RecyclerView list = tab(main, STUDYING).findViewById(R.id.recycler);
        // This account fills the first page with 40 courses; scrolling to the last one asks for
        // the next page, which adds one more.
        waitUntil("the first 40 courses", () -> list.getAdapter().getItemCount() == 40);
        list.scrollToPosition(39);
        waitUntil("the 41st course, and no spinner", () -> list.getAdapter().getItemCount() == 41
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void acceptingAnInvitationFromThePendingTabMovesTheCourseToStudying() {
        Activity main = logIn();
        openShelf(main);
        // The second pending row is the invitation.
        row(tab(main, PENDING), 1).performClick();
        Activity detail = next(main);
        TextView accept = detail.findViewById(R.id.btnPermission);
        waitUntil("the invitation", () -> accept.getText().toString().equals("Accept invitation"));

        accept.performClick();
        // Once the course is joined, the button is hidden.
        waitUntil("the course joined", () -> accept.getVisibility() == View.GONE);
        detail.findViewById(R.id.btn_back).performClick();
        // The back button starts a new main screen, and the shelf is opened on it so that every
        // tab loads again.
        Activity home = next(detail);
        openShelf(home);

        // The joined course now leads the studying tab at 0% and has left the pending tab.
        assertEquals(Arrays.asList("English for Academic Writing", "Pimchanok Wongsa", "0%",
                "Introduction to Digital Learning", "Anan Srisuk", "33%"), texts(tab(home, STUDYING)));
        assertEquals(Arrays.asList("Data Science Bootcamp", "Kittipong Boonmee", "Waiting for course start"),
                texts(tab(home, PENDING)));
    }

    @Test
    public void pullToRefreshFetchesOnlyThatTabAgain() {
        Activity main = logIn();
        Activity python = openCourse(main, "Python Programming for Beginners");
        // Both detail screens are opened before the shelf, so joining later changes the server
        // while the shelf still shows the old lists.
        Activity research = openCourse(main, "Research Methods (approval required)");
        openShelf(main);
        join(python, false);
        // One course is joined at once; the other needs approval and goes to pending.
        join(research, true);

        View studying = tab(main, STUDYING);
        pullToRefresh(studying);
        // shown() lays the screen out on every poll, so the refreshed adapter's rows are attached
        // before their texts are read.
        waitUntil("the studying tab again", () -> shown(main, studying).contains("Python Programming for Beginners"));
        assertEquals(Arrays.asList("Python Programming for Beginners", "Kittipong Boonmee", "0%",
                "Introduction to Digital Learning", "Anan Srisuk", "33%"), texts(studying));
        View pending = tab(main, PENDING);
        // Refreshing the studying tab must leave the pending tab as it was, still without the new
        // course.
        assertFalse(texts(pending).contains("Research Methods (approval required)"));

        pullToRefresh(pending);
        waitUntil("the pending tab again", () -> shown(main, pending).contains("Research Methods (approval required)"));
        assertEquals(Arrays.asList("Research Methods (approval required)", "Anan Srisuk", "Waiting for approval"),
                texts(pending).subList(0, 3));
    }

    @Test
    public void emptyTabsAndRefusedRepliesShowTheNoCoursesTexts() {
        Activity nattaya = logInAs("nattaya", "secret2");
        Activity research = openCourse(nattaya, "Research Methods (approval required)");
        openShelf(nattaya);
        assertEquals(Arrays.asList("Python Programming for Beginners", "Kittipong Boonmee", "0%"),
                texts(tab(nattaya, STUDYING)));
        // An empty tab shows one text in place of rows, worded differently for each tab.
        assertEquals(Collections.singletonList("No pending courses found"), texts(tab(nattaya, PENDING)));
        assertEquals(Collections.singletonList("No completed courses found"), texts(tab(nattaya, COMPLETED)));
        assertEquals(Collections.singletonList("No courses found"), texts(tab(nattaya, HISTORY)));

        // A refresh that brings a course hides the text.
        join(research, true);
        View pending = tab(nattaya, PENDING);
        pullToRefresh(pending);
        waitUntil("the pending tab again", () -> shown(nattaya, pending).contains("Research Methods (approval required)"));
        assertFalse(texts(pending).contains("No pending courses found"));
    }

    @Test
    public void aServerErrorShowsTheConnectionDialogAndEmptiesTheShelf() {
        Activity main = logIn();
        elearningRoot(server.baseUrl() + "/missing/"); // every shelf call now answers 404
        openShelf(main);
        // A failed load shows the connection text in a dialog, and the tabs fall back to their
        // empty texts.
        waitUntil("the connection dialog", () -> dialogText().equals("Cannot connect to the server. Please try again later."));
        assertEquals(Collections.singletonList("No studying courses found"), texts(tab(main, STUDYING)));
        assertEquals(Collections.singletonList("No pending courses found"), texts(tab(main, PENDING)));
    }

    @Test
    public void aGuestSeesEmptyTabsAndNothingIsRequested() throws Exception {
        Activity main = asGuest();
        // The server's handler threads add to this list while the test thread reads it, hence
        // CopyOnWriteArrayList.
        List<String> paths = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the handler records each path and answers 404
        // with no body (-1).
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        recorder.start();
        try {
            // With the app pointed at the recorder, every request it makes is seen here.
            elearningRoot("http://127.0.0.1:" + recorder.getAddress().getPort() + "/elearning/");
            openShelf(main);
            // The points request proves the app reaches the recorder, so the lack of shelf calls
            // below means none were made, not that they went elsewhere.
            waitUntil("the points request", () -> paths.contains("/elearning/api/v1/user/getPoints"));
            for (int i = STUDYING; i <= HISTORY; i++) {
                // Pull to refresh on each tab is the other way a shelf request could be made.
                pullToRefresh(tab(main, i));
            }
            for (int i = STUDYING; i <= HISTORY; i++) {
                // A guest's tabs stay completely empty, without even the no-courses texts.
                assertEquals(Collections.emptyList(), texts(tab(main, i)));
            }
            // The recorded paths serve as the failure message.
            assertTrue(paths.toString(), paths.stream().noneMatch(path -> path.contains("getMyShelf")));
        } finally {
            recorder.stop(0);
        }
    }

    /** Joins the course on its detail screen (Enrol) and waits until the join went through. */
    private static void join(Activity detail, boolean needsApproval) {
        TextView enrol = detail.findViewById(R.id.btnPermission);
        // The button reads "Enrol" only once the detail has loaded the course.
        waitUntil("Enrol", () -> enrol.getText().toString().equals("Enrol"));
        enrol.performClick();
        // A course that needs approval shows the waiting text on its button; any other course
        // hides the button.
        waitUntil("the course joined", () -> needsApproval
                ? enrol.getText().toString().equals("Waiting for approval") : enrol.getVisibility() == View.GONE);
    }

    /** Taps the bottom bar's shelf tab and waits until the four tabs are filled. */
    static void openShelf(Activity main) {
        main.findViewById(R.id.tab_shelf).performClick();
        waitUntil("the shelf", () -> {
            ViewPager pager = main.findViewById(R.id.tabanim_viewpager_course);
            // The pager gets an adapter once the shelf fragment has built its tabs.
            return pager != null && pager.getAdapter() != null;
        });
        // layout() attaches the page views so that tab() can find them at once.
        layout(main);
    }

    /** Shows the tab of the shelf's pager and returns its page. */
    static View tab(Activity main, int index) {
        ViewPager pager = main.findViewById(R.id.tabanim_viewpager_course);
        // The page is selected and the screen laid out, so the chosen fragment's view has the
        // pager as parent when the search runs.
        pager.setCurrentItem(index);
        layout(main);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Both the pager as parent and the "check" argument must match, the same rule the
            // rewards history uses.
            if (f.getView() != null && f.getView().getParent() == pager
                    && CHECKS[index].equals(f.getArguments().getString("check"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no shelf tab " + CHECKS[index]);
    }

    /** The texts of the page after the activity is laid out again. */
    static List<String> shown(Activity main, View page) {
        layout(main);
        return texts(page);
    }

    static View row(View tab, int position) {
        RecyclerView list = tab.findViewById(R.id.recycler);
        // No scrolling happens here, so the row must already be laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
