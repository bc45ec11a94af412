/*
 * Receives the whole ReportPostsReasonData list in one showList call, with only refresh-end and
 * error callbacks and no load-more.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.ReportPostsReasonData;

import java.util.List;

/**
 * 举报原因
 */
public interface IReportPostsReasonView  extends IBaseView{
    void showList(List<ReportPostsReasonData> list);

    void finishRefresh();

    void showErrorView();

}
