/*
 * Handles the two choices of the invitation share menu. Choice 0 sets the share prompt and
 * requests storage permission with code 100. Choice 1 captures the invitation scroll view as an
 * image, saves it, sets a saved prompt and requests permission with code 120. When templateIndex
 * and vipFlag are both "0" and the current template is a VIP one, either choice only calls
 * logPosterEvent. Several branches also send a usage event with the template code of the pager's
 * current page.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.utils.GalleryUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;

class ShareMenuClickListener implements SelectDialog.OnItemSelectListener {
    final InvitationNewActivity outerActivity;

    ShareMenuClickListener(InvitationNewActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions other than 0 and 1 do nothing.
        switch (i) {
            case 0:
                // With both flags "0", the template's VIP status decides the outcome: a VIP
                // template gets only logPosterEvent, with no permission request.
                if ("0".equals(outerActivity.templateIndex) && "0".equals(outerActivity.vipFlag)) {
                    if (!outerActivity.isVipTemplate) {
                        outerActivity.shareToText = "分享到";
                        StatisticsUtils.onEvent("sponsor_management_party_invitation_share");//邀请函-分享
                        outerActivity.checkStoragePermission(100);
                    } else {
                        outerActivity.logPosterEvent();
                    }

                } else {
                    outerActivity.shareToText = "分享到";
                    StatisticsUtils.onEvent("sponsor_management_party_invitation_share");//邀请函-分享
                    outerActivity.checkStoragePermission(100);
                    // templateList is indexed by the pager's current page, so both must hold the
                    // same entries in the same order.
                    int index1 = outerActivity.viewPager.getCurrentItem();//统计模版使用次数
                    HudongbaUtils.doNothing("app_invite", "2", outerActivity.templateList.get(index1).getTemplateCode());
                }
                break;
            case 1:
                // Any exception from capture or save is printed and reported to the user, and the
                // share step after it is skipped.
                try {
                    if ("0".equals(outerActivity.templateIndex) && "0".equals(outerActivity.vipFlag)) {
                        if (!outerActivity.isVipTemplate) {

                            // Unlike choice 0, this choice also logs template use when both flags
                            // are "0".
                            int index2 = outerActivity.viewPager.getCurrentItem();//统计模版使用次数
                            HudongbaUtils.doNothing("app_invite", "2", outerActivity.templateList.get(index2).getTemplateCode());

                            // The capture is saved before checkStoragePermission(120) is called,
                            // so the image exists whatever the permission result is.
                            GalleryUtils.saveImage(outerActivity, InvitationNewActivity.captureScrollView(outerActivity.scrollView));
                            outerActivity.shareToText = "已保存，请分享";
                            outerActivity.checkStoragePermission(120);
                        } else {
                            outerActivity.logPosterEvent();
                        }
                    } else {
                        int index3 = outerActivity.viewPager.getCurrentItem();//统计模版使用次数
                        HudongbaUtils.doNothing("app_invite", "2", outerActivity.templateList.get(index3).getTemplateCode());
                        GalleryUtils.saveImage(outerActivity, InvitationNewActivity.captureScrollView(outerActivity.scrollView));

                        outerActivity.shareToText = "已保存，请分享";
                        outerActivity.checkStoragePermission(120);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(outerActivity, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
