/*
 * Fragment pager adapter that serves pages straight from the activity's fragments list, so the
 * page count and order follow that list.
 */
package com.belnevex.hudongba.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class MyPartyOrderPagerAdapter extends FragmentPagerAdapter {
    final MyPartyOrderActivity activity;

    MyPartyOrderPagerAdapter(MyPartyOrderActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * POSITION_NONE marks every existing page as changed, so each notifyDataSetChanged makes the
     * pager rebuild its pages rather than keep their old positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
