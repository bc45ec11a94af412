/*
 * Its method set and SystemMessageBean type argument match IMessageAnnouncementView; only the
 * showData parameter name differs.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.model.SystemMessageBean;

import java.util.List;

public interface IMessageSystemView extends IMessageListView<SystemMessageBean> {

    void finishRefresh();

    void finishLoadMore();

    void showData(List<SystemMessageBean> messageBeans);

    void showNoMoreData();

    void showErrorView();
}
