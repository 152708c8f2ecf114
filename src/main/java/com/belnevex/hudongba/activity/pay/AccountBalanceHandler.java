/*
 * Routes messages posted to the account balance screen: a message whose what is 12 makes the
 * activity reload its account info, and any other message is ignored.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Handler;
import android.os.Message;

/**
 * 账户余额页面消息处理
 */
class AccountBalanceHandler extends Handler {

	final AccountBalanceActivity activity;

	AccountBalanceHandler(AccountBalanceActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 12:
				activity.loadAccountInfo();
				break;
			default:
				break;
		}
	}


}
