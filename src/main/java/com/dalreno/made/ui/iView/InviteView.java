/*
 * Receives two image string lists, through showImage and showRule, and a location as separate
 * province and city strings.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

/**
 * 邀请view
 */

public interface InviteView extends IBaseView {

    void showImage(List<String> image);


    void showRule(List<String> image);


    void showLocation(String province, String city);
}
