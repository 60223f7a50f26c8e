/*
 * Yields the keyboard X position from ctx.keyboard().getKeyboardX(), wrapped in an FREObject, or
 * -1 when ctx.v is false.
 */
package com.elsarix.extension.application.functions.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetXFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        // An exception from any step leaves result at null after Errors.handleException, so
        // callers see null instead of the -1 fallback.
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
                result = FREObject.newObject( ctx.keyboard().getKeyboardX() );
            else
                result = FREObject.newObject( -1 );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
