/*
 * Measures and empties the app's internal and external cache folders, both of which come from
 * cacheDirs. Sizing walks each tree and adds up the file lengths. Clearing deletes each child tree
 * depth first and keeps the cache folders themselves.
 */
package com.prirarix.online.utills;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        // getExternalCacheDir can return null when there is no external storage; sizeOf counts
        // null as 0.
        for (File dir : cacheDirs(context)) size += sizeOf(dir);
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) for (File child : children) delete(child);
        }
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so the file's own length is counted here.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children are deleted first because File.delete fails on a folder that still has entries.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /**
     * e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB".
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Divides until the value is below 1024 or the unit is GB. For example, 3145728 / 1024 =
        // 3072, then 3072 / 1024 = 3, which prints as 3.00MB. Sizes past 1024 GB stay in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
