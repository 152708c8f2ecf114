/*
 * Fills the fourth listener slot of the upper-placed popup in ItemMenuListener; its onClick body
 * is empty, so that item runs nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

class EmptyActionListener implements View.OnClickListener {
    final ItemMenuListener menu;

    EmptyActionListener(ItemMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {

    }
}
