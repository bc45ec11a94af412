package com.dalreno.made.model;

/** A post found by search: the same row as on a homepage. */
public class SearchPostsBean extends HomepagePostsBean {
}
