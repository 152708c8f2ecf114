/*
 * Handler that, on any message, submits the cached view records for the owner activity's search
 * word through ViewRecordRequest. HotPartyFirstPageCallback posts it one second after a first page
 * arrives.
 */
package com.belnevex.hudongba.activity.search;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ViewRecordRequest;

/**
 * 延时发送浏览量统计的handler
 */
class DelayedLogHandler extends Handler {

    final HotPartyFirstPageCallback owner;

    DelayedLogHandler(HotPartyFirstPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cache key is "搜索结果" followed by the search word, read when the message is handled.
        new ViewRecordRequest().submitViews(HudongbaUtils
                .getInfoViewCache("搜索结果" + owner.activity.searchWord));
    }
}
