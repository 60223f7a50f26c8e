/*
 * Native function that starts a share of a subject, an optional image and text through the share
 * controller, but only once the context is initialised. The bitmap in the second argument is
 * written to a cached JPEG, and that file's path is passed on. The fourth argument is read into
 * ShareOptions. A failure while caching the image or reading options is reported, but the share
 * still proceeds with an empty image path or partly filled options.
 */
package com.elsarix.extension.share.functions;

import android.graphics.Rect;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.activities.ShareOptions;
import com.elsarix.extension.share.content.FileProvider;
import com.elsarix.extension.share.utils.Errors;
import com.elsarix.extension.share.utils.Logger;

import java.io.File;

public class ShareFunction implements FREFunction
{

	public static final String TAG = "ShareFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			ShareContext ctx = (ShareContext) context;
			if (ctx.initialised)
			{
				String subject = args[0].getAsString();
				// An empty path means no image. It stays empty if the bitmap cast fails or no file
				// is produced.
				String imagePath = "";
				try
				{
					FREBitmapData bd = (FREBitmapData) args[1];
					File file = FREImageUtils.bitmapDataToCacheFile( context.getActivity(), bd, FileProvider.IMAGE_FOLDER, "image.jpg" );
					if (file != null)
					{
						imagePath = file.getAbsolutePath();
						Logger.d( TAG, String.format( "image path = %s", imagePath ) );
					}
				}
				catch (Exception e)
				{
					Errors.handleException( context, e );
				}

				String text = args[2].getAsString();

				ShareOptions options = new ShareOptions();
				try
				{
					// Properties are read in order, so one failing read leaves every later field
					// unset by this code.
					options.title = args[3].getProperty( "title" ).getAsString();
					options.autoScale = args[3].getProperty( "autoScale" ).getAsBool();
					options.useChooser = args[3].getProperty( "useChooser" ).getAsBool();
					options.packageName = args[3].getProperty( "packageName" ).getAsString();
					options.cacheBitmapInternally = args[3].getProperty( "cacheBitmapInternally" ).getAsBool();

					// Position is optional. Its coordinates arrive as doubles and are truncated to
					// ints, so 10.7 becomes 10.
					FREObject oPos = args[3].getProperty("position");
					if (oPos != null)
					{
						options.position = new Rect(
								(int) oPos.getProperty("x").getAsDouble(),
								(int) oPos.getProperty("y").getAsDouble(),
								(int) oPos.getProperty("width").getAsDouble(),
								(int) oPos.getProperty("height").getAsDouble() );
					}
				}
				catch (Exception e)
				{
					Errors.handleException( context, e );
				}

				ctx.shareController().share( subject, imagePath, text, options );
			}
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
			// Only failures outside the inner try blocks reach here. Callers are also told through
			// a share:failed status event.
			context.dispatchStatusEventAsync( "share:failed", "" );
		}
		return null;
	}


}
