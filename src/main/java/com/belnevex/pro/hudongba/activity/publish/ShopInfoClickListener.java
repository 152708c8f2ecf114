/*
 * Click listener for ShopInfoActivity whose onClick does nothing, so clicks on a view it is
 * attached to have no effect.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

// B店资料页：不做任何处理的点击监听
class ShopInfoClickListener implements View.OnClickListener {

    final ShopInfoActivity activity;

    ShopInfoClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
