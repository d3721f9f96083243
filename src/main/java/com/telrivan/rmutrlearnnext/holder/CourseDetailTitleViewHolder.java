/*
 * Holds the header row of a course detail screen so an adapter can bind it without repeating
 * lookups. Besides the title, author, detail text and images, it keeps a progress bar, a progress
 * text and the layout around them. An id missing from the inflated layout leaves its field null,
 * and a view of another type fails the cast with a ClassCastException.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

public class CourseDetailTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView txtTitle,txtAuthor,txtHeadDetail,txtDetail,txt_progress;
    public ProgressBar progressbar;
    public ImageView imgShow, banner_image;
    public LinearLayout layout_detail_title, linear_detail_des, layoutProgress;


    public CourseDetailTitleViewHolder(View view){
        super(view);
        txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtAuthor = (TextView)view.findViewById(R.id.txtAuthor);
        txtHeadDetail = (TextView)view.findViewById(R.id.txtHeadDetail);
        txtDetail = (TextView)view.findViewById(R.id.txtDetail);
        txt_progress = (TextView)view.findViewById(R.id.txt_progress);
        imgShow = (ImageView)view.findViewById(R.id.imgShow);
        banner_image = (ImageView)view.findViewById(R.id.banner_image);
        layout_detail_title = (LinearLayout)view.findViewById(R.id.layout_detail_title);
        linear_detail_des = (LinearLayout)view.findViewById(R.id.linear_detail_des);
        layoutProgress = (LinearLayout)view.findViewById(R.id.layoutProgress);
        progressbar = (ProgressBar)view.findViewById(R.id.progressbar);
    }
}
