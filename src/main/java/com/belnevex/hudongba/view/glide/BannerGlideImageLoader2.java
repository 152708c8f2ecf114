/*
 * Banner loader for local drawables: each item must be an Integer resource id, which is unboxed
 * and loaded with a fade and centre crop.
 */
package com.belnevex.hudongba.view.glide;

import android.content.Context;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.banner.loader.ImageLoader;

public class BannerGlideImageLoader2 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        GlideLoader.loadResourceWithFade(context, (int) path, R.drawable.face_default_banner, imageView);
    }
}
