/*
 * Binds a list of course results to card rows in a RecyclerView. Each row shows the course name,
 * the main instructor and a cover image loaded with Glide. Rows whose expire date falls before
 * today are dimmed and show an expired marker. onCreateViewHolder inflates each card, and the
 * holder's click handler sends the course's base type and id to the listener registered through
 * setOnItemClickListener. The list is kept as passed in, not copied.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.json.Course;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImageRecommendAdapter extends RecyclerView.Adapter<ImageRecommendAdapter.SingleItemRowHolder> {
    public static int sCorner = 30;
    public static int sMargin = 2;
    /**
     * Backing list, which may be null; getItemCount then reports zero, so no row is ever bound
     * against it.
     */
    private List<Course.ResultBean> mResultBeen;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    public ImageRecommendAdapter(Context context, List<Course.ResultBean> resultBeanList) {
        this.mContext = context;

        this.mResultBeen = resultBeanList;
    }
    /**
     * Converts dip to pixels with the screen density; the added 0.5 makes the cast round to
     * nearest instead of truncating, e.g. 2.5 dip at density 1.5 gives 3.75 + 0.5 = 4.25, cast to
     * 4 rather than 3.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        return (null != mResultBeen ? mResultBeen.size() : 0);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        holder.txtTitle.setText(mResultBeen.get(i).getName());
        holder.txtPublisher.setText(mResultBeen.get(i).getMain_instructor_name());
        // Loads the cover URL asynchronously into the thumbnail and falls back to ic_vdo when the
        // load fails.
        Glide.with(mContext)
                .load(mResultBeen.get(i).getCover_image_url())
                .error(R.drawable.ic_vdo)
                .into(holder.imgThumb);

        // A recycled holder may show another course's expired look, so it starts from the plain
        // one; rows with no expire date skip the check.
        holder.menu_expire.setVisibility(View.GONE);
        holder.icon_Expire.setVisibility(View.GONE);
        holder.txtTitle.setAlpha(1f);
        holder.txtPublisher.setAlpha(1f);
        if(mResultBeen.get(i).getExpire_date() != null) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Today is formatted and parsed back with the same day-only pattern to drop the time
            // of day, so an expire date equal to today parses to the same midnight and is not
            // before it.
            String date = df.format(c.getTime());
            try {
                Date today = df.parse(date);
                SimpleDateFormat expDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The stored expire date must be in yyyy-MM-dd form; a string that fails to parse
                // throws ParseException, and the row keeps the plain look set above.
                Date expDate = expDateFormat.parse(mResultBeen.get(i).getExpire_date());

                // Only strictly earlier dates count as expired.
                if (expDate.before(today)) {
                    holder.menu_expire.setVisibility(View.VISIBLE);
                    holder.icon_Expire.setVisibility(View.VISIBLE);
                    holder.txtTitle.setAlpha(0.5f);
                    holder.txtPublisher.setAlpha(0.5f);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with no parent, so the card's root layout_ attributes are not turned into
        // layout params here and RecyclerView supplies its own.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_course_recommend, null);
        return new SingleItemRowHolder(v);
    }
    /**
     * Inner, not static, so the click handler can read the adapter's list and current listener.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected ImageView imgThumb;
        protected TextView txtTitle,txtPublisher;
        protected RelativeLayout menu_expire;
        protected ImageView icon_Expire;
        public SingleItemRowHolder(View view) {
            super(view);
            this.imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.txtPublisher = view.findViewById(R.id.txtPublisher);
            this.menu_expire = view.findViewById(R.id.menu_expire);
            this.icon_Expire = view.findViewById(R.id.icon_Expire);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // The position is read at click time, so a row that moved after binding
                        // still reports the course now at its place.
                        onItemClickListener.onPositiveViewClick(mResultBeen.get(getAdapterPosition()).getBase_type(),mResultBeen.get(getAdapterPosition()).getId());
                    }

                }
            });
        }

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the course's base type first, then its id.
     */
    public interface OnItemClickListener{
        void onPositiveViewClick(String type,String id);

    }
}
