package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 发布常规帖或者长帖
 */

public interface IPostingView extends IBaseView {

}
