// Stand-in for DefaultRefreshHeaderCreator of SmartRefreshLayout (com.scwang.smartrefresh, not served):
// builds the header of every layout that declares none itself.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
