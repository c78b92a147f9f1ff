/*
 * Fetches the headline list for one category off the UI thread and feeds it into a
 * HeadlineAdapter. The caller must call setProgressBar before execute, because onPreExecute and
 * onPostExecute read the weak reference without checking it for null. doInBackground wraps either
 * the list from ContentProvider or any thrown exception in an AsyncTaskResult. onPostExecute then
 * hides the spinner and either shows an error dialog or appends the list to the adapter.
 */
package net.garveria.neuronsreader.downloaders;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.nreader.HeadlineAdapter;
import net.garveria.neuronsreader.parsers.ContentProvider;
import net.garveria.neuronsreader.utils.Utility;

//The Async Task that downloads headlines
public class HeadLineDownloadTask extends AsyncTask<Category, Integer, AsyncTaskResult<List<HeadLine>>>{

    /**
     * The adapter is both where results go and the source of the Context used for error dialogs.
     */
    private final HeadlineAdapter adapter;
    //weak reference to the progress bar to avoid memory leaks
    private WeakReference<ProgressBar> progressBarReference;

    public HeadLineDownloadTask(HeadlineAdapter adapter) {
        this.adapter = adapter;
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
            progressBar.setIndeterminate(true); //set true to get a continuous rotation
        }

        super.onPreExecute();
    }

    @Override
    protected AsyncTaskResult<List<HeadLine>> doInBackground(Category... params) {

        AsyncTaskResult<List<HeadLine>> ret;

        // Only the first category is used; any extra arguments are ignored.
        Category cat = params[0]; //get passed category

        try {
            ret = new AsyncTaskResult<>(ContentProvider.getList(cat));
        } catch (Exception e) {
            // Catching every Exception keeps failures from escaping the worker thread; they reach
            // onPostExecute as the result's error instead.
            ret = new AsyncTaskResult<>(e);
        }
        return ret;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<List<HeadLine>> result) {

        ProgressBar progressBar = progressBarReference.get();
        if(progressBar != null) //hide the progress bar
        {
            progressBar.setVisibility(View.GONE);
        }

        if(result.getError() != null)
        {
            if(result.getError() instanceof IOException)
            {
                //device is not connected to internet when exception is IOException
                Utility.displayErrorDialog(this.adapter.getContext(), "Make sure you are connected to internet!");
            }
            else
            {
                Utility.displayErrorDialog(this.adapter.getContext(), "Sorry! There was an error fetching content.");
            }
        }
        else if(!isCancelled()) //if task is not canceled add result
        {
            // addAll appends to whatever the adapter already holds; MainActivity avoids duplicates
            // by building a new adapter for each fragment.
            adapter.addAll(result.getResult());
        }

    }
}
