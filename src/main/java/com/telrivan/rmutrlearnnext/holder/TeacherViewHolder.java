package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

/**
 * Caches the main teacher card and the nested list of secondary teachers below it.
 */
public class TeacherViewHolder extends RecyclerView.ViewHolder {

    public TextView txtName, txtEmail;
    public ImageView profilePic;
    public RecyclerView recyclerView;

    public TeacherViewHolder(View view) {
        super(view);
        txtName = (TextView) view.findViewById(R.id.txtName);
        txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        profilePic = (ImageView) view.findViewById(R.id.profilePic);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Secondary teachers are listed one under another in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }
}
