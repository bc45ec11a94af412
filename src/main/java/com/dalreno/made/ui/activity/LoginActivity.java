/*
 * Drives the phone-and-code login screen. Text watchers turn on the get-code and login buttons
 * only when their fields are filled, and clicks go to LoginPresenter together with the chosen
 * dialling code and the agreement flag. The presenter reports back through the ILoginView methods.
 * Countdown ticks arrive through showCodeTime and are drawn by the static MyHandler, which reaches
 * the button and phone field through static fields. Third-party login callbacks pass through a new
 * thread into LoginHandler, and area selections arrive over RxBus until onDestroy unsubscribes and
 * drops the static view references.
 */
package com.dalreno.made.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.AreaListBean;
import com.dalreno.made.presenter.LoginPresenter;
import com.dalreno.made.ui.iView.ILoginView;
import com.dalreno.made.utils.RxBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView{

    /**
     * Set as msg.what on third-party callback messages; LoginHandler ignores it and switches on
     * arg1 instead.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    /**
     * Created in initPresenter; click handling, LoginHandler and onDestroy all use it, so it must
     * be set before any of them run.
     */
    private LoginPresenter presenter;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.phone_TextView)
    TextView phoneTextView;
    // Static so the static MyHandler can update them; looked up manually in initView
    static TextView getCodeTextView;
    static EditText phoneEditText;
    @BindView(R.id.code_EditText)
    EditText codeEditText;
    @BindView(R.id.qq_TextView)
    TextView qqTextView;
    @BindView(R.id.wechat_TextView)
    TextView wechatTextView;
    @BindView(R.id.login_TextView)
    TextView loginTextView;
    @BindView(R.id.register_protocol_TextView)
    TextView registerProtocolTextView;

    @BindView(R.id.country_TextView)
    TextView countryTextView;

    @BindView(R.id.country_Layout)
    RelativeLayout countryLayout;
    /**
     * Draws countdown ticks; its queued messages are removed in onDestroy.
     */
    private MyHandler myHandler;
    /**
     * Dialling code sent with the code request and login. It starts as "86" and is replaced
     * whenever an AreaListBean arrives on RxBus.
     */
    private String areaCode = "86";
    private Subscription subscription;
    /**
     * Whether the agreement box is ticked; it is sent with every phone login and changed by
     * select_ImageView, showIsLogin and the LOGIN_PROTOCOL_SELECTED message.
     */
    private boolean isSelect = false;
    @BindView(R.id.select_ImageView)
    ImageView selectImageView;

    @BindView(R.id.protocol_Layout)
    LinearLayout protocolLayout;
    /**
     * Receives third-party login results posted from worker threads by onComplete, onError and
     * onCancel.
     */
    private LoginHandler loginHandler;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Assigning the statics here means a newer LoginActivity overwrites them, which is why
        // onDestroy only clears them if they still belong to this instance.
        getCodeTextView = findViewById(R.id.get_code_TextView);
        phoneEditText = findViewById(R.id.phone_EditText);
        // Both handlers use the no-argument Handler constructor, so they deliver on the looper of
        // the thread that runs initView.
        myHandler = new MyHandler(this);
        loginHandler = new LoginHandler(this);
        // Both buttons start disabled and only the watchers below turn them on, so an empty phone
        // field cannot request a code.
        getCodeTextView.setEnabled(false);
        loginTextView.setEnabled(false);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields rather than s, so a phone change also re-checks the login
                // button; e.g. phone "138" with an empty code enables get-code but leaves login
                // disabled.
                String phone = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)){
                    getCodeTextView.setBackgroundResource(R.color.color_white);
                    getCodeTextView.setEnabled(true);
                }else {
                    getCodeTextView.setBackgroundResource(R.color.color_33ffffff);
                    getCodeTextView.setEnabled(false);
                }

                if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)) {
                    loginTextView.setBackgroundResource(R.color.color_white);
                    loginTextView.setEnabled(true);
                }else {
                    loginTextView.setBackgroundResource(R.color.color_33ffffff);
                    loginTextView.setEnabled(false);
                }
            }
        });

        // Mirrors the login-button half of the phone watcher; the get-code button depends only on
        // the phone and is not touched here.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)) {
                    loginTextView.setBackgroundResource(R.color.color_white);
                    loginTextView.setEnabled(true);
                }else {
                    loginTextView.setBackgroundResource(R.color.color_33ffffff);
                    loginTextView.setEnabled(false);
                }
            }
        });

        // Starts listening for AreaListBean events so areaCode follows the user's choice.
        AreaCodeCallBack();
    }

    @OnClick({R.id.back_ImageView, R.id.country_Layout, R.id.get_code_TextView,
            R.id.login_TextView, R.id.register_protocol_TextView,
            R.id.qq_TextView, R.id.select_ImageView, R.id.wechat_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.country_Layout:
                presenter.toAreaList();
                break;
            case R.id.get_code_TextView:
                // Uses the current areaCode, which is still "86" unless an AreaListBean has
                // arrived.
                presenter.getCode(phoneEditText.getText().toString().trim(), areaCode);
                break;
            case R.id.register_protocol_TextView:
                startActivity(RegisterProtocolActivity.class);
                break;
            case R.id.select_ImageView:
                // Flips the agreement flag and its icon; the flag is only read when login is
                // clicked.
                if (isSelect) {
                    isSelect = false;
                    selectImageView.setImageResource(R.mipmap.login_select);
                } else {
                    isSelect = true;
                    selectImageView.setImageResource(R.mipmap.login_selected);
                }
                break;
            case R.id.qq_TextView:
                presenter.qqLogin();
                break;
            case R.id.wechat_TextView:
                presenter.wechatLogin();
                break;
            case R.id.login_TextView:
                // The agreement flag is passed along rather than checked here, so the presenter
                // decides what an unticked box means.
                presenter.login(this, phoneEditText.getText().toString().trim(),codeEditText.getText().toString().trim(), areaCode, isSelect);
                break;

        }
    }

    @Override
    public void showCodeTime(int time) {
        // Posts the remaining seconds as msg.what so MyHandler draws them on its own thread; e.g.
        // showCodeTime(60) queues a message whose what is 60.
        myHandler.sendEmptyMessage(time);
    }

    @Override
    public void showCode(String code) {
        // Locks the phone field while the code is in use; MyHandler unlocks it when the countdown
        // reaches zero. Setting the code text also fires the code watcher, which can enable login.
        phoneEditText.setEnabled(false);
        codeEditText.setText(code);
    }

    @Override
    public void showIsLogin(boolean status) {
        // A true status ticks the box, while a false one only rewrites an already unticked state,
        // so it never clears a tick the user made. E.g. isSelect true and status false leaves both
        // the flag and the icon unchanged.
        if (status) {
            isSelect = true;
            selectImageView.setImageResource(R.mipmap.login_selected);
        } else if (!isSelect){
            isSelect = false;
            selectImageView.setImageResource(R.mipmap.login_select);
        }
    }

    /**
     * Non-static inner class, so it reaches presenter through LoginActivity.this.
     */
    class LoginHandler extends Handler {
        /**
         * 当前弱引用持有的Activity
         */
        WeakReference<Activity> mActivityReference;

        /**
         * 构造方法
         *
         * @param activity
         */
        LoginHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // onComplete, onError and onCancel set arg1 to 1, 2 and 3; only 1 has a case, so error
            // and cancel messages end here without effect.
            int action = msg.arg1;
            switch (action) {
                case 1: {
                    Platform platform = (Platform)msg.obj;

                    String userId = platform.getDb().getUserId();
                    String userName = platform.getDb().getUserName();
                    String userIcon = platform.getDb().getUserIcon();
                    String userGender = platform.getDb().getUserGender();
                    Object unionid = platform.getDb().get("unionid");
                    Log.e("==========","======userIcon==="+userIcon);
                    Log.e("==========","====userName====="+userName);
                    Log.e("==========","====userId====="+userId);
                    // Stores the platform application-wide before handing it to threeLogin.
                    MyApplication.getInstance().setPlatform(platform);
                    presenter.threeLogin(LoginActivity.this,platform);

                }
                break;

            }
        }
    }

    @Override
    public void onComplete(final Platform platform, int action, final HashMap<String, Object> hashMap) {
        // A short-lived thread hands the platform to loginHandler, and the message is then
        // delivered on the handler's looper thread, where the presenter and application are used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_ACTION_CCALLBACK;
                msg.arg1 = 1;
                msg.obj = platform;
                loginHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onError(final Platform platform, int action, Throwable throwable) {
        Log.e(TAG, "onError: "+action);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_ACTION_CCALLBACK;
                msg.arg1 = 2;
                msg.obj = platform;
                loginHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        Log.e(TAG, "onCancel: "+action);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_ACTION_CCALLBACK;
                msg.arg1 = 3;
                msg.obj = platform;
                loginHandler.sendMessage(msg);
            }
        }).start();
    }



    /**
     * Static, so it holds no implicit reference to the activity; it reaches views through the
     * static fields and strings through the weak reference.
     */
    static class MyHandler extends Handler {

        /**
         * 当前弱引用持有的Activity
         */
        WeakReference<Activity> mActivityReference;

        /**
         * 构造方法
         *
         * @param activity
         */
        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips ticks that arrive after onDestroy cleared the static views.
            if (getCodeTextView == null || phoneEditText == null) {
                return;
            }
            // msg.what carries the seconds left, as sent by showCodeTime.
            int time = msg.what;
            getCodeTextView.setBackgroundResource(R.color.color_33ffffff);
            // Every tick, including zero, first shows the countdown text and disables the button,
            // and the zero branch then overrides that. Tick 42 shows the countdown string
            // formatted with 42; tick 0 restores get_code and re-enables the button and the phone
            // field.
            getCodeTextView.setText(mActivityReference.get().getString(R.string.tips_mobile_code_countdown, time));
            getCodeTextView.setEnabled(false);
            if (time == 0) {
                getCodeTextView.setBackgroundResource(R.color.color_white);
                getCodeTextView.setText(R.string.get_code);
                getCodeTextView.setEnabled(true);
                phoneEditText.setEnabled(true);
            }
        }
    }

    private void AreaCodeCallBack() {
        // Subscription work runs on the io scheduler, but observeOn moves onNext to the main
        // thread, where the text views are updated.
        subscription = RxBus.getInstance().toObservable(AreaListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AreaListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AreaListBean areaListBean) {
                        // E.g. an area code "1" makes later code requests and logins send "1" and
                        // shows "+1" beside the phone field.
                        areaCode = areaListBean.getAreaCode();
                        phoneTextView.setText("+"+ areaListBean.getAreaCode());
                        countryTextView.setText(areaListBean.getShortName());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Drops pending countdown ticks so none reach the views after teardown.
        myHandler.removeCallbacksAndMessages(null);
        // Clears the statics only while they still point at this instance's views, so destroying
        // an older LoginActivity does not null the views of a newer one that replaced them.
        if (getCodeTextView == findViewById(R.id.get_code_TextView)) {
            getCodeTextView = null;
        }
        if (phoneEditText == findViewById(R.id.phone_EditText)) {
            phoneEditText = null;
        }
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // FINISH_LOGIN posts refresh_logiin on RxBus for other listeners before closing.
        // LOGIN_PROTOCOL_SELECTED ticks the agreement and repeats the login-button check used by
        // the text watchers.
        if (messageType.equals("FINISH_LOGIN")){
            RxBus.getInstance().post("refresh_logiin");
            finish();
        }else if (messageType.equals("LOGIN_PROTOCOL_SELECTED")){
            isSelect = true;
            selectImageView.setImageResource(R.mipmap.login_selected);
            String phone = phoneEditText.getText().toString().trim();
            String code = codeEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)) {
                loginTextView.setBackgroundResource(R.color.color_white);
                loginTextView.setEnabled(true);
            }else {
                loginTextView.setBackgroundResource(R.color.color_33ffffff);
                loginTextView.setEnabled(false);
            }
        }
    }
}
