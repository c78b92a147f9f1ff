/*
 * Parses the bundled raw XML resource R.raw.providers with JDOM and turns the category entries of
 * one named provider into Category objects. The root is scanned for provider children, and each
 * one whose name attribute equals the argument contributes all its category children in document
 * order. Each Category carries the provider name, its own name attribute and its title and link
 * child texts. No match yields an empty list, and two provider elements with the same name would
 * both contribute.
 */
package net.garveria.neuronsreader.parsers;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.garveria.neuronsreader.model.Category;
import net.garveria.neuronsreader.nreader.R;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class CategoryLoader {
    private static final String PROVIDER_TAG = "provider";
    private static final String PROVIDER_NAME_ATTR = "name";
    private static final String CATEGORY_TAG = "category";
    private static final String CATEGORY_NAME_ATTR = "name";
    private static final String CATEGORY_TITLE_TAG = "title";
    private static final String CATEGORY_LINK_TAG = "link";

    public static List<Category> getCategories(String provider, Context context) throws JDOMException, IOException {
        List<Category> categories = new ArrayList<>();
        InputStream stream = context.getResources().openRawResource(R.raw.providers);

        // read categories of the provider from providers.xml
        SAXBuilder builder = new SAXBuilder();
        Document document = builder.build(stream);
        List<Element> providerList = document.getRootElement().getChildren(PROVIDER_TAG);
        for (Element item : providerList) {
            String name = item.getAttributeValue(PROVIDER_NAME_ATTR);
            // The argument is the receiver, so a null provider throws NullPointerException, while
            // a provider element lacking the name attribute gives null here and is simply skipped.
            if (provider.equals(name)) {
                List<Element> categoryList = item.getChildren(CATEGORY_TAG);

                // read category items contained in category tags
                for (Element catItem : categoryList) {
                    Category category = new Category();
                    category.setProviderName(provider);
                    category.setName(catItem.getAttributeValue(CATEGORY_NAME_ATTR));
                    // getChildText returns null when the child element is absent, so a category
                    // without a title or link keeps a null field instead of failing.
                    category.setTitle(catItem.getChildText(CATEGORY_TITLE_TAG));
                    category.setLink(catItem.getChildText(CATEGORY_LINK_TAG));
                    categories.add(category);
                }
            }
        }
        return categories;
    }
}
