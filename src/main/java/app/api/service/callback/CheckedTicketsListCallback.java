/*
 * Callback delivering a list of CheckedTicketsListEntity groups plus one extra text string,
 * alongside completion, network-error text and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.CheckedTicketsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 检票门票列表（组）
 */
public interface CheckedTicketsListCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onCheckedTicketsList(List<CheckedTicketsListEntity> listObj, String textObj);

}
