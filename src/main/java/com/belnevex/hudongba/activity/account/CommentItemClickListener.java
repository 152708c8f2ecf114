/*
 * Handles taps on notice items in PersonalNoticePraiseCommendActivity. It opens the tapped item's
 * info_url as a web page and records a comment statistics event.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.result.entity.NoticeGroupEntity;

import com.belnevex.hudongba.adapter.NoticePraiseAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;

//点击事件
class CommentItemClickListener implements NoticePraiseAdapter.OnNoticeItemClickListener{
    final PersonalNoticePraiseCommendActivity activity;

    CommentItemClickListener(PersonalNoticePraiseCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes activity.noticeList.
        NoticeGroupEntity posts = activity.noticeList.get(position);
        // An item with a blank or null info_url does nothing and records no event. A position
        // outside noticeList makes get throw before this check.
        if(!StringHelper.isBlankOrNull(posts.info_url)){
            HudongbaUtils.openWebDetails(activity, posts.info_url, "");
            //评论统计
            StatisticsUtils.recordEvent("me_informations_comment_web");
        }
    }
}
