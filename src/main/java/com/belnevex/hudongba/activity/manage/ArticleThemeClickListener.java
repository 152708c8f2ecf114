/*
 * Records a statistics event when the article theme dialog is confirmed, then hands the dialog and
 * its text field to the static ArticleUpdateActivity.updateTheme to apply the change.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.EditText;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class ArticleThemeClickListener implements EditText2BtnDialog.ConfirmListener {
    final ArticleUpdateActivity activity;
    final EditText2BtnDialog dialog;

    ArticleThemeClickListener(ArticleUpdateActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void click(EditText editText) {
        // The event is recorded before updateTheme runs, so it is logged even if the update then
        // fails.
        StatisticsUtils.recordEvent("sponsor_article_modify_theme");
        ArticleUpdateActivity.updateTheme(activity, dialog, editText);
    }
}
