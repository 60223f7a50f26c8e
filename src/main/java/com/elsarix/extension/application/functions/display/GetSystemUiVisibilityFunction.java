/*
 * Returns the integer system UI visibility value from display().getSystemUiVisibility() to the
 * runtime, and returns 0 without calling display() when ctx.v is false.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetSystemUiVisibilityFunction  implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            ApplicationContext ctx = (ApplicationContext) context;

            int systemuivisibility = 0;
            if (ctx.v)
            {
                systemuivisibility = ctx.display().getSystemUiVisibility();
            }
            return FREObject.newObject(systemuivisibility);
        } catch (Exception e)
        {
            // Exceptions go to the Errors.handleException overload that takes no context, and the
            // caller receives null.
            Errors.handleException(e);
        }
        return null;
    }

}
