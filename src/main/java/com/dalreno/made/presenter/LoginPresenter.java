/*
 * Drives the phone-number and third-party sign-in screen: it checks input, sends JSON request
 * bodies through NetWorkClient, and reports results to the ILoginView given to the constructor. A
 * successful SMS-code request starts a background thread that counts down once per second until it
 * ends or release stops it. Each successful login, whether by phone, WeChat or the other platform,
 * stores the user data and token, reports the push registration ID and posts a refresh event. It
 * then signs in to Hyphenate chat when an easemob ID is present, and finishes the calling activity
 * either way. wechatLogin() starts ShareSDK authorization, whose callbacks land on this presenter
 * and go to the view; threeLogin takes an authorized Platform and picks the server endpoint by the
 * platform's name.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.SmsCodeBean;
import com.dalreno.made.model.ThreeUserInfo;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.AreaListActivity;
import com.dalreno.made.ui.activity.BindingPhoneActivity;
import com.dalreno.made.ui.iView.ILoginView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.ErrorCode;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the ShareSDK listener, so the platform callbacks below reach the view through this
 * presenter.
 */
public class LoginPresenter extends BasePresenter<ILoginView> implements PlatformActionListener {

    /**
     * Written on the main thread by getCode and release, and read by the countdown thread before
     * each one-second tick.
     */
    private boolean mWorking = false;
    /**
     * Holds only the countdown thread from the latest successful getCode; release interrupts and
     * joins it.
     */
    private Thread mThread;

    public LoginPresenter(Context context, ILoginView v) {
        super(context, v);
    }

    /**
     * Input shorter than 6 characters only shows a toast, and no request is made.
     */
    public void getCode(String phoneNum, String areaCode) {
        if (phoneNum.length() < 6) {
            showToast("请输入正确的手机号");
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", phoneNum);
                jsonObject.put("areaCode", areaCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());
            // subscribeOn puts the request on the IO scheduler no matter where it sits in the
            // chain, and observeOn delivers onNext on the main thread.
            NetWorkClient.getInstance().getSmsCode(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<SmsCodeBean>>(context) {
                @Override
                public void onNext(BaseObjectModel<SmsCodeBean> smsCodeBeanBaseObjectModel) {
                    super.onNext(smsCodeBeanBaseObjectModel);
                    // A false status or an empty object skips all of this, so no countdown starts
                    // and no code is shown.
                    if (smsCodeBeanBaseObjectModel.status && smsCodeBeanBaseObjectModel.getObject() != null) {
                        iView.showIsLogin(smsCodeBeanBaseObjectModel.getObject().isExist());
                        mWorking = true;
                        //更新验证码剩余有效时间
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The loop runs 60 times. While mWorking is true, each pass sleeps
                                // one second and then reports i, so the view sees 59 after 1 s and
                                // 0 after 60 s.
                                for (int i = 59; i >= 0; i--) {
                                    try {
                                        // Once release clears the flag, the remaining passes
                                        // neither sleep nor report, so the loop ends at once.
                                        // showCodeTime runs on this background thread, not the
                                        // main thread.
                                        if (mWorking) {
                                            Thread.sleep(1000);
                                            iView.showCodeTime(i);
                                        }
                                    } catch (InterruptedException e) {
                                        // An interrupt from release lands here. The loop goes on,
                                        // but the cleared flag makes the remaining passes empty.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        mThread.start();
                        iView.showCode(smsCodeBeanBaseObjectModel.getObject().getCode());
                    }
                }
            });
        }
    }

    /**
     * Checks run in a fixed order: empty phone, then a phone shorter than 6 characters, then the
     * agreement checkbox. Only the first failing check shows its toast.
     */
    public void login(Activity activity, String phone, String code, String areaCode, boolean isChoose) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (phone.length() < 6) {
            showToast("请输入正确的手机号");
        } else if (!isChoose) {
            showToast("请同意注册协议");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", phone);
                jsonObject.put("areaCode", areaCode);
                // The verification code is not checked locally, so an empty code is still sent to
                // the server.
                jsonObject.put("verifyCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());

            NetWorkClient.getInstance().userLogin(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                @Override
                public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                    super.onNext(loginDataBaseObjectModel);
                    // Results with a false status or a null object do nothing more here, and the
                    // activity stays open.
                    if (loginDataBaseObjectModel.status && loginDataBaseObjectModel.getObject() != null) {
                        LoginData loginData = loginDataBaseObjectModel.getObject();
                        // The user info and token are stored before the push report and the
                        // refresh event below.
                        UserManager.getIns().saveUserInfo(loginData);
                        UserManager.getIns().saveToken(loginData.getToken());
                        // Sends the JPush registration ID for this device to the server.
                        pushCode(JPushInterface.getRegistrationID(context));
                        RxBus.getInstance().post("refresh_logiin");
                        if (!TextUtils.isEmpty(loginData.getEasemobId())) {
                            loginEase(activity, loginData.getEasemobId());
                        } else {
                            // Without a chat ID the activity closes at once. With one, loginEase
                            // closes it after the chat login succeeds or fails.
                            activity.finish();
                        }

                    }
                }
            });
        }
    }


    /**
     * 上报推送注册ID
     */
    public void pushCode(String code) {
        // Uses the application context, so it does not depend on the activity that may be
        // finishing. Nothing is done with the response beyond what BaseSubscriber does.
        NetWorkClient.getInstance().pushCode(code, 0).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(MyApplication.getInstance().getApplicationContext(), false) {
            @Override
            public void onNext(BaseObjectModel baseObjectModel) {
                super.onNext(baseObjectModel);

            }
        });
    }

    /**
     * Signs in to Hyphenate chat with the server-issued easemob ID.
     */
    private void loginEase(Activity activity, String userId) {
        EMClient.getInstance().login(userId, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                // The activity closes on both success and error, so a failed chat login never
                // keeps the user on this screen.
                activity.finish();
                Log.e("loginEase", "onSuccess: ");

            }


            @Override
            public void onProgress(int progress, String status) {
                Log.e("onProgress", "onProgress: " + progress);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("loginEase", "onError: " + code + message);
                activity.finish();
            }
        });
    }


    /**
     * qq登录 暂未开放
     */
    public void qqLogin() {
        showToast("该功能待开发");
    }


    /**
     * 微信登录  具体操作出来网络回调
     */
    public void wechatLogin() {
        // Starts WeChat authorization. The outcome arrives later through onComplete, onError or
        // onCancel below.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Removes any cached WeChat authorization first, so each call authorizes again.
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(this);
        wechat.SSOSetting(false);
        // Requesting the user's profile triggers authorization and the listener callbacks.
        wechat.showUser(null);
    }


    /**
     * 选择区域
     */
    public void toAreaList() {
        startActivity(AreaListActivity.class);
    }


    @Override
    public void release() {
        super.release();
        // Does nothing if no countdown was started.
        if (mWorking) {
            mWorking = false;
            // Interrupting wakes the thread from its sleep, and the cleared flag stops further
            // ticks.
            mThread.interrupt();
            try {
                // Blocks until the countdown thread ends, so no showCodeTime call reaches the view
                // after release returns.
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Each of the three callbacks passes its arguments to the view unchanged.
        iView.onComplete(platform, action, hashMap);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        iView.onError(platform, action, throwable);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        iView.onCancel(platform, action);
    }


    /**
     * 三方登录
     */
    public void threeLogin(Activity activity, Platform platform) {
        // All profile fields come from the platform's local store, which is filled by a completed
        // authorization.
        String openId = platform.getDb().getUserId();
        String nickName = platform.getDb().getUserName();
        String picture = platform.getDb().getUserIcon();
        String gender = platform.getDb().getUserGender();
        // The union ID is read by key from the same store and travels only inside ThreeUserInfo,
        // not in the login request.
        String unionid = platform.getDb().get("unionid");
        ThreeUserInfo threeUserInfo = new ThreeUserInfo(openId, nickName, picture, gender, unionid);

        // Only a platform named exactly "Wechat" takes the WeChat endpoint with type 2. Any other
        // platform takes the QQ endpoint with type 1.
        if ((platform.getDb().getPlatformNname()).equals("Wechat")) {
            wechatLogin(activity, threeUserInfo, openId, picture, nickName, 2);

        } else {
            qqLogin(activity, threeUserInfo, openId, picture, nickName, 1);
        }

    }

    /**
     * Posts openId, picture and nickName. threeUserInfo and type are used only to open the
     * phone-binding screen.
     */
    private void qqLogin(Activity activity, ThreeUserInfo threeUserInfo, String openId, String picture, String nickName, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openId", openId);
            jsonObject.put("picture", picture);
            jsonObject.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, jsonObject.toString());
        NetWorkClient.getInstance().qqLogin(body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
            @Override
            public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                super.onNext(loginDataBaseObjectModel);

                // Here a successful status with data runs the shared login sequence; a successful
                // status without data does nothing.
                if (loginDataBaseObjectModel.status) {
                    if (loginDataBaseObjectModel.getObject() != null) {
                        LoginData loginData = loginDataBaseObjectModel.getObject();
                        UserManager.getIns().saveUserInfo(loginData);
                        UserManager.getIns().saveToken(loginData.getToken());
                        pushCode(JPushInterface.getRegistrationID(context));
                        RxBus.getInstance().post("refresh_logiin");
                        if (!TextUtils.isEmpty(loginData.getEasemobId())) {
                            loginEase(activity, loginData.getEasemobId());
                        } else {
                            activity.finish();
                        }

                    }
                } else {
                    // A failed status with the phone_null code opens BindingPhoneActivity,
                    // carrying the third-party profile and the platform type. Any other failure
                    // code does nothing more here.
                    if (loginDataBaseObjectModel.code == ErrorCode.phone_null.getCode()) {
                        //去绑定手机号
                        context.startActivity(new Intent(context, BindingPhoneActivity.class)
                                .putExtra("ThreeUserInfo", threeUserInfo).putExtra("type", type));
                    }
                }
            }
        });
    }

    /**
     * Same request as qqLogin, sent to the WeChat endpoint.
     */
    private void wechatLogin(Activity activity, ThreeUserInfo threeUserInfo, String openId, String picture, String nickName, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openId", openId);
            jsonObject.put("picture", picture);
            jsonObject.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());
        NetWorkClient.getInstance().wechatLogin(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("wechatLogin", "onError: " + e.getMessage());
            }

            @Override
            public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                super.onNext(loginDataBaseObjectModel);

                if (loginDataBaseObjectModel.status) {
                    // In this path the phone_null code is checked only when the status is
                    // successful, and ahead of the login data. A failed status does nothing more
                    // here.
                    if (loginDataBaseObjectModel.code == ErrorCode.phone_null.getCode()) {
                        //去绑定手机号
                        context.startActivity(new Intent(context, BindingPhoneActivity.class)
                                .putExtra("ThreeUserInfo", threeUserInfo).putExtra("type", type));
                    } else if (loginDataBaseObjectModel.getObject() != null) {
                        LoginData loginData = loginDataBaseObjectModel.getObject();
                        UserManager.getIns().saveUserInfo(loginData);
                        UserManager.getIns().saveToken(loginData.getToken());
                        pushCode(JPushInterface.getRegistrationID(context));
                        RxBus.getInstance().post("refresh_logiin");
                        if (!TextUtils.isEmpty(loginData.getEasemobId())) {
                            loginEase(activity, loginData.getEasemobId());
                        } else {
                            activity.finish();
                        }

                    }
                }
            }
        });
    }

}
