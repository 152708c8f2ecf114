/*
 * Updates a CollectionTemplateFragment's selection bar from a message the adapter sends through
 * the handler given to it in initViews. The bundle carries the selected count as decimal text
 * under "message".
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.R;

class TemplateCountHandler extends Handler {

    final CollectionTemplateFragment fragment;

    TemplateCountHandler(CollectionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text = msg.getData().getString("message");

        // The text must parse as an int. With five entries in collectList, "5" ticks select-all
        // and "4" unticks it. "0" clears the label, unticks the box, disables cancelling and sets
        // the background to theme_color_2.
        if (Integer.parseInt(text) > 0) {
            fragment.checkNumText.setText("" + text + "");
            if (Integer.parseInt(text) == fragment.collectList.size()) {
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
