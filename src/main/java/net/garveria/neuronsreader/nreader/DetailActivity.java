/*
 * Shows one article: the HeadLine comes in the "HeadLine" extra and a NewsDownloadTask loads and
 * binds its content. The menu reloads the article or opens its link in a browser.
 */
package net.garveria.neuronsreader.nreader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import net.garveria.neuronsreader.downloaders.NewsDownloadTask;
import net.garveria.neuronsreader.model.HeadLine;

/**
 * onCreate reads the headline once into a field, and both the first load and every refresh go
 * through loadNews with that same headline, while the browser item sends its link out as an
 * ACTION_VIEW intent. Each load hands the task this activity and the details progress bar.
 */
public class DetailActivity extends Activity {

    HeadLine headline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        headline = getIntent().getParcelableExtra("HeadLine");
        loadNews();
    }

    /**
     * A new task is built for each load because an AsyncTask instance can be executed only once.
     */
    private void loadNews() {
        NewsDownloadTask task = new NewsDownloadTask(this);
        task.setProgressBar((ProgressBar) findViewById(R.id.progressBar_Details));
        task.execute(headline);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for the two items handled here; any other item gets the superclass answer.
        boolean ret = true;

        int id = item.getItemId();

        if (id == R.id.action_refresh_detail) {
            loadNews();
        }
        else if (id == R.id.action_openinbrowser) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(headline.getLink())));
        }

        else ret = super.onOptionsItemSelected(item);

        return ret;
    }
}
