package com.dalreno.made.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IAboutUsAgreementView;

/**
 * Shows the user agreement and copyright page.
 */
public class AboutUsAgreementPresenter extends BasePresenter<IAboutUsAgreementView> {

    public AboutUsAgreementPresenter(Context context, IAboutUsAgreementView iView) {
        super(context, iView);
    }

    /**
     * Loads the page into the given WebView. Links open in the same WebView, not in a browser.
     */
    public void initdata(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
