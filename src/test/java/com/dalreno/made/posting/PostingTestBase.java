package com.dalreno.made.posting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Sessions, pictures, videos and screen hand-overs for the posting and media tests. */
public abstract class PostingTestBase extends AppTestBase {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Logs a new user in the way the app keeps a session, with the storage and camera permissions granted. */
    protected static String login() throws Exception {
        return keep(registerUser(newPhone()));
    }

    /** A new user whose authentication the stand-in has approved: applied, then reviewed on the second status read. */
    protected static String approvedLogin() throws Exception {
        JsonObject body = registerUser(newPhone());
        String token = body.get("token").getAsString();
        api("POST", "make-user/user/apply", "{\"name\":\"Ann\",\"phone\":\"13900000000\",\"cityId\":\"1101\",\"works\":\"w1,w2,w3\"}", token);
        api("GET", "make-user/user/audit", null, token);
        api("GET", "make-user/user/audit", null, token);
        return keep(body);
    }

    private static String keep(JsonObject body) {
        UserManager.getIns().saveUserInfo(GSON.fromJson(body, LoginData.class));
        UserManager.getIns().saveToken(body.get("token").getAsString());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return body.get("token").getAsString();
    }

    /** A real JPEG of the given size in the app's cache dir. */
    protected static String jpeg(String name, int width, int height) throws Exception {
        File file = new File(app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** A file of the given size that starts as an MP4 does (the upload and copy paths read bytes only). */
    protected static File video(String name, long size) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            out.setLength(size);
        }
        return file;
    }

    /** The intent as the started screen gets it: its extras cross a Parcel, as between processes. */
    protected static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Starts the screen that the given one started last. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        if (!next.getComponent().getClassName().equals(type.getName())) throw new AssertionError("started " + next);
        return start(type, delivered(next));
    }

    /** Answers the picture picker that the screen opened last, as MyMultiImageSelectorActivity does. */
    protected static void returnPictures(Activity from, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, in the list of started screens
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) list.add(path);
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
        idle();
    }

    /** Uploads a file to the stand-in as another user's app does; returns its address. */
    protected static String upload(String token, File file, boolean video) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", file.getName(),
                RequestBody.create(MediaType.parse(video ? "video/mp4" : "image/jpeg"), file)).build();
        Request request = new Request.Builder().url(NetWorkClient.getBaseUrl() + (video ? "make-assets/upload/video" : "make-assets/upload/image"))
                .header("token", token).post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return GSON.fromJson(response.body().string(), JsonObject.class).get("body").getAsString();
        }
    }

    /** The bytes the stand-in serves at the address. */
    protected static byte[] fetch(String url) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Width and height of a picture file. */
    protected static int[] size(File picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    protected static int[] size(byte[] picture) throws Exception {
        File file = File.createTempFile("fetched", ".jpg", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        return size(file);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
