/*
 * Saves the activity's code image on click, going through the activity's permission-aware save.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

/**
 * 保存图片的点击。
 */
class ImageSaveClickListener implements View.OnClickListener {

    final TemplatePartyActivity activity;

    ImageSaveClickListener(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // codeImageUrl is read at click time, so the latest value is saved.
        activity.saveImageWithPermission(activity.codeImageUrl);
    }
}
