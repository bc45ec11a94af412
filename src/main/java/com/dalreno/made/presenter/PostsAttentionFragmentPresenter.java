package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.CommunityAllData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.iView.IPostsAttentionView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads posts from followed users page by page, and the unread post count.
 */
public class PostsAttentionFragmentPresenter extends BasePresenter<IPostsAttentionView> {

    /**
     * Page size is 10 for every request. It is static, so all instances share it.
     */
    private static int size = 10;

    public PostsAttentionFragmentPresenter(Context context, IPostsAttentionView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    //获取借关注得帖子数据
    public void getCommunityAttention(final int page, Integer type) {
        NetWorkClient.getInstance()
                .communityAttention(page, size, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<CommunityAllData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the matching spinner is stopped. Page 1 ends refresh and
                        // later pages end load-more.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<CommunityAllData> communityAllDataBaseListModel) {
                        super.onNext(communityAllDataBaseListModel);
                        // Refresh is ended for page 1 before the status check, so it stops even
                        // when the server reports failure.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (communityAllDataBaseListModel.status) {
                            if (communityAllDataBaseListModel.getList() != null && communityAllDataBaseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }
                                iView.showList(communityAllDataBaseListModel.getList());
                            } else {
                                // An empty later page means the end of the list. An empty first
                                // page clears old items before the empty view shows.
                                if (page > 1) {
                                    iView.showNoMoreData();
                                } else {
                                    iView.showList(new ArrayList<CommunityAllData>());
                                    iView.showEmptyView();
                                }
                            }
                        } else if (page > 1) {
                            iView.finishLoadMore();
                        }
                    }
                });
    }

    //未读信息数
    public void numberOfUnreadPosts() {
        NetWorkClient.getInstance()
                .numberOfUnreadPosts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        if (integerBaseObjectModel.status) {
                            // A null count is shown as 0 so a stale badge is reset.
                            if (integerBaseObjectModel.getObject() != null) {
                                int number = integerBaseObjectModel.getObject();
                                iView.showNumberOfUnreadPosts(number);
                            } else {
                                iView.showNumberOfUnreadPosts(0);
                            }

                        }
                    }
                });
    }


    public void toLogin() {
        startActivity(LoginActivity.class);
    }
}
