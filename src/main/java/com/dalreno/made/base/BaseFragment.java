/*
 * Generic base fragment for screens driven by a presenter of type T. onCreateView inflates the
 * subclass's layout and binds its ButterKnife fields. onViewCreated then subscribes to RxBus
 * string events and calls initPrersenter, so views are bound before the presenter is created.
 * onDestroyView undoes both steps, so a fragment whose view is recreated subscribes and binds
 * again each time.
 */
package com.dalreno.made.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragments' counterpart of BaseActivity: inflates getLayoutResId, binds ButterKnife views,
 * listens on RxBus for string messages and then creates the presenter (whose init() calls initView).
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    /**
     * Not assigned anywhere in this class.
     */
    protected T presenter;
    protected String TAG = this.getClass().getSimpleName();
    private Subscription rxSubscription;
    private Unbinder baseUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerRxBus();
        initPrersenter();
    }

    private void registerRxBus() {
        // Events are delivered on the main thread, so refreshLogin and handleMessage may touch
        // views directly.
        rxSubscription = RxBus.getInstance().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // Same routing as BaseActivity: "refresh_logiin" goes to refreshLogin, the rest to
                // handleMessage.
                if (s.equals("refresh_logiin")) {
                    refreshLogin();
                } else {
                    handleMessage(s);
                }
            }
        });
    }

    /**
     * 收到登录刷新消息时调用，用于子类重写
     */
    protected void refreshLogin() {

    }

    /**
     * 处理接收到的消息，用于子类重写
     */
    protected void handleMessage(String messageType) {

    }

    protected abstract int getLayoutResId();

    protected abstract void initPrersenter();

    protected void startActivity(Class className) {
        startActivity(new Intent(getActivity(), className));
    }

    protected void showToast(String message) {
        // getActivity() is null once the fragment is detached, and the toast is then dropped. An
        // empty or null message is dropped as well.
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            ToastUtils.init(getActivity()).show(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing together with the view stops bus events from reaching a fragment whose
        // bound views are gone. The check skips an unsubscribe that has already happened.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        // Unbinding resets the ButterKnife fields. Setting the field to null makes a repeated call
        // skip this step.
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }
}
