/*
 * Loads the message-centre summary and routes row taps, and both depend on isToLogin().
 * messageHome closes the view's refresh indicator on every path: straight away when a login is
 * needed, and otherwise in onError and onNext. Data reaches the view only when the reply's status
 * is true and it carries an object.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.MessageHomeBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.iView.IMessageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Message centre: the latest entry and unread count of each kind of message, and the screens its
 * rows open (the login screen first when nobody is logged in).
 */
public class MessageFragmentPresenter extends BasePresenter<IMessageView> {

    public MessageFragmentPresenter(Context context, IMessageView iView) {
        super(context, iView);
    }

    public void messageHome() {
        // No request is made in this case, but the refresh indicator still has to be closed or it
        // would keep spinning.
        if (isToLogin()) {
            iView.finishRefresh();
            return;
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // view can be touched directly.
        NetWorkClient.getInstance().messageHome()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<MessageHomeBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseObjectModel<MessageHomeBean> model) {
                        super.onNext(model);
                        // The indicator closes before the status check, so a failed reply also
                        // stops refreshing.
                        iView.finishRefresh();
                        if (model.status && model.getObject() != null) {
                            iView.showMessageData(model.getObject());
                        }
                    }
                });
    }

    public void open(Class className) {
        // When isToLogin() is true, the requested screen is replaced by LoginActivity.
        startActivity(isToLogin() ? LoginActivity.class : className);
    }
}
