/*
 * Click listener bound to the option form activity. Its onClick does nothing, so clicks on any
 * view it is set on have no effect.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {

    final JoinOptionFormActivity activity;

    EmptyClickListener2(JoinOptionFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
