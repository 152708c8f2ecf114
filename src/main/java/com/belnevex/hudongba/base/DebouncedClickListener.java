/*
 * Wraps a click listener so that each click is passed on after a delay. On API levels above 20 the
 * delay is 175 ms, otherwise 0. The dispatch goes through an RxJava Observable composed with the
 * IoMainTransformers transformer.
 */
package com.belnevex.hudongba.base;

import android.os.Build;
import android.view.View;

import com.belnevex.hudongba.utils.IoMainTransformers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class DebouncedClickListener implements View.OnClickListener {

    private View.OnClickListener clickListener;

    private Subscription subscription;

    public DebouncedClickListener(View.OnClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final View v) {
        // Each click builds its own delayed Observable, so every click is dispatched once; the
        // field keeps only the most recent subscription. Errors are printed, and completion calls
        // unsubscribe.
        subscription = Observable.just(1)
                .delay(Build.VERSION.SDK_INT > 20 ? 175L : 0L, TimeUnit.MILLISECONDS)  // 5.0以上延迟175毫秒再响应点击
                .compose(IoMainTransformers.getIoMainTransformer())
                .subscribe(integer -> dispatchClick(v, integer), Throwable::printStackTrace, this::unsubscribe);
    }

    private void dispatchClick(View v, Integer integer) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
