/*
 * Supplies the tabs and pages of the party list pager. The page count and the fragments come from
 * host.fragments, while each tab label comes from the tag list of the currently selected category.
 * Labels and fragments are matched by position, so fragments and tagList must stay in the same
 * order.
 */
package com.belnevex.hudongba.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

class ChannelPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final HomeAllPartyNewActivity host;
    
    ChannelPagerAdapter(HomeAllPartyNewActivity activity, FragmentManager manager) {
        super(manager);
        host = activity;
    }
    
    @Override
    public int getCount() {
        return host.fragments.size();
    } //返回tab的数量
    
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when one is given. The root of the inflated layout must be
        // a TextView for the cast below.
        if (convertView == null) {
            convertView = host.getLayoutInflater().inflate(R.layout.layout_tabhome_classify_item, container, false);
        }
        TextView textView = (TextView) convertView;
        String text;
        // With no tags, every tab is labelled "全部"; otherwise position indexes tagList directly
        // and must be below its size.
        if (host.categories.get(host.selectedIndex).tagList.size() > 0) {
            text = host.categories.get(host.selectedIndex).tagList.get(position).name;
        } else {
            text = "全部";
        }
        textView.setText(text);
        int diviWidth = HudongbaUtils.dp2px(host.getApplicationContext(), 25.0);
        // Width is the measured text width plus 10%, plus 25dp of padding. For example, 100px of
        // text with 25dp converting to 50px gives 110 + 50 = 160px.
        int tabWidth = (int) (host.measureTextWidth(textView) * 1.1f) + diviWidth;
        textView.setWidth(tabWidth);
        return convertView;
    } // tab的布局
    
    @Override
    public Fragment getFragmentForPage(int position) {
        return (Fragment) host.fragments.get(position);
    }
}
