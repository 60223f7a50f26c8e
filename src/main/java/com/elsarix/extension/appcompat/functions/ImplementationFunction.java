/*
 * Answers ActionScript's implementation query with the string "Android"; if creating the FREObject
 * throws, the error goes to Errors.handleException and the caller receives null.
 */
package com.elsarix.extension.appcompat.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appcompat.utils.Errors;

public class ImplementationFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] objects )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( "Android" );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return result;
    }

}
