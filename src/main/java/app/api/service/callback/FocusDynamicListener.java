/*
 * Callbacks for the dynamics of focused organizers; success passes the entity list together with
 * the server's result code, result message and total number as strings.
 */
package app.api.service.callback;

import app.api.service.result.entity.FoucusOrganizerDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface FocusDynamicListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> entity, String resultCode, String resultMessage, String totalNumber);
}
