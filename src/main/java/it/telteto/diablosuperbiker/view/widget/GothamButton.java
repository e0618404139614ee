/*
 * Button that applies, in each of its three constructors, the typeface FontCache returns for its
 * font file name. Code-created and XML-inflated buttons therefore look alike; it loads the same
 * font file as NTFTextView.
 */
package it.telteto.diablosuperbiker.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import it.telteto.diablosuperbiker.util.FontCache;

public class GothamButton extends Button {
	
	public GothamButton(Context context) {
		super(context);
		applyCustomFont(context);
	}

	public GothamButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context);
	}	

	public GothamButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context);
	}
	
	private void applyCustomFont(Context context) {
		Typeface customFont = FontCache.getTypeface("NTF-Grand-Regular.otf", context);
		setTypeface(customFont);
	}

}
