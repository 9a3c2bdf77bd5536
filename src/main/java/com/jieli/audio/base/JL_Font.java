package com.jieli.audio.base;

import android.content.Context;
import android.graphics.Typeface;

public class JL_Font {

	/**
	 * The bundled font is returned only when fileName is null or empty. Any other name gives null.
	 */
	public static Typeface getMyTypeface(Context context, String fileName)
	{
		if (fileName != null && !fileName.isEmpty()) {

			return null;
		} else {
			return Typeface.createFromAsset(context.getAssets(), "fonts/font_musicplant.ttf");
		}
	}
}
