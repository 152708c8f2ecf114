/*
 * Callback whose success hook receives a ResultValidationVerifyEntity, accompanied by completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

/**
 * 验证码校验
 */
public interface ValidationVerifyCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onValidationVerify(ResultValidationVerifyEntity orbj);

}
