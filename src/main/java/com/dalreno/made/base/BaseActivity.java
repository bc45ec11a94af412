/*
 * Base for the app's activities that fixes the order of setup steps in onCreate. setParams and the
 * transparent status bar run before super.onCreate; then the activity is locked to portrait, its
 * layout is set, and the status bar mode is chosen by class name. After that it is added to
 * MyActivityManager, views are bound with ButterKnife, an RxBus subscription for String events is
 * opened, and initPresenter and init run last. onDestroy closes the subscription and removes the
 * activity from the manager, while onResume and onStop keep Constants.isActive in step with
 * whether the app is in the foreground.
 */
package com.dalreno.made.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.MyActivityManager;
import com.dalreno.made.utils.PhoneInfoUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.StatusBarUtil;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.WindowUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    protected T presenter;
    /**
     * Holds the runtime subclass's simple name, not "BaseActivity", which is what the name check
     * in onCreate relies on.
     */
    protected String TAG = this.getClass().getSimpleName();
    private Subscription rxSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclass hook that runs before super.onCreate and setContentView, for settings that must
        // be in place before the window content exists.
        setParams();
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutID());
        // Exactly these three screens pass false as the last status bar argument; every other
        // activity passes true.
        if (TAG.equals("HomePageActivity") || TAG.equals("LoginActivity") || TAG.equals("MainActivity")) {
            boolean isSign = StatusBarUtil.StatusBarLightMode(this);
            StatusBarUtil.StatusBarLightMode(this, isSign, false);
        } else {
            boolean isSign = StatusBarUtil.StatusBarLightMode(this);
            StatusBarUtil.StatusBarLightMode(this, isSign, true);
        }
        MyActivityManager.addActivity(this);
        // Must follow setContentView so the annotated views already exist when they are bound.
        ButterKnife.bind(this);
        registerRxBus();
        // The presenter is created before init, so subclasses can use it inside init.
        initPresenter();
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
    }


    /**
     * 在setContentView()之前调用
     */
    protected void setParams() {

    }

    /**
     * 设置状态栏为透明
     */
    private void setTranslucentStatus() {
        WindowUtil.TransparentStatusBar(this);
    }


    /**
     * 注册rxBus
     */
    private void registerRxBus() {
        // Events are delivered on the main thread, so handlers may touch views directly.
        rxSubscription = RxBus.getInstance().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // Only the exact string "refresh_logiin" triggers refreshLogin; any other string
                // goes to handleMessage.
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


    protected abstract int getLayoutID();

    protected abstract void initPresenter();


    protected void startActivity(Class className) {
        // Starts the given activity class with an Intent that carries no extras.
        startActivity(new Intent(this, className));
    }

    protected void showToast(String message) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.init(this).show(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription so bus events no longer reach a destroyed activity.
        unRegisterRxBus();
        MyActivityManager.removeActivity(this);
    }

    private void unRegisterRxBus() {
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    protected void hintKeyboard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared only when the whole app has left the foreground, not when one activity simply
        // covers another.
        if (!PhoneInfoUtils.isAppOnForeground()) {
            Constants.isActive = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计时长
        MobclickAgent.onResume(this);
        // Set again when any activity resumes, which restores the flag after the app comes back to
        // the foreground.
        if (!Constants.isActive) {
            Constants.isActive = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计时长
        MobclickAgent.onPause(this);
    }
}
