/*
 * Screen contract adding one callback that receives a single image string.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 添加作品view
 */

public interface IAddWorksView extends IBaseView {


    void showImage(String image);
}
