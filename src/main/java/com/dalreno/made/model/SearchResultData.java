/*
 * Groups the posts list and the users list that the combined search (searchComplex) returns in one
 * body. Either list is null until its setter is called or its field is filled.
 */
package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultData implements Serializable{
    private List<SearchPostsBean> posts;
    private List<SearchUsersBean> users;

    public List<SearchUsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<SearchUsersBean> users) {
        this.users = users;
    }

    public List<SearchPostsBean> getPosts() {
        return posts;
    }

    public void setPosts(List<SearchPostsBean> posts) {
        this.posts = posts;
    }
}
