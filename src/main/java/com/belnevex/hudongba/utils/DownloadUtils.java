package com.belnevex.hudongba.utils;

/**
 * The zip download (ZipUtils) under the name its caller uses.
 */
public class DownloadUtils extends ZipUtils {

    /**
     * 下载 url 的压缩包到 zipPath，解压到 outDir
     */
    public static void downloadZip(String zipPath, String url, String outDir) {
        unzip(zipPath, url, outDir);
    }
}
