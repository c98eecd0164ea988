package com.midevia.major.util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.midevia.major.MyApp;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's disk cache (the app's cache folder image_manager_disk_cache).
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Cache size as text, e.g. "0B", "12.50KB", "3.20MB".
     */
    public String getCacheSize() {
        // Matches only Glide's default disk cache location, "image_manager_disk_cache" under the
        // cache directory.
        File dir = new File(MyApp.myApplication.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * Clears the disk cache before returning, so a size read afterwards shows what is left. Glide
     * refuses this on the main thread, so it runs on a worker that is waited for.
     */
    public void cleanCacheDisk() {
        Glide glide = Glide.get(MyApp.myApplication);
        Thread thread = new Thread(glide::clearDiskCache);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. Interrupted early, this may return while clearing is
            // still in progress.
            Thread.currentThread().interrupt();
        }
    }

    private long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file counts its length; a missing path counts 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private String getFormatSize(long size) {
        // Steps are by 1024, e.g. 1536 gives "1.50KB". Locale.US keeps "." as the decimal sign
        // whatever the device language.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
