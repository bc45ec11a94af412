/*
 * Binds a list of post records to home feed cards in a RecyclerView, showing either a cached video
 * player or a static cover, plus counts, label, title and avatar. onBindViewHolder fills each card
 * and attaches like, comment, share and avatar click handlers. Like, share-list and share-report
 * requests go through NetWorkClient observables that run on the io scheduler and deliver to the
 * main thread. Like and comment changes are written back into the shared list and announced on
 * RxBus as HomeDetailChangeDataBean, so other screens can mirror them. Sharing fetches the channel
 * list, shows ShareAppDialog, hands off to a ShareSDK platform, and reports success back to the
 * server through postsShared.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;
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
import com.dalreno.made.dialog.ShareAppDialog;
import com.dalreno.made.model.HomeDetailChangeDataBean;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 首页列表适配器
 */

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {

    /**
     * Used to inflate rows, load images, start activities, show toasts and build dialogs and
     * BaseSubscriber instances.
     */
    private Context context;
    /**
     * Held by reference, not copied; like and comment handlers mutate its items in place, so the
     * caller's list sees those changes.
     */
    private List<LongPostsDetailData> listData;

    /**
     * Returns the same list object the adapter binds from, including any like and comment counts
     * changed by click handlers.
     */
    public List<LongPostsDetailData> getMyResults() {
        return listData;
    }

    /**
     * Notified after a like or unlike succeeds on the server, with the tapped view, the item
     * position and a fixed 0.
     */
    private MyItemClickListener mListener;
    private MySnapPostionChangeListener mPostionChangeListener;
    private int bottomHeight;
    /**
     * Supplies the window manager and host activity that the comment and share dialogs are built
     * with.
     */
    private Activity activity;
    /**
     * Overwritten on every bind, so it holds the most recently bound position, which follows bind
     * order rather than what is on screen.
     */
    private int Index;
    /**
     * Starts true and is cleared at the end of every bind, so position 0 autoplays only if it is
     * the first item bound after construction or after setIsPlayVideo(true).
     */
    private boolean isPlayVideo;

    /**
     * The list is kept as given, and isPlayVideo is set so the first bind of position 0 starts its
     * video.
     */
    public HomeAdapter(Context context, List<LongPostsDetailData> listData, int bottomHeight, Activity activity) {
        this.context = context;
        this.listData = listData;
        this.bottomHeight = bottomHeight;
        this.activity = activity;
        isPlayVideo = true;
    }


    /**
     * Every row uses the same layout, so viewType is ignored; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_view, parent, false);

        return new HomeHolder(view);
    }

    /**
     * Reports Index, the last position passed to onBindViewHolder.
     */
    public int getPosition() {
        return Index;
    }

    /**
     * 判断是否播放视频
     *
     * @param isPlayVideo
     */
    public void setIsPlayVideo(boolean isPlayVideo) {
        // Setting true re-arms autoplay for the next bind only; that bind must be position 0 for
        // playback to start, since every bind clears the flag again.
        this.isPlayVideo = isPlayVideo;
    }

    @Override
    public void onBindViewHolder(final HomeHolder holder, final int position) {
        // The item is captured as a final local so the click handlers below act on this record
        // even after the holder is rebound.
        final LongPostsDetailData longPostsDetailData = listData.get(position);
        // Recorded before any view work, so getPosition reflects this call even if a later step
        // throws.
        Index = position;
        //保存每个item的position
        holder.itemView.setTag(position);

        // A positive cover type marks a video post; 0 or below shows a plain cover image, for
        // example coverType 0 takes the else branch.
        if (longPostsDetailData.getCoverType() > 0) {
            // Both views get an explicit visibility in each branch because holders are recycled
            // between video and image posts.
            holder.coverImage.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);

            // The video URL is routed through the app's caching proxy, so playback reads through a
            // local cache instead of the remote URL directly.
            HttpProxyCacheServer proxy = MyApplication.getProxy(context);
            //列表模式播放
            holder.videoPlayer.setUp(proxy.getProxyUrl(longPostsDetailData.getVideo())
                    , 1, "");
            //隐藏全屏按钮
            holder.videoPlayer.fullscreenButton.setVisibility(View.GONE);
            //隐藏清晰度展示
            holder.videoPlayer.clarity.setVisibility(View.GONE);
            //隐藏视频时间
            holder.videoPlayer.totalTimeTextView.setVisibility(View.GONE);
            //隐藏当前播放时间
            holder.videoPlayer.currentTimeTextView.setVisibility(View.GONE);
            //隐藏进度条
            holder.videoPlayer.progressBar.setVisibility(View.GONE);
            //设置视频底部缓冲进度条
            holder.videoPlayer.bottomProgressBar.setProgressDrawable(null);
            //播放视频
            holder.videoPlayer.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                // Tapping the video surface forwards to the player's own start button, then forces
                // the play icon onto that button.
                @Override
                public void onClick(View view) {
                    holder.videoPlayer.startButton.performClick();
                    holder.videoPlayer.startButton.setImageResource(R.mipmap.icon_video_play);
                }
            });

            // The cover doubles as the player's thumbnail, shown until playback begins.
            LoadImageUtils.loadImage(context, longPostsDetailData.getCover(), holder.videoPlayer.thumbImageView, R.mipmap.default_image);
            // Autoplay needs both the first row and the flag, which the end of this method clears,
            // so scrolling back to row 0 later does not restart it.
            if (position == 0 && isPlayVideo) {
                holder.videoPlayer.startButton.performClick();
            }

        } else {
            // Image branch: the player is hidden and the cover is loaded into the plain ImageView.
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            LoadImageUtils.loadImage(context, longPostsDetailData.getCover(), holder.coverImage, R.mipmap.default_image);
        }

        // Counts go through CommonUtils.statisticsCount for display formatting before the fixed
        // suffix is appended.
        holder.commentCount.setText(CommonUtils.statisticsCount(longPostsDetailData.getComments()) + "条评论");
        holder.readCount.setText(CommonUtils.statisticsCount(longPostsDetailData.getViews()) + "次阅读");
        // An empty or null label hides the view and clears its text, so a recycled holder does not
        // keep the previous post's label.
        if(!TextUtils.isEmpty(longPostsDetailData.getLabels())) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText("#" + longPostsDetailData.getLabels() + "#");
        }else {
            holder.label.setVisibility(View.GONE);
            holder.label.setText("");
        }

        holder.title.setText(longPostsDetailData.getTitle());
        // A size query is appended to the avatar URL before it is loaded as a circle image.
        LoadImageUtils.loadCircleImage(context, longPostsDetailData.getHeadImg() + "?w=100&h=100", holder.avatar);
        // The icon reflects the stored like state of this item; agree later swaps it without a
        // rebind.
        if (longPostsDetailData.isSelfAgree()) {
            holder.homeLikeImage.setImageResource(R.mipmap.home_liked);
        } else {
            holder.homeLikeImage.setImageResource(R.mipmap.home_like);
        }
        //点赞
        holder.homeLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginActivity instead of sending a like request.
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // isSelfAgree is read at tap time from the same record agree updates through
                    // listData, so a second tap sees the toggled state.
                    agree(longPostsDetailData.getPostsId(), longPostsDetailData.isSelfAgree(), holder, v, position);
                }
            }
        });
        //评论
        holder.homeCommentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the post id and current comment count; it is not gated
                // on login here.
                PostsCommentDialog postsCommentDialog = new PostsCommentDialog(context, activity.getWindowManager(), longPostsDetailData.getPostsId(), activity, longPostsDetailData.getComments());
                postsCommentDialog.show();

                postsCommentDialog.setClickListener(new PostsCommentDialog.ClickListenerInterface() {
                    @Override
                    public void onDialogClick(View v, int commentCount) {
                        // The dialog reports the new total; it is shown raw, without
                        // statisticsCount, written back to the list, and broadcast with the
                        // unchanged like state.
                        holder.commentCount.setText(commentCount + "条评论");
                        listData.get(position).setComments(commentCount);
                        HomeDetailChangeDataBean homeDetailChangeDataBean = new HomeDetailChangeDataBean(commentCount, longPostsDetailData.isSelfAgree(), longPostsDetailData.getAgree());
                        RxBus.getInstance().post(homeDetailChangeDataBean);
                    }
                });
            }
        });
        //分享
        holder.homeShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires a logged-in user because a successful share is reported to the
                // server under that user.
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    getShareList(activity, longPostsDetailData.getPostsId(), longPostsDetailData);
                }
            }
        });
        //头像
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user tapping their own avatar opens their homepage with type 0; any
                // other case, including no user, opens the author's page with type 1.
                if (UserManager.getIns().getUser()!=null) {
                    if (longPostsDetailData.getUserId().equals(UserManager.getIns().getUser().getId())) {
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", UserManager.getIns().getUser().getId()).putExtra("homepageType",0));
                    } else {
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", longPostsDetailData.getUserId()).putExtra("homepageType",1));
                    }
                }else{
                    context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId",longPostsDetailData.getUserId()).putExtra("homepageType",1));
                }
            }
        });

        // Cleared after every bind so only the first bind can autoplay.
        isPlayVideo = false;
    }

    @Override
    public int getItemCount() {
        // Item count follows the list directly; callers must notify the adapter after changing the
        // list.
        return listData.size();
    }

    /**
     * Registers the callback fired after a successful like toggle; passing null disables it.
     */
    public void onClickListener(MyItemClickListener mLitener) {
        this.mListener = mLitener;
    }


    /**
     * param1 carries the item position and param2 is always 0 in this adapter.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int param1, int param2);
    }

    /**
     * Stores the snap-position callback; this adapter only keeps the reference.
     */
    public void onPostionChangeListener(MySnapPostionChangeListener mPostionChangeListener) {
        this.mPostionChangeListener = mPostionChangeListener;
    }

    public interface MySnapPostionChangeListener {
        void onSnapPostionChange(int position);
    }

    /**
     * 判断是否需要登录
     *
     * @return
     */
    private boolean isToLogin() {
        // No current user means the visitor must log in first.
        return UserManager.getIns().getUser() == null ? true : false;
    }

    /**
     * 点赞或者取消点赞帖子
     *
     * @param postId
     */
    public void agree(String postId, final boolean isSelfAgree, final HomeHolder holder, final View v, final int position) {
        // Repeats the login check because agree is public and can be called without going through
        // the bound click handler.
        if (isToLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // The request runs on the io scheduler and its result is observed on the main thread,
            // which onNext needs because it changes views.
            NetWorkClient.getInstance().agree(postId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                        @Override
                        public void onNext(BaseObjectModel baseObjectModel) {
                            super.onNext(baseObjectModel);

                            // A false status leaves the icon, the list and the counts untouched.
                            if (baseObjectModel.status) {
                                // Toggles from the state seen at tap time; for example with agree
                                // 5 and isSelfAgree true, the icon turns unliked, agree becomes 4,
                                // and a bean with false and 4 is posted.
                                if (isSelfAgree) {
                                    holder.homeLikeImage.setImageResource(R.mipmap.home_like);
                                    listData.get(position).setSelfAgree(false);
                                    listData.get(position).setAgree(listData.get(position).getAgree() - 1);
                                    HomeDetailChangeDataBean homeDetailChangeDataBean = new HomeDetailChangeDataBean(listData.get(position).getComments(), false, listData.get(position).getAgree());
                                    RxBus.getInstance().post(homeDetailChangeDataBean);
                                } else {
                                    // Mirror case: with agree 5 and isSelfAgree false, the icon
                                    // turns liked, agree becomes 6, and the bean carries true and
                                    // 6.
                                    holder.homeLikeImage.setImageResource(R.mipmap.home_liked);

                                    listData.get(position).setSelfAgree(true);
                                    listData.get(position).setAgree(listData.get(position).getAgree() + 1);
                                    HomeDetailChangeDataBean homeDetailChangeDataBean = new HomeDetailChangeDataBean(listData.get(position).getComments(), true, listData.get(position).getAgree());
                                    RxBus.getInstance().post(homeDetailChangeDataBean);
                                }
                                // The listener runs only after the list is updated, so it can read
                                // the new like count from getMyResults.
                                if (mListener != null) {
                                    mListener.onItemClick(v, position, 0);
                                }

                            }


                        }
                    });
        }
    }

    /**
     * 获取分享信息列表
     */
    private void getShareList(final Activity activity, final String postsId, final LongPostsDetailData longPostsDetailData) {
        // Loads the share channel list from the server; the dialog is built only after it arrives.
        NetWorkClient.getInstance()
                .shareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ShareListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<ShareListBean> shareListBeanBaseListModel) {
                        super.onNext(shareListBeanBaseListModel);
                        // The dialog appears only when status is true and the list is non-empty;
                        // otherwise the tap shows nothing.
                        if (shareListBeanBaseListModel.status) {
                            if (shareListBeanBaseListModel.getList() != null && shareListBeanBaseListModel.getList().size() > 0) {
                                List<ShareListBean> list = shareListBeanBaseListModel.getList();
                                final ShareAppDialog shareAppDialog = new ShareAppDialog(context, activity.getWindowManager(), list);
                                shareAppDialog.show();

                                // Each dialog callback receives the chosen channel's share id,
                                // which is passed on to postsShared when that share completes.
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
                                    public void doBlog(final String shareId) {
                                        // Weibo share: title, fixed promo text, cover image and
                                        // the post's web link built from the share base URL plus
                                        // the post id.
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setTitle(longPostsDetailData.getTitle());
                                        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        sp.setImageUrl(longPostsDetailData.getCover());
                                        sp.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                        // Success, error and cancel each show a toast; only
                                        // success reports the share to the server.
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
                                    public void doQQ(final String shareId) {
                                        // QQ gets the post link both as the title URL and as the
                                        // main URL.
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setTitle(longPostsDetailData.getTitle());
                                        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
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
                                    public void doQQZone(final String shareId) {
                                        // QZone gets the link as the title URL and site URL, plus
                                        // a site name.
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setTitle(longPostsDetailData.getTitle());
                                        sp.setTitleUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                        sp.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
                                        sp.setImageUrl(longPostsDetailData.getCover());
                                        sp.setSite("酱人");
                                        sp.setSiteUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
                                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                        qzone.setPlatformActionListener(new PlatformActionListener() {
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
                                        qzone.share(sp);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 微信分享接口
     *
     * @param shareId
     * @param postsId
     * @param longPostsDetailData
     */
    private void weixinShare(final String shareId, final String postsId, LongPostsDetailData longPostsDetailData) {
        // Shares to WeChat chat as a webpage card using the same title, promo text, link and cover
        // as the other channels.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(longPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(longPostsDetailData.getCover());
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // Only onComplete calls postsShared, so errors and cancels are not reported to the server.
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
     * 分享朋友圈
     *
     * @param shareId
     * @param postsId
     * @param longPostsDetailData
     */
    public void shareFriend(final String shareId, final String postsId, LongPostsDetailData longPostsDetailData) {
        // Same webpage card as weixinShare, sent to WeChat Moments; unlike the other share methods
        // it is public.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(longPostsDetailData.getTitle());
        shareParams.setText("加入酱人APP享受酱神计划、发现独一无二的自己~");
        shareParams.setUrl(NetWorkClient.getShareBaseUrl() + "make-posts/h5/posts/" + postsId);
        shareParams.setImageUrl(longPostsDetailData.getCover());
        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
        friend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.init(context).show("分享成功");
                postsShared(shareId, postsId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Only this channel logs the error code and exception before showing the failure
                // toast.
                Log.e("", "onError: " + i + "--" + throwable.toString());
                ToastUtils.init(context).show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.init(context).show("分享取消");
            }
        });
        friend.share(shareParams);
    }

    /**
     * 帖子分享后反馈接口
     *
     * @param contentId
     * @param postsId
     */
    private void postsShared(String contentId, String postsId) {
        // Reports a completed share with the channel id and post id; the response body carries
        // nothing this adapter uses.
        NetWorkClient.getInstance()
                .postsShared(contentId, postsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            //没有值，不需要处理
                        }
                    }
                });
    }

    /**
     * Looks up all row views once per inflated row, so binding reuses these references instead of
     * searching the view tree.
     */
    public class HomeHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar; //头像
        public TextView title; //标题
        public TextView label; //标签
        public TextView readCount; //阅读次数
        public TextView commentCount; //评论次数
        public ImageView coverImage; //封面
        public ImageView homeLikeImage; //点赞
        public ImageView homeCommentImage; //评论
        public ImageView homeShareImage; //分享
        public JZVideoPlayerStandard videoPlayer; //视频

        /**
         * Each field is bound to its id in item_home_view; a missing id would leave the field null
         * and fail on first bind.
         */
        public HomeHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.posts_avatar);
            title = itemView.findViewById(R.id.posts_title_TextView);
            label = itemView.findViewById(R.id.posts_label_TextView);
            readCount = itemView.findViewById(R.id.posts_read_count_TextView);
            commentCount = itemView.findViewById(R.id.posts_comment_count_TextView);
            coverImage = itemView.findViewById(R.id.posts_cover_ImageView);
            homeLikeImage = itemView.findViewById(R.id.home_like_ImageView);
            homeCommentImage = itemView.findViewById(R.id.home_comment_ImageView);
            homeShareImage = itemView.findViewById(R.id.home_share_ImageView);
            videoPlayer = itemView.findViewById(R.id.posts_video);
        }
    }
}
