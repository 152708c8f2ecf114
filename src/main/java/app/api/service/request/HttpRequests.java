/*
 * Static entry points for plain GET requests and file downloads through OkGo: each method builds a
 * GET for the url and executes it with a callback that relays lifecycle events to the caller's
 * listener. The nested listener interfaces are what the callback classes in this package report
 * to; the progress variant adds onProgress.
 */
package app.api.service.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * GET 请求与文件下载
 */

public class HttpRequests {

    public interface ResponseListener<T> {

        void onStart();

        void onSuccess(Response<T> response);

        void onError(Response<T> response);
    }

    public interface ProgressListener<T> {

        void onStart();

        void onProgress(Progress progress);

        void onSuccess(Response<T> response);

        void onError(Response<T> response);
    }

    public static void getString(String url, ResponseListener<String> listener) {
        OkGo.<String>get(url).execute(new SimpleStringCallback(listener));
    }

    public static void downloadFile(String url, String directory, String fileName, ResponseListener<File> listener) {
        // Directory and file name are passed twice: once as OkGo's download destination and once
        // for the callback's own pre-creation of the file.
        OkGo.<File>get(url).execute(new DownloadCallback(directory, fileName, listener, directory, fileName));
    }

    public static void downloadFileWithProgress(String url, String directory, String fileName, ProgressListener<File> listener) {
        OkGo.<File>get(url).execute(new ProgressDownloadCallback(directory, fileName, listener, directory, fileName));
    }
}
