package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 添加文字view
 */
public interface IAddTextView extends IBaseView {


}
