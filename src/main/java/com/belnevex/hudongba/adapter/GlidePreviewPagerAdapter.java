package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

import java.util.List;

/**
 * preview图片预览适配器
 */
public class GlidePreviewPagerAdapter extends PagerAdapter {

    /**
     * Image addresses, in page order. Only the reference is stored, so later changes to the
     * caller's list show up here without a copy.
     */
    private List<String> urls;
    private LayoutInflater inflater;
    private Context context;

    public GlidePreviewPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setUrls(List<String> list) {
        this.urls = list;
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if setUrls has not been called yet.
        return urls.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // A new holder is made for every page and never recycled. It exists so the Glide target
        // can reach this page's loading overlay.
        GlidePreviewHolder holder = new GlidePreviewHolder();
        final FrameLayout layout = (FrameLayout) inflater.
                inflate(R.layout.layout_preview_list_item, null);
        holder.photoView = (PhotoView) layout.findViewById(R.id.iv_preview_image);
        holder.loadingImage = (ImageView) layout.findViewById(R.id.iv_preview_loading);
        holder.loadingLayout = (RelativeLayout) layout.findViewById(R.id.layout_preview_loading);
        // The cast on the next line needs the loading ImageView's drawable to be an
        // AnimationDrawable. The animation keeps running until the overlay holding it is hidden.
        String url = urls.get(arg1);
        ((AnimationDrawable) holder.loadingImage.getDrawable()).start();

        if (url.startsWith("http://") || url.startsWith("https://")) {
            GlideLoader.loadIntoViewTargetNoPlaceholder(context, url, new RemotePreviewTarget(holder.photoView,holder));
        } else {
            url = "file://" + url;
            GlideLoader.loadIntoViewTargetNoPlaceholder(context, url, new LocalPreviewTarget(holder.photoView,holder));
        }
        // The page view itself is returned as the pager's key object, which isViewFromObject
        // relies on.
        layout.setId(arg1);
        ((ViewPager) arg0).addView(layout);
        return layout;
    }

    /**
     * Remote and local targets behave the same: each hides the overlay only after a successful
     * load.
     */
    private class RemotePreviewTarget extends GlideDrawableImageViewTarget {
        GlidePreviewHolder holder;
        public RemotePreviewTarget(ImageView view, GlidePreviewHolder glidePreviewHolder) {
            super(view);
            this.holder = glidePreviewHolder;
        }

        @Override
        public void onResourceReady(GlideDrawable glideDrawable,
                GlideAnimation<? super GlideDrawable> transition) {
            // The super call puts the drawable into the PhotoView first. A failed load never
            // reaches this method, so the spinner stays visible.
            super.onResourceReady(glideDrawable, transition);
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    private class LocalPreviewTarget extends GlideDrawableImageViewTarget {
        GlidePreviewHolder holder;
        public LocalPreviewTarget(ImageView view, GlidePreviewHolder glidePreviewHolder) {
            super(view);
            this.holder = glidePreviewHolder;
        }

        @Override
        public void onResourceReady(GlideDrawable glideDrawable,
                GlideAnimation<? super GlideDrawable> transition) {
            super.onResourceReady(glideDrawable, transition);
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Because the key object is the page view, removing it from the pager is all the cleanup there
     * is.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewGroup) arg0).removeView((View) arg2);
    }
    /**
     * The key object and the page view are the same instance, so plain reference equality is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * No pager state is kept or restored across configuration changes.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a new URL
        // list appears even at unchanged positions.
        return POSITION_NONE;
    }

    /**
     * Holds one page's views so the load callback can reach them.
     */
    static class GlidePreviewHolder {
        PhotoView photoView;
        ImageView loadingImage;
        RelativeLayout loadingLayout;
    }
}
