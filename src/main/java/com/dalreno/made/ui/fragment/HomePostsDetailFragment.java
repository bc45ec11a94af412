/*
 * Shows the detail page of one long post and keeps its like, comment, collect and follow state in
 * step with the presenter and with other screens. initView sets up two non-scrolling lists and
 * asks HomePostsDetailPresenter to load the post whose id is held by MyApplication; the presenter
 * answers through showView, which stores the model and fills the header, content list, product
 * list and tool bar. Later presenter callbacks (showAgree, showCollect, showComments,
 * showAttention) change both the views and the stored model, and some post a HomeChangeDataBean on
 * RxBus. An RxBus subscription for HomeDetailChangeDataBean feeds outside changes back in, and a
 * scroll listener fades the top title bar in as the header scrolls away.
 */
package com.dalreno.made.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.dalreno.made.R;
import com.dalreno.made.adapter.LongPostsDetailAdapter;
import com.dalreno.made.adapter.LongPostsWorksAdapter;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.HomeChangeDataBean;
import com.dalreno.made.model.HomeDetailChangeDataBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.presenter.HomePostsDetailPresenter;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.ui.activity.VideoPlayerActivity;
import com.dalreno.made.ui.iView.IHomePostsDetailView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HomeDetailScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most click handling reads PostsDetailData, so nearly every action is ignored until the presenter
 * has delivered a post through showView.
 */
public class HomePostsDetailFragment extends BaseFragment<HomePostsDetailPresenter> implements IHomePostsDetailView {
    @BindView(R.id.title_Layout)
    RelativeLayout titleLayout;
    /*滚动视图*/
    @BindView(R.id.gradation_ScrollView)
    HomeDetailScrollView gradationScrollView;
    /*头部视图*/
    @BindView(R.id.header_Layout)
    RelativeLayout headerLayout;
    /*头像*/
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    /*名称*/
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    /*发表时间*/
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    /*关注也按钮*/
    @BindView(R.id.attention_TextView)
    TextView attentionTextView;
    /*标题*/
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    /*封面*/
    @BindView(R.id.cover_ImageView)
    ImageView coverImageView;
    @BindView(R.id.the_end_ImageView)
    ImageView theEndImageView;
    /*列表*/
    @BindView(R.id.long_posts_RecyclerView)
    RecyclerView longPostsRecyclerView;
    @BindView(R.id.posts_works_RecyclerView)
    RecyclerView postsWorksRecyclerView;
    /*工具栏*/
    @BindView(R.id.tools_Layout)
    RelativeLayout toolsLayout;
    /*喜欢*/
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.like_ImageView)
    ImageView likeImageView;
    @BindView(R.id.like_TextView)
    TextView likeTextView;
    /*评论*/
    @BindView(R.id.comment_Layout)
    LinearLayout commentLayout;
    @BindView(R.id.comment_ImageView)
    ImageView commentImageView;
    @BindView(R.id.comment_TextView)
    TextView commentTextView;
    /*收藏*/
    @BindView(R.id.collect_Layout)
    LinearLayout collectLayout;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.collect_TextView)
    TextView collectTextView;

    /*顶部标题*/
    @BindView(R.id.title_user_avatar)
    CircleImageView titleUserAvatar;
    @BindView(R.id.title_name_TextView)
    TextView titleNameTextView;
    @BindView(R.id.title_tools_ImageView)
    ImageView titleToolsImageView;
    /*标题*/
    @BindView(R.id.title_info)
    LinearLayout titleInfo;
    @BindView(R.id.video_play_ImageView)
    ImageView videoPlayImageView;
    /**
     * Created in initPrersenter; initView and every click handler call it without a null check, so
     * it must be set before either runs.
     */
    private HomePostsDetailPresenter presenter;
    /**
     * Both ids are copied from the loaded post in showView; postsId is the key sent with like,
     * collect, comment and tools actions, and focusUserId is the user the follow button targets.
     */
    private String postsId;
    private String focusUserId;
    private LongPostsDetailAdapter longPostsDetailAdapter;
    private LongPostsWorksAdapter worksAdapter;
    /**
     * The loaded post model, null until showView runs; showAgree, showCollect, showComments and
     * the RxBus observer mutate it in place so later clicks send the current counts and flags.
     */
    private LongPostsDetailData PostsDetailData;
    /**
     * Held only so onDestroyView can unsubscribe the RxBus observer started in homeCallBack.
     */
    private Subscription homeSubscription;

    /**
     * The arguments bundle stays empty; which post to show is read from
     * MyApplication.getInstance().getPostId() rather than from arguments.
     */
    public static HomePostsDetailFragment newInstance() {
        Bundle args = new Bundle();
        HomePostsDetailFragment fragment = new HomePostsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_posts_detail;
    }

    @Override
    protected void initPrersenter() {
        presenter = new HomePostsDetailPresenter(getActivity(), this);
        presenter.init();
    }

    /**
     * Builds both lists with layout managers that report no vertical scrolling, so each list lays
     * out all its rows inside the outer HomeDetailScrollView and only that view scrolls.
     */
    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        longPostsRecyclerView.setLayoutManager(linearLayoutManager);
        /*商品列表*/
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        postsWorksRecyclerView.setLayoutManager(linearLayoutManager1);
        // With no post id yet, nothing loads here; a later REFRESH_HOME_DETAIL message in
        // handleMessage repeats the same request.
        if (MyApplication.getInstance().getPostId() != null) {
            presenter.getLongPostsDetail(MyApplication.getInstance().getPostId());
        }
        // The header height listener and the RxBus subscription are set up once per view creation,
        // after the lists exist.
        initListeners();
        homeCallBack();
    }

    /**
     * One handler for every clickable view in the layout; the view id chooses the action.
     */
    @OnClick({R.id.comment_Layout, R.id.collect_Layout, R.id.like_layout, R.id.title_name_TextView, R.id.title_tools_ImageView, R.id.stick_ImageView, R.id.attention_TextView, R.id.name_TextView,
            R.id.user_avatar, R.id.title_user_avatar, R.id.cover_ImageView, R.id.video_play_ImageView})
    public void onViewClicked(View view) {
        // Only the back-to-top and follow buttons work before data arrives; back-to-top needs no
        // post data, and follow uses the separate focusUserId field.
        if (PostsDetailData == null && view.getId() != R.id.stick_ImageView
                && view.getId() != R.id.attention_TextView) {
            return;
        }
        switch (view.getId()) {
            // A positive cover type means the cover stands for a video, so the player opens;
            // otherwise the images open in the pager.
            case R.id.cover_ImageView:
                if (PostsDetailData.getCoverType()>0){
                    startActivity(new Intent(getActivity(),VideoPlayerActivity.class)
                            .putExtra("videoUrl",PostsDetailData.getVideo())
                            .putExtra("videoCover",PostsDetailData.getCover()));
                }else {
                    // The pager list is the cover followed by every IMAGE-type item in order, and
                    // it always opens at index 0, the cover; for a cover A and items [text, B, C]
                    // it gets [A, B, C].
                    List<String> imageList=new ArrayList<>();
                    imageList.add(PostsDetailData.getCover());
                    for (int i=0;i<PostsDetailData.getPostsLongItems().size();i++){
                        if (PostsDetailData.getPostsLongItems().get(i).getType()== PostsItemType.IMAGE.ordinal()){
                            imageList.add(PostsDetailData.getPostsLongItems().get(i).getContent());
                        }
                    }
                    if (imageList!=null&&imageList.size()>0){
                        // The tapped view's measured size is passed with the list as the ImageSize
                        // handed to the pager.
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(getActivity(),imageList,0,imageSize,false);
                    }
                }
                break;
            // The play overlay only acts for video covers; for image covers it is hidden by
            // showView anyway.
            case R.id.video_play_ImageView:
                if (PostsDetailData.getCoverType()>0){
                    startActivity(new Intent(getActivity(),VideoPlayerActivity.class)
                            .putExtra("videoUrl",PostsDetailData.getVideo())
                            .putExtra("videoCover",PostsDetailData.getCover()));
                }
                break;
            case R.id.user_avatar:
            case R.id.name_TextView:
                presenter.toHomePage(PostsDetailData.getUserId());
                break;
            case R.id.title_user_avatar:
            case R.id.title_name_TextView:
                presenter.toHomePage(PostsDetailData.getUserId());
                break;
            case R.id.attention_TextView:
                presenter.attention(focusUserId);
                break;
            case R.id.title_tools_ImageView:
                presenter.showToolsDialoog(getActivity(), postsId, PostsDetailData);
                break;
            case R.id.stick_ImageView:
                // fling(0) stops any fling still running so the smooth scroll to the top is not
                // overridden, then the host is told through MyStickListener if one is registered.
                gradationScrollView.fling(0);
                gradationScrollView.smoothScrollTo(0, 0);
                if (mListener!=null){
                    mListener.onStick();
                }
                break;
            case R.id.comment_Layout:
                presenter.showComment(getActivity(), postsId, PostsDetailData.getComments());
                break;
            case R.id.collect_Layout:
                presenter.collect(postsId, PostsDetailData.isSelfFavorite(), PostsDetailData.getFavorite());
                break;
            case R.id.like_layout:
                presenter.agree(postsId, PostsDetailData.isSelfAgree(), PostsDetailData.getAgree());
                break;
        }
    }

    /**
     * Called by the presenter with a freshly loaded post; each call rebuilds both adapters, so a
     * refresh replaces the list contents instead of appending to them.
     */
    @Override
    public void showView(final LongPostsDetailData longPostsDetailData) {
        PostsDetailData=longPostsDetailData;
        postsId = longPostsDetailData.getPostsId();
        focusUserId = longPostsDetailData.getUserId();
        theEndImageView.setVisibility(View.VISIBLE);
        longPostsDetailAdapter = new LongPostsDetailAdapter(getActivity(), longPostsDetailData.getPostsLongItems());
        longPostsRecyclerView.setAdapter(longPostsDetailAdapter);
        // Tapping an image row opens the pager at that image within all the post's images.
        longPostsDetailAdapter.onClickListener(new LongPostsDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {
                List<String> imageList=new ArrayList<>();
                // Unlike the cover click, the cover is included here only for an image cover (type
                // 0), so a video cover never enters the pager list.
                if (longPostsDetailData.getCoverType()==0){
                    imageList.add(longPostsDetailData.getCover());
                }
                for (int i=0;i<longPostsDetailData.getPostsLongItems().size();i++){
                    if (longPostsDetailData.getPostsLongItems().get(i).getType()== PostsItemType.IMAGE.ordinal()){
                        imageList.add(longPostsDetailData.getPostsLongItems().get(i).getContent());
                    }
                }
                if (imageList!=null&&imageList.size()>0){
                    // The index is the last list entry whose URL equals the tapped content, and it
                    // stays 0 when none matches; with list [A, B, C] and content C it becomes 2,
                    // and if B appeared twice the later position would win.
                    int index=0;
                    for (int i=0;i<imageList.size();i++){
                        if (imageList.get(i).equals(content)){
                            index=i;
                        }
                    }
                    ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getActivity(),imageList,index,imageSize,false);
                }
            }
        });
        /*商品列表*/
        worksAdapter = new LongPostsWorksAdapter(getActivity(), longPostsDetailData.getProductDto());
        postsWorksRecyclerView.setAdapter(worksAdapter);
        // The product adapter reports want-to-buy changes, which are written back into the
        // matching ProductDto entry so the model matches the row's toggle and count.
        worksAdapter.onClickListener(new LongPostsWorksAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Boolean isWantBuy, int num) {
                longPostsDetailData.getProductDto().get(position).setWantBuy(isWantBuy);
                longPostsDetailData.getProductDto().get(position).setNumberOfWantBuy(num);
            }
        });

        LoadImageUtils.loadCircleImage(getActivity(), longPostsDetailData.getHeadImg(), userAvatar);
        nameTextView.setText(longPostsDetailData.getUserName());
        timeTextView.setText(longPostsDetailData.getTime());

        LoadImageUtils.loadCircleImage(getActivity(), longPostsDetailData.getHeadImg(), titleUserAvatar);
        titleNameTextView.setText(longPostsDetailData.getUserName());
        /*图片*/
        LoadImageUtils.loadImage(getActivity(), longPostsDetailData.getCover(), coverImageView, R.mipmap.default_image);
        // A cover type of 0 means a still image, so the play overlay is hidden; any other value
        // shows it.
        if (longPostsDetailData.getCoverType()==0){
            videoPlayImageView.setVisibility(View.GONE);
        }else {
            videoPlayImageView.setVisibility(View.VISIBLE);
        }

        titleTextView.setText(longPostsDetailData.getTitle());
        // Counts go through CommonUtils.statisticsCount before display rather than being shown
        // raw.
        commentTextView.setText(CommonUtils.statisticsCount(longPostsDetailData.getComments()));
        likeTextView.setText(CommonUtils.statisticsCount(longPostsDetailData.getAgree()));
        collectTextView.setText(CommonUtils.statisticsCount(longPostsDetailData.getFavorite()));
        // The follow button's text and background are set here from the post; afterwards
        // showAttention keeps them current.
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

    /**
     * The presenter reports follow state as 0, 1 or 2, each with its own label; 1 and 2 share the
     * grey background, and any other value leaves the button unchanged.
     */
    @Override
    public void showAttention(int isAttention) {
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

    /**
     * Applies a like toggle confirmed by the presenter to the model and the views, then posts the
     * new state on RxBus.
     */
    @Override
    public void showAgree(int AgreeCount, boolean isAgree) {
        PostsDetailData.setAgree(AgreeCount);
        PostsDetailData.setSelfAgree(isAgree);
        if (isAgree) {
            likeImageView.setImageResource(R.mipmap.detail_liked);
        } else {
            likeImageView.setImageResource(R.mipmap.detail_like);
        }
        likeTextView.setText(CommonUtils.statisticsCount(AgreeCount));
        // The event carries the current comment count with the new like flag and count, so an
        // RxBus subscriber to HomeChangeDataBean gets all three values at once.
        HomeChangeDataBean homeChangeDataBean = new HomeChangeDataBean(PostsDetailData.getComments(), isAgree, AgreeCount);
        RxBus.getInstance().post(homeChangeDataBean);
    }

    /**
     * Collect state is shown here but, unlike likes and comments, no RxBus event is posted; the
     * toast appears only when the post becomes collected.
     */
    @Override
    public void showCollect(int collectCount, boolean isCollect) {
        PostsDetailData.setSelfFavorite(isCollect);
        PostsDetailData.setFavorite(collectCount);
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

    /**
     * Stores the new comment count and posts a HomeChangeDataBean with the current like state
     * alongside it.
     */
    @Override
    public void showComments(int comments) {
        commentTextView.setText(CommonUtils.statisticsCount(comments));
        PostsDetailData.setComments(comments);
        HomeChangeDataBean homeChangeDataBean = new HomeChangeDataBean(comments, PostsDetailData.isSelfAgree(),PostsDetailData.getAgree());
        RxBus.getInstance().post(homeChangeDataBean);
    }

    /**
     * Waits for the first global layout so the header has its real height, which sets where the
     * title bar starts to fade in.
     */
    private void initListeners() {
        ViewTreeObserver vto = headerLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is taken once and the scroll
                // listener is not added again on later layouts.
                headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int imageHeight = headerLayout.getHeight();

                gradationScrollView.setScrollViewListener(new HomeDetailScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(HomeDetailScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // While the header is still at least partly on screen, the title bar stays
                        // fully transparent, shows only the white tools icon, and hides the
                        // avatar.
                        if (y <= imageHeight) {
                            titleLayout.setVisibility(View.VISIBLE);
                            titleUserAvatar.setVisibility(View.INVISIBLE);
                            titleNameTextView.setVisibility(View.VISIBLE);
                            titleToolsImageView.setVisibility(View.VISIBLE);
                            titleToolsImageView.setImageResource(R.mipmap.posts_detail_tools_white);
                            titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            titleNameTextView.setTextColor(Color.argb(0, 51, 51, 51));
                            // In every scrolled state the bottom tool bar hides while scrolling
                            // down (y grows) and reappears when scrolling up or when y stays the
                            // same.
                            if (oldy < y) {
                                toolsLayout.setVisibility(View.GONE);
                            } else if (oldy >= y) {
                                toolsLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (y > 0 && y > imageHeight) {
                            // Past the header the opacity rises over the next 100 pixels and is
                            // capped at 255; with a header height of 400, y = 450 gives scale 0.5
                            // and alpha 127, and y = 600 gives 510, clamped to 255.
                            float scale = (float) (y - imageHeight) / 100;
                            float alpha = 255 * scale;
                            if (alpha > 255) {
                                alpha = 255;
                            }
                            Log.e(TAG, "onScrollChanged: alpha" + alpha);
                            titleLayout.setVisibility(View.VISIBLE);
                            titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            titleNameTextView.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                            // Once at least 50 pixels past the header the avatar appears and the
                            // icon turns dark; with height 400 this switch happens at y = 450,
                            // when the bar is about half opaque.
                            if (y - imageHeight >= 50) {
                                titleUserAvatar.setVisibility(View.VISIBLE);
                                titleToolsImageView.setVisibility(View.VISIBLE);
                                titleToolsImageView.setImageResource(R.mipmap.posts_detail_tools);
                            } else {
                                titleUserAvatar.setVisibility(View.INVISIBLE);
                                titleToolsImageView.setVisibility(View.VISIBLE);
                                titleToolsImageView.setImageResource(R.mipmap.posts_detail_tools_white);
                            }
                            if (oldy < y) {
                                toolsLayout.setVisibility(View.GONE);
                            } else if (oldy >= y) {
                                toolsLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Sets the bar back to the same transparent state as the first branch.
                            titleLayout.setVisibility(View.VISIBLE);
                            titleUserAvatar.setVisibility(View.INVISIBLE);
                            titleNameTextView.setVisibility(View.VISIBLE);
                            titleToolsImageView.setVisibility(View.VISIBLE);
                            titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            titleNameTextView.setTextColor(Color.argb(0, 51, 51, 51));
                        }
                    }
                });
            }
        });
    }
    /*是否能滑动*/
    public void canScroll(boolean scroll) {
        /*重回顶部*/
        gradationScrollView.scrollTo(0, 0);
        // A touch listener that returns true consumes every touch, so canScroll(true) keeps the
        // scroll view from scrolling, and canScroll(false) passes touches through; either way the
        // view first jumps to the top.
        gradationScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scroll;
            }
        });
    }

    /**
     * Reloads the current post from MyApplication's id when a REFRESH_HOME_DETAIL message arrives;
     * other message types are only handled by the base class.
     */
    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        if (messageType.equals("REFRESH_HOME_DETAIL")) {
            Log.e(TAG, "handleMessage: " + MyApplication.getInstance().getPostId());
            if (MyApplication.getInstance().getPostId() != null) {
                presenter.getLongPostsDetail(MyApplication.getInstance().getPostId());
            }
        }
    }

    /*首页评论内容发生变化时回调*/
    private void homeCallBack() {
        // Listens for HomeDetailChangeDataBean, a different class from the HomeChangeDataBean this
        // fragment posts; results are delivered on the main thread because onNext writes to views.
        homeSubscription = RxBus.getInstance()
                .toObservable(HomeDetailChangeDataBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeDetailChangeDataBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HomeDetailChangeDataBean homeChangeDataBean) {
                        // Events that arrive before a post is loaded are dropped, since there is
                        // no model to update.
                        if (PostsDetailData == null) {
                            return;
                        }
                        // Overwrites like flag, like count and comment count from the event, then
                        // redraws only the comment and like views.
                        PostsDetailData.setSelfAgree(homeChangeDataBean.isAgree());
                        PostsDetailData.setAgree(homeChangeDataBean.getAgrees());
                        PostsDetailData.setComments(homeChangeDataBean.getComments());
                        commentTextView.setText(CommonUtils.statisticsCount(PostsDetailData.getComments()));
                        likeTextView.setText(CommonUtils.statisticsCount(PostsDetailData.getAgree()));
                        if (PostsDetailData.isSelfAgree()){
                            likeImageView.setImageResource(R.mipmap.detail_liked);
                        }else {
                            likeImageView.setImageResource(R.mipmap.detail_like);
                        }
                    }
                });
    }
    /*Stick*/
    public MyStickListener mListener;
    /*Stick*/
    public interface MyStickListener{
        void onStick();
    }

    /**
     * Registers the single listener told after a back-to-top tap; a second call replaces the
     * first.
     */
    public void onClickListener(MyStickListener mLitener) {
        this.mListener = mLitener;
    }
    /*关闭视频*/
    public void releaseAllVideos() {
        JZVideoPlayer.releaseAllVideos();
    }
    @Override
    public void onDestroyView() {
        // Unsubscribes before the view is destroyed so later RxBus events no longer reach the
        // observer, whose onNext writes to this view's widgets.
        if (homeSubscription != null && !homeSubscription.isUnsubscribed()) {
            homeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Every JZVideoPlayer is released whenever the fragment pauses, so no video keeps playing
        // once the page is no longer in the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
