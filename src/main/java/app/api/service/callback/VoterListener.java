/*
 * Callbacks for voters; success passes the total and member count as strings and the list of voter
 * entities.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoterEntity;

import java.util.List;

public interface VoterListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onVotersLoaded(String total, String memberCount, List<VoterEntity> args);
}
