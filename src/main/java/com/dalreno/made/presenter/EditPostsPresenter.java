/*
 * Drives a long-post editor screen: it picks, crops, compresses and uploads images and videos for
 * the cover and the body, then saves, sorts, previews or publishes the post. Entry methods such as
 * addCover, addImage, editImage, addVideo and editVideo set shared flags and a position, then
 * start a picker activity. PhotoResult receives the picker result and routes it by request code
 * through cropping, compression and one of four upload methods. Those flags and the position are
 * read later, when the compression or upload finishes, so an entry method must run before its
 * result arrives. Upload results go back to the view through showImage or showVideo, and finished
 * drafts leave through RxBus events or a network release.
 */
package com.dalreno.made.presenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalreno.made.R;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.ChooseCoverDialog;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.model.Material;
import com.dalreno.made.model.PostsContent;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.CropImageActivity;
import com.dalreno.made.ui.activity.EditPostsTitleActivity;
import com.dalreno.made.ui.activity.MyMultiImageSelectorActivity;
import com.dalreno.made.ui.activity.PostsSortActivity;
import com.dalreno.made.ui.activity.PreviewPostsActivity;
import com.dalreno.made.ui.activity.VideoSelectorActivity;
import com.dalreno.made.ui.iView.IEditPostsView;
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

public class EditPostsPresenter extends BasePresenter<IEditPostsView> {

    /**
     * Log tag used by the video compression callbacks.
     */
    protected String TAG = "EditPostsPresenter";
    /**
     * True only after the image choice in addCover; every other entry method clears it.
     * PhotoResult reads it to decide between cropping first and compressing directly.
     */
    private boolean isImageCover;
    /**
     * True only after the video choice in addCover. It is read when the video is ready, after any
     * compression, to choose uploadCoverVideo over uploadVideo.
     */
    private boolean isVideoCover;
    /**
     * Set true by editImage and false by addImage; addCover leaves it unchanged. It is read when
     * an image upload response arrives and is passed to showImage.
     */
    private boolean isEditImage;
    /**
     * Set true by editVideo and false by addVideo. It is read when a video upload response arrives
     * and is passed to showVideo.
     */
    private boolean isEditVideo;
    /**
     * Set only by editImage and editVideo; the add methods keep whatever value was left before.
     */
    private int mPosition;

    public EditPostsPresenter(Context context, IEditPostsView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * 获取图片回来的处理过程
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param activity
     */
    public void PhotoResult(final int requestCode, int resultCode, Intent data, Activity activity) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathList = null;
            // Code 100 is the image picker started by cropImageCallBack, 200 is the crop screen
            // started below, and 300 is VideoSelectorActivity. Any other code does nothing.
            switch (requestCode) {
                case 100:
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList == null || pathList.size() == 0) {
                        showToast("获取图片失败");
                        break;
                    }
                    // Cover images go through the crop screen first. Its result comes back here as
                    // code 200 and is then compressed.
                    if (isImageCover) {
                        Intent intent = new Intent(activity, CropImageActivity.class);
                        intent.putExtra("imagePath", pathList.get(0));
                        // Asks the crop screen for a 9 by 16 aspect for the cover.
                        intent.putExtra("aspectX", 9);
                        intent.putExtra("aspectY", 16);
                        activity.startActivityForResult(intent, 200);
                    } else {
                        compressImages(pathList, isImageCover);

                    }
                    break;
                case 200:
                    // The crop screen returns one path under the same key. It is wrapped in a
                    // one-element list so compressImages can be reused.
                    String result = data.getStringExtra("select_result");
                    pathList = new ArrayList<>();
                    pathList.add(result);
                    if (pathList != null && pathList.size() != 0)
                        compressImages(pathList, isImageCover);
                    break;
                case 300:
                    // The video selector returns a Material object instead of a path list; a null
                    // result stops here.
                    Material material = (Material) data.getSerializableExtra("select_result");
                    if (material == null) {
                        break;
                    }
                    String thumbPath = material.getFilePath();
                    long fileTime = material.getFileSize();
                    if (thumbPath != null) {
                        // The limit is 5 * 1024 * 1024 = 5,242,880. A reported size of 6,000,000
                        // goes to compression, while 4,000,000 is uploaded as is.
                        if (fileTime > (5 * 1024 * 1024)) {
                            // 视频大于5M，则进行压缩
                            execBinaryCompress(thumbPath);
                        } else {
                            if (isVideoCover)
                                uploadCoverVideo(thumbPath);
                            else
                                uploadVideo(thumbPath);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Compresses a video to a new file. On success it uploads that file as a cover or body video,
     * depending on isVideoCover at the time compression ends.
     */
    private void execBinaryCompress(String path) {
        // The output path is computed once and captured by the listener, so onSuccess uploads
        // exactly the file the compressor wrote.
        final String outputPath = getThumbVideoPath();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(null);

        VideoCompress.compressVideoHigh(path, outputPath, new VideoCompress.CompressListener() {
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
                Log.e(TAG, "onSuccess: Compress Success!" + "\nEnd at: "
                        + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));


                progressDialog.dismiss();
                if (isVideoCover)
                    uploadCoverVideo(outputPath);
                else
                    uploadVideo(outputPath);
            }

            @Override
            public void onFail() {
                Log.e(TAG, "onFail: Failed Compress!!!" + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                progressDialog.dismiss();
                showToast("视频压缩失败，请重试");
            }

            @Override
            public void onProgress(float percent) {
                // The float percent is truncated, so 42.7 shows as 42.
                progressDialog.setProgress((int) percent);
                Log.e(TAG, "onProgress: " + String.valueOf(percent) + "%");
            }
        });
    }

    /**
     * 返回当前系统语言区域（适用api24+）
     *
     * @param config
     * @return
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * 返回当前系统语言区域（适用api24-）
     *
     * @param config
     * @return
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Used only to format the timestamps in the compression log lines.
     */
    private Locale getLocale() {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale;
        // Configuration.getLocales exists from API 24 (N) on; older versions read the
        // config.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    /**
     * The name is "VID_" plus the current time to the second under DCIM/Camera, or the app cache
     * when storage is not mounted. Two compressions in the same second give the same path.
     */
    private String getThumbVideoPath() {
        // 获取到压缩后视频保存的地址
        String sdCardPath = getSDCardPath();
        // getSDCardPath already ends in "/", so "DCIM/Camera/" is appended directly. The cache
        // directory path has no trailing slash, so one is added.
        String dir = sdCardPath != null ? sdCardPath + "DCIM/Camera/" : context.getCacheDir().getAbsolutePath() + "/";
        String outputPath = dir + "VID_" + getCurrentTime() + ".mp4";
        return outputPath;
    }


    /**
     * 获取系统当前时间
     */
    private static CharSequence getCurrentTime() {
        // The pattern gives an eight-digit date, an underscore and a six-digit time, which is 15
        // characters in all.
        return DateFormat.format("yyyyMMdd_HHmmss", new Date());
    }

    /**
     * 获取SD卡路径
     *
     */
    public static String getSDCardPath() {
        // Returns null when storage is not mounted, which tells getThumbVideoPath to fall back to
        // the cache directory.
        String sdDir = null;
        boolean sdCardExit = sdCardIsExit(); // 判断sd卡是否存在
        if (sdCardExit) {
            // 获取跟目录
            sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        return sdDir;
    }

    /**
     * 判断SD是否存在
     *
     * @return
     */
    private static boolean sdCardIsExit() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as absent.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
            return true;
        }
        return false;
    }

    /**
     * The final parameter, not the field of the same name, is captured by the listener. The upload
     * target is therefore fixed when this method is called.
     */
    public void compressImages(List<String> paths, final boolean isImageCover) {
        // The dialog is indeterminate and cannot be cancelled. It is visible before compression
        // starts, and onStart only shows it again.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
        ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
        imageCompressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String filePath) {
                // The single-file callback only closes the dialog; uploads start only from the
                // list callback below.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> filePaths) {
                // The dialog is closed before the upload starts, so the upload itself runs without
                // this dialog.
                dialog.dismiss();
                if (isImageCover)
                    uploadCoverImage(filePaths);
                else
                    uploadImage(filePaths);
            }

            @Override
            public void onError() {
                showToast("图片压缩失败，请重试");
                dialog.dismiss();
            }
        });
        imageCompressUtils.compressImages(context, paths);
    }

    /**
     * 上传图片
     *
     * @param PicList 图片路径集合
     */
    public void uploadImage(List<String> PicList) {
        // A null or empty list sends nothing. Otherwise only the first path is uploaded, even when
        // the list holds more.
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            File file = new File(PicList.get(0));

            // Always labelled image/png, whatever the real file format is, and sent under the form
            // field "image".
            RequestBody imageRQ = RequestBody.create(MediaType.parse("image/png"), file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), imageRQ);

            // The type code is the enum ordinal, so reordering UploadImageType changes the number
            // sent to the server.
            NetWorkClient.getInstance().uploadSingleImage(UploadImageType.LONG_POSTS.ordinal(), body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {

                @Override
                public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                    super.onNext(stringBaseObjectModel);
                    // The view is updated only when status is true and a string came back; any
                    // other response gets no handling here beyond BaseSubscriber.
                    if (stringBaseObjectModel.status) {
                        if (stringBaseObjectModel.getObject() != null) {
                            String object = stringBaseObjectModel.getObject();
                            // isEditImage and mPosition are read when the response arrives. A
                            // different entry method called meanwhile changes where the image
                            // goes.
                            iView.showImage(object, isEditImage, mPosition);
                        }
                    }
                }

            });
        }
    }

    /**
     * 上传封面图片
     *
     * @param PicList 图片路径集合
     */
    public void uploadCoverImage(List<String> PicList) {
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            File file = new File(PicList.get(0));

            RequestBody imageRQ = RequestBody.create(MediaType.parse("image/png"), file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), imageRQ);

            // Same request shape as uploadImage but sent to the cover endpoint; the result still
            // goes to showImage with the same flags.
            NetWorkClient.getInstance().uploadCoverImage(UploadImageType.LONG_POSTS.ordinal(), body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {

                @Override
                public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                    super.onNext(stringBaseObjectModel);
                    if (stringBaseObjectModel.status) {
                        if (stringBaseObjectModel.getObject() != null) {
                            String object = stringBaseObjectModel.getObject();
                            iView.showImage(object, isEditImage, mPosition);
                        }
                    }
                }

            });
        }
    }

    /**
     * 上传视频
     *
     * @param videoPath
     */
    public void uploadVideo(String videoPath) {
        // The path must be non-null. The video goes under the part name "image" with type
        // video/mp4.
        File file = new File(videoPath);
        RequestBody videoRB = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), videoRB);
        NetWorkClient.getInstance().uploadVideo(UploadImageType.LONG_POSTS.ordinal(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {

            @Override
            public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                super.onNext(stringBaseObjectModel);
                if (stringBaseObjectModel.status) {
                    if (stringBaseObjectModel.getObject() != null) {
                        String object = stringBaseObjectModel.getObject();
                        // isEditVideo and mPosition are read when the response arrives, not when
                        // the upload starts.
                        iView.showVideo(object, isEditVideo, mPosition);
                    }
                }
            }

        });
    }

    /**
     * 上传封面视频
     *
     * @param videoPath
     */
    public void uploadCoverVideo(String videoPath) {
        File file = new File(videoPath);
        RequestBody videoRB = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), videoRB);
        NetWorkClient.getInstance().uploadCoverVideo(UploadImageType.LONG_POSTS.ordinal(), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {

            @Override
            public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                super.onNext(stringBaseObjectModel);
                if (stringBaseObjectModel.status) {
                    if (stringBaseObjectModel.getObject() != null) {
                        String object = stringBaseObjectModel.getObject();
                        // Cover videos report through showVideo, like body videos, using the same
                        // flags.
                        iView.showVideo(object, isEditVideo, mPosition);
                    }
                }
            }

        });
    }

    /**
     * 添加封面
     *
     * @param activity
     */
    public void addCover(final Activity activity) {
        // The dialog is shown before its listener is attached; the choice arrives later through
        // doImage or doVideo.
        ChooseCoverDialog chooseCoverDialog = new ChooseCoverDialog(context, activity.getWindowManager());
        chooseCoverDialog.show();
        chooseCoverDialog.setClickListener(new ChooseCoverDialog.ClickListenerInterface() {
            @Override
            public void doImage() {
                isImageCover = true;
                isVideoCover = false;
                // Opens a single-image picker. Its result reaches PhotoResult, where isImageCover
                // sends it to the crop screen.
                CommonUtils.MyMultiImage(activity, 1);
            }

            @Override
            public void doVideo() {
                isImageCover = false;
                isVideoCover = true;
                RxPermissions rxPermissions = new RxPermissions(activity);
                // Requests all three permissions at once. The subscriber gets one Boolean, which
                // is true only if all are granted, and only then opens the video selector with
                // code 300.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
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
                                    Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Opens a single-select picker with a camera option under request code 100, which PhotoResult
     * handles. It does not touch the flags, so the mode set by the last entry method applies.
     */
    public void cropImageCallBack(Activity activity) {
        Intent intent = new Intent(activity, MyMultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 设置最大选择数量
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 添加图片
     *
     * @param activity
     */
    public void addImage(Activity activity) {
        // Clears the edit and cover flags so the picked image is uploaded as a new body image.
        isEditImage = false;
        isImageCover = false;
        isVideoCover = false;
        CommonUtils.MyMultiImage(activity, 1);
    }


    /**
     * 编辑图片
     *
     * @param activity
     */
    public void editImage(Activity activity, int pos) {
        // Records which item to replace. The upload response passes it with isEditImage set to
        // true.
        mPosition = pos;
        isEditImage = true;
        isImageCover = false;
        isVideoCover = false;
        CommonUtils.MyMultiImage(activity, 1);
    }

    /**
     * 添加视频
     *
     * @param activity
     */
    public void addVideo(Activity activity) {
        // Clears the edit and cover flags so the selected video is uploaded as a new body video.
        isEditVideo = false;
        isImageCover = false;
        isVideoCover = false;
        Intent intent = new Intent(activity, VideoSelectorActivity.class);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * 编辑视频
     *
     * @param activity
     */
    public void editVideo(Activity activity, int pos) {
        // Records the item position and edit mode before the selector opens; both are read when
        // the upload finishes.
        isEditVideo = true;
        isImageCover = false;
        isVideoCover = false;
        mPosition = pos;
        Intent intent = new Intent(activity, VideoSelectorActivity.class);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * 保存帖子
     *
     * @param saveLongPostDto
     * @param items
     */
    public void savePosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> items) {
        // Copies type, content, height and width of each item in list order; items must be
        // non-null. previewPosts, releasePosts and backPostingTitle repeat the same conversion.
        List<PostsLongItemDto> postsLongItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            postsLongItems.add(new PostsLongItemDto(items.get(i).getType(), items.get(i).getContent(), items.get(i).getHeight(), items.get(i).getWidth()));
        }
        saveLongPostDto.setPostsLongItems(postsLongItems);
        // Stores the draft through UserManager; releasePosts clears it after a successful release.
        UserManager.getIns().savePosts(saveLongPostDto);
        showToast("保存成功");
    }

    /**
     * 排序进行发布
     *
     * @param items
     */
    public void sortPosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> items) {
        // The cover is checked before the content, so a post with neither shows only the cover
        // message.
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
            return;
        }
        if (items != null && items.size() != 0) {
            // Unlike preview and release, the raw items are wrapped in PostsContent and passed
            // along with the DTO, without being converted.
            PostsContent mPostsContent = new PostsContent(items);
            context.startActivity(new Intent(context, PostsSortActivity.class).putExtra("postsContent", mPostsContent).putExtra("saveLongPostDto", saveLongPostDto));
        } else {
            showToast("请填写帖子内容");
        }
    }

    /**
     * 预览帖子
     *
     * @param saveLongPostDto
     * @param items
     */
    public void previewPosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> items) {
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
            return;
        }
        if (items != null && items.size() != 0) {
            List<PostsLongItemDto> postsLongItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                postsLongItems.add(new PostsLongItemDto(items.get(i).getType(), items.get(i).getContent(), items.get(i).getHeight(), items.get(i).getWidth()));
            }
            saveLongPostDto.setPostsLongItems(postsLongItems);
            // The converted items travel inside the DTO as the only extra the preview screen gets.
            context.startActivity(new Intent(context, PreviewPostsActivity.class).putExtra("saveLongPostDto", saveLongPostDto));
        } else {
            showToast("请填写帖子内容");
        }
    }

    /**
     * 发布帖子
     *
     * @param saveLongPostDto
     * @param items
     */
    public void releasePosts(final Activity activity, SaveLongPostDto saveLongPostDto, List<AddPostsBean> items) {
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
            return;
        }
        if (items != null && items.size() != 0) {
            List<PostsLongItemDto> postsLongItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                postsLongItems.add(new PostsLongItemDto(items.get(i).getType(), items.get(i).getContent(), items.get(i).getHeight(), items.get(i).getWidth()));
            }
            saveLongPostDto.setPostsLongItems(postsLongItems);
            // The whole DTO, including the converted items, is serialized to JSON and sent with
            // the Constants.JSON media type.
            Gson gson = new Gson();
            String bean = gson.toJson(saveLongPostDto);
            RequestBody releaseLongPosts = RequestBody.create(Constants.JSON, bean);
            NetWorkClient.getInstance().releaseLongPosts(releaseLongPosts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                @Override
                public void onNext(BaseObjectModel baseObjectModel) {
                    super.onNext(baseObjectModel);
                    // Only a true status clears the local draft, posts the two refresh events and
                    // closes the screen. Otherwise the screen stays open.
                    if (baseObjectModel.status) {
                        showToast("发布成功");
                        UserManager.getIns().clearPosts();
                        RxBus.getInstance().post("REFRESH_Community");
                        RxBus.getInstance().post("LONG_POSTS_RELEASE_SUCCESS");
                        activity.finish();
                    }
                }
            });
        } else {
            showToast("请填写帖子内容");
        }
    }


    public void toEditTitle(String title) {
        // The current title is passed under "title". EditPostsTitlePresenter sends the edited
        // title back as a LongPostsTitleBean over RxBus.
        context.startActivity(new Intent(context, EditPostsTitleActivity.class).putExtra("title", title));
    }

    /**
     * Converts the items into the DTO without checking cover or content, posts the DTO itself on
     * RxBus and finishes the activity.
     */
    public void backPostingTitle(Activity activity, SaveLongPostDto saveLongPostDto, List<AddPostsBean> items) {
        List<PostsLongItemDto> postsLongItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            postsLongItems.add(new PostsLongItemDto(items.get(i).getType(), items.get(i).getContent(), items.get(i).getHeight(), items.get(i).getWidth()));
        }
        saveLongPostDto.setPostsLongItems(postsLongItems);
        RxBus.getInstance().post(saveLongPostDto);
        activity.finish();
    }
}
