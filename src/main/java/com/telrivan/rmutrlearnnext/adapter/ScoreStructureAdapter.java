/*
 * Shows a course's score view as a RecyclerView with two row kinds, chosen by each item's getType.
 * One kind is a detail row holding a nested list of score parts; the other is a total row with the
 * overall title, weight and progress. onCreateViewHolder stores the saved jwt and a bold typeface
 * in fields, and setupProgressTotal uses that typeface, so total rows depend on a holder having
 * been created first. In both row kinds, a course permission of "join" hides the scores, and the
 * total row shows a no-scoring message instead.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.holder.ScoreRecyclerViewHolder;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.ScoreNormalItem;
import com.telrivan.rmutrlearnnext.model.ScoreTotalItem;

import java.util.ArrayList;
import java.util.List;

public class ScoreStructureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list starts empty. setItemList swaps in the caller's list without notifying, so the
     * caller has to notify the adapter after setting it.
     */
    private List<BaseElibraryItem> itemList = new ArrayList<>();
    private FragmentActivity mActivity;
    String Jwt;
    Typeface fontBold;

    /**
     * These are the row type codes. Every item's getType must return one of them, or
     * onCreateViewHolder throws.
     */
    public static final int ProgressDetail = 41;
    public static final int ProgressTotal = 42;

    public ScoreStructureAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;

        // Both fields are refreshed each time any holder is created.
        Jwt = MySharedPreferences.getInstance(mActivity, "my_user_prefs").getString("jwt", "");
        fontBold = Typeface.createFromAsset(mActivity.getAssets(), "fonts/CSPraJad-bold.otf");

        switch (viewType) {
            case ProgressDetail:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_score_progress, viewGroup, false);
                return new ScoreRecyclerViewHolder(itemView);
            case ProgressTotal:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_progress_total, viewGroup, false);
                return new ProgressTotalViewHolder(itemView);
        }
        // Reached only for a type code other than ProgressDetail or ProgressTotal.
        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseElibraryItem item = itemList.get(i);
        // Dispatch is by holder class. The casts rely on ProgressDetail items being
        // ScoreNormalItem and ProgressTotal items being ScoreTotalItem.
        if (viewHolder instanceof ScoreRecyclerViewHolder) {
            setupProgressDetail((ScoreRecyclerViewHolder) viewHolder, (ScoreNormalItem) item);
        } else if (viewHolder instanceof ProgressTotalViewHolder) {
            setupProgressTotal((ProgressTotalViewHolder) viewHolder, (ScoreTotalItem) item);
        }
    }

    public void setItemList(List<BaseElibraryItem> itemList) {
        this.itemList = itemList;
    }

    private void setupProgressDetail(ScoreRecyclerViewHolder viewHolder, final ScoreNormalItem scoreNormalItem) {
        // The nested list is hidden when the permission is "join" or the score structure is empty.
        // Otherwise it is shown with a fresh ScoreNormalAdapter.
        if (scoreNormalItem.getCourseDetail().getData_result().getPermission().equals("join")) {
            viewHolder.recyclerView.setVisibility(View.GONE);
        } else if (scoreNormalItem.getCourseDetail().getData_result().getScore_structure().size() == 0) {
            viewHolder.recyclerView.setVisibility(View.GONE);
        } else {
            // A new nested adapter is made on every bind of this row, and a holder hidden before
            // shows it again.
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            ScoreNormalAdapter scoreNormalAdapter = new ScoreNormalAdapter(mActivity, scoreNormalItem.getCourseDetail().getData_result().getScore_structure());
            viewHolder.recyclerView.setAdapter(scoreNormalAdapter);
            scoreNormalAdapter.notifyDataSetChanged();
        }
    }

    private void setupProgressTotal(ProgressTotalViewHolder progressTotalViewHolder, final ScoreTotalItem scoreTotalItem) {
        String title, pct, Pct_fill;
        int pct_progress;

        // Each branch sets the visibility of both views, so a holder reused across the two states
        // always shows the right one.
        if (scoreTotalItem.getCourseDetail().getData_result().getPermission().equals("join")) {
            progressTotalViewHolder.tv_no_scoring.setTypeface(fontBold);
            progressTotalViewHolder.tv_no_scoring.setVisibility(View.VISIBLE);
            progressTotalViewHolder.layout_total_all.setVisibility(View.GONE);

        } else {
            progressTotalViewHolder.tv_no_scoring.setVisibility(View.GONE);
            progressTotalViewHolder.layout_total_all.setVisibility(View.VISIBLE);

            title = scoreTotalItem.getCourseDetail().getData_result().getScore_structure_total().getTitle();
            pct = String.valueOf(scoreTotalItem.getCourseDetail().getData_result().getScore_structure_total().getPct());
            // The progress value is turned into a string and cut at the first dot, so 62.5 becomes
            // 62. If the leading part is not a number, the progress stays 0.
            Pct_fill = String.valueOf(scoreTotalItem.getCourseDetail().getData_result().getScore_structure_total().getProgress_pct());

            String[] parts = Pct_fill.split("\\.");
            pct_progress = 0;
            try {
                pct_progress = Integer.parseInt(parts[0]);
            } catch (NumberFormatException ex) {
            }

            progressTotalViewHolder.txt_title_total.setTypeface(fontBold);
            progressTotalViewHolder.txt_progress_total.setTypeface(fontBold);
            // A total titled Total with weight 100 reads "Total (100%)".
            progressTotalViewHolder.txt_title_total.setText(title + " (" + pct + "%)");
            progressTotalViewHolder.txt_progress_total.setText(pct_progress + "%");
            progressTotalViewHolder.progressbar_total.setProgress(pct_progress);
        }
    }

    /**
     * Holds the total row's views. layout_total_all is looked up by the id layout_total and is the
     * block hidden when scores don't apply.
     */
    public class ProgressTotalViewHolder extends RecyclerView.ViewHolder {
        protected TextView txt_title_total, txt_progress_total, tv_no_scoring;
        protected LinearLayout layoutProgress_total, layout_total_all;
        protected ProgressBar progressbar_total;

        public ProgressTotalViewHolder(View itemView) {
            super(itemView);
            tv_no_scoring = (TextView) itemView.findViewById(R.id.tv_no_scoring);
            txt_title_total = (TextView) itemView.findViewById(R.id.txt_title_total);
            txt_progress_total = (TextView) itemView.findViewById(R.id.txt_progress_total);
            layoutProgress_total = (LinearLayout) itemView.findViewById(R.id.layoutProgress_total);
            layout_total_all = (LinearLayout) itemView.findViewById(R.id.layout_total);
            progressbar_total = (ProgressBar) itemView.findViewById(R.id.progressbar_total);
        }
    }

}
