/*
 * A TextView whose every constructor replaces its typeface with the font file named in
 * applyCustomFont, loaded through FontCache. Views built in code and views inflated from XML
 * therefore look the same. The call runs after the superclass constructor, so it overrides any
 * typeface given through XML attributes.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import it.telteto.diablosuperbiker.util.FontCache;

public class ShareTextViewBold extends TextView {

    public ShareTextViewBold(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public ShareTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public ShareTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("HelveticaNeueLTStd-BdCnO.otf", context);
        setTypeface(customFont);
    }
}
