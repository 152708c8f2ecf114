/*
 * Reacts to the rich text save check. A result of 1 dismisses loading and shows the empty-content
 * hint. Completion dismisses loading and starts uploadImages with content. An error only prints
 * its trace and dismisses loading.
 */
package com.belnevex.pro.hudongba.activity.publish;

import rx.Subscriber;

class RichTextSaveSubscriber extends Subscriber {

    final EditRichTextFormActivity activity;
    final String content;

    RichTextSaveSubscriber(EditRichTextFormActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onNext(Object object) {
        handleSaveResult((Integer) object);
    }

    @Override
    public void onCompleted() {
        // Under Rx, onCompleted follows the last onNext unless the stream ends with onError, so
        // this runs after any hint shown for result 1.
        activity.dismissLoadingDialog();
        activity.uploadImages(content);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.dismissLoadingDialog();
    }

    public void handleSaveResult(Integer result) {
        // The Integer is unboxed for the comparison; any value other than 1 leaves the loading
        // dialog for onCompleted to dismiss.
        if (result == 1) {
            activity.dismissLoadingDialog();
            activity.showErrorHint("修改的内容不能为空");
        }
    }
}
