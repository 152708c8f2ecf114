/*
 * Observes an RxJava stream that renders a card view into bitmaps for PrintBosomCardActivity. Each
 * emitted bitmap has the view drawn onto it. On completion the activity prints the image path
 * chosen by cardSide, then the loading dialog is dismissed and the activity's shared subscription
 * is unsubscribed and set to null. An error only dismisses the dialog and clears the subscription,
 * so nothing is printed.
 */
package com.belnevex.hudongba.activity.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import rx.Observer;

class PrintBosomCardSubscriber implements Observer {
    final PrintBosomCardActivity activity;
    final int cardSide;
    final View cardView;

    PrintBosomCardSubscriber(PrintBosomCardActivity activity, int cardSide, View cardView) {
        this.activity = activity;
        this.cardSide = cardSide;
        this.cardView = cardView;
    }

    @Override
    public void onNext(Object bitmap) {
        this.drawViewOntoBitmap((Bitmap)bitmap);
    }

    @Override
    public void onCompleted() {
        // cardSide 1 selects the horizontal image path, and any other value selects the vertical
        // one.
        if (this.cardSide == 1) {
            this.activity.printImage(this.activity.horizontalImagePath);
        } else {
            this.activity.printImage(this.activity.verticalImagePath);
        }

        this.activity.dismissUploadLoading();
        if (this.activity.subscription != null) {
            this.activity.subscription.unsubscribe();
            this.activity.subscription = null;
        }

    }

    @Override
    public void onError(Throwable e) {
        this.activity.dismissUploadLoading();
        if (this.activity.subscription != null) {
            this.activity.subscription.unsubscribe();
            this.activity.subscription = null;
        }

    }

    public void drawViewOntoBitmap(Bitmap bitmap) {
        // The bitmap must be mutable, because a Canvas built on an immutable bitmap throws
        // IllegalStateException. The view is drawn at its current laid-out size, starting at the
        // bitmap's top-left corner.
        Canvas canvas = new Canvas(bitmap);
        this.cardView.draw(canvas);
    }
}
