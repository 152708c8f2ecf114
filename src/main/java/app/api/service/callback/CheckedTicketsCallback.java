/*
 * Callback delivering a list of CheckedTicketsEntity tickets with two accompanying strings,
 * parktyCode and ticketCode, plus completion, network-error and data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.CheckedTicketsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 检票门票列表（票）
 */
public interface CheckedTicketsCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onCheckedTickets(List<CheckedTicketsEntity> listObj, String parktyCode, String ticketCode);
}
