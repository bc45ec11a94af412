/*
 * Shows the about screen. It sets the header title, creates and starts its presenter, and writes
 * the app's version name into a label. Clicks on the listed views arrive at onViewClicked, where
 * only the agreement label opens AboutUsAgreementActivity.
 */
package com.dalreno.made.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.AboutUsPresenter;
import com.dalreno.made.ui.iView.IAboutUsView;
import com.dalreno.made.utils.PhoneInfoUtils;
import com.dalreno.made.widget.HeaderView;

/**
 * 关于酱人
 */

public class AboutUsActivity extends BaseHeaderActivity<AboutUsPresenter> implements IAboutUsView{
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.version_TextView)
    TextView versionTextView;
    @BindView(R.id.url_TextView)
    TextView urlTextView;
    @BindView(R.id.agreement_TextView)
    TextView agreementTextView;
    @BindView(R.id.make_TextView)
    TextView makeTextView;
    @BindView(R.id.mail_TextView)
    TextView mailTextView;
    @BindView(R.id.header_view)
    HeaderView headerView;

    /**
     * Created in initPresenter with this activity as both the context and the view.
     */
    private AboutUsPresenter presenter;

    @Override
    protected HeaderView getHeaderView() {
        // The title is set each time the base class asks for the header.
        headerView.setTitleLabelText("关于酱人");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initPresenter() {
        presenter=new AboutUsPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        // The label is a fixed prefix plus the version name that PhoneInfoUtils returns, read at
        // each initView.
        versionTextView.setText("酱人V"+ PhoneInfoUtils.getLocalVersionName(this));
    }

    /**
     * Three ids are listed, but only the agreement id has a case; any other id falls into default
     * and does nothing.
     */
    @OnClick({R.id.url_TextView, 2131296705, R.id.agreement_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement_TextView:
                startActivity(AboutUsAgreementActivity.class);
                break;
            default:
                break;
        }
    }

}
