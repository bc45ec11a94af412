/*
 * Saves one edited field of the current user's profile, or adds a custom skill tag, from a single
 * editing screen chosen by a type code. For profile fields, every other field is copied from the
 * user held by UserManager and the whole profile is sent as a JSON body, so the server receives a
 * full record on each save. A successful save stores the returned user data, posts a refresh event
 * on RxBus and closes the activity; a false status leaves the screen open.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.EditInfoBean;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.ISettingNameView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingNamePresenter extends BasePresenter<ISettingNameView> {


    public SettingNamePresenter(Context context, ISettingNameView iView) {
        super(context, iView);
    }

    public void complete(Activity activity, int type, String content) {
        // Type 1 sets the nickname, 2 the signature, 3 the profession and 4 adds a custom tag,
        // going by the argument slot each fills; any other value does nothing.
        switch (type) {
            case 1:
                //昵称
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入昵称");
                } else {
                    // Each value comes through UserManager.getIns().getUser(), so a user must
                    // already be held there before this runs.
                    editInfo(activity,
                            UserManager.getIns().getUser().getHeadImg(),
                            content,
                            UserManager.getIns().getUser().getSignature(),
                            UserManager.getIns().getUser().getSex(),
                            UserManager.getIns().getUser().getAddressId(),
                            UserManager.getIns().getUser().getProfession(),
                            UserManager.getIns().getUser().getBirthday());
                }
                break;
            case 2:
                //个性签名
                editInfo(activity,
                        UserManager.getIns().getUser().getHeadImg(),
                        UserManager.getIns().getUser().getNickName(),
                        content,
                        UserManager.getIns().getUser().getSex(),
                        UserManager.getIns().getUser().getAddressId(),
                        UserManager.getIns().getUser().getProfession(),
                        UserManager.getIns().getUser().getBirthday());

                break;
            case 3:
                //所学专业 职位
                editInfo(activity,
                        UserManager.getIns().getUser().getHeadImg(),
                        UserManager.getIns().getUser().getNickName(),
                        UserManager.getIns().getUser().getSignature(),
                        UserManager.getIns().getUser().getSex(),
                        UserManager.getIns().getUser().getAddressId(),
                        content,
                        UserManager.getIns().getUser().getBirthday());
                break;
            case 4:
                //自定义擅长标签
                addCustomerAdept(activity, content);
                break;

        }
    }

    /**
     * 编辑个人信息
     */
    public void editInfo(final Activity activity, String headImg, String nickName, String signature, Integer sex, String addressId, String profession, String birthday) {

        // The seven values go in by position and six of them are Strings, so swapping two of them
        // still compiles and sends them in the wrong fields.
        EditInfoBean editInfoBean = new EditInfoBean(headImg, nickName, signature, sex, addressId, profession, birthday);

        Gson gson = new Gson();
        // Gson's default settings leave null fields out of the JSON, so a null value for any field
        // is omitted rather than sent as null.
        String jsonString = gson.toJson(editInfoBean);

        RequestBody requestBody = RequestBody.create(Constants.JSON, jsonString);

        NetWorkClient.getInstance().editInfo(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                        super.onNext(loginDataBaseObjectModel);

                        if (loginDataBaseObjectModel.status) {

                            final LoginData loginData = loginDataBaseObjectModel.getObject();

                            // The returned user is stored before the refresh event is posted, so
                            // listeners that reread UserManager see the new values.
                            UserManager.getIns().saveUserInfo(loginData);

                            RxBus.getInstance().post("REFRESH_MY_INFO");
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 添加自定义标签
     */
    private void addCustomerAdept(final Activity activity, String label) {
        if (TextUtils.isEmpty(label)) {
            showToast("请输入自定义标签");
        } else {
            NetWorkClient.getInstance().addCustomerAdept(label)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);

                            if (baseObjectModel.status) {

                                RxBus.getInstance().post("REFRESH_MY_ADEPT");
                                // This posts REFRESH_MY_ADEPT rather than REFRESH_MY_INFO, so only
                                // listeners for that event hear of the new tag; the activity
                                // closes only on a true status.
                                activity.finish();
                            }
                        }
                    });
        }
    }
}
