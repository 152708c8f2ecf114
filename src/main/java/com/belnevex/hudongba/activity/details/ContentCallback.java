/*
 * Receives the outcome of a content request made by WebDetailsActivity and hands the "content"
 * text, with the title fixed at construction, back to that activity. A loading dialog opens only
 * when showLoading is true, but every ending path closes it. Each of the two error paths then
 * shows a different dialog.
 */
package com.belnevex.hudongba.activity.details;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import java.util.Map;

class ContentCallback extends ResultCallbackAdapter<Map<String, String>> {
    final WebDetailsActivity activity;
    final boolean showLoading;
    final String title;

    ContentCallback(WebDetailsActivity activity, boolean showLoading, String title) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.title = title;
    }

    @Override
    public void onBeginConnect() {
        if (showLoading) {
            activity.showLoadingDialog(false);
        }
    }

    @Override
    public void onComplete(Map<String, String> stringStringMap) {
        onContentLoaded(stringStringMap);
    }

    @Override
    public void onNetError(String exception) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    public void onContentLoaded(Map<String, String> stringStringMap) {
        // A missing "content" key yields null, which is passed on unchanged.
        activity.dismissLoadingDialog();
        String content = stringStringMap.get("content");
        activity.onShopMsgUpdate(content, title);
    }
}
