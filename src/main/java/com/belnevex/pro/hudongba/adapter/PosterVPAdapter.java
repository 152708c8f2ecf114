/*
 * Pages through a list of picked images in a ViewPager that seems endless: the count is reported
 * as Integer.MAX_VALUE, and each page position is folded back onto the list with a modulo. Each
 * page inflates the poster layout, shows the poster view, hides the ad view, and fades in the
 * image with a default placeholder.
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

public class PosterVPAdapter extends PagerAdapter {

    private List<ImageItem> posters;
    private Context context;

    public PosterVPAdapter(Context mcontext, List<ImageItem> poster) {
        this.context = mcontext;
        this.posters = poster;
    }

    @Override
    public int getCount() {
        if (posters != null) {
            // Any non-null list, even an empty one, reports Integer.MAX_VALUE pages; only a null
            // list gives 0.
            return Integer.MAX_VALUE;

        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.view_postervp_item, null);
        RoundedImageView poster = view.findViewById(R.id.poster_iv);
        poster.setVisibility(View.VISIBLE);
        RoundedImageView ad = view.findViewById(R.id.ad_iv);
        ad.setVisibility(View.GONE);
        if (posters.size() > 0) {
            // The page position wraps onto the list: with 3 posters, page 7 shows posters.get(7 %
            // 3), the second poster.
            GlideLoader.loadWithFade(context, posters.get(position % posters.size()).path, R.drawable.face_default_ad, poster);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * 刷新viewpager item
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

}
