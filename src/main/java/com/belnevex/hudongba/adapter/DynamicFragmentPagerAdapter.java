/*
 * Lets a ViewPager show a replaceable list of fragments. setFragments detaches the previous set
 * from the FragmentManager and swaps in the new list, and getItemPosition forces every page to be
 * rebuilt on the next notifyDataSetChanged.
 */
package com.belnevex.hudongba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class DynamicFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	private final FragmentManager fm;

	public DynamicFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	public void setFragments(List<Fragment> fragments) {
		List<Fragment> old = this.fragments;
		// Removes the old fragments and replaces the reference. Call notifyDataSetChanged afterwards
		// so the pager picks up the new list.
		if (old != null && !old.isEmpty()) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : old) {
				if (f != null) {
					ft.remove(f);
				}
			}
			ft.commitAllowingStateLoss();
			// Runs the removals now, so when positions are instantiated again the old fragments
			// are no longer in the manager to be reattached in place of the new ones.
			fm.executePendingTransactions();
		}
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// setFragments must have been called first, since the list starts out null.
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
		return POSITION_NONE;
	}
}
