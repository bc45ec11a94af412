package com.dalreno.made.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;

/**
 * Base for all presenters: holds the context (usually the hosting Activity) and the view.
 * init() hands over to the view's initView(); release() is for subclasses to free their work.
 */
public class BasePresenter<V extends IBaseView> {

    protected Context context;
    protected V iView;
    protected String TAG = this.getClass().getSimpleName();

    public BasePresenter(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    public void init() {
        iView.initView();
    }

    public void release() {
    }

    /**
     * True when no user is logged in; callers then open LoginActivity themselves.
     */
    protected boolean isToLogin() {
        return UserManager.getIns().getUser() == null;
    }

    protected void startActivity(Class className) {
        context.startActivity(new Intent(context, className));
    }

    protected void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.init(context).show(message);
        }
    }
}
