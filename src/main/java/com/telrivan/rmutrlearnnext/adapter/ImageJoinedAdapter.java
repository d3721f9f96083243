/*
 * Lists the courses a user has joined, one row each with course name, main instructor and a cover
 * image loaded through Glide. On each bind the expiry date is compared with today, and a course
 * whose date has passed gets the expired marker and dimmed text. A tap on a row reports the
 * course's base type and id through an ImageRecommendAdapter.OnItemClickListener, the same
 * listener type the recommended strip uses.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImageJoinedAdapter extends RecyclerView.Adapter<ImageJoinedAdapter.SingleItemRowHolder> {
    /**
     * Held by reference. A null list gives zero rows.
     */
    private List<Course.ResultBean> mResultBeen;
    private Context mContext;
    private ImageRecommendAdapter.OnItemClickListener onItemClickListener;
    private Typeface font_bold;

    public ImageJoinedAdapter(Context context, List<Course.ResultBean> resultBeanList) {
        this.mContext = context;
        this.mResultBeen = resultBeanList;
    }

    /**
     * Converts dp to pixels and rounds by adding 0.5 before the cast. At density 1.5, 3 dp gives
     * 4.5 + 0.5 = 5 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnItemClickListener {
        void onPositiveViewClick(String baseType, String id);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtTitle;
        protected TextView txtPublisher;
        protected ImageView imgThumb;
        protected RelativeLayout menu_expire;
        protected ImageView icon_Expire;

        public SingleItemRowHolder(View itemView) {
            super(itemView);
            this.imgThumb = itemView.findViewById(R.id.imgThumb);
            this.txtTitle = itemView.findViewById(R.id.txtTitle);
            this.txtPublisher = itemView.findViewById(R.id.txtPublisher);
            this.menu_expire = itemView.findViewById(R.id.menu_expire);
            this.icon_Expire = itemView.findViewById(R.id.icon_Expire);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        // The position is read when the tap happens, so the reported course
                        // matches the row's current position. With no listener set the tap does
                        // nothing.
                        onItemClickListener.onPositiveViewClick(mResultBeen.get(getAdapterPosition()).getBase_type(),
                                mResultBeen.get(getAdapterPosition()).getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (mResultBeen != null ? mResultBeen.size() : 0);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        // The bold font is loaded from assets again on each bind.
        font_bold = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font_csprajad_bold));
        holder.txtTitle.setTypeface(font_bold);
        holder.txtTitle.setText(mResultBeen.get(i).getName());
        holder.txtPublisher.setText(mResultBeen.get(i).getMain_instructor_name());

        // Glide caches the image on disk and shows ic_vdo if loading fails. No placeholder is set,
        // so a recycled view keeps its old image until the load completes.
        Glide.with(this.mContext)
                .load(mResultBeen.get(i).getCover_image_url())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_vdo)
                .into(holder.imgThumb);

        String exp_date = mResultBeen.get(i).getExpire_date();
        System.out.println("exp_date = " + exp_date);

        // A recycled holder may show another course's expired look, so it starts from the plain one.
        holder.menu_expire.setVisibility(View.GONE);
        holder.icon_Expire.setVisibility(View.GONE);
        holder.txtTitle.setAlpha(1f);
        holder.txtPublisher.setAlpha(1f);
        // Today is formatted as yyyy-MM-dd and parsed back, which drops the time of day so only
        // calendar days are compared. A course expiring today is not yet before today and keeps
        // the normal look; one that expired yesterday is dimmed to 0.5 alpha.
        if (mResultBeen.get(i).getExpire_date() != null) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateNow = simpleDateFormat.format(calendar.getTime());
            try {
                Date today = simpleDateFormat.parse(dateNow);
                Date expDate = new SimpleDateFormat("yyyy-MM-dd").parse(mResultBeen.get(i).getExpire_date());
                if (expDate.before(today)) {
                    holder.menu_expire.setVisibility(View.VISIBLE);
                    holder.icon_Expire.setVisibility(View.VISIBLE);
                    holder.txtTitle.setAlpha(0.5f);
                    holder.txtPublisher.setAlpha(0.5f);
                }
            } catch (ParseException e) {
                // An expiry date that can't be parsed leaves the normal look set by the reset
                // above.
                e.printStackTrace();
            }
        }
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the inflater doesn't apply the root's layout width and
        // height.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_course_joined, null);
        return new SingleItemRowHolder(v);
    }

    public void setOnItemClickListener(ImageRecommendAdapter.OnItemClickListener onItemClickListener) {
        // Any tap from this adapter goes to the listener stored here.
        this.onItemClickListener = onItemClickListener;
    }
}
