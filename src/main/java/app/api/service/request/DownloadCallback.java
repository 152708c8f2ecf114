/*
 * Adapts an OkGo file download to HttpRequests.ResponseListener: it creates the target file when
 * the download starts, then forwards start, success and error to the listener. When the listener
 * is null, the file is still pre-created but every event is dropped.
 */
package app.api.service.request;

import com.belnevex.hudongba.utils.FileUtils2;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

final class DownloadCallback extends FileCallback {

  final HttpRequests.ResponseListener listener;
  
  final String   directory;
  
  final String   fileName;

  DownloadCallback(String destDir, String destName, HttpRequests.ResponseListener listener, String directory, String fileName) {
    super(destDir, destName);
    this.listener  = listener;
    this.directory = directory;
    this.fileName  = fileName;
  }

  @Override public void onSuccess(Response<File> response) {
    if( this.listener != null ){
      this.listener.onSuccess(response);
    }
  }

  @Override public void onStart(Request<File, ? extends Request> request) {
    // The path is built by plain string concatenation, so directory must end with a separator:
    // "dl/" plus "a.apk" gives "dl/a.apk", but "dl" gives "dla.apk".
    FileUtils2.createFileIfAbsent(new File(this.directory + this.fileName));

    if( this.listener != null ){
      this.listener.onStart();
    }
  }

  @Override public void onError(Response<File> response) {
    if( this.listener != null ){
      this.listener.onError(response);
    }
  }
}
