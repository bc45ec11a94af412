package com.dalreno.made.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMainView;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.compress.ImageCompressUtils;
import com.dalreno.made.utils.compress.ImageOnCompressListener;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main screen: unread counts for the bottom bar (messages, chat, new followed posts), the posting
 * chooser, and the images picked for a comment written in one of the home feeds.
 */
public class MainPresenter extends BasePresenter<IMainView> {

    public MainPresenter(Context context, IMainView iView) {
        super(context, iView);
    }

    /**
     * Reloads all unread counts; without a user every count is 0.
     */
    public void refreshUnread() {
        if (isToLogin()) {
            iView.showMessageCountUnread(0);
            iView.showNumberOfUnreadPosts(0);
        } else {
            messageCountUnread();
            numberOfUnreadPosts();
        }
        iView.showChatCountUnread(EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    public void messageCountUnread() {
        NetWorkClient.getInstance().messageCountUnread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> model) {
                        super.onNext(model);
                        if (model.status) {
                            iView.showMessageCountUnread(model.getObject() != null ? model.getObject() : 0);
                        }
                    }
                });
    }

    public void numberOfUnreadPosts() {
        NetWorkClient.getInstance().numberOfUnreadPosts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> model) {
                        super.onNext(model);
                        if (model.status) {
                            iView.showNumberOfUnreadPosts(model.getObject() != null ? model.getObject() : 0);
                        }
                    }
                });
    }

    /**
     * The centre button: the same post-type chooser as on the user's homepage.
     */
    public void showPostingDialog(Activity activity) {
        new HomepagePostsPresenter(context, null).showPostingDialog(activity, activity.getWindowManager());
    }

    /**
     * Images picked (100) or shot (101) for a comment: compressed, uploaded, then handed to the
     * comment input through the view.
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> paths = null;
        if (requestCode == 100) {
            paths = data.getStringArrayListExtra("select_result");
        } else if (requestCode == 101 && !TextUtils.isEmpty(CameraUtil.getRealFilePath())) {
            paths = new ArrayList<>();
            paths.add(CameraUtil.getRealFilePath());
        } else if (requestCode != 101) {
            return;
        }
        if (paths == null || paths.isEmpty()) {
            showToast("获取图片失败");
            return;
        }
        final ProgressDialog dialog = ProgressDialog.show(context, "", "图片压缩中...", true, false);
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

    private void uploadImage(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file)));
        }
        NetWorkClient.getInstance().uploadMultiImage(12, parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<String>>(context) {
                    @Override
                    public void onNext(BaseListModel<String> model) {
                        super.onNext(model);
                        if (model.status && model.getList() != null && model.getList().size() > 0) {
                            iView.showCommentImageData(model.getList());
                        }
                    }
                });
    }
}
