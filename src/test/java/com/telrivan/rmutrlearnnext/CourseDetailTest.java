package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrivan.rmutrlearnnext.activity.CourseChatActivity;
import com.telrivan.rmutrlearnnext.activity.LoginActivity;
import com.telrivan.rmutrlearnnext.activity.MainActivity;
import com.telrivan.rmutrlearnnext.fragment.CourseDetailFragment;
import com.telrivan.rmutrlearnnext.fragment.ScoreStructureFragment;
import com.telrivan.rmutrlearnnext.fragment.TeacherFragment;
import com.telrivan.rmutrlearnnext.holder.ChapterViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The course screen: its permission bar for each state of this user at the stand-in, enrolling, the
 * Instructor and Scoring tabs and the course chat. Its static helpers (read the Lessons tab) serve LessonsTest too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CourseDetailTest extends AppFlow {

    /** The list of the Lessons tab as it is now (the tabs are rebuilt after every detail reload). */
    protected static RecyclerView lessons(Activity detail) {
        // Fragments are scanned on each call because the tabs are rebuilt on a reload. A list
        // without items counts as not there yet, so null means still loading or, after a refused
        // chapter list, empty.
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseDetailFragment && f.isAdded() && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                    return rv;
                }
            }
        }
        return null;
    }

    /** Waits for the lessons, expands the chapter (0 = first) and returns its item list. */
    protected static RecyclerView chapter(Activity detail, int chapter) {
        waitUntil("the lessons", () -> lessons(detail) != null);
        idle();
        // Adapter positions 0 and 1 hold other rows, so chapter n sits at position n + 2. The row
        // must already be laid out, or the next line fails on null.
        ChapterViewHolder row = (ChapterViewHolder) lessons(detail).findViewHolderForAdapterPosition(chapter + 2);
        // Taps the title until the item list shows, at most twice; a chapter that is already open
        // is left as it is.
        for (int i = 0; i < 2 && row.layout_course_list.getVisibility() != View.VISIBLE; i++) {
            row.layout_detail_title.performClick();
        }
        idle();
        return row.recyclerView;
    }

    /** An item row of a chapter. */
    protected static View item(Activity detail, int chapter, int index) {
        return chapter(detail, chapter).findViewHolderForAdapterPosition(index).itemView;
    }

    /** "title|open or locked|duration or score|done" of every item of the chapter. */
    protected static List<String> items(Activity detail, int chapter) {
        RecyclerView list = chapter(detail, chapter);
        List<String> out = new ArrayList<>();
        // Example: an open item with a shown duration and no dot gives "Installing Python (free
        // preview)|open|1 MB", and a locked one with a hidden duration gives "Python
        // post-test|locked|". The fourth field appears only when img_dot is visible.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView duration = row.findViewById(R.id.txtDuration);
            out.add(((TextView) row.findViewById(R.id.txtChapterItem)).getText()
                    + "|" + (row.isClickable() ? "open" : "locked")
                    + "|" + (duration.getVisibility() == View.VISIBLE ? duration.getText() : "")
                    + (row.findViewById(R.id.img_dot).getVisibility() == View.VISIBLE ? "|done" : ""));
        }
        return out;
    }

    /** The texts of the tab page of this type, once it has loaded. */
    protected static String tabText(Activity detail, Class<? extends Fragment> page, String loadedWhen) {
        // Holds the last text seen, so the caller gets the text that matched; a page that never
        // shows loadedWhen fails the wait at its timeout.
        String[] text = new String[1];
        waitUntil(page.getSimpleName(), () -> {
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    text[0] = String.join(" | ", texts(f.getView()));
                    if (text[0].contains(loadedWhen)) {
                        return true;
                    }
                }
            }
            return false;
        });
        return text[0];
    }

    /** The permission bar's text, or "" when the bar is hidden; waits for the detail to load. */
    private static String bar(Activity detail) {
        // The lessons list appearing marks the detail as loaded, so the bar is not read in its
        // initial state.
        waitUntil("the detail", () -> lessons(detail) != null);
        return detail.findViewById(R.id.layout_permission).getVisibility() == View.VISIBLE
                ? text(detail, R.id.btnPermission) : "";
    }

    private static boolean chatShown(Activity detail) {
        return detail.findViewById(R.id.btn_chat).getVisibility() == View.VISIBLE;
    }

    private static int backgroundOf(Activity detail) {
        // Robolectric's shadow records the drawable resource the background was created from, so a
        // test can check the bar's style by resource id.
        return shadowOf(detail.findViewById(R.id.btnPermission).getBackground()).getCreatedFromResId();
    }

    @Test
    public void anEnrolledLearnerSeesTheCourseWithItsTabsAndChatButNoBar() {
        Activity detail = openCourse(logIn(), DIGITAL);
        assertEquals("", bar(detail));
        assertTrue(chatShown(detail));
        // The screen text is passed as the failure message, so a mismatch shows the whole screen.
        assertTrue(screenText(detail), screenText(detail).startsWith("Course | Lessons | Instructor | Scoring | " + DIGITAL));
    }

    @Test
    public void aTapOnAChapterExpandsItWhileAnotherIsOpenAndASecondTapCollapsesIt() {
        Activity detail = openCourse(logIn(), DIGITAL);
        waitUntil("the lessons", () -> lessons(detail) != null);
        // Positions 2 and 3 hold the first two chapters. Opening the second must leave the first
        // open, and a second tap collapses only the tapped chapter.
        ChapterViewHolder first = (ChapterViewHolder) lessons(detail).findViewHolderForAdapterPosition(2);
        ChapterViewHolder second = (ChapterViewHolder) lessons(detail).findViewHolderForAdapterPosition(3);
        first.layout_detail_title.performClick();
        second.layout_detail_title.performClick();
        assertEquals(View.VISIBLE, first.layout_course_list.getVisibility());
        assertEquals(View.VISIBLE, second.layout_course_list.getVisibility());
        second.layout_detail_title.performClick();
        assertEquals(View.GONE, second.layout_course_list.getVisibility());
    }

    @Test
    public void theBarFollowsThePermissionOfThisUser() {
        Activity main = logIn();
        Activity join = openCourse(main, "Research Methods (approval required)");
        assertEquals("Enrol", bar(join));
        assertFalse(chatShown(join));
        Activity invited = openCourse(main, "English for Academic Writing");
        assertEquals("Accept invitation", bar(invited));
        Activity notStarted = openCourse(main, "Data Science Bootcamp");
        assertEquals("Waiting for the course to start", bar(notStarted));
        assertEquals(R.drawable.bg_button_permission_approve, backgroundOf(notStarted));
        assertFalse(chatShown(notStarted));
        Activity ended = openCourse(main, "Thai Culture and Society");
        assertEquals("", bar(ended));
        assertTrue(chatShown(ended));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        Activity detail = openCourse(asGuest(), DIGITAL);
        assertEquals("Log in to enrol", bar(detail));
        assertFalse(chatShown(detail));
        detail.findViewById(R.id.btnPermission).performClick();
        // Tapping the bar as a guest starts the login screen and finishes the course screen.
        assertEquals(LoginActivity.class, next(detail).getClass());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void enrollingInAnOpenCourseOpensItsLessonsAtOnce() {
        Activity main = logIn();
        Activity detail = openCourse(main, "Python Programming for Beginners");
        // Before enrolling, the first chapter's free preview is open and shows its size, while the
        // second chapter's post-test is locked with no duration.
        assertEquals("Installing Python (free preview)|open|1 MB", items(detail, 0).get(0));
        assertEquals("Python post-test|locked|", items(detail, 1).get(0));
        detail.findViewById(R.id.btnPermission).performClick();
        // The chat button appearing signals that the detail was fetched again, this time as an
        // enrolled learner.
        waitUntil("the detail fetched again", () -> chatShown(detail));
        assertEquals("", bar(detail));
        waitUntil("the progress of an enrolled learner", () -> screenText(detail).contains("0% | 2 Chapters"));

        detail.findViewById(R.id.btn_back).performClick();
        // The back button does not just finish the screen: it starts MainActivity, which next()
        // picks up.
        assertEquals(MainActivity.class, next(detail).getClass());
    }

    @Test
    public void theInstructorTabShowsTheMainAndOtherInstructorsAndTheAnnouncement() {
        Activity detail = openCourse(logIn(), DIGITAL);
        assertEquals("Instructor | Anan Srisuk | anan.s@example.com | Other instructors | Pimchanok Wongsa"
                        + " | pimchanok.w@example.com | Announcement | Welcome! Start with the pre-test, then work through"
                        + " the chapters at your own pace.",
                tabText(detail, TeacherFragment.class, "Announcement"));
    }

    @Test
    public void theScoringTabShowsThisLearnersScoresOrNoScoring() {
        Activity main = logIn();
        Activity detail = openCourse(main, DIGITAL);
        ((TabLayout) detail.findViewById(R.id.tabanim_tabs)).getTabAt(2).select();
        // Tab index 2 is Scoring, after Lessons and Instructor. The total is the weighted sum
        // 20*0.3 + 0*0.2 + 80*0.2 + 25*0.3 = 29.5, shown as 29%.
        assertEquals("Lessons (30%) | 20% | Quizzes (20%) | 0% | Assignment (20%) | 80% | Post-test (30%) | 25%"
                + " | Total (100%) | 29%", tabText(detail, ScoreStructureFragment.class, "Total"));

        Activity notJoined = openCourse(main, "Python Programming for Beginners");
        ((TabLayout) notJoined.findViewById(R.id.tabanim_tabs)).getTabAt(2).select();
        assertEquals("No Scoring", tabText(notJoined, ScoreStructureFragment.class, "No Scoring"));
        // Enrolling from the bar reloads the detail, and the Scoring tab then shows this course's
        // own weights with zero scores.
        notJoined.findViewById(R.id.btnPermission).performClick();
        assertEquals("Lessons (50%) | 0% | Post-test (50%) | 0% | Total (100%) | 0%",
                tabText(notJoined, ScoreStructureFragment.class, "Total"));
    }

    @Test
    public void aRefusedChapterListLeavesTheLessonsEmptyAndShowsNoScoring() {
        Activity main = logIn();
        server.refuse("chapter/getList", "No chapters found.");
        Activity detail = openCourse(main, DIGITAL);
        ((TabLayout) detail.findViewById(R.id.tabanim_tabs)).getTabAt(2).select();
        assertEquals("No Scoring", tabText(detail, ScoreStructureFragment.class, "No Scoring"));
        assertEquals("", dialogText());
        assertNull(lessons(detail));
    }

    @Test
    public void theChatButtonOpensTheCourseChatPage() {
        Activity detail = openCourse(logIn(), DIGITAL);
        waitUntil("the chat button", () -> chatShown(detail));
        detail.findViewById(R.id.btn_chat).performClick();
        Activity chat = next(detail);
        assertEquals(CourseChatActivity.class, chat.getClass());
        String jwt = app.getSharedPreferences("my_user_prefs", 0).getString("jwt", "");
        String url = shadowOf((WebView) chat.findViewById(R.id.webViewChat)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/elearning-web/chat?jwt=" + jwt + "&course_id=1", url);
    }
}
