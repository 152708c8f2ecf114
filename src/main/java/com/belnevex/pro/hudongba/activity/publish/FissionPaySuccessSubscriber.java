/*
 * Rx subscriber for processing the rich-text content of FissionPaySuccessSettingActivity. An
 * emitted 1 shows an empty-content error hint, completion starts uploadNextImage with the message
 * given at construction, and an error only logs and dismisses the loading dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import rx.Subscriber;

// 支付成功设置：富文本内容异步处理结果
class FissionPaySuccessSubscriber extends Subscriber {

    final FissionPaySuccessSettingActivity activity;
    final String message;

    FissionPaySuccessSubscriber(FissionPaySuccessSettingActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void onCompleted() {
        // Runs once the images in message are collected, and uploads them before returning it.
        activity.dismissLoadingDialog();
        activity.uploadNextImage(message);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object o) {
        Integer result = (Integer) o;
        handleResult(result);
    }

    public void handleResult(Integer result) {
        // Only the value 1 is acted on; any other value is ignored, and the flow waits for
        // onCompleted.
        if (result == 1) {
            activity.dismissLoadingDialog();
            activity.showErrorHint("修改的内容不能为空");
        }
    }
}
