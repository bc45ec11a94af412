// Stand-in for CacheListener of videocache (com.danikula, not served): told how much of a video is in
// the cache while it is being cached.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
