/*
 * Launches an application by package name, using options built from the arguments. The package
 * name comes from the first argument. The data, action, type and parameters strings come from the
 * second argument. Extras are copied from the second argument's extras object, using the list of
 * keys in the third argument. The filled ApplicationOptions goes to the context's applications
 * helper, and its boolean reply is returned.
 */
package com.elsarix.extension.share.functions.applications;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.applications.ApplicationOptions;
import com.elsarix.extension.share.utils.Errors;

public class LaunchFunction implements FREFunction
{

	@Override
	public FREObject call (FREContext context, FREObject[] args)
	{
		FREObject returnValue = null;
		
		try
		{
			String			packageName		= args[0].getProperty( "packageName" ).getAsString();
			FREObject		options			= args[1];

			ApplicationOptions	applicationOptions	= new ApplicationOptions();
			applicationOptions.data							= options.getProperty( "data" ).getAsString();
			applicationOptions.action						= options.getProperty( "action" ).getAsString();
			applicationOptions.type							= options.getProperty( "type" ).getAsString();
			applicationOptions.parameters					= options.getProperty( "parameters" ).getAsString();
			
			
			// The extras object is read one property at a time, so only the listed keys are
			// copied. For example, keys ["a","b"] copy extras.a and extras.b as strings, and any
			// other property on extras is ignored.
			String[]	keys								= FREUtils.GetObjectAsArrayOfStrings( (FREArray)args[2] );
			FREObject	extras								= options.getProperty( "extras" );
			for (String key : keys)
			{
				String value	= extras.getProperty( key ).getAsString();
				applicationOptions.extras.put( key, value );
			}
			
			// Left false when v is not set, so no launch is attempted.
			boolean launched = false;
			if ( ((ShareContext)context).v )
			{
				launched = ((ShareContext)context).applications().launch( packageName, applicationOptions );
			}
			returnValue = FREObject.newObject( launched );

			
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	
		
		// Null if any step above threw.
		return returnValue;
	}

	
	
}
