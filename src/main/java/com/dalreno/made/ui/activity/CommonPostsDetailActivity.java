/*
 * Shows the detail page of one post. initView reads the post id and flags from the Intent and asks
 * the presenter for data; the presenter then calls back into the ICommonPostsDetailView methods
 * here. showView is the central step: it stores the result in myData, fills every view, rebuilds
 * the image grid and installs the title-bar scroll behavior. Most click handlers and the later
 * show* callbacks read or update myData, so they depend on showView having run at least once.
 * onDestroy posts refresh messages over RxBus, and handleMessage reloads the post when
 * REFRESH_Community arrives.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.CommonPostsDetailImageAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.CommonPostsDetailData;
import com.dalreno.made.presenter.CommonPostsDetailPresenter;
import com.dalreno.made.ui.fragment.CommentFragment;
import com.dalreno.made.ui.iView.ICommonPostsDetailView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.GradationNestedScrollView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommonPostsDetailActivity extends BaseHeaderActivity<CommonPostsDetailPresenter> implements ICommonPostsDetailView, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.posts_RecyclerView)
    RecyclerView postsRecyclerView;

    @BindView(R.id.like_TextView)
    TextView likeTextView;

    @BindView(R.id.like_ImageView)
    ImageView likeImageView;

    @BindView(R.id.title_avatar)
    CircleImageView titleAvatar;

    @BindView(R.id.title_Back)
    ImageView titleBack;

    @BindView(R.id.title_tools)
    ImageView titleTools;

    @BindView(R.id.comment_TextView)
    TextView commentTextView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.title_TextView)
    TextView titleTextView;

    @BindView(R.id.content_TextView)
    TextView contentTextView;

    @BindView(R.id.time_TextView)
    TextView timeTextView;

    @BindView(R.id.gradation_ScrollView)
    GradationNestedScrollView gradationScrollView;

    @BindView(R.id.name_TextView)
    TextView nameTextView;

    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;

    @BindView(R.id.attention_TextView)
    TextView attentionTextView;


    @BindView(R.id.header_Layout)
    RelativeLayout headerLayout;

    @BindView(R.id.collect_TextView)
    TextView collectTextView;

    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;

    @BindView(R.id.collect_Layout)
    LinearLayout collectLayout;

    @BindView(R.id.like_layout)
    LinearLayout likeLayout;

    @BindView(R.id.comment_Layout)
    LinearLayout commentLayout;

    @BindView(R.id.title_info)
    LinearLayout titleInfo;

    @BindView(R.id.tools_Layout)
    RelativeLayout toolsLayout;

    @BindView(R.id.empty_View)
    View emptyView;

    @BindView(R.id.title_Layout)
    RelativeLayout titleLayout;

    @BindView(R.id.cover_ImageView)
    ImageView coverImageView;

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.comment_ImageView)
    ImageView commentImageView;

    /**
     * Used by initView, every click handler and the lifecycle overrides, so it must be assigned in
     * initPresenter before any of them run.
     */
    private CommonPostsDetailPresenter presenter;
    private CommonPostsDetailImageAdapter commonPostsDetailImageAdapter;

    /**
     * Read from the "postsId" extra; null if the extra is absent, and passed unchanged to every
     * presenter call.
     */
    private String postsId;
    /**
     * Copied from myData's user id in showView, so it stays null until the first load completes,
     * even though the attention click is allowed before that.
     */
    private String focusUserId;
    /**
     * Intent flag with a default of 0, forwarded to the tools dialog so the presenter can choose
     * options for the post's owner.
     */
    private int isSelf;
    /**
     * Checked only in onDestroy: a value above 0 adds the REFRESH_PUSH_NEWPOSTS broadcast.
     */
    private int isNewPost;

    /**
     * Null until showView runs. The guard in onViewClicked depends on this, and showAgree,
     * showCollect and showComments update it so that later clicks send the current counts and
     * states to the presenter.
     */
    private CommonPostsDetailData myData;
    private CommentFragment commentFragment;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_common_posts_detail;
    }

    @Override
    protected HeaderView getHeaderView() {
        // The right icon is set here, before the header is returned, so the header is built with
        // the tools icon already present.
        headerView.setRightImageView(R.mipmap.posts_detail_tools);
        return headerView;
    }


    @Override
    protected void initPresenter() {
        presenter = new CommonPostsDetailPresenter(this, this);
        presenter.init();
    }


    @Override
    public void initView() {
        // Missing int extras default to 0, meaning not self and not a new post.
        postsId = getIntent().getStringExtra("postsId");
        isSelf = getIntent().getIntExtra("isSelf", 0);
        isNewPost = getIntent().getIntExtra("isNewPost", 0);
        // Three images per row; the override stops the grid from scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滚动
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        postsRecyclerView.setLayoutManager(gridLayoutManager);
        // Adds 12-unit white dividers between the grid cells.
        GridDividerItemDecoration recyclerSpace = new GridDividerItemDecoration(12, getResources().getColor(R.color.color_white));
        postsRecyclerView.addItemDecoration(recyclerSpace);
        // The first load starts here, and its result arrives in showView.
        presenter.getData(postsId);


    }

    @OnClick({R.id.attention_TextView, R.id.stick_ImageView, R.id.like_layout, R.id.collect_Layout, R.id.title_tools, R.id.comment_Layout, R.id.title_info, R.id.title_Back, R.id.user_avatar, R.id.name_TextView})
    public void onViewClicked(View view) {
        // Until myData is loaded, only back, attention and stick (scroll to top) are allowed
        // through; every other case below reads myData and would otherwise hit a null reference.
        if (myData == null && view.getId() != R.id.title_Back && view.getId() != R.id.attention_TextView && view.getId() != R.id.stick_ImageView) {
            return;
        }
        switch (view.getId()) {
            case R.id.attention_TextView://关注
                presenter.attention(focusUserId);
                break;
            case R.id.collect_Layout://收藏
                // The current favorite state and count are passed so the presenter can toggle
                // them; showCollect then writes the new values back into myData.
                presenter.collect(postsId, myData.isSelfFavorite(), myData.getFavorite());
                break;
            case R.id.like_layout://点赞
                presenter.agree(postsId, myData.isSelfAgree(), myData.getAgree());
                break;
            case R.id.comment_Layout://评论
                presenter.showComment(this, postsId, myData.getComments());
                break;
            case R.id.title_tools://工具
                presenter.showToolsDialoog(this, postsId, isSelf, myData);
                break;
            case R.id.title_Back://返回键
                finish();
                break;
            case R.id.title_info://跳转到个人主页
                presenter.toHomePage(myData.getUserId());
                break;
            case R.id.user_avatar://头像跳转到主页
                presenter.toHomePage(myData.getUserId());
                break;
            case R.id.name_TextView://名字跳转到个人主页
                presenter.toHomePage(myData.getUserId());
                break;
            case R.id.stick_ImageView:
                // Stopping any running fling first keeps a fling in progress from fighting the
                // smooth scroll to the top.
                gradationScrollView.fling(0);
                gradationScrollView.smoothScrollTo(0, 0);//滑到顶部
                break;
            default:
                break;
        }
    }


    @Override
    public void showView(CommonPostsDetailData commonPostsDetailData) {
        // Must be stored before initListeners at the end of this method, which reads the cover
        // from myData.
        myData = commonPostsDetailData;
        focusUserId = commonPostsDetailData.getUserId();
        titleTextView.setText(commonPostsDetailData.getTitle());
        contentTextView.setText(commonPostsDetailData.getContent());
        timeTextView.setText(commonPostsDetailData.getTime());
        commentTextView.setText(CommonUtils.statisticsCount(commonPostsDetailData.getComments()));
        collectTextView.setText(CommonUtils.statisticsCount(commonPostsDetailData.getFavorite()));
        likeTextView.setText(CommonUtils.statisticsCount(commonPostsDetailData.getAgree()));
        // With a cover image, the title bar starts transparent with white icons over the cover,
        // and the name and avatar are hidden. Without one, an empty spacer replaces the cover and
        // the bar is white with dark icons and the name and avatar shown.
        if (!TextUtils.isEmpty(commonPostsDetailData.getCover())) {
            coverImageView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            LoadImageUtils.loadImage(this, commonPostsDetailData.getCover(), coverImageView, R.mipmap.default_image);
            titleBack.setImageResource(R.mipmap.icon_back);
            titleTools.setImageResource(R.mipmap.posts_detail_tools_white);
            titleName.setVisibility(View.GONE);
            titleAvatar.setVisibility(View.GONE);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            coverImageView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            titleBack.setImageResource(R.mipmap.icon_black_back);
            titleTools.setImageResource(R.mipmap.posts_detail_tools);
            titleName.setVisibility(View.VISIBLE);
            titleAvatar.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
        }

        // The head image URL with "?w=100&h=100" appended is loaded into both the body avatar and
        // the title-bar avatar.
        LoadImageUtils.loadCircleImage(this, commonPostsDetailData.getHeadImg() + "?w=100&h=100", userAvatar);
        nameTextView.setText(commonPostsDetailData.getUserName());
        titleName.setText(commonPostsDetailData.getUserName());
        LoadImageUtils.loadCircleImage(this, commonPostsDetailData.getHeadImg() + "?w=100&h=100", titleAvatar);
        // Only two states are shown here; the third label, "互相关注", appears only after
        // showAttention reports 2.
        if (commonPostsDetailData.isAttention()) {
            attentionTextView.setText("已关注");
            attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
        } else {
            attentionTextView.setText("关注");
            attentionTextView.setBackgroundColor(getResources().getColor(R.color.color_140606));
        }
        if (commonPostsDetailData.isSelfAgree()) {
            likeImageView.setImageResource(R.mipmap.detail_liked);
        } else {
            likeImageView.setImageResource(R.mipmap.detail_like);
        }
        if (commonPostsDetailData.isSelfFavorite()) {
            collectImageView.setImageResource(R.mipmap.detail_collected);
            collectTextView.setTextColor(getResources().getColor(R.color.color_deaf48));
        } else {
            collectImageView.setImageResource(R.mipmap.detail_collect);
            collectTextView.setTextColor(getResources().getColor(R.color.color_140606));
        }
        if (!TextUtils.isEmpty(commonPostsDetailData.getImages())) {
            // Comma-separated URLs: "a.jpg,b.jpg" gives two cells. Trailing empty parts are
            // dropped, so a string of only commas yields an empty array, and the existing adapter
            // is then left as it was.
            String url[] = commonPostsDetailData.getImages().split(",");
            if (url != null && url.length > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < url.length; i++) {
                    list.add(url[i]);
                }
                commonPostsDetailImageAdapter = new CommonPostsDetailImageAdapter(this, list);
                postsRecyclerView.setAdapter(commonPostsDetailImageAdapter);
            }
        } else {
            // An empty adapter is set so that a reload without images clears any images shown
            // earlier.
            commonPostsDetailImageAdapter = new CommonPostsDetailImageAdapter(this, new ArrayList<String>());
            postsRecyclerView.setAdapter(commonPostsDetailImageAdapter);
        }

        // Runs on every showView, so each reload registers a fresh layout listener, which then
        // passes a new scroll listener to gradationScrollView.
        initListeners();


    }

    @Override
    public void showAttention(int isAttention) {
        // Values other than 0, 1 or 2 leave the button unchanged.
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
            default:
                break;
        }
    }

    @Override
    public void showAgree(int AgreeCount, boolean isAgree) {
        // Writes back into myData so the next like click sends the updated state; myData must
        // already be set, which showView ensures.
        myData.setAgree(AgreeCount);
        myData.setSelfAgree(isAgree);
        if (isAgree) {
            likeImageView.setImageResource(R.mipmap.detail_liked);
        } else {
            likeImageView.setImageResource(R.mipmap.detail_like);
        }
        likeTextView.setText(CommonUtils.statisticsCount(AgreeCount));
    }

    @Override
    public void showCollect(int collectCount, boolean isCollect) {
        myData.setSelfFavorite(isCollect);
        myData.setFavorite(collectCount);
        // The confirmation toast appears only when a post becomes collected, not when it is
        // removed.
        if (isCollect) {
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
        // Keeps myData's count in step so the next comment click passes the current total to
        // presenter.showComment.
        myData.setComments(comments);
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
        // Same call as the title_tools click, but without the myData guard, so myData is passed as
        // it is at the time of the click.
        presenter.showToolsDialoog(this, postsId, isSelf, myData);
    }


    private void showComment() {
        // The fragment is built on the first call and reused after that, so it keeps the postsId
        // it was created with.
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment = CommentFragment.newInstance(postsId);
        }

        commentFragment.show(getSupportFragmentManager(), "Dialog");

    }


    /**
     * The branch depends on getCover(), the same cover check that showView uses.
     */
    private void initListeners() {


        if (!TextUtils.isEmpty(myData.getCover())) {
            // The header's height is known only after layout, so installing the scroll listener
            // waits for the next global layout.
            ViewTreeObserver vto = headerLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself at once so the work below runs only for the first layout
                    // after registration.
                    headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Captured once, so later size changes of headerLayout do not move the
                    // threshold. Example: a header 600 high makes y 0–600 the fully transparent
                    // zone.
                    final int imageHeight = headerLayout.getHeight();
                    gradationScrollView.setScrollViewListener(new GradationNestedScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(GradationNestedScrollView observableScrollView, int x, int y, int oldx, int oldy) {
                            // While the header is still in view, the bar stays fully transparent.
                            // toolsLayout hides when scrolling down (y grows), shows when
                            // scrolling up, and also hides when y is unchanged.
                            if (y <= imageHeight) {
                                titleLayout.setVisibility(View.VISIBLE);
                                titleAvatar.setVisibility(View.INVISIBLE);
                                titleName.setVisibility(View.VISIBLE);
                                titleTools.setVisibility(View.VISIBLE);
                                titleBack.setVisibility(View.VISIBLE);
                                titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                                titleName.setTextColor(Color.argb(0, 51, 51, 51));
                                if (oldy < y) {
                                    toolsLayout.setVisibility(View.GONE);
                                } else if (oldy > y) {
                                    toolsLayout.setVisibility(View.VISIBLE);
                                } else {
                                    toolsLayout.setVisibility(View.GONE);
                                }
                            } else if (y > 0 && y > imageHeight) {
                                // The bar fades in over the 100 pixels past the header. Example:
                                // height 600, y 650 gives f 0.5 and alpha 127 after the int cast;
                                // y 800 gives 510, clamped to 255 below.
                                float f = (float) (y - imageHeight) / 100;//当y为0-100时透明度由0增至1
                                float alpha = 255 * f;

                                if (alpha > 255) {
                                    alpha = 255;
                                }
                                Log.e(TAG, "onScrollChanged: alpha" + alpha);
                                titleLayout.setVisibility(View.VISIBLE);
                                titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                                titleName.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                                // Past 50 pixels of the fade, when alpha is near 127, the icons
                                // switch to dark and the avatar appears. Example: height 600, y
                                // 660 gives 60, which selects dark icons; y 640 keeps white ones.
                                if (y - imageHeight > 50) {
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
                                // Unlike the branch above, there is no else here, so an unchanged
                                // y keeps toolsLayout's current visibility.
                                if (oldy < y) {
                                    toolsLayout.setVisibility(View.GONE);
                                } else if (oldy > y) {
                                    toolsLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                titleLayout.setVisibility(View.VISIBLE);
                                titleAvatar.setVisibility(View.INVISIBLE);
                                titleName.setVisibility(View.VISIBLE);
                                titleTools.setVisibility(View.VISIBLE);
                                titleBack.setVisibility(View.VISIBLE);
                                titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                                titleName.setTextColor(Color.argb(0, 51, 51, 51));

                            }
                        }
                    });
                }
            });
        } else {
            // Without a cover, name and avatar stay visible, and only toolsLayout reacts to the
            // scroll direction.
            titleName.setVisibility(View.VISIBLE);
            titleAvatar.setVisibility(View.VISIBLE);
            // Black text stays readable on the white title bar that showView sets when there is no
            // cover.
            titleName.setTextColor(getResources().getColor(R.color.color_Black));
            ViewTreeObserver vto = headerLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    headerLayout.getHeight();
                    gradationScrollView.setScrollViewListener(new GradationNestedScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(GradationNestedScrollView observableScrollView, int x, int y, int oldx, int oldy) {
                            // Same direction rule as the cover case: hidden when scrolling down or
                            // when y is unchanged, shown when scrolling up.
                            if (oldy < y) {
                                toolsLayout.setVisibility(View.GONE);
                            } else if (oldy > y) {
                                toolsLayout.setVisibility(View.VISIBLE);
                            } else {
                                toolsLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }


    }

    @Override
    protected void refreshLogin() {
        super.refreshLogin();
        // Reloads the post after a login refresh; the result returns through showView, which
        // redraws the page.
        presenter.getData(postsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close; handleMessage below reloads on this same string.
        // REFRESH_PUSH_NEWPOSTS is added only when the page was opened with isNewPost above 0.
        RxBus.getInstance().post("REFRESH_Community");
        if (isNewPost > 0) {
            RxBus.getInstance().post("REFRESH_PUSH_NEWPOSTS");
        }
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // A reload goes through showView again, which replaces myData, rebuilds the image adapter
        // and registers new scroll listeners.
        if (messageType.equals("REFRESH_Community")) {
            presenter.getData(postsId);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without checking requestCode; the presenter decides which ones
        // it handles.
        presenter.PhotoResult(requestCode, resultCode, data);
    }


}
