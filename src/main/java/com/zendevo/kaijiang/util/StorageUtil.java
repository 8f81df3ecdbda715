package com.zendevo.kaijiang.util;

import com.zendevo.kaijiang.utils.FileUtils;

import java.io.File;

// PublishActivity's name for the storage helpers of FileUtils.
public class StorageUtil {

    public static boolean hasExternalStorage() {
        return FileUtils.existSDCard();
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteDir(file);
    }
}
