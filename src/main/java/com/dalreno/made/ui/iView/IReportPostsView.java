/*
 * Screen contract that receives a list of image strings in one call.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

/**
 * 举报帖子
 */
public interface IReportPostsView  extends IBaseView{
    void showImage(List<String> image);
}
