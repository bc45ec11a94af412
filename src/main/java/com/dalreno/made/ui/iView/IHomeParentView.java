package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 首页父级Fragmentview
 */
public interface IHomeParentView extends IBaseView {
}
