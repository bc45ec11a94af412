/*
 * Drives the report-a-post screen: picked or captured photos are compressed, uploaded, and the
 * returned image addresses handed to the view, and the report itself is then submitted separately.
 * PhotoResult turns an activity result into a list of local paths, compressImages shows a progress
 * dialog while compressing, and its list callback feeds uploadImage, so pictures reach the server
 * only through that chain. releaseReport does not use the upload result itself; the caller passes
 * the images in as one string. Network calls run on the io scheduler and deliver results on the
 * main thread, where the view and the activity are touched.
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
import com.dalreno.made.ui.iView.IReportPostsView;
import com.dalreno.made.utils.CameraUtil;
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

public class ReportPostsPresenter extends BasePresenter<IReportPostsView> {


    public ReportPostsPresenter(Context context, IReportPostsView iView) {
        super(context, iView);
    }

    /**
     * 照片数据返回
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored
        // without a toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 100 expects the intent to carry the chosen paths under
                // "select_result"; data is read without a null check, so it must be non-null on
                // this path.
                case 100:
                    ArrayList<String> resultArray = data.getStringArrayListExtra("select_result");
                    if (resultArray == null || resultArray.size() == 0) {
                        showToast("获取图片失败");
                        break;
                    }

                    compressImages(resultArray);

                    break;
                // Request code 101 reads the captured file's path from CameraUtil rather than from
                // the intent, and the single path is wrapped in a list so it goes through the same
                // compression call.
                case 101:

                    String mPath = CameraUtil.getRealFilePath();

                    if (TextUtils.isEmpty(mPath)) {
                        showToast("获取图片失败");
                        break;
                    }

                    List<String> camreaImagePathList = new ArrayList<>();
                    camreaImagePathList.add(mPath);

                    compressImages(camreaImagePathList);
                    break;
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param picList
     */
    public void compressImages(List<String> picList) {

        // The last argument makes the dialog non-cancelable, so the user cannot close it; each
        // callback other than onStart dismisses it, and that is the only way it closes here.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);

        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {

            @Override
            public void onStart() {
                dialog.show();

            }

            // The single-path callback only closes the dialog; nothing is uploaded from it, so
            // uploads depend on the list callback being invoked.
            @Override
            public void onSuccess(String filePath) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> list) {
                dialog.dismiss();
                // The list delivered by the compressor, not the picList passed in, is what gets
                // uploaded.
                uploadImage(list);
            }

            @Override
            public void onError() {
                showToast("图片压缩失败，请重试");
                dialog.dismiss();
            }
        });

        compressUtils.compressImages(context, picList);

    }

    /**
     * 上传图片
     */
    public void uploadImage(List<String> PicList) {
        List<MultipartBody.Part> imgParts = new ArrayList<>();

        // Returning here means an empty or null list sends no request and leaves the view
        // untouched.
        if (PicList == null || PicList.isEmpty() || PicList.size() <= 0) {
            return;
        }

        // Each path becomes one part named "image" carrying the file's own name, so the server
        // receives repeated fields of the same name, one per picture in list order, each labelled
        // image/png.
        for (String path : PicList) {
            File file = new File(path);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            imgParts.add(part);
        }

        // The upload type is sent as the REPORT constant's ordinal, so reordering UploadImageType
        // constants changes the value sent.
        NetWorkClient.getInstance().uploadMultiImage(UploadImageType.REPORT.ordinal(), imgParts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                    @Override
                    public void onNext(BaseListModel<String> stringBaseListModel) {
                        super.onNext(stringBaseListModel);
                        // Only a true status with at least one returned entry reaches the view; a
                        // false status or empty list leaves the view as it was.
                        if (stringBaseListModel.status && stringBaseListModel.getList() != null && stringBaseListModel.getList().size() > 0) {
                            List<String> images = stringBaseListModel.getList();
                            iView.showImage(images);
                        }
                    }
                });
    }


    /**
     * 发布举报
     *
     * @param activity
     * @param reportType 举报类型
     * @param id         举报贴子ID
     * @param imageArray 举报图片数组
     * @param reportText 举报理由
     */
    public void releaseReport(final Activity activity, String reportType, String id, String imageArray, String reportText) {
        NetWorkClient.getInstance().submitPostsReport(reportType, id, imageArray, reportText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // On success the event is posted before the activity finishes, so
                        // listeners elsewhere hear of the report as this screen closes; a false
                        // status keeps the screen open.
                        if (baseObjectModel.status) {
                            //举报成功
                            //发送发布举报成功监听
                            RxBus.getInstance().post("REPORT_POSTS_SUCCESS");
                            showToast("举报成功");

                            activity.finish();
                        }
                    }
                });
    }
}
