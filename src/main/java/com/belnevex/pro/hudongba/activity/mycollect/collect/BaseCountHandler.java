/*
 * Updates a MyCollectionFragment's selection bar from a message whose bundle holds the number of
 * selected items, as decimal text under the key "message".
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.R;

class BaseCountHandler extends Handler {
    final MyCollectionFragment fragment;
    BaseCountHandler(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text = msg.getData().getString("message");

        // The text must parse as an int. With three items listed, "3" ticks the select-all box and
        // "2" unticks it. "0" clears the label, unticks the box, disables cancelling and sets the
        // cancel background to theme_color_2.
        if (Integer.parseInt(text) > 0) {
            fragment.checkNumText.setText(""+text+"");
            if (Integer.parseInt(text) == fragment.items.size()) {
                fragment.checkAllBox.setChecked(true);
            } else {
                fragment.checkAllBox.setChecked(false);
            }
            fragment.cancelText.setClickable(true);
            fragment.cancelBackground.setColor(fragment.getResources().getColor(R.color.theme_color_3));
        } else {
            fragment.checkNumText.setText("");
            fragment.checkAllBox.setChecked(false);
            fragment.cancelText.setClickable(false);
            fragment.cancelBackground.setColor(fragment.getResources().getColor(R.color.theme_color_2));

        }

    }
}
