/*
 * Callbacks for withdrawal records; success passes the total count and total amount as strings and
 * the list of withdraw record entities.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawRecordEntity;

import java.util.List;

public interface WithdrawRecordListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onWithdrawRecordsLoaded(String total, String totalAmount, List<WithdrawRecordEntity> list);
}
