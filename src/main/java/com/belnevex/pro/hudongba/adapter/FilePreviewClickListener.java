/*
 * Starts the file preview screen for one SignUpDetailAdapter2 row when clicked. It passes the
 * lowercased property value first, then a URL made by putting ApiConfig.imageHost before the value
 * in its original case.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.activity.details.FilePreviewActivity;
import app.api.config.ApiConfig;

//查看文件附件
class FilePreviewClickListener implements View.OnClickListener {

	final SignUpDetailAdapter2 adapter;
	final int position;

	FilePreviewClickListener(SignUpDetailAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FilePreviewActivity.startPreviewForExport(adapter.context,
				adapter.values.get(position).getPropertyValue().toLowerCase()
				, ApiConfig.imageHost + adapter.values.get(position).getPropertyValue());

	}
}
