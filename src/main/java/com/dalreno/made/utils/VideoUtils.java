/*
 * Chooses the folder for cached video files: the external cache dir when the device has one,
 * otherwise the internal cache.
 */
package com.dalreno.made.utils;

import android.content.Context;

import java.io.File;

public class VideoUtils {

    /**
     * Folder of the video cache proxy's files.
     */
    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "video-cache");
    }
}
