package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

/**
 * Caches the single heading of a section title row.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView txtTitle;

    public TitleViewHolder(View view) {
        super(view);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
    }
}
