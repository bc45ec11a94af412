/*
 * Paged CommunityAllData feed with refresh, load-more, empty and no-more-data callbacks, plus an
 * unread post count; it has no error-state callback.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.CommunityAllData;

import java.util.List;

/**
 * 帖子页
 */

public interface IPostsAttentionView extends IBaseView {


    void showList(List<CommunityAllData> list);

    void finishLoadMore();

    void finishRefresh();

    void showEmptyView();

    void showNoMoreData();

    void showNumberOfUnreadPosts(int data);
}
