/*
 * Implements Compresser by wrapping the per-file compress step in run. run calls onStart at once,
 * does the work on the io scheduler, and hands the listener either one path or the whole list on
 * the main thread. An exception on any file ends the batch, and the listener then gets only
 * onError. New files go to cache/compress, named by time and index.
 */
package com.dalreno.made.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Compresses images off the main thread: each is decoded with a sample size, scaled so its longer
 * side is at most MAX_SIDE, turned upright and written as a JPEG into the cache dir. Files that
 * are already small are passed on as they are. Results arrive on the main thread.
 */
public class LubanCompresser implements Compresser {

    /**
     * The largest side, in pixels, for written images; a file within it may also be passed through
     * unchanged.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    /**
     * 100 KiB, that is 102,400 bytes; a file this small is reused if it also needs no scaling and
     * no rotation.
     */
    private static final long SMALL_FILE = 100 * 1024;

    @Override
    public void compressImage(final Context context, final File file, final ImageOnCompressListener listener) {
        run(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> out = new ArrayList<>();
                // Index 0 only shapes the output name; single mode gives the listener
                // paths.get(0).
                out.add(compress(context, file, 0));
                return out;
            }
        }, listener, true);
    }

    @Override
    public void compressImages(final Context context, final List<String> fileList, final ImageOnCompressListener listener) {
        run(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> out = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    // Paths keep the input order. The index keeps names distinct within one batch
                    // even when two files finish in the same millisecond.
                    out.add(compress(context, new File(fileList.get(i)), i));
                }
                return out;
            }
        }, listener, false);
    }

    private void run(Callable<List<String>> work, final ImageOnCompressListener listener, final boolean single) {
        if (listener != null) {
            // onStart runs on the caller's thread before anything is scheduled.
            listener.onStart();
        }
        Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing file, an unreadable header, a failed decode or a failed write
                        // all arrive here; no partial list is delivered.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onNext(List<String> paths) {
                        if (listener == null) {
                            return;
                        }
                        if (single) {
                            // single is true only for compressImage, whose list always holds
                            // exactly one path.
                            listener.onSuccess(paths.get(0));
                        } else {
                            listener.onSuccess(paths);
                        }
                    }
                });
    }

    private String compress(Context context, File file, int index) throws IOException {
        if (!file.exists()) {
            throw new IOException("no such file: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A size of zero or less means the header could not be read as an image.
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + file);
        }
        int degree = readDegree(file.getAbsolutePath());
        // A rotated image is always re-encoded so that its pixels end up upright; only a reused
        // file keeps its original path.
        if (file.length() <= SMALL_FILE && Math.max(width, height) <= MAX_SIDE && degree == 0) {
            return file.getAbsolutePath();
        }
        // Power-of-two sample size: the loop doubles while halving once more still leaves the long
        // side at or above MAX_SIDE. For a 4000-pixel side, 4000/2 = 2000 ≥ 1280 gives 2; 4000/4 =
        // 1000 stops, so the decode is about 2000 pixels.
        int sampleSize = 1;
        while (Math.max(width, height) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        // After sampling, the long side is below 2 × MAX_SIDE, and the matrix finishes the job:
        // 1280 / 2000 = 0.64 brings 2000 down to 1280. A side already within the limit keeps scale
        // 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f || degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Scaling comes before rotation; filter true smooths the resize.
            matrix.postRotate(degree);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, so the old bitmap is recycled only when a
            // new one was made.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        // A folder that already exists is fine. One that cannot be made causes the stream
        // constructor to throw, and that reaches onError.
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The bitmap is recycled whether or not the write succeeds, so only the file path
            // leaves this method.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Mirrored orientations, a missing tag and
     * an unreadable file all count as 0, meaning no rotation.
     */
    private int readDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
