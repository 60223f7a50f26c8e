/*
 * Calls ctx.keyboard().show() without checking ctx.v and always returns null, so the return value
 * never reports success; any exception, such as a failed cast, goes to Errors.handleException.
 */
package com.elsarix.extension.application.functions.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class ShowFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ((ApplicationContext)context).keyboard().show();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }
}
