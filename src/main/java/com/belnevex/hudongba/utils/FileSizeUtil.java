/*
 * Sums the sizes of all files under a directory by recursion, and formats a byte count as a
 * two-decimal number scaled to megabytes, gigabytes or terabytes.
 */
package com.belnevex.hudongba.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 读取文件目录的大小
 */
public class FileSizeUtil {

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or on an I/O error. The resulting
            // exception is caught below, so this level returns whatever it had summed so far, and
            // a failing subfolder loses only its own subtree.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);

                } else {
                    size += fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    /**
     * 转换文件大小单位
     */
    public static String formatFileSize(double fileS) {
       // Under 1024 bytes returns an empty string. Otherwise it picks the largest unit whose value
       // is at least 1, and sizes below 1 MB also show in megabytes. For example, 5242880 bytes
       // gives "5.00" and 10240 bytes gives "0.01".
       double kb = fileS / 1024;
        if (kb < 1) {
            return "";
        }
        double m = kb / 1024;
        double g = m / 1024;
        if (g < 1) {
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(m));
          // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, applied at two decimals.
          return fileSizeLong.setScale(2,4).toPlainString()+"" ;
        }
        double t = g / 1024;
        if (t < 1) {
            BigDecimal fileSizeLong = new BigDecimal(Double.toString(g));
            return fileSizeLong.setScale(2,4).toPlainString()+"";
        }

        // This branch builds the BigDecimal from the double itself rather than from its string, so
        // rounding starts from the exact binary value.
        BigDecimal fileSizeLong = new BigDecimal(t);
        return   fileSizeLong.setScale(2,4).toPlainString()+"";

    }
}
