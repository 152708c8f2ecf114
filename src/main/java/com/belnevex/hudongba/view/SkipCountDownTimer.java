/*
 * Drives a SplashDialog's skip countdown: each tick rewrites its label, and finishing dismisses
 * the dialog.
 */
package com.belnevex.hudongba.view;

class SkipCountDownTimer extends CountDownHelper {
    final SplashDialog dialog;

    SkipCountDownTimer(SplashDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = owner;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left reads as 2.
        dialog.countdownView.setText(millisUntilFinished / 1000 + "秒跳过");
    }

}
