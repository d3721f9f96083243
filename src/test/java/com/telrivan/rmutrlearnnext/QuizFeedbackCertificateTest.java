/*
 * Robolectric tests that drive the app from login through a course's lessons, its chapter quizzes,
 * the feedback form and the certificate, checking views, toasts, dialogs and intents on the way.
 * The helpers at the bottom chain into one path: course waits for the lessons, item expands a
 * chapter and returns a row, openQuiz and openFeedback tap into the next screen, answer and choose
 * fill in questions, and submit and send confirm a dialog and return the result screen. Each
 * screen reached is taken from next, and waitUntil holds every step that depends on views filled
 * in later.
 */
package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.rmutrlearnnext.activity.CourseDetailActivity;
import com.telrivan.rmutrlearnnext.activity.FeedbackActivity;
import com.telrivan.rmutrlearnnext.activity.QuizActivity;
import com.telrivan.rmutrlearnnext.activity.ResultActivity;
import com.telrivan.rmutrlearnnext.fragment.CourseDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chapter quizzes and their results, course feedback and the certificate, run from the
 * course's lessons against the stand-in. The screen is tall so that every chapter row and item is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class QuizFeedbackCertificateTest extends AppFlow {

    /**
     * Name of the course whose lessons are complete, so its feedback and certificate buttons can
     * appear.
     */
    static final String SAFETY = "Workplace Safety Basics";

    @Test
    public void takeAChapterQuizFromTheLessons() {
        // Going by the later tests, the right options for this three-question quiz are 1, 2 and 1.
        Activity quiz = openQuiz(course(logIn(), DIGITAL), "Chapter 1: Learning online", "Check your understanding");

        assertEquals("Check your understanding", text(quiz, R.id.txtTitle));
        // The counter pads the question number to two digits and shows the total after the slash.
        assertEquals("01/3", text(quiz, R.id.qstnNo));
        assertEquals("Where do you find the course handbook?", text(quiz, R.id.textView1).trim());
        assertEquals("In Chapter 1", text(quiz, R.id.radio1));
        assertEquals("On the chat page", text(quiz, R.id.radio3));
        // This question has three options, so the fourth radio button is hidden rather than left
        // empty.
        assertEquals(View.GONE, quiz.findViewById(R.id.radio4).getVisibility());

        // Next with no option checked only raises a toast; the counter stays on the first
        // question.
        quiz.findViewById(R.id.bt_next).performClick();
        assertEquals("Please check one of the options!", ShadowToast.getTextOfLatestToast());
        assertEquals("01/3", text(quiz, R.id.qstnNo));

        answer(quiz, 1);
        assertEquals("02/3", text(quiz, R.id.qstnNo));
        assertEquals("Which material can you listen to?", text(quiz, R.id.textView1).trim());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.bt_previous).getVisibility());
        answer(quiz, 2);
        assertEquals("03/3", text(quiz, R.id.qstnNo));
        // On the last question the Next button is relabelled, and tapping it opens the
        // confirmation dialog that submit handles.
        assertEquals("Submit", text(quiz, R.id.bt_next));
        answer(quiz, 1);

        Activity result = submit(quiz);
        // Options 1, 2 and 1 are all right, so the score extra is 3; -1 would mean the extra was
        // never set.
        assertEquals(3, result.getIntent().getIntExtra("score", -1));
        assertEquals(3, answersSent(result).size());
    }

    @Test
    public void passedQuizShowsSuccessAndOpensTheNextLessons() {
        Activity course = course(logInAs("nattaya", "secret2"), DIGITAL);
        // This account is not yet enrolled, so the enrol layout must show before it can be tapped
        // and then hidden.
        waitUntil("the enrol button", () -> course.findViewById(R.id.layout_permission).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.btnPermission).performClick();
        waitUntil("the enrolment", () -> course.findViewById(R.id.layout_permission).getVisibility() == View.GONE);
        // Right after enrolling, chapter lessons stay locked until the pre-test is taken.
        assertFalse("lessons before the pre-test", isOpen(item(course, "Chapter 1: Learning online", "Course handbook")));
        // The chapter is folded so the pre-test chapter can be expanded next.
        collapse(course, "Chapter 1: Learning online");

        Activity quiz = openQuiz(course, "Pre-test", "Pre-test: what do you know?");
        answer(quiz, 2);
        answer(quiz, 1);
        answer(quiz, 2);
        Activity result = submit(quiz);
        assertEquals("Pre-test completed", text(result, R.id.txt_reult_quiz_title));
        // The body repeats the score and, for a pre-test, sends the learner on to the lessons.
        assertEquals("You scored 3 out of 3. Now start the lessons.", text(result, R.id.txt_reult_quiz_body));
        // A passed quiz offers no retry.
        assertEquals(View.GONE, result.findViewById(R.id.btn_tryAgain).getVisibility());

        result.findViewById(R.id.btn_backToCourse).performClick();
        Activity back = next(result);
        // Back to course reopens the same course by its id.
        assertEquals("1", back.getIntent().getStringExtra("id_course"));
        View preTest = item(back, "Pre-test", "Pre-test: what do you know?");
        // The quiz row shows the earned score over the question count.
        assertEquals("3/3", text(preTest, R.id.txtDuration));
        assertFalse("a pre-test is taken once", isOpen(preTest));
        collapse(back, "Pre-test");
        assertTrue(isOpen(item(back, "Chapter 1: Learning online", "Course handbook")));
    }

    @Test
    public void giveCourseFeedbackOnceTheCourseIsComplete() {
        Activity feedback = openFeedback(course(logIn(), SAFETY));
        RecyclerView form = feedback.findViewById(R.id.recycler_view_feedback);
        // The tall screen lets both questions of this form be laid out as children at once.
        assertEquals(2, form.getChildCount());
        assertEquals("1. How useful was this course for your work?", text(form.getChildAt(0), R.id.question));
        assertEquals("Far too long", text(form.getChildAt(1), R.id.radoptionFive));
        View send = feedback.findViewById(R.id.btn_send);
        // Send starts disabled and only enables once every question has an option checked.
        assertFalse(send.isEnabled());
        choose(form, 0, R.id.radoptionFour);
        assertFalse("one of two questions answered", send.isEnabled());
        choose(form, 1, R.id.radoptionThree);
        assertTrue(send.isEnabled());

        Activity result = send(feedback);
        // screenText joins the result's texts, so the title and body are matched as one string.
        assertTrue(screenText(result).contains("Thank you for your feedback | Your answers help us improve Workplace Safety Basics."));
        result.findViewById(R.id.btn_backToCourse).performClick();
        Activity back = lessonsShown(next(result));
        waitUntil("the course buttons", () -> finalButton(back, R.id.btnCertificate).getVisibility() == View.VISIBLE);
        // Once the feedback is given the feedback button is hidden and the certificate button is
        // left.
        assertEquals(View.GONE, finalButton(back, R.id.btnFeedback).getVisibility());
    }

    @Test
    public void getTheCertificateAfterTheFeedback() {
        Activity course = giveFeedback(course(logIn(), SAFETY));
        View certificate = finalButton(course, R.id.btnCertificate);
        waitUntil("the certificate button", () -> certificate.getVisibility() == View.VISIBLE);
        assertTrue(certificate.isEnabled());

        tap(certificate);
        // A one-element array lets the lambda store the intent it catches, because a captured
        // local must be effectively final.
        Intent[] tab = new Intent[1];
        // The started intent is taken inside the condition, so it is read only once it exists.
        waitUntil("the certificate tab", () -> (tab[0] = shadowOf(course).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, tab[0].getAction());
        String link = tab[0].getDataString();
        String viewer = "https://docs.google.com/viewer?url=" + server.baseUrl() + "/elearning-web/certificate/";
        // Only the viewer prefix built from the server's base URL and the .pdf ending are checked;
        // the file name between them may vary.
        assertTrue(link, link.startsWith(viewer) && link.endsWith(".pdf"));
    }

    /** The phone grades each answer: Previous takes back the point of the answer it reopens. */
    @Test
    public void quizIsGradedOnThePhoneAndAFailShowsTryAgain() {
        Activity quiz = openQuiz(course(logIn(), DIGITAL), "Chapter 1: Learning online", "Check your understanding");
        answer(quiz, 1);
        // Going back to question 1 shows its earlier answer checked again.
        quiz.findViewById(R.id.bt_previous).performClick();
        assertEquals("01/3", text(quiz, R.id.qstnNo));
        assertTrue("the answer given is shown again", ((RadioButton) quiz.findViewById(R.id.radio1)).isChecked());
        // The first question has no Previous button.
        assertEquals(View.GONE, quiz.findViewById(R.id.bt_previous).getVisibility());
        // Answers 2, 2, 2 earn 0, 1 and 0 points, so the score is 1 after the point of the first
        // answer was taken back.
        answer(quiz, 2);
        answer(quiz, 2);
        answer(quiz, 2);

        Activity result = submit(quiz);
        assertEquals(1, result.getIntent().getIntExtra("score", -1));
        List<HashMap<String, Integer>> sent = answersSent(result);
        assertEquals(3, sent.size());
        // Each sent entry holds the question id, the chosen option and the point it earned.
        assertEquals(sentAnswer(1201, 2, 0), sent.get(0));
        assertEquals(sentAnswer(1202, 2, 1), sent.get(1));
        assertEquals(sentAnswer(1203, 2, 0), sent.get(2));
        assertEquals("Not passed yet", text(result, R.id.txt_reult_quiz_title));
        // With 1 of 3 the learner is short of the 2 needed to pass.
        assertEquals("You scored 1 out of 3. You need 2 to pass.", text(result, R.id.txt_reult_quiz_body));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_tryAgain).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_backToCourse).getVisibility());

        result.findViewById(R.id.btn_tryAgain).performClick();
        Activity again = next(result);
        // The retry screen loads its questions later, so the test waits for the counter before
        // answering.
        waitUntil("the quiz again", () -> "01/3".equals(text(again, R.id.qstnNo)));
        answer(again, 1);
        answer(again, 2);
        answer(again, 1);
        assertEquals("Congratulations! You passed.", text(submit(again), R.id.txt_reult_quiz_title));
    }

    /** Previous and a cancelled submit take back exactly the answers they reopen, with their points. */
    @Test
    public void previousAndACancelledSubmitKeepTheAnswersAndTheScore() {
        Activity quiz = openQuiz(course(logIn(), DIGITAL), "Chapter 1: Learning online", "Check your understanding");
        answer(quiz, 1);
        answer(quiz, 1);
        // After the third answer the submit dialog shows; cancelling it leaves the quiz on
        // question 3.
        answer(quiz, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        quiz.findViewById(R.id.bt_previous).performClick();
        // Two Previous taps from question 3 return to question 1, taking back the points of the
        // answers they reopen.
        quiz.findViewById(R.id.bt_previous).performClick();
        assertEquals("01/3", text(quiz, R.id.qstnNo));
        answer(quiz, 2);
        answer(quiz, 2);
        // Question 3 is answered 1 here and again after the second cancelled submit, so its point
        // is counted only once.
        answer(quiz, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        answer(quiz, 1);

        Activity result = submit(quiz);
        // Final answers 2, 2, 1 earn 0, 1 and 1, which gives 2.
        assertEquals(2, result.getIntent().getIntExtra("score", -1));
        assertEquals(List.of(sentAnswer(1201, 2, 0), sentAnswer(1202, 2, 1), sentAnswer(1203, 1, 1)), answersSent(result));
    }

    /** Try again submits the previous answers and shows the quiz from the reply; a passed post-test is locked. */
    @Test
    public void failedPostTestIsTakenAgainUntilPassed() {
        Activity quiz = openQuiz(course(logIn(), DIGITAL), "Chapter 2: Final assessment", "Post-test");
        // Option 1 on each of the four questions fails the post-test.
        for (int i = 0; i < 4; i++) {
            answer(quiz, 1);
        }
        Activity failed = submit(quiz);
        assertEquals("Not passed yet", text(failed, R.id.txt_reult_quiz_title));
        // The post-test needs 3 of 4, and its failing body ends with a retry prompt.
        assertTrue(text(failed, R.id.txt_reult_quiz_body).endsWith("You need 3 to pass. Please try again."));

        failed.findViewById(R.id.btn_tryAgain).performClick();
        Activity again = next(failed);
        assertTrue(again instanceof QuizActivity);
        // Try again hands the retry screen the same answer list the result screen received.
        assertEquals(answersSent(failed), again.getIntent().getSerializableExtra("list_questions_answers"));
        waitUntil("the quiz again", () -> "01/4".equals(text(again, R.id.qstnNo)));
        assertEquals("What is the first step of studying a new course?", text(again, R.id.textView1).trim());
        answer(again, 1);
        answer(again, 2);
        answer(again, 1);
        answer(again, 3);
        Activity passed = submit(again);
        assertEquals("Congratulations! You passed.", text(passed, R.id.txt_reult_quiz_title));

        passed.findViewById(R.id.btn_backToCourse).performClick();
        View postTest = item(next(passed), "Chapter 2: Final assessment", "Post-test");
        // Answers 1, 2, 1 and 3 pass, and the row then shows 4/4.
        assertEquals("4/4", text(postTest, R.id.txtDuration));
        assertFalse("a passed post-test is not taken again", isOpen(postTest));
    }

    @Test
    public void closingTheQuizAsksBeforeLeaving() {
        Activity quiz = openQuiz(course(logIn(), DIGITAL), "Chapter 1: Learning online", "Check your understanding");
        // The system back key opens the same leave question as the screen's back button.
        quiz.onBackPressed();
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("If you close all your progress would not be saved... Do you wish to exit ?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog: the quiz stays open and starts no screen.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the question closed", () -> !ask.isShowing());
        assertFalse(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        quiz.findViewById(R.id.btn_back).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] course = new Intent[1];
        // Confirming leaves for the course screen with the same course id and finishes the quiz.
        waitUntil("the course", () -> (course[0] = shadowOf(quiz).getNextStartedActivity()) != null);
        assertEquals(CourseDetailActivity.class.getName(), course[0].getComponent().getClassName());
        assertEquals("1", course[0].getStringExtra("id_course"));
        assertTrue(quiz.isFinishing());
    }

    /** Send waits for every question: the last one answered alone does not offer it. */
    @Test
    public void feedbackIsNotOfferedWhileAnEarlierQuestionIsUnanswered() {
        Activity feedback = openFeedback(course(logIn(), SAFETY));
        // Only the second of the two questions is answered, so Send stays disabled.
        choose(feedback.findViewById(R.id.recycler_view_feedback), 1, R.id.radoptionOne);
        assertFalse(feedback.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void aOneQuestionFeedbackIsSentOnceAnswered() {
        // A course whose feedback form has a single question, under another account.
        Activity feedback = openFeedback(course(logInAs("kanya", "secret3"), "English for Academic Writing"));
        choose(feedback.findViewById(R.id.recycler_view_feedback), 0, R.id.radoptionFour);
        assertTrue(feedback.findViewById(R.id.btn_send).isEnabled());
        assertTrue(screenText(send(feedback)).contains("Your answers help us improve English for Academic Writing."));
    }

    /** The final buttons show at 100 % only; until the feedback is given the certificate is grey and inert. */
    @Test
    public void certificateWaitsForCompletionAndFeedback() {
        Activity main = logIn();
        Activity unfinished = course(main, DIGITAL);
        // For a course not yet complete the whole final bar, which is the feedback button's
        // parent, is hidden.
        assertEquals(View.GONE, ((View) finalButton(unfinished, R.id.btnFeedback).getParent()).getVisibility());

        Activity complete = course(main, SAFETY);
        View certificate = finalButton(complete, R.id.btnCertificate);
        waitUntil("the certificate button", () -> certificate.getVisibility() == View.VISIBLE);
        // Before feedback the certificate button is shown but disabled, half transparent and with
        // no click listener.
        assertFalse(certificate.isEnabled());
        assertEquals(0.5f, certificate.getAlpha(), 0.001f);
        assertFalse(certificate.hasOnClickListeners());
        assertEquals(View.VISIBLE, finalButton(complete, R.id.btnFeedback).getVisibility());
    }

    // ---- helpers ----

    /** Taps the course's tile on the home screen and waits for its lessons. */
    protected static Activity course(Activity main, String name) {
        // Opens the course from the home screen and returns it only once its lessons are drawn.
        return lessonsShown(openCourse(main, name));
    }

    /** Waits until the course screen shows its lessons ("n Chapters" and the chapter rows). */
    protected static Activity lessonsShown(Activity course) {
        // The header row holding "Chapters" is taken as the sign that the lessons have loaded.
        waitUntil("the lessons", () -> find(lessons(course), "Chapters", true) != null);
        return course;
    }

    /** Expands a chapter of the lessons and returns the row of one of its items. */
    protected static View item(Activity course, String chapter, String title) {
        // Each wait guards a lookup, because the chapter and its items appear only after data
        // arrives and the chapter is expanded.
        waitUntil("chapter " + chapter, () -> find(lessons(course), chapter) != null);
        tap(find(lessons(course), chapter));
        waitUntil("item " + title, () -> find(lessons(course), title) != null);
        View row = find(lessons(course), title);
        // The matched text view sits inside the item row, so the loop climbs parents until it
        // reaches the RecyclerView's direct child, the view that carries the click listener.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps an expanded chapter's title again, which folds it (one chapter is open at a time). */
    protected static void collapse(Activity course, String chapter) {
        tap(find(lessons(course), chapter));
    }

    /** An item row the user can open: the lessons give it a listener and leave it clickable. */
    protected static boolean isOpen(View row) {
        // A locked item is told apart by lacking a click listener or not being clickable.
        return row.isClickable() && row.hasOnClickListeners();
    }

    /** Taps a quiz item in the lessons and waits for its first question. */
    protected static Activity openQuiz(Activity course, String chapter, String title) {
        View row = item(course, chapter, title);
        // Fails with the item's title if the lessons left it locked.
        assertTrue(title + " is open", isOpen(row));
        row.performClick();
        Activity quiz = next(course);
        // Only the prefix is awaited, because quizzes hold different numbers of questions.
        waitUntil("the first question", () -> text(quiz, R.id.qstnNo).startsWith("01/"));
        return quiz;
    }

    /** Picks option n (from 1) of the current question and taps Next (Submit on the last). */
    protected static void answer(Activity quiz, int option) {
        RadioGroup group = quiz.findViewById(R.id.radioGroup1);
        // Options count from 1 while the group's children count from 0, so option 1 is child 0;
        // this relies on the radio buttons being the group's direct children in order.
        group.getChildAt(option - 1).performClick();
        quiz.findViewById(R.id.bt_next).performClick();
    }

    /** Confirms the submission of the answers and waits for the result. */
    protected static Activity submit(Activity quiz) {
        // The dialog is the one opened by Next on the last question, so answer must have been
        // called for every question first.
        MaterialDialog confirm = (MaterialDialog) latestDialog();
        assertEquals("Confirm submitting answers?", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Activity result = next(quiz);
        assertTrue(result instanceof ResultActivity);
        // The result title starts empty and is filled once the result is worked out.
        waitUntil("the result", () -> !text(result, R.id.txt_reult_quiz_title).isEmpty());
        return result;
    }

    @SuppressWarnings("unchecked")
    protected static List<HashMap<String, Integer>> answersSent(Activity result) {
        // The result screen gets the answers as a serializable list of maps; the cast is
        // unchecked.
        return (List<HashMap<String, Integer>>) result.getIntent().getSerializableExtra("list_questions_answers");
    }

    /**
     * Builds an entry for comparison with answersSent; map equality compares entries, so this
     * plain map equals the HashMap sent. In these tests the answer id equals the picked option's
     * position.
     */
    protected static Map<String, Integer> sentAnswer(int question, int option, int score) {
        Map<String, Integer> map = new HashMap<>();
        map.put("question_id", question);
        map.put("answer_id", option);
        map.put("score", score);
        return map;
    }

    /** Taps Feedback in the course's final bar and waits for the form's questions. */
    protected static Activity openFeedback(Activity course) {
        View button = finalButton(course, R.id.btnFeedback);
        // The final bar appears only after the course data loads, so the button is awaited before
        // tapping.
        waitUntil("the feedback button", () -> button.getVisibility() == View.VISIBLE);
        tap(button);
        Activity feedback = next(course);
        assertTrue(feedback instanceof FeedbackActivity);
        RecyclerView form = feedback.findViewById(R.id.recycler_view_feedback);
        // Waits until the adapter is set and every question is bound as a child, which the tall
        // screen allows.
        waitUntil("the feedback questions", () -> form.getAdapter() != null
                && form.getChildCount() == form.getAdapter().getItemCount());
        return feedback;
    }

    /** Taps an option of one feedback question. */
    protected static void choose(RecyclerView form, int question, int option) {
        // Questions are found by child position, which matches the question index because every
        // row is laid out.
        form.getChildAt(question).findViewById(option).performClick();
        // A choice can redraw the form, such as enabling Send, so the test waits for the pending
        // layout to finish.
        waitUntil("the form redrawn", () -> !form.isLayoutRequested());
    }

    /** Sends the feedback form, confirms, and waits for the result screen to get the reply. */
    protected static Activity send(Activity feedback) {
        feedback.findViewById(R.id.btn_send).performClick();
        MaterialDialog confirm = (MaterialDialog) latestDialog();
        assertEquals("Confirm submitting feedback?", confirm.getTitleView().getText().toString());
        // The dialog warns that feedback is accepted once per course.
        assertEquals("You can only give feedback once per course.", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Activity result = next(feedback);
        assertTrue(result instanceof ResultActivity);
        // The wait also ends when a newer dialog replaces the confirmation, so a reply that shows
        // a dialog does not stall the test.
        waitUntil("the reply", () -> !text(result, R.id.txt_reult_quiz_title).isEmpty() || latestDialog() != confirm);
        return result;
    }

    /** Answers every question of the course's feedback and returns the course screen opened after it. */
    protected static Activity giveFeedback(Activity course) {
        Activity feedback = openFeedback(course);
        RecyclerView form = feedback.findViewById(R.id.recycler_view_feedback);
        // Option five is picked for each question, which enables Send.
        for (int i = 0; i < form.getChildCount(); i++) {
            choose(form, i, R.id.radoptionFive);
        }
        Activity result = send(feedback);
        result.findViewById(R.id.btn_backToCourse).performClick();
        // Returns the course screen reopened from the result, with its lessons drawn.
        return lessonsShown(next(result));
    }

    /** The view of the course's lessons tab (null until it is made). */
    protected static View lessons(Activity course) {
        // The first CourseDetailFragment whose view has been created is returned.
        for (Fragment f : ((CourseDetailActivity) course).getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseDetailFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** A button of the lessons' final bar (the list's own bottom row has buttons with the same ids). */
    protected static View finalButton(Activity course, int id) {
        // Assumes the lessons view exists; on a null return the cast succeeds but the next call
        // fails.
        ViewGroup root = (ViewGroup) lessons(course);
        // The final bar is the root's last child, so the search starts there; searching the whole
        // root could first hit the list's bottom row with the same ids.
        return root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }
}
