package com.sensetime.admob.Manager;

/**
 * Analytics stand-in: would send one app-activity event to the ad server, which is not reached
 * from here. It records nothing and sends nothing.
 */
class ReportTask implements Runnable {
    private final AppLiveReportManager manager;
    private final String event;

    ReportTask(AppLiveReportManager manager, String event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
    }
}
