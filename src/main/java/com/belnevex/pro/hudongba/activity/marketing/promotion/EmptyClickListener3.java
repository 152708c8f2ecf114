/*
 * Fills the fourth listener slot of the lower-placed popup in ItemMenuListener; its onClick body
 * is empty, so that item runs nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

class EmptyClickListener3 implements View.OnClickListener {
    final ItemMenuListener menu;

    EmptyClickListener3(ItemMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {

    }
}
