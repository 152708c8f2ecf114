/*
 * Acts as the Rx observer for saving the current voucher picture. Each emitted Bitmap gets the
 * activity's captureView drawn onto it. On completion or error the activity's loading indicator is
 * dismissed, needsRefresh is set back to true and the activity's subscription is released. A
 * success dialog or a failure toast follows.
 */
package com.belnevex.hudongba.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import rx.Observer;

/**
 * 位图保存订阅者
 */
class BitmapSaveSubscriber implements Observer {

    final PartyJoinDetailsActivity activity;

    BitmapSaveSubscriber(PartyJoinDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        drawToBitmap((Bitmap) object);
    }

    @Override
    public void onCompleted() {
        activity.dismissUploadLoading();
        // needsRefresh is the flag OperateItemClickListener checks before starting another save,
        // so resetting it here re-enables the save action.
        activity.needsRefresh = true;
        if (activity.subscription != null) {
            activity.subscription.unsubscribe();
            activity.subscription = null;
        }
        DialogUtils.showInvoiceSubmitFailed(activity.context, "已保存至手机相册",
                R.drawable.icon_submit_success);
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissUploadLoading();
        if (activity.subscription != null) {
            activity.subscription.unsubscribe();
            activity.subscription = null;
        }
        activity.needsRefresh = true;
        activity.showToast("图片保存失败", 1);
    }

    /**
     * 将当前凭证视图绘制到位图上
     */
    public void drawToBitmap(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // captureView is whichever page TicketPagerAdapter.setPrimaryItem last reported, so the
        // picture shows the ticket currently on screen.
        activity.captureView.draw(canvas);
    }
}
