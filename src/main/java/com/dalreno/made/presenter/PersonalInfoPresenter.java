/*
 * Drives the personal-profile screen: it picks, crops, compresses and uploads a new avatar, opens
 * editors for text fields, and shows pickers for sex, area and birthday. Every change ends in
 * editInfo, which resends the whole profile, with the one changed value and the rest copied from
 * the user held by UserManager. A successful edit stores the returned user and asks the view to
 * redraw. The avatar flow chains activity results: the album selector (request 100) or the camera
 * (101) leads to the crop screen (200), whose result is compressed and then uploaded.
 * initCustomTimePicker must run before setBirthday, because setBirthday only shows the picker it
 * builds.
 */
package com.dalreno.made.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.dalreno.made.R;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.ChoosePhotosDialog;
import com.dalreno.made.dialog.ChooseSexDialog;
import com.dalreno.made.model.AreaAllBean;
import com.dalreno.made.model.EditInfoBean;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.AdeptActivity;
import com.dalreno.made.ui.activity.CropImageActivity;
import com.dalreno.made.ui.activity.MyMultiImageSelectorActivity;
import com.dalreno.made.ui.activity.SettingNameActivity;
import com.dalreno.made.ui.iView.IPersonalInfoView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.UploadImageType;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.utils.compress.ImageCompressUtils;
import com.dalreno.made.utils.compress.ImageOnCompressListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInfoPresenter extends BasePresenter<IPersonalInfoView> {

    private TimePickerView pvCustomTime;
    /**
     * Remembers whether the last avatar came from the album (0) or the camera (1), so
     * cropImageCallBack can reopen the same source.
     */
    private int cropType = 0;//0从相册裁剪,1拍照裁剪

    public PersonalInfoPresenter(Context context, IPersonalInfoView iView) {
        super(context, iView);
    }

    //调用户外设备 拍照后的回调 剪裁图片 以及相册获取
    public void PhotoResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // The host activity forwards its results here; cancelled results are ignored. Request
        // codes 100 and 101 come from setAvatar or cropImageCallBack, and 200 comes from the crop
        // screen started below.
        if (resultCode == Activity.RESULT_OK) {//如果有结果返回执行操作
            switch (requestCode) {
                case 100: {//相册返回
                    // Only the first selected path is used; the selector is started with a maximum
                    // of one image.
                    ArrayList<String> extraData = data.getStringArrayListExtra("select_result");
                    if (extraData == null || extraData.size() == 0) {
                        showToast("获取图片失败");
                    } else {
                        // Crop is locked to a 1:1 aspect ratio, and its result comes back under
                        // request code 200.
                        activity.startActivityForResult(
                                new Intent(activity, CropImageActivity.class)
                                        .putExtra("imagePath", extraData.get(0))
                                        .putExtra("aspectX", 1)
                                        .putExtra("aspectY", 1),
                                200);
                    }
                }
                break;
                case 101: {//拍照返回
                    // The camera result carries no path, so the file location is read from
                    // CameraUtil, which built the camera intent.
                    String mPath = CameraUtil.getRealFilePath();
                    activity.startActivityForResult(
                            new Intent(activity, CropImageActivity.class)
                                    .putExtra("imagePath", mPath)
                                    .putExtra("aspectX", 1)
                                    .putExtra("aspectY", 1),
                            200);
                }
                break;
                case 200: {//剪裁返回
                    // The cropped path arrives under the same "select_result" key the album
                    // selector uses, and is wrapped in a one-element list for the compressor.
                    String cropPath = data.getStringExtra("select_result");
                    List<String> list = new ArrayList();
                    list.add(cropPath);
                    if (list != null && list.size() != 0) {
                        compressImages(list);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /*压缩图片*/
    public void compressImages(List<String> paths) {
        // The dialog is indeterminate and cannot be cancelled, so it stays until one of the
        // listener callbacks below dismisses it.
        @SuppressLint("WrongThread") final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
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

    //上传图片
    public void uploadImage(List<String> PicList) {//如果有压缩图片将压缩图片的地址传过来
        // Only the first path is uploaded, and an empty-first-entry list stops the chain before
        // any request is made.
        if (PicList == null || PicList.get(0) == null) {
            return;
        }
        //上传图片
        File file = new File(PicList.get(0));
        // The file is sent as a multipart part named "image" with an image/png media type,
        // whatever format the compressor produced.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/png"),
                file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        // The upload type sent is the position of HEAD_IMAGE in its enum, so reordering that enum
        // changes the value sent to the server.
        NetWorkClient.getInstance()
                .uploadSingleImage(UploadImageType.HEAD_IMAGE.ordinal(), part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("uploadImage", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                        super.onNext(stringBaseObjectModel);
                        if (stringBaseObjectModel.status) {
                            // The uploaded image's returned value becomes the new headImg, and
                            // every other field is copied from the stored user so only the avatar
                            // changes.
                            editInfo(stringBaseObjectModel.getObject(),
                                    UserManager.getIns().getUser().getNickName(),
                                    UserManager.getIns().getUser().getSignature(),
                                    UserManager.getIns().getUser().getSex(),
                                    UserManager.getIns().getUser().getAddressId(),
                                    UserManager.getIns().getUser().getProfession(),
                                    UserManager.getIns().getUser().getBirthday());
                        }
                    }
                });
    }

    // 修改个人信息
    public void editInfo(String headImg, String nickName, String signature, Integer sex, String addressId, String profession, String birthday) {
        // All seven fields are serialized to JSON and sent together, so callers must pass current
        // values for the fields they are not changing.
        EditInfoBean editInfoBean = new EditInfoBean(headImg, nickName, signature, sex, addressId, profession, birthday);
        Gson gson = new Gson();
        String jsonString = gson.toJson(editInfoBean);
        RequestBody body = RequestBody.create(Constants.JSON, jsonString);
        NetWorkClient.getInstance()
                .editInfo(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   Log.e("editInfo", "onError: " + e.getMessage());
                               }

                               @Override
                               public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                                   super.onNext(loginDataBaseObjectModel);
                                   // Only a successful status updates the stored user and the
                                   // view; failures are left to BaseSubscriber, apart from the log
                                   // on error.
                                   if (loginDataBaseObjectModel.status) {
                                       LoginData loginData = loginDataBaseObjectModel.getObject();
                                       UserManager.getIns().saveUserInfo(loginData);
                                       //更新界面
                                       iView.showView();
                                   }
                               }
                           }
                );
    }

    // 选择头像
    public void setAvatar(Activity activity) {
        // The photo dialog opens only after the permission request emits true, which RxPermissions
        // does when both storage and camera are granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            ChoosePhotosDialog choosePhotosDialog = new ChoosePhotosDialog(context, activity.getWindowManager());
                            choosePhotosDialog.show();
                            choosePhotosDialog.setClickListener(new ChoosePhotosDialog.ClickListenerInterface() {
                                @Override
                                public void doAlbum() {
                                    // The source is recorded before launching, so a later
                                    // cropImageCallBack returns to the same place.
                                    cropType = 0;
                                    //相册
                                    Intent intent = new Intent(activity, MyMultiImageSelectorActivity.class);
                                    intent.putExtra("show_camera", false);
                                    // A single-selection mode with a maximum of one keeps
                                    // extraData.get(0) in PhotoResult the only image.
                                    intent.putExtra("select_count_mode", 1);
                                    intent.putExtra("max_select_count", 1);
                                    activity.startActivityForResult(intent, 100);
                                }

                                @Override
                                public void doCamera() {
                                    //拍照
                                    cropType = 1;
                                    activity.startActivityForResult(CameraUtil.getCameraIntent(), 101);
                                }
                            });
                        } else {
                            // Oups permission denied
                            Toast.makeText(activity, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    // 修改头像
    public void cropImageCallBack(Activity activity) {
        // Restarts the avatar flow from the source used last, without the permission check or the
        // choice dialog; any value other than 0 or 1 does nothing.
        switch (cropType) {
            case 0: {
                //从相册剪裁
                Intent intent = new Intent(activity, MyMultiImageSelectorActivity.class);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("max_select_count", 1);
                activity.startActivityForResult(intent, 100);
            }
            break;
            case 1:
                activity.startActivityForResult(CameraUtil.getCameraIntent(), 101);
                break;
            default:
                break;
        }
    }

    // 修改昵称
    public void setName(String title, String value) {
        // Name, signature and profession all open SettingNameActivity and differ only in the
        // status extra (1, 2 or 3), which tells that screen which field it edits.
        context.startActivity(
                new Intent(context, SettingNameActivity.class)
                        .putExtra("title", title)
                        .putExtra("value", value)
                        .putExtra("status", 1));
    }

    // 修改签名
    public void setSignature(String title, String value) {
        context.startActivity(
                new Intent(context, SettingNameActivity.class)
                        .putExtra("title", title)
                        .putExtra("value", value)
                        .putExtra("status", 2));
    }

    // 打开 AdeptActivity
    public void setAdept() {
        startActivity(AdeptActivity.class);
    }

    //点击设置性别
    public void setSex(Activity activity) {
        ChooseSexDialog chooseSexDialog = new ChooseSexDialog(context, activity.getWindowManager());
        chooseSexDialog.show();
        chooseSexDialog.setClickListener(new ChooseSexDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View v, int value) {
                // The sex value from the dialog replaces only the sex field; the other fields come
                // from the stored user.
                editInfo(UserManager.getIns().getUser().getHeadImg(),
                        UserManager.getIns().getUser().getNickName(),
                        UserManager.getIns().getUser().getSignature(),
                        value,
                        UserManager.getIns().getUser().getAddressId(),
                        UserManager.getIns().getUser().getProfession(),
                        UserManager.getIns().getUser().getBirthday());
            }
        });
    }

    // 点击弹出PickerView
    public void setAddress() {
        // The area tree is fetched for the user's area code, and the picker is shown only when the
        // request succeeds with a non-null tree.
        NetWorkClient.getInstance()
                .areaList(UserManager.getIns().getUser().getAreaCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<AreaAllBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<AreaAllBean> areaAllBeanBaseObjectModel) {
                        super.onNext(areaAllBeanBaseObjectModel);
                        if (areaAllBeanBaseObjectModel.status && areaAllBeanBaseObjectModel.getObject() != null) {
                            AreaAllBean areaAllBean = areaAllBeanBaseObjectModel.getObject();
                            showPickerView(areaAllBean);
                        }
                    }
                });
    }

    //动态生成PickerView
    private void showPickerView(AreaAllBean areaAllBean) {// 弹出选择器
        //选项1
        final ArrayList<String> options1Items = new ArrayList<>();
        // Two columns are built, provinces and the cities of each province, with the lists kept
        // index-aligned so options2Items.get(i) belongs to options1Items.get(i).
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

        for (int i = 0; i < areaAllBean.getChildren().size(); i++) {//遍历省份

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            String province = areaAllBean.getChildren().get(i).getName();//添加省份
            options1Items.add(province);
            if (areaAllBean.getChildren().get(i).getChildren() != null && areaAllBean.getChildren().get(i).getChildren().size() > 0) {
                for (int j = 0; j < areaAllBean.getChildren().get(i).getChildren().size(); j++) {//遍历该省份的所有城市
                    String city = areaAllBean.getChildren().get(i).getChildren().get(j).getName();
                    CityList.add(city);//添加城市
                }
            } else {
                // A province with no cities gets one empty entry, so its second column still has a
                // row and the index sets stay aligned.
                CityList.add("");
            }
            options2Items.add(CityList);
        }

        // Both defaults start at 0 and are set to the position of the user's stored province and
        // city when those ids are found.
        int option1 = 0;
        int option2 = 0;
        if (UserManager.getIns().getUser().getAddress() != null && UserManager.getIns().getUser().getAddress().getProvinceId() != null) {// 设置默认选中项
            for (int i = 0; i < areaAllBean.getChildren().size(); i++) {
                if (UserManager.getIns().getUser().getAddress().getProvinceId().equals(areaAllBean.getChildren().get(i).getId())) {
                    option1 = i;
                }
                // The city match is checked in every province, not only the chosen one, so option2
                // is the index of the last city whose id matches; for example, a match at the
                // third city of any province gives option2 = 2.
                if (areaAllBean.getChildren().get(i).getChildren() != null && areaAllBean.getChildren().get(i).getChildren().size() > 0) {
                    // 遍历该省份的所有城市
                    if (UserManager.getIns().getUser().getAddress().getCityId() != null) {
                        for (int j = 0; j < areaAllBean.getChildren().get(i).getChildren().size(); j++) {
                            if (UserManager.getIns().getUser().getAddress().getCityId().equals(areaAllBean.getChildren().get(i).getChildren().get(j).getId())) {
                                option2 = j;
                            }
                        }
                    }

                }
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (areaAllBean.getChildren().get(options1).getChildren() != null && areaAllBean.getChildren().get(options1).getChildren().size() > 0) {
                    // A province with cities saves the chosen city id as the address; a province
                    // without cities saves the province id itself.
                    editInfo(UserManager.getIns().getUser().getHeadImg(),
                            UserManager.getIns().getUser().getNickName(),
                            UserManager.getIns().getUser().getSignature(),
                            UserManager.getIns().getUser().getSex(),
                            areaAllBean.getChildren().get(options1).getChildren().get(options2).getId(),
                            UserManager.getIns().getUser().getProfession(),
                            UserManager.getIns().getUser().getBirthday());
                } else {
                    editInfo(UserManager.getIns().getUser().getHeadImg(),
                            UserManager.getIns().getUser().getNickName(),
                            UserManager.getIns().getUser().getSignature(),
                            UserManager.getIns().getUser().getSex(),
                            areaAllBean.getChildren().get(options1).getId(),
                            UserManager.getIns().getUser().getProfession(),
                            UserManager.getIns().getUser().getBirthday());
                }
            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(option1, option2) //默认选中项
                .setCancelColor(context.getResources().getColor(R.color.color_999999))
                .isDialog(true)
                .build();

        // The picker is built in dialog mode; its container is stretched to full width and
        // anchored at the bottom, with a slide animation.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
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

        // Only two columns are supplied, so options3 in the callback is never used.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    // 修改职业
    public void setProfession(String title, String value) {
        context.startActivity(
                new Intent(context, SettingNameActivity.class)
                        .putExtra("title", title)
                        .putExtra("value", value)
                        .putExtra("status", 3));
    }

    public void setBirthday() {
        // pvCustomTime is only assigned in initCustomTimePicker, so that method must have run on
        // this instance first.
        pvCustomTime.show();
    }

    /**
     * Builds the birthday picker, starting at the stored birthday when it is set and otherwise at
     * today. The selectable range runs from a fixed start date up to today, and the chosen date is
     * saved through editInfo in the same yyyy-MM-dd form that is parsed here.
     */
    @SuppressLint("SimpleDateFormat")
    public void initCustomTimePicker() {
        Calendar selectedDate;
        if (!TextUtils.isEmpty(UserManager.getIns().getUser().getBirthday())) {
            // The stored birthday is expected in yyyy-MM-dd form, the same pattern ConverToString
            // writes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(UserManager.getIns().getUser().getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
        } else {
            selectedDate = Calendar.getInstance();
        }
        //当前系统时间
        Calendar nowDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        startDate.set(1914, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The end date copies only today's year, month and day, so the picker cannot go past
        // today.
        endDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            // The picked date is formatted as yyyy-MM-dd and sent as the new birthday, with every
            // other field taken from the stored user.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String s = ConverToString(date);
                Log.e("onTimeSelect", "onTimeSelect: " + s);
                editInfo(UserManager.getIns().getUser().getHeadImg(),
                        UserManager.getIns().getUser().getNickName(),
                        UserManager.getIns().getUser().getSignature(),
                        UserManager.getIns().getUser().getSex(),
                        UserManager.getIns().getUser().getAddressId(),
                        UserManager.getIns().getUser().getProfession(),
                        s);
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(context.getResources().getColor(R.color.color_999999))
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间 当前时间
                .setRangDate(startDate, endDate)
                .setContentTextSize(22)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_666666))
                .isDialog(true)
                .build();

        // Same bottom-anchored, full-width dialog layout as the area picker.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Formats a date as yyyy-MM-dd in the default time zone, e.g. 5 March 2001 becomes
     * "2001-03-05"; a new formatter is created on each call.
     */
    public static String ConverToString(Date date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }
}
