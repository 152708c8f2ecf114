/*
 * Handles a tap on the authentication letter download in ApplyAuthenticationActivity. After a
 * fast-click check it shows a two-button dialog whose download button is handled by
 * ImageSaveClickListener, given the copywriter value for "hdb_renzheng_gonghan".
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DownloadFormClickListener implements View.OnClickListener {
    final ApplyAuthenticationActivity activity;

    DownloadFormClickListener(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Looked up before the fast-click check, so ignored taps still read it.
        String title = CopywriterConfig.getCopywriter("hdb_renzheng_gonghan");
        //防止重复点击
        if (HudongbaUtils.isFastClick()) return;
        DialogHelper.showDefineDialog(activity.context,
                "下载认证公函",
                "下载公函至相册，打印后按照要求填写（手抄）并加盖公章。上传彩色清晰无残缺加盖公章的公函扫描件或原件照片。",
                "关闭", "下载公函", new ImageSaveClickListener(this, title));
    }
}
