/*
 * On click, clears the notices of PersonalNoticePraiseCommendActivity and then records the comment
 * clear-all statistics event.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

//清空
class ClearCommentClickListener implements View.OnClickListener{
    final PersonalNoticePraiseCommendActivity activity;

    ClearCommentClickListener(PersonalNoticePraiseCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearNotices();
        //评论统计
        StatisticsUtils.recordEvent("me_informations_comment_cleanall");
    }
}
