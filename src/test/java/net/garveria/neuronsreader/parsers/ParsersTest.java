/*
 * The parsers on the sample sites' pages, and the rules beside them.
 */
package net.garveria.neuronsreader.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import net.garveria.neuronsreader.SiteTest;
import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.model.News;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ParsersTest extends SiteTest {

    /**
     * Builds a category with provider, name and link only; the title is left null.
     */
    private static Category category(String provider, String name, String link) {
        Category category = new Category();
        category.setProviderName(provider);
        category.setName(name);
        category.setLink(link);
        return category;
    }

    /**
     * The provider name is not compared here; the tests check it on its own where it matters.
     */
    private static void assertHeadLine(String title, String link, String imageLink, String time, HeadLine headLine) {
        assertEquals(title, headLine.getTitle());
        assertEquals(link, headLine.getLink());
        assertEquals(imageLink, headLine.getImageLink());
        assertEquals(time, headLine.getTime());
    }

    @Test
    public void sunListsKeepTheirItemsAndDropThoseWithoutLink() throws Exception {
        List<HeadLine> home = ContentProvider.getList(category("sun", "home", "http://sun.mv/"));
        assertEquals(3, home.size());
        assertHeadLine("Harbour opens to ferries", "http://sun.mv/1001", "http://sun.mv/img/1.png", "18 December 2026", home.get(0));
        assertHeadLine("Reef survey finds new coral", "http://sun.mv/1002", "http://sun.mv/img/2.png", "17 December 2026", home.get(1));
        // Repeats the second item's link and image, so items sharing a link are all kept.
        assertHeadLine("Schools reopen after holiday", "http://sun.mv/1002", "http://sun.mv/img/2.png", "16 December 2026", home.get(2));
        // Each headline takes its provider name from the category it was listed under.
        assertEquals("sun", home.get(2).getProviderName());

        List<HeadLine> news = ContentProvider.getList(category("sun", "news", "http://sun.mv/news"));
        assertEquals(2, news.size());
        // data-original wins over src; src serves where it is alone
        assertHeadLine("Council approves new budget", "http://sun.mv/1001", "http://sun.mv/img/1.png", "15 December 2026", news.get(0));
        assertHeadLine("Fishing fleet returns", "http://sun.mv/1002", "http://sun.mv/img/2.png", "14 December 2026", news.get(1));
    }

    @Test
    public void sunArticleWithCoverAndCaption() throws Exception {
        HeadLine headLine = new HeadLine();
        headLine.setProviderName("sun");
        headLine.setLink("http://sun.mv/1001");
        // Only provider and link are set; the parsed page fills the returned News.
        News news = ContentProvider.getContent(headLine);
        assertEquals("Harbour opens to ferries", news.heading);
        assertEquals("18 December 2026", news.time);
        assertEquals("http://sun.mv/img/1.png", news.image);
        assertEquals("The new harbour", news.imageCaption);
        // the paragraphs' inner HTML is joined before it becomes text
        assertEquals("The new harbour opened on Friday. Ferries will run every hour.", news.content);
    }

    @Test
    public void haveeruListsReadStyleImagesAndSlugPages() throws Exception {
        List<HeadLine> home = ContentProvider.getList(category("haveeru", "home", "http://www.haveeru.com.mv/dhivehi/"));
        // the posts without an image, or whose image has no style, are dropped whole
        assertEquals(2, home.size());
        assertHeadLine("Airport runway extended", "http://www.haveeru.com.mv/dhivehi/news/2001", "http://www.haveeru.com.mv/img/1.png", "18 December 2026", home.get(0));
        assertHeadLine("Island gets new clinic", "http://www.haveeru.com.mv/dhivehi/news/2002", "http://www.haveeru.com.mv/img/2.png", "17 December 2026", home.get(1));

        // other categories are fetched by slug; their link is not used
        List<HeadLine> news = ContentProvider.getList(category("haveeru", "news", "http://www.haveeru.com.mv/unused"));
        assertEquals(2, news.size());
        assertHeadLine("Island gets new clinic", "http://www.haveeru.com.mv/dhivehi/news/2002", "http://www.haveeru.com.mv/img/2.png", "17 December 2026", news.get(0));
        // Here a post without an image stays, with a null image link, unlike on the home page.
        assertHeadLine("Runway work ends early", "http://www.haveeru.com.mv/dhivehi/news/2001", null, "15 December 2026", news.get(1));
    }

    @Test
    public void formatContentLeavesOneBlankLineBetweenParagraphs() {
        // Worked example: the leading and trailing newlines go, the run of three newlines between
        // a and the space line shrinks to one blank line, the single newline before b grows to
        // one, and the space-only line is kept as a paragraph.
        assertEquals("a\n\n \n\nb", new SunParser().formatContent("\na\n\n\n \nb\n\n"));
    }

    @Test
    public void unknownProvidersHaveNoCategoriesAndNoParser() throws Exception {
        // An unknown provider yields an empty list rather than an error.
        assertTrue(CategoryLoader.getCategories("mvyouth", RuntimeEnvironment.getApplication()).isEmpty());
        try {
            // The parser lookup throws for an unknown provider; reaching fail means it did not.
            ContentProvider.getList(category("mvyouth", "home", "http://sun.mv/"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
