/*
 * Downloads an APK from a URL passed in the start intent and writes it to a folder under the
 * public Downloads directory. It shows download progress in a notification, then opens the system
 * installer on the saved file. onStart reads the extras and calls downloadLatestFeature, which
 * streams the response body on a new thread and posts each notification change to a main-thread
 * Handler. setNotification creates and stores the builder for id 111 and updateNotification reuses
 * that stored builder, so the first must run before the second. The application-wide download flag
 * is set when the download begins and cleared on completion, on error or in installApk.
 */
package com.dalreno.made.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;

import com.dalreno.made.application.MyApplication;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.DownloadImageUtils;
import com.dalreno.made.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * APP 更新下载服务
 */

public class UpdateService extends Service {

    /**
     * Created on the first onStart, which runs on the main thread, so every runnable posted to it
     * updates notifications on that thread.
     */
    private Handler handler;
    NotificationManager mNotificationManager;
    /**
     * Builders keyed by notification id; setNotification fills this map and updateNotification
     * reads the builder back, so an update for an id that was never set up finds nothing.
     */
    HashMap<Integer, NotificationCompat.Builder> notificationHashMap = new HashMap<>();
    int counter = 1001;
    static final String TAG = "DownloadManager";
    //apk的下载地址
    private String downloadUrl;
    /**
     * Expected total length in bytes from the start intent; it is used only to turn the bytes read
     * into a percentage and a size text.
     */
    private long downloadSize;

    /**
     * Returns null, so the service cannot be bound and is driven only by start intents.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start overwrites the URL and size and begins a new download; missing extras give null
     * and 0.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // 获取传值
        downloadUrl = intent.getStringExtra("downloadUrl");
        downloadSize = intent.getLongExtra("downloadSize", 0);
        Log.e(TAG, "onStart: " + downloadUrl);
        // 获取通知栏对象
        if (null == handler) {
            // The handler and notification manager are created only once, so later starts reuse
            // them.
            handler = new Handler();
            this.mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // 进行更新
        downloadLatestFeature(MyApplication.getInstance().getApplicationContext(), downloadUrl);
    }

    /**
     * Posts the start notification, then builds an Rx chain. The download call and the file
     * writing run on a new thread, and the resulting path comes back on the main thread, where the
     * notification is cancelled and the installer is launched. The context is used for toasts and
     * to start the installer activity.
     */
    public void downloadLatestFeature(final Context context, String downloadUrl) {
        // Posting this, rather than calling it directly, queues it on the same handler ahead of
        // every progress runnable, so the builder is in the map before updateNotification reads
        // it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setNotification("酱人APP更新", "开始下载", 111);
            }
        });
        MyApplication.getInstance().setDownLoad(true);
        NetWorkClient.getInstance().downloadLatestFeature(downloadUrl)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody stringObjectSonBaseDtoModel) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        String filePath = null;
                        String fileName = null;
                        try {
                            // Each file is named MADE_ plus the current time, so every download
                            // gets a new name unless two start within the same second.
                            filePath = getFilePath();
                            fileName = "MADE_" + getCurrentTime() + ".apk";
                            File fileAvatar = new File(filePath);
                            if (!fileAvatar.exists()) {
                                // Creates the folder and any missing parents on first use.
                                fileAvatar.mkdirs();
                            }
                            byte[] buf = new byte[2048];
                            int len;
                            inputStream = stringObjectSonBaseDtoModel.byteStream();
                            long total = 0;
                            final File file = new File(fileAvatar + "/" + fileName);
                            fileOutputStream = new FileOutputStream(file);
                            while ((len = inputStream.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, len);
                                total += len;
                                // Example: with downloadSize 1024000 and 512000 bytes read so far,
                                // 512000 / 1024000 * 100 gives 50.
                                final int progress = (int) ((total * 1.0f / downloadSize) * 100);
                                //下载进度提示
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateNotification("酱人APP更新", progress, downloadSize, 111);
                                    }
                                });
                            }
                            // Flushing and closing here, after the loop, means the returned path
                            // names a fully written file.
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Wrapping the IOException lets Rx deliver it to onError, which clears
                            // the flag and shows the failure toast.
                            throw new RuntimeException(e);
                        } finally {
                            // The finally block closes both streams on every path and ignores
                            // errors, so a failure partway through the copy still releases them.
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                        }
                        // The full path is the single item passed on to onNext.
                        return filePath + "/" + fileName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>(context) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        MyApplication.getInstance().setDownLoad(false);
                    }

                    // Clears the download flag, logs the message and shows a save-failed toast;
                    // the progress notification is left in place.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("onError", "onError: " + e.getMessage());
                        MyApplication.getInstance().setDownLoad(false);
                        ToastUtils.init(context).show("保存失败");
                    }

                    @Override
                    public void onNext(String path) {
                        super.onNext(path);
                        Log.e("onNext", "onNext: " + path);
                        // Removes the progress notification before the file is handed to
                        // installApk.
                        mNotificationManager.cancel(111);
                        installApk(path, context);
                    }
                });

    }

    /**
     * Clears the download flag. If the file exists, it shows a success toast and starts a view
     * intent for the APK; otherwise it shows the failure toast.
     */
    private void installApk(String path, Context context) {
        MyApplication.getInstance().setDownLoad(false);
        if (DownloadImageUtils.fileIsExists(path)) {
            ToastUtils.init(context).show("保存成功");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the context passed in is the application context, not
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read permission lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The file is exposed through FileProvider under this authority instead of as a file
            // URI. The authority must match the provider the app declares.
            Uri uri = FileProvider.getUriForFile(MyApplication.getInstance().getApplicationContext(), "com.dalreno.made.fileprovider", new File(path));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            ToastUtils.init(context).show("保存失败");
        }
    }

    /**
     * Formats the current time as yyyyMMdd_hhmmss; it is used only to make the APK file name
     * unique.
     */
    private static CharSequence getCurrentTime() {
        return DateFormat.format("yyyyMMdd_hhmmss", new Date());
    }

    //apk 保存目录
    private static String getFilePath() {
        // The path has no trailing slash, so callers add "/" before the file name.
        String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/made";
        return picPath;
    }

    private void finishedDownload(int notificationId) {
        notificationHashMap.get(notificationId).setContentText("Finished.");
        notificationHashMap.get(notificationId).setSmallIcon(android.R.drawable.stat_sys_download_done);
        mNotificationManager.notify(notificationId, notificationHashMap.get(notificationId).build());
        mNotificationManager.cancel(notificationId);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    //根据进度和总大小 更新 notification 的进度
    private void updateNotification(String fileTitle, int progress, long fileSize, int nId) {
        // The content text is the downloaded amount from getBytesDownloaded followed by
        // CommonUtils.setSize of the total. At progress 50 the title reads "50% | " plus the file
        // title.
        notificationHashMap.get(nId).setContentText(getBytesDownloaded(progress, fileSize) + CommonUtils.setSize(fileSize));
        notificationHashMap.get(nId).setContentTitle(progress + "% | " + fileTitle);
        // A determinate bar with a maximum of 100, so progress is read as a percentage.
        notificationHashMap.get(nId).setProgress(100, progress, false);
        mNotificationManager.notify(nId, notificationHashMap.get(nId).build());
    }

    /**
     * Builds and posts the notification, then stores its builder under nId so later updates change
     * the same notification instead of creating a new one. Setting autoCancel to false keeps a tap
     * from dismissing it.
     */
    private void setNotification(String fileTitle, String stringId, int nId) {
        final NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
        mNotifyBuilder.setContentTitle(fileTitle)
                .setContentText(stringId)
                .setAutoCancel(false)
                .setSmallIcon(com.dalreno.made.R.mipmap.logo);
        // Android 8.0 and later require a channel. The channel id is the notification id as text,
        // and creating a channel that already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("" + nId, fileTitle, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotifyBuilder.setChannelId("" + nId);
        }
        mNotificationManager.notify(nId, mNotifyBuilder.build());
        notificationHashMap.put(nId, mNotifyBuilder);
    }

    /**
     * Turns the percentage back into bytes and scales the result by the size of the total: one
     * decimal for millions or thousands, whole bytes for smaller totals, each followed by a slash.
     * Example: progress 40 of 2000000 gives 800000 bytes, printed as "0.8/".
     */
    private String getBytesDownloaded(int progress, long fileSize) {
        //Calculate downloaded bytes
        long bytesCompleted = (progress * fileSize) / 100;
        // The unit is chosen from the total size, not from the bytes done, so both parts of the
        // text use the same scale.
        if (fileSize >= 1000000) {
            // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
            return ("" + String.format(Locale.ENGLISH, "%.1f", (float) bytesCompleted / 1000000) + "/");
        }
        if (fileSize >= 1000) {
            return ("" + String.format(Locale.ENGLISH, "%.1f", (float) bytesCompleted / 1000) + "/");

        } else {
            return ("" + bytesCompleted + "/");
        }
    }


}
