/*
 * Handles the profile screen's actions for the IMineView. Most entry points first call isToLogin()
 * and open LoginActivity when it reports true. Otherwise they either start a screen or send a
 * NetWorkClient request that runs on the io scheduler and delivers to a BaseSubscriber on the main
 * thread, which acts only when status is true and the payload is present. Sign-in chains
 * checkSignin, SignDialog, signin and getUserInfo. Sharing chains shareList, ShareAppDialog, a
 * ShareSDK platform share, appShared and getUserInfo. The cached user in the UserManager singleton
 * supplies the id in every share link and the userId for the home page, and getUserInfo rewrites
 * that cache.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.ApproveDialog;
import com.dalreno.made.dialog.ShareAppDialog;
import com.dalreno.made.dialog.SignDialog;
import com.dalreno.made.model.CheckSigninBean;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.ApproveBenefitActivity;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.IntegralActivity;
import com.dalreno.made.ui.activity.InviteActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.PersonalInfoActivity;
import com.dalreno.made.ui.activity.SettingActivity;
import com.dalreno.made.ui.iView.IMineView;
import com.dalreno.made.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds the presenter to IMineView; context and iView come from BasePresenter through the
 * constructor and are used by every callback below.
 */
public class MineFragmentPresenter extends BasePresenter<IMineView> {

    /**
     * Title text reused by every share below: the title on all five platforms, and also the site
     * name for QQ Zone.
     */
    public static final String APP_SHARE_NAME = "这里有一群最潮、最酷、最有态度的人，加入我们一起顽物尚志吧~";
    /**
     * Body text set as the share text on every platform.
     */
    public static final String APP_SHARE_CONTENT = "加入酱人APP享受酱神计划、发现独一无二的自己~";

    public MineFragmentPresenter(Context context, IMineView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Refreshes the cached user from the server, then lets the view redraw from UserManager. It
     * runs after a sign-in and after a share has been reported, so the view reflects data the
     * server changed.
     */
    public void getUserInfo(){
        // observeOn(main) with subscribeOn(io) means the request runs off the main thread while
        // onNext runs on it, so iView can be called directly.
        NetWorkClient.getInstance().getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                        super.onNext(loginDataBaseObjectModel);
                        // A false status or a null object leaves both the cached user and the view
                        // unchanged.
                        if (loginDataBaseObjectModel.status){
                            if (loginDataBaseObjectModel.getObject() != null){
                                LoginData loginData = loginDataBaseObjectModel.getObject();
                                UserManager.getIns().saveUserInfo(loginData);
                                iView.showUserInfo();
                            }
                        }
                    }
                });
    }

    //设置
    public void toSetting(Activity activity){
        // Settings opens without the isToLogin() check that the other entries apply.
        startActivity(SettingActivity.class);
    }

    //我的积分
    public void toIntegral() {
        // When isToLogin() is true, the login screen opens instead of IntegralActivity; the same
        // gate is repeated in each entry below.
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            startActivity(IntegralActivity.class);
        }
    }

    //我的主页
    public void toMyHomepage() {
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            // Passes the cached user's id as userId and 0 as homepageType, so UserManager must
            // hold a user whenever isToLogin() is false.
            context.startActivity(new Intent(context, HomePageActivity.class)
                    .putExtra("userId", UserManager.getIns().getUser().getId()).putExtra("homepageType", 0));
        }
    }

    //个人信息
    public void toPersonalInfo() {
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            startActivity(PersonalInfoActivity.class);
        }
    }

    //我的-邀请
    public void toMyInvite() {
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            startActivity(InviteActivity.class);
        }
    }

    //我的-签到
    public void toSign(Activity activity) {
        // Sign-in takes two requests: checkSignin fetches the state shown in the dialog, and only
        // a click in that dialog sends signin.
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            NetWorkClient.getInstance().checkSignin()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel<CheckSigninBean>>(context) {
                        @Override
                        public void onNext(BaseObjectModel<CheckSigninBean> checkSigninBeanBaseObjectModel) {
                            super.onNext(checkSigninBeanBaseObjectModel);
                            if (checkSigninBeanBaseObjectModel.status){
                                // The object is read before the null check, but it is only
                                // dereferenced inside that check.
                                CheckSigninBean checkSigninBean = checkSigninBeanBaseObjectModel.getObject();
                                if (checkSigninBeanBaseObjectModel.getObject() != null){
                                    // The dialog gets its integral, follow and check values from
                                    // the check result; activity is used only for its window
                                    // manager.
                                    SignDialog signDialog = new SignDialog(MineFragmentPresenter.this.context, activity.getWindowManager(),
                                            checkSigninBean.getIntegral(),checkSigninBean.getFollow(),checkSigninBean.isCheck());
                                    signDialog.show();
                                    // The click type is ignored, so any click reported by the
                                    // dialog sends the sign-in request with this same dialog.
                                    signDialog.onClickListener(new SignDialog.MyDialogClickListener() {
                                        @Override
                                        public void onDialogClick(View view, int type) {//签到
                                            signin(signDialog);
                                        }
                                    });
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Sends the sign-in. On a successful response with an object, it passes the returned integral
     * to the open dialog and then refreshes the user.
     */
    private void signin(SignDialog signDialog) {
        NetWorkClient.getInstance().signin()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<CheckSigninBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<CheckSigninBean> checkSigninBeanBaseObjectModel) {
                        super.onNext(checkSigninBeanBaseObjectModel);
                        if (checkSigninBeanBaseObjectModel.status){
                            if (checkSigninBeanBaseObjectModel.getObject() != null){
                                CheckSigninBean checkSigninBean = checkSigninBeanBaseObjectModel.getObject();
                                // If the dialog was dismissed before the response arrives, both
                                // signSuccess and the getUserInfo refresh are skipped, because
                                // both sit inside this check.
                                if (signDialog != null && signDialog.isShowing()){
                                    //签到成功
                                    signDialog.signSuccess(checkSigninBean.getIntegral());
                                    getUserInfo();
                                }
                            }
                        }
                    }
                });
    }


    //我的-审核
    public void toMyApprove(Activity activity) {
        // When logged in, the next step depends on the server's apply status (see
        // approveApplyStatus).
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            approveApplyStatus(activity);
        }
    }

    //我的-分享
    public void toShareApp(Activity activity) {
        // When logged in, the share dialog appears only after the share list has been fetched.
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }else{
            shareList(activity);
        }
    }

    //分享
    private void shareList(Activity activity) {
        // Fetches the share entries for ShareAppDialog. A false status, a null list or an empty
        // list opens no dialog.
        NetWorkClient.getInstance().shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                        super.onNext(shareListBeanBaseListModel);
                        if (shareListBeanBaseListModel.status){
                            if (shareListBeanBaseListModel.getList() != null && shareListBeanBaseListModel.getList().size() > 0){
                                List<ShareListBean> list = shareListBeanBaseListModel.getList();
                                // Stops before building the dialog if the activity is finishing,
                                // since the dialog needs that activity's window manager.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                ShareAppDialog shareAppDialog = new ShareAppDialog(MineFragmentPresenter.this.context, activity.getWindowManager(),list);
                                shareAppDialog.show();
                                // Each platform callback re-checks isToLogin() when tapped and
                                // carries the tapped entry's shareId through to appShared on
                                // completion.
                                shareAppDialog.setClickListener(new ShareAppDialog.ClickListenerInterface() {
                                    //分享到微信
                                    @Override
                                    public void doWechat(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        }else{
                                            weixinShare(shareId);
                                        }
                                    }
                                    //分享到朋友圈
                                    @Override
                                    public void doFriend(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        }else{
                                            shareFriend(shareId);
                                        }
                                    }
                                    //分享到微博
                                    @Override
                                    public void doBlog(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        }else{
                                            // Weibo, like both WeChat shares, puts the link in
                                            // setUrl, while QQ and QQ Zone put it in setTitleUrl.
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setTitle(APP_SHARE_NAME);
                                            sp.setText(APP_SHARE_CONTENT);
                                            // Both URLs are built on getShareBaseUrl(): the image
                                            // is make-posts/h5/logo.png, and the link is
                                            // make-posts/h5/share/ plus the user id, e.g. id 42
                                            // gives base + make-posts/h5/share/42.
                                            sp.setImageUrl(NetWorkClient.getShareBaseUrl()+ "make-posts/h5/logo.png");
                                            sp.setUrl(NetWorkClient.getShareBaseUrl()+"make-posts/h5/share/"+UserManager.getIns().getUser().getId());
                                            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                            // The outcome is shown as a success, failure or cancel
                                            // toast. Only completion calls appShared, so a failed
                                            // or cancelled share reports nothing to the server.
                                            weibo.setPlatformActionListener(new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    showToast("分享成功");
                                                    appShared(shareId);
                                                }

                                                @Override
                                                public void onError(Platform platform, int i, Throwable throwable) {
                                                    showToast("分享失败");
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                    showToast("分享取消");
                                                }
                                            });
                                            // The listener is attached before share() so that the
                                            // result of this share reaches it.
                                            weibo.share(sp);
                                        }
                                    }
                                    //分享到QQ
                                    @Override
                                    public void doQQ(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        }else{
                                            // QQ gets the same title, text, link and logo as the
                                            // other platforms, with the link set as the title
                                            // link.
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setTitle(APP_SHARE_NAME);
                                            sp.setText(APP_SHARE_CONTENT);
                                            sp.setTitleUrl(NetWorkClient.getShareBaseUrl()+"make-posts/h5/share/"+UserManager.getIns().getUser().getId()); // 标题的超链接
                                            sp.setImageUrl(NetWorkClient.getShareBaseUrl()+ "make-posts/h5/logo.png");
                                            // The QQ listener mirrors the Weibo one: three toasts,
                                            // and appShared only on completion.
                                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                            qq.setPlatformActionListener(new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    showToast("分享成功");
                                                    appShared(shareId);
                                                }

                                                @Override
                                                public void onError(Platform platform, int i, Throwable throwable) {

                                                    showToast("分享失败");
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                    showToast("分享取消");
                                                }
                                            });
                                            qq.share(sp);
                                        }
                                    }
                                    //分享到QQ空间
                                    @Override
                                    public void doQQZone(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        }else{
                                            // QQ Zone takes the same title, text, title link and
                                            // image as QQ, plus the site fields below.
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setTitle(APP_SHARE_NAME);
                                            sp.setTitleUrl(NetWorkClient.getShareBaseUrl()+"make-posts/h5/share/"+UserManager.getIns().getUser().getId());  // 标题的超链接
                                            sp.setText(APP_SHARE_CONTENT);
                                            sp.setImageUrl(NetWorkClient.getShareBaseUrl()+ "make-posts/h5/logo.png");
                                            // QQ Zone also takes a site name and a site URL, set
                                            // to the share title and to the same per-user share
                                            // link.
                                            sp.setSite(APP_SHARE_NAME);
                                            sp.setSiteUrl(NetWorkClient.getShareBaseUrl()+ "make-posts/h5/share/"+UserManager.getIns().getUser().getId());
                                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                            // The callbacks here are declared in a different
                                            // order, but the behaviour matches the other
                                            // platforms: appShared is called only from onComplete.
                                            qzone.setPlatformActionListener(new PlatformActionListener() {
                                                @Override
                                                public void onError(Platform platform, int i, Throwable throwable) {
                                                    showToast("分享失败");
                                                }

                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    showToast("分享成功");
                                                    appShared(shareId);
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                    showToast("分享取消");
                                                }
                                            });
                                            qzone.share(sp);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }
    //分享微信
    private void weixinShare( String shareId) {
        // Shares to WeChat chats as a SHARE_WEBPAGE card that carries the per-user share link and
        // the logo image.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(APP_SHARE_NAME);
        shareParams.setText(APP_SHARE_CONTENT);
        // The link ends with the cached user's id, so UserManager must hold a user, which the
        // callers' isToLogin() check precedes.
        shareParams.setUrl(NetWorkClient.getShareBaseUrl()+"make-posts/h5/share/"+UserManager.getIns().getUser().getId());//设置分享文件的跳转路径
        shareParams.setImageUrl(NetWorkClient.getShareBaseUrl()+ "make-posts/h5/logo.png");

        // Same listener pattern as the other platforms: toast on every outcome, appShared on
        // completion.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                appShared(shareId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("分享取消");
            }
        });
        weixin.share(shareParams);
    }
    //分享朋友圈
    public void shareFriend(String shareId) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(APP_SHARE_NAME);
        shareParams.setText(APP_SHARE_CONTENT);
        shareParams.setUrl(NetWorkClient.getShareBaseUrl()+"make-posts/h5/share/"+UserManager.getIns().getUser().getId());//设置分享文件的跳转路径
        shareParams.setImageUrl(NetWorkClient.getShareBaseUrl()+ "make-posts/h5/logo.png");

        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                appShared(shareId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The WechatMoments share is the one that also logs the platform error code and
                // throwable before the failure toast.
                Log.e("","onError: "+i+"--"+throwable.toString());
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("分享取消");
            }
        });
        friend.share(shareParams);
    }
    /*分享成功调用的接口*/
    private void appShared(String id) {
        NetWorkClient.getInstance().appShared(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // A false status skips the refresh, and the share still counts as done for
                        // the user because the toast has already been shown.
                        if (baseObjectModel.status){
                            getUserInfo();
                        }
                    }
                });
    }

    /**
     * A false status or a null object does nothing; any value other than -1 is handed to
     * ApproveDialog as the status it displays.
     */
    private void approveApplyStatus(Activity activity) {//  -1 进入申请页，其余状态弹出审核对话框
        NetWorkClient.getInstance().approveApplyStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        if (integerBaseObjectModel.status){
                            if (integerBaseObjectModel.getObject() != null){
                                // getObject() returns an Integer, so comparing it with -1 unboxes
                                // it; the null check above prevents a NullPointerException here.
                                if (integerBaseObjectModel.getObject() == -1){
                                    startActivity(ApproveBenefitActivity.class);
                                }else{
                                    // As in toSign, activity is used only for its window manager
                                    // when building the dialog.
                                    ApproveDialog approveDialog = new ApproveDialog(MineFragmentPresenter.this.context, activity.getWindowManager(),integerBaseObjectModel.getObject());
                                    approveDialog.show();
                                    approveDialog.onClickListener(new ApproveDialog.MyDialogClickListener() {
                                        @Override
                                        public void onDialogClick(View view, int type) {
                                            // Types other than 1 and 2 fall through the switch and
                                            // do nothing.
                                            switch (type){
                                                case 1://申请认证
                                                    startActivity(ApproveBenefitActivity.class);
                                                    break;
                                                case 2://邀请
                                                    startActivity(InviteActivity.class);
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens login only when isToLogin() reports true; otherwise it does nothing.
     */
    public void toLogin() {
        if (isToLogin()){
            startActivity(LoginActivity.class);
        }
    }
}
