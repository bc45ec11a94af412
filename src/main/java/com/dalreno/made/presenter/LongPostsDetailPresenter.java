/*
 * Backs the long-post detail screen: it loads a post, toggles follow, favorite and like, opens the
 * comment and tools dialogs, shares the post through ShareSDK, and handles images picked for a
 * comment. Every network request is subscribed on the io scheduler, and its result is delivered on
 * the Android main thread through a BaseSubscriber, which runs its own handling before the
 * overrides here. Results go back to the screen through the ILongPostsDetailView callbacks, or
 * through toasts and activity starts. The one piece of shared state is the comment dialog field.
 * showComment sets it, and the image chain PhotoResult → compressImages → uploadImage reads it at
 * the end to hand uploaded URLs to that dialog.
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
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.dalreno.made.ui.activity.ReportPostsReasonActivity;
import com.dalreno.made.ui.iView.ILongPostsDetailView;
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

public class LongPostsDetailPresenter extends BasePresenter<ILongPostsDetailView> {

    /**
     * The comment dialog most recently opened by showComment, replaced on each call and null until
     * the first one. uploadImage reads it to deliver uploaded image URLs, so images only reach a
     * dialog created here.
     */
    private PostsCommentDialog postsCommentDialog;

    public LongPostsDetailPresenter(Context context, ILongPostsDetailView iView) {
        super(context, iView);
    }

    /**
     * Requests the post detail by id and passes it to showView only when the response has status
     * true and a non-null object. Any other response leaves the view unchanged.
     */
    public void getLongPostsDetail(String postsId) {
        NetWorkClient.getInstance()
                .longPostsDetail(postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LongPostsDetailData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first, then the message is logged.
                        super.onError(e);
                        Log.e("onError", "onError: " + e.getMessage());
                    }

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
     * Follows or unfollows the author after a login check, sending the user to LoginActivity when
     * isToLogin says so. The server decides the resulting state and returns it as an integer,
     * which goes to showAttention unchanged before any toast.
     */
    public void attention(String focusUserId) {
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            NetWorkClient.getInstance().attentionUser(focusUserId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                        @Override
                        public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                            super.onNext(integerBaseObjectModel);
                            if (integerBaseObjectModel.status && integerBaseObjectModel.getObject() != null) {
                                iView.showAttention(integerBaseObjectModel.getObject());
                                // Unboxing is safe here because the check above rules out null. 0
                                // shows the "unfollowed" toast, 1 and 2 both show the "followed"
                                // toast, and any other value shows no toast.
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

    /**
     * Toggles the favorite after a login check; the request carries only the post id, so the
     * server flips the state. isCollect and collectCount are the caller's values from before the
     * toggle, and the new count is computed locally from them. For example, favorited with 10
     * gives showCollect(9, false), and not favorited with 10 gives showCollect(11, true).
     */
    public void collect(String postsId, boolean isCollect, int collectCount) {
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
     * Builds a new comment dialog for the post, keeps it in the field for later image delivery,
     * and shows it. Its click code whichFrom is forwarded to showComments unchanged.
     */
    public void showComment(final Activity activity, String postsId, int comments) {

        postsCommentDialog = new PostsCommentDialog(context, activity.getWindowManager(), postsId, activity, comments);
        postsCommentDialog.show();

        postsCommentDialog.setClickListener(new PostsCommentDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int whichFrom) {
                iView.showComments(whichFrom);
            }
        });
    }

    /**
     * Like collect but for likes: the server toggles, and the count shown is derived from the
     * caller's values. For example, liked with 5 gives showAgree(4, false), and not liked with 5
     * gives showAgree(6, true).
     */
    public void agree(String postsId, boolean isAgree, int agreeCount) {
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
     * Shows the post tools menu and dispatches on its click code. 0 is share, which needs a login.
     * 1 opens the editor with the post data when isSelf is 1, and otherwise opens the report
     * screen after a login check. 2 asks the server to delete the post.
     */
    public void showToolsDialoog(final Activity activity, final String postsId, final int isSelf, final LongPostsDetailData longPostsDetailData) {
        PostsDetailToolsDialog postsDetailToolsDialog = new PostsDetailToolsDialog(context, activity.getWindowManager(), isSelf);
        postsDetailToolsDialog.show();
        postsDetailToolsDialog.setClickListener(new PostsDetailToolsDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int whichFrom) {
                switch (whichFrom) {
                    case 0:
                        if (isToLogin()) {
                            startActivity(LoginActivity.class);
                        } else {
                            getShareList(activity,postsId,longPostsDetailData);
                        }
                        break;
                    case 1:
                        // isSelf == 1 marks the post as the current user's own, so this branch
                        // edits instead of reporting; isPostsEdit 1 tells ReleasePostActivity to
                        // open in edit mode with the passed data.
                        if (isSelf == 1) {
                            context.startActivity(new Intent(context, ReleasePostActivity.class)
                                    .putExtra("isPostsEdit", 1)
                                    .putExtra("longPostsDetailData", longPostsDetailData));
                        } else {
                            if (isToLogin()) {
                                startActivity(LoginActivity.class);
                            } else {
                                context.startActivity(new Intent(context, ReportPostsReasonActivity.class)
                                        .putExtra("postsId", postsId));
                            }
                        }

                        break;
                    case 2:
                        deletePosts(activity,postsId);
                        break;
                }
            }
        });


    }
    /**
     * Sends the delete request and closes the detail activity only when the response status is
     * true. On failure the screen stays open.
     */
    private void deletePosts(final Activity activity,String postsId) {
        NetWorkClient.getInstance()
                .deletePosts(postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status){
                            activity.finish();
                        }
                    }
                });
    }
    /**
     * Fetches the list of share targets from the server, then shows ShareAppDialog with it. Each
     * dialog callback receives a shareId, which is reported through postsShared once that platform
     * says the share completed. A null or empty list, or a false status, shows nothing.
     */
    private void getShareList(final Activity activity,final String postsId,final LongPostsDetailData longPostsDetailData) {
        NetWorkClient.getInstance()
                .shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                        super.onNext(shareListBeanBaseListModel);
                        if (shareListBeanBaseListModel.status && shareListBeanBaseListModel.getList() != null && shareListBeanBaseListModel.getList().size() > 0) {
                            List<ShareListBean> list = shareListBeanBaseListModel.getList();
                            // The request is asynchronous, so the activity may be closing by the
                            // time the list arrives; the dialog is not built against a finishing
                            // activity's window.
                            if (activity.isFinishing()) {
                                return;
                            }
                            ShareAppDialog shareAppDialog = new ShareAppDialog(context, activity.getWindowManager(), list);
                            shareAppDialog.show();
                            shareAppDialog.setClickListener(new ShareAppDialog.ClickListenerInterface(){

                                @Override
                                public void doWechat(String shareId) {
                                    weixinShare(shareId,postsId,longPostsDetailData);
                                }

                                @Override
                                public void doFriend(String shareId) {
                                    shareFriend(shareId,postsId,longPostsDetailData);
                                }

                                // Weibo share with the post title, a fixed promo text, the cover
                                // image and the post's H5 link. For post id "42" the link is the
                                // share base URL followed by "make-posts/h5/posts/42".
                                @Override
                                public void doBlog(final String shareId) {
                                    Platform.ShareParams sp = new Platform.ShareParams();
                                    sp.setTitle(longPostsDetailData.getTitle());
                                    sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                    sp.setImageUrl(longPostsDetailData.getCover());
                                    sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                    // The listener is set before share() so the completion, error
                                    // and cancel callbacks are in place when sharing starts.
                                    weibo.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            showToast("分享成功");
                                            postsShared(shareId,postsId);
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

                                // QQ share, where the same H5 link is set as both the title link
                                // and the page URL.
                                @Override
                                public void doQQ(final String shareId) {

                                    Platform.ShareParams sp = new Platform.ShareParams();

                                    sp.setTitle(longPostsDetailData.getTitle());
                                    sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");

                                    sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId); // 标题的超链接
                                    sp.setImageUrl(longPostsDetailData.getCover());
                                    sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);

                                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                    qq.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            showToast("分享成功");
                                            postsShared(shareId,postsId);
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            showToast("分享失败");
                                        }

                                        // Unlike the other platforms, cancelling a QQ share shows
                                        // no toast.
                                        @Override
                                        public void onCancel(Platform platform, int i) {

                                        }
                                    });
                                    qq.share(sp);
                                }

                                // QZone share, which carries the H5 link through setTitleUrl and
                                // setSiteUrl plus a site name, not through setUrl.
                                @Override
                                public void doQQZone(final String shareId) {
                                    Platform.ShareParams sp = new Platform.ShareParams();

                                    sp.setTitle(longPostsDetailData.getTitle());
                                    sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId); // 标题的超链接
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
                                            postsShared(shareId,postsId);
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
    /**
     * Shares the post to a WeChat chat as a webpage card with title, promo text, H5 link and
     * cover. A completed share is reported to the server with the given shareId.
     */
    private void weixinShare(String shareId, final String postsId,final LongPostsDetailData longPostsDetailData) {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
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
                postsShared(shareId,postsId);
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
     * Same card as weixinShare but sent to WeChat Moments. On error, the platform's error code and
     * the throwable are also logged.
     */
    public void shareFriend(final String shareId, final String postsId, final LongPostsDetailData longPostsDetailData) {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(longPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(longPostsDetailData.getCover());
        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                postsShared(shareId,postsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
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
     * Tells the server that the post was shared through the channel identified by shareId. Only
     * the completion callbacks of the share methods above call it.
     */
    private void postsShared(String shareId,String postsId) {
        NetWorkClient.getInstance()
                .postsShared(shareId,postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status){
                        }
                    }
                });
    }

    /**
     * Opens the author's home page: homepageType 0 when the id matches the logged-in user, 1
     * otherwise, and always 1 when nobody is logged in. When a user is logged in, userId must be
     * non-null because equals is called on it.
     */
    public void toHomePage(String userId) {
        if (UserManager.getIns().getUser() != null) {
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

    /**
     * Handles results from the image pickers and ignores anything other than RESULT_OK. Request
     * 100 reads the gallery selection list from the intent, so data must be non-null there, and
     * 101 takes the camera file path from CameraUtil. Other request codes do nothing.
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String mPath;
            List<String> camreaImagePathList;
            switch (requestCode) {
                // images picked from the gallery
                case 100:
                    final ArrayList<String> select = data.getStringArrayListExtra("select_result");
                    // An empty or missing selection shows a failure toast and stops before
                    // compression.
                    if (select == null || select.size() == 0) {
                        showToast("获取图片失败");
                        return;
                    }
                    compressImages(select);
                    break;
                // photo taken with the camera
                case 101:
                    mPath = CameraUtil.getRealFilePath();
                    if (!TextUtils.isEmpty(mPath)) {
                        // The single camera path is wrapped in a list so both sources go through
                        // the same compress-and-upload path.
                        camreaImagePathList = new ArrayList<>();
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
     * Compresses the given files while a non-cancelable progress dialog is shown. The dialog is
     * dismissed in every success and error callback. Only the list form of onSuccess continues to
     * uploadImage with the compressed paths; the single-path form just dismisses.
     */
    public void compressImages(List<String> paths) {
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
        ImageCompressUtils mImageCompressUtils = new ImageCompressUtils();
        mImageCompressUtils.setOnCompressListener(new ImageOnCompressListener() {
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
        mImageCompressUtils.compressImages(context, paths);
    }

    /**
     * Uploads each path as a multipart part named "image" with type image/png and the file's own
     * name, in one request with the fixed argument 12. A null or empty list makes no request.
     */
    public void uploadImage(List<String> PicList) {

        List<MultipartBody.Part> parts = new ArrayList<>();
        if (PicList != null && !PicList.isEmpty() && PicList.size() > 0) {
            for (String path : PicList) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                parts.add(part);
            }
            NetWorkClient.getInstance().uploadMultiImage(12, parts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                        @Override
                        public void onNext(BaseListModel<String> stringBaseListModel) {
                            super.onNext(stringBaseListModel);
                            // Only a successful, non-empty list of returned image strings is used;
                            // anything else is dropped without feedback.
                            if (stringBaseListModel.status && stringBaseListModel.getList() != null && stringBaseListModel.getList().size() > 0) {
                                List<String> images = stringBaseListModel.getList();
                                // Compression and upload are asynchronous, so the comment dialog
                                // may have been closed meanwhile. The images are only set when the
                                // last dialog still exists and is showing, and are discarded
                                // otherwise.
                                if (postsCommentDialog != null && postsCommentDialog.isShowing()) {
                                    postsCommentDialog.setImageData(images);
                                }
                            }
                        }
                    });
        }
    }

}
