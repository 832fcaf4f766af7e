/*
 * A TextView subclass adding a helper that loads an asset font and applies it to a given TextView.
 */
package com.belvavex.konka.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ViewFontTextView extends TextView {

	public ViewFontTextView(Context context) {
		super(context);
		
	}

	public ViewFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setType(Context context, TextView tv){
		// Creates a new Typeface on each call; the target is the tv argument, which need not be
		// this view.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/ce.ttf");   
		tv.setTypeface(typeFace); 
	}
}
