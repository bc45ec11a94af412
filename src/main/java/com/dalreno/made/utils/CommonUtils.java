package com.dalreno.made.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dalreno.made.R;
import com.dalreno.made.dialog.ChoosePhotosDialog;
import com.dalreno.made.model.Material;
import com.dalreno.made.model.PostsTabData;
import com.dalreno.made.ui.activity.MyMultiImageSelectorActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Helpers shared by screens: picking images (album picker with request code 100, camera with
 * 101), local videos, counts and sizes as text, and the soft keyboard.
 */
public class CommonUtils {

    /**
     * Opens the image picker (with its camera tile) for up to maxCount images; the paths come back
     * with request code 100 under "select_result".
     */
    public static void MyMultiImage(final Activity activity, final int maxCount) {
        withPermissions(activity, new Runnable() {
            @Override
            public void run() {
                startSelector(activity, maxCount, true);
            }
        });
    }

    /**
     * Same picker as MyMultiImage; the camera is reached from the picker itself.
     */
    public static void chooseAndCameraImages(Activity activity, Context context, int maxCount) {
        MyMultiImage(activity, maxCount);
    }

    /**
     * Asks album or camera: the album picks up to maxCount images (request code 100), the camera
     * takes one photo (request code 101, path from CameraUtil.getRealFilePath()).
     */
    public static void chooseImages(final Activity activity, final Context context, final int maxCount) {
        withPermissions(activity, new Runnable() {
            @Override
            public void run() {
                ChoosePhotosDialog dialog = new ChoosePhotosDialog(context, activity.getWindowManager());
                dialog.show();
                dialog.setClickListener(new ChoosePhotosDialog.ClickListenerInterface() {
                    @Override
                    public void doAlbum() {
                        startSelector(activity, maxCount, false);
                    }

                    @Override
                    public void doCamera() {
                        activity.startActivityForResult(CameraUtil.getCameraIntent(), 101);
                    }
                });
            }
        });
    }

    private static void startSelector(Activity activity, int maxCount, boolean showCamera) {
        Intent intent = new Intent(activity, MyMultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("max_select_count", maxCount);
        activity.startActivityForResult(intent, 100);
    }

    private static void withPermissions(final Activity activity, final Runnable granted) {
        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        if (ok) {
                            granted.run();
                        } else {
                            Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * The phone's videos, newest first. With addTile 1 an empty entry comes first, standing for
     * the "record a video" tile of the selector.
     */
    public static List<Material> getAllLocalVideos(Context context, int addTile) {
        List<Material> videos = new ArrayList<>();
        if (addTile == 1) {
            videos.add(new Material());
        }
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    Material material = new Material();
                    material.setFilePath(path);
                    material.setFileSize(cursor.getLong(1));
                    material.setDuration(cursor.getLong(2));
                    videos.add(material);
                }
            } finally {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * Titles of the search result tabs, in the order of the pages.
     */
    public static List<PostsTabData> getSearchResultData() {
        List<PostsTabData> tabs = new ArrayList<>();
        for (String name : new String[]{"综合", "用户", "帖子"}) {
            PostsTabData tab = new PostsTabData();
            tab.setName(name);
            tabs.add(tab);
        }
        return tabs;
    }

    /**
     * The paths joined with commas, the form the server takes image lists in.
     */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /**
     * A byte count as text, e.g. 12.3MB.
     */
    public static String setSize(long size) {
        if (size >= 1000000) {
            return String.format(Locale.ENGLISH, "%.1fMB", size / 1000000f);
        }
        if (size >= 1000) {
            return String.format(Locale.ENGLISH, "%.1fKB", size / 1000f);
        }
        return size + "B";
    }

    /**
     * A count as text; from ten thousand on in units of ten thousand, e.g. 1.2w.
     */
    public static String statisticsCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.ENGLISH, "%.1fw", count / 10000f);
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
