package com.dalreno.made.feed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.model.LoginData;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Posts made through the stand-in's API as another user, the reader's session and the picture picker. */
public final class Posts {
    private static final Gson GSON = new Gson();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Posts() {
    }

    /** Logs the app in the way it keeps a session. */
    public static void session(JsonObject login) {
        UserManager.getIns().saveUserInfo(GSON.fromJson(login, LoginData.class));
        UserManager.getIns().saveToken(login.get("token").getAsString());
    }

    /** A common post with two pictures; returns its id. */
    public static String common(String token, String title, String content) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("content", content);
        b.addProperty("images", upload(token) + "," + upload(token));
        return call("make-posts/posts/normal", b.toString(), token).get("body").getAsString();
    }

    /** Has the user's authentication approved, as the stand-in's review asks (then long posts are allowed). */
    public static void approve(String token) throws Exception {
        call("make-user/user/apply", "{\"name\":\"Lin\",\"phone\":\"13800000000\",\"cityId\":\"1101\",\"works\":\"a,b,c\"}", token);
        call("make-user/user/audit", null, token);
        call("make-user/user/audit", null, token);
    }

    /** A long post of an approved author: a picture cover, a text and a picture block, one work; returns its id. */
    public static String longPost(String token, String title, String text, String work) throws Exception {
        String pic = upload(token);
        String json = "{\"title\":\"" + title + "\",\"cover\":\"" + pic + "\",\"coverType\":0,\"height\":300,\"width\":400,"
                + "\"postsLongItems\":[{\"type\":0,\"content\":\"" + text + "\"},{\"type\":1,\"content\":\"" + pic + "\"}],"
                + "\"productDto\":[{\"name\":\"" + work + "\",\"picture\":\"" + pic + "\"}]}";
        return call("make-posts/posts/long", json, token).get("body").getAsString();
    }

    /** Lets the picker open (the app asks for storage and camera first). */
    public static void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Answers the picker the activity opened last, the way MyMultiImageSelectorActivity returns. */
    public static void pick(Activity activity, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) paths.add(png(name).getPath());
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ShadowLooper.idleMainLooper();
    }

    /** Lays out the lists under root at phone width: a dialog's lists are not laid out by the host here. */
    public static void layout(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 320, root.getMeasuredHeight());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) layout(((ViewGroup) root).getChildAt(i));
        }
    }

    /** The visible texts under root, one a line. */
    public static String text(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(text(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    private static File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffdeaf48);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static String upload(String token) throws Exception {
        File f = png("up" + System.nanoTime());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", f.getName(), RequestBody.create(MediaType.parse("image/png"), f)).build();
        Request r = new Request.Builder().url(NetWorkClient.getBaseUrl() + "make-assets/upload/image").header("token", token).post(body).build();
        try (okhttp3.Response res = HTTP.newCall(r).execute()) {
            return GSON.fromJson(res.body().string(), JsonObject.class).get("body").getAsString();
        }
    }

    /** POST with a JSON body, or GET without one. */
    private static JsonObject call(String path, String json, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(NetWorkClient.getBaseUrl() + path).header("token", token);
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return GSON.fromJson(r.body().string(), JsonObject.class);
        }
    }
}
