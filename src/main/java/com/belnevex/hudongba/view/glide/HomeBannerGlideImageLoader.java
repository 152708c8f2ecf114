/*
 * Banner loader for HomeAdverEntity items: it crops the view and shows the default banner at once,
 * then loads adImg as a bitmap through BannerBitmapTarget, which swaps it in when ready. If the
 * load fails or the activity is gone, the default stays.
 */
package com.belnevex.hudongba.view.glide;

import android.content.Context;
import android.widget.ImageView;

import app.api.service.result.entity.HomeAdverEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.banner.loader.ImageLoader;

public class HomeBannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        HomeAdverEntity entity = (HomeAdverEntity) path;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.face_default_banner);
        GlideLoader.loadIntoBitmapTarget(context, entity.adImg, new BannerBitmapTarget(this, imageView));
    }
}
