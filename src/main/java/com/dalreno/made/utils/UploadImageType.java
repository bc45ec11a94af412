package com.dalreno.made.utils;

/**
 * What an upload is for; the ordinal is sent as the upload "type". (Comment images are sent as 12.)
 */
public enum UploadImageType {
    HEAD_IMAGE, NORMAL_POSTS, LONG_POSTS, POSTS_OPUS, REPORT, FEEDBACK_IMAGE, INVITE, APPLAY_OPUS_IMAGE
}
