/*
 * Native function that answers the support query with a constant true, so this build always
 * reports itself as supported.
 */
package com.elsarix.extension.playservices.base.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsSupportedFunction implements FREFunction
{
    public IsSupportedFunction()
    {
    }


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject r = null;
        try
        {
            r = FREObject.newObject( true );
        }
        catch (FREWrongThreadException e)
        {
        }
        // Null only when object creation threw on a wrong thread.
        return r;
    }
}
