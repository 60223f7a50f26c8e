/*
 * Native function that tells the AIR side which platform implementation is running, returning the
 * shared PlayServicesBase.IMPLEMENTATION value as an FREObject.
 */
package com.elsarix.extension.playservices.base.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.playservices.base.PlayServicesBase;

public class ImplementationFunction implements FREFunction
{
    public ImplementationFunction()
    {
    }


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject r = null;
        try
        {
            r = FREObject.newObject( PlayServicesBase.IMPLEMENTATION );
        }
        catch (FREWrongThreadException e)
        {
        }
        // Stays null if FREObject creation threw because it was called off the expected thread.
        return r;
    }
}
