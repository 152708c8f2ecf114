/*
 * Opens a chat for a tapped conversation by passing its ID, title and a cached string to
 * NetEaseLoginP2PUtil.requestBasicPermission.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

class TourConversationClickListener implements ConversationListLayout.OnItemClickListener {
    final TabTourActivity activity;

    TourConversationClickListener(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, ConversationInfo info) {
        String faceUrl = CacheUtil.getString(MainApplication.appContext, "acache.netease_token", "");

        // The conversation ID goes through base36ToLong and is passed as decimal text; the
        // "acache.netease_token" value fills the faceUrl position, and an empty cache gives "".
        NetEaseLoginP2PUtil.requestBasicPermission(this.activity.context, String.valueOf(HudongbaUtils.base36ToLong(info.getId())), info.getTitle(), faceUrl,
                true, false, "");

    }
}
