/*
 * Routes list and article requests to the scraper for a provider name, chosen through the
 * Providers enum. Each public call first replaces the shared static parser field and then calls
 * it, so the field holds only the parser of the most recent request.
 */
package net.garveria.neuronsreader.parsers;

import java.io.IOException;
import java.util.List;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.model.HeadLine;
import net.garveria.neuronsreader.model.News;
import net.garveria.neuronsreader.model.Providers;

public class ContentProvider {
    static IParser parser;

    public static List<HeadLine> getList(Category category) throws IOException {
        initializeParser(category.getProviderName());
        return parser.getList(category);
    }

    public static News getContent(HeadLine headLine) throws IOException {
        initializeParser(headLine.getProviderName());
        return parser.getContent(headLine);
    }

    private static void initializeParser(String providerName) {
        // valueOf throws IllegalArgumentException for a name that is no Providers constant, as
        // does the default branch for a constant without a parser.
        Providers provider = Providers.valueOf(providerName);
        switch (provider) {
            case sun:
                parser = new SunParser();
                break;
            case haveeru:
                parser = new HaveeruParser();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }
}
