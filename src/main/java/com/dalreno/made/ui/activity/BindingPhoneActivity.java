/*
 * Binds a phone number to the account described by a ThreeUserInfo passed in the intent. The user
 * enters a phone number and an SMS code, may pick a country code, and ticks a protocol checkbox
 * before BindingPhonePresenter sends the request. Text watchers recompute the enabled state of the
 * get-code and login buttons from whether the phone and code fields are non-empty. The presenter
 * drives a countdown through showCodeTime, which hands each remaining second to a static Handler;
 * that Handler updates the get-code button through two static view fields. The chosen area code
 * arrives over RxBus from the area list screen, and this continues until onDestroy unsubscribes.
 */
package com.dalreno.made.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.AreaListBean;
import com.dalreno.made.model.ThreeUserInfo;
import com.dalreno.made.presenter.BindingPhonePresenter;
import com.dalreno.made.ui.iView.IBindingPhoneView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindingPhoneActivity extends BaseHeaderActivity<BindingPhonePresenter> implements IBindingPhoneView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    private BindingPhonePresenter presenter;

    @BindView(R.id.select_ImageView)
    ImageView selectImageView;
    @BindView(R.id.register_protocol_TextView)
    TextView registerProtocolTextView;
    @BindView(R.id.country_Layout)
    RelativeLayout countryLayout;
    @BindView(R.id.phone_TextView)
    TextView phoneTextView;
    @BindView(R.id.country_TextView)
    TextView countryTextView;
    /**
     * Static so the static MyHandler can reach it; it is assigned in initView with findViewById
     * and cleared in onDestroy, rather than bound by annotation.
     */
    static EditText phoneEditText;
    @BindView(R.id.code_EditText)
    EditText codeEditText;
    static TextView getCodeTextView;

    @BindView(R.id.protocol_Layout)
    LinearLayout protocolLayout;

    @BindView(R.id.login_TextView)
    TextView loginTextView;

    /**
     * Country calling code sent with every code request and bind request; it stays "86" unless an
     * AreaListBean arrives over RxBus.
     */
    private String areaCode = "86";
    /**
     * Protocol checkbox state, toggled by the image and also set by showIsLogin and by the
     * LOGIN_PROTOCOL_SELECTED message; it is passed to the presenter but does not affect whether
     * login is enabled.
     */
    private boolean isSelect = false;
    private MyHandler myHandler;
    private int type;
    private ThreeUserInfo threeUserInfo;
    private Subscription subscription;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("绑定手机号");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initPresenter() {
        presenter = new BindingPhonePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {

        threeUserInfo = (ThreeUserInfo) getIntent().getSerializableExtra("ThreeUserInfo");
        // Passing type as the default keeps it at 0 when the intent has no "type" extra.
        type = getIntent().getIntExtra("type", type);

        getCodeTextView = (TextView) findViewById(R.id.get_code_TextView);
        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        myHandler = new MyHandler(this);

        // Both buttons start disabled because both fields start empty; the watchers below enable
        // them as text is typed.
        getCodeTextView.setEnabled(false);
        loginTextView.setEnabled(false);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();
                // Getting a code needs only a phone number, while login, checked next, needs both
                // the phone and the code.
                if (!TextUtils.isEmpty(phone)) {
                    getCodeTextView.setBackgroundResource(R.color.color_140606);
                    getCodeTextView.setEnabled(true);
                } else {
                    getCodeTextView.setBackgroundResource(R.color.color_726A6A);
                    getCodeTextView.setEnabled(false);
                }

                if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)) {
                    loginTextView.setBackgroundResource(R.color.color_140606);
                    loginTextView.setEnabled(true);
                } else {
                    loginTextView.setBackgroundResource(R.color.color_726A6A);
                    loginTextView.setEnabled(false);
                }
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();
                // Editing the code can change only the login button, since the get-code button
                // depends on the phone alone.
                if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)) {
                    loginTextView.setBackgroundResource(R.color.color_140606);
                    loginTextView.setEnabled(true);
                } else {
                    loginTextView.setBackgroundResource(R.color.color_726A6A);
                    loginTextView.setEnabled(false);
                }
            }
        });

        AreaCodeCallBack();
    }

    @OnClick({R.id.select_ImageView, R.id.register_protocol_TextView, R.id.country_Layout, R.id.get_code_TextView, R.id.login_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_ImageView:
                if (isSelect) {
                    isSelect = false;
                    selectImageView.setImageResource(R.mipmap.login_select);
                } else {
                    isSelect = true;
                    selectImageView.setImageResource(R.mipmap.login_selected);
                }
                break;
            case R.id.register_protocol_TextView:
                startActivity(RegisterProtocolActivity.class);
                break;
            case R.id.country_Layout:
                presenter.toAreaList();
                break;
            case R.id.get_code_TextView:
                presenter.getCode(phoneEditText.getText().toString().trim(), areaCode);
                break;
            case R.id.login_TextView:
                // Sends the trimmed phone and code together with the intent's user info, the type,
                // the current areaCode and the protocol checkbox state.
                presenter.bindingPhone(this,phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim(), threeUserInfo, type, areaCode, isSelect);
                break;
        }
    }

    /**
     * Updates the get-code button on each countdown tick; it holds the activity only weakly, so
     * pending messages do not keep a destroyed activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after onDestroy has cleared the static views, or after the
            // activity has been collected, are ignored.
            if (getCodeTextView == null || phoneEditText == null || mActivityReference.get() == null) {
                return;
            }
            final int what = msg.what;
            // Every tick first shows the countdown, using what as the number, and disables the
            // button; for example, what=42 formats R.string.tips_mobile_code_countdown with 42.
            getCodeTextView.setBackgroundResource(R.color.color_726A6A);
            getCodeTextView.setText(mActivityReference.get().getString(R.string.tips_mobile_code_countdown, what));
            getCodeTextView.setEnabled(false);
            // The zero tick overrides that state: the button gets its get_code label back and
            // becomes clickable, and the phone field is unlocked again.
            if (what == 0) {
                getCodeTextView.setBackgroundResource(R.color.color_140606);
                getCodeTextView.setText(R.string.get_code);
                getCodeTextView.setEnabled(true);
                phoneEditText.setEnabled(true);
            }
        }
    }

    @Override
    public void showCodeTime(int time) {
        // The remaining time travels as the message's what value rather than as an attached
        // object.
        myHandler.sendEmptyMessage(time);
    }

    @Override
    public void showCode(String code) {
        // Locks the phone field so the number cannot change after a code is delivered; the field
        // is unlocked again when the countdown reaches zero.
        phoneEditText.setEnabled(false);
        codeEditText.setText(code);
    }

    @Override
    public void showIsLogin(boolean status) {
        if (status) {
            isSelect = true;
            selectImageView.setImageResource(R.mipmap.login_selected);
        } else {
            isSelect = false;
            selectImageView.setImageResource(R.mipmap.login_select);
        }
    }

    private void AreaCodeCallBack() {
        // Results are delivered on the main thread because onNext updates views.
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
                        // The stored code and the displayed "+code" label change together; for
                        // example, an area code of 44 shows "+44" and is sent with later requests.
                        areaCode = areaListBean.getAreaCode();
                        phoneTextView.setText("+" + areaListBean.getAreaCode());
                        countryTextView.setText(areaListBean.getShortName());
                    }
                });
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        if (messageType.equals("LOGIN_PROTOCOL_SELECTED")) {
            isSelect = true;
            selectImageView.setImageResource(R.mipmap.login_selected);

            String phone = phoneEditText.getText().toString().trim();
            String code = codeEditText.getText().toString().trim();
            // Repeats the watchers' rule, because ticking the protocol does not fire a text change
            // that would re-evaluate the login button.
            if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)) {
                loginTextView.setBackgroundResource(R.color.color_140606);
                loginTextView.setEnabled(true);
            } else {
                loginTextView.setBackgroundResource(R.color.color_726A6A);
                loginTextView.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed first, so none can run against views that are
        // being torn down.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // The static fields are cleared only if they still hold this activity's views; if a newer
        // instance has already reassigned them, they are left alone.
        if (phoneEditText == findViewById(R.id.phone_EditText)) {
            phoneEditText = null;
        }
        if (getCodeTextView == findViewById(R.id.get_code_TextView)) {
            getCodeTextView = null;
        }
        super.onDestroy();
        presenter.release();
        // Ends the RxBus subscription so later area picks no longer reach this destroyed screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
