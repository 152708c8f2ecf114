// Stand-in for OkGo's download callback; see the class comment.
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's download callback (OkGo is not served by the registry): the body is written
 * to the given folder (without one, the external storage's download folder) and file name, the
 * folder made if missing, with downloadProgress reported on the way; the result is that file.
 * Without a file name, the last part of the URL's path is taken.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        String name = destFileName;
        if (name == null || name.length() == 0) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        // without a folder, the download folder of the external storage
        File dir = destFileDir != null ? new File(destFileDir)
                : new File(Environment.getExternalStorageDirectory(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        Progress progress = new Progress(body.contentLength());
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (progress.add(read)) {
                    postProgress(progress.snapshot());
                }
            }
            out.flush();
            if (progress.totalSize <= 0) {
                // With no length given, no report marked the end: give one now.
                postProgress(progress.snapshot());
            }
        } finally {
            out.close();
            response.close();
        }
        return file;
    }

    private void postProgress(final Progress progress) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
