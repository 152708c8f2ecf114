/*
 * Shows a confirm dialog to enable or disable the promotion in WebViewActivity, with title and
 * text chosen by fromType. The confirm listener it attaches then calls requestPromotionStatus with
 * "1" or "0".
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class FormToggleClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    FormToggleClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the current dialog before another is shown.
        DialogHelper.dismissDialog();
        // An editUrl of "0" selects the enabling dialog; any other value goes to the disabling
        // one.
        if (activity.editUrl.equals("0")) {
            String titleText;
            String descText;
            if (activity.fromType.equals("9")) {
                titleText = "确定要开启表单吗？";
                descText = "开启后，用户可继续填写表单信息";
            } else if (activity.fromType.equals("10")) {
                titleText = "确定要开启拼团活动吗？";
                descText = "开启后，用户可继续参与活动";
            } else {
                titleText = "确定要开启报名吗？";
                // Other types get an empty description, so their enabling dialog shows only the
                // title.
                descText = "";
            }
            DialogHelper.showDefineDialog(activity, titleText, descText, "取消", "确定", new ConfirmEnableFormListener(this));
            // Returns so that the disabling dialog below is not shown as well.
            return;
        }
        if (activity.fromType.equals("10")) {
            // the result of this check is not used
            CommonUtils.isNotBlank(activity.join);
        }
        String descText;
        String titleText;
        if (activity.fromType.equals("9")) {
            descText = "关闭后，用户将无法继续填写表单信息";
            titleText = "确定要关闭表单吗？";
        } else if (activity.fromType.equals("10")) {
            descText = "关闭后，用户将无法参与活动";
            titleText = "确定要关闭拼团活动吗？";
        } else {
            descText = "关闭后，参与者将无法继续报名";
            titleText = "确定要关闭报名吗？";
        }

        DialogHelper.showDefineDialog(activity, titleText, descText, "取消", "确定", new ConfirmDisableFormListener(this));
    }
}
