package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 发布长贴第二步
 */
public interface IReleasePostNextView  extends IBaseView{
}
