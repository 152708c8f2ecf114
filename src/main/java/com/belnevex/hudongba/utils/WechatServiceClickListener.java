/*
 * On click, requests ad position "24" with a WechatServiceCallback that holds this listener, and
 * the callback uses its context to show the result.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.View;

import app.api.service.AdPositionRequest;

final class WechatServiceClickListener implements View.OnClickListener {
	final Context context;

	WechatServiceClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// pageCode 24：微信客服
		AdPositionRequest adPositionRequest = new AdPositionRequest();
		adPositionRequest.requestAdPosition("24", new WechatServiceCallback(this));
	}
}
