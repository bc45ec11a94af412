package com.dalreno.made.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Standard player that starts the video again from the beginning when it ends.
 */
public class JZVideoPlayerStandardLoopVideo extends JZVideoPlayerStandard {

    public JZVideoPlayerStandardLoopVideo(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardLoopVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        JZMediaManager.seekTo(0);
        JZMediaManager.start();
        onStatePlaying();
    }
}
