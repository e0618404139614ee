/*
 * An AppCompatTextView whose every constructor swaps its typeface for the icon font file named in
 * applyCustomFont, loaded through FontCache. Its text then renders with that font's glyphs.
 * Because this runs after the superclass constructor, it overrides any typeface set in XML.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import it.telteto.diablosuperbiker.util.FontCache;

public class WeatherTextView extends AppCompatTextView {

    public WeatherTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public WeatherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public WeatherTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface typeface = FontCache.getTypeface("diablo-icon-both-sets.ttf", context);
        setTypeface(typeface);
    }
}
