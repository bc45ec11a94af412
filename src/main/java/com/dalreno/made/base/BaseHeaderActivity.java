/*
 * Adds header button handling to BaseActivity, run after the base onCreate so the layout and init
 * are already in place when getHeaderView is called. The header's left image finishes the activity
 * by default, while the right text and right image do nothing until a subclass overrides them.
 */
package com.dalreno.made.base;

import android.os.Bundle;

import com.dalreno.made.widget.HeaderView;

public abstract class BaseHeaderActivity<T extends BasePresenter> extends BaseActivity {
    private HeaderView mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeaderView();
    }

    protected void initHeaderView() {
        // A null header leaves no listener attached, so screens without a header work unchanged.
        mHeaderView = getHeaderView();
        if (mHeaderView != null) {
            mHeaderView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
                @Override
                public void onLeftImageClicked() {
                    BaseHeaderActivity.this.onLeftImageClicked();
                }

                @Override
                public void onRightTextClicked() {
                    BaseHeaderActivity.this.onRightTextClicked();
                }

                @Override
                public void onRightImageClicked() {
                    BaseHeaderActivity.this.onRightImageClicked();
                }
            });
        }
    }

    /**
     * 左侧按钮
     */
    protected void onLeftImageClicked() {
        // Default back behaviour closes this screen; subclasses override it to do something else.
        finish();
    }

    /**
     * 右侧TextView
     */
    protected void onRightTextClicked() {

    }

    protected void onRightImageClicked() {

    }

    protected abstract HeaderView getHeaderView();


}
