/*
 * Callback whose success hook receives a List of SelectBankEntity items, alongside completion,
 * network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankEntity;

import java.util.List;

/**
 * 查询银行列表
 */
public interface BankListCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onBankList(List<SelectBankEntity> listObj);

}
