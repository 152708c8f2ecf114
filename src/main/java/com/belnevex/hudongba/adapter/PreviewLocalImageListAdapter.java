package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

import java.util.List;

/**
 * A pager that previews remote or local images and hides each page's loading overlay once its
 * image is shown.
 */
public class PreviewLocalImageListAdapter extends PagerAdapter{

    private LayoutInflater inflater;
    private List<String> images;
    private Context context;


    public PreviewLocalImageListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // setImages must be called before the pager asks for its count.
        return images.size();
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        // final lets the Glide callbacks reach loadingLayout. The holder is not attached to the
        // view.
        final LocalPreviewHolder holder = new LocalPreviewHolder();
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.layout_preview_list_item, null);
        holder.photoView = (PhotoView) frameLayout.findViewById(R.id.iv_preview_image);
        holder.loadingView = (ImageView) frameLayout.findViewById(R.id.iv_preview_loading);
        holder.loadingLayout = (RelativeLayout) frameLayout.findViewById(R.id.layout_preview_loading);
        // 加载数据
        String path = images.get(position);
        // 动画
        AnimationDrawable animation = (AnimationDrawable) holder.loadingView.getDrawable();
        animation.start();
        // 网络图片直接加载，本地图片加上 file:// 前缀
        if (path.startsWith("http://") || path.startsWith("https://")) {
            GlideLoader.loadIntoViewTargetNoPlaceholder(context, path, new GlideDrawableImageViewTarget(holder.photoView){
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    // The image is set first, then the overlay is hidden. The overlay is only
                    // hidden on success, so a failed load keeps the spinner visible.
                    super.onResourceReady(resource, animation);
                    holder.loadingLayout.setVisibility(View.GONE);
                }
            });
        } else {
            GlideLoader.loadIntoViewTargetNoPlaceholder(context, "file://" + path, new GlideDrawableImageViewTarget(holder.photoView){
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    holder.loadingLayout.setVisibility(View.GONE);
                }
            });
        }
        // The page view's id is set to its position.
        frameLayout.setId(position);
        ((ViewPager) container).addView(frameLayout);
        return frameLayout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    /**
     * 异步加载本地图片
     */
    private void loadBitmapAsync(final Handler handler, final String path, final int index) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.loadScaledBitmap(path);
                } catch (Exception e) {
                    bitmap = null;
                }
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }
    @Override
    public Parcelable saveState() {
        // Returning null means no pager state survives a restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a replaced
        // list is always redrawn.
        return POSITION_NONE;
    }

    static class LocalPreviewHolder {
        PhotoView photoView;
        ImageView loadingView;
        RelativeLayout loadingLayout;
        Handler handler;
    }
}
