package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * SettingNameView
 */

public interface ISettingNameView extends IBaseView {
}
