/*
 * Holds a course list entry with a title, author, detail texts, two images, two section layouts
 * and a nested list. It only looks the views up. Unlike ChapterViewHolder, it configures nothing
 * on them.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

public class CourseListDetailViewHolder extends RecyclerView.ViewHolder{

    public TextView txtTitle,txtAuthor,txtHeadDetail,txtDetail;
    public ImageView imgShow, banner_image;
    public LinearLayout layout_detail_title, layout_course_list;
    public RecyclerView recycler_view;

    public CourseListDetailViewHolder(View view){
        super(view);
        txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtAuthor = (TextView)view.findViewById(R.id.txtAuthor);
        txtHeadDetail = (TextView)view.findViewById(R.id.txtHeadDetail);
        txtDetail = (TextView)view.findViewById(R.id.txtDetail);
        imgShow = (ImageView)view.findViewById(R.id.imgShow);
        banner_image = (ImageView)view.findViewById(R.id.banner_image);
        layout_detail_title = (LinearLayout)view.findViewById(R.id.layout_detail_title);
        layout_course_list = (LinearLayout)view.findViewById(R.id.layout_course_list);
        // No layout manager is set on this list here, so whoever binds it must attach one before
        // it can lay out any items.
        recycler_view = (RecyclerView)view.findViewById(R.id.recycler_view);
    }
}
