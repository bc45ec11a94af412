// Stand-in for RefreshFooter of SmartRefreshLayout (com.scwang.smartrefresh, not served): the view shown
// below the content while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void setNoMoreData(boolean noMoreData);
}
