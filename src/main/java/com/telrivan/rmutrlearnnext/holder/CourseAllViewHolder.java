/*
 * Holds one course section row with a title, an "all" label, an empty-state text and a thumbnail.
 * It also sets up two lists for showing courses, a fixed grid and an AutofitRecyclerView with
 * margins.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.model.AutofitRecyclerView;
import com.telrivan.rmutrlearnnext.model.MarginDecoration;

public class CourseAllViewHolder extends RecyclerView.ViewHolder{

    public TextView txtTitle, txtAll, tv_course_empty;
    public AutofitRecyclerView recycler;
    public RecyclerView recyclerView;
    public ImageView imgThumb;

    public CourseAllViewHolder(View view){
        super(view);
        imgThumb = (ImageView)view.findViewById(R.id.imgThumb);
        txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtAll = (TextView)view.findViewById(R.id.txtAll);
        tv_course_empty = (TextView)view.findViewById(R.id.tv_course_empty);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        // Two columns fill row by row, so five courses take three rows, with the last one alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        recycler = (AutofitRecyclerView)view.findViewById(R.id.recycler);
        // Added in the constructor, so each holder gets the decoration once instead of once per
        // rebind.
        recycler.addItemDecoration(new MarginDecoration(view.getContext()));
        recycler.setHasFixedSize(true);

    }
}
