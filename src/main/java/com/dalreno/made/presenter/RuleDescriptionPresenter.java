package com.dalreno.made.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IRuleDescriptionView;

/**
 * Shows a rule description page (points or invitation rules).
 */
public class RuleDescriptionPresenter extends BasePresenter<IRuleDescriptionView> {

    public RuleDescriptionPresenter(Context context, IRuleDescriptionView iView) {
        super(context, iView);
    }

    /**
     * Loads the page into the given WebView. Links open in the same WebView, not in a browser.
     */
    public void initData(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
