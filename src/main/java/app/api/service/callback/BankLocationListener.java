/*
 * Callbacks for a bank-location lookup; the success callback passes the province and city names
 * together with the list of matching location entities.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankLocationEntity;

import java.util.List;

public interface BankLocationListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onBankLocationsLoaded(String provinceName,String cityName,List<SelectBankLocationEntity> arg);
}
