/*
 * Wraps Glide loads that differ only in their request options, and reads a local file's pixel size
 * by trying it first as an image and then as a video.
 */
package com.dalreno.made.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalreno.made.R;

import java.io.File;

/**
 * Image loading through Glide (URLs, local images and local video frames), and the size of a
 * local image or video.
 */
public class LoadImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The placeholder is also shown when the load fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar))
                .into(imageView);
    }

    public static void loadFitCenterImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.fitCenterTransform().placeholder(R.mipmap.default_image).error(R.mipmap.default_image))
                .into(imageView);
    }

    /**
     * Height in pixels of a local image or video, 0 when it cannot be read.
     */
    public static int getPicHright(Context context, String path) {
        // Index 1 of getSize holds the height and index 0 the width.
        return getSize(path)[1];
    }

    /**
     * Width in pixels of a local image or video, 0 when it cannot be read.
     */
    public static int getPicWidth(Context context, String path) {
        return getSize(path)[0];
    }

    private static int[] getSize(String path) {
        if (path == null || !new File(path).exists()) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixels are allocated; the width and height stay
        // non-positive when the file is not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new int[]{options.outWidth, options.outHeight};
        }
        // Files that are not images fall back to the video metadata.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing value makes parseInt throw, and an unreadable source makes setDataSource
            // throw; both are RuntimeExceptions, caught below, and give {0, 0}.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotated recordings swap the sides, so a 1920x1080 video with rotation 90 is reported
            // as 1080 wide and 1920 high.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        } finally {
            // Release failures are ignored so they cannot replace the size already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
