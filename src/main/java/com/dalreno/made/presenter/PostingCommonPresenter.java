/*
 * Turns picked or captured photos into uploaded image URLs and publishes a plain post. PhotoResult
 * gathers local paths from an activity result and passes them to compressImages. The compressor's
 * list callback hands the compressed paths to uploadImage, and the server's list reaches the view
 * through showImage. releasePosts sends the title, content and images string as JSON, and backThis
 * puts a confirmation dialog in front of leaving the screen.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.BackEditPostDialog;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.model.normalPostDto;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IPostingCommonView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UploadImageType;
import com.dalreno.made.utils.compress.ImageCompressUtils;
import com.dalreno.made.utils.compress.ImageOnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostingCommonPresenter extends BasePresenter<IPostingCommonView> {

    public PostingCommonPresenter(Context context, IPostingCommonView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Handles only RESULT_OK with request code 100 (paths from the "select_result" extra) or 101
     * (one path from CameraUtil); other codes are ignored.
     */
    public void PhotoResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            List<String> pathList = null;
            switch (requestCode) {
                // 从相册选择
                case 100:
                    // 获取选择的图片

                    ArrayList<String> mImageList = data.getStringArrayListExtra("select_result");
                    // A null or empty selection shows a toast and stops before any progress dialog
                    // appears.
                    if (mImageList == null || mImageList.size() == 0) {
                        showToast("获取图片失败");
                        return;
                    }
                    pathList = mImageList;
                    compressImages(pathList);
                    break;
                // 拍照
                case 101:
                    String mPath = CameraUtil.getRealFilePath();
                    // An empty path means there is no capture file, so nothing is compressed.
                    if (!TextUtils.isEmpty(mPath)) {
                        pathList = new ArrayList<>();
                        pathList.add(mPath);
                        compressImages(pathList);
                    } else {
                        showToast("获取图片失败");
                        return;
                    }
                    break;
            }

        }

    }

    //压缩图片
    public void compressImages(final List<String> pathList) {
        // Cancelable is false, so the back key cannot close it; only the callbacks below dismiss
        // it.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);

        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String filePath) {
                dialog.dismiss();
            }

            // Only this list callback continues the flow, uploading the compressed paths after
            // closing the dialog.
            @Override
            public void onSuccess(List<String> mImageList) {
                dialog.dismiss();
                uploadImage(mImageList);
            }

            @Override
            public void onError() {
                showToast("图片压缩失败，请重试");
                dialog.dismiss();
            }
        });
        compressUtils.compressImages(context, pathList);
    }

    //上传图片
    public void uploadImage(List<String> PicList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null or empty list sends no request and leaves the view unchanged.
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            for (String path : PicList) {
                File file = new File(path);
                // Each file is sent as image/png under the form field "image" with its own file
                // name, whatever its real format.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                parts.add(body);
            }

            // The category sent is the ordinal of NORMAL_POSTS, so reordering that enum changes
            // the value. The request runs on the io scheduler and the reply arrives on the main
            // thread.
            NetWorkClient.getInstance().
                    uploadMultiImage(UploadImageType.NORMAL_POSTS.ordinal(), parts).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).
                    subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                        @Override
                        public void onNext(BaseListModel<String> stringBaseListModel) {
                            super.onNext(stringBaseListModel);

                            // Only a true status with a non-empty list reaches the view; any other
                            // reply is dropped here.
                            if (stringBaseListModel.status && stringBaseListModel.getList() != null && stringBaseListModel.getList().size() > 0) {
                                List<String> images = stringBaseListModel.getList();

                                iView.showImage(images);
                            }

                        }
                    });
        }

    }


    //发布
    public void releasePosts(final Activity activity, String content, String title, String images, String postId) {
        // Title is checked first, so with both fields empty only the title toast shows and nothing
        // is sent.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入帖子标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入帖子内容");
            return;
        }
        normalPostDto dto = new normalPostDto(content, images, title, postId);
        Gson gson = new Gson();
        String bean = gson.toJson(dto);
        RequestBody requestBody = RequestBody.create(Constants.JSON, bean);
        NetWorkClient.getInstance().
                releaseCommonPosts(requestBody).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);

                        if (baseObjectModel.status) {
                            showToast("发布成功");
                            // The refresh event is posted before finishing, so listeners for that
                            // text can reload; a false status leaves the screen open.
                            RxBus.getInstance().post("REFRESH_Community");
                            activity.finish();
                        }

                    }
                });
    }

    //返回键拦截
    public void backThis(final Activity activity, int isEdit) {
        // The activity finishes only from the dialog's click callback.
        BackEditPostDialog backEditPostDialog = new BackEditPostDialog(context, activity.getWindowManager());
        backEditPostDialog.show();
        backEditPostDialog.onClickListener(new BackEditPostDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view) {
                activity.finish();
            }
        });
    }


}
