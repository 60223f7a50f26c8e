/*
 * Builds an opaque Android colour from a 0xRRGGBB integer and sends it, with a separate alpha
 * number, to display().setStatusBarColour. It returns that call's boolean result, or false when
 * ctx.v is false.
 */
package com.elsarix.extension.application.functions.display;

import android.graphics.Color;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetStatusBarColourFunction implements FREFunction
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
                // Masking to 24 bits before formatting keeps the string at six hex digits, so
                // parseColor yields full alpha; for example, 0x336699 becomes 0xFF336699, and the
                // alpha travels separately in the next argument.
                int colourVal = args[0].getAsInt() & 0x00FFFFFF;
                String hex = String.format( "#%06X", colourVal );
                int colour = Color.parseColor( hex );
                double alpha = args[1].getAsDouble();

                // Alpha is clamped to the range 0.0 to 1.0, so 1.5 becomes 1.0 and -0.2 becomes
                // 0.0 before it reaches display().
                if( alpha > 1.0 ) alpha = 1.0;
                if( alpha < 0.0 ) alpha = 0.0;
				result = ctx.display().setStatusBarColour( colour, alpha );
            }
            return FREObject.newObject( result );
        } 
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return null;
    }
}
