/*
 * One test for each job of the app, run as the app joins itself, against the sample sites.
 */
package net.garveria.neuronsreader.nreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import net.garveria.neuronsreader.SiteTest;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.utils.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class JobsTest extends SiteTest {

    /**
     * Builds the intent the landing screen sends, with the provider in the "name" extra, and waits
     * for the first load.
     */
    private MainActivity startMain(String provider) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("name", provider);
        return open(MainActivity.class, intent);
    }

    private static ListView headlines(MainActivity main) {
        return (ListView) main.findViewById(R.id.newsView);
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void landingTrimsCacheAndOpensEachProvider() throws Exception {
        CacheManager cache = new CacheManager(RuntimeEnvironment.getApplication());
        File old = cache.getFile("http://sun.mv/img/old.png");
        File fresh = cache.getFile("http://sun.mv/img/fresh.png");
        old.createNewFile();
        fresh.createNewFile();
        // Eight days back is past CacheManager's one-week limit; the fresh file keeps its current
        // time.
        old.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);

        // Setting up the landing screen is expected to trim the cache at once, before any click.
        LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
        assertFalse(old.exists());
        assertTrue(fresh.exists());

        LinearLayout layout = (LinearLayout) landing.findViewById(R.id.layout_landing);
        // One child per provider, in the order sun then haveeru that the loop below checks.
        assertEquals(2, layout.getChildCount());
        String[] providers = {"sun", "haveeru"};
        for (int i = 0; i < providers.length; i++) {
            layout.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent next = shadowOf(landing).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(providers[i], next.getStringExtra("name"));
        }
    }

    @Test
    public void headlinesOfTheFirstCategoryThenOfTheChosenOne() throws Exception {
        MainActivity main = startMain("sun");
        assertEquals("Sun", main.getActionBar().getTitle());

        ListView categories = (ListView) main.findViewById(R.id.categoryView);
        assertEquals(3, categories.getCount());
        // The drawer checked the first row itself while its view was built.
        assertEquals(0, categories.getCheckedItemPosition());

        ListView list = headlines(main);
        assertEquals(3, list.getCount());
        assertEquals("Harbour opens to ferries", ((HeadLine) list.getItemAtPosition(0)).getTitle());

        // Building a row is what asks ImageLoader for its image; finishTasks lets that fetch and
        // its UI post finish.
        View row = list.getAdapter().getView(0, null, list);
        finishTasks();
        ImageView image = (ImageView) row.findViewById(R.id.imageView_NewsImage);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); //the sample image, not the placeholder

        // Goes through the drawer's click listener, so the main screen loads the second category's
        // headlines.
        categories.performItemClick(null, 1, 1);
        finishTasks();
        assertEquals(1, categories.getCheckedItemPosition());
        assertEquals(2, headlines(main).getCount());
        assertEquals("Council approves new budget", ((HeadLine) headlines(main).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void mainMenuRefreshesAndGoesHome() throws Exception {
        MainActivity main = startMain("haveeru");
        ListView before = headlines(main);

        shadowOf(main).clickMenuItem(R.id.action_refresh_main);
        finishTasks();
        // Refresh is expected to put a new headline list in place, so the lookup returns another
        // view object.
        assertNotSame(before, headlines(main));
        assertEquals(2, headlines(main).getCount());

        shadowOf(main).clickMenuItem(R.id.action_home_main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void articleOpensFromAHeadline() throws Exception {
        MainActivity main = startMain("haveeru");
        ListView list = headlines(main);
        // Clicking the first headline queues the intent for DetailActivity, which open then runs
        // together with its load.
        list.performItemClick(null, 0, 0);
        DetailActivity detail = open(DetailActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("Airport runway extended", text(detail, R.id.tv_newsTitle));
        assertEquals("Aishath Ali", text(detail, R.id.tv_newsAuthor));
        assertEquals("18 December 2026", text(detail, R.id.tv_newsTime));
        assertEquals("The runway is now longer.\n\nLarger planes can land.", text(detail, R.id.tv_NewsContent));
        ImageView cover = (ImageView) detail.findViewById(R.id.iv_newsCover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(64, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_newsProvider)).getDrawable());
        // The cover came through the file cache, under the file CacheManager gives its URL.
        assertTrue(new CacheManager(detail).getFile("http://www.haveeru.com.mv/img/1.png").exists());
    }

    @Test
    public void articleMenuRefreshesAndOpensTheBrowser() throws Exception {
        // Only link and provider are set; the title and the rest come from the fetched page.
        HeadLine headline = new HeadLine();
        headline.setLink("http://sun.mv/1002");
        headline.setProviderName("sun");
        DetailActivity detail = open(DetailActivity.class, new Intent().putExtra("HeadLine", headline));
        TextView title = (TextView) detail.findViewById(R.id.tv_newsTitle);
        assertEquals("Reef survey finds new coral", title.getText().toString());
        // This article has no cover, so the cover view is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_newsCover).getVisibility());

        // Cleared so that only the refresh can bring the title back.
        title.setText("");
        shadowOf(detail).clickMenuItem(R.id.action_refresh_detail);
        finishTasks();
        assertEquals("Reef survey finds new coral", title.getText().toString());

        shadowOf(detail).clickMenuItem(R.id.action_openinbrowser);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://sun.mv/1002", browser.getDataString());
    }

    @Test
    public void errorsShowTheirToasts() throws Exception {
        HeadLine notAnArticle = new HeadLine();
        // The home page is not an article page, so the content load fails.
        notAnArticle.setLink("http://sun.mv/");
        notAnArticle.setProviderName("sun");
        open(DetailActivity.class, new Intent().putExtra("HeadLine", notAnArticle));
        assertEquals("Sorry! There was an error fetching content.", ShadowToast.getTextOfLatestToast());

        // Stopped only after the first toast is read, so the next load fails to connect at all.
        sites.stop(0);
        startMain("sun");
        assertEquals("Make sure you are connected to internet!", ShadowToast.getTextOfLatestToast());
    }
}
