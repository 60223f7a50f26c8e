/*
 * Asks the controller to open the device settings and returns its boolean answer. An invalid
 * context returns false without calling the controller.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class OpenDeviceSettingsFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		FREObject result = null;
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            result = FREObject.newObject( context.valid ? context.controller().openDeviceSettings() : false );
		}
		catch( Exception e )
		{
            // Errors use the single-argument handler, leaving the result null instead of false.
            Errors.handleException( e );
		}

		return result;
	}

}
