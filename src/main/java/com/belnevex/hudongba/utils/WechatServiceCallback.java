/*
 * Handles the ad-position reply for the WeChat service button. It parses the JSON into
 * WechatServiceEntity and, when QR codes are listed, hands them to HudongbaUtils.copyRandomWechat
 * with a fixed prompt; otherwise it shows a centered toast. Begin, network-error and data-error
 * events do nothing.
 */
package com.belnevex.hudongba.utils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.google.gson.Gson;

class WechatServiceCallback extends ResultCallbackAdapter {
	final WechatServiceClickListener owner;

	WechatServiceCallback(WechatServiceClickListener wechatserviceclicklistener) {
		owner = wechatserviceclicklistener;
	}

	@Override
	public void onBeginConnect() {

	}

	@Override
	public void onNetError(String error) {

	}

	@Override
	public void onComplete(Object s) {
		// The result object is cast to String, so it must arrive as raw JSON text.
		handleResponse((String) s);
	}

	@Override
	public void onDataError(ResultErrorEntity errorEntity) {

	}

	public void handleResponse(String s) {
		super.onComplete(s);
		Gson gson = new Gson();
		WechatServiceEntity wechatServiceEntity = gson.fromJson(s, WechatServiceEntity.class);
		if (wechatServiceEntity.getQrCodeList().size() != 0) {
			HudongbaUtils.copyRandomWechat(owner.context, "添加客服微信，解锁更多渠道数量", wechatServiceEntity.getQrCodeList());
		} else {
			ToastUtils.showCenterToast(owner.context, "请联系在线客服");
		}
	}
}
