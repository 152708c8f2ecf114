package com.belnevex.hudongba.utils;

import android.app.Activity;

import app.api.service.result.entity.GetLiveTokenEntity;

import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.mine.ActivityStack;

/**
 * The live room as seen from the main screen.
 */
public class LiveRoomUtils {

    /**
     * Opened from the notification of a running live room (LiveRoomState.fromNotice): goes back into
     * the room the user was in (LiveRoomState.liveTokenEntity), unless it is open already. The flag
     * is used up.
     */
    public static void checkLiveRoom(Activity activity) {
        GetLiveTokenEntity room = LiveRoomState.liveTokenEntity;
        if (!LiveRoomState.fromNotice || room == null) {
            return;
        }
        LiveRoomState.fromNotice = false;
        if (!ActivityStack.hasActivity(MasterActivity.class)) {
            MasterActivity.start(activity, "notice", room);
        }
    }

    /**
     * Enters the live room of the party infoId36 after a login: fetches the room, logs in to the
     * chat service and opens the room (NetEaseLoginUtil).
     */
    public static void showLiveRoom(Activity activity, String infoId36) {
        if (HudongbaUtils.isBlank(infoId36)) {
            return;
        }
        NetEaseLoginUtil.getToken(activity, infoId36, "TabMain");
    }
}
