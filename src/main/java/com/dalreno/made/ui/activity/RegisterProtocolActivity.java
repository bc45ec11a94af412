/*
 * Shows the registration agreement in a scrolling web view and lets the user accept it only after
 * reaching its end. Base-class hooks supply the layout, create the presenter and build the header.
 * initView asks the presenter to load the agreement page and wires the scroll callbacks. Accepting
 * posts an event on the shared bus and closes the screen.
 */
package com.dalreno.made.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.presenter.RegisterProtocolPresenter;
import com.dalreno.made.ui.iView.IRegisterProtocolView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.dalreno.made.widget.ScrollWebView;

public class RegisterProtocolActivity extends BaseHeaderActivity<RegisterProtocolPresenter> implements IRegisterProtocolView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.commit_TextView)
    TextView commitTextView;
    @BindView(R.id.web_view)
    ScrollWebView webView;

    /**
     * Set in initPresenter. initView dereferences it, so that hook must run first.
     */
    private RegisterProtocolPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register_protocol;
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterProtocolPresenter(this, this);
        presenter.init();
    }

    @Override
    protected HeaderView getHeaderView() {
        // Titles the header before handing the bound view to the base class.
        headerView.setTitleLabelText("注册协议");
        return headerView;
    }

    @Override
    public void initView() {
        // The agreement address is the network client's base URL with a fixed path appended.
        presenter.initdata(webView, NetWorkClient.getBaseUrl() + "make-posts/h5/show/2");
        commitTextView.setEnabled(false);
        // The commit button stays off until the reader scrolls to the end of the agreement.
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                //滚动
            }

            // Only this callback changes state. Nothing disables the button again, so scrolling
            // back up leaves it active.
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                //滚动到底部
                commitTextView.setEnabled(true);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                //滚动到顶部
            }
        });
    }

    @OnClick(R.id.commit_TextView)
    public void onViewClicked() {
        // Other code learns of the acceptance only through this string event. The activity sets no
        // result and just finishes.
        RxBus.getInstance().post("LOGIN_PROTOCOL_SELECTED");
        finish();
    }
}
