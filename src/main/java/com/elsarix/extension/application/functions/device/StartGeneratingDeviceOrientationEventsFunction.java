/*
 * Asks the controller's device object to start producing orientation events and returns its
 * boolean answer to ActionScript. When appcontext.v is false it reports false without asking.
 */
package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class StartGeneratingDeviceOrientationEventsFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject returnObject = null;
        try {
            ApplicationContext appcontext = (ApplicationContext) context;
            // The call is only made when v is true, so false can mean either that the start was
            // refused or that it was skipped.
            boolean b = appcontext.v ? appcontext.controller().device().startGeneratingDeviceOrientationEvents() : false;
            returnObject = FREObject.newObject( b );
        }
        catch (Exception e) {
            // If something fails, the caller gets null rather than false.
            Errors.handleException(e);
        }

        return returnObject;
    }

}
