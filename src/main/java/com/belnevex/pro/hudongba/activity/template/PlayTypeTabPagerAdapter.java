/*
 * Supplies PlayTypeActivity's pager with one fragment per entry of fragments and one text tab per
 * page. Each tab's label comes from oneIndustryList at the same position, so oneIndustryList needs
 * at least as many entries as fragments.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;

class PlayTypeTabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final PlayTypeActivity activity;

    PlayTypeTabPagerAdapter(PlayTypeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView;
        // A recycled tab view is reused; a new one is inflated only when convertView is null.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.layout_tabhome_classify, container, false);
        }
        textView = (TextView) convertView.findViewById(R.id.tv_classify);
        textView.setText(activity.oneIndustryList.get(position).name);
        // The tab width is the value HudongbaUtils.dp2px returns for 30.0 plus the measured text
        // width cut down to an int. For example, a padding of 60 with a text width of 48.7 gives
        // 108.
        int padding = HudongbaUtils.dp2px(activity.getApplicationContext(), 30.0);
        float textWidth = activity.measureTextWidth(textView) * 1.0f;
        int width = padding + (int) (textWidth);
        textView.setWidth(width);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return activity.fragments.get(position);
    }
}
