/*
 * Handles the reply to a by-type unread query and adjusts local red-dot state according to the
 * type it was built with. The type and count are fixed at construction; only onComplete does work,
 * and the reply body passed on is not read. Notice types lower the stored notice count, the fans
 * type zeroes the fans count, and infoManage broadcasts two counts taken from the count string.
 */
package com.belnevex.hudongba.utils;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;

final class ApplyCountCallback extends ResultCallbackAdapter {
	final String type;
	final String count;

	ApplyCountCallback(String type, String count) {
		this.type = type;
		this.count = count;
	}

	@Override
	public void onBeginConnect() {
	}

	@Override
	public void onComplete(Object result) {
		applyCountUpdate((String) result);
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
	}

	@Override
	public void onNetError(String errorMessage) {
	}

	public void applyCountUpdate(String fansNoticCounts) {
		switch (type) {
			case "open":
				break;
			case "system":
			case "infoRemind":
			case "notice":
				int oldNoticeCount = RedDotUtils.getMyNoticeCount();
				// count must parse as an int, or Integer.valueOf throws NumberFormatException;
				// example: stored 5 and count "2" store "3".
				int newNoticeCount = oldNoticeCount - Integer.valueOf(count);
				String newNoticeStr = newNoticeCount + "";
				RedDotUtils.setMyNoticeCount(newNoticeStr);
				RedDotUtils.notifyRedDotUpdate(MainApplication.appContext);
				break;
			case "fans":
				RedDotUtils.setMyFansCount("0");
				RedDotUtils.notifyRedDotUpdate(MainApplication.appContext);
				break;
			case "infoManage":
				// count must hold at least two comma-separated parts: "4,1" sends auditCount 4 and
				// refundCount 1, and ",1" sends 0 and 1 because an empty part is replaced by "0".
				String[] infoManageCounts = count.split(",");
				Intent itent = new Intent("com.belnevex.hudongba.update.refund.audit.red");
				String totalCount;
				if (HudongbaUtils.isNullOrEmpty(infoManageCounts[0])) {
					totalCount = "0";
				} else {
					totalCount = infoManageCounts[0];
				}
				itent.putExtra("auditCount", totalCount);
				String totalCount2;
				if (HudongbaUtils.isNullOrEmpty(infoManageCounts[1])) {
					totalCount2 = "0";
				} else {
					totalCount2 = infoManageCounts[1];
				}
				itent.putExtra("refundCount", totalCount2);
				itent.putExtra("joinCount", "0");
				MainApplication.appContext.sendBroadcast(itent);
				break;
			default:
				break;
		}
	}
}
