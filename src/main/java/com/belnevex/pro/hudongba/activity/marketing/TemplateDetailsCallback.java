/*
 * Loads a template's details into WebViewActivity, fills its share entity from them and shows the
 * designer's avatar. The JSON payload is parsed with Gson into TemplateDetailsBean and stored on
 * the activity, where the copy, QR code, poster and share listeners read it. Errors are only
 * logged, so templateDetails stays null and those listeners take their fallback paths.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.TemplateDetailsBean;

/**
 * Handles the template detail API response.
 */
class TemplateDetailsCallback extends ResultCallbackAdapter {
    private final WebViewActivity activity;

    TemplateDetailsCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        handleTemplateDetails((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String errCode) {
    }

    public void handleTemplateDetails(String data) {
        super.onComplete(data);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + data);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        // A new Gson instance maps the payload straight onto the bean; the result is used below
        // without a null check.
        activity.templateDetails = gson.fromJson(data, TemplateDetailsBean.class);

        activity.shareEntity.shareTitle = activity.templateDetails.getTemplateTitle();
        activity.shareEntity.shareDesc = activity.templateDetails.getTemplateShareContent();
        activity.shareEntity.shareUrl = activity.templateDetails.getTemplateShareUrl();
        // The share image becomes a full URL with the imageHost prefix, while the title,
        // description and URL are copied as they are.
        activity.shareEntity.shareImg = ApiConfig.imageHost + activity.templateDetails.getTemplatePosterImage();

        // Fades in the designer head image, using face_default_ad as the placeholder.
        GlideLoader.loadWithFade(
                activity,
                activity.templateDetails.getTemplateDesignerHead(),
                R.drawable.face_default_ad,
                activity.headImage);
    }
}
