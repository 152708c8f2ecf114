// Stand-in for com.zxy.tiny.callback.FileBatchCallback (Tiny is not served): told, on the main
// thread, whether a batch compression worked and the paths of the files it wrote, in source order.
package com.zxy.tiny.callback;

public interface FileBatchCallback {

    void callback(boolean isSuccess, String[] outfiles, Throwable t);
}
