/*
 * Callbacks for the bill page; success passes the bill summary entity, two lists of screening
 * entities and the bill list entities together in a single call.
 */
package app.api.service.callback;

import app.api.service.result.entity.MyBillEntity;
import app.api.service.result.entity.MyBilllistEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import java.util.List;

public interface MyBillListener {

  void onBeginConnect();

  void onMyBillLoaded(MyBillEntity entity1,List<ScreeningEntity> entity2,List<ScreeningEntity> entity3,List<MyBilllistEntity> entity4);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}
