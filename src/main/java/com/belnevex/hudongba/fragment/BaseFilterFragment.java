/*
 * Base fragment that swaps screens into a container of the host activity with slide animations and
 * pops them back off. onAttach caches the host as a FragmentActivity, and every showFragment
 * overload relies on that field, so those calls must come after attachment.
 */
package com.belnevex.hudongba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragment;

public class BaseFilterFragment extends BaseFragment {

	protected FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity)activity;
	}

	protected void showFragment(Fragment fragment, int res) {
		showFragment(fragment,res,null,true);
	}

	protected void showFragment(Fragment fragment, int res, Bundle bundle) {
		showFragment(fragment,res,bundle,true);
	}

	protected void showFragment(Fragment fragment, int res, Bundle bundle, boolean backStack) {

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(
				R.anim.slide_right_in, R.anim.slide_left_out,
				R.anim.slide_left_in, R.anim.slide_right_out);
		fragmentTransaction.replace(res,fragment);
		// The arguments are set before the commit, so the fragment has them when the transaction
		// runs.
		if(bundle != null)fragment.setArguments(bundle);
		if(backStack)fragmentTransaction.addToBackStack(null);
		// commitAllowingStateLoss does not throw after the activity has saved its state, but the
		// transaction can then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	protected void popBackStack(){
		FragmentActivity activity = getActivity();
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Pops synchronously; with an empty back stack nothing happens.
		fragmentManager.popBackStackImmediate();
	}

}
