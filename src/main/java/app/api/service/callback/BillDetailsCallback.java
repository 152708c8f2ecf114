/*
 * Callback that passes a bill's fields as separate strings (state, orderNo, serviceName, payState,
 * time, totalFee, remark, balance) plus a BillDetailsEntity list, besides completion and error
 * hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.BillDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 支付账单详情
 */
public interface BillDetailsCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onBillDetails(String state, String orderNo, String serviceName, String payState,
							  String time, String totalFee, String remark, String balance, List<BillDetailsEntity> list);
}
