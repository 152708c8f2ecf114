/*
 * Closes the option popup when a touch starts above the menu container, and consumes every touch
 * on the content view.
 */
package com.belnevex.pro.hudongba.e;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class TouchDismissListener implements View.OnTouchListener {
    final OptionPopupWindow popup;


    TouchDismissListener(OptionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 点击菜单上方区域时关闭弹窗
        int height = 0;
        View container = popup.contentView.findViewById(R.id.layout_del_all_menu);
        // getTop() is measured from the container's parent, so the comparison with event.getY()
        // only matches up when that parent is contentView itself.
        height = container.getTop();

        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // For example, with the container's top at 1200 px, a press at y = 800 dismisses the
            // popup, while a press at y = 1300 does nothing.
            if (y < height) {
                popup.dismissAnimated();
            }
        }
        // Returning true consumes every touch, including moves and releases, so none of them pass
        // on to the views underneath.
        return true;
    }

}
