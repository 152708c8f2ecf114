/*
 * Logs the outcome of the Huawei turnOnPush task under AppSdkInitializer.TAG: success at debug
 * level, failure with the exception message.
 */
package com.belnevex.hudongba.utils;

final class HuaweiPushTaskListener implements com.huawei.hmf.tasks.OnCompleteListener<Void> {
    @Override
    public void onComplete(com.huawei.hmf.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            LogUtils.d(AppSdkInitializer.TAG, "huawei turnOnPush Complete");
        } else {
            LogUtils.log(AppSdkInitializer.TAG, "huawei turnOnPush failed: ret=" + task.getException().getMessage());
        }
    }
}
