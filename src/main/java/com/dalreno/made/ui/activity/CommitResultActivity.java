/*
 * Result page shown after a submission. It reads a result type and a message from the intent and
 * hands them, together with its views, to CommitResultPresenter, which fills the views in. The
 * commit button, the header's left image and the hardware back key all call back to the presenter
 * with the same resultType, so the presenter decides where the user goes next.
 */
package com.dalreno.made.ui.activity;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.CommitResultPresenter;
import com.dalreno.made.ui.iView.ICommitResultView;
import com.dalreno.made.widget.HeaderView;

public class CommitResultActivity extends BaseHeaderActivity<CommitResultPresenter> implements ICommitResultView, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    private CommitResultPresenter presenter;

    @BindView(R.id.result_ImageView)
    ImageView resultImageView;
    @BindView(R.id.notice_TextView)
    TextView noticeTextView;
    @BindView(R.id.result_TextView)
    TextView resultTextView;
    @BindView(R.id.commit_TextView)
    TextView commitTextView;

    private int resultType;
    private String msg;

    @Override
    protected HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_commit_result;
    }

    @Override
    protected void initPresenter() {
        presenter = new CommitResultPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // A missing CommitResultType extra yields 0, and a missing msg stays null; both are passed
        // on unchecked.
        resultType = getIntent().getIntExtra("CommitResultType", 0);
        msg = getIntent().getStringExtra("msg");

        presenter.setView(resultType, msg, headerView, resultImageView, noticeTextView, resultTextView, commitTextView);
    }


    @Override
    public void onRightTextClicked() {

    }

    @Override
    public void onLeftImageClicked() {
        presenter.back(this, resultType);
    }

    @Override
    public void onRightImageClicked() {

    }

    @OnClick(R.id.commit_TextView)
    public void onViewClicked() {
        presenter.compelete(this, resultType);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back press, so the default finish never runs and
        // presenter.back alone decides what happens; other keys keep the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN)// 按下
        {
            presenter.back(this, resultType);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
