/*
 * Static helpers that start Glide loads into image views or bitmap targets, and clear Glide's
 * caches. Each public method first calls isActivityGone and does nothing unless the context is an
 * Activity that is neither finishing nor destroyed, so application or service contexts are
 * silently ignored. The load helpers differ only in request options: fade length, centre crop,
 * placeholder and error drawable, bitmap decoding, transformation and cache policy.
 * Glide.with(activity) ties every request to that activity's lifecycle.
 */
package com.belnevex.hudongba.view.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideLoader {

    /**
     * Fades for 250 ms; the default drawable serves as both placeholder and error image, so a
     * failed load leaves it showing.
     */
    public static void loadWithFade(Context context, String imageUrl, int defaultImg, ImageView imageView) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade(250)
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .into(imageView);
    }

    /**
     * Same as loadWithFade except that the fade uses Glide's default duration.
     */
    public static void loadCenterCrop(Context context, String imageUrl, int defaultImg, ImageView imageView) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .into(imageView);
    }

    /**
     * Any context that is not an Activity counts as gone.
     */
    private static boolean isActivityGone(Context context) {
        if (!(context instanceof Activity)) return true;
        Activity activity = (Activity) context;
        if (activity.isFinishing()) return true;
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * 载入资源图片。
     */
    public static void loadResourceWithFade(Context context, int resId, int defaultImg, ImageView imageView) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(resId)
                .crossFade()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .into(imageView);
    }

    /**
     * 载入正常的网络图片。
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 载入正常的资源图片。
     */
    public static void loadResource(Context context, int resID, ImageView imageView) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(resID)
                .crossFade()
                .centerCrop()
                .into(imageView);
    }

    /**
     * asBitmap decodes a single still bitmap, so an animated GIF shows only one frame; this chain
     * sets no fade or crop.
     */
    public static void loadBitmap(Context context, String imageUrl, ImageView imageView) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(imageView);
    }

    /**
     * 使用自定义变换加载图片。
     */
    public static void loadWithTransform(Context context, String imageUrl, int defaultImg, ImageView imageView) {
        // Adds GlideTransformation, built with this activity context, as a bitmap transformation.
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .bitmapTransform(new GlideTransformation(context))
                .into(imageView);
    }

    /**
     * 添加加载置入目标
     */
    public static void loadIntoBitmapTarget(Context context, String imageUrl, SimpleTarget<Bitmap> target) {
        // The decoded bitmap goes to the target instead of a view, with Glide's default caching.
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(target);
    }

    public static void loadIntoCachedBitmapTarget(Context context, String imageUrl, SimpleTarget<Bitmap> target) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk.
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    public static void loadIntoUncachedTarget(Context context, String imageUrl, SimpleTarget<Bitmap> target) {
        // Skips both caches, so every call downloads the image again and keeps no copy.
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /**
     * 添加加载置入目标
     */
    public static void loadIntoViewTarget(Context context, String imageUrl, int defaultImg, com.bumptech.glide.request.target.GlideDrawableImageViewTarget target) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .into(target);
    }

    /**
     * 添加加载置入目标, 无默认图片
     */
    public static void loadIntoViewTargetNoPlaceholder(Context context, String imageUrl, com.bumptech.glide.request.target.GlideDrawableImageViewTarget target) {
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .centerCrop()
                .into(target);
    }

    /**
     * 不从缓存中获取资源
     *
     * @param imageUrl 网络资源地址。
     */
    public static void loadWithoutCache(Context context, String imageUrl, int defaultImg, ImageView imageView) {
        // Same options as loadWithFade apart from the default fade length, and neither cache is
        // used.
        if (isActivityGone(context)) return;
        Glide.with(context)
                .load(imageUrl)
                .crossFade()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .skipMemoryCache(true)// 不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)// 硬盘缓存将变得无效
                .into(imageView);
    }

    /**
     * 清除磁盘缓存。主线程中调用时在子线程执行。
     */
    public static void clearDiskCache(Context context) {
        try {
            if (isActivityGone(context)) return;
            // On the main thread the clear moves to a new thread, so the method returns before the
            // cache is empty.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new DiskCacheClearTask(context)).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            // Any failure, including one from the direct clear, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存，只在主线程中执行。
     *
     * @param context 上下文。
     */
    public static void clearMemoryCache(Context context) {
        try {
            if (isActivityGone(context)) return;
            // Glide's clearMemory must run on the main thread; from any other thread this method
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存。
     *
     * @param context 上下文。
     */
    public static void clearAllCache(Context context) {
        if (isActivityGone(context)) return;
        // Disk clearing may still be running on its own thread when memory clearing starts; the
        // two are not ordered.
        clearDiskCache(context);
        clearMemoryCache(context);
    }
}
