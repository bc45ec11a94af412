package com.dalreno.made.feed;

import com.dalreno.made.AppTestBase;
import com.google.gson.JsonObject;

import java.io.File;

/** Posts made through the stand-in's API as another user. */
public final class Posts {

    private Posts() {
    }

    /** A common post with the given pictures (files, uploaded first); returns its id. */
    public static String common(String token, String title, String content, String... pictures) throws Exception {
        StringBuilder images = new StringBuilder();
        for (String picture : pictures) images.append(images.length() > 0 ? "," : "").append(AppTestBase.upload(token, new File(picture), false));
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("content", content);
        b.addProperty("images", images.toString());
        return AppTestBase.api("POST", "make-posts/posts/normal", b.toString(), token).get("body").getAsString();
    }

    /** A long post of an approved author: a picture cover, a text and a picture block, one work, the label ("" for none); returns its id. */
    public static String longPost(String token, String title, String text, String work, String label) throws Exception {
        String pic = AppTestBase.upload(token, new File(AppTestBase.jpeg("up" + System.nanoTime() + ".jpg", 8, 8)), false);
        String json = "{\"title\":\"" + title + "\",\"cover\":\"" + pic + "\",\"coverType\":0,\"height\":300,\"width\":400,\"labels\":\"" + label + "\","
                + "\"postsLongItems\":[{\"type\":0,\"content\":\"" + text + "\"},{\"type\":1,\"content\":\"" + pic + "\"}],"
                + "\"productDto\":[{\"name\":\"" + work + "\",\"picture\":\"" + pic + "\"}]}";
        return AppTestBase.api("POST", "make-posts/posts/long", json, token).get("body").getAsString();
    }
}
