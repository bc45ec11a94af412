package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IVideoPlayerView;

/**
 * Presenter of the video player screen. The screen sets up the player itself, so this adds nothing
 * to BasePresenter.
 */
public class VideoPlayerPresenter extends BasePresenter<IVideoPlayerView> {

    public VideoPlayerPresenter(Context context, IVideoPlayerView iView) {
        super(context, iView);
    }
}
