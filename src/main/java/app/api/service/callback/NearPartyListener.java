/*
 * Callbacks for nearby parties; success passes the party entities and the total page count as a
 * string.
 */
package app.api.service.callback;

import app.api.service.result.entity.NearPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 周边派对
 */
public interface NearPartyListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onNearPartiesLoaded(List<NearPartyEntity> entity, String totalPages);
}
