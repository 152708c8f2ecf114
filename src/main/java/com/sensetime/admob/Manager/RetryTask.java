package com.sensetime.admob.Manager;

/**
 * Run once the network is back: posts the reports that were held while it was down.
 */
class RetryTask implements Runnable {

    RetryTask(AppLiveReportManager.NetworkChangeReceiver receiver) {
    }

    @Override
    public void run() {
        AppLiveReportManager manager = AppLiveReportManager.getInstance();
        if (manager.appStartPending) {
            manager.appStartPending = false;
            manager.postReport("dau_start");
        }
        if (manager.sdkInitPending) {
            manager.sdkInitPending = false;
            manager.postReport("sdk_dau_start");
        }
    }
}
