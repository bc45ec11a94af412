/*
 * Shows the "mine" screen: the user's avatar, name, VIP and approval badges, and points, plus a
 * set of rows that open related screens. setView chooses between two paths based on whether
 * UserManager holds a user. With no user, it fills in placeholder values directly. With a user, it
 * asks the presenter for user info, and the presenter later calls showUserInfo to fill the views
 * from UserManager. setView runs at initView, after a login refresh, and on three broadcast
 * message types. Each click is handed to the presenter.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.presenter.MineFragmentPresenter;
import com.dalreno.made.ui.iView.IMineView;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的模块
 */
public class MineFragment extends BaseFragment<MineFragmentPresenter> implements IMineView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.my_avatar)
    CircleImageView myAvatar;

    @BindView(R.id.mine_bg_ImageView)
    ImageView mineBgImageView;

    @BindView(R.id.name_TextView)
    TextView nameTextView;

    @BindView(R.id.integral_TextView)
    TextView integralTextView;

    @BindView(R.id.vip_ImageView)
    ImageView vipImageView;

    @BindView(R.id.approved_TextView)
    TextView approvedTextView;

    @BindView(R.id.my_homepage_TextView)
    TextView myHomepageTextView;

    @BindView(R.id.personal_info_Layout)
    RelativeLayout personalInfoLayout;

    @BindView(R.id.integral_Layout)
    RelativeLayout integralLayout;

    @BindView(R.id.my_approve_Layout)
    RelativeLayout myApproveLayout;

    @BindView(R.id.my_invite_Layout)
    RelativeLayout myInviteLayout;

    @BindView(R.id.sign_Layout)
    RelativeLayout signLayout;

    @BindView(R.id.share_app_Layout)
    RelativeLayout shareAppLayout;

    @BindView(R.id.setting_Layout)
    RelativeLayout settingLayout;

    @BindView(R.id.user_Layout)
    RelativeLayout userLayout;

    @BindView(R.id.authentication_title)
    TextView authenticationTitle;

    private MineFragmentPresenter presenter;
    Unbinder unbinder;

    /**
     * Passes an empty argument bundle, so the fragment carries no arguments.
     */
    public static MineFragment newInstance() {

        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initPrersenter() {
        // Creates and initialises the presenter. Click handling and setView both use this field,
        // so this must run before either.
        presenter = new MineFragmentPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        setView();
    }

    /**
     * mine_homepage_layout is clickable here without a bound field, while user_Layout is bound but
     * not clickable.
     */
    @OnClick({R.id.mine_homepage_layout, R.id.sign_Layout, R.id.integral_Layout,
            R.id.my_approve_Layout, R.id.my_invite_Layout, R.id.share_app_Layout, R.id.setting_Layout,
            R.id.personal_info_Layout})
    public void onViewClicked(View view) {
        // Some destinations receive the hosting activity, others don't. Ids not listed fall
        // through to the empty default.
        switch (view.getId()) {
            case R.id.mine_homepage_layout:
                presenter.toMyHomepage();
                break;

            case R.id.personal_info_Layout:
                presenter.toPersonalInfo();
                break;

            case R.id.integral_Layout:
                presenter.toIntegral();
                break;

            case R.id.my_approve_Layout:
                presenter.toMyApprove(getActivity());
                break;

            case R.id.my_invite_Layout:
                presenter.toMyInvite();
                break;

            case R.id.sign_Layout:
                presenter.toSign(getActivity());
                break;

            case R.id.share_app_Layout:
                presenter.toShareApp(getActivity());
                break;

            case R.id.setting_Layout:
                presenter.toSetting(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    protected void refreshLogin() {
        // Runs the base class's login handling first, then redraws this screen for the new login
        // state.
        super.refreshLogin();
        setView();
    }

    @Override
    protected void handleMessage(String messageType) {
        // messageType must not be null, since equals is called on it. Each of the three recognised
        // types simply redraws the screen; any other type gets only the base handling.
        super.handleMessage(messageType);
        if (messageType.equals("REFRESH_MIN_FRAGMENT")) {
            setView();
        } else if (messageType.equals("REFRESH_Community")) {
            setView();
        } else if (messageType.equals("PUSH_USERAUDIT")) {
            setView();
        }
    }

    private void setView() {
        // With a stored user, the data comes back through showUserInfo. Without one, every field
        // is reset here so that no data from a previous user remains.
        if (UserManager.getIns().getUser() != null) {
            presenter.getUserInfo();

        } else {
            myAvatar.setImageResource(R.mipmap.default_avatar);
            mineBgImageView.setImageResource(R.mipmap.mine_bg);
            vipImageView.setVisibility(View.GONE);
            approvedTextView.setVisibility(View.GONE);
            nameTextView.setText("请先登录");
            // Uses a string rather than an int, because setText with an int is treated as a
            // resource id.
            integralTextView.setText("0");
        }
    }

    /**
     * Assumes UserManager holds a user; a null result would throw on the first getter. Whatever
     * refreshes the user must store it there before this runs.
     */
    private void showLoginUserInfo() {
        LoginData loginData = UserManager.getIns().getUser();

        //头像
        LoadImageUtils.loadCircleImage(getActivity(), loginData.getHeadImg() + "?w=100&h=100", myAvatar);

        // 昵称
        nameTextView.setText(loginData.getNickName());

        // vip
        if (loginData.isVip()) {
            vipImageView.setVisibility(View.VISIBLE);
        } else {
            vipImageView.setVisibility(View.GONE);
        }

        // Only audit status 2 shows the approval label; every other value hides it.
        if(loginData.getAuditStatus() == 2){
            approvedTextView.setVisibility(View.VISIBLE);
        }else{
            approvedTextView.setVisibility(View.GONE);
        }

        // 积分
        integralTextView.setText(loginData.getIntegral() + "");
    }

    @Override
    public void showUserInfo() {
        // View callback the presenter uses once user info is ready; it renders from UserManager,
        // not from any passed data.
        showLoginUserInfo();
    }
}
