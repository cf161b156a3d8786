/*
 * Measures a folder's total size by walking it recursively, and turns byte counts into short
 * strings with a unit.
 */
package com.galtanex.weibo.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件操作工具包
 * 
 */
public class FileUtil {

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        // For a plain file listFiles returns null; the resulting exception is caught and that call
        // adds 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(double fileSize) {
        String fileSizeString = "";
        // Each branch divides by 1024 once more, e.g. 1536 gives temp 1.5 and then 0.0015, which
        // is below 1, so the K branch prints 1.50K.
        double temp = fileSize / 1024;
        if (temp < 1) {
            // Below 1024 the raw double is printed, e.g. 512 becomes 512.0Byte.
            fileSizeString = fileSize + "Byte";
        } else if ((temp = temp / 1024) < 1) {
            fileSizeString = new BigDecimal(Double.toString(fileSize / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "K";
        } else if ((temp = temp / 1024) < 1) {
            fileSizeString = new BigDecimal(Double.toString(fileSize / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "M";
        } else if ((temp = temp / 1024) < 1) {
            fileSizeString = new BigDecimal(Double.toString(fileSize / 1024 / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "G";
        } else {
            fileSizeString = new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        }
        return fileSizeString;
    }
}
