/*
 * Runs on its own thread after the copy button is pressed. It waits, launches the WeChat app, and
 * then finishes the drill-card activity. It returns result code 101 with refresh set to "1", the
 * same result that ReviewFinishClickListener sets.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Looper;

class OpenWechatThread extends Thread {
    final CopyWechatClickListener parent;

    OpenWechatThread(CopyWechatClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The Looper is quit before Looper.loop() at the end, so the loop returns and the thread ends.
        Looper.prepare();
        try {//延时后再打开微信
            // The wait is 1500 ms; if the sleep is interrupted, the trace is printed and the
            // launch goes ahead at once.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // getLaunchIntentForPackage looks up the installed app's launcher intent by its package
        // name.
        Intent intent1 = parent.parentCallback.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        parent.parentCallback.activity.startActivity(intent1);
        Intent intent = new Intent();
        intent.putExtra("refresh", "1");
        parent.parentCallback.activity.setResult(101, intent);
        parent.parentCallback.activity.finish();
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
