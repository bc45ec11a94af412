/*
 * Screen contract that receives a code string and a boolean login flag, along with the countdown
 * value declared below.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 绑定手机号
 */
public interface IBindingPhoneView extends IBaseView {

    void showCode(String code);

    void showIsLogin(boolean is);

    /**
     * 验证码倒计时
     * @param time 倒计时时间
     */
    void showCodeTime(int time);
}
