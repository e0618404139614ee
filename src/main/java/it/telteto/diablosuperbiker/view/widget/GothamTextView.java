/*
 * TextView that applies, in each of its three constructors, the typeface FontCache returns for the
 * file named in applyCustomFont. That file differs from the one GothamButton loads, so the two
 * widgets render different fonts.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import it.telteto.diablosuperbiker.util.FontCache;

public class GothamTextView extends TextView {

	public GothamTextView(Context context) {
		super(context);
		applyCustomFont(context);
	}

	public GothamTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context);
	}

	public GothamTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context);
	}

	private void applyCustomFont(Context context) {
		Typeface customFont = FontCache.getTypeface("SF-UI-Text-regular.otf", context);
		setTypeface(customFont);
	}

}
