/*
 * Backs the settings screen. The contact phone is cached in linkPhone. toContactUs uses the cached
 * phone. When the phone is empty, toContactUs calls loadProfile with the activity, and loadProfile
 * calls toContactUs again once a non-empty phone arrives, so one tap fetches the phone and then
 * opens the dialog. VersionUpdate compares the server's versionCode with the installed one and
 * offers a download through UpdateService. logout subscribes to RxBus for LOGOUT_REFERSH before it
 * calls ApiErrorHelper.logout, so the view is told once the logout is done.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.ContactUsDialog;
import com.dalreno.made.dialog.LogoutDialog;
import com.dalreno.made.dialog.UploadDialog;
import com.dalreno.made.model.CheckVersionBean;
import com.dalreno.made.model.SettingData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.ApiErrorHelper;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.service.UpdateService;
import com.dalreno.made.ui.activity.AboutUsActivity;
import com.dalreno.made.ui.activity.FeedbackActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.iView.ISettingView;
import com.dalreno.made.utils.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Settings: about us, contact us (the phone comes from settingProfile), version check and
 * download, feedback and log out.
 */
public class SettingPresenter extends BasePresenter<ISettingView> {

    /**
     * Contact phone from the last settingProfile reply; null until it arrives.
     */
    private String linkPhone;

    public SettingPresenter(Context context, ISettingView iView) {
        super(context, iView);
    }

    //设置信息（联系电话）
    public void settingProfile() {
        // With a null activity the reply only fills linkPhone and no dialog opens.
        loadProfile(null);
    }

    /**
     * Fetches the contact phone; with an activity, the contact dialog opens once it arrives.
     */
    private void loadProfile(Activity activity) {
        NetWorkClient.getInstance().settingProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<SettingData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<SettingData> settingDataBaseObjectModel) {
                        super.onNext(settingDataBaseObjectModel);
                        // On a failed reply or a missing object, linkPhone keeps its earlier
                        // value.
                        if (settingDataBaseObjectModel.status && settingDataBaseObjectModel.getObject() != null) {
                            linkPhone = settingDataBaseObjectModel.getObject().getLinkPhone();
                            // toContactUs runs here only with a non-empty linkPhone, so it takes
                            // the dialog branch and does not call loadProfile again. An empty
                            // phone from the server ends the chain without a dialog.
                            if (activity != null && !TextUtils.isEmpty(linkPhone)) {
                                toContactUs(activity);
                            }
                        }
                    }
                });
    }

    //关于我们
    public void toAboutUs() {
        startActivity(AboutUsActivity.class);
    }

    //联系我们：点击号码打开拨号
    public void toContactUs(Activity activity) {
        if (TextUtils.isEmpty(linkPhone)) {
            // The profile has not arrived yet (or failed): fetch it, then open the dialog.
            loadProfile(activity);
            return;
        }
        // The dialog needs the activity's window manager, so the activity must be non-null on this
        // path.
        ContactUsDialog contactUsDialog = new ContactUsDialog(context, activity.getWindowManager(), linkPhone);
        contactUsDialog.show();
        contactUsDialog.onClickListener(new ContactUsDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view, String pwd) {
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call, so no call permission is involved.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkPhone)));
            }
        });
    }

    //版本更新
    public void VersionUpdate(Activity activity) {
        // A download already running, as flagged by MyApplication, blocks a second version check.
        if (MyApplication.getInstance().isDownLoad()) {
            showToast("新版本正在下载中");
            return;
        }
        NetWorkClient.getInstance().checkVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<CheckVersionBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<CheckVersionBean> checkVersionBeanBaseObjectModel) {
                        super.onNext(checkVersionBeanBaseObjectModel);
                        // A failed reply or a missing object ends here without a toast.
                        if (!checkVersionBeanBaseObjectModel.status || checkVersionBeanBaseObjectModel.getObject() == null) {
                            return;
                        }
                        CheckVersionBean checkVersionBean = checkVersionBeanBaseObjectModel.getObject();
                        // For example, server 12 and local 12 counts as up to date. Server 13 with
                        // an empty download URL also counts as up to date, because there would be
                        // nothing to download. Only server 13 with a URL opens the dialog.
                        if (checkVersionBean.getVersionCode() <= getLocalVersionCode()
                                || TextUtils.isEmpty(checkVersionBean.getDownloadUrl())) {
                            showToast("当前已是最新版本");
                            return;
                        }
                        // Confirming starts UpdateService, which downloads the APK with a progress
                        // notification and then opens the installer.
                        UploadDialog uploadDialog = new UploadDialog(context, activity.getWindowManager());
                        uploadDialog.show();
                        uploadDialog.onClickListener(new UploadDialog.MyDialogClickListener() {
                            @Override
                            public void onDialogClick(View view) {
                                // UpdateService receives the URL and the size as the extras
                                // "downloadUrl" and "downloadSize".
                                context.startService(new Intent(context, UpdateService.class)
                                        .putExtra("downloadUrl", checkVersionBean.getDownloadUrl())
                                        .putExtra("downloadSize", checkVersionBean.getDownloadSize()));
                            }
                        });
                    }
                });
    }

    private int getLocalVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the local version counts as 0, so any positive server
            // versionCode counts as newer.
            return 0;
        }
    }

    //意见反馈
    public void toFeedback() {
        // Feedback needs a logged-in user, as in PostsFragmentPresenter.toFeedback.
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(FeedbackActivity.class);
        }
    }

    //退出登录
    public void logout(Activity activity) {
        // Nothing is logged out until the user confirms in this dialog.
        LogoutDialog logoutDialog = new LogoutDialog(context, activity.getWindowManager());
        logoutDialog.show();
        logoutDialog.onClickListener(new LogoutDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view) {
                // ApiErrorHelper clears the user after the server and chat logouts and then posts
                // LOGOUT_REFERSH (possibly off the main thread); the view then hides the entry.
                RxBus.getInstance().toObservable(String.class)
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // Only the exact string passes the filter, and first() ends the
                                // subscription after one match, so later posts to the bus do not
                                // call showLogout again.
                                return "LOGOUT_REFERSH".equals(s);
                            }
                        })
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                iView.showLogout();
                            }
                        });
                // The subscription above is already in place, so the event is seen even if it is
                // posted during this call.
                ApiErrorHelper.logout(context);
            }
        });
    }
}
