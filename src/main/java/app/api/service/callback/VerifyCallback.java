/*
 * Callback whose onVerify hook receives a ResultVerifyEntity, alongside completion, network-error
 * text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

/**
 * 发送验证码
 */
public interface VerifyCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onVerify(ResultVerifyEntity orbj);

}
