// Stand-in for the part common to the header and footer of SmartRefreshLayout (com.scwang.smartrefresh,
// not served): the view shown, its colours and the state it reflects.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    /** colors[0] is the background, colors[1] the text colour. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);
}
