/*
 * Wraps the email helper's isMailSupported answer as a boolean FREObject for the caller.
 */
package com.elsarix.extension.share.functions.email;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

/**
 * Whether mail is supported by the email controller
 *
 */
public class IsMailSupportedFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
    	FREObject returnValue = null;
        
        try 
        {
			// There is no v check here, so the email helper is queried on every call.
			boolean result = ((ShareContext)context).email().isMailSupported();
			
        	returnValue = FREObject.newObject( result );
               
		}
		catch (Exception e) 
        {
			// The context is passed along with the exception, and null is returned in that case.
			Errors.handleException( context, e );
		}

        return returnValue;
    }

}
