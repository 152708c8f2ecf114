/*
 * Sets up the certificate-type list once the bottom dialog's layout is inflated. It finds the
 * ListView, attaches a fresh CertificationTypeAdapter, and attaches a ChooseTypeItemClickListener
 * that handles the selection.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;
import android.widget.ListView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.BottomDialogBuilder;

class ChooseTypeViewCallback implements BottomDialogBuilder.ViewInflatedCallback {
    final ApplyAuthenticationActivity activity;

    ChooseTypeViewCallback(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewInflated(View view) {
        activity.certificateListView = (ListView) view.findViewById(R.id.lv_bottom_choose_type);
        // The adapter is an inner class of the activity, so it is created through this activity
        // instance.
        ApplyAuthenticationActivity.CertificationTypeAdapter adapter = activity.new CertificationTypeAdapter();
        activity.certificateListView.setAdapter(adapter);
        activity.certificateListView.setOnItemClickListener(new ChooseTypeItemClickListener(this));
    }
}
