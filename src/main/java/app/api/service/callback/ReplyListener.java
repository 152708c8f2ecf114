/*
 * Callbacks for posting a reply; success passes only a result string.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface ReplyListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onReplyDone(String result);
}
