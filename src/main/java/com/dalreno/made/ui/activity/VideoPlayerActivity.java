/*
 * Plays one video given by the "videoUrl" extra and shows a cover image from "videoCover" until
 * playback starts. The URL is routed through the app's shared caching proxy, so playback streams
 * through the proxy while a cache listener logs download progress. Playback starts automatically
 * in initView and is released on pause. The listener is removed on destroy.
 */
package com.dalreno.made.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.presenter.VideoPlayerPresenter;
import com.dalreno.made.ui.iView.IVideoPlayerView;
import com.dalreno.made.utils.JZVideoPlayerStandardLoopVideo;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.StatusBarUtil;

import java.io.File;

/**
 * 媒体播放
 * 视频播放   视频存在缓存
 */

public class VideoPlayerActivity extends BaseActivity<VideoPlayerPresenter> implements IVideoPlayerView {

    private VideoPlayerPresenter presenter;

    @BindView(R.id.video_player)
    JZVideoPlayerStandardLoopVideo videoPlayer;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;

    private String videoUrl, videoCover;
    private CacheListener cacheListener;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initPresenter() {
        presenter = new VideoPlayerPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        // The first call's result feeds the second, so the two calls must stay in this order.
        boolean StatusBarUtilType = StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtilType, false);

        videoUrl = getIntent().getStringExtra("videoUrl");
        videoCover = getIntent().getStringExtra("videoCover");


        videoPlayer.thumbImageView.setImageResource(R.mipmap.default_image);
        // An empty or missing cover falls back to the video URL itself as the image source.
        LoadImageUtils.loadImage(VideoPlayerActivity.this,(!TextUtils.isEmpty(videoCover))?videoCover:videoUrl,videoPlayer.thumbImageView,R.mipmap.default_image);
        HttpProxyCacheServer proxy = MyApplication.getProxy(this);
        // The player gets the proxy's URL, not the original, so bytes fetched during playback pass
        // through the cache server.
        String proxyUrl = proxy.getProxyUrl(videoUrl);
        cacheListener = new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                Log.e("", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
            }
        };
        // Registered under the original URL, the same key given to getProxyUrl; it must be
        // unregistered in onDestroy, or the app-wide proxy keeps holding this anonymous listener
        // and with it the activity.
        proxy.registerCacheListener(cacheListener, videoUrl);

        videoPlayer.setUp(proxyUrl, 0);
        // Simulates a tap on the start button so playback begins without user input.
        videoPlayer.startButton.performClick();
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player whenever the screen is left.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Null when initView never ran, in which case there is nothing to unregister.
        if (cacheListener != null) {
            MyApplication.getProxy(this).unregisterCacheListener(cacheListener);
        }
        super.onDestroy();
    }
}
