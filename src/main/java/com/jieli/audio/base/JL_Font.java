package com.jieli.audio.base;

import android.content.Context;
import android.graphics.Typeface;

public class JL_Font {

	/**
	 * Loads fileName from the assets' fonts folder; the bundled font when fileName is null or empty.
	 */
	public static Typeface getMyTypeface(Context context, String fileName)
	{
		if (fileName != null && !fileName.isEmpty()) {

			return Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
		} else {
			return Typeface.createFromAsset(context.getAssets(), "fonts/font_musicplant.ttf");
		}
	}
}
