/*
 * Request listener for FilePreviewActivity's file download. It shows the loading dialog when the
 * request starts. On success it hides the dialog and fills textContent with the file as read by
 * readFileText. On error it only hides the dialog, so the text stays as it was.
 */
package com.belnevex.hudongba.activity.details;

import com.lzy.okgo.model.Response;

import java.io.File;

import app.api.service.request.HttpRequests;

class FilePreviewCallback implements HttpRequests.ResponseListener<File> {

	final FilePreviewActivity activity;

	FilePreviewCallback(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response<File> response) {
		activity.dismissLoadingDialog();
		activity.textContent.setText(activity.readFileText(response.body()));
	}

	@Override
	public void onStart() {
		activity.showLoadingDialog(false);
	}

	@Override
	public void onError(Response<File> response) {
		activity.dismissLoadingDialog();
	}
}
