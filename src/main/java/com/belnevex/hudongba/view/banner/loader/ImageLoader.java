/*
 * Supplies Banner's page views and fills them. createImageView gives a center-crop ImageView that
 * subclasses may replace, and subclasses must implement displayImage.
 */
package com.belnevex.hudongba.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 的图片加载器：为每一项建一个 ImageView，再把 setImages 列表中的那一项显示到它上面。
 */
public abstract class ImageLoader {

    /**
     * Banner calls this once per item during start, before displayImage.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * @param path setImages 列表中的一项
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
