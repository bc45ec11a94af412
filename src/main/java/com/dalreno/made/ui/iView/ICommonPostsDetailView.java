/*
 * showView delivers a whole CommonPostsDetailData, and the other calls push single counts; agree
 * and collect pair each count with a boolean.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.CommonPostsDetailData;

/**
 * 普通帖子详情
 */
public interface ICommonPostsDetailView extends IBaseView {

    void showView(CommonPostsDetailData data);

    void showComments(int amount);

    void showAttention(int amount);

    void showAgree(int amount, boolean result);

    void showCollect(int amount, boolean result);
}
