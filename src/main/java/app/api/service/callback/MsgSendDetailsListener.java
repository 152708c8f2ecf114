/*
 * Callbacks for message send details; success passes the detail entities and the total page count
 * as a string, and errors come through the error methods.
 */
package app.api.service.callback;

import app.api.service.result.entity.MsgSendDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface MsgSendDetailsListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onMsgSendDetailsLoaded(List<MsgSendDetailsEntity> list, String totalPage);
}
