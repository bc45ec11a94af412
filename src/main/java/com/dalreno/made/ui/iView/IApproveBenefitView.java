package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 认证权益
 */
public interface IApproveBenefitView extends IBaseView {
}
