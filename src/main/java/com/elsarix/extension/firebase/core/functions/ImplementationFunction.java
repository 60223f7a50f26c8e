/*
 * Returns the fixed string "Android" to the AIR caller as the implementation name, without reading
 * the context or the arguments; if the FREObject cannot be created on this thread, the context and
 * error go to FREUtils.handleException.
 */
package com.elsarix.extension.firebase.core.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class ImplementationFunction
        implements FREFunction
{
    @Override
    public FREObject call( final FREContext context, final FREObject[] args )
    {
        FREObject returnValue = null;

        // Only FREWrongThreadException is caught here; any other exception reaches the caller.
        try
        {
            returnValue = FREObject.newObject( "Android" );

        } catch (FREWrongThreadException e) {
            FREUtils.handleException( context, e );
        }
        return returnValue;
    }

}
