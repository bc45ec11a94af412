/*
 * Shows one long post: it reads the post id and two flags from the launching intent, asks the
 * presenter for the post, and fills the header, body list, product list and counters when the
 * presenter calls showView. Clicks on like, collect, comment, follow and the tools menu go to the
 * presenter, which reports back through showAgree, showCollect, showComments and showAttention.
 * Those callbacks update both the views and the cached LongPostsDetailData, so the next click
 * sends the current state. A scroll listener fades a title bar in once the header has scrolled
 * away. Refresh events on RxBus trigger a reload, and destroying the screen posts refresh events
 * for other screens.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dalreno.made.R;
import com.dalreno.made.adapter.LongPostsDetailAdapter;
import com.dalreno.made.adapter.LongPostsWorksAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.presenter.LongPostsDetailPresenter;
import com.dalreno.made.ui.iView.ILongPostsDetailView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.GradationScrollView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the header's click listener, so the header's right icon and
 * the in-layout title_tools icon open the same tools dialog.
 */
public class LongPostsDetailActivity extends BaseHeaderActivity<LongPostsDetailPresenter> implements
        ILongPostsDetailView, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.long_posts_RecyclerView)
    RecyclerView longPostsRecyclerView;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.attention_TextView)
    TextView attentionTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.cover_ImageView)
    ImageView coverImageView;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.video_play_ImageView)
    ImageView videoPlayImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.comment_TextView)
    TextView commentTextView;
    @BindView(R.id.the_end_ImageView)
    ImageView theEndImageView;
    @BindView(R.id.gradation_ScrollView)
    GradationScrollView gradationScrollView;
    @BindView(R.id.title_avatar)
    CircleImageView titleAvatar;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.like_TextView)
    TextView likeTextView;
    @BindView(R.id.collect_TextView)
    TextView collectTextView;
    @BindView(R.id.comment_ImageView)
    ImageView commentImageView;
    @BindView(R.id.like_ImageView)
    ImageView likeImageView;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.posts_works_RecyclerView)
    RecyclerView postsWorksRecyclerView;
    @BindView(R.id.header_Layout)
    RelativeLayout headerLayout;
    @BindView(R.id.title_Layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tools_Layout)
    RelativeLayout toolsLayout;
    @BindView(R.id.title_Back)
    ImageView titleBack;
    @BindView(R.id.title_tools)
    ImageView titleTools;
    @BindView(R.id.title_info)
    LinearLayout titleInfo;
    @BindView(R.id.comment_Layout)
    LinearLayout commentLayout;
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.collect_Layout)
    LinearLayout collectLayout;


    /**
     * Built in initPresenter; initView calls it to load the post, so initPresenter must have run
     * before initView.
     */
    private LongPostsDetailPresenter presenter;

    /**
     * Intent flag, defaulting to 0, that is passed through unchanged to the tools dialog.
     */
    private int isSelf;
    /**
     * When greater than zero, onDestroy posts an extra REFRESH_PUSH_NEWPOSTS event.
     */
    private int isNewPost;
    private String postsId;
    /**
     * Author id copied from the loaded post in setView; it stays null until the first load
     * completes.
     */
    private String focusUserId;
    /**
     * Null until showView runs; onViewClicked ignores data-dependent clicks while it is null, and
     * the show* callbacks write new counts and flags into it.
     */
    private LongPostsDetailData longPostsDetailData;
    private LongPostsDetailAdapter longPostsDetailAdapter;
    private LongPostsWorksAdapter worksAdapter;


    @Override
    protected HeaderView getHeaderView() {
        // Sets the right-hand header icon each time the base class asks for the header.
        headerView.setRightImageView(R.mipmap.posts_detail_tools);
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_posts_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new LongPostsDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Missing extras fall back to null for the id and 0 for both flags.
        postsId = getIntent().getStringExtra("postsId");
        isSelf = getIntent().getIntExtra("isSelf", 0);
        isNewPost = getIntent().getIntExtra("isNewPost", 0);

        // Both lists use layout managers that refuse vertical scrolling, so neither list scrolls
        // vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        longPostsRecyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager worksManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        worksManager.setOrientation(LinearLayoutManager.VERTICAL);
        postsWorksRecyclerView.setLayoutManager(worksManager);

        // The scroll listener is registered before the load request, but it is only attached after
        // the first layout pass, when the header height is known.
        initListeners();
        presenter.getLongPostsDetail(postsId);
    }

    @OnClick({R.id.stick_ImageView, R.id.title_Back, R.id.comment_Layout, R.id.cover_ImageView,
            R.id.like_layout, R.id.name_TextView, R.id.title_info, R.id.user_avatar,
            R.id.collect_Layout, R.id.attention_TextView, R.id.video_play_ImageView, R.id.title_tools})
    public void onViewClicked(View view) {
        // Until the post has loaded, only scroll-to-top, back and follow are handled; every other
        // click needs longPostsDetailData and returns early.
        if (longPostsDetailData == null && view.getId() != R.id.stick_ImageView
                && view.getId() != R.id.title_Back && view.getId() != R.id.attention_TextView) {
            return;
        }
        switch (view.getId()) {
            case R.id.stick_ImageView:
                // A zero-velocity fling replaces any fling in progress, so the following smooth
                // scroll to the top starts from rest.
                gradationScrollView.fling(0);
                gradationScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.title_Back:
                finish();
                break;
            case R.id.comment_Layout:
                presenter.showComment(this, postsId, longPostsDetailData.getComments());
                break;
            case R.id.cover_ImageView:
                // A positive coverType opens the video player with the post's video and cover.
                // Otherwise the pager gets the cover followed by each IMAGE item in order and
                // opens at index 0. For example, a cover and two image items give a three-image
                // list that starts on the cover.
                if (longPostsDetailData.getCoverType() > 0) {
                    startActivity(new Intent(this, VideoPlayerActivity.class)
                            .putExtra("videoUrl", longPostsDetailData.getVideo())
                            .putExtra("videoCover", longPostsDetailData.getCover()));

                } else {
                    List<String> imageList = new ArrayList<String>();
                    imageList.add(longPostsDetailData.getCover());
                    for (int i = 0; i < longPostsDetailData.getPostsLongItems().size(); i++) {
                        if (longPostsDetailData.getPostsLongItems().get(i).getType() == PostsItemType.IMAGE.ordinal()) {
                            imageList.add(longPostsDetailData.getPostsLongItems().get(i).getContent());
                        }
                    }
                    if (imageList != null && imageList.size() > 0) {
                        // The clicked view's measured size is handed to the pager as an ImageSize.
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(this, imageList, 0, imageSize, false);
                    }
                }
                break;
            case R.id.like_layout:
                // Sends the current liked flag and count; the presenter answers through showAgree.
                presenter.agree(postsId, longPostsDetailData.isSelfAgree(), longPostsDetailData.getAgree());
                break;
            case R.id.title_tools:
                presenter.showToolsDialoog(this, postsId, isSelf, longPostsDetailData);
                break;
            case R.id.name_TextView:
            case R.id.title_info:
            case R.id.user_avatar:
                // Avatar, name and title info all open the author's home page.
                presenter.toHomePage(longPostsDetailData.getUserId());
                break;
            case R.id.collect_Layout:
                presenter.collect(postsId, longPostsDetailData.isSelfFavorite(), longPostsDetailData.getFavorite());

                break;
            case R.id.attention_TextView:
                // Uses focusUserId, which setView copies from the author id.
                presenter.attention(focusUserId);
                break;
            case R.id.video_play_ImageView:
                // The play icon does nothing unless the cover is a video.
                if (longPostsDetailData.getCoverType() > 0) {
                    startActivity(new Intent(this, VideoPlayerActivity.class)
                            .putExtra("videoUrl", longPostsDetailData.getVideo())
                            .putExtra("videoCover", longPostsDetailData.getCover()));
                }
                break;
        }
    }

    @Override
    public void showView(LongPostsDetailData PostsDetailData) {
        // Stores the data before setView so that click handlers and later callbacks see the new
        // post.
        longPostsDetailData = PostsDetailData;
        setView(PostsDetailData);
    }

    @Override
    public void showAttention(int isAttention) {
        // 0, 1 and 2 each set their own label and background; any other value leaves the button
        // unchanged.
        switch (isAttention) {
            case 0:
                attentionTextView.setText("关注");
                attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_140606));
                break;
            case 1:
                attentionTextView.setText("已关注");
                attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                break;
            case 2:
                attentionTextView.setText("互相关注");
                attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                break;
        }
    }

    @Override
    public void showAgree(int AgreeCount, boolean isAgree) {
        // Updates the cache first, so the next like click sends the new flag and count to the
        // presenter.
        longPostsDetailData.setAgree(AgreeCount);
        longPostsDetailData.setSelfAgree(isAgree);
        if (isAgree) {
            likeImageView.setImageResource(R.mipmap.detail_liked);
        } else {
            likeImageView.setImageResource(R.mipmap.detail_like);
        }
        likeTextView.setText(CommonUtils.statisticsCount(AgreeCount));
    }

    @Override
    public void showCollect(int collectCount, boolean isCollect) {
        longPostsDetailData.setSelfFavorite(isCollect);
        longPostsDetailData.setFavorite(collectCount);
        if (isCollect) {
            // The toast appears only when the post becomes collected, not when it is uncollected.
            showToast("您已成功收藏此帖，您可以在我的收藏中查看！");
            collectImageView.setImageResource(R.mipmap.detail_collected);
            collectTextView.setTextColor(getResources().getColor(R.color.color_deaf48));
        } else {
            collectImageView.setImageResource(R.mipmap.detail_collect);
            collectTextView.setTextColor(getResources().getColor(R.color.color_140606));
        }
        collectTextView.setText(CommonUtils.statisticsCount(collectCount));
    }

    @Override
    public void showComments(int comments) {
        commentTextView.setText(CommonUtils.statisticsCount(comments));
        // Keeps the cached count in step, because the comment click passes it to the presenter.
        longPostsDetailData.setComments(comments);
    }

    /**
     * Runs on every load, including reloads, and replaces both adapters and their listeners each
     * time.
     */
    private void setView(LongPostsDetailData longPostsDetailData) {
        focusUserId = longPostsDetailData.getUserId();
        theEndImageView.setVisibility(View.VISIBLE);

        longPostsDetailAdapter = new LongPostsDetailAdapter(LongPostsDetailActivity.this, longPostsDetailData.getPostsLongItems());
        longPostsRecyclerView.setAdapter(longPostsDetailAdapter);
        longPostsDetailAdapter.onClickListener(new LongPostsDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {
                int index = 0;
                List<String> imageList = new ArrayList<String>();
                // Builds the pager list when a body image is clicked. The cover is included only
                // when coverType is 0, followed by every IMAGE item. The start index is the last
                // entry equal to the clicked content, and it stays 0 if nothing matches. Example:
                // image cover C with items [text, A, B]; clicking B gives [C, A, B] and index 2.
                // With a video cover the list is [A, B] and index 1.
                if (longPostsDetailData.getCoverType() == 0) {
                    imageList.add(longPostsDetailData.getCover());
                }
                for (int i = 0; i < longPostsDetailData.getPostsLongItems().size(); i++) {
                    if (longPostsDetailData.getPostsLongItems().get(i).getType() == PostsItemType.IMAGE.ordinal()) {
                        imageList.add(longPostsDetailData.getPostsLongItems().get(i).getContent());
                    }
                }
                if (imageList != null && imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        if (imageList.get(i).equals(content)) {
                            index = i;
                        }
                    }
                    ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(LongPostsDetailActivity.this, imageList, index, imageSize, false);
                }
            }
        });

        worksAdapter = new LongPostsWorksAdapter(LongPostsDetailActivity.this, longPostsDetailData.getProductDto());
        postsWorksRecyclerView.setAdapter(worksAdapter);
        worksAdapter.onClickListener(new LongPostsWorksAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Boolean isWantBuy, int num) {
                // Writes the adapter's want-buy toggle and count back into the cached product
                // entry, so the data later passed to the tools dialog reflects it.
                longPostsDetailData.getProductDto().get(position).setWantBuy(isWantBuy);
                longPostsDetailData.getProductDto().get(position).setNumberOfWantBuy(num);
            }
        });

        // The same head image URL and query suffix are used for both the body avatar and the
        // title-bar avatar.
        LoadImageUtils.loadCircleImage(LongPostsDetailActivity.this, longPostsDetailData.getHeadImg() + "?w=100&h=100", userAvatar);
        nameTextView.setText(longPostsDetailData.getUserName());
        LoadImageUtils.loadCircleImage(LongPostsDetailActivity.this, longPostsDetailData.getHeadImg() + "?w=100&h=100", titleAvatar);
        titleName.setText(longPostsDetailData.getUserName());
        timeTextView.setText(longPostsDetailData.getTime());
        // The cover image is always shown and the embedded player is always hidden; videos play in
        // VideoPlayerActivity instead.
        coverImageView.setVisibility(View.VISIBLE);
        videoplayer.setVisibility(View.GONE);
        LoadImageUtils.loadImage(LongPostsDetailActivity.this, longPostsDetailData.getCover(), coverImageView, R.mipmap.default_image);
        // The play icon is hidden only for coverType 0.
        if (longPostsDetailData.getCoverType() == 0) {
            videoPlayImageView.setVisibility(View.GONE);
        } else {
            videoPlayImageView.setVisibility(View.VISIBLE);
        }
        titleTextView.setText(longPostsDetailData.getTitle());
        commentTextView.setText(CommonUtils.statisticsCount(longPostsDetailData.getComments()));
        likeTextView.setText(CommonUtils.statisticsCount(longPostsDetailData.getAgree()));
        collectTextView.setText(CommonUtils.statisticsCount(longPostsDetailData.getFavorite()));

        // The post data gives only a boolean here, so this sets the state 0 or state 1 look; the
        // mutual label appears only through showAttention case 2.
        if (longPostsDetailData.isAttention()) {
            attentionTextView.setText("已关注");
            attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
        } else {
            attentionTextView.setText("关注");
            attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_140606));
        }

        if (longPostsDetailData.isSelfAgree()) {
            likeImageView.setImageResource(R.mipmap.detail_liked);
        } else {
            likeImageView.setImageResource(R.mipmap.detail_like);
        }
        if (longPostsDetailData.isSelfFavorite()) {
            collectImageView.setImageResource(R.mipmap.detail_collected);
            collectTextView.setTextColor(getResources().getColor(R.color.color_deaf48));
        } else {
            collectImageView.setImageResource(R.mipmap.detail_collect);
            collectTextView.setTextColor(getResources().getColor(R.color.color_140606));
        }
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightTextClicked() {
    }

    @Override
    public void onRightImageClicked() {
        // Same action as the title_tools click, except that it does not wait for the post to load,
        // so longPostsDetailData may still be null.
        presenter.showToolsDialoog(this, postsId, isSelf, longPostsDetailData);
    }

    private void initListeners() {
        // The header height is unknown until layout, so setup waits for the first global layout
        // and then removes the listener so it runs only once.
        ViewTreeObserver vto = headerLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Captured once, so later changes in the header's height do not affect the fade
                // thresholds.
                final int imageHeight = headerLayout.getHeight();

                // Fade the title bar in once the header has scrolled out of view
                gradationScrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {

                    @Override
                    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

                        // While the header is still at least partly on screen, the bar is fully
                        // transparent with white icons and no avatar. The tools layout hides while
                        // scrolling down, shows while scrolling up, and hides when y is unchanged.
                        if (y <= imageHeight) {
                            titleLayout.setVisibility(View.VISIBLE);
                            titleAvatar.setVisibility(View.INVISIBLE);
                            titleName.setVisibility(View.VISIBLE);
                            titleTools.setVisibility(View.VISIBLE);
                            titleBack.setVisibility(View.VISIBLE);
                            titleLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                            titleName.setTextColor(Color.argb((int) 0, 51, 51, 51));
                            titleBack.setImageResource(R.mipmap.icon_back);
                            titleTools.setImageResource(R.mipmap.posts_detail_tools_white);

                            if (oldy < y) {
                                toolsLayout.setVisibility(View.GONE);
                            } else if (oldy > y) {
                                toolsLayout.setVisibility(View.VISIBLE);
                            } else {
                                toolsLayout.setVisibility(View.GONE);
                            }
                        } else if (y > 0 && y > imageHeight) {
                            // The alpha ramps over the first 100 px past the header. Example:
                            // header 600, y 650 gives scale 0.5, alpha 127.5, and the cast makes
                            // it 127; at y 700 or more it is clamped to 255.
                            float scale = (float) (y - imageHeight) / 100;
                            float alpha = (255 * scale);
                            if (alpha > 255) {
                                alpha = 255;
                            }

                            titleLayout.setVisibility(View.VISIBLE);
                            titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            titleName.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                            // From 50 px past the header onward, the avatar appears and the icons
                            // switch to their dark versions; below that they stay white.
                            if (y - imageHeight >= 50) {
                                titleAvatar.setVisibility(View.VISIBLE);
                                titleTools.setVisibility(View.VISIBLE);
                                titleBack.setVisibility(View.VISIBLE);
                                titleBack.setImageResource(R.mipmap.icon_black_back);
                                titleTools.setImageResource(R.mipmap.posts_detail_tools);
                            } else {
                                titleAvatar.setVisibility(View.INVISIBLE);
                                titleTools.setVisibility(View.VISIBLE);
                                titleBack.setVisibility(View.VISIBLE);
                                titleBack.setImageResource(R.mipmap.icon_back);
                                titleTools.setImageResource(R.mipmap.posts_detail_tools_white);
                            }

                            // Unlike the branch above, an unchanged y leaves the tools layout as
                            // it was.
                            if (oldy < y) {
                                toolsLayout.setVisibility(View.GONE);
                            } else if (oldy > y) {
                                toolsLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Reached only when y is above imageHeight yet not positive; it clears
                            // the bar to transparent without changing the icons.
                            titleLayout.setVisibility(View.VISIBLE);
                            titleAvatar.setVisibility(View.INVISIBLE);
                            titleName.setVisibility(View.VISIBLE);
                            titleTools.setVisibility(View.VISIBLE);
                            titleBack.setVisibility(View.VISIBLE);
                            titleLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                            titleName.setTextColor(Color.argb((int) 0, 51, 51, 51));
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base class has handled it.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    protected void refreshLogin() {
        super.refreshLogin();
        // Reloads the post once the base class has refreshed the login state.
        presenter.getLongPostsDetail(postsId);
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Only this message type triggers a reload; the base class sees every message first.
        if (messageType.equals("REFRESH_Community")) {
            presenter.getLongPostsDetail(postsId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A back key-down finishes the screen directly; all other keys and actions get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every exit asks other screens to refresh community data, and screens opened with the
        // new-post flag also request a new-posts refresh.
        RxBus.getInstance().post("REFRESH_Community");
        if (isNewPost > 0) {
            RxBus.getInstance().post("REFRESH_PUSH_NEWPOSTS");
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player reports that it handled the back press, the screen stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen pauses, so no video keeps playing in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; those fields are null until this
        // runs.
        ButterKnife.bind(this);
    }

}
