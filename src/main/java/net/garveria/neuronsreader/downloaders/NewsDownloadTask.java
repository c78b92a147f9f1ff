/*
 * Loads one article for a HeadLine in the background, downloads its cover image, and binds the
 * result into the views of the hosting Activity. doInBackground fills three pieces of state: the
 * returned News, plus the provider and bitmap fields, which onPostExecute reads after the worker
 * finishes. Images go through a file cache keyed by URL, so opening the same article again reads
 * the image from disk instead of the network. As with the headline task, setProgressBar must be
 * called before execute.
 */
package net.garveria.neuronsreader.downloaders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.model.News;
import net.garveria.neuronsreader.model.Providers;
import net.garveria.neuronsreader.nreader.R;
import net.garveria.neuronsreader.parsers.ContentProvider;
import net.garveria.neuronsreader.utils.CacheManager;
import net.garveria.neuronsreader.utils.FontLoader;
import net.garveria.neuronsreader.utils.Utility;

public class NewsDownloadTask extends AsyncTask<HeadLine, Void, AsyncTaskResult<News>> {

    private WeakReference<ProgressBar> progressBarReference;
    /**
     * Written on the worker thread by doInBackground and read in onPostExecute; stays null when
     * the article has no image or the download fails.
     */
    Bitmap bitmap;
    Activity act;
    /**
     * Resolved from the headline's provider name and used to pick the provider badge shown beside
     * the article.
     */
    Providers provider;

    public NewsDownloadTask (Activity act){
        this.act = act;
    }

    //set a progress bar to handle progress bar overlay scenarios
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBarReference = new WeakReference<>(progressBar);
    }

    @Override
    protected void onPreExecute() {

        ProgressBar progressBar = progressBarReference.get();
        if(progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        super.onPreExecute();
    }

    @Override
    protected AsyncTaskResult<News> doInBackground(HeadLine... params) {

        AsyncTaskResult<News> ret;

        try {
            ret = new AsyncTaskResult<>(ContentProvider.getContent(params[0]));
            // valueOf throws IllegalArgumentException for a name that is not a Providers constant,
            // and the catch below turns that into the generic error dialog.
            provider = Providers.valueOf(params[0].getProviderName());

            //Download Thumbnail Image
            bitmap = getBitmap(act.getBaseContext(), ret.getResult().image);

        } catch (Exception e) {
            // If fetching the content or looking up the provider fails, the article is discarded
            // and only the error is reported; image download failures never reach here because
            // getBitmap swallows them.
            ret = new AsyncTaskResult<>(e);
        }
        return ret;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<News> result) {

        ProgressBar progressBar = progressBarReference.get();
        if(progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }

        if(result.getError() != null)
        {
            if(result.getError() instanceof IOException)
            {
                //device is not connected to internet when exception is IOException
                Utility.displayErrorDialog(act, "Make sure you are connected to internet!");
            }
            else
            {
                Utility.displayErrorDialog(act, "Sorry! There was an error fetching content.");
            }
        }
        else if(!isCancelled())
        {
            //Bind everything to the UI
            TextView txtTitle = ((TextView) act.findViewById(R.id.tv_newsTitle));
            TextView txtAuthor = ((TextView) act.findViewById(R.id.tv_newsAuthor));
            TextView txtTime = ((TextView) act.findViewById(R.id.tv_newsTime));
            TextView txtContent = ((TextView) act.findViewById(R.id.tv_NewsContent));
            ImageView newsCover =  ((ImageView) act.findViewById(R.id.iv_newsCover));
            ImageView newsProvider = ((ImageView) act.findViewById(R.id.iv_newsProvider));


            //set fonts
            setFont(txtTitle); setFont(txtContent); setFont(txtAuthor); setFont(txtTime);

            txtTitle.setText(result.getResult().heading);
            txtAuthor.setText(result.getResult().author);
            txtTime.setText(result.getResult().time);
            txtContent.setText(result.getResult().content);
            // The badge drawable is looked up by the provider's enum name with the "default_"
            // prefix, the same scheme HeadlineAdapter uses for its placeholder.
            newsProvider.setImageResource(Utility.getProviderImageID(act.getBaseContext(),provider.name(),Utility.PROV_IMGTYPE_DEF));

            // A missing cover collapses the image view rather than leaving empty space, and
            // setImageBitmap(null) below then clears any old image.
            if(bitmap == null)
            {
                newsCover.setVisibility(View.GONE);
            }
            else
            {
                newsCover.setVisibility(View.VISIBLE);
            }

            newsCover.setImageBitmap(bitmap);
        }

    }

    private void setFont(TextView tv)
    {
        // The typeface is requested anew for each view; all four text fields get the same font
        // file.
        Typeface typeface = FontLoader.loadTypeface(FontLoader.MV_FASEYHA_FONT, act.getBaseContext());
        tv.setTypeface(typeface);
    }

    // Also serves ImageLoader, which caches its images in the same files.
    static Bitmap getBitmap(Context context, String url) {
        Bitmap bitmap = null;

        if(url!=null)
        {
            //Check cache first
            CacheManager fcm = new CacheManager(context);

            // The cache file is chosen from the URL before the network is touched, so the same
            // path serves as both the lookup and the download target.
            File cacheFile = fcm.getFile(url);

            //Check if file exists in cache
            bitmap = decodeFile(cacheFile);

            if(bitmap != null) {
                return bitmap;
            }

            //not available download it!
            try {
                URL imageUrl = new URL(url);

                HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                // Both timeouts are 30 seconds, given in milliseconds.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);

                InputStream is = conn.getInputStream();
                OutputStream os = new FileOutputStream(cacheFile);

                try {
                    Utility.CopyStream(is, os);
                } finally {
                    is.close();
                    os.close();
                    conn.disconnect();
                }

                // Decoding from the saved file keeps one decode path for cached and fresh images;
                // a response that is not an image decodes to null.
                bitmap = decodeFile(cacheFile);

            } catch (Throwable ex) {
                //download failed, no image; a part-written file must not serve as the cached image
                cacheFile.delete();
            }

        }

        return bitmap;

    }

    private static Bitmap decodeFile(File f){
        Bitmap b = null;

        try {

            // A missing cache file throws FileNotFoundException, which is an IOException, so a
            // cache miss just returns null.
            FileInputStream stream = new FileInputStream(f);
            b = BitmapFactory.decodeStream(stream);
            stream.close();

        } catch (IOException e) {
            //file missing or unreadable, no image
        }
        return b;
    }
}
