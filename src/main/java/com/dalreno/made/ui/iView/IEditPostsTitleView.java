package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 编辑长帖标题
 */
public interface IEditPostsTitleView extends IBaseView {


}
