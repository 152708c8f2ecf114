/*
 * Handles the progress and end of a cache-clearing stream for SettingActivity. Each emitted string
 * becomes the text of the loading overlay. Completion and error both hide that overlay and release
 * the subscription the activity holds in clearCacheSubscription; completion also resets the size
 * label and shows a dialog with the success icon.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import rx.Observer;

/**
 * 清理缓存订阅处理
 */
class CacheClearSubscriber implements Observer {
    final SettingActivity activity;

    CacheClearSubscriber(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        // Items must be Strings; any other type fails the cast.
        showClearingProgress((String) object);
    }

    @Override
    public void onCompleted() {
        activity.dismissUploadLoading();
        activity.cacheSizeText.setText("0.00M");
        DialogUtils.showInvoiceSubmitFailed(activity, "清理完成", R.drawable.icon_submit_success);
        // The finished subscription is dropped here and in onError so the activity does not keep
        // holding it; the null check covers a subscription that was never stored.
        if (activity.clearCacheSubscription != null) {
            activity.clearCacheSubscription.unsubscribe();
            activity.clearCacheSubscription = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.dismissUploadLoading();
        if (activity.clearCacheSubscription != null) {
            activity.clearCacheSubscription.unsubscribe();
            activity.clearCacheSubscription = null;
        }
        activity.showToast("清理失败", 0);
    }

    public void showClearingProgress(String cacheSize) {
        activity.showUploadLoading(false, cacheSize);
    }


}
