/*
 * Gives the guide pager exactly four pages. Each page is inflated from the same layout and filled
 * in by GuideActivity.bindPage according to its position, and the page's view itself is the key
 * that isViewFromObject compares by identity.
 */
package com.belnevex.hudongba.activity.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.R;

class GuidePagerAdapter extends PagerAdapter {
     final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent; the addView call below attaches it to the pager.
        View view = View.inflate(activity, R.layout.fragment_guide_4, null);
        activity.bindPage(view, position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // Four pages, matching positions 0 to 3 in GuideActivity's resource lookups.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
