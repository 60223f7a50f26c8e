/*
 * Calls ctx.keyboard() and discards its return value, always returning null; unlike the keyboard
 * getters it does not test ctx.v first.
 */
package com.elsarix.extension.application.functions.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class InitFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        // A failed cast or a failure inside keyboard() is passed to Errors.handleException.
        try
        {
            ((ApplicationContext)context).keyboard();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }
}
