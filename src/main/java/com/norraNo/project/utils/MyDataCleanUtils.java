/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up both trees recursively and formats the byte count with one decimal. clearAllCache deletes the
 * contents of both but keeps the directories themselves.
 */
package com.norraNo.project.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除 (内部缓存目录和外部缓存目录)
 */
public class MyDataCleanUtils {

    public static String getTotalCacheSize(Context context) {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example,
        // 1572864 bytes becomes 1536 KB, then 1.5, giving "1.5MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null directory, as getExternalCacheDir can return, or a missing one counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    //删除目录下的内容, 目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // A subdirectory is emptied first, since File.delete does not remove a directory that
            // still has entries.
            child.delete();
        }
    }
}
