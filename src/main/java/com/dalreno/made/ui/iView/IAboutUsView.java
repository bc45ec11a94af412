package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 关于我们
 */
public interface IAboutUsView extends IBaseView{

}
