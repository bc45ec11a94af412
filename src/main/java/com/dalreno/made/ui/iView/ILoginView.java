/*
 * Login screen contract: besides the code, login-flag and countdown callbacks, it declares three
 * ShareSDK result callbacks keyed by Platform and an int action code.
 */
package com.dalreno.made.ui.iView;

import cn.sharesdk.framework.Platform;

import com.dalreno.made.base.IBaseView;

import java.util.HashMap;

/**
 * 登录
 */

public interface ILoginView extends IBaseView {


    void showCode(String code);

    void showIsLogin(boolean is);

    /**
     * 验证码倒计时
     * @param time 倒计时时间
     */
    void showCodeTime(int time);

    /**
     * These three signatures mirror ShareSDK's PlatformActionListener callbacks, so a listener can
     * forward its arguments unchanged.
     */
    void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap);

    void onError(Platform platform, int i, Throwable throwable);

    void onCancel(Platform platform, int i);
}
