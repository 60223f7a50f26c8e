/*
 * Reports a version string to the AIR caller as a constant built into an FREObject, without
 * reading the arguments; a FREWrongThreadException goes with the calling context to
 * FREUtils.handleException rather than reaching AIR.
 */
package com.elsarix.extension.firebase.core.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction
        implements FREFunction
{

    /**
     * Returns the literal "1.0"; null if called on the wrong thread.
     */
    @Override
    public FREObject call(final FREContext context, final FREObject[] args) {
        FREObject returnValue = null;

        try
        {
            returnValue = FREObject.newObject( "1.0" );

        } catch (FREWrongThreadException e) {
            FREUtils.handleException( context, e );
        }
        return returnValue;
    }

}
