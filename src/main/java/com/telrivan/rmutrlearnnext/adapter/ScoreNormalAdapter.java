/*
 * Lists the parts of a course's score structure. Each row shows a bold title with its weight
 * percent, and the learner's progress as a percent label and a progress bar. ScoreStructureAdapter
 * creates a new instance of this adapter each time it binds its detail row. The class also carries
 * a message dialog that is built on first use and reused afterwards.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

import java.util.List;

public class ScoreNormalAdapter extends RecyclerView.Adapter<ScoreNormalAdapter.ViewHolder> {

    /**
     * Each entry supplies a title, a weight read with getPct, and a progress string read with
     * getProgress_pct.
     */
    private List<CourseDetail.ResultBean.Score> score_structure;
    private OnItemClickListener onItemClickListener;
    public Context mContext;
    String title;
    public MaterialDialog mDialog;

    public interface OnItemClickListener {
        void itemClickedUserLeaning(Context context, String courseId, String topicId, String epubId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super call in the constructor, so itemView is already
         * set when these lookups happen.
         */
        public TextView txt_title_score = (TextView) itemView.findViewById(R.id.txt_title_score);
        public TextView txt_progress_score = (TextView) itemView.findViewById(R.id.txt_progress_score);
        public LinearLayout layoutProgress_score = (LinearLayout) itemView.findViewById(R.id.layoutProgress_score);
        public ProgressBar progressbar_score = (ProgressBar) itemView.findViewById(R.id.progressbar_score);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ScoreNormalAdapter(Context context, List<CourseDetail.ResultBean.Score> score_structure) {
        mContext = context;
        this.score_structure = score_structure;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return score_structure.size();
    }

    /**
     * Holds the holder bound most recently; each bind overwrites it.
     */
    ViewHolder viewHolder;

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        this.viewHolder = viewHolder;
        // Each bound holder is marked as not reusable, so RecyclerView inflates fresh rows instead
        // of recycling these.
        viewHolder.setIsRecyclable(false);
        // The bold typeface is loaded from assets again on every bind.
        Typeface fontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/CSPraJad-bold.otf");

        String title = score_structure.get(i).getTitle();
        String pct = String.valueOf(score_structure.get(i).getPct());
        String Pct_fill = score_structure.get(i).getProgress_pct();

        // Only the integer part of the progress is kept: "75.5" splits into "75" and "5", giving
        // 75. If the leading part is not a number, parseInt throws, the exception is swallowed,
        // and the progress stays 0.
        String[] parts = Pct_fill.split("\\.");
        int pct_progress = 0;
        try {
            pct_progress = Integer.parseInt(parts[0]);
        } catch (NumberFormatException ex) {
        }

        viewHolder.txt_title_score.setTypeface(fontBold);
        viewHolder.txt_progress_score.setTypeface(fontBold);

        // With title Quiz and weight 20, the title line reads "Quiz (20%)".
        viewHolder.txt_title_score.setText(title + " (" + pct + "%)");
        viewHolder.txt_progress_score.setText(pct_progress + "%");
        viewHolder.progressbar_score.setProgress(pct_progress);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_progress_detail, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public void showDialog(String title, String positiveButton) {
        // The dialog is built only on the first call, so its title and button text come from that
        // call. Later calls only resize the text and show the same dialog again.
        if (mDialog == null) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                    .typeface(MyApplication.font(mContext), MyApplication.font(mContext))
                    .title(R.string.app_name)
                    .content(title)
                    .positiveText(positiveButton)
                    .theme(Theme.LIGHT);
            mDialog = builder.build();
        }
        // The dimens are plain px values, which getDimension returns unscaled, so applied as SP
        // the dialog text is 20sp and 16sp.
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        mDialog.show();
    }

}
