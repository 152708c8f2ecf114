/*
 * Reads the trimmed code typed in phoneEdit and either passes it to verifySmsCode or shows an
 * inline error asking for the code.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 验证按钮
 */
class LucyDrawVerifyCodeClickListener implements View.OnClickListener {

	final LucyDrawWriteOffDetailActivity activity;
	final EditText phoneEdit;

	LucyDrawVerifyCodeClickListener(LucyDrawWriteOffDetailActivity activity, EditText phoneEdit) {
		this.activity = activity;
		this.phoneEdit = phoneEdit;
	}

	@Override
	public void onClick(View v) {
		String smsCode = phoneEdit.getText().toString().trim();
		// Because of the trim, input made only of whitespace counts as blank. isSending is set to
		// false when a code is submitted and to true on blank input.
		if (HudongbaUtils.isNotBlank(smsCode)) {
			activity.isSending = false;
			activity.verifySmsCode(smsCode);
		} else {
			activity.isSending = true;
			activity.smsErrorText.setText("请输入短信验证码");
			activity.smsErrorText.setVisibility(View.VISIBLE);
		}
	}

}
