// Stand-in for XTabLayout (com.androidkun xtablayout, not served). The app uses only what the support
// library's TabLayout does (newTab, addTab, removeAllTabs, getTabAt, getSelectedTabPosition,
// setOnTabSelectedListener, Tab.select/setText/getPosition), so it hands the work on to TabLayout;
// XTabLayout.Tab and XTabLayout.OnTabSelectedListener are TabLayout's. In XML it takes TabLayout's
// attributes (app:tabIndicatorColor, app:tabSelectedTextColor, app:tabMode, ...).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
