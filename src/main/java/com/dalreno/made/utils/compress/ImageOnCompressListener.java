package com.dalreno.made.utils.compress;

import java.util.List;

/**
 * 返回一个监听，在onSuccess监听中得到
 * 压缩的图片数据，然后进行实质性的操作，好操作一点。
 */

public interface ImageOnCompressListener {
    /**
     * 开始压缩的时候操作
     */
    void onStart();

    /**
     * 压缩成功操作的时候进行操作
     * @param data
     */
    void onSuccess(String data);

    /**
     * 压缩多张图片后执行的操作
     * @param data
     */
    void onSuccess(List<String> data);

    /**
     * 压缩失败后进行的操作
     */
    void onError();
}
