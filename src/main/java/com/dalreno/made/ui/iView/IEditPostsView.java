/*
 * Receives video paths with a cache flag and a duration, and image paths with a cache flag and an
 * index.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 编辑长帖
 */

public interface IEditPostsView extends IBaseView {


    void showVideo(String path, boolean isCache, int duration);

    void showImage(String path, boolean isCache, int index);
}
