/*
 * Renders a course's teacher screen from a list of typed items: a main-teacher card with a nested
 * list of secondary teachers, and an announcement card. getItemViewType returns each item's own
 * type. onCreateViewHolder picks a layout for the two known types and also loads the bold font and
 * the stored token. onBindViewHolder casts the item to the class that matches its holder.
 * setItemList replaces the list without notifying, so callers must call a notify method afterwards
 * for the change to show.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.holder.TeacherViewHolder;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.TeacherItem;
import com.telrivan.rmutrlearnnext.model.TeacherTalkItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity mActivity;
    private List<BaseElibraryItem> itemList;
    Typeface font;
    String Jwt;

    public TeacherAdapter(FragmentActivity activity) {
        // Starts as an empty list, so getItemCount returns 0 before setItemList is called.
        this.itemList = new ArrayList<>();
        this.mActivity = activity;
    }

    /**
     * Loops over every main teacher, but each pass overwrites the same name and email views and
     * the avatar path, so the card ends up showing the last teacher in the list. With no main
     * teachers, the text views are left as they were.
     */
    private void setupTeacher(TeacherViewHolder holder, TeacherItem teacher) {
        String avatar_path = "";
        for (int i = 0; i < teacher.getCourseDetail().getData_result().getMainTeacher().size(); i++) {
            avatar_path = teacher.getCourseDetail().getData_result().getMainTeacher().get(i).getAvatar_path();
            holder.txtName.setTypeface(font);
            holder.txtName.setText(teacher.getCourseDetail().getData_result().getMainTeacher().get(i).getFirst_name() + " " + teacher.getCourseDetail().getData_result().getMainTeacher().get(i).getLast_name());
            holder.txtEmail.setText(teacher.getCourseDetail().getData_result().getMainTeacher().get(i).getEmail());
            // LinkMovementMethod lets links in the email text respond to taps.
            holder.txtEmail.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Glide.with(mActivity).load(avatar_path).asBitmap().error(R.drawable.profile_icon).placeholder(R.drawable.profile_icon).into(holder.profilePic);
        // A new SecondaryTeacherAdapter is built on every bind over the course detail's
        // secondary-teacher list and set on the nested RecyclerView.
        final SecondaryTeacherAdapter secondaryTeacherAdapter = new SecondaryTeacherAdapter(mActivity, teacher.getCourseDetail().getData_result().getSecondaryTeacher());
        holder.recyclerView.setAdapter(secondaryTeacherAdapter);
        secondaryTeacherAdapter.notifyDataSetChanged();
    }

    private void setupTeacherTalk(TeacherTalkViewHolder holder, TeacherTalkItem teacher) {
        if (teacher.getAnnouncement() == null) {
            holder.txtAnnouncement.setText("");
        } else {
            // Surrounding whitespace is trimmed and every opening <p> tag is removed before HTML
            // parsing, while closing tags are left for Html.fromHtml; e.g. "<p>Hi</p>" becomes
            // "Hi</p>".
            holder.txtAnnouncement.setText(Html.fromHtml(
                    teacher.getAnnouncement().trim().replaceAll("<p>", "")
            ));
        }
        // The bold font goes on the txt_announcement view, not on txtAnnouncement, which holds the
        // text set above.
        holder.txt_announcement.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own type, which must be one of the two ElibraryType constants
        // handled in onCreateViewHolder; any other type makes that method throw.
        return itemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseElibraryItem item = itemList.get(position);

        // The holder's class picks the branch, and the item is cast to the matching class, so an
        // item's type and its holder must agree or the cast fails.
        if (holder instanceof TeacherViewHolder) {
            setupTeacher((TeacherViewHolder) holder, (TeacherItem) item);
        } else if (holder instanceof TeacherTalkViewHolder) {
            setupTeacherTalk((TeacherTalkViewHolder) holder, (TeacherTalkItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The token is read from the "my_user_prefs" preferences and defaults to an empty string
        // when "jwt" is absent.
        MySharedPreferences mySharedPreferences = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        font = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_csprajad_bold));

        Jwt = mySharedPreferences.getString("jwt", "");

        // 39: teacher view, 40: teacher talk view
        if (viewType == ElibraryType.TYPE_TEACHER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teacher, parent, false);
            return new TeacherViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_TEACHER_TALK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teacher_talk, parent, false);
            return new TeacherTalkViewHolder(view);
        }
        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
    }

    public class TeacherTalkViewHolder extends RecyclerView.ViewHolder {
        protected TextView txt_announcement, txtAnnouncement;

        public TeacherTalkViewHolder(View view) {
            super(view);

            txtAnnouncement = (TextView) view.findViewById(R.id.txtAnnouncement);
            txt_announcement = (TextView) view.findViewById(R.id.txt_announcement);
        }
    }

    public void setItemList(List<BaseElibraryItem> itemList) {
        this.itemList = itemList;
    }
}
