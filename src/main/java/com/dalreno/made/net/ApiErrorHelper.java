/*
 * Turns request failures into user feedback and drives logout. handleCommonError picks a toast
 * from the exception type. For an ApiException with code 403 it ends the session instead: it goes
 * through emLogout when the stored user has a chat id, and otherwise clears user info and token
 * and posts the two refresh events directly. logout first calls the server logout endpoint and
 * runs emLogout only when the reply's status is true. emLogout's success callback does the same
 * local clearing and posting.
 */
package com.dalreno.made.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dalreno.made.R;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：业务错误帮助类
 */

public class ApiErrorHelper {

    /**
     * 通用错误处理
     */
    public static void handleCommonError(Context context, Throwable th) {
        if (th instanceof HttpException) {
            // An HTTP error reply shows the service-unavailable string; the exception's own
            // message is not shown.
            ToastUtils.init(context).show(context.getString(R.string.service_temporarily_unavailable));
        } else if (th instanceof IOException) {
            ToastUtils.init(context).show(context.getString(R.string.connection_fail));
        } else if (th instanceof ApiException) {
            // Code 403 is handled as a forced logout, and no toast is shown; any other
            // ApiException code shows the exception's message.
            if (((ApiException) th).getErrorCode() == 403) {
                // The local session is cleared directly when no user is stored or the user's chat
                // id is empty. Otherwise clearing waits for the chat SDK's logout callback.
                if(UserManager.getIns().getUser()!=null){
                    if (!TextUtils.isEmpty(UserManager.getIns().getUser().getEasemobId()))
                    {
                        emLogout(context);
                    }
                    else {
                        UserManager.getIns().clearUserInfo();
                        // The token is overwritten with an empty string, not removed.
                        UserManager.getIns().saveToken("");
                        // Posted only after user info and token are cleared, so any listener that
                        // reads UserManager on these events finds the logged-out state.
                        RxBus.getInstance().post("LOGOUT_REFERSH");
                        RxBus.getInstance().post("REFRESH_MIN_FRAGMENT");
                    }
                }else {
                    UserManager.getIns().clearUserInfo();
                    UserManager.getIns().saveToken("");
                    RxBus.getInstance().post("LOGOUT_REFERSH");
                    RxBus.getInstance().post("REFRESH_MIN_FRAGMENT");
                }
            } else {
                ToastUtils.init(context).show(th.getMessage());
            }
        } else {
            // Any other error shows its message, except a null message or one equal to the
            // data-parsing-failed string, which stays silent.
            if (th.getMessage() != null && !th.getMessage().equals(context.getString(R.string.data_parsing_failed))) {
                ToastUtils.init(context).show(th.getMessage());
            }
        }
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // subscribeOn runs the request on an IO thread, and observeOn delivers onNext on the
        // Android main thread.
        NetWorkClient.getInstance().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // A false status leaves local user data and the chat session untouched.
                        if (baseObjectModel.status) {
                            ApiErrorHelper.emLogout(context);
                        }
                    }
                });
    }
    public static void emLogout(final Context context){
        // Local user data is cleared only in onSuccess. If the chat logout fails, onError only
        // logs, and the stored user and token remain.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("emLogout", "logout: onSuccess");
                UserManager.getIns().clearUserInfo();
                UserManager.getIns().saveToken("");
                RxBus.getInstance().post("LOGOUT_REFERSH");
                RxBus.getInstance().post("REFRESH_MIN_FRAGMENT");
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e("onError", "onError: "+i+s.toString());
            }
        });
    }
}
