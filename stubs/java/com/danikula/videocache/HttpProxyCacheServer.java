// Stand-in for HttpProxyCacheServer of videocache (com.danikula, not served). Instead of a local HTTP
// proxy it downloads each video it is asked for into the cache directory in the background:
// getProxyUrl returns the cached file's URI once the whole video is cached, and until then the
// original URL, which the player streams while the copy is made. Listeners registered for a URL get
// the percentage cached; past maxCacheSize / maxCacheFilesCount the least recently used files go.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library streams through its local proxy, so the player's own request fills the cache. Here
 * the player reads the original URL while a separate download on a two-thread pool fetches the
 * same bytes a second time. In the library, whichever of maxCacheSize or maxCacheFilesCount is
 * called last replaces the other. Here both limits apply together: files are ranked newest first,
 * and each one past the count or past the running size total is deleted.
 */
public class HttpProxyCacheServer {
    private static final String PARTIAL = ".download";
    private final File cacheRoot;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        cacheRoot.mkdirs();
    }

    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) return url;
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (downloading.add(url)) executor.execute(() -> download(url, file));
        return url;
    }

    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) listeners.put(url, list = new ArrayList<>());
            list.add(listener);
        }
    }

    public void unregisterCacheListener(CacheListener listener) {
        synchronized (listeners) {
            for (List<CacheListener> list : listeners.values()) list.remove(listener);
        }
    }

    private File cacheFile(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String extension = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : "";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) hex.append(String.format("%02x", b));
            return new File(cacheRoot, hex + extension);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void download(String url, File target) {
        File partial = new File(target.getPath() + PARTIAL);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                long total = connection.getContentLength(), copied = 0;
                int lastPercent = -1, n;
                byte[] buffer = new byte[64 * 1024];
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    copied += n;
                    int percent = total > 0 ? (int) (copied * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyListeners(partial, url, percent);
                    }
                }
                if (total > 0 && copied != total) throw new IOException("incomplete: " + copied + " of " + total);
            } finally {
                connection.disconnect();
            }
            if (!partial.renameTo(target)) throw new IOException("cannot rename " + partial);
            notifyListeners(target, url, 100);
            trim();
        } catch (IOException e) {
            Log.w("HttpProxyCacheServer", "caching " + url + " failed", e);
            partial.delete();
        } finally {
            downloading.remove(url);
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> copy;
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) return;
            copy = new ArrayList<>(list);
        }
        main.post(() -> {
            for (CacheListener listener : copy) listener.onCacheAvailable(file, url, percent);
        });
    }

    /** Deletes the least recently used cached videos beyond the size and count limits. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles(f -> f.isFile() && !f.getName().endsWith(PARTIAL));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            if (i >= maxCacheFilesCount || size > maxCacheSize) files[i].delete();
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
