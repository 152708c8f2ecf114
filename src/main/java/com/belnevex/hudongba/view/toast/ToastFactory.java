/*
 * Static helper that builds a CustomToast with its text and duration already set; the caller still
 * has to call show.
 */
package com.belnevex.hudongba.view.toast;

import android.content.Context;

/**
 * 生成带文字和时长的 CustomToast。
 */
public class ToastFactory {

    private ToastFactory() {
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast toast = new CustomToast(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
