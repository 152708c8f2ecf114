/*
 * Shows chat history images as full pages in a ViewPager, one page per HistoryListModel. Each page
 * is inflated on demand and filled by Glide from the attachment's local path, or from its URL when
 * there is no path. A tap on the picture triggers the host Activity's back action, and a long
 * press reports the page position to the onLongClick callback given to the constructor.
 * getItemPosition marks every page as changed, so notifyDataSetChanged rebuilds them all.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.service.result.entity.HistoryListModel;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.RequestManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.photopicker.utils.LifecycleUtils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :直播聊天图片预览
 */
public class LivePhotoPagerAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's list, which is kept by reference, so edits the caller makes
     * show up after notifyDataSetChanged.
     */
    private List<HistoryListModel> paths = new ArrayList<>();
    private RequestManager mGlide;

    public LivePhotoPagerAdapter(RequestManager mGlide, List<HistoryListModel> paths, onLongClick longClick) {
        this.paths = paths;
        this.mGlide = mGlide;
        onLongClick = longClick;
    }

    /**
     * Builds the page for position and adds it to container; the returned view is also the key
     * that isViewFromObject and destroyItem receive. Every item's attachment must be a
     * FileAttachment or the cast throws.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Context mContext = container.getContext();
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.live_picker_item_pager, container, false);
        final ImageView ivPager = (ImageView) contentView.findViewById(R.id.iv_pager);
        FileAttachment fileAttachment = (FileAttachment) paths.get(position).getAttachment();
        // The local path wins; the URL is used when getPath gives null or an empty string.
        String path = fileAttachment.getPath();
        if (TextUtils.isEmpty(path)) {
            path = fileAttachment.getUrl();
        }
        Uri uri;
        // local files are loaded through a file uri, remote ones are parsed directly
        if (!path.startsWith("http") && !path.startsWith("https")) {
            uri = Uri.fromFile(new File(path));
        } else {
            uri = Uri.parse(path);
        }
        // When canLoadImage says no, no request is made and the page keeps the layout's own image,
        // though the listeners below are still attached.
        if (LifecycleUtils.canLoadImage(mContext)) {
            // A 10% size thumbnail shows first, then the full image cropped to fill an 800 by 800
            // pixel target; the same default face drawable serves as placeholder and error image.
            mGlide.load(uri)
                    .thumbnail(0.1f)
                    .crossFade()
                    .centerCrop()
                    .override(800, 800)
                    .placeholder(R.drawable.face_default_liebiao_new)
                    .error(R.drawable.face_default_liebiao_new)
                    .into(new ImageViewTarget<GlideDrawable>(ivPager) {
                        // These overrides set the placeholder, the loaded drawable and the error
                        // drawable directly on ivPager.
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            ivPager.setImageDrawable(placeholder);
                        }

                        @Override
                        protected void setResource(GlideDrawable resource) {
                            ivPager.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ivPager.setImageDrawable(errorDrawable);
                        }
                    });
        }
        ivPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be sent back; nothing happens once the Activity is
                // finishing.
                if (mContext instanceof Activity) {
                    if (!((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).onBackPressed();
                    }
                }
            }
        });
        ivPager.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reports the position captured when this page was built.
                onLongClick.longClick(position);
                // Returning true consumes the long press, so the click listener does not fire on
                // release.
                return true;
            }
        });
        container.addView(contentView);
        return contentView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned.
        View view = (View) object;
        container.removeView(view);
        Glide.clear(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on each
        // notifyDataSetChanged, so every image is loaded again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Callback for a long press on a page, given the page index.
     */
    public interface onLongClick {
        void longClick(int position);
    }

    /**
     * Set by the constructor and called without a null check on every long press.
     */
    onLongClick onLongClick;
}
