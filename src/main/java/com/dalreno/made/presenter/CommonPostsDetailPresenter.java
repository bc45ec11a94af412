/*
 * Drives a post detail screen: it loads the post, sends like, favorite, follow and delete
 * requests, opens the tools, comment and share dialogs, and uploads images picked for a comment.
 * Every request runs on the io scheduler and delivers on the Android main thread, and results
 * reach the screen only through iView and only when the response status is true. Sharing runs
 * tools dialog option 0, then getShareList, then ShareAppDialog, then one platform method, then
 * postsShared on success. Images run PhotoResult, then compressImages, then uploadImage, then
 * postsCommentDialog, so showComment must have created that dialog before an upload returns.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.dalreno.made.model.CommonPostsDetailData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.ReportPostsReasonActivity;
import com.dalreno.made.ui.iView.ICommonPostsDetailView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.utils.compress.ImageCompressUtils;
import com.dalreno.made.utils.compress.ImageOnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonPostsDetailPresenter extends BasePresenter<ICommonPostsDetailView> {

    /**
     * The one piece of state kept between calls: set by showComment, replaced on each call, and
     * read by uploadImage to hand it the uploaded image URLs.
     */
    private PostsCommentDialog postsCommentDialog;

    public CommonPostsDetailPresenter(Context context, ICommonPostsDetailView iView) {
        super(context, iView);
    }

    /**
     * 获取详情数据
     */
    public void getData(String postsId) {
        // Loads the post by id and passes the detail object to iView.showView.
        NetWorkClient.getInstance().normalDetail(postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<CommonPostsDetailData>>(context) {

                    @Override
                    public void onNext(BaseObjectModel<CommonPostsDetailData> commonPostsDetailDataBaseObjectModel) {
                        super.onNext(commonPostsDetailDataBaseObjectModel);
                        // A false status or a null object leads to no view call, so the screen
                        // keeps whatever it showed before.
                        if (commonPostsDetailDataBaseObjectModel.status) {
                            if (commonPostsDetailDataBaseObjectModel.getObject() != null) {
                                CommonPostsDetailData commonPostsDetailData = commonPostsDetailDataBaseObjectModel.getObject();
                                iView.showView(commonPostsDetailData);
                            }
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    public void agree(String postsId, boolean isAgree, int agreeCount) {
        // When isToLogin is true the login screen opens and no request is sent; the like is not
        // resent after the user logs in.
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            NetWorkClient.getInstance().agree(postsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {

                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);
                            if (baseObjectModel.status) {
                                // isAgree and agreeCount describe the state before the tap, and
                                // the new count is worked out here, not read from the response.
                                // Example: already liked with 10 likes shows 9 and unliked; not
                                // liked with 10 shows 11 and liked.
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

    /**
     * 收藏
     */
    public void collect(String postsId, boolean isCollect, int collectCount) {
        // Same login guard as agree: no request is sent while isToLogin is true.
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            NetWorkClient.getInstance().favorite(postsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {

                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);
                            if (baseObjectModel.status) {
                                // isCollect is the state before the tap. Example: collected with a
                                // count of 5 shows 4 and not collected; otherwise 5 becomes 6 and
                                // collected.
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

    /**
     * 关注/取消
     *
     * @param focusUserId:关注/取关的用户ID
     */
    public void attention(String focusUserId) {
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            // The server returns the new follow state as an Integer, which goes to iView unchanged
            // before the toast is chosen.
            NetWorkClient.getInstance().attentionUser(focusUserId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                        @Override
                        public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                            super.onNext(integerBaseObjectModel);
                            if (integerBaseObjectModel.status) {
                                if (integerBaseObjectModel.getObject() != null) {
                                    iView.showAttention(integerBaseObjectModel.getObject());
                                    // 0 shows the unfollowed toast, and 1 and 2 both show the
                                    // followed toast; any other value still updates the view but
                                    // shows no toast.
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
                        }
                    });
        }
    }

    /**
     * 显示更多工具栏弹窗
     * isSelf：1为自己，0为其他
     */
    public void showToolsDialoog(Activity activity, final String postsId, int isSelf, CommonPostsDetailData myData) {
        // isSelf is 1 for the user's own post and 0 for someone else's, and it is passed to the
        // dialog. The click number picks the action: 0 shares, 1 edits or reports, and 2 deletes.
        PostsDetailToolsDialog postsDetailToolsDialog = new PostsDetailToolsDialog(context, activity.getWindowManager(), isSelf);
        postsDetailToolsDialog.show();
        postsDetailToolsDialog.setClickListener(new PostsDetailToolsDialog.ClickListenerInterface() {

            @Override
            public void onDialogClick(View v, int num) {
                switch (num) {
                    case 0:
                        // Sharing needs a login; the share platform list is only fetched for a
                        // logged-in user.
                        if (isToLogin()) {
                            startActivity(LoginActivity.class);
                        } else {
                            getShareList(activity, postsId, myData);
                        }

                        break;
                    case 1:
                        if (isSelf == 1) {
                            // An own post opens the posting screen with the current post data, an
                            // isEdit flag of 1 and the post id.
                            context.startActivity(new Intent(context, PostingCommonActivity.class)
                                    .putExtra("myData", myData)
                                    .putExtra("isEdit", 1)
                                    .putExtra("postsId", postsId));
                        } else {
                            // Reporting someone else's post needs a login, while editing an own
                            // post is not checked here.
                            if (isToLogin()) {
                                startActivity(LoginActivity.class);
                            } else {
                                context.startActivity(new Intent(context, ReportPostsReasonActivity.class).putExtra("postsId", postsId));
                            }
                        }
                        break;
                    case 2:
                        // No login or isSelf check is made here before the delete request.
                        deletePosts(activity, postsId);
                        break;
                }
            }
        });
    }

    /**
     * 删除帖子
     */
    private void deletePosts(Activity activity, String postsId) {
        // On success the activity passed in is finished, which closes the detail screen; a false
        // status leaves it open.
        NetWorkClient.getInstance().deletePosts(postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {

                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 评论
     */
    public void showComment(Activity activity, String postsId, int comments) {
        // A new comment dialog is built on each call and stored in the field so uploadImage can
        // reach it later. The comments count is passed to the dialog as is.
        postsCommentDialog = new PostsCommentDialog(context, activity.getWindowManager(), postsId, activity, comments);
        postsCommentDialog.show();
        postsCommentDialog.setClickListener(new PostsCommentDialog.ClickListenerInterface() {

            @Override
            public void onDialogClick(View v, int num) {
                // The number from the dialog's click goes straight to iView.showComments.
                iView.showComments(num);
            }
        });
    }

    /**
     * 获取分享平台列表
     */
    private void getShareList(Activity activity, String postsId, CommonPostsDetailData commonPostsDetailData) {
        // The platform list is fetched again each time share is chosen, and the dialog opens only
        // for a true status and a non-empty list.
        NetWorkClient.getInstance().shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                        super.onNext(shareListBeanBaseListModel);
                        if (shareListBeanBaseListModel.status) {
                            if (shareListBeanBaseListModel.getList() != null &&
                                    shareListBeanBaseListModel.getList().size() > 0) {
                                List<ShareListBean> list = shareListBeanBaseListModel.getList();


                                // The response arrives asynchronously, so if the activity is
                                // already finishing by then, no dialog is built on its window
                                // manager.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                ShareAppDialog shareAppDialog = new ShareAppDialog(context, activity.getWindowManager(), list);
                                shareAppDialog.show();
                                // Each callback receives a shareId from the dialog; it is passed
                                // to postsShared only after the platform reports a completed
                                // share.
                                shareAppDialog.setClickListener(new ShareAppDialog.ClickListenerInterface() {

                                    @Override
                                    public void doWechat(String shareId) {
                                        weixinShare(shareId, postsId, commonPostsDetailData);
                                    }

                                    @Override
                                    public void doFriend(String shareId) {
                                        shareFriend(shareId, postsId, commonPostsDetailData);
                                    }

                                    @Override
                                    public void doBlog(final String shareId) {
                                        // Each platform builds the same link: the share base URL
                                        // plus "make-posts/h5/posts/" plus the post id, so post id
                                        // 42 gives the base followed by make-posts/h5/posts/42.
                                        // Title and cover image come from the post data.
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        shareParams.setTitle(commonPostsDetailData.getTitle());
                                        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        shareParams.setImageUrl(commonPostsDetailData.getCover());
                                        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);

                                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                showToast("分享成功");
                                                // Only onComplete reports the share to the server;
                                                // an error or a cancel only shows a toast.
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
                                        weibo.share(shareParams);
                                    }

                                    @Override
                                    public void doQQ(final String shareId) {
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        shareParams.setTitle(commonPostsDetailData.getTitle());
                                        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        // QQ gets the post link twice, as the title link and as
                                        // the url.
                                        shareParams.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);// 标题的超链接
                                        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);// 标题的超链接
                                        shareParams.setImageUrl(commonPostsDetailData.getCover());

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
                                        qq.share(shareParams);
                                    }

                                    @Override
                                    public void doQQZone(final String shareId) {

                                        // QZone gets the link as the title link and as the site
                                        // URL, plus a site name, and does not use setUrl.
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        shareParams.setTitle(commonPostsDetailData.getTitle());//标题
                                        shareParams.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);// 标题的超链接
                                        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");//内容
                                        shareParams.setImageUrl(commonPostsDetailData.getCover());//封面图
                                        shareParams.setSite("酱人");//网站名称
                                        shareParams.setSiteUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);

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
                                        qzone.share(shareParams);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 微信
     */
    private void weixinShare(final String shareId, final String postsId, CommonPostsDetailData commonPostsDetailData) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // SHARE_WEBPAGE selects a web page share built from the title, text, url and image set
        // below.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(commonPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(commonPostsDetailData.getCover());

        // The listener is set on the platform before share is called, so the result callbacks are
        // in place when sharing starts.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
                showToast("分享成功");
                postsShared(shareId, postsId);
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                showToast("分享取消");
            }
        });
        weixin.share(shareParams);
    }

    /**
     * 朋友圈
     */
    public void shareFriend(final String shareId, final String postsId, CommonPostsDetailData commonPostsDetailData) {
        // Same parameters as weixinShare, but sent to WechatMoments; unlike weixinShare this
        // method is public.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(commonPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(commonPostsDetailData.getCover());

        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                postsShared(shareId, postsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Logs the platform action code and the throwable before the failure toast.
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
     * 分享帖子成功
     */
    private void postsShared(String shareId, String postsId) {
        // Tells the server a share completed, with the platform's shareId and the post id; the
        // response does not update the view.
        NetWorkClient.getInstance().postsShared(shareId, postsId)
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

    /**
     * 查看发帖人主页
     */
    public void toHomePage(String userId) {
        // homepageType is 0 when the target is the logged-in user and 1 otherwise, including when
        // no one is logged in. userId is dereferenced with equals, so it must not be null here.
        if (UserManager.getIns().getUser() != null) {
            if (userId.equals(UserManager.getIns().getUser().getId())) {
                context.startActivity(new Intent(context, HomePageActivity.class)
                        .putExtra("userId", UserManager.getIns().getUser().getId())
                        .putExtra("homepageType", 0));
            } else {
                context.startActivity(new Intent(context, HomePageActivity.class)
                        .putExtra("userId", userId).putExtra("homepageType", 1));
            }
        } else {
            context.startActivity(new Intent(context, HomePageActivity.class)
                    .putExtra("userId", userId).putExtra("homepageType", 1));
        }
    }

    /**
     * 获取本地拍照或相册返回值
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and request codes other than 100 and 101 are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //本地选择照片
                    ArrayList<String> extraData = data.getStringArrayListExtra("select_result");
                    if (extraData == null || extraData.size() == 0) {
                        showToast("获取图片失败");
                    } else {
                        compressImages(extraData);
                    }
                    break;
                case 101:
                    //拍照
                    String mPath = CameraUtil.getRealFilePath();
                    if (!TextUtils.isEmpty(mPath)) {
                        // The single camera path is wrapped in a list so that both picture sources
                        // share compressImages.
                        List<String> camreaImagePathList = new ArrayList<>();
                        camreaImagePathList.add(mPath);
                        compressImages(camreaImagePathList);
                    } else {
                        showToast("获取图片失败");
                    }
                    break;
            }
        }
    }

    /**
     * 压缩
     */
    public void compressImages(List<String> paths) {
        // The progress dialog is indeterminate and cannot be cancelled, so it stays up until a
        // success or error callback dismisses it.
        final ProgressDialog dialog = ProgressDialog
                .show(context, "", "图片压缩中...", true,
                        false);
        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String filePath) {
                // The single-file success only closes the dialog; only the list callback below
                // goes on to upload.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> paths) {
                // The compressed paths, not the original ones, are what get uploaded.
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

    /**
     * 上传图片
     */
    public void uploadImage(List<String> PicList) {
        // A null or empty list builds nothing and sends no request.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {

            for (String path : PicList) {
                File file = new File(path);
                // Every file is sent with the image/png media type, whatever its real format,
                // under the form field name "image" and its own file name.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                parts.add(part);
            }

            // The first argument 12 is passed to uploadMultiImage as is, together with all parts
            // in one request.
            NetWorkClient.getInstance().uploadMultiImage(12, parts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {

                        @Override
                        public void onNext(BaseListModel<String> stringBaseListModel) {
                            super.onNext(stringBaseListModel);
                            if (stringBaseListModel.status) {
                                if (stringBaseListModel.getList() != null &&
                                        stringBaseListModel.getList().size() > 0) {
                                    List<String> images = stringBaseListModel.getList();
                                    // The returned image URLs reach the comment dialog only while
                                    // it is showing; otherwise they are dropped.
                                    if (postsCommentDialog.isShowing()) {
                                        postsCommentDialog.setImageData(images);
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
