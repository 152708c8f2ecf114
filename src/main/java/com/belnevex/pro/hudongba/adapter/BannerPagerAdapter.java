/*
 * Feeds a ViewPager a carousel of images that can be swiped practically without end. Each page
 * inflates the poster layout, shows the rounded poster image and hides the ad image, then loads
 * the image chosen by wrapping the pager position onto the list. Pages are added on instantiate
 * and removed on destroy. Returning POSITION_NONE makes the pager rebuild every page after
 * notifyDataSetChanged.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {


    private List<ImageItem> images;
    private Context context;

    public BannerPagerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // Any non-null list, even an empty one, reports Integer.MAX_VALUE pages; a null list
        // reports none.
        return images != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.view_postervp_item, null);
        final RoundedImageView posterImage = view.findViewById(R.id.poster_iv);
        posterImage.setVisibility(View.VISIBLE);
        (view.findViewById(R.id.ad_iv)).setVisibility(View.GONE);
        if (images.size() > 0) {
            // Wraps the virtual index onto the real list, e.g. position 7 with 3 images shows
            // image 1.
            final int pos = position % images.size();
            GlideLoader.loadWithFade(context, images.get(pos).path, R.drawable.face_default_ad, posterImage);
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
