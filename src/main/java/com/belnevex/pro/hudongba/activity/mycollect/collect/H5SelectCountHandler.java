/*
 * Updates H5CollectFragment's selection bar from a message whose "message" string holds the number
 * of selected items, sent to the handler the fragment passes to its adapter.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.R;

class H5SelectCountHandler extends Handler {

    final H5CollectFragment fragment;

    H5SelectCountHandler(H5CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = msg.getData().getString("message");
        // A count above zero makes the cancel button clickable and colours it theme_color_3; zero
        // makes it unclickable, unticks check-all and uses theme_color_2.
        if (Integer.parseInt(message) > 0) {
            fragment.checkNumText.setText("已选择" + message + "项");
            // Check-all is ticked only when every loaded item is selected, for example 10 of 10,
            // and unticked for 9 of 10.
            if (Integer.parseInt(message) == fragment.items.size()) {
                fragment.checkAll.setChecked(true);
            } else {
                fragment.checkAll.setChecked(false);
            }
            fragment.cancelText.setClickable(true);
            fragment.cancelBackground.setColor(fragment.getResources().getColor(R.color.theme_color_3));
        } else {
            fragment.checkNumText.setText("未选择");
            fragment.checkAll.setChecked(false);
            fragment.cancelText.setClickable(false);
            fragment.cancelBackground.setColor(fragment.getResources().getColor(R.color.theme_color_2));
        }
    }
}
