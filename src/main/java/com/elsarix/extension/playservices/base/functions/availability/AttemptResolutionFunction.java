/*
 * Native function that starts Google Play services' own resolution flow for an availability status
 * code. It asks GoogleApiAvailability for the matching pending intent and sends it from the
 * current AIR activity.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.common.GoogleApiAvailability;

public class AttemptResolutionFunction implements FREFunction
{
    
    /**
     * Reuses the dialog function's request code, so both resolution paths share the one value
     * 99550.
     */
    public static final int PLAY_SERVICES_REQUESTCODE = ShowErrorDialogFunction.PLAY_SERVICES_REQUESTCODE;
    
    
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            int status = args[0].getAsInt();
            GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent( context.getActivity(),
                                                                                 status,
                                                                                 PLAY_SERVICES_REQUESTCODE ).send();
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }
        return null;
    }

}
