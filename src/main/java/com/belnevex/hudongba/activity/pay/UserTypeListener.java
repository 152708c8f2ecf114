package com.belnevex.hudongba.activity.pay;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * 用户类型选择：the first item is a personal user, the second a company user. A company also
 * fills in a contact name and uploads its business licence.
 */
class UserTypeListener implements ViewClickCallback {
	final AuthApplyActivity activity;

	UserTypeListener(AuthApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_export_phone: // 我是个人用户
			setUserType(true);
			break;
		case R.id.btn_export_email: // 我是企业用户
			setUserType(false);
			break;
		default:
			break;
		}
	}

	private void setUserType(boolean personal) {
		activity.isPersonal = personal;
		int companyOnly = personal ? View.GONE : View.VISIBLE;
		activity.contactNameEdit.setVisibility(companyOnly);
		activity.licenseUploadView.setVisibility(companyOnly);
		activity.nameEdit.setHint(personal ? "请输入您的姓名" : "请输入企业名称");
		activity.updateSubmitState();
	}
}
