/*
 * Asks ctx.controller().keychain().isSupported() and returns the answer as an FREObject boolean,
 * or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.keychain;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
            {
                boolean success = ctx.controller().keychain().isSupported();
                result = FREObject.newObject( success );
            }
            else
            {
                result = FREObject.newObject( false );
            }
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException( context, e );
        }
        return result;
    }
}
