/*
 * Extends IMessageListView for PraiseMessageBean and declares refresh, load-more, data,
 * no-more-data and error callbacks, with showData taking PraiseMessageBean lists.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.model.PraiseMessageBean;

import java.util.List;

/**
 * 点赞消息
 */
public interface IMessagePraiseView extends IMessageListView<PraiseMessageBean> {

    void finishRefresh();

    void finishLoadMore();

    void showData(List<PraiseMessageBean> data);

    void showNoMoreData();

    void showErrorView();
}
