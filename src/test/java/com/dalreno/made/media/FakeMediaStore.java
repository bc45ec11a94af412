/*
 * A content provider that answers media queries from two static lists of rows, one for pictures
 * and one for videos, and sends every opened file to one gallery file. install clears both lists,
 * points the gallery at a file in the app cache and builds a provider under the authority "media".
 * image and video then add rows with the newest first, and query copies the requested columns out
 * of each row. Inserts, updates and deletes store nothing.
 */
package com.dalreno.made.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The phone's media store in the tests: the pictures and videos on the phone, and the gallery file a saved picture goes to. */
public class FakeMediaStore extends ContentProvider {
    /**
     * The lists are static, so rows added through any instance are seen by the provider that
     * answers queries. install empties them.
     */
    private static final List<Map<String, Object>> images = new ArrayList<>(), videos = new ArrayList<>();
    static File gallery;

    static FakeMediaStore install() {
        images.clear();
        videos.clear();
        gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        // "media" is the authority used by MediaStore URIs, so the app's media queries reach this
        // provider.
        return Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
    }

    FakeMediaStore image(String path) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media.DATA, path);
        images.add(0, row); // newest first, as the pickers ask
        return this;
    }

    FakeMediaStore video(File file, long durationMs) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        // The size is the file's length at the moment the row is added.
        row.put(MediaStore.Video.Media.SIZE, file.length());
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        videos.add(0, row);
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any URI other than the external video URI gets the picture rows. Asking a picture row
        // for DATA and SIZE gives its path and null, since picture rows hold only DATA.
        for (Map<String, Object> row : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Each insert returns the given URI with "1" appended, and nothing is stored.
        return Uri.withAppendedPath(uri, "1");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Whatever URI is asked for, the one gallery file is created if needed and opened for
            // reading and writing.
            return ParcelFileDescriptor.open(gallery, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (java.io.FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
