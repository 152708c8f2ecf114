/*
 * Callback delivering a list of CheckedTicketsRecordEntity records together with a total count
 * passed as a String, plus completion, network-error and data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.CheckedTicketsRecordEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 检票记录（列表）
 */
public interface CheckedRecordsCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onCheckedRecords(List<CheckedTicketsRecordEntity> listObj, String totalCount);

}
