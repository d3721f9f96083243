/*
 * Drives the rewards screens end to end under Robolectric: each test logs in through the inherited
 * flow helpers, opens the rewards tab and then polls the UI with waitUntil, because replies from
 * the server arrive on other threads. Private helpers read the catalogue row by row through
 * RecyclerView holders, choose a category from the popup, confirm MaterialDialogs and find the
 * history pager's pages by their "check" argument. A redeem is checked twice, on screen and
 * through server.pointsOf, so the balance the server holds must agree with the one shown. Every
 * change to the catalogue must be followed by settle, because a next-page request that is still
 * pending can add rows while an assertion reads them.
 */
package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.rmutrlearnnext.activity.MainActivity;
import com.telrivan.rmutrlearnnext.activity.RewardsDetailActivity;
import com.telrivan.rmutrlearnnext.activity.RewardsHistoryActivity;
import com.telrivan.rmutrlearnnext.fragment.RewardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rewards (RewardsFragment on the main screen's third tab): the catalogue, a reward's detail and its
 * redemption, and the redemption and earning history, against the stand-in's rewards and points.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends AppFlow {

    /**
     * Each entry is "title points", exactly as rewards() builds it and in the order the list
     * shows; the five entries are also the offset the next-page request uses.
     */
    private static final List<String> ALL_REWARDS = Arrays.asList("Canteen coupon 50 THB 100",
            "Coffee voucher 30", "Limited edition hoodie 300", "Notebook set 50", "University mug 80");

    @Test
    public void theRewardsTabShowsTheCatalogue() {
        Activity main = openRewards();
        assertTrue(main.findViewById(R.id.tab_rewards).isSelected());
        // The balance starts at 120, which the redeem tests rely on: 120 - 80 leaves 40, too
        // little for a second 80-point redeem.
        assertEquals("120", text(main, R.id.txt_Point));
        // holder() scrolls to the row first, so the row's view exists before its ImageView is
        // read.
        ImageView picture = holder(main.findViewById(R.id.recycler_view), 0).itemView.findViewById(R.id.imgThumb);
        // The picture counts as loaded only once the view's drawable is Glide's bitmap drawable,
        // not whatever the view held before.
        waitUntil("the reward's picture", () -> picture.getDrawable() instanceof GlideBitmapDrawable);
        // The list's end asks for the next page (offset 5) after 5 s; the stand-in has no more.
        waitUntil("the next page", () -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        // The rows are read after the toast, so a page that arrives late cannot still add to them.
        assertEquals(ALL_REWARDS, rewards(main));
    }

    @Test
    public void theCategoryPopupFiltersTheCatalogueAndPullToRefreshReloadsIt() {
        Activity main = openRewards();
        TextView title = main.findViewById(R.id.txtTitleRewards);

        pickCategory(main, "Food coupons");
        // The filtered reply replaces the list, and settle waits out the spinner, so the two rows
        // are read only after any pending next-page call is done.
        settle(main, Arrays.asList("Canteen coupon 50 THB 100", "Coffee voucher 30"));
        assertEquals("Food coupons", title.getText().toString());

        // Pull to refresh reloads the first page of the category shown.
        pullToRefresh(main.getWindow().getDecorView());
        // The same two rows must come back: the refresh keeps the chosen category instead of
        // falling back to every reward.
        settle(main, Arrays.asList("Canteen coupon 50 THB 100", "Coffee voucher 30"));
        assertEquals("Food coupons", title.getText().toString());

        pickCategory(main, "All");
        settle(main, ALL_REWARDS);
        // Picking "All" sets the title to "All rewards", which differs from the menu item's own
        // text.
        assertEquals("All rewards", title.getText().toString());
    }

    @Test
    public void redeemingARewardDeductsItsPointsAndUpReturnsToTheRewardsTab() {
        Activity main = openRewards();
        Activity detail = openReward(main, "University mug");
        assertTrue(detail.findViewById(R.id.tab_rewards).isSelected());
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The first detail row holds the picture pager; 2 is the number of slides for this reward.
        ViewPager slides = holder(rows, 0).itemView.findViewById(R.id.viewpager);
        assertEquals(2, slides.getAdapter().getCount());
        assertEquals(Arrays.asList("University mug", "A ceramic mug with the university logo."),
                trimmed(texts(holder(rows, 1).itemView)));
        TextView redeem = holder(rows, 2).itemView.findViewById(R.id.btnRedeemReward);
        // The button text joins a fixed label with the reward's cost of 80.
        assertEquals("REDEEM REWARD 80 Point", redeem.getText().toString());
        assertEquals("120", text(detail, R.id.txtPoints));

        redeem.performClick();
        // confirm() asserts that the confirmation dialog is showing, so a redeem that skipped
        // confirmation fails here.
        confirm();
        Dialog done = waitForSmartDialog();
        // The result dialog must show the new balance: 120 - 80 = 40.
        assertTrue(texts(done.getWindow().getDecorView()).contains("40"));
        // The balance held by the server must drop too, not only the number on screen.
        assertEquals(40, server.pointsOf(USER));
        done.findViewById(R.id.btnDialogOk).performClick();
        assertFalse(done.isShowing());
        // The header balance is updated once the dialog closes, without the screen being reloaded.
        assertEquals("40", text(detail, R.id.txtPoints));

        shadowOf(detail).clickMenuItem(android.R.id.home);
        // After a redeem, Up starts MainActivity instead of only finishing, so the rewards tab has
        // to be selected again on the new screen.
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // The intent is turned into a running activity so that what it carries decides which tab
        // is shown.
        Activity home = start(up);
        assertTrue(home.findViewById(R.id.tab_rewards).isSelected());
        assertTrue(((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.contentContainer) instanceof RewardsFragment);
    }

    @Test
    public void aRedeemNeedsEnoughPointsAndTheHistoryShowsThePointsLeft() {
        Activity main = openRewards();
        Activity detail = openReward(main, "University mug");
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        TextView redeem = holder(rows, 2).itemView.findViewById(R.id.btnRedeemReward);
        redeem.performClick();
        confirm();
        waitForSmartDialog().findViewById(R.id.btnDialogOk).performClick();
        // The button stays enabled after a redeem; the points are checked only after the next
        // confirmation.
        assertTrue(redeem.isEnabled());

        redeem.performClick();
        confirm();
        // dialogTexts scans every dialog shown so far, so the refusal is found even if another
        // dialog appeared after it; 40 is less than the 80 needed.
        waitUntil("the refusal", () -> dialogTexts().contains("You do not have enough points. You have 40 and need 80."));
        // A refused redeem leaves the balance held by the server unchanged.
        assertEquals(40, server.pointsOf(USER));

        detail.findViewById(R.id.layoutPoints).performClick();
        Activity history = next(detail);
        // The history screen must show the balance left after the redeem, 40, and not the starting
        // 120.
        assertEquals("40", text(history, R.id.txtPoints));
    }

    @Test
    public void anUnavailableRewardHasItsButtonDisabledWithItsStatus() throws InterruptedException {
        Activity main = openRewards();
        // The timer threads are recorded before the detail opens, so the detail's slide timer is
        // the only new one.
        List<Thread> timers = timers();
        Activity detail = openReward(main, "Limited edition hoodie");
        TextView redeem = holder(detail.findViewById(R.id.recycler_view), 2).itemView.findViewById(R.id.btnRedeemReward);
        assertFalse(redeem.isEnabled());
        // The status text is in the app's language, English here.
        assertEquals("Not available", redeem.getText().toString());

        // Up without a redeem only closes the detail.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        // Unlike the redeem test, no MainActivity is started here.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(detail.isFinishing());
        // Once the system ends it, its slide timer ends too (at its next tick).
        controllers.get(detail).pause().stop().destroy();
        // The wait outlasts the timer's next tick; after it, no Timer thread may be running that
        // was not already running before the detail opened.
        Thread.sleep(5600);
        // containsAll holds only if every current Timer thread was already in the earlier
        // snapshot.
        assertTrue(timers.containsAll(timers()));
    }

    @Test
    public void leavingTheRewardsTabBeforeItsListOrItsNextPageArrivesIsQuiet() {
        Activity main = logIn();
        main.findViewById(R.id.tab_rewards).performClick();
        // idle() runs the main looper so the requests go out before the tab is left.
        idle(); // the catalogue, the balance and the reservations are asked for
        main.findViewById(R.id.tab_elearning).performClick();
        // A 2 s wall-clock wait lets the replies come back while another tab is shown; they must
        // not move the selection back or fail the test.
        long end = System.currentTimeMillis() + 2000;
        waitUntil("the replies to arrive", () -> System.currentTimeMillis() > end);
        assertTrue(main.findViewById(R.id.tab_elearning).isSelected());

        // The list's end asks for the next page 5 s later, under a loading row; the tab is left before then.
        main.findViewById(R.id.tab_rewards).performClick();
        // While the loading row is shown, the list holds one row more than the rewards: 5 + 1 = 6.
        waitUntil("the loading row", () -> {
            RecyclerView list = main.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == ALL_REWARDS.size() + 1;
        });
        main.findViewById(R.id.tab_elearning).performClick();
        // Moving the main looper 6 s ahead runs the 5 s delayed next-page call after the tab has
        // been left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(main.findViewById(R.id.tab_elearning).isSelected());
    }

    @Test
    public void theHistoryListsRedemptionsAndEarnings() {
        Activity main = openRewards();
        main.findViewById(R.id.layoutPoints).performClick();
        Activity history = next(main);
        assertEquals(RewardsHistoryActivity.class, history.getClass());
        assertEquals("Somchai Jaidee", text(history, R.id.txtName));
        // The history header shows the user's name and the same 120 balance as the tab.
        assertEquals("120", text(history, R.id.txtPoints));

        // A page is found only after the pager shows it, because its fragment has a view only
        // then.
        View redemptions = historyTab(history, 0);
        // The counts are polled because each history list loads on its own, after its page
        // appears.
        waitUntil("the redemptions", () -> count(redemptions) == 1);
        // A row reads as title, time and signed points; redemptions carry a minus sign and
        // earnings a plus sign.
        assertEquals(Arrays.asList("Coffee voucher", "2024-08-20 12:05:00", "-30"), rowTexts(redemptions, 0));

        View earnings = historyTab(history, 1);
        waitUntil("the earnings", () -> count(earnings) == 3);
        // The earnings are ordered by time, latest first, as their times show.
        assertEquals(Arrays.asList("Points from lessons", "2024-08-15 17:20:00", "+80"), rowTexts(earnings, 0));
        assertEquals(Arrays.asList("Completed course: Workplace Safety Basics", "2024-08-15 17:20:00", "+50"),
                rowTexts(earnings, 1));
        assertEquals(Arrays.asList("Welcome bonus", "2024-03-10 08:00:00", "+20"), rowTexts(earnings, 2));
    }

    /** Logs in, taps the bottom bar's rewards tab and waits for the catalogue. */
    private Activity openRewards() {
        Activity main = logIn();
        main.findViewById(R.id.tab_rewards).performClick();
        // settle, not a plain wait, so each test begins only after the next-page request set off
        // by the first page has finished.
        settle(main, ALL_REWARDS);
        return main;
    }

    /**
     * Waits until the catalogue shows these rewards and no next page is on its way: a first page
     * whose end comes into view asks for the next one (offset = rows shown) 5 s later, under a
     * spinner, and a new first page arriving meanwhile would lose a row to it.
     */
    private static void settle(Activity main, List<String> shown) {
        // spinning is checked both before and after reading the rows: a spinner that was up at
        // first, or that started in between, makes the wait try again.
        waitUntil("the rewards " + shown, () -> !spinning() && shown.equals(rewards(main)) && !spinning());
    }

    private static boolean spinning() {
        // getShownDialogs keeps every dialog shown during the test, so isShowing filters out those
        // already closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The running threads of java.util.Timer, such as the detail's slide timer. */
    private static List<Thread> timers() {
        List<Thread> out = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number unless it is given a
            // name.
            if (thread.getName().startsWith("Timer-")) {
                out.add(thread);
            }
        }
        return out;
    }

    /** Taps the reward in the catalogue and returns the detail screen it opens. */
    private static Activity openReward(Activity main, String title) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Each row is reached through holder(), because rows off screen have no view until the
        // list is scrolled to them; rows without txtTitle are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = holder(list, i);
            TextView text = row.itemView.findViewById(R.id.txtTitle);
            if (text != null && text.getText().toString().equals(title)) {
                row.itemView.performClick();
                Activity detail = next(main);
                assertEquals(RewardsDetailActivity.class, detail.getClass());
                return detail;
            }
        }
        // Reached only when no row's title equals the one asked for.
        throw new AssertionError("no reward " + title);
    }

    /** The catalogue's rows as "title points". */
    private static List<String> rewards(Activity main) {
        List<String> out = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Before the tab's fragment has built its list, the result is empty, so settle can start
        // polling at once.
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i).itemView;
            // Rows without a title view, such as the loading row, are left out, so the result can
            // equal ALL_REWARDS even while a page loads.
            if (row.findViewById(R.id.txtTitle) != null) {
                out.add(((TextView) row.findViewById(R.id.txtTitle)).getText() + " "
                        + ((TextView) row.findViewById(R.id.txt_points)).getText());
            }
        }
        return out;
    }

    private static void pickCategory(Activity main, String name) {
        main.findViewById(R.id.action_category_rewards).performClick();
        // The popup is shown asynchronously after the tap, so the wait checks that the latest
        // popup exists and is showing.
        waitUntil("the category popup", () -> ShadowPopupMenu.getLatestPopupMenu() != null
                && shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(name)) {
                // The popup is dismissed and the item's listener is called directly, which is what
                // a tap on the item does.
                popup.dismiss();
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Confirms the redemption in the confirmation dialog. */
    private static void confirm() {
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        // Checking the text first makes sure the positive button pressed belongs to the
        // confirmation and not to an earlier dialog.
        assertTrue(texts(dialog.getView()).contains("Confirm redemption"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Waits for the SmartDialog that tells the points left. */
    private static Dialog waitForSmartDialog() {
        // The result dialog is recognised by its btnDialogOk view, which tells it apart from the
        // confirmation dialog.
        waitUntil("the redeem result", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btnDialogOk) != null);
        return latestDialog();
    }

    /** The contents of every message dialog shown so far. */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only MaterialDialogs that have a content text view count; every other dialog is
            // skipped.
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getContentView() != null) {
                out.add(((MaterialDialog) dialog).getContentView().getText().toString());
            }
        }
        return out;
    }

    /** The page of the history's pager: 0 redemptions, 1 earnings. */
    private static View historyTab(Activity history, int index) {
        ViewPager pager = history.findViewById(R.id.tabanim_viewpager);
        // The pager gets its adapter only after the history screen has set up its pages.
        waitUntil("the history pages", () -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        // idle() lets the pager attach the chosen page's fragment view before the fragments are
        // searched.
        idle();
        // These strings must match the fragments' "check" argument character for character.
        String check = index == 0 ? "REDEMPION HISTORY" : "EARNING HISTORY";
        for (Fragment f : ((FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            // Requiring both the pager as parent and the matching argument picks the page inside
            // this pager, whatever other fragments the manager holds.
            if (f.getView() != null && f.getView().getParent() == pager && check.equals(f.getArguments().getString("check"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no history tab " + check);
    }

    private static int count(View page) {
        // The count includes every row in the adapter, not only those laid out on screen.
        return ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    private static List<String> rowTexts(View page, int position) {
        return trimmed(texts(holder(page.findViewById(R.id.recycler), position).itemView));
    }

    private static List<String> trimmed(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            out.add(text.trim());
        }
        return out;
    }

    /** Scrolls the list to the row and returns its holder. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        waitUntil("row " + position, () -> {
            // The scroll is repeated on every poll, because the holder can appear only once the
            // adapter has the row.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }
}
