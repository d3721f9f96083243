package com.telrivan.rmutrlearnnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.fragment.CourseDetailFragment;
import com.telrivan.rmutrlearnnext.holder.ChapterViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CourseDetailTest extends AppFlow {

    /** Lets the window lay itself out (the tall screen of @Config keeps every row of a list on it). */
    protected static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home screen's tile of the named course and returns the course screen. */
    protected static Activity openCourse(Activity main, String name) {
        waitUntil("home tiles", () -> findTile(main, name) != null);
        findTile(main, name).performClick();
        return next(main);
    }

    private static View findTile(Activity main, String name) {
        layout(main);
        return findRow(main.getWindow().getDecorView(), name);
    }

    private static View findRow(View view, String name) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && texts(h.itemView).contains(name)) {
                    View inner = findRow(h.itemView, name);
                    return inner != null ? inner : h.itemView;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findRow(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the Lessons tab as it is now (the tabs are rebuilt after every detail reload). */
    protected static RecyclerView lessons(Activity detail) {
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
        layout(detail);
        ChapterViewHolder row = (ChapterViewHolder) lessons(detail).findViewHolderForAdapterPosition(chapter + 2);
        for (int i = 0; i < 2 && row.layout_course_list.getVisibility() != View.VISIBLE; i++) {
            row.layout_detail_title.performClick();
        }
        layout(detail);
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
}
