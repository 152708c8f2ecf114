/*
 * Ignores clicks: once attached, the view takes clicks and does nothing with them.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class ShopInfoNoOpClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoNoOpClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 空点击
    }
}
