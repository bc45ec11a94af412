package com.dalreno.made.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dalreno.made.application.MyApplication;

import java.io.File;

/**
 * Camera shots: getCameraIntent() makes a new photo file for the camera to write into (shared
 * through the app's FileProvider) and getRealFilePath() gives that file's path once the shot is
 * back (request code 101 in the presenters).
 */
public class CameraUtil {

    private static String realFilePath;

    public static Intent getCameraIntent() {
        Context context = MyApplication.getInstance().getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        realFilePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, "com.dalreno.made.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Path of the file the last camera intent writes to.
     */
    public static String getRealFilePath() {
        return realFilePath;
    }
}
