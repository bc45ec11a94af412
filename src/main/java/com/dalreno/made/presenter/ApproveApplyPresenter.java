/*
 * Drives an application form: it compresses images picked from the gallery or taken with the
 * camera, uploads them and hands the returned strings to the view. It also loads rule text for an
 * explanation dialog, offers a two-level province and city picker, and submits the form as JSON.
 * Every network call runs on the IO scheduler and delivers results on the Android main thread
 * through a BaseSubscriber. provinceId and cityId hold the last picker choice so the picker
 * reopens on it. ruleData is filled by uploadInstruction and read by uploadExplain, so the rules
 * only appear if that request has finished first.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalreno.made.R;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.UploadExplainDialog;
import com.dalreno.made.model.AreaAllBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.CommitResultActivity;
import com.dalreno.made.ui.iView.IApproveApplyView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.CommitResultType;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.UploadImageType;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.utils.compress.ImageCompressUtils;
import com.dalreno.made.utils.compress.ImageOnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApproveApplyPresenter extends BasePresenter<IApproveApplyView> {
    //地区
    private String provinceId;
    /**
     * Set together with provinceId when a row is picked; null when the chosen province has no
     * cities.
     */
    private String cityId;
    /**
     * Rule lines for the explanation dialog; starts empty, is replaced on a successful
     * uploadInstruction, and is reset to an empty list on error or when the server returns no
     * lines.
     */
    private List<String> ruleData=new ArrayList<>();

    public ApproveApplyPresenter(Context context, IApproveApplyView iView) {
        super(context, iView);
    }

    /**
     * 图片返回
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored without any message; only RESULT_OK reaches the
        // request-code switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:// 相册

                    // Gallery result: paths come from the "select_result" string list extra, and a
                    // missing or empty list shows a failure toast instead of compressing.
                    ArrayList<String> extraData = data.getStringArrayListExtra("select_result");
                    if (extraData != null && extraData.size() != 0) {
                        compressImages(extraData);
                    } else {
                        showToast("获取图片失败");
                    }
                    break;

                case 101://相机

                    // Camera result: the intent data is not read. The path comes from CameraUtil
                    // and is wrapped in a one-element list, so the photo takes the same
                    // compress-then-upload path as gallery picks.
                    String mPath = CameraUtil.getRealFilePath();

                    if (!TextUtils.isEmpty(mPath)) {
                        List<String> camreaImagePathList = new ArrayList<>();
                        camreaImagePathList.add(mPath);
                        compressImages(camreaImagePathList);
                    } else {
                        showToast("获取图片失败");
                    }

                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 压缩图片
     */
    public void compressImages(final List<String> paths) {
        // The dialog is indeterminate and not cancelable (last argument false), so the user waits
        // until a callback dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            // The single-file callback only closes the dialog; only the list callback below
            // continues to uploadImage.
            @Override
            public void onSuccess(String filePath) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> paths) {
                dialog.dismiss();
                uploadImage(paths);
            }

            // On failure nothing is uploaded, and the user must pick images again.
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
     * @param PicList
     */
    public void uploadImage(List<String> PicList){
        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null or empty list sends no request and leaves the view unchanged.
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            for (String path : PicList) {
                //拿到文件
                File file = new File(path);
                // Every file is declared as image/png and sent under the same form field name
                // "image", so the server receives them as repeated parts of one field.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"),file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image",file.getName(),requestBody);
                parts.add(part);
            }


            // The upload kind is sent as the ordinal of APPLAY_OPUS_IMAGE, so reordering that enum
            // changes the number the server gets.
            NetWorkClient.getInstance().uploadMultiImage(UploadImageType.APPLAY_OPUS_IMAGE.ordinal(),parts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                        @Override
                        public void onNext(BaseListModel<String> stringBaseListModel) {
                            super.onNext(stringBaseListModel);
                            // The view only gets images when status is true and the list is
                            // non-empty; any other response leaves the view unchanged.
                            if(stringBaseListModel.status){
                                if(stringBaseListModel.getList()!=null&&stringBaseListModel.getList().size()>0){
                                    List<String> images = stringBaseListModel.getList();
                                    iView.showImage(images);
                                }
                            }
                        }
                    });
        }
    }



    /**
     * 上传规则弹窗
     * @param activity
     */
    public void uploadExplain(Activity activity){
        // The dialog receives whatever list ruleData points to now. uploadInstruction replaces the
        // field rather than filling the list, so a dialog opened before that request returns keeps
        // the empty list.
        UploadExplainDialog uploadExplainDialog=new UploadExplainDialog(context,activity.getWindowManager(),ruleData);
        uploadExplainDialog.show();
        // Clicks in the dialog are received but do nothing.
        uploadExplainDialog.onClickListener(new UploadExplainDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View dialog, int i) {

            }
        });
    }

    /**
     * 上传说明
     */
    public void uploadInstruction(){
        // Should run before uploadExplain so that ruleData holds the server's lines; when status
        // is false, the field keeps its previous value.
        NetWorkClient.getInstance().uploadInstruction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ruleData=new ArrayList<>();
                    }

                    @Override
                    public void onNext(BaseListModel<String> stringBaseListModel) {
                        super.onNext(stringBaseListModel);
                        if(stringBaseListModel.status){
                            if(stringBaseListModel.getList()!=null&&stringBaseListModel.getList().size()>0){
                                ruleData=stringBaseListModel.getList();
                            }else{
                                ruleData=new ArrayList<>();
                            }
                        }
                    }
                });
    }


    /**
     * 提交申请
     * @param name
     * @param phone
     * @param cityId
     * @param address
     * @param works
     * @param remark
     */
    public void commitApply(final Activity activity,String name, String phone, String cityId, String address, String works, String remark,int size){
        // Checks stop at the first failing field, in the order name, phone, city, address, image
        // count, and show one message; works and remark are not checked. The cityId argument hides
        // the field of the same name, so the check uses what the caller passes, not the picker's
        // last choice.
        if(TextUtils.isEmpty(name)){
            showToast("请输入姓名");
        }else if(TextUtils.isEmpty(phone)){
            showToast("请输入联系电话");
        }else if(TextUtils.isEmpty(cityId)){
            showToast("请选择所在地");
        }else if(TextUtils.isEmpty(address)){
            showToast("请输入详细地址");
        }else if(size<3){
            showToast("请至少上传3张作品图片");
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", name);
                jsonObject.put("phone", phone);
                jsonObject.put("cityId", cityId);
                jsonObject.put("address", address);
                jsonObject.put("works", works);
                jsonObject.put("remark", remark);

                // The six values are sent as one JSON body with the media type from
                // Constants.JSON.
                RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());

                NetWorkClient.getInstance().approveApply(requestBody)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed request opens the result screen in its failed mode but
                                // does not finish the calling activity.
                                context.startActivity(new Intent(context, CommitResultActivity.class)
                                        .putExtra("CommitResultType", CommitResultType.Approve_apply_failed.ordinal()));
                            }

                            @Override
                            public void onNext(BaseObjectModel baseObjectModel) {
                                super.onNext(baseObjectModel);
                                // Only a true status opens the success screen and finishes the
                                // calling activity; a false status opens no result screen from
                                // this method.
                                if (baseObjectModel.status) {
                                    context.startActivity(new Intent(context,CommitResultActivity.class)
                                            .putExtra("CommitResultType",CommitResultType.Approve_apply_Success.ordinal()));
                                    activity.finish();
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择地址
     */
    public void selectLocation(){
        // Requests the region tree under the logged-in user's area code and opens the picker only
        // when status is true and an object is returned.
        NetWorkClient.getInstance().areaList(UserManager.getIns().getUser().getAreaCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<AreaAllBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<AreaAllBean> areaAllBeanBaseObjectModel) {
                        super.onNext(areaAllBeanBaseObjectModel);
                        if(areaAllBeanBaseObjectModel.status){
                            if(areaAllBeanBaseObjectModel.getObject()!=null){
                                AreaAllBean areaAllBean = areaAllBeanBaseObjectModel.getObject();
                                showPickerView(areaAllBean);
                            }
                        }
                    }
                });
    }


    /**
     * Builds two parallel lists for the picker: option1Data holds province names, and option2Data
     * holds, at the same index, that province's city names.
     */
    private void showPickerView(final AreaAllBean areaAllBean) {// 弹出选择器
        ArrayList<String> option1Data = new ArrayList<>();
        ArrayList<ArrayList<String>> option2Data = new ArrayList<>();
        for (int i = 0; i < areaAllBean.getChildren().size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            option1Data.add(areaAllBean.getChildren().get(i).getName());
            if (areaAllBean.getChildren().get(i).getChildren() != null && areaAllBean.getChildren().get(i).getChildren().size() > 0) {
                for (int z = 0; z < areaAllBean.getChildren().get(i).getChildren().size(); z++) {
                    cityList.add(areaAllBean.getChildren().get(i).getChildren().get(z).getName());
                }
            } else {
                // A province without cities gets a single empty entry, so option2Data keeps one
                // list per province and the second column is never empty.
                cityList.add("");
            }
            option2Data.add(cityList);
        }

        // Start positions default to the first row when there is no earlier choice or no id
        // matches.
        int option1=0;
        int option2=0;

        // Restores the last choice: option1 becomes the index of the province whose id equals
        // provinceId, and option2 the index of the city matching cityId within its own province's
        // list. If several match, the last one found wins. For example, a provinceId matching the
        // third province and a cityId matching the second city there give option1 2 and option2 1.
        if(!TextUtils.isEmpty(provinceId)){
            for (int i = 0; i < areaAllBean.getChildren().size(); i++) {
                if(provinceId.equals(areaAllBean.getChildren().get(i).getId())){
                    option1=i;
                }
                if (areaAllBean.getChildren().get(i).getChildren() != null && areaAllBean.getChildren().get(i).getChildren().size() > 0) {
                    if(!TextUtils.isEmpty(cityId)){
                        for (int z = 0; z < areaAllBean.getChildren().get(i).getChildren().size(); z++) {
                            if(cityId.equals(areaAllBean.getChildren().get(i).getChildren().get(z).getId())){
                                option2=z;
                            }
                        }
                    }
                }
            }
        }


        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2,int options3,View v) {
                //返回的分别是各级别的选中位置
                if (areaAllBean.getChildren().get(options1).getChildren() != null && areaAllBean.getChildren().get(options1).getChildren().size() > 0) {
                    // When the province has cities, the city's id and merger name go to the view,
                    // and both ids are stored for the next opening.
                    iView.showLocation(areaAllBean.getChildren().get(options1).getChildren().get(options2).getId(),areaAllBean.getChildren().get(options1).getChildren().get(options2).getMergerName());
                    provinceId=areaAllBean.getChildren().get(options1).getId();
                    cityId=areaAllBean.getChildren().get(options1).getChildren().get(options2).getId();

                } else {
                    // Without cities, the province itself is reported, and cityId is cleared so
                    // the next opening only restores the province row.
                    iView.showLocation(areaAllBean.getChildren().get(options1).getId(),areaAllBean.getChildren().get(options1).getMergerName());
                    provinceId=areaAllBean.getChildren().get(options1).getId();
                    cityId=null;
                }
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setCancelColor(context.getResources().getColor(R.color.color_666666))
                .setSelectOptions(option1,option2)
                .isDialog(true)
                .build();
        // When built as a dialog, the content is stretched to full width with zero side margins,
        // pinned to the bottom and slides in with the picker animation.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;// 设置左边边距
            params.rightMargin = 0;// 设置右边边距
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);// 设置显示位置
            }
        }

        // The data must be set before show; the second column follows the first by index.
        pvOptions.setPicker(option1Data,option2Data);
        pvOptions.show();
    }

}
