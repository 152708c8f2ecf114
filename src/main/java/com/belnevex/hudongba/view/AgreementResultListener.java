/*
 * Receives the phone-info status from the shanyan SDK for the agreement dialog and does nothing
 * but write the code and result text to the log under the SP-- tag.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.utils.LogUtils;

/** SDK结果监听 */
class AgreementResultListener implements com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener {

	final AgreementDialogActivtiy activity;
	
	AgreementResultListener(AgreementDialogActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void getPhoneInfoStatus(int i, String result) {
		LogUtils.log("SP--", "code:" + i + ",result:" + result);
	}

}
