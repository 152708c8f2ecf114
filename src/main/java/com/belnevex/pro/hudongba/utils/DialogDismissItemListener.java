/*
 * Popup item callback that dismisses its dialog and then passes the clicked view, position and
 * data list to the wrapped callback, if there is one. It plays the same role for FormPopupAdapter
 * that ClickWithDismissListener plays for plain clicks.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Dialog;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;

import java.util.List;

final class DialogDismissItemListener implements FormPopupAdapter.PopupItemCallback {
    final Dialog dialog;
    final FormPopupAdapter.PopupItemCallback listener;

    DialogDismissItemListener(Dialog dialog, FormPopupAdapter.PopupItemCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onPopupItemClick(View view, int position, List<CommonElementListEntity> dataList) {
        // Dismissing comes first, so the wrapped callback runs while the dialog is already
        // closing.
        dialog.dismiss();
        if (listener != null) {
            listener.onPopupItemClick(view, position, dataList);
        }
    }
}
