/*
 * Pager adapter that reads its pages straight from the activity's fragments list, so the page
 * count and each page follow that list's current contents.
 */
package com.belnevex.hudongba.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * 自定义viewPager适配器
 */
class CloudPartyOrderPagerAdapter extends FragmentPagerAdapter {

    final CloudPartyOrderActivity activity; //UI界面

    CloudPartyOrderPagerAdapter(CloudPartyOrderActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every existing page as changed when
        // notifyDataSetChanged is called, so each page is destroyed and instantiated again instead
        // of keeping its old position.
        return POSITION_NONE; //强制更新
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
