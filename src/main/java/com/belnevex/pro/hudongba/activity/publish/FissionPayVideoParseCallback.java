/*
 * Handles a video-link parse request started from an EditText2BtnDialog. When the request begins,
 * the input dialog closes and a loading dialog opens. Each outcome dismisses the loading dialog
 * before inserting the video or showing a hint, a toast or an error dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.Toast;

import app.api.service.callback.TripleResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

// 支付成功设置：解析视频链接（解析结果插入富文本或提示错误）
class FissionPayVideoParseCallback implements TripleResultListener {

    final FissionPaySuccessSettingActivity activity;
    final EditText2BtnDialog dialog;

    FissionPayVideoParseCallback(FissionPaySuccessSettingActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBeginConnect() {
        dialog.dismiss();
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onTripleResultLoaded(String code, String message, String result) {
        // 关闭进度条
        activity.dismissLoadingDialog();
        // Failure is declared only when code, message and result are all empty. If any one of them
        // is set, message is passed to insertVideo, and nothing happens when editor is null.
        if (HudongbaUtils.isNullOrEmpty(code)
                && HudongbaUtils.isNullOrEmpty(message)
                && HudongbaUtils.isNullOrEmpty(result)) {
            activity.showHintDialog("视频解析失败");
        } else {
            if (activity.editor != null) {
                activity.editor.insertVideo(message);
            }
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }
}
