/*
 * Builds a boolean FREObject for the AIR caller from a constant, without reading the context or
 * the arguments; a FREWrongThreadException is passed with the calling context to
 * FREUtils.handleException instead of being thrown to AIR.
 */
package com.elsarix.extension.firebase.core.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction
        implements FREFunction
{

    /**
     * Returns true: the library is present; null if called on the wrong thread.
     */
    @Override
    public FREObject call( final FREContext context, final FREObject[] args )
    {
        FREObject returnValue = null;

        try
        {
            returnValue = FREObject.newObject( true );

        } catch (FREWrongThreadException e) {
            FREUtils.handleException( context, e );
        }
        return returnValue;
    }

}
