/*
 * Updates LucyCollectFragment's selection bar from a Message whose "message" string holds the
 * number of selected items. A positive count enables the cancel text, colors its background with
 * theme_color_3 and ticks select-all when every loaded item is selected. A count of zero or less
 * disables cancelling and switches the background to theme_color_2.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.R;

class CheckCountHandler extends Handler {
    final LucyCollectFragment fragment;

    CheckCountHandler(LucyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String count = msg.getData().getString("message");
        // The count must be an integer string, because parseInt throws otherwise. With 10 loaded
        // items, "10" ticks select-all and "3" leaves it unticked.
        if (Integer.parseInt(count) > 0) {
            fragment.checkNumText.setText("" + count + "");
            if (Integer.parseInt(count) == fragment.items.size()) {
                fragment.checkAll.setChecked(true);
            } else {
                fragment.checkAll.setChecked(false);

            }
            fragment.cancelText.setClickable(true);
            //删除背景颜色
            fragment.cancelBackground.setColor(fragment.getResources().getColor(R.color.theme_color_3));
        } else {
            fragment.checkNumText.setText("");
            fragment.checkAll.setChecked(false);
            fragment.cancelText.setClickable(false);
            //删除背景颜色
            fragment.cancelBackground.setColor(fragment.getResources().getColor(R.color.theme_color_2));
        }
    }
}
