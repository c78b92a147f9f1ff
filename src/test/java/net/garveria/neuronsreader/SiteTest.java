/*
 * Base of the tests that reach the news sites: the stand-in in stubs/ serves the sample pages
 * (or the folder in -Dpages) through the JVM's proxy setting, and finishTasks lets the app's
 * background work end.
 */
package net.garveria.neuronsreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.NewsSites;

@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

    protected HttpServer sites;

    @Before
    public void startSites() throws Exception {
        sites = NewsSites.start(0, new File(System.getProperty("pages", "stubs/pages")));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sites.getAddress().getPort()));
    }

    @After
    public void stopSites() {
        sites.stop(0);
    }

    /**
     * Runs the main looper until the AsyncTask pool, which the tasks and ImageLoader use, is idle.
     */
    protected static void finishTasks() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int idleRounds = 0; idleRounds < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            idleRounds = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idleRounds + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts an activity as the app would and lets the work it starts end.
     */
    protected static <T extends Activity> T open(Class<T> activity, Intent intent) throws InterruptedException {
        T screen = Robolectric.buildActivity(activity, intent).setup().get();
        finishTasks();
        return screen;
    }
}
