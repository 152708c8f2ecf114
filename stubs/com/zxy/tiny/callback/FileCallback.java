// Stand-in for com.zxy.tiny.callback.FileCallback (Tiny is not served): told, on the main thread,
// whether a compression worked and the path of the file it wrote.
package com.zxy.tiny.callback;

public interface FileCallback {

    void callback(boolean isSuccess, String outfile, Throwable t);
}
