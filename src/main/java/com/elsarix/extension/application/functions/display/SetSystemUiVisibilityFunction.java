/*
 * Passes an integer visibility value from the runtime to display().setSystemUiVisibility and
 * returns its boolean result, or false when ctx.v is false. GetSystemUiVisibilityFunction is the
 * matching read, returning display().getSystemUiVisibility().
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetSystemUiVisibilityFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            ApplicationContext ctx = (ApplicationContext) context;

            boolean result = false;
            if (ctx.v)
            {
                int systemUiVisibility = args[0].getAsInt();
                result = ctx.display().setSystemUiVisibility( systemUiVisibility );
            }
            return FREObject.newObject(result);
        } catch (Exception e)
        {
            // A missing or non-integer argument throws, goes to the Errors overload that takes no
            // context, and makes the method return null.
            Errors.handleException(e);
        }
        return null;
    }

}
