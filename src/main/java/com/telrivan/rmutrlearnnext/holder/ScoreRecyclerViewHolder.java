package com.telrivan.rmutrlearnnext.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

/**
 * Caches the score structure row, a nested list whose layout manager is set once here, not on
 * every bind.
 */
public class ScoreRecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public ScoreRecyclerViewHolder(View view) {
        super(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Vertical and not reversed, so the score parts appear in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        // The outer list does all the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
