/*
 * Tests the Lessons tab of a course screen: which chapter items a learner may open, and what
 * opening each kind does. Each test opens a course with openCourse, reads rows through
 * CourseDetailTest.items and clicks through item. It then checks the started intent, toast or
 * player, and the "|done" marker the row gains afterwards. Audio and video play through
 * Robolectric's ShadowMediaPlayer, so each test registers its media URL with playable before the
 * click. The locking tests vary only the user (guest, not enrolled, enrolled, another account) and
 * the course.
 */
package com.telrivan.rmutrlearnnext;

import static com.telrivan.rmutrlearnnext.CourseDetailTest.chapter;
import static com.telrivan.rmutrlearnnext.CourseDetailTest.item;
import static com.telrivan.rmutrlearnnext.CourseDetailTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.activity.UrlVideoCourseActivity;
import com.telrivan.rmutrlearnnext.activity.YoutubeVideoActivity;
import com.telrivan.rmutrlearnnext.adapter.ChapterAdapter;
import com.telrivan.rmutrlearnnext.fragment.UrlVideoCourseFragment;
import com.telrivan.rmutrlearnnext.utility.Shared;
import com.telrivan.videoplayer.VideoView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The Lessons tab: chapters and their items, which items the learner may open, and opening each
 * kind of item. Item rows read "title|open or locked|duration, size or score[|done]".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LessonsTest extends AppFlow {

    /**
     * The server serves files under /media/ on PORT; item links and player sources are compared
     * with this prefix.
     */
    static final String MEDIA = "http://127.0.0.1:" + PORT + "/media/";
    static final String PYTHON = "Python Programming for Beginners";

    /** Lets the media player stand-in play this URL for the given length. */
    private static void playable(String url, int ms) {
        // Robolectric's shadow player rejects sources it has no info for; MediaInfo gives the
        // length in ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** Enrols through the permission bar and waits for the bar to go. */
    private static void enrol(Activity detail) {
        // The chat button appearing is taken as the sign that enrolment went through.
        waitUntil("the enrol button", () -> detail.findViewById(R.id.layout_permission).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btnPermission).performClick();
        waitUntil("the enrolment", () -> detail.findViewById(R.id.btn_chat).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theLessonsListChaptersWithTheirStatusAndItems() {
        Activity detail = openCourse(logIn(), DIGITAL);
        waitUntil("the lessons", () -> CourseDetailTest.lessons(detail) != null);
        String screen = screenText(detail);
        // screenText joins the visible texts with " | ": progress, chapter count, then each
        // chapter's number, title and status.
        assertTrue(screen, screen.contains("33% | 3 Chapters | 1 | Pre-test | Completed | 2 | Chapter 1: Learning online"
                + " | On going | 3 | Chapter 2: Final assessment | On going"));
        // A row without a third value, such as the reading list or the quiz, shows nothing after
        // "open|".
        assertEquals(Arrays.asList("Course handbook|open|240 KB|done", "Welcome video|open|03:05",
                "Guest lecture (external video)|open|07:00", "Podcast: study habits|open|01:35", "Reading list|open|",
                "Check your understanding|open|"), items(detail, 1));
        assertTrue(screenText(detail).contains("Chapter 1: Learning online | Handbook, videos, a podcast and a reading list. |"));
    }

    @Test
    public void aDocumentOpensInTheDocsViewerAndCountsAsDone() {
        Activity main = logIn();
        Activity detail = openCourse(main, PYTHON);
        assertEquals("Installing Python (free preview)|open|1 MB", items(detail, 0).get(0));
        item(detail, 0, 0).performClick();
        Intent tab = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // The PDF's address is passed as the url parameter of the docs viewer instead of being
        // opened directly.
        assertEquals("https://docs.google.com/viewer?url=" + MEDIA + "python-install.pdf", tab.getDataString());
        waitUntil("the document shown as done", () -> items(detail, 0).get(0).endsWith("|done"));

        Activity research = openCourse(main, "Research Methods (approval required)");
        // This item has no file, so only a "no file" toast appears and no activity starts.
        item(research, 0, 1).performClick();
        assertEquals("no file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(research).getNextStartedActivity());
    }

    @Test
    public void aWebLinkOpensItsAddressAndCountsAsDone() throws PendingIntent.CanceledException {
        Activity detail = openCourse(logIn(), DIGITAL);
        // Chapter 1, item 4 is "Reading list".
        item(detail, 1, 4).performClick();
        Intent tab = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(MEDIA + "reading-list.html", tab.getDataString());
        waitUntil("the link shown as done", () -> items(detail, 1).get(4).endsWith("|done"));

        // The tab's Close item brings the course screen back.
        Bundle close = tab.<Bundle>getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS).get(0);
        ((PendingIntent) close.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)).send();
        // Sending the Close item's PendingIntent starts the course screen again for course id "1".
        Activity back = next(detail);
        assertEquals(CourseDetailActivity.class, back.getClass());
        assertEquals("1", back.getIntent().getStringExtra("id_course"));
    }

    @Test
    public void aRecreatedVideoScreenKeepsOnePlayer() {
        playable(MEDIA + "welcome.mp4", 185000);
        Activity detail = openCourse(logIn(), DIGITAL);
        item(detail, 1, 1).performClick();
        FragmentActivity video = (FragmentActivity) controllers.get(next(detail)).recreate().get();
        idle();
        // Exactly one UrlVideoCourseFragment after recreate shows the restored fragment was not
        // joined by a second one.
        assertEquals(1, video.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UrlVideoCourseFragment).count());
    }

    @Test
    public void aCourseVideoPlaysAndResumesWhereTheLearnerLeftIt() throws InterruptedException {
        // 185000 ms is 3:05, the length the row shows.
        playable(MEDIA + "welcome.mp4", 185000);
        Activity detail = openCourse(logIn(), DIGITAL);
        item(detail, 1, 1).performClick();
        Activity video = next(detail);
        assertEquals(UrlVideoCourseActivity.class, video.getClass());
        assertEquals("Welcome video", text(video, R.id.txtNameMultimedia));
        VideoView player = video.findViewById(R.id.video_view);
        waitUntil("the video playing", () -> player.getPlayer().isPlaying());
        // Advancing the main looper 42 s moves playback to 42 s; leaving then stores "42", in
        // seconds, through Shared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        video.findViewById(R.id.btn_back).performClick();
        assertEquals("42", Shared.getTimeVDO(app));

        Activity back = next(video);
        waitUntil("the video shown as done", () -> items(back, 1).get(1).endsWith("|done"));
        item(back, 1, 1).performClick();
        Activity again = next(back);
        long opened = SystemClock.uptimeMillis();
        VideoView reopenedPlayer = again.findViewById(R.id.video_view);
        waitUntil("the video resumed", () -> reopenedPlayer.getPlayer().isPlaying() && reopenedPlayer.getPlayer().getCurrentPosition() >= 42000);
        // The player reached at least 42000 ms in under 42 s of uptime, so it was seeked to the
        // saved spot and not played from the start.
        assertTrue(SystemClock.uptimeMillis() - opened < 42000);

        List<Throwable> crashes = new ArrayList<>();
        // The handler catches errors from any thread, including the screen's timer after it
        // closes.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        pressBack(again);
        assertEquals(CourseDetailActivity.class, next(again).getClass());
        // A real sleep, not a looper advance, so timer ticks on other threads get the chance to
        // run.
        Thread.sleep(2500); // past the next ticks of the screen's timer
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void leavingAVideoBeforeTheServerAnswersDoesNotCrash() throws Exception {
        playable(MEDIA + "fire-drill.mp4", 240000);
        Activity detail = openCourse(logIn(), "Workplace Safety Basics");
        // The row is taken before the silent server starts, while the course list can still load.
        View fireDrill = item(detail, 0, 1);
        HttpServer silent = silentServer(500);
        try {
            fireDrill.performClick(); // left at 4:00, so the video asks for its chapter
            Activity video = next(detail);
            video.findViewById(R.id.btn_back).performClick(); // sends the learning report and leaves
            // The activity is destroyed while the learning report and the chapter request are
            // still unanswered.
            controllers.get(video).pause().stop().destroy();
            assertEquals(Collections.emptyList(), crashesWithin(2500));
        } finally {
            silent.stop(0);
        }
    }

    @Test
    public void anExternalVideoShowsItsTitleAndPlaysItsLink() {
        // 420000 ms is the 07:00 the row shows.
        playable(MEDIA + "guest-lecture.mp4", 420000);
        Activity detail = openCourse(logIn(), DIGITAL);
        item(detail, 1, 2).performClick();
        Activity video = next(detail);
        // The external video opens YoutubeVideoActivity, yet plays its media link through the same
        // VideoView.
        assertEquals(YoutubeVideoActivity.class, video.getClass());
        assertEquals("Guest lecture (external video)", text(video, R.id.txtNameMultimedia));
        VideoView player = video.findViewById(R.id.video_view);
        waitUntil("the video playing", () -> player.getPlayer().isPlaying());
    }

    @Test
    public void aTapOnAnAudioItemPlaysItWithItsSeekBarAndASecondTapStopsIt() {
        playable(MEDIA + "study-habits.mp3", 95000);
        Activity detail = openCourse(logIn(), DIGITAL);
        View podcast = item(detail, 1, 3);
        // The chapter adapter owns the audio player, so its state is read from there rather than
        // from the row.
        ChapterAdapter adapter = (ChapterAdapter) chapter(detail, 1).getAdapter();
        podcast.performClick();
        assertTrue(adapter.player.isPlaying());
        // Idling 2100 ms gives progress between 2000 and 2500 ms; the seek bar's max is the full
        // 95000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, podcast.findViewById(R.id.layout_media).getVisibility());
        SeekBar seekBar = podcast.findViewById(R.id.seekbar_media);
        assertEquals(95000, seekBar.getMax());
        assertTrue(seekBar.getProgress() >= 2000 && seekBar.getProgress() < 2500);
        // The time reads total, then elapsed: 95000 ms is 1:35 and 2100 ms shows as 0:02.
        assertEquals("1:35/0:02", text(podcast, R.id.txt_showtime));

        podcast.performClick();
        assertFalse(adapter.player.isPlaying());
        assertEquals(View.GONE, podcast.findViewById(R.id.layout_media).getVisibility());
    }

    @Test
    public void anAudioItemWhoseFileCannotBeOpenedOrIsMissingSaysNoFile() {
        // addException makes the shadow player throw IOException when it is given this source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MEDIA + "study-habits.mp3"), new IOException("Not Found"));
        Activity main = logIn();
        Activity detail = openCourse(main, DIGITAL);
        View podcast = item(detail, 1, 3);
        podcast.performClick();
        assertEquals("no file", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, podcast.findViewById(R.id.layout_media).getVisibility());

        Activity research = openCourse(main, "Research Methods (approval required)");
        // An item not yet uploaded stays locked even as a free preview, and still shows its 05:00
        // length.
        assertEquals(Arrays.asList("Interview recording (free preview, not uploaded yet)|locked|05:00"), items(research, 1));
    }

    // ---- the locking rules of ChapterAdapter ----

    @Test
    public void aGuestFindsEveryItemLockedEvenAPreview() {
        // For a guest even the preview is locked, and its size field is empty instead of 1 MB.
        Activity detail = openCourse(asGuest(), PYTHON);
        assertEquals(Arrays.asList("Installing Python (free preview)|locked|", "Your first program|locked|10:10"),
                items(detail, 0));
    }

    @Test
    public void withoutEnrolmentOnlyPreviewItemsOpenAndAnEndedCourseOpensNoNewQuiz() {
        Activity main = logIn();
        // Logged in but not enrolled, only the preview opens; the post-test in chapter 1 stays
        // locked.
        Activity python = openCourse(main, PYTHON);
        assertEquals(Arrays.asList("Installing Python (free preview)|open|1 MB", "Your first program|locked|10:10"),
                items(python, 0));
        assertEquals(Arrays.asList("Python post-test|locked|"), items(python, 1));

        // Without enrolment, this course's only first-chapter item stays locked.
        Activity notStarted = openCourse(main, "Data Science Bootcamp");
        assertEquals(Arrays.asList("Tidy data|locked|"), items(notStarted, 0));

        // Its first chapter has no items yet; the chapter after it follows the same rules.
        Activity ended = openCourse(main, "Thai Culture and Society");
        // In the ended course the document already viewed stays open and done, but the quiz is
        // locked.
        assertEquals(Arrays.asList("Festival calendar|open|350 KB|done", "Festival quiz|locked|"), items(ended, 1));
    }

    @Test
    public void untilThePreTestIsDoneOnlyItIsOpen() {
        // Another account enrols freshly, so no pre-test has been taken yet.
        Activity detail = openCourse(logInAs("nattaya", "secret2"), DIGITAL);
        enrol(detail);
        assertEquals(Arrays.asList("Pre-test: what do you know?|open|"), items(detail, 0));
        for (String item : items(detail, 1)) {
            assertTrue(item, item.contains("|locked|"));
        }
        assertEquals(Arrays.asList("Project report(only available on website)|locked|", "Post-test|locked|"),
                items(detail, 2));
    }

    @Test
    public void inAnOrderedCourseItemsAndChaptersOpenOneAfterAnother() {
        Activity detail = openCourse(logIn(), PYTHON);
        enrol(detail);
        assertEquals(Arrays.asList("Installing Python (free preview)|open|1 MB", "Your first program|locked|10:10"),
                items(detail, 0));
        assertEquals(Arrays.asList("Python post-test|locked|"), items(detail, 1));

        item(detail, 0, 0).performClick();
        // Opening item 0 unlocks item 1 once the list is redrawn; chapter 1 stays locked until
        // item 1 is done too.
        waitUntil("the next item open", () -> items(detail, 0).get(1).equals("Your first program|open|10:10"));
        assertEquals(Arrays.asList("Python post-test|locked|"), items(detail, 1));

        item(detail, 0, 1).performClick();
        Activity video = next(detail);
        // Leaving the video reports it, so back on the course screen the next chapter's post-test
        // opens.
        video.findViewById(R.id.btn_back).performClick();
        Activity back = next(video);
        assertEquals(Arrays.asList("Python post-test|open|"), items(back, 1));
    }

    @Test
    public void takenQuizzesAreLockedWithTheirScoreUnlessAPostTestWasFailed() {
        Activity main = logIn();
        Activity digital = openCourse(main, DIGITAL);
        // A taken quiz shows its score as its third value; the pre-test at 2/3 is locked.
        assertEquals(Arrays.asList("Pre-test: what do you know?|locked|2/3|done"), items(digital, 0));
        // The post-test at 1/4 stays open, so it can be taken again.
        assertEquals(Arrays.asList("Project report(only available on website)|locked|8/10|done", "Post-test|open|1/4|done"),
                items(digital, 2));

        Activity safety = openCourse(main, "Workplace Safety Basics");
        // A passed post-test, 3/3 here, is locked.
        assertEquals(Arrays.asList("Safety post-test|locked|3/3|done"), items(safety, 1));
    }
}
