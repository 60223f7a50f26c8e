/*
 * Tells the caller whether any installed activity can open a URL given as the first argument, by
 * resolving a VIEW intent for it through the package manager.
 */
package com.elsarix.extension.application.functions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

import java.util.List;

public class CheckURLSchemeSupportFunction implements FREFunction 
{

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		FREObject result = null;
		Boolean supported = false;
		
		try
		{
            ApplicationContext aContext = (ApplicationContext) context;
            if (aContext.v)
            {
	            String url = args[0].getAsString();

				// Only activities that accept the default category count, and one or more matches
				// makes the answer true.
				PackageManager packageManager = context.getActivity().getPackageManager();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				        PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() > 0)
				{
					supported = true;
				}
			}		
			// Created outside the v check, so when v is false the caller gets false rather than
			// null.
			result = FREObject.newObject( supported );
		} 
		catch (Exception e) 
		{
			// After an exception, result stays null.
			Errors.handleException( context, e );			
		}
		
		return result;
	}

}
