/*
 * Drives a user's home page: it fetches the profile data, toggles following that user and opens a
 * private chat. Following calls getMyHomepageData again with index 1, so after a toggle the view
 * refreshes the follow state through showAttention rather than redrawing the whole page. Chat
 * needs both the target's and the signed-in user's chat IDs, plus a set of runtime permissions,
 * before ChatActivity starts. Network results are observed on the main thread.
 */
package com.dalreno.made.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.dalreno.made.R;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.HpmepageBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.ChatActivity;
import com.dalreno.made.ui.iView.IHomePageView;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePagePresenter extends BasePresenter<IHomePageView> {
    public HomePagePresenter(Context context, IHomePageView iView) {
        super(context, iView);
    }

    /**
     * The index chooses how the result is shown: 1 updates the follow state through showAttention,
     * and any other value renders the page with showView.
     */
    public void getMyHomepageData(final String userId, final int index) {
        NetWorkClient.getInstance().selfHomepage(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<HpmepageBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only logged and the view gets no callback; unsuccessful or
                        // empty responses are also ignored.
                        Log.e("onError", "onError: " + e.getMessage());

                    }

                    @Override
                    public void onNext(BaseObjectModel<HpmepageBean> myHpmepageBeanBaseObjectModel) {
                        super.onNext(myHpmepageBeanBaseObjectModel);
                        if (myHpmepageBeanBaseObjectModel.status) {
                            if (myHpmepageBeanBaseObjectModel.getObject()!=null){
                                HpmepageBean myHpmepageBean = myHpmepageBeanBaseObjectModel.getObject();
                                if (index==1){
                                    iView.showAttention(myHpmepageBean);
                                }else {
                                    iView.showView(myHpmepageBean);
                                }

                            }
                        }

                    }
                });

    }


    public void attentionUser(final String userId) {
        NetWorkClient.getInstance().attentionUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        if (integerBaseObjectModel.status) {
                            if (integerBaseObjectModel.getObject() != null) {
                                // The page is reloaded before the toast for any non-null result
                                // code, including codes that have no case below.
                                getMyHomepageData(userId,1);
                                // Result code 0 means unfollowed, 1 and 2 both show the followed
                                // message, and any other value shows no toast.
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

    public void chatWithUser(final Activity activity, final String easemobId, final String nickName) {
        // If either side has no chat ID, no permission prompt appears and the user is told that
        // private messaging is not available yet.
        if (!TextUtils.isEmpty(easemobId)&&!TextUtils.isEmpty(UserManager.getIns().getUser().getEasemobId())) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            // RxPermissions emits one Boolean to onNext, true only when all five requested
            // permissions are granted.
            rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            ).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        String username = easemobId;
                        // Chatting with the account currently logged in to the chat client is
                        // refused with a toast.
                        if (username.equals(EMClient.getInstance().getCurrentUser())) {
                            Toast.makeText(activity, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                        }else {
                            // The target's chat ID goes in the userId extra, with chatType and
                            // chatInputType both set to 1 and the nickname passed for display.
                            context.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", username).putExtra("chatType", 1)
                                    .putExtra("nickName", nickName).putExtra("chatInputType", 1));
                        }
                    } else {
                        // Any denial shows the same file-write message, whichever permission was
                        // refused.
                        ToastUtils.init(context).show("没有文件写入权限");
                    }
                }
            });
        } else {
            showToast("私信开发中，敬请期待。");
        }
    }

}
