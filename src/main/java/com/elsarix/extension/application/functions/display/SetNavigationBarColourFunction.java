/*
 * Turns a 0xRRGGBB integer from the runtime into an Android colour and passes it to
 * display().setNavigationBarColour, returning its boolean result, or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.display;

import android.graphics.Color;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetNavigationBarColourFunction implements FREFunction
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
                // The mask drops any top byte so that the value formats as exactly six hex digits;
                // for example, 0x80336699 becomes 0x336699 and then "#336699", and parseColor
                // gives a six-digit string full alpha, so the colour is opaque 0xFF336699.
                int colourVal = args[0].getAsInt() & 0x00FFFFFF;
                String hex = String.format( "#%06X", colourVal );
                int colour = Color.parseColor( hex );

                result = ctx.display().setNavigationBarColour( colour );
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
