package com.prirarix.online.utills;

import android.os.Environment;

public class FileUtils {

    /**
     * The root of the shared external storage.
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
