// Stand-in for the refresh states of SmartRefreshLayout (com.scwang.smartrefresh, not served): the
// stages a pull-to-refresh or load-more passes through, told to the header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
