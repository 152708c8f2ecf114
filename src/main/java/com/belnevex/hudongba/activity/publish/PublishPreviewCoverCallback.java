/*
 * Handles the server reply to a cover request made from PublishPreviewActivity. A loading dialog
 * is shown while connecting and dismissed on every outcome. On success, coverMode and the
 * activity's coverFlag select one of three branches. Each branch updates activity.haveCoverpager
 * and returns an Intent with result code 10002 before finishing the activity. The two branches
 * that set a cover also copy the chosen image to a fixed path under the app root. Errors only
 * close the dialog and leave the activity open.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class PublishPreviewCoverCallback implements JoinOptionListener {
    final PublishPreviewActivity activity;
    /**
     * Only "1" selects the no-cover branch in onJoinOptionsLoaded. Any other value, including
     * null, falls through to the coverFlag checks.
     */
    final String coverMode;

    PublishPreviewCoverCallback(PublishPreviewActivity publishPreviewActivity, String string) {
        activity = publishPreviewActivity;
        coverMode = string;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String result, ShareEntity share, List<JoinOptionEntity> opts) {
        activity.dismissLoadingDialog();
        // coverMode is checked before coverFlag. With coverMode "1" the result marks no cover and
        // sends empty path and URL extras, and no image is copied.
        if ("1".equals(coverMode)) {
            activity.haveCoverpager = "0";
            Intent intent = new Intent(activity, PublishSuccessActivity.class);
            intent.putExtra("haveCoverpager", activity.haveCoverpager);
            intent.putExtra("publishPath", "");
            intent.putExtra("cover_image_url", "");
            activity.setResult(10002, intent);
            activity.finishWithAnimation();
        } else if ("1".equals(activity.coverFlag)) {
            HudongbaUtils.showToast(activity.getApplicationContext(), "封面修改成功", 0);
            activity.haveCoverpager = "1";
            // The image at activity.imagePath is copied to this fixed location so the result
            // carries a local path. The server's result string is passed on as cover_image_url.
            String pathNew = AppConfig.appRootDir + "/head/publishHead";
            activity.copyFile(activity.imagePath, pathNew);
            Intent intent = new Intent(activity, PublishSuccessActivity.class);
            intent.putExtra("haveCoverpager", activity.haveCoverpager);
            intent.putExtra("cover_image_url", result);
            intent.putExtra("publishPath", pathNew);
            activity.setResult(10002, intent);
            activity.finishWithAnimation();
        } else {
            HudongbaUtils.showToast(activity.getApplicationContext(), "设置封面成功", 0);
            String pathNew2 = AppConfig.appRootDir + "/head/publishHead";
            activity.copyFile(activity.imagePath, pathNew2);
            activity.haveCoverpager = "1";
            Intent intent = new Intent(activity, PublishSuccessActivity.class);
            intent.putExtra("haveCoverpager", activity.haveCoverpager);
            intent.putExtra("publishPath", pathNew2);
            intent.putExtra("cover_image_url", result);
            activity.setResult(10002, intent);
            activity.finishWithAnimation();
        }
    }

    /**
     * Both failure callbacks only close the loading dialog. No result is set and the activity
     * stays open.
     */
    @Override
    public void onDataError(ResultErrorEntity dataError) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String result) {
        activity.dismissLoadingDialog();
    }
}
