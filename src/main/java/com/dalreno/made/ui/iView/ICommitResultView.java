package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 *  提交结果页
 */
public interface ICommitResultView  extends IBaseView {
}
