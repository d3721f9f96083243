/*
 * Shows a list of reward point entries in a RecyclerView, in one of two modes picked by the mode
 * string given to the constructor. Redemption rows show the date, the points spent in red with a
 * minus sign, a cover image loaded with Glide, and the title parsed as HTML. Earning rows show the
 * date, the points gained with a plus sign, no cover, and a Thai or English activity title. The
 * language for that choice is read from shared preferences when a holder is created, so it is set
 * before any earning row is bound.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.json.RedemptionHistory;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RewardsHistoryAdapter extends RecyclerView.Adapter<RewardsHistoryAdapter.ViewHolder> {

    /**
     * The list is stored by reference, so the caller's list is what getItemCount and binding read.
     */
    private List<RedemptionHistory.ResultBean> mPosts;
    private OnItemClickListener onItemClickListener;

    /**
     * mCheck is the mode string compared in onBindViewHolder. language holds the stored language
     * code and stays null until onCreateViewHolder first runs.
     */
    String mCheck, language;
    public Context mContext;

    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<RedemptionHistory.ResultBean> posts);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView itemBarcode, itemStatus, booknameText;
        protected ImageView coverImage;
        public ViewHolder(View itemView) {
            super(itemView);

            itemBarcode = (TextView) itemView.findViewById(R.id.itemBarcode);
            itemStatus = (TextView) itemView.findViewById(R.id.itemStatus);
            coverImage = (ImageView) itemView.findViewById(R.id.coverImage);
            booknameText = (TextView) itemView.findViewById(R.id.booknameText);

        }
    }

    public RewardsHistoryAdapter(Context context, List<RedemptionHistory.ResultBean> posts, String mCheck) {
        mContext = context;
        mPosts = posts;
        this.mCheck = mCheck;
    }


    /**
     * Reformats a date string from inputFormat's pattern to outputFormat's pattern. If the input
     * does not match inputFormat, it prints the ParseException and returns null instead of
     * throwing.
     */
    public static String parseDate(String inputDate, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat) {
        String outputDate = null;

        //If input date is in format of String
        //then first parse the date in Date object
        Date date;

        try {
            //parse input date to Date object
            date = inputFormat.parse(inputDate);

            //format Date object according to your required date format and overwrite the outputDate String
            outputDate = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // The mode must match these strings exactly; RewardsListAdapter passes the same two
        // values. Any other mode sets no views, so a reused holder keeps its earlier content.
        if (mCheck.equals("REDEMPION HISTORY")) {

            viewHolder.itemBarcode.setText(mPosts.get(i).getCreated_date());

            // Redemptions spend points, so a total of 50 shows as -50 in red.
            viewHolder.itemStatus.setText(String.format("-%s", mPosts.get(i).getTotal_point()));
            viewHolder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed));

            viewHolder.coverImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mPosts.get(i).getCover_image_actual())
                    .asBitmap()
                    .error(R.drawable.ic_book)
                    .into(viewHolder.coverImage);
            // Html.fromHtml turns markup in the title into styled text rather than showing the
            // tags.
            viewHolder.booknameText.setText(Html.fromHtml(mPosts.get(i).getTitle()));

        } else if (mCheck.equals("EARNING HISTORY")) {

            viewHolder.itemBarcode.setText(mPosts.get(i).getCreated_date());

            viewHolder.itemStatus.setText(String.format("+%s", mPosts.get(i).getPoint()));
            viewHolder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.colorMainDark));

            // Earning rows have no cover, and GONE also removes the image's space from the row
            // layout.
            viewHolder.coverImage.setVisibility(View.GONE);
            // Only the exact code "th" picks the Thai title. Any other stored value, including no
            // stored language, falls through to the English title.
            if (language.equals("th")) {
                viewHolder.booknameText.setText(Html.fromHtml(mPosts.get(i).getReward_activity_title()));
            } else {
                viewHolder.booknameText.setText(Html.fromHtml(mPosts.get(i).getReward_activity_title_en()));
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // This is read again on every holder creation, so holders created after a language change
        // pick up the new value.
        language = MySharedPreferences.getInstance(mContext, "my_user_prefs").getString("language", "");

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_rewards_history, viewGroup, false);
        return new ViewHolder(itemView);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
