package com.dalreno.made.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Records a video with the system camera (at most ten minutes). The camera app saves it to the
 * phone's videos, where the selector's reload finds it; the result comes back with
 * REQUEST_RECORD_VIDEO.
 */
public class RecordVideoUtil {

    public static final int REQUEST_RECORD_VIDEO = 400;

    public static void RecordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10 * 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }
}
