/*
 * Adapts an OkGo file download to HttpRequests.ProgressListener: it pre-creates the target file on
 * start, forwards success and error, and relays each OkGo download progress update through
 * onProgress. With a null listener every event is dropped, though the file is still created.
 */
package app.api.service.request;

import com.belnevex.hudongba.utils.FileUtils2;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

final class ProgressDownloadCallback extends FileCallback {

  final HttpRequests.ProgressListener listener;

  final String   directory;

  final String   fileName;

  ProgressDownloadCallback(String destDir, String destName, HttpRequests.ProgressListener listener, String directory, String fileName) {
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
    // Plain concatenation again: directory "dl/" with "a.apk" yields "dl/a.apk", while "dl"
    // without a trailing separator yields "dla.apk".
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

  /**
   * Invoked by OkGo repeatedly while bytes arrive; the Progress object is handed to the listener
   * unchanged.
   */
  @Override public void downloadProgress(Progress progress) {
    if( this.listener != null ){
      this.listener.onProgress(progress);
    }
  }
}
