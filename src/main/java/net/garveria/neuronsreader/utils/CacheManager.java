/*
 * File cache for downloaded images in the app's cache folder, one file per URL.
 */
package net.garveria.neuronsreader.utils;

import android.content.Context;

import java.io.File;

public class CacheManager {

    // Cached files older than this are deleted by cleanUp: one week, in milliseconds
    private static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    private final File cacheDir;

    public CacheManager(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * The file for a URL; it is named after the URL's hash, so the same URL always gives the
     * same file, whether it exists yet or not.
     */
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    /**
     * Deletes the cached files older than MAX_AGE and leaves the newer ones.
     */
    public void cleanUp() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;

        long oldest = System.currentTimeMillis() - MAX_AGE;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) file.delete();
        }
    }
}
