package com.dalreno.made.posting;

import android.graphics.BitmapFactory;

import com.dalreno.made.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

/** Sessions, pictures, videos and screen hand-overs for the posting and media tests. */
public abstract class PostingTestBase extends AppTestBase {
    /** A new user whose authentication the stand-in has approved, logged in as login() does; returns the token. */
    protected static String approvedLogin() throws Exception {
        JsonObject body = registerUser(newPhone());
        approveAuthentication(token(body));
        allowPictures();
        return keepSession(body);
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
