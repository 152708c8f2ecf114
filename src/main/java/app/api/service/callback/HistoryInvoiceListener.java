/*
 * Callbacks for the invoice history request; success passes the invoice entities and the total
 * amount as a string, while errors arrive through the two error methods.
 */
package app.api.service.callback;

import app.api.service.result.entity.HistoryInvoiceEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface HistoryInvoiceListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onHistoryInvoicesLoaded(List<HistoryInvoiceEntity> args, String totalAmount);
}
