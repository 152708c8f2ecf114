/*
 * Opens an image preview dialog for one attribute row of SignUpDetailAdapter2, reading that row's
 * property value from the adapter's list when clicked.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

//查看图片附件
class CopyValueClickListener implements View.OnClickListener {

	final SignUpDetailAdapter2 adapter;
	final int position;

	CopyValueClickListener(SignUpDetailAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showImagePreview(adapter.context, adapter.values.get(position).getPropertyValue());

	}
}
