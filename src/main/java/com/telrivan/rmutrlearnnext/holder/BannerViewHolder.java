/*
 * Prepares the banner carousel of one RecyclerView row: it finds the banner view, flips its match
 * setting and gives it a depth page transformer for page changes.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.banner.MaterialBanner;
import com.telrivan.rmutrlearnnext.banner.holder.DepthPageTransformer;

public class BannerViewHolder extends RecyclerView.ViewHolder{
    public MaterialBanner materialBanner;
    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        materialBanner = (MaterialBanner)itemView.findViewById(R.id.material_banner);
        // Inverts the match flag the banner was inflated with, so each holder ends up with the
        // opposite of the layout's setting.
        materialBanner.setMatch(!materialBanner.isMatch());

        materialBanner.setTransformer(new DepthPageTransformer());
    }
}
