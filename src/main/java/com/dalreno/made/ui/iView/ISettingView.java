/*
 * Screen contract with a single showLogout callback that takes no arguments.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * settingView
 */
public interface ISettingView extends IBaseView {

    void showLogout();
}
