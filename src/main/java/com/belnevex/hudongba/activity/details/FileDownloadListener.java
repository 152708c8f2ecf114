package com.belnevex.hudongba.activity.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link tapped in the page is handed to the system, which opens it in a browser or a
 * download app. Without one the tap does nothing.
 */
class FileDownloadListener implements DownloadListener {
    final WebDetailsActivity activity;

    FileDownloadListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
