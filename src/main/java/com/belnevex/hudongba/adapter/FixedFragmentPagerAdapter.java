/*
 * Backs a ViewPager with a fragment list given once at construction; getItem falls back to the
 * first fragment for an out-of-range position, so the list must not be empty.
 */
package com.belnevex.hudongba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FixedFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public FixedFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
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

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-create every page whenever
		// notifyDataSetChanged is called.
		return POSITION_NONE;
	}
}
