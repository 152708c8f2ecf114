/*
 * Rebuilds the balance screen's two card lists from an account-base response. Type "1" cards go
 * into applyCards and type "2" cards into alipayCards, and personal cards are moved to the front
 * of their list. The activity is then told the info has loaded, and cardState and accountBalance
 * are copied onto it. Both error callbacks switch the loading layout to its error state, and a
 * data error also shows the server's error dialog.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.AccountBaseCallback;
import app.api.service.result.entity.ResultAccountBaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

// Loading layout states used here: 0 content, 3 error, 4 loading.
class AccountBalanceCallback2 implements AccountBaseCallback {
	final AccountBalanceActivity activity;

	AccountBalanceCallback2(AccountBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountBase(ResultAccountBaseEntity result) {
		activity.loadingLayout.setState(0);
		// 先清空集合
		activity.applyCards.clear();
		activity.alipayCards.clear();
		// Example: cards [A type 1 not personal, B type 1 personal] give applyCards = [B, A]. With
		// two personal cards, the later one ends up first.
		for (int i = 0; i < result.cardList.size(); i++) {
			if (result.cardList.get(i).cardType.equals("1")) {
				if (result.cardList.get(i).isCardPersonal.equals("1")) {
					// 如果是个人卡,需要在数组的第一位
					activity.applyCards.add(0, result.cardList.get(i));
				} else {
					activity.applyCards.add(result.cardList.get(i));
				}
			} else if (result.cardList.get(i).cardType.equals("2")) {
				// 如果cardType为2,表明绑定的是支付宝
				if (result.cardList.get(i).isCardPersonal.equals("1")) {
					// 如果是个人卡,需要在数组的第一位
					activity.alipayCards.add(0, result.cardList.get(i));
				} else {
					activity.alipayCards.add(result.cardList.get(i));
				}
			}
		}
		// This call runs before cardState and accountBalance are assigned, so it still sees their
		// previous values.
		activity.onAccountInfoLoaded(result);
		activity.cardState = result.cardState;
		activity.accountBalance = result.accountBalance;
	}

	@Override
	public void onDataError(ResultErrorEntity error) {
		activity.loadingLayout.setState(3);
		DialogUtils.showErrorHintNew(activity, error, "我知道了");
	}

	@Override
	public void onNetError(String error) {
		activity.loadingLayout.setState(3);
	}

	@Override
	public void onComplete() {
		activity.loadingLayout.setState(4);
	}
}
