/*
 * Shows a user's shelf courses as cards, plus a loading row used for paging. A null entry in the
 * list marks the loading row: getItemViewType maps it to VIEW_TYPE_LOADING, and onCreateViewHolder
 * inflates a spinner for it. Course rows show the title, the main instructor and the cover image,
 * and then either a progress bar or a status line, depending on permission and completion date.
 * Paging is driven by the host: it calls scrollFunction while scrolling, which fires
 * OnLoadMoreListener once and sets isLoading, and it must call setLoaded after new items arrive
 * before another request can fire. A click on a course row passes the position and the whole list
 * to OnItemClickListener.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.click.OnLoadMoreListener;
import com.telrivan.rmutrlearnnext.json.MyShelfCourse;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShelfCourseDatabaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyShelfCourse.ResultBean> mPosts;

    private FragmentActivity mActivity;
    private OnItemClickListener onItemClickListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    String mStatus;
    Typeface font_bold;
    ShelfCourseDatabaseAdapter.LoadingViewHolder loadingViewHolder;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * How close to the end the last visible position may come before more items are requested;
     * scrollFunction uses it.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Handler mHandler = new Handler();
    public interface OnItemClickListener {
        void onViewButtonClick(int position, List<MyShelfCourse.ResultBean> item);
    }

    public ShelfCourseDatabaseAdapter(FragmentActivity activity, List<MyShelfCourse.ResultBean> posts, String status) {
        this.mActivity = activity;
        this.mPosts = posts;

        this.mStatus = status;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element, not a flag, marks the loading row, so any position holding null renders
        // as the spinner and never reaches the course branch of onBindViewHolder.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShelfCourseDatabaseAdapter.CourseViewHolder) {
            ShelfCourseDatabaseAdapter.CourseViewHolder courseHolder = (ShelfCourseDatabaseAdapter.CourseViewHolder) holder;
            // The bold font is created from the asset path stored in the string resources.
            font_bold = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font_csprajad_bold));

            courseHolder.txt_title_course.setTypeface(font_bold);
            courseHolder.txt_title_course.setText(mPosts.get(position).getName());
            courseHolder.txt_instructor_name.setVisibility(View.VISIBLE);
            courseHolder.txt_instructor_name.setText(mPosts.get(position).getMain_instructor_name());

            // With no permission the course is joined. No completion date shows progress, e.g.
            // progress_pct 40 gives the text "40%" and a bar value of 40. A completion date hides
            // the progress and shows a completed line instead. A non-null permission takes the
            // else branch, where the status text comes from the permission value.
            if (mPosts.get(position).getPermission() == null) {
                if (mPosts.get(position).getCompleted_date() == null) {
                    courseHolder.txt_status_pending.setVisibility(View.GONE);
                    courseHolder.layoutProgress.setVisibility(View.VISIBLE);
                    courseHolder.txt_progress.setText(mPosts.get(position).getProgress_pct() + "%");
                    courseHolder.progressbar.setProgress(mPosts.get(position).getProgress_pct());

                } else {
                    courseHolder.txt_status_pending.setVisibility(View.VISIBLE);
                    courseHolder.layoutProgress.setVisibility(View.GONE);
                    // An empty date string shows a dash, giving "Completed : - ", so the line
                    // never ends on a bare colon.
                    if (mPosts.get(position).getCompleted_date().equals("") || mPosts.get(position).getCompleted_date().equals(null)) {
                        courseHolder.txt_status_pending.setText("Completed : - ");
                    } else {
                        courseHolder.txt_status_pending.setText("Completed : " + mPosts.get(position).getCompleted_date());
                    }
                    courseHolder.txt_status_pending.setTextColor(mActivity.getResources().getColor(R.color.bg_enroll));
                }
            } else {
                courseHolder.txt_status_pending.setVisibility(View.VISIBLE);
                courseHolder.layoutProgress.setVisibility(View.GONE);
                // Only these three values set the status text; any other value leaves the status
                // line visible with whatever text it already holds.
                if (mPosts.get(position).getPermission().equals("waiting_to_join")) {
                    courseHolder.txt_status_pending.setText("Accept invitation");
                } else if (mPosts.get(position).getPermission().equals("waiting_for_study")) {
                    courseHolder.txt_status_pending.setText("Waiting for course start");
                } else if (mPosts.get(position).getPermission().equals("waiting_for_approve")) {
                    courseHolder.txt_status_pending.setText("Waiting for approval");
                }
            }
            // Glide loads the cover as a bitmap and shows the video icon if loading fails;
            // with(mActivity) ties the request to the activity's lifecycle.
            Glide.with(mActivity).load(mPosts.get(position).getCover_image_url()).asBitmap().error(R.drawable.ic_vdo).into(courseHolder.imgThumb);
        }else if (holder instanceof ShelfCourseDatabaseAdapter.LoadingViewHolder){
            loadingViewHolder = (ShelfCourseDatabaseAdapter.LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_shelf_course_horizontal, parent, false);
            return new ShelfCourseDatabaseAdapter.CourseViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            return new ShelfCourseDatabaseAdapter.LoadingViewHolder(view);
        }
        // Any other view type throws; getItemViewType produces only the two constants handled
        // above.
        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
    }

    /**
     * The host calls this on scroll with the list's layout manager. Example: with 20 items and
     * last visible position 15, 20 <= 15 + 5 holds, so more are requested; at position 14, 20 <=
     * 19 fails. isLoading is set even when no listener is registered, so requests stay blocked
     * until setLoaded.
     */
    public void scrollFunction(LinearLayoutManager layoutManager) {
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            isLoading = true;
        }
    }

    /**
     * Must be called once the requested page has been added; otherwise scrollFunction never fires
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressbar;
        public TextView txt_title_course, txt_progress, txt_status_pending, txt_instructor_name;
        public LinearLayout layoutProgress;
        public ImageView imgThumb;

        public CourseViewHolder(View view) {
            super(view);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            txt_title_course = (TextView) view.findViewById(R.id.txt_title_course);
            txt_instructor_name = (TextView) view.findViewById(R.id.txt_instructor_name);
            txt_status_pending = (TextView) view.findViewById(R.id.txt_status_pending);
            // itemView is the same view passed to super, so these lookups search the same row as
            // the ones above.
            txt_progress = (TextView) itemView.findViewById(R.id.txt_progress);
            progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            layoutProgress = (LinearLayout) itemView.findViewById(R.id.layoutProgress);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition gives the row's current position, which is
                        // RecyclerView.NO_POSITION (-1) if the row was removed or a layout is
                        // pending; the listener gets the whole list to index into.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),mPosts);
                    }

                }
            });
        }

    }
}
