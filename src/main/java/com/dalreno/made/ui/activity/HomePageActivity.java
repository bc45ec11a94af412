/*
 * Profile screen for the signed-in user or for another user, chosen by the userId and homepageType
 * intent extras. initView asks HomePagePresenter for the profile. showView then builds the posts
 * and favorites tabs, their fragments and pager, fills the header, and installs a scroll listener
 * that fades the toolbar in as the app bar collapses. showAttention refreshes the same header and
 * tab titles without rebuilding the fragments. Tabs and pager keep each other in step through
 * onTabSelected and onPageSelected, and follow or chat clicks open LoginActivity when nobody is
 * logged in.
 */
package com.dalreno.made.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.made.R;
import com.dalreno.made.adapter.AdeptAdapter;
import com.dalreno.made.adapter.MyViewPagerAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.HpmepageBean;
import com.dalreno.made.presenter.HomePagePresenter;
import com.dalreno.made.ui.fragment.HomepageCollectFragment;
import com.dalreno.made.ui.fragment.HomepagePostsFragment;
import com.dalreno.made.ui.iView.IHomePageView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页 和 其他人的主页
 * 只能浏览别人的主页和传送信息
 */
public class HomePageActivity extends BaseActivity<HomePagePresenter> implements IHomePageView,
        ViewPager.OnPageChangeListener,
        XTabLayout.OnTabSelectedListener {

    @BindView(R.id.homepage_bg_ImageView)
    ImageView homepageBgImageView;
    @BindView(R.id.homepage_avatar)
    CircleImageView homepageAvatar;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.label_ImageView)
    ImageView labelImageView;
    @BindView(R.id.attention_Layout)
    LinearLayout attentionLayout;
    @BindView(R.id.appbar_Layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.adept_TextView)
    TextView adeptTextView;
    @BindView(R.id.adept_RecyclerView)
    RecyclerView adeptRecyclerView;
    @BindView(R.id.chat_TextView)
    TextView chatTextView;
    @BindView(R.id.has_attention_TextView)
    TextView hasAttentionTextView;
    @BindView(R.id.attention_TextView)
    TextView attentionTextView;
    @BindView(R.id.attention_num_TextView)
    TextView attentionNumTextView;
    @BindView(R.id.fans_TextView)
    TextView fansTextView;
    @BindView(R.id.like_TextView)
    TextView likeTextView;
    @BindView(R.id.signature_TextView)
    TextView signatureTextView;
    @BindView(R.id.homepage_TabLayout)
    XTabLayout homepageTabLayout;
    @BindView(R.id.homepage_ViewPager)
    ViewPager homepageViewPager;
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.collapsing_Toolbar_Layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.has_attention_Layout)
    LinearLayout hasAttentionLayout;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.status_bar)
    Toolbar statusBar;
    @BindView(R.id.info_RelativeLayout)
    RelativeLayout infoRelativeLayout;

    private HomePagePresenter presenter;
    private AdeptAdapter adeptAdapter;
    /**
     * Last profile received; it stays null until showView or showAttention runs, so a chat click
     * does nothing before then.
     */
    private HpmepageBean hpmepageBean;
    /**
     * Rebuilt in showView; index 0 is posts and index 1 is favorites.
     */
    private List<Fragment> fragments;
    private MyViewPagerAdapter viewPagerAdapter;
    /**
     * From the intent; it is passed to the presenter and both fragments.
     */
    private String userId;
    /**
     * Any value above 0 shows the follow state; 0 hides both follow views.
     */
    private int homepageType; //0表示从自己个人主页进入 1表示从社区或者其他地方进入

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_homepage;
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePagePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        homepageType = getIntent().getIntExtra("homepageType", 0);
        // The status bar is translucent on KitKat and later, so content draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Horizontal list whose own horizontal scrolling is turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adeptRecyclerView.setLayoutManager(linearLayoutManager);
        // Tabs are cleared here and cleared again in showView, which is where the two tabs are
        // actually added.
        homepageTabLayout.setOnTabSelectedListener(this);
        homepageTabLayout.removeAllTabs();
        fragments = new ArrayList<>();
        // The first load passes 0; refreshes from handleMessage pass 1.
        presenter.getMyHomepageData(userId, 0);
    }

    @Override
    public void showView(HpmepageBean myHpmepageBean) {
        hpmepageBean = myHpmepageBean;
        //是否从其他地方进来 显示关注状态
        if (homepageType > 0) {
            //是否关注
            if (myHpmepageBean.isAttention()) {
                hasAttentionLayout.setVisibility(View.VISIBLE);
                attentionTextView.setVisibility(View.GONE);
            } else {
                hasAttentionLayout.setVisibility(View.GONE);
                attentionTextView.setVisibility(View.VISIBLE);
            }
        } else {
            hasAttentionLayout.setVisibility(View.GONE);
            attentionTextView.setVisibility(View.GONE);
        }
        homepageTabLayout.setOnTabSelectedListener(this);
        homepageTabLayout.removeAllTabs();
        fragments = new ArrayList<>();
        // Tab order must match fragment order, because onTabSelected and onPageSelected map
        // positions one to one.
        XTabLayout.Tab tab1 = homepageTabLayout.newTab();
        tab1.setText("帖子 " + CommonUtils.statisticsCount(myHpmepageBean.getNumberOfPosts()));
        homepageTabLayout.addTab(tab1);
        fragments.add(HomepagePostsFragment.newInstance(userId, homepageType));

        XTabLayout.Tab tab2 = homepageTabLayout.newTab();
        tab2.setText("收藏 " + CommonUtils.statisticsCount(myHpmepageBean.getNumberOfFavorites()));
        homepageTabLayout.addTab(tab2);
        fragments.add(HomepageCollectFragment.newInstance(userId, homepageType));

        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        homepageViewPager.setAdapter(viewPagerAdapter);
        homepageViewPager.addOnPageChangeListener(this);
        // Moving to page 1 and then page 0 leaves the pager on page 0. Each move passes through
        // onPageSelected, which selects the matching tab.
        homepageViewPager.setCurrentItem(1);
        homepageViewPager.setCurrentItem(0);

        // A width and height query of 100 is appended to the head image address returned by the
        // bean.
        LoadImageUtils.loadCircleImage(this, myHpmepageBean.getHeadImg() + "?w=100&h=100", homepageAvatar);
        nameTextView.setText(myHpmepageBean.getNickName());
        // A null or empty signature shows fixed placeholder text instead.
        if (!TextUtils.isEmpty(myHpmepageBean.getSignature())) {
            signatureTextView.setText(myHpmepageBean.getSignature());
        } else {
            signatureTextView.setText("本宝宝暂时还没有想到个性的签名");
        }

        //设置主页的题目
        titleTv.setText(myHpmepageBean.getNickName());

        // A null or empty goods list shows the "not set" label and installs no new adapter.
        if (myHpmepageBean.getGoods() != null && myHpmepageBean.getGoods().size() > 0) {
            adeptTextView.setText("擅长：");
            adeptAdapter = new AdeptAdapter(this, myHpmepageBean.getGoods(), 1);
            adeptRecyclerView.setAdapter(adeptAdapter);
        } else {
            adeptTextView.setText("擅长：未设置");
        }
        // The label image is shown only for VIP profiles.
        if (myHpmepageBean.isVip()) {
            labelImageView.setVisibility(View.VISIBLE);
        } else {
            labelImageView.setVisibility(View.GONE);
        }

        attentionNumTextView.setText(CommonUtils.statisticsCount(myHpmepageBean.getNumberOfFollowers()));
        fansTextView.setText(CommonUtils.statisticsCount(myHpmepageBean.getNumberOfFans()));
        likeTextView.setText(CommonUtils.statisticsCount(myHpmepageBean.getNumberOfWonPraise()));
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The info area's height is the scroll distance over which the toolbar fades from
                // clear to opaque.
                int height = infoRelativeLayout.getHeight();
                ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
                // verticalOffset is 0 when the app bar is fully expanded, so the toolbar is hidden
                // and transparent there.
                if (-verticalOffset <= 0) {
                    statusBar.setVisibility(View.GONE);
                    statusBar.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    titleTv.setTextColor(Color.argb(0, 144, 151, 166));
                    leftIv.setVisibility(View.GONE);
                } else if (-verticalOffset > 0 && -verticalOffset <= height) {
                    //根据滑动距离计算比例
                    float scale = (float) -verticalOffset / height;
                    float alpha = scale * 255;
                    //滑过一半时显示返回按钮
                    if (-verticalOffset >= height / 2) {
                        leftIv.setVisibility(View.VISIBLE);
                    } else {
                        leftIv.setVisibility(View.GONE);
                    }
                    statusBar.setVisibility(View.VISIBLE);
                    statusBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    titleTv.setTextColor(Color.argb((int) alpha, 9, 10, 10));
                } else {
                    // Past the info area's height, the toolbar stays fully opaque.
                    statusBar.setVisibility(View.VISIBLE);
                    statusBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    titleTv.setTextColor(Color.argb(255, 9, 10, 10));
                    leftIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showAttention(HpmepageBean myHpmepageBean) {
        // Applies the same follow-visibility rules as showView.
        hpmepageBean = myHpmepageBean;
        //是否从其他地方进来 显示关注状态
        if (homepageType > 0) {
            //是否关注
            if (myHpmepageBean.isAttention()) {
                hasAttentionLayout.setVisibility(View.VISIBLE);
                attentionTextView.setVisibility(View.GONE);
            } else {
                hasAttentionLayout.setVisibility(View.GONE);
                attentionTextView.setVisibility(View.VISIBLE);
            }
        } else {
            hasAttentionLayout.setVisibility(View.GONE);
            attentionTextView.setVisibility(View.GONE);
        }
        LoadImageUtils.loadCircleImage(this, myHpmepageBean.getHeadImg() + "?w=100&h=100", homepageAvatar);
        // Relies on the two tabs that showView added; getTabAt returns null if showView has not
        // run.
        homepageTabLayout.getTabAt(0).setText("帖子 " + CommonUtils.statisticsCount(myHpmepageBean.getNumberOfPosts()));
        homepageTabLayout.getTabAt(1).setText("收藏 " + CommonUtils.statisticsCount(myHpmepageBean.getNumberOfFavorites()));
        // Moves to the other page and back, ending on the tab that was selected, with each step
        // setting both the pager and the tab so they agree.
        if (homepageTabLayout.getSelectedTabPosition() == 0) {
            homepageViewPager.setCurrentItem(1);
            homepageTabLayout.getTabAt(1).select();
            homepageViewPager.setCurrentItem(0);
            homepageTabLayout.getTabAt(0).select();
        } else {
            homepageViewPager.setCurrentItem(0);
            homepageTabLayout.getTabAt(0).select();
            homepageViewPager.setCurrentItem(1);
            homepageTabLayout.getTabAt(1).select();
        }
        nameTextView.setText(myHpmepageBean.getNickName());
        if (!TextUtils.isEmpty(myHpmepageBean.getSignature())) {
            signatureTextView.setText(myHpmepageBean.getSignature());
        } else {
            signatureTextView.setText("本宝宝暂时还没有想到个性的签名");
        }

        //设置主页的题目
        titleTv.setText(myHpmepageBean.getNickName());

        if (myHpmepageBean.getGoods() != null && myHpmepageBean.getGoods().size() > 0) {
            adeptTextView.setText("擅长：");
            adeptAdapter = new AdeptAdapter(this, myHpmepageBean.getGoods(), 1);
            adeptRecyclerView.setAdapter(adeptAdapter);
        } else {
            adeptTextView.setText("擅长：未设置");
        }
        if (myHpmepageBean.isVip()) {
            labelImageView.setVisibility(View.VISIBLE);
        } else {
            labelImageView.setVisibility(View.GONE);
        }

        attentionNumTextView.setText(CommonUtils.statisticsCount(myHpmepageBean.getNumberOfFollowers()));
        fansTextView.setText(CommonUtils.statisticsCount(myHpmepageBean.getNumberOfFans()));
        likeTextView.setText(CommonUtils.statisticsCount(myHpmepageBean.getNumberOfWonPraise()));
    }

    @OnClick({R.id.back_ImageView, R.id.chat_TextView, R.id.attention_TextView, R.id.has_attention_TextView,
            R.id.left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar arrow and the header back image both close the screen.
            case R.id.left_iv:
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.attention_TextView:
            case R.id.has_attention_TextView:
                // The follow button and the followed view both call the same attentionUser.
                if (isToLogin()) {
                    startActivity(LoginActivity.class);
                } else
                    presenter.attentionUser(userId);
                break;
            case R.id.chat_TextView:
                if (isToLogin()) {
                    startActivity(LoginActivity.class);
                } else if (hpmepageBean != null)
                    presenter.chatWithUser(this, hpmepageBean.getEasemobId(), hpmepageBean.getNickName());
                break;
            default:
                break;
        }
    }

    /**
     * viewpager
     * 滑动回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // onPageSelected and onTabSelected call each other, and they stop once the pager and the
        // tab show the same position.
        homepageTabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        homepageViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    /**
     * 通知
     */
    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Both message types reload the profile with flag 1.
        if (messageType.equals("REFRESH_Community")) {
            presenter.getMyHomepageData(userId, 1);
        } else if (messageType.equals("PUSH_USERAUDIT")) {// 个人认证审核 通知
            presenter.getMyHomepageData(userId, 1);
        }
    }

    /**
     * 判断是否登录
     */
    protected boolean isToLogin() {
        // A user counts as logged in whenever UserManager holds a non-null user.
        return UserManager.getIns().getUser() == null;
    }
}
