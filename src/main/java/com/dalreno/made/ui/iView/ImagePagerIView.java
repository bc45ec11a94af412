package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 *图片预览
 */
public interface ImagePagerIView extends IBaseView {
}
