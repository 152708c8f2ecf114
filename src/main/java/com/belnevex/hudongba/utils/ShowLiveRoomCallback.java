/*
 * Callback for the live-room query started from a clipboard invite. It shows the loading indicator
 * when the connection begins and dismisses it on each outcome; on success the link state decides
 * between a prompt that opens the event page and fetching a chat token for the room.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShowLiveRoomEntity;

import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;

final class ShowLiveRoomCallback extends ResultCallbackAdapter {
	final Activity activity;

	ShowLiveRoomCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object result) {
		handleShowLiveRoom((ShowLiveRoomEntity) result);
	}

	@Override
	public void onBeginConnect() {
		DialogUtils.showLoading(activity, false);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		DialogUtils.dismissLoading(activity);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String errorMessage) {
		DialogUtils.dismissLoading(activity);
		DialogUtils.showNoTitleLeftOneButtonDialog(activity, "网络错误，请稍候重试", "我知道了", null);
	}

	public void handleShowLiveRoom(ShowLiveRoomEntity entity) {
		DialogUtils.dismissLoading(activity);
		// linkState "1", "4" or "5" shows errorTip with a button that opens partyUrl; any other
		// value, null included, calls getToken with infoId36 and "showLiveRoom".
		if ("1".equals(entity.linkState) || "4".equals(entity.linkState) || "5".equals(entity.linkState)) {
			DialogUtils.showTwoButtonDialog(activity, "提示", entity.errorTip, "查看活动详情", "取消",
							Gravity.CENTER, (v) -> openPartyPage(activity, entity, v), null);
		} else {
			NetEaseLoginUtil.getToken(activity, entity.infoId36, "showLiveRoom");
		}
	}

	private static void openPartyPage(Activity activity, ShowLiveRoomEntity entity, View v) {
		HudongbaUtils.openWebDetails(activity, entity.partyUrl, "");
	}

}
