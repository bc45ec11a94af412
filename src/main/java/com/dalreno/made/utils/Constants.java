package com.dalreno.made.utils;

import okhttp3.MediaType;

/**
 * Shared constants and the few app-wide flags screens hand to each other.
 */
public class Constants {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Size of the last picked image, written by the posting presenters before upload and read
     * when the uploaded image is shown.
     */
    public static int ImageWidth;
    public static int ImageHeight;

    /**
     * True while the comment input opens the image picker, so a keyboard hide does not close it.
     */
    public static boolean isChooseImage = false;

    /**
     * 1 while the community (posts) tab is the one shown in the main screen.
     */
    public static int isCommunity = 0;

    /**
     * Whether the app is in the foreground (kept by BaseActivity).
     */
    public static boolean isActive = false;
}
