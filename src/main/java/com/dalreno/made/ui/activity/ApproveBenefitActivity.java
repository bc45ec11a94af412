/*
 * Shows a single button that opens ApproveApplyActivity, and closes itself once the
 * "Approve_apply_Success" message reaches it through the base class's handleMessage.
 */
package com.dalreno.made.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.ApproveBenefitPresenter;
import com.dalreno.made.ui.iView.IApproveBenefitView;
import com.dalreno.made.widget.HeaderView;

public class ApproveBenefitActivity extends BaseHeaderActivity<ApproveBenefitPresenter> implements IApproveBenefitView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    private ApproveBenefitPresenter presenter;

    @BindView(R.id.go_Approve)
    TextView goApprove;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("\u9171\u4eba\u8ba4\u8bc1");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_approve_benefit;
    }

    @Override
    protected void initPresenter() {
        presenter = new ApproveBenefitPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {

    }


    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // messageType must be non-null, since equals is called on it; any other message type gets
        // only the base class handling.
        if (messageType.equals("Approve_apply_Success")){
            this.finish();
        }
    }

    @OnClick(R.id.go_Approve)
    public void onViewClicked() {
        // This screen stays on the back stack while the apply screen is open; it is closed later
        // by the success message rather than here.
        startActivity(ApproveApplyActivity.class);
    }
}
