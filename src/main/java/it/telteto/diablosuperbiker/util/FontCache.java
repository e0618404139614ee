package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/** Loads the typefaces of the legacy custom text views from the assets once and keeps them. */
public class FontCache {

    private static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    /** The typeface of the asset font with the given name, null if the asset is missing */
    public static Typeface getTypeface(String name, Context context) {
        Typeface typeface = fontCache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(name, typeface);
        }
        return typeface;
    }
}
