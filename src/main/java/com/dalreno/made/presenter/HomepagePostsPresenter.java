/*
 * Loads one user's posts page by page and turns each response or error into calls that stop the
 * view's refresh or load-more indicator and then show a list, an empty view or a no-more-data
 * state. It also runs the posting flow: a posting dialog whose choice, after the isToLogin()
 * check, either opens PostingCommonActivity directly or first asks the server for an approval
 * status in permissionJudge. That status then opens ReleasePostActivity or a PostingApproveDialog.
 * Network work runs on the io scheduler and callbacks arrive on the Android main thread.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.PostingApproveDialog;
import com.dalreno.made.dialog.PostingDialog;
import com.dalreno.made.model.HomepagePostsBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.ApproveBenefitActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.dalreno.made.ui.iView.IHomepagePostsView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomepagePostsPresenter extends BasePresenter<IHomepagePostsView> {

    /**
     * Page size sent with every list request; it is static, so all instances share it.
     */
    private static int size =10;

    public HomepagePostsPresenter(Context context, IHomepagePostsView iView) {
        super(context, iView);

    }


    //获取文章列表
    public void getUserPostsList(String user_id,int page) {
        // Page 1 is treated as a refresh and any page above 1 as load-more; every branch in both
        // callbacks picks the indicator to stop from this number.
        NetWorkClient.getInstance().userPostsList(user_id,page,size).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseListModel<HomepagePostsBean>>(context){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure any page of 1 or less, including 0, is treated as a refresh.
                if(page>1){
                    iView.finishLoadMore();
                }else{
                    iView.finishRefresh();
                }
            }

            @Override
            public void onNext(BaseListModel<HomepagePostsBean> homepagePostsBeanBaseListModel) {
                super.onNext(homepagePostsBeanBaseListModel);
                // Refresh stops on page 1 for any response, even when status is false. Load-more
                // stops when page > 1 brings a non-empty list or a false status.
                if(page==1){
                    iView.finishRefresh();
                }else if(page>1&&!homepagePostsBeanBaseListModel.status){
                    iView.finishLoadMore();
                }
                // Trace for page 2: five items stop load-more and are shown; an empty or null list
                // calls showNoMoreData without finishLoadMore; a false status only stops load-more
                // above.
                if (homepagePostsBeanBaseListModel.status) {
                    if(homepagePostsBeanBaseListModel.getList()!=null&&homepagePostsBeanBaseListModel.getList().size()>0){
                        if(page>1){
                            iView.finishLoadMore();
                        }
                        iView.showList(homepagePostsBeanBaseListModel.getList());
                    }else{
                        if(page>1){
                            iView.showNoMoreData();
                        }else{
                            // An empty first page still passes an empty list to showList before
                            // showEmptyView, so the view receives the empty result as well as the
                            // empty state.
                            iView.showList(new ArrayList<HomepagePostsBean>());
                            iView.showEmptyView();
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出发送弹框
     *
     * @param activity
     * @param windowManager
     */
    public void showPostingDialog(Activity activity, WindowManager windowManager) {
        // The dialog is built from the presenter's context; the activity argument is only passed
        // on to permissionJudge.
        PostingDialog postingDialog = new PostingDialog(context, windowManager);
        postingDialog.show();
        postingDialog.onClickListener(new PostingDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View v, int type) {
                // Both choices first check isToLogin() and start LoginActivity when it returns
                // true; any type other than 1 or 2 is ignored.
                switch (type) {
                    case 1:
                        if(isToLogin()){
                            startActivity(LoginActivity.class);
                        }else {
                            // Type 1 goes through the server-side approval check instead of
                            // opening an activity directly.
                            permissionJudge(activity);
                        }
                        break;
                    case 2:
                        if(isToLogin()){
                            startActivity(LoginActivity.class);
                        }else{
                            context.startActivity(new Intent(context, PostingCommonActivity.class));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 判断是否有发帖权限
     */
    private void permissionJudge(Activity activity) {
        // The response carries an integer approval status; a false status or a null value leads to
        // no action.
        NetWorkClient.getInstance().approveApplyStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        if (integerBaseObjectModel.status && integerBaseObjectModel.getObject() != null) {
                            // The null check above must come first, because comparing the Integer
                            // with 2 unboxes it and would throw on null; status 2 opens
                            // ReleasePostActivity and every other value is passed into
                            // PostingApproveDialog.
                            if (integerBaseObjectModel.getObject() == 2) {
                                //发布文章
                                startActivity(ReleasePostActivity.class);
                            } else {
                                //认证弹窗说明
                                PostingApproveDialog postingApproveDialog = new PostingApproveDialog(context, activity.getWindowManager(), integerBaseObjectModel.getObject());
                                postingApproveDialog.show();
                                postingApproveDialog.onClickListener(new PostingApproveDialog.MyDialogClickListener() {
                                    @Override
                                    public void onDialogClick(View v, int type) {
                                        // Dialog types -1 and 1 both open ApproveBenefitActivity,
                                        // 4 opens PostingCommonActivity, and other types do
                                        // nothing.
                                        switch (type) {
                                            case -1:
                                                startActivity(ApproveBenefitActivity.class);
                                                break;
                                            case 1:
                                                startActivity(ApproveBenefitActivity.class);
                                                break;
                                            case 4:
                                                startActivity(PostingCommonActivity.class);
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

    }
}
