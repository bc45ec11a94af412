/*
 * Drives the long-post detail screen: it loads the post, sends follow, favorite and like requests,
 * and opens the comment, tools, share and report screens, handing results back to
 * IHomePostsDetailView. Every network call runs on the io scheduler and delivers its reply on the
 * Android main thread, so the view callbacks run on the UI thread. Follow, favorite, like, share
 * and report first check isToLogin() and open LoginActivity instead of acting when it returns
 * true. Sharing goes from the tools dialog to a server-supplied channel list and then to a
 * ShareSDK platform, and each completed share is reported back through postsShared.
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
import com.dalreno.made.dialog.PostsCommentDialog;
import com.dalreno.made.dialog.PostsDetailToolsDialog;
import com.dalreno.made.dialog.ShareAppDialog;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.ReportPostsReasonActivity;
import com.dalreno.made.ui.iView.IHomePostsDetailView;
import com.dalreno.made.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 长文稿详情
 */

public class HomePostsDetailPresenter extends BasePresenter<IHomePostsDetailView> {

    public HomePostsDetailPresenter(Context context, IHomePostsDetailView iView) {
        super(context, iView);
    }

    /**
     * Fetches the post by id and passes it to showView only when the reply has a true status and
     * carries an object; any other reply leaves the view untouched here.
     */
    public void getLongPostsDetail(String postsId) {
        NetWorkClient.getInstance().longPostsDetail(postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<LongPostsDetailData>>(context, false) {
            @Override
            public void onNext(BaseObjectModel<LongPostsDetailData> longPostsDetailDataBaseObjectModel) {
                super.onNext(longPostsDetailDataBaseObjectModel);
                if (longPostsDetailDataBaseObjectModel.status && longPostsDetailDataBaseObjectModel.getObject() != null) {
                    LongPostsDetailData longPostsDetailData = longPostsDetailDataBaseObjectModel.getObject();
                    iView.showView(longPostsDetailData);
                }
            }
        });
    }

    /**
     * The follow request carries only the target user id and no current state, so the integer the
     * server returns decides what the view shows.
     */
    public void attention(String focusUserId) {
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            NetWorkClient.getInstance().attentionUser(focusUserId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                @Override
                public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                    super.onNext(integerBaseObjectModel);
                    if (integerBaseObjectModel.status && integerBaseObjectModel.getObject() != null) {
                        // The returned integer goes straight to showAttention; the toasts show
                        // that 0 means unfollowed while 1 and 2 both mean followed, and any other
                        // value updates the view with no toast.
                        iView.showAttention(integerBaseObjectModel.getObject());
                        switch (integerBaseObjectModel.getObject()) {
                            case 0:
                                showToast("已取消关注");
                                break;
                            case 1:
                                showToast("关注成功");
                                break;
                            case 2:
                                showToast("关注成功");
                                break;
                        }
                    }
                }
            });
        }
    }

    // 是否为收藏
    public void collect(String postsId, boolean isCollect, int collectCount) {
        // The same favorite request is sent whether or not the post is already favorited, so
        // isCollect and collectCount are the caller's state before the toggle. On success the
        // count moves by one: isCollect true with collectCount 5 gives showCollect(4, false), and
        // false with 5 gives showCollect(6, true); a false status leaves the view untouched.
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            NetWorkClient.getInstance().favorite(postsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                @Override
                public void onNext(BaseObjectModel baseObjectModel) {
                    super.onNext(baseObjectModel);
                    if (baseObjectModel.status) {
                        if (isCollect) {
                            iView.showCollect(collectCount - 1, false);
                        } else {
                            iView.showCollect(collectCount + 1, true);
                        }
                    }
                }
            });
        }
    }

    // 显示评论dialog
    public void showComment(Activity activity, String postsId, int comments) {
        // The comment count the dialog reports through onDialogClick is forwarded to showComments,
        // so the page's total follows what happened inside the dialog.
        PostsCommentDialog dialog = new PostsCommentDialog(context, activity.getWindowManager(), postsId, activity, comments);
        dialog.show();
        dialog.setClickListener(new PostsCommentDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int num) {
                iView.showComments(num);
            }
        });
    }

    // 点赞
    public void agree(String postsId, boolean isAgree, int agreeCount) {
        // Same pattern as collect: isAgree and agreeCount are the state before the tap, so a
        // successful like with isAgree false and agreeCount 9 calls showAgree(10, true), and an
        // unlike from 9 calls showAgree(8, false).
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            NetWorkClient.getInstance().agree(postsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                @Override
                public void onNext(BaseObjectModel baseObjectModel) {
                    super.onNext(baseObjectModel);
                    if (baseObjectModel.status) {
                        if (isAgree) {
                            iView.showAgree(agreeCount - 1, false);
                        } else {
                            iView.showAgree(agreeCount + 1, true);
                        }
                    }
                }
            });
        }
    }

    // 显示工具栏dialog
    public void showToolsDialoog(final Activity activity, final String postsId, final LongPostsDetailData longPostsDetailData) {
        // The dialog's listener reports a type: 0 starts sharing and 1 opens the report screen,
        // each behind its own login check; any other type is ignored.
        PostsDetailToolsDialog dialog = new PostsDetailToolsDialog(context, activity.getWindowManager(), 0);
        dialog.show();
        dialog.setClickListener(new PostsDetailToolsDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int type) {
                switch (type) {
                    case 0:
                        if (isToLogin()) {
                            startActivity(LoginActivity.class);
                        } else {
                            getShareList(activity, postsId, longPostsDetailData);
                        }
                        break;
                    case 1:
                        if (isToLogin()) {
                            // The report screen receives the post id under the extra key
                            // "postsId".
                            startActivity(LoginActivity.class);
                        } else {
                            // 举报
                            context.startActivity(new Intent(context, ReportPostsReasonActivity.class)
                                    .putExtra("postsId", postsId));
                        }
                        break;
                }
            }
        });
    }

    private void getShareList(final Activity activity, final String postsId, final LongPostsDetailData longPostsDetailData) {
        // Asks the server which share channels to offer, then lists them in ShareAppDialog; each
        // channel callback receives that channel's shareId, which is passed on to postsShared so
        // the server learns which channel was used.
        NetWorkClient.getInstance().shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
            @Override
            public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                super.onNext(shareListBeanBaseListModel);
                // The dialog appears only for a successful, non-empty list; a failed or empty
                // reply shows nothing.
                if (shareListBeanBaseListModel.status && shareListBeanBaseListModel.getList() != null && shareListBeanBaseListModel.getList().size() > 0) {
                    final List<ShareListBean> list = shareListBeanBaseListModel.getList();
                    // The reply arrives asynchronously, so the activity may already be closing;
                    // returning here avoids building a dialog on the window of a finishing
                    // activity.
                    if (activity.isFinishing()) {
                        return;
                    }
                    ShareAppDialog shareAppDialog = new ShareAppDialog(context, activity.getWindowManager(), list);
                    shareAppDialog.show();
                    shareAppDialog.setClickListener(new ShareAppDialog.ClickListenerInterface() {
                        @Override
                        public void doWechat(String shareId) {
                            weixinShare(shareId, postsId, longPostsDetailData);
                        }

                        @Override
                        public void doFriend(String shareId) {
                            shareFriend(shareId, postsId, longPostsDetailData);
                        }

                        @Override
                        public void doBlog(final String shareId) {
                            // Every share link has the form shareBaseUrl + "make-posts/h5/posts/"
                            // + postsId, and the title and image come from the loaded post, so
                            // longPostsDetailData must be non-null before sharing starts.
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(longPostsDetailData.getTitle());
                            sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                            sp.setImageUrl(longPostsDetailData.getCover());
                            sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                            // The listener is attached before share() so the platform's result
                            // callbacks reach this presenter.
                            weibo.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                    // Only a completed share is reported to the server; errors and
                                    // cancellations show a toast and report nothing.
                                    postsShared(shareId, postsId);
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

                        @Override
                        public void doQQ(final String shareId) {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(longPostsDetailData.getTitle());
                            sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                            // QQ is given the post link as both titleUrl and url.
                            sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                            sp.setImageUrl(longPostsDetailData.getCover());
                            sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            qq.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                    postsShared(shareId, postsId);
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

                        @Override
                        public void doQQZone(final String shareId) {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(longPostsDetailData.getTitle());
                            // QZone gets the post link as titleUrl and siteUrl plus a site name,
                            // and no url is set.
                            sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                            sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                            sp.setImageUrl(longPostsDetailData.getCover());
                            sp.setSite("酱人");
                            sp.setSiteUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                    postsShared(shareId, postsId);
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("分享取消");
                                }
                            });
                            qzone.share(sp);
                        }
                    });
                }
            }
        });
    }

    private void weixinShare(final String shareId, final String postsId, final LongPostsDetailData longPostsDetailData) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // SHARE_WEBPAGE makes WeChat send a link card built from the title, text, url and image
        // set below.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(longPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(longPostsDetailData.getCover());
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                postsShared(shareId, postsId);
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
     * Builds the same web-page share as weixinShare but for WechatMoments; its listener reports a
     * completed share without a toast and only logs errors, with the error code and the
     * throwable's text.
     */
    public void shareFriend(final String shareId, final String postsId, LongPostsDetailData longPostsDetailData) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(longPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(longPostsDetailData.getCover());
        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                postsShared(shareId, postsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("", "onError: " + i + "--" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("分享取消");
            }
        });
        friend.share(shareParams);
    }

    private void postsShared(String shareId, String postsId) {
        // Records a completed share on the server under the chosen channel id; its reply changes
        // nothing on screen beyond what BaseSubscriber itself does.
        NetWorkClient.getInstance().postsShared(shareId, postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
            @Override
            public void onNext(BaseObjectModel baseObjectModel) {
                super.onNext(baseObjectModel);
                if (baseObjectModel.status) {
                }
            }
        });
    }

    /**
     * Opens the profile screen with homepageType 0 when userId equals the logged-in user's id and
     * 1 otherwise, including whenever no user is logged in.
     */
    public void toHomePage(String userId) {
        if (UserManager.getIns().getUser() != null) {
            // With a user logged in, userId must be non-null because equals is called on it; ids
            // are compared as strings.
            if (userId.equals(UserManager.getIns().getUser().getId())) {
                context.startActivity(new Intent(context, HomePageActivity.class)
                        .putExtra("userId", UserManager.getIns().getUser().getId())
                        .putExtra("homepageType", 0));
            } else {
                context.startActivity(new Intent(context, HomePageActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("homepageType", 1));
            }
        } else {
            context.startActivity(new Intent(context, HomePageActivity.class)
                    .putExtra("userId", userId)
                    .putExtra("homepageType", 1));
        }
    }
}
