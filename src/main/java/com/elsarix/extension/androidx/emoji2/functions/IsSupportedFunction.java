/*
 * Native function that decides support from the OS API level alone, without consulting the
 * controller, and returns the answer as an ActionScript boolean. On failure it reports an
 * extension:error event and returns null.
 */
package com.elsarix.extension.androidx.emoji2.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.emoji2.utils.Errors;

public class IsSupportedFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext pContext, FREObject[] pArgs )
    {
        FREObject result = null;

        try
        {
            boolean supported = false;

            // API level 14 or higher gives true; a device at level 13, for example, leaves
            // supported false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                supported = true;
            }

            result = FREObject.newObject( supported );
        }
        catch (Exception e)
        {
            Errors.handleException( (IExtensionContext)pContext, e );
        }

        return result;
    }

}
