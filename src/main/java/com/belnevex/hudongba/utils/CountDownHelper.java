/*
 * Runs a countdown that writes the remaining payment time into a TextView on each tick. When time
 * runs out, it shows zero and asks the caller through CountDownCallback to load new data.
 */
package com.belnevex.hudongba.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时帮助类
 */

public class CountDownHelper extends CountDownTimer {
    private final String logTag = "CountDownUtils";

    private TextView countDownText; // 用来显示倒计时时间的文本

    private CountDownCallback dataListener; // 监听，负责從调用方拿到新的数据作后续判断

    /**
     * 传入的文本用来显示倒计时时间，倒计时结束时通过监听通知调用方
     *
     * @param millisInFuture    欲倒计时的时间的毫秒数
     * @param countDownInterval 倒计时的间隔
     */
    public CountDownHelper(long millisInFuture, long countDownInterval, TextView txt, CountDownCallback listener) {
        super(millisInFuture, countDownInterval);

        this.countDownText = txt;
        // The listener must be non-null, because onFinish calls it without a check.
        this.dataListener = listener;
    }

    /**
     * 每次倒计时间隔调用的方法
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the sub-second part: 125999 ms gives 125 s, shown as 2:05.
        // Seconds are padded to two digits, but minutes are not.
        long lastedSeconds = millisUntilFinished / 1000;
        // 当前时刻允许显示的分，秒
        long minute = 0, second = 0;

        minute = lastedSeconds / 60;
        second = lastedSeconds - minute * 60;
        String showSecond;
        if (second < 10) {
            showSecond = "0" + second;
        } else {
            showSecond = "" + second;
        }
        // 更新设置倒计时时间
        this.countDownText.setText("剩余支付时间 " + minute + ":" + showSecond);
    }

    /**
     * 倒计时结束后的方法，显示结束时间并请求新数据
     */
    @Override
    public void onFinish() {
        // 确保在倒计时结束时显示0
        this.countDownText.setText("剩余支付时间 00:00");
        // 請求新的数据
        dataListener.requestNewData();
    }

    /**
     * 决定请求数据回调的接口，当倒计时结束时调用requestNewData方法（接口）来重新请求数据更新
     */
    public interface CountDownCallback {
        void requestNewData();
    }

}
