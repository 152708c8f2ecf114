package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
public class PreviewPagerAdapter extends PagerAdapter {

    /**
     * Image addresses, in page order. setUrls must be called before getCount is used.
     */
    private List<String> urls;
    private LayoutInflater inflater;
    Context context;

    public PreviewPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setUrls(List<String> list) {
        this.urls = list;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // Declared final so the anonymous target below can hide this page's overlay.
        final PreviewHolder previewHolder = new PreviewHolder();
        final FrameLayout layout = (FrameLayout) inflater.
                inflate(R.layout.layout_preview_list_item, null);
        previewHolder.photoView = (PhotoView) layout.findViewById(R.id.iv_preview_image);
        previewHolder.loadingImage = (ImageView) layout.findViewById(R.id.iv_preview_loading);
        previewHolder.loadingLayout = (RelativeLayout) layout.findViewById(R.id.layout_preview_loading);
        String url = urls.get(arg1);
        ((AnimationDrawable) previewHolder.loadingImage.getDrawable()).start();
        // A failure here skips the load, but the page is still attached and returned.
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "file://" + url;
            }
            GlideLoader.loadIntoViewTargetNoPlaceholder(context, url, new GlideDrawableImageViewTarget(previewHolder.photoView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The super call sets the drawable on the PhotoView before the overlay is
                    // removed. A failed load leaves the spinner showing.
                    super.onResourceReady(resource, glideAnimation);
                    previewHolder.loadingLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        ((ViewPager) arg0).addView(layout);
        // The page id equals its position, and the page view doubles as the pager's key object.
        layout.setId(arg1);
        return layout;
    }

    /**
     * The page view is the key object, so removing it is all the cleanup there is.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewGroup) arg0).removeView((View) arg2);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Groups one page's views so the anonymous target can reach its overlay.
     */
    static class PreviewHolder {
        PhotoView photoView;
        ImageView loadingImage;
        RelativeLayout loadingLayout;
    }
}
