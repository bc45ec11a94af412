/*
 * Has the same list callbacks as IPostsAttentionView for CommunityAllData, but no
 * showNumberOfUnreadPosts.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.CommunityAllData;

import java.util.List;

public interface IPostsInterViewView extends IBaseView {


    void showList(List<CommunityAllData> list);

    void finishLoadMore();

    void finishRefresh();

    void showEmptyView();

    void showNoMoreData();

}
