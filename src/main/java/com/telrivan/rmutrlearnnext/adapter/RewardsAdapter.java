/*
 * Shows a paged rewards list that can end in a loading row: a null entry in the list stands for
 * the spinner row, and any other entry for a reward card. The host passes its layout manager to
 * scrollFunction while scrolling. Once the last visible row nears the end, scrollFunction asks the
 * OnLoadMoreListener for the next page, then asks no more until setLoaded is called. Item clicks
 * give the OnItemClickListener the position and the whole list.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.click.OnLoadMoreListener;
import com.telrivan.rmutrlearnnext.json.Rewards;
import com.bumptech.glide.Glide;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity mActivity;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared with the caller, who adds and removes the null loading entry and new pages.
     */
    private List<Rewards.ResultBean> mPosts;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Set once a page is requested and cleared only by setLoaded, so one scroll burst triggers a
     * single request.
     */
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows before the end the next page is requested.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Holds the last loading holder that was bound.
     */
    LoadingViewHolder loadingViewHolder;

    public RewardsAdapter(FragmentActivity activity, List<Rewards.ResultBean> posts) {
        mActivity = activity;
        mPosts = posts;
    }

    public class RewardsItemHolder extends RecyclerView.ViewHolder {


        public ImageView imgThumb;
        public TextView txtTitle;
        public TextView txtDescription;
        public TextView txt_points,txt_Point;
        public ImageView icon_points,imgRedeem;
        public RewardsItemHolder(View itemView) {
            super(itemView);
            imgThumb =  (ImageView) itemView.findViewById(R.id.imgThumb);
            txtTitle =  (TextView) itemView.findViewById(R.id.txtTitle);
            txtDescription =  (TextView) itemView.findViewById(R.id.txtDescription);
            txt_points =  (TextView) itemView.findViewById(R.id.txt_points);
            txt_Point =  (TextView) itemView.findViewById(R.id.txt_Point);
            icon_points =  (ImageView) itemView.findViewById(R.id.icon_points);
            imgRedeem =  (ImageView) itemView.findViewById(R.id.imgRedeem);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // Passes the list instead of the item, so the receiver indexes it with the
                        // position.
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),mPosts);
                    }

                }
            });
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the spinner layout; e.g. [a, b, null] gives types 0, 0, 1.
        return mPosts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mPosts == null ? 0 : mPosts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The font path comes from the app_font string resource and is loaded on every bind,
        // including spinner rows.
        Typeface face_ThaiSansNeueRegular = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));
        if (holder instanceof RewardsItemHolder) {


            ((RewardsItemHolder) holder).txtTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));
               ((RewardsItemHolder) holder).txtDescription.setText(Html.fromHtml(mPosts.get(position).getDescription()));

            ((RewardsItemHolder) holder).txt_points.setText(mPosts.get(position).getPoint());

            ((RewardsItemHolder) holder).txtTitle.setTypeface(face_ThaiSansNeueRegular);
            ((RewardsItemHolder) holder).txtDescription.setTypeface(face_ThaiSansNeueRegular);
            ((RewardsItemHolder) holder).txt_points.setTypeface(face_ThaiSansNeueRegular);
            ((RewardsItemHolder) holder).txt_Point.setTypeface(face_ThaiSansNeueRegular);
            // Loads the actual-size cover into the thumbnail and falls back to ic_episodes on
            // failure.
            Glide.with(mActivity)
                    .load(mPosts.get(position).getCover_image_actual())
                    .error(R.drawable.ic_episodes)
                    .into(((RewardsItemHolder) holder).imgThumb);

        } else if (holder instanceof LoadingViewHolder) {
            loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rewards, parent, false);

            vh = new RewardsItemHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            vh = new LoadingViewHolder(view);
        } else {
            // Only 0 and 1 come from getItemViewType, so any other value stops here with an
            // exception.
            throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
        }
        return vh;
    }

    public void scrollFunction(LinearLayoutManager linearLayoutManager){
        totalItemCount = linearLayoutManager.getItemCount();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // With 20 items, a last visible position of 15 gives 20 <= 20 and requests a page, while
        // 14 gives 20 <= 19 and waits; isLoading is set even with no listener, so nothing fires
        // again until setLoaded.
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            isLoading = true;
        }
    }

    public void setLoaded() {
        // Called by the host once the requested page is handled, so the next scroll near the end
        // can request again.
        isLoading = false;
    }


    private Handler mHandler = new android.os.Handler();
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * The list passed is the adapter's live list, including any null loading entry.
         */
        void onViewButtonClick(int position, List<Rewards.ResultBean> mPosts);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
}
