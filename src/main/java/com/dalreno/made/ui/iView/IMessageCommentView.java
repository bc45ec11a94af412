/*
 * Extends IMessageListView for CommentMessageBean and declares refresh, load-more, data,
 * no-more-data and error callbacks, with showData taking CommentMessageBean lists.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.model.CommentMessageBean;

import java.util.List;

/**
 * 消息评论
 */
public interface IMessageCommentView extends IMessageListView<CommentMessageBean> {
    void finishRefresh();

    void finishLoadMore();

    void showData(List<CommentMessageBean> data);

    void showNoMoreData();

    void showErrorView();
}
