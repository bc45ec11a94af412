package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 发布长帖
 */
public interface IPostingTitleView extends IBaseView {

}
