/*
 * Screen contract that receives a whole AdeptListBean in one showAdapt call.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.AdeptListBean;

/**
 * 擅长主题
 */

public interface IAdeptView extends IBaseView {
    void showAdapt(AdeptListBean bean);
}
