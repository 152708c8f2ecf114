/*
 * Prize row click handler. Editing is refused with a toast when type is "2" and joinCount is not
 * "0". Otherwise the row index goes into selectedPosition and the photo options open for that
 * view.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.widget.Toast;

import com.belnevex.pro.hudongba.adapter.PrizeAdapter;

class RegisteredFormItemClickListener implements PrizeAdapter.OnAwardClickListener {
    final CreationLotteryPartyActivity activity;

    RegisteredFormItemClickListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!activity.joinCount.equals("0")) {
            if (activity.type.equals("2")) {
                activity.showToast("已有报名数据，不可编辑", Toast.LENGTH_SHORT);
                return;
            }
        }
        activity.selectedPosition = position;

        activity.showPhotoOptions(view, "2", 1, false);
    }
}
