/*
 * Lays out a reward detail screen as a list of typed items: an image slider, a title with its
 * description, and a redeem button, chosen by each item's getType. The caller supplies the items
 * through setItemList. onCreateViewHolder also reads the token and language from the my_user_prefs
 * preferences, and setupRedeem needs that language. The slider is a ViewPager with dot indicators
 * that a Timer advances, posting each step to the main thread through a Handler; the dots,
 * dotscount, currentPage and timer fields are shared across binds. Redeem clicks reach the
 * OnItemClickListener with the button and the reward detail.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.RewardsDetailImageItem;
import com.telrivan.rmutrlearnnext.model.RewardsDetailTitleItem;
import com.telrivan.rmutrlearnnext.model.RewardsRedeemItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RewardsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Starts empty, so the list shows no rows until setItemList supplies items.
     */
    private List<BaseElibraryItem> baseDetailItems = new ArrayList<>();
    private Context mContext;
    /**
     * Refreshed on each onCreateViewHolder; setupRedeem runs only on a created holder, so language
     * has been read by the time it compares it.
     */
    String Token,language;
    private OnItemClickListener onItemClickListener;

    public RewardsDetailAdapter(Context context) {
        this.mContext = context;
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        protected ViewPager viewPager;
        protected LinearLayout sliderDotspanel;
        public ImageViewHolder(View itemView) {
            super(itemView);

            viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
            sliderDotspanel = (LinearLayout) itemView.findViewById(R.id.SliderDots);

        }
    }

    public class RewardsTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public TextView txtDetail;

        public RewardsTitleViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDetail = (TextView) itemView.findViewById(R.id.txtDetail);
        }
    }

    public class RedeemRewardViewHolder extends RecyclerView.ViewHolder {
        public Button btnRedeemReward;

        public RedeemRewardViewHolder(View itemView) {
            super(itemView);
            btnRedeemReward = (Button) itemView.findViewById(R.id.btnRedeemReward);
        }
    }

    @Override
    public int getItemCount() {
        return baseDetailItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own type is the view type and must match one of the constants handled in
        // onCreateViewHolder.
        return baseDetailItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final BaseElibraryItem elibraryItem = baseDetailItems.get(position);
        if (holder instanceof ImageViewHolder) {
            // The casts rely on each item's class matching the type it reports, e.g. an item
            // reporting the image type must be a RewardsDetailImageItem.
            setupImage((ImageViewHolder) holder, (RewardsDetailImageItem) elibraryItem);
        } else if (holder instanceof RewardsTitleViewHolder) {
            setupRewardsTitle((RewardsTitleViewHolder) holder, (RewardsDetailTitleItem) elibraryItem);
        }
        else if (holder instanceof  RedeemRewardViewHolder) {
            setupRedeem((RedeemRewardViewHolder) holder, (RewardsRedeemItem) elibraryItem);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        MySharedPreferences preferences = MySharedPreferences.getInstance(mContext,
                "my_user_prefs");
        Token = preferences.getString("token", "");
        language = preferences.getString("language", "");
        // 29: image slider, 30: reward title, 31: redeem button
        if (viewType == ElibraryType.TYPE_REWARDS_DETAIL_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image, parent, false);
            holder = new ImageViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_REWARDS_DETAIL_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rewards_detail_title, parent, false);
            holder = new RewardsTitleViewHolder(view);
        } else if (viewType == ElibraryType.TYPE_REWARDS_REDEEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_redeem_rewards, parent, false);
            holder = new RedeemRewardViewHolder(view);
        }
        else {
            throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
        }

        return holder;
    }

    public void setItemList(List<BaseElibraryItem> itemList) {
        // Swaps the list reference without notifying, so rows change only once the caller notifies
        // the adapter.
        this.baseDetailItems = itemList;
    }



    private void setupImage(ImageViewHolder imageViewHolder, RewardsDetailImageItem item) {

        // The context is cast to Activity here and in the timer task, so the adapter must be built
        // with an Activity.
        CustomAdapter viewPagerAdapter = new CustomAdapter((Activity) mContext, item.getSlideImages());
        imageViewHolder.viewPager.setAdapter(viewPagerAdapter);
        // dots and dotscount are fields, not locals, so the page listener and timer read whatever
        // the latest setupImage stored.
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        // A rebound holder still shows the dots of its last bind.
        imageViewHolder.sliderDotspanel.removeAllViews();
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 on each side of every dot.
            params.setMargins(8, 0, 8, 0);

            imageViewHolder.sliderDotspanel.addView(dots[i], params);

        }

        if (dotscount > 0) {
            // Marks the first page's dot active before any swipe; with no images there is no dot
            // to mark.
            dots[0].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.active_dot));
        }

        imageViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset and only the selected page's dot lit, so exactly one stays
                // active.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps after the last image; e.g. with four it shows pages 0,1,2,3 then returns
                // to 0.
                if (currentPage >= dotscount) {
                    currentPage = 0;
                }
                // The post-increment shows currentPage and then moves to the next index for the
                // following tick.
                imageViewHolder.viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // The timer task runs off the main thread, so the page change is posted back through the
        // handler. Only one timer runs: a rebind ends the last one, and the timer ends itself
        // once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(); // This will create a new Thread

        // The first tick comes 500 ms after binding, then one every 5000 ms.
        timer.schedule(new TimerTask() {
            public void run() {
                if (((Activity) mContext).isDestroyed()) {
                    timer.cancel();
                    return;
                }
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    private void setupRewardsTitle(RewardsTitleViewHolder rewardsTitleViewHolder, RewardsDetailTitleItem item) {

            // Title and description come from the same result bean and are parsed as HTML.
            rewardsTitleViewHolder.txtTitle.setText(Html.fromHtml(item.getResultBean().getTitle()));
            rewardsTitleViewHolder.txtDetail.setText(Html.fromHtml(item.getResultBean().getDescription()));
    }

    private void setupRedeem(final RedeemRewardViewHolder redeemRewardViewHolder, final RewardsRedeemItem rewardsRedeemItem) {

        // Status "0" shows the status description, in Thai when language is "th" and otherwise the
        // default, on the cancel background with the button disabled; any other status enables it
        // with a label such as "REDEEM REWARD 150 Point" for a point of 150.
        if (rewardsRedeemItem.getRewardsDetail().getResult().getStatus().equals("0")) {
            if (language.equals("th")) {
                redeemRewardViewHolder.btnRedeemReward.setText(rewardsRedeemItem.getRewardsDetail().getResult().getStatus_desc_th());
            } else {
                redeemRewardViewHolder.btnRedeemReward.setText(rewardsRedeemItem.getRewardsDetail().getResult().getStatus_desc());
            }
            redeemRewardViewHolder.btnRedeemReward.setBackground(mContext.getDrawable(R.drawable.bg_reserve_cancel));
            redeemRewardViewHolder.btnRedeemReward.setClickable(false);
            redeemRewardViewHolder.btnRedeemReward.setEnabled(false);
        } else {
            redeemRewardViewHolder.btnRedeemReward.setText("REDEEM REWARD "+rewardsRedeemItem.getRewardsDetail().getResult().getPoint()+ " Point");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_right_redeem);
            redeemRewardViewHolder.btnRedeemReward.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            redeemRewardViewHolder.btnRedeemReward.setClickable(true);
            redeemRewardViewHolder.btnRedeemReward.setEnabled(true);
        }

        // Attached in both cases, but a disabled button delivers no clicks, so only the enabled
        // state reaches the listener.
        redeemRewardViewHolder.btnRedeemReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(onItemClickListener != null){
                    onItemClickListener.onRedeemButtonClick(redeemRewardViewHolder.btnRedeemReward,rewardsRedeemItem.getRewardsDetail());
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

 public interface OnItemClickListener{
      /**
       * Receives the button itself, so the caller can change its state after a redeem.
       */
      void onRedeemButtonClick(Button btnRedeem,RewardsDetail rewardsDetail);

 }

    private ImageView[] dots;
    private int dotscount;
    /**
     * Index of the page the slider shows next; shared by every timer tick and not reset when the
     * slider is bound again.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 5000; // time in milliseconds between successive task executions.

}
