/*
 * Shows course search results in a RecyclerView with endless scrolling. A null entry in the list
 * stands for a loading row with a spinning progress bar. Every other entry is a course row showing
 * the name, main instructor and a cover image loaded with Glide; tapping a row reports its
 * position and the whole list to the click listener. The caller forwards scroll events to
 * scrollFunction, which asks the load-more listener for the next page once the end is near. The
 * caller must then call setLoaded after the new page arrives before another request can fire.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.click.OnLoadMoreListener;
import com.telrivan.rmutrlearnnext.json.Course;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Keeps the loading holder that was bound most recently.
     */
    LoadingViewHolder loadingViewHolder;

    private List<Course.ResultBean> mPosts;
    private OnItemClickListener onItemClickListener;
    String mOrder;

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Sets how many rows from the end a load is triggered.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Handler mHandler = new Handler();
    private FragmentActivity mActivity;

    public SearchCourseAdapter(FragmentActivity activity, List<Course.ResultBean> list, String order) {
        mActivity = activity;
        this.mPosts = list;
        this.mOrder = order;

    }

    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<Course.ResultBean> course_search);
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public TextView txtPublisher;
        public ImageView imgThumb;
        protected RelativeLayout menu_expire;
        public ImageView icon_Expire;

        public CourseViewHolder(View itemView) {
            super(itemView);
            imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
            txtTitle = (TextView) itemView.findViewById(R.id.booknameText);
            txtPublisher = (TextView) itemView.findViewById(R.id.detailText);
            menu_expire = (RelativeLayout) itemView.findViewById(R.id.menu_expire);
            icon_Expire = (ImageView) itemView.findViewById(R.id.icon_Expire);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the row is tapped, not captured at bind time,
                        // so it tracks later list changes.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                    }
                }
            });
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries get the loading layout, which lets the list hold a placeholder row.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        if (viewHolder instanceof CourseViewHolder) {
            CourseViewHolder courseHolder = (CourseViewHolder) viewHolder;

            courseHolder.txtTitle.setText(mPosts.get(i).getName());
            courseHolder.txtPublisher.setText(mPosts.get(i).getMain_instructor_name());

            Glide.with(mActivity).load(mPosts.get(i).getCover_image_url())
                    .asBitmap()
                    .error(R.drawable.ic_vdo)
                    .into(courseHolder.imgThumb);

        } else if (viewHolder instanceof LoadingViewHolder) {
            loadingViewHolder = (LoadingViewHolder) viewHolder;
            // Indeterminate mode makes the bar spin without showing a known amount.
            loadingViewHolder.progressBar.setIndeterminate(true);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View courseView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_course, viewGroup, false);
                return new CourseViewHolder(courseView);

            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_view, viewGroup, false);
                return new LoadingViewHolder(loadingView);
        }
        // Only type codes 0 and 1 are inflated; any other code throws.
        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
    }

    public void scrollFunction(LinearLayoutManager layoutManager) {
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // A load fires when the last visible row is within visibleThreshold of the end. With 20
        // rows and row 15 visible, 20 <= 15 + 5, so a load starts; at row 14 it does not.
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }

            // The flag is set even when no listener is registered, so no further loads fire until
            // setLoaded is called.
            isLoading = true;

        }
    }


    public void setLoaded() {
        isLoading = false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

}
