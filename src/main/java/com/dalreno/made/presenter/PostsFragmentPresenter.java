/*
 * Backs the posts screen: opens search, picks a filter through a dialog and remembers it in type,
 * and routes feedback through login when needed.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.CommunityFilterDialog;
import com.dalreno.made.ui.activity.FeedbackActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.SearchActivity;
import com.dalreno.made.ui.iView.IPostsView;

public class PostsFragmentPresenter extends BasePresenter<IPostsView> {
    //当前筛选类型
    private int type = 3;

    public PostsFragmentPresenter(Context context, IPostsView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void toSearch() {
        startActivity(SearchActivity.class);
    }

    //筛选帖子
    public void filterPosts(final Activity activity) {
        // The dialog gets the stored type, which is 3 until the user first picks, so it receives
        // the last choice.
        CommunityFilterDialog communityFilterDialog = new CommunityFilterDialog(context, activity.getWindowManager(), type);
        communityFilterDialog.show();
        communityFilterDialog.setClickListener(new CommunityFilterDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int index) {
                // The index is saved before updating the view, so the next dialog opens with it.
                type = index;
                iView.showFilter(index);
            }
        });
    }

    public void toFeedback() {
        // When isToLogin is true, the login screen opens instead of feedback.
        if (isToLogin()) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(FeedbackActivity.class);
        }

    }
}
