/*
 * Returns the SMS controller's isSupported answer as a boolean FREObject, with no v check.
 */
package com.elsarix.extension.share.functions.sms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class IsSMSSupportedFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
    	FREObject  result = null;

    	try
    	{
    		ShareContext ctx = (ShareContext) context;
			
	        result 			= FREObject.newObject( ctx.smsController().isSupported() );
			
    	}
    	catch (Exception e)
    	{
    		// On failure the context and exception go to Errors.handleException, and null is
    		// returned.
    		Errors.handleException( context, e );
    	}
    	return result;
    }

}
