/*
 * Screen contract that receives a list of image strings in one call.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

/**
 * 功能反馈
 */
public interface IFeedbackView extends IBaseView {
    void showImage(List<String> image);
}
