/*
 * Screen contract that receives a list of image strings, and a location as separate latitude and
 * longitude strings.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

/**
 * 认证申请
 */
public interface IApproveApplyView extends IBaseView {
    void showImage(List<String> image);
    void showLocation(String latitude,String longitude);
}
