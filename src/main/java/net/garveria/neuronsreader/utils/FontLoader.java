package net.garveria.neuronsreader.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Helper class to store the fonts locally for preventing i/o overhead. This class uses static
 * method named loadTypeface to load the typeface. It stores the typeface in a HashMap in local
 * memory with font name as key.
 */
public class FontLoader {

    // relative paths to the fonts
    public static final String MV_BOLI_FONT = "fonts/mvboli.ttf";
    /**
     * Each constant is an asset path meant to be passed as fontName to loadTypeface. The cache
     * matches keys by exact string, so the same file reached through a differently spelled path is
     * loaded and cached a second time.
     */
    public static final String MV_FASEYHA_FONT = "fonts/mvfaseyha.ttf";

    // static HashMap that will hold the fonts in memory for the lifetime of application,
    // keyed by the asset path of the font.
    private static HashMap<String, Typeface> fCache = new HashMap<String, Typeface>();

    /**
     * Method to load the typefaces from assets once and cache them in memory so we do not end
     * up loading it over and over during the application life cycle.
     *
     * @param fontName String - asset path of the font
     * @param context Context - calling application context
     * @return Final loaded font ready for setting in views
     */
    public static Typeface loadTypeface(String fontName, Context context) {
        // synchronized so concurrent callers do not leave the cache in an inconsistent state
        synchronized (fCache) {
            // load and cache the font if it is not present yet
            if (!fCache.containsKey(fontName)) {
                // load the typeface from the assets
                Typeface t = Typeface.createFromAsset(context.getAssets(), fontName);
                // place it in the cache, fontName as key and typeface as value.
                fCache.put(fontName, t);
            }
            // the font name now exists as key in the HashMap
            // and we can safely return the font from stored fonts.
            return fCache.get(fontName);
        }
    }
}
