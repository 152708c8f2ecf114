/*
 * Callbacks for collection data: one method delivers a loaded list with its total count and an
 * isNew flag as strings, another the result string of a collect action.
 */
package app.api.service.callback;

import app.api.service.result.entity.CollectNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface CollectListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onCollectsLoaded(List<CollectNewEntity> args, String totalCount, String isNew);

  void onCollectActionDone(String result);
}
