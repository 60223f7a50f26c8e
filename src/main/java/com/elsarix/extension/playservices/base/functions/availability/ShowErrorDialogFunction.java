/*
 * Native function that shows the standard Google Play services error dialog for a status code from
 * AIR, attached to the current AIR activity. The dialog is built with a fixed request code shared
 * with AttemptResolutionFunction and a cancel listener that only logs. The call returns null to
 * AIR at once, without waiting for the user.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import android.app.Dialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.playservices.base.PlayServicesBase;
import com.google.android.gms.common.GoogleApiAvailability;

public class ShowErrorDialogFunction implements FREFunction
{
    
    /**
     * Log tag used together with PlayServicesBase.ID when the dialog is cancelled.
     */
    public static final String TAG = "ShowErrorDialogFunction";
    
    /**
     * Request code handed to getErrorDialog and shared with AttemptResolutionFunction, so activity
     * results from either resolution path can be matched against one value.
     */
    public final static int PLAY_SERVICES_REQUESTCODE = 99550;
    
    
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            int status = args[0].getAsInt();
            
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog( context.getActivity(),
                                                                                status,
                                                                                PLAY_SERVICES_REQUESTCODE,
                                                                                new DialogInterface.OnCancelListener()
                                                                                {
                                                                                    // Runs when the user dismisses the dialog without
                                                                                    // acting; it only writes a debug log and sends
                                                                                    // nothing back to AIR.
                                                                                    @Override
                                                                                    public void onCancel( DialogInterface dialog )
                                                                                    {
                                                                                        LogUtil.d( PlayServicesBase.ID,
                                                                                                   TAG,
                                                                                                   "onCancel" );
                                                                                    }
                                                                                } );
            // getErrorDialog only builds the dialog, so it has to be shown explicitly here.
            dialog.show();
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }
        return null;
    }
    
}
