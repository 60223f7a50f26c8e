/*
 * Reads an int setting for the key in the first argument via ctx.controller().settings().getInt;
 * when ctx.v is false it returns 0, which a caller cannot tell apart from a stored 0.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetIntFunction implements FREFunction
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
                int value = ctx.controller().settings().getInt( key );
                result = FREObject.newObject( value );
            }
            else
            {
                result = FREObject.newObject( 0 );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
