/*
 * Starts the app under Robolectric with the news sites' stand-in serving the sample site, and
 * goes as a reader would from the landing screen to a provider's headlines and into an article,
 * printing what each screen shows: mvn -B -q test -Dtest=Start [-Dprovider=haveeru] [-Dpages=DIR]
 */
package net.garveria.neuronsreader.nreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.garveria.neuronsreader.SiteTest;
import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen is opened through show, which waits for its loads as the tests do and prints any
 * toast, and the next screen is started from the intent the previous one queued on a click. The
 * provider property picks the logo, and the run ends early when a provider yields no headlines.
 */
public class Start extends SiteTest {

    /**
     * ShadowToast keeps the latest toast of the whole run, so one from an earlier screen may be
     * printed again.
     */
    private static <T extends Activity> T show(Class<T> activity, Intent intent) throws InterruptedException {
        T screen = open(activity, intent);
        if (ShadowToast.getLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        return screen;
    }

    @Test
    public void run() throws Exception {
        LandingActivity landing = show(LandingActivity.class, null);
        LinearLayout logos = (LinearLayout) landing.findViewById(R.id.layout_landing);
        System.out.println("Landing: " + logos.getChildCount() + " provider logos");

        // Any provider value other than "sun" picks the second logo, which the landing layout
        // holds for haveeru.
        logos.getChildAt(System.getProperty("provider", "sun").equals("sun") ? 0 : 1).performClick();
        MainActivity main = show(MainActivity.class, shadowOf(landing).getNextStartedActivity());
        // The action bar title names the chosen provider.
        System.out.println("Headlines: " + main.getActionBar().getTitle());
        ListView categories = (ListView) main.findViewById(R.id.categoryView);
        for (int i = 0; i < categories.getCount(); i++) {
            System.out.println("  category: " + ((Category) categories.getItemAtPosition(i)).getTitle());
        }
        ListView headlines = (ListView) main.findViewById(R.id.newsView);
        for (int i = 0; i < headlines.getCount(); i++) {
            HeadLine headLine = (HeadLine) headlines.getItemAtPosition(i);
            System.out.println("  " + headLine.getTime() + "  " + headLine.getTitle());
        }
        // Without headlines there is no row 0 to click, so the run stops here.
        if (headlines.getCount() == 0) return;

        headlines.performItemClick(null, 0, 0);
        DetailActivity detail = show(DetailActivity.class, shadowOf(main).getNextStartedActivity());
        int[] fields = {R.id.tv_newsTitle, R.id.tv_newsAuthor, R.id.tv_newsTime, R.id.tv_NewsContent};
        System.out.println("Article:");
        for (int field : fields) {
            System.out.println("  " + ((TextView) detail.findViewById(field)).getText());
        }
        // Reports whether the article came with a cover image, which the screen hides otherwise.
        System.out.println("  cover shown: " + (detail.findViewById(R.id.iv_newsCover).getVisibility() == View.VISIBLE));
    }
}
