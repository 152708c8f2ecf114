/*
 * Click listener that holds a ServiceConsultantActivity; its onClick body is empty, so a click
 * changes nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class ServiceConsultantClickListener implements View.OnClickListener {
    final ServiceConsultantActivity activity;

    ServiceConsultantClickListener(ServiceConsultantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
