package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 会话根布局接口
 */

public interface IConversationView extends IBaseView {

}
