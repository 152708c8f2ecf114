/*
 * Rx observer whose items must be Bitmaps, each of which gets the dialog's saveView painted onto
 * it. When the stream completes or fails, it closes the loading indicator, unsubscribes and clears
 * the dialog's subscription, and then shows a saved-to-album dialog or a failure toast.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

import rx.Observer;

/**
 * 保存图片到相册的观察者
 */
class InvoiceSaveSubscriber implements Observer {

    final InvoiceInformationDialog dialog;

    InvoiceSaveSubscriber(InvoiceInformationDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onNext(Object o) {
        // Any item that is not a Bitmap makes this cast throw.
        Bitmap b = (Bitmap) o;
        drawToBitmap(b);
    }

    @Override
    public void onCompleted() {

        // The dialog's context must be an Activity for this cast.
        DialogUtils.dismissLoading((Activity)dialog.context);

        // Clearing the reference lets the dialog see that no save is running.
        if (dialog.subscription != null) {
            dialog.subscription.unsubscribe();
            dialog.subscription = null;
        }

        DialogUtils.showInvoiceSubmitFailed(dialog.context, "已保存至手机相册", R.drawable.icon_submit_success);
    }

    @Override
    public void onError(Throwable e) {

        DialogUtils.dismissLoading((Activity)dialog.context);

        if (dialog.subscription != null) {
            dialog.subscription.unsubscribe();
            dialog.subscription = null;
        }

        HudongbaUtils.showToast(dialog.context, "图片保存失败", 1);
    }

    /** 把一个View画到Bitmap上 */
    public void drawToBitmap(Bitmap b) {
        // Canvas needs a mutable Bitmap; saveView is drawn at its current size and layout onto the
        // bitmap's origin.
        Canvas canvas = new Canvas(b);
        dialog.saveView.draw(canvas);
    }
}
