package com.dalreno.made.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.dalreno.made.model.base.BaseModel;

import rx.Subscriber;

/**
 * The subscriber every request uses. A reply whose status is false becomes an ApiException that
 * ApiErrorHelper handles (a toast, or the logout on 403); failed requests go there too. With the
 * progress flag on (the default) and an Activity context, a ProgressDialog shows while the request
 * runs; (context, false) or (false, context) runs without one.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    protected Context context;
    private boolean progress;
    private ProgressDialog progressDialog;

    public BaseSubscriber(Context context) {
        this(context, true);
    }

    public BaseSubscriber(boolean progress, Context context) {
        this(context, progress);
    }

    public BaseSubscriber(Context context, boolean progress) {
        this.context = context;
        this.progress = progress;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (progress && context instanceof Activity && !((Activity) context).isFinishing()
                && Looper.myLooper() == Looper.getMainLooper()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        ApiErrorHelper.handleCommonError(context, e);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseModel && !((BaseModel) t).status) {
            ApiErrorHelper.handleCommonError(context, new ApiException(((BaseModel) t).code, ((BaseModel) t).msg));
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()
                && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
