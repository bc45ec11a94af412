/*
 * Its method set matches IEditPostsView: a video path with a cache flag and duration, and an image
 * path with a cache flag and index.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

/**
 * 发布长贴
 */
public interface IReleaseView extends IBaseView{

     void showVideo(String path, boolean isCache, int duration);

     void showImage(String path, boolean isCache, int index);
}
