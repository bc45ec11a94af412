package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 用户指导View
 */

public interface IGuideView extends IBaseView {


}
