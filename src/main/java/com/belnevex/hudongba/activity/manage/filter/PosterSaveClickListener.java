/*
 * Saves the image at the fragment's qrcodeUrl through saveImageWithPermission. The field is read
 * at click time, so its latest value is used.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

class PosterSaveClickListener implements View.OnClickListener {

    final PartyEditFragment fragment;

    PosterSaveClickListener(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 保存二维码图片
        fragment.saveImageWithPermission(fragment.qrcodeUrl);
    }
}
