/*
 * Serves a fixed list of fragments to a ViewPager, supplied at construction. getItem falls back to
 * the first fragment when a position is out of range. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager treat every page as changed. The list must be non-null,
 * because getCount dereferences it.
 */
package com.belnevex.hudongba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class LoginFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * fragment列表
	 */
	private List<Fragment> fragments;
	public LoginFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public int getCount() {
		return fragments.size();
	}

    @Override
    public Fragment getItem(int position) {
        // With three fragments, position 5 returns fragments.get(0); an empty list throws here
        // either way.
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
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
	 * 返回POSITION_NONE，数据刷新时重建页面
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
