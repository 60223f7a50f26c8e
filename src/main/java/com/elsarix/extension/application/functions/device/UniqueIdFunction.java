package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

/**
 * Expects a type, a boolean and a callback identifier in that order, passed unchanged to uniqueId.
 * There is no v check, and a missing or mistyped argument returns null.
 */
public class UniqueIdFunction implements FREFunction {

    public static final String TAG = UniqueIdFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Logger.d(TAG, "call()");
        FREObject returnObject = null;
        try {
            ApplicationContext ac = (ApplicationContext) context;
            String type = args[0].getAsString();
            boolean defaultIfRestricted = args[1].getAsBool();
            String callbackIdentifier = args[2].getAsString();

            String uuid = ac.controller().device().uniqueId( type, defaultIfRestricted, callbackIdentifier );
            returnObject = FREObject.newObject( uuid );
        } catch (Exception e) {
            Errors.handleException( context, e );
        }

        return returnObject;
    }

}
