/*
 * Scrapes headline lists and articles from one news site with Jsoup. getList sends a category
 * named "home" to getHome, which reads a top entry and a featured list from the category's own
 * link. Any other category is fetched through a fixed load-more address keyed by the category
 * name. Each headline is stamped with the category's provider name so ContentProvider can later
 * hand it back to this parser for getContent. Per-item try blocks drop entries whose expected
 * markup is missing instead of failing the whole list.
 */
package net.garveria.neuronsreader.parsers;

import android.text.Html;

import java.io.IOException;
import java.util.ArrayList;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.model.News;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HaveeruParser extends IParser {

    @Override
    public ArrayList<HeadLine> getList(Category category) throws IOException {
        ArrayList<HeadLine> newsList;
        if (category.getName().equals("home")) newsList = getHome(category);
        else {
            // The offset is always 1, so only that single batch of items is requested; for a
            // category named x the slug parameter is x.
            String requestLink = String.format("http://www.haveeru.com.mv/dhivehi/catloadmore.php?slug=%s&offset=%s", category.getName(), 1);
            newsList = new ArrayList<>();

            Elements newsElements = Jsoup
                    .connect(requestLink)
                    .timeout(TIMEOUT_MILLISECONDS)
                    .get()
                    .getElementsByTag("li");
            for (Element item : newsElements) {
                try {
                    HeadLine headLine = new HeadLine();
                    headLine.setTitle(item.getElementsByTag("h3").first().text());
                    // The href is site-relative and is appended to the fixed host prefix, so
                    // "/a/1" becomes the prefix followed by "/a/1".
                    headLine.setLink(String.format("http://www.haveeru.com.mv%s", item.getElementsByTag("a").first().attr("href")));

                    Element imageElem = item.getElementsByTag("img").first();
                    if (imageElem != null) headLine.setImageLink(imageElem.attr("src"));

                    // Unlike the image, the time is required: a missing element makes first()
                    // return null, the NullPointerException is caught and the whole item is
                    // dropped.
                    headLine.setTime(item.getElementsByClass("ico-item1").first().text());
                    headLine.setProviderName(category.getProviderName());
                    newsList.add(headLine);
                } catch (NullPointerException exception) {
                    // catch exceptions that may occur due to the changes in page structure and continue
                }
            }
        }
        return newsList;
    }

    private ArrayList<HeadLine> getHome(Category category) throws IOException {
        ArrayList<HeadLine> list = new ArrayList<>();

        Document document = Jsoup
                .connect(category.getLink())
                .timeout(TIMEOUT_MILLISECONDS)
                .get();
        Element topBlock = document.getElementsByClass("list2").first();
        // If no element has class post-list this stays null, and the loop below, which sits
        // outside any try, throws NullPointerException to the caller.
        Element featuredBlock = document.getElementsByClass("post-list").first();

        // Top entry
        try {
            HeadLine top = new HeadLine();
            // A null topBlock also lands in the catch, so only the top entry is lost and the
            // featured entries still load.
            top.setTitle(topBlock.getElementsByTag("a").first().attr("title"));
            top.setLink(String.format("http://www.haveeru.com.mv%s", topBlock.getElementsByTag("a").first().attr("href")));
            top.setImageLink(topBlock.getElementsByTag("img").first().attr("src"));
            top.setTime(topBlock.getElementsByClass("ico-item1").first().text());
            top.setProviderName(category.getProviderName());
            list.add(top);
        } catch (NullPointerException exception) {
            // catch exceptions that may occur due to the changes in page structure and continue
        }

        // Featured entries
        for (Element item : featuredBlock.children()) {
            try {
                HeadLine featured = new HeadLine();
                featured.setTitle(item.getElementsByTag("a").first().attr("title"));
                featured.setLink(String.format("http://www.haveeru.com.mv%s", item.getElementsByTag("a").first().attr("href")));
                // child(0) throws IndexOutOfBoundsException when the info element has no children,
                // which is why the catch below also covers that type.
                featured.setTime(item.getElementsByClass("info").first().child(0).text());
                featured.setProviderName(category.getProviderName());

                // Image link is retrieved using the style attribute on img tag
                String styleAttr = item.getElementsByTag("img").first().attr("style");
                // The image address sits inside parentheses in the style value, e.g.
                // "background:url(/p.jpg)" gives "/p.jpg"; with no ")" the end index is -1,
                // substring throws and the item is dropped.
                styleAttr = styleAttr.substring(styleAttr.indexOf("(") + 1, styleAttr.indexOf(")"));
                featured.setImageLink(styleAttr);
                list.add(featured);
            } catch (NullPointerException | IndexOutOfBoundsException exception) {
                // catch exceptions that may occur due to the changes in page structure and continue
            }
        }
        return list;
    }

    @Override
    public News getContent(HeadLine headLine) throws IOException {
        News news = new News();
        Document doc = Jsoup
                .connect(headLine.getLink())
                .timeout(TIMEOUT_MILLISECONDS)
                .get();
        Element image = doc.getElementsByClass("gallery").first();
        Element imageCaption = doc.getElementsByClass("caption").first();
        Element author = doc.getElementsByClass("subttl").first();
        Element heading = doc.getElementsByTag("h1").first();
        Element content = doc.getElementById("article");
        Element time = doc.getElementsByTag("em").first();

        // Image and caption are optional; heading, article body and time are not, and a missing
        // one throws NullPointerException out of getContent.
        if (image != null) news.image = image.getElementsByTag("img").first().attr("src");
        if (imageCaption != null) news.imageCaption = imageCaption.getElementsByTag("p").first().text();

        news.heading = heading.text();
        if (author != null) news.author = author.text();
        // Html.fromHtml turns the article markup into plain text with line breaks, and
        // formatContent then collapses empty lines to one blank line between paragraphs.
        String contentText = Html.fromHtml(content.html()).toString();
        news.content = formatContent(contentText);
        news.time = time.text();
        return news;
    }
}
