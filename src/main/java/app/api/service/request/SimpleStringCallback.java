/*
 * Relays the start, success and error events of an OkGo string request to an
 * HttpRequests.ResponseListener, passing the raw Response through unchanged and ignoring events
 * when the listener is null.
 */
package app.api.service.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

final class SimpleStringCallback extends StringCallback {

  final HttpRequests.ResponseListener listener;

  SimpleStringCallback(HttpRequests.ResponseListener listener) {
    this.listener = listener;
  }

  @Override public void onSuccess(Response<String> response) {
    if( this.listener != null ){
      this.listener.onSuccess(response);
    }
  }

  /**
   * Unlike the download callbacks, starting does nothing except notify the listener.
   */
  @Override public void onStart(Request<String, ? extends Request> request) {
    if( this.listener != null ){
      this.listener.onStart();
    }
  }

  @Override public void onError(Response<String> response) {
    if( this.listener != null ){
      this.listener.onError(response);
    }
  }
}
