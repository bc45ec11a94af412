/*
 * Drives a two-page RecyclerView for one post: position 0 is a home card with cover image or
 * auto-started video, counts and like, comment and share buttons, and position 1 is the full
 * detail page, shown once setDetailData supplies the detail model and sets the item count to 2.
 * Two models are shared across both pages: longPostsDetailData feeds the card and postsDetailData
 * feeds the detail page, and like and comment changes made on the detail page are written into
 * both and the card is rebound with notifyItemChanged(0). Each server action (like, follow,
 * favorite, share list, share record) is an Rx call run on the io scheduler with results handled
 * on the main thread, where holder views are changed directly. Changes are reported to one
 * MyItemClickListener as a comment count, a like state and a type code. Liking, sharing,
 * following, favoriting and reporting open LoginActivity instead when UserManager has no user.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.dialog.PostsCommentDialog;
import com.dalreno.made.dialog.PostsDetailToolsDialog;
import com.dalreno.made.dialog.ShareAppDialog;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.ReportPostsReasonActivity;
import com.dalreno.made.ui.activity.VideoPlayerActivity;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HomeScrollView;
import com.dalreno.made.widget.pulltorefresh.PullToReshHorizontalRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The item count comes from the size field rather than from any list, so the constructor's size
 * decides whether the detail page exists before setDetailData is called.
 */
public class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for its WindowManager when creating the comment, tools and share dialogs.
     */
    private Activity activity;
    /**
     * Used for inflating layouts, starting activities, loading images, resource colors and toasts.
     */
    private Context context;
    /**
     * Model behind the home card; showAgree and showComments also write into it so the card stays
     * in step with the detail page.
     */
    private LongPostsDetailData longPostsDetailData;
    private PullToReshHorizontalRecycleView pullToReshHorizontalRecycleView;
    /**
     * Null until setDetailData is called; while it is null, bindHomeContent2Holder leaves the
     * detail holder untouched.
     */
    private LongPostsDetailData postsDetailData;
    private List<LongPostsDetailData> allData;
    /**
     * The ordinals serve as view types: home is 0 and detail is 1.
     */
    public enum ItemType {
        home, detail
    }
    /**
     * Returned by getItemCount; setDetailData forces it to 2.
     */
    private int size;
    private int index = 0;
    private MyItemClickListener mListener;
    /**
     * True only from construction until the first bind of the home card, which clears it, so the
     * video starts by itself at most once.
     */
    private boolean isPlayVideo;

    /**
     * In every call this adapter makes, the first argument carries a comment count, the second the
     * current like state and the third the type code listed below.
     */
    public interface MyItemClickListener {
        // 0 : 更新点赞信息  1 : 更新评论数量 2：回到顶部
        public void onItemClick(int length, boolean isAgree, int TYPE_CHANGE);
    }

    /**
     * Setting isPlayVideo here is what lets the first bind of position 0 start its video.
     */
    public HomeContentAdapter(Context context, LongPostsDetailData longPostsDetailData, Activity activity, int size, PullToReshHorizontalRecycleView pullToReshHorizontalRecycleView, List<LongPostsDetailData> data) {
        this.context = context;
        this.longPostsDetailData = longPostsDetailData;
        this.activity = activity;
        this.size = size;
        this.pullToReshHorizontalRecycleView = pullToReshHorizontalRecycleView;
        this.allData = data;
        isPlayVideo = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so position 0 inflates the home layout and any
        // other position the detail layout.
        if (viewType == ItemType.home.ordinal()) {
            return new HomeContent1Holder(LayoutInflater.from(context).inflate(R.layout.item_home_content_1_view, parent, false));
        } else {
            return new HomeContent2Holder(LayoutInflater.from(context).inflate(R.layout.item_home_content_2_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so each holder only ever receives its own bind method.
        if (holder instanceof HomeContent1Holder) {
            bindHomeContent1Holder((HomeContent1Holder) holder, position);
        } else if (holder instanceof HomeContent2Holder) {
            bindHomeContent2Holder((HomeContent2Holder) holder, position);
        }
    }

    /**
     * Fills the home card from longPostsDetailData and sets its click handlers; the position
     * argument is used for the autoplay check and passed on to agree.
     */
    private void bindHomeContent1Holder(HomeContent1Holder holder, int position) {
        final HomeContent1Holder finalHolder = holder;
        // A cover type above 0 means the post has a video; 0 or below shows the still cover image
        // instead.
        if (longPostsDetailData.getCoverType() > 0) {
            holder.coverImage.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            // The video URL is passed through the application's HttpProxyCacheServer, and the
            // player is set up with the proxy URL so playback goes through the local cache proxy.
            HttpProxyCacheServer proxy = MyApplication.getProxy(context);
            String proxyUrl = proxy.getProxyUrl(longPostsDetailData.getVideo());
            holder.videoPlayer.setUp(proxyUrl, 1, "");
            // The cover image is loaded into the player's thumbnail so it shows before playback
            // starts.
            LoadImageUtils.loadImage(context, longPostsDetailData.getCover(), holder.videoPlayer.thumbImageView, R.mipmap.default_image);
            // Clicking the start button programmatically starts playback, but only for position 0
            // and only on the first bind while isPlayVideo is still true.
            if (position ==0 && isPlayVideo) {
                holder.videoPlayer.startButton.performClick();
            }
        } else {
            // For an image card all players are released, so a video started earlier stops when
            // the card switches to an image.
            JZVideoPlayer.releaseAllVideos();
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            LoadImageUtils.loadImage(context, longPostsDetailData.getCover(), holder.coverImage, R.mipmap.default_image);
        }
        // Counts are formatted by CommonUtils.statisticsCount before the suffix is appended; reads
        // use the views count.
        holder.commentCount.setText(CommonUtils.statisticsCount(longPostsDetailData.getComments()) + "条评论");
        holder.readCount.setText(CommonUtils.statisticsCount(longPostsDetailData.getViews()) + "次阅读");
        // The label is wrapped in hash signs when present and cleared otherwise, because a reused
        // holder could still show an old label.
        if (!TextUtils.isEmpty(longPostsDetailData.getLabels())) {
            holder.label.setText("#" + longPostsDetailData.getLabels() + "#");
        } else {
            holder.label.setText("");
        }
        holder.title.setText(longPostsDetailData.getTitle());
        // Query parameters asking for a 100 by 100 image are appended to the avatar URL.
        LoadImageUtils.loadCircleImage(context, longPostsDetailData.getHeadImg() + "?w=100&h=100", holder.avatar);
        // The like icon reflects the model's isSelfAgree at bind time; agree changes it later
        // without rebinding.
        if (longPostsDetailData.isSelfAgree()) {
            holder.homeLikeImage.setImageResource(R.mipmap.home_liked);
        } else {
            holder.homeLikeImage.setImageResource(R.mipmap.home_like);
        }
        holder.homeLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to LoginActivity; agree repeats the same check.
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The like state is read at click time, so agree knows which way the toggle
                    // goes.
                    agree(longPostsDetailData.getPostsId(), longPostsDetailData.isSelfAgree(), finalHolder, v, position);
                }
            }
        });
        holder.homeCommentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened with the post id and current comment count, and reports the
                // new count through its click listener.
                final PostsCommentDialog postsCommentDialog = new PostsCommentDialog(context, activity.getWindowManager(), longPostsDetailData.getPostsId(), activity, longPostsDetailData.getComments());
                postsCommentDialog.show();
                postsCommentDialog.setClickListener(new PostsCommentDialog.ClickListenerInterface() {
                    @Override
                    public void onDialogClick(View view, int num) {
                        // Only the label and the listener are updated here; the label shows the
                        // raw number without statisticsCount formatting.
                        finalHolder.commentCount.setText(num + "条评论");
                        if (mListener != null) {
                            mListener.onItemClick(num, longPostsDetailData.isSelfAgree(), 1);
                        }
                    }
                });
            }
        });
        holder.homeShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    getShareList(activity, longPostsDetailData.getPostsId(), longPostsDetailData);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own posts open the home page with homepageType 0 and the current user's id;
                // other authors, or any author when logged out, open it with homepageType 1 and
                // the author's id.
                if (UserManager.getIns().getUser() != null) {
                    if (longPostsDetailData.getUserId().equals(UserManager.getIns().getUser().getId())) {
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", UserManager.getIns().getUser().getId()).putExtra("homepageType", 0));
                    } else {
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", longPostsDetailData.getUserId()).putExtra("homepageType", 1));
                    }
                } else {
                    context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", longPostsDetailData.getUserId()).putExtra("homepageType", 1));
                }
            }
        });
        // Cleared on every bind, so later rebinds of position 0, for example from
        // notifyItemChanged(0), do not start the video again.
        isPlayVideo = false;
    }

    /**
     * Fills the detail page from postsDetailData, wiring its two inner lists, header, collapsing
     * title bar and action buttons; nothing happens while postsDetailData is null.
     */
    private void bindHomeContent2Holder(HomeContent2Holder holder, final int position) {
        if (postsDetailData != null) {
            final HomeContent2Holder finalHolder = holder;
            holder.theEndImageView.setVisibility(View.VISIBLE);
            // This inner list never scrolls vertically, so scroll gestures on it are not taken by
            // the list itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.longPostsRecyclerView.setLayoutManager(linearLayoutManager);
            // The long post body is rendered by LongPostsDetailAdapter from the post's long items.
            LongPostsDetailAdapter longPostsDetailAdapter = new LongPostsDetailAdapter(context, postsDetailData.getPostsLongItems());
            holder.longPostsRecyclerView.setAdapter(longPostsDetailAdapter);
            longPostsDetailAdapter.onClickListener(new LongPostsDetailAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String content) {
                    // The viewer list starts with the cover only when the cover is an image (cover
                    // type 0), followed by every IMAGE item's content in body order.
                    List<String> imageList = new ArrayList<String>();
                    if (postsDetailData.getCoverType() == 0) {
                        imageList.add(postsDetailData.getCover());
                    }
                    for (int i = 0; i < postsDetailData.getPostsLongItems().size(); i++) {
                        if (postsDetailData.getPostsLongItems().get(i).getType() == PostsItemType.IMAGE.ordinal()) {
                            imageList.add(postsDetailData.getPostsLongItems().get(i).getContent());
                        }
                    }
                    if (imageList != null && imageList.size() > 0) {
                        // The start index is the last list entry equal to the clicked content, or
                        // 0 when none matches; with cover A and image items B and C, clicking C
                        // gives list A, B, C and index 2.
                        int imagePosition = 0;
                        for (int j = 0; j < imageList.size(); j++) {
                            if (imageList.get(j).equals(content)) {
                                imagePosition = j;
                            }
                        }
                        // The clicked view's measured size is handed to the pager as an ImageSize.
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(context, imageList, imagePosition, imageSize, false);
                    }
                }
            });
            LinearLayoutManager worksManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            worksManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.postsWorksRecyclerView.setLayoutManager(worksManager);
            // The works list gets the same non-scrolling layout; its callback writes the want-buy
            // flag and count back into the product entry so a later rebind shows them.
            LongPostsWorksAdapter worksAdapter = new LongPostsWorksAdapter(context, postsDetailData.getProductDto());
            holder.postsWorksRecyclerView.setAdapter(worksAdapter);
            worksAdapter.onClickListener(new LongPostsWorksAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Boolean isWantBuy, int num) {
                    postsDetailData.getProductDto().get(position).setWantBuy(isWantBuy);
                    postsDetailData.getProductDto().get(position).setNumberOfWantBuy(num);
                }
            });
            // The same author avatar is loaded into the detail header and into the small title bar
            // avatar.
            LoadImageUtils.loadCircleImage(context, postsDetailData.getHeadImg() + "?w=100&h=100", holder.detailAvatar);
            holder.detailname.setText(postsDetailData.getUserName());
            holder.detailTime.setText(postsDetailData.getTime());
            LoadImageUtils.loadCircleImage(context, postsDetailData.getHeadImg() + "?w=100&h=100", holder.titleUserAvatar);
            holder.titleNameTextView.setText(postsDetailData.getUserName());
            LoadImageUtils.loadImage(context, postsDetailData.getCover(), holder.detailCoverImage, R.mipmap.default_image);
            holder.detailTitle.setText(postsDetailData.getTitle());
            // The play icon over the cover is shown only when the post has a video.
            if (postsDetailData.getCoverType() == 0) {
                holder.videoPlayImageView.setVisibility(View.GONE);
            } else {
                holder.videoPlayImageView.setVisibility(View.VISIBLE);
            }
            holder.commentTextView.setText(CommonUtils.statisticsCount(postsDetailData.getComments()));
            holder.likeTextView.setText(CommonUtils.statisticsCount(postsDetailData.getAgree()));
            holder.collectTextView.setText(CommonUtils.statisticsCount(postsDetailData.getFavorite()));
            // Followed state shows a grey button labelled as followed; otherwise a dark follow
            // button.
            if (postsDetailData.isAttention()) {
                holder.detailAttention.setText("已关注");
                holder.detailAttention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
            } else {
                holder.detailAttention.setText("关注");
                holder.detailAttention.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
            }
            if (postsDetailData.isSelfAgree()) {
                holder.likeImageView.setImageResource(R.mipmap.detail_liked);
            } else {
                holder.likeImageView.setImageResource(R.mipmap.detail_like);
            }
            // A favorited post gets the filled icon and highlighted count color; otherwise the
            // plain icon and dark text.
            if (postsDetailData.isSelfFavorite()) {
                holder.collectImageView.setImageResource(R.mipmap.detail_collected);
                holder.collectTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
            } else {
                holder.collectImageView.setImageResource(R.mipmap.detail_collect);
                holder.collectTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
            }

            // The header height is only known after layout, so the scroll listener is installed
            // from the first global layout pass.
            ViewTreeObserver vto = holder.headerLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once per bind rather than on
                    // every later layout pass.
                    finalHolder.headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The height captured here stays fixed inside the scroll listener; the title
                    // bar's fade is measured against it.
                    int height = finalHolder.headerLayout.getHeight();
                    finalHolder.homeScrollView.setScrollViewListener(new HomeScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(HomeScrollView scrollView, int x, int y, int oldx, int oldy) {
                            // While the header is still in view, the title bar is fully
                            // transparent, the title avatar is hidden and the tools icon uses its
                            // white variant.
                            if (y <= height) {
                                finalHolder.titleLayout.setVisibility(View.VISIBLE);
                                finalHolder.titleUserAvatar.setVisibility(View.INVISIBLE);
                                finalHolder.titleNameTextView.setVisibility(View.VISIBLE);
                                finalHolder.titleToolsImageView.setVisibility(View.VISIBLE);
                                finalHolder.titleToolsImageView.setImageResource(R.mipmap.posts_detail_tools_white);
                                finalHolder.titleLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                                finalHolder.titleNameTextView.setTextColor(Color.argb((int) 0, 51, 51, 51));
                                // Scrolling down (y growing) hides the bottom tools bar and
                                // scrolling up or staying put shows it again; the same rule is
                                // used past the header.
                                if (oldy < y) {
                                    finalHolder.toolsLayout.setVisibility(View.GONE);
                                } else if (oldy >= y) {
                                    finalHolder.toolsLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (y > 0 && y > height) {
                                // Alpha grows by 255 over each 100 pixels past the header and is
                                // capped at 255; with a header of 400, y 450 gives 0.5 × 255 =
                                // 127.5, cast to 127, and y 500 or more is fully opaque.
                                float alpha = (float) (y - height) / 100;
                                alpha = 255 * alpha;
                                if (alpha > 255) {
                                    alpha = 255;
                                }
                                finalHolder.titleLayout.setVisibility(View.VISIBLE);
                                finalHolder.titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                                finalHolder.titleNameTextView.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                                // From 50 pixels past the header the title avatar appears and the
                                // dark tools icon replaces the white one.
                                if ((y - height) >= 50) {
                                    finalHolder.titleUserAvatar.setVisibility(View.VISIBLE);
                                    finalHolder.titleToolsImageView.setVisibility(View.VISIBLE);
                                    finalHolder.titleToolsImageView.setImageResource(R.mipmap.posts_detail_tools);
                                } else {
                                    finalHolder.titleUserAvatar.setVisibility(View.INVISIBLE);
                                    finalHolder.titleToolsImageView.setVisibility(View.VISIBLE);
                                    finalHolder.titleToolsImageView.setImageResource(R.mipmap.posts_detail_tools_white);
                                }
                                if (oldy < y) {
                                    finalHolder.toolsLayout.setVisibility(View.GONE);
                                } else if (oldy >= y) {
                                    finalHolder.toolsLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                finalHolder.titleLayout.setVisibility(View.VISIBLE);
                                finalHolder.titleUserAvatar.setVisibility(View.INVISIBLE);
                                finalHolder.titleNameTextView.setVisibility(View.VISIBLE);
                                finalHolder.titleToolsImageView.setVisibility(View.VISIBLE);
                                finalHolder.titleLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                                finalHolder.titleNameTextView.setTextColor(Color.argb((int) 0, 51, 51, 51));
                            }
                        }
                    });

                }
            });
            // The follow request is sent with the author id; the new state comes from the server's
            // reply.
            holder.detailAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attention(postsDetailData.getUserId(), postsDetailData.isAttention(), finalHolder, v, position);
                }
            });
            // The header avatar, the header name and the title bar info all open the author's home
            // page through toHomePage.
            holder.detailAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toHomePage(postsDetailData);
                }
            });
            holder.detailname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toHomePage(postsDetailData);
                }
            });

            holder.titleInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toHomePage(postsDetailData);
                }
            });
            holder.collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Favorite toggling and its count update happen in collect and showCollect.
                    collect(finalHolder, postsDetailData);
                }
            });
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment dialog result flows through showComments, which also updates the
                    // home card.
                    showComment(finalHolder, activity, postsDetailData);
                }
            });
            holder.likelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like state and count are read at click time and drive the count update
                    // after the server replies.
                    agree(finalHolder, postsDetailData.getPostsId(), postsDetailData.isSelfAgree(), postsDetailData.getAgree());
                }
            });
            holder.titleToolsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tools dialog offers sharing (type 0) and reporting (type 1).
                    showToolsDialoog(activity, postsDetailData.getPostsId(),postsDetailData);
                }
            });
            // The play icon only acts for video posts, opening VideoPlayerActivity with the video
            // URL and cover.
            holder.videoPlayImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postsDetailData.getCoverType() > 0) {
                        context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("videoUrl", postsDetailData.getVideo()).putExtra("videoCover", postsDetailData.getCover()));
                    }
                }
            });
            // For an image post the viewer always opens on the cover at index 0, with the body
            // images after it.
            holder.detailCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (postsDetailData.getCoverType() > 0) {
                        context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("videoUrl", postsDetailData.getVideo()).putExtra("videoCover", postsDetailData.getCover()));
                    } else {
                        List<String> imageList = new ArrayList<String>();
                        imageList.add(postsDetailData.getCover());
                        for (int i = 0; i < postsDetailData.getPostsLongItems().size(); i++) {
                            if (postsDetailData.getPostsLongItems().get(i).getType() == PostsItemType.IMAGE.ordinal()) {
                                imageList.add(postsDetailData.getPostsLongItems().get(i).getContent());
                            }
                        }
                        if (imageList != null && imageList.size() > 0) {
                            ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(context, imageList, 0, imageSize, false);
                        }
                    }
                }
            });
            // fling(0) halts any ongoing fling before the smooth scroll to the top; the listener
            // then gets type 2 with the home card's comment count.
            holder.stickImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.homeScrollView.fling(0);
                    finalHolder.homeScrollView.smoothScrollTo(0, 0);
                    if (mListener != null) {
                        mListener.onItemClick(longPostsDetailData.getComments(), longPostsDetailData.isSelfAgree(), 2);
                    }
                }
            });
        }
    }

    /**
     * Setting size to 2 adds the detail page, and notifyDataSetChanged rebinds both items so the
     * detail holder is filled.
     */
    public void setDetailData(LongPostsDetailData postsDetailData) {
        this.size = 2;
        this.postsDetailData = postsDetailData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return size;
    }


    /**
     * Position 0 is always the home card; every other position is a detail page.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HomeContentAdapter.ItemType.home.ordinal() : HomeContentAdapter.ItemType.detail.ordinal();
    }

    //设置回调接口
    public void onClickListener(MyItemClickListener mLitener) {
        // Only one listener is kept and a new call replaces it; every call site checks for null
        // before using it.
        this.mListener = mLitener;
    }

    /**
     * Like toggle for the home card; isAnget is the state before the click, and on success the
     * icon flips and the listener gets the new state with type 0.
     */
    public void agree(String postsId, boolean isAnget, final HomeContent1Holder homeHolder, View view, int position) {
        if (isToLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // The request runs on the io scheduler and onNext runs on the main thread, so the icon
            // and listener are touched from the UI thread.
            NetWorkClient.getInstance().agree(postsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);
                            // The icon changes only when the server reports success; the model's
                            // like flag is not changed here.
                            if (baseObjectModel.status == true) {
                                if (isAnget) {
                                    homeHolder.homeLikeImage.setImageResource(R.mipmap.home_like);
                                } else {
                                    homeHolder.homeLikeImage.setImageResource(R.mipmap.home_liked);
                                }
                                if (mListener != null) {
                                    mListener.onItemClick(longPostsDetailData.getComments(), !isAnget, 0);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Like toggle for the detail page; the new count is derived from the values at click time, so
     * a liked post with 10 likes becomes 9 and unliked, and an unliked one with 10 becomes 11 and
     * liked.
     */
    public void agree(final HomeContent2Holder holder, String postsId, final boolean isAgree, final int agreeCount) {
        if (isToLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            NetWorkClient.getInstance().agree(postsId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);
                            if (baseObjectModel.status == true) {
                                if (isAgree) {
                                    showAgree(holder, agreeCount - 1, false);
                                } else {
                                    showAgree(holder, agreeCount + 1, true);
                                }
                            }
                            // This call sits outside the status check, so the listener receives
                            // the toggled like state whenever onNext runs.
                            if (mListener != null) {
                                mListener.onItemClick(postsDetailData.getComments(), isAgree ? false : true, 0);
                            }
                        }
                    });
        }
    }

    /**
     * Writes the count and state into the detail model and the like state into the home model,
     * then rebinds position 0 so the card's like icon matches before the detail views are updated.
     */
    public void showAgree(HomeContent2Holder holder, int AgreeCount, boolean isAgree) {
        postsDetailData.setAgree(AgreeCount);
        postsDetailData.setSelfAgree(isAgree);
        longPostsDetailData.setSelfAgree(isAgree);
        notifyItemChanged(0);
        if (isAgree) {
            holder.likeImageView.setImageResource(R.mipmap.detail_liked);
        } else {
            holder.likeImageView.setImageResource(R.mipmap.detail_like);
        }
        holder.likeTextView.setText(CommonUtils.statisticsCount(AgreeCount));
    }

    /**
     * Follow toggle; the request carries only the author id, and the server's integer reply
     * decides the new button text and color.
     */
    public void attention(String focusUserId, boolean isAttention, final HomeContent2Holder holder, View view, int position) {
        if (isToLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            NetWorkClient.getInstance().attentionUser(focusUserId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                        @Override
                        public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                            super.onNext(integerBaseObjectModel);
                            // The null check comes before the switch because switching on a null
                            // Integer would throw when it is unboxed.
                            if (integerBaseObjectModel.status == true && integerBaseObjectModel.getObject() != null) {
                                switch (integerBaseObjectModel.getObject()) {
                                    // 0 means no longer following, 1 following and 2 following
                                    // each other; any other value changes no view.
                                    case 0:
                                        ToastUtils.init(context).show("已取消关注");
                                        holder.detailAttention.setText("关注");
                                        holder.detailAttention.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
                                        break;
                                    case 1:
                                        ToastUtils.init(context).show("关注成功");
                                        holder.detailAttention.setText("已关注");
                                        holder.detailAttention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                                        break;
                                    case 2:
                                        ToastUtils.init(context).show("关注成功");
                                        holder.detailAttention.setText("互相关注");
                                        holder.detailAttention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                                        break;
                                }
                                // Any positive reply counts as following, so 1 and 2 both set the
                                // attention flag.
                                postsDetailData.setAttention(integerBaseObjectModel.getObject() > 0 ? true : false);
                            }
                        }
                    });
        }
    }

    /**
     * Same routing as the home card avatar: homepageType 0 for the current user's own posts, 1 for
     * anyone else or when logged out.
     */
    private void toHomePage(LongPostsDetailData postsDetailData) {
        if (UserManager.getIns().getUser() != null) {
            if (postsDetailData.getUserId().equals(UserManager.getIns().getUser().getId())) {
                context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", UserManager.getIns().getUser().getId()).putExtra("homepageType", 0));
            } else {
                context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", postsDetailData.getUserId()).putExtra("homepageType", 1));
            }
        } else {
            context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", postsDetailData.getUserId()).putExtra("homepageType", 1));
        }
    }

    /**
     * Favorite toggle; the direction is read from the model when the reply arrives, and only a
     * successful reply changes anything.
     */
    public void collect(final HomeContent2Holder holder, final LongPostsDetailData postsDetailData) {
        if (isToLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            NetWorkClient.getInstance().favorite(postsDetailData.getPostsId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);
                            if (baseObjectModel.status) {
                                if (postsDetailData.isSelfFavorite()) {
                                    showCollect(holder, postsDetailData.getFavorite() - 1, false);
                                } else {
                                    showCollect(holder, postsDetailData.getFavorite() + 1, true);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Updates only the detail model and views; the home card is not rebound, and the toast appears
     * only when a post is newly favorited.
     */
    private void showCollect(HomeContent2Holder holder, int collectCount, boolean isCollect) {
        postsDetailData.setSelfFavorite(isCollect);
        postsDetailData.setFavorite(collectCount);
        if (isCollect) {
            ToastUtils.init(context).show("您已成功收藏此帖，您可以在我的收藏中查看！");
            holder.collectImageView.setImageResource(R.mipmap.detail_collected);
            holder.collectTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
        } else {
            holder.collectImageView.setImageResource(R.mipmap.detail_collect);
            holder.collectTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
        }
        holder.collectTextView.setText(CommonUtils.statisticsCount(collectCount));
    }

    /**
     * Opens the comment dialog with the post's current count and forwards each new count to
     * showComments.
     */
    public void showComment(final HomeContent2Holder holder, Activity activity, LongPostsDetailData postsDetailData) {
        final PostsCommentDialog postsCommentDialog = new PostsCommentDialog(context, activity.getWindowManager(), postsDetailData.getPostsId(), activity, postsDetailData.getComments());
        postsCommentDialog.show();
        postsCommentDialog.setClickListener(new PostsCommentDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int num) {
                showComments(holder, num);
            }
        });
    }

    /**
     * Stores the count in both models, rebinds the home card so its comment label updates, and
     * reports the count with type 1.
     */
    public void showComments(final HomeContent2Holder holder, int comments) {
        holder.commentTextView.setText(CommonUtils.statisticsCount(comments));
        postsDetailData.setComments(comments);
        longPostsDetailData.setComments(comments);
        notifyItemChanged(0);
        if (mListener != null) {
            mListener.onItemClick(comments, postsDetailData.isSelfAgree(), 1);
        }
    }

    /**
     * Type 0 from the tools dialog starts sharing and type 1 opens ReportPostsReasonActivity with
     * the post id, each only for a logged-in user; other types do nothing.
     */
    public void showToolsDialoog(final Activity activity, final String postsId, final LongPostsDetailData longPostsDetailData) {
        final PostsDetailToolsDialog postsDetailToolsDialog = new PostsDetailToolsDialog(context, activity.getWindowManager(), 0);
        postsDetailToolsDialog.show();
        postsDetailToolsDialog.setClickListener(new PostsDetailToolsDialog.ClickListenerInterface() {
            @Override
            public void onDialogClick(View view, int type) {
                switch (type) {
                    case 0:
                        if (isToLogin()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            getShareList(activity, postsId, longPostsDetailData);
                        }
                        break;
                    case 1:
                        if (isToLogin()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            context.startActivity(new Intent(context, ReportPostsReasonActivity.class).putExtra("postsId", postsId));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches the share channels from the server and opens the share dialog only when the list is
     * non-empty; each channel callback receives a shareId that is passed to postsShared when
     * sharing completes.
     */
    private void getShareList(final Activity activity, final String postsId, final LongPostsDetailData longPostsDetailData) {
        NetWorkClient.getInstance().shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                        super.onNext(shareListBeanBaseListModel);
                        if (shareListBeanBaseListModel.status == true) {
                            if (shareListBeanBaseListModel.getList() != null && shareListBeanBaseListModel.getList().size() > 0) {
                                List<ShareListBean> list = shareListBeanBaseListModel.getList();
                                ShareAppDialog shareAppDialog = new ShareAppDialog(context, activity.getWindowManager(), list);
                                shareAppDialog.show();
                                shareAppDialog.setClickListener(new ShareAppDialog.ClickListenerInterface() {
                                    @Override
                                    public void doWechat(String shareId) {
                                        weixinShare(shareId, postsId, longPostsDetailData);
                                    }

                                    @Override
                                    public void doFriend(String shareId) {
                                        shareFriend(shareId, postsId, longPostsDetailData);
                                    }

                                    @Override
                                    public void doBlog(String shareId) {
                                        // Weibo sharing sends the title, fixed invitation text,
                                        // cover image and the post's web page URL built from the
                                        // share base URL and post id.
                                        final Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setTitle(longPostsDetailData.getTitle());
                                        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        sp.setImageUrl(longPostsDetailData.getCover());
                                        sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ToastUtils.init(context).show("分享成功");
                                                postsShared(shareId, postsId);
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ToastUtils.init(context).show("分享失败");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ToastUtils.init(context).show("分享取消");
                                            }
                                        });
                                        weibo.share(sp);
                                    }

                                    @Override
                                    public void doQQ(String shareId) {
                                        // QQ sharing sets the same post page URL both as the title
                                        // link and as the share URL.
                                        final Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setTitle(longPostsDetailData.getTitle());
                                        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId); // 标题的超链接
                                        sp.setImageUrl(longPostsDetailData.getCover());
                                        sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                        qq.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ToastUtils.init(context).show("分享成功");
                                                postsShared(shareId, postsId);
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ToastUtils.init(context).show("分享失败");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ToastUtils.init(context).show("分享取消");
                                            }
                                        });
                                        qq.share(sp);
                                    }

                                    @Override
                                    public void doQQZone(String shareId) {
                                        // QZone sharing also needs a site name and site URL, both
                                        // filled from the app name and the post page URL.
                                        final Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setTitle(longPostsDetailData.getTitle());
                                        sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId); // 标题的超链接
                                        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        sp.setImageUrl(longPostsDetailData.getCover());
                                        sp.setSite("酱人");
                                        sp.setSiteUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                        final Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                        qzone.setPlatformActionListener(new PlatformActionListener() {
                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ToastUtils.init(context).show("分享失败");
                                            }

                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ToastUtils.init(context).show("分享成功");
                                                postsShared(shareId, postsId);
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ToastUtils.init(context).show("分享取消");
                                            }
                                        });
                                        qzone.share(sp);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Shares the post to a WeChat chat as a web page card; on completion the share is recorded
     * through postsShared.
     */
    private void weixinShare(String shareId, String postsId, LongPostsDetailData longPostsDetailData) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(longPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(longPostsDetailData.getCover());
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.init(context).show("分享成功");
                postsShared(shareId, postsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.init(context).show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.init(context).show("分享取消");
            }
        });
        weixin.share(shareParams);
    }

    /**
     * Shares to WeChat Moments with the same web page card; errors here are only logged, with no
     * toast.
     */
    public void shareFriend(String shareId, String postsId, LongPostsDetailData longPostsDetailData) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(longPostsDetailData.getTitle());
        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        sp.setImageUrl(longPostsDetailData.getCover());
        final Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.init(context).show("分享成功");
                postsShared(shareId, postsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("", "onError: " + i + "--" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.init(context).show("分享取消");
            }
        });
        friend.share(sp);
    }

    /**
     * Records a completed share with the server by share channel id and post id; no view changes
     * follow the reply.
     */
    private void postsShared(String shareId, String postsId) {
        NetWorkClient.getInstance().postsShared(shareId, postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {

                        }
                    }
                });
    }

    /**
     * True when UserManager has no current user, which every login-gated action uses to open
     * LoginActivity instead.
     */
    private boolean isToLogin() {
        return UserManager.getIns().getUser() == null ? true : false;
    }

    /**
     * True only when the scroll view's first child is taller than the scroll view, for example a
     * 1200 pixel child in an 800 pixel view; with no child it returns false.
     */
    public boolean canScroll(HomeScrollView scrollView) {
        boolean result = false;
        View child = scrollView.getChildAt(0);
        if (null != child) {
            int childHeight = child.getHeight();
            if (scrollView.getHeight() < childHeight) {
                result = true;
            }
        }
        return result;
    }
}
