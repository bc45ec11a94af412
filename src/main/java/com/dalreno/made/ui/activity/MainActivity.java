package com.dalreno.made.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.CommentImageData;
import com.dalreno.made.presenter.MainPresenter;
import com.dalreno.made.ui.fragment.HomeParentFragment;
import com.dalreno.made.ui.fragment.MessageFragment;
import com.dalreno.made.ui.fragment.MineFragment;
import com.dalreno.made.ui.fragment.PostsFragment;
import com.dalreno.made.ui.iView.IMainView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.hyphenate.chat.EMClient;

import java.util.List;

import cn.jzvd.JZVideoPlayer;

/**
 * The main screen: four tabs (home, posts, messages, mine) shown and hidden in one container, the
 * centre posting button, the unread dots, and the function guide shown on the first start.
 * Views are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {

    FrameLayout containerFragment;
    LinearLayout homeRb;
    LinearLayout postsRb;
    RelativeLayout postRb;
    LinearLayout messageRb;
    LinearLayout mineRb;
    RadioGroup toolbarRg;
    ImageView postsUnreadImageView;
    RelativeLayout postsRelativeLayout;
    ImageView messageUnreadImageView;
    RelativeLayout messageRelativeLayout;
    ImageView postsImageView;
    TextView postsTextView;
    ImageView messageImageView;
    TextView messageTextView;
    ImageView homeImageView;
    TextView homeTextView;
    RelativeLayout homeRelativeLayout;
    ImageView mineImageView;
    TextView mineTextView;
    RelativeLayout mineRelativeLayout;
    ImageView guideSearchImageView;
    TextView guideRecommendTextView;
    LinearLayout guideTitleLayout;
    RelativeLayout guideHomeRelativeLayout;
    RadioGroup guideToolbarRg;
    ImageView guideSearch;
    ImageView guideRecomment;
    ImageView guideHome;
    ImageView guidePosting;
    ImageView guideDire;
    RelativeLayout functionGuide;
    RelativeLayout guidePostRb;

    private static final String[] TAGS = {"home", "posts", "message", "mine"};
    private final Fragment[] fragments = new Fragment[4];
    private int current = -1;
    private int messageUnread;
    private int chatUnread;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter() {
        presenter = new MainPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        SharedPreferences preferences = getSharedPreferences("guide", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("function_guide_shown", false)) {
            functionGuide.setVisibility(View.VISIBLE);
            preferences.edit().putBoolean("function_guide_shown", true).apply();
        }
        showTab(0);
    }

    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = manager.findFragmentByTag(TAGS[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.container_fragment, fragments[index], TAGS[index]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (i == index) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        if (current == 0 && index != 0) {
            JZVideoPlayer.releaseAllVideos();
        }
        current = index;
        Constants.isCommunity = index == 1 ? 1 : 0;
        ImageView[] images = {homeImageView, postsImageView, messageImageView, mineImageView};
        TextView[] texts = {homeTextView, postsTextView, messageTextView, mineTextView};
        for (int i = 0; i < images.length; i++) {
            images[i].setSelected(i == index);
            texts[i].setTextColor(getResources().getColor(i == index ? R.color.color_deaf48 : R.color.color_333333));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return HomeParentFragment.newInstance(Math.max(0, toolbarRg.getLayoutParams().height));
            case 1:
                return PostsFragment.newInstance();
            case 2:
                return MessageFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_RelativeLayout:
                showTab(0);
                break;
            case R.id.posts_RelativeLayout:
                showTab(1);
                break;
            case R.id.post_rb:
                presenter.showPostingDialog(this);
                break;
            case R.id.message_RelativeLayout:
                showTab(2);
                break;
            case R.id.mine_RelativeLayout:
                showTab(3);
                break;
            case R.id.function_guide:
                functionGuide.setVisibility(View.GONE);
                break;
        }
    }

    public void hideToolsBar() {
        toolbarRg.setVisibility(View.GONE);
    }

    public void showToolsBar() {
        toolbarRg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageCountUnread(int countUnread) {
        messageUnread = countUnread;
        messageUnreadImageView.setVisibility(messageUnread + chatUnread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChatCountUnread(int countUnread) {
        chatUnread = countUnread;
        messageUnreadImageView.setVisibility(messageUnread + chatUnread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCommentImageData(List<String> data) {
        RxBus.getInstance().post(new CommentImageData(data));
    }

    @Override
    public void showNumberOfUnreadPosts(int data) {
        postsUnreadImageView.setVisibility(data > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        switch (messageType) {
            case "Refresh_unread_message":
                showChatCountUnread(EMClient.getInstance().chatManager().getUnreadMessageCount());
                break;
            case "REFRESH_MESSAGE_FRAGMENT":
            case "LOGOUT_REFERSH":
            case "PUSH_NEWPOSTS":
                presenter.refreshUnread();
                break;
            case "HIDE_POST_UNREAD_POINT":
                postsUnreadImageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void refreshLogin() {
        super.refreshLogin();
        presenter.refreshUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refreshUnread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
