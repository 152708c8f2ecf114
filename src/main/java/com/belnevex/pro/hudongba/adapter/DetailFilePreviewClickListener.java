/*
 * Handles a click on a file attachment row of SignUpDetailAdapter: image files open in the preview
 * dialog, and anything else shows a centred toast saying the attachment cannot be previewed.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DetailFilePreviewClickListener implements View.OnClickListener {
    final SignUpDetailAdapter adapter;
    final int position;

    DetailFilePreviewClickListener(final SignUpDetailAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A plain, case-sensitive suffix match on the stored value: "a.png" and "a.jpg" are
        // previewed, while "a.jpeg" or "a.PNG" get the toast.
        if (!adapter.items.get(position).getPropertyValue().endsWith("png") &&
                !adapter.items.get(position).getPropertyValue().endsWith("jpg")) {
            ToastUtils.showCenterToast(adapter.context, "该附件不支持预览");
        } else {
            DialogHelper.showImagePreview(adapter.context, adapter.items.get(position).getPropertyValue());
        }
    }
}
