/*
 * Reports to ActionScript, as a boolean, whether the controller's device object says automatic
 * time zone is enabled. When appcontext.v is false it reports false.
 */
package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class IsAutoTimeZoneEnabledFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject returnObject = null;
        try {
            ApplicationContext appcontext = (ApplicationContext) context;
            // The device object is only queried when v is true, so a false result can mean either
            // that the setting is off or that the check was skipped.
            boolean b = appcontext.v ? appcontext.controller().device().isAutoTimeZoneEnabled() : false;
            returnObject = FREObject.newObject( b );
        }
        catch (Exception e) {
            // If something fails, the caller gets null rather than false.
            Errors.handleException(e);
        }

        return returnObject;
    }

}
