/*
 * Shows the signed-in user's profile on one screen and hands each change to PersonalInfoPresenter.
 * setView fills every row from the LoginData cached in UserManager. Clicks on any row layout
 * arrive in onViewClicked, which calls the matching presenter method, passing the row's title and
 * current value where it needs them. After an edit the screen re-reads the cache, either when the
 * presenter calls showView or when handleMessage gets REFRESH_MY_INFO; CALLBACK_IMAGE_CROP
 * continues the avatar flow. Leaving by the back key or the header arrow posts a refresh string on
 * RxBus before finishing.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AdeptAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.presenter.PersonalInfoPresenter;
import com.dalreno.made.ui.iView.IPersonalInfoView;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as the view the presenter drives and as the header's click listener; of the three header
 * callbacks only the left image acts.
 */
public class PersonalInfoActivity extends BaseHeaderActivity<PersonalInfoPresenter> implements IPersonalInfoView, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.personal_avatar)
    CircleImageView personalAvatar;
    @BindView(R.id.avatar_Layout)
    RelativeLayout avatarLayout;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.name_Layout)
    RelativeLayout nameLayout;
    @BindView(R.id.signature_TextView)
    TextView signatureTextView;
    @BindView(R.id.signature_Layout)
    RelativeLayout signatureLayout;
    @BindView(R.id.adept_RecyclerView)
    RecyclerView adeptRecyclerView;
    @BindView(R.id.adept_Layout)
    RelativeLayout adeptLayout;
    @BindView(R.id.sex_TextView)
    TextView sexTextView;
    @BindView(R.id.sex_Layout)
    RelativeLayout sexLayout;
    @BindView(R.id.address_TextView)
    TextView addressTextView;
    @BindView(R.id.address_Layout)
    RelativeLayout addressLayout;
    @BindView(R.id.profession_TextView)
    TextView professionTextView;
    @BindView(R.id.profession_Layout)
    RelativeLayout professionLayout;
    @BindView(R.id.birthday_TextView)
    TextView birthdayTextView;
    @BindView(R.id.birthday_Layout)
    RelativeLayout birthdayLayout;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.signature_title)
    TextView signatureTitle;
    @BindView(R.id.adept_title)
    TextView adeptTitle;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.profession_title)
    TextView professionTitle;
    @BindView(R.id.birthday_title)
    TextView birthdayTitle;
    /**
     * Created in initPresenter; every click, result and message handler below dereferences it, so
     * each assumes initPresenter has already run.
     */
    private PersonalInfoPresenter presenter;
    /**
     * Replaced by a fresh adapter on every setView call rather than updated in place.
     */
    private AdeptAdapter adeptAdapter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("个人资料");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_persinal_info;
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonalInfoPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // 设置横向RecyclerView
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                // 禁止滑动
                return false;
            }
        };
        // The anonymous manager refuses horizontal scrolling, so the user cannot swipe through the
        // skills row; it only shows what fits.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adeptRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置时间选择器
        presenter.initCustomTimePicker();
        // setView reads UserManager directly, so the first render shows whatever user is cached at
        // this moment.
        setView();
    }

    /**
     * One handler for eight row layouts, told apart by view id. Name, signature and profession
     * send the row title and the shown value, both trimmed; avatar and sex send the activity
     * itself; adept, address and birthday send nothing.
     */
    @OnClick({R.id.name_Layout, R.id.signature_Layout, R.id.adept_Layout, R.id.sex_Layout, R.id.address_Layout, R.id.profession_Layout, R.id.avatar_Layout, R.id.birthday_Layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_Layout:
                // 设置用户头像
                presenter.setAvatar(this);
                break;
            case R.id.name_Layout:
                // 设置用户昵称
                presenter.setName(nameTitle.getText().toString().trim(), nameTextView.getText().toString().trim());
                break;
            case R.id.signature_Layout:
                // 设置用户签名
                presenter.setSignature(signatureTitle.getText().toString().trim(), signatureTextView.getText().toString().trim());
                break;
            case R.id.adept_Layout:
                // 设置用户擅长技能
                presenter.setAdept();
                break;
            case R.id.sex_Layout:
                // 设置用户性别
                presenter.setSex(this);
                break;
            case R.id.address_Layout:
                // 设置用户地址
                presenter.setAddress();
                break;
            case R.id.profession_Layout:
                // 设置用户职业
                presenter.setProfession(professionTitle.getText().toString().trim(), professionTextView.getText().toString().trim());
                break;
            case R.id.birthday_Layout:
                // 设置用户生日
                presenter.setBirthday();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode, so any filtering is left to the
        // presenter.
        presenter.PhotoResult(requestCode, resultCode, data, this);
    }

    @Override
    public void showView() {
        // Called back by the presenter; re-reads everything from UserManager rather than taking
        // data as a parameter.
        setView();
    }

    /**
     * getUser() and getAddress() are dereferenced without checks, so a cached user with a non-null
     * address must exist before any render.
     */
    private void setView() {
        LoginData loginData = UserManager.getIns().getUser();
        // Size query parameters are appended to the head image URL before it is loaded into the
        // round view.
        LoadImageUtils.loadCircleImage(this, loginData.getHeadImg() + "?w=100&h=100", personalAvatar);
        nameTextView.setText(loginData.getNickName());
        signatureTextView.setText(loginData.getSignature());
        addressTextView.setText(loginData.getAddress().getThisName());
        // 性别(0女,1男)
        if (loginData.getSex() != null) {
            // Only codes 0 and 1 produce text; 2, any other code and null all clear the field, so
            // no text from an earlier render survives.
            switch (loginData.getSex()) {
                case 0:
                    sexTextView.setText("女");
                    break;
                case 1:
                    sexTextView.setText("男");
                    break;
                case 2:
                    sexTextView.setText("");
                    break;
                default:
                    sexTextView.setText("");
                    break;
            }
        } else {
            sexTextView.setText("");
        }

        // A null or empty goods list still gets an adapter over a new empty list, so the
        // RecyclerView is never left without one.
        if (loginData.getGoods() != null && loginData.getGoods().size() > 0) {
            // 加载用户已有的擅长技能
            adeptAdapter = new AdeptAdapter(this, loginData.getGoods(), 0);
            adeptRecyclerView.setAdapter(adeptAdapter);
        } else {
            // 默认初始化
            adeptAdapter = new AdeptAdapter(this, new ArrayList<>(), 0);
            adeptRecyclerView.setAdapter(adeptAdapter);
        }
        // Expects exactly three dash-separated parts: A-B-C is shown as A年B月C日. An empty birthday
        // leaves the view untouched, so it keeps any text it had.
        if (!TextUtils.isEmpty(loginData.getBirthday())) {
            String[] date = loginData.getBirthday().split("-");
            birthdayTextView.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
        }
        professionTextView.setText(loginData.getProfession());
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Other message types get only the superclass handling.
        if (messageType.equals("REFRESH_MY_INFO")) {
            // 接收修改信息后的数据进行刷新
            setView();
        } else if (messageType.equals("CALLBACK_IMAGE_CROP")) {
            // 接收到图片裁剪完成的消息
            presenter.cropImageCallBack(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Consumes only the ACTION_DOWN of the back key: posts refresh_logiin so RxBus subscribers
        // to that string can react, then finishes; returning true keeps the default back handling
        // from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 刷新数据后finish
            RxBus.getInstance().post("refresh_logiin");
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Mirrors the back key: the same RxBus post, then finish.
     */
    @Override
    public void onLeftImageClicked() {
        // 刷新数据后finish
        RxBus.getInstance().post("refresh_logiin");
        finish();
    }

    /**
     * The right header text and image do nothing on this screen.
     */
    @Override
    public void onRightTextClicked() {

    }

    @Override
    public void onRightImageClicked() {

    }
}
