/*
 * Paged contract that receives one InviteListBean per showData call rather than a list, plus
 * refresh, load-more, error, no-more-data and empty-state callbacks.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.InviteListBean;

/**我的邀请管理
 *
 */
public interface IMyInviteView  extends IBaseView {

    void showData(InviteListBean data);

    void finishRefresh();

    void finishLoadMore();

    void showErrorView();

    void showNoMoreData();

    void showEmptyView();
}
