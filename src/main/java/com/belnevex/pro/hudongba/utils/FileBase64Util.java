/*
 * Reads a whole file into memory and returns its bytes as a Base64 string, or null when the file
 * cannot be opened or read.
 */
package com.belnevex.pro.hudongba.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileBase64Util {

    public static String encodeFileToBase64(String filePath) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        try {
            // Copies in 1 KB reads until read returns -1 at end of file, so the full content ends
            // up held in memory.
            while ((n = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing in finally releases the file on both the success path and the
                // read-failure return.
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] data = bos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded text.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
