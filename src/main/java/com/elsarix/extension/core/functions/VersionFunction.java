/*
 * Answers AS3's version query with CoreContext.VERSION.
 */
package com.elsarix.extension.core.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.core.CoreContext;

public class VersionFunction
        implements FREFunction
{

    /**
     * Returns CoreContext.VERSION; null if called on the wrong thread.
     */
    @Override
    public FREObject call( final FREContext context, final FREObject[] args )
    {
        FREObject returnValue = null;

        try
        {
            returnValue = FREObject.newObject( CoreContext.VERSION );

        } catch (FREWrongThreadException e) {
            // Only FREWrongThreadException is caught; FREUtils gets it with the calling context,
            // and null is returned.
            FREUtils.handleException( context, e );
        }
        return returnValue;
    }

}
