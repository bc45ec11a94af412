/*
 * Declares the same five callbacks as IHomePostsDetailView, with showView taking
 * LongPostsDetailData and agree and collect pairing counts with booleans.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.LongPostsDetailData;

/**
 * 长帖详情
 */
public interface ILongPostsDetailView extends IBaseView {

    void showView(LongPostsDetailData data);

    void showComments(int amount);

    void showAttention(int amount);

    void showAgree(int amount, boolean result);

    void showCollect(int amount, boolean result);
}
