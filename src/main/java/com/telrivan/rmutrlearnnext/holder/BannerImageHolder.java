/*
 * Keeps the banner image of one RecyclerView row, looked up once, so an adapter can load images
 * into it on each bind.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

public class BannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImage;
    public BannerImageHolder(@NonNull View itemView) {
        super(itemView);
        bannerImage = (ImageView)itemView.findViewById(R.id.banner_image);
    }
}
