/*
 * Wraps a swappable Compresser, which defaults to LubanCompresser, and forwards single or batch
 * compression requests to it along with the one listener stored by setOnCompressListener. Set the
 * listener before calling compressImage or compressImages, because each call passes whatever
 * listener is stored at that moment.
 */
package com.dalreno.made.utils.compress;

import android.content.Context;

import com.dalreno.made.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 *  直接调用ImageCompressUtils.compressImage(context,ImagePath)在ImageOnCompressListener监听中进行实际的操作就行
 *  适用于压缩单张图片的场景
 */

public class ImageCompressUtils {
    private Compresser mCompresser;
    private ImageOnCompressListener mOnCompressListener;

    public ImageCompressUtils() {
        this.mCompresser = new LubanCompresser();
    }

    public void setCompresser(Compresser compresser) {
        if (null == compresser) {
            throw new IllegalArgumentException("Compresser不能为空");
        }

        this.mCompresser = compresser;
    }

    public void  setOnCompressListener(ImageOnCompressListener onCompressListener){
        mOnCompressListener = onCompressListener;
    }

    /**
     * 压缩单张图片
     * @param context
     * @param filePath
     */
    public void compressImage(Context context,String filePath){
        if (null == mCompresser) {
            throw new IllegalArgumentException("还未设置Compresser");
        }
        File file = new File(filePath);
        // When the file is missing, a toast is the only effect: the compresser is not called, so
        // the listener gets none of its callbacks for this request.
        if(!file.exists()){
            ToastUtils.init(context).show("图片不存在!");
        }else {
            mCompresser.compressImage(context,file,mOnCompressListener);
        }
    }

    /**
     * 压缩多张图片
     * @param context
     * @param filePath
     */
    public void compressImages(Context context,List<String> filePath){
        if (null == mCompresser) {
            throw new IllegalArgumentException("还未设置Compresser");
        }
        // The list is handed over without the existence check that the single-file path makes.
        mCompresser.compressImages(context,filePath,mOnCompressListener);
    }

}
