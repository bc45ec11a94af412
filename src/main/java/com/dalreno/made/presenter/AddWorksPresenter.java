/*
 * Drives the add-work screen: picking or previewing one image, compressing it, uploading it, and
 * validating the work name before handing the result back. A camera or gallery result comes in
 * through PhotoResult and goes to compressImages. The compression listener calls uploadImage on
 * list success, and the first URL returned by the server is shown through iView.showImage.
 * saveWorks then checks the name and the picture and rejects duplicate names against the existing
 * product list. It posts a ProductDto on the RxBus before finishing the activity.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.ui.iView.IAddWorksView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.CommonUtils;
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

/**
 * @Describe :增加作品
 **/

public class AddWorksPresenter extends BasePresenter<IAddWorksView> {

    public AddWorksPresenter(Context context, IAddWorksView iView) {
        super(context, iView);
    }


    public void addImage(Activity activity, View view, String ImageUrl) {
        // With no URL yet, this opens the chooser limited to one image. Otherwise it previews the
        // existing image full screen, passing the tapped view's measured width and height, which
        // are 0 if the view has not been laid out yet.
        if (TextUtils.isEmpty(ImageUrl))
            CommonUtils.chooseImages(activity, context, 1);
        else{

            List<String> firends = new ArrayList<>();
            firends.add(ImageUrl);
            ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
            ImagePagerActivity.startImagePagerActivity(activity, firends, 0, imageSize,true);
        }
    }


    public void PhotoResult(int requestCode, int resultCode, final Intent data) {
        //图片选择器选择结果返回
        if (resultCode == Activity.RESULT_OK) {
            // Request code 101 marks a camera capture and 100 a gallery selection. Any other code,
            // or a result other than RESULT_OK, is ignored.
            switch (requestCode) {
                case 101://相机
                    //照片的原始资源地址
                    String mPath = CameraUtil.getRealFilePath();
                    if (!TextUtils.isEmpty(mPath)) {
                        List<String> camreaImagePathList = new ArrayList<>();
                        camreaImagePathList.add(mPath);
                        compressImages(camreaImagePathList);
                    } else
                        showToast("获取图片失败");
                    break;
                case 100://图片选择
                    // The selector returns the chosen paths under the "select_result" extra. A
                    // null or empty list shows a failure toast instead of compressing.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images == null || images.size() == 0) {
                        showToast("获取图片失败");
                    } else {
                        compressImages(images);
                    }
                    break;
            }
        }
    }


    //压缩图片
    public void compressImages(List<String> paths) {
        // The dialog cannot be cancelled by the user. Each listener outcome (single success, list
        // success or error) dismisses it.
        ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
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
                Log.e("compressImages", "onSuccess: " + paths.get(0));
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
     * 上传图片
     */
    public void uploadImage(List<String> PicList) {
        final List<MultipartBody.Part> parts = new ArrayList<>();
        // Null or empty input returns without sending any request.
        if (PicList == null || PicList.isEmpty()) {
            return;
        }
        if (PicList.size() > 0) {
            MultipartBody.Part part;
            for (String path : PicList) {
                File file = new File(path);
                // Each file becomes a form part named "image" that keeps its own file name and is
                // declared as image/png whatever its real format.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                parts.add(part);
            }

            // The POSTS_OPUS ordinal is sent as the upload type alongside the parts. The call runs
            // on an io thread and the result is handled on the main thread.
            NetWorkClient.getInstance().uploadMultiImage(UploadImageType.POSTS_OPUS.ordinal(), parts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                        @Override
                        public void onNext(BaseListModel<String> stringBaseListModel) {
                            super.onNext(stringBaseListModel);
                            // The view is updated only when the status is true and the list is
                            // non-empty. Only the first returned URL is shown, so a multi-image
                            // upload displays just one.
                            if (stringBaseListModel.status)
                                if (stringBaseListModel.getList() != null && stringBaseListModel.getList().size() > 0) {
                                    List<String> images = stringBaseListModel.getList();
                                    iView.showImage(images.get(0));
                                }
                        }
                    });
        }
    }

    /**
     * 保存作品
     */
    public void saveWorks(Activity activity, String name, String picture, SaveLongPostDto saveLongPostDto, String oldName) {
        if (TextUtils.isEmpty(name))
            showToast("请输入作品名称");
        else if (TextUtils.isEmpty(picture))
            showToast("请上传作品");
        else {
            // When editing (oldName non-empty), a name clash counts only if the name was changed,
            // so keeping the original name passes. When adding, any existing product with the same
            // name blocks the save. For example, editing "A" to "B" while "B" exists is rejected,
            // but saving "A" unchanged is allowed.
            for (int i = 0; i < saveLongPostDto.getProductDto().size(); i++) {
                if (!TextUtils.isEmpty(oldName)){
                    if (!name.equals(oldName) && saveLongPostDto.getProductDto().get(i).getName().equals(name)){
                        showToast("作品已存在，不能重复添加");
                        return;
                    }
                }else {
                    if (saveLongPostDto.getProductDto().get(i).getName().equals(name)) {
                        showToast("作品已存在，不能重复添加");
                        return;
                    }
                }
            }
            ProductDto productDto = new ProductDto(name, picture);
            // The activity closes only after the new work has been posted to RxBus subscribers.
            RxBus.getInstance().post(productDto);
            activity.finish();
        }
    }
}
