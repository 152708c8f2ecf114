/*
 * Callbacks for the party list; success passes the total as a string, two lists of screening
 * entities and the party list entities, all in one call.
 */
package app.api.service.callback;

import app.api.service.result.entity.PartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import java.util.List;

public interface PartyListListener {

  void onBeginConnect();

  void onPartyListLoaded(String total,List<ScreeningEntity> entity2,List<ScreeningEntity> entity3,List<PartyListEntity> entity4);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}
