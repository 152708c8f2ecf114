/*
 * Parses a video link entered in the new edit page's dialog. onBeginConnect closes the input
 * dialog and shows loading, errors dismiss the loading and report the problem, and a result
 * inserts the video link into the editor.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.TripleResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class VideoParseDialogCallback implements TripleResultListener {
    final PublishEditNewActivity activity;
    final EditText2BtnDialog dialog;

    VideoParseDialogCallback(PublishEditNewActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onTripleResultLoaded(String html, String link, String error) {
        activity.dismissLoadingDialog();
        // Parsing counts as failed only when html, link and error are all empty. For example, html
        // "", link "v" and error "" inserts "v". If editor is null, nothing is inserted.
        if (HudongbaUtils.isNullOrEmpty(html) && HudongbaUtils.isNullOrEmpty(link) &&
                HudongbaUtils.isNullOrEmpty(error)) {
            activity.showHintDialog("视频解析失败");
        } else if (activity.editor != null) {
            activity.editor.insertVideo(link);
        }
    }

    @Override
    public void onBeginConnect() {
        // The input dialog closes before loading is shown, so the two dialogs never stack.
        dialog.dismiss();
        activity.showLoadingDialog(false);
    }
}
