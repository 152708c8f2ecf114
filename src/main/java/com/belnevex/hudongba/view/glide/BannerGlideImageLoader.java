/*
 * Banner loader whose items must be HomeAdEntity objects; each shows advert_image_url with a 250
 * ms fade and centre crop, with the default banner image while loading or after a failure.
 */
package com.belnevex.hudongba.view.glide;

import android.content.Context;
import android.widget.ImageView;

import app.api.service.result.entity.HomeAdEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        GlideLoader.loadWithFade(context, ((HomeAdEntity) path).advert_image_url, R.drawable.face_default_banner, imageView);
    }
}
