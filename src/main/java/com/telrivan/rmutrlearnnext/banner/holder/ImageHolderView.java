package com.telrivan.rmutrlearnnext.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telrivan.rmutrlearnnext.json.BannerData;
import com.bumptech.glide.Glide;

/**
 * One banner page: the banner's cover image, cropped to fill the page.
 */
public class ImageHolderView {

    /**
     * 1 shows the full-size cover image; any other value the thumbnail.
     */
    private int imageSize;
    private ImageView imageView;

    public ImageHolderView(int imageSize) {
        this.imageSize = imageSize;
    }

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void updateUI(Context context, BannerData data) {
        String url = imageSize == 1 ? data.getCover_image_actual() : data.getCover_image_thumb();
        Glide.with(context).load(url).into(imageView);
    }
}
