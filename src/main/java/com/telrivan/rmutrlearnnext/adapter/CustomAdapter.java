/*
 * Pages through the slide images of a rewards detail, one page per image. instantiateItem inflates
 * a page, loads its image with Glide, adds it to the container and returns the view itself as the
 * page key, which is why isViewFromObject compares by identity and destroyItem can cast the key
 * back to a View. Tapping a page only logs its position.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;
import com.bumptech.glide.Glide;

import java.util.List;

class CustomAdapter extends PagerAdapter {

    private Activity activity ;
    private List<RewardsDetail.ResultBean.SlideImage> mPosts ;

    public CustomAdapter(Activity activity, List<RewardsDetail.ResultBean.SlideImage> mPosts){
        this.activity = activity;
        this.mPosts = mPosts;
    }

    @Override
    public int getCount() {
        return mPosts.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // The page key is the inflated view, so a page belongs to a key only when they are the
        // same object.
        return v == o;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.content_custom, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // Each page shows the actual cover image URL of its slide; the book icon stands in while
        // loading and on error.
        final String image_url = mPosts.get(position).getCover_image_actual() ;

         Glide.with(activity)
                 .load(image_url)
                 .asBitmap()
                 .error(R.drawable.ic_book)
                 .placeholder(R.drawable.ic_book)
                 .into(imageView);

        // The page must be added to the container here, because the pager does not add it;
        // destroyItem removes the same view later.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG","This page was clicked: "+position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses instantiateItem by removing the view that was returned as this page's key.
        container.removeView((View) object);
    }
}
