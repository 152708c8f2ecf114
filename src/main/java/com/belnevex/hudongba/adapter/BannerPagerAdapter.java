/*
 * Supplies pages to an Android ViewPager: each page is inflated from a layout, titled with the
 * string at its position, and given a background and a foreground image chosen by position.
 * Positions 0 and 1 get their own images, and every later position shares the third set, so the
 * images stop varying after index 2. instantiateItem adds each page to the container and
 * destroyItem removes it. The inflated view itself serves as the page key, which is why
 * isViewFromObject compares by identity.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> items;

    public BannerPagerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items=items;

    }


    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the view is attached to the container only at the addView call
        // below.
        View pagerItem = View.inflate(context, R.layout.view_vp_item, null);
        TextView titleText = (TextView) pagerItem.findViewById(R.id.recommend_tv);
        ImageView pagerBg = (ImageView) pagerItem.findViewById(R.id.recommend_vp);
        ImageView pagerShow = (ImageView) pagerItem.findViewById(R.id.recommend_image);
        titleText.setText(items.get(position));
        if (position == 0) {
            GlideLoader.loadResourceWithFade(context, R.drawable.recommend1, R.drawable.face_default_ad, pagerBg);
            pagerShow.setImageResource(R.drawable.show1);
        } else if (position == 1) {

            GlideLoader.loadResourceWithFade(context, R.drawable.recommend2, R.drawable.face_default_ad, pagerBg);
            pagerShow.setImageResource(R.drawable.show2);
        } else {
            GlideLoader.loadResourceWithFade(context, R.drawable.recommend3, R.drawable.face_default_ad, pagerBg);
            pagerShow.setImageResource(R.drawable.show3);
        }
        container.addView(pagerItem);
        return pagerItem;
    }
}
