/*
 * ImageLoader's cache and its recycled rows.
 */
package net.garveria.neuronsreader.downloaders;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import net.garveria.neuronsreader.SiteTest;
import net.garveria.neuronsreader.nreader.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderTest extends SiteTest {

    private static int color(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void aRecycledRowKeepsItsNewImageWhenTheOldOneArrives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(context);
        loader.DisplayImage("http://sun.mv/img/2.png", new ImageView(context));
        finishTasks();

        ImageView row = new ImageView(context);
        // Fetched in the background; the next call makes 2.png the row's wanted URL before that
        // fetch posts back, so 1.png is dropped.
        loader.DisplayImage("http://sun.mv/img/1.png", row);
        loader.DisplayImage("http://sun.mv/img/2.png", row); //from memory at once
        finishTasks();
        assertEquals(0xFF2980B9, color(row));
    }

    @Test
    public void aSecondRequestIsReadFromTheCacheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView first = new ImageView(context);
        new ImageLoader(context).DisplayImage("http://sun.mv/img/1.png", first);
        finishTasks();
        sites.stop(0);

        // A new loader has an empty memory cache, so with the sites stopped the image can only
        // come from the file.
        ImageLoader loader = new ImageLoader(context);
        loader.setNoImage_id(R.drawable.default_sun);
        ImageView second = new ImageView(context);
        ImageView missing = new ImageView(context);
        loader.DisplayImage("http://sun.mv/img/1.png", second);
        // Never fetched before, so there is no file and the load fails.
        loader.DisplayImage("http://sun.mv/img/missing.png", missing);
        finishTasks();
        assertEquals(0xFFC0392B, color(second));
        assertEquals(0xFFF28C18, color(missing)); //the placeholder stays
    }
}
