package com.belnevex.hudongba.utils;

import java.io.File;

/**
 * The file helper (FileUtils2) under the name its caller uses.
 */
public class FileUtil extends FileUtils2 {

    public static void deleteFile(File file) {
        HudongbaUtils.deleteRecursively(file);
    }
}
