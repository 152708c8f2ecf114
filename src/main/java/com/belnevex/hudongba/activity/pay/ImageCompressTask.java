package com.belnevex.hudongba.activity.pay;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belnevex.hudongba.utils.ImageUtils;

import java.io.File;

/**
 * Compresses the identity photos off the main thread, then submits them. Paths go into
 * imagePaths in the order the request reads them: front, back, and for a company the licence.
 * A photo that can't be decoded is sent as it was picked.
 */
class ImageCompressTask extends AsyncTask<Void, Void, String[]> {
	final AuthApplyActivity activity;
	final String[] imagePaths;
	final String name;

	ImageCompressTask(AuthApplyActivity activity, String[] imagePaths, String name) {
		this.activity = activity;
		this.imagePaths = imagePaths;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog(false);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		File[] sources = imagePaths.length > 2
				? new File[]{activity.idFrontFile, activity.idBackFile, activity.licenseFile}
				: new File[]{activity.idFrontFile, activity.idBackFile};
		for (int i = 0; i < imagePaths.length; i++) {
			imagePaths[i] = compress(sources[i], i);
		}
		return imagePaths;
	}

	private String compress(File source, int index) {
		Bitmap bitmap = ImageUtils.loadScaledBitmap(source.getAbsolutePath());
		File out = new File(activity.getCacheDir(), "auth_" + index + ".jpg");
		if (ImageUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80, out)) {
			return out.getAbsolutePath();
		}
		return source.getAbsolutePath();
	}

	@Override
	protected void onPostExecute(String[] paths) {
		activity.submitAuth(name, paths);
	}
}
