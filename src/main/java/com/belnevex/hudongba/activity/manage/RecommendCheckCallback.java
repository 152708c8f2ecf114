/*
 * Checks whether a card use needs confirmation before UsedRecommendCardActivity submits it. The
 * JSON result is read for an isRecommend flag. "1" dismisses the loading dialog and shows a
 * one-button dialog with the server message, whose click submits through
 * RecommendDialogClickListener. Any other value submits the card for tagId at once, and network
 * and data errors only close the loading dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendCheckCallback extends ResultCallbackAdapter {
    final UsedRecommendCardActivity activity;
    /**
     * tagId is kept so the dialog listener can submit the same card after confirmation.
     */
    final String tagId;

    RecommendCheckCallback(UsedRecommendCardActivity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    @Override
    public void onComplete(Object result) {
        handleRecommendResult((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(UsedRecommendCardActivity.TAG, "onDataError-isrecommend" + HudongbaUtils.toJson(errorEntity));
        activity.dismissLoadingDialog();
    }

    public void handleRecommendResult(String jsonStr) {
        super.onComplete(jsonStr);
        LogUtils.log(UsedRecommendCardActivity.TAG, "onComplete-isrecommend" + jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString gives "" for a missing key, so an absent flag goes straight to submission.
            if (jsonObject.optString("isRecommend").equals("1")) {
                activity.dismissLoadingDialog();
                String message = jsonObject.optString("message");
                // 弹框确认后再提交
                DialogUtils.showNoTitleLeftOneButtonDialog(activity,
                        message, "确定",
                        new RecommendDialogClickListener(RecommendCheckCallback.this));
            } else {
                // The loading dialog is not dismissed on this path.
                activity.submitUseCard(tagId);
            }
        } catch (JSONException e) {
            // On malformed JSON only the stack trace is printed: the loading dialog stays open and
            // nothing is submitted.
            e.printStackTrace();
        }
    }
}
