package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/*
 *为你推荐主页fragment
 */
public interface IRecommendView extends IBaseView {
}
