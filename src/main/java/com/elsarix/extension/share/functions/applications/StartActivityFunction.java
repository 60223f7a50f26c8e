/*
 * Starts an activity described by five string properties of the first argument. They are copied
 * into an IntentObject and handed to the context's applications helper, and its boolean result is
 * returned. Unlike most functions in this package, it does not check v first.
 */
package com.elsarix.extension.share.functions.applications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.applications.IntentObject;
import com.elsarix.extension.share.utils.Errors;

public class StartActivityFunction implements FREFunction
{

	@Override
	public FREObject call (FREContext context, FREObject[] args)
	{
		FREObject returnValue = null;

		try
		{
			ShareContext	ctx		= ((ShareContext)context);
			
			IntentObject intentObject = new IntentObject();
			
			intentObject.packageName	= getPropertyAsString( args[0], "packageName" );
			intentObject.action			= getPropertyAsString( args[0], "action" );
			intentObject.data			= getPropertyAsString( args[0], "data" );
			intentObject.type			= getPropertyAsString( args[0], "type" );
			intentObject.extrasJSON		= getPropertyAsString( args[0], "extrasJSON" );
				
			boolean result 	= ctx.applications().startActivity( intentObject );
			
			returnValue = FREObject.newObject( result );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return returnValue;
	}

	

	/**
	 * Returns null instead of throwing when the property is null or cannot be read as a string. A
	 * missing field therefore leaves that IntentObject field null rather than aborting the whole
	 * call.
	 */
	private String getPropertyAsString (FREObject object, String name)
	{
		String value = null;
		try
		{
			if (object.getProperty( name ) != null)
			{
				value = object.getProperty( name ).getAsString();
			}
		}
		catch (Exception e)
		{
		}
		return value;
	}
	
}
