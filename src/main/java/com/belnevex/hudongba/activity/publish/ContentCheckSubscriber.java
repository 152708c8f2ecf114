package com.belnevex.hudongba.activity.publish;

import rx.Subscriber;

class ContentCheckSubscriber extends Subscriber {
    final PublishEditNewActivity activity;
    final String content;

    ContentCheckSubscriber(PublishEditNewActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onNext(Object o) {
        // The emitted value must be a non-null Integer, since validateContent unboxes it.
        validateContent((Integer) o);
    }

    @Override
    public void onCompleted() {
        activity.dismissLoadingDialog();
        activity.postContent(content);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.dismissLoadingDialog();
    }

    public void validateContent(Integer integer) {
        // A value of 1 marks empty content.
        if (integer == 1) {
            activity.dismissLoadingDialog();
            activity.showErrorHint("修改的内容不能为空");
        }
    }
}
