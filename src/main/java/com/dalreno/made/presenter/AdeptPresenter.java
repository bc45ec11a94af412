/*
 * Manages the user's list of adept entries on the server. getData loads them and passes them to
 * iView.showAdapt, and deleteCustomerAdept and editAdept each rerun getData after a successful
 * response so the view shows the change. toCompelete sends the selected ids as a JSON array.
 * refershInfo then reloads the user profile, stores it through UserManager, broadcasts
 * "REFRESH_MY_INFO" and finishes the activity. Every request runs on an io thread with its result
 * handled on the main thread, and a response with status false changes nothing.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.AdeptListBean;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.SettingNameActivity;
import com.dalreno.made.ui.iView.IAdeptView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdeptPresenter extends BasePresenter<IAdeptView> {

    public AdeptPresenter(Context context, IAdeptView iView) {
        super(context, iView);
    }

    public void getData(){
        NetWorkClient.getInstance().myAdeptList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<AdeptListBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<AdeptListBean> adeptListBeanBaseObjectModel) {
                        super.onNext(adeptListBeanBaseObjectModel);
                        // The list is shown only when the status is true and the object is
                        // non-null. Otherwise the view keeps whatever it already displays.
                        if (adeptListBeanBaseObjectModel.status && adeptListBeanBaseObjectModel.getObject() !=null){
                            AdeptListBean adeptListBean = adeptListBeanBaseObjectModel.getObject();
                            iView.showAdapt(adeptListBean);
                        }
                    }
                });
    }

    public void deleteCustomerAdept(String id){
        NetWorkClient.getInstance().deleteAdept(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // The local list is not edited here. The whole list is reloaded from the
                        // server instead.
                        if (baseObjectModel.status)
                            getData();
                    }
                });
    }

    public void editAdept(String id){
        NetWorkClient.getInstance().editAdept(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status)
                            getData();
                    }
                });
    }

    /**
     * 自定义标签
     */
    public void toCustomLabel() {
        // Uses startActivity on the presenter's context rather than startActivityForResult, so no
        // result comes back to this presenter.
        context.startActivity(new Intent(context, SettingNameActivity.class)
                .putExtra("title", "自定义标签")
                .putExtra("value", "")
                .putExtra("status", 4));
    }

    /**
     * 完成
     */
    public void toCompelete(Activity activity,List<String> ids) {
        Gson g = new Gson();
        // The ids are serialized as a JSON array, for example ["3","7"], and sent with the
        // Constants.JSON media type.
        String jsonString = g.toJson(ids);
        RequestBody body = RequestBody.create(Constants.JSON, jsonString);
        NetWorkClient.getInstance().checkAdept(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // Only a successful check triggers the profile refresh. On failure the
                        // activity stays open.
                        if (baseObjectModel.status)
                            refershInfo(activity);
                    }
                });
    }

    private void refershInfo(Activity activity) {
        NetWorkClient.getInstance().getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                        super.onNext(loginDataBaseObjectModel);
                        if (loginDataBaseObjectModel.status && loginDataBaseObjectModel.getObject() != null) {
                            LoginData loginData = loginDataBaseObjectModel.getObject();
                            // The profile is saved before the event is posted, so any subscriber
                            // that reads UserManager while handling "REFRESH_MY_INFO" sees the
                            // updated data.
                            UserManager.getIns().saveUserInfo(loginData);
                            RxBus.getInstance().post("REFRESH_MY_INFO");
                            // The activity finishes only after the profile fetch succeeds. If that
                            // fetch fails, the screen stays open even though the check has already
                            // been saved.
                            activity.finish();
                        }
                    }
                });
    }
}
