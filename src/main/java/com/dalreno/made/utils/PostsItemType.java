package com.dalreno.made.utils;

/**
 * Kind of a long-post block; the ordinal is the block "type" the server stores (0 text, 1 image,
 * 2 video).
 */
public enum PostsItemType {
    TEXT, IMAGE, VIDEO
}
