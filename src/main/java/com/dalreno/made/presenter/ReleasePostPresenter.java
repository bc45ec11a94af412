/*
 * Presenter for the long-post editor. It picks, compresses and uploads the post's images and
 * videos, and it checks, converts, saves, previews, sorts and publishes the post. The add, edit
 * and cover methods set the mode flags and mPosition, then launch a picker. PhotoResult later
 * receives the picker's answer and sends it through compressImages or execBinaryCompress to one of
 * the upload methods. Each upload callback reads those same fields again when the server responds,
 * so they must not change between launching a picker and the upload finishing. The save, sort,
 * preview, release and next actions build a list of PostsLongItemDto from the view's AddPostsBean
 * list; all but savePosts first check the cover, the title and the content.
 */
package com.dalreno.made.presenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dalreno.made.R;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.BackEditPostDialog;
import com.dalreno.made.dialog.ChooseCoverDialog;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.model.Material;
import com.dalreno.made.model.PostsContent;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.EditPostsTitleActivity;
import com.dalreno.made.ui.activity.MyMultiImageSelectorActivity;
import com.dalreno.made.ui.activity.PostsSortActivity;
import com.dalreno.made.ui.activity.PreviewPostsActivity;
import com.dalreno.made.ui.activity.ReleasePostNextActivity;
import com.dalreno.made.ui.activity.VideoSelectorActivity;
import com.dalreno.made.ui.iView.IReleaseView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UploadImageType;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.utils.compress.ImageCompressUtils;
import com.dalreno.made.utils.compress.ImageOnCompressListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleasePostPresenter extends BasePresenter<IReleaseView> {
    protected String TAG = "ReleasePostPresenter";
    /**
     * Passed to iView.showImage together with mPosition by both image upload callbacks. Only
     * editImage sets it to true, and addImage sets it to false.
     */
    private boolean isEditImage;//是否是单张图编辑
    /**
     * Passed to iView.showVideo with mPosition by both video upload callbacks. Only editVideo sets
     * it to true, and addVideo sets it to false.
     */
    private boolean isEditVideo;//是否是单个视频编辑
    /**
     * Set to true only by the image branch of addCover. PhotoResult passes it to compressImages,
     * which then picks uploadCoverImage over uploadImage.
     */
    private boolean isImageCover;//是否是添加帖子封面图片
    /**
     * Set to true only by the video branch of addCover. It is read both in PhotoResult and in the
     * compression success callback to choose uploadCoverVideo over uploadVideo.
     */
    private boolean isVideoCover;//是否是添加帖子封面视频
    /**
     * Only editImage and editVideo assign it. After an add, the previous value is still passed to
     * the view, together with an edit flag that is now false.
     */
    private int mPosition;

    public ReleasePostPresenter(Context context, IReleaseView iView) {
        super(context, iView);
    }

    /**
     * Results with any code other than RESULT_OK are ignored. Code 100 comes from
     * cropImageCallBack, and code 300 comes from the VideoSelectorActivity launches in this class.
     * Glide loads each bitmap asynchronously, so Constants.ImageWidth and ImageHeight are filled
     * whenever decoding ends, independent of when compression or upload starts.
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data, final Activity activity) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ArrayList<String> extraData = data.getStringArrayListExtra("select_result");

                    // A missing or empty selection only shows a toast, and nothing is compressed
                    // or uploaded.
                    if (extraData == null || extraData.size() == 0) {
                        showToast("获取图片失败");
                    } else {
                        // Only the first path is decoded for its size. The whole list goes to
                        // compressImages, but the upload methods send only its first entry.
                        Glide.with(context).asBitmap().load(extraData.get(0)).into(
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        final int imageWidth = bitmap.getWidth();
                                        final int imageHeight = bitmap.getHeight();
                                        Constants.ImageHeight = imageHeight;
                                        Constants.ImageWidth = imageWidth;
                                        Log.e(TAG, "PhotoResult: height:" + Constants.ImageHeight + " width--->"+Constants.ImageWidth);

                                    }
                                });
                        compressImages(extraData, isImageCover);
                    }

                    break;
                case 200:
                    // Code 200 returns a single path, so it is wrapped in a one-element list to
                    // share compressImages with code 100.
                    String cropPath = data.getStringExtra("select_result");
                    ArrayList<String> mCrop = new ArrayList<>();
                    mCrop.add(cropPath);
                    if (mCrop != null && mCrop.size() != 0) {

                        Glide.with(context).asBitmap().load(mCrop.get(0)).into(
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        final int imageWidth = bitmap.getWidth();
                                        final int imageHeight = bitmap.getHeight();
                                        Constants.ImageHeight = imageHeight;
                                        Constants.ImageWidth = imageWidth;
                                        Log.e(TAG, "PhotoResult: height:" + Constants.ImageHeight + " width--->"+Constants.ImageWidth);
                                    }
                                });

                        compressImages(mCrop, isImageCover);
                    }

                    break;
                case 300:
                    //返回的是选中的视频素材

                    Material material = (Material) data.getSerializableExtra("select_result");
                    if (material != null) {
                        String videoPath = material.getFilePath();
                        long fileSize = material.getFileSize();
                        // The video path is loaded as a bitmap so that the frame's width and
                        // height end up in Constants, as for images.
                        Glide.with(context).asBitmap().load(videoPath).into(
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        final int imageWidth = bitmap.getWidth();
                                        final int imageHeight = bitmap.getHeight();
                                        Constants.ImageHeight = imageHeight;
                                        Constants.ImageWidth = imageWidth;
                                        Log.e(TAG, "PhotoResult: height:" + Constants.ImageHeight + " width--->"+Constants.ImageWidth);
                                    }
                                });
                        if (videoPath != null) {
                            // The threshold is 1024 * 1024 * 5 = 5,242,880. For example, a
                            // fileSize of 6,291,456 goes to execBinaryCompress, while 4,194,304 is
                            // uploaded as is.
                            if (fileSize > 1024 * 1024 * 5) {//大于5M就要压缩
                                execBinaryCompress(videoPath);

                            } else {
                                if (isVideoCover) {
                                    uploadCoverVideo(videoPath);
                                } else {
                                    uploadVideo(videoPath);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compressed output goes to a new file under DCIM/Camera, or the app cache when storage is not
     * mounted, named VID_ plus the current time.
     * The upload then uses that file, not the original.
     */
    private void execBinaryCompress(String filePath) {
        // The output path is fixed before compression starts, so onSuccess uploads exactly the
        // file that was written.
        final String thumbVideoPath = getThumbVideoPath();
        // The dialog is only created here. onStart shows it, and onSuccess and onFail dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(null);

        VideoCompress.compressVideoLow(filePath, thumbVideoPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("视频压缩中，请耐心等候！");
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess: Compress Success!\nEnd at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                progressDialog.dismiss();

                // isVideoCover is read when compression finishes, not when it starts, so the flag
                // at that moment decides the endpoint.
                if (isVideoCover) {
                    uploadCoverVideo(thumbVideoPath);
                } else {
                    uploadVideo(thumbVideoPath);
                }
            }


            // On failure the dialog closes and a message tells the user that nothing was uploaded.
            @Override
            public void onFail() {
                Log.e(TAG, "onFail: Failed Compress!!!" + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                progressDialog.dismiss();
                showToast("视频压缩失败，请重试");
            }


            @Override
            public void onProgress(float percent) {
                // The cast truncates, so 42.7 percent shows as 42.
                progressDialog.setProgress((int) percent);
                Log.e(TAG, "onProgress: " + String.valueOf(percent) + "%");
            }
        });


    }


    /**
     * Used only on API 24 and up, where Configuration exposes a locale list; the first entry is
     * the main locale.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * The path for devices below API 24, which have only the single locale field.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * The SDK check keeps getLocales from being called below API 24. The locale is used only to
     * format the times in the compression log lines.
     */
    private Locale getLocale() {
        Configuration config = context.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    /**
     * This gives <sdcard>/DCIM/Camera/VID_yyyyMMdd_HHmmss.mp4, or the same name in the cache dir
     * when external storage is not mounted. Two compressions within the same second produce the
     * same name.
     */
    private String getThumbVideoPath() {
        String sdCardPath = getSDCardPath();
        String dir = sdCardPath != null ? sdCardPath + "DCIM/Camera/" : context.getCacheDir().getAbsolutePath() + "/";
        String thumbVideoPath = dir + "VID_" + getCurrentTime() + ".mp4";
        return thumbVideoPath;
    }

    private static CharSequence getCurrentTime() {
        return DateFormat.format("yyyyMMdd_HHmmss", new Date());
    }

    /**
     * Returns the external storage root with a trailing slash, or null. getThumbVideoPath relies
     * on that null to fall back to the cache dir.
     */
    public static String getSDCardPath() {
        return sdCardIsExit() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/" : null;
    }

    //判断存储卡是否挂载
    private static boolean sdCardIsExit() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //压缩图片
    public void compressImages(List<String> paths, final boolean isImageCover) {

        // The dialog is shown at once, indeterminate and not cancelable. onStart calls show again
        // on the same dialog.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
        ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
        imageCompressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String filePath) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> filePaths) {
                dialog.dismiss();
                if (isImageCover) {
                    uploadCoverImage(filePaths);
                } else {
                    uploadImage(filePaths);
                }
            }

            @Override
            public void onError() {
                showToast("图片压缩失败，请重试");
                dialog.dismiss();
            }
        });
        // This starts compression. The listener must be attached before this call to receive the
        // results.
        imageCompressUtils.compressImages(context, paths);
    }

    /**
     * 上传图片
     */
    public void uploadImage(List<String> PicList) {
        // A null or empty list returns without uploading. Otherwise only the first path is sent.
        if (PicList == null || PicList.isEmpty() || PicList.size() <= 0) {
            return;
        }
        File file = new File(PicList.get(0));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The file goes in the multipart field "image" and keeps its local file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        // The enum's ordinal is sent as the upload type, so reordering UploadImageType changes the
        // number the server receives.
        NetWorkClient.getInstance().uploadSingleImage(UploadImageType.LONG_POSTS.ordinal(), part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<String> string) {
                        super.onNext(string);
                        // The view is updated only when status is true and a path came back. The
                        // path is passed to the view along with the edit flags as they stand at
                        // response time.
                        if (string.status && string.getObject() != null) {
                            String path = string.getObject();
                            iView.showImage(path,isEditImage,mPosition);
                        }
                    }
                });
    }

    /**
     * 上传封面图片
     */
    public void uploadCoverImage(List<String> PicList) {
        // Same as uploadImage but through the cover endpoint. The result still goes to showImage
        // with isEditImage and mPosition.
        if (PicList == null || PicList.isEmpty() || PicList.size() <= 0) {
            return;
        }
        File file = new File(PicList.get(0));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        NetWorkClient.getInstance().uploadCoverImage(UploadImageType.LONG_POSTS.ordinal(), part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<String> string) {
                        super.onNext(string);
                        if (string.status && string.getObject() != null) {
                            String path = string.getObject();
                            iView.showImage(path,isEditImage,mPosition);
                        }
                    }
                });
    }

    /**
     * 上传视频
     */
    public void uploadVideo(String videoPath) {
        // There is no null check. A null videoPath would fail when the File is built.
        File file = new File(videoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        // The video is also sent in the field named "image", with type video/mp4.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        NetWorkClient.getInstance().uploadVideo(UploadImageType.LONG_POSTS.ordinal(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                        super.onNext(stringBaseObjectModel);
                        if (stringBaseObjectModel.status && stringBaseObjectModel.getObject() != null) {
                            String path = stringBaseObjectModel.getObject();
                            // The flags and mPosition are read when the response arrives, not when
                            // the upload started.
                            iView.showVideo(path,isEditVideo,mPosition);
                        }
                    }
                });
    }

    /**
     * 上传封面视频
     */
    public void uploadCoverVideo(String videoPath) {
        // Same request as uploadVideo but through the cover video endpoint. The result also goes
        // to showVideo.
        File file = new File(videoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        NetWorkClient.getInstance().uploadCoverVideo(UploadImageType.LONG_POSTS.ordinal(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                        super.onNext(stringBaseObjectModel);
                        if (stringBaseObjectModel.status && stringBaseObjectModel.getObject() != null) {
                            String path = stringBaseObjectModel.getObject();
                            iView.showVideo(path,isEditVideo,mPosition);
                        }
                    }
                });
    }

    /**
     * 添加封面选择图片或者视频
     * @param activity
     */
    public void addCover(final Activity activity) {
        // The listener is attached right after show, and each choice sets the cover flags before
        // any picker opens.
        ChooseCoverDialog builder = new ChooseCoverDialog(context, activity.getWindowManager());
        builder.show();
        builder.setClickListener(new ChooseCoverDialog.ClickListenerInterface() {
            @Override
            public void doImage() {
                // This leaves isEditImage and mPosition as they were, so the cover upload passes
                // the last values to showImage.
                isImageCover = true;
                isVideoCover = false;
                CommonUtils.MyMultiImage(activity, 1);
            }

            @Override
            public void doVideo() {
                isImageCover = false;
                isVideoCover = true;
                // RxPermissions request emits one Boolean that is true only if all three
                // permissions are granted. Errors are ignored.
                RxPermissions rxPermission = new RxPermissions(activity);
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(activity, VideoSelectorActivity.class);
                                    // Request code 300 matches the video case in PhotoResult.
                                    activity.startActivityForResult(intent, 300);
                                } else {
                                    Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                                }
                            }

                        });
            }
        });
    }

    /**
     * 添加图文页的图片
     *
     * @param activity
     */
    public void cropImageCallBack(Activity activity) {
        // The extras ask for single selection of at most one image, with the camera shown. Code
        // 100 sends the result to the image-list case of PhotoResult.
        Intent intent = new Intent(activity, MyMultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 添加图文的图片
     *
     * @param activity
     */
    public void addImage(Activity activity) {
        // The flags are reset so that the result uploads as a body image appended rather than an
        // edit or a cover.
        isEditImage = false;
        isImageCover = false;
        isVideoCover = false;
        CommonUtils.MyMultiImage(activity, 1);
    }

    public void editImage(Activity activity, int pos) {
        // The position is stored before the picker opens so that the later showImage call targets
        // this item.
        mPosition = pos;
        isEditImage = true;
        isImageCover = false;
        isVideoCover = false;
        CommonUtils.MyMultiImage(activity, 1);
    }

    /**
     * 添加图文页的视频
     *
     * @param activity
     */
    public void addVideo(final Activity activity) {
        // This resets the edit and cover flags but leaves mPosition unchanged. Launching the
        // picker waits for the permission result.
        isEditVideo = false;
        isImageCover = false;
        isVideoCover = false;
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(activity, VideoSelectorActivity.class);
                            activity.startActivityForResult(intent, 300);
                        } else {
                            Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    //编辑视频相关
    public void editVideo(final Activity activity, int pos) {
        // The edit flag and position must be set before the picker result arrives, because
        // uploadVideo reads them in its callback.
        isEditVideo = true;
        isImageCover = false;
        isVideoCover = false;
        mPosition = pos;
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(activity, VideoSelectorActivity.class);
                            activity.startActivityForResult(intent, 300);
                        } else {
                            Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                        }
                    }

                });
    }

    /**
     * 存草稿
     *
     * @param saveLongPostDto
     * @param list
     */
    public void savePosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> list) {

        // A null list throws at list.size(). No cover, title or content checks are made, so
        // partial drafts can be stored.
        List<PostsLongItemDto> postsLongItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each bean's type, content, height and width are copied in that order into the DTO
            // constructor.
            postsLongItems.add(new PostsLongItemDto(list.get(i).getType(), list.get(i).getContent(),
                    list.get(i).getHeight(), list.get(i).getWidth()));
        }
        saveLongPostDto.setPostsLongItems(postsLongItems);
        UserManager.getIns().savePosts(saveLongPostDto);
        // The toast is shown right after savePosts returns, with no result checked.
        showToast("保存成功");
    }

    /**
     * 拖拽排序
     *
     * @param saveLongPostDto
     * @param list
     */
    public void sortPosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> list) {
        // The checks run in order (cover, then title, then content), and only the first failure is
        // shown. A title that is an empty string still passes, since only null is checked.
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
        } else if (saveLongPostDto.getTitle() == null) {
            showToast("请编辑帖子标题");
        } else if (list == null || list.size() == 0) {
            showToast("请填写帖子内容");
        } else {
            // Unlike the other actions, sort passes the raw bean list wrapped in PostsContent
            // instead of converted DTOs.
            PostsContent postsContent = new PostsContent(list);
            context.startActivity(new Intent(context, PostsSortActivity.class)
                    .putExtra("postsContent", postsContent).putExtra("saveLongPostDto", saveLongPostDto));
        }
    }

    /**
     * 预览
     *
     * @param saveLongPostDto
     * @param list
     */
    public void previewPosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> list) {
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
        } else if (saveLongPostDto.getTitle() == null) {
            showToast("请编辑帖子标题");
        } else if (list == null || list.size() == 0) {
            showToast("请填写帖子内容");
        } else {
            // The DTO list is stored on saveLongPostDto itself, so the caller's object is changed
            // before it goes into the intent.
            List<PostsLongItemDto> postsLongItems = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                postsLongItems.add(new PostsLongItemDto(list.get(i).getType(), list.get(i).getContent(),
                        list.get(i).getHeight(), list.get(i).getWidth()));
            }
            saveLongPostDto.setPostsLongItems(postsLongItems);
            // The preview screen gets the whole DTO through the intent extra "saveLongPostDto".
            context.startActivity(new Intent(context, PreviewPostsActivity.class).putExtra("saveLongPostDto", saveLongPostDto));

        }
    }

    /**
     * 直接发布
     *
     * @param saveLongPostDto
     * @param list
     */
    public void releasePosts(final Activity activity, SaveLongPostDto saveLongPostDto, List<AddPostsBean> list) {
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
        } else if (saveLongPostDto.getTitle() == null) {
            showToast("请编辑帖子标题");
        } else if (list == null || list.size() == 0) {
            showToast("请填写帖子内容");
        } else {
            List<PostsLongItemDto> postsLongItems = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                postsLongItems.add(new PostsLongItemDto(list.get(i).getType(), list.get(i).getContent(),
                        list.get(i).getHeight(), list.get(i).getWidth()));
            }
            saveLongPostDto.setPostsLongItems(postsLongItems);
            // The DTO, with its converted items, is sent as a JSON body typed by Constants.JSON.
            Gson gson = new Gson();
            String json = gson.toJson(saveLongPostDto);
            final RequestBody requestBody = RequestBody.create(Constants.JSON, json);
            NetWorkClient.getInstance().releaseLongPosts(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel o) {
                            super.onNext(o);
                            // When status is false, nothing further happens here. On success the
                            // draft is cleared, two RxBus events are posted, and the activity
                            // closes.
                            if (o.status) {
                                showToast("发布成功");
                                UserManager.getIns().clearPosts();
                                RxBus.getInstance().post("REFRESH_Community");//刷新广场列表
                                RxBus.getInstance().post("LONG_POSTS_RELEASE_SUCCESS");//刷新编辑页
                                activity.finish();
                            }
                        }
                    });
        }
    }

    /**
     * 下一步
     *
     * @param saveLongPostDto
     * @param list
     */
    public void next(Activity activity, SaveLongPostDto saveLongPostDto, List<AddPostsBean> list) {

        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
        } else if (saveLongPostDto.getTitle() == null) {
            showToast("请编辑帖子标题");
        } else if (list == null || list.size() == 0) {
            showToast("请填写帖子内容");
        } else {
            // This is the same conversion as preview and release. The next screen receives the
            // filled DTO instead of the bean list.
            List<PostsLongItemDto> postsLongItems = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                postsLongItems.add(new PostsLongItemDto(list.get(i).getType(), list.get(i).getContent(),
                        list.get(i).getHeight(), list.get(i).getWidth()));
            }
            saveLongPostDto.setPostsLongItems(postsLongItems);
            context.startActivity(new Intent(context, ReleasePostNextActivity.class).putExtra("saveLongPostDto", saveLongPostDto));
        }
    }

    public void toEditTitle(String title) {
        // Only the current title is passed, in the extra "title".
        context.startActivity(new Intent(context, EditPostsTitleActivity.class).putExtra("title", title));
    }

    public void backThis(final Activity activity) {
        // The activity closes only when the dialog reports a click. Otherwise it stays open.
        BackEditPostDialog builder = new BackEditPostDialog(context, activity.getWindowManager());
        builder.show();
        builder.onClickListener(new BackEditPostDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view) {
                activity.finish();
            }
        });
    }
}
