/*
 * Callbacks for trips; success passes the list of TripEntity objects, and errors arrive as an
 * error entity or a description.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TripEntity;

import java.util.List;

public interface TripListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onTripsLoaded(List<TripEntity> entity2);
}
