/*
 * Reports whether a file exists at the path; null counts as missing.
 */
package com.dalreno.made.utils;

import java.io.File;

public class DownloadImageUtils {

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
