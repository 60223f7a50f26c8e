/*
 * Saves a string value under a key through settings().setObject and returns its success flag, or
 * false when ctx.v is false; exceptions go to Errors.handleException and give null.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetObjectFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
            {
                String key = args[0].getAsString();
                // A null second argument becomes a null value for setObject, so ("k", null) calls
                // setObject("k", null); the key argument must not be null.
                String value = args[1]==null?null:args[1].getAsString();
                boolean success = ctx.controller().settings().setObject( key, value );
                result = FREObject.newObject( success );
            }
            else
            {
                result = FREObject.newObject( false );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
