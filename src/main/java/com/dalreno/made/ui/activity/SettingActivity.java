/*
 * Shows the settings screen with about, contact, version, feedback and log-out rows, passing each
 * tap to SettingPresenter, and lets the user drag the whole window right to close it. initView
 * records the decor view and the screen size. onTouchEvent moves the decor view with the finger
 * and, on release, either animates it off to the right edge and finishes or animates it back to x
 * = 0. The log-out row shows only while UserManager returns a user, checked at start and again in
 * showLogout.
 */
package com.dalreno.made.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.SettingPresenter;
import com.dalreno.made.ui.iView.ISettingView;
import com.dalreno.made.utils.PhoneInfoUtils;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HeaderView;

/**
 * 设置界面
 */
public class SettingActivity extends BaseHeaderActivity<SettingPresenter> implements ISettingView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.about_us_layout)
    RelativeLayout aboutUsLayout;
    @BindView(R.id.contact_us_Layout)
    RelativeLayout contactUsLayout;
    @BindView(R.id.version_upload_RelativeLayout)
    RelativeLayout versionUploadRelativeLayout;
    @BindView(R.id.feedback_Layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.log_out_TextView)
    TextView logOutTextView;
    @BindView(R.id.new_version_TextView)
    TextView newVersionTextView;
    private SettingPresenter presenter;
    /**
     * X of the last ACTION_DOWN; every move and the release are measured from it.
     */
    private float downX;
    private View decorView;
    private int screenWidth;
    private int screenHeight;

    @Override
    protected HeaderView getHeaderView() {
        // The title is set again each time the header is requested.
        headerView.setTitleLabelText("设置");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Log-out appears only when UserManager returns a user.
        if (UserManager.getIns().getUser() != null) {
            logOutTextView.setVisibility(View.VISIBLE);
        } else {
            logOutTextView.setVisibility(View.GONE);
        }
        presenter.settingProfile();
        newVersionTextView.setText("（当前版本V" + PhoneInfoUtils.getLocalVersionName(this) + "）");
        decorView = getWindow().getDecorView();
        // 获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        // screenWidth sets both the halfway threshold for release and the end point of the closing
        // animation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent receives only the touches that no view on the screen consumed, so drags
        // that start on a clickable row may never arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float movedX = event.getX();
            float moveDistanceX = movedX - downX;
            // A leftward drag (negative distance) holds the window at x = 0, so it never moves
            // left of x = 0.
            if (moveDistanceX > 0) {
                decorView.setX(moveDistanceX);
            } else {
                decorView.setX(0);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float moveDistanceX = upX - downX;
            // Only a rightward release decides. The threshold uses integer halving, so on a
            // 1080-pixel screen a 600-pixel drag is past 540 and closes the screen, while a
            // 300-pixel drag springs back. A leftward release does nothing more, because the move
            // steps already held the window at 0.
            if (moveDistanceX > 0) {
                if (moveDistanceX > screenWidth / 2) {
                    continueMove(moveDistanceX);
                } else {
                    rebackToLeft(moveDistanceX);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 继续移动到屏幕最右边
     *
     * @param rawX
     */
    private void continueMove(float rawX) {
        // Animates from the release offset to the full screen width over 1000 ms, moving the decor
        // view on each frame and finishing the activity when the animation ends. Example: released
        // at 600 on a 1080 screen, the window slides from 600 to 1080.
        ValueAnimator anim = ValueAnimator.ofFloat(rawX, screenWidth);
        anim.setDuration(1000);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dx = (float) animation.getAnimatedValue();
                decorView.setX(dx);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
    }

    /**
     * 返回到最左边
     *
     * @param rawX
     */
    private void rebackToLeft(float rawX) {
        // Animates the decor view's X property from the release offset back to 0 over 300 ms; the
        // activity stays open.
        ObjectAnimator.ofFloat(decorView, "X", rawX, 0).setDuration(300).start();
    }

    @OnClick({R.id.about_us_layout, R.id.contact_us_Layout, R.id.version_upload_RelativeLayout, R.id.feedback_Layout, R.id.log_out_TextView})
    public void onViewClicked(View view) {
        // Each row passes to the presenter; the contact, version and log-out actions also receive
        // this activity as an argument.
        switch (view.getId()) {
            case R.id.about_us_layout:
                presenter.toAboutUs();
                break;
            case R.id.contact_us_Layout:
                presenter.toContactUs(this);
                break;
            case R.id.version_upload_RelativeLayout:
                presenter.VersionUpdate(this);
                break;
            case R.id.feedback_Layout:
                presenter.toFeedback();
                break;
            case R.id.log_out_TextView:
                presenter.logout(this);
                break;
        }
    }

    @Override
    public void showLogout() {
        // Posted to the UI thread so the view is updated there whichever thread the presenter
        // calls from; it reads UserManager again instead of assuming the user is gone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserManager.getIns().getUser() != null) {
                    logOutTextView.setVisibility(View.VISIBLE);
                } else {
                    logOutTextView.setVisibility(View.GONE);
                }
            }
        });
    }
}
