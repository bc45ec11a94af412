/*
 * Handles the feedback screen's images and text submission. A photo result from the gallery picker
 * or the camera becomes a list of file paths, which are compressed behind a blocking progress
 * dialog and then uploaded as multipart parts. Image addresses returned by the server go back to
 * the view through showImage. The text is submitted separately through releaseFeedback, which
 * closes the activity on success. Network calls run on the io scheduler and deliver results on the
 * main thread, so view callbacks happen on the UI thread.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IFeedbackView;
import com.dalreno.made.utils.CameraUtil;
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

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {

    public FeedbackPresenter(Context context, IFeedbackView iView) {
        super(context, iView);
    }

    //获取照片结果
    public void PhotoResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelled results are ignored without a message, and
        // unknown request codes fall through to default.
        if (resultCode == Activity.RESULT_OK) {
            List<String> paths = new ArrayList<>();
            switch (requestCode) {
                case 100://选择图片
                    // Request code 100 is the multi-image picker, which returns paths in the
                    // "select_result" string-list extra; a null or empty list means nothing usable
                    // was chosen.
                    paths = data.getStringArrayListExtra("select_result");
                    if (paths == null || paths.size() == 0) {
                        showToast("获取图片失败");
                    } else {
                        compressImages(paths);
                    }
                    break;

                case 101://拍照
                    // Request code 101 is the camera; the captured path is read back from
                    // CameraUtil rather than from the intent, so exactly one path is compressed.
                    String mPath = CameraUtil.getRealFilePath();
                    if (!TextUtils.isEmpty(mPath)) {
                        paths.add(mPath);
                        compressImages(paths);
                    } else {
                        showToast("获取图片失败");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public void compressImages(List<String> paths) {
        // The dialog is indeterminate and not cancelable, so the user waits until a compress
        // callback dismisses it; each outcome callback below does so.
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

            @Override
            public void onSuccess(List<String> paths) {
                dialog.dismiss();
                uploadImage(paths);
            }

            @Override
            public void onError() {
                showToast("图片压缩失败，请重试");
                dialog.dismiss();
            }
        });
        compressUtils.compressImages(context, paths);
    }

    /**
     * 上传反馈图片
     */
    public void uploadImage(List<String> PicList) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            for (String path : PicList) {
                File file = new File(path);
                // Each file becomes a form part named "image" with its own file name and an
                // image/png media type, and all parts go in one request; a null or empty list
                // sends nothing.
                RequestBody requestBody
                        = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part
                        = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                parts.add(part);
            }
            // The ordinal of FEEDBACK_IMAGE is sent as the upload category, so reordering that
            // enum changes the value the server receives.
            NetWorkClient.getInstance().uploadMultiImage(UploadImageType.FEEDBACK_IMAGE.ordinal(), parts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                        @Override
                        public void onNext(BaseListModel<String> stringBaseListModel) {
                            super.onNext(stringBaseListModel);
                            // The view is updated only when the server reports success and returns
                            // at least one entry; otherwise the result is dropped here without a
                            // message.
                            if (stringBaseListModel.status) {
                                if (stringBaseListModel.getList() != null && stringBaseListModel.getList().size() > 0) {
                                    List<String> images = stringBaseListModel.getList();
                                    iView.showImage(images);
                                }
                            }
                        }
                    });

        }

    }

    public void releaseFeedback(final Activity activity, String content, String imageStr) {
        // Null or empty content only shows a prompt asking for feedback, and no request is made.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的反馈内容");
        } else {
            NetWorkClient.getInstance().feedback(content, imageStr)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);
                            // A failed status leaves the screen open; on success a toast confirms
                            // the submission and the given activity is finished.
                            if (baseObjectModel.status) {
                                showToast("提交成功");
                                activity.finish();
                            }
                        }
                    });
        }

    }


}
