/*
 * Reports the outcome of exporting vote records to an e-mail address on VoteActivity. onComplete
 * shows the loading dialog. Each of the other three outcomes dismisses it and then shows a toast:
 * a retry-later string on network failure, the server's errorContext on data errors, and a
 * confirmation naming the address on success.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ExportCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultExportEntity;

import com.belnevex.hudongba.R;

class ExportEmailCallback2 implements ExportCallback {
    final VoteActivity activity;
    final String email;

    ExportEmailCallback2(VoteActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errorString) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later,android.widget.Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext,android.widget.Toast.LENGTH_SHORT);
    }

    @Override
    public void onExport(ResultExportEntity exportEntity) {
        activity.dismissLoadingDialog();
        // email is the address captured at construction, so the toast names that address even if
        // the input field has changed since.
        activity.showToast("已发送到邮箱：" + email + "，如遇网络延迟，请耐心等待",android.widget.Toast.LENGTH_SHORT);
    }
}
