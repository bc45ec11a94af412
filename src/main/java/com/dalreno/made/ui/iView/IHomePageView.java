/*
 * Screen contract that receives HpmepageBean twice: in full through showView, and again through
 * showAttention.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.HpmepageBean;

/**
 * 主页view
 */
public interface IHomePageView extends IBaseView {
    void showView(HpmepageBean data);
    void showAttention(HpmepageBean b);
}
