/*
 * Drives an invite form: it submits an invitation and opens CommitResultActivity with a success or
 * failure type, supplies rule text from a fixed list or from the server, and lets the user pick a
 * region and attach images. Images follow one path: PhotoResult reads gallery or camera paths,
 * compressImages shrinks them behind a progress dialog, uploadImage posts them as multipart parts,
 * and the returned strings go to iView.showImage. The region picker is fed by the server's area
 * tree for the current user's area code and keeps the last province and city in provinceId and
 * cityId to preselect them next time.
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
import com.dalreno.made.ui.activity.MyInviteActivity;
import com.dalreno.made.ui.iView.InviteView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.CommitResultType;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitePresenter extends BasePresenter<InviteView> {
    public InvitePresenter(Context context, InviteView iView) {
        super(context, iView);
    }

    public void commitInvite(String name, String phone, String address, String works, String remark, int size)
    {
        NetWorkClient.getInstance().inviteUser(name,phone,address,works,remark).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(false,context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The qualified name picks the presenter's context inside the subscriber.
                        // On failure the result screen gets the Invite_Failed ordinal under
                        // "CommitResultType" and the error message under "msg".
                        InvitePresenter.this.context.startActivity(new Intent(InvitePresenter.this.context, CommitResultActivity.class)
                                .putExtra("CommitResultType",CommitResultType.Invite_Failed.ordinal())
                                .putExtra("msg",e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // Only a true status opens the success screen; a false status starts
                        // nothing here.
                        if (baseObjectModel.status) {
                            InvitePresenter.this.context.startActivity(new Intent(InvitePresenter.this.context, CommitResultActivity.class)
                                    .putExtra("CommitResultType",CommitResultType.Invite_Success.ordinal()));
                        }
                    }
                });
    }

    public List<String> getRuleData() {
        // Builds a fresh fixed list on each call; inviteRule is the server-backed source of rules.
        List<String> ruleList = new ArrayList<>();
        ruleList.add("邀请酱人手作风格不限，要足够新奇，有创意，足够燃，作品符合平台调性；");
        ruleList.add("提交邀请内容后，24小时内消息通知审核结果；");
        ruleList.add("邀请成功后，客服人员会在七天之内通知邀请人领取奖金；");
        ruleList.add("邀请成功后的酱人再次邀请无效；");
        ruleList.add("活动解释权最终《酱人手作》平台所有。");
        return ruleList;
    }
    public void toMyInvite() {
        startActivity(MyInviteActivity.class);
    }

    /**
     * 拍照触发
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK are ignored. Code 100 reads the gallery paths from the
        // "select_result" extra; 101 takes the single path held by CameraUtil.
        if (resultCode == Activity.RESULT_OK) {
            List<String> pathImageList;
            switch (requestCode) {
                case 100://相册选图
                    //添加图片显示
                    pathImageList = data.getStringArrayListExtra("select_result");
                    if (pathImageList == null || pathImageList.size() == 0) {
                        showToast("获取图片失败");
                    } else {
                        compressImages(pathImageList);
                    }
                    break;
                case 101://拍照
                    String mPath = CameraUtil.getRealFilePath();
                    // An empty or null path gives a failure toast instead of compressing.
                    if (!TextUtils.isEmpty(mPath)) {
                        pathImageList = new ArrayList<String>();
                        pathImageList.add(mPath);
                        compressImages(pathImageList);
                    } else {
                        showToast("获取图片失败");
                    }
                    break;

            }
        }
    }

    /**
     * 压缩图片
     * @param paths
     */

    public void compressImages(List<String> paths) {
        // ProgressDialog.show already displays a non-cancelable, indeterminate dialog, so the
        // later show in onStart leaves it visible; both success callbacks and the error callback
        // dismiss it.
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
                // Only the list callback leads to an upload; the single-path onSuccess just
                // dismisses the dialog.
                dialog.dismiss();
                //压缩成功后上传图片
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
        // Each path becomes a form part named "image" carrying the file name, with a fixed
        // image/png type whatever the file's real format; the upload is tagged with the INVITE
        // ordinal.
        List<MultipartBody.Part> parts = new ArrayList<>();
        // A null or empty list skips the request entirely.
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            for (String path : PicList) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                parts.add(part);
            }

            NetWorkClient.getInstance().uploadMultiImage(UploadImageType.INVITE.ordinal(), parts).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                @Override
                public void onNext(BaseListModel<String> stringBaseListModel) {
                    super.onNext(stringBaseListModel);
                    // The view receives the returned strings only when the status is true and the
                    // list has entries; other responses change nothing.
                    if (stringBaseListModel.status&&stringBaseListModel.getList() != null && stringBaseListModel.getList().size() > 0) {
                        List<String> images = stringBaseListModel.getList();
                        iView.showImage(images);//展示图片列表
                    }
                }
            });
        }
    }

    /**
     * 上传图片说明
     */
    public void uploadExplain(Activity activity) {
        // The dialog is given an empty example list, and its clicks are ignored.
        List<String> exampleImages = new ArrayList<>();
        UploadExplainDialog uploadExplainDialog = new UploadExplainDialog(context, activity.getWindowManager(),exampleImages);
        uploadExplainDialog.show();
        uploadExplainDialog.onClickListener(new UploadExplainDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View v, int type) {
            }
        });

    }

    /**
     * Last confirmed selection, written only by the picker's select callback and read when the
     * picker is opened again; cityId is null when the chosen province had no cities.
     */
    private String provinceId;//选中的省份ID
    private String cityId;//选中的城市ID
    /**
     * 选择区域
     */
    public void selectLocation() {
        // The picker is shown only for a true status with a non-null area tree.
        NetWorkClient.getInstance().areaList(UserManager.getIns().getUser().getAreaCode()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<AreaAllBean>>(context) {
            @Override
            public void onNext(BaseObjectModel<AreaAllBean> areaAllBeanBaseObjectModel) {
                super.onNext(areaAllBeanBaseObjectModel);
                if (areaAllBeanBaseObjectModel.status&&areaAllBeanBaseObjectModel.getObject() != null) {
                    AreaAllBean areaAllBean = areaAllBeanBaseObjectModel.getObject();
                    showPickerView(areaAllBean);
                }
            }
        });
    }

    /**
     * Builds a two-column province and city picker from the area tree: options1Items holds
     * province names and options2Items holds one city name list per province, in the same order,
     * so index i in both refers to the same province.
     */
    private void showPickerView(AreaAllBean areaAllBean) {// 弹出选择器
        //选项1
        ArrayList<String> options1Items = new ArrayList<>();
        //选项2
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
        for (int i = 0; i < areaAllBean.getChildren().size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表
            options1Items.add(areaAllBean.getChildren().get(i).getName());
            if(areaAllBean.getChildren().get(i).getChildren()!=null&&areaAllBean.getChildren().get(i).getChildren().size()>0){
                for (int j=0;j<areaAllBean.getChildren().get(i).getChildren().size();j++){
                    CityList.add(areaAllBean.getChildren().get(i).getChildren().get(j).getName());
                }
            }else{
                // A province without cities still gets one empty entry so the second column has an
                // item at index 0 and the lists stay aligned.
                CityList.add("");
            }
            options2Items.add(CityList);
        }
        int option1 = 0;
        int option2 = 0;
        // Preselection: option1 becomes the index of the province whose id equals provinceId, and
        // option2 the index of the city matching cityId, searched across every province. Example:
        // a saved province at index 3 whose city sits at index 2 gives setSelectOptions(3, 2); ids
        // not found leave both at 0.
        if (!TextUtils.isEmpty(provinceId)) {// 判断以前是否添加过地址
            for (int i = 0; i < areaAllBean.getChildren().size(); i++) {
                if (provinceId.equals(areaAllBean.getChildren().get(i).getId()))
                    option1 = i;
                if(areaAllBean.getChildren().get(i).getChildren()!=null&&areaAllBean.getChildren().get(i).getChildren().size()>0){
                    if(!TextUtils.isEmpty(cityId)){
                        for (int j=0;j<areaAllBean.getChildren().get(i).getChildren().size();j++){
                            if(cityId.equals(areaAllBean.getChildren().get(i).getChildren().get(j).getId())){
                                option2=j;
                            }
                        }
                    }
                }
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // With cities, the chosen city's id and merger name are reported; without,
                // options2 points at the empty placeholder, so the province's own id and merger
                // name are reported and cityId is cleared.
                if(areaAllBean.getChildren().get(options1).getChildren()!=null&&areaAllBean.getChildren().get(options1).getChildren().size()>0){
                    iView.showLocation(areaAllBean.getChildren().get(options1).getChildren().get(options2).getId(), areaAllBean.getChildren().get(options1).getChildren().get(options2).getMergerName());
                    provinceId = areaAllBean.getChildren().get(options1).getId();
                    cityId=areaAllBean.getChildren().get(options1).getChildren().get(options2).getId();
                }else{
                    iView.showLocation(areaAllBean.getChildren().get(options1).getId(), areaAllBean.getChildren().get(options1).getMergerName());
                    provinceId = areaAllBean.getChildren().get(options1).getId();
                    cityId=null;
                }

            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelColor(context.getResources().getColor(R.color.color_666666))
                .setSelectOptions(option1, option2)
                .isDialog(true)
                .build();


        // With isDialog(true) the picker has a dialog; its container is stretched to full width at
        // the bottom and the window slides in with the picker animation.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Two lists give the picker two columns; the preselected indices set at build time refer
        // to these lists.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }
    /**
     * 获取邀请规则
     */
    public void inviteRule() {
        // On error, or on a true status with an empty or null list, the view gets an empty list; a
        // false status leaves the rules unchanged.
        NetWorkClient.getInstance().inviteRule().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.showRule(new ArrayList<String>());
                    }

                    @Override
                    public void onNext(BaseListModel<String> stringBaseListModel) {
                        super.onNext(stringBaseListModel);
                        if (stringBaseListModel.status) {
                            if(stringBaseListModel.getList()!=null&&stringBaseListModel.getList().size()>0){
                                iView.showRule(stringBaseListModel.getList());
                            }else{
                                iView.showRule(new ArrayList<String>());
                            }
                        }
                    }
                });
    }
}
