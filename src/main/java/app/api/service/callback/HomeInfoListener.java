/*
 * Callbacks for home square information; success passes the info entity and an isSquare string
 * flag, and errors come through onDataError or onNetError.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeInfoEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 首页广场信息回调
 * <br/>
 */

public interface HomeInfoListener {

  void onBeginConnect();

  void onHomeInfoLoaded(HomeInfoEntity entity, String isSquare);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}
