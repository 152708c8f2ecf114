/*
 * Callback whose single success hook carries a list of ReturnMoneyAuditEntity items, a total count
 * string and one further ReturnMoneyAuditEntity, plus completion and error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ReturnMoneyAuditEntity;

import java.util.List;

/**
 * 退款审核
 */


public interface ReturnMoneyAuditCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onReturnMoneyAudit(List<ReturnMoneyAuditEntity> list, String totalCount,
								   ReturnMoneyAuditEntity object);
}
