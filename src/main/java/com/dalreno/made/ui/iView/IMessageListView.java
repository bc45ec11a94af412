package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

/**
 * A message list loaded page by page (comments, likes, fans, works, system messages, announcements).
 */
public interface IMessageListView<T> extends IBaseView {
    void finishRefresh();

    void finishLoadMore();

    void showData(List<T> data);

    void showNoMoreData();
}
