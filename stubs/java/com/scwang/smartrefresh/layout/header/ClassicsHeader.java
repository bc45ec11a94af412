// Stand-in for ClassicsHeader of SmartRefreshLayout (com.scwang.smartrefresh, not served): shows the
// pull / release / refreshing / done text and the time of the last refresh in the given format.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {
    private DateFormat timeFormat = new SimpleDateFormat("'上次更新' M-d HH:mm", Locale.getDefault());
    /**
     * The last refresh time starts as the moment this view is built and lives only in memory,
     * unlike SmartRefreshLayout's ClassicsHeader, which restores it from SharedPreferences.
     */
    private Date lastUpdate = new Date();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitle.setVisibility(VISIBLE);
        show("下拉刷新", false);
        showTime();
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        showTime();
        return this;
    }

    private void showTime() {
        subtitle.setText(timeFormat.format(lastUpdate));
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case PullDownToRefresh:
                show("下拉刷新", false);
                break;
            case ReleaseToRefresh:
                show("释放立即刷新", false);
                break;
            case Refreshing:
                show("正在刷新...", true);
                break;
            case RefreshFinish:
                show("刷新完成", false);
                lastUpdate = new Date();
                showTime();
                break;
            default:
                break;
        }
    }
}
