/*
 * Shows a titled web page for rule descriptions. startRuleActivity puts the url and title into the
 * intent under the shared key constants. initView reads them back, sets the header title, and
 * passes the WebView and url to the presenter.
 */
package com.dalreno.made.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.RuleDescriptionPresenter;
import com.dalreno.made.ui.iView.IRuleDescriptionView;
import com.dalreno.made.widget.HeaderView;

/**
 * 规则说明
 */
public class RuleDescriptionActivity extends BaseHeaderActivity<RuleDescriptionPresenter> implements IRuleDescriptionView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Keys shared by startRuleActivity and initView, so the writer and the reader of the extras
     * always match.
     */
    public static final String INTENT_URL = "Url";
    public static final String INTENT_TITLE = "title";
    private RuleDescriptionPresenter presenter;
    private String url;
    private String title;

    /**
     * 跳转页面
     */
    public static void startRuleActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, RuleDescriptionActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_rule_description;
    }

    @Override
    protected void initPresenter() {
        presenter = new RuleDescriptionPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(INTENT_URL);
        title = getIntent().getStringExtra(INTENT_TITLE);
        headerView.setTitleLabelText(title);
        // The presenter receives both the WebView and the url.
        presenter.initData(webView,url);
    }
}
