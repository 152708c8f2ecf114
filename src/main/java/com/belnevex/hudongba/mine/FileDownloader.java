/*
 * Downloads a URL over HttpURLConnection into a local file, creating the file and its parent
 * directories first. A lazily created singleton holds one read timeout and one DownloadListener
 * shared by every download; downloadFile reports start, progress, completion and errors to that
 * listener, while downloadFileSilently reports nothing. Both run the transfer on the calling
 * thread, so callers must keep them off the main thread.
 */
package com.belnevex.hudongba.mine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private static FileDownloader instance;
    /**
     * Milliseconds; applied only as the read timeout, not the connect timeout.
     */
    private int timeout = 10 * 1000;
    private DownloadListener listener;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Affects downloads started afterwards, since download reads it when it opens the connection.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private int getTimeout() {
        return timeout;
    }

    /**
     * 下载文件
     * @param strUrl
     * @param savePath
     */
    public  void downloadFile(final String strUrl, final String savePath) {
        try {
            File file = new File(savePath);
            if (!file.exists()) {
                // The parent directory is cut from the canonical path at its last separator and
                // created if missing, so createNewFile can succeed.
                String canonicalPath = file.getCanonicalPath();
                if (canonicalPath.lastIndexOf(File.separator) >= 0) {
                    String substring = canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator));
                    File file1 = new File(substring);
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                }
                file.createNewFile();
            }
            // Requires setListener to have been called, since download calls onStart on the
            // listener without a check.
            download(strUrl, file.getAbsolutePath(), false);
        } catch (Exception e) {
            //记录下载过程中产生的异常
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public void downloadFileSilently(String strUrl, String savePath) {
        try {
            File file = new File(savePath);
            if (!file.exists()) {
                String canonicalPath = file.getCanonicalPath();
                if (canonicalPath.lastIndexOf(File.separator) >= 0) {
                    String substring = canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator));
                    File file1 = new File(substring);
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                }
                file.createNewFile();
            }
            // Same preparation as downloadFile, but the listener is never touched, so this works
            // without one.
            download(strUrl, file.getAbsolutePath(), true);
        } catch (Exception e) {
            //记录下载过程中产生的异常
            e.printStackTrace();
        }
    }

    private void download(String strUrl, String savePath, boolean isSilently) {
        if (!isSilently) {
            listener.onStart();
        }
        DataInputStream mDataInputStream = null;
        DataOutputStream mDataOutputStream = null;
        HttpURLConnection mHttpURLConnection = null;
        try {
            URL url = new URL(strUrl);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            mHttpURLConnection.setReadTimeout(getTimeout());
            int responseCode = mHttpURLConnection.getResponseCode();
            // Any status other than 200 is reported through onError, and the target
            // file keeps its old contents, which are empty when the file was just created.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //链接成功，读取返回内容
                mDataInputStream = new DataInputStream(mHttpURLConnection.getInputStream());
                // FileOutputStream truncates the target, so an earlier file's contents are
                // replaced from the first byte.
                mDataOutputStream = new DataOutputStream(new FileOutputStream(savePath));
                byte[] buffer = new byte[1024];
                int readNum;
                // 已下载的总字节数
                long totalDlc = 0;
                // The server's Content-Length, or -1 when the response does not state one, passed
                // through to onProgress as the total.
                long totalLength = mHttpURLConnection.getContentLength();
                int count = 0;
                while ((readNum = mDataInputStream.read(buffer)) > 0) {
                    mDataOutputStream.write(buffer, 0, readNum);
                    totalDlc += readNum;
                    if (!isSilently) {
                        //每读取20次回调一次
                        if (++count % 20 == 0) {
                            listener.onProgress(totalLength, totalDlc);
                        }
                    }
                    mDataOutputStream.flush();
                }
                if (!isSilently) {
                    // The error message is always empty on success.
                    listener.onComplete(responseCode, totalDlc, "");
                }
            } else if (!isSilently) {
                listener.onError("HTTP " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isSilently) {
                listener.onError(e.getMessage());
            }
        } finally {
            // Streams and the connection are released on every path, including non-200 responses
            // and exceptions.
            if (mDataInputStream != null) {
                try {
                    mDataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mDataOutputStream != null) {
                try {
                    mDataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * Callbacks run on the thread that called downloadFile.
     */
    public interface DownloadListener {
        void onStart();
        void onProgress(long total, long current);
        void onComplete(long responseCode, long downloadSize, String errorMsg);
        void onError(String errorMsg);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
