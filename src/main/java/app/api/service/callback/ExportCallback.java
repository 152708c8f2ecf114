/*
 * Callback whose success hook receives a ResultExportEntity, plus completion, network-error text
 * and ResultErrorEntity data-error hooks.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultExportEntity;

/**
 * 导出
 */
public interface ExportCallback {

	public void onComplete();

	public void onNetError(String err);

	public void onDataError(ResultErrorEntity orbj);

	public void onExport(ResultExportEntity orbj);
}
