/*
 * Callbacks for modifying a refund; success delivers a ResultModifyRefundEntity, failures an error
 * entity or network error text.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultModifyRefundEntity;

public interface RefundListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onRefundModified(ResultModifyRefundEntity entity);

  void onNetError(String errorDescribe);
}
