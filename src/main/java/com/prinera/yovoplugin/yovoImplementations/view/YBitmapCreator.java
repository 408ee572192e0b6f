package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Bitmap;

/** Bitmaps that an image is decoded into
 */
public class YBitmapCreator
{
	/** Mutable ARGB_8888 bitmap, usable as BitmapFactory.Options.inBitmap
	 */
	public static Bitmap CreateBitmap(int pint_width, int pint_height)
	{
		return Bitmap.createBitmap(pint_width, pint_height, Bitmap.Config.ARGB_8888);
	}
}
