/*
 * refreshVideoData takes no arguments, so the call itself carries no video data.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 从相册选择
 */
public interface IVideoSelectorView extends IBaseView {

    void refreshVideoData();
}
