/*
 * Callbacks for the home new-type request; success passes the entity together with a total count
 * as a string.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.ResultErrorEntity;

public interface HomeNewTypeListener {

  void onBeginConnect();

  void onHomeNewTypeLoaded(HomeNewTypeEntity entity, String total);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}
