/*
 * Shows images in list rows: from memory where it has them, else it shows the placeholder and
 * loads the image off the UI thread through the same file cache as NewsDownloadTask.
 */
package net.garveria.neuronsreader.downloaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {

    private final Context context;
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    // The URL each ImageView waits for, used on the UI thread only; rows are recycled, so a late
    // image may no longer belong to its view
    private final Map<ImageView, String> imageViews = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int noImage_id;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setNoImage_id(int noImage_id) {
        this.noImage_id = noImage_id;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);

        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }

        imageView.setImageResource(noImage_id);
        if (url == null || url.isEmpty()) return;

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = NewsDownloadTask.getBitmap(context, url);
                if (loaded == null) return; //failing URL, the placeholder stays

                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) imageView.setImageBitmap(loaded);
                    }
                });
            }
        });
    }

    public void clearMemoryCache() {
        memoryCache.clear();
    }
}
