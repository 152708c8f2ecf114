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
 * A pager that inflates one preview page per image path.
 */
public class PreviewImageListAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private List<String> images;
    Context context;

    public PreviewImageListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * This only stores the list, so the caller must notify the pager after changing it.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // setImages must be called before the pager asks for its count.
        return images.size();
    }

    static class PreviewHolder {

        PhotoView photoView;
        ImageView loadingView;
        RelativeLayout loadingLayout;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        final PreviewHolder holder = new PreviewHolder();
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.layout_preview_list_item, null);
        holder.photoView = (PhotoView) frameLayout.findViewById(R.id.iv_preview_image);
        holder.loadingView = (ImageView) frameLayout.findViewById(R.id.iv_preview_loading);
        holder.loadingLayout = (RelativeLayout) frameLayout.findViewById(R.id.layout_preview_loading);
        // 加载数据
        final String path = images.get(position);
        // 动画
        final AnimationDrawable animation = (AnimationDrawable) holder.loadingView.getDrawable();
        // The loading drawable in the layout must be an AnimationDrawable, or the cast above
        // throws.
        animation.start();
        try {
            String localPath = path;
            if (!path.startsWith("http://") && !path.startsWith("https://")) {
                localPath = "file://" + path;
            }
            GlideLoader.loadIntoViewTargetNoPlaceholder(context, localPath, new GlideDrawableImageViewTarget(holder.photoView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    holder.loadingLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        ((ViewPager) container).addView(frameLayout);
        // The page view's id is set to its position.
        frameLayout.setId(position);
        return frameLayout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by the inflated view itself, as returned from instantiateItem.
        return view == o;
    }
}
