/*
 * Loads the list of report reasons from the server and passes it to the view, with the request on
 * the io scheduler and callbacks on the main thread. The refresh indicator is ended on a network
 * error or on a reply with a true status.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.ReportPostsReasonData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IReportPostsReasonView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPostsReasonPresenter extends BasePresenter<IReportPostsReasonView> {


    public ReportPostsReasonPresenter(Context context, IReportPostsReasonView iView) {
        super(context, iView);
    }

    public void getReportType() {

        NetWorkClient.getInstance().reportPostsType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ReportPostsReasonData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Ending the refresh here stops the indicator after a network failure.
                        iView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseListModel<ReportPostsReasonData> reportPostsReasonDataBaseListModel) {
                        super.onNext(reportPostsReasonDataBaseListModel);

                        // The refresh ends only when status is true, so a reply with a false
                        // status leaves the refresh indicator running.
                        if (reportPostsReasonDataBaseListModel.status) {
                            iView.finishRefresh();

                            // A null or empty list is not passed on, so the view keeps whatever it
                            // showed before.
                            if (reportPostsReasonDataBaseListModel.getList() != null && reportPostsReasonDataBaseListModel.getList().size() > 0) {
                                List<ReportPostsReasonData> listData = reportPostsReasonDataBaseListModel.getList();
                                iView.showList(listData);
                            }
                        }
                    }
                });
    }
}
