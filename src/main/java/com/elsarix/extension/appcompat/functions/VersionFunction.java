/*
 * Returns the fixed version string "1.0" to ActionScript as an FREObject; a failure while creating
 * it goes to Errors.handleException and null is returned instead.
 */
package com.elsarix.extension.appcompat.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appcompat.utils.Errors;

public class VersionFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] objects )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( "1.0" );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return result;
    }

}
