/*
 * Drives the result screen shown after an invite or approval submission. setView fills the header,
 * image, message and button labels by comparing an integer against CommitResultType ordinals, and
 * compelete and back decide what the screen's buttons do. On an invite success the main button
 * leads into sharing: toShareApp checks login, then fetches a share list on an IO thread and opens
 * a ShareAppDialog on the main thread. Each dialog callback builds ShareSDK parameters for one
 * platform. Each platform listener shows a toast and, on completion, reports the share id through
 * appShared. Share links are built from NetWorkClient.getShareBaseUrl() plus the current user's
 * id.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalreno.made.R;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.ShareAppDialog;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.iView.ICommitResultView;
import com.dalreno.made.utils.CommitResultType;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HeaderView;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Context and view come through BasePresenter; isToLogin, startActivity and showToast are called
 * here without qualification, so they come from that base class.
 */
public class CommitResultPresenter extends BasePresenter<ICommitResultView> {
    /**
     * Share title set on every platform below; QZone also uses it as the site name.
     */
    public static final String APP_SHARE_NAME = "这里有一群最潮、最酷、最有态度的人，加入我们一起顽物尚志吧~";
    /**
     * Share body text set on every platform's parameters.
     */
    public static final String APP_SHARE_CONTENT = "加入酱人APP享受酱神计划、发现独一无二的自己~";

    public CommitResultPresenter(Context context, ICommitResultView iView) {
        super(context, iView);
    }

    /**
     * type is compared against CommitResultType ordinals, so it must come from an ordinal of that
     * same enum, and reordering the enum constants changes which branch an existing value picks. A
     * value matching none of the four branches leaves every view unchanged. msg is shown only in
     * the invite-failure branch.
     */
    public void setView(int type, String msg, HeaderView headerView, ImageView imageView, TextView textView,
                        TextView buttonTitleText, TextView buttonText) {
        // The button label here leads to sharing, which matches compelete calling toShareApp for
        // this same type.
        if (type == CommitResultType.Invite_Success.ordinal()) {
            headerView.setTitleLabelText("提交成功");
            imageView.setImageResource(R.mipmap.invite_commit_success);
            textView.setText("请分享APP给被邀请人，审核通过更快哦~");
            buttonTitleText.setText("邀请资料已提交成功");
            buttonText.setText("分享APP");
        } else if (type == CommitResultType.Invite_Failed.ordinal()) {
            headerView.setTitleLabelText("提交失败");
            imageView.setImageResource(R.mipmap.invite_commit_failed);
            buttonTitleText.setText("邀请资料提交失败");
            textView.setText(msg);
            buttonText.setText("重新提交");
        }

        else if (type == CommitResultType.Approve_apply_Success.ordinal()) {
            headerView.setTitleLabelText("提交成功");
            imageView.setImageResource(R.mipmap.approve_apply_success);
            textView.setText("我们将在工作日24小时内回复审核结果，\n请耐心等待！");
            buttonTitleText.setText("认证资料已提交成功");
            buttonText.setText("返回首页");
        } else if (type == CommitResultType.Approve_apply_failed.ordinal()) {
            headerView.setTitleLabelText("提交失败");
            imageView.setImageResource(R.mipmap.approve_apply_failed);
            buttonTitleText.setText("认证资料提交失败");
            textView.setText("您的网络出现问题认证资料提交请求失败，请您检查网络稍后再试！");
            buttonText.setText("重新提交");
        }
    }

    /**
     * Main button handler. For approval success it posts the event and then finishes. For invite
     * success it opens sharing and keeps the activity open. Every other type, including both
     * failures, just finishes the activity.
     */
    public void compelete(Activity activity, int type) {
        if (type == CommitResultType.Approve_apply_Success.ordinal()) {
            // Posted before finish() runs below, so subscribers to this event string get it while
            // the screen closes.
            RxBus.getInstance().post("Approve_apply_Success");
        }
        // This is a separate if, not an else-if, so an approval success posts above and then falls
        // through to finish() here.
        if (type == CommitResultType.Invite_Success.ordinal()) {
            toShareApp(activity);
        } else {
            activity.finish();
        }
    }

    /**
     * Always finishes. For either success type it posts the same "Approve_apply_Success" event, so
     * an invite success sends it when backing out, though compelete does not send it for that
     * type.
     */
    public void back(Activity activity, int type) {
        if (type == CommitResultType.Invite_Success.ordinal() ||
                type == CommitResultType.Approve_apply_Success.ordinal()) {
            RxBus.getInstance().post("Approve_apply_Success");
        }
        activity.finish();
    }

    /**
     * Login is checked first because every share URL built later reads the current user's id.
     */
    public void toShareApp(Activity activity){
        // When isToLogin() returns true, the login screen opens instead and no share list is
        // fetched.
        if (isToLogin()){
            startActivity(LoginActivity.class);
        } else {
            shareList(activity);
        }
    }

    /**
     * The dialog appears only when status is true and the list is non-null and non-empty; a false
     * status or an empty list shows nothing. subscribeOn(io) runs the request off the main thread,
     * and observeOn(mainThread) delivers onNext on the UI thread, where the dialog is built.
     */
    private void shareList(Activity activity) {
        NetWorkClient.getInstance().shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                        // super.onNext runs first so BaseSubscriber's shared handling happens
                        // before the status check.
                        super.onNext(shareListBeanBaseListModel);
                        if (shareListBeanBaseListModel.status) {
                            if (shareListBeanBaseListModel.getList() != null && shareListBeanBaseListModel.getList().size() > 0) {
                                List<ShareListBean> shareListBeanList = shareListBeanBaseListModel.getList();
                                // The request can finish after the user has left the screen; the
                                // result is dropped so no dialog is attached to a finishing
                                // activity's window.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // The dialog takes the presenter's context but the activity's
                                // window manager, along with the fetched entries; each callback
                                // below receives a share id from it.
                                ShareAppDialog shareAppDialog = new ShareAppDialog(CommitResultPresenter.this.context, activity.getWindowManager(), shareListBeanList);
                                shareAppDialog.show();
                                // Each callback checks login again before building a share, since
                                // the link needs UserManager's current user.
                                shareAppDialog.setClickListener(new ShareAppDialog.ClickListenerInterface() {
                                    @Override
                                    public void doWechat(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        } else {
                                            weixinShare(shareId);
                                        }
                                    }

                                    @Override
                                    public void doFriend(String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        } else {
                                            shareFriend(shareId);
                                        }
                                    }

                                    @Override
                                    public void doBlog(final String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        } else {
                                            // Weibo takes the link through setUrl, while the QQ
                                            // branch below uses setTitleUrl; each platform reads
                                            // different ShareParams fields.
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setTitle(APP_SHARE_NAME);//标题
                                            sp.setText(APP_SHARE_CONTENT);//文本
                                            sp.setImageUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/logo.png");
                                            sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/share/" + UserManager.getIns().getUser().getId());
                                            final Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                            weibo.setPlatformActionListener(new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    showToast("分享成功");
                                                    // Only a completed share reports the id to the
                                                    // server; error and cancel just show a toast.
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
                                            weibo.share(sp);
                                        }
                                    }

                                    @Override
                                    public void doQQ(final String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        } else {
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setTitle(APP_SHARE_NAME);//标题
                                            sp.setText(APP_SHARE_CONTENT);//文本
                                            // For QQ the jump link goes in the title URL, and the
                                            // logo image is set the same way as for the other
                                            // platforms.
                                            sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/share/" + UserManager.getIns().getUser().getId());//跳转链接
                                            sp.setImageUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/logo.png");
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

                                    @Override
                                    public void doQQZone(final String shareId) {
                                        if (isToLogin()){
                                            startActivity(LoginActivity.class);
                                        } else {
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setTitle(APP_SHARE_NAME);//标题
                                            sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/share/" + UserManager.getIns().getUser().getId());//跳转链接
                                            sp.setText(APP_SHARE_CONTENT);//文本
                                            sp.setImageUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/logo.png");
                                            // QZone additionally sets a site name and site URL,
                                            // both pointing at the same per-user share page as the
                                            // title link.
                                            sp.setSite(APP_SHARE_NAME);
                                            sp.setSiteUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/share/" + UserManager.getIns().getUser().getId());
                                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                            qzone.setPlatformActionListener(new PlatformActionListener() {
                                                // The listener methods are declared in a different
                                                // order here, but the behavior matches the other
                                                // platforms: toast, plus appShared on completion.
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

    /**
     * WeChat chat share. SHARE_WEBPAGE makes the title, text, URL and image form a link card.
     * Success reports shareId through appShared, and error or cancel only toast.
     */
    private void weixinShare(final String shareId) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(APP_SHARE_NAME);
        shareParams.setText(APP_SHARE_CONTENT);
        // getUser() is dereferenced without a null check, so a user must be present; the login
        // checks before every call from the dialog are there for this.
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/share/" + UserManager.getIns().getUser().getId());
        shareParams.setImageUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/logo.png");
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

    /**
     * Same parameters as weixinShare, but the target is WechatMoments. It is public, so callers
     * outside the dialog reach it without the dialog's login check, yet it still reads the current
     * user's id.
     */
    public void shareFriend(final String shareId) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(APP_SHARE_NAME);
        shareParams.setText(APP_SHARE_CONTENT);
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/share/" + UserManager.getIns().getUser().getId());
        shareParams.setImageUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/logo.png");
        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                appShared(shareId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Logs the platform action code and the throwable's text before the toast, which
                // the other platforms' error handlers do not.
                Log.e("", "onError: " + i + "--" + throwable.toString());
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("分享取消");
            }
        });
        friend.share(shareParams);
    }

    /**
     * Reports a completed share to the server by the id the dialog supplied. It uses the same
     * IO-to-main-thread scheduling as shareList, and runs BaseSubscriber's onNext before reading
     * status.
     */
    private void appShared(String shareId) {
        NetWorkClient.getInstance().appShared(shareId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {

                        }
                    }
                });
    }
}
