// Stand-in for RefreshHeader of SmartRefreshLayout (com.scwang.smartrefresh, not served): the view shown
// above the content while pulling down to refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
