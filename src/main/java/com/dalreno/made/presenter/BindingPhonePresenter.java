/*
 * Presenter for the screen that links a third-party QQ or WeChat account to a phone number: it
 * requests an SMS code, runs a 60-second resend countdown, then submits the binding and finishes
 * the login. Each request builds a JSON body, runs on the io scheduler and delivers its result on
 * the Android main thread. A successful binding saves the user and token, registers the JPush ID,
 * optionally logs into EMClient, and then posts "FINISH_LOGIN" and closes the activity. The
 * countdown thread is shared state that release() stops and waits for.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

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
import com.dalreno.made.ui.iView.IBindingPhoneView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindingPhonePresenter extends BasePresenter<IBindingPhoneView> {
    /**
     * True while a countdown thread may be running; release() reads it to decide whether to stop
     * and join mThread.
     */
    private boolean mWorking = false;
    /**
     * Countdown thread started by getCode; release() interrupts and joins it.
     */
    private Thread mThread;

    public BindingPhonePresenter(Context context, IBindingPhoneView iView) {
        super(context, iView);
    }

    /**
     * 绑定手机号
     *
     * @param platform
     * @param threeUserInfo
     */
    public void bindingPhone(Activity activity, String mobile, String code, ThreeUserInfo threeUserInfo, int platform, String areaCode, boolean isSelect) {
        // Only the length is checked, so any input of six or more characters passes, whatever the
        // area code.
        if (mobile.length() < 6) {
            showToast("请输入正确的手机号");
            return;
        }

        // isSelect carries whether the user accepted the registration agreement; binding is
        // refused without it.
        if (!isSelect) {
            showToast("请同意注册协议");
            return;
        }

        // Only 1 and 2 are handled; any other platform value returns without a request or a
        // message.
        switch (platform) {
            case 1:
                qqBindingPhone(activity, mobile, code, threeUserInfo, areaCode);
                break;
            case 2:
                wechatBindingPhone(activity, mobile, code, threeUserInfo, areaCode);
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    public void getCode(String mobile, String areaCode) {
        if (mobile.length() < 6) {
            showToast("请输入正确的手机号");
        } else {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were put before it.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("areaCode", areaCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());

            NetWorkClient.getInstance().getSmsCode(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel<SmsCodeBean>>(context) {
                        @Override
                        public void onNext(BaseObjectModel<SmsCodeBean> smsCodeBeanBaseObjectModel) {
                            super.onNext(smsCodeBeanBaseObjectModel);
                            // A failed status or a null object leaves the view unchanged and
                            // starts no countdown.
                            if (smsCodeBeanBaseObjectModel.status) {
                                if (smsCodeBeanBaseObjectModel.getObject() != null) {
                                    iView.showIsLogin(smsCodeBeanBaseObjectModel.getObject().isExist());
                                    // Set before the thread starts so the loop's first check sees
                                    // it and release() knows there is a thread to stop.
                                    mWorking = true;
                                    mThread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each pass sleeps one second and then reports i, so
                                            // the view gets 59 after one second and 0 after about
                                            // sixty seconds; showCodeTime is called from this
                                            // background thread.
                                            for (int i = 59; i >= 0; i--) {
                                                try {
                                                    // Once release() clears mWorking, the remaining
                                                    // passes skip both sleep and reporting, so the loop
                                                    // ends almost at once; an interrupt during sleep is
                                                    // caught and the loop simply checks the flag again.
                                                    if (mWorking) {
                                                        Thread.sleep(1000);
                                                        iView.showCodeTime(i);
                                                    }
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    });
                                    mThread.start();
                                    // The code returned by the server is passed to the view, and
                                    // this runs on the main thread right after the countdown
                                    // thread starts.
                                    iView.showCode(smsCodeBeanBaseObjectModel.getObject().getCode());
                                }
                            }
                        }
                    });
        }

    }

    /**
     * qq绑定手机号
     *
     * @param activity
     * @param mobile
     * @param code
     * @param threeUserInfo
     */
    private void qqBindingPhone(Activity activity, String mobile, String code, ThreeUserInfo threeUserInfo, String areaCode) {
        // A null threeUserInfo would throw here before any request is made.
        String openId = threeUserInfo.getOpenId();
        String headImg = threeUserInfo.getUserIcon();
        String nickName = threeUserInfo.getUserName();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("openId", openId);
            jsonObject.put("headImg", headImg);
            jsonObject.put("nickName", nickName);
            jsonObject.put("mobile", mobile);
            jsonObject.put("verifyCode", code);
            jsonObject.put("areaCode", areaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());

        // The QQ and WeChat paths send the same fields and handle the reply the same way; only the
        // endpoint called differs.
        NetWorkClient.getInstance().bindingPhoneQQ(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                        super.onNext(loginDataBaseObjectModel);
                        if (loginDataBaseObjectModel.status) {
                            if (loginDataBaseObjectModel.getObject() != null) {
                                LoginData loginData = loginDataBaseObjectModel.getObject();
                                // The user info and token are stored before the push registration,
                                // so pushCode runs after they are saved.
                                UserManager.getIns().saveUserInfo(loginData);
                                UserManager.getIns().saveToken(loginData.getToken());
                                pushCode(JPushInterface.getRegistrationID(context));
                                // With an Easemob ID the activity is closed by the loginEase
                                // callback; without one it is closed right here.
                                if (!TextUtils.isEmpty(loginData.getEasemobId())) {
                                    loginEase(activity, loginData.getEasemobId());
                                } else {
                                    // Other screens listening on RxBus for this string close
                                    // themselves, and then this activity finishes.
                                    RxBus.getInstance().post("FINISH_LOGIN");
                                    activity.finish();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * wechat绑定手机号
     *
     * @param activity
     * @param mobile
     * @param code
     * @param threeUserInfo
     */
    private void wechatBindingPhone(Activity activity, String mobile, String code, ThreeUserInfo threeUserInfo, String areaCode) {
        String openId = threeUserInfo.getOpenId();
        String headImg = threeUserInfo.getUserIcon();
        String nickName = threeUserInfo.getUserName();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("openId", openId);
            jsonObject.put("headImg", headImg);
            jsonObject.put("nickName", nickName);
            jsonObject.put("mobile", mobile);
            jsonObject.put("verifyCode", code);
            jsonObject.put("areaCode", areaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(Constants.JSON, jsonObject.toString());

        // Same body and reply handling as qqBindingPhone, sent to the WeChat binding endpoint.
        NetWorkClient.getInstance().bindingPhoneWechat(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<LoginData> loginDataBaseObjectModel) {
                        super.onNext(loginDataBaseObjectModel);

                        if (loginDataBaseObjectModel.status) {
                            if (loginDataBaseObjectModel.getObject() != null) {
                                LoginData loginData = loginDataBaseObjectModel.getObject();
                                UserManager.getIns().saveUserInfo(loginData);
                                UserManager.getIns().saveToken(loginData.getToken());
                                pushCode(JPushInterface.getRegistrationID(context));
                                if (!TextUtils.isEmpty(loginData.getEasemobId())) {
                                    loginEase(activity, loginData.getEasemobId());
                                } else {
                                    RxBus.getInstance().post("FINISH_LOGIN");
                                    activity.finish();
                                }
                            }
                        }
                    }
                });
    }

    private void loginEase(Activity activity, String easeId) {
        // The password is a fixed string and the account ID comes from the binding reply; the
        // callbacks run on a thread chosen by EMClient, not on the RxJava main-thread path.
        EMClient.getInstance().login(easeId, "<EASEMOB_PASSWORD>", new EMCallBack() {
            @Override
            public void onSuccess() {
                RxBus.getInstance().post("FINISH_LOGIN");
                activity.finish();
            }

            @Override
            public void onError(int code, String error) {
                // A failed chat login still posts "FINISH_LOGIN" and closes the screen, so the
                // account binding counts as done either way.
                RxBus.getInstance().post("FINISH_LOGIN");
                activity.finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 推送
     *
     * @param registrationId
     */
    public void pushCode(String registrationId) {
        // The second argument is passed as 0 for every call from this presenter.
        NetWorkClient.getInstance().pushCode(registrationId, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(MyApplication.getInstance().getApplicationContext(), false) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                    }
                });
    }

    // 选择地区
    public void toAreaList() {
        // Opens the area picker; how the chosen area code comes back is handled outside this
        // presenter.
        startActivity(AreaListActivity.class);
    }

    @Override
    public void release() {
        super.release();
        // mWorking is not cleared when the countdown finishes, so after any successful getCode
        // this branch runs, and join on an already-finished thread returns at once.
        if (mWorking) {
            mWorking = false;
            mThread.interrupt();
            try {
                // Waits for the countdown thread to exit, so showCodeTime is not called after
                // release() returns.
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
