/*
 * Reports and clears the app's internal and external cache directories. Both methods walk the same
 * two roots, the external one only while storage is mounted. sizeOf and deleteContents recurse
 * through directories, and formatSize turns the byte total into short text.
 */
package com.garsanex.dependencieslib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the internal cache directory and, when external storage
 * is mounted, the external one.
 */
public class CacheUtils {

    /** Total size of the caches, e.g. "0K", "356.20K", "12.50M". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Sums file lengths recursively; a null or missing root, such as an absent external cache,
     * counts as 0, and so does a directory whose listing is null.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes children depth first, so each directory is already empty when its own delete runs;
     * the root directory itself is kept.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Divides by 1024 at each step: 1023 bytes gives "0K", 364749 bytes gives "356.20K", and
        // 13107200 bytes gives 12800K and so "12.50M".
        double kilo = bytes / 1024.0;
        if (kilo < 1) {
            return "0K";
        }
        if (kilo < 1024) {
            return String.format(Locale.CHINA, "%.2fK", kilo);
        }
        double mega = kilo / 1024;
        if (mega < 1024) {
            return String.format(Locale.CHINA, "%.2fM", mega);
        }
        return String.format(Locale.CHINA, "%.2fG", mega / 1024);
    }
}
