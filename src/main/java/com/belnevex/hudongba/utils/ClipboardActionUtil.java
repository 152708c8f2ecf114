/*
 * Static entry points for several screens: reading an invite from the clipboard, querying unread
 * and red-dot counts, and showing reason popups that submit cancel-enrolment and apply-refund
 * requests. Each network call gets one of the package's callback objects, which owns the loading
 * dialog and result handling. A clipboard invite is a plain-text clip wrapped in [HDB] markers
 * with at least three |-separated fields; the first two identify the live room and the third is
 * the invite text.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.api.service.RedCountRequest;
import app.api.service.RefundReasonRequest;
import app.api.service.CancelEnrollService;
import app.api.service.CancelRefundService;
import app.api.service.ServiceConsultantService;
import app.api.service.ShowLiveRoomService;
import app.api.service.TypeSearchService;
import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.manage.audit.PartyCounts;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.ReasonSelectPopup;
import com.belnevex.hudongba.view.ServiceConsultantHolder;

import java.util.List;

public class ClipboardActionUtil {


	// 粘贴板邀请处理
	public static void handleClipboardInvite(final Activity activity) {

		try {
			ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// A missing clip ends the method; a null manager falls through and is skipped by the
			// next check.
			if (clipboardManager != null && !clipboardManager.hasPrimaryClip()) {
				return;
			}
			if (clipboardManager != null
					&& clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
				if (item.getText() != null && !HudongbaUtils.isNullOrEmpty(item.getText().toString())) {
					String cliContent = item.getText().toString();
					// Example: "[HDB]a|b|Join us[HDB]" becomes "a|b|Join us" and splits into three
					// fields.
					if (cliContent.startsWith("[HDB]") && cliContent.endsWith("[HDB]")) {
						cliContent = cliContent.replaceAll("\\[HDB\\]", "");
						final String[] arr = cliContent.split("\\|");
						if (arr.length >= 3) {
							// arr[2] is the dialog body; only the accept button has a listener,
							// which hands the whole array to acceptInvite.
							DialogUtils.showTwoButtonDialog(activity, "诚邀", arr[2], "接受邀请", "取消", Gravity.CENTER,
									(v) -> acceptInvite(activity, arr, v), null);
						}
						// Any marked clip is replaced with an empty plain-text clip, even with
						// fewer than three fields, so a later call finds no marker and does
						// nothing.
						clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""));
					}
				}
			}
		} catch (Exception e) {
			// Any exception while reading the clipboard is printed and swallowed, so callers never
			// see a failure.
			e.printStackTrace();
		}

	}

	private static void acceptInvite(Activity activity, String[] arr, View v) {
		// Both branches carry the first two fields joined by |; when the login check passes they
		// go straight to showLiveRoom, which splits them again.
		if (HudongbaUtils.checkLoginOrGo(activity, "showLiveRoomData|" + arr[0] + "|" + arr[1])) {
			showLiveRoom(activity, arr[0] + "|" + arr[1]);
		}
	}

	// 粘贴板打开app
	public static void launchFromClipboard(Activity activity) {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboardManager != null && !clipboardManager.hasPrimaryClip()) {
				return;
			}
			if (clipboardManager != null
					&& clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
				if (item.getText() != null && !HudongbaUtils.isNullOrEmpty(item.getText().toString())) {
					String cliContent = item.getText().toString();
					// Unlike handleClipboardInvite, this path leaves the clipboard unchanged, so
					// the invite can still be read afterwards.
					if (cliContent.startsWith("[HDB]") && cliContent.endsWith("[HDB]")) {
						cliContent = cliContent.replaceAll("\\[HDB\\]", "");
						final String[] arr = cliContent.split("\\|");
						if (arr.length >= 3) {
							// 启动TabMainActivity
							Intent intent = new Intent(activity, TabMainActivity.class);
							// The main action, launcher category and NEW_TASK flag make the intent
							// look like a normal launcher start of TabMainActivity.
							intent.setAction(Intent.ACTION_MAIN);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							activity.startActivity(intent);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showLiveRoom(Activity activity, String infoId) {
		String[] arr = infoId.split("\\|");
		// Fewer than two fields makes the call a no-op with no dialog.
		if (arr.length < 2) return;
		new ShowLiveRoomService().queryLiveRoom(arr[0], arr[1], new ShowLiveRoomCallback(activity));
	}

	public static void requestServiceConsultant(ServiceConsultantHolder view, ShareHelper item, String infoId) {
		new ServiceConsultantService().queryConsultant(new ServiceConsultantCallback(view, item, infoId));
	}

	/**
	 * 获取未读数
	 */
	public static void refreshApplyCount(final String type, final String infoId, final String count) {
		// ApplyCountCallback keeps type and count to adjust local counts once the query completes;
		// infoId goes only to the request.
		new TypeSearchService().queryByType(type, infoId, new ApplyCountCallback(type, count));
	}

	/**
	 * 发送刷新红点
	 *
	 * @param activityType 活动类型
	 */
	public static void refreshRedDot(final String activityType, final String infoId) {
		// A null copy value also counts as off, since TextUtils.equals needs exactly "1".
		if (!HudongbaUtils.isLoggedIn() || !TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.recordsSwitch))) {
			// 未登录或开关关闭时不请求
			return;
		}
		new RedCountRequest().requestRedCount(activityType, infoId, new RedDotCallback(activityType));

	}

	/**
	 * 发送刷新红点
	 */
	public static void refreshRefundCounts(final String infoId) {
		// RefundCountCallback broadcasts the three counts the request returns.
		new PartyCounts().fetchCounts(infoId, new RefundCountCallback());
	}

	/**
	 * 取消报名按钮事件, 请求取消报名接口, 并调用回调.
	 */
	public static void showCancelReasonMenu(final Activity activity, View anchor, final String type, final String infoId, final ActionCallback callback) {
		final List<ReasonEntity> reasonsList = ConfigDataLoader.loadCancelReasons();
		// With no configured reasons the popup is not shown and nothing is sent.
		if (reasonsList.size() <= 0) return;
		// The clicked view must carry its ReasonEntity as tag, because submitCancelReason casts
		// getTag().
		ReasonSelectPopup selectPopup = new ReasonSelectPopup(activity, reasonsList, view -> submitCancelReason(type, infoId, activity, callback, view));
		// Alpha 0 makes the popup's background drawable fully transparent.
		selectPopup.getBackground().setAlpha(0);
		selectPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private static void submitCancelReason(String type, String infoId, Activity activity, ActionCallback callback, View view) {
		ReasonEntity entity = (ReasonEntity) view.getTag();
		new CancelEnrollService().cancelEnroll(type, infoId, entity.reason_id, new CancelRefundCallback(activity, callback));
	}

	public static void confirmCancelRefund(final Activity activity, final String refundId, final String orderId,
	                                       final ActionCallback callback) {
		// The request is sent only from the confirm button; the other button gets a null listener.
		DialogUtils.showNoTitleTwoButtonDialog(activity, "确定取消该退款申请吗？", "确定",
				"取消", v -> cancelRefund(orderId, refundId, activity, callback, v), null);
	}

	private static void cancelRefund(String orderNo, String refundInfoId, Activity activity, ActionCallback callback, View v) {
		// confirmCancelRefund passes orderId then refundId, which arrive here as orderNo and
		// refundInfoId.
		new CancelRefundService().cancelRefund(orderNo, refundInfoId, new CancelRefundListener(activity, callback));
	}

	/**
	 * 申请退款按钮事件
	 */
	public static void showApplyRefundMenu(final Activity activity, View anchor, final String orderNo, final String type,
	                                       final String activityId, final String refundType, final ActionCallback callBack) {
		final List<ReasonEntity> reasonsList = ConfigDataLoader.loadRefundCancelReasons();
		if (reasonsList.size() <= 0) return;
		ReasonSelectPopup selectPopup = new ReasonSelectPopup(activity, reasonsList, view ->
				applyRefundWithReason(activity, orderNo, type, activityId, refundType, callBack, view));
		selectPopup.getBackground().setAlpha(0);
		selectPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	private static void applyRefundWithReason(Activity activity, String orderNo, String type, String activityId,
	                                          String refundType, ActionCallback callBack, View view) {
		ReasonEntity entity = (ReasonEntity) view.getTag();
		// The chosen reason id travels with refundType, which ApplyRefundListener later uses to
		// pick its success message.
		submitApplyRefund(activity, orderNo, type, activityId, entity.reason_id, refundType, callBack);
	}

	private static void submitApplyRefund(final Activity activity, String orderId, String type, String infoId, String reasonId,
	                                      String refundType, ActionCallback callBack) {
		//申请退款
		RefundReasonRequest request = new RefundReasonRequest(activity);
		// The request takes order id, reason id, type, then info id, a different order from this
		// method's parameters.
		request.requestRefundReason(orderId, reasonId, type, infoId, new ApplyRefundListener(activity, callBack, refundType));
	}

	/**
	 * Run by the request callbacks only after a successful cancel or refund; callers may pass
	 * null.
	 */
	public interface ActionCallback {
		void callBack();
	}
}
