/*
 * Handles the result of a request started from an EditText2BtnDialog. On start it closes the
 * dialog and shows loading, and every outcome dismisses loading. A network error shows a short
 * toast and a data error shows the error dialog. A result with all three strings empty shows an
 * empty hint dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.Toast;

import app.api.service.callback.TripleResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class RichEditDialogCallback implements TripleResultListener {

    final EditRichTextFormActivity activity;
    final EditText2BtnDialog dialog;

    RichEditDialogCallback(EditRichTextFormActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onTripleResultLoaded(String raw, String html, String stripped) {
        activity.dismissLoadingDialog();
        // Only when all three are null or empty does this count as no result; if any one has
        // content, the editor branch runs even when html itself is empty.
        if (HudongbaUtils.isNullOrEmpty(raw) && HudongbaUtils.isNullOrEmpty(html) && HudongbaUtils.isNullOrEmpty(stripped)) {
            activity.showHintDialog("");
        } else if (activity.richEditor != null) {
            // 传入富文本内容: the parsed video link goes in as a video, as the other video-parse
            // callbacks (VideoParseDialogCallback, FissionPayVideoParseCallback) insert it.
            activity.richEditor.insertVideo(html);
        }
    }

    @Override
    public void onBeginConnect() {
        // The dialog is closed before loading appears, so the two are never shown together.
        dialog.dismiss();
        activity.showLoadingDialog(false);
    }
}
