/*
 * Click handler that closes the dialog through DialogHelper.dismissDialog and ignores the clicked
 * view.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

final class DefaultClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		DialogHelper.dismissDialog();
	}
}
