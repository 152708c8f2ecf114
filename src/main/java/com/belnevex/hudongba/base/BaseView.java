/*
 * Contract for a screen that shows toasts, a loading dialog, upload progress, hint dialogs and
 * error dialogs built from a ResultErrorEntity.
 */
package com.belnevex.hudongba.base;

import app.api.service.result.entity.ResultErrorEntity;

public interface BaseView {

    void showToast(int resId, int duration);

    void showToast(String text, int duration);

    void showLoadingDialog(boolean isBack);

    void dismissLoadingDialog();

    void showUploadLoading(boolean isBack, String text);

    void dismissUploadLoading();

    void showHintDialog(int resId);

    void showErrorDialog(ResultErrorEntity entity);
}
