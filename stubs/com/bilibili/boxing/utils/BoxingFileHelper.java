/* Stand-in for Boxing's BoxingFileHelper (com.bilibili.boxing.utils): the picker's cache directory. */
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {

    /** The app cache's bili/boxing directory, created if needed; null when it cannot be made. */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "bili/boxing");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
