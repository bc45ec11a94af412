package com.dalreno.made.utils.compress;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * 压缩图片接口，设计成接口是为了能统一使用，便于切换
 */

public interface Compresser {
    /**
     * 压缩单张图片
     * @param context
     * @param file
     * @param listener
     */
    void compressImage(final Context context, File file, final ImageOnCompressListener listener);

    /**
     * 压缩多张图片
     * @param context
     * @param fileList
     * @param listener
     */
    void compressImages(Context context, List<String> fileList, final ImageOnCompressListener listener);
}
