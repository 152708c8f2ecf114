/*
 * Chooses a poster screen from fromType and opens it with a bundle holding the promotion id under
 * promotionId36. Most types only add a tag string. Template pages (fromType "1") copy share fields
 * from templateDetails and branch again on its promotionType. The dialog is dismissed on every
 * path.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for handling the "poster" click action.
 */
class PosterClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    PosterClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", activity.promotionId);

        // "3" and "5" open the same PosterActivity and differ only in the tag they pass.
        if (activity.fromType.equals("3")) {
            bundle.putString("tag", "报名");
            ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
        } else if (activity.fromType.equals("5")) {
            bundle.putString("tag", "抽奖");
            ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
        } else if (activity.fromType.equals("2")) {
            // "2" opens the H5 poster screen without a tag.
            ActivityNavigator.startActivityWithBundle(activity, H5PosterActivity.class, bundle);
        } else if (activity.fromType.equals("1")) {
            // With no template details loaded, no screen opens; only the dialog is dismissed.
            if (activity.templateDetails != null) {
                String promotionType = activity.templateDetails.getPromotionType();
                String templateTitle = activity.templateDetails.getTemplateTitle();
                String templateShareContent = activity.templateDetails.getTemplateShareContent();
                String templateShareUrl = activity.templateDetails.getTemplateShareUrl();
                String templatePosterImage = activity.templateDetails.getTemplatePosterImage();

                // The image is passed as the raw getTemplatePosterImage value, without the
                // imageHost prefix that TemplateDetailsCallback adds to shareImg.
                bundle.putString("shareTitle", templateTitle);
                bundle.putString("shareDesc", templateShareContent);
                bundle.putString("shareUrl", templateShareUrl);
                bundle.putString("shareImage", templatePosterImage);

                // Template promotionType "1" maps to the H5 poster, "2" and "3" to PosterActivity
                // with different tags; any other value opens nothing.
                if (promotionType.equals("1")) {
                    ActivityNavigator.startActivityWithBundle(activity, H5PosterActivity.class, bundle);
                } else if (promotionType.equals("2")) {
                    bundle.putString("tag", "报名");
                    ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
                } else if (promotionType.equals("3")) {
                    bundle.putString("tag", "抽奖");
                    ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
                }
            }
        } else if (activity.fromType.equals("9")) {
            bundle.putString("tag", "表单");
            ActivityNavigator.startActivityWithBundle(activity, PosterActivity.class, bundle);
        } else if (activity.fromType.equals("10")) {
            // "10" is the only branch that opens GroupPosterActivity, and it still passes a tag.
            bundle.putString("tag", "拼团");
            ActivityNavigator.startActivityWithBundle(activity, GroupPosterActivity.class, bundle);
        } else if (activity.fromType.equals("11")) {
            // "11" opens FissionPosterActivity with the promotion id alone; fromType values not
            // listed open no screen.
            ActivityNavigator.startActivityWithBundle(activity, FissionPosterActivity.class, bundle);
        }
        DialogHelper.dismissDialog();
    }
}
