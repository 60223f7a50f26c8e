/*
 * Sends one layout mode string to display().setLayoutMode and returns whether that call reported
 * success; when ctx.v is false it reads nothing and returns false.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetLayoutModeFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ApplicationContext ctx = (ApplicationContext) context;

            boolean result = false;
            if ( ctx.v )
            {
            	String mode = args[0].getAsString();
                result = ctx.display().setLayoutMode( mode );
            }
            return FREObject.newObject( result );
        } 
        catch (Exception e)
        {
            // Any failure, such as an empty args array or an argument that is not a string, ends
            // here, and the method returns null.
            Errors.handleException(e);
        }
        return null;
    }

}
