/*
 * Manages the loading dialog and the payment hand-off while the server prepares pay parameters for
 * the pay method screen. The dialog opens when the connection begins and closes on each of the
 * three outcomes. A network error shows a retry-later toast, and a data error shows an error
 * dialog with a dismiss button.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.Toast;

import app.api.service.callback.ExtraDetailsListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PayResultCallback implements ExtraDetailsListener{

	final ChosePayMethodActivity activity;

	PayResultCallback(ChosePayMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetError(String message) {
		activity.dismissLoadingDialog();
		activity.showToast(R.string.send_error_later,Toast.LENGTH_SHORT);
	}

	@Override
	public void onDataError(ResultErrorEntity err) {
		activity.dismissLoadingDialog();
		DialogUtils.showErrorHintNew(activity, err, "我知道了");
	}

	@Override
	public void onExtraDetailsLoaded(String prepayId, String nonceStr, String mchId, String appId, String transaction_id, String sign,String timeStemp) {
		activity.dismissLoadingDialog();
		// prepayId is received but not passed on; only the six remaining values reach
		// sendWxPayReq, in this order.
		activity.sendWxPayReq(nonceStr, mchId, appId, transaction_id, sign,timeStemp);
	}

	@Override
	public void onBeginConnect() {
		activity.showLoadingDialog(false);
	}
}
