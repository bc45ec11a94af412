/*
 * Loads the list of areas each time it is asked and passes it to the view, ending the view's
 * refresh state whether the request succeeds or fails.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.AreaListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IAreaListView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaListPresenter extends BasePresenter<IAreaListView> {
    public AreaListPresenter(Context context, IAreaListView iView) {
        super(context, iView);
    }


    /**
     * 获取区域列表
     */
    public void getAreaData() {
        // The argument is null here; the request runs on an IO thread and results arrive on the
        // main thread.
        NetWorkClient.getInstance().areaCountry(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<AreaListBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseListModel<AreaListBean> areaListBeanBaseListModel) {
                        super.onNext(areaListBeanBaseListModel);
                        // Refresh ends before the status check, so a false status stops the
                        // refresh without changing the list.
                        iView.finishRefresh();
                        if (areaListBeanBaseListModel.status) {
                            if (areaListBeanBaseListModel.getList() != null && areaListBeanBaseListModel.getList().size() > 0) {
                                iView.showList(areaListBeanBaseListModel.getList());
                            } else {
                                // A missing or empty list still clears the view's list before the
                                // empty view is shown.
                                iView.showList(new ArrayList<AreaListBean>());
                                iView.showEmptyView();
                            }
                        }
                    }
                });
    }

}
