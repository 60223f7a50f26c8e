/*
 * Native function that asks the share controller to offer apps that can open a file, given its
 * path, MIME type and title, once the context is initialised. The fourth argument is copied field
 * by field into ShareOptions, with an optional position rectangle. A failure while reading it is
 * reported, but the request still goes ahead with whatever options were set before the failure.
 */
package com.elsarix.extension.share.functions;

import android.graphics.Rect;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.activities.ShareOptions;
import com.elsarix.extension.share.utils.Errors;

public class ShowOpenInFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			ShareContext ctx = (ShareContext) context;
			if (ctx.initialised)
			{
				String path = args[0].getAsString();
				String mimeType = args[1].getAsString();
				String title = args[2].getAsString();

				ShareOptions options = new ShareOptions();
				try
				{
					options.title = args[3].getProperty( "title" ).getAsString();
					options.autoScale = args[3].getProperty( "autoScale" ).getAsBool();
					options.showOpenIn = args[3].getProperty( "showOpenIn" ).getAsBool();
					options.useChooser = args[3].getProperty( "useChooser" ).getAsBool();
					options.packageName = args[3].getProperty( "packageName" ).getAsString();

					FREObject oPos = args[3].getProperty("position");
					// Position is optional. Its double coordinates are truncated to ints, so 10.7
					// becomes 10.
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

				ctx.shareController().showOpenIn( path, mimeType, title, options );
			}
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
			// Reached when the cast, a leading argument read or the controller call throws.
			// Callers also get a share:failed status event.
			context.dispatchStatusEventAsync( "share:failed", "" );
		}
		return null;
	}


}
