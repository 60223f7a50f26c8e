package com.elsarix.extension.share.activities;

import android.graphics.Rect;

/**
 * Options of a share or open-in. position and autoScale place a popover on other platforms and
 * are not used on Android; cacheBitmapInternally is not either, the image is always written to
 * the cache.
 */
public class ShareOptions
{
	public String	title					= "";
	public String	packageName				= "";
	public boolean	autoScale				= false;
	public boolean	useChooser				= true;
	public boolean	cacheBitmapInternally	= false;
	public boolean	showOpenIn				= false;
	public Rect		position				= null;
}
