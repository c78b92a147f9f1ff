package net.garveria.neuronsreader.parsers;

import java.io.IOException;
import java.util.List;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.model.News;

/**
 * This is the base class of parsers
 * classes that extend this class are specialized
 * in parsing content of different news providers
 */
public abstract class IParser {
    /**
     * Jsoup's timeout is in milliseconds: 30 seconds.
     */
    protected static final int TIMEOUT_MILLISECONDS = 30000;

    /**
     * This method formats news content text by removing excessive line breaks
     * and adds a line break between paragraphs
     *
     * @param content unformatted text
     * @return formatted text
     */
    protected String formatContent(String content) {
        // Splits the line breaks
        String[] paragraphs = content.split(System.getProperty("line.separator"));

        // Append the text and a line break if it is not empty
        // to avoid having lots of line breaks between paragraphs
        StringBuilder formatted = new StringBuilder();
        for (String para : paragraphs) {
            if (!para.isEmpty()) {
                formatted.append(para);
                formatted.append(System.getProperty("line.separator"));
                formatted.append(System.getProperty("line.separator"));
            }
        }
        // Example: "a\n\n\nb" splits into "a", "", "", "b" and becomes "a\n\nb", with trim
        // dropping the trailing breaks. Empty input gives "". Lines holding only spaces are not
        // empty and are kept.
        return formatted.toString().trim();
    }

    abstract List<HeadLine> getList(Category category) throws IOException;

    abstract News getContent(HeadLine headLine) throws IOException;
}
