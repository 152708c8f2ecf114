/*
 * Callbacks for a details request whose success passes seven string fields, from serial number and
 * order time through to total price and result.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface ExtraDetailsListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onExtraDetailsLoaded(String serialNo,String orderTime,String title,String price,String number,String allprice,String result);
}
