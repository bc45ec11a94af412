package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 预览帖子
 */

public interface IPreviewPostsView extends IBaseView {


}
