/*
 * Holds the views of one chapter row, text labels, two images and three section layouts, so an
 * adapter can bind them without repeating lookups. The constructor also prepares the row's nested
 * RecyclerView as a plain vertical list.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

public class ChapterViewHolder extends RecyclerView.ViewHolder{

    public TextView txtTitle,txtAuthor,txtStatusUser,txtDetail,txtListNumber;
    public ImageView imgShow, banner_image;
    public LinearLayout layout_detail_title, layout_course_list, layout_chapter;
    public RecyclerView recyclerView;

    public ChapterViewHolder(View view){
        super(view);
        txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtAuthor = (TextView)view.findViewById(R.id.txtAuthor);
        txtStatusUser = (TextView)view.findViewById(R.id.txtStatusUser);
        txtListNumber = (TextView)view.findViewById(R.id.txtListNumber);
        txtDetail = (TextView)view.findViewById(R.id.txtDetail);
        imgShow = (ImageView)view.findViewById(R.id.imgShow);
        banner_image = (ImageView)view.findViewById(R.id.banner_image);
        layout_detail_title = (LinearLayout)view.findViewById(R.id.layout_detail_title);
        layout_course_list = (LinearLayout)view.findViewById(R.id.layout_course_list);
        layout_chapter = (LinearLayout)view.findViewById(R.id.layout_chapter);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        // Vertical and not reversed. No adapter is set here, so the inner list stays empty until a
        // caller attaches one.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the inner list does not scroll on its own, and the gestures
        // move the enclosing scrolling list instead.
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
    }
}
