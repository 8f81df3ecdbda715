/*
 * Static helpers for checking external storage and paths, and for deleting files and folders.
 */
package com.zendevo.kaijiang.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean existSDCard() {
        // True only for the exact MEDIA_MOUNTED state; a read-only mount has its own state and
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    // deletes a file or a folder with all it holds
    public static boolean deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, so recursion stops there
        // and only the delete below runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // If any child could not be deleted the folder is not empty and this delete returns false.
        return dir.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Folders and missing paths give false without any delete being tried.
        return file.isFile() && file.delete();
    }
}
