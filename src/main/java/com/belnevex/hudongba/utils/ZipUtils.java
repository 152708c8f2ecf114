/*
 * Extracts ZIP archives into a directory: unzipInBackground hands the URL, key name and callback
 * to a FileDownloadTask, while extractZip copies each entry to disk and uses getRealFileName to
 * map an entry name to a file, creating its parent directories.
 */
package com.belnevex.hudongba.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public interface UnzipCallback{
        void success(String path);
    }

    @SuppressLint("StaticFieldLeak")
    public static void unzipInBackground(String url, String tag, String keyName, UnzipCallback unzipCallback) {
        // Without a mounted SD card nothing starts and the callback is never called.
        if (!FileUtils2.isSdCardMounted()) {
            return;
        }
        // tag is passed as the task's execute argument, not to its constructor.
        new FileDownloadTask(url, keyName, unzipCallback).execute(tag);
    }

    public static void unzip(String url, String tag, String keyName) {
        // Same as unzipInBackground with no completion callback.
        unzipInBackground(url, tag, keyName, null);
    }

    /**
     * 解压文件到指定的路径
     *
     * @param zipFileString ZIP的名称
     * @param outPathString 要解压缩路径
     * @return 空字符串
     */
    public static String extractZip(String zipFileString, String outPathString) {
        ZipFile zipFile = null;
        // Any exception stops extraction at the current entry; files already written stay, and the
        // method still returns an empty string.
        try {
            zipFile = new ZipFile(zipFileString);

            Enumeration<?> emu = zipFile.entries();

            byte[] buffer = new byte[1024];
            int readedBytes;
            while (emu.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) emu.nextElement();
                // 跳过路径超出解压目录的条目
                File target = new File(outPathString, entry.getName());
                // Entries whose canonical path falls outside the output directory, such as "../x",
                // are skipped; the appended separator also makes a sibling such as "out2" fail the
                // prefix test for "out".
                if (!target.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Directory entries only create directories; no stream is opened for them.
                if (entry.isDirectory()) {
                    String out = new String(outPathString.getBytes("8859_1"), "GB2312");
                    new File(out, entry.getName()).mkdirs();
                    continue;
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(
                        getRealFileName(outPathString, entry.getName())));

                InputStream is = null;
                try {
                    is = new BufferedInputStream(zipFile.getInputStream(entry));
                    // Copies in 1024-byte chunks, writing only the count just read, so a short
                    // final chunk is written exactly.
                    while ((readedBytes = is.read(buffer, 0, 1024)) != -1) {
                        os.write(buffer, 0, readedBytes);
                    }
                } finally {
                    // The nested finally closes the output stream even when closing the input
                    // throws.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        os.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 给定根目录，返回一个相对路径所对应的实际文件名，并创建缺少的上级目录.
     *
     * @param baseDir     指定根目录
     * @param absFileName 相对路径名，来自于ZipEntry中的name
     * @return java.io.File 实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        String substr = baseDir + "/";
        // For "a/b/c.txt" under "/x", this creates "/x/a/" and "/x/a/b/" if missing and returns
        // "c.txt" inside "/x/a/b/"; a name without a slash skips this and creates no directories.
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = substr + dirs[i] + "/";
                File dir = new File(substr);
                if (!dir.exists()) {
                    dir.mkdirs();
                    Log.d("getRealFileName", "create dir = " + substr + "/" + dirs[i]);
                }
            }
            File ret = new File(substr, dirs[dirs.length - 1]);
            Log.d("upZipFile", "2ret = " + ret);
            return ret;
        }
        return new File(baseDir, absFileName);
    }
}
