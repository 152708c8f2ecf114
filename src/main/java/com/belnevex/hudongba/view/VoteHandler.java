/*
 * Handles VoteOptionPopup's delayed messages: what 1213 carries the clicked view and, for the
 * confirm button, reports the wheel's selection to the popup's listener; what 1212 dismisses the
 * popup. The literals must stay equal to the popup's confirmWhat and dismissWhat.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.R;

class VoteHandler extends Handler {
    final VoteOptionPopup popup;

    VoteHandler(VoteOptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1213:
                View v = (View) msg.obj;
                switch (v.getId()) {
                    case R.id.btn_datetime_sure:
                        //点击确定按钮
                        int choose = popup.wheelView.getCurrentItem();
                        String type = popup.options.get(choose);
                        String repeat, num;
                        // Index 0 gives repeat "1" and num "0", index 1 gives repeat "0" and num
                        // "0"; from index 2 on, num is the index itself, e.g. index 3 gives "3".
                        if (choose == 0) {
                            repeat = "1";
                            num = "0";
                        } else if (choose == 1) {
                            repeat = "0";
                            num = "0";
                        } else {
                            repeat = "0";
                            num = String.valueOf(choose);
                        }
                        // type is the label shown at the chosen index, so options must be the list
                        // the wheel displays.
                        popup.listener.onOptionSelected(type, repeat, num);
                        break;
                }
                break;
            case 1212:
                popup.dismiss();
                break;
        }

    }
}
