package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IVideoSelectorView;
import com.dalreno.made.utils.RecordVideoUtil;

/**
 * Presenter of the video selector. The screen lists the local videos itself; this handles the
 * return from the camera.
 */
public class VideoSelectorPresenter extends BasePresenter<IVideoSelectorView> {

    public VideoSelectorPresenter(Context context, IVideoSelectorView iView) {
        super(context, iView);
    }

    /**
     * A finished recording is already among the phone's videos, so the list is reloaded to show
     * it. A cancelled recording changes nothing.
     */
    public void VideoResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RecordVideoUtil.REQUEST_RECORD_VIDEO && resultCode == Activity.RESULT_OK) {
            iView.refreshVideoData();
        }
    }
}
