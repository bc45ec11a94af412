/*
 * Shows the user agreement page: the header gets a fixed title and initView asks the presenter to
 * load the page into the WebView.
 */
package com.dalreno.made.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.presenter.AboutUsAgreementPresenter;
import com.dalreno.made.ui.iView.IAboutUsAgreementView;
import com.dalreno.made.widget.HeaderView;

/**
 * 用户协议与版权声明
 */

public class AboutUsAgreementActivity extends BaseHeaderActivity<AboutUsAgreementPresenter> implements IAboutUsAgreementView {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.header_view)
    HeaderView headerView;
    private AboutUsAgreementPresenter presenter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("酱人用户协议和版权声明");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us_agreement;
    }

    @Override
    protected void initPresenter() {
        presenter = new AboutUsAgreementPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // The address is the network client's base URL plus a fixed path, so it follows whatever
        // base URL is configured.
        presenter.initdata(webView, NetWorkClient.getBaseUrl() + "make-posts/h5/show/2");
    }

}
