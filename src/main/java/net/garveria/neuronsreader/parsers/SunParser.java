/*
 * Scrapes headline lists and articles from a second news site with Jsoup, following the same
 * contract as the other IParser subclass. getList sends a category named "home" to getHome, which
 * gathers a top entry, featured items and news block items from the page. Other categories read
 * news block items from their own link. Every headline carries the category's provider name so
 * ContentProvider routes it back here, and entries with missing markup are skipped one at a time
 * by per-item try blocks.
 */
package net.garveria.neuronsreader.parsers;

import android.text.Html;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.model.News;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SunParser extends IParser {

    @Override
    public List<HeadLine> getList(Category category) throws IOException {
        List<HeadLine> newsList;
        if (category.getName().equals("home")) newsList = getHome(category);
        else {
            newsList = new ArrayList<>();
            Elements newsElements = Jsoup
                    .connect(category.getLink())
                    .timeout(TIMEOUT_MILLISECONDS)
                    .get()
                    .getElementsByClass("news_block_item");
            for (Element item : newsElements) {
                try {
                    HeadLine headLine = new HeadLine();
                    headLine.setTitle(item.getElementsByTag("a").first().text());
                    headLine.setLink(item.getElementsByTag("a").first().attr("href"));

                    Element imageElem = item.getElementsByTag("img").first();
                    if (imageElem != null) {
                        // The data-original attribute is preferred when present, otherwise src is
                        // used; with no img at all the headline keeps no image link.
                        if (imageElem.hasAttr("data-original"))
                            headLine.setImageLink(imageElem.attr("data-original"));
                        else
                            headLine.setImageLink(imageElem.attr("src"));
                    }

                    // The first ol holds the time; an item without one throws inside the try and
                    // is dropped.
                    headLine.setTime(item.getElementsByTag("ol").first().text());
                    headLine.setProviderName(category.getProviderName());
                    newsList.add(headLine);
                } catch (NullPointerException exception) {
                    // catch exceptions that may occur due to the changes in page structure and continue
                }
            }
        }
        return newsList;
    }

    private List<HeadLine> getHome(Category category) throws IOException {
        List<HeadLine> list = new ArrayList<>();

        Document document = Jsoup
                .connect(category.getLink())
                .timeout(TIMEOUT_MILLISECONDS)
                .get();
        Element topBlock = document.getElementsByClass("main_news_block_top").first();
        // Elements lists are empty, not null, when nothing matches, so these loops simply add
        // nothing; only topBlock can be null, and that case is caught below.
        Elements featuredBlock = document.getElementsByClass("featured_item");
        Elements midBlock = document.getElementsByClass("news_block_item");

        // Top entry
        try {
            HeadLine top = new HeadLine();
            top.setTitle(topBlock.getElementsByTag("h1").first().text());
            top.setLink(topBlock.getElementsByTag("a").first().attr("href"));
            top.setImageLink(topBlock.getElementsByTag("img").first().attr("src"));
            top.setTime(topBlock.getElementsByTag("ol").first().text());
            top.setProviderName(category.getProviderName());
            list.add(top);
        } catch (NullPointerException exception) {
            // catch exceptions that may occur due to the changes in page structure and continue
        }

        // Featured entries
        for (Element item : featuredBlock) {
            try {
                HeadLine featured = new HeadLine();
                // No first() here: text() joins the text of every h3 in the item and gives an
                // empty string when there is none, so a missing title does not drop the entry.
                featured.setTitle(item.getElementsByTag("h3").text());
                featured.setLink(item.getElementsByTag("a").first().attr("href"));
                featured.setImageLink(item.getElementsByTag("img").first().attr("src"));
                featured.setTime(item.getElementsByTag("ol").first().text());
                featured.setProviderName(category.getProviderName());
                list.add(featured);
            } catch (NullPointerException exception) {
                // catch exceptions that may occur due to the changes in page structure and continue
            }
        }

        // Entries of the news blocks
        for (Element element : midBlock) {
            try {
                HeadLine mid = new HeadLine();
                mid.setTitle(element.getElementsByClass("news_listing_title").first().text());
                mid.setLink(element.getElementsByTag("a").first().attr("href"));
                // Only data-original is read here; Jsoup's attr returns an empty string for a
                // missing attribute, so such entries keep an empty image link instead of being
                // dropped.
                mid.setImageLink(element.getElementsByTag("img").first().attr("data-original"));
                mid.setTime(element.getElementsByTag("ol").first().text());
                mid.setProviderName(category.getProviderName());
                list.add(mid);
            } catch (NullPointerException exception) {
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
        Element image = doc.getElementById("gallery_slide");
        Element imageCaption = doc.getElementsByClass("image_caption").first();
        Element heading = doc.getElementsByClass("mainheadline").first();
        // Only the paragraph elements of the first article_body are kept; if that element or the
        // article_attributes one is missing, NullPointerException leaves getContent.
        Elements content = doc.getElementsByClass("article_body").first().getElementsByTag("p");
        Element time = doc.getElementsByClass("article_attributes").first().getElementsByTag("ol").first();

        if (image != null)
            news.image = image.getElementsByTag("img").first().attr("src");
        if (imageCaption != null)
            news.imageCaption = imageCaption.text();

        news.heading = heading.text();
        news.time = time.text();
        // Elements.html joins the inner HTML of the matched paragraphs, which fromHtml turns into
        // text before formatContent leaves one blank line between paragraphs.
        String contentText = Html.fromHtml(content.html()).toString();
        news.content = formatContent(contentText);
        return news;
    }
}
