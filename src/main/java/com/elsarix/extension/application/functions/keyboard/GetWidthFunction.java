/*
 * Returns the keyboard width as an FREObject from ctx.keyboard().getKeyboardWidth() when ctx.v is
 * true, and -1 when it is false.
 */
package com.elsarix.extension.application.functions.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetWidthFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        // If the cast, reading the width or creating the FREObject throws, Errors.handleException
        // gets the exception and null is returned.
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
                result = FREObject.newObject( ctx.keyboard().getKeyboardWidth() );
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
